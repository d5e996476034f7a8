/*
 * Shows one question on the "鱼知道" board: the asker's name, avatar, level badge, text, time and
 * images, followed by the list of answers, and lets the user post an answer. onCreate starts two
 * independent requests: getFishKnowDetail fills the header and sets know_userid, while
 * getAdoptData reads the adoption state and then calls setData to load the answers. Because either
 * reply can arrive first, getFishKnowDetail calls setData again when an adapter already exists, so
 * the list is rebuilt with the asker's id. Posting an answer goes through setSaveAnswer, then
 * setData and setSaveAnswerAdd. Adopting an answer arrives as a message on the static handler,
 * which reloads the list and calls both reward requests.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.adapter.CommunityQuestionAdapter;
import com.jay.fragmentdemo4.adapter.FishImageAdapter;
import com.jay.fragmentdemo4.bean.FishKnowBeanDetail;
import com.jay.fragmentdemo4.bean.FishKnowComment;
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

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情
 */

public class CommunityQuestionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView txt_topbar;
    /**
     * Static, so the value is shared across every instance of this screen. It holds the full URL
     * of the question's first image, or "" when the question has none, and is forwarded to
     * MenuActivity.
     */
    public static String url;
    private TextView txt_name;
    private TextView txt_text;
    private TextView txt_time;
    private ImageView img_head;
    private ListView lv_mlistView;
    private MyListVew lv_ImglistView;
    private Button btn_answer;
    private CommunityQuestionAdapter adapter;
    private Context context;
    /**
     * Null until the detail request succeeds; the menu click checks it before reading the asker's
     * id.
     */
    private FishKnowBeanDetail detail;
    private Button btn_answersend;
    private EditText ed_answer;
    private RelativeLayout bottom1;
    private LinearLayout bottom;
    /**
     * Question id from the launching intent; it is the key for the detail, adoption, answer-list
     * and insert requests.
     */
    private String id;
    private String select;
    private String checkid;
    private TextView btn_send;
    private ImageView menu;
    /**
     * Starts as the intent extra and is overwritten by the asker id from the detail reply; the
     * answer and avatar clicks return early while it is null.
     */
    private String know_userid;
    /**
     * Static and recreated by each setView call, so it always points at the most recently created
     * instance of this screen.
     */
    public static Handler handler;
    /**
     * Null until getAdoptData's reply arrives; after that it is "0" when the server's agree field
     * is "0" and "1" for any other value.
     */
    private String isAdopt;

    private TextView user_level;
    private ImageView img_rank;

    /**
     * One progress dialog shared by the detail request and the three reward requests; any of them
     * finishing cancels it for all.
     */
    private ZProgressHUD dialog;

    /**
     * Reassigned by setData on every reload, so an adapter built earlier keeps its own old list.
     */
    private List<FishKnowComment> list = new ArrayList<FishKnowComment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_question);

        dialog = new ZProgressHUD(CommunityQuestionActivity.this);
        context = this;
        setView();
        setListener();
        // These two requests are not chained; their replies can arrive in either order, which is
        // why setData can be reached from both paths.
        getFishKnowDetail();
        getAdoptData();
    }

    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        img_head = (ImageView) findViewById(R.id.img_head);
        id = getIntent().getStringExtra("id");
        select = getIntent().getStringExtra("select");
        know_userid = getIntent().getStringExtra("know_userid");
        checkid = getIntent().getStringExtra("checkid");
        lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
        btn_answer = (Button) findViewById(R.id.btn_answer);
        menu = (ImageView) findViewById(R.id.menu);
        bottom1 = (RelativeLayout) findViewById(R.id.bottom1);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        ed_answer = (EditText) findViewById(R.id.ed_answer);
        btn_answersend = (Button) findViewById(R.id.btn_answersend);

        menu.setVisibility(View.VISIBLE);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_text = (TextView) findViewById(R.id.txt_text);
        txt_time = (TextView) findViewById(R.id.txt_time);
        user_level = (TextView) findViewById(R.id.user_level);
        img_rank = (ImageView) findViewById(R.id.img_rank);

        lv_ImglistView = (MyListVew) findViewById(R.id.lv_ImglistView);

        // Message contract: what == 100 with obj set to the answerer's user id. Other values of
        // what are ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                // The cast runs before what is checked, so every message sent here must carry a
                // String or null as obj.
                String userid = (String) msg.obj;
                Log.e("xinhui","userid======"+userid);
                if (what == 100) {
                    // After an adoption this refreshes the adoption flag and the answer list, then
                    // calls reward request A for the signed-in user and reward request B for the
                    // answerer.
                    getAdoptData();
                    getAdoptDataAddA(Session.getId(CommunityQuestionActivity.this));
                    getAdoptDataAddB(userid);
                }
            }
        };


    }

    public void setListener() {
        btn_back.setOnClickListener(this);
        btn_answer.setOnClickListener(this);
        menu.setOnClickListener(this);
        btn_answersend.setOnClickListener(this);
        img_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                // 跳转到他人/我的界面
                if (know_userid == null) return;
                // The signed-in user's own question opens MeActivity; anyone else's opens
                // OthersActivity. Both receive the asker id as "id".
                if (know_userid.equals(Session.getId(CommunityQuestionActivity.this))) {
                    Intent intent = new Intent(this, MeActivity.class);
                    intent.putExtra("id", know_userid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OthersActivity.class);
                    intent.putExtra("id", know_userid);
                    startActivity(intent);
                }
                break;
            //点击回复
            case R.id.btn_answer:
                // Swaps the bottom action bar for the input bar; the answer-send click swaps them
                // back.
                bottom1.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                ed_answer.setFocusable(true);
                break;
            //发送回复
            case R.id.btn_answersend:
                // setSaveAnswer calls equals on know_userid, so it must not run before an asker id
                // exists.
                if (know_userid == null) return;
                bottom1.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                try {
                    setSaveAnswer();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The input is cleared even when setSaveAnswer rejected the answer or the request
                // later fails, so the typed text is lost either way.
                ed_answer.setText("");
                break;
            //返回到上一个类
            case R.id.btn_back:
                finish();
                break;
            case R.id.menu:
                // Menu needs the loaded asker id, so it does nothing until the detail reply has
                // been parsed.
                if (detail == null || detail.getKnow() == null) return;
                Intent intent = new Intent(this, MenuActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("user_id", detail.getKnow().getKnow_userid());
                // checkin_type and select are fixed strings here; id, checkid and type are passed
                // through from this screen's intent.
                intent.putExtra("checkin_type", "鱼知道");
                intent.putExtra("select", "我的提问");
                intent.putExtra("url", url);
                intent.putExtra("title", txt_text.getText().toString());
                intent.putExtra("checkid", checkid);
                intent.putExtra("type", getIntent().getStringExtra("type"));
                // Request code 1. onActivityResult ignores both the code and the result and only
                // checks whether any data came back.
                startActivityForResult(intent, 1);
                break;
        }

    }

    //获取用户等级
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
                // Replies with no "{" are dropped, and the level views keep their layout defaults.
                if (jsonStr.indexOf("{") < 0) return;
                // Cuts away anything around the JSON object: for a reply of "x{"a":1}y", this
                // keeps {"a":1}.
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                User user = JsonUtil.fromJson(json, User.class);
                // Levels "1" to "18" choose the badge rank1 to rank18; for example "7" shows "LV
                // 7" with rank7. Any other value still sets the text but leaves the badge as it
                // was.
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
                    // A missing level is shown as level one, written without the space that the
                    // other branch uses.
                    user_level.setText("LV1");
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    //获取鱼知道的详情
    private void getFishKnowDetail() {
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        Log.e("asp", "参数" + params.getParamString());
        fh.get(ConstantUtil.FishKnowDetail, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                //显示进度条
                dialog.show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                //取消进度条
                dialog.cancel();
                Log.e("asp", "鱼知道详情" + o);
                String jsonStr = o.toString();
                // Same brace trimming as getUserValue, but with no check first; the dialog has
                // already been cancelled at this point.
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                detail = JsonUtil.fromJson(json, FishKnowBeanDetail.class);
                // The header is filled only when the reply includes the nested know object, since
                // the asker id and image fields come from it.
                if (detail != null && detail.getKnow() != null) {
                    txt_name.setText(detail.getUser_name());
                    ImageLoadManager manager = ImageLoadManager
                            .getLoaderInstace();

                    manager.disPlayNormalImg(ConstantUtil.ImgUrl+ detail.getUser_img(),img_head,0);

                    txt_text.setText(detail.getKnow_text());
                    txt_time.setText(detail.getKnow_time());
                    String know_img = detail.getKnow().getKnow_img();
                    know_userid = detail.getKnow().getKnow_userid();
                    // answers listed before the asker was known offer no adoption: list them again
                    if (adapter != null) setData();
                    // The level lookup uses the asker's id, so the badge shows the asker's level,
                    // not the viewer's.
                    getUserValue(know_userid);
                    txt_topbar.setText(detail.getUser_name() + "的提问");
                    Double photonum;
                    String[] list;
                    // know_img is a comma-separated list of image names; "a.jpg,b.jpg" gives two
                    // entries and url becomes ImgUrl plus "a.jpg".
                    if (know_img != null && !know_img.equals("")) {
                        list = know_img.split(",");
                    } else {
                        list = null;
                    }
                    if (list != null) {
                        // When images exist, know_imgheight must parse as a number, because it is
                        // handed to FishImageAdapter as a Double.
                        photonum = Double.parseDouble(detail.getKnow().getKnow_imgheight());
                        url = ConstantUtil.ImgUrl+list[0];
                        lv_ImglistView.setAdapter(new FishImageAdapter(CommunityQuestionActivity.this, list, photonum));
                    } else {
                        // An empty or null image list still resets url, so MenuActivity never
                        // receives a stale value left by an earlier question.
                        url = "";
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

    //查询问题是否有回复采纳
    private void getAdoptData() {
        AjaxParams params = new AjaxParams();
        params.put("messagereid", id);
        // A FinalHttp created just for this request; it shadows the fh used by the other methods.
        FinalHttp fh = new FinalHttp();
        fh.get(ConstantUtil.IsAdoptDate, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "是否采纳" + o);
                String jsonStr = o.toString();
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                try {
                    JSONObject object = new JSONObject(json);
                    String agree = object.getString("agree");
                    String msg = object.getString("msg");
                    // Only the exact string "0" means not adopted; any other agree value,
                    // including an empty one, counts as adopted.
                    if (agree.equals("0")) {
                        isAdopt = "0";
                    } else {
                        isAdopt = "1";
                    }
                    // The answer list is loaded only after isAdopt is known, so every adapter
                    // built on this path gets a non-null flag.
                    setData();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // This toast is shown for a failed adoption-status query, not only for a failed
                // adoption.
                Toast.makeText(CommunityQuestionActivity.this.context, "采纳失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setData() {
        // A fresh list on each call keeps repeated reloads from appending duplicate answers.
        list = new ArrayList<FishKnowComment>();
        AjaxParams params = new AjaxParams();
        params.put("knowre_knowid", id);
        Log.e("asp", params.getParamString());
        fh.get(ConstantUtil.listrebyknowid, params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "根据鱼知道ID查询鱼知道回复列表" + o);
                try {
                    String jsonStr = o.toString();
                    // The answers are the JSON array between the first "[" and the last "]"; each
                    // element is converted to a FishKnowComment in reply order.
                    String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        //转换成鱼知道回复对象
                        FishKnowComment comment = JsonUtil.fromJson(array.getString(i), FishKnowComment.class);
                        //加入list
                        list.add(comment);
                    }
                    // The adapter receives the adoption flag, the question id and the asker id as
                    // they are at the moment the reply arrives. A later setData call replaces it.
                    adapter = new CommunityQuestionAdapter(CommunityQuestionActivity.this, list, isAdopt, id, know_userid);
                    lv_mlistView.setAdapter(adapter);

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
     * Precondition: know_userid is non-null (the send click checks this). Users cannot answer
     * their own question, and empty content as judged by Utils.IsNotNUll is rejected with a toast
     * and no request.
     */
    public void setSaveAnswer() throws UnsupportedEncodingException {
        String content = ed_answer.getText().toString();
        if (know_userid.equals(Session.getId(context))) {
            Toast.makeText(context, "不可以回答自己的提问", Toast.LENGTH_LONG).show();
        } else {
            if (!Utils.IsNotNUll(content)) {
                Toast.makeText(context, "请添加回复内容！", Toast.LENGTH_LONG).show();
            } else {
                AjaxParams params = new AjaxParams();
                // Local time in the pattern year-month-day hour:minute:second, for example 2-digit
                // month and day and a 24-hour clock.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
                String time = df.format(new Date());
                // The signed-in user goes in knowre_touserid and the asker in knowre_fromuserid;
                // these parameter names are kept as the server expects them.
                params.put("knowre_touserid", Session.getId(context));
                params.put("knowre_time", time);
                params.put("knowre_knowid", id);
                params.put("knowre_fromuserid", know_userid);
                params.put("knowre_text", content);

                Log.e("asp", params.getParamString());
                fh.get(ConstantUtil.insertre, params, new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        Log.e("asp", "根据鱼知道ID查询鱼知道回复列表" + o);
                        try {
                            String jsonStr = o.toString();
                            String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(json);
                            String state = jsonObject.getString("state");
                            // State "0" means the server refused a second answer from this user;
                            // any other state counts as success.
                            if (state.equals("0")) {
                                Toast.makeText(context, "您已经回答过了，不能再次回答", Toast.LENGTH_LONG).show();
                            } else {
                                // After success the list is reloaded so the new answer appears,
                                // then the answer reward is requested.
                                setData();
                                setSaveAnswerAdd();
                            }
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

    //回复问题Add鱼博
    private void setSaveAnswerAdd() {
        // The reward request is keyed only by the signed-in user's id; the success toast announces
        // 1 experience and 1 point whatever the reply says.
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", Session.getId(CommunityQuestionActivity.this));
        fh.get(ConstantUtil.insertreAdd, params, new AjaxCallBack<Object>() {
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
            public void onSuccess(Object o) {
                super.onSuccess(o);
                //取消进度条
                dialog.cancel();
                Log.e("asp", "添加鱼博" + o);
                Toast.makeText(CommunityQuestionActivity.this, "回答成功，恭喜您获得1个经验和1个积分", Toast.LENGTH_LONG).show();
            }
        });
    }

    //采纳回复Add鱼博A
    private void getAdoptDataAddA(String userid) {
        // Reward request A for the adopting user, the signed-in user, as the handler supplies. It
        // shows no toast and only logs the reply.
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", userid);
        fh.get(ConstantUtil.AdoptDataAddA, params, new AjaxCallBack<Object>() {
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
            public void onSuccess(Object o) {
                super.onSuccess(o);
                //取消进度条
                dialog.cancel();
                Log.e("asp", "添加鱼博" + o);
            }
        });
    }

    //采纳回复Add鱼博B
    private void getAdoptDataAddB(String userid) {
        // Reward request B for the answer's author, whose id comes from the handler message; its
        // success toast announces 10 experience.
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", userid);
        fh.get(ConstantUtil.AdoptDataAddB, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // A and B start at the same time and share one dialog, so the first reply to
                // arrive dismisses it while the other may still be pending.
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.cancel();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                //取消进度条
                dialog.cancel();
                Log.e("asp", "添加鱼博" + o);
                Toast.makeText(CommunityQuestionActivity.this, "采纳成功，恭喜您获得10个经验", Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data, whatever its request or result code, marks FishKnowActivity
        // for refresh and closes this screen.
        if(data!=null){
            FishKnowActivity.isRefresh = true;
            finish();
        }

    }

}
