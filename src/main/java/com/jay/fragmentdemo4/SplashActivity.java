/*
 * Waits three seconds on the splash layout, then routes by the launch intent's data string. The
 * text after the first "?" is split on "&". A three-part query is read as type, detail id and user
 * id, and a two-part query as type and detail id; the type then picks which detail screen to start
 * with those extras. No data, no query, an unknown type or any other part count opens
 * LoginActivity. Every branch calls finish(), so the splash screen does not stay on the back
 * stack.
 */
package com.jay.fragmentdemo4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * Entry screen. After a fixed delay it reads the launch URI's query as "type&id&userId" (or
 * "type&id") and opens the matching detail screen, or the login screen for any other link.
 */
public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before goHome runs; 3000 gives a three-second splash.
	 */
	private static final long SPLASH_DELAY_MILLIS = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The Handler is created on the main thread here, so the posted runnable, and with it
		// goHome, runs on the UI thread once the delay has passed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				goHome();
			}
		}, SPLASH_DELAY_MILLIS);
	}
	private void goHome() {
		Intent intent = getIntent();
		String data = intent.getDataString();
		// Only the segment after the first "?" is used. For "x?2&15&7" the query is "2&15&7",
		// which has three parts, so type "2" starts FishMicroblogDetailsActivity with id "15" and
		// user_id "7". String.split drops trailing empty strings, so "x?" gives a single segment
		// and goes to login, and "x?4&" gives a single part and also goes to login.
		if (data != null && data.split("\\?").length > 1) {
			// 截取字符串,如何区分是自己app的网页
			String urlstring = data.split("\\?")[1];
			Log.e("xinhui", "url=====" + urlstring);
			String[] date = urlstring.split("&");
			/**
			 * 类型&详情的id&用户id
			 */
			if (date.length == 3) {
				String key = date[0];
				String id = date[1];
				String user_id = date[2];
				// In the three-part form only types 2 and 10 forward user_id; types 3 to 6 pass
				// only id.
				switch (key) {
				case "2":
					Intent intent1 = new Intent(SplashActivity.this,
							FishMicroblogDetailsActivity.class);
					intent1.putExtra("id", id);
					intent1.putExtra("user_id", user_id);
					startActivity(intent1);
					finish();
					break;
				case "3":
					//社会交流
					Intent intent3 = new Intent(SplashActivity.this,
							CommunityQuestionActivity.class);
					intent3.putExtra("id", id);
					startActivity(intent3);
					finish();
					break;
				case "4":
					//话题详情
					Intent intent4 = new Intent(SplashActivity.this,
							ActivityDetailsActivity.class);
					intent4.putExtra("id", id);
					startActivity(intent4);
					finish();
					break;
				case "5":
					// 约鱼详情
					Intent intent5 = new Intent(SplashActivity.this,
							ActivityDetails2Activity.class);
					intent5.putExtra("id", id);
					startActivity(intent5);
					finish();
					break;
				case "6":
					// 活动详情
					Intent intent6 = new Intent(SplashActivity.this,
							ActivityDetails1Activity.class);
					intent6.putExtra("id", id);
					startActivity(intent6);
					finish();
					break;
				case "10":
					// 鱼信息的详情
					Intent intent10 = new Intent(SplashActivity.this,
							FishMicroblog1DetailsActivity.class);
					intent10.putExtra("id", id);
					intent10.putExtra("user_id", user_id);
					startActivity(intent10);
					finish();
					break;
				default:
					Intent intenthome1 = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(intenthome1);
					finish();
					break;
				}
			} else if (date.length == 2) {
				String key = date[0];
				String id = date[1];
				// Types 3 and 4 open the same screens as in the three-part branch; type 1 is
				// handled only here.
				switch (key) {
				case "1":
					// 钓场详情
					Intent intent2 = new Intent(SplashActivity.this,
							GoFishActivity.class);
					intent2.putExtra("id", id);
					startActivity(intent2);
					finish();
					break;
				case "3":
					Intent intent3 = new Intent(SplashActivity.this,
							CommunityQuestionActivity.class);
					intent3.putExtra("id", id);
					startActivity(intent3);
					finish();
					break;
				case "4":
					Intent intent4 = new Intent(SplashActivity.this,
							ActivityDetailsActivity.class);
					intent4.putExtra("id", id);
					startActivity(intent4);
					finish();
					break;
				default:
					Intent intenthome2 = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(intenthome2);
					finish();
					break;
				}
			} else {
				// 其他段数的链接进入登录界面
				Intent intenthome4 = new Intent(SplashActivity.this,
						LoginActivity.class);
				startActivity(intenthome4);
				finish();
			}
		} else {
			Intent intenthome3 = new Intent(SplashActivity.this,
					LoginActivity.class);
			startActivity(intenthome3);
			finish();
		}
		// Runs after finish() in every branch; finish only schedules the close, so this still
		// logs.
		Log.e("xinhui", "data======" + data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
