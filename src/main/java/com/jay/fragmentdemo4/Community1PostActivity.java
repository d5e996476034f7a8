/*
 * Lets the user compose a fishing-log post from a title, several detail fields and a column of
 * mixed text and image rows, then sends it to one of two endpoints. AddEditText and AddImageView
 * build the rows and keep three parallel lists (list, text, imageid) in screen order, and each
 * delete button removes the same index from all three. Images from the album or camera are shown
 * at once and uploaded by fileUpload, whose reply later fills that row's entry in text. On send,
 * getText joins the rows with "^". Then setData or setSData posts all fields, chosen by the radio
 * button label held in mode.
 */
package com.jay.fragmentdemo4;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.localalbum.common.LocalImageHelper;
import com.jay.fragmentdemo4.localalbum.common.StringUtils;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.Bimp;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.CustomDialog;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.fragmentdemo4.wheelview.DateUtils;
import com.jay.fragmentdemo4.wheelview.JudgeDate;
import com.jay.fragmentdemo4.wheelview.ScreenInfo;
import com.jay.fragmentdemo4.wheelview.WheelMain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that acts as its own click listener for every view wired in setListener and as the
 * radio group's listener; rows built at runtime attach their own anonymous listeners instead.
 */
public class Community1PostActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
	/**
	 * Request code sent with the album pick intent and matched in onActivityResult, where the
	 * picked image is added directly as a row.
	 */
	public final static int CUT_PICTURE = 3; // 裁剪图片
	/**
	 * Request code passed with the crop intent started by clipPhoto.
	 */
	public final static int SHOW_PICTURE = 4; // 显示图片
	private LinearLayout btn_editor;
	private ImageView btn_back;
	private TextView btn_send, txt_topbar;
	private EditText weibo_areaid, weibo_yuliao, weibo_yuzhong, weibo_xiancu,
			weibo_pipai, weibo_name;
	private TextView weibo_diaofa, weibo_changdu;
	private TextView weibo_time;
	/**
	 * mode starts as the label of the public option and is replaced by the checked radio button's
	 * text in onCheckedChanged; the send button compares it with that same label, so the label
	 * text decides the endpoint. id is loaded from the Login preferences in setView.
	 */
	private String id, mode = "公开";
	private SharedPreferences preferences;
	private String path;
	private Uri imageUri;
	private TextView txt_more;
	private TextView txt_editor;
	private LinearLayout ll_more;
	private ImageView img_more;
	/**
	 * Whether the extra field area ll_more is expanded; the txt_more click flips it together with
	 * the label and the arrow icon.
	 */
	private Boolean isMore = false;
	private int pos = 0;
	/**
	 * Holds one entry per row in screen order: a text row's EditText id as a string, or a
	 * placeholder for an image row. It is walked by the same index as text.
	 */
	private List<String> list = new ArrayList<>();
	/**
	 * Delete-button ids as strings, one per row and parallel to list and text; the editor toggle
	 * walks it to show or hide every delete button, and row deletion finds its index here.
	 */
	private List<String> imageid = new ArrayList<>();
	/**
	 * Parallel to list. "*" marks a text row whose content is read live from its EditText. Any
	 * other value is an image entry, sent as is ("" until its upload returns, then skipped).
	 */
	private List<String> text = new ArrayList<>();
	private int rows = 0; // 已建行数，删除后也不回退，行内控件id不重复
	private ZProgressHUD dialog;
	private LinearLayout ll_weibo_content;
	private Button btn_text, btn_image, btn_photo, btn_movie;
	/**
	 * Static, so all instances share it: onCreate adds the first text row only while it is 0, and
	 * onDestroy sets it back to 0 so the next launch starts with one row again.
	 */
	public static int num = 0;
	private String beginTime;
	/**
	 * Pattern used to parse the wheel picker's time string when the popup is confirmed.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Display display;
	private WheelMain wheelMainDate;
	private CustomDialog.Builder ibuilder;
	private DisplayImageOptions options;
	// 发布地址，休闲鱼志的 CommunityPostActivity 换成非黑坑的
	protected String insertUrl = ConstantUtil.HKWeiboInsert, sinsertUrl = ConstantUtil.HKSWeiboInsert;

	/**
	 * Order matters: setView must find the views before setListener attaches to them, and the
	 * first text row can only be added once ll_weibo_content has been looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_post);
		dialog = new ZProgressHUD(this);
		init();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
				// 设置为空URI时显示的图片
				.showImageOnFail(R.drawable.dangkr_no_picture_small)
				// 设置为请求URI失败时显示的图片
				.showImageOnLoading(R.drawable.dangkr_no_picture_small)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		setView();
		setListener();
		// Guards against adding a second initial row while num is already set.
		if (num == 0) {
			num = 1;
			AddEditText();
		}
	}

	// 加载弹出窗口
	private void init() {
		// Prepares the shared image loader and LocalImageHelper, which choicePicFromCamera and the
		// camera result use for the capture path.
		CustomApplication.initImageLoader(getApplicationContext());
		LocalImageHelper.init(this);
		// The default display is looked up once and kept in the field.
		if (display == null) {
			WindowManager windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
		}
	}

	/**
	 * Binds the layout's views, sets the top bar title and send label, and registers this activity
	 * as the radio group's listener.
	 */
	public void setView() {
		preferences = getSharedPreferences("Login", MODE_PRIVATE);
		// Falls back to "0" when no id is stored in the Login preferences.
		id = preferences.getString("id", "0");
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_send = (TextView) this.findViewById(R.id.btn_send);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("提交");
		txt_topbar = (TextView) this.findViewById(R.id.txt_topbar);
		txt_topbar.setText("书写黑坑鱼志");
		weibo_time = (TextView) this.findViewById(R.id.weibo_time);
		weibo_yuliao = (EditText) this.findViewById(R.id.weibo_yuliao);
		weibo_yuzhong = (EditText) this.findViewById(R.id.weibo_yuzhong);
		weibo_xiancu = (EditText) this.findViewById(R.id.weibo_xiancu);
		weibo_areaid = (EditText) this.findViewById(R.id.weibo_areaid);
		weibo_name = (EditText) this.findViewById(R.id.weibo_name);
		weibo_diaofa = (TextView) this.findViewById(R.id.weibo_diaofa);
		weibo_changdu = (TextView) this.findViewById(R.id.weibo_changdu);
		weibo_pipai = (EditText) this.findViewById(R.id.weibo_pipai);

		txt_more = (TextView) this.findViewById(R.id.txt_more);
		txt_editor = (TextView) this.findViewById(R.id.txt_editor);
		img_more = (ImageView) this.findViewById(R.id.img_more);
		ll_more = (LinearLayout) this.findViewById(R.id.ll_more);

		btn_text = (Button) this.findViewById(R.id.btn_text);
		btn_image = (Button) this.findViewById(R.id.btn_image);
		btn_photo = (Button) this.findViewById(R.id.btn_photo);
		btn_editor = (LinearLayout) this.findViewById(R.id.btn_editor);
		btn_movie = (Button) this.findViewById(R.id.btn_movie);

		ll_weibo_content = (LinearLayout) this
				.findViewById(R.id.ll_weibo_content);
		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(this);
	}

	/**
	 * Only the views declared in the layout are wired here; rows made at runtime attach their own
	 * listeners.
	 */
	public void setListener() {
		btn_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		weibo_diaofa.setOnClickListener(this);
		weibo_changdu.setOnClickListener(this);

		txt_more.setOnClickListener(this);

		btn_text.setOnClickListener(this);
		btn_image.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_editor.setOnClickListener(this);

		weibo_time.setOnClickListener(this);
		btn_movie.setOnClickListener(this);
	}

	/**
	 * Dispatches on view id; the two fields picked on other screens use request codes 1 and 2,
	 * which onActivityResult maps back to their TextViews.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_text:
			AddEditText();
			break;
		case R.id.btn_image:
			choicePicFromAlbum();
			break;
		case R.id.btn_photo:
			choicePicFromCamera();
			break;
		case R.id.btn_editor:
			// The label doubles as state: while it reads the edit caption, a click shows every
			// row's delete button and switches to the done caption; the next click hides them
			// again. Each stored id has to match a view on screen, because findViewById is called
			// for all of them.
			if (txt_editor.getText().toString().equals("编辑")) {
				txt_editor.setText("完成");
				for (int i = 0; i < imageid.size(); i++) {
					ImageView view1 = (ImageView) this.findViewById(Integer
							.parseInt(imageid.get(i)));
					view1.setVisibility(View.VISIBLE);
				}
			} else {
				txt_editor.setText("编辑");
				for (int i = 0; i < imageid.size(); i++) {
					ImageView view1 = (ImageView) this.findViewById(Integer
							.parseInt(imageid.get(i)));
					view1.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.weibo_time:
			showBottoPopupWindow(weibo_time);
			break;
		case R.id.weibo_diaofa:
			Intent intent = new Intent(Community1PostActivity.this,
					CommunityPostItem1Activity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.weibo_changdu:
			Intent intent2 = new Intent(Community1PostActivity.this,
					CommunityPostItem2Activity.class);
			startActivityForResult(intent2, 2);
			break;
		case R.id.txt_more:
			// Toggles the extra field area, keeping isMore, the label, the arrow icon and the
			// visibility in step.
			if (isMore) {
				txt_more.setText("展开更多");
				img_more.setBackgroundResource(R.mipmap.down);
				isMore = false;
				ll_more.setVisibility(View.GONE);
			} else {
				isMore = true;
				txt_more.setText("暂时收起");
				ll_more.setVisibility(View.VISIBLE);
				img_more.setBackgroundResource(R.mipmap.up);
			}
			break;
		// Switches to the video post screen and closes this one, so anything typed here is
		// discarded.
		case R.id.btn_movie:
			Intent intent1 = new Intent(Community1PostActivity.this,
					CommunityPostMovieActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.btn_back:
			// Asks before leaving because nothing on this screen is saved; only the positive
			// button finishes the activity.
			ibuilder = new CustomDialog.Builder(Community1PostActivity.this);
			ibuilder.setTitle("友情提示");
			ibuilder.setMessage("信息没有保存，退出将清空。");
			ibuilder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
						}
					});
			ibuilder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			ibuilder.create().show();
			
			break;
		// The public label sends through setData, any other label through setSData.
		case R.id.btn_send:
			try {
				if (mode.equals("公开")) {
					setData();
				} else {
					setSData();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 各种效果BottomPopupWindow
	 */
	public void showBottoPopupWindow(final TextView tv_date) {
		/* 屏幕检测 开始 */
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Builds a centred date-time popup from the wheel layout and writes the confirmed value
		// back into tv_date; the window behind it is dimmed while it is open.
		Display defaultDisplay = manager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		/* 屏幕检测 结束 */
		View menuView = LayoutInflater.from(this).inflate(
				R.layout.show_popup_window, null);
		// The popup is 80 percent of the screen width, e.g. 864 pixels on a 1080-pixel-wide
		// screen, and as tall as its content.
		final PopupWindow mPopupWindow = new PopupWindow(menuView,
				(int) (width * 0.8), LayoutParams.WRAP_CONTENT);
		ScreenInfo screenInfoDate = new ScreenInfo(this);
		wheelMainDate = new WheelMain(menuView, true);
		wheelMainDate.screenheight = screenInfoDate.getHeight();
		String time = tv_date.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// The wheels start at the time already in tv_date when JudgeDate accepts it; otherwise, or
		// if building the Date throws, they start at the current time.
		if (JudgeDate.isDate(time, "yyyy-MM-DD HH:mm")) {
			try {
				calendar.setTime(new Date(time));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		wheelMainDate.initDateTimePicker(year, month, day, hours, minute);

		final String currentTime = wheelMainDate.getTime().toString();

		mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
		mPopupWindow.showAtLocation(tv_date, Gravity.CENTER, 0, 0);
		// Tapping outside or pressing back dismisses the popup without the buttons, so this
		// listener is what restores full brightness in those cases.
		mPopupWindow.setOnDismissListener(new poponDismissListener());
		// 设置背景颜色变暗
		backgroundAlpha(0.6f);

		TextView tv_cancle = (TextView) menuView.findViewById(R.id.tv_cancle);
		TextView tv_ensure = (TextView) menuView.findViewById(R.id.tv_ensure);
		TextView tv_pop_title = (TextView) menuView
				.findViewById(R.id.tv_pop_title);
		tv_pop_title.setText("选择起始时间");

		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});

		// Reads the wheels, parses the value with dateFormat and shows it formatted by DateUtils;
		// a ParseException leaves tv_date unchanged, but the popup still closes and brightness is
		// restored.
		tv_ensure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				beginTime = wheelMainDate.getTime().toString();
				try {
					dateFormat.parse(currentTime);
					Date end = dateFormat.parse(beginTime);
					tv_date.setText(DateUtils.currentTimeDeatil(end));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				mPopupWindow.dismiss();
				backgroundAlpha(1f);
			}
		});

	}

	/**
	 * 设置弹出窗口背景颜色透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of this activity's whole window: 0.6 dims it while the popup is open and
		// 1 restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	// 回退到屏幕 背景颜色恢复
	class poponDismissListener implements OnDismissListener {

		/**
		 * Runs on every dismissal, including those from the cancel and confirm buttons, which also
		 * reset the alpha themselves.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	/**
	 * 图库选择图片
	 */
	private void choicePicFromAlbum() {// 进入相册相关
		// Picks one image from the external MediaStore images; the result arrives under
		// CUT_PICTURE.
		Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
		albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(albumIntent, CUT_PICTURE);// 用户点击了从相册中选择
	}

	/**
	 * 相机拍照
	 */
	private void choicePicFromCamera() {
		// The camera writes straight to the path LocalImageHelper reserves here, and the handler
		// for code 9 reads that same path back instead of using the returned intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraPath)));
		startActivityForResult(intent, 9);
	}

	/**
	 * 添加编辑框
	 */
	private void AddEditText() {
		// 创建线性布局，里面包含编辑框和图片
		final LinearLayout layout = new LinearLayout(this);
		// Each text row is a horizontal layout holding a hidden delete button and an EditText;
		// both get ids derived from rows so findViewById can find them later.
		LinearLayout.LayoutParams layoutEt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 创键删除按钮 ，点击后删除对应文字和图片
		final ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);// new一个布局属性
		lp.setMargins(0, 0, 10, 0);
		imageView.setLayoutParams(lp);
		// Stays hidden until the editor toggle shows all delete buttons.
		imageView.setVisibility(View.GONE);
		// Delete-button ids grow in steps of 1000 from the count of rows ever made, e.g. 1000,
		// 2000, 3000 for the first three rows; the row's EditText takes the id one above.
		final int id = 1000 + rows++ * 1000;
		imageView.setId(id);
		imageid.add(id + "");
		layout.addView(imageView);
		imageView.setBackgroundResource(R.mipmap.delete1);
		// 创建编辑框
		final EditText edit = new EditText(this);
		edit.setBackgroundColor(Color.WHITE);
		edit.setTextSize(14);
		edit.setPadding(20, 20, 20, 20);
		edit.setTextColor(Color.BLACK);
		edit.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		edit.setMinLines(6);
		// An empty box starts with a hidden cursor and its text pinned to the bottom; the watcher
		// below switches both as soon as anything is typed.
		edit.setCursorVisible(false);// 不可见
		edit.setGravity(Gravity.BOTTOM);
		// getText finds the EditText again with findViewById(parseInt(list.get(j))).
		edit.setId(id + 1);
		list.add("" + (id + 1));
		LinearLayout.LayoutParams paramsEt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(edit, paramsEt);
		paramsEt.topMargin = 20;
		// Each call adds one entry to each of the three lists, so their indices stay aligned with
		// the on-screen row order.
		ll_weibo_content.addView(layout, layoutEt);
		// 记录原始文件类型，以方便数据上传
		text.add("*");
		// 如果编辑框无内容 ，光标不显示
		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking an empty box puts it back into the hidden-cursor state, undoing the
				// watcher's change once the text has been cleared.
				if (edit.getText().toString().trim().equals("")) {
					edit.setGravity(Gravity.BOTTOM);
					edit.setCursorVisible(false);// 不可见
				}
			}
		});
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on any change, so the cursor stays visible and the text top-aligned even
				// after deleting back to empty, until the box is clicked again.
				edit.setGravity(Gravity.TOP);
				edit.setCursorVisible(true);// 可见
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 点击删除按钮 ，删除对应的视图
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finds this row's index by its delete-button id and removes that index from list,
				// text and imageid together so the three stay parallel; ids are unique, so at most
				// one index matches.
				for (int i = 0; i < imageid.size(); i++) {
					int id = Integer.parseInt(imageid.get(i));
					if (v.getId() == id) {
						edit.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
						list.remove(i);
						text.remove(i);
						imageid.remove(i);
						ll_weibo_content.removeView(layout);
					}
				}
			}
		});
	}

	/**
	 * 获取编辑框
	 * 
	 * @return 相关数据
	 */
	private String getText() {
		// Joins the rows in order, each prefixed with "^". A text row reads its EditText at this
		// moment, an uploaded image adds its stored record, and a pending image row is skipped.
		// E.g. rows "hi", an uploaded image "0.75&a.jpg" and an empty text box give
		// "^hi^0.75&a.jpg^"; with no rows the result is empty.
		String con = "";
		for (int j = 0; j < list.size(); j++) {
			if (text.get(j).equals("*")) {
				EditText text = (EditText) this.findViewById(Integer
						.parseInt(list.get(j)));
				con = con + "^" + text.getText().toString();
			} else if (!text.get(j).equals("")) {
				con = con + "^" + text.get(j);
			}
		}
		return con;
	}

	// 加载图片
	private double phonenum;

	/**
	 * Adds an image row below the existing rows. phonenum must already hold the image's
	 * width-to-height ratio, because the row height is the screen width divided by it. The row's
	 * text entry starts empty and fileUpload fills it.
	 */
	private void AddImageView(String imageUri) {
		final LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutEt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 创键删除按钮
		final ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);// new一个布局属性
		lp.setMargins(0, 0, 10, 0);
		imageView.setLayoutParams(lp);

		final int id = 1000 + rows++ * 1000;
		imageView.setId(id);
		imageView.setVisibility(View.GONE);
		imageid.add(id + "");
		// Only a placeholder that keeps list aligned; getText never looks up image rows by this
		// value.
		list.add(list.size() + "");
		text.add("");
		layout.addView(imageView);
		imageView.setBackgroundResource(R.mipmap.delete1);
		// 创建图片
		final ImageView imageView1 = new ImageView(this);
		WindowManager wm = this.getWindowManager();
		// E.g. a 1080-pixel-wide screen and a ratio of 1.5 give a 720-pixel-tall row, which keeps
		// the picture's proportions under FIT_XY.
		int height = (int) (wm.getDefaultDisplay().getWidth() / phonenum);
		wm.getDefaultDisplay().getWidth();
		imageView1.setLayoutParams(new LinearLayout.LayoutParams(wm
				.getDefaultDisplay().getWidth(), height));
		layout.addView(imageView1);
		imageView1.setScaleType(ScaleType.FIT_XY);
		ll_weibo_content.addView(layout, layoutEt);
		ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
		// The shown copy is loaded from the local path, so the row appears before the upload
		// answers.
		manager.displayFromSDCard(imageUri, imageView1);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same index lookup as for text rows; removing the row here also drops its upload
				// slot, so a later upload answer finds no index and changes nothing.
				for (int i = 0; i < imageid.size(); i++) {
					int id = Integer.parseInt(imageid.get(i));
					if (v.getId() == id) {
						imageView1.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
						ll_weibo_content.removeView(layout);
						list.remove(i);
						text.remove(i);
						imageid.remove(i);
					}
				}
			}
		});

	}

	/**
	 * Codes 1 and 2 copy the chosen value back from the picker screens, CUT_PICTURE handles an
	 * album pick and 9 a camera shot; both image branches set phonenum, add the row and then start
	 * its upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null) weibo_diaofa.setText(data.getStringExtra("weibo_diaofa"));

			break;
		case 2:
			if (data != null) weibo_changdu.setText(data.getStringExtra("weibo_changdu"));
			break;
		// A cancelled pick adds nothing.
		case CUT_PICTURE:
			if (resultCode != RESULT_OK) { // 此处的 RESULT_OK 是系统自定义得一个常量
				break;
			}

			// A missing URI returns early, so the log line at the end of this method is skipped.
			if (data == null || data.getData() == null) {
				return;
			}
			Uri uri = data.getData();
			if (uri != null) {
				// A URI with an authority is a content URI, so the file path is read from the
				// MediaStore DATA column; a URI without one is used as a file path directly.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					cursor.moveToFirst();
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					if (bitmap == null) {
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					phonenum = getOption(bitmap);
					// The path that Bimp.saveBitmap returns is the one that gets displayed and
					// uploaded.
					path = Bimp.saveBitmap(this, path);
					phonenum = getOption(bitmap);
					// AddImageView must run before fileUpload, because fileUpload ties its answer
					// to the last entry in imageid.
					AddImageView(path);
					fileUpload(path,bitmap);
				} else {
					// If the decode fails, the call on the null bitmap throws before the row is
					// added, and the exception is only printed.
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
						phonenum = getOption(bitmap);
						path = Bimp.saveBitmap(this, uri.getPath());
						phonenum = getOption(bitmap);
						AddImageView(path);
						fileUpload(path, bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// Uses the path reserved in choicePicFromCamera; the file exists only if the camera
		// actually wrote the picture.
		case 9:// 拍照返回
			String cameraPath = LocalImageHelper.getInstance()
					.getCameraImgPath();
			// An empty reserved path means no capture was set up, so the handler returns early.
			if (StringUtils.isEmpty(cameraPath)) {
				Toast.makeText(Community1PostActivity.this, "图片获取失败", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			File file = new File(cameraPath);
			if (file.exists()) {
				Uri uri2 = Uri.fromFile(file);
				LocalImageHelper.LocalFile lf = new LocalImageHelper.LocalFile();
				lf.setThumbnailUri(uri2.toString());
				lf.setOriginalUri(uri2.toString());
				// The file is also registered with LocalImageHelper as a checked item, together
				// with its EXIF rotation.
				lf.setOrientation(getBitmapDegree(cameraPath));
				LocalImageHelper.getInstance().getCheckedItems().add(lf);
				LocalImageHelper.getInstance().setResultOk(true);
				Uri uri1 = Uri.parse(lf.getOriginalUri());
				String paht = uri1.getPath();
				Log.e("post_img", "paht=====" + paht);
				ContentResolver cr = this.getContentResolver();
				Bitmap bm = null;
				try {
					bm = MediaStore.Images.Media.getBitmap(cr, uri2);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// getOption needs a non-null bitmap, and bm stays null if getBitmap threw: no row then.
				if (bm == null) {
					Toast.makeText(Community1PostActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
				phonenum = getOption(bm);
				String path = Bimp.saveBitmap(this, uri2.getPath());
				AddImageView(path);
				fileUpload(path, bm);
				new Handler().postDelayed(new Runnable() {
					public void run() {
					}
				}, 1000);
			} else {
				Toast.makeText(Community1PostActivity.this, "图片获取失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		Log.e("asp", "requestCode==" + requestCode + "resultCode==="
				+ resultCode);
	}

	/**
	 * Posts the public variant: a title is required, Utils.isCommunityFastDoubleClick rejects
	 * rapid repeat sends, and every field is sent under a weibo_ name. The progress dialog shows
	 * from onStart until an answer arrives.
	 */
	private void setData() throws UnsupportedEncodingException {
		AjaxParams params = new AjaxParams();
		if (Utils.IsNotNUll(weibo_name.getText().toString())) {// 不为空
			if (Utils.isCommunityFastDoubleClick()) {
				Toast.makeText(Community1PostActivity.this, "您操作过于频繁，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else {
				params.put("weibo_userid", Session.getId(this));// id//现场
				params.put("weibo_yuliao", weibo_yuliao.getText().toString());// 鱼料//现场
				params.put("weibo_yuzhong", weibo_yuzhong.getText().toString());// 鱼种//现场
				// The joined rows lose their first character and outer whitespace below, e.g.
				// "^hi^0.75&a.jpg" is sent as "hi^0.75&a.jpg"; an empty join is sent as an empty
				// string.
				String content = getText();
				// 去掉开头的分隔符"^"
				String text = content.length() > 0 ? content.substring(1, content.length()).trim() : "";
				params.put("weibo_text", text);// 文字and图片//现场
				params.put("weibo_diaofa", weibo_diaofa.getText().toString());// 钓法//现场
				params.put("weibo_xiancu", weibo_xiancu.getText().toString());// 线粗//现场
				params.put("weibo_changdu", weibo_changdu.getText().toString());// 竿长//现场
				params.put("weibo_pipai", weibo_pipai.getText().toString());// 漂怕//现场
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = df.format(new Date());
				// An empty picked time falls back to the current time, which is also sent as the
				// last-update time.
				if (weibo_time.getText().toString().equals("")) {
					params.put("weibo_intime", time);// 入竞时间//现场
				} else {
					params.put("weibo_intime", weibo_time.getText().toString());
				}
				params.put("weibo_time", time);// 最后更新时间//时间
				params.put("weibo_areaname", weibo_areaid.getText().toString());// 钓场//现场
				params.put("weibo_name", weibo_name.getText().toString());// 标题

				Log.e("asp", "添加鱼博数据" + params.getParamString());
				fh.post(insertUrl, params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.cancel();
						Toast.makeText(Community1PostActivity.this, "发布超时", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						dialog.cancel();
						Log.e("asp","添加鱼博" + o);
						// The post is saved; this second request adds the experience, and its
						// answer, success or failure, sets the list refresh flag and closes the screen.
						setDataAdd();

					}

				});
			}
		} else {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Second request after a saved public post; both outcomes mark the list for refresh and close
	 * the screen, but only success shows the experience toast.
	 */
	private void setDataAdd() {
		AjaxParams params = new AjaxParams();
		params.put("uservalue_userid", Session.getId(this));// id
		fh.get(ConstantUtil.WeiboInsertAdd, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
				setRefresh();
				finish();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				dialog.cancel();
				Log.e("asp","添加鱼博" + o);
				setRefresh();
				Toast.makeText(Community1PostActivity.this, "发布成功，恭喜您获得4个经验", Toast.LENGTH_LONG).show();
				finish();// 结束当前的activity的生命周期

			}

		});
	}

	/**
	 * Posts the non-public variant under sweibo_ field names, with the same title check and
	 * repeat-send guard as setData.
	 */
	private void setSData() throws UnsupportedEncodingException {
		AjaxParams params = new AjaxParams();
		if (Utils.IsNotNUll(weibo_name.getText().toString())) {// 不为空
			if (Utils.isCommunityFastDoubleClick()) {
				Toast.makeText(Community1PostActivity.this, "您操作过于频繁，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else {
				params.put("sweibo_userid", Session.getId(this));// id//现场
				params.put("sweibo_yuliao", weibo_yuliao.getText().toString());// 鱼料//现场
				params.put("sweibo_yuzhong", weibo_yuzhong.getText().toString());// 鱼种//现场
				// Unlike setData, the joined rows are sent exactly as getText returns them,
				// leading "^" included.
				String text = getText();
				params.put("sweibo_text", text);// 文字and图片//现场
				params.put("sweibo_diaofa", weibo_diaofa.getText().toString());// 钓法//现场
				params.put("sweibo_xiancu", weibo_xiancu.getText().toString());// 线粗//现场
				params.put("sweibo_changdu", weibo_changdu.getText().toString());// 竿长//现场
				params.put("sweibo_pipai", weibo_pipai.getText().toString());// 漂怕//现场
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = df.format(new Date());
				if (weibo_time.getText().toString().equals("")) {
					params.put("sweibo_intime", time);// 入竞时间//现场
				} else {
					params.put("sweibo_intime", weibo_time.getText().toString());
				}
				params.put("sweibo_time", time);// 最后更新时间//时间
				params.put("sweibo_areaname", weibo_areaid.getText().toString());// 钓场//现场
				params.put("sweibo_name", weibo_name.getText().toString());// 标题

				Log.e("asp", "添加鱼博数据" + params.getParamString());
				fh.post(sinsertUrl, params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.cancel();
						Toast.makeText(Community1PostActivity.this, "发布超时", Toast.LENGTH_SHORT).show();
					}

					// On success the screen closes without setRefresh, and the server's reply text
					// is shown as a toast.
					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						dialog.cancel();
						Log.e("asp","添加鱼博" + o);
						finish();// 结束当前的activity的生命周期
						Toast.makeText(Community1PostActivity.this, o.toString(),
								Toast.LENGTH_LONG).show();
					}

				});
			}
		} else {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts the system crop activity for a 200 by 200 square and asks for the cropped bitmap in
	 * the result extras.
	 */
	public void clipPhoto(final Uri uri) { // 裁剪图片

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);

		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 200);

		intent.putExtra("outputY", 200);

		intent.putExtra("scale", true);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		intent.putExtra("return-data", true);

		startActivityForResult(intent, SHOW_PICTURE);
	}

	/**
	 * Writes the bitmap to a timestamped file under img_temp and, if savaBitmap succeeds, adds and
	 * uploads it the same way the album and camera branches do.
	 */
	private void setPicToView(Bitmap photo) {
		if (photo != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
			String filename = dateFormat.format(new Date()) + ".jpg";
			String path = getImageTempPath(filename);
			Bimp.saveBitmap(this, path);
			if (savaBitmap(photo, path)) {
				phonenum = getOption(photo);
				AddImageView(path);
				fileUpload(path, photo);
			}
		}
	}

	/**
	 * Uploads the saved image file asynchronously. A missing file returns without any request, and
	 * the local file is deleted after success or failure. Called right after AddImageView, whose
	 * row is the last one in imageid.
	 */
	private void fileUpload(final String path, final Bitmap photo) {
		// Taken before the asynchronous post, so the answer updates this row even if other rows
		// are added or removed in the meantime.
		final String rowId = imageid.get(imageid.size() - 1);
		AjaxParams params = new AjaxParams();
		try {
			File file = new File(path);
			if (!file.exists()) {
				return;
			}
			params.put("upfile1", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The file goes under the upfile1 key, and the local file is deleted whichever callback
		// runs.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(ConstantUtil.UpImg, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				cleanFile(path);
				Toast.makeText(Community1PostActivity.this, "FAILURE", Toast.LENGTH_SHORT);
				Log.e("post_upload", "--------- FAILURE ---------");
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "o=========" + o);
				cleanFile(path);
				Toast.makeText(Community1PostActivity.this, "SUCCESS", Toast.LENGTH_SHORT);
				// Only the span from the first "{" to the last "}" is parsed, so any text around
				// the JSON object in the reply is ignored.
				String jsonStr = o.toString();
				String json = jsonStr.substring(jsonStr.indexOf("{"),
						jsonStr.lastIndexOf("}") + 1);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					String imgname = jsonObject.getString("imgname");
					// The image record is "ratio&imgname", e.g. a 1200x800 bitmap gives "1.5&"
					// followed by the returned name. It fills the row's entry when the upload
					// succeeds, so an image whose upload has not returned yet is absent from the
					// posted body; a row deleted meanwhile has no entry left.
					double num = getOption(photo);
					int i = imageid.indexOf(rowId);
					if (i >= 0) text.set(i, num + "&" + imgname);
				} catch (JSONException e) {
					e.printStackTrace();
				} // 解析直接以jsonobjec 解析
				Log.e("post_upload", "--------- SUCCESS ---------");
			}
		});
	}

	/**
	 * 获取图片的宽高比
	 * 
	 * @param mBitmap
	 */
	private double getOption(Bitmap mBitmap) {
		// Width divided by height as a double, e.g. an 800 by 1200 bitmap gives about 0.667; it
		// sizes the row and starts the stored image record.
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		double num = (double) width / (double) height;
		Log.e("post_img", "num=====" + num);
		return num;
	}

	/**
	 * Creates the img_temp folder under external storage if it is absent and returns the full path
	 * for the file name.
	 */
	public final static String getImageTempPath(String filename) {
		File fs = new File(Environment.getExternalStorageDirectory() + "/img_temp/");
		if (!fs.exists()) {
			fs.mkdirs();
		}
		return fs.getAbsolutePath() + "/" + filename;
	}

	/**
	 * 通过Uri获取真实路径
	 * 
	 * @param contentUri
	 * @return
	 */
	public static String getRealPathFromURI(Activity activity, Uri contentUri) {
		// Resolves a content URI to a file path through the MediaStore DATA column; any exception,
		// such as a missing column or a null cursor, falls back to the URI's own path.
		String strPath;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			strPath = cursor.getString(column_index);
		} catch (Exception e) {
			strPath = contentUri.getPath();
		}
		return strPath;
	}

	/**
	 * Returns true only when compression, flush and close all finish without an IOException; a
	 * null bitmap returns false without touching the file.
	 */
	public boolean savaBitmap(Bitmap bitmap, String dstPath) {
		boolean rs = false;
		if (bitmap != null) {
			File f = new File(dstPath);
			FileOutputStream fOut = null;
			try {
				if (!f.exists()) {
					f.createNewFile();
				}
				fOut = new FileOutputStream(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				int options = 90;
				if (dstPath.endsWith(".jpg")) {
					// jpg格式，无损压缩
					bitmap.compress(Bitmap.CompressFormat.PNG, options, fOut);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, fOut);
				}
				fOut.flush();
				fOut.close();
				rs = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * 删除文件
	 * 
	 * @param filepath
	 */
	private void cleanFile(String filepath) {
		// Both upload callbacks call this, so the temporary copy is removed whether the upload
		// succeeds or fails; a missing file is ignored.
		File file = new File(filepath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 获取旋转角度
	 * 
	 * @param path
	 * @return
	 */
	private int getBitmapDegree(String path) {
		// Reads the EXIF orientation tag and maps the three rotation values to 90, 180 or 270
		// degrees; normal, mirrored or unreadable images give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Stores the checked button's label in mode, and the send button compares this text to choose
	 * the endpoint.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioButtonId = group.getCheckedRadioButtonId();
		// 根据ID获取RadioButton的实例
		RadioButton rb = (RadioButton) findViewById(radioButtonId);
		mode = rb.getText().toString();
		Log.e("asp","mode======" + mode);
	}

	// 发布成功后让列表页刷新
	protected void setRefresh() {
		// Only the setDataAdd callbacks call this; the non-public send closes without setting it.
		FishMicroblog1Activity.isRefresh = true;
	}

	/**
	 * Resets the static row guard, so the next instance adds its first text row.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		num = 0;
	}

	/**
	 * The back key gets the same confirmation dialog as the top-bar back button. Returning true
	 * consumes the key, so the activity stays open until the user answers; other keys keep their
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ibuilder = new CustomDialog.Builder(
					Community1PostActivity.this);
			ibuilder.setTitle("友情提示");
			ibuilder.setMessage("信息没有保存，退出将清空。");
			ibuilder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
							finish();
						}
					});
			ibuilder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					});
			ibuilder.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
