/*
 * A hub for the user's messages. Three rows (comments, answers, likes) all open
 * MeMessageAllActivity, and the "name" extra picks which list it shows. The notification row opens
 * MeMessageSystemActivity. The badge img_notification_message is refreshed in onStart from
 * Session.getMessageType: it is shown for "是" and hidden otherwise. Opening system messages calls
 * Session.set(this,"否"), so the badge is hidden when this screen starts again on return.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.Session;

public class MeMessageActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout ll_me_pinglun;
    private LinearLayout ll_me_huida;
    private LinearLayout ll_me_dianzan;
    private LinearLayout ll_me_notification;
    private TextView txt_topbar;
    private TextView btn_send;
    private ImageView btn_back;
    private TextView img_notification_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_message);

        setView();
        setListener();
    }


    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        // The badge is looked up here so that onStart can toggle it each time the screen becomes
        // visible.
        img_notification_message = (TextView) findViewById(R.id.img_notification_message);

        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("我的消息");

        ll_me_pinglun = (LinearLayout) findViewById(R.id.ll_me_pinglun);
        ll_me_huida = (LinearLayout) findViewById(R.id.ll_me_huida);
        ll_me_dianzan = (LinearLayout) findViewById(R.id.ll_me_dianzan);
        ll_me_notification = (LinearLayout) findViewById(R.id.ll_me_notification);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart rather than onCreate, so the badge is re-read whenever the screen
        // comes back into view, for example after returning from system messages.
        if(Session.getMessageType(this).equals("是")){
            img_notification_message.setVisibility(View.VISIBLE);
        }else{
            img_notification_message.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        ll_me_pinglun.setOnClickListener(this);
        ll_me_huida.setOnClickListener(this);
        ll_me_dianzan.setOnClickListener(this);
        ll_me_notification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_me_pinglun:
                // The same activity serves three categories; only the "name" extra differs between
                // the three rows.
                Intent intent=new Intent(this, MeMessageAllActivity.class);
                intent.putExtra("name","评论");
                startActivity(intent);
                break;
            case R.id.ll_me_huida:
                Intent intentt=new Intent(this, MeMessageAllActivity.class);
                intentt.putExtra("name","回答");
                startActivity(intentt);
                break;
            case R.id.ll_me_dianzan:
                Intent intenttt=new Intent(this, MeMessageAllActivity.class);
                intenttt.putExtra("name","被赞");
                startActivity(intenttt);
                break;
            case R.id.ll_me_notification:
                Intent intentNo=new Intent(this, MeMessageSystemActivity.class);
                // MeMessageSystemActivity sets its own title.
                intentNo.putExtra("name","系统小消息");
                startActivity(intentNo);
                // Clears the flag after launching the system list; the badge is hidden the next
                // time onStart runs.
                Session.set(this,"否");
                break;
        }
    }
}
