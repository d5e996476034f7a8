/*
 * Reuses the registration form and changes only the title and submit. submit posts the phone and
 * the new password to the password-update URL instead of registering.
 */
package com.jay.fragmentdemo4;

import android.widget.Toast;

import com.jay.fragmentdemo4.util.ConstantUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 找回密码：为已注册的手机号设置新密码，成功后回到登录页
 */
public class FindPasswordActivity extends RegisterActivity {

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected void submit(String phone, String password) {
        AjaxParams params = new AjaxParams();
        params.put("user_phone", phone);
        params.put("user_password", password);
        fh.post(ConstantUtil.passwordup, params, new Callback() {
            @Override
            void onState(String state) {
                // State "1" passes the success message. Any other state, including an empty one,
                // is reported as an unregistered phone.
                done(state.equals("1"), "密码修改成功！", "该手机号未注册！");
            }
        });
    }
}
