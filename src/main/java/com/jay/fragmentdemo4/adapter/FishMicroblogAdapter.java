/*
 * Binds a list of FishMicroblogBean posts to list rows and lets the user open a poster's profile
 * or send a thumbs-up. getView reuses row views through a ViewHolder stored as the view's tag. It
 * then resets the head image and image strip and fills in the name, relative time, counts and a
 * body that mixes text with up to three images. Tapping the support area calls setAddSupportData,
 * which sends user and post ids to the server and adjusts the count shown in the same holder from
 * the reply. The list given to the constructor is kept as the same reference, so removing a row
 * after an un-like also changes the caller's list.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.MeActivity;
import com.jay.fragmentdemo4.MeThumbUpActivity;
import com.jay.fragmentdemo4.OthersActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.RelativeDateFormat;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FishMicroblogAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private FishMicroblogBean bean;
	/**
	 * One FinalHttp client is shared by every support request this adapter sends.
	 */
	private FinalHttp fh = new FinalHttp();
	private Context context;
	private Bitmap bitmap;
	private List<FishMicroblogBean> list = new ArrayList<FishMicroblogBean>();
	private String[] images=new String[3];
	/**
	 * Shared loader instance that fetches the head and body images into their ImageViews.
	 */
	private ImageLoadManager loadManager = ImageLoadManager.getLoaderInstace();

	/**
	 * The list must not be null, since getCount calls size on it directly.
	 */
	public FishMicroblogAdapter(Context context, List<FishMicroblogBean> list)

	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public long getItemId(int position) {

		return position;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This local bean is the row's data and is the one copied into the holder below.
		FishMicroblogBean bean = list.get(position);
		final ViewHolder view_holder;
		// A new row is inflated and its views looked up only when no recycled view is offered; a
		// recycled row keeps its old views and holder, so state from a previous post remains
		// unless it is set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_fishmicroblog_item,
					null);
			view_holder = new ViewHolder();
			view_holder.img_head = (ImageView) convertView
					.findViewById(R.id.img_head);
			view_holder.weibo_name = (TextView) convertView
					.findViewById(R.id.weibo_name);
			view_holder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			view_holder.weibo_time = (TextView) convertView
					.findViewById(R.id.weibo_time);
			view_holder.weibo_text = (TextView) convertView
					.findViewById(R.id.weibo_text);

			view_holder.img_support = (ImageView) convertView
					.findViewById(R.id.img_support);
			view_holder.ll_support = (LinearLayout) convertView.
					findViewById(R.id.ll_support);
			view_holder.ll_images = (LinearLayout) convertView
					.findViewById(R.id.ll_images);
			view_holder.upcore= (TextView) convertView.findViewById(R.id.upcore);
			view_holder.recore = (TextView) convertView.findViewById(R.id.recore);
			convertView.setTag(view_holder);
		}

		else {
			view_holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 如果切换了话题，图片按旧话题显示，新话题图片下载显示之前加如下清除内容
		 */
		view_holder.bean = bean;
		view_holder.ll_images.removeAllViews();
		view_holder.img_head.setImageResource(0);
		view_holder.img_head.setImageBitmap(null);
		// The tag holds the image path, which is appended to ConstantUtil.ImgUrl for loading, with
		// R.drawable.head used as the placeholder.
		view_holder.img_head.setTag(view_holder.bean.getUser_img());// 设置每个图像控件的Tag值为图片的网址

		if (view_holder.img_head.getTag() != null
				&& view_holder.img_head.getTag().equals(
						view_holder.bean.getUser_img())) {

			loadManager.disPlayNormalImg(
					ConstantUtil.ImgUrl
							+ view_holder.bean
									.getUser_img(),
					view_holder.img_head,
					R.drawable.head);
		}
		// The position is kept so a reply that cancels a like can remove this row from the list.
		view_holder.pos = position;
		view_holder.user_name.setText(view_holder.bean.getUser_name());
		String time = "";
		// A post with no time shows an empty string instead of a relative time.
		if (view_holder.bean.getWeibo_time() != null) {
			time = RelativeDateFormat.format(view_holder.bean.getWeibo_time());

		}
		view_holder.weibo_time.setText(time);

		// Counts are only written when present; otherwise the text from the row's previous use
		// stays.
		if (view_holder.bean.getRecore() != null) {
			view_holder.recore.setText(view_holder.bean.getRecore().getCore());
		}
		if (view_holder.bean.getUpcore() != null) {
			view_holder.upcore.setText(view_holder.bean.getUpcore().getCore());

		}
		if (view_holder.bean.getWeibo_name() != null) {
			view_holder.weibo_name.setText(view_holder.bean.getWeibo_name());
			view_holder.weibo_name.setVisibility(View.VISIBLE);
		} else {
			view_holder.weibo_name.setVisibility(View.GONE);
		}
		// The body is split on '^' into pieces; a piece containing ".jpg" is an image and the rest
		// are text joined in order. For example, "hi^a&x.jpg^there" loads ImgUrl+"x.jpg" and shows
		// the text "hithere".
		String s_body = view_holder.bean.getWeibo_text();
		String[] s = null;
		if (s_body != null && !s_body.equals("")) {
			s = s_body.split("\\^");
		}
		String s_2 = "";
		if (s == null || s.length == 0) {

		} else {
			int k = 0;
			for (int i = 0; i < s.length; i++) {
				if (s[i].indexOf(".jpg") != -1) {// 如果是图片
					// k counts every image piece, but only the first three get an ImageView; later
					// images are skipped.
					if (k < 3) {
						ImageView imageView = new ImageView(context);
						// Each image is a 200 by 200 pixel view with small margins, centred
						// without scaling and using R.drawable.kong as the placeholder.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								200, 200);
						params.setMargins(10, 5, 0, 5);
						imageView.setLayoutParams(params);
						imageView.setScaleType(ImageView.ScaleType.CENTER);
						loadManager
								.disPlayNormalImg1(
										ConstantUtil.ImgUrl
												+ s[i].split("&")[1],
										imageView, R.drawable.kong);

						view_holder.ll_images.addView(imageView);
					}
					k++;
				} else {// 简单文本
					s_2 = s_2 + s[i];
				}
			}

		}

		// The text view is hidden when the body has no text pieces, such as a post made only of
		// images.
		if (s_2.equals("")) {
			view_holder.weibo_text.setVisibility(View.GONE);

		} else {
			view_holder.weibo_text.setVisibility(View.VISIBLE);
			view_holder.weibo_text.setText(s_2);
		}
		view_holder.img_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile id comes from Userid, or from Weibo_userid when Userid is null; with
				// neither the tap does nothing. The current session user opens MeActivity, anyone
				// else opens OthersActivity.
				if (view_holder.bean.getUserid() == null) {
					if (view_holder.bean.getWeibo_userid() == null) return;
					if (view_holder.bean.getWeibo_userid().equals(
							Session.getId(context))) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("id",
								view_holder.bean.getWeibo_userid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								OthersActivity.class);
						intent.putExtra("id",
								view_holder.bean.getWeibo_userid());
						context.startActivity(intent);
					}
				} else {
					if (view_holder.bean.getUserid().equals(
							Session.getId(context))) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("id", view_holder.bean.getUserid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								OthersActivity.class);
						intent.putExtra("id", view_holder.bean.getUserid());
						context.startActivity(intent);
					}
				}
			}

		});
		// When issupport is null, the background is left as it was, which may be the icon from a
		// recycled row.
		if (bean.getIssupport() != null) {
			Log.e("asp", "bean.getIssupport()======="+bean.getIssupport());
			if(bean.getIssupport()){
				view_holder.img_support.setBackgroundResource(R.mipmap.me_dianzan);
			}else {
				view_holder.img_support.setBackgroundResource(R.mipmap.me_dianzan2);
			}
		}
		view_holder.ll_support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that Utils.isFastDoubleClick reports as too quick are ignored, so one tap
				// sends one request.
				if (!Utils.isFastDoubleClick()) {
					// Both branches only flip the holder's local flag and call setAddSupportData;
					// the server's reply decides whether the count goes up or down.
					if (view_holder.issupport) {// 判断是否已经点赞
						view_holder.issupport = false;
						setAddSupportData(view_holder);
					} else {
						view_holder.issupport = true;
						setAddSupportData(view_holder);
					}
				}

			}
		});
		return convertView;
	}

	/**
	 * Holds a row's views plus the bound bean, its position and a like flag, and is attached to
	 * the row view as its tag.
	 */
	public class ViewHolder {
		private ImageView img_head;
		private TextView user_name;
		private TextView weibo_time; // 话题时间，显示形式如：5分钟前、10小时前、1年前
		private TextView weibo_text;
		private ImageView img_support; // 赞的图片
		private LinearLayout ll_support;
		private TextView upcore; // 点赞数
		private TextView recore; // 评论数
		private FishMicroblogBean bean;
		private LinearLayout ll_images; // 图片展示
		private TextView weibo_name;
		private int pos; // 位置
		/**
		 * A new holder starts with the flag false; a recycled holder keeps the value from its last
		 * row.
		 */
		private  boolean issupport=false;

	}

	/**
	 * 增加点赞
	 * 
	 * @param view_holder
	 */
	private void setAddSupportData(final ViewHolder view_holder) {
		AjaxParams ajax = new AjaxParams();
		ajax.put("messageup_fromuserid", Session.getId(context));
		// The target user falls back from Userid to Weibo_userid, and then to Messageup_touserid.
		if (view_holder.bean.getUserid() != null) {
			ajax.put("messageup_touserid", view_holder.bean.getUserid());
		} else if (view_holder.bean.getWeibo_userid() != null) {
			ajax.put("messageup_touserid", view_holder.bean.getWeibo_userid());
		} else {
			ajax.put("messageup_touserid",
					view_holder.bean.getMessageup_touserid());
		}
		// The post id falls back from Messageup_messageid to Weibo_id, and then to the bean's own
		// id.
		if (view_holder.bean.getMessageup_messageid() != null) {

			ajax.put("messageup_messageid",
					view_holder.bean.getMessageup_messageid());
		} else if (view_holder.bean.getWeibo_id() != null) {
			ajax.put("messageup_messageid", view_holder.bean.getWeibo_id());

		} else {
			ajax.put("messageup_messageid", view_holder.bean.getId());
		}

		// The request is a GET to ConstantUtil.AddSupport, and its callback updates the same
		// holder's count view.
		fh.get(ConstantUtil.AddSupport, ajax, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "点赞" + t);
				String str = t.toString();
				// The reply is cut from the first '{' to the last '}' so any text around the JSON
				// is ignored. A reply with no braces changes nothing.
				if (str.indexOf("{") < 0) return;
				// For example, a reply of `ok{"reg":"1"}` is cut down to `{"reg":"1"}` before
				// parsing.
				String content = str.substring(str.indexOf("{"),
						str.lastIndexOf("}") + 1);
				try {
					JSONObject obj = new JSONObject(content);
					String reg = obj.getString("reg");
					// A reg of "0" means the like was removed: the shown count is parsed from the
					// view, so "5" becomes "4". When MeThumbUpActivity.isThumb is set, the row at
					// the stored position is also removed and the list redrawn.
					if (reg.equals("0")) {// 取消点赞
						int havesupportnum = Integer.parseInt(view_holder.upcore
								.getText().toString());
						havesupportnum -= 1;
						view_holder.upcore.setText(havesupportnum+"");
						Toast.makeText(context, "取消点赞！", Toast.LENGTH_SHORT)
								.show();
						if(MeThumbUpActivity.isThumb){
							list.remove(view_holder.pos);
							notifyDataSetChanged();
						}
					} else {
						// Any other reg value counts as a new like and adds one to the shown
						// count.
						int havesupportnum = Integer.parseInt(view_holder.upcore
								.getText().toString());
						havesupportnum += 1;
						view_holder.upcore.setText(havesupportnum+"");
						Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT)
								.show();

					}

				} catch (JSONException e) {
					// A reply without a valid reg field is only logged, and the count is left
					// unchanged.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure, only the base handler runs, so the count and the row stay as they
				// were.
				super.onFailure(t, errorNo, strMsg);

			}
		});

	}

	/**
	 * 取消点赞
	 * 
	 * @param view_holder
	 */
	private void setDelSupportData(final ViewHolder view_holder) {

		AjaxParams ajax = new AjaxParams();
		ajax.put("messageup_fromuserid", Session.getId(context));
		if (view_holder.bean.getUserid() == null) {
			ajax.put("messageup_touserid", view_holder.bean.getWeibo_userid());
		} else {
			ajax.put("messageup_touserid", view_holder.bean.getUserid());
		}
		if (view_holder.bean.getWeibo_id() == null) {
			ajax.put("messageup_messageid", view_holder.bean.getId());
		} else {
			ajax.put("messageup_messageid", view_holder.bean.getWeibo_id());
		}
		fh.get(ConstantUtil.DelSupport, ajax, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "点赞" + t);
				Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
				int havesupportnum = Integer.parseInt(view_holder.upcore
						.getText().toString());
				if (havesupportnum != 0) {
					havesupportnum -= 1;
					view_holder.upcore.setText(havesupportnum+"");
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});

	}

}
