/*
 * Reuses the parent editor but sets the two publish URLs, changes the page title, and asks the
 * leisure list to reload after a post.
 */
package com.jay.fragmentdemo4;

import android.widget.TextView;

import com.jay.fragmentdemo4.util.ConstantUtil;

/**
 * 书写休闲鱼志：与黑坑鱼志的编辑页相同，只是发布到 weibo/insert、weibo/sinsert，并刷新休闲鱼志列表。
 * num 为两个编辑页共用的静态字段，列表页进入时清零。
 */
public class CommunityPostActivity extends Community1PostActivity {

	{
		// An instance initializer runs during construction, so both URL fields already hold these
		// values when onCreate runs.
		insertUrl = ConstantUtil.WeiboInsert;
		sinsertUrl = ConstantUtil.SWeiboInsert;
	}

	@Override
	public void setView() {
		super.setView();
		((TextView) findViewById(R.id.txt_topbar)).setText("书写休闲鱼志");
	}

	@Override
	protected void setRefresh() {
		FishMicroblogActivity.isRefresh = true;
	}
}
