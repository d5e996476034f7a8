/*
 * Lists the answer records fetched for the session user id, with pull-to-refresh. onCreate binds
 * the views, attaches the listeners and runs setData. setData requests by the session id, rebuilds
 * list and installs a new FishKnowAdapter. A pull waits two seconds through mHandler, then starts
 * setData again and stops the spinner. Tapping a row passes that row's question fields to
 * CommunityQuestionActivity.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.jay.fragmentdemo4.adapter.FishKnowAdapter;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class MeAnswerActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    private ListView lv_mlistView;
    private FishKnowAdapter adapter;
    private List<FishKnowBean> list = new ArrayList<>();
    private String id;
    private SharedPreferences preferences;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Message code used only by mHandler to mark the delayed refresh.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Created on the main thread, so handleMessage runs where it may touch views. The spinner is
     * stopped right after setData sends its request, not when the reply arrives.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    setData();
                    mSwipeLayout.setRefreshing(false);
                    break;

            }

        }

    };
    private ZProgressHUD dialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_answer);
        setView();
        setListener();
        setData();
    }


    public void setView() {
        // The stored id (default "0") is kept in the id field. setData keys its request by
        // Session.getId instead.
        preferences = getSharedPreferences("Login", MODE_PRIVATE);
        id = preferences.getString("id", "0");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        btn_send.setVisibility(View.GONE);

        dialog=new ZProgressHUD(this);
        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        txt_topbar.setText("我的回答");

        mSwipeLayout= (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        lv_mlistView.setOnItemClickListener(this);

    }


    private void setData() {
        AjaxParams params = new AjaxParams();
        params.put("knowre_touserid", Session.getId(this));
        // A new list for each request keeps reloads from adding duplicate rows.
        list = new ArrayList<>();
        Log.e("asp", "params====" + params.getParamString());
        fh.get(ConstantUtil.listrebytouserid, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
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
                Log.e("asp", "我的回答" + o.toString());
                dialog.cancel();
                try {
                    String s = o.toString();
                    // The array is cut from the first [ to the last ]. A reply without [ makes
                    // substring throw, and the catch ends the update while keeping the previous
                    // adapter.
                    String contet = s.substring(s.indexOf("["), s.lastIndexOf("]") + 1);
                    JSONArray array = new JSONArray(contet);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element wraps the answer as a JSON string under knowre, with a core
                        // value beside it. core is copied into the bean's recore object so that
                        // one bean carries both.
                        JSONObject object = new JSONObject(array.getString(i));
                        FishKnowBean know = JsonUtil.fromJson(object.getString("knowre"), FishKnowBean.class);
                        String core = object.getString("core");
                        know.getRecore().setCore(core);
                        list.add(know);
                    }
                    // The adapter is set only after the loop, so a parse error on any element
                    // shows none of the new rows. An empty result opens Utils.getDialog and keeps
                    // whatever adapter was already set.
                    if (list.size() == 0) {
                        Utils.getDialog(MeAnswerActivity.this);
                    } else {
                        adapter = new FishKnowAdapter(MeAnswerActivity.this, list);
                        lv_mlistView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.btn_back:
                finish();
                break;
        }

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is read from the adapter shown, since list may already be a newer,
        // emptier one.
        FishKnowBean know = (FishKnowBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, CommunityQuestionActivity.class);
        intent.putExtra("id", know.getKnowre_knowid());
        intent.putExtra("name", know.getKnow_name());
        intent.putExtra("time", know.getKnow_time());
        intent.putExtra("text", know.getKnow_text());
        intent.putExtra("know_userid", know.getKnow_userid());
        intent.putExtra("know_image", know.getKnow_img());
        intent.putExtra("user_name", know.getUser_name());
        intent.putExtra("user_img", know.getUser_img());
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Waits 2000 ms before mHandler reloads and clears the refreshing state.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }
}
