/*
 * Lets the user pick one of seven lengths, shown under the title "选择长度", and returns it to the
 * caller. onCheckedChanged keeps the boxes single-choice by storing the chosen label in
 * weibo_changdu and unchecking the other six. The back image, and the hardware back key through
 * onBackPressed, put that label in the "weibo_changdu" extra with result code 2 and finish. If
 * nothing was ever checked, the extra is null.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jay.fragmentdemo4.parent.BaseActivity;

public class CommunityPostItem2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private ImageView btn_back;
	private TextView txt_topbar,btn_send;
	private CheckBox long1,long2,long3,long4,long5,long6,long7;
	/**
	 * Holds the label of the last checked box; unchecking does not clear it, so the last choice is
	 * still returned after it is unchecked.
	 */
	private String weibo_changdu;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_post_item2);
		setView();setListener();
	}
	
	public void setView(){
		btn_back = (ImageView) findViewById(R.id.btn_back);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("选择长度");
		long1=(CheckBox)findViewById(R.id.long1);
		long2 =(CheckBox)findViewById(R.id.long2);
		long3=(CheckBox)findViewById(R.id.long3);
		long4=(CheckBox)findViewById(R.id.long4);
		long5=(CheckBox)findViewById(R.id.long5);
		long6=(CheckBox)findViewById(R.id.long6);
		long7=(CheckBox)findViewById(R.id.long7);
	}
	public void setListener(){
		btn_back.setOnClickListener(this);
		long1.setOnCheckedChangeListener(this);
		long2.setOnCheckedChangeListener(this);
		long3 .setOnCheckedChangeListener(this);
		long4.setOnCheckedChangeListener(this);
		long5.setOnCheckedChangeListener(this);
		long6.setOnCheckedChangeListener(this);
		long7.setOnCheckedChangeListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				Intent i=new Intent(CommunityPostItem2Activity.this,CommunityPostActivity.class);
				i.putExtra("weibo_changdu", weibo_changdu);
				// Result code 2 keeps this reply apart from the method picker, which uses 1.
				setResult(2, i);
				finish();
		break;

		default:
			break;
		}
	}
	private void setData() {
	}
	// 返回键与左上角返回相同：带回所选
	@Override
	public void onBackPressed() {
		// Sends the back key through onClick so the chosen length is returned instead of the
		// default result the plain back action would give.
		onClick(btn_back);
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.long1:
			Log.e("asp","taidiao=="+isChecked);
			// Unchecking siblings re-enters this method with isChecked false, which changes
			// nothing, so there is no loop.
			if(isChecked){
				// The labels run from long1 "2.7m" to long7 "8.1m" in steps of 0.9 m, so long3
				// stores 4.5 + 0 = "4.5m".
				weibo_changdu="2.7m";
				long2.setChecked(false);
				long3.setChecked(false);
				long4.setChecked(false);
				long5.setChecked(false);
				long6.setChecked(false);
				long7.setChecked(false);
			}
			break;
		case R.id.long2:
			if(isChecked){
				weibo_changdu="3.6m";
				long1.setChecked(false);
				long3.setChecked(false);
				long4.setChecked(false);
				long5.setChecked(false);
				long6.setChecked(false);
				long7.setChecked(false);
			}
			break;
		case R.id.long3:
			if(isChecked){
				weibo_changdu="4.5m";
				long1.setChecked(false);
				long2.setChecked(false);
				long4.setChecked(false);
				long5.setChecked(false);
				long6.setChecked(false);
				long7.setChecked(false);
			}
			break;
		case R.id.long4:
			if(isChecked){
				weibo_changdu="5.4m";
				long1.setChecked(false);
				long3.setChecked(false);
				// The order in which siblings are cleared varies between cases, but each case
				// clears the same six boxes.
				long2.setChecked(false);
				long5.setChecked(false);
				long6.setChecked(false);
				long7.setChecked(false);
			}
			break;
		case R.id.long5:
			if(isChecked){
				weibo_changdu="6.3m";
				long1.setChecked(false);
				long3.setChecked(false);
				long4.setChecked(false);
				long2.setChecked(false);
				long6.setChecked(false);
				long7.setChecked(false);
			}
			break;
		case R.id.long6:
			if(isChecked){
				weibo_changdu="7.2m";
				long1.setChecked(false);
				long3.setChecked(false);
				long4.setChecked(false);
				long5.setChecked(false);
				long2.setChecked(false);
				long7.setChecked(false);
			}
			break;
		case R.id.long7:
			if(isChecked){
				weibo_changdu="8.1m";
				long1.setChecked(false);
				long3.setChecked(false);
				long4.setChecked(false);
				long5.setChecked(false);
				long6.setChecked(false);
				long2.setChecked(false);
			}
			break;

		default:
			break;
		}

	}
}
