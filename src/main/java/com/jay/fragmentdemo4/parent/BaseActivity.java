/*
 * Base activity that gives each screen its own FinalHttp client and registers it in the
 * application's activity stack during onCreate. setLogin takes the user id from Session and
 * requests the user-detail endpoint. It trims the reply to its JSON object, parses that into a
 * UserBean and posts the inner Login to handler as a Message's obj.
 */
package com.jay.fragmentdemo4.parent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaseActivity extends AppCompatActivity {
    protected CustomApplication mMyApplication = CustomApplication.getInstance();
    protected FinalHttp fh;
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fh is created here, so setLogin can only be called after onCreate has run.
        fh = new FinalHttp();
        mMyApplication.addToApplicationActivityStack(this);



    }

    /**
     * 按会话中的用户id请求用户详情，结果通过handler发送
     */

    public void setLogin() {
        AjaxParams params = new AjaxParams();
        String id= Session.getId(BaseActivity.this);
        params.put("id", id);
        fh.get(ConstantUtil.Users, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "用户详情" + o);
                String jsonStr = o.toString();
                // 截取响应中第一个"{"到最后一个"}"之间的JSON，没有"{"（如错误页、空响应）时不处理
                if (jsonStr.indexOf("{") < 0) return;
                // For a reply made of some log text, then {"data":{...}}, then a newline, this
                // keeps everything from the first '{' through the last '}'. It drops the prefix
                // and the trailing newline.
                jsonStr = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                UserBean bean = JsonUtil.fromJson(jsonStr, UserBean.class);
                Login login = bean.getData();
                Message message = new Message();
                message.obj = login;
                // handler is dereferenced here, so it must be assigned before a successful reply
                // arrives; what stays 0, so receivers tell this message apart only by its obj.
                handler.sendMessage(message);


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }
}
