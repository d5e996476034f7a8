/*
 * Screen where the user fills in up to seven rows of fishing details. Each row is an inflated item
 * whose inputs are copied into that row's own MeReleaseBean in list. onCreate loads the layout and
 * builds the rows through setView, wires the back and send buttons, then requests the user's area
 * id, which lands in areaid when the reply is handled. The date field of each row opens a wheel
 * picker in a popup that dims the window until it closes. On send, sendData checks the beans and
 * stops with a toast when the first row is empty or a started row lacks required values.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * @Description: 我的发布页面
 */

public class MeReleaseActivity1 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private Button send_release;
    private ZProgressHUD diglog;
    private ImageView btn_back;
    private TextView btn_send;
    private TextView txt_topbar;
    private EditText fish_text;
    private LinearLayout ll_item;
    /**
     * Set only by setAreaid's success callback; it stays null until a reply with a readable array
     * arrives, and sendData sends whatever it holds at click time.
     */
    private String areaid;

    /**
     * Replaced each time a picker popup opens; the ensure handler reads the instance from the
     * latest opening.
     */
    private WheelMain wheelMainDate;
    /**
     * Last time confirmed in the picker, as text from WheelMain.getTime; one field serves every
     * row.
     */
    private String beginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setView assigns btn_back and send_release, which setListener then uses,
        // so swapping the two calls would dereference null views. setAreaid runs last and only
        // starts the request; its result is stored later, inside the callback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_release);
        diglog = new ZProgressHUD(MeReleaseActivity1.this);
        setView();
        setListener();
        setAreaid();
    }

    public void setView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        // The top bar's send text is hidden, so submitting goes through send_release.
        btn_send.setVisibility(View.GONE);
        txt_topbar.setText("发布");
        fish_text = (EditText) findViewById(R.id.fish_text);
        ll_item= (LinearLayout) findViewById(R.id.ll_item);
        // Each pass creates one row view and one bean. list and ll_item receive them in the same
        // order, so list.get(i) backs the i-th child of ll_item.
        for (int i = 0; i < 7; i++) {
            // Inflated with no parent, so the item's root layout parameters from XML are not
            // applied; addView at the end of the pass attaches the item.
            View item = LayoutInflater.from(MeReleaseActivity1.this).inflate(R.layout.activity_me_release_item, null);
            // These final locals shadow the activity fields of the same names, so each listener
            // below captures this row's own widgets rather than the fields.
            final TextView txt_day= (TextView) item.findViewById(R.id.txt_day);
            final TextView fish_date01= (TextView) item.findViewById(R.id.fish_date01);
            final EditText fish_price01= (EditText) item.findViewById(R.id.fish_price01);
            final EditText fish_price02= (EditText) item.findViewById(R.id.fish_price02);
            final EditText fish_fish01= (EditText) item.findViewById(R.id.fish_fish01);
            final EditText fish_fish02= (EditText) item.findViewById(R.id.fish_fish02);
            final RadioGroup fish_menu01= (RadioGroup) item.findViewById(R.id.fish_menu01);
            final RadioGroup fish_menu02= (RadioGroup) item.findViewById(R.id.fish_menu02);
            RadioButton fish_menu01_1= (RadioButton) item.findViewById(R.id.fish_menu01_1);
            RadioButton fish_menu01_2= (RadioButton) item.findViewById(R.id.fish_menu01_2);
            RadioButton fish_menu02_1= (RadioButton) item.findViewById(R.id.fish_menu02_1);
            RadioButton fish_menu02_2= (RadioButton) item.findViewById(R.id.fish_menu02_2);
            final RadioGroup fish_type01= (RadioGroup) item.findViewById(R.id.fish_type01);
            final RadioGroup fish_type02= (RadioGroup) item.findViewById(R.id.fish_type02);

            final CheckBox fish_type01_1= (CheckBox) item.findViewById(R.id.fish_type01_1);
            final CheckBox fish_type01_2= (CheckBox) item.findViewById(R.id.fish_type01_2);
            final CheckBox fish_type01_3= (CheckBox) item.findViewById(R.id.fish_type01_3);

            final CheckBox fish_type02_1= (CheckBox) item.findViewById(R.id.fish_type02_1);
            final CheckBox fish_type02_2= (CheckBox) item.findViewById(R.id.fish_type02_2);
            final CheckBox fish_type02_3= (CheckBox) item.findViewById(R.id.fish_type02_3);

            // One bean per row, captured by every listener of that row; it is the only place the
            // row's input is kept for sendData.
            final MeReleaseBean bean = new MeReleaseBean();
            // A row starts empty: sendData reads "" as "not filled".
            bean.setFish_date("");
            bean.setFish_price01("");
            bean.setFish_price02("");
            bean.setFish_fish01("");
            bean.setFish_fish02("");
            bean.setFish_menu01("");
            bean.setFish_menu02("");
            bean.setFish_type01("");
            bean.setFish_type02("");

            // Tapping the date text opens the picker bound to this row's date view, so the chosen
            // time is written back only into this row.
            fish_date01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottoPopupWindow(fish_date01);
                }
            });

            // The picked date reaches bean when the popup writes it into fish_date01.
            fish_date01.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    bean.setFish_date(text.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {}
            });

            // onTextChanged receives the whole current text, so the bean always holds the full
            // field value: typing 1 then 5 stores "1" and then "15", and clearing the field stores
            // "".
            fish_price01.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    bean.setFish_price01(text.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {}
            });

            fish_price02.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    bean.setFish_price02(text.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {}
            });

            fish_fish01.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    bean.setFish_fish01(text.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {}
            });

            fish_fish02.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    bean.setFish_fish02(text.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {}
            });

            // Each choice stores its label both in the shared str_fish_menu01 and in this row's
            // bean; sendData validates a "偷驴" row differently from any other menu value.
            fish_menu01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        // Both choices leave fish01 focusable and editable; only "偷驴" also empties
                        // it.
                        case R.id.fish_menu01_1:
                            str_fish_menu01 = "正钓";
                            bean.setFish_menu01("正钓");
                            fish_fish01.setFocusable(true);
                            fish_fish01.setFocusableInTouchMode(true);
                            break;
                        case R.id.fish_menu01_2:
                            str_fish_menu01 = "偷驴";
                            bean.setFish_menu01("偷驴");
                            fish_fish01.setFocusable(true);
                            // Emptying the fish field fires its TextWatcher, which resets this
                            // row's fish01 to "" in the bean. This matches sendData, which does
                            // not ask a "偷驴" row for fish01.
                            fish_fish01.setText("");
                            fish_fish01.setFocusableInTouchMode(true);
                            break;
                    }
                }
            });
            // Same handling for the row's second menu group, writing menu02 and emptying fish02;
            // sendData looks at menu02 only in its check of the first row.
            fish_menu02.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.fish_menu02_1:
                            str_fish_menu02 = "正钓";
                            bean.setFish_menu02("正钓");
                            fish_fish02.setFocusable(true);
                            fish_fish02.setFocusableInTouchMode(true);
                            break;
                        case R.id.fish_menu02_2:
                            str_fish_menu02 = "偷驴";
                            bean.setFish_menu02("偷驴");
                            fish_fish02.setFocusable(true);
                            fish_fish02.setText("");
                            fish_fish02.setFocusableInTouchMode(true);
                            break;
                    }
                }
            });

            // Checking one box unchecks the other two in the same row, so at most one of the three
            // stays checked. setChecked(true) on the box that fired does not call this listener
            // again, because CompoundButton only notifies when the state actually changes. An
            // unchecked box clears the type only when no other box of its row is checked.
            fish_type01_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        str_fish_type01 = "鲤鱼";
                        Log.e("fishdev", "鲤鱼");
                        fish_type01_1.setChecked(true);
                        fish_type01_2.setChecked(false);
                        fish_type01_3.setChecked(false);
                    } else if (!fish_type01_2.isChecked() && !fish_type01_3.isChecked()) {
                        // Unchecking the box by hand leaves an empty type in bean; when a sibling
                        // was checked, the sibling's type stays.
                        str_fish_type01="";
                        Log.e("fishdev","null");
                    }
                    // Runs for checked and unchecked events alike, so after each event bean's
                    // type01 equals str_fish_type01 as it stands at that moment.
                    bean.setFish_type01(str_fish_type01);
                }
            });

            fish_type01_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Log.e("fishdev", "鲫鱼");
                        str_fish_type01 = "鲫鱼";
                        fish_type01_1.setChecked(false);
                        fish_type01_2.setChecked(true);
                        fish_type01_3.setChecked(false);
                    } else if (!fish_type01_1.isChecked() && !fish_type01_3.isChecked()) {
                        Log.e("fishdev", "null");
                        str_fish_type01 = "";
                    }
                    bean.setFish_type01(str_fish_type01);
                }
            });

            // Example: with box 1 checked, checking box 3 sets the label to "其他", then
            // setChecked(false) on box 1 runs box 1's listener. Box 3 is already checked, so the
            // label is kept, and both listeners store "其他" in the bean.
            fish_type01_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Log.e("fishdev", "其他");
                        str_fish_type01 = "其他";
                        fish_type01_1.setChecked(false);
                        fish_type01_2.setChecked(false);
                        fish_type01_3.setChecked(true);
                    } else if (!fish_type01_1.isChecked() && !fish_type01_2.isChecked()) {
                        Log.e("fishdev","null");
                        str_fish_type01="";
                    }
                    bean.setFish_type01(str_fish_type01);
                }
            });

            // The second type column repeats the first column's rules on fish_type02_1 to
            // fish_type02_3, with str_fish_type02 and the bean's type02.
            fish_type02_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Log.e("fishdev", "鲤鱼");
                        str_fish_type02 = "鲤鱼";
                        fish_type02_1.setChecked(true);
                        fish_type02_2.setChecked(false);
                        fish_type02_3.setChecked(false);
                    } else if (!fish_type02_2.isChecked() && !fish_type02_3.isChecked()) {
                        Log.e("fishdev","");
                        str_fish_type02="";
                    }
                    bean.setFish_type02(str_fish_type02);
                }
            });

            fish_type02_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Log.e("fishdev", "鲫鱼");
                        str_fish_type02 = "鲫鱼";
                        fish_type02_1.setChecked(false);
                        fish_type02_2.setChecked(true);
                        fish_type02_3.setChecked(false);
                    } else if (!fish_type02_1.isChecked() && !fish_type02_3.isChecked()) {
                        Log.e("fishdev","");
                        str_fish_type02="";
                    }
                    bean.setFish_type02(str_fish_type02);
                }
            });

            fish_type02_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Log.e("fishdev", "其他");
                        str_fish_type02 = "其他";
                        fish_type02_1.setChecked(false);
                        fish_type02_2.setChecked(false);
                        fish_type02_3.setChecked(true);
                    } else if (!fish_type02_1.isChecked() && !fish_type02_2.isChecked()) {
                        Log.e("fishdev","");
                        str_fish_type02="";
                    }
                    bean.setFish_type02(str_fish_type02);
                }
            });


            list.add(bean);
            ll_item.addView(item);
        }
        // send_release sits outside the rows, so it is looked up once, after the loop.
        send_release= (Button) findViewById(R.id.send_release);
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so list already
     * exists when setView appends to it, even though it is declared below.
     */
    private List<MeReleaseBean> list=new ArrayList<MeReleaseBean>();

    private void setListener() {
        btn_back.setOnClickListener(this);
        send_release.setOnClickListener(this);
    }

    /**
     * One handler for every view registered with this activity; setListener registers btn_back and
     * send_release.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.fish_date01:
                showBottoPopupWindow(fish_date01);
                break;
            case R.id.fish_date02:
                showBottoPopupWindow(fish_date02);
                break;
            case R.id.send_release:
                sendData();
                break;
        }
    }
    /**
     * Asks the server for the current user's record, keyed by the id Session returns, and keeps
     * only the record's id, in areaid. The request runs through fh with a callback, and the reply
     * is handled only in onSuccess.
     */
    private void setAreaid() {
        final AjaxParams params = new AjaxParams();
        params.put("user_id", Session.getId(MeReleaseActivity1.this));
        fh.get(ConstantUtil.ShowuserId, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "o==========" + o);
                String oo = o.toString();
                // The reply is cut from the first '[' to the last ']' inclusive before parsing.
                // For example, {"data":[{"id":"5"}]} becomes [{"id":"5"}]. A reply with no '['
                // leaves areaid unset.
                if (oo.indexOf("[") < 0) {
                    return;
                }
                String sub = oo.substring(oo.indexOf("["), oo.lastIndexOf("]") + 1);
                try {
                    // An empty array "[]" parses but makes getString(0) throw JSONException; the
                    // exception is caught, so areaid keeps its previous value. Malformed JSON ends
                    // the same way.
                    JSONArray array = new JSONArray(sub);
                    AreaBean areaBean = JsonUtil.fromJson(array.getString(0),
                            AreaBean.class);
                    areaid=areaBean.getId();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves areaid unchanged.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Builds the request parameters, then validates the rows in list; each failure shows the same
     * toast and returns at once.
     */
    private void sendData() {
        AjaxParams params=new AjaxParams();
        Log.e("asp","areaid========"+areaid);
        // areaid holds whatever setAreaid has stored so far; a send before the reply is handled
        // puts null here.
        params.put("areaid",areaid);
        params.put("fish_import","");
        params.put("fish_shopid","");
        // fish_time is the moment of sending, taken from Utils.getDate, not the date picked in any
        // row.
        params.put("fish_time", Utils.getDate());
        params.put("fish_area","");
        params.put("fish_address","");
        params.put("fish_name","");

        // The first row must have at least one of its nine values set; if every one is "", the
        // toast shows and no other row is looked at.
        MeReleaseBean bean = list.get(0);
        if (bean.getFish_date().equals("")&&
                bean.getFish_fish01().equals("") && bean.getFish_fish02().equals("")&&
                bean.getFish_price01().equals("")  && bean.getFish_price02().equals("") &&
                bean.getFish_menu01().equals("")  && bean.getFish_menu02().equals("")  &&
                bean.getFish_type01().equals("")  && bean.getFish_type02().equals("") ) {
            Toast.makeText(MeReleaseActivity1.this,"请补填必要信息",Toast.LENGTH_LONG).show();
            return;
        }
        for (int i=0;i<list.size();i++) {
            bean = list.get(i);
            // A row whose four first-column values are all "" is skipped as unused. Second-column
            // values do not count here, so a row filled only in its second column passes without
            // further checks.
            if(bean.getFish_fish01().equals("")&& bean.getFish_price01().equals("") && bean.getFish_menu01().equals("") && bean.getFish_type01().equals("")) {
                continue;
            }
            // A "偷驴" row needs a date and a price01 but no fish01, because choosing that menu
            // empties fish01.
            if (bean.getFish_menu01().equals("偷驴")){
                if (bean.getFish_date().equals("")  || bean.getFish_menu01().equals("") || bean.getFish_price01().equals("")
                        ) {
                    Toast.makeText(MeReleaseActivity1.this,"请补填必要信息",Toast.LENGTH_LONG).show();
                    return;
                }
            }else {

                // Any other started row needs date, fish01, price01 and menu01. Example: a row
                // holding only price01 "20" is not skipped, has no menu, lands here and fails on
                // its empty date.
                if (bean.getFish_date().equals("") || bean.getFish_fish01().equals("") || bean.getFish_price01().equals("") || bean.getFish_menu01().equals("")) {
                    Toast.makeText(MeReleaseActivity1.this,"请补填必要信息",Toast.LENGTH_LONG).show();
                    return;
                }
            }

        }
    }
    /**
     * Label strings shared by every row's listeners. Each holds the value most recently written by
     * any row; the per-row values live in the beans.
     */
    private String str_fish_menu01 = "";
    private String str_fish_menu02 = "";
    private String str_fish_menu03 = "";
    private String str_fish_menu04 = "";
    private String str_fish_type01 = "";
    private String str_fish_type02 = "";
    private String str_fish_type_3 = "";
    private String str_fish_type_4 = "";

    private Boolean is_fish_type01_1 = false;
    private Boolean is_fish_type01_2 = false;
    private Boolean is_fish_type01_3 = false;

    private Boolean is_fish_type02_1 = false;
    private Boolean is_fish_type02_2 = false;
    private Boolean is_fish_type02_3 = false;

    private Boolean is_fish_type03_1 = false;
    private Boolean is_fish_type03_2 = false;
    private Boolean is_fish_type03_3 = false;

    private Boolean is_fish_type04_1 = false;
    private Boolean is_fish_type04_2 = false;
    private Boolean is_fish_type04_3 = false;

    /**
     * Maps widget ids of the first four rows to the shared label strings, acting on the activity
     * fields rather than on setView's per-row locals.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fish_menu01_1:
                str_fish_menu01 = "正钓";
                fish_fish01.setFocusable(true);
                fish_fish01.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu01_2:
                str_fish_menu01 = "偷驴";
                fish_fish01.setFocusable(true);
                fish_fish01.setText("");
                fish_fish01.setFocusableInTouchMode(true);
                break;
            case R.id.fish_type01_1:
                Log.e("fishdev", "鲤鱼");
                str_fish_type01 = "鲤鱼";
                break;
            case R.id.fish_type01_2:
                Log.e("fishdev", "鲫鱼");
                str_fish_type01 = "鲫鱼";
                break;
            case R.id.fish_type01_3:
                Log.e("fishdev", "其他");
                str_fish_type01 = "其他";
                break;
            case R.id.fish_menu02_1:
                str_fish_menu02 = "正钓";
                fish_fish02.setFocusable(true);
                fish_fish02.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu02_2:
                str_fish_menu02 = "偷驴";
                fish_fish02.setFocusable(true);
                fish_fish02.setText("");
                fish_fish02.setFocusableInTouchMode(true);
                break;
            case R.id.fish_type02_1:
                Log.e("fishdev", "鲤鱼");
                str_fish_type02 = "鲤鱼";
                break;
            case R.id.fish_type02_2:
                Log.e("fishdev", "鲫鱼");
                str_fish_type02 = "鲫鱼";
                break;
            case R.id.fish_type02_3:
                Log.e("fishdev", "其他");
                str_fish_type02 = "其他";
                break;
            case R.id.fish_menu03_1:
                str_fish_menu03 = "正钓";
                fish_fish03.setFocusable(true);
                fish_fish03.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu03_2:
                str_fish_menu03 = "偷驴";
                fish_fish03.setFocusable(true);
                fish_fish03.setFocusableInTouchMode(true);
                fish_fish03.setText("");
                break;
            case R.id.fish_menu04_1:
                str_fish_menu04 = "正钓";
                fish_fish04.setFocusable(true);
                fish_fish04.setFocusableInTouchMode(true);
                break;
            case R.id.fish_menu04_2:
                str_fish_menu04 = "偷驴";
                fish_fish04.setFocusable(true);
                fish_fish04.setFocusableInTouchMode(true);
                fish_fish04.setText("");
                break;
        }
    }

    /**
     * Widget fields for up to four rows and a second date view. setView's locals of the same names
     * are distinct variables and do not assign these.
     */
    private TextView fish_date01, fish_date02;
    private EditText fish_fish01;
    private EditText fish_fish02;
    private EditText fish_fish03;
    private EditText fish_fish04;
    private RadioGroup fish_menu01;
    private RadioGroup fish_menu02;
    private RadioGroup fish_menu03;
    private RadioGroup fish_menu04;
    private RadioButton fish_menu01_1;
    private RadioButton fish_menu01_2;
    private RadioButton fish_menu02_1;
    private RadioButton fish_menu02_2;
    private RadioButton fish_menu03_1;
    private RadioButton fish_menu03_2;
    private RadioButton fish_menu04_1;
    private RadioButton fish_menu04_2;
    private RadioGroup fish_type01;
    private RadioGroup fish_type02;
    private RadioGroup fish_type03;
    private RadioGroup fish_type04;
    private CheckBox fish_type01_1;
    private CheckBox fish_type01_2;
    private CheckBox fish_type01_3;
    private CheckBox fish_type02_1;
    private CheckBox fish_type02_2;
    private CheckBox fish_type02_3;
    private CheckBox fish_type03_1;
    private CheckBox fish_type03_2;
    private CheckBox fish_type03_3;
    private CheckBox fish_type04_1;
    private CheckBox fish_type04_2;
    private CheckBox fish_type04_3;
    private EditText fish_price01;
    private EditText fish_price02;
    private EditText fish_price03;
    private EditText fish_price04;


    /**
     * 时间选择器
     */
    public void showBottoPopupWindow(final TextView tv_date) {
        // Reads the display metrics so the popup can be sized from the screen width.
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        DisplayMetrics outMetrics = new DisplayMetrics();
        d.getMetrics(outMetrics);
        final int width = outMetrics.widthPixels;
        View menuView = LayoutInflater.from(MeReleaseActivity1.this).inflate(
                R.layout.show_popup_window, null);
        // Popup width is 80% of the screen width, truncated to an int: 1080 px gives 864 px. The
        // height wraps the picker content.
        final PopupWindow mPopupWindow = new PopupWindow(menuView,
                (int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ScreenInfo screenInfo = new ScreenInfo(MeReleaseActivity1.this);
        // A new WheelMain is made for each opening, built on this popup's view and the screen
        // height.
        wheelMainDate = new WheelMain(menuView, true);
        wheelMainDate.screenheight = screenInfo.getHeight();
        String time = DateUtils.currentTime().toString();
        Calendar calendar = Calendar.getInstance();
        // The picker starts from DateUtils.currentTime only when JudgeDate accepts it and new Date
        // parses it. A parse failure is caught, and calendar then keeps the current time that
        // Calendar.getInstance gave it.
        if (JudgeDate.isDate(time, "yyyy-MM-DD HH:mm")) {
            try {
                calendar.setTime(new Date(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches initDateTimePicker as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m1 = calendar.get(Calendar.MINUTE);
        wheelMainDate.initDateTimePicker(year, month, day, h, m1);
        // Captured once, when the popup opens and before the user moves any wheel.
        final String currentTime = wheelMainDate.getTime().toString();
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown centred on the screen; tv_date only supplies the window that showAtLocation
        // attaches to.
        mPopupWindow.showAtLocation(tv_date, Gravity.CENTER, 0, 0);
        // The dismiss listener restores full window opacity however the popup closes, not only
        // through the two buttons.
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        // Dims the activity window to 60% opacity while the popup is up; each close path sets it
        // back to 1.
        backgroundAlpha(0.6f);
        TextView tv_cancle = (TextView) menuView.findViewById(R.id.tv_cancle);
        TextView tv_ensure = (TextView) menuView.findViewById(R.id.tv_ensure);
        TextView tv_pop_title = (TextView) menuView
                .findViewById(R.id.tv_pop_title);
        tv_pop_title.setText("选择起始时间");
        tv_cancle.setOnClickListener(new View.OnClickListener() {// 取消
                    @Override
                    public void onClick(View arg0) {
                        mPopupWindow.dismiss();
                        backgroundAlpha(1f);
                    }
                });
        tv_ensure.setOnClickListener(new View.OnClickListener() {// 确定
                    @Override
                    public void onClick(View arg0) {
                        // Reads the wheels' current value as the chosen time. Both strings are
                        // parsed with dateFormat; if either fails, the date text stays unchanged
                        // but the popup still closes.
                        beginTime = wheelMainDate.getTime().toString();
                        try {
                            Date date = dateFormat.parse(currentTime);
                            Date date1 = dateFormat.parse(beginTime);
                            tv_date.setText(DateUtils.currentTimeDeatil(date1));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mPopupWindow.dismiss();
                        backgroundAlpha(1f);
                    }
                });
    }

    /**
     * Pattern used by the ensure handler to parse both the opening time and the chosen time. As an
     * instance field it exists before any popup opens.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    // 设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its LayoutParams: 1f is fully
        // opaque, and 0.6f lets the content behind show through.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Resets the window alpha on every dismissal, including ones that bypass the cancel and ensure
     * buttons.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Activity-level counterpart of the per-row check box listeners, switching on the widget id.
     * In the first two groups an unchecked event always clears the label, whatever the sibling
     * boxes show; in groups three and four only a checked event changes anything.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("fishdev", "isChecked===" + isChecked);
        switch (buttonView.getId()) {
            case R.id.fish_type01_1:
                if (isChecked) {
                    str_fish_type01 = "鲤鱼";
                    Log.e("fishdev", "鲤鱼");
                    fish_type01_1.setChecked(true);
                    fish_type01_2.setChecked(false);
                    fish_type01_3.setChecked(false);
                }else {
                    str_fish_type01="";
                    Log.e("fishdev","null");
                }
                break;
            case R.id.fish_type01_2:
                if (isChecked) {
                    Log.e("fishdev", "鲫鱼");
                    str_fish_type01 = "鲫鱼";
                    fish_type01_1.setChecked(false);
                    fish_type01_2.setChecked(true);
                    fish_type01_3.setChecked(false);
                } else {
                    Log.e("fishdev", "null");
                    str_fish_type01 = "";
                }

                break;
            case R.id.fish_type01_3:
                if (isChecked) {
                    Log.e("fishdev", "其他");
                    str_fish_type01 = "其他";
                    fish_type01_1.setChecked(false);
                    fish_type01_2.setChecked(false);
                    fish_type01_3.setChecked(true);
                }else {
                    Log.e("fishdev","null");
                    str_fish_type01="";
                }

                break;
            case R.id.fish_type02_1:
                if (isChecked) {
                    Log.e("fishdev", "鲤鱼");
                    str_fish_type02 = "鲤鱼";
                    fish_type02_1.setChecked(true);
                    fish_type02_2.setChecked(false);
                    fish_type02_3.setChecked(false);
                }else {
                    Log.e("fishdev","");
                    str_fish_type02="";
                }

                break;
            case R.id.fish_type02_2:
                if (isChecked) {
                    Log.e("fishdev", "鲫鱼");
                    str_fish_type02 = "鲫鱼";
                    fish_type02_1.setChecked(false);
                    fish_type02_2.setChecked(true);
                    fish_type02_3.setChecked(false);
                }else {
                    Log.e("fishdev","");
                    str_fish_type02="";
                }

                break;
            case R.id.fish_type02_3:
                if (isChecked) {
                    Log.e("fishdev", "其他");
                    str_fish_type02 = "其他";
                    fish_type02_1.setChecked(false);
                    fish_type02_2.setChecked(false);
                    fish_type02_3.setChecked(true);
                }else {
                    Log.e("fishdev","");
                    str_fish_type02="";
                }

                break;
            // Groups three and four write str_fish_type_3 and str_fish_type_4 and uncheck the two
            // sibling boxes the same way, leaving one box of the three checked.
            case R.id.fish_type03_1:
                if (isChecked) {
                    str_fish_type_3 = "鲤鱼";
                    Log.e("fishdev", "鲤鱼");
                    fish_type03_1.setChecked(true);
                    fish_type03_2.setChecked(false);
                    fish_type03_3.setChecked(false);
                }
                break;
            case R.id.fish_type03_2:
                if (isChecked) {
                    str_fish_type_3 = "鲫鱼";
                    Log.e("fishdev", "鲫鱼");
                    fish_type03_1.setChecked(false);
                    fish_type03_2.setChecked(true);
                    fish_type03_3.setChecked(false);
                }
                break;
            case R.id.fish_type03_3:
                if (isChecked) {
                    str_fish_type_3 = "其他";
                    Log.e("fishdev", "其他");
                    fish_type03_1.setChecked(false);
                    fish_type03_2.setChecked(false);
                    fish_type03_3.setChecked(true);
                }
                break;
            case R.id.fish_type04_1:
                if (isChecked) {
                    str_fish_type_4 = "鲤鱼";
                    fish_type04_1.setChecked(true);
                    fish_type04_2.setChecked(false);
                    fish_type04_3.setChecked(false);
                }
                break;
            case R.id.fish_type04_2:
                if (isChecked) {
                    str_fish_type_4 = "鲫鱼";
                    fish_type04_1.setChecked(false);
                    fish_type04_2.setChecked(true);
                    fish_type04_3.setChecked(false);
                }
                break;
            case R.id.fish_type04_3:
                if (isChecked) {
                    str_fish_type_4 = "其他";
                    fish_type04_1.setChecked(false);
                    fish_type04_2.setChecked(false);
                    fish_type04_3.setChecked(true);
                }
                break;
        }
    }
}
