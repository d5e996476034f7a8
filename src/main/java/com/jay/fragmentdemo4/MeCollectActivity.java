/*
 * Shows the signed-in user's collected microblog posts and "know" questions in two lists and opens
 * the matching detail screen when a row is tapped. onCreate binds the views, attaches the
 * listeners, then calls setDate. setDate sends a GET with the user id from Session and turns the
 * response into two row lists, beans and knowbeans. It also keeps two parallel entry lists,
 * listWeibo and listKnow, whose checkid the click handlers read by the same row position. A
 * pull-to-refresh posts a delayed message whose handler calls setDate again.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.FishKnowAdapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.MeCollectList;
import com.jay.fragmentdemo4.bean.MeKnowCollectBean;
import com.jay.fragmentdemo4.bean.MeMicroblogCollectBean;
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
 * 我的收藏
 *
 */
public class MeCollectActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
	private TextView txt_topbar;
	private TextView btn_send;				//右侧发布按钮

	private ImageView btn_back;				//顶部返回按钮

	private FishMicroblogAdapter adapter;
	private FishKnowAdapter adapter1;
	private ListView lv_mlistView;
	private ListView lv_knlistView;
	/**
	 * These are the row lists handed to the two adapters; setDate replaces both with new lists on
	 * every load.
	 */
	private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();
	private List<FishKnowBean> knowbeans = new ArrayList<FishKnowBean>();

	/**
	 * Message code used only between onRefresh and mHandler to mark a delayed reload.
	 */
	private static final int REFRESH_COMPLETE = 0X110;

	private ZProgressHUD dialog;
	/**
	 * After filtering in setDate, listKnow lines up one-to-one with knowbeans and listWeibo with
	 * beans, so position n in a list view maps to entry n here.
	 */
	List<MeKnowCollectBean> listKnow;//知道
	List<MeMicroblogCollectBean> listWeibo;//微博
	private SwipeRefreshLayout mSwipeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_collect);
		dialog = new ZProgressHUD(this);
		setView();
		setListener();
		// The listeners are attached before any data arrives; until the response fills beans and
		// knowbeans, their empty-list guards ignore taps.
		setDate();
	}

	public void setView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		btn_send.setVisibility(View.GONE);
		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
		txt_topbar.setText("我的收藏");

		LayoutInflater inflater = getLayoutInflater(); // 取得一个布局服务对象
		inflater.inflate(R.layout.activity_me_collect_head, null);
		lv_knlistView = (ListView) findViewById(R.id.lv_knlistView);
		mSwipeLayout=(SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
        	    android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
	}

	private void setListener() {
		btn_back.setOnClickListener(this);
		setOnItemClick();		

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void setDate() {

		AjaxParams params = new AjaxParams();
		params.put("checkin_fromuserid",Session.getId(this));
		// Fresh lists on each call make a refresh replace the rows instead of appending to them;
		// the adapters keep the previous lists until onSuccess builds new adapters.
		listWeibo = new ArrayList<MeMicroblogCollectBean>();
		listKnow = new ArrayList<MeKnowCollectBean>();
		beans = new ArrayList<FishMicroblogBean>();
		knowbeans = new ArrayList<FishKnowBean>();

		fh.get(ConstantUtil.tolist, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "我的收藏"+t);
				dialog.cancel();
				try {
					String data = t.toString();
					// Keeps the text from the first "{" through the last "}", so for a{b}c the
					// start index is 1 and the end is 4, giving {b}; a reply with no braces makes
					// substring throw, which the catch below absorbs.
					String json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
					MeCollectList list = JsonUtil.fromJson(json, MeCollectList.class);
					listWeibo = list.getWeibo();
					listKnow = list.getKnow();
					// Entries whose inner list is null or empty are dropped, and i is stepped back
					// so the element that slides into slot i is checked next.
					for (int i = 0; i < listWeibo.size(); i++) {
						
						if (listWeibo.get(i).getWeibo() == null || 
								listWeibo.get(i).getWeibo().size() == 0) {
							listWeibo.remove(i--); // 与 beans 对齐，点击时按位置取 checkid
						} else {
							
							// Only the first inner post of each entry becomes a row; the counts
							// stored on the entry are copied onto it so the adapter shows them.
							MeMicroblogCollectBean bean = listWeibo.get(i);
							FishMicroblogBean weibo = bean.getWeibo().get(0);
							weibo.getRecore().setCore(bean.getRecore().getCore());
							weibo.getUpcore().setCore(bean.getUpcore().getCore());	
							// The row's user id comes from the entry's first userinfo element.
							weibo.setUserid(bean.getUserinfo().get(0).getId());
							beans.add(weibo);
							
						}
						
					}
					for (int i = 0; i < listKnow.size(); i++) {
						if (listKnow.get(i).getKnow() == null || 
								listKnow.get(i).getKnow().size() == 0) {
							listKnow.remove(i--); // 与 knowbeans 对齐
						} else {
							MeKnowCollectBean bean = listKnow.get(i);
							FishKnowBean know = bean.getKnow().get(0);
							know.getRecore().setCore(bean.getRecore().getCore());
							know.getUpcore().setCore(bean.getUpcore().getCore());
							knowbeans.add(know);
						}
						
					}
				} catch (Exception e) {
					e.getMessage();
				}
				// If parsing throws part-way, whatever rows were added before the exception are
				// still shown; only when both lists end up empty does Utils.getDialog run instead.
				if (beans.size() == 0 && knowbeans.size() == 0) {
					Utils.getDialog(MeCollectActivity.this);
				} else {
					adapter = new FishMicroblogAdapter(MeCollectActivity.this, beans);
					lv_mlistView.setAdapter(adapter);
					adapter1 = new FishKnowAdapter(MeCollectActivity.this, knowbeans);
					lv_knlistView.setAdapter(adapter1);
				}
				
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}

		});

	}

	/**
	 * 设置知道列表和微博列表的点击监听
	 */
	private void setOnItemClick() {

		lv_knlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// During a reload beans is already a new empty list, so taps on rows still on
				// screen do nothing here.
				if (knowbeans == null || knowbeans.size() == 0) {

				} else {
					FishKnowBean bean = knowbeans.get(position);
					Intent intent = new Intent(MeCollectActivity.this,
							CommunityQuestionActivity.class);
					// Rows without know_id fall back to their own id as the question id.
					if (bean.getKnow_id() == null) {
						intent.putExtra("id", bean.getId());
					} else {
						intent.putExtra("id", bean.getKnow_id());
					}
					intent.putExtra("name", bean.getKnow_name());
					intent.putExtra("time", bean.getKnow_time());
					intent.putExtra("text", bean.getKnow_text());
					intent.putExtra("know_userid", bean.getKnow_userid());
					intent.putExtra("user_img", bean.getUser_img());
					intent.putExtra("user_name", bean.getUser_name());
					intent.putExtra("know_image", bean.getKnow_img());
					// Relies on listKnow staying aligned with knowbeans, so the same position
					// yields this row's checkid.
					intent.putExtra("checkid", listKnow.get(position).getCheckid());
					intent.putExtra("type", "我的收藏");
					startActivity(intent);
				}

			}
		});

		lv_mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (beans == null || beans.size() == 0) {

				} else {
					FishMicroblogBean bean = beans.get(position);
					Intent intent = new Intent(MeCollectActivity.this,
							FishMicroblogDetailsActivity.class);
					intent.putExtra("id", bean.getId());
					intent.putExtra("name", bean.getWeibo_name());
					intent.putExtra("user_id", bean.getWeibo_userid());
					// Same position lookup as for knowledge rows, relying on listWeibo staying
					// aligned with beans.
					intent.putExtra("checkid", listWeibo.get(position)
							.getCheckid());
					intent.putExtra("type", "我的收藏");
					startActivity(intent);
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		// The reload starts 2000 ms after the pull, through mHandler.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);

	}
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				setDate();
				// The spinner is stopped as soon as the request is sent, not when it answers; the
				// progress dialog covers the wait.
				mSwipeLayout.setRefreshing(false);
				break;

			default:
				break;
			}
		};
	};
}
