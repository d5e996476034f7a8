/*
 * Lists activity entries fetched by a FinalHttp POST to ConstantUtil.FG_YJActive, with
 * pull-to-refresh repeating the fetch after a delay. onCreateView creates the HTTP client and
 * progress dialog, wires the views, then calls getData, whose callback shows the dialog on start
 * and cancels it on success or failure. On success, a JSON array is cut from the response and
 * mapped element by element into FG_ActivityBean objects, and a new adapter is set when at least
 * one was parsed. Tapping a row opens one of three detail activities chosen from the bean's type
 * fields, passing the bean's id.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.ActivityDetails1Activity;
import com.jay.fragmentdemo4.ActivityDetails2Activity;
import com.jay.fragmentdemo4.ActivityDetailsActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.adapter.MyFragment3Adapter;
import com.jay.fragmentdemo4.bean.FG_ActivityBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;

public class MyFragment3 extends Fragment implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private Context context;
	private View view;
	private TextView btn_send;
	private ImageView btn_back;
	private TextView txt_topbar;
	private ListView lv_mlistView;
	private FinalHttp fh;
	private ZProgressHUD dialog;
	private List<FG_ActivityBean> list = new ArrayList<FG_ActivityBean>();
	private MyFragment3Adapter adapter;
	/**
	 * Message code handled by mHandler; it only has to differ from other codes that handler might
	 * receive.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	private SwipeRefreshLayout mSwipeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fg_content3, container, false);
		// context, fh and dialog are set before getData below, because its callback uses all
		// three.
		context = getActivity();
		fh = new FinalHttp();
		dialog = new ZProgressHUD(context);
		Log.e("HEHE", "3");
		setView();
		setLinstener();
		getData();
		return view;
	}

	public void setView() {
		btn_send = (TextView) view.findViewById(R.id.btn_send);
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		txt_topbar = (TextView) view.findViewById(R.id.txt_topbar);
		lv_mlistView = (ListView) view.findViewById(R.id.lv_mlistView);
		btn_back.setVisibility(View.GONE);
		txt_topbar.setText("活动");

		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	private void setLinstener() {
		lv_mlistView.setOnItemClickListener(this);
	}

	private void getData() {
		// Each fetch starts a new list, so a refresh replaces the entries instead of appending
		// duplicates.
		list = new ArrayList<FG_ActivityBean>();
		fh.post(ConstantUtil.FG_YJActive, new AjaxCallBack<Object>() {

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
				Log.e("asp", "活动" + t);
				FG_ActivityBean mArticleBean;
				// Any failure, including a missing bracket or a bad element, ends the loop; beans
				// already added are kept and still shown.
				try {
					// cut the JSON array out of the response body
					String jsonStr = t.toString();
					// Example: a body {"data":[{..},{..}]} yields [{..},{..}], from the first '['
					// through the last ']'.
					String json = jsonStr.substring(jsonStr.indexOf("["),
							jsonStr.lastIndexOf("]") + 1);
					JSONArray jsonArray = new JSONArray(json);
					Log.e("asp", "jsonArray" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {

						// Each element is turned back into a string and mapped by JsonUtil into
						// the bean class.
						mArticleBean = JsonUtil.fromJson(jsonArray.get(i)
								.toString(), FG_ActivityBean.class);
						Log.e("asp", "fishMicroblogList==="
								+ mArticleBean.getId());
						list.add(mArticleBean);
					}

				} catch (Exception e) {
					e.getMessage();
				}

				// With zero beans the list view keeps whatever adapter it already had.
				if (list.size() != 0) {
					adapter = new MyFragment3Adapter(context, list);
					lv_mlistView.setAdapter(adapter);
				}

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FG_ActivityBean mArticleBean = (FG_ActivityBean) parent.getItemAtPosition(position);
		// The first check, against a fixed type literal, sends the row to ActivityDetailsActivity.
		if ((mArticleBean.getActive_type()).equals("永久活动")) {
			Intent intent = new Intent(context, ActivityDetailsActivity.class);
			intent.putExtra("id", mArticleBean.getId());
			startActivity(intent);
		} else {
			// For other types, a null getActive_totype() opens nothing; otherwise getActive_part()
			// chooses between ActivityDetails2Activity and ActivityDetails1Activity.
			if (mArticleBean.getActive_totype() != null) {
				if ((mArticleBean.getActive_part()).equals("大转盘")) {
					Intent intent = new Intent(context,
							ActivityDetails2Activity.class);
					intent.putExtra("id", mArticleBean.getId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							ActivityDetails1Activity.class);
					intent.putExtra("id", mArticleBean.getId());
					startActivity(intent);
				}

			}

		}

	}

	@Override
	public void onRefresh() {
		// Refresh only schedules REFRESH_COMPLETE 2000 ms later; the reload itself runs in
		// mHandler.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case REFRESH_COMPLETE:
				// getData only starts an asynchronous request, so the swipe spinner stops right
				// away while the progress dialog covers the actual load.
				getData();
				mSwipeLayout.setRefreshing(false);
				break;

			}
		}
	};
}
