/*
 * Static about screen that sets its title, hides the top bar's send button and closes when back is
 * tapped. It extends AppCompatActivity directly and makes no network calls.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MeSetingAboutActivity extends AppCompatActivity implements View.OnClickListener {

    //记得初始化空间
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_seting_about);
        setView();
        setListener();

    }

    public void setView() {
        //通过id获找到空间
        btn_back = (ImageView) findViewById(R.id.btn_back);
        // Fetched only to be hidden, because the shared top bar includes it.
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        //设置控件显示内容

        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("关于水蓝");
    }

    //为按钮设置点击时间,此处应用接口方式
    private void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is registered with this listener, so this is the only case that can be
        // reached.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

}
