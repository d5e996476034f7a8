/*
 * Registers a phone number with a password. The input is checked on the device, then the server is
 * asked whether the phone is already taken, and only after that is the registration posted; on
 * success a toast shows and the screen closes. getTitleText, submit and done are protected, so a
 * subclass can keep this layout and input checking while changing the title and the server calls.
 * The inner Callback turns every successful response into a single state string that drives each
 * step.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Utils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 注册：手机号未注册时用手机号和密码注册，成功后回到登录页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    protected EditText user_phone;
    protected EditText user_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The layout's send button is hidden because this flow uses only the submit button.
        findViewById(R.id.btn_send).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_topbar)).setText(getTitleText());
        ((Button) findViewById(R.id.btn_submit)).setText(getTitleText());
        user_phone = (EditText) findViewById(R.id.user_phone);
        user_password = (EditText) findViewById(R.id.user_password);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    protected String getTitleText() {
        return "注册";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                String phone = user_phone.getText().toString().trim();
                String password = user_password.getText().toString();
                // The phone is trimmed before it is checked, but the password is not, so spaces
                // count as part of it. The phone is checked first, so each tap shows at most one
                // toast.
                if (!Utils.isMobileNO(phone)) {
                    Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                } else if (!Utils.IsNotNUll(password)) {
                    Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
                } else {
                    submit(phone, password);
                }
                break;
        }
    }

    protected void submit(final String phone, final String password) {
        AjaxParams params = new AjaxParams();
        params.put("user_phone", phone);
        // The registration POST starts only inside the check callback, so it never runs when the
        // phone is taken or the check request fails on the network.
        fh.get(ConstantUtil.phonecheck, params, new Callback() {
            @Override
            void onState(String state) {
                // "1"：手机号已注册
                if (state.equals("1")) {
                    Toast.makeText(RegisterActivity.this, "该手机号已注册！", Toast.LENGTH_LONG).show();
                    return;
                }
                AjaxParams params = new AjaxParams();
                params.put("user_phone", phone);
                params.put("user_password", password);
                fh.post(ConstantUtil.phonein, params, new Callback() {
                    @Override
                    void onState(String state) {
                        // Only state "1" counts as success; any other value, including "" from an
                        // unreadable reply, shows the failure text.
                        done(state.equals("1"), "注册成功！", "注册失败！");
                    }
                });
            }
        });
    }

    //成功时提示并回到登录页
    protected void done(boolean ok, String success, String failure) {
        Toast.makeText(this, ok ? success : failure, Toast.LENGTH_LONG).show();
        // On failure the screen stays open with the fields filled, so the user can try again.
        if (ok) {
            finish();
        }
    }

    //读取返回的 state
    abstract class Callback extends AjaxCallBack<Object> {
        abstract void onState(String state);

        @Override
        public void onSuccess(Object o) {
            String s = o.toString();
            try {
                // Takes the text from the first "{" to the last "}", so anything around the JSON
                // object is ignored; for example abc{"state":"1"}x gives state "1".
                onState(new JSONObject(s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1)).getString("state"));
            } catch (Exception e) {
                // Every parse problem (no braces, so substring throws; bad JSON; no state key)
                // becomes state "", so onState still runs once for each successful response.
                onState("");
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // A network failure only shows a toast and never calls onState, so the chain stops at
            // that step.
            Toast.makeText(RegisterActivity.this, "网络不可链接！", Toast.LENGTH_LONG).show();
        }
    }
}
