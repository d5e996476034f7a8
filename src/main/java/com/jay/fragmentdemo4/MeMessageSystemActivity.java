/*
 * Loads and lists the logged-in user's system messages. onCreate sets context, builds the views,
 * creates an empty list, and then calls setSysData. setSysData queries
 * ConstantUtil.MeMessageSystem with sysinfo_touserid set to the session id, showing the
 * ZProgressHUD while the request runs. Each element of the reply array is parsed by JsonUtil into
 * a MeMessageSystem and appended to list, which is then shown through MeMessageSystemAdapter. An
 * empty result or a failed request shows Utils.getDialog instead. setData queries
 * ConstantUtil.MeMessageDelSystem with the same user id and appends any returned array into the
 * same list.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.MeMessageSystemAdapter;
import com.jay.fragmentdemo4.bean.MeMessageSystem;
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
import org.json.JSONException;

public class MeMessageSystemActivity extends BaseActivity implements View.OnClickListener {

    //控件
    private ImageView btn_back;
    private TextView btn_send;
    private ListView lv_mlistView;
    private TextView txt_topbar;
    private ZProgressHUD dialog;


    /**
     * Created only once the list has entries; until then the ListView has no adapter.
     */
    private MeMessageSystemAdapter adapter;
    //数据
    private List<MeMessageSystem> list;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_message_system);
        // context must be set before setView, because the ZProgressHUD is built from it there.
        context=this;
        setView();
        setListener();
        // The list is created before the request starts, so the success callback always has a list
        // to append to.
        list=new ArrayList<MeMessageSystem>();
        setSysData();
    }

    /*
    * 控件初始化
    * */

    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        dialog=new ZProgressHUD(context);



        btn_send.setVisibility(View.GONE);

        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);

        txt_topbar.setText("系统小消息");
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /*
* 请求网络获取所有信息
* */
    private void setSysData() {
        AjaxParams params=new AjaxParams();
        // The messages are requested for the id kept in Session.
        params.put("sysinfo_touserid", Session.getId(this));
        fh.get(ConstantUtil.MeMessageSystem,params,new AjaxCallBack<Object>(){
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog appears when the request starts, and both onSuccess and
                // onFailure cancel it.
                dialog.show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp","系统消息"+o.toString());
                // The dialog is cancelled before any parsing, so a parse error cannot leave it on
                // screen.
                dialog.cancel();
                try {
                    String jsonStr=o.toString();
                    // Keeps the text from the first "[" to the last "]", dropping anything around
                    // the array. For example, data=[{..}] becomes [{..}]. A reply with no array counts
                    // as an empty one.
                    if (jsonStr.indexOf("[") < 0) { Utils.getDialog(MeMessageSystemActivity.this); return; }
                    String json=jsonStr.substring(jsonStr.indexOf("["),jsonStr.lastIndexOf("]")+1);
                    JSONArray array=new JSONArray(json);
                    // Each element's JSON text is turned into a MeMessageSystem by
                    // JsonUtil.fromJson. For example, [{..},{..}] adds two entries to list.
                    for(int i=0;i<array.length();i++){
                        MeMessageSystem messageSystem= JsonUtil.fromJson(array.getString(i), MeMessageSystem.class);
                        list.add(messageSystem);
                    }

                    // An array that is present but has no elements leaves list empty and shows the
                    // same dialog as a failed request.
                    if(list.size()==0){
                        Utils.getDialog(MeMessageSystemActivity.this);
                    }else{
                        adapter=new MeMessageSystemAdapter(MeMessageSystemActivity.this,list);
                        lv_mlistView.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
                // A failed request shows the same Utils.getDialog prompt as an empty result.
                Utils.getDialog(MeMessageSystemActivity.this);
            }
        });
    }

    /*
* 删除所有系统消息
* */
    private void setData() {
        // The same user id parameter as the load request is sent to the delete endpoint.
        AjaxParams params=new AjaxParams();
        params.put("sysinfo_touserid", Session.getId(this));
        fh.get(ConstantUtil.MeMessageDelSystem,params,new AjaxCallBack<Object>(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp","系统消息"+o.toString());
                try {
                    // Cancelling here happens before the array check, so the dialog is also
                    // dismissed on the early return below.
                    dialog.cancel();
                    String jsonStr=o.toString();
                    // A reply with no "[" is treated as nothing to add, and the callback ends.
                    if (jsonStr.indexOf("[") < 0) return;
                    String json=jsonStr.substring(jsonStr.indexOf("["),jsonStr.lastIndexOf("]")+1);
                    JSONArray array=new JSONArray(json);
                    for(int i=0;i<array.length();i++){
                        MeMessageSystem messageSystem= JsonUtil.fromJson(array.getString(i), MeMessageSystem.class);
                        // Returned entries go into the same list that setSysData filled.
                        list.add(messageSystem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
