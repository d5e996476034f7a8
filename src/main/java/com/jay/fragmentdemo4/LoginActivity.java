/*
 * Login screen that either skips straight to MainActivity when a stored login exists or lets the
 * user sign in with a phone number and password, or through QQ or WeChat authorization. Views and
 * listeners are set up in onStart rather than onCreate, and both setView and onStart can finish
 * the screen when a saved id is found. A successful password login saves the session, opens
 * MainActivity and registers the user id as a push alias through mHandler. Third-party logins pass
 * the platform's user data to MainActivity instead.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ExampleUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.HashMap;
import java.util.Set;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

	private TextView btn_findpwd, btn_register;
	private Button btn_login;
	private EditText username, password;
	private SharedPreferences preferences;

	private ImageView qq, weiyin;
	private String icon;// 头像

	private ZProgressHUD dialog;

	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;

	// 设置别名回调
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Result of the alias request: code 6002 re-posts MSG_SET_ALIAS with the same alias after 60
	 * seconds, so each timeout schedules another attempt; other failure codes are only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set alias success";

				Log.i("xinhui", logs);

				break;

			case 6002:
				logs = "Failed to set alias  due to timeout. Try again after 60s.";
				Log.i("xinhui", logs);

				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e("xinhui", logs);
			}
		}

	};

	/**
	 * MSG_SET_ALIAS carries the alias in msg.obj and sets it with no tags, while MSG_SET_TAGS is
	 * accepted but does nothing.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d("xinhui", "Set alias in handler.");
				// 调用 JPush 接口来设置别名。
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				break;

			default:
				Log.i("xinhui", "Unhandled msg - " + msg.what);
			}
		}
	};

	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
	}

	/**
	 * onStart runs each time the screen becomes visible, so the dialog, ShareSDK setup, view
	 * binding, listeners and stored-login checks are all redone on every return here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dialog = new ZProgressHUD(this);
		ShareSDK.initSDK(this);
		setView();
		setListener();
		// setView has already opened the main screen for a stored session
		if(!isFinishing() && !Session.getId(LoginActivity.this).equals(""))
		{
			Intent intent = new Intent(LoginActivity.this,
					MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void setView() {
		// Any saved "id" other than the default "0" counts as a stored login and sends the user to
		// MainActivity; finish does not stop onStart from continuing after this returns.
		preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
		String id = preferences.getString("id", "0");
		btn_register = (TextView) findViewById(R.id.btn_register);
		btn_register.setText(Html.fromHtml("<u>" + "注册" + "</u>"));
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_findpwd = (TextView) findViewById(R.id.btn_findpwd);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		qq = (ImageView) findViewById(R.id.qq);
		weiyin = (ImageView) findViewById(R.id.weiyin);
		if (!id.equals("0")) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void setListener() {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_findpwd.setOnClickListener(this);
		qq.setOnClickListener(this);
		weiyin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_login:
			// 从网络获取登录数据
			setData();

			break;
		case R.id.btn_register:
			intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_findpwd:
			intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
			startActivity(intent);
			break;

		case R.id.qq:
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);

			break;

		case R.id.weiyin:

			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wechat);

			break;

		}

	}

	/**
	 * A null platform is ignored. An account that is already authorized is removed first, so
	 * showUser runs a fresh authorization and then fetches the profile, reported later to
	 * onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		// 已授权则先清除，再重新授权
		if (plat.isValid()) {
			plat.removeAccount();

		}

		plat.showUser(null);// 授权并获取用户信息

	}

	/**
	 * Checks run in order and only the first failing one shows its message: empty phone, invalid
	 * phone number, empty password. The request is sent only when all three pass.
	 */
	private void setData() {
		String name = username.getText().toString();
		String pwd = password.getText().toString();
		if (!Utils.IsNotNUll(name)) {
			Toast.makeText(LoginActivity.this, "请输入11位手机号", Toast.LENGTH_LONG).show();
		} else if (!Utils.isMobileNO(name)) {
			Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_LONG).show();
		} else if (!Utils.IsNotNUll(pwd)) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("user_phone", name);

			params.put("user_password", pwd);
			Log.e("asp", ConstantUtil.Login);
			fh.post(ConstantUtil.Login, params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
					dialog.show();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					dialog.cancel();
					Toast.makeText(LoginActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					dialog.cancel();
					Log.e("asp", "登录" + t.toString());
					try {
						String jsonStr = t.toString();
						// Any text around the outermost braces is dropped before parsing. Every
						// exception in this block, such as a response with no braces, ends in the
						// same wrong-credentials toast.
						String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
						User user = JsonUtil.fromJson(json, User.class);
						String reg = user.getState();
						// The first userinfo entry is read before the state check, so a failed
						// login with an empty list also reaches the catch block.
						final Login login = user.getUserinfo().get(0);
						if (reg.equals("1")) {
							String user_type=login.getUser_type();//获取用户类型
							// Only a state of "1" counts as success; the session keeps id, name,
							// phone and user type.
							Session.set(LoginActivity.this, login.getId(), login.getUser_name(), login.getUser_phone(),user_type);
							Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(intent);
							// The alias is the server's user id and is sent after MainActivity is
							// started but before this screen finishes.
							setAlias(login.getId());

							finish();
						} else {
							Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_LONG).show();
					}

				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		Log.e("SHUILAN", "onCompleteplatform=====" + platform.getName());
		// Only the user-info action is handled; the user name, platform user id and avatar URL are
		// passed to MainActivity with isLogin set to "false", and nothing is written to Session
		// here.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDB = platform.getDb(); // 获取数平台数据DB
			// 通过DB获取各种数据
			platform.getSortId(); // 获取平台唯一标识数据
			platDB.getToken(); // 获取授权token
			platDB.getUserGender(); // 获取用户性别，m = 男, f = 女
			platDB.getUserIcon(); // 获取用户头像
			icon = platDB.getUserIcon();
			Log.e("xinhui", " platform.getContext()=====" + platform.getContext());
			Log.e("xinhui", " platform.getId()=====" + platform.getId());
			Log.e("xinhui", "icon=====" + platDB.getUserIcon() + "++++platDB.getUserId()=====" + platDB.getUserId());
			String user_name = platDB.getUserName(); // 获取用户名称
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			intent.putExtra("user_name", user_name);
			intent.putExtra("id",platDB.getUserId());
			intent.putExtra("icon", icon);
			intent.putExtra("isLogin", "false");
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

		Log.e("SHUILAN", "onErrorplatform=====" + platform.getName() + "throwable====" + throwable.getMessage());
	}

	@Override
	public void onCancel(Platform platform, int action) {

		Log.e("SHUILAN", "onCancelplatform=====" + platform.getName());
	}

	// 监听键盘
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Both down and up events of the back key are consumed, so the activity never finishes by
		// default; only the first down event without key repeat counts as a press, so holding the
		// key does not exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	// 退出应用程序
	private void exitApp() {

		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			// Example: a press at 0 ms shows the hint and sets exitTime; a press 1500 ms later is
			// within 2000 ms and exits, while one at 2500 ms shows the hint again and restarts the
			// window.
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			mMyApplication.exitApplication(LoginActivity.this);
			System.exit(0);
		}

	}

	// 设置别名
	private void setAlias(String alias) {
		// Empty or invalid aliases are rejected with a toast and never reach JPush; a valid one is
		// handed to mHandler, where the SDK call is made and timeouts are re-queued.
		if (TextUtils.isEmpty(alias)) {

			Toast.makeText(LoginActivity.this, "error_alias_empty", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(LoginActivity.this, "error_tag_gs_empty", Toast.LENGTH_SHORT).show();
			return;
		}

		// 调用 Handler 来异步设置别名
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

}
