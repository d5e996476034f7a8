/*
 * Keeps the comment list and its click handling, and only changes which detail screen's static
 * reply bar and input field are opened.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.View;

import com.jay.fragmentdemo4.FishMicroblog1DetailsActivity;
import com.jay.fragmentdemo4.bean.MessageList;

import java.util.List;

/**
 * 黑坑鱼志的评论列表：点一条评论打开黑坑鱼志详情页的回复栏
 */
public class FishMicroblogComment1Adapter extends FishMicroblogCommentAdapter {

	public FishMicroblogComment1Adapter(Context context, List<MessageList> list) {
		super(context, list);
	}

	@Override
	protected void showReply() {
		FishMicroblog1DetailsActivity.bottom1.setVisibility(View.VISIBLE);
		// name is the static field that the parent's row click sets just before it calls
		// showReply.
		FishMicroblog1DetailsActivity.ed_answer.setHint("回复 " + name);
		FishMicroblog1DetailsActivity.ed_answer.requestFocus();
	}
}
