/*
 * Shows one fishing post in detail and lets the user reply to it and like it. onCreate first runs
 * setView, which binds views and reads the intent extras, then setListener; only then does it
 * fetch data, because every callback writes into those fields. When the "select" extra is "公开" or
 * missing, getData loads the public post and getCommentData loads its replies; any other value
 * makes getSData load the private variant, which hides the reply and like bar. Each detail
 * callback fills the labels, builds the post body into ll_conten and then chains getUserValue for
 * the author's level badge. Replies, nested replies and likes are sent through the shared fh
 * client, and their callbacks reload or adjust what is on screen.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.adapter.FishImageAdapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogComment1Adapter;
import com.jay.fragmentdemo4.bean.FishMicroblogDetails;
import com.jay.fragmentdemo4.bean.FishMicroblogDetailsBean;
import com.jay.fragmentdemo4.bean.MessageList;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.MyListVew;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail screen for a single post; it also acts as the click listener for its own header, avatar,
 * reply and like views.
 */
public class FishMicroblog1DetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back/*返回*/, menu, img_rank/*等级*/, img_head, img_support;
    private TextView txt_topbar, weibo_name, weibo_time, upcore, recore, user_level, user_name;
    /**
     * Static, so it always points at the input box of the instance whose setView ran most
     * recently; onClick clears it after each send.
     */
    public static EditText ed_answer;
    /**
     * Static reply bar, hidden after a send and shown again by the reply tap.
     */
    public static RelativeLayout bottom1;
    private LinearLayout ll_bottom, ll_reply, ll_support, ll_conten, ll_weibo_intime, ll_weibo_areaid,
            ll_weibo_yuliao, ll_weibo_yuzhong, ll_weibo_diaofa, ll_weibo_xiancu, ll_weibo_changdu, ll_weibo_pipai;
    private TextView weibo_yuliao, weibo_yuzhong, weibo_diaofa, weibo_xiancu, weibo_changdu, weibo_pipai, weibo_intime, weibo_areaid;
    private MyListVew lv_mlistView, lv_ImglistView;
    private ScrollView mScrollView;
    private Button btn_answersend;
    private FishMicroblogComment1Adapter fishMicroblogComment1Adapter;
    private ZProgressHUD dialog;
    /**
     * The default "公开" is overwritten in setView by the "select" extra, which may be null;
     * onCreate handles that case.
     */
    private String id, select = "公开"/*公开私密 用于菜单*/, checkid,
            name, user_id;
    /**
     * Stays null until a detail response has been parsed; the menu and like taps return early
     * while it is null.
     */
    private FishMicroblogDetailsBean bean;
    private ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
    /**
     * Flipped on each like tap. Whether the shown count goes up or down is decided by the server's
     * "reg" reply in setAddSupportData, not by this flag.
     */
    private boolean issupport = false;

    /**
     * For a public post this holds the URL of the first body image; for a private post it holds
     * the author's avatar URL. It is forwarded to Menu1Activity.
     */
    private String url = "",//获取鱼博图片
            ope = "";// 横竖图

    /**
     * Replaced with a fresh list at the start of every getCommentData, so reloads do not append
     * duplicates.
     */
    private List<MessageList> fishMicroblogCommentlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishmicroblogdetails);
        setView();
        setListener();

        // A missing "select" extra is treated as a public post, and select is then set to "公开" so
        // the menu always forwards a non-null value.
        if (select == null) {
            getData();
            getCommentData();
            select = "公开";
        } else {
            if (select.equals("公开")) {
                getData();
                getCommentData();
            } else {
                getSData();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Must run before setListener and before any fetch, since the listeners and callbacks use the
     * fields assigned here.
     */
    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);//返回
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        img_rank = (ImageView) findViewById(R.id.img_rank);//等级
        txt_topbar.setText("鱼志详情");
        menu = (ImageView) findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);

        // id is the post id sent by every request on this screen. user_id starts as the intent
        // extra and is replaced by the author id once getData succeeds.
        id = getIntent().getStringExtra("id");
        select = getIntent().getStringExtra("select");
        checkid = getIntent().getStringExtra("checkid");
        name = getIntent().getStringExtra("name");
        user_id = getIntent().getStringExtra("user_id");

        weibo_name = (TextView) findViewById(R.id.weibo_name);//标题
        weibo_time = (TextView) findViewById(R.id.weibo_time);//时间
        weibo_yuliao = (TextView) findViewById(R.id.weibo_yuliao);
        weibo_yuzhong = (TextView) findViewById(R.id.weibo_yuzhong);
        weibo_diaofa = (TextView) findViewById(R.id.weibo_diaofa);
        weibo_xiancu = (TextView) findViewById(R.id.weibo_xiancu);
        weibo_changdu = (TextView) findViewById(R.id.weibo_changdu);
        weibo_pipai = (TextView) findViewById(R.id.weibo_pipai);
        weibo_intime = (TextView) findViewById(R.id.weibo_intime);
        weibo_areaid = (TextView) findViewById(R.id.weibo_areaid);
        lv_mlistView = (MyListVew) findViewById(R.id.lv_mlistView);//回复列表
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);//点击回复
        ll_support = (LinearLayout) findViewById(R.id.ll_support);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);//点赞 点击回复
        bottom1 = (RelativeLayout) findViewById(R.id.bottom1);// 点击回复 布局
        img_support = (ImageView) findViewById(R.id.img_support);//点赞
        ed_answer = (EditText) findViewById(R.id.ed_answer);
        btn_answersend = (Button) findViewById(R.id.btn_answersend);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        user_id = getIntent().getStringExtra("user_id");
        lv_ImglistView = (MyListVew) findViewById(R.id.lv_ImglistView);//所有图片
        img_head = (ImageView) findViewById(R.id.img_head);//头像
        user_name = (TextView) findViewById(R.id.user_name);//昵称

        upcore = (TextView) findViewById(R.id.upcore);//点赞
        recore = (TextView) findViewById(R.id.recore);//评论数

        ll_conten = (LinearLayout) findViewById(R.id.ll_conten);
        user_level = (TextView) findViewById(R.id.user_level);//等级

        // One progress dialog is shared by getData, getSData and getAddCommentData; each shows it
        // in onStart and cancels it when the request ends.
        dialog = new ZProgressHUD(FishMicroblog1DetailsActivity.this);

        ll_weibo_intime = (LinearLayout) findViewById(R.id.ll_weibo_intime);
        ll_weibo_areaid = (LinearLayout) findViewById(R.id.ll_weibo_areaid);
        ll_weibo_yuliao = (LinearLayout) findViewById(R.id.ll_weibo_yuliao);
        ll_weibo_yuzhong = (LinearLayout) findViewById(R.id.ll_weibo_yuzhong);
        ll_weibo_diaofa = (LinearLayout) findViewById(R.id.ll_weibo_diaofa);
        ll_weibo_xiancu = (LinearLayout) findViewById(R.id.ll_weibo_xiancu);
        ll_weibo_changdu = (LinearLayout) findViewById(R.id.ll_weibo_changdu);
        ll_weibo_pipai = (LinearLayout) findViewById(R.id.ll_weibo_pipai);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(0, 20);

        lv_mlistView.setFocusable(false);
    }

    public void setListener() {
        btn_back.setOnClickListener(this);
        menu.setOnClickListener(this);
        ll_reply.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        btn_answersend.setOnClickListener(this);
        img_head.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; any id without a case is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head://头像,点击进入用户主页
                // Tapping your own avatar opens MeActivity and any other avatar opens
                // OthersActivity; both receive user_id as "id". After getData, user_id is the
                // author id from the response.
                if (user_id.equals(Session.getId(this))) {
                    Intent intent = new Intent(FishMicroblog1DetailsActivity.this, MeActivity.class);
                    intent.putExtra("id", user_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FishMicroblog1DetailsActivity.this, OthersActivity.class);
                    intent.putExtra("id", user_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_answersend://回复发表
                bottom1.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // A non-empty FishMicroblogComment1Adapter.fromid means a comment was picked as
                // the reply target, so a nested reply is sent. The adapter's static name and
                // fromid are then cleared, so the next send is a top-level comment again.
                if (FishMicroblogComment1Adapter.fromid != null && !FishMicroblogComment1Adapter.fromid.equals("")) {
                    getAddCommentByCommentData(FishMicroblogComment1Adapter.fromuserid);
                    // Clearing the box here is safe because both send methods read ed_answer
                    // synchronously before their request starts.
                    ed_answer.setText("");
                    FishMicroblogComment1Adapter.name = "";
                    FishMicroblogComment1Adapter.fromid = "";
                } else {
                    // getAddCommentData declares UnsupportedEncodingException; here it is only
                    // printed, and the box is cleared either way.
                    try {
                        getAddCommentData();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ed_answer.setText("");
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_support:
                // A null bean means the details have not loaded yet, so the tap does nothing.
                if (bean == null) return;
                if (issupport) {
                    issupport = false;
                    setAddSupportData();
                } else {
                    issupport = true;
                    setAddSupportData();

                }
                break;
            case R.id.menu:
                // Without a loaded bean the menu cannot fill its author and type extras, so the
                // tap is ignored.
                if (bean == null) return;
                Intent intent = new Intent(FishMicroblog1DetailsActivity.this, Menu1Activity.class);
                intent.putExtra("id", id);
                // A private post's bean carries no weibo_userid, so the sweibo author id is sent
                // with "s" set to "私密"; otherwise the public author id is sent with "公开".
                if (bean.getWeibo_userid() == null) {
                    intent.putExtra("user_id", bean.getSweibo_userid());
                    intent.putExtra("s", "私密");
                } else {
                    intent.putExtra("user_id", bean.getWeibo_userid());
                    intent.putExtra("s", "公开");
                }
                intent.putExtra("checkin_type", "鱼博");
                intent.putExtra("select", select);
                intent.putExtra("url", url);
                intent.putExtra("title", weibo_name.getText().toString());
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("checkid", checkid);
                // Request code 1; onActivityResult closes this screen whenever the menu returns
                // any data.
                startActivityForResult(intent, 1);
                break;

            case R.id.ll_reply://回复
                bottom1.setVisibility(View.VISIBLE);
                // Only makes the input bar visible and focusable; nothing is sent until
                // btn_answersend is tapped.
                ed_answer.setFocusable(true);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data closes this screen and flags FishMicroblog1Activity to refresh,
        // whatever the request or result code.
        if (data != null) {
            FishMicroblog1Activity.isRefresh = true;
            finish();
        }
    }

    /**
     * Loads the public post by id from HKFishMicroblogDetails and fills the whole page from one
     * response.
     */
    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        Log.e("asp", "鱼博详情数据" + params.getParamString());
        fh.get(ConstantUtil.HKFishMicroblogDetails, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                dialog.cancel();
                Log.e("asp", "鱼博详情" + t);
                String jsonStr = t.toString();
                // Keeps only the text from the first '{' to the last '}'. For example, a body of
                // `cb({"a":1})` becomes `{"a":1}`. A `null` body (no such post) is kept whole.
                String json = jsonStr.indexOf("{") < 0 ? jsonStr : jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                try {


                    // A literal "null" body blanks every detail label and leaves bean null, so the
                    // menu and like taps stay inert.
                    if (t.toString().equals("null")) {
                        weibo_time.setText("");
                        weibo_yuliao.setText("");
                        weibo_yuzhong.setText("");
                        weibo_name.setText("");
                        weibo_diaofa.setText("");
                        weibo_xiancu.setText("");
                        weibo_changdu.setText("");
                        weibo_pipai.setText("");
                        weibo_intime.setText("");
                        weibo_areaid.setText("");
                    } else {
                        // The parsed FishMicroblogDetails holds the post fields under getWeibo(),
                        // while the author id, name, avatar and counts sit on the outer object.
                        FishMicroblogDetails beans = JsonUtil.fromJson(json, FishMicroblogDetails.class);
                        bean = beans.getWeibo();
                        weibo_time.setText(bean.getWeibo_time());
                        weibo_name.setText(bean.getWeibo_name());
                        // Each optional field follows the same rule: non-empty text is shown, and
                        // a null or empty value hides its whole row.
                        if (bean.getWeibo_yuliao() != null && !bean.getWeibo_yuliao().equals("")) {
                            weibo_yuliao.setText(bean.getWeibo_yuliao());
                        } else {
                            ll_weibo_yuliao.setVisibility(View.GONE);
                        }
                        if (bean.getWeibo_yuzhong() != null && !bean.getWeibo_yuzhong().equals("")) {
                            weibo_yuzhong.setText(bean.getWeibo_yuzhong());
                        } else {
                            ll_weibo_yuzhong.setVisibility(View.GONE);
                        }
                        if (bean.getWeibo_diaofa() != null && !bean.getWeibo_diaofa().equals("")) {
                            weibo_diaofa.setText(bean.getWeibo_diaofa());
                        } else {
                            ll_weibo_diaofa.setVisibility(View.GONE);
                        }
                        if (bean.getWeibo_xiancu() != null && !bean.getWeibo_xiancu().equals("")) {
                            weibo_xiancu.setText(bean.getWeibo_xiancu());
                        } else {
                            ll_weibo_xiancu.setVisibility(View.GONE);
                        }
                        if (bean.getWeibo_changdu() != null && !bean.getWeibo_changdu().equals("")) {
                            weibo_changdu.setText(bean.getWeibo_changdu());
                        } else {
                            ll_weibo_changdu.setVisibility(View.GONE);
                        }
                        if (bean.getWeibo_pipai() != null && !bean.getWeibo_pipai().equals("")) {
                            weibo_pipai.setText(bean.getWeibo_pipai());
                        } else {
                            ll_weibo_pipai.setVisibility(View.GONE);
                        }
                        if (bean.getWeibo_intime() != null && !bean.getWeibo_intime().equals("")) {
                            weibo_intime.setText(bean.getWeibo_intime());
                        } else {
                            ll_weibo_intime.setVisibility(View.GONE);
                        }
                        // Unlike the other fields, the area name is also hidden when it is the
                        // text "null".
                        if (bean.getWeibo_areaname() != null && !bean.getWeibo_areaname().equals("null") && !bean.getWeibo_areaname().equals("")) {
                            weibo_areaid.setText(bean.getWeibo_areaname());
                        } else {
                            ll_weibo_areaid.setVisibility(View.GONE);
                        }

                        // From here on, user_id is the author from the response. It drives the
                        // avatar tap and is sent as messagere_fromuserid for top-level comments.
                        user_id = beans.getUserid();
                        if (beans.getUser_name() != null && !beans.getUser_name().equals("")) {
                            user_name.setText(beans.getUser_name());
                        } else {
                            // An empty or missing author name falls back to the fixed label "水蓝".
                            user_name.setText("水蓝");
                        }
                        // These counts are later parsed back as integers when a like or a comment
                        // changes them locally.
                        upcore.setText(beans.getUpcore().getCore());
                        recore.setText(beans.getRecore().getCore());

                        String contentALL = "";
                        String[] text = null;
                        // The body text is split on '^' into segments, and each segment is
                        // appended to ll_conten in order as either an image or a text view.
                        if (bean.getWeibo_text() != null && !bean.getWeibo_text().equals("")) {
                            contentALL = bean.getWeibo_text();
                            text = contentALL.split("\\^");
                        }
                        int x = 0;
                        if (text != null && text.length != 0) {
                            for (int j = 0; j < text.length; j++) {
                                // Any segment containing ".jpg" anywhere is treated as an image
                                // segment; every other segment is treated as text.
                                int n = text[j].indexOf(".jpg");
                                if (n != -1) {
                                    // photonum[0] is the width-to-height ratio and the part after
                                    // '&' is the image path. A ratio that is not a number throws,
                                    // and the outer catch then stops the rest of this callback.
                                    String[] photonum = text[j].split("&");
                                    ope = photonum[0];
                                    ImageView view = new ImageView(FishMicroblog1DetailsActivity.this);
                                    WindowManager wm = FishMicroblog1DetailsActivity.this.getWindowManager();
                                    // Segments of weibo_text are split on '^'. A segment
                                    // containing ".jpg" is read as "ratio&path". The image
                                    // height is the screen width divided by the ratio. For
                                    // example, a 1080 px wide screen and a ratio of 1.5 give a
                                    // height of 720.
                                    int height = (int) (wm.getDefaultDisplay().getWidth() / Double.parseDouble(ope));
                                    int screenHeight = wm.getDefaultDisplay().getHeight();
                                    view.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), height));
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ll_conten.addView(view);
                                    // A failed image load is caught per segment, so the remaining
                                    // segments are still built.
                                    try {
                                        manager.disPlayNormalImg(ConstantUtil.ImgUrl + text[j].split("&")[1], view, 0);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                    // x turns 1 after the first image, so url keeps only the first
                                    // image's address.
                                    if (x == 0) {
                                        url = ConstantUtil.ImgUrl + text[j].split("&")[1];
                                        x = 1;
                                    }
                                } else {
                                    // A text segment becomes an 18sp black TextView with the raw
                                    // segment text.
                                    TextView view = new TextView(FishMicroblog1DetailsActivity.this);
                                    view.setTextSize(18);
                                    view.setTextColor(Color.BLACK);
                                    view.setText(text[j]);
                                    ll_conten.addView(view);
                                }
                            }
                        }
                        // The level lookup starts only after the body is built, so an exception
                        // earlier in this callback skips it, and the avatar and image list as
                        // well.
                        getUserValue(beans.getUserid());
                        if (beans.getUser_img() != null) {
                            manager.disPlayNormalImg(ConstantUtil.ImgUrl + beans.getUser_img(), img_head, 0);
                        }
                        // weibo_img is a comma-separated list of images; for example "a.jpg,b.jpg"
                        // gives the FishImageAdapter two entries.
                        String weibo_img = bean.getWeibo_img();
                        String[] img = null;
                        if (weibo_img != null && !weibo_img.equals("")) {
                            img = weibo_img.split(",");
                        }
                        if (img != null) {
                            FishImageAdapter adapter = new FishImageAdapter(FishMicroblog1DetailsActivity.this, img);
                            lv_ImglistView.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Loads the private variant from HKSFishMicroblogDetails. It follows the same steps as getData
     * but reads the sweibo getters and never loads replies.
     */
    private void getSData() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        Log.e("asp", "鱼博详情数据" + params.getParamString());
        fh.get(ConstantUtil.HKSFishMicroblogDetails, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                dialog.cancel();
                Log.e("asp", "鱼博详情" + t);
                String jsonStr = t.toString();
                // A `null` body (no such post) has no braces and is kept whole.
                String json = jsonStr.indexOf("{") < 0 ? jsonStr : jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                // The reply and like bar is hidden before parsing, so it stays hidden even when
                // the body is "null" or parsing fails.
                ll_bottom.setVisibility(View.GONE);
                try {


                    if (t.toString().equals("null")) {
                        weibo_time.setText("");
                        weibo_yuliao.setText("");
                        weibo_yuzhong.setText("");
                        weibo_name.setText("");
                        weibo_diaofa.setText("");
                        weibo_xiancu.setText("");
                        weibo_changdu.setText("");
                        weibo_pipai.setText("");
                        weibo_intime.setText("");
                        weibo_areaid.setText("");
                    } else {
                        FishMicroblogDetails beans = JsonUtil.fromJson(json, FishMicroblogDetails.class);
                        bean = beans.getSweibo();
                        weibo_time.setText(bean.getSweibo_time());
                        weibo_name.setText(bean.getSweibo_name());
                        if (bean.getSweibo_yuliao() != null && !bean.getSweibo_yuliao().equals("")) {
                            weibo_yuliao.setText(bean.getSweibo_yuliao());
                        } else {
                            ll_weibo_yuliao.setVisibility(View.GONE);
                        }
                        if (bean.getSweibo_yuzhong() != null && !bean.getSweibo_yuzhong().equals("")) {
                            weibo_yuzhong.setText(bean.getSweibo_yuzhong());
                        } else {
                            ll_weibo_yuzhong.setVisibility(View.GONE);
                        }
                        if (bean.getSweibo_diaofa() != null && !bean.getSweibo_diaofa().equals("")) {
                            weibo_diaofa.setText(bean.getSweibo_diaofa());
                        } else {
                            ll_weibo_diaofa.setVisibility(View.GONE);
                        }
                        if (bean.getSweibo_xiancu() != null && !bean.getSweibo_xiancu().equals("")) {
                            weibo_xiancu.setText(bean.getSweibo_xiancu());
                        } else {
                            ll_weibo_xiancu.setVisibility(View.GONE);
                        }
                        if (bean.getSweibo_changdu() != null && !bean.getSweibo_changdu().equals("")) {
                            weibo_changdu.setText(bean.getSweibo_changdu());
                        } else {
                            ll_weibo_changdu.setVisibility(View.GONE);
                        }
                        if (bean.getSweibo_pipai() != null && !bean.getSweibo_pipai().equals("")) {
                            weibo_pipai.setText(bean.getSweibo_pipai());
                        } else {
                            ll_weibo_pipai.setVisibility(View.GONE);
                        }
                        if (bean.getSweibo_intime() != null && !bean.getSweibo_intime().equals("")) {
                            weibo_intime.setText(bean.getSweibo_intime());
                        } else {
                            ll_weibo_intime.setVisibility(View.GONE);
                        }
                        // Here only null or empty hides the area row; the text "null" would be
                        // shown as is.
                        if (bean.getSweibo_areaname() != null && !bean.getSweibo_areaname().equals("")) {
                            weibo_areaid.setText(bean.getSweibo_areaname());
                        } else {
                            ll_weibo_areaid.setVisibility(View.GONE);
                        }

                        // There is no fallback name on this path, and user_id is not replaced by
                        // the response's author id.
                        user_name.setText(beans.getUser_name());
                        String contentALL = bean.getSweibo_text();
                        String[] text = null;
                        if (contentALL != null && !contentALL.equals("")) {
                            text = contentALL.split("\\^");
                        }
                        if (text != null && text.length != 0) {
                            for (int j = 0; j < text.length; j++) {
                                int n = text[j].indexOf(".jpg");
                                if (n != -1) {
                                    String[] photonum = text[j].split("&");
                                    ope = photonum[0];
                                    ImageView view = new ImageView(FishMicroblog1DetailsActivity.this);
                                    WindowManager wm = FishMicroblog1DetailsActivity.this.getWindowManager();
                                    int height = (int) (wm.getDefaultDisplay().getWidth() / Double.parseDouble(ope));
                                    int screenHeight = wm.getDefaultDisplay().getHeight();
                                    view.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), height));
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ll_conten.addView(view);
                                    // This image load is not wrapped on its own, so a failure here
                                    // also ends the loop through the outer catch.
                                    manager.disPlayNormalImg(ConstantUtil.ImgUrl + text[j].split("&")[1], view, 0);
                                } else {
                                    TextView view = new TextView(FishMicroblog1DetailsActivity.this);
                                    view.setTextSize(18);
                                    view.setTextColor(Color.BLACK);
                                    view.setText(text[j]);
                                    ll_conten.addView(view);
                                }
                            }
                        }
                        getUserValue(beans.getUserid());

                        if (beans.getUser_img() != null) {
                            manager.disPlayNormalImg(ConstantUtil.ImgUrl + beans.getUser_img(), img_head, 0);
                            // For private posts url is taken from the author's avatar, not from
                            // the body images.
                            url = ConstantUtil.ImgUrl + beans.getUser_img();
                        }
                        String weibo_img = bean.getSweibo_img();
                        String[] img = null;
                        if (weibo_img != null && !weibo_img.equals("")) {
                            img = weibo_img.split(",");
                        }
                        if (img != null) {
                            FishImageAdapter adapter = new FishImageAdapter(FishMicroblog1DetailsActivity.this, img);
                            lv_ImglistView.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }


    /**
     * Looks up the author's counters from Checknum by user id and shows the level label and rank
     * badge.
     */
    private void getUserValue(String id) {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.get(ConstantUtil.Checknum, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "通过id查询各种数目：" + o);
                String jsonStr = o.toString();
                // A reply without an object (empty, or "null") leaves the level as it is.
                if (jsonStr.indexOf("{") < 0) return;
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);

                // A level of "7", for example, gives the label "LV 7" and the rank7 badge. Only
                // the values "1" to "18" pick a badge; any other value changes the label but keeps
                // the current image.
                User user = JsonUtil.fromJson(json, User.class);
                if (user.getUser_level() != null) {
                    user_level.setText("LV " + user.getUser_level());
                    if (user.getUser_level().equals("1")) {
                        img_rank.setImageResource(R.mipmap.rank1);
                    }
                    if (user.getUser_level().equals("2")) {
                        img_rank.setImageResource(R.mipmap.rank2);
                    }
                    if (user.getUser_level().equals("3")) {
                        img_rank.setImageResource(R.mipmap.rank3);
                    }
                    if (user.getUser_level().equals("4")) {
                        img_rank.setImageResource(R.mipmap.rank4);
                    }
                    if (user.getUser_level().equals("5")) {
                        img_rank.setImageResource(R.mipmap.rank5);
                    }
                    if (user.getUser_level().equals("6")) {
                        img_rank.setImageResource(R.mipmap.rank6);
                    }
                    if (user.getUser_level().equals("7")) {
                        img_rank.setImageResource(R.mipmap.rank7);
                    }
                    if (user.getUser_level().equals("8")) {
                        img_rank.setImageResource(R.mipmap.rank8);
                    }
                    if (user.getUser_level().equals("9")) {
                        img_rank.setImageResource(R.mipmap.rank9);
                    }
                    if (user.getUser_level().equals("10")) {
                        img_rank.setImageResource(R.mipmap.rank10);
                    }
                    if (user.getUser_level().equals("11")) {
                        img_rank.setImageResource(R.mipmap.rank11);
                    }
                    if (user.getUser_level().equals("12")) {
                        img_rank.setImageResource(R.mipmap.rank12);
                    }
                    if (user.getUser_level().equals("13")) {
                        img_rank.setImageResource(R.mipmap.rank13);
                    }
                    if (user.getUser_level().equals("14")) {
                        img_rank.setImageResource(R.mipmap.rank14);
                    }
                    if (user.getUser_level().equals("15")) {
                        img_rank.setImageResource(R.mipmap.rank15);
                    }
                    if (user.getUser_level().equals("16")) {
                        img_rank.setImageResource(R.mipmap.rank16);
                    }
                    if (user.getUser_level().equals("17")) {
                        img_rank.setImageResource(R.mipmap.rank17);
                    }
                    if (user.getUser_level().equals("18")) {
                        img_rank.setImageResource(R.mipmap.rank18);
                    }
                } else {
                    // A missing level shows "LV1", without the space used for server-provided
                    // levels.
                    user_level.setText("LV1");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Reloads the full reply list for the post and puts it in a new adapter each time.
     */
    public void getCommentData() {

        fishMicroblogCommentlist = new ArrayList<MessageList>();
        AjaxParams params = new AjaxParams();
        params.put("messagere_messageid", id);
        Log.e("asp", params.getParamString());
        fh.get(ConstantUtil.HKlistrebymessageid, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "根据鱼博ID查询鱼博回复列表" + o);
                try {
                    String jsonStr = o.toString();
                    // Keeps the text from the first '[' to the last ']'. A body without '[' makes
                    // substring throw; the catch then leaves the list empty and keeps the old
                    // adapter.
                    String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        // Each array element is taken as a JSON string and parsed separately into
                        // a MessageList.
                        MessageList comment = JsonUtil.fromJson(array.getString(i), MessageList.class);
                        fishMicroblogCommentlist.add(comment);
                    }
                    fishMicroblogComment1Adapter = new FishMicroblogComment1Adapter(FishMicroblog1DetailsActivity.this, fishMicroblogCommentlist);
                    lv_mlistView.setAdapter(fishMicroblogComment1Adapter);
                    // Scrolls to the last reply so that a newly posted one is visible.
                    lv_mlistView.setSelection(fishMicroblogCommentlist.size() - 1);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Sends the current user's id to MessagereInsertre after each successful reply; the success
     * toast appears whatever the response contains.
     */
    public void getAddCommentDataAdd() {
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", Session.getId(this));
        fh.get(ConstantUtil.MessagereInsertre, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "插入鱼博回答(鱼博评论) " + o);
                try {
                    Toast.makeText(FishMicroblog1DetailsActivity.this, "回复成功,恭喜您获得1点经验", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Sends a top-level comment on the post from the text in ed_answer.
     */
    public void getAddCommentData() throws UnsupportedEncodingException {
        String content = ed_answer.getText().toString();
        // When Utils.IsNotNUll rejects the text, only a toast is shown and nothing is sent.
        if (!Utils.IsNotNUll(content)) {
            Toast.makeText(this, "请添加回复内容！", Toast.LENGTH_LONG).show();
        } else {
            AjaxParams params = new AjaxParams();
            // The timestamp uses device local time in the form "yyyy-MM-dd HH:mm:ss".
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String czdate = df.format(new Date());
            // touserid carries the logged-in user and fromuserid carries user_id, which is the
            // post author once getData has run.
            params.put("messagere_touserid", Session.getId(this));
            params.put("messagere_messageid", id);
            params.put("messagere_time", czdate);
            params.put("messagere_text", content);
            params.put("messagere_fromuserid", user_id);

            Log.e("asp", params.getParamString());
            fh.get(ConstantUtil.HKMessagereInsertre, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    dialog.cancel();
                    Log.e("asp", "插入鱼博回答(鱼博评论) " + o);
                    try {
                        // The reload and the follow-up call come before the count update, so a
                        // non-numeric recore text, which makes parseInt throw, cannot skip them.
                        getCommentData();
                        getAddCommentDataAdd();
                        // Bumps the shown comment count locally without a refetch; for example
                        // "12" becomes "13".
                        recore.setText((Integer.parseInt(recore.getText().toString().trim()) + 1) + "");

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dialog.cancel();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    dialog.show();
                }
            });
        }
    }

    /**
     * Sends a reply to a chosen comment, using the target comment id and author that the adapter
     * stores in its static fields.
     */
    public void getAddCommentByCommentData(String fromuserid) {
        String content = ed_answer.getText().toString();
        if (!Utils.IsNotNUll(content)) {
            Toast.makeText(this, "请添加回复内容！", Toast.LENGTH_LONG).show();
        } else {
            // Replying to your own comment is refused with a toast, and nothing is sent.
            if (FishMicroblogComment1Adapter.fromuserid.equals(Session.getId(this))) {
                Toast.makeText(this, "不可以给自己回复", Toast.LENGTH_LONG).show();
            } else {

                AjaxParams params = new AjaxParams();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String czdate = df.format(new Date());
                params.put("messagere_touserid", Session.getId(this));
                params.put("messagere_messageid", id);
                params.put("messagere_time", czdate);
                params.put("messagere_text", content);
                // messagere_state and messagere_re are both "1", and messagere_reid is the target
                // comment's id; together they mark the entry as a nested reply.
                params.put("messagere_state", "1");
                params.put("messagere_fromuserid", fromuserid);
                params.put("messagere_re", "1");
                params.put("messagere_reid", FishMicroblogComment1Adapter.fromid);

                Log.e("asp", params.getParamString());

                // Unlike getAddCommentData, this path shows no progress dialog and does not change
                // the recore count.
                fh.get(ConstantUtil.HKMessagereInsertre, params, new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        Log.e("asp", "插入鱼博回答(鱼博评论) " + o);
                        try {

                            getCommentData();
                            getAddCommentDataAdd();

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
            }
        }
    }

    /**
     * Sends a like toggle for the loaded post and updates upcore from the server's answer.
     */
    private void setAddSupportData() {
        AjaxParams params = new AjaxParams();

        params.put("messageup_fromuserid", Session.getId(this));
        // The target user is bean.getUserid() when present; otherwise it is the public post's
        // weibo_userid.
        if (bean.getUserid() == null) {
            params.put("messageup_touserid", bean.getWeibo_userid());
        } else {
            params.put("messageup_touserid", bean.getUserid());
        }
        if (bean.getId() == null) {
            params.put("messageup_messageid", bean.getId());
        } else {
            params.put("messageup_messageid", bean.getId());
        }
        fh.get(ConstantUtil.HKAddSupport, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "点赞" + o);
                String jsonStr = o.toString();
                try {
                    // A "reg" of "0" means the like was removed, so the count drops by one; any
                    // other value adds one. For example, "5" becomes "4" or "6".
                    String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                    JSONObject obj = new JSONObject(json);
                    String reg = obj.getString("reg");
                    if (reg.equals("0")) {
                        int core = Integer.parseInt(upcore.getText().toString());
                        upcore.setText(core - 1 + "");
                        Toast.makeText(FishMicroblog1DetailsActivity.this, "取消点赞！", Toast.LENGTH_SHORT).show();
                    } else {
                        int core = Integer.parseInt(upcore.getText().toString());
                        upcore.setText(core + 1 + "");
                        Toast.makeText(FishMicroblog1DetailsActivity.this, "点赞成功！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply without braces or "reg", or a non-numeric count, lands here, leaving
                    // the count and the toast unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }

}
