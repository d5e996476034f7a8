/*
 * Lists comments and turns a tap into a reply target. A row click stores the comment id, the
 * target user id and the commenter's name in static fields, then calls showReply. Subclasses
 * override showReply to point at a different screen. Because the fields are static, only the most
 * recent tap across all instances is kept.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jay.fragmentdemo4.FishMicroblogDetailsActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.MessageList;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.RelativeDateFormat;

import java.util.List;

/**
 * 鱼志评论列表。点一条评论即回复它：记下评论id(fromid)、评论人id(fromuserid)和评论人名(name)，
 * 并打开详情页的回复栏；详情页发送后把它们清空。
 */
public class FishMicroblogCommentAdapter extends BaseAdapter {
	/**
	 * These start as "", meaning no reply target, and are shared by every instance and screen that
	 * reads them.
	 */
	public static String fromid = "", fromuserid = "", name = "";
	private Context context;
	private List<MessageList> list;
	private LayoutInflater inflater;

	public FishMicroblogCommentAdapter(Context context, List<MessageList> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_fishmicroblog_comment_item, null);
		}
		final MessageList bean = list.get(position);
		ImageView img_head = (ImageView) convertView.findViewById(R.id.img_head);
		TextView user_name = (TextView) convertView.findViewById(R.id.user_name);
		TextView messagere_time = (TextView) convertView.findViewById(R.id.messagere_time);
		TextView messagere_text = (TextView) convertView.findViewById(R.id.messagere_text);
		// 回复别人的评论时显示"A 回复 B"
		if ("1".equals(bean.getMessagere_re())) {
			user_name.setText(bean.getUser_name() + " 回复 " + bean.getReuser_name());
		} else {
			user_name.setText(bean.getUser_name());
		}
		messagere_time.setText(RelativeDateFormat.format(bean.getMessagere_time()));
		messagere_text.setText(bean.getMessagere_text());
		ImageLoadManager.getLoaderInstace().disPlayNormalImg(ConstantUtil.ImgUrl + bean.getUser_img(), img_head, R.drawable.head);
		// The listener is attached again on every bind, so a recycled row captures the bean at its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromid = bean.getId();
				// fromuserid comes from getMessagere_touserid, not from the commenter's own id
				// field.
				fromuserid = bean.getMessagere_touserid();
				name = bean.getUser_name();
				// The fields are set before showReply, so the hint already uses the new name.
				showReply();
			}
		});
		return convertView;
	}

	//打开详情页的回复栏
	protected void showReply() {
		// Writes to views held in static fields of FishMicroblogDetailsActivity, so that screen
		// must have assigned them before any row is tapped.
		FishMicroblogDetailsActivity.bottom1.setVisibility(View.VISIBLE);
		FishMicroblogDetailsActivity.ed_answer.setHint("回复 " + name);
		FishMicroblogDetailsActivity.ed_answer.requestFocus();
	}
}
