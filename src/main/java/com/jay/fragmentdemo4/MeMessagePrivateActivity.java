/*
 * Shows the private-message screen. It sets the top-bar title, hides the top-bar text button, and
 * wires the back button to close the activity. It extends AppCompatActivity directly, not
 * BaseActivity like the other screens.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class MeMessagePrivateActivity extends AppCompatActivity implements View.OnClickListener{


    private ImageView btn_back;
    private TextView btn_send;
    private ListView lv_mlistView;
    private TextView txt_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_message_private);

        setView();
        setListener();
    }

    /*
    * 控件初始化
    * */

    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        // Only the back button is interactive on this screen.
        btn_send.setVisibility(View.GONE);
        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        txt_topbar.setText("我的私信");
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is the only id handled; clicks from any other view fall through.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
