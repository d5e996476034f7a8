/*
 * Reuses the MeUserFromActivity list screen to show followers instead, by swapping the list
 * endpoint and id key and then retitling the top bar.
 */
package com.jay.fragmentdemo4;

import android.widget.TextView;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

/**
 * 粉丝：关注了 id 这个用户的人，与关注列表同样显示
 */
public class MeUserToActivity extends MeUserFromActivity {

    {
        listUrl = ConstantUtil.Tolst;
        idKey = "userup_touserid";
    }

    @Override
    public void setView() {
        super.setView();
        // The title reads 我的粉丝 only when the intent id equals the session id; a missing id shows
        // 他的粉丝.
        String id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.txt_topbar)).setText(id != null && id.equals(Session.getId(this)) ? "我的粉丝" : "他的粉丝");
    }
}
