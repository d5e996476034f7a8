/*
 * The "name" extra picks one of three queries, each with its own URL, session-id parameter and
 * response shape. "回答" fills knows and shows it with FishKnowAdapter; every other name fills beans
 * and shows it with FishMicroblogAdapter. Item taps check the same name to choose the list and the
 * detail page. setData resets both lists before each request, and pull-to-refresh calls it again.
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

import com.jay.fragmentdemo4.adapter.FishKnowAdapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.MeMicroblogCollectBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的消息：name 为"评论"时是别人评论过的我的鱼志，"回答"时是别人回答过的我的提问，
 * "被赞"时是别人点过赞的我的鱼志
 */
public class MeMessageAllActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private String name;
	private ListView lv_mlistView;
	private SwipeRefreshLayout mSwipeLayout;
	private ZProgressHUD dialog;
	/**
	 * Only one of these two lists is filled on each load, depending on name. setData replaces
	 * both.
	 */
	private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();
	private List<FishKnowBean> knows = new ArrayList<FishKnowBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_comment);
		dialog = new ZProgressHUD(this);
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.txt_topbar)).setText(name);
		findViewById(R.id.btn_send).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
		lv_mlistView.setOnItemClickListener(this);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		setData();
	}

	private void setData() {
		AjaxParams params = new AjaxParams();
		String url;
		// Any name other than "回答" or "评论", including null, falls to the liked-posts query.
		if ("回答".equals(name)) {
			params.put("knowre_fromuserid", Session.getId(this));
			url = ConstantUtil.listrebytouserid;
		} else if ("评论".equals(name)) {
			params.put("messagere_fromuserid", Session.getId(this));
			url = ConstantUtil.MessagereListrebytouserid;
		} else {
			params.put("messageup_touserid", Session.getId(this));
			url = ConstantUtil.FishMicroblogMessageup;
		}
		// New lists are made before the request, so rows from an earlier load do not stay behind.
		beans = new ArrayList<FishMicroblogBean>();
		knows = new ArrayList<FishKnowBean>();
		fh.get(url, params, new AjaxCallBack<Object>() {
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
				Log.e("asp", "我的消息" + name + t);
				String str = t.toString();
				try {
					if ("回答".equals(name)) {
						// 与我的回答相同：[{knowre:{…}, core}]
						JSONArray array = new JSONArray(str.substring(str.indexOf("["), str.lastIndexOf("]") + 1));
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							FishKnowBean know = JsonUtil.fromJson(object.getString("knowre"), FishKnowBean.class);
							// core arrives next to knowre, not inside it, so it is copied into the
							// bean's recore.
							know.getRecore().setCore(object.getString("core"));
							knows.add(know);
						}
					} else if ("评论".equals(name)) {
						// 与我的评论相同：{message:[{data:{…}, upcore, recore}]}
						JSONArray array = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1)).getJSONArray("message");
						for (int i = 0; i < array.length(); i++) {
							MeMicroblogCollectBean object = JsonUtil.fromJson(array.getString(i), MeMicroblogCollectBean.class);
							FishMicroblogBean bean = object.getData();
							// The like and reply counts are lifted from the wrapper into the
							// bean's own upcore and recore.
							bean.getUpcore().setCore(object.getUpcore().getCore());
							bean.getRecore().setCore(object.getRecore().getCore());
							beans.add(bean);
						}
					} else {
						WeiBoMessage message = JsonUtil.fromJson(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1), WeiBoMessage.class);
						// The liked branch takes the message list as parsed, with no count
						// copying.
						beans.addAll(message.getMessage());
					}
				} catch (Exception e) {
					e.getMessage();
				}
				// Both lists are also empty after a parse failure caught above. In that case the
				// dialog shows, and the adapter below still gets an empty list.
				if (beans.size() == 0 && knows.size() == 0) {
					Utils.getDialog(MeMessageAllActivity.this);
				}
				if ("回答".equals(name)) {
					lv_mlistView.setAdapter(new FishKnowAdapter(MeMessageAllActivity.this, knows));
				} else {
					lv_mlistView.setAdapter(new FishMicroblogAdapter(MeMessageAllActivity.this, beans));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if ("回答".equals(name)) {
			FishKnowBean know = knows.get(position);
			intent = new Intent(this, CommunityQuestionActivity.class);
			intent.putExtra("id", know.getKnowre_knowid());
			intent.putExtra("know_userid", know.getKnow_userid());
		} else {
			FishMicroblogBean bean = beans.get(position);
			intent = new Intent(this, FishMicroblogDetailsActivity.class);
			// Uses weibo_id when present and falls back to the bean's id otherwise.
			intent.putExtra("id", bean.getWeibo_id() != null ? bean.getWeibo_id() : bean.getId());
			intent.putExtra("name", bean.getWeibo_name());
			intent.putExtra("user_id", bean.getWeibo_userid());
		}
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		setData();
		// The swipe spinner is stopped at once; the progress dialog shows the request instead.
		mSwipeLayout.setRefreshing(false);
	}
}
