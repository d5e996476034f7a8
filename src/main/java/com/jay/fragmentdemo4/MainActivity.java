/*
 * The main screen. A five-button RadioGroup and a ViewPager drive each other, using the page
 * constants from ConstantUtil. When started with isLogin "false", it runs a third-party sign-in:
 * checkThreeId looks up the platform id, and on a miss addThreeId registers it. Both requests
 * share ThreeIdCallBack, which saves the session when the server answers state "1". Leaving the
 * app takes two back presses within two seconds.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jay.fragmentdemo4.adapter.MyFragmentPagerAdapter;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 主界面：底部五个标签切换五个页面；QQ/微信登录后在这里建立账户和会话
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private RadioGroup rg_tab_bar;
    private RadioButton rb_home, rb_square, rb_active, rb_road, rb_me;
    private ViewPager vpager;
    /**
     * Time of the last back press that showed the hint. Because it starts at 0, the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_square = (RadioButton) findViewById(R.id.rb_square);
        rb_active = (RadioButton) findViewById(R.id.rb_active);
        rb_road = (RadioButton) findViewById(R.id.rb_road);
        rb_me = (RadioButton) findViewById(R.id.rb_me);
        vpager = (ViewPager) findViewById(R.id.vpager);
        vpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        rg_tab_bar.setOnCheckedChangeListener(this);
        vpager.addOnPageChangeListener(this);
        // Checked after the listener is attached, so onCheckedChanged runs and moves the pager to
        // PAGE_ONE.
        rb_home.setChecked(true);
        // QQ/微信登录：用平台的用户id查找或注册账户，再保存会话
        if ("false".equals(getIntent().getStringExtra("isLogin"))) {
            checkThreeId();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                vpager.setCurrentItem(ConstantUtil.PAGE_ONE);
                break;
            case R.id.rb_square:
                vpager.setCurrentItem(ConstantUtil.PAGE_TWO);
                break;
            case R.id.rb_active:
                vpager.setCurrentItem(ConstantUtil.PAGE_THREE);
                break;
            case R.id.rb_road:
                vpager.setCurrentItem(ConstantUtil.PAGE_FOUR);
                break;
            case R.id.rb_me:
                vpager.setCurrentItem(ConstantUtil.PAGE_FIVE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 正滑向停靠的页面时，选中它的标签
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            switch (vpager.getCurrentItem()) {
                case ConstantUtil.PAGE_ONE:
                    rb_home.setChecked(true);
                    break;
                case ConstantUtil.PAGE_TWO:
                    rb_square.setChecked(true);
                    break;
                case ConstantUtil.PAGE_THREE:
                    rb_active.setChecked(true);
                    break;
                case ConstantUtil.PAGE_FOUR:
                    rb_road.setChecked(true);
                    break;
                case ConstantUtil.PAGE_FIVE:
                    rb_me.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    //两秒内按两次返回键退出
    @Override
    public void onBackPressed() {
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so the
        // second press exits. A press at 12500 ms instead would show the hint again and reset
        // exitTime.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            mMyApplication.exitApplication(this);
        }
    }

    private void checkThreeId() {
        AjaxParams params = new AjaxParams();
        // The "id" extra holds the platform's user id. It is the lookup key for both requests.
        params.put("user_threeid", getIntent().getStringExtra("id"));
        // check is true, so a lookup that finds no account falls through to addThreeId.
        fh.get(ConstantUtil.AddUserNameCheck, params, new ThreeIdCallBack(true));
    }

    private void addThreeId() {
        AjaxParams params = new AjaxParams();
        params.put("user_threeid", getIntent().getStringExtra("id"));
        params.put("user_name", getIntent().getStringExtra("user_name"));
        params.put("user_img", getIntent().getStringExtra("icon"));
        // check is false, so if registration does not return an account, the code does not try to
        // register again.
        fh.get(ConstantUtil.AddUserName, params, new ThreeIdCallBack(false));
    }

    //找到账户（state "1"）则保存会话；验证时找不到就注册
    private class ThreeIdCallBack extends AjaxCallBack<Object> {
        /**
         * True only for the lookup request. It decides whether a miss leads to registration.
         */
        private final boolean check;

        ThreeIdCallBack(boolean check) {
            this.check = check;
        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            String jsonStr = o.toString();
            // Parses the text from the first "{" to the last "}" into a User.
            User user = JsonUtil.fromJson(jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1), User.class);
            // A session is saved only if the state is "1" and userinfo is present and non-empty.
            // Otherwise only the lookup goes on to register.
            if ("1".equals(user.getState()) && user.getUserinfo() != null && !user.getUserinfo().isEmpty()) {
                Login login = user.getUserinfo().get(0);
                // The first userinfo entry supplies the id, name, phone and type kept in the
                // session.
                Session.set(MainActivity.this, login.getId(), login.getUser_name(), login.getUser_phone(), login.getUser_type());
            } else if (check) {
                addThreeId();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Shown when either the lookup or the registration fails.
            Toast.makeText(MainActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
        }
    }
}
