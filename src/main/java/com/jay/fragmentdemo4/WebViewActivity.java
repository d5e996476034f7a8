/*
 * Fetches one video record by the intent id and shows the HTML in its wbridio_vidiourl field
 * inside a WebView. The top bar shows the intent's name. The back button closes the screen.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鱼志视频：按 id 取视频，把它的HTML代码显示在网页控件里，标题为视频名
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_topbar)).setText(getIntent().getStringExtra("name"));
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is switched on before any content loads, so scripts in the fetched HTML can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        getData(getIntent().getStringExtra("id"));
    }

    private void getData(String id) {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.get(ConstantUtil.FishMicroblogMovieDetails, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("asp", "视频" + t);
                String str = t.toString();
                // 没有该视频时返回 null
                if (str.indexOf("{") == -1) {
                    return;
                }
                try {
                    // Only the text from the first "{" to the last "}" is parsed, which drops
                    // anything the server adds around the object.
                    JSONObject obj = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                    // With a null encoding, loadData treats the string as plain text rather than
                    // base64; the MIME type names UTF-8 so Chinese text displays correctly.
                    webView.loadData(obj.getString("wbridio_vidiourl"), "text/html; charset=UTF-8", null);
                } catch (JSONException e) {
                    // A parse error or a missing field is only logged. No onFailure is overridden
                    // either, so network errors also leave the page empty with no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any click here closes the screen.
        finish();
    }
}
