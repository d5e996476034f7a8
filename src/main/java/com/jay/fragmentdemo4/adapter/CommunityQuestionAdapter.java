/*
 * Renders the answers to one question and lets the asker adopt one of them. Each row shows the
 * author, a relative time, the text, an avatar and an adopted badge. The adopt button appears only
 * for the asker, only while nothing is adopted, and only on answers written by someone else. After
 * a successful adopt request the adapter sets its own isAdopt to "1" and redraws, which hides
 * every adopt button. It then sends a message with what 100 and the answerer id to the static
 * handler in CommunityQuestionActivity.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.CommunityQuestionActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishKnowComment;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.RelativeDateFormat;
import com.jay.fragmentdemo4.util.Session;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 鱼知道的回答列表。问题还没有采纳回答时（isAdopt为"0"），提问者可以采纳别人的一条回答：
 * 采纳后通知 CommunityQuestionActivity.handler（what=100，obj=回答者id）去加分并刷新。
 */
public class CommunityQuestionAdapter extends BaseAdapter {
	private Context context;
	private List<FishKnowComment> list;
	private LayoutInflater inflater;
	/**
	 * isAdopt is "0" while no answer is adopted, know_userid is the asker, and know_id is sent as
	 * messagereid.
	 */
	private String isAdopt, know_id, know_userid;

	public CommunityQuestionAdapter(Context context, List<FishKnowComment> list, String isAdopt, String know_id, String know_userid) {
		this.context = context;
		this.list = list;
		this.isAdopt = isAdopt;
		this.know_id = know_id;
		this.know_userid = know_userid;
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
			// Rows are recycled, so every field below, including the adopt button's visibility and
			// listener, is set again on each call.
			convertView = inflater.inflate(R.layout.activity_community_question_item, null);
		}
		final FishKnowComment bean = list.get(position);
		ImageView img_head = (ImageView) convertView.findViewById(R.id.img_head);
		TextView user_name = (TextView) convertView.findViewById(R.id.user_name);
		TextView knowre_time = (TextView) convertView.findViewById(R.id.knowre_time);
		TextView knowre_text = (TextView) convertView.findViewById(R.id.knowre_text);
		TextView txt_adopt = (TextView) convertView.findViewById(R.id.txt_adopt);
		TextView btn_adopt = (TextView) convertView.findViewById(R.id.btn_adopt);
		user_name.setText(bean.getUser_name());
		knowre_time.setText(RelativeDateFormat.format(bean.getKnowre_time()));
		knowre_text.setText(bean.getKnowre_text());
		ImageLoadManager.getLoaderInstace().disPlayNormalImg(ConstantUtil.ImgUrl + bean.getUser_img(), img_head, R.drawable.head);
		// The badge shows only when knowre_state is "1"; equals on the literal tolerates a null
		// state.
		txt_adopt.setVisibility("1".equals(bean.getKnowre_state()) ? View.VISIBLE : View.GONE);
		// The answerer id is knowre_touserid, falling back to userid when that is null. This same
		// id is used for the visibility check and is sent to the handler.
		final String answerer = bean.getKnowre_touserid() != null ? bean.getKnowre_touserid() : bean.getUserid();
		String me = Session.getId(context);
		// 只有提问者、在还没采纳时、对别人的回答才能采纳
		if ("0".equals(isAdopt) && me.equals(know_userid) && !me.equals(answerer)) {
			btn_adopt.setVisibility(View.VISIBLE);
			btn_adopt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The answer id is knowre_id, falling back to getId when that is null.
					setAdopt(bean.getKnowre_id() != null ? bean.getKnowre_id() : bean.getId(), answerer);
				}
			});
		} else {
			btn_adopt.setVisibility(View.GONE);
		}
		return convertView;
	}

	//采纳回答
	private void setAdopt(String knowreid, final String answerer) {
		AjaxParams params = new AjaxParams();
		params.put("messagereid", know_id);
		params.put("knowreid", knowreid);
		params.put("userid", answerer);
		new FinalHttp().get(ConstantUtil.AdoptDate, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "采纳" + o);
				// The flag is changed locally without fetching again, so on the next redraw no row
				// offers adoption, and a second adoption cannot start from this list.
				isAdopt = "1";
				notifyDataSetChanged();
				Message msg = Message.obtain();
				msg.what = 100;
				msg.obj = answerer;
				// The handler is read from a static field at the moment of success, not captured
				// when the adapter was built.
				CommunityQuestionActivity.handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure isAdopt stays "0", so the button remains and the user can try again.
				Toast.makeText(context, "采纳失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
