/*
 * Shows fishing posts under three tabs (全部, 精华, 视频) and reloads the list from HTTP requests made
 * through fh. The field weibo_type holds the current tab; getTabData, the pull-refresh handler and
 * onStart all branch on it to pick a loader. Each loader replaces its backing list, shows the
 * dialog while the request runs, cuts the JSON out of the reply text, and sets a new adapter on
 * the single ListView. onItemClick then opens a web view for video rows and a details screen for
 * other rows. The static isRefresh flag, when true, makes onStart reload the current tab once and
 * then clears it.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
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

import com.jay.fragmentdemo4.adapter.FishMicroblog1Adapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogMovieAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.FishMicroblogMovieBean;
import com.jay.fragmentdemo4.bean.WeiBoMessage;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 鱼博界面
 */
public class FishMicroblog1Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener ,SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Progress dialog shown in each request's onStart and cancelled from onFailure or onSuccess.
	 */
	private ZProgressHUD dialog;
	private EditText etSearch;
	private TextView btn_send, txt_topbar;
	private ImageView btn_back;
	private ListView lv_mlistView;

	private RadioGroup rg_tab_bar;
	private RadioButton rb_channel, rb_message, rb_movie;
	/**
	 * Set to 全部 in onCreate before onStart can run, so the equals calls on it never see null.
	 */
	private String weibo_type;
	/**
	 * Backs the 全部 and 精华 tabs and is reassigned by every load of those tabs.
	 */
	private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();
	/**
	 * Backs the 视频 tab and is rebuilt by each getMovieData call.
	 */
	private List<FishMicroblogMovieBean.MessageBean> messageBeans = new ArrayList<FishMicroblogMovieBean.MessageBean>();
	private ImageLoadManager loadManager = ImageLoadManager.getLoaderInstace();
	private FishMicroblog1Adapter adapter;
	/**
	 * Static, so it is shared by every instance of this screen; onStart consumes it by resetting
	 * it before reloading.
	 */
	public static boolean isRefresh = false;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Message code queued by onRefresh and handled by mHandler.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	/**
	 * Created during construction on the main thread, so its messages run on that thread and may
	 * touch views.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// The search box is cleared first, so the 全部 and 视频 reloads here ask for
				// unfiltered lists.
				case REFRESH_COMPLETE:
					// 此处执行刷新后的操作
					etSearch.setText("");
					if (weibo_type .equals("全部")) {
						getData("",weibo_type);
					}else if(weibo_type.equals("精华")){
						// The pull refresh of the 精华 tab always loads the unfiltered list, because
						// getJingData() without an argument sends no search text.
						getJingData();
					}else{
						getMovieData("");
					}
					// Runs right after the request is sent, so the swipe indicator stops before
					// the reply arrives and the dialog covers the wait.
					mSwipeLayout.setRefreshing(false);
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishmicroblog);
		dialog = new ZProgressHUD(this);
		// setView must run first, because setListener attaches listeners to the views it finds.
		setView();
		setListener();
		String weibo_text = etSearch.getText().toString();
		weibo_type = "全部";
		getData(weibo_text,weibo_type);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resets Community1PostActivity's static counter num each time this screen becomes
		// visible.
		Community1PostActivity.num = 0;
		if(isRefresh){
			isRefresh = false;
			String weibo_text = etSearch.getText().toString();
			// Reloads the current tab with whatever search text is still in the box.
			getTabData(weibo_text);
		}
	}

	public void setView() {

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);

		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);

		rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
		rb_channel = (RadioButton) findViewById(R.id.rb_channel);
		rb_message = (RadioButton) findViewById(R.id.rb_message);
		rb_movie = (RadioButton) findViewById(R.id.rb_movie);
		etSearch = (EditText) findViewById(R.id.etSearch);
		// The cursor stays hidden until the field is tapped, which onClick handles.
		etSearch.setCursorVisible(false);
		// Checked before setListener attaches the group listener, so onCheckedChanged does not
		// fire here; the first load comes from onCreate.
		rb_channel.setChecked(true);

		btn_send.setText("写日志");
		txt_topbar.setText("黑坑鱼志");

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	private void setListener() {
		btn_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		lv_mlistView.setOnItemClickListener(this);
		rg_tab_bar.setOnCheckedChangeListener(this);
		etSearch.setOnClickListener(this);
		findViewById(R.id.ivDeleteText).setOnClickListener(this);

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isDo = false;
				// Only the search key is handled; returning false for other actions leaves them to
				// the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Utils.hideSoftKeyboard(FishMicroblog1Activity.this,v);
					String weibo_text = etSearch.getText().toString();
					getTabData(weibo_text);
					isDo = true;
				}
				return isDo;
			}
		});
	}

	// Loads the tab shown (weibo_type) with the given search text.
	private void getTabData(String weibo_text) {
		if(weibo_type.equals("全部")){
			getData(weibo_text,weibo_type);
		}else if(weibo_type.equals("精华")){
			getJingData(weibo_text);
		}else{
			getMovieData(weibo_text);
		}
	}

	private void getData(String weibo_text,final String weibo_type) {
		AjaxParams params = new AjaxParams();
		// The search flag and text are sent only when Utils.IsNotNUll accepts the text; otherwise
		// the full list is requested.
		if (Utils.IsNotNUll(weibo_text)) {
			params.put("weibotag", "1");
			params.put("weibo_text", weibo_text);
		}
		Log.e("asp", "鱼博数据" + params.getParamString());
		Log.e("asp", "鱼博连接" + ConstantUtil.FishMicroblog);
		// The list is replaced before each request, so a failed or empty reply leaves zero rows.
		// onItemClick reads the row from the adapter shown, not from this list.
		beans = new ArrayList<FishMicroblogBean>();

		fh.get(ConstantUtil.HKFishMicroblog, params, new AjaxCallBack<Object>() {
				public void onStart() {
					super.onStart();
					dialog.show();
				};

				public void onFailure(Throwable t, int errorNo, String strMsg2) {
					super.onFailure(t, errorNo, strMsg2);
					dialog.cancel();
				};

				public void onSuccess(Object t) {
					super.onSuccess(t);
					Log.e("asp", "鱼博" + t);
					try {
						String jsonStr = t.toString();
						// Keeps the text from the first { to the last }, for example
						// cb({"message":[]}) becomes {"message":[]}; with no brace, substring(-1,
						// 0) throws, the catch swallows it, and beans stays the empty list.
						String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
						WeiBoMessage message = JsonUtil.fromJson(json, WeiBoMessage.class);
						if (message != null) {
							beans = message.getMessage();
						}
					} catch (Exception e) {
						e.getMessage();
					}
					// An empty result, such as a search with no hits, shows Utils.getDialog1 and
					// clears the search box.
					if (beans.size() == 0) {
						Utils.getDialog1(FishMicroblog1Activity.this);
						etSearch.setText("");
					}
					for (int i = 0; i < beans.size(); i++) {
						String weibo_text = beans.get(i).getWeibo_text();
						String[] text = null;
						if (weibo_text != null && !weibo_text.equals("")) {
							// Post text is split on ^; each piece containing .jpg is read as
							// name&value, and the part after the first & is kept, so pic.jpg&p1
							// gives p1.
							text = weibo_text.split("\\^");
						}
						if (text == null || text.length == 0) {

						} else {
							List<String> bitmaps = new ArrayList<String>();
							for (int j = 0; j < text.length; j++) {
								if (text[j].indexOf(".jpg") != -1) {
									try {
										// At most three image entries are kept per post; a .jpg
										// piece without & throws an index exception and is
										// skipped.
										if (bitmaps.size() < 3) {
											bitmaps.add(text[j].split("&")[1]);
										}
									} catch (Exception e) {
										e.getMessage();
									}
								}
							}
							// Posts with empty text get no list set here and keep whatever their
							// bean already holds.
							beans.get(i).setList(bitmaps);
						}
					}
					// A new adapter replaces the list contents on every load instead of notifying
					// an existing one.
					adapter = new FishMicroblog1Adapter(FishMicroblog1Activity.this, beans);
					lv_mlistView.setAdapter(adapter);;
					dialog.cancel();
				};
			});
	}

	private void getMovieData(String weibo_text) {
		AjaxParams params = new AjaxParams();
		if (Utils.IsNotNUll(weibo_text)) {
			params.put("wbridiotag", "1");
			params.put("wbridio_name", weibo_text);
		}
		// Rebuilt before the request, so a failed request leaves the previous adapter on screen
		// while this list is empty.
		messageBeans = new ArrayList<FishMicroblogMovieBean.MessageBean>();

		fh.get(ConstantUtil.FishMovie, params, new AjaxCallBack<Object>() {
				public void onStart() {
					super.onStart();
					dialog.show();
				};

				public void onFailure(Throwable t, int errorNo, String strMsg2) {
					super.onFailure(t, errorNo, strMsg2);
					dialog.cancel();
				};

				public void onSuccess(Object t) {
					super.onSuccess(t);
					// The dialog is cancelled before parsing here, unlike getData, which cancels
					// it after setting the adapter.
					dialog.cancel();
					Log.e("asp", "鱼博" + t);
					try {
						String jsonStr = t.toString();
						// Keeps the text from the first [ to the last ] and parses each element
						// separately; an exception stops the loop but keeps the rows already
						// added.
						String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
						JSONArray array = new JSONArray(json);
						for (int i = 0; i < array.length(); i++) {
							FishMicroblogMovieBean.MessageBean bean = JsonUtil.fromJson(array.getString(i),FishMicroblogMovieBean.MessageBean.class);
							messageBeans.add(bean);
						}
					} catch (Exception e) {
						e.getMessage();
					}
					if (messageBeans.size() == 0) {
						Utils.getDialog1(FishMicroblog1Activity.this);
						etSearch.setText("");
					}
					// Held only in this local variable, so the adapter field still refers to the
					// last 全部 or 精华 adapter.
					FishMicroblogMovieAdapter adapter = new FishMicroblogMovieAdapter(
							FishMicroblog1Activity.this, messageBeans);
					lv_mlistView.setAdapter(adapter);
				};
			});
	}

	private void getJingData() {
		AjaxParams params = new AjaxParams();
		// Both 精华 loaders send this flag; this overload sends no search text and uses
		// HKFishJingMicroblog.
		params.put("weibo_import", "是");
		beans = new ArrayList<FishMicroblogBean>();
		fh.get(ConstantUtil.HKFishJingMicroblog, params, new AjaxCallBack<Object>() {
				public void onStart() {
					super.onStart();
					dialog.show();
				};

				public void onFailure(Throwable t, int errorNo, String strMsg2) {
					super.onFailure(t, errorNo, strMsg2);
					dialog.cancel();
				};

				public void onSuccess(Object t) {
					super.onSuccess(t);
					Log.e("asp", "鱼博" + t);
					try {
						String jsonStr = t.toString();
						String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
						WeiBoMessage message = JsonUtil.fromJson(json, WeiBoMessage.class);
						if (message != null) {
							beans = message.getMessage();
						}
					} catch (Exception e) {
						e.getMessage();
					}
					// Unlike getData there is no empty-result dialog, so an empty reply just shows
					// an empty list.
					adapter = new FishMicroblog1Adapter(FishMicroblog1Activity.this, beans);
					lv_mlistView.setAdapter(adapter);
					dialog.cancel();
				};
			});
	}
	/**
	 * Search variant of the 精华 loader; it adds weibo_text only when it passes Utils.IsNotNUll and
	 * calls HKFishJingMicroblogSearch.
	 */
	private void getJingData(String weibo_text) {
		AjaxParams params = new AjaxParams();
		params.put("weibo_import", "是");
		if (Utils.IsNotNUll(weibo_text)) {
			params.put("weibo_text", weibo_text);
		}
		beans = new ArrayList<FishMicroblogBean>();
		fh.get(ConstantUtil.HKFishJingMicroblogSearch, params, new AjaxCallBack<Object>() {
				public void onStart() {
					super.onStart();
					dialog.show();
				};

				public void onFailure(Throwable t, int errorNo, String strMsg2) {
					super.onFailure(t, errorNo, strMsg2);
					dialog.cancel();
				};

				public void onSuccess(Object t) {
					super.onSuccess(t);
					dialog.cancel();
					Log.e("asp", "鱼博搜索" + t);
					try {
						String jsonStr = t.toString();
						String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
						WeiBoMessage message = JsonUtil.fromJson(json, WeiBoMessage.class);
						if (message != null) {
							beans = message.getMessage();
						}
					} catch (Exception e) {
						e.getMessage();
					}
					adapter = new FishMicroblog1Adapter(FishMicroblog1Activity.this, beans);
					lv_mlistView.setAdapter(adapter);;
				};
			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.etSearch:
			// Shows the cursor hidden in setView.
			etSearch.setCursorVisible(true);
			break;
		case R.id.ivDeleteText:
			String weibo_text = etSearch.getText().toString();
			// Reloads the current tab using the text still in the box; this branch does not clear
			// it.
			getTabData(weibo_text);
			break;
		case R.id.btn_send:
			// After returning from the post screen, onStart reloads only if isRefresh is true by
			// then.
			Intent intent2 = new Intent(this, Community1PostActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read from the adapter shown, so while a reload is pending or after it failed
		// (beans or messageBeans already replaced) a tap opens the row the user sees.
		if(parent.getItemAtPosition(position) instanceof FishMicroblogMovieBean.MessageBean){//视频
			FishMicroblogMovieBean.MessageBean bean = (FishMicroblogMovieBean.MessageBean) parent.getItemAtPosition(position);
			// Both branches pass id, name and user_id under the same extra keys, each taken from
			// the matching bean getters.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("id", bean.getWbridio_id());
			intent.putExtra("name", bean.getWbridio_name());
			intent.putExtra("user_id", bean.getUserid());
			startActivity(intent);
		}else{
			FishMicroblogBean bean = (FishMicroblogBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(this, FishMicroblog1DetailsActivity.class);
			intent.putExtra("id", bean.getWeibo_id());
			intent.putExtra("name", bean.getWeibo_name());
			intent.putExtra("user_id", bean.getWeibo_userid());
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Cleared before it is read, so weibo_text is empty and every tab switch loads an
		// unfiltered list.
		etSearch.setText("");
		String weibo_text = etSearch.getText().toString();
		// There is no default branch, so any other id leaves weibo_type unchanged and loads
		// nothing.
		switch (checkedId) {
		case R.id.rb_channel:
			weibo_type = "全部";			//如果点击全部，那么去掉查询关键字
			getData(weibo_text,weibo_type);
			break;
		case R.id.rb_message:
			weibo_type = "精华";
			getJingData();
			break;
		case R.id.rb_movie:
			weibo_type = "视频";
			getMovieData(weibo_text);
			break;

		}
	}

	@Override
	public void onRefresh() {
		// Each pull queues one REFRESH_COMPLETE message, which mHandler handles 2000 ms later.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
}
