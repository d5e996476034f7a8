/*
 * Sends a report reason for one item whose id and type come from the intent. The type decides both
 * the parameter prefix and the endpoint. The reason must be non-empty after trimming, and the
 * screen closes once the server reply arrives.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Utils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 举报：checkin_type 为"鱼博"时举报鱼志，否则举报鱼知道的提问；举报原因写入 weibo_back / know_back
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private EditText report_text;
    private String id, checkin_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        id = getIntent().getStringExtra("id");
        checkin_type = getIntent().getStringExtra("checkin_type");
        ((TextView) findViewById(R.id.txt_topbar)).setText("举报");
        TextView btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setText("提交");
        btn_send.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        report_text = (EditText) findViewById(R.id.report_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                String reason = report_text.getText().toString().trim();
                if (!Utils.IsNotNUll(reason)) {
                    Toast.makeText(this, "请填写举报原因", Toast.LENGTH_SHORT).show();
                } else {
                    setReport(reason);
                }
                break;
        }
    }

    private void setReport(String reason) {
        // Any checkin_type other than exactly "鱼博", including null, takes the "know" path; calling
        // equals on the literal means a null type cannot throw. With "weibo" the keys become
        // weibo_back and weibo_backtime.
        String prefix = "鱼博".equals(checkin_type) ? "weibo" : "know";
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put(prefix + "_back", reason);
        // The report time comes from the device clock through Utils.getDate.
        params.put(prefix + "_backtime", Utils.getDate());
        // The endpoint is chosen from the same prefix, so the parameter keys and the URL always
        // belong to the same kind.
        fh.get(prefix.equals("weibo") ? ConstantUtil.WReport : ConstantUtil.kReport, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Any successful response counts as a completed report; the body is not inspected.
                Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure the screen stays open and the typed reason is kept for a retry.
                Toast.makeText(ReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
