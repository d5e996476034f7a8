/*
 * Lets a signed-in user compose a report from a title, an area name and a body of text blocks and
 * pictures stacked in one vertical layout, then posts it to the server. Three parallel lists track
 * the body rows: view ids in list, row kinds or upload results in text, and picture delete-button
 * ids in imageid, all taking ids from the shared rows counter. Pictures come from the gallery or
 * the camera through onActivityResult, which shows each one with AddImageView and then uploads it
 * with fileUpload; the upload's reply fills that row's text entry. On submit, getText joins the
 * rows with "^" and setData or setSData posts them, followed by setDataAdd, which closes the
 * screen.
 */
package com.jay.fragmentdemo4;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布图文
 *
 */
public class CommunityBattlefieldActivity1 extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView btn_back;
	private EditText weibo_areaid;
	private EditText weibo_name;
	private TextView btn_send;
	private TextView txt_topbar;
	private SharedPreferences preferences;
	private LinearLayout ll_weibo_content;
	private CustomDialog.Builder ibuilder;
	ScrollView scrollView;
	private String id;
	private WheelMain wheelMainDate;
	/**
	 * Label of the checked visibility option; btn_send calls setData when it equals "公开" and
	 * setSData for any other text.
	 */
	private String mode = "公开";
	private int pos = 0;
	private Button btn_text, btn_image, btn_photo;
	private LinearLayout btn_editor;
	private TextView txt_editor;
	/**
	 * View id, as a string, of each body row in screen order; text holds the same rows at the same
	 * indexes.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Ids of the picture rows' delete buttons, which are also those rows' entries in list.
	 */
	private List<String> imageid = new ArrayList<String>();
	/**
	 * Per row: "*" for a text block, "" for a picture whose upload has not yet succeeded, or
	 * "ratio&imgname" once the upload has succeeded.
	 */
	private List<String> text = new ArrayList<String>();
	private int rows = 0; // 已建行数，删除后也不回退，行内控件id不重复
	private String beginTime;
	private int lastX;
	private int lastY;
	/**
	 * Static, so it is shared by every instance: onCreate adds the first text block only while it
	 * is 0, and onDestroy sets it back to 0.
	 */
	public static int num = 0;
	private ZProgressHUD dialog;
	private Uri imageUri;
	/**
	 * Saved path of the last gallery pick taken through the branch of onActivityResult that
	 * handles a URI with no authority.
	 */
	private String path;

	/**
	 * Width-to-height ratio of the latest decoded picture; onActivityResult sets it before
	 * AddImageView reads it to size the picture.
	 */
	private double phonenum;

	private Display dp;

	/**
	 * init registers the image loader and album helper before any view is bound; setListener needs
	 * the views that setView looks up, so those two calls keep this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_battlefield);
		dialog = new ZProgressHUD(this);
		init();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
				.showImageOnFail(R.drawable.dangkr_no_picture_small)
				.showImageOnLoading(R.drawable.dangkr_no_picture_small)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		setView();
		setListener();
		// A new instance starts without an initial text block while another instance has not yet
		// been destroyed.
		if (num == 0) {
			num = 1;
			AddEditText();
		}
	}

	/**
	 * Sets up the image loader and album helper, and looks up the default display only on the
	 * first call; later calls keep the cached dp.
	 */
	private void init() {
		CustomApplication.initImageLoader(getApplicationContext());
		// 相册初始化
		LocalImageHelper.init(this);
		if (dp == null) {
			WindowManager windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			dp = windowManager.getDefaultDisplay();
		}

	}

	/**
	 * 设置布局
	 */
	public void setView() {
		// The stored login id defaults to "0" when none is saved; the posts themselves take the
		// user id from Session.
		preferences = getSharedPreferences("Login", MODE_PRIVATE);
		id = preferences.getString("id", "0");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);
		txt_editor = (TextView) findViewById(R.id.txt_editor);
		btn_send.setVisibility(View.VISIBLE);
		btn_send.setText("提交");
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("书写战报");
		weibo_areaid = (EditText) findViewById(R.id.weibo_areaid);
		weibo_name = (EditText) findViewById(R.id.weibo_name);
		btn_text = (Button) findViewById(R.id.btn_text);
		btn_image = (Button) findViewById(R.id.btn_image);
		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_editor = (LinearLayout) findViewById(R.id.btn_editor);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		ll_weibo_content = (LinearLayout) findViewById(R.id.ll_weibo_content);
	}

	/**
	 * 设置各按钮的点击监听
	 */
	public void setListener() {
		btn_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);

		btn_text.setOnClickListener(this);
		btn_image.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_editor.setOnClickListener(this);
		scrollView.setOnClickListener(this);
	}

	/*
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			// The label doubles as the edit-mode flag: "编辑" shows every picture's delete button
			// and switches the label to "完成", and the other label hides them again. Each button is
			// found by parsing its id from imageid. Pictures added later start hidden, whatever
			// the label says.
			if (txt_editor.getText().toString().equals("编辑")) {
				txt_editor.setText("完成");
				for (int i = 0; i < imageid.size(); i++) {
					ImageView iv = (ImageView) findViewById((Integer
							.parseInt(imageid.get(i))));
					iv.setVisibility(View.VISIBLE);
				}
			} else {
				txt_editor.setText("编辑");
				for (int i = 0; i < imageid.size(); i++) {
					ImageView iv = (ImageView) findViewById((Integer
							.parseInt(imageid.get(i))));
					iv.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.weibo_diaofa:
			Intent intent = new Intent(this, CommunityPostItem1Activity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.weibo_changdu:
			Intent intent1 = new Intent(this, CommunityPostItem2Activity.class);
			startActivityForResult(intent1, 2);
			break;
		case R.id.btn_back:
			ibuilder = new CustomDialog.Builder(this);
			ibuilder.setTitle("友情提示");
			ibuilder.setMessage("信息没有保存，退出将清空。");
			ibuilder.setPositiveButton(R.string.confirm,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
						}
					});
			ibuilder.setNegativeButton(R.string.cancel,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			ibuilder.create().show();
			break;
		case R.id.btn_send:
			try {
				// Only the exact label "公开" takes the public path.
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

	private void choicePicFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// CUT_PICTURE is handled in onActivityResult as an album pick.
		startActivityForResult(intent, CUT_PICTURE);
	}

	private void choicePicFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes straight to the path that LocalImageHelper prepares here;
		// onActivityResult case 9 reads that path back with getCameraImgPath rather than from the
		// returned Intent.
		String albumpath = LocalImageHelper.getInstance().setCameraImgPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(albumpath)));
		startActivityForResult(intent, 9);
	}

	/**
	 * Appends an empty text block to the end of the body and registers it in list and text at the
	 * same index.
	 */
	private void AddEditText() {
		LinearLayout edit = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.edittext, null);
		// Every row takes the next id of 1000, 2000, 3000... from the count of rows ever made, so
		// getText can find the block's EditText again by parsing the list entry; "*" marks it as
		// text in the body.
		int id = 1000 + rows++ * 1000;
		edit.getChildAt(0).setId(id);
		list.add(id + "");
		text.add("*");
		ll_weibo_content.addView(edit);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

	}

	// 键盘是否弹出
	private boolean isSoftShowing() {
		// 获取屏幕的高度
		int screenHeight = getWindow().getDecorView().getHeight();
		// 获取屏幕的可见区域的高度
		Rect rect = new Rect();
		// The visible frame's bottom falls short of the decor view's height by the keyboard's
		// height. For example, a decor height of 1920 with a visible bottom of 1100 gives 820, so
		// true; equal values give false.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// 根据屏幕的高度和可见区域的高度来计算键盘的高度

		return screenHeight - rect.bottom != 0;
	}

	// 获取混合后的数据
	private String getText() {
		// Walks list and text in step. A "*" row adds "^" plus its EditText's current text, even
		// when that text is empty. An uploaded picture adds "^ratio&imgname", and a picture still
		// at "" is left out. Example: text "hi", a picture stored as "1.5&a.jpg", then an empty
		// block gives "^hi^1.5&a.jpg^". No rows gives "".
		String con = "";
		for (int j = 0; j < list.size(); j++) {
			if (text.get(j).equals("*")) {
				EditText text = (EditText) findViewById(Integer.parseInt(list
						.get(j)));
				con = con + "^" + text.getText().toString();
			} else if (!text.get(j).equals("")) {
				con = con + "^" + text.get(j);
			}
		}
		return con;
	}

	// 加载图片
	private void AddImageView(final String imageUri) {
		// Builds one horizontal row, a hidden delete button followed by the picture at full width,
		// and appends it to the body. It must run after phonenum is set for this picture and
		// before fileUpload, which takes the last imageid entry as its row.
		final LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutEt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 按钮
		final ImageView imageView = new ImageView(this);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 10, 0);
		imageView.setLayoutParams(lp);
		// The delete button takes the row's id from the same sequence as the text blocks.
		int id = 1000 + rows++ * 1000;
		imageView.setId(id);
		// Hidden until the btn_editor toggle shows it.
		imageView.setVisibility(View.GONE);
		imageid.add(id + "");
		list.add(id + "");
		// The empty text entry keeps the picture out of getText until fileUpload stores its server
		// name.
		text.add("");
		layout.addView(imageView);

		imageView.setBackgroundResource(R.mipmap.delete1);
		// 设置显示的图片

		final ImageView imageView1 = new ImageView(this);
		WindowManager wm = this.getWindowManager();
		// Height is the display width divided by the width-to-height ratio, so FIT_XY keeps the
		// picture's shape. A 1080-wide display and a 1500x1000 picture (ratio 1.5) give 720.
		int height = (int) (wm.getDefaultDisplay().getWidth() / phonenum);
		Log.e("xinhui", "width======" + height + "=======phonenum-----"
				+ phonenum);

		int screenHeight = wm.getDefaultDisplay().getHeight();

		imageView1
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, height));
		layout.addView(imageView1);

		imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
		ll_weibo_content.addView(layout, layoutEt);
		ImageLoadManager imageLoader = ImageLoadManager.getLoaderInstace();
		imageLoader.displayFromSDCard(imageUri, imageView1);
		// 删除图片
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// list and text drop the picture's own row, found by its id, so getText's pairing
				// stays intact.
				for (int i = 0; i < imageid.size(); i++) {
					int id = Integer.parseInt(imageid.get(i));
					if (view.getId() == id) {
						imageView1.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
						ll_weibo_content.removeView(layout);
						// Row ids never repeat because rows only grows, so indexOf finds exactly
						// this picture's row.
						int row = list.indexOf(id + "");
						list.remove(row);
						text.remove(row);
						imageid.remove(i);
					}
				}
			}
		});
	}

	// 键盘事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the same discard prompt as the back button, and the event stops here: only the
		// prompt's confirm closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ibuilder = new CustomDialog.Builder(this);
			ibuilder.setTitle("友情提示");
			ibuilder.setMessage("信息没有保存，退出将清空。");
			ibuilder.setPositiveButton(R.string.confirm,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							finish();
						}
					});
			ibuilder.setNegativeButton(R.string.cancel,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			ibuilder.create().show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 获取图片地址
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the request code: 9 is the camera and CUT_PICTURE is the gallery. Each
		// branch sets phonenum, shows the picture and then starts its upload, in that order. Cases
		// that break are logged at the end; early returns skip the log.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The camera result is judged by whether the file at the saved path exists, not by
		// resultCode.
		case 9:
			String albumpath = LocalImageHelper.getInstance()
					.getCameraImgPath();
			if (StringUtils.isEmpty(albumpath)) {
				Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			File f = new File(albumpath);
			if (f.exists()) {
				Uri uri = Uri.fromFile(f);
				LocalImageHelper.LocalFile temp = new LocalImageHelper.LocalFile();
				temp.setThumbnailUri(uri.toString());
				temp.setOriginalUri(uri.toString());
				// Records the picture, with its EXIF rotation, among the album helper's checked
				// items and marks the result as OK.
				temp.setOrientation(getBitmapDegree(albumpath));

				LocalImageHelper.getInstance().getCheckedItems().add(temp);
				LocalImageHelper.getInstance().setResultOk(true);
				Uri originUri = Uri.parse(temp.getOriginalUri());

				String thumbnailPath = originUri.getPath();
				Log.e("xinhui", "paht=====" + thumbnailPath);
				ContentResolver resolver = this.getContentResolver();
				Bitmap bitmap = null;
				try {
					// 将图片转换为bitmap
					bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);

				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// 计算图片宽高比
				phonenum = getOption(bitmap);
				// The returned path is the one shown and uploaded; fileUpload deletes the file at
				// that path when the request ends, whether it fails or succeeds.
				String path = Bimp.saveBitmap(CommunityBattlefieldActivity1.this, uri.getPath());

				AddImageView(path);
				// 文件上传
				fileUpload(path, bitmap);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 1000);
			} else {
				Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case CUT_PICTURE: // 调用相册选择图片
			// A cancelled or failed pick only logs.
			if (resultCode != RESULT_OK) {
				break;
			}
			if (data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					String authority = originalUri.getAuthority();
					// A URI with an authority is treated as a content URI, so the file path is
					// read from the media store's DATA column; without one, the URI's path is
					// decoded directly as a file.
					if (!TextUtils.isEmpty(authority)) {
						Cursor cursor = this
								.getContentResolver()
								.query(originalUri,
										new String[] { MediaStore.Images.Media.DATA },
										null, null, null);
						if (cursor == null) {
							Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						cursor.moveToFirst();
						String imgPath = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
						Bitmap bm = BitmapFactory.decodeFile(imgPath);
						if (bm == null) {
							Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
							return;
						}
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
						imgPath = Bimp.saveBitmap(CommunityBattlefieldActivity1.this,
								imgPath);
						phonenum = getOption(bm);

						AddImageView(imgPath);
						fileUpload(imgPath, bm);
					} else {
						// Any failure here, such as a file that cannot be decoded, is caught and
						// logged before AddImageView runs, so no row is added.
						try {
							Bitmap bm;
							bm = BitmapFactory.decodeFile(originalUri.getPath());
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
							path = Bimp.saveBitmap(CommunityBattlefieldActivity1.this,
									originalUri.getPath());
							phonenum = getOption(bm);
							AddImageView(path);
							fileUpload(path, bm);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
			// A null Intent or a null URI ends here without the final log.
			return;

		}
		Log.e("asp", "requestCode==" + requestCode + "resultCode==="
				+ resultCode);
	}

	/*
	 * 数据添加
	 */

	private void setData() throws UnsupportedEncodingException {
		// Needs a title. A send that Utils.isCommunityFastDoubleClick1 reports as too soon only
		// shows a warning and posts nothing.
		AjaxParams params = new AjaxParams();
		if (Utils.IsNotNUll(weibo_name.getText().toString())) {
			if (Utils.isCommunityFastDoubleClick1()) {
				Toast.makeText(this, "您操作过于频繁，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			} else {

				params.put("report_userid", Session.getId(this));

				// Drops the "^" that getText puts before the first row, so "^hi^1.5&a.jpg" becomes
				// "hi^1.5&a.jpg", then trims the surrounding spaces.
				String text = getText().substring(1, getText().length());
				text = text.trim();
				params.put("report_text", text);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				// One timestamp fills both report_intime and report_time.
				String time = df.format(new Date());// new Date()为获取当前系统时间
				params.put("report_intime", time);
				params.put("report_areaname", weibo_areaid.getText().toString());
				params.put("report_name", weibo_name.getText().toString());
				params.put("report_vidiourl", "");
				params.put("report_areaid", "");
				params.put("report_time", time);
				Log.e("asp", "添加战报" + params.getParamString());
				fh.post(ConstantUtil.ReportInsert, params,
						new AjaxCallBack<Object>() {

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
								Toast.makeText(CommunityBattlefieldActivity1.this,
										"发布超时", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								dialog.cancel();
								Log.e("asp", "添加战报" + t);
								// Flags the report list for refresh before the follow-up request;
								// setDataAdd then closes this screen.
								FishBattlefieldActivity.isRefresh = true;
								setDataAdd();
							}

						});
			}

		} else {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 添加成功计算经验值
	 */
	private void setDataAdd() {
		// Follow-up request made after a post is stored, sending only the user id. Both outcomes
		// finish the screen, and success also flags the microblog list for refresh.
		AjaxParams params = new AjaxParams();
		params.put("uservalue_userid", Session.getId(this));
		fh.post(ConstantUtil.WeiboInsertAdd, params,
				new AjaxCallBack<Object>() {

					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// The post itself is saved already, so the screen still closes.
						dialog.cancel();
						finish();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						dialog.cancel();
						Log.e("asp", "添加鱼博" + t);
						FishMicroblogActivity.isRefresh = true;
						Toast.makeText(CommunityBattlefieldActivity1.this,
								"发布成功，恭喜您获得4个经验", Toast.LENGTH_LONG).show();
						finish();
					}

				});
	}

	/*
	 * 向服务器添加私密微博数据
	 */

	private void setSData() throws UnsupportedEncodingException {
		// Same title and repeat-click checks as setData. The body goes out just as getText returns
		// it, leading "^" included, and a failed request leaves the screen open with its content.
		AjaxParams params = new AjaxParams();
		if (Utils.IsNotNUll(weibo_name.getText().toString())) {
			if (Utils.isCommunityFastDoubleClick1()) {
				Toast.makeText(this, "您操作过于频繁，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			} else {
				params.put("sweibo_userid", Session.getId(this));
				params.put("sweibo_text", getText());
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				String time = df.format(new Date());// new Date()为获取当前系统时间
				params.put("sweibo_intime", time);
				params.put("sweibo_areaname", weibo_areaid.getText().toString());
				params.put("sweibo_name", weibo_name.getText().toString());
				Log.e("asp", "添加鱼博数据" + params.getParamString());
				fh.post(ConstantUtil.SWeiboInsert, params,
						new AjaxCallBack<Object>() {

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
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								dialog.cancel();
								Log.e("asp", "添加鱼博" + t);
								setDataAdd();
							}

						});
			}

		} else {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		}
	}

	// 切图
	public void clipPhoto(Uri uri) {
		// Asks a crop activity for a square 200x200 JPEG returned inline in the result extras,
		// under request SHOW_PICTURE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", true);
		startActivityForResult(intent, SHOW_PICTURE);
	}

	private void setPicToView(Intent data) {

		// Reads the inline crop bitmap from the "data" extra and saves it under a timestamped name
		// in the temp folder; it shows and uploads the picture only when the save succeeds.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			if (photo != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddhhmmssSSS");
				String fname = sdf.format(new Date()) + "-face.jpg";
				String fileName = getImageTempPath(fname);
				boolean result = savaBitmap(photo, fileName);
				if (result) {
					AddImageView(fileName);
					fileUpload(fileName, photo);
				}
			}
		}

	}

	private void fileUpload(final String path, final Bitmap photo) {
		// Called right after AddImageView, whose row is the last one in imageid.
		final String rowId = imageid.get(imageid.size() - 1);
		AjaxParams params = new AjaxParams();
		try {
			File file = new File(path);
			if (file.exists()) {
			} else {
				// A missing file returns before any request is sent, leaving the row's text entry
				// empty, so getText skips this picture.
				return;
			}
			params.put("upfile1", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Each upload uses its own FinalHttp, so several pictures can upload at once, each holding
		// its own rowId.
		FinalHttp finalhttp = new FinalHttp();

		finalhttp.post(ConstantUtil.UpImg, params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// Deletes the local copy on failure, just as on success.
						cleanFile(path);
						Toast.makeText(CommunityBattlefieldActivity1.this, "FAILURE",
								Toast.LENGTH_SHORT);
						Log.e("caowen", "--------- FAILURE ---------");
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Log.e("asp", "o=========" + t);
						cleanFile(path);
						Toast.makeText(CommunityBattlefieldActivity1.this,
								"SUCCESS", Toast.LENGTH_SHORT);
						String t1 = t.toString();
						// Keeps only the span from the first "{" to the last "}", so text around
						// the JSON is dropped. For example, ok{"imgname":"a.jpg"} yields
						// {"imgname":"a.jpg"}.
						t1 = t1.substring(t1.indexOf("{"),
								t1.lastIndexOf("}") + 1);
						JSONObject jb;
						try {
							jb = new JSONObject(t1);
							String imgname = jb.getString("imgname");
							// The ratio is worked out again from the same bitmap; a 1500x1000
							// picture gives 1.5, so the row becomes "1.5&a.jpg".
							double num = getOption(photo);
							// Fills the picture's row with "ratio&imgname" for getText to send; a
							// row deleted meanwhile has no entry left.
							int row = list.indexOf(rowId);
							if (row >= 0) text.set(row, num + "&" + imgname);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.e("caowen", "--------- SUCCESS ---------");
					}
				});

	}

	private double getOption(Bitmap mBitmap) {
		int height;
		int width;
		double num;

		// Width over height as a double: 1500x1000 gives 1.5, and a portrait 1000x1500 gives about
		// 0.667.
		height = mBitmap.getHeight();
		width = mBitmap.getWidth();
		num = (double) width / (double) height;
		Log.e("xinhui", "num=====" + num);
		return num;

	}

	/**
	 * 取得临时图片路径
	 */
	public static final String getImageTempPath(String fileName) {
		// Creates the img_temp folder under external storage if it is missing; the file itself is
		// not created here.
		File fs = new File(Environment.getExternalStorageDirectory()
				+ "/com.jay/img_temp/");
		if (!fs.exists())
			fs.mkdirs();
		return fs.getAbsolutePath() + "/" + fileName;
	}

	/**
	 * 保存图片到SD卡中
	 */
	public boolean savaBitmap(Bitmap bitmap, String dstPath) {
		// Returns true only when compress, flush and close all complete without an IOException; a
		// null bitmap returns false without touching the disk.
		boolean isSuccess = false;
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
				// Chooses PNG for a path ending in ".jpg" and JPEG for any other; the quality of
				// 90 only affects JPEG output.
				Bitmap.CompressFormat cf = Bitmap.CompressFormat.JPEG;
				if (dstPath.endsWith(".jpg")) {
					cf = Bitmap.CompressFormat.PNG;
				}
				bitmap.compress(cf, 90, fOut);
				fOut.flush();
				fOut.close();
				isSuccess = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	private void cleanFile(String filepath) {
		File file = new File(filepath);
		if (file.exists()) {
			file.delete();
		}
	}

	private int getBitmapDegree(String path) {
		// Maps the EXIF orientation tag to a clockwise angle: the three rotate values give 90, 180
		// or 270. Normal, mirrored or missing tags, and files that cannot be read, give 0.
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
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

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stores the checked button's label as mode, which btn_send compares with "公开".
		int radioButtonId = group.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) findViewById(radioButtonId);
		mode = rb.getText().toString();
		Log.e("asp", "mode======" + mode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the next instance of this screen add its initial text block.
		num = 0;
	}

	private DisplayImageOptions options;

	public static final int CUT_PICTURE = 3;
	/**
	 * Request code given to the crop activity that clipPhoto starts.
	 */
	public static final int SHOW_PICTURE = 4;

}
