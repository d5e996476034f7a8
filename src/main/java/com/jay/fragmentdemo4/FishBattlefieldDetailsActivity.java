/*
 * Shows the details of one report, fetched by the id passed in the intent. onCreate runs setView,
 * then setListener, then getData, in that order. setView reads the extras and binds views, and
 * getData requests the report. On success, getData fills the header, builds a column of text and
 * image views from the caret-separated report text, and fills the image list. It then calls
 * getUserValue, which fetches the author's level and sets the rank icon. The fields bean, user_id
 * and url are written by the request callbacks and read by onClick when the avatar or menu is
 * tapped.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.FishImageAdapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogCommentAdapter;
import com.jay.fragmentdemo4.bean.FishBattlefieldDetailBean;
import com.jay.fragmentdemo4.bean.MessageList;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.MyListVew;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FishBattlefieldDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView btn_back,img_support,menu,img_head,img_rank;
    private ZProgressHUD dialog;
    private TextView weibo_name,weibo_time, weibo_yuliao,weibo_yuzhong,weibo_pipai,weibo_diaofa,
            weibo_xiancu,weibo_changdu,weibo_intime,weibo_areaid;

    private List<MessageList> fishMicroblogCommentlist;

    private FishMicroblogCommentAdapter fishMicroblogCommentadapter;

    /**
     * All five are read from intent extras in setView. After the details load, user_id is replaced
     * with the report's user id, so an avatar tap made before or after loading can open different
     * profiles.
     */
    private String id,name,user_id,username,userimage;

    private LinearLayout ll_bottom, ll_conten,ll_weibo_intime,ll_weibo_areaid,ll_weibo_yuliao,
            ll_weibo_yuzhong,ll_weibo_diaofa,ll_weibo_xiancu,ll_weibo_changdu,ll_weibo_pipai;
    private TextView user_name,user_level;

    /**
     * One loader instance serves the avatar and every image view added to the content column.
     */
    private ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
    private MyListVew lv_mlistView,lv_ImglistView;
    /**
     * Stays null until a detail response other than the literal "null" is parsed; the menu click
     * does nothing while it is null.
     */
    private FishBattlefieldDetailBean bean;
    /**
     * This default is overwritten in setView by the "select" extra, which is null when the intent
     * lacks that extra.
     */
    private String select = "公开";
    private TextView txt_topbar;
    private boolean issupport=false;
    /**
     * Holds the full address of the first image segment in the report text; it stays empty when
     * the text has no image segment and is passed to MenuActivity.
     */
    private String url="";
    private String checkid;


    /**
     * The comment list exists before onCreate, so it is never null when the activity starts.
     */
    public FishBattlefieldDetailsActivity() {
        fishMicroblogCommentlist = new ArrayList<MessageList>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishbattlefieddetails);
        setView();
        setListener();
        getData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the intent extras and binds every view. It also creates the progress dialog that
     * getData shows and cancels, and sets the header name and avatar from the extras before the
     * network data arrives.
     */
    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        img_rank = (ImageView) findViewById(R.id.img_rank);
        txt_topbar.setText("鱼志详情");
        menu = (ImageView) findViewById(R.id.menu);
        id = getIntent().getStringExtra("id");
        select = getIntent().getStringExtra("select");
        checkid = getIntent().getStringExtra("checkid");
        name = getIntent().getStringExtra("name");
        user_id = getIntent().getStringExtra("user_id");
        username = getIntent().getStringExtra("username");
        userimage = getIntent().getStringExtra("userimage");
        weibo_name = (TextView)findViewById(R.id.weibo_name);
        weibo_time = (TextView)findViewById(R.id.weibo_time);
        weibo_yuliao = (TextView)findViewById(R.id.weibo_yuliao);
        weibo_yuzhong = (TextView)findViewById(R.id.weibo_yuzhong);
        weibo_diaofa = (TextView)findViewById(R.id.weibo_diaofa);
        weibo_xiancu = (TextView)findViewById(R.id.weibo_xiancu);
        weibo_changdu = (TextView)findViewById(R.id.weibo_changdu);
        weibo_pipai = (TextView)findViewById(R.id.weibo_pipai);
        weibo_intime = (TextView) findViewById(R.id.weibo_intime);
        weibo_areaid = (TextView) findViewById(R.id.weibo_areaid);
        lv_mlistView = (MyListVew) findViewById(R.id.lv_mlistView);
        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);

        img_support=(ImageView)findViewById(R.id.img_support);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        user_id = getIntent().getStringExtra("user_id");
        lv_ImglistView = (MyListVew)findViewById(R.id.lv_ImglistView);
        img_head = (ImageView)findViewById(R.id.img_head);
        user_name = (TextView)findViewById(R.id.user_name);
        ll_conten = (LinearLayout)findViewById(R.id.ll_conten);
        user_level = (TextView)findViewById(R.id.user_level);
        dialog = new ZProgressHUD(this);
        ll_weibo_intime = (LinearLayout)findViewById(R.id.ll_weibo_intime);
        ll_weibo_areaid = (LinearLayout)findViewById(R.id.ll_weibo_areaid);
        ll_weibo_yuliao = (LinearLayout)findViewById(R.id.ll_weibo_yuliao);
        ll_weibo_yuzhong = (LinearLayout)findViewById(R.id.ll_weibo_yuzhong);
        ll_weibo_diaofa = (LinearLayout)findViewById(R.id.ll_weibo_diaofa);
        ll_weibo_xiancu = (LinearLayout)findViewById(R.id.ll_weibo_xiancu);
        ll_weibo_changdu = (LinearLayout)findViewById(R.id.ll_weibo_changdu);
        ll_weibo_pipai = (LinearLayout)findViewById(R.id.ll_weibo_pipai);

        // A null or empty username extra shows a fixed fallback name instead.
        if (username == null || username.equals("")){
            user_name.setText("水蓝");
        }else {
            user_name.setText(username);
        }

        // The avatar address is the ImgUrl prefix followed by the extra; a missing extra is
        // concatenated as the text "null".
        manager.disPlayNormalImg(ConstantUtil.ImgUrl+userimage, img_head, 0);
    }




    public void setListener() {
        btn_back.setOnClickListener(this);
        menu.setOnClickListener(this);
        img_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The avatar opens a profile, back closes this screen, and the menu opens the action
        // screen for this report.
        switch (v.getId()) {
            case R.id.img_head:
                // Compares the current user_id with the session id. A match opens the user's own
                // profile screen; any other id opens the other-user screen. Both receive the same
                // id.
                if (user_id.equals(Session.getId(this))){
                    Intent intent = new Intent(this, MeActivity.class);
                    intent.putExtra("id",user_id);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, OthersActivity.class);
                    intent.putExtra("id",user_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.menu:
                // Before the details load there is no report owner to pass, so the tap is ignored.
                if (bean == null) return;

                // Passes the report id, owner, fixed type label, visibility, first image address,
                // displayed title and the caller's "type" and "checkid" extras. Request code 1
                // ties the result back to onActivityResult.
                Intent intent = new Intent(this, MenuActivity.class);
                intent.putExtra("id", id);
                if (bean.getReport_userid()==null){
                    intent.putExtra("user_id",bean.getReport_userid());
                }else {
                    intent.putExtra("user_id",bean.getReport_userid());
                }
                intent.putExtra("checkin_type","鱼博");
                intent.putExtra("select", select);
                intent.putExtra("url", url);
                intent.putExtra("title", weibo_name.getText().toString());
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("checkid",checkid);
                startActivityForResult(intent,1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data closes this screen, whatever the request or result code. It
        // also sets the static refresh flag on FishBattlefieldActivity so the list reloads.
        if (data!=null){
            FishBattlefieldActivity.isRefresh = true;
            finish();
        }

    }

    /**
     * Requests the report by id. On success, the callback parses the body, fills the views, builds
     * the content column and then starts getUserValue. Each step runs on the callback, so every
     * view must already be bound by setView.
     */
    private void getData(){
        AjaxParams params = new AjaxParams();
        params.put("id", id);

        fh.get(ConstantUtil.FishReportDetails, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is shown when the request starts and cancelled when it ends.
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
                Log.e("asp", "战报详情" + t);
                String jsonStr = t.toString();

                try {
                    // A body that is exactly "null" clears every detail field and skips parsing,
                    // so bean stays null and the menu stays inactive.
                    if (t.toString().equals("null")){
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
                    }else{
                        // Keeps everything from the first "{" to the last "}". For example,
                        // `[{"a":1}]` becomes `{"a":1}`. A body without "{" makes substring throw,
                        // and the outer catch ends the handler.
                        String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);

                        bean = JsonUtil.fromJson(json, FishBattlefieldDetailBean.class);

                        weibo_time.setText(bean.getReport_time());
                        weibo_name.setText(bean.getReport_name());

                        // These six rows are hidden for every report, whatever the bean holds.
                        // Only the intime and area rows can stay visible.
                        ll_weibo_yuliao.setVisibility(View.GONE);
                        ll_weibo_yuzhong.setVisibility(View.GONE);
                        ll_weibo_diaofa.setVisibility(View.GONE);
                        ll_weibo_xiancu.setVisibility(View.GONE);
                        ll_weibo_changdu.setVisibility(View.GONE);
                        ll_weibo_pipai.setVisibility(View.GONE);

                        if (bean.getReport_intime() == null || bean.getReport_intime().equals("")){
                            ll_weibo_intime.setVisibility(View.GONE);
                        }else{
                            weibo_intime.setText(bean.getReport_intime());
                        }

                        // The area name is treated as missing when it is null, empty or the
                        // literal text "null".
                        if (bean.getReport_areaname()==null||bean.getReport_areaname().equals("null")||bean.getReport_areaname().equals("")){
                            ll_weibo_areaid.setVisibility(View.GONE);
                        }else{
                            weibo_areaid.setText(bean.getReport_areaname());
                        }

                        // From here on, avatar taps go to the report's owner rather than to the id
                        // from the intent.
                        user_id = bean.getReport_userid();

                        String[] text=null;
                        //加载微博用户加入的内容（文字与图片），以\\^分割存储的字符，需要&符号截在前面取成double类型的宽高比
                        if(bean.getReport_text()!=null&&!bean.getReport_text().equals("")){
                            String weibo_text = bean.getReport_text();
                            // The caret is escaped because split takes a regular expression. For
                            // example, "hi^1.5&a/b.jpg^bye" gives three segments: a text segment,
                            // an image segment and a second text segment.
                            text = weibo_text.split("\\^");
                        }

                        // 0 until the first image segment has been recorded into url, then 1.
                        int x=0;

                        if(text!=null&&text.length!=0){

                            for (int j = 0; j < text.length; j++) {
                                //不为-1说明文本中存在.jpg，进入图片显示，否则进入文字显示
                                int g = text[j].indexOf(".jpg");
                                // Each image segment is "ratio&path". The view height is the
                                // screen width divided by the ratio. A 1080 px screen with ratio
                                // 1.5 gives a 720 px tall image. A ratio that is not a number
                                // throws, and the outer catch then skips all later segments.
                                if (g != -1) {
                                    Double photonum = Double.parseDouble(text[j].split("&")[0]);

                                    ImageView view = new ImageView(FishBattlefieldDetailsActivity.this);
                                    WindowManager wm = FishBattlefieldDetailsActivity.this.getWindowManager();
                                    int height = (int) (wm.getDefaultDisplay().getWidth() / photonum);
                                    wm.getDefaultDisplay().getHeight();

                                    // Each image fills the row width at the computed height, and
                                    // FIT_XY stretches the picture to that box. Views are appended
                                    // in segment order, so text and images keep the report's
                                    // sequence.
                                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ll_conten.addView(view);
                                    // A failure in the loader for one image is caught here, so the
                                    // loop carries on with the next segments.
                                    try {
                                        manager.disPlayNormalImg(ConstantUtil.ImgUrl + text[j].split("&")[1], view, 0);
                                    }catch (Exception e){
                                        e.getMessage();
                                    }

                                    //第一张图片的地址存到url中
                                    if(x==0){
                                        // Only the first image segment sets url; later images
                                        // leave it unchanged.
                                        url=ConstantUtil.ImgUrl+text[j].split("&")[1];
                                        x=1;
                                    }

                                } else {
                                    // Segments without ".jpg" are shown as plain 18sp black text,
                                    // exactly as split, including any "&".
                                    TextView view = new TextView(FishBattlefieldDetailsActivity.this);
                                    view.setTextSize(18);
                                    view.setTextColor(Color.BLACK);
                                    view.setText(text[j]);
                                    ll_conten.addView(view);
                                }
                            }

                        }

                        // The level request starts only after the detail body has parsed and the
                        // content has been built without an exception.
                        getUserValue(bean.getReport_userid());



                        // The image field is a comma-separated list of paths for the image list
                        // adapter. A null or empty field leaves the list without an adapter.
                        String weibo_img = bean.getReport_img();
                        String[] images=null;
                        if (weibo_img != null && !weibo_img.equals("")) {
                            images = weibo_img.split(",");
                        }

                        if (images != null) {
                            FishImageAdapter adapter = new FishImageAdapter(FishBattlefieldDetailsActivity.this, images);
                            lv_ImglistView.setAdapter(adapter);
                        }
                    }
                }catch (Exception e){
                    e.getMessage();
                }


            }
        });
    }




    /**
     * Fetches the user's counts by id and shows the level as text plus a rank icon. It changes
     * nothing if the reply has no "{" or the request fails.
     */
    private void getUserValue(String userid) {
        AjaxParams params = new AjaxParams();

        params.put("id", userid);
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
                // This uses the same brace extraction as getData; a reply without a "{" changes nothing.
                if (jsonStr.indexOf("{") < 0) return;
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                // Uses the same brace-trimmed JSON parsing as getData, this time into a User.
                User user = JsonUtil.fromJson(json, User.class);

                // A null level shows "LV1" and leaves the rank icon as laid out.
                if (user.getUser_level() != null) {
                    user_level.setText("LV " + user.getUser_level());

                    // The checks are independent, but equals lets at most one of them match.
                    // Levels "1" to "18" each select the rank image with the same number; any
                    // other value still shows the "LV" text but leaves the icon unchanged.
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
                    user_level.setText("LV1");
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
