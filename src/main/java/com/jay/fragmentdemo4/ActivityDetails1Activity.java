/*
 * Shows one event's details, lets the user share it, and gates a claim button that opens the gift
 * screen. The event id from the launching intent feeds two GET requests fired from onStart: one
 * fills the detail views and the detail, image URL and claim-state fields, the other builds the
 * scrolling winners line. A Handler created in getData receives a Login object and stores the
 * user's points, which the claim button also needs. Every onStart re-issues both requests, so
 * returning from the gift screen refreshes the data.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jay.fragmentdemo4.bean.ActivityWin;
import com.jay.fragmentdemo4.bean.FG_ActivityBean;
import com.jay.fragmentdemo4.bean.FG_ActivityDetail;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityDetails1Activity extends BaseActivity implements View.OnClickListener {
    private TextView txt_topbar;
    private ImageView share, btn_back;
    private TextView active_name, active_stime, active_etime, active_gift, active_text, active_role, active_value;
    private ImageView active_img;
    private TextView win_person;
    private TextView user_v;
    private TextView btn_win;
    private String id;

    /**
     * Parsed detail response; stays null until the first successful parse, and the claim button
     * does nothing while it is null.
     */
    private FG_ActivityDetail detail;
    /**
     * Image URL used when sharing; while it stays empty, sharing falls back to the default app
     * icon.
     */
    private String url = "";
    /**
     * User's points as delivered to the handler; null until a message arrives, which also blocks
     * the claim button.
     */
    private String user_value;
    /**
     * Points the event costs, copied from the detail response; compared with the displayed user
     * points on claim.
     */
    private String activity_values;
    private TextView txt_core;
    /**
     * Claim state from the detail response; only the exact value "YES" blocks a second claim, so
     * the initial "0" allows it.
     */
    private String activewin_state = "0";


    private ZProgressHUD dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_activitydetails1);
        dialog = new ZProgressHUD(this);
        setView();
        setListener();
    }

    @Override
    protected void onStart() {
        // Both requests run on every start, not just on creation, so the views are reloaded
        // whenever the screen comes back into view.
        super.onStart();
        getData();
        getWinList();

        // Runs after getData, so the handler that receives the Login object is already assigned by
        // then.
        setLogin();
    }

    public void setView() {
        share = (ImageView) findViewById(R.id.share);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        share.setVisibility(View.VISIBLE);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        txt_topbar.setText("活动详情");
        // The event id is read once here and reused by both requests and the share links.
        id = getIntent().getStringExtra("id");
        active_name = (TextView) findViewById(R.id.active_name);
        active_stime = (TextView) findViewById(R.id.active_stime);
        active_etime = (TextView) findViewById(R.id.active_etime);
        active_gift = (TextView) findViewById(R.id.active_gift);
        active_text = (TextView) findViewById(R.id.active_text);
        active_role = (TextView) findViewById(R.id.active_role);
        active_img = (ImageView) findViewById(R.id.active_img);
        active_value = (TextView) findViewById(R.id.active_value);

        txt_core = (TextView) findViewById(R.id.txt_core);
        win_person = (TextView) findViewById(R.id.win_person);
        user_v = (TextView) findViewById(R.id.user_v);
        btn_win = (TextView) findViewById(R.id.btn_win);

        // Lets the single-line winners text extend past the view's width instead of wrapping.
        win_person.setHorizontallyScrolling(true);
        win_person.setFocusable(true);
    }

    public void setListener() {
        share.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_win.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                showShare();
                break;
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_win:
                // Both the detail and the user's points must have loaded; until then a tap is
                // ignored.
                if (detail == null || user_value == null) return;
                //判断活动是否结束
                if(detail.getActive().getActive_state().equals("已结束")){
                    Toast.makeText(ActivityDetails1Activity.this, "很抱歉，活动已结束", Toast.LENGTH_LONG).show();
                }else{
                    // The end time is re-checked against the displayed text, so an event the
                    // server still lists as running but whose end time has passed is treated as
                    // ended.
                    if (Utils.TimeCompare2(active_etime.getText().toString()) == false) {
                        Toast.makeText(ActivityDetails1Activity.this, "很抱歉，活动已结束", Toast.LENGTH_LONG).show();
                    } else {
                        if (Utils.TimeCompare(active_stime.getText().toString()) == true) {
                            Toast.makeText(ActivityDetails1Activity.this, "很抱歉，活动还没有开始", Toast.LENGTH_LONG).show();
                        } else {
                            if (activewin_state != null && activewin_state.equals("YES")) {
                                Toast.makeText(ActivityDetails1Activity.this, "您已经参加过该活动。", Toast.LENGTH_LONG).show();
                            } else {
                                // Uses the points shown on screen, which the handler sets to "0"
                                // when no user data is present.
                                int s = Integer.parseInt(user_v.getText().toString().trim());
                                // Equal points also fail: with 100 points and a cost of 100, 100
                                // <= 100 shows the not-enough-points message, so the user needs at
                                // least 101.
                                if (s <= Integer.parseInt(activity_values)) {
                                    Toast.makeText(ActivityDetails1Activity.this, "积分不足不能领取", Toast.LENGTH_LONG).show();
                                } else {
                                    // The event's claim limit is compared with the winner count
                                    // from the detail response; with a limit of 50 and 50 winners,
                                    // 50 <= 50 reports the limit reached.
                                    int count = Integer.parseInt(detail.getActive().getActive_count().trim());
                                    if (count <= Integer.parseInt(detail.getCore().getCore().trim())) {
                                        Toast.makeText(ActivityDetails1Activity.this, "领取人数已达上限，下次抓紧时间吧", Toast.LENGTH_LONG).show();
                                    } else {
                                        // All checks passed; the gift screen receives the event
                                        // id, its cost, type and gift name.
                                        Intent intent = new Intent(ActivityDetails1Activity.this, ActivityGetGift.class);
                                        intent.putExtra("activewin_activeid", detail.getActive().getId());
                                        intent.putExtra("activity_values", activity_values);
                                        intent.putExtra("totype", detail.getActive().getActive_totype());
                                        intent.putExtra("activewin_gift", detail.getActive().getActive_giftname());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }

                break;
        }
    }

    private void showShare() {
        // The SDK is initialised on each share before the one-key share dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("活动详情");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(ConstantUtil.EventDetails + "?id=" + id);
        // imageUrl是图片的网络路径，没有活动图片时使用默认图标
        if (url != null && !url.equals("")) {
            oks.setImageUrl(url);
        } else {
            oks.setImageUrl("http://203.0.113.10/app/Public/uploads/appicon.png");
        }
        // url是分享内容的链接
        oks.setUrl(ConstantUtil.EventDetails + "?id=" + id);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(this);
    }


    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        // The user id comes from the session, letting the response report this user's claim state.
        params.put("user_id", Session.getId(this));
        Log.e("asp", "活动详情数据" + params.getParamString());
        Log.e("asp", "活动详情" + ConstantUtil.FishMicroblog);
        // The progress dialog is shown when the request starts and cancelled on both failure and
        // success.
        fh.get(ConstantUtil.FG_ActiveDetail, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();//显示进度条
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();//隐藏进度条
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("asp", "活动详情" + t);
                dialog.cancel();//隐藏进度条
                try {
                    // A literal "null" body is skipped, leaving every view and field as it was.
                    if (!t.toString().equals("null")) {
                        String json = t.toString();
                        // Trims anything outside the outermost braces, e.g. a body of cb({"a":1})
                        // becomes {"a":1}, before parsing.
                        json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
                        detail = JsonUtil.fromJson(json, FG_ActivityDetail.class);
                        FG_ActivityBean bean = detail.getActive();



                        active_name.setText(bean.getActive_name());
                        active_stime.setText(bean.getActive_stime());
                        active_etime.setText(bean.getActive_etime());
                        active_gift.setText(bean.getActive_giftname());
                        // Decoded twice: the first pass turns escaped text such as
                        // "&lt;b&gt;x&lt;/b&gt;" into "<b>x</b>", the second renders that markup
                        // as bold x.
                        active_text.setText(Html.fromHtml(Html.fromHtml(bean.getActive_text()).toString()));
                        active_role.setText(bean.getActive_role());
                        activity_values = bean.getActive_value();
                        active_value.setText("抽奖积分:" + bean.getActive_value());
                        txt_core.setText("中奖人:" + detail.getCore().getCore() + "人");
                        ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
                        manager.disPlayNormalImg(ConstantUtil.ImgUrl + bean.getActive_img(), active_img, 0);
                        // Stored so sharing can use the same event image that is displayed.
                        url = ConstantUtil.ImgUrl + bean.getActive_img();
                        activewin_state = detail.getState();

                    }
                } catch (Exception el) {

                    // Any parse or view error ends the update silently, and fields set before the
                    // failure keep their new values.
                    el.getMessage();
                }

            }
        });

        // Created on each getData call; a message whose Login is null or has no points sets both
        // the display and user_value to "0".
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Login user = (Login) msg.obj;
                if (user != null && user.getUser_v() != null) {
                    user_v.setText(user.getUser_v() + "");
                    user_value = user.getUser_v();
                } else {
                    user_v.setText("0");
                    user_value = "0";

                }

            }
        };

    }
/**
 * Winners text for the scrolling line; reset before each parse so reloads replace rather than
 * append.
 */
String text="";
    private void getWinList() {
        AjaxParams params = new AjaxParams();
        params.put("activewin_activeid", id);
        fh.get(ConstantUtil.WinList, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("xinhui", "o=========" + o);
                String json = o.toString();
                // Keeps only the outermost JSON array in the response; with no array (e.g. "null") the
                // ticker is left as it is.
                if (json.indexOf("[") < 0) return;
                json = json.substring(json.indexOf("["), json.lastIndexOf("]") + 1);
                List<ActivityWin> mList = new ArrayList<ActivityWin>();
                JSONArray array = null;
                try {
                    array = new JSONArray(json);
                    // Cleared only once the array has parsed, so a parse error leaves the previous
                    // winners text on screen.
                    text = "";
                    for (int i = 0; i < array.length(); i++) {
                        String jsonData = array.getString(i);
                        ActivityWin bean = JsonUtil.fromJson(jsonData, ActivityWin.class);
                        // Each winner adds one segment of the form person-gift, separated by
                        // spaces, to form a single scrolling line.
                        text+="喜中  "+bean.getActivewin_person()+"-"+bean.getActivewin_gift()+"  ";
                        mList.add(bean);
                    }
                    // The view is updated once after the whole array is read, not per entry.
                    win_person.setText(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request changes nothing, leaving the previous winners text in place.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }



}
