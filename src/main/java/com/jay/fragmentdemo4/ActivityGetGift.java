/*
 * Collects a prize winner's name, phone and, for delivered prizes, an address, then sends them
 * with the activity and gift ids from the launching Intent. setView reads the Intent extras and
 * shows or hides the address row; onClick sends the activewin_send button to setData, which checks
 * the fields in order and issues a GET to ConstantUtil.WinInsert through the inherited fh client.
 * On success, unless flag is "ActivityDetails2Activity", getReduceData sends a second GET to
 * ConstantUtil.Valuefive with the user id and activity_values. The screen then finishes without
 * waiting for that second reply.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ActivityGetGift extends BaseActivity implements View.OnClickListener{

	private EditText activewin_person,activewin_phone,activewin_address;
	private Button activewin_send;
	private String activewin_activeid="",activewin_gift="";
	private TextView btn_send,txt_topbar;
	private ImageView btn_back;
	/**
	 * Filled from Intent extras in setView; totype decides both whether the address row is visible
	 * and whether an address is required.
	 */
	private String flag,totype,activity_values;
	private ZProgressHUD dialog;
	private LinearLayout ll_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getgift);
		dialog = new ZProgressHUD(this);
		setView();  setListener();
	}
	private void setView() {
		btn_send= (TextView) findViewById(R.id.btn_send);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		activewin_person = (EditText) findViewById(R.id.activewin_person);
		activewin_phone = (EditText) findViewById(R.id.activewin_phone);
		activewin_address = (EditText) findViewById(R.id.activewin_address);
		activewin_send = (Button) findViewById(R.id.activewin_send);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		activewin_activeid = getIntent().getStringExtra("activewin_activeid");
		activewin_gift = getIntent().getStringExtra("activewin_gift");
		activity_values = getIntent().getStringExtra("activity_values");
		flag=getIntent().getStringExtra("flag");
		totype=getIntent().getStringExtra("totype");
		// Only the exact value "短信码" hides the address row; any other value shows it.
		if(totype.equals("短信码")){
			ll_address.setVisibility(View.GONE);
		}else{
			ll_address.setVisibility(View.VISIBLE);
		}
	}
	private void setListener() {
		activewin_send.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			case R.id.activewin_send:
				setData();
				break;
			default:
				break;
			}
	}
	private void setData() {
		String person = activewin_person.getText().toString().trim();
		String phone = activewin_phone.getText().toString().trim();
		String adress =activewin_address.getText().toString().trim();
		// The checks run top to bottom and stop at the first failure with one toast, so an empty
		// name plus a bad phone shows only the name prompt.
		if(person.equals("")){
			Toast.makeText(ActivityGetGift.this, "请输入姓名", Toast.LENGTH_SHORT).show();	
		}else if(phone.equals("")){
			Toast.makeText(ActivityGetGift.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!Utils.isMobileNO(phone)){
			Toast.makeText(ActivityGetGift.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
		}else if(totype.equals("快递")&&adress.equals("")){
			Toast.makeText(ActivityGetGift.this, "请输入地址", Toast.LENGTH_SHORT).show();
		}else{
			AjaxParams params = new AjaxParams();
			params.put("activewin_activeid", activewin_activeid);
			params.put("activewin_gift", activewin_gift);
			params.put("activewin_fromuserid", Session.getId(ActivityGetGift.this));
			params.put("activewin_state", "1");
			params.put("activewin_person",person);
			params.put("activewin_phone", phone);
			// The address is always sent, as an empty string when its row is hidden or left blank.
			params.put("activewin_address",adress);
	 	 	// Formats the device clock in 24-hour year-month-day hour:minute:second form, a
	 	 	// 19-character string.
	 	 	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");       
	  		String date = sDateFormat.format(new Date());   
	  		params.put("activewin_time", date);
					fh.get(ConstantUtil.WinInsert, params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog opens here and is cancelled in both onSuccess and
						// onFailure.
						dialog.show();
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						dialog.cancel();
						Toast.makeText(ActivityGetGift.this, "上传成功", Toast.LENGTH_SHORT).show();
						// A null flag or any value other than "ActivityDetails2Activity" triggers
						// the deduction request, so only launches carrying that flag skip it.
						if (flag==null||!flag.equals("ActivityDetails2Activity")) {
							getReduceData();
						}
						// Finishes right after starting the deduction request; that request's
						// callbacks still run later against this activity.
						ActivityGetGift.this.finish();
						Log.e("asp","中将地址======="+t);
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.cancel();
						Toast.makeText(ActivityGetGift.this, "网络不可链接！", Toast.LENGTH_LONG).show();
					}
				});
		}
    }
	private void getReduceData() {
		AjaxParams params = new AjaxParams();
		params.put("userid", Session.getId(ActivityGetGift.this));
		// activity_values comes straight from the Intent extra read in setView.
		params.put("user_value", activity_values);
		fh.get(ConstantUtil.Valuefive, params,new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Toast.makeText(ActivityGetGift.this, "网络不可链接！", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Log.e("asp","减少积分"+t);
						String s = t.toString(); 
						// Keeps only the outermost JSON object; a reply without one is dropped.
						if (s.indexOf("{") < 0) return;
						// Cuts from the first "{" to the last "}" inclusive; for example,
						// abc{"user":{}}xyz becomes {"user":{}}.
						s = s.substring(s.indexOf("{"),s.lastIndexOf("}")+1);
						UserBean userBean= JsonUtil.fromJson(s, UserBean.class);
						// The parsed reply must contain a user object for getUser to return it.
						Login login = userBean.getUser();
						Message msg = new Message();
						msg.obj = login;
					}
				});
	}
}
