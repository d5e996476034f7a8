/*
 * Shows the signed-in user's profile page with name, bio, two counts, a level badge and a list of
 * their fishing posts that switches between public (公开) and private (私密) tabs. onCreate binds the
 * views and sends two separate requests keyed by the session id: one for profile details and one
 * for the level. onStart and the radio-group listener each reload the post list for the tab held
 * in select. Both post loaders replace beans, parse the reply into FishMicroblogDetails, pick up
 * to three image names per post and install a tab-specific adapter. onItemClick later reads that
 * adapter's type to build the details intent.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jay.fragmentdemo4.adapter.FishMicroblogDetailsAdapter;
import com.jay.fragmentdemo4.adapter.FishPrivateMicroblogAdapter;
import com.jay.fragmentdemo4.adapter.OtherFragmentPagerAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogDetails;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * 类名：我的个人信息页面
 */

public class MeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    //声明控件
    private ImageView btn_back;
    private TextView btn_send;
    private ImageView user_img;
    private TextView user_name;
    private TextView user_cont;
    private TextView txt_topbar;
    private TextView Upfrom;
    private TextView txt_level;
    private ListView lv_Mylistvie;
    private ImageView img_rank;
    private RadioButton rb_channel;
    private RadioButton rb_message;
    private RadioGroup rg_tab_bar;
    private LinearLayout ll_attention;
    private LinearLayout ll_focuson;
    private LinearLayout ll_fans;
    private TextView Upto;

    //声明成员变量
    private List<FishMicroblogDetails> beans = new ArrayList<>();
    private FishMicroblogDetailsAdapter adapter ;
    private String id;
    private OtherFragmentPagerAdapter mAdapter;

    /**
     * Current tab, either 公开 or 私密. It starts as 公开, so the first onStart loads the public list.
     */
    private String select="公开";
    private String know_userid;
    /**
     * Progress overlay shown while a post list is loading; each post callback closes it when the
     * request ends.
     */
    private ZProgressHUD dialog;




    //重写父类的方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局资源
        setContentView(R.layout.activity_me);
        // Created before bindViews because bindViews attaches it to the vpager view.
        mAdapter = new OtherFragmentPagerAdapter(getSupportFragmentManager());
        dialog=new ZProgressHUD(this);
        //绑定控件
        bindViews();
        //为控件添加监听事件
        setListener();
        //设置初始化数据
        setData();
        // setData and setDataNum are independent requests, so the profile text and the level badge
        // may fill in either order.
        setDataNum();
    }


    /**
     * Runs after onCreate and again each time the activity comes back to the foreground, so the
     * post list is fetched again for whichever tab select names.
     */
    protected void onStart() {
        super.onStart();
        if (select.equals("公开")){
            getDatabyUserid();
        }else {
            getSDatabyUserid();
        }
    }
    //绑定控件
    private void bindViews() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        user_img = (ImageView) findViewById(R.id.user_img);
        user_name = (TextView) findViewById(R.id.user_name);

        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        rb_channel=(RadioButton) findViewById(R.id.rb_channel);
        rb_message=(RadioButton) findViewById(R.id.rb_message);
        txt_topbar.setText("我的钓鱼日志");
        ll_attention=(LinearLayout)findViewById(R.id.ll_attention);
        ll_focuson=(LinearLayout)findViewById(R.id.ll_focuson);
        ll_fans=(LinearLayout)findViewById(R.id.ll_fans);
        user_cont=(TextView)findViewById(R.id.user_cont);
        Upfrom=(TextView)findViewById(R.id.Upfrom);
        Upto=(TextView)findViewById(R.id.Upto);
        txt_level=(TextView)findViewById(R.id.txt_level);
        lv_Mylistvie=(ListView)findViewById(R.id.lv_Mylistvie);
        img_rank=(ImageView)findViewById(R.id.img_rank);

        // The id extra is stored both here and in CustomApplication.id. The requests in this class
        // key on the session id instead.
        id=getIntent().getStringExtra("id");
        CustomApplication.id=id;
        ((ViewPager) findViewById(R.id.vpager)).setAdapter(mAdapter);
        know_userid=getIntent().getStringExtra("know_userid");

        // This is checked before setListener attaches the group listener, so it does not trigger a
        // fetch. The first list load comes from onStart.
        rb_channel.setChecked(true);
    }

    //添加监听
    private void setListener() {
        btn_back.setOnClickListener(this);
        ll_focuson.setOnClickListener(this);
        rg_tab_bar.setOnCheckedChangeListener(this);
        ll_fans.setOnClickListener(this);
        lv_Mylistvie.setOnItemClickListener(this);
    }

    //初始化数据
    private void setData() {
        AjaxParams params = new AjaxParams();
        // Profile data is requested for the logged-in session id, not for the intent's id extra.
        params.put("id", Session.getId(this));
        fh.get(ConstantUtil.Users, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "用户详情" + o);
                String s = o.toString();
                // Keeps only the text from the first "{" to the last "}" inclusive, dropping
                // anything around the JSON object before it is parsed; a reply with no object is
                // dropped.
                if (s.indexOf("{") < 0) return;
                String contet = s.substring(s.indexOf("{"), s.lastIndexOf("}")+1);
                UserBean bean = JsonUtil.fromJson(contet, UserBean.class);
                Login user = bean.getData();
                if (user!=null){
                    user_name.setText(user.getUser_name());
                    user_cont.setText(user.getUser_cont());
                    // Each count falls back to "0" when the server returns it as null.
                    if (bean.getDatafrom().getCount()!=null)
                    Upfrom.setText(bean.getDatafrom().getCount());
                    else
                        Upfrom.setText("0");
                    if (bean.getDatato().getCount()!=null)
                    Upto.setText(bean.getDatato().getCount());
                    else
                        Upto.setText("0");
                    ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
                    // The image path from the reply is appended to ConstantUtil.ImgUrl to form the
                    // address to load; the final argument is passed through as 0.
                    manager.disPlayNormalImg(ConstantUtil.ImgUrl + user.getUser_img(), user_img,0);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    //初始化数据
    private void setDataNum() {
        AjaxParams params = new AjaxParams();
        params.put("id", Session.getId(this));
        fh.get(ConstantUtil.Checknum, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "通过id查询各种数目：" + o);
                String s = o.toString();
                // Same trimming as in setData: the text from the first { to the last } is parsed,
                // this time as a User.
                if (s.indexOf("{") < 0) return;
                String contet = s.substring(s.indexOf("{"), s.lastIndexOf("}")+1);
                User user = JsonUtil.fromJson(contet, User.class);
                // Levels "1" through "18" each pick the matching rank icon; for example "7" shows
                // "LV7" and rank7. Any other non-null level still sets the text but leaves the
                // current icon, and a null level shows LV0.
                if (user.getUser_level()!=null){
                    txt_level.setText("等级名称      LV"+user.getUser_level());
                    if (user.getUser_level().equals("1")){
                        img_rank.setImageResource(R.mipmap.rank1);
                    }
                    if (user.getUser_level().equals("2")){
                        img_rank.setImageResource(R.mipmap.rank2);
                    }
                    if (user.getUser_level().equals("3")){
                        img_rank.setImageResource(R.mipmap.rank3);
                    }
                    if (user.getUser_level().equals("4")){
                        img_rank.setImageResource(R.mipmap.rank4);
                    }
                    if (user.getUser_level().equals("5")){
                        img_rank.setImageResource(R.mipmap.rank5);
                    }
                    if (user.getUser_level().equals("6")){
                        img_rank.setImageResource(R.mipmap.rank6);
                    }
                    if (user.getUser_level().equals("7")){
                        img_rank.setImageResource(R.mipmap.rank7);
                    }
                    if (user.getUser_level().equals("8")){
                        img_rank.setImageResource(R.mipmap.rank8);
                    }
                    if (user.getUser_level().equals("9")){
                        img_rank.setImageResource(R.mipmap.rank9);
                    }
                    if (user.getUser_level().equals("10")){
                        img_rank.setImageResource(R.mipmap.rank10);
                    }
                    if (user.getUser_level().equals("11")){
                        img_rank.setImageResource(R.mipmap.rank11);
                    }
                    if (user.getUser_level().equals("12")){
                        img_rank.setImageResource(R.mipmap.rank12);
                    }
                    if (user.getUser_level().equals("13")){
                        img_rank.setImageResource(R.mipmap.rank13);
                    }
                    if (user.getUser_level().equals("14")){
                        img_rank.setImageResource(R.mipmap.rank14);
                    }
                    if (user.getUser_level().equals("15")){
                        img_rank.setImageResource(R.mipmap.rank15);
                    }
                    if (user.getUser_level().equals("16")){
                        img_rank.setImageResource(R.mipmap.rank16);
                    }
                    if (user.getUser_level().equals("17")){
                        img_rank.setImageResource(R.mipmap.rank17);
                    }
                    if (user.getUser_level().equals("18")){
                        img_rank.setImageResource(R.mipmap.rank18);
                    }
                }else
                txt_level.setText("等级名称      LV"+0);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private void getDatabyUserid() {
        AjaxParams params = new AjaxParams();
        params.put("weibo_userid", Session.getId(this));
        // A new list is made for each fetch, so results are never appended to the items of an
        // earlier load.
        beans=new ArrayList<>();
        fh.get(ConstantUtil.MicroblogbyUserid, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is closed in onSuccess or onFailure.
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
                Log.e("asp", "鱼博" + t);
                try {
                    String s=t.toString();
                    // The JSON array is cut from the first [ to the last ]. If the reply has no [,
                    // substring throws and the catch below leaves beans empty.
                    String content = s.substring(s.indexOf("["), s.lastIndexOf("]") + 1);
                    JSONArray jsonArray=new JSONArray(content);
                    for (int i=0;i<jsonArray.length();i++){
                        FishMicroblogDetails details1=JsonUtil.fromJson(jsonArray.getString(i),FishMicroblogDetails.class);
                        // weibo_text holds ^-separated pieces; a piece naming a .jpg carries the
                        // image name after its first &.
                        String list_pic = details1.getWeibo().getWeibo_text();
                        String[] strings=null;
                        if (list_pic!=null&&!list_pic.equals("")){
                            strings=list_pic.split("\\^");
                        }

                        // Posts whose text is null or empty get no setList call, so their list
                        // stays as the parsed bean left it.
                        if (!(strings==null||strings.length==0)){
                            List<String> list=new ArrayList<String>();
                            for (int j = 0;j < strings.length;j++){
                                // Trace: "a&b.jpg^hi^c&d.jpg" splits into three pieces. The first
                                // and third contain .jpg and yield b.jpg and d.jpg, while hi is
                                // skipped. At most three names are kept, and a .jpg piece with no
                                // & throws on index 1 and is skipped.
                                if (strings[j].indexOf(".jpg")!=-1){
                                    try {
                                        if (list.size()<3)
                                            list.add(strings[j].split("&")[1]);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }

                            }
                            details1.setList(list);
                        }
                        beans.add(details1);

                    }


                } catch (Exception e) {
                    e.getMessage();

                }
                // The adapter is set even after a parse error and shows whatever posts were added
                // before it. Its type also tells onItemClick that the public tab is displayed.
                adapter = new FishMicroblogDetailsAdapter(MeActivity.this, beans);
                lv_Mylistvie.setAdapter(adapter);

            }
        });
    }
    /**
     * Private-tab counterpart of getDatabyUserid. It differs in the sweibo_userid parameter, the
     * endpoint, reading sweibo_text from the item itself rather than from a nested weibo, and the
     * adapter it installs.
     */
    private void getSDatabyUserid() {
        AjaxParams params = new AjaxParams();
        params.put("sweibo_userid", Session.getId(this));
        beans=new ArrayList<>();
        fh.get(ConstantUtil.SMicroblogbyUserid, params, new AjaxCallBack<Object>() {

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
                Log.e("asp", "鱼博" + t);
                try {
                    String s=t.toString();
                    // As in the public loader, a reply without [ makes substring throw, and the
                    // catch leaves beans empty.
                    String content = s.substring(s.indexOf("["), s.lastIndexOf("]") + 1);
                    JSONArray jsonArray=new JSONArray(content);
                    for (int i=0;i<jsonArray.length();i++){
                        FishMicroblogDetails details1=JsonUtil.fromJson(jsonArray.getString(i),FishMicroblogDetails.class);
                        String list_pic = details1.getSweibo_text();
                        String[] strings=null;
                        if (list_pic!=null&&!list_pic.equals("")){
                            strings=list_pic.split("\\^");
                        }

                        if (!(strings==null||strings.length==0)){
                            List<String> list=new ArrayList<String>();
                            for (int j = 0;j < strings.length;j++){
                                // Same image rule as the public list: up to three names taken
                                // after the first & of each .jpg piece.
                                if (strings[j].indexOf(".jpg")!=-1){
                                    try {
                                        if (list.size()<3)
                                            list.add(strings[j].split("&")[1]);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }

                            }
                            details1.setList(list);
                        }
                        beans.add(details1);

                    }


                } catch (Exception e) {
                    e.getMessage();

                }
                // Installing FishPrivateMicroblogAdapter is what makes onItemClick treat the shown
                // list as private.
                FishPrivateMicroblogAdapter adapter1 = new FishPrivateMicroblogAdapter(MeActivity.this, beans);
                lv_Mylistvie.setAdapter(adapter1);

            }
        });
    }
    //为View添加的点击事件
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //返回按钮
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_focuson:
                intent = new Intent(this, MeUserFromActivity.class);
                // Both the follow page and the fans page receive the session id as their id extra.
                intent.putExtra("id", Session.getId(this));
                startActivity(intent);
                break;
            case R.id.ll_fans:
                intent = new Intent(this, MeUserToActivity.class);
                intent.putExtra("id", Session.getId(this));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row and its tab are read from the list shown, which a tab switch or a reload
        // still in flight (or failed) has not replaced yet.
        FishMicroblogDetails microbolg = (FishMicroblogDetails) parent.getItemAtPosition(position);
        String shown = parent.getAdapter() instanceof FishPrivateMicroblogAdapter ? "私密" : "公开";
        Intent intent = new Intent(this, FishMicroblogDetailsActivity.class);
        // The id passed on depends on the tab: public items use the nested weibo id and private
        // items use the item's own id. The tab is forwarded so the details page can tell the two
        // apart.
        if (shown.equals("公开")){
            intent.putExtra("id", microbolg.getWeibo().getId());
       }
        else{
            intent.putExtra("id",microbolg.getId());
        }
        intent.putExtra("select",shown);
        // The constant "我的" is sent as type along with the id and select extras.
        intent.putExtra("type","我的");
        startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_channel:
                // select is set before the fetch because onStart reads it to choose the matching
                // list.
                select="公开";
                getDatabyUserid();
                break;
            case R.id.rb_message:
                select="私密";
                getSDatabyUserid();
                break;
        }
    }
}
