/*
 * The settings page, with rows for about and feedback and a logout button. Logout clears the
 * session, closes the app's activities through exitApplication, and then opens the login page.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.Session;

/**
 * 设置：关于、意见反馈、退出登录
 */
public class MeSetingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_seting);
        findViewById(R.id.btn_send).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_topbar)).setText("设置");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, MeSetingAboutActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this, MeSetingFeedBackActivity.class));
                break;
            case R.id.btn_exit:
                // The session is cleared first, so the login page starts with no saved user. The
                // login page is started only after exitApplication has been called.
                Session.clear(this);
                mMyApplication.exitApplication(this);
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }
}
