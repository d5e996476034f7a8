/*
 * Runs a daily sign-in screen with a month calendar, the user's profile with level and experience,
 * four tabbed panels and a sign-in button. onCreate binds the views and listeners, then sends two
 * requests. setMeData fills the profile, and getData loads the sign-in records, writes this
 * month's signed days into the static index array and sets the button state. Pressing the button
 * runs setData, which sends today's date; on success it calls getUpdateData for the reward, whose
 * reply reloads the profile, and calls getData again. The shown level comes from the launching
 * intent's "level" extra, not from any server reply.
 */
package com.jay.fragmentdemo4;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.bean.AttendanceBean;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.RoundImageView;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.CalendarView;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own listener for clicks, calendar day taps and tab changes, so onClick and
 * onCheckedChanged dispatch on view and button ids.
 */
public class MeAttendanceActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    private CalendarView calendar;
    private ImageButton calendarLeft;
    private ImageButton calendarRight;
    private TextView calendarCenter;
    private RadioGroup rg_tab_bar;
    private RadioButton rb_channel;
    private RadioButton rb_experience;
    private RadioButton rb_message;
    private RadioButton rb_activity;
    private LinearLayout ll_rb_channel;
    private ScrollView sl_rb_experience;
    private ScrollView sl_rb_message;
    private ScrollView sl_rb_activity;
    /**
     * Static, so one array is shared by every instance and outlives this activity. Each getData
     * reply replaces it with an array sized to that reply, so the initial length only holds until
     * the first reply arrives.
     */
    public static int index[] = new int[27];//获取签到时间
    private Button btn_signin;
    /**
     * Set from each profile reply in setMeData.
     */
    private Login login;
    /**
     * Started empty by every getData call and refilled with one bean per returned record.
     */
    private List<AttendanceBean> list = new ArrayList<>();
    private TextView user_name;
    private RoundImageView user_img;
    private ImageLoadManager manager;
    private TextView user_level;
    private ProgressBar pb_progressbar;
    private TextView user_levelname;
    private ImageView img_rank;
    private TextView user_u;
    private ZProgressHUD zh;
    /**
     * Level text taken from the intent in setView; when it is null, setMeData leaves the progress
     * bar, rank image and title untouched.
     */
    private String level;

    /**
     * Order matters: views are bound before listeners are attached and before either request is
     * sent, because both reply callbacks write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_attendance);
        manager = ImageLoadManager.getLoaderInstace();
        zh = new ZProgressHUD(this);
        setView();
        setListener();
        setMeData();
        getData();
    }

    /**
     * Reads the level extra first so it is ready before setMeData's reply arrives, then binds
     * every view and sets the fixed title.
     */
    public void setView(){
        level = getIntent().getStringExtra("level");
        btn_back = (android.widget.ImageView) findViewById(R.id.btn_back);
        btn_send = (android.widget.TextView) findViewById(R.id.btn_send);
        txt_topbar = (android.widget.TextView) findViewById(R.id.txt_topbar);
        calendar = (CalendarView) findViewById(R.id.calendar);
        calendarLeft = (android.widget.ImageButton) findViewById(R.id.calendarLeft);
        calendarRight = (android.widget.ImageButton) findViewById(R.id.calendarRight);
        calendarCenter = (android.widget.TextView) findViewById(R.id.calendarCenter);


        user_img = (RoundImageView) findViewById(R.id.user_img);
        user_level = (TextView) findViewById(R.id.user_level);
        user_levelname = (TextView) findViewById(R.id.user_levelname);
        img_rank = (ImageView) findViewById(R.id.img_rank);
        user_u = (TextView) findViewById(R.id.user_u);

        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("每日签到");

        rg_tab_bar = (android.widget.RadioGroup) findViewById(R.id.rg_tab_bar);
        rb_channel = (android.widget.RadioButton) findViewById(R.id.rb_channel);
        rb_experience = (android.widget.RadioButton) findViewById(R.id.rb_experience);
        rb_message = (android.widget.RadioButton) findViewById(R.id.rb_message);
        rb_activity = (android.widget.RadioButton) findViewById(R.id.rb_activity);

        ll_rb_channel = (android.widget.LinearLayout) findViewById(R.id.ll_rb_channel);
        sl_rb_experience = (ScrollView) findViewById(R.id.sl_rb_experience);
        sl_rb_message = (ScrollView) findViewById(R.id.sl_rb_message);
        sl_rb_activity = (ScrollView) findViewById(R.id.sl_rb_activity);
        btn_signin = (Button) findViewById(R.id.btn_signin);
        user_name = (TextView) findViewById(R.id.user_name);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        // 18 is also the highest level with a rank image in setMeData, so the bar's position is
        // simply the level number; level 9 fills half of it.
        pb_progressbar.setMax(18);
        // The calendar reports its month as year-month text; splitting on the dash gives the two
        // parts for the header, as the arrow handlers in onClick also do.
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        // The tab listener is attached later in setListener, so this first check does not call
        // onCheckedChanged, and the panel shown at start comes from the layout.
        rb_channel.setChecked(true);
    }

    /**
     * Wires the back button, both month arrows, the tab group and the sign-in button to onClick or
     * onCheckedChanged, and calendar day taps to OnItemClick.
     */
    private void setListener(){
        btn_signin.setClickable(false);
        btn_back.setOnClickListener(this);
        calendar.setOnItemClickListener(this);
        calendarLeft.setOnClickListener(this);
        calendarRight.setOnClickListener(this);
        rg_tab_bar.setOnCheckedChangeListener(this);
        btn_signin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.calendarLeft:
                // Each arrow moves the calendar one month, and the returned year-month text
                // becomes the new header.
                String[] lya = calendar.clickLeftMonth().split("-");
                calendarCenter.setText(lya[0]+"年"+lya[1]+"月");
                break;
            case R.id.calendarRight:
                String[] rya = calendar.clickRightMonth().split("-");
                calendarCenter.setText(rya[0]+"年"+rya[1]+"月");
                break;
            case R.id.btn_signin:
                // The sign-in request is only sent when Utils.isAttendanceClick() returns false.
                if (!Utils.isAttendanceClick()) {
                    setData();
                }
                break;
        }


    }

    /**
     * Tapping a day only turns its time in milliseconds into text with Utils.ConverToString and
     * logs it; nothing on screen changes.
     */
    @Override
    public void OnItemClick(Date date) {
        String time = Utils.ConverToString(date.getTime() + "");
        Log.e("asp", "time===" + time);
    }

    /**
     * Each of the four tab ids sets all four panels, so after any of them exactly one panel is
     * visible and the other three are gone.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_channel:
                ll_rb_channel.setVisibility(View.VISIBLE);
                sl_rb_experience.setVisibility(View.GONE);
                sl_rb_message.setVisibility(View.GONE);
                sl_rb_activity.setVisibility(View.GONE);
                break;

            case R.id.rb_message:
                ll_rb_channel.setVisibility(View.GONE);
                sl_rb_experience.setVisibility(View.GONE);
                sl_rb_message.setVisibility(View.VISIBLE);
                sl_rb_activity.setVisibility(View.GONE);
                break;

            case R.id.rb_activity:
                ll_rb_channel.setVisibility(View.GONE);
                sl_rb_message.setVisibility(View.GONE);
                sl_rb_experience.setVisibility(View.GONE);
                sl_rb_activity.setVisibility(View.VISIBLE);
                break;

            case R.id.rb_experience:
                ll_rb_channel.setVisibility(View.GONE);
                sl_rb_activity.setVisibility(View.GONE);
                sl_rb_message.setVisibility(View.GONE);
                sl_rb_experience.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests the current user's details from ConstantUtil.Users by session id and fills the
     * name, picture, experience, level text, progress bar and rank.
     */
    private void setMeData() {
        AjaxParams params = new AjaxParams();
        params.put("id", Session.getId(MeAttendanceActivity.this));
        fh.get(ConstantUtil.Users, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "用户详情" + o);
                String jsonStr = o.toString();
                // Keeps only the text from the first "{" to the last "}", so any characters around
                // the JSON object are dropped before parsing; a reply with no object is dropped.
                if (jsonStr.indexOf("{") < 0) return;
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                // UserBean wraps the user; its data part is kept in login and read again below for
                // the experience value.
                UserBean bean = JsonUtil.fromJson(json, UserBean.class);
                login = bean.getData();
                user_name.setText(login.getUser_name());
                if (login.getUser_img() != null) {
                    // The picture address is ConstantUtil.ImgUrl followed by the user's image
                    // path; with no path the view keeps its current picture.
                    manager.disPlayNormalImg(ConstantUtil.ImgUrl + login.getUser_img(), user_img, 0);
                }

                // The LV text uses the intent's level, not the reply, so reloading the profile
                // after a sign-in changes only name, picture and experience.
                user_level.setText("LV"+level);
                user_u.setText("经验值：" + bean.getData().getUser_u());

                //当前等级经验进度条
                if (level != null) {
                    // A level that is not a whole number makes parseInt throw inside this
                    // callback, before any rank is set.
                    pb_progressbar.setProgress(Integer.parseInt(level));
                    // Levels 1 to 18 each have their own rank image and title. The checks are
                    // separate ifs, but equals lets at most one match, so any other value leaves
                    // the rank image and title as they were.
                    if (level.equals("1")) {
                        img_rank.setImageResource(R.mipmap.rank1);
                        user_levelname.setText("初学乍练");
                    }if (level.equals("2")) {
                        img_rank.setImageResource(R.mipmap.rank2);
                        user_levelname.setText("初窥门径");
                    }if (level.equals("3")) {
                        img_rank.setImageResource(R.mipmap.rank3);
                        user_levelname.setText("略有小成");
                    }if (level.equals("4")) {
                        img_rank.setImageResource(R.mipmap.rank4);
                        user_levelname.setText("融会贯通");
                    }if (level.equals("5")) {
                        img_rank.setImageResource(R.mipmap.rank5);
                        user_levelname.setText("炉火纯青");
                    }if (level.equals("6")) {
                        img_rank.setImageResource(R.mipmap.rank6);
                        user_levelname.setText("初为人师");
                    }if (level.equals("7")) {
                        img_rank.setImageResource(R.mipmap.rank7);
                        user_levelname.setText("智者达观");
                    }if (level.equals("8")) {
                        img_rank.setImageResource(R.mipmap.rank8);
                        user_levelname.setText("仁者无敌");
                    }if (level.equals("9")) {
                        img_rank.setImageResource(R.mipmap.rank9);
                        user_levelname.setText("出神入化");
                    }if (level.equals("10")) {
                        img_rank.setImageResource(R.mipmap.rank10);
                        user_levelname.setText("登峰造极");
                    }if (level.equals("11")) {
                        img_rank.setImageResource(R.mipmap.rank11);
                        user_levelname.setText("傲视群雄");
                    }if (level.equals("12")) {
                        img_rank.setImageResource(R.mipmap.rank12);
                        user_levelname.setText("无与伦比");
                    }if (level.equals("13")) {
                        img_rank.setImageResource(R.mipmap.rank13);
                        user_levelname.setText("所向披靡");
                    }if (level.equals("14")) {
                        img_rank.setImageResource(R.mipmap.rank14);
                        user_levelname.setText("一代宗师");
                    }if (level.equals("15")) {
                        img_rank.setImageResource(R.mipmap.rank15);
                        user_levelname.setText("神功盖世");
                    }if (level.equals("16")) {
                        img_rank.setImageResource(R.mipmap.rank16);
                        user_levelname.setText("举世无双");
                    }if (level.equals("17")) {
                        img_rank.setImageResource(R.mipmap.rank17);
                        user_levelname.setText("惊世骇俗");
                    }if (level.equals("18")) {
                        img_rank.setImageResource(R.mipmap.rank18);
                        user_levelname.setText("撼天动地");
                    }
                }
            }

            // A failed profile request changes nothing on screen and shows no message.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Records a sign-in by sending the session user id and today's date to
     * ConstantUtil.ADDAttendance.
     */
    private void setData() {
        AjaxParams params = new AjaxParams();
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from 0, hence the +1.
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        // The parts are joined without zero padding, so on the ninth day of the first month the
        // text ends in -1-9, not -01-09.
        String date = mYear + "-" + mMonth + "-" + mDay;
        params.put("userid", Session.getId(MeAttendanceActivity.this));
        params.put("userdate", date);
        Log.e("asp", "shijian:" + params.getParamString());
        fh.get(ConstantUtil.ADDAttendance, params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request only shows a message; the button keeps its state and can be
                // pressed again.
                super.onFailure(t, errorNo, strMsg);
                Toast.makeText(MeAttendanceActivity.this, "签到失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "签到:" + o);
                // A second sign-in of the day is refused (state "0"): no reward is asked, and the
                // reloaded records show today as signed in.
                if (o.toString().contains("\"state\":\"0\"")) { getData(); return; }
                // Only a reply without state "0" reaches here and is treated as a new sign-in.
                btn_signin.setText("已签到");
                // After a successful sign-in this asks for the reward (whose answer reloads the
                // profile) and refreshes the attendance list.
                getUpdateData();
                getData();
                // The button is also greyed and disabled here, not only by getData, so it reads as
                // signed in even before the attendance reply arrives.
                btn_signin.setClickable(false);
                btn_signin.setBackgroundColor(Color.parseColor("#656f7a"));

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Loads the user's sign-in records from ConstantUtil.Attendance, stores this month's day
     * numbers in index for the calendar, and sets the sign-in button from whether today has a
     * record.
     */
    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", Session.getId(MeAttendanceActivity.this));
        list = new ArrayList<>();
        fh.get(ConstantUtil.Attendance, params, new AjaxCallBack<Object>() {
            // The progress HUD shown here is closed in onFailure or after a parsed reply.
            @Override
            public void onStart() {
                super.onStart();
                zh.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                zh.cancel();
                Toast.makeText(MeAttendanceActivity.this, "签到失败！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "获取签到:" + o);

                try {
                    String jsonStr = o.toString();
                    // Same trimming as in setMeData, but it cuts out the JSON array between the
                    // first "[" and the last "]"; a reply with no array only closes the HUD.
                    if (jsonStr.indexOf("[") < 0) { zh.cancel(); return; }
                    String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
                    JSONArray array = new JSONArray(json);
                    // An empty array gives a zero-length index and skips the loop, so the sign-in
                    // button keeps its earlier text, clickability and colour.
                    index = new int[array.length()];
                    Calendar now = Calendar.getInstance();
                    boolean signed = false;
                    // Worked case: three records of this month for days 3, 5 and 7 in that order
                    // give index [3, 5, 7]; with a record of another month in the middle it
                    // becomes [3, 0, 7].
                    for (int i = 0; i < array.length(); i++) {
                        AttendanceBean bean = JsonUtil.fromJson(array.getString(i), AttendanceBean.class);
                        String[] dateParts = bean.getUserin_date().split("-");
                        // The day of month is the text after the last dash, so a value ending in
                        // "-07" is stored as 7. index is sized anew for each reply, one entry per
                        // returned record in response order; a record of another month than this
                        // one (the month the calendar marks) keeps 0, which is no day.
                        if (Integer.parseInt(dateParts[0]) == now.get(Calendar.YEAR) && Integer.parseInt(dateParts[1]) == now.get(Calendar.MONTH) + 1) {
                            index[i] = Integer.parseInt(dateParts[dateParts.length - 1]);
                        }
                        list.add(bean);

                        // Today's record only matches when Utils.getCurrentDate() yields exactly
                        // the server's userin_date text; surrounding spaces are the only
                        // difference ignored.
                        String date = Utils.getCurrentDate().trim();
                        // Once a record of today has been seen, the later records leave the button
                        // showing it as signed in, wherever today's record stands in the array.
                        if (date.equals(bean.getUserin_date().trim())) {
                            signed = true;
                            btn_signin.setText("已签到");
                            btn_signin.setClickable(false);
                            btn_signin.setBackgroundColor(Color.parseColor("#656f7a"));
                        } else if (!signed) {
                            btn_signin.setText("签到");
                            btn_signin.setClickable(true);
                            btn_signin.setBackgroundColor(Color.parseColor("#1E88C8"));
                        }

                    }
                    // The calendar is redrawn once, after every day has been written into index.
                    // The progress HUD shown in onStart is closed here, or in onFailure.
                    calendar.invalidate();
                    zh.cancel();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to update the user's values after a sign-in. On success it shows the reward
     * message and reloads the profile.
     */
    private void getUpdateData() {
        AjaxParams params = new AjaxParams();
        params.put("uservalue_userid", Session.getId(MeAttendanceActivity.this));
        // Uses the same user id parameter name as getData. It is sent together with getData's
        // request, so their replies may arrive in either order.
        fh.get(ConstantUtil.Updateuservalue, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // This failure shows the same message as a failed sign-in, though the sign-in
                // itself already succeeded.
                Toast.makeText(MeAttendanceActivity.this, "签到失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "添加签到积分:" + o);
                // The reward text is fixed and shown for any successful reply; the reply body is
                // only logged.
                Toast.makeText(MeAttendanceActivity.this, "签到成功，恭喜您获得10积分和5经验", Toast.LENGTH_LONG).show();
                // Reloads the profile so the new experience value is shown.
                setMeData();
            }
        });
    }
}
