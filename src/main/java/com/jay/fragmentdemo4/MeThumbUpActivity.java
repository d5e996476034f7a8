/*
 * Lists the posts the current user has liked, parsed from a WeiBoMessage response. The static
 * isThumb is true only between onStart and onStop, so other screens can tell whether this page is
 * visible. A tap opens the post, choosing the first id that is present.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.WeiBoMessage;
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
 * 我的点赞：我点过赞的鱼志。本页显示时 isThumb 为 true，列表里取消点赞即移除该行
 */
public class MeThumbUpActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Set true in onStart and false in onStop, so it holds true only while this page is on screen.
	 */
	public static boolean isThumb = false;
	private ListView lv_mlistView;
	private SwipeRefreshLayout mSwipeLayout;
	private ZProgressHUD dialog;
	private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_comment);
		dialog = new ZProgressHUD(this);
		((TextView) findViewById(R.id.txt_topbar)).setText("我的点赞");
		findViewById(R.id.btn_send).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
		lv_mlistView.setOnItemClickListener(this);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		setData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isThumb = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isThumb = false;
	}

	private void setData() {
		AjaxParams params = new AjaxParams();
		params.put("messageup_fromuserid", Session.getId(this));
		// A new list before the request, so old rows do not stay behind.
		beans = new ArrayList<FishMicroblogBean>();
		fh.get(ConstantUtil.listbyfromuserid, params, new AjaxCallBack<Object>() {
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
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.cancel();
				Log.e("asp", "我的点赞" + t);
				try {
					String str = t.toString();
					WeiBoMessage message = JsonUtil.fromJson(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1), WeiBoMessage.class);
					// The message list can be null or missing; the check below handles that.
					beans = message.getMessage();
				} catch (Exception e) {
					e.getMessage();
				}
				// A null or empty result becomes a new empty list, and the dialog is shown. This
				// way the adapter always receives a non-null list.
				if (beans == null || beans.size() == 0) {
					beans = new ArrayList<FishMicroblogBean>();
					Utils.getDialog(MeThumbUpActivity.this);
				}
				lv_mlistView.setAdapter(new FishMicroblogAdapter(MeThumbUpActivity.this, beans));
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FishMicroblogBean bean = beans.get(position);
		Intent intent = new Intent(this, FishMicroblogDetailsActivity.class);
		// Example: if messageup_messageid is "7", "7" is used. If it is null and weibo_id is "9",
		// "9" is used. Otherwise the bean's id is used.
		intent.putExtra("id", bean.getMessageup_messageid() != null ? bean.getMessageup_messageid()
				: bean.getWeibo_id() != null ? bean.getWeibo_id() : bean.getId());
		intent.putExtra("name", bean.getWeibo_name());
		intent.putExtra("user_id", bean.getWeibo_userid());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		setData();
		// The spinner is stopped right after the request is started; the progress dialog covers
		// the load.
		mSwipeLayout.setRefreshing(false);
	}
}
