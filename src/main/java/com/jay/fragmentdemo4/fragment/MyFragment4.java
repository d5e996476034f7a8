/*
 * Shows a fixed menu page whose three images each launch a different activity. The header's back
 * button is hidden and its title is set. onCreateView inflates the layout and stores the context;
 * setView looks up the views, then setListener registers this fragment as the click handler for
 * each image, so it must run after setView.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jay.fragmentdemo4.FishBattlefieldActivity;
import com.jay.fragmentdemo4.FishMicroblog1Activity;
import com.jay.fragmentdemo4.FishMicroblogActivity;
import com.jay.fragmentdemo4.R;

public class MyFragment4 extends Fragment implements View.OnClickListener {
	private Context context;
	private View view;
	private TextView btn_send;
	private ImageView btn_back;
	private TextView txt_topbar;
	private ImageView img_fishbattlefield, img_fishmicroblog, img_fishknow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fg_content4, container, false);
		Log.e("HEHE", "4");
		context = getActivity();
		setView();
		setListener();
		return view;
	}

	public void setView() {
		btn_send = (TextView) view.findViewById(R.id.btn_send);
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		txt_topbar = (TextView) view.findViewById(R.id.txt_topbar);
		img_fishbattlefield = (ImageView) view
				.findViewById(R.id.img_fishbattlefield);
		// This page has no back navigation, so the header's back button is removed from the
		// layout.
		btn_back.setVisibility(View.GONE);
		txt_topbar.setText("鱼道");

		img_fishmicroblog = (ImageView) view
				.findViewById(R.id.img_fishmicroblog);
		img_fishknow = (ImageView) view.findViewById(R.id.img_fishknow);

	}

	public void setListener() {
		img_fishmicroblog.setOnClickListener(this);
		img_fishknow.setOnClickListener(this);
		img_fishbattlefield.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Switch cases share one scope, so the intent declared in the first case is reassigned in
		// the others.
		switch (v.getId()) {
		case R.id.img_fishmicroblog:
			// The context stored in onCreateView is the hosting activity, used as the launch
			// source.
			Intent intent = new Intent(context, FishMicroblog1Activity.class);
			startActivity(intent);
			break;

		case R.id.img_fishknow:
			intent = new Intent(context, FishMicroblogActivity.class);
			startActivity(intent);
			break;

		case R.id.img_fishbattlefield:
			intent = new Intent(context, FishBattlefieldActivity.class);
			startActivity(intent);
			break;
		}

	}
}
