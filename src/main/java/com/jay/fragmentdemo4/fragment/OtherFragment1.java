/*
 * Shows the microblog posts of the user whose id is in CustomApplication.id. onCreateView inflates
 * fg_other1, and setView finds the list and creates the HTTP client; setData then requests
 * FishMicroblogAnswer with that id as weibo_userid. The response must be a bare JSON array; each
 * element becomes a FishMicroblogBean, and the whole list is bound to a new FishMicroblogAdapter.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class OtherFragment1 extends Fragment implements View.OnClickListener {
	private Context context;
	private View view;
	private FinalHttp fh;
	private FishMicroblogAdapter adapter;
	private ListView lv_mlistView;
	private List<FishMicroblogBean> beans = new ArrayList<FishMicroblogBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fg_other1, container, false);
		context = getActivity();
		Log.e("HEHE", "1");
		setView();
		setListener();
		setData();
		return view;
	}

	/**
	 * listView 实例化
	 */
	public void setView() {
		lv_mlistView = (ListView) view.findViewById(R.id.lv_mlistView);
		// The client is created here, so setView must run before setData.
		fh = new FinalHttp();
	}

	/**
	 * 点击事件
	 */
	public void setListener() {
	}

	/**
	 * 加载数据
	 */
	private void setData() {
		AjaxParams params = new AjaxParams();
		params.put("weibo_userid", CustomApplication.id);
		Log.e("asp", "根据用户Id==" + CustomApplication.id);
		// A fresh list per load keeps repeated loads from appending to earlier rows.
		beans = new ArrayList<FishMicroblogBean>();
		fh.get(ConstantUtil.FishMicroblogAnswer, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "根据用户ID查询鱼知道" + o);
				try {
					// A body that is not a JSON array throws and is caught, leaving the list with
					// no adapter; an empty array binds an empty adapter.
					JSONArray array = new JSONArray(o.toString());
					for (int i = 0; i < array.length(); i++) {
						FishMicroblogBean bean = JsonUtil.fromJson(array.getString(i), FishMicroblogBean.class);
						beans.add(bean);
					}
					adapter = new FishMicroblogAdapter(context, beans);
					lv_mlistView.setAdapter(adapter);
				} catch (Exception e) {
					e.getMessage();
				}

			}
		});
	}

	@Override
	public void onClick(View view) {

	}

}
