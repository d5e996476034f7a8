/*
 * Shows a list of question entries loaded from a server, with two tabs, a keyword search and
 * pull-to-refresh. setData loads the tab's list; the second tab keeps only entries with a usable
 * know_value. setSearchData and setSearchShangData run keyword searches for the first and second
 * tab. The field select records the checked tab and decides which loader the search, refresh and
 * onStart paths call. Each loader replaces the shared list field and rebinds a new adapter, and
 * onItemClick reads rows from that same list by position.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.FishKnowAdapter;
import com.jay.fragmentdemo4.bean.FishKnow;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Params;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class FishKnowActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {
	private ImageView btn_back,menu,ivDeleteText;
	private TextView txt_topbar,btn_send;
	private ListView lv_mlistView;
	private FishKnowAdapter adapter;
	/**
	 * Rows currently bound to the list view; each request swaps in a new list object, and row
	 * positions in onItemClick index into it.
	 */
	private List<FishKnowBean> list=new ArrayList<FishKnowBean>();
	private SharedPreferences preferences;
	/**
	 * User id from the "Login" preferences, or "0" when none is stored; only setData sends it.
	 */
	private String id;
	private RadioGroup rg_tab_bar;
	private RadioButton rb_channel,rb_message;
	/**
	 * True while rb_channel is checked; it picks the "no" or "Yes" loader and the matching search
	 * endpoint.
	 */
	private Boolean select=true;
	private EditText etSearch;
	/**刷新布局*/
	private SwipeRefreshLayout mSwipeLayout;
	private static final int REFRESH_COMPLETE=0X110;
	/**
	 * Static flag read in onStart: when true it is reset and the current tab is reloaded once.
	 */
	public static boolean isRefresh=false;
	private ZProgressHUD dialog;

	/**
	 * Handles the message that onRefresh posts after a 2000 ms delay: it clears the search text
	 * and reloads the current tab's full list. setRefreshing(false) runs as soon as the request is
	 * issued, before its callback returns.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case REFRESH_COMPLETE:
					etSearch.setText("");
					if (select) {
						setData("no");
					} else {
						setData("Yes");
					}
					// 刷新完毕，关闭提示
					mSwipeLayout.setRefreshing(false);
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishknow);
		dialog=new ZProgressHUD(this);
		setView();
		setListener();
	}
	/**
	 * Reloads only when isRefresh is set, so a plain return to this screen keeps the rows already
	 * shown.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(isRefresh){
			isRefresh=false;
			//刷新当前页面
			if(select){
				setData("no");
			}else{
				setData("Yes");
			}
		}
	}
	/**
	 * 初始化组件
	 */
	public void setView() {
		preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
		id = preferences.getString("id", "0");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		btn_send = (TextView) findViewById(R.id.btn_send);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
		rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
		rb_channel = (RadioButton) findViewById(R.id.rb_channel);
		rb_message= (RadioButton) findViewById(R.id.rb_message);
		etSearch= (EditText) findViewById(R.id.etSearch);
		// The cursor stays hidden until the field is tapped; onClick turns it on.
		etSearch.setCursorVisible(false);
		menu= (ImageView) findViewById(R.id.menu);
		btn_send.setText("提问");
		txt_topbar.setText("鱼知道");
		// The checked-change listener is not registered until setListener runs, so this call does
		// not trigger onCheckedChanged; the first load is started explicitly below.
		rb_channel.setChecked(true);
		select=true;
		setData("no");

		mSwipeLayout= (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		// 设置下拉进度的主题颜色
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		btn_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		lv_mlistView.setOnItemClickListener(this);
		rg_tab_bar.setOnCheckedChangeListener(this);
		etSearch.setOnClickListener(this);
		ivDeleteText.setOnClickListener(this);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search action is consumed; other editor actions return false and get
				// the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏软键盘
					Utils.hideSoftKeyboard(FishKnowActivity.this, v);
					String txt_etSearch =etSearch.getText().toString();
					// Empty text falls back to the unfiltered list of the current tab instead of
					// sending an empty keyword.
					if (select) {
						if(txt_etSearch!=null&&!txt_etSearch.equals("")){
							setSearchData(txt_etSearch);
						}else{
							setData("no");
						}
					} else {
						if(txt_etSearch!=null&&!txt_etSearch.equals("")){
							setSearchShangData(txt_etSearch);
						}else{
							setData("Yes");
						}
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void setData(final String type) {
		AjaxParams params = new AjaxParams();
		params.put(Params.know_userid, id);
		params.put("weibotag", "1");
		// A new list is created per request, so results from an earlier request are not appended
		// to. The list view is blanked with it, so onItemClick never indexes rows it no longer
		// holds while the request is pending or after it failed.
		list=new ArrayList<>();
		adapter = new FishKnowAdapter(FishKnowActivity.this, list);
		lv_mlistView.setAdapter(adapter);
		// The callback shows the progress dialog when the request starts and cancels it on both
		// failure and success.
		fh.get(ConstantUtil.FishKnow, params, new AjaxCallBack<Object> () {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dialog.cancel();
				Log.e("asp", "鱼知道" + o.toString());
				try {
					String jsonStr=o.toString();
					// Keep only the text from the first "{" to the last "}" so text wrapped around
					// the JSON object is dropped. If the response has no brace, substring throws,
					// the catch swallows it, and the list view stays blank.
					String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
					FishKnow know= JsonUtil.fromJson(json, FishKnow.class);
					List<FishKnowBean> beans=new ArrayList<>();
					beans=know.getKnow();
					// Entries whose know_value is null, the text "null" or "0" are dropped. For
					// example, values null, "0" and "5" leave only the "5" entry, which is
					// appended to the fresh list.
					if(type.equals("Yes")){
						for(int i=0;i<beans.size();i++){
							String know_value = beans.get(i).getKnow_value();
							if(know_value==null||know_value.equals("null") ||know_value.equals("0")){
							}else{
								list.add(beans.get(i));
							}
						}
					}else{
						// The list field now refers to the parsed list itself rather than the
						// empty list created before the request.
						list=beans;
					}
					// An empty result shows the dialog from Utils.getDialog1 and clears the search
					// box.
					if(list.size()==0){
						Utils.getDialog1(FishKnowActivity.this);
						etSearch.setText("");
					}
					// The adapter is rebuilt because list may now be a different object from the
					// one the earlier adapter holds.
					adapter = new FishKnowAdapter(FishKnowActivity.this, list);
					lv_mlistView.setAdapter(adapter);
				} catch (Exception e1) {
					e1.getMessage();
				}
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void setSearchData(String know_word) {
		AjaxParams params = new AjaxParams();
		params.put("know_word",know_word);
		list=new ArrayList<>();
		adapter = new FishKnowAdapter(FishKnowActivity.this, list);
		lv_mlistView.setAdapter(adapter);
		fh.get(ConstantUtil.FishSearchKnow, params, new AjaxCallBack<Object> (){
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dialog.cancel();
				Log.e("asp", "鱼知道" + o.toString());
				try {
					String jsonStr=o.toString();
					// The response is cut from the first "[" to the last "]", and each array
					// element is parsed on its own into a FishKnowBean and appended in order.
					String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
					JSONArray array=new JSONArray(json);
					for(int i=0;i<array.length();i++){
						FishKnowBean bean= JsonUtil.fromJson(array.getString(i), FishKnowBean.class);
						list.add(bean);
					}
					if(list.size()==0){
						Utils.getDialog1(FishKnowActivity.this);
						etSearch.setText("");
					}
					adapter = new FishKnowAdapter(FishKnowActivity.this, list);
					lv_mlistView.setAdapter(adapter);
				} catch (Exception e1) {
					e1.getMessage();
				}
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void setSearchShangData(String know_word) {
		AjaxParams params = new AjaxParams();
		params.put("know_word",know_word);
		list=new ArrayList<>();
		adapter = new FishKnowAdapter(FishKnowActivity.this, list);
		lv_mlistView.setAdapter(adapter);
		fh.get(ConstantUtil.FishShangSearchKnow, params, new AjaxCallBack<Object> () {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dialog.cancel();
				Log.e("asp", "鱼知道" + o.toString());
				try {
					String jsonStr=o.toString();
					String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
					FishKnow know= JsonUtil.fromJson(json, FishKnow.class);
					list=know.getKnow();
					if(list.size()==0){
						Utils.getDialog1(FishKnowActivity.this);
						etSearch.setText("");
					}
					adapter = new FishKnowAdapter(FishKnowActivity.this, list);
					lv_mlistView.setAdapter(adapter);
				} catch (Exception e1) {
					e1.getMessage();
					Utils.getDialog1(FishKnowActivity.this);
					etSearch.setText("");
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
			// This only reveals the cursor that setView hid, and no request is made.
			case R.id.etSearch:
				etSearch.setCursorVisible(true);
				break;
			// The delete icon does not clear the field; it reruns the same branch as the keyboard
			// search action, using the current text.
			case R.id.ivDeleteText:
				String txt_etSearch =etSearch.getText().toString();
				if (select) {
					if(txt_etSearch!=null&&!txt_etSearch.equals("")){
						setSearchData(txt_etSearch);
					}else{
						setData("no");
					}
				} else {
					if(txt_etSearch!=null&&!txt_etSearch.equals("")){
						setSearchShangData(txt_etSearch);
					}else{
						setData("Yes");
					}
				}
				break;
		case R.id.btn_send:
			Intent intent = new Intent(this, CommunityAskActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is an index into the list bound by the last loader, so the row data passed on
		// matches what was shown.
		Intent intent = new Intent(this, CommunityQuestionActivity.class);
		if(list!=null){
			// The id extra uses know_id when it is present and falls back to getId() when know_id
			// is null.
			if(list.get(position).getKnow_id()==null){
				intent.putExtra("id", list.get(position).getId());
			}else {
				intent.putExtra("id", list.get(position).getKnow_id());
			}
			intent.putExtra("name", list.get(position).getKnow_name());
			intent.putExtra("time", list.get(position).getKnow_time());
			intent.putExtra("text", list.get(position).getKnow_text());
			intent.putExtra("know_userid", list.get(position).getKnow_userid());
			intent.putExtra("user_img", list.get(position).getUser_img());
			intent.putExtra("user_name", list.get(position).getUser_name());
			intent.putExtra("know_image", list.get(position).getKnow_img());
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checktedId) {
		String txt_etSearch =etSearch.getText().toString();
		// setData gets the tab's mode as an argument, so setting select after the call does not
		// affect this request. select only steers later search, refresh and onStart reloads.
		switch (checktedId) {
		case R.id.rb_channel:
			//频道
			setData("no");
			select=true;
			break;
		case R.id.rb_message:
			//消息
			setData("Yes");
			select=false;
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The reload is deferred through mHandler, so the refresh spinner is shown for about two
		// seconds before REFRESH_COMPLETE is handled.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
}
