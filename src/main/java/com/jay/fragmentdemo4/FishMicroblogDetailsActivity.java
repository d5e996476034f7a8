/*
 * Shows one fishing post (鱼博) with its author header, comment thread and like count, loading
 * everything through the shared `fh` HTTP client. `onCreate` wires the views and listeners first,
 * then picks a path from the intent's `select` extra. A null or "公开" value calls `getData` and
 * `getCommentData` on the public endpoints; any other value calls `getSData` on the private
 * endpoint, which also hides the reply/like bar. Both detail loaders fill the same widgets, store
 * the parsed post in `bean` and then chain `getUserValue` for the author's level. Comment sends
 * and likes read `id`, `user_id` and `bean`, so they only work once a detail response has arrived.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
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
import com.jay.fragmentdemo4.adapter.FishMicroblogCommentAdapter;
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
 * Implements `View.OnClickListener` itself, so `setListener` registers this one instance on every
 * clickable view and `onClick` routes by view id. The network callbacks all write back into the
 * fields below, which makes this instance's fields the only state the requests share.
 */
public class FishMicroblogDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView btn_back;
    private TextView txt_topbar;
    private LinearLayout ll_reply,ll_support,ll_bottom;
    /**
     * Public and static, so this field (and `ed_answer`) is reassigned by each `setView` call and
     * always points at the views of the most recently created instance.
     */
    public static RelativeLayout bottom1;
    private ImageView menu;
    private ScrollView mScrollView;
    private MyListVew lv_ImglistView;
    private TextView weibo_name, weibo_time,weibo_yuliao,weibo_yuzhong,weibo_changdu,weibo_xiancu,weibo_pipai,weibo_intime,weibo_diaofa,weibo_areaid;
    /**
     * Post id taken from the intent. It is the `id` parameter of both detail requests and
     * `messagere_messageid` for comment loading and posting.
     */
    private String id;
    /**
     * Read from the intent and used here only to be forwarded unchanged to `MenuActivity`.
     */
    private String checkid;
    /**
     * Stays null until a detail response is parsed. The menu and like clicks return early while it
     * is null. After `getData` it holds the public `Weibo` fields; after `getSData` it holds the
     * `Sweibo` fields.
     */
    private FishMicroblogDetailsBean bean;
    private ZProgressHUD dialog;
    /**
     * The "公开" initial value is overwritten in `setView` by the intent extra, which may be null.
     * `onCreate` treats null the same as "公开".
     */
    private String user_id, select="公开",name;
    private ImageLoadManager manager=ImageLoadManager.getLoaderInstace();
    private ImageView img_head,img_support;
    private TextView user_name, upcore, recore,user_level;
    public static EditText ed_answer;
    private Button btn_answersend;
    private FishMicroblogCommentAdapter fishMicroblogCommentadapter;
    /**
     * `getCommentData` replaces this list with a new one on every load, so a reload shows a fresh
     * list instead of appending duplicates.
     */
    private List<MessageList> fishMicroblogCommentlist=new ArrayList<>();
    private LinearLayout ll_conten,ll_weibo_yuliao,ll_weibo_yuzhong,ll_weibo_changdu,ll_weibo_xiancu,ll_weibo_pipai,ll_weibo_intime,ll_weibo_diaofa,ll_weibo_areaid;
    private MyListVew lv_mlistView;
    private ImageView img_rank;
    /**
     * `url` carries an image address passed to `MenuActivity`. `ope` holds the ratio part of the
     * last image segment parsed from the post text.
     */
    private String url="",ope="";
    /**
     * Flipped on each like tap, but the displayed count follows the server's `reg` reply, not this
     * flag.
     */
    private boolean issupport = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishmicroblogdetails);
        setView();
        setListener();
        // With no `select` extra the public path is used, and `select` is set to "公开" afterwards
        // so the menu receives a concrete value.
        if(select==null) {
            getData();
            getCommentData();
            select="公开";
        }
        else if(select.equals("公开")) {
            getData();
            getCommentData();
        }
         else{
             // Any value other than "公开" loads the private variant. `getCommentData` is not called
             // on this path, so no comment list is shown.
             getSData();
         }
    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Looks up every widget and reads the intent extras. The extras `id`, `name` and `user_id` are
     * read twice with the same result.
     */
    public void setView() {
        btn_back=(ImageView)findViewById(R.id.btn_back);
        txt_topbar=(TextView)findViewById(R.id.txt_topbar);
        img_rank=(ImageView)findViewById(R.id.img_rank);
        txt_topbar.setText("鱼志详情");
        menu=(ImageView)findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
        id=getIntent().getStringExtra("id");
        select=getIntent().getStringExtra("select");
        checkid=getIntent().getStringExtra("checkid");
        name=getIntent().getStringExtra("name");
        user_id=getIntent().getStringExtra("user_id");
        weibo_name=(TextView)findViewById(R.id.weibo_name);
        weibo_time=(TextView)findViewById(R.id.weibo_time);
        weibo_yuliao=(TextView)findViewById(R.id.weibo_yuliao);
        weibo_yuzhong=(TextView)findViewById(R.id.weibo_yuzhong);
        weibo_diaofa=(TextView)findViewById(R.id.weibo_diaofa);
        weibo_xiancu=(TextView)findViewById(R.id.weibo_xiancu);
        weibo_changdu=(TextView)findViewById(R.id.weibo_changdu);
        weibo_pipai=(TextView)findViewById(R.id.weibo_pipai);
        weibo_intime=(TextView)findViewById(R.id.weibo_intime);
        weibo_areaid=(TextView)findViewById(R.id.weibo_areaid);
        lv_mlistView=(MyListVew)findViewById(R.id.lv_mlistView);
        ll_reply=(LinearLayout)findViewById(R.id.ll_reply);
        ll_support=(LinearLayout)findViewById(R.id.ll_support);
        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
        bottom1=(RelativeLayout)findViewById(R.id.bottom1);
        img_support=(ImageView)findViewById(R.id.img_support);
        ed_answer=(EditText)findViewById(R.id.ed_answer);
        btn_answersend=(Button)findViewById(R.id.btn_answersend);
        id=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        user_id=getIntent().getStringExtra("user_id");
        lv_ImglistView=(MyListVew)findViewById(R.id.lv_ImglistView);
        img_head=(ImageView)findViewById(R.id.img_head);
        user_name=(TextView)findViewById(R.id.user_name);
        upcore=(TextView)findViewById(R.id.upcore);
        recore=(TextView)findViewById(R.id.recore);
        ll_conten=(LinearLayout)findViewById(R.id.ll_conten);
        user_level=(TextView)findViewById(R.id.user_level);
        dialog=new ZProgressHUD(this);
        ll_weibo_intime=(LinearLayout)findViewById(R.id.ll_weibo_intime);
        ll_weibo_areaid=(LinearLayout)findViewById(R.id.ll_weibo_areaid);
        ll_weibo_yuliao=(LinearLayout)findViewById(R.id.ll_weibo_yuliao);
        ll_weibo_yuzhong=(LinearLayout)findViewById(R.id.ll_weibo_yuzhong);
        ll_weibo_diaofa=(LinearLayout)findViewById(R.id.ll_weibo_diaofa);
        ll_weibo_xiancu=(LinearLayout)findViewById(R.id.ll_weibo_xiancu);
        ll_weibo_changdu=(LinearLayout)findViewById(R.id.ll_weibo_changdu);
        ll_weibo_pipai=(LinearLayout)findViewById(R.id.ll_weibo_pipai);
        mScrollView= (ScrollView)findViewById(R.id.mScrollView);
        // Small initial scroll of the outer `ScrollView`. Making the nested comment list
        // non-focusable keeps it from taking focus when its adapter is set.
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

    @Override
    public void onClick(View v) {
        // `btn_answersend` and `ll_support` both depend on data set by the loaders: `id` and
        // `user_id` for comments, and `bean` for likes.
        switch (v.getId()) {
            case R.id.img_head:
                // user_id starts as the intent extra and is replaced by the author id once getData
                // succeeds (getSData sets it when the intent gave none). The current user opens
                // MeActivity, and anyone else opens OthersActivity.
                if(user_id.equals(Session.getId(FishMicroblogDetailsActivity.this))) {
                    Intent intent=new Intent(this,MeActivity.class);
                    intent.putExtra("id",user_id);
                    startActivity(intent);
                }
                  else{
                    Intent intent=new Intent(this,OthersActivity.class);
                    intent.putExtra("id",user_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.menu:
                // Ignored until a detail response has filled `bean`.
                if (bean == null) return;
                Intent intent=new Intent(this,MenuActivity.class);
                intent.putExtra("id",id);
                // A null public author id means the private loader filled `bean`. In that case the
                // private author id and "私密" are sent; otherwise the public id and "公开" are sent.
                if (bean.getWeibo_userid() == null) {
                    intent.putExtra("user_id", bean.getSweibo_userid());
                    intent.putExtra("s", "私密");
                }
                else{
                    intent.putExtra("user_id", bean.getWeibo_userid());
                    intent.putExtra("s", "公开");
                }
                intent.putExtra("checkin_type","鱼博");
                intent.putExtra("select",select);
                intent.putExtra("url",url);
                intent.putExtra("title", weibo_name.getText().toString());
                // `type` is not read from this screen's state; it is copied straight from the
                // intent that opened this activity.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("checkid",checkid);

                // Request code 1; `onActivityResult` reacts to any non-null result data regardless
                // of the code.
                startActivityForResult(intent,1);
                break;
            case R.id.ll_reply:
                // Shows the input bar holding `ed_answer`. `btn_answersend` hides it again.
                bottom1.setVisibility(View.VISIBLE);
                ed_answer.setFocusable(true);

                break;
            case R.id.btn_answersend:
                // Hides the input bar and the soft keyboard before sending, using the send
                // button's window token.
                bottom1.setVisibility(View.GONE);
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
                // A non-empty static `fromid` on the comment adapter means a specific comment was
                // chosen as the reply target. Otherwise the text goes to the post itself through
                // `getAddCommentData`.
                if(FishMicroblogCommentAdapter.fromid!=null&&!FishMicroblogCommentAdapter.fromid.equals("")){
                getAddCommentByCommentData(FishMicroblogCommentAdapter.fromuserid);
                    ed_answer.setText("");
                    // Clearing the adapter's static `name` and `fromid` after sending makes the
                    // next send a top-level comment unless another comment is picked.
                    FishMicroblogCommentAdapter.name="";
                    FishMicroblogCommentAdapter.fromid="";
                } else {
                    // `getAddCommentData` declares `UnsupportedEncodingException`, so the call has
                    // to be wrapped even though it has no encoding step of its own.
                    try {
                        getAddCommentData();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ed_answer.setText("");

                }
                break;

            case R.id.ll_support:
                if (bean == null) return;
                // Both branches send the same like request. The server's reply decides whether the
                // count goes up or down.
                if(issupport){
                    issupport=false;
                    setAddSupportData();
                }else{
                    issupport=true;
                    setAddSupportData();
                }
                break;
            default:
                break;

        }
    }
    /**
     * Any non-null result from `MenuActivity` sets the static `FishMicroblogActivity.isRefresh`
     * flag and closes this screen. A null result leaves the screen open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            FishMicroblogActivity.isRefresh = true;
            finish();
        }
    }
    /**
     * Fetches the public post by `id`, shows the progress dialog while the request runs, and on
     * success fills the header, the detail rows, the mixed text/image body and the image list,
     * then starts `getUserValue`.
     */
    private void getData() {
        AjaxParams params=new AjaxParams();
        params.put("id",id);
        Log.e("asp","鱼博详情数据"+params.getParamString());
        fh.get(ConstantUtil.FishMicroblogDetails,params,new AjaxCallBack<Object>(){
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
                Log.e("asp","鱼博详情"+t);
                // The slice runs from the first `{` to the last `}`. For example `x{"a":1}y`
                // becomes `{"a":1}`, which strips any wrapper text around the JSON object.
                String temp = t.toString();
                int start = temp.indexOf("{");
                int end = temp.lastIndexOf("}");
                // 没有对象时（如返回"null"）保留原文
                String json = (start >= 0 && end > start) ? temp.substring(start, end + 1) : temp;
                try{
                    // The literal body "null" clears all detail texts. The rows themselves stay
                    // visible and `bean` stays unset.
                    if(t.toString().equals("null")){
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
                        // Any parse or field error jumps to the catch at the end, which drops it.
                        // Rendering stops at that point, and widgets already filled keep their
                        // values.
                        final FishMicroblogDetails beans = JsonUtil.fromJson(json, FishMicroblogDetails.class);
                        // Stores the public post object, which `onClick` and `setAddSupportData`
                        // read later.
                        bean=beans.getWeibo();
                        weibo_time.setText(bean.getWeibo_time());
                        weibo_name.setText(bean.getWeibo_name());
                        // Each detail row has the same shape: a non-empty value is shown, and a
                        // null or empty one hides the whole row, label included.
                        if(bean.getWeibo_yuliao()!=null&&!bean.getWeibo_yuliao().equals("")){
                            weibo_yuliao.setText(bean.getWeibo_yuliao());
                        }else{
                            ll_weibo_yuliao.setVisibility(View.GONE);
                        }
                        if(bean.getWeibo_yuzhong()!=null&&!bean.getWeibo_yuzhong().equals("")){
                            weibo_yuzhong.setText(bean.getWeibo_yuzhong());
                        }else{
                            ll_weibo_yuzhong.setVisibility(View.GONE);
                        }
                        if(bean.getWeibo_diaofa()!=null&&!bean.getWeibo_diaofa().equals("")){
                            weibo_diaofa.setText(bean.getWeibo_diaofa());
                        }else{
                            ll_weibo_diaofa.setVisibility(View.GONE);
                        }
                        if(bean.getWeibo_xiancu()!=null&&!bean.getWeibo_xiancu().equals("")){
                            weibo_xiancu.setText(bean.getWeibo_xiancu());
                        }else{
                            ll_weibo_xiancu.setVisibility(View.GONE);
                        }
                        if(bean.getWeibo_changdu()!=null&&!bean.getWeibo_changdu().equals("")){
                            weibo_changdu.setText(bean.getWeibo_changdu());
                        }else{
                            ll_weibo_changdu.setVisibility(View.GONE);
                        }
                        if(bean.getWeibo_pipai()!=null&&!bean.getWeibo_pipai().equals("")){
                            weibo_pipai.setText(bean.getWeibo_pipai());
                        }else{
                            ll_weibo_pipai.setVisibility(View.GONE);
                        }
                        if(bean.getWeibo_intime()!=null&&!bean.getWeibo_intime().equals("")){
                            weibo_intime.setText(bean.getWeibo_intime());
                        }else{
                            ll_weibo_intime.setVisibility(View.GONE);
                        }
                        // The area name is also hidden when it is the text "null", which the
                        // private loader does not check.
                        if(bean.getWeibo_areaname()!=null&&!bean.getWeibo_areaname().equals("null")&&!bean.getWeibo_areaname().equals("")){
                            weibo_areaid.setText(bean.getWeibo_areaname());
                        }else{
                            ll_weibo_areaid.setVisibility(View.GONE);
                        }
                        // Replaces the intent's `user_id` with the author id from the response.
                        // Tapping the avatar and posting a top-level comment both use this value.
                        user_id=beans.getUserid();
                        if(beans.getUser_name()!=null&&!beans.getUser_name().equals("")){
                            user_name.setText(beans.getUser_name());
                        }
                        else{
                            // A missing or empty author name shows the fixed fallback name
                            // instead.
                            user_name.setText("水蓝");
                        }
                        // Like and reply counts come as objects whose `getCore()` text is shown.
                        // Later like and comment actions parse this text as an integer to adjust
                        // it.
                        upcore.setText(beans.getUpcore().getCore());
                        recore.setText(beans.getRecore().getCore());

                        String weibo_text;
                        String[] weibo_texts=null;
                        if(bean.getWeibo_text()!=null&&!bean.getWeibo_text().equals("")) {
                            weibo_text=bean.getWeibo_text();
                            // The body is a `^`-separated list of segments, each rendered in order
                            // as either an image or a text view.
                            weibo_texts=weibo_text.split("\\^");
                        }

                        if(weibo_texts!=null) {
                            boolean isChecked = false;
                            int num = weibo_texts.length;
                            if (num != 0) {
                                for (int i = 0; i < weibo_texts.length; i++) {

                                    // A segment containing ".jpg" is treated as `ratio&path`: the
                                    // part before the first `&` is the ratio and the part after it
                                    // is the image path.
                                    int g = weibo_texts[i].indexOf(".jpg");// 获取特殊字符位置
                                    if (g != -1) {// 如果找到了".jpg"
                                        String[] photonum=weibo_texts[i].split("&");
                                        ope=photonum[0];
                                        ImageView img = new ImageView(FishMicroblogDetailsActivity.this);
                                        WindowManager wm=getWindowManager();//全屏
                                        // Height is screen width divided by the ratio, so a 1080
                                        // px wide screen and ratio "1.5" give a 1080×720 view. A
                                        // non-numeric ratio throws `NumberFormatException`, which
                                        // the outer catch drops.
                                        int height=(int) (wm.getDefaultDisplay().getWidth()/Double.parseDouble(ope));//全屏根据比例显示图片
                                        int screenHeight=wm.getDefaultDisplay().getHeight();
                                        img.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), height));
                                        img.setScaleType(ImageView.ScaleType.FIT_XY);//取了XY的缩放方式，此方法使得图片被填充，会充满整个屏幕,不保持比率和尺寸
                                        // Views are appended to `ll_conten` and never removed, so
                                        // another successful load would add a second copy of the
                                        // body.
                                        ll_conten.addView(img);
                                        try {
                                            // Image loading failures are caught here, so one bad
                                            // image does not stop the remaining segments.
                                            manager.disPlayNormalImg(ConstantUtil.ImgUrl+weibo_texts[i].split("&")[1], img,0);
                                        }catch(Exception e){
                                            e.getMessage();
                                        }
                                        // Only the first image in the body is kept as `url` for
                                        // the menu.
                                        if(isChecked==false) {
                                            url=ConstantUtil.ImgUrl+weibo_texts[i].split("&")[1];
                                            isChecked=true;
                                        }
                                    }
                                    else {
                                        TextView textView = new TextView(FishMicroblogDetailsActivity.this);
                                        textView.setTextSize(18);
                                        textView.setTextColor(Color.BLACK);
                                        textView.setText(weibo_texts[i]);
                                        ll_conten.addView(textView);
                                    }
                                }

                            }
                        }
                        // Level lookup uses the author id from this response, independent of the
                        // intent's `user_id`.
                        getUserValue(beans.getUserid());
                        if(beans.getUser_img()!=null) {
                            manager.disPlayNormalImg(ConstantUtil.ImgUrl + beans.getUser_img(),img_head,0);
                        }
                        String weibo_img=bean.getWeibo_img();
                        String [] imgs=null;
                        if (weibo_img != null&&!weibo_img.equals("")) {
                            // `weibo_img` is a comma-separated list of image paths. For example
                            // "a.jpg,b.jpg" gives two entries for `FishImageAdapter`.
                            imgs = weibo_img.split(",");
                        }
                        if(imgs!=null) {
                            FishImageAdapter adapter = new FishImageAdapter(FishMicroblogDetailsActivity.this, imgs);
                            lv_ImglistView.setAdapter(adapter);

                        }

                    }
                }catch(Exception e)
                {
                    e.getMessage();
                }
            }
        });
    }
    /**
     * Private counterpart of `getData`. It calls `SFishMicroblogDetails` and reads the `Sweibo`
     * fields, but uses the same widgets and the same body format.
     */
    private void getSData() {
        AjaxParams params=new AjaxParams();
        params.put("id",id);
        Log.e("asp","鱼博详情数据"+params.getParamString());
        fh.get(ConstantUtil.SFishMicroblogDetails,params,new AjaxCallBack<Object>(){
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
                Log.e("asp","鱼博详情"+t);
                String temp = t.toString();
                int start = temp.indexOf("{");
                int end = temp.lastIndexOf("}");
                // 没有对象时（如返回"null"）保留原文
                String json = (start >= 0 && end > start) ? temp.substring(start, end + 1) : temp;
                // Hides the bottom reply/like bar for private posts, even when the body turns out
                // to be "null".
                ll_bottom.setVisibility(View.GONE);
                try{
                    if(t.toString().equals("null")){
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
                        final FishMicroblogDetails beans = JsonUtil.fromJson(json, FishMicroblogDetails.class);
                        // `bean` now holds the private object, whose public author id is null.
                        // `onClick` checks that null to tell the variants apart.
                        bean=beans.getSweibo();
                        weibo_time.setText(bean.getSweibo_time());
                        weibo_name.setText(bean.getSweibo_name());
                        if(bean.getSweibo_yuliao()!=null&&!bean.getSweibo_yuliao().equals("")){
                            weibo_yuliao.setText(bean.getSweibo_yuliao());
                        }else{
                            ll_weibo_yuliao.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_yuzhong()!=null&&!bean.getSweibo_yuzhong().equals("")){
                            weibo_yuzhong.setText(bean.getSweibo_yuzhong());
                        }else{
                            ll_weibo_yuzhong.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_diaofa()!=null&&!bean.getSweibo_diaofa().equals("")){
                            weibo_diaofa.setText(bean.getSweibo_diaofa());
                        }else{
                            ll_weibo_diaofa.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_xiancu()!=null&&!bean.getSweibo_xiancu().equals("")){
                            weibo_xiancu.setText(bean.getSweibo_xiancu());
                        }else{
                            ll_weibo_xiancu.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_changdu()!=null&&!bean.getSweibo_changdu().equals("")){
                            weibo_changdu.setText(bean.getSweibo_changdu());
                        }else{
                            ll_weibo_changdu.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_pipai()!=null&&!bean.getSweibo_pipai().equals("")){
                            weibo_pipai.setText(bean.getSweibo_pipai());
                        }else{
                            ll_weibo_pipai.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_intime()!=null&&!bean.getSweibo_intime().equals("")){
                            weibo_intime.setText(bean.getSweibo_intime());
                        }else{
                            ll_weibo_intime.setVisibility(View.GONE);
                        }
                        if(bean.getSweibo_areaname()!=null&&!bean.getSweibo_areaname().equals("")){
                            weibo_areaid.setText(bean.getSweibo_areaname());
                        }else{
                            ll_weibo_areaid.setVisibility(View.GONE);
                        }
                        // The author name is set without a fallback here. `user_id` is only filled
                        // from the response when the intent gave none.
                        user_name.setText(beans.getUser_name());
                        if(user_id==null){
                            user_id=beans.getUserid();
                        }

                        String weibo_text;
                        String[] weibo_texts=null;
                        if(bean.getSweibo_text()!=null&&!bean.getSweibo_text().equals("")) {
                            weibo_text=bean.getSweibo_text();
                            weibo_texts=weibo_text.split("\\^");
                        }
                      if(weibo_texts!=null) {
                        int num = weibo_texts.length;
                        if (num != 0) {
                            for (int i = 0; i < weibo_texts.length; i++) {

                                int g = weibo_texts[i].indexOf(".jpg");// 获取特殊字符位置
                                if (g != -1) {// 如果找到了".jpg"
                                    String[] photonum = weibo_texts[i].split("&");
                                    ope = photonum[0];
                                    ImageView img = new ImageView(FishMicroblogDetailsActivity.this);
                                    WindowManager wm = getWindowManager();//全屏
                                    int height = (int) (wm.getDefaultDisplay().getWidth() / Double.parseDouble(ope));//全屏根据比例显示图片
                                    int screenHeight = wm.getDefaultDisplay().getHeight();
                                    img.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), height));
                                    img.setScaleType(ImageView.ScaleType.FIT_XY);//取了XY的缩放方式，此方法使得图片被填充，会充满整个屏幕,不保持比率和尺寸
                                    ll_conten.addView(img);
                                    // Unlike the public loader, there is no inner try: a failing
                                    // image load ends the outer try, so the remaining segments,
                                    // the avatar and the image list are skipped.
                                    manager.disPlayNormalImg(ConstantUtil.ImgUrl + weibo_texts[i].split("&")[1], img, 0);
                                } else {
                                    TextView textView = new TextView(FishMicroblogDetailsActivity.this);
                                    textView.setTextSize(18);
                                    textView.setTextColor(Color.BLACK);
                                    textView.setText(weibo_texts[i]);
                                    ll_conten.addView(textView);
                                }
                            }

                        }
                    }
                        getUserValue(beans.getUserid());
                        if(beans.getUser_img()!=null) {
                            manager.disPlayNormalImg(ConstantUtil.ImgUrl + beans.getUser_img(), img_head, 0);
                            // In the private variant `url` is the author's avatar address rather
                            // than the first body image.
                            url=ConstantUtil.ImgUrl+beans.getUser_img();
                        }
                        String weibo_img=bean.getSweibo_img();
                        String [] imgs=null;
                        if (weibo_img != null&&!weibo_img.equals("")) {
                            imgs = weibo_img.split(",");
                        }
                        if(imgs!=null) {
                            FishImageAdapter adapter = new FishImageAdapter(FishMicroblogDetailsActivity.this, imgs);
                            lv_ImglistView.setAdapter(adapter);

                        }
                    }
                }catch(Exception e)
                {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Requests the counts for `userid` and shows the level text and rank icon. It changes only
     * `user_level` and `img_rank`.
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
                String temp = o.toString();
                int start = temp.indexOf("{");
                int end = temp.lastIndexOf("}");
                // A response without an object (such as "null") leaves the level as it is.
                if (start < 0) return;
                // Slices from the first `{` to the last `}`, as the detail loaders do. A parse
                // error is not caught inside this callback.
                final String json = temp.substring(start, end + 1);
                final User beans = JsonUtil.fromJson(json, User.class);

                // A non-null level is shown as "LV " plus the raw value even when it matches no
                // rank icon.
                if (beans.getUser_level()!=null){
                    user_level.setText("LV "+beans.getUser_level());
                    // Exact string matches "1" to "18" pick `rank1` to `rank18`. Any other value,
                    // such as "19" or "01", leaves the rank image unchanged.
                    if (beans.getUser_level().equals("1")){
                        img_rank.setImageResource(R.mipmap.rank1);
                    }
                    if (beans.getUser_level().equals("2")){
                        img_rank.setImageResource(R.mipmap.rank2);
                    }
                    if (beans.getUser_level().equals("3")){
                        img_rank.setImageResource(R.mipmap.rank3);
                    }
                    if (beans.getUser_level().equals("4")){
                        img_rank.setImageResource(R.mipmap.rank4);
                    }
                    if (beans.getUser_level().equals("5")){
                        img_rank.setImageResource(R.mipmap.rank5);
                    }
                    if (beans.getUser_level().equals("6")){
                        img_rank.setImageResource(R.mipmap.rank6);
                    }
                    if (beans.getUser_level().equals("7")){
                        img_rank.setImageResource(R.mipmap.rank7);
                    }
                    if (beans.getUser_level().equals("8")){
                        img_rank.setImageResource(R.mipmap.rank8);
                    }
                    if (beans.getUser_level().equals("9")){
                        img_rank.setImageResource(R.mipmap.rank9);
                    }
                    if (beans.getUser_level().equals("10")){
                        img_rank.setImageResource(R.mipmap.rank10);
                    }
                    if (beans.getUser_level().equals("11")){
                        img_rank.setImageResource(R.mipmap.rank11);
                    }
                    if (beans.getUser_level().equals("12")){
                        img_rank.setImageResource(R.mipmap.rank12);
                    }
                    if (beans.getUser_level().equals("13")){
                        img_rank.setImageResource(R.mipmap.rank13);
                    }
                    if (beans.getUser_level().equals("14")){
                        img_rank.setImageResource(R.mipmap.rank14);
                    }
                    if (beans.getUser_level().equals("15")){
                        img_rank.setImageResource(R.mipmap.rank15);
                    }
                    if (beans.getUser_level().equals("16")){
                        img_rank.setImageResource(R.mipmap.rank16);
                    }
                    if  (beans.getUser_level().equals("17")){
                        img_rank.setImageResource(R.mipmap.rank17);
                    }
                    if (beans.getUser_level().equals("18")){
                        img_rank.setImageResource(R.mipmap.rank18);
                    }

                }else {
                    // A null level falls back to fixed text, written without the space used above.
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
     * Loads all comments on post `id` and rebinds a new adapter to `lv_mlistView`. It is called on
     * the public path of `onCreate` and after every successful comment send.
     */
    public void getCommentData() {
        // A new list on each call keeps the adapter from showing both the old and the new results.
        fishMicroblogCommentlist=new ArrayList<>();
        AjaxParams params = new AjaxParams();
        params.put("messagere_messageid", id);
        Log.e("asp", params.getParamString());
        fh.get(ConstantUtil.listrebymessageid, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "根据鱼博ID查询鱼博回复列表" + o);
                try {
                    String temp = o.toString();
                // The slice runs from the first `[` to the last `]`. If the body has no `[`,
                // `substring(-1, …)` throws, the catch drops it, and the old adapter stays in
                // place.
                int start = temp.indexOf("[");
                int end = temp.lastIndexOf("]");
                String json = temp.substring(start, end+ 1);
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        MessageList comment = JsonUtil.fromJson(array.getString(i), MessageList.class);
                        fishMicroblogCommentlist.add(comment);
                    }
                    fishMicroblogCommentadapter = new FishMicroblogCommentAdapter(FishMicroblogDetailsActivity.this, fishMicroblogCommentlist);
                    lv_mlistView.setAdapter(fishMicroblogCommentadapter);
                    // Scrolls to the last comment. With an empty list the index is -1.
                    lv_mlistView.setSelection(fishMicroblogCommentlist.size()-1);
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
     * Sends only the current user's id to the same insert endpoint used for comments. On any
     * success it shows a toast announcing 1 experience point, whatever the response body says.
     */
    public void getAddCommentDataAdd() {

        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", Session.getId(FishMicroblogDetailsActivity.this));
        fh.get(ConstantUtil.MessagereInsertre, params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "插入鱼博回答(鱼博评论) " + o);
                try {
                            Toast.makeText(FishMicroblogDetailsActivity.this, "回复成功,恭喜您获得1点经验", Toast.LENGTH_LONG).show();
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
     * Posts the text of `ed_answer` as a top-level comment on post `id`. An empty text, as judged
     * by `Utils.IsNotNUll`, only shows a toast and sends nothing.
     */
    public void getAddCommentData() throws UnsupportedEncodingException {
        String content = ed_answer.getText().toString();
        if (!Utils.IsNotNUll(content)) {
            Toast.makeText(FishMicroblogDetailsActivity.this, "请添加回复内容！", Toast.LENGTH_LONG).show();
        } else {
            AjaxParams params = new AjaxParams();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = df.format(new Date());
            // `messagere_touserid` is the current session user and `messagere_fromuserid` is the
            // author `user_id`. The time is the device's local clock in `yyyy-MM-dd HH:mm:ss`, for
            // example "2020-01-02 03:04:05".
            params.put("messagere_touserid", Session.getId(FishMicroblogDetailsActivity.this));
            params.put("messagere_messageid", id);
            params.put("messagere_time", time);
            params.put("messagere_text", content);
            params.put("messagere_fromuserid", user_id);
            Log.e("asp", params.getParamString());
            fh.get(ConstantUtil.MessagereInsertre, params, new AjaxCallBack<Object>() {

                @Override

                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    // The dialog shown in `onStart` is cancelled on both success and failure.
                    dialog.cancel();
                    Log.e("asp", "插入鱼博回答(鱼博评论) " + o);
                    try {

                        getCommentData();
                        getAddCommentDataAdd();
                        // After the comment list reloads, the reply count is bumped locally, for
                        // example "7" becomes "8". Non-numeric count text throws, and the catch
                        // drops it.
                        recore.setText(Integer.parseInt(recore.getText().toString().trim()) + 1 + "");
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
     * Posts a reply to the comment picked in the adapter, using its static `fromid` and
     * `fromuserid`. `onClick` clears `fromid` and `name` right after this call whether or not it
     * sent anything.
     */
    public void getAddCommentByCommentData(String fromuserid) {
        String content = ed_answer.getText().toString();
        if (!Utils.IsNotNUll(content)) {
            Toast.makeText(FishMicroblogDetailsActivity.this, "请添加回复内容！", Toast.LENGTH_LONG).show();
        } else if (FishMicroblogCommentAdapter.fromuserid.equals(Session.getId(FishMicroblogDetailsActivity.this))){
            Toast.makeText(FishMicroblogDetailsActivity.this, "不可以给自己回复", Toast.LENGTH_LONG).show();
        }else {
            AjaxParams params = new AjaxParams();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = df.format(new Date());
            params.put("messagere_touserid", Session.getId(FishMicroblogDetailsActivity.this));
            params.put("messagere_messageid", id);
            params.put("messagere_time", time);
            params.put("messagere_text", content);
            // The reply parameters differ from a top-level comment: state and `re` are "1", and
            // `messagere_reid` carries the target comment's id.
            params.put("messagere_state", "1");
            params.put("messagere_fromuserid", fromuserid);
            params.put("messagere_re", "1");
            params.put("messagere_reid",FishMicroblogCommentAdapter.fromid);
            Log.e("asp", params.getParamString());
            fh.get(ConstantUtil.MessagereInsertre, params, new AjaxCallBack<Object>() {

                @Override

                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Log.e("asp", "插入鱼博回答(鱼博评论) " + o);
                    try {
                        // A successful reply reloads the comments and sends the experience
                        // request, but leaves the displayed reply count unchanged.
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
    /**
     * Sends a like toggle from the session user for `bean`. The displayed count then follows the
     * server's `reg` value rather than `issupport`.
     */
    private void setAddSupportData() {
        AjaxParams params = new AjaxParams();
        params.put("messageup_fromuserid", Session.getId(FishMicroblogDetailsActivity.this));
        // The recipient is `bean.getUserid()` when set, otherwise the public author id.
        if(bean.getUserid()==null) {
            params.put("messageup_touserid", bean.getWeibo_userid());
        }else{
            params.put("messageup_touserid", bean.getUserid());
        }
        // Both branches send `bean.getId()`, so a null id is sent as is.
        if (bean.getId()==null) {
            params.put("messageup_messageid", bean.getId());
        } else {
            params.put("messageup_messageid",bean.getId());
        }
        fh.get(ConstantUtil.AddSupport, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "点赞" + o);
                String temp = o.toString();
                int start = temp.indexOf("{");
                int end = temp.lastIndexOf("}");
                try {
                    String json = temp.substring(start, end + 1);
                    JSONObject jsonObject=new JSONObject(json);
                    String reg = jsonObject.getString("reg");
                    // A `reg` of "0" is taken as an unlike and lowers the count by one, for
                    // example 5 to 4; any other value raises it by one. A missing `reg` or
                    // non-numeric count text throws and is printed.
                    if(reg.equals("0")) {
                        int core = Integer.parseInt(upcore.getText().toString());
                        upcore.setText(core-1+"");
                        Toast.makeText(FishMicroblogDetailsActivity.this, "取消点赞！", Toast.LENGTH_SHORT).show();
                    }else{
                        int core = Integer.parseInt(upcore.getText().toString());
                        upcore.setText(core+1 +"");
                        Toast.makeText(FishMicroblogDetailsActivity.this, "点赞成功！", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

        });

    }

    /**
     * Removes the like with id `bean.getId()` and, on any success, shows a toast and lowers the
     * displayed count.
     */
    private void setDelSupportData() {
        AjaxParams params=new AjaxParams();
        params.put("id",bean.getId());
        fh.get(ConstantUtil.DelSupport,params,new AjaxCallBack<Object>(){
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp","点赞"+o);
                Toast.makeText(FishMicroblogDetailsActivity.this,"取消成功！",Toast.LENGTH_LONG).show();
                int core = Integer.parseInt(upcore.getText().toString());
                // The count never goes below zero: with 0 shown it stays at 0, and with 3 shown it
                // becomes 2.
                if (core != 0) {
                    upcore.setText(core-1 +"");}
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }
}
