/*
 * Lets the user change their nickname. user_name is prefilled from the "user_name" intent extra.
 * The submit button sends the text with the session id to ConstantUtil.UserName. The reply's
 * "state" field decides the outcome: "0" shows a success toast and closes the screen, and any
 * other value reports that the name already exists. An unreadable reply or a failed request shows
 * a failure toast and keeps the screen open for another try.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MeInformationNickNameActivity extends BaseActivity implements View.OnClickListener {


    private ImageView btn_back;
    private TextView btn_send;
    private EditText user_name;

    private String name;
    private TextView txt_topbar;
    private Button btn_send1;
    private ImageView delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_information_revise_nickname);

        setView();
        setListener();
    }

    public void setView() {
        name = getIntent().getStringExtra("user_name");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        delete = (ImageView) findViewById(R.id.delete);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        user_name = (EditText) findViewById(R.id.user_name);
        btn_send.setVisibility(View.GONE);
        btn_send1 = (Button) findViewById(R.id.btn_send1);
        txt_topbar.setText("修改昵称");
        user_name.setText(name);
    }

    /*
    * 网络请求
    * */
    private void setData() {
        String nickName = user_name.getText().toString();
        // Only an empty field is rejected here; there is no other check on the nickname's content.
        if (nickName != null && !nickName.equals("")) {
            AjaxParams params = new AjaxParams();
            params.put("user_name", nickName);
            params.put("id", Session.getId(this));
            fh.get(ConstantUtil.UserName, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    Log.e("asp", "编辑用户昵称" + o);
                    // A reply with no readable state is reported as a failure, like a failed request.
                    String state="0";
                    try {
                        String s=o.toString();
                         // Keeps the text from the first "{" to the last "}", so wrapping text
                         // around the object is dropped; for example, cb({"state":"1"}) becomes
                         // {"state":"1"}. If there is no "{", indexOf gives -1, substring throws,
                         // and the catch below handles it.
                         JSONObject object=new JSONObject(s.substring(s.indexOf("{"),s.lastIndexOf("}")+1));
                         // getString throws JSONException when the object has no "state" key,
                         // which the catch treats like a bad reply.
                         state=object.getString("state");
                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_LONG).show();
                        // Returning here keeps the activity open, so the user can submit again.
                        return;
                    }
                    // Only the exact string "0" counts as success. A reply of {"state":"1"} sets
                    // state to "1" and shows the duplicate-name toast, and the screen stays open
                    // for another name.
                    if(state.equals("0")){
                        Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), "已存在用户名！", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // A failed request shows the same toast as an unreadable reply, and the screen
                    // stays open.
                    Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_LONG).show();

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "请输入昵称！", Toast.LENGTH_LONG).show();
        }
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_send1.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send1:
                setData();
                break;
            case R.id.delete:
                // The clear button empties the field; submitting it empty then hits the "enter a
                // nickname" toast.
                user_name.setText("");
                break;
        }
    }
}
