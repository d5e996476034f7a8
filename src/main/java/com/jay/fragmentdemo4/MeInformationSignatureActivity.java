/*
 * Lets the user edit a personal signature. ed_context is prefilled from the "user_cont" intent
 * extra. btn_login acts as the submit button: it sends the text with the session id to
 * ConstantUtil.updateuser_cont. Any success callback closes the screen with a toast. A failed
 * request shows a network-failure toast and leaves the screen open.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MeInformationSignatureActivity extends BaseActivity implements View.OnClickListener{

    //控件
    private ImageView btn_back;
    private TextView btn_send;
    private EditText ed_context;
    private Button btn_login;

    //数据
    private String user_cont;
    private TextView txt_topbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout supplies ed_context and btn_login, which this screen uses for the signature
        // text and its submit action.
        setContentView(R.layout.activity_me_information_signature);

        setView();
        setListener();
    }

    public void setView() {
        user_cont = getIntent().getStringExtra("user_cont");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);


        ed_context = (EditText) findViewById(R.id.ed_context);
        btn_login = (Button) findViewById(R.id.btn_login);
        // The top-bar text button is hidden; submitting goes through btn_login instead.
        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("个性签名");
        ed_context.setText(user_cont);


    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        // Despite its name, btn_login is this screen's submit button; see onClick.
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                setData();
                break;
        }
    }

    /*
    * 数据请求
    * */
    private void setData() {


        Log.e("asp", ed_context.getText().toString());
        // When Utils.IsNotNUll rejects the field text, a toast asks for a signature and nothing is
        // sent.
        if (!Utils.IsNotNUll(ed_context.getText().toString())) {
            Toast.makeText(this, "请填写签名！", Toast.LENGTH_LONG).show();
        } else {
            AjaxParams params = new AjaxParams();
            // The text is read again from the field at send time, so it matches what was just
            // checked.
            params.put("user_cont", ed_context.getText().toString());
            params.put("id", Session.getId(this));
            fh.get(ConstantUtil.updateuser_cont, params, new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Log.e("asp", "编辑用户签名" + o);
                    // The screen closes on every success callback, without looking at the reply
                    // body.
                    finish();
                    Toast.makeText(MeInformationSignatureActivity.this, "添加成功！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // A failure keeps the screen open with its text in place, so the user can
                    // retry.
                    Toast.makeText(MeInformationSignatureActivity.this, "联网失败！", Toast.LENGTH_LONG).show();

                }
            });
        }
    }
}
