/*
 * Posts a titled video entry: the user types a title and a video URL, and the submit text sends
 * them with the user id and a timestamp to ConstantUtil.WeiboMovieInsert. onCreate creates the
 * progress dialog and runs init, which sets up the image loader, the local image helper and the
 * screen Display, before binding views. onClick asks for confirmation before leaving through back,
 * throttles submit through Utils.isCommunityMovieClick, and then calls setData. setData checks
 * only the title, then posts. A successful post closes the screen; a failed one shows a toast and
 * keeps the form.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.localalbum.common.LocalImageHelper;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.CustomDialog;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.fragmentdemo4.wheelview.WheelMain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CommunityPostMovieActivity extends BaseActivity implements View.OnClickListener{

	private ImageView btn_back;
	private TextView txt_topbar,btn_send;
	private SharedPreferences preferences;
	private String id;
	private int lastX;
	private int lastY;
	private Display display;
	private List<String> list = new ArrayList<String>();
	private List<String> imageid = new ArrayList<String>();
	private List<String> text = new ArrayList<String>();
	private DisplayImageOptions options;
	
	private CustomDialog.Builder ibuilder;

	private String beginTime;
	private WheelMain wheelMainDate;
	private String mode = "公开";
	private EditText weibo_name,weibo_movie;
	public static final int CUT_PICTURE = 3;
	// 显示图片
	public static final int SHOW_PICTURE = 4;
	private Uri imageUri;
	/**
	 * Static, so its value outlives each activity instance for the life of the process; onCreate
	 * raises it from 0 to 1 the first time and leaves it unchanged after that.
	 */
	public static int num = 0;
	private int pos=0;
	private ZProgressHUD dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_post_movie);
		dialog = new ZProgressHUD(this);
		init();
		// Images are cached only in memory and use one placeholder drawable for empty, failed and
		// loading states; RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
		.showImageOnFail(R.drawable.dangkr_no_picture_small)
		.showImageOnLoading(R.drawable.dangkr_no_picture_small)
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
		.build();
		setView();setListener();
		if(num == 0){
			num = 1;
		}
	}

	private void init() {
		// The image loader is initialised before the local image helper, and both run before
		// setView binds the views.
		CustomApplication.initImageLoader(getApplicationContext());//初始化图片加载
		LocalImageHelper.init(CommunityPostMovieActivity.this);//初始化图片选择器工具类
		// The Display is looked up only while the field is still null.
		if(display == null){//初始化屏幕对象
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
			display = windowManager.getDefaultDisplay();  
		}
	}

	public void setView(){
		preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
		// Falls back to "0" when no "id" is stored in the "Login" preferences.
		id = preferences.getString("id", "0");

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView)findViewById(R.id.btn_send);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("提交");
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("书写鱼志视频");
		weibo_movie=(EditText)findViewById(R.id.weibo_movie);
		weibo_name=(EditText)findViewById(R.id.weibo_name);
	}

	public void setListener(){
		btn_back.setOnClickListener(CommunityPostMovieActivity.this);
		btn_send.setOnClickListener(CommunityPostMovieActivity.this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			// A new dialog is built on each tap; confirm closes it and finishes, which drops the
			// typed title and URL, while cancel only closes it.
			ibuilder = new CustomDialog.Builder(CommunityPostMovieActivity.this);
			ibuilder.setTitle("友情提示");
			ibuilder.setMessage("信息没有保存，退出将清空。");
			ibuilder.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					CommunityPostMovieActivity.this.finish();
				}
			});
			ibuilder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			ibuilder.create().show();
			break;
		case R.id.btn_send://添加垂钓圈数据

			// When the click is judged too frequent, only a toast appears and no request is sent.
			if (Utils.isCommunityMovieClick()) {//防止连击
				Toast.makeText(CommunityPostMovieActivity.this, "您操作过于频繁，请稍后再试",Toast.LENGTH_SHORT).show();
			} else {
				try {
					setData();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;


		default:
			break;
		}

	}
	private void setData()throws UnsupportedEncodingException {
		AjaxParams params = new AjaxParams();
		// Only the title is checked, and it is sent untrimmed; the video URL may be empty.
		if(Utils.IsNotNUll(weibo_name.getText().toString())){
			params.put("wbridio_userid",Session.getId(CommunityPostMovieActivity.this));
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// One formatted time fills both wbridio_time and wbridio_intime, so the two values are
			// always equal.
			String time = df.format(new Date());
			params.put("wbridio_time", time);
			params.put("wbridio_name", weibo_name.getText().toString() );
			params.put("wbridio_vidiourl",weibo_movie.getText().toString());
			params.put("wbridio_intime", time);
			// Area, upload file and text fields are sent as empty strings.
			params.put("wbridio_areaid", "");
			params.put("wbridio_areaname", "");
			params.put("upfile1", "");
			params.put("wbridio_text", "");

			// Logs every parameter before the request goes out.
			Log.e("asp","添加鱼博数据" + params.getParamString());
			// Sent as a POST, while the gift form uses GET.
			fh.post(ConstantUtil.WeiboMovieInsert, params, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
					dialog.show();
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dialog.cancel();
					Toast.makeText(CommunityPostMovieActivity.this, "发布超时", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					dialog.cancel();
					// Finishes on any successful reply whatever its content; the log line after it
					// still runs.
					CommunityPostMovieActivity.this.finish();
					Log.e("asp","添加鱼博" + t);
				}
			});
		}else{
			Toast.makeText(CommunityPostMovieActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
		}
	}
}
