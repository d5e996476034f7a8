/*
 * Builds a screen where the user writes a question, can attach one picture from the gallery or
 * camera, can pick a point reward from eight fixed values, and posts it all to a server. onCreate
 * sets the layout, then setView finds the views, builds the picture popup in Init, fetches the
 * user's available points with setDataValue and prepares the image helpers in init. Picture
 * results come back through onActivityResult, which stores the bitmap's width-to-height ratio in
 * phonenum and hands a saved path to getphoto. getphoto sizes the preview and keeps that path in
 * upfilename. The submit button passes upfilename to setData, which posts the form and, on
 * success, calls setAddData and closes the screen.
 */
package com.jay.fragmentdemo4;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.localalbum.common.LocalImageHelper;
import com.jay.fragmentdemo4.localalbum.common.StringUtils;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.Bimp;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.MyPhoneCard;
import com.jay.fragmentdemo4.view.ZProgressHUD;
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
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * One click listener serves the screen's own views and the popup's buttons; onClick tells them
 * apart by view id.
 */
public class CommunityAskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * jifen is the button that opens the reward panel ll_jifen.
     */
    private ImageView btn_back, jifen;
    private TextView txt_topbar;
    private TextView btn_send;
    private ZProgressHUD dialog;
    private EditText know_text;
    private ImageView img_photo, img_ask;
    /**
     * Path of the picture to upload. getphoto or setPicToView sets it, and setData attaches it
     * only when a file exists at that path.
     */
    private String upfilename = "";
    private Display display;
    /**
     * Request code for the gallery pick. The camera uses the literal 9 and the crop uses
     * SHOW_PICTURE, and onActivityResult switches on all three, so they must stay distinct.
     */
    public static final int CUT_PICTURE = 1;
    private MyPhoneCard dialpad;

    private TextView know_value;
    private LinearLayout ll_jifen, ll_ask_content;
    /**
     * Read from the "Login" preferences with a default of "0"; the network calls below take the
     * user id from Session.getId instead.
     */
    private String id;
    /**
     * one to eight are the reward choices handled in onClick; txt_value shows the points the user
     * has available.
     */
    private TextView one, two, three, four, five, six, seven, eight, txt_value;
    /**
     * Built once in Init and shown when the photo button is tapped.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Inflated from a different layout and used only as the anchor passed to showAtLocation.
     */
    private View parentView;
    public static final int SHOW_PICTURE = 2;
    private String path;
    /**
     * Width divided by height of the last picture chosen. getphoto divides the screen width by it
     * to get the preview height, and setData sends it as know_imgheight. Example: 1200x800 gives
     * 1.5.
     */
    private double phonenum;
    private SharedPreferences preferences;
    private DisplayImageOptions options;
    /**
     * One FinalHttp client is shared by all three requests on this screen.
     */
    private FinalHttp fh = new FinalHttp();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before setView runs findViewById. dialog must exist before
        // setView too, because setDataValue's callbacks show and cancel it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_ask2);
        parentView = getLayoutInflater().inflate(R.layout.activity_activitydetails, null);
        dialog = new ZProgressHUD(this);
        // Universal Image Loader options: cache in memory but not on disk, decode as RGB_565, and
        // use the same placeholder while loading, on failure and for an empty URI.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
                .showImageOnFail(R.drawable.dangkr_no_picture_small).showImageOnLoading(R.drawable.dangkr_no_picture_small)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
        setView();
        setListener();
    }

    public void setView() {
        // Reads the stored login id; "0" when nothing has been saved yet.
        preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        id = preferences.getString("id", "0");
        btn_back = (ImageView) findViewById((R.id.btn_back));
        btn_send = (TextView) findViewById((R.id.btn_send));
        ll_ask_content = (LinearLayout) findViewById(R.id.ll_ask_content);
        // Reuses the top bar's send view as a visible submit button with its own label, and sets
        // the title prompt below.
        btn_send.setText("提交");
        btn_send.setVisibility(View.VISIBLE);
        txt_topbar = (TextView) findViewById((R.id.txt_topbar));
        jifen = (ImageView) findViewById(R.id.jifen);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
        know_text = (EditText) findViewById(R.id.know_text);
        txt_topbar.setText("描述你的问题");
        dialpad = (MyPhoneCard) findViewById(R.id.dialpad);
        one = (TextView) findViewById(R.id.one);
        two = (TextView) findViewById(R.id.two);
        three = (TextView) findViewById(R.id.three);
        four = (TextView) findViewById(R.id.four);
        five = (TextView) findViewById(R.id.five);
        six = (TextView) findViewById(R.id.six);
        seven = (TextView) findViewById(R.id.seven);
        eight = (TextView) findViewById(R.id.eight);
        know_value = (TextView) findViewById(R.id.know_value);
        img_ask = (ImageView) findViewById(R.id.img_ask);
        txt_value = (TextView) findViewById(R.id.txt_value);
        // Init must run before setListener, because the popup's buttons are created there.
        // setDataValue runs after the views are found because its callback writes to txt_value.
        Init();
        setDataValue();
        init();


    }

    /**
     * Sets up the image loader and LocalImageHelper. choicePicFromCamera and the request-code-9
     * result rely on LocalImageHelper to hold the camera file path. The default display is looked
     * up only on the first call.
     */
    private void init() {

        CustomApplication.initImageLoader(getApplicationContext());
        LocalImageHelper.init(this);

        if (display == null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }

    }


    /**
     * Builds the bottom popup with camera, album and cancel buttons; each button is routed to
     * onClick.
     */
    public void Init() {

        pop = new PopupWindow(CommunityAskActivity.this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // Giving the popup a non-null background together with focus and outside-touchable lets a
        // tap outside it or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(this);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
    }

    public void setListener() {
        jifen.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        know_text.setOnClickListener(this);
        img_photo.setOnClickListener(this);
        // When the question box gains focus, the reward panel is hidden so it does not cover the
        // keyboard area. A plain click on know_text does the same in onClick.
        know_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_jifen.setVisibility(View.GONE);
                }
            }
        });
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo:
                // Hides the keyboard first so the popup slides in from the bottom over the content
                // rather than over the keyboard.
                Utils.getHideKeyBoard(getApplicationContext(), img_photo);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(CommunityAskActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.know_text:
                ll_jifen.setVisibility(View.GONE);
                break;
            case R.id.jifen:
                // Uses the decor view's window token to hide the soft keyboard before showing the
                // reward panel; peekDecorView can return null, in which case only the panel is
                // shown.
                View view = CommunityAskActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                ll_jifen.setVisibility(View.VISIBLE);
                break;
            // Each of the eight choices writes its point value into know_value (1, 5, 10, 15, 20,
            // 25, 30 or 50). It gives itself the textview_color background and resets the other
            // seven to dial_num_1_no_vm, so only one choice looks selected.
            case R.id.one:
                know_value.setText("1");

                one.setBackgroundResource(R.drawable.textview_color);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.two:
                know_value.setText("5");
                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.textview_color);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.three:
                know_value.setText("10");
                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.textview_color);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.four:
                know_value.setText("15");
                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.textview_color);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.five:
                know_value.setText("20");

                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.textview_color);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.six:
                know_value.setText("25");

                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.textview_color);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.seven:
                know_value.setText("30");
                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.textview_color);
                eight.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                break;
            case R.id.eight:
                know_value.setText("50");
                one.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                two.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                three.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                four.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                five.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                six.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                seven.setBackgroundResource(R.drawable.dial_num_1_no_vm);
                eight.setBackgroundResource(R.drawable.textview_color);
                break;
            case R.id.btn_back:
                finish();
                break;
            // Starts the camera or gallery, then dismisses the popup. clearAnimation drops the
            // slide-in animation started when the popup was shown.
            case R.id.item_popupwindows_camera:
                choicePicFromCamera();
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                choicePicFromAlbum();
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            // Submits with whatever picture path is current. An UnsupportedEncodingException is
            // only printed and the screen stays open.
            case R.id.btn_send:

                try {
                    setData(upfilename);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order. Empty content shows a prompt, a too-quick repeat tap shows a wait
     * message, and only otherwise is the form built and posted. The path argument is the current
     * upfilename.
     */
    private void setData(String path) throws UnsupportedEncodingException {
        AjaxParams params = new AjaxParams();
        String content = know_text.getText().toString();

        if (!Utils.IsNotNUll(content)) {
            Toast.makeText(CommunityAskActivity.this, "请输入问题内容！", Toast.LENGTH_LONG).show();

        } else if (Utils.isAskFastDoubleClick()) {
            Toast.makeText(CommunityAskActivity.this, "您操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            // The user id comes from Session here, not from the id field read in setView.
            params.put("know_userid", Session.getId(this));
            params.put("know_text", content);
            // Local time as "yyyy-MM-dd HH:mm:ss", for example 2-digit 24-hour time such as
            // 14:05:09.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = df.format(new Date());
            params.put("know_time", time);
            params.put("know_imgheight", phonenum + "");
            // know_state is "1" when Utils.IsNotNUll accepts the reward text and "0" otherwise.
            // The reward text is sent either way as know_value.
            String value = know_value.getText().toString();

            if (Utils.IsNotNUll(value)) {
                params.put("know_state", "1");
            } else {
                params.put("know_state", "0");
            }
            params.put("know_value", value);
            // The picture is attached as upfile1 only if the file exists. A FileNotFoundException
            // is printed and the post goes ahead without the file.
            File file = new File(path);
            if (file.exists()) {
                try {
                    params.put("upfile1", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
            Log.e("asp", "添加鱼知道数据" + params.getParamString());
            // onStart shows the progress HUD and both outcomes cancel it. On success it credits
            // the user through setAddData, sets the static FishKnowActivity.isRefresh flag and
            // closes this screen. On failure it only logs, so the user can tap submit again.
            fh.post(ConstantUtil.KnowInsert, params, new AjaxCallBack<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                    dialog.show();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    dialog.cancel();
                    Log.e("asp", "添加鱼知道" + o.toString());
                    setAddData();
                    FishKnowActivity.isRefresh = true;
                    finish();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dialog.cancel();
                    Log.e("asp", "网络连接失败");
                }
            });
        }

    }

    /**
     * Loads the current user's details to show the available points; it runs once, from setView.
     */
    private void setDataValue() {
        AjaxParams params = new AjaxParams();
        params.put("id", Session.getId(this));
        fh.get(ConstantUtil.Users, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "用户详情" + o);
                dialog.cancel();
                String jsonStr = o.toString();

                // Keeps the text from the first "{" to the last "}" inclusive, so characters
                // around the JSON object are dropped before parsing. Example: x{"data":{}}y
                // becomes {"data":{}}.
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                UserBean bean = JsonUtil.fromJson(json, UserBean.class);
                Login login = bean.getData();
                // With no data object the points text keeps its layout value. A null user_v is
                // shown as 0.
                if (login != null) {
                    if (bean.getData().getUser_v() != null) {
                        txt_value.setText("您可用的积分值：" + bean.getData().getUser_v());
                    } else {
                        txt_value.setText("您可用的积分值：0");
                    }
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
            }
        });
    }

    /**
     * A second POST, made only after the question was stored, sent with just the user id. Success
     * shows a toast announcing 4 experience points gained; failure is only logged.
     */
    private void setAddData() {
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", Session.getId(this));
        fh.post(ConstantUtil.KnowInsertAdd, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Toast.makeText(CommunityAskActivity.this, "发布成功，恭喜您获得4个经验", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("asp", "网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CUT_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // A URI with an authority is a content URI and is resolved to a file
                            // path through the MediaStore DATA column. Without an authority, its
                            // path is used directly as a file path.
                            if (!TextUtils.isEmpty(uri.getAuthority())) {
                                Cursor cursor = getContentResolver().query(
                                        uri,
                                        new String[]{MediaStore.Images.Media.DATA},
                                        null,
                                        null,
                                        null);
                                // A null cursor or an undecodable file both end with a "picture
                                // not found" toast and leave the current picture unchanged.
                                if (null == cursor) {
                                    Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                cursor.moveToFirst();
                                String pathImg = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA));
                                cursor.close();
                                Bitmap originalBm = BitmapFactory.decodeFile(pathImg);
                                if (originalBm == null) {
                                    Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                originalBm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                                // The ratio is taken from the full decoded bitmap. Bimp.saveBitmap
                                // returns the path that getphoto then previews and keeps for
                                // upload.
                                phonenum = getOption(originalBm);
                                pathImg = Bimp.saveBitmap(this, pathImg);

                                getphoto(pathImg);
                            } else {
                                // In the file-path branch, any exception, such as a failed decode,
                                // is printed and the preview stays as it was.
                                try {
                                    Bitmap originalBm = BitmapFactory.decodeFile(uri.getPath());
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    originalBm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                                    phonenum = getOption(originalBm);
                                    path = Bimp.saveBitmap(this, uri.getPath());
                                    phonenum = getOption(originalBm);
                                    getphoto(path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                break;
            case SHOW_PICTURE:

                if (resultCode == RESULT_OK) {
                    // A crop result carries the bitmap in its extras; setPicToView saves and shows
                    // it.
                    if (null != data) {
                        setPicToView(data);
                    }
                }


                break;
            case 9:
                // Reads back the path that choicePicFromCamera registered with LocalImageHelper.
                // An empty path or a missing file shows a "picture failed" toast.
                String cameraImagePath = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.isEmpty(cameraImagePath)) {
                    Toast.makeText(CommunityAskActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                File file = new File(cameraImagePath);
                if (file.exists()) {
                    Uri uri1 = Uri.fromFile(file);
                    // Records the photo in LocalImageHelper's shared checked list with its EXIF
                    // rotation, and marks the helper's result as OK.
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(uri1.toString());
                    localFile.setOriginalUri(uri1.toString());
                    localFile.setOrientation(getBitmapDegree(cameraImagePath));
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);

                    Uri uri = Uri.parse(localFile.getOriginalUri());

                    String path = uri.getPath();
                    Log.e("photo", "paht=====" + path);

                    ContentResolver cr = getContentResolver();
                    Bitmap bitmap = null;
                    try {
                        // Loads the photo through the content resolver from its file URI. An
                        // IOException leaves bitmap null, which is caught by the check below.
                        bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        Toast.makeText(CommunityAskActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phonenum = getOption(bitmap);
                    path = Bimp.saveBitmap(this, uri.getPath());
                    getphoto(path);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 1000);
                } else {
                    Toast.makeText(CommunityAskActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
        // Logged for every result, including cancelled ones.
        Log.e("asp", "requestCode==" + requestCode + "resultCode===" + resultCode);
    }

    /**
     * Scales the preview to the screen width and keeps the picture's shape. Example: a screen
     * width of 1080 with phonenum 1.5 gives a height of 720, and FIT_XY fills that box. The path
     * is then remembered for setData.
     */
    private void getphoto(String path) {
        WindowManager wm = this.getWindowManager();
        int originalH = (int) (wm.getDefaultDisplay().getWidth() / phonenum);
        wm.getDefaultDisplay().getWidth();
        img_ask.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), originalH));
        img_ask.setScaleType(ImageView.ScaleType.FIT_XY);
        img_ask.setImageDrawable(new BitmapDrawable(path));
        upfilename = path;
    }

    /**
     * Returns width over height as a double. Both values are cast before dividing, so 800x1200
     * yields about 0.667 rather than 0.
     */
    private double getOption(Bitmap bit) {

        int bitW = bit.getWidth();
        int bitH = bit.getHeight();
        double num = (double) bitW / (double) bitH;

        Log.e("photo", "num=====" + num);

        return num;

    }


    /**
     * Opens the system picker for images in external storage; the result returns under
     * CUT_PICTURE.
     */
    private void choicePicFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CUT_PICTURE);
    }


    /**
     * setCameraImgPath returns the file the camera writes into through EXTRA_OUTPUT. The result
     * arrives with request code 9 and is read back from LocalImageHelper.
     */
    private void choicePicFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String cameraImgDir = LocalImageHelper.getInstance().setCameraImgPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImgDir)));
        startActivityForResult(intent, 9);
    }

    /**
     * Requests a square 200x200 crop of the given image with the bitmap returned in the result
     * extras under "data". The result returns as SHOW_PICTURE and is handled by setPicToView.
     */
    public void clipPhoto(Uri uri) {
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
     * The returned bitmap is saved to a temp file named from the current time plus "-face.jpg".
     * The preview and upfilename change only if the save reports success.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {


            Bitmap head = (Bitmap) bundle.getParcelable("data");
            if (head != null) {
                // hh is the 12-hour field, so names from morning and evening can share the same
                // digits; SSS adds milliseconds.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
                String fileName = sDateFormat.format(new Date()) + "-face.jpg";
                String bitmapPath = getImageTempPath(fileName);
                if (savaBitmap(head, bitmapPath)) {
                    Drawable drawable = new BitmapDrawable(head);
                    img_ask.setImageDrawable(drawable);
                    upfilename = bitmapPath;
                }

            }
        }
    }

    /**
     * Creates the img_temp folder under external storage if needed and returns name appended to
     * it, for example .../com.jay/img_temp/20240101093015123-face.jpg.
     */
    public static final String getImageTempPath(String name) {
        File fs = new File(Environment.getExternalStorageDirectory() + "/com.jay/img_temp/");
        if (!fs.exists()) {
            fs.mkdirs();
        }
        return fs.getAbsolutePath() + "/" + name;
    }

    /**
     * Returns false at once for a null bitmap. Otherwise it creates the file if missing,
     * compresses at quality 90 into it, and returns true only when flush and close succeed.
     */
    public boolean savaBitmap(Bitmap bitmap, String filename) {
        if (null == bitmap) {
            return false;
        }
        File f = new File(filename);
        FileOutputStream fOut = null;
        try {
            if (!f.exists())
                f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isJpg;
        if (filename.endsWith(".jpg")) {
            isJpg = true;
        } else {
            isJpg = false;
        }
        bitmap.compress(isJpg ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, fOut);
        try {
            fOut.flush();
            fOut.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void cleanFile(String path) {
        File file = new File(path);
        if (file.exists()) file.delete();
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, a missing tag
     * (read as normal) or an IOException gives 0.
     */
    private int getBitmapDegree(String imgpath) {
        int degree = 0;
        try {

            ExifInterface exifInterface = new ExifInterface(imgpath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

}
