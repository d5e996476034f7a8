/*
 * Shows a full-screen action menu for one item, such as a post or a question, built from the
 * intent extras. The actions are: open the author's profile, collect or uncollect, share through
 * OnekeyShare, delete (shown only to the owner) and report. bindViews fills every field and sets
 * which entries are visible before setLinstener wires the clicks, so the handlers always see
 * loaded extras. Collect and delete requests go through the shared FinalHttp client to
 * ConstantUtil endpoints, and their outcome is shown in toasts. The delete and uncollect paths
 * hand result code 1 with a "type" of "0" back to the caller.
 */
package com.jay.fragmentdemo4;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.CustomDialog;
import com.jay.onekeyshare.OnekeyShare;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends Activity implements View.OnClickListener {
	private TextView other;
	private TextView collect;
	private TextView share;
	private TextView delect;
	private TextView jubao;
	/**
	 * Item id; sent as checkin_infoid or id to the server, used in the share links and passed to
	 * ReportActivity.
	 */
	private String id;
	private String checkin_type;
	private String user_id;
	private FinalHttp fh;
	/**
	 * Equal to "我的收藏" switches the collect entry into toggle mode, where its label picks add or
	 * remove.
	 */
	private String type;
	private CustomDialog.Builder ibuilder;
	/**
	 * Chooses which delete endpoint the confirm dialog calls.
	 */
	private String select;
	private String title;
	private String url;
	/**
	 * Id of an existing collect record, needed only to remove that record in setDelCollect.
	 */
	private String checkid;
	/**
	 * The value "私密" hides collect, share and report; null leaves them visible.
	 */
	private String s;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Window features must be requested before setContentView adds content, otherwise Android
		 // throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
         		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_menu_);
		// Must run before setLinstener, because the listeners attach to the views found here.
		bindViews();
		setLinstener();
	}

	
	private void bindViews() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		checkin_type = intent.getStringExtra("checkin_type");
		user_id = intent.getStringExtra("user_id");
		select = intent.getStringExtra("select");
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		checkid = intent.getStringExtra("checkid");
		s = intent.getStringExtra("s");
		fh = new FinalHttp();
		other =(TextView) findViewById(R.id.other);
		collect = (TextView) findViewById(R.id.collect);
		share = (TextView) findViewById(R.id.share);
		delect = (TextView) findViewById(R.id.delect);
		jubao = (TextView) findViewById(R.id.jubao);
		if(s!=null){
				if(s.equals("私密")){
					collect.setVisibility(View.GONE);
					share.setVisibility(View.GONE);
					jubao.setVisibility(View.GONE);
				}
		}
		// The delete entry appears only when the item's owner id equals the logged-in id stored in
		// Session.
		if(user_id.equals(Session.getId(this))){
			delect.setVisibility(View.VISIBLE);
		}else{
			delect.setVisibility(View.GONE);
		}		
		if(type!=null){
			// Asks the server for the current collect state as soon as the menu opens, so the
			// label reads "收藏" or "取消收藏" before the first tap.
			if(type.equals("我的收藏")){
				IsShowState();
			}
		}

		
	}
	
	private void setLinstener() {
			other.setOnClickListener(this);
			collect.setOnClickListener(this);
			share.setOnClickListener(this);
			delect.setOnClickListener(this);
			jubao.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.other:
				Intent intent = new Intent(this,OthersActivity.class);
				intent.putExtra("id", user_id);
				startActivity(intent);
				finish();
				break;
			case R.id.collect:
				String str_collect = collect.getText().toString().trim();
				// In 我的收藏 mode the label text decides the action. Otherwise IsShowState checks the
				// state first and collects only when the item is not yet collected, which keeps
				// duplicates from being added.
				if(type!=null){
					if(type.equals("我的收藏")){
						if(str_collect.equals("收藏")){
							setCollect();	
						}else{
							setDelCollect();
						}
					}
				}else{
					IsShowState();
				}
				break;
			case R.id.share:
				showShare();
				break;
			case R.id.delect:
				// Delete first asks for confirmation; cancelling also closes the menu.
				ibuilder = new CustomDialog.Builder(this);
				ibuilder.setTitle(R.string.prompt);
		  		 ibuilder.setMessage(R.string.exit_app);
		  		 ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		  	             	 ibuilder.create();
		  	             	 // "我的提问" goes to the question delete. Any other value goes to
		  	             	 // setDelect for "公开" or to setSDelect for the rest. The result is set
		  	             	 // and the menu finishes right after the request is started, without
		  	             	 // waiting for the reply.
		  	             	 if(select.equals("我的提问")){
		  	            		 setDelectKnow();
			  	             	Intent intent = new Intent(MenuActivity.this,CommunityQuestionActivity.class);
			  	           		Bundle b = new Bundle();  
			  	           		b.putString("type", "0");  
			  	           		intent.putExtras(b);  
			  	           		setResult(1,intent);
			  	           		finish();
		  	             	 }else{
		  	             		if(select.equals("公开")){
		  	             			setDelect();
		  	             		}else{
		  	             			setSDelect();
		  	             		}
		  	             		
		  	             		Intent intent = new Intent(MenuActivity.this,FishMicroblogDetailsActivity.class);
		  	           			Bundle b = new Bundle();  
		  	           			b.putString("type", "0");  
		  	           			intent.putExtras(b);  
		  	           			setResult(1,intent);
		  	           			finish();
		  	             	}
		                }
		  		 });
		  		 ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int which) {
		                 	 ibuilder.create();
		                 	 finish();
		                 }
		  		 });
		         ibuilder.create().show();
		         
		         
				break;	
			case R.id.jubao:
				// Report needs both the item id and its checkin_type, so the report is filed
				// against the right kind of item.
				Intent ina = new Intent(this,ReportActivity.class);
				ina.putExtra("id", id);
				ina.putExtra("checkin_type", checkin_type);
				startActivity(ina);
				finish();
				
				break;
			default:
				break;
		}
	}
	

	
	 
/**
 * 显示分享
 */
	private void showShare() {
		// The SDK is initialised before an OnekeyShare is built.
		ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 oks.setTitle(title);
		 // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		 if(checkin_type.equals("鱼博")){
			 oks.setTitleUrl(ConstantUtil.Community_info+"?id="+id);	
		 }else{
			 oks.setTitleUrl(ConstantUtil.question_info+"?id="+id);
		 }
		// url仅在微信（包括好友和朋友圈）中使用
		 if(checkin_type.equals("鱼博")){
			 oks.setUrl(ConstantUtil.Community_info+"?id="+id);	
		 }else{
			 oks.setUrl(ConstantUtil.question_info+"?id="+id);
		 }
			 Log.e("xinhui", "url======"+url);
		// A null or empty url falls back to a fixed app icon image.
		if(url==null || url.equals("")){
			oks.setImageUrl("http://203.0.113.10/example_app/Public/uploads/appicon.png");
		}else{
			oks.setImageUrl(url);
		}
			 oks.setComment("我是测试评论文本");
			 // site是分享此内容的网站名称，仅在QQ空间使用
			 oks.setSite(getString(R.string.app_name));
			 // siteUrl是分享此内容的网站地址，仅在QQ空间使用
			 oks.setSiteUrl("http://sharesdk.cn");
		 oks.show(this);
	}
	/**
	 * Sends the item id, current user and type to isCheckin. A reg of "0" is treated as not
	 * collected. Outside 我的收藏 mode, "0" leads to collecting the item, and any other value shows an
	 * already-collected toast and closes the menu.
	 */
	private void IsShowState() {
				AjaxParams params = new AjaxParams();
				params.put("checkin_infoid", id);
				params.put("checkin_fromuserid",Session.getId(this));
				params.put("checkin_type", checkin_type);
				Log.e("asp", "收藏==="+params.getParamString());
				fh.get(ConstantUtil.isCheckin, params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object o) {
					super.onSuccess(o);
					Log.e("asp", "是否收藏"+o.toString());
					String jsonStr = o.toString();
					// Without a "{" the substring below would get index -1 and throw, so a failure
					// toast ends the call here.
					if(jsonStr.indexOf("{")<0){
						Toast.makeText(MenuActivity.this, "收藏失败！", Toast.LENGTH_LONG).show();
						return;
					}
					// 截取返回内容中的JSON部分
					String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
					try {
						JSONObject object = new JSONObject(json);
						String reg = object.getString("reg");
						if(reg.equals("0")){
							if(type!=null){
								if(type.equals("我的收藏")){
									collect.setText("收藏");
									return; // 我的收藏里只显示状态，点"收藏"才收藏
								}	
							}
							// setCollect's success callback also calls finish, so the menu closes
							// once here and again on the reply.
							setCollect();
							finish();
						}else{
							if(type!=null && type.equals("我的收藏")){
								// In 我的收藏 mode an existing collect only updates the label, so the
								// next tap removes it.
								collect.setText("取消收藏");
							}else{
								Toast.makeText(MenuActivity.this, "你已经收藏该鱼博", Toast.LENGTH_LONG).show();
								finish();
							}
						}
					} catch (JSONException e1) {
						// A malformed reply or a missing "reg" is only printed, and the menu stays
						// open.
						e1.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
						Toast.makeText(MenuActivity.this, "收藏失败！", Toast.LENGTH_LONG).show();
				}
			});
		}
	
	/**
	 * Adds a collect with the same three parameters as the state check. Success closes the menu;
	 * failure only shows a toast, so the user can retry.
	 */
	private void setCollect() {
		AjaxParams params = new AjaxParams();
		params.put("checkin_infoid", id);
		params.put("checkin_fromuserid",Session.getId(this));
		params.put("checkin_type", checkin_type);
		Log.e("asp", "收藏==="+params.getParamString());
		fh.get(ConstantUtil.mic_checkin, params, new AjaxCallBack<Object>() {
		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onSuccess(Object o) {
			super.onSuccess(o);
			Log.e("asp", "收藏"+o.toString());
			finish();
			Toast.makeText(MenuActivity.this, "收藏成功！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
				Toast.makeText(MenuActivity.this, "收藏失败！", Toast.LENGTH_LONG).show();
		}
	});
	}
	
	private void setDelCollect() {
		AjaxParams params = new AjaxParams();
		// With no collect record id there is nothing to remove, so the menu just closes.
		if(checkid==null){
			finish();
		}else{
			params.put("id", checkid);
			params.put("checkin_fromuserid",Session.getId(this));
			params.put("checkin_type", checkin_type);
			Log.e("asp", "收藏==="+params.getParamString());
			fh.get(ConstantUtil.del_checkin, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "取消收藏"+o.toString());
				// Success returns result code 1 with type "0", so the caller can refresh its
				// collect list.
				Intent intent = new Intent(MenuActivity.this,FishMicroblogDetailsActivity.class);
				Bundle b = new Bundle();  
				b.putString("type", "0");  
				intent.putExtras(b);  
				setResult(1,intent);
				finish();
				Toast.makeText(MenuActivity.this, "取消成功！", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
					// Failure closes the menu as well, but sets no result.
					finish();
					Toast.makeText(MenuActivity.this, "取消失败！", Toast.LENGTH_LONG).show();
			}
		});
		}
	}
	/**
	 * Deletes a public post by item id. The callbacks only show toasts, because the confirm
	 * handler has already set the result and finished.
	 */
	private void setDelect() {
				AjaxParams params = new AjaxParams();
				params.put("id", id);
				fh.get(ConstantUtil.weibodelete, params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object o) {
					super.onSuccess(o);
					Log.e("asp", "删除"+o.toString());
					Toast.makeText(MenuActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
						Toast.makeText(MenuActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}
			});
	}
	
	private void setSDelect() {
				AjaxParams params = new AjaxParams();
				params.put("id", id);
				// Writing "战报".equals(select) avoids calling equals on a null select. "战报" uses
				// Reportdelete and every other value uses weibosdelete.
				fh.get("战报".equals(select) ? ConstantUtil.Reportdelete : ConstantUtil.weibosdelete, params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object o) {
					super.onSuccess(o);
					Log.e("asp", "删除"+o.toString());
					Toast.makeText(MenuActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
						Toast.makeText(MenuActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}
			});
	}
	
	/**
	 * Deletes a question by item id through Knowdelete. Closing the menu is handled by the confirm
	 * dialog.
	 */
	private void setDelectKnow() {
				AjaxParams params = new AjaxParams();
				params.put("id", id);
				fh.get(ConstantUtil.Knowdelete, params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object o) {
					super.onSuccess(o);
					Log.e("asp", "删除"+o.toString());
					Toast.makeText(MenuActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
						Toast.makeText(MenuActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}
			});
	}
}
