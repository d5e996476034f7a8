/*
 * Lets the user pick one of seven labels, shown under the title "选择钓法类型", and returns it to the
 * caller as an activity result. onCheckedChanged makes the check boxes act as a single-choice
 * group: checking one stores its label in weibo_diaofa and unchecks the other six. onClick on the
 * back image puts that label in the "weibo_diaofa" extra with result code 1 and finishes.
 * onBackPressed sends the hardware back key through the same path. If no box was ever checked, the
 * extra is null.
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

public class CommunityPostItem1Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private ImageView btn_back;
	private TextView txt_topbar,btn_send;
	private CheckBox taidiao,paogan,luya,fadiao,jidiao,haidiao,hera;
	/**
	 * Holds the label of the most recently checked box; unchecking a box leaves it unchanged, so
	 * unchecking the only checked box still returns its label.
	 */
	private String weibo_diaofa;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_post_item);
		setView();setListener();
	}
	
	public void setView(){
		btn_back = (ImageView) findViewById(R.id.btn_back);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("选择钓法类型");
		taidiao=(CheckBox)findViewById(R.id.taidiao);
		paogan =(CheckBox)findViewById(R.id.paogan);
		luya=(CheckBox)findViewById(R.id.luya);
		fadiao=(CheckBox)findViewById(R.id.fadiao);
		jidiao=(CheckBox)findViewById(R.id.jidiao);
		haidiao=(CheckBox)findViewById(R.id.haidiao);
		hera=(CheckBox)findViewById(R.id.hera);

	}
	public void setListener(){
		btn_back.setOnClickListener(this);
		taidiao.setOnCheckedChangeListener(this);
		paogan.setOnCheckedChangeListener(this);
		luya .setOnCheckedChangeListener(this);
		fadiao.setOnCheckedChangeListener(this);
		jidiao.setOnCheckedChangeListener(this);
		haidiao.setOnCheckedChangeListener(this);
		hera.setOnCheckedChangeListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				Intent i=new Intent(CommunityPostItem1Activity.this,CommunityPostActivity.class);
				i.putExtra("weibo_diaofa", weibo_diaofa);
				// Result code 1 here, while the length picker returns 2, which lets the caller
				// tell the two replies apart.
				setResult(1, i);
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
		// Routing back through onClick sets the result before finishing; the default back handling
		// would finish without this Intent.
		onClick(btn_back);
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.taidiao:
			Log.e("asp","taidiao=="+isChecked);
			// Unchecking the siblings calls this method again with isChecked false, which does
			// nothing, so the calls don't loop.
			if(isChecked){
				weibo_diaofa="台钓";
				paogan.setChecked(false);
				luya.setChecked(false);
				fadiao.setChecked(false);
				jidiao.setChecked(false);
				haidiao.setChecked(false);
				hera.setChecked(false);
			}
			break;
		case R.id.paogan:
			if(isChecked){
				weibo_diaofa="抛竿";
				taidiao.setChecked(false);
				luya.setChecked(false);
				fadiao.setChecked(false);
				jidiao.setChecked(false);
				haidiao.setChecked(false);
				hera.setChecked(false);
			}
			break;
		case R.id.luya:
			if(isChecked){
				weibo_diaofa="路亚";
				taidiao.setChecked(false);
				paogan.setChecked(false);
				fadiao.setChecked(false);
				jidiao.setChecked(false);
				haidiao.setChecked(false);
				hera.setChecked(false);
			}
			break;
		case R.id.fadiao:
			if(isChecked){
				weibo_diaofa="筏钓";
				taidiao.setChecked(false);
				paogan.setChecked(false);
				luya.setChecked(false);
				jidiao.setChecked(false);
				haidiao.setChecked(false);
				hera.setChecked(false);
			}
			break;
		case R.id.jidiao:
			if(isChecked){
				weibo_diaofa="矶钓";
				taidiao.setChecked(false);
				paogan.setChecked(false);
				luya.setChecked(false);
				fadiao.setChecked(false);
				haidiao.setChecked(false);
				hera.setChecked(false);
			}
			break;
		case R.id.haidiao:
			if(isChecked){
				weibo_diaofa="海钓";
				taidiao.setChecked(false);
				paogan.setChecked(false);
				luya.setChecked(false);
				fadiao.setChecked(false);
				jidiao.setChecked(false);
				hera.setChecked(false);
			}
			break;
		case R.id.hera:
			if(isChecked){
				// Each case stores its own label and clears the six other boxes, so at most one
				// box stays checked.
				weibo_diaofa="HERA";
				taidiao.setChecked(false);
				paogan.setChecked(false);
				luya.setChecked(false);
				fadiao.setChecked(false);
				jidiao.setChecked(false);
				haidiao.setChecked(false);
			}
			break;

		default:
			break;
		}

	}
}
