/*
 * Shows the signed-in user's own questions in a pull-to-refresh list and opens a tapped question
 * in CommunityQuestionActivity. onCreate builds the views, wires the listeners and runs setData
 * once. setData sends the session user id as know_userid and, on a successful reply, parses it
 * into FishKnowBean rows that go into a new FishKnowAdapter. A pull gesture only posts a delayed
 * message. mHandler then reruns setData and clears the refresh spinner in the same step.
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
import android.widget.Toast;

import com.jay.fragmentdemo4.adapter.FishKnowAdapter;
import com.jay.fragmentdemo4.bean.FishKnow;
import com.jay.fragmentdemo4.bean.FishKnowBean;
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

public class MeQuizActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    //记得初始化空间
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    /**
     * Null until the first non-empty reply; each later successful load replaces it with a new
     * instance.
     */
    private FishKnowAdapter adapter;
    private ListView lv_mlistView;
    private ZProgressHUD dialog;
    private List<FishKnowBean> list = new ArrayList<>();
    private SwipeRefreshLayout mSwipeLayout;


    /**
     * Message code shared by onRefresh and mHandler; it only has to match between the two.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    // 刷新
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A Handler built without a Looper binds to the creating thread, here the main thread,
            // so setData and the spinner update run on the UI thread.
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    setData();
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as MeUserFromActivity, so both screens look up the same view ids.
        setContentView(R.layout.activity_me_answer);
        dialog = new ZProgressHUD(this);
        setView();
        setListener();
        // Must run after setView and after the dialog is created, because the request callbacks
        // use dialog and lv_mlistView.
        setData();
    }

    public void setView() {
        //通过id获找到空间
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        //设置控件显示内容

        btn_send.setVisibility(View.GONE);

        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        // adapter is still null at this point; the list gets its real adapter in setData's success
        // callback.
        lv_mlistView.setAdapter(adapter);
        txt_topbar.setText("我的提问");
        //下拉刷新
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        // The four colours cycle on the refresh spinner while it is showing.
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    //为按钮设置点击时间,此处应用接口方式
    private void setListener() {
        btn_back.setOnClickListener(this);
        lv_mlistView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    private void setData() {
        AjaxParams params = new AjaxParams();
        params.put("know_userid", Session.getId(this));
        // The old items are dropped before the request, while the adapter still shows them, so
        // onItemClick reads the tapped row from the adapter.
        list = new ArrayList<>();
        fh.get(ConstantUtil.Indexbyuseridall, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens here and is cancelled in both onFailure and onSuccess,
                // so every finished request closes it.
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
                Toast.makeText(MeQuizActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                dialog.cancel();
                Log.e("asp", "我的提问" + o.toString());
                try {
                    String jsonStr = o.toString();
                    // Keeps only the text from the first "{" to the last "}", so a reply like
                    // cb({"a":1}) becomes {"a":1}. With no braces, indexOf gives -1 and substring
                    // throws, which lands in the catch below.
                    String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                    FishKnow fishKnow = JsonUtil.fromJson(json, FishKnow.class);
                    list = fishKnow.getKnow();
                    if (list.size() == 0) {
                        // An empty result only shows Utils.getDialog; the previous adapter is not
                        // replaced, so rows from an earlier load stay on screen.
                        Utils.getDialog(MeQuizActivity.this);
                    } else {
                        adapter = new FishKnowAdapter(MeQuizActivity.this, list);
                        lv_mlistView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any parse or read failure takes the same path as an empty result.
                    Utils.getDialog(MeQuizActivity.this);
                }
            }
        });
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the row from whatever adapter is currently set on the list.
        FishKnowBean know = (FishKnowBean) parent.getItemAtPosition(position);
        Intent knowintent = new Intent(this, CommunityQuestionActivity.class);
        //知道详情ID
        if (know.getKnow_id() == null) {
            knowintent.putExtra("id", know.getId());
        } else {
            knowintent.putExtra("id", know.getKnow_id());
        }
        //上一标题
        knowintent.putExtra("select", "我的提问");
        //名称
        knowintent.putExtra("name", know.getKnow_name());
        //时间
        knowintent.putExtra("time", know.getKnow_time());

        knowintent.putExtra("text", know.getKnow_text());

        //上传用户ID
        knowintent.putExtra("know_userid", know.getKnow_userid());
        //上传用户头像
        knowintent.putExtra("user_img", know.getUser_img());
        //上传用户名字
        knowintent.putExtra("user_name", know.getUser_name());
        //图片
        knowintent.putExtra("know_image", know.getKnow_img());
        //移至详情页
        startActivity(knowintent);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Each pull schedules a reload 2000 ms later. Pulls made inside that window queue more
        // messages, and each one reruns setData.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
}
