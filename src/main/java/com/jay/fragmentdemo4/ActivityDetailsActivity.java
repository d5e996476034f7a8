/*
 * Shows the details of one permanent event, looked up by the "id" extra, and lets the user share a
 * link to it. onCreate binds the views through setView, which also reads the id, then calls
 * getData. The success callback fills the text views and stores the image address in url.
 * showShare reads url later, so a share started before the load finishes uses the app icon image
 * instead.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jay.fragmentdemo4.bean.FG_ActivityBean;
import com.jay.fragmentdemo4.bean.FG_ActivityDetail;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.onekeyshare.OnekeyShare;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 永久活动详情：活动名称、优惠码、介绍、参与规则和图片，可分享
 */
public class ActivityDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView share, btn_back, active_img;
    private TextView txt_topbar, active_name, active_gift, active_text, active_role;
    private String id;
    /**
     * Stays "" until getData succeeds. showShare checks for "" to decide whether to fall back to
     * the app icon.
     */
    private String url = "";
    private ZProgressHUD dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetails);
        dialog = new ZProgressHUD(this);
        // Must run before the listeners are attached, because it assigns share and btn_back. It
        // also reads id, which getData sends below.
        setView();
        share.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        getData();
    }

    private void setView() {
        id = getIntent().getStringExtra("id");
        share = (ImageView) findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        txt_topbar.setText("活动详情");
        active_img = (ImageView) findViewById(R.id.active_img);
        active_name = (TextView) findViewById(R.id.active_name);
        active_gift = (TextView) findViewById(R.id.active_gift);
        active_text = (TextView) findViewById(R.id.active_text);
        active_role = (TextView) findViewById(R.id.active_role);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.share:
                showShare();
                break;
        }
    }

    private void showShare() {
        // The SDK is initialised on every share tap, just before the share panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("活动详情");
        oks.setTitleUrl(ConstantUtil.EventDetail_forever + "?id=" + id);
        // Example: if the user shares before the data arrives, url is "", so the image becomes
        // ConstantUtil.ImgUrl + "appicon.png".
        oks.setImageUrl(url.equals("") ? ConstantUtil.ImgUrl + "appicon.png" : url);
        oks.setUrl(ConstantUtil.EventDetail_forever + "?id=" + id);
        oks.setSite(getString(R.string.app_name));
        oks.show(this);
    }

    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        // The session's user id is sent together with the event id.
        params.put("user_id", Session.getId(this));
        fh.get(ConstantUtil.FG_ActiveDetail, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens when the request starts. It is cancelled in both
                // onFailure and onSuccess, so it never stays on screen.
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("asp", "永久活动详情" + t);
                dialog.cancel();
                String json = t.toString();
                //"null" 表示没有该活动
                if (json.equals("null") || json.indexOf("{") < 0) {
                    // A body with no "{" also returns here, and the views keep their layout
                    // defaults.
                    return;
                }
                // Keeps only the text from the first "{" to the last "}". For example, "x{...}y"
                // becomes "{...}".
                json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
                // The event fields sit in a nested object that getActive returns from the parsed
                // wrapper.
                FG_ActivityBean bean = JsonUtil.fromJson(json, FG_ActivityDetail.class).getActive();
                active_name.setText(bean.getActive_name());
                active_gift.setText(bean.getActive_gift());
                //活动介绍是转义过的 HTML
                active_text.setText(Html.fromHtml(Html.fromHtml(bean.getActive_text()).toString()));
                active_role.setText(bean.getActive_role());
                // Set before the image is loaded, so a later share uses the event's own picture.
                url = ConstantUtil.ImgUrl + bean.getActive_img();
                ImageLoadManager.getLoaderInstace().disPlayNormalImg(url, active_img, 0);
            }
        });
    }
}
