/*
 * Collects a fishing post from a form of four rows and sends it as one GET request. Each row has a
 * mode radio choice, three fish-type check boxes, a catch count and a price; the form also has two
 * date fields and a free-text introduction. onCreate finds the views, registers this activity as
 * the listener for clicks, radio groups and check boxes, and then starts a lookup of the user's
 * areaid. The change listeners store each row's chosen mode and fish type in string fields, and a
 * wheel picker in a popup fills the date fields. sendData reads those strings and the text inputs,
 * rejects incomplete rows with a toast, and otherwise sends the whole form, closing the screen
 * when the request succeeds.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.bean.AreaBean;
import com.jay.fragmentdemo4.bean.MeReleaseBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.fragmentdemo4.wheelview.DateUtils;
import com.jay.fragmentdemo4.wheelview.JudgeDate;
import com.jay.fragmentdemo4.wheelview.ScreenInfo;
import com.jay.fragmentdemo4.wheelview.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：发布界面
 */
public class MeReleaseActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Rebuilt every time the popup opens. The ensure handler reads this field rather than a local,
     * so it sees the picker of the most recently opened popup.
     */
    private WheelMain wheelMainDate;
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    /**
     * Filled only through the wheel popup. In sendData, fish_date01 is required for rows 1 and 2,
     * and fish_date02 for rows 3 and 4.
     */
    private TextView fish_date01, fish_date02;//开钓时间
    private EditText fish_price01, fish_price02, fish_price03, fish_price04;// 价格
    private EditText fish_text;
    /**
     * Catch counts for the four rows. A row's count is emptied when that row switches to "偷驴".
     */
    private EditText fish_fish01, fish_fish02, fish_fish03, fish_fish04;//物种捕获数量
    /**
     * Each group holds two radio buttons. The RadioGroup form of onCheckedChanged turns the
     * checked button into the matching str_fish_menu string.
     */
    private RadioGroup fish_menu01, fish_menu02, fish_menu03, fish_menu04;// 正钓，偷驴
    private RadioButton fish_menu01_1, fish_menu01_2, fish_menu02_1, fish_menu02_2, fish_menu03_1, fish_menu03_2, fish_menu04_1, fish_menu04_2;// 正钓，偷驴
    /**
     * These groups hold CheckBoxes, and RadioGroup only makes RadioButton children exclusive.
     * One-of-three behaviour within a row therefore comes from the CompoundButton form of
     * onCheckedChanged.
     */
    private RadioGroup fish_type01, fish_type02, fish_type03, fish_type04;// 鱼种
    private CheckBox fish_type01_1, fish_type01_2, fish_type01_3, fish_type02_1, fish_type02_2, fish_type02_3, fish_type03_1, fish_type03_2, fish_type03_3, fish_type04_1, fish_type04_2, fish_type04_3;// 鱼种
    private Button send_release;
    private LinearLayout ll_item;
    /**
     * An empty string means no choice has been made, and every check in sendData treats "" as not
     * filled. Menu strings hold "正钓" or "偷驴"; type strings hold "鲤鱼", "鲫鱼" or "其他". They are sent
     * exactly as stored.
     */
    private String str_fish_menu01 = "", str_fish_menu02 = "", str_fish_menu03 = "", str_fish_menu04 = "", str_fish_type01 = "", str_fish_type02 = "",
            str_fish_type_3 = "",str_fish_type_4 = "";
    private Boolean is_fish_type01_1 = false, is_fish_type01_2 = false, is_fish_type01_3 = false,
            is_fish_type02_1 = false, is_fish_type02_2 = false, is_fish_type02_3 = false,
            is_fish_type03_1 = false, is_fish_type03_2 = false, is_fish_type03_3 = false,
            is_fish_type04_1 = false, is_fish_type04_2 = false, is_fish_type04_3 = false;

    private List<MeReleaseBean> list = new ArrayList<MeReleaseBean>();

    /**
     * Shown when the release request starts and cancelled in both its success and failure
     * callbacks. A validation failure returns before the request, so the dialog never appears in
     * that case.
     */
    private ZProgressHUD diglog;

    /**
     * Parses the wheel picker's time text. If the text does not fit "yyyy-MM-dd HH:mm", the ensure
     * handler catches the ParseException and leaves the date field unchanged.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Last confirmed wheel time as raw text. Both date fields' popups write it, so it holds
     * whichever was confirmed last.
     */
    private String beginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_release);
        // Created once here; only the callbacks of the release request in sendData show or cancel
        // it.
        diglog = new ZProgressHUD(this);
        // Views must be bound before setListener runs, because every registration there goes
        // through the widget fields this call assigns.
        setView();
        // 监听
        setListener();
        // Started at creation and never awaited. sendData puts whatever areaid holds at the moment
        // send is pressed, including null if the reply has not arrived.
        setAreaid();
    }

    /**
     * Must run after setContentView, because findViewById searches the content view set from
     * activity_me_release.
     */
    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        // The top-bar send button is hidden; publishing goes through send_release at the bottom of
        // the form.
        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("发布");

        fish_text = (EditText) findViewById(R.id.fish_text);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        fish_date01 = (TextView) findViewById(R.id.fish_date01);
        fish_date02 = (TextView) findViewById(R.id.fish_date02);
        fish_price01 = (EditText) findViewById(R.id.fish_price01);
        fish_price02 = (EditText) findViewById(R.id.fish_price02);
        fish_price03 = (EditText) findViewById(R.id.fish_price03);
        fish_price04 = (EditText) findViewById(R.id.fish_price04);

        fish_fish01 = (EditText) findViewById(R.id.fish_fish01);
        fish_fish02 = (EditText) findViewById(R.id.fish_fish02);
        fish_fish03 = (EditText) findViewById(R.id.fish_fish03);
        fish_fish04 = (EditText) findViewById(R.id.fish_fish04);
        fish_menu01 = (RadioGroup) findViewById(R.id.fish_menu01);
        fish_menu02 = (RadioGroup) findViewById(R.id.fish_menu02);
        fish_menu03 = (RadioGroup) findViewById(R.id.fish_menu03);
        fish_menu04 = (RadioGroup) findViewById(R.id.fish_menu04);
        fish_menu01_1 = (RadioButton) findViewById(R.id.fish_menu01_1);
        fish_menu01_2 = (RadioButton) findViewById(R.id.fish_menu01_2);
        fish_menu02_1 = (RadioButton) findViewById(R.id.fish_menu02_1);
        fish_menu02_2 = (RadioButton) findViewById(R.id.fish_menu02_2);
        fish_menu03_1 = (RadioButton) findViewById(R.id.fish_menu03_1);
        fish_menu03_2 = (RadioButton) findViewById(R.id.fish_menu03_2);
        fish_menu04_1 = (RadioButton) findViewById(R.id.fish_menu04_1);
        fish_menu04_2 = (RadioButton) findViewById(R.id.fish_menu04_2);
        fish_type01 = (RadioGroup) findViewById(R.id.fish_type01);
        fish_type02 = (RadioGroup) findViewById(R.id.fish_type02);
        fish_type03 = (RadioGroup) findViewById(R.id.fish_type03);
        fish_type04 = (RadioGroup) findViewById(R.id.fish_type04);
        fish_type01_1 = (CheckBox) findViewById(R.id.fish_type01_1);
        fish_type01_2 = (CheckBox) findViewById(R.id.fish_type01_2);
        fish_type01_3 = (CheckBox) findViewById(R.id.fish_type01_3);
        fish_type02_1 = (CheckBox) findViewById(R.id.fish_type02_1);
        fish_type02_2 = (CheckBox) findViewById(R.id.fish_type02_2);
        fish_type02_3 = (CheckBox) findViewById(R.id.fish_type02_3);
        fish_type03_1 = (CheckBox) findViewById(R.id.fish_type03_1);
        fish_type03_2 = (CheckBox) findViewById(R.id.fish_type03_2);
        fish_type03_3 = (CheckBox) findViewById(R.id.fish_type03_3);
        fish_type04_1 = (CheckBox) findViewById(R.id.fish_type04_1);
        fish_type04_2 = (CheckBox) findViewById(R.id.fish_type04_2);
        fish_type04_3 = (CheckBox) findViewById(R.id.fish_type04_3);
        send_release = (Button) findViewById(R.id.send_release);
    }

    /**
     * The activity is the single listener for three kinds of event. onClick handles back, publish
     * and both date fields. The RadioGroup overload of onCheckedChanged serves the eight groups,
     * and the CompoundButton overload serves the twelve check boxes.
     */
    private void setListener() {
        btn_back.setOnClickListener(this);
        send_release.setOnClickListener(this);

        fish_date01.setOnClickListener(this);

        fish_date02.setOnClickListener(this);
        fish_menu01.setOnCheckedChangeListener(this);
        fish_menu02.setOnCheckedChangeListener(this);
        fish_menu03.setOnCheckedChangeListener(this);
        fish_menu04.setOnCheckedChangeListener(this);
        fish_type01.setOnCheckedChangeListener(this);
        fish_type02.setOnCheckedChangeListener(this);
        fish_type03.setOnCheckedChangeListener(this);
        fish_type04.setOnCheckedChangeListener(this);

        fish_type01_1.setOnCheckedChangeListener(this);
        fish_type01_2.setOnCheckedChangeListener(this);
        fish_type01_3.setOnCheckedChangeListener(this);
        fish_type02_1.setOnCheckedChangeListener(this);
        fish_type02_2.setOnCheckedChangeListener(this);
        fish_type02_3.setOnCheckedChangeListener(this);
        fish_type03_1.setOnCheckedChangeListener(this);
        fish_type03_2.setOnCheckedChangeListener(this);
        fish_type03_3.setOnCheckedChangeListener(this);
        fish_type04_1.setOnCheckedChangeListener(this);
        fish_type04_2.setOnCheckedChangeListener(this);
        fish_type04_3.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both date fields share showBottoPopupWindow, which writes the confirmed time back into
        // whichever TextView it is given.
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;

            case R.id.fish_date01://钓鱼时间
                showBottoPopupWindow(fish_date01);
                break;
            case R.id.fish_date02://钓鱼时间
                showBottoPopupWindow(fish_date02);
                break;

            case R.id.send_release://发布数据
                sendData();
                break;
            default:
                break;
        }
    }

    /**
     * Filled asynchronously by setAreaid's success callback and left null if the lookup fails or
     * the reply has no usable array.
     */
    private String areaid;

    /**
     * Requests the current user's record by Session.getId and keeps the id of the first array
     * element as areaid. The start and failure callbacks only call super, so a failed lookup
     * leaves areaid null with no message to the user.
     */
    private void setAreaid() {
        AjaxParams params = new AjaxParams();
        params.put("user_id", Session.getId(this));
        fh.get(ConstantUtil.ShowuserId, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "o==========" + o);
                String jsonStr = o.toString();
                // Expects the response to contain a JSON array somewhere in it. Everything from
                // the first '[' to the last ']' is cut out, and only element 0 is read as an
                // AreaBean. A reply with no array leaves areaid unset.
                if (jsonStr.indexOf("[") < 0) {
                    return;
                }
                // Worked example: for a reply of the form {"list":[{...}],"n":1}, this cuts the
                // text from the first '[' through the last ']' inclusive, giving [{...}].
                String json = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
                try {
                    JSONArray jsonAry = new JSONArray(json);
                    // Element 0 is handed to JsonUtil as JSON text. An empty array makes getString
                    // throw a JSONException, which the catch below absorbs, so areaid stays unset.
                    String jsonContent = jsonAry.getString(0);
                    AreaBean bean = JsonUtil.fromJson(jsonContent, AreaBean.class);
                    areaid = bean.getId();
                } catch (JSONException e) {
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
     * 发送数据
     */
    private void sendData() {
        // Validation runs in a fixed order: whole form empty, then only dates filled, then each
        // row in turn, then the introduction text. The first failure shows a toast and returns, so
        // nothing is sent and the progress dialog never shows.
        AjaxParams params = new AjaxParams();
        Log.e("asp", "areaid========" + areaid);

        params.put("areaid", areaid);
        // These keys are sent as empty strings on every submission from this screen.
        params.put("fish_import", "");
        params.put("fish_shopid", "");
        params.put("fish_time", Utils.getDate());
        params.put("fish_area", "");
        params.put("fish_address", "");
        params.put("fish_name", "");

        // Every input is trimmed, so text made only of spaces counts as empty in all the checks
        // below.
        String date01 = fish_date01.getText().toString().trim();
        String date02 = fish_date02.getText().toString().trim();
        String fish01 = fish_fish01.getText().toString().trim();
        String fish02 = fish_fish02.getText().toString().trim();
        String fish03 = fish_fish03.getText().toString().trim();
        String fish04 = fish_fish04.getText().toString().trim();

        String price01 = fish_price01.getText().toString().trim();
        String price02 = fish_price02.getText().toString().trim();
        String price03 = fish_price03.getText().toString().trim();
        String price04 = fish_price04.getText().toString().trim();

        // Worked case: on a fresh form nothing has been touched, so every string is "" and this
        // test passes, showing the toast.
        if (date01.equals("") && fish01.equals("") && price01.equals("") && str_fish_menu01.equals("") && str_fish_type01.equals("") &&
                fish02.equals("") && price02.equals("") && str_fish_menu02.equals("") && str_fish_type02.equals("") &&
                date02.equals("") && fish03.equals("") && price03.equals("") && str_fish_menu03.equals("") && str_fish_type_3.equals("") &&
                fish04.equals("") && price04.equals("") && str_fish_menu04.equals("") && str_fish_type_4.equals("")) {
            Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
            return;
        }
        // 除日期外什么都不填的话，不让发
        if ((fish01.equals("") && price01.equals("") && str_fish_menu01.equals("") && str_fish_type01.equals("")) &&
                (fish02.equals("") && price02.equals("") && str_fish_menu02.equals("") && str_fish_type02.equals("")) &&
                (fish03.equals("") && price03.equals("") && str_fish_menu03.equals("") && str_fish_type_3.equals("")) &&
                (fish04.equals("") && price04.equals("") && str_fish_menu04.equals("") && str_fish_type_4.equals(""))) {
            // Reached when at least one date is set but all four rows are blank, for example when
            // only fish_date01 has been picked.
            Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
            return;
        }

        // 每一行填了任意一项，就要求该行必填项都填上
        if (!fish01.equals("") || !price01.equals("") || !str_fish_menu01.equals("") || !str_fish_type01.equals("")) {
            // A row counts as started once any one of count, price, mode or type is set. Under
            // "偷驴" the count is not required, since the radio handler clears it for that mode. Any
            // other mode, including no mode, needs date, count, price and mode. Example: mode
            // "正钓", price "30", count empty and date set gives a toast and a return.
            if (str_fish_menu01.equals("偷驴")) {
                if (date01.equals("") || str_fish_menu01.equals("") || price01.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                if (date01.equals("") || fish01.equals("") || price01.equals("") || str_fish_menu01.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        if (!fish02.equals("") || !price02.equals("") || !str_fish_menu02.equals("") || !str_fish_type02.equals("")) {
            if (str_fish_menu02.equals("偷驴")) {
                // Row 2 is checked against fish_date01, the same date as row 1.
                if (date01.equals("") || str_fish_menu02.equals("") || price02.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                if (date01.equals("") || fish02.equals("") || price02.equals("") || str_fish_menu02.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        if (!fish03.equals("") || !price03.equals("") || !str_fish_menu03.equals("") || !str_fish_type_3.equals("")) {
            if (str_fish_menu03.equals("偷驴")) {
                // Rows 3 and 4 are checked against fish_date02 rather than fish_date01.
                if (date02.equals("") || str_fish_menu03.equals("") || price03.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                if (date02.equals("") || fish03.equals("") || price03.equals("") || str_fish_menu03.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        if (!fish04.equals("") || !price04.equals("") || !str_fish_menu04.equals("") || !str_fish_type_4.equals("")) {
            if (str_fish_menu04.equals("偷驴")) {
                if (date02.equals("") || str_fish_menu04.equals("") || price04.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                if (date02.equals("") || fish04.equals("") || price04.equals("") || str_fish_menu04.equals("")) {
                    Toast.makeText(this, "请补填必要信息", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // The introduction is required even when every started row has passed its checks.
        if (fish_text.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入本次垂钓介绍", Toast.LENGTH_LONG).show();
            return;
        }

        // All four rows are put unconditionally, so blank rows still reach the server, as empty
        // strings.
        params.put("fish_date01", date01);
        params.put("fish_date02", date02);

        params.put("fish_menu01", str_fish_menu01);
        params.put("fish_menu02", str_fish_menu02);
        params.put("fish_menu03", str_fish_menu03);
        params.put("fish_menu04", str_fish_menu04);

        params.put("fish_fish01", fish01);
        params.put("fish_fish02", fish02);
        params.put("fish_fish03", fish03);
        params.put("fish_fish04", fish04);

        params.put("fish_price01", price01);
        params.put("fish_price02", price02);
        params.put("fish_price03", price03);
        params.put("fish_price04", price04);
        params.put("fish_text", fish_text.getText().toString().trim());

        params.put("fish_type01", str_fish_type01);
        params.put("fish_type02", str_fish_type02);
        // Type keys 03 and 04 are filled from the fields named str_fish_type_3 and
        // str_fish_type_4.
        params.put("fish_type03", str_fish_type_3);
        params.put("fish_type04", str_fish_type_4);

        // Logs the full request URL with its query string, which is the same data the GET below
        // sends.
        Log.e("asp", ConstantUtil.MeRelese + "?" + params.getParamString());
        fh.get(ConstantUtil.MeRelese, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "我的发布====" + o);
                // On success the dialog is cancelled and the activity is finished before the
                // confirmation toast is queued.
                diglog.cancel();
                finish();
                Toast.makeText(MeReleaseActivity.this, "添加成功。", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure the screen stays open with its input intact, so the user can press
                // publish again.
                diglog.cancel();
                Toast.makeText(MeReleaseActivity.this, "添加失败。", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only once the request actually starts, which is after all
                // validation has passed.
                diglog.show();
            }
        });

    }

    /**
     * RadioButton选择事件
     *
     * @param radioGroup
     * @param i
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Receives the id of the newly checked button. Choosing "偷驴" empties that row's count
        // field, which is why sendData skips the count check in that mode; "正钓" keeps whatever
        // count was typed. Both choices make the count field focusable again.
        switch (i) {
            case R.id.fish_menu01_1://正钓
                str_fish_menu01 = "正钓";
                fish_fish01.setFocusable(true);
                fish_fish01.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu01_2://偷驴
                str_fish_menu01 = "偷驴";
                fish_fish01.setFocusable(true);
                fish_fish01.setText("");
                fish_fish01.setFocusableInTouchMode(true);
                break;
            // These fish_type ids set the same row strings that the check-box handler sets for the
            // same boxes.
            case R.id.fish_type01_1: // 鲤鱼
                Log.e("xinhui", "鲤鱼");
                str_fish_type01 = "鲤鱼";
                break;
            case R.id.fish_type01_2: // 鲫鱼
                Log.e("xinhui", "鲫鱼");
                str_fish_type01 = "鲫鱼";
                break;
            case R.id.fish_type01_3: // 其他
                Log.e("xinhui", "其他");
                str_fish_type01 = "其他";
                break;
            case R.id.fish_menu02_1://正钓
                str_fish_menu02 = "正钓";
                fish_fish02.setFocusable(true);
                fish_fish02.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu02_2://偷驴
                str_fish_menu02 = "偷驴";
                fish_fish02.setFocusable(true);
                fish_fish02.setText("");
                fish_fish02.setFocusableInTouchMode(true);
                break;
            case R.id.fish_type02_1: // 鲤鱼
                Log.e("xinhui", "鲤鱼");
                str_fish_type02 = "鲤鱼";
                break;
            case R.id.fish_type02_2: // 鲫鱼
                Log.e("xinhui", "鲫鱼");
                str_fish_type02 = "鲫鱼";
                break;
            case R.id.fish_type02_3: // 其他
                Log.e("xinhui", "其他");
                str_fish_type02 = "其他";
                break;

            case R.id.fish_menu03_1://正钓
                str_fish_menu03 = "正钓";
                fish_fish03.setFocusable(true);
                fish_fish03.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu03_2://偷驴
                str_fish_menu03 = "偷驴";
                fish_fish03.setFocusable(true);
                fish_fish03.setFocusableInTouchMode(true);

                fish_fish03.setText("");
                break;
            case R.id.fish_menu04_1://正钓
                str_fish_menu04 = "正钓";
                fish_fish04.setFocusable(true);
                fish_fish04.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu04_2://偷驴
                str_fish_menu04 = "偷驴";
                fish_fish04.setFocusable(true);
                fish_fish04.setFocusableInTouchMode(true);

                fish_fish04.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * 显示popupWindow
     */

    public void showBottoPopupWindow(TextView tv_date) {

        // Screen metrics are read so the popup width can be set relative to the display.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);

        // Worked example: a screen 1080 pixels wide gives a popup 864 pixels wide, since 1080 ×
        // 0.8 is truncated to an int.
        int width = outMetrics.widthPixels;
        // 构建一个popupwindow的布局
        View menuView = LayoutInflater.from(this).inflate(
                R.layout.show_popup_window, null);
        // 初始化并设置菜单
        final PopupWindow mPopupWindow = new PopupWindow(menuView, (int) (width * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ScreenInfo screenInfoDate = new ScreenInfo(MeReleaseActivity.this);
        // A fresh picker is built on the newly inflated layout each time, using the screen height
        // from ScreenInfo.
        wheelMainDate = new WheelMain(menuView, true);
        wheelMainDate.screenheight = screenInfoDate.getHeight();
        // The calendar starts at the current time. The parse below replaces that only when the
        // text passes JudgeDate.isDate, and any exception keeps the current time.
        String time = DateUtils.currentTime().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-DD HH:mm")) {
            try {
                calendar.setTime(new Date(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (March is 2), and the value is passed to the picker
        // unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMainDate.initDateTimePicker(year, month, day, hours, minute);
        // Snapshot of the picker's starting time; the ensure handler parses it again alongside the
        // chosen time.
        final String currentTime = wheelMainDate.getTime().toString();
        //设置SelectPicPopupWindow弹出窗体动画效果
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        //设置可触
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        //设置菜单的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置菜单显示的位置
        mPopupWindow.showAtLocation(tv_date, Gravity.CENTER, 0, 0);
        //设置popWindow退出监听
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        // 背景变暗
        backgroundAlpha(0.6f);
        // 设置按钮监听
        TextView tv_cancle = (TextView) menuView.findViewById(R.id.tv_cancle);
        TextView tv_ensure = (TextView) menuView.findViewById(R.id.tv_ensure);
        final TextView tv_pop_title = (TextView) menuView.findViewById(R.id.tv_pop_title);
        // Both date fields get the same title, because one method serves both.
        tv_pop_title.setText("选择起始时间");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the popup without touching tv_date. Alpha is reset here and again
                // by the dismiss listener.
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // beginTime is stored even when parsing fails. Both parses share one try, so a
                // failure of either skips setText and tv_date keeps its old text, while the popup
                // still closes.
                beginTime = wheelMainDate.getTime().toString();
                try {
                    dateFormat.parse(currentTime);
                    Date ebegin_date = dateFormat.parse(beginTime);
                    // The field shows DateUtils.currentTimeDeatil of the parsed date, not the raw
                    // wheel text.
                    tv_date.setText(DateUtils.currentTimeDeatil(ebegin_date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置屏幕背景透明效果
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.6 while the popup is up and 1 to
        // restore it. The modified attributes must be passed back through setAttributes to take
        // effect.
        android.view.WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * popWindow退出监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full opacity however the popup closes, including an outside touch or the back
         * key, which the two buttons' handlers do not cover.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Log.e("xinhui", "isChecked===" + b);
        // The three boxes in each row are made to act like one radio choice by hand. Every
        // setChecked call that changes a box's state re-enters this method with that box's id and
        // the new value; unticking a box clears the row's type only when it holds that box's fish.
        switch (compoundButton.getId()) {
            // Example: 鲤鱼 is ticked and the user ticks 鲫鱼. The call for fish_type01_2 first sets
            // the string to "鲫鱼" and then unticks box 1. The nested call for box 1 with false
            // finds "鲫鱼", not "鲤鱼", and leaves it alone. Setting the string before the setChecked
            // calls is what stops it from being wiped. setChecked(true) on an already-ticked box
            // makes no nested call, because its state does not change.
            case R.id.fish_type01_1:
                if (b == true) {
                    str_fish_type01 = "鲤鱼";
                    Log.e("xinhui", "鲤鱼");
                    fish_type01_1.setChecked(true);
                    fish_type01_2.setChecked(false);
                    fish_type01_3.setChecked(false);
                } else if (str_fish_type01.equals("鲤鱼")) {
                    str_fish_type01 = "";
                    Log.e("xinhui", "null");
                }
                break;
            case R.id.fish_type01_2: // 鲫鱼
                if (b == true) {
                    Log.e("xinhui", "鲫鱼");
                    str_fish_type01 = "鲫鱼";
                    fish_type01_1.setChecked(false);
                    fish_type01_2.setChecked(true);
                    fish_type01_3.setChecked(false);
                } else if (str_fish_type01.equals("鲫鱼")) {
                    Log.e("xinhui", "null");
                    str_fish_type01 = "";
                }
                break;
            case R.id.fish_type01_3: // 其他
                if (b == true) {
                    Log.e("xinhui", "其他");
                    str_fish_type01 = "其他";
                    fish_type01_1.setChecked(false);
                    fish_type01_2.setChecked(false);
                    fish_type01_3.setChecked(true);
                } else if (str_fish_type01.equals("其他")) {
                    Log.e("xinhui", "null");
                    str_fish_type01 = "";
                }
                break;
            // Row 2 repeats the row-1 pattern using str_fish_type02.
            case R.id.fish_type02_1: // 鲤鱼
                if (b == true) {
                    Log.e("xinhui", "鲤鱼");
                    str_fish_type02 = "鲤鱼";
                    fish_type02_1.setChecked(true);
                    fish_type02_2.setChecked(false);
                    fish_type02_3.setChecked(false);
                } else if (str_fish_type02.equals("鲤鱼")) {
                    Log.e("xinhui", "");
                    str_fish_type02 = "";
                }
                break;
            case R.id.fish_type02_2: // 鲫鱼
                if (b == true) {
                    Log.e("xinhui", "鲫鱼");
                    str_fish_type02 = "鲫鱼";
                    fish_type02_1.setChecked(false);
                    fish_type02_2.setChecked(true);
                    fish_type02_3.setChecked(false);
                } else if (str_fish_type02.equals("鲫鱼")) {
                    Log.e("xinhui", "");
                    str_fish_type02 = "";
                }
                break;
            case R.id.fish_type02_3: // 其他
                if (b == true) {
                    Log.e("xinhui", "其他");
                    str_fish_type02 = "其他";
                    fish_type02_1.setChecked(false);
                    fish_type02_2.setChecked(false);
                    fish_type02_3.setChecked(true);
                } else if (str_fish_type02.equals("其他")) {
                    Log.e("xinhui", "");
                    str_fish_type02 = "";
                }
                break;
            // Row 3 writes str_fish_type_3, which sendData sends as fish_type03.
            case R.id.fish_type03_1: // 鲤鱼
                if (b == true) {
                    str_fish_type_3 = "鲤鱼";
                    Log.e("xinhui", "鲤鱼");
                    fish_type03_1.setChecked(true);
                    fish_type03_2.setChecked(false);
                    fish_type03_3.setChecked(false);
                } else if (str_fish_type_3.equals("鲤鱼")) {
                    str_fish_type_3 = "";
                }
                break;
            case R.id.fish_type03_2: // 鲫鱼
                if (b == true) {
                    str_fish_type_3 = "鲫鱼";
                    Log.e("xinhui", "鲫鱼");
                    fish_type03_1.setChecked(false);
                    fish_type03_2.setChecked(true);
                    fish_type03_3.setChecked(false);
                } else if (str_fish_type_3.equals("鲫鱼")) {
                    str_fish_type_3 = "";
                }
                break;
            case R.id.fish_type03_3: // 其他
                if (b == true) {
                    str_fish_type_3 = "其他";
                    Log.e("xinhui", "其他");
                    fish_type03_1.setChecked(false);
                    fish_type03_2.setChecked(false);
                    fish_type03_3.setChecked(true);
                } else if (str_fish_type_3.equals("其他")) {
                    str_fish_type_3 = "";
                }
                break;

            // Row 4 writes str_fish_type_4, sent as fish_type04; unlike the other rows, these
            // cases log nothing.
            case R.id.fish_type04_1: // 鲤鱼
                if (b == true) {
                    str_fish_type_4 = "鲤鱼";
                    fish_type04_1.setChecked(true);
                    fish_type04_2.setChecked(false);
                    fish_type04_3.setChecked(false);
                } else if (str_fish_type_4.equals("鲤鱼")) {
                    str_fish_type_4 = "";
                }
                break;
            case R.id.fish_type04_2: // 鲫鱼
                if (b == true) {
                    str_fish_type_4 = "鲫鱼";
                    fish_type04_1.setChecked(false);
                    fish_type04_2.setChecked(true);
                    fish_type04_3.setChecked(false);
                } else if (str_fish_type_4.equals("鲫鱼")) {
                    str_fish_type_4 = "";
                }
                break;
            case R.id.fish_type04_3: // 其他
                if (b == true) {
                    str_fish_type_4 = "其他";
                    fish_type04_1.setChecked(false);
                    fish_type04_2.setChecked(false);
                    fish_type04_3.setChecked(true);
                } else if (str_fish_type_4.equals("其他")) {
                    str_fish_type_4 = "";
                }
                break;
            default:
                break;
        }
    }
}
