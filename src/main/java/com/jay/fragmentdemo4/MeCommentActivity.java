/*
 * Shows the signed-in user's comments as a list of microblog posts and opens a post's detail
 * screen on tap. onCreate binds the views, attaches the listeners, then calls setData. setData
 * sends a GET keyed by the user id from Session, builds one post per element of the reply's
 * "message" array, and shows them, or shows Utils.getDialog when none were built. Pull-to-refresh
 * posts a delayed message whose handler calls setData again.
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

import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评论
 *
 */
public class MeCommentActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {
	private TextView txt_topbar;
	private TextView btn_send;				//右侧发布按钮

	private ImageView btn_back;				//顶部返回按钮
	
	private FishMicroblogAdapter adapter;
	private ListView lv_mlistView;

	/**
	 * Row list for the adapter; setData replaces it with a new list before each request.
	 */
	private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();
	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Message code used only between onRefresh and mHandler to mark a delayed reload.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	private ZProgressHUD dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_comment);
		dialog = new ZProgressHUD(this);
		setView();
		setListener();
		setData();
	}

	public void setView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		btn_send.setVisibility(View.GONE);
		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
		txt_topbar.setText("我的评论");
		mSwipeLayout=(SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
        	    android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
	}

	private void setListener() {
		btn_back.setOnClickListener(this);
		lv_mlistView.setOnItemClickListener(this);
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

	public void setData() {
		AjaxParams params = new AjaxParams();
		params.put("messagere_touserid", Session.getId(this));
		Log.e("asp", params.getParamString());
		// A new list here means a refresh replaces the rows; the shown adapter keeps the old list
		// until onSuccess sets a new adapter.
		beans = new ArrayList<FishMicroblogBean>();
			fh.get(ConstantUtil.MessagereListrebytouserid,params, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					dialog.cancel();
					Log.e("asp", "我的评论："+t);
					try{
						String data = t.toString();
						// Keeps the text from the first "{" through the last "}"; if either brace
						// is missing the substring throws and the catch below leaves beans empty.
						String json = data.substring(data.indexOf("{"),
								data.lastIndexOf("}") + 1);
						JSONObject jsonOb = new JSONObject(json);
						// A reply without a "message" array throws here, so no rows are built and
						// the empty-list dialog appears.
						JSONArray data1 = jsonOb.getJSONArray("message");
						for (int i = 0; i < data1.length(); i++) {
							// Each array element is parsed on its own; if one fails, elements
							// before it stay in beans and later ones are skipped.
							MeMicroblogCollectBean object = JsonUtil.fromJson(
									data1.getString(i), MeMicroblogCollectBean.class);
							FishMicroblogBean bean = object.getData();
							// The counts stored on the comment entry are copied onto the post so
							// the adapter shows them.
							bean.getUpcore().setCore(object.getUpcore().getCore());
							bean.getRecore().setCore(object.getRecore().getCore());
							beans.add(bean);
						}
					}catch(Exception e){
						e.getMessage();
					}
					
					// Reached after both a normal parse and a caught exception, so any rows built
					// before a failure are still displayed.
					if (beans.size() == 0) {
						Utils.getDialog(MeCommentActivity.this);
					} else {
						adapter = new FishMicroblogAdapter(MeCommentActivity.this,
								beans);
						lv_mlistView.setAdapter(adapter);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dialog.cancel();
					// A failed request keeps whatever adapter is already set and only reports the
					// error.
					Toast.makeText(MeCommentActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
				}

				// The progress dialog shown here is cancelled in onSuccess or onFailure.
				@Override
				public void onStart() {
					super.onStart();
					dialog.show();
				}
				
			});
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read from the adapter shown: beans is already a new, empty list while a
		// refresh is in flight, and stays so when it brings no entries.
		FishMicroblogBean bean = (FishMicroblogBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(MeCommentActivity.this,
				FishMicroblogDetailsActivity.class);
		intent.putExtra("id", bean.getId());
		intent.putExtra("name", bean.getWeibo_name());
		intent.putExtra("user_id", bean.getWeibo_userid());
		startActivity(intent);
	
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
				setData();
				// The spinner stops as soon as the request is sent; the progress dialog shown in
				// onStart covers the wait for the reply.
				mSwipeLayout.setRefreshing(false);
				break;

			default:
				break;
			}
		};
	};
}
