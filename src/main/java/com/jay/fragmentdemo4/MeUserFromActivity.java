/*
 * Lists the accounts a given user follows and opens the profile of a tapped account. The target
 * user id comes from the "id" intent extra, and the title says "mine" or "his" by comparing that
 * id with the session id. setData sends idKey=id to listUrl, parses a MeUserFrom from the reply
 * and installs a new MyUserFromAdapter. A pull-to-refresh reruns setData 2 s later through
 * mHandler. onItemClick reads the row from the adapter and uses idKey to choose which end of the
 * follow link to open.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.MyUserFromAdapter;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.bean.MeUserFrom;
import com.jay.fragmentdemo4.bean.MeUserFromBean;
import com.jay.fragmentdemo4.bean.UserUp;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 关注
 */
public class MeUserFromActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    //记得初始化空间
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    /**
     * Null until the first non-empty reply; onItemClick reads rows from it, so a tap can only come
     * after a successful load.
     */
    private MyUserFromAdapter adapter;
    private ListView lv_mlistView;
    private ZProgressHUD dialog;
    private List<FishKnowBean> list = new ArrayList<>();
    private String id;//用户id
    private SwipeRefreshLayout mSwipeLayout;
    // 列表地址和用户id的参数名，粉丝列表 MeUserToActivity 换成自己的
    protected String listUrl = ConstantUtil.fromlist, idKey = "userup_fromuserid";

    /**
     * Message code shared by onRefresh and mHandler.
     */
    private static final int REFRESH_COMPLETE = 0X110;

    // 刷新
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Runs on the main thread, since the Handler was created there without an
                    // explicit Looper.
                    setData();
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as MeQuizActivity, so it has the same list and swipe ids.
        setContentView(R.layout.activity_me_answer);
        dialog = new ZProgressHUD(this);
        setView();
        setListener();
        // Must follow setView, which sets id and the views that the request callbacks use.
        setData();

    }

    public void setView() {
        // The user whose follow list is shown comes from the "id" extra. It is sent as
        // idKey: userup_fromuserid here, userup_touserid in MeUserToActivity.
        id = getIntent().getStringExtra("id");
        //通过id获找到空间
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        //设置控件显示内容

        btn_send.setVisibility(View.GONE);
        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        // Null and empty are checked before equals, so a missing extra gives the "his" title.
        if (id != null && !id.equals("") && id.equals(Session.getId(this))) {
            txt_topbar.setText("我的关注");
        } else {
            txt_topbar.setText("他的关注");
        }
        //下拉刷新
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    //为按钮设置点击时间,此处应用接口方式
    private void setListener() {
        btn_back.setOnClickListener(this);
        lv_mlistView.setOnItemClickListener(this);
    }

    private void setData() {
        AjaxParams params = new AjaxParams();
        // The user id goes out under idKey, so subclasses can change the parameter name without
        // touching this method.
        params.put(idKey, id);
        list = new ArrayList<>();
        Log.e("asp", "params====" + params.getParamString());
        fh.get(listUrl, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // Opened here and cancelled in both onFailure and onSuccess.
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dialog.cancel();
                Log.e("asp", "我的关注" + o.toString());
                try {
                    String jsonStr = o.toString();
                    // Trims anything outside the outer braces. If there are no braces,
                    // substring(-1, 0) throws and the catch shows the empty dialog.
                    String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                    MeUserFrom meUserFrom = JsonUtil.fromJson(json, MeUserFrom.class);
                    // An empty list only shows the dialog; any adapter from an earlier load stays
                    // in place.
                    if (meUserFrom.getUp().size() == 0) {
                        Utils.getDialog(MeUserFromActivity.this);
                    } else {
                        adapter = new MyUserFromAdapter(MeUserFromActivity.this, meUserFrom.getUp());
                        lv_mlistView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Parse failures are treated like an empty result.
                    Utils.getDialog(MeUserFromActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打开这一行的用户：关注列表里是被关注的人，粉丝列表里是关注者
        UserUp up = ((MeUserFromBean) adapter.getItem(position)).getUserup();
        // With idKey "userup_fromuserid", a row whose from is A and to is B opens B, the followed
        // user. With any other idKey, the same row opens A.
        String userid = idKey.equals("userup_fromuserid") ? up.getUserup_touserid() : up.getUserup_fromuserid();
        // Tapping your own account opens MeActivity; anyone else opens OthersActivity.
        Intent intent = new Intent(this, userid.equals(Session.getId(this)) ? MeActivity.class : OthersActivity.class);
        intent.putExtra("id", userid);
        startActivity(intent);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull only schedules a reload in 2000 ms; mHandler then reruns setData and stops the
        // spinner.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
}
