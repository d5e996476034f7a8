/*
 * Lets the user change the sex field as free text. ed_sex is prefilled from the "user_sex" intent
 * extra. The submit button sends any non-empty text with the session id to
 * ConstantUtil.updateuser_sex. Any success callback closes the screen with a success toast,
 * whatever the reply contains. A failed request shows a failure toast and leaves the screen open.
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

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MeInformationSexActivity extends BaseActivity implements View.OnClickListener {


    private ImageView btn_back;
    private TextView btn_send;
    private EditText ed_sex;

    private String user_sex;
    private TextView txt_topbar;
    private Button btn_send1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This screen has its own layout, which holds ed_sex rather than the shared user_name
        // field.
        setContentView(R.layout.activity_me_information_revise_sex);

        setView();
        setListener();
    }

    public void setView() {
        user_sex = getIntent().getStringExtra("user_sex");

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        btn_send.setVisibility(View.GONE);
        btn_send1 = (Button) findViewById(R.id.btn_send1);
        txt_topbar.setText("修改性别");

        ed_sex = (EditText) findViewById(R.id.ed_sex);
        ed_sex.setText(user_sex);
    }

    /*
    * 网络请求
    * */
    private void setData() {
        String sex = ed_sex.getText().toString();
        // Any non-empty text is accepted; the value is not limited to a fixed set of choices.
        if (sex != null && !sex.equals("")) {
            AjaxParams params = new AjaxParams();
            params.put("user_sex", sex);
            params.put("id", Session.getId(this));
            fh.get(ConstantUtil.updateuser_sex, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Log.e("asp", "编辑用户性别" + o);
                    // The toast is built from the application context, so it still appears after
                    // finish() has closed this activity.
                    finish();
                    Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "请输入性别！", Toast.LENGTH_LONG).show();
        }
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_send1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This layout has no clear button, so only back and submit are handled.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send1:
                Log.e("asp", "编辑用户昵称");
                setData();
                break;
        }
    }
}
