/*
 * Shows the nickname, sex, signature and email from a Login object. The fields fill only when a
 * message carrying a Login reaches the handler created in onCreate. onResume calls setLogin every
 * time the page comes back, so changes made in an editor page show up again. Each row opens its
 * editor and passes the current value as an extra.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.parent.BaseActivity;

/**
 * 个人资料：显示昵称、性别、个性签名和邮箱，点击进入各自的修改页面，回到本页时重新加载
 */
public class MeInformationActivity extends BaseActivity implements View.OnClickListener {

    private TextView user_name;
    private TextView user_sex;
    private TextView user_cont;
    private TextView user_email;
    /**
     * The last Login received. It is null until the first message arrives, so an editor opened
     * before then receives a null value.
     */
    private Login login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_information);
        findViewById(R.id.btn_send).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_topbar)).setText("个人资料");
        user_name = (TextView) findViewById(R.id.user_name);
        user_sex = (TextView) findViewById(R.id.user_sex);
        user_cont = (TextView) findViewById(R.id.user_cont);
        user_email = (TextView) findViewById(R.id.user_email);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_signature).setOnClickListener(this);
        findViewById(R.id.ll_mailbox).setOnClickListener(this);
        // Created in onCreate, which always runs before onResume, so the handler exists before
        // setLogin is first called.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                login = (Login) msg.obj;
                // A message without a Login leaves the previous text on screen.
                if (login != null) {
                    user_name.setText(login.getUser_name());
                    user_sex.setText(login.getUser_sex());
                    user_cont.setText(login.getUser_cont());
                    user_email.setText(login.getUser_email());
                }
            }
        };
    }

    //修改页面关闭后回到这里，重新加载资料
    @Override
    protected void onResume() {
        super.onResume();
        setLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_nickname:
                // Each editor gets the current value under its own field key, or null if no Login
                // has arrived yet.
                open(MeInformationNickNameActivity.class, "user_name", login == null ? null : login.getUser_name());
                break;
            case R.id.ll_sex:
                open(MeInformationSexActivity.class, "user_sex", login == null ? null : login.getUser_sex());
                break;
            case R.id.ll_signature:
                open(MeInformationSignatureActivity.class, "user_cont", login == null ? null : login.getUser_cont());
                break;
            case R.id.ll_mailbox:
                open(MeInformationMailBoxActivity.class, "user_email", login == null ? null : login.getUser_email());
                break;
        }
    }

    /**
     * Example: tapping the sex row calls open(MeInformationSexActivity.class, "user_sex", current
     * sex), which puts that single extra and starts the editor.
     */
    private void open(Class<?> editor, String key, String value) {
        Intent intent = new Intent(this, editor);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
