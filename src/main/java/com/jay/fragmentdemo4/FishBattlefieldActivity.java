/*
 * Lists battle reports. Each JSON object is turned into a flat string map that feeds a
 * SimpleAdapter and, when tapped, fills the extras for the detail page. The static isRefresh flag
 * lets other screens ask for a reload; onStart checks it and then clears it. The reports list is
 * replaced on every load, and taps index into the same list the adapter was last built from.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 战报列表：点一条进战报详情，右上角“写战报”进书写战报
 */
public class FishBattlefieldActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /** 发布或删除战报后置为 true，回到本页时重新加载一次 */
    public static boolean isRefresh = false;
    private ImageView btn_back;
    private TextView btn_send, txt_topbar;
    private ListView lv_mlistView;
    private ZProgressHUD dialog;
    /**
     * Holds one map per report, keyed by the JSON field names. It is rebuilt on each successful
     * response.
     */
    private List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishbattlefield);
        dialog = new ZProgressHUD(this);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        txt_topbar.setText("战报");
        btn_send.setText("写战报");
        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        lv_mlistView.setOnItemClickListener(this);
        // onStart runs right after onCreate, so if isRefresh is already set at this point, a
        // second load follows.
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the report editor's static counter each time this list becomes visible.
        CommunityBattlefieldActivity1.num = 0;
        if (isRefresh) {
            // Cleared before loading, so one set flag causes exactly one reload.
            isRefresh = false;
            getData();
        }
    }

    /**
     * 获取战报列表
     */
    private void getData() {
        fh.get(ConstantUtil.FishReport, new AjaxCallBack<Object>() {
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
                dialog.cancel();
                Log.e("asp", "战报列表" + o);
                // A new list is created before parsing, so a failed parse shows an empty list
                // instead of old rows. The adapter below is still set either way.
                reports = new ArrayList<Map<String, String>>();
                try {
                    String jsonStr = o.toString();
                    // Takes the text from the first "[" to the last "]". If the body has no "[",
                    // substring throws, the catch below handles it, and the list stays empty.
                    JSONArray arrays = new JSONArray(jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1));
                    for (int i = 0; i < arrays.length(); i++) {
                        JSONObject object = arrays.getJSONObject(i);
                        Map<String, String> report = new HashMap<String, String>();
                        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // optString turns every value into a string so the map suits
                            // SimpleAdapter. For example, a numeric id 12 becomes "12".
                            report.put(key, object.optString(key));
                        }
                        reports.add(report);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // The keys and view ids pair up by position: report_name goes to R.id.report_name,
                // user_name to R.id.user_name, and so on.
                lv_mlistView.setAdapter(new SimpleAdapter(FishBattlefieldActivity.this, reports,
                        R.layout.activity_fishbattlefield_item,
                        new String[]{"report_name", "user_name", "report_areaname", "report_time"},
                        new int[]{R.id.report_name, R.id.user_name, R.id.report_areaname, R.id.report_time}));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                startActivity(new Intent(this, CommunityBattlefieldActivity1.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches an index in reports, because the adapter was built from this same list.
        Map<String, String> report = reports.get(position);
        Intent intent = new Intent(this, FishBattlefieldDetailsActivity.class);
        intent.putExtra("id", report.get("id"));
        intent.putExtra("name", report.get("report_name"));
        // The report's own keys, such as report_userid and user_img, are passed under the extra
        // names the detail page reads.
        intent.putExtra("user_id", report.get("report_userid"));
        intent.putExtra("username", report.get("user_name"));
        intent.putExtra("userimage", report.get("user_img"));
        // 菜单按此把删除发到 report/delete
        intent.putExtra("select", "战报");
        startActivity(intent);
    }
}
