/*
 * Collects a feedback message and sends it with a timestamp and the stored user id; on success it
 * shows a toast and closes. setView reads the user id once from the "Login" preferences. A tap on
 * btn_exit runs setData, which checks the text and then sends the request.
 */
package com.jay.fragmentdemo4;

import android.content.SharedPreferences;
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
import com.jay.fragmentdemo4.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MeSetingFeedBackActivity extends BaseActivity implements View.OnClickListener {

    //记得初始化空间
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    /**
     * Tapping it submits the feedback (see onClick).
     */
    private Button btn_exit;

    private EditText message_text;
    /**
     * Read from preferences in setView and sent as message_userid.
     */
    private String id;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_seting_feedback);
        setView();
        setListener();
    }

    public void setView() {
        preferences = getSharedPreferences("Login", MODE_PRIVATE);
        // Falls back to "0" when no id has been stored.
        id = preferences.getString("id", "0");
        //通过id获找到空间
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        //设置控件显示内容

        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("意见反馈");

        btn_exit = (Button) findViewById(R.id.btn_exit);
        //输入框
        message_text = (EditText) findViewById(R.id.message_text);

    }

    //为按钮设置点击时间,此处应用接口方式
    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_exit:
                setData();
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void setData() {
        String message_texts = message_text.getText().toString();
        //参数
        AjaxParams params = new AjaxParams();
        // A new formatter on each submit, giving local time to the second in the device's default
        // time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前时间
        String time = df.format(new Date());

        // Parameters are filled only when Utils.IsNotNUll accepts the text; otherwise a toast asks
        // for input and nothing is sent.
        if (Utils.IsNotNUll(message_texts)) {
            params.put("message_time", time);
            params.put("message_text", message_texts);
            // Every submission is sent with the fixed state "1".
            params.put("message_state", "1");
            params.put("message_userid", id);
        } else {
            Toast.makeText(MeSetingFeedBackActivity.this, "请输入反馈意见！", Toast.LENGTH_LONG).show();
            return;
        }
        Log.e("asp", "意见反馈数据" + params.getParamString());
        fh.get(ConstantUtil.MessageInsert, params, new AjaxCallBack<Object>() {
            // A failure does nothing beyond the super call. No toast appears, and the screen stays
            // open with the typed text, so the user can tap again.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "意见反馈" + o.toString());
                Toast.makeText(MeSetingFeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                // Closes the screen only after the server has replied.
                finish();
            }
        });
    }
}
