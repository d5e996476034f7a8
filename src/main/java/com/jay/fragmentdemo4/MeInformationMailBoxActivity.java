/*
 * Lets the user change their email address. The screen reuses the nickname layout, so the email
 * goes into its user_name field. That field is filled from the "user_email" intent extra and given
 * a new title and hint. Pressing btn_send1 reads the field and requires it to be non-empty and to
 * pass Utils.isEmail. It then sends the text with the session id to ConstantUtil.UserEmail through
 * fh.get. The success callback shows a toast and closes the screen. setView must run before
 * setListener, because the listeners are attached to the views it looks up.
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
import com.jay.fragmentdemo4.util.Utils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MeInformationMailBoxActivity extends BaseActivity implements View.OnClickListener {


    private ImageView btn_back;
    private TextView btn_send;
    private EditText ed_mailbox;

    private String user_email;
    private TextView txt_topbar;
    private Button btn_send1;
    private ImageView delete;
    private EditText user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout is shared with the nickname screen, so the email is edited in the user_name
        // field; ed_mailbox and delete are also looked up from it.
        setContentView(R.layout.activity_me_information_revise_nickname);

        setView();
        setListener();
    }

    public void setView() {
        user_email = getIntent().getStringExtra("user_email");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_send = (TextView) findViewById(R.id.btn_send);
        txt_topbar = (TextView) findViewById(R.id.txt_topbar);
        user_name = (EditText) findViewById(R.id.user_name);
        // The top-bar text button is hidden; btn_send1 is the submit action on this screen.
        btn_send.setVisibility(View.GONE);
        btn_send1 = (Button) findViewById(R.id.btn_send1);
        txt_topbar.setText("修改邮箱");
        user_name.setHint("请输入邮箱");
        user_name.setText(user_email);

        ed_mailbox = (EditText) findViewById(R.id.ed_mailbox);
        delete = (ImageView) findViewById(R.id.delete);
    }

    /*
    * 网络请求
    * */
    private void setData() {
        // Editable.toString() does not return null, so the empty-string test is what rejects a
        // blank field.
        String email = user_name.getText().toString();
        if (email != null && !email.equals("")) {
            AjaxParams params = new AjaxParams();
            // A badly formed address only gets a toast; no request is sent, and the field keeps
            // its text so it can be corrected.
            if (!Utils.isEmail(email)) {
                Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_LONG).show();
            } else {
                params.put("user_email", email);
                // The session's id is sent along with the new address in the query parameters.
                params.put("id", Session.getId(this));
                fh.get(ConstantUtil.UserEmail, params, new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        Log.e("asp", "编辑用户昵称" + o);
                        Toast.makeText(MeInformationMailBoxActivity.this, "修改成功！", Toast.LENGTH_LONG).show();
                        // The screen closes only after a success callback, so the user can retry
                        // after a failed request.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);


                    }
                });
            }

        } else {
            Toast.makeText(getApplicationContext(), "请输入邮箱！", Toast.LENGTH_LONG).show();
        }
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        btn_send1.setOnClickListener(this);
        delete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id: back closes without saving, btn_send1 submits, and delete empties
        // the field.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send1:
                Log.e("asp", "编辑用户昵称");
                setData();
                break;
            case R.id.delete:
                user_name.setText("");
                break;
        }
    }
}
