/*
 * Binds FishMicroblogBean posts to list rows: avatar, names, relative time, reply and like counts,
 * and a body split on '^' in which segments containing ".jpg" become up to three image views built
 * at runtime, the rest being joined as text. Rows are recycled through a ViewHolder in the view's
 * tag, and each bind stores the current bean and position in it for the listeners. Tapping the
 * like area, unless it is a fast double click, sends a like-toggle request through FinalHttp. The
 * reply's reg field decides whether the shown count goes down or up, and in
 * MeThumbUpActivity.isThumb mode an unliked entry is removed from the list. Tapping the avatar
 * opens MeActivity or OthersActivity depending on the Session id.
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

public class FishMicroblog1Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FishMicroblogBean> list = new ArrayList<FishMicroblogBean>();
	/**
	 * One FinalHttp instance sends every like request from this adapter.
	 */
	private FinalHttp fh = new FinalHttp();
	private String[] images = new String[3];
	private ImageLoadManager loadManager = ImageLoadManager.getLoaderInstace();
	private Bitmap bitmap;
	private FishMicroblogBean bean;

	public FishMicroblog1Adapter(Context context, List<FishMicroblogBean> list) {
		super();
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
	public View getView(final int position, View view, ViewGroup parent) {
		// Local variable, distinct from the bean field.
		FishMicroblogBean bean = list.get(position);
		final ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_fishmicroblog_item, null);
			holder = new ViewHolder();
			holder.img_head = (ImageView) view.findViewById(R.id.img_head);
			holder.weibo_name = (TextView) view.findViewById(R.id.weibo_name);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.weibo_time = (TextView) view.findViewById(R.id.weibo_time);
			holder.weibo_text = (TextView) view.findViewById(R.id.weibo_text);
			holder.img_support = (ImageView) view.findViewById(R.id.img_support);
			holder.ll_support=(LinearLayout) view.findViewById(R.id.ll_support);
			holder.ll_images = (LinearLayout) view.findViewById(R.id.ll_images);
			holder.upcore = (TextView) view.findViewById(R.id.upcore);
			holder.recore = (TextView) view.findViewById(R.id.recore);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.bean = bean;

		/**
		 * 解决图片错位问题
		 */
		holder.ll_images.removeAllViews();
		// The avatar is cleared before loading so a recycled row does not keep the previous user's
		// picture. The tag is set to user_img and then compared with the same value, so the load
		// runs whenever user_img is non-null.
		holder.img_head.setImageResource(0);
		holder.img_head.setImageBitmap(null);
		holder.img_head.setTag(holder.bean.getUser_img());
		if ((holder.img_head.getTag() != null)
				&& (holder.img_head.getTag().equals(holder.bean.getUser_img()))) {
			loadManager.disPlayNormalImg(
					ConstantUtil.ImgUrl + holder.bean.getUser_img(),
					holder.img_head, R.drawable.head);
		}

		// Kept so the like callback knows which list entry to remove.
		holder.pos = position;
		holder.user_name.setText(holder.bean.getUser_name());

		String time = "";
		if (holder.bean.getWeibo_time() != null) {
			time = RelativeDateFormat.format(holder.bean.getWeibo_time());
		}
		holder.weibo_time.setText(time);
		
		if (holder.bean.getRecore() != null) {
			holder.recore.setText(holder.bean.getRecore().getCore());
		}
		if (holder.bean.getUpcore() != null) {
			holder.upcore.setText(holder.bean.getUpcore().getCore());
		}

		// A null weibo_name hides the view with GONE so it takes no space.
		if (holder.bean.getWeibo_name() != null) {
			holder.weibo_name.setText(holder.bean.getWeibo_name());
			holder.weibo_name.setVisibility(View.VISIBLE);
		} else {
			holder.weibo_name.setVisibility(View.GONE);
		}

		String weibo_text = holder.bean.getWeibo_text();

		// The '^' is escaped because split takes a regex. For "hi^x&a.jpg^there" this gives three
		// segments: "hi" and "there" join into the text "hithere", and "x&a.jpg" yields one image
		// whose URL is ImgUrl plus "a.jpg", the part after '&'.
		String[] text = null;
		if (weibo_text != null) {
			if (!weibo_text.equals("")) {
				text = weibo_text.split("\\^");
			}
		}

		String content = "";
		if ((text != null) && (text.length != 0)) {
			// v counts every image segment, but only the first three get a view; later ones are
			// counted and dropped.
			int v = 0;
			for (int i = 0; i < text.length; i++) {
				if (text[i].indexOf(".jpg") != -1) {
					if (v < 3) {
						ImageView imageView = new ImageView(context);
						// 200 by 200 pixels, with 10 left and 5 top and bottom margin.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								200, 200);
						lp.setMargins(10, 5, 0, 5);
						imageView.setLayoutParams(lp);
						imageView.setScaleType(ImageView.ScaleType.CENTER);
						loadManager.disPlayNormalImg1(ConstantUtil.ImgUrl
								+ text[i].split("&")[1], imageView,
								R.drawable.kong);
						holder.ll_images.addView(imageView);
					}
					v++;
				} else {
					content += text[i];
				}
			}
		}
		// Hidden when no text segment remains, which also covers a null or empty body.
		if (content.equals("")) {
			holder.weibo_text.setVisibility(View.GONE);
		} else {
			holder.weibo_text.setVisibility(View.VISIBLE);
			holder.weibo_text.setText(content);
		}

		holder.img_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no userid the poster falls back to weibo_userid, and the click does nothing
				// when both are null.
				if (holder.bean.getUserid() == null) {
					if (holder.bean.getWeibo_userid() == null) return;
					if (holder.bean.getWeibo_userid().equals(
							Session.getId(context))) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("id", holder.bean.getWeibo_userid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								OthersActivity.class);
						intent.putExtra("id", holder.bean.getWeibo_userid());
						context.startActivity(intent);
					}
				} else {
					if (holder.bean.getUserid()
							.equals(Session.getId(context))) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("id", holder.bean.getUserid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								OthersActivity.class);
						intent.putExtra("id", holder.bean.getUserid());
						context.startActivity(intent);
					}
				}
			}
		});
		// A null issupport leaves the like icon's background unchanged.
		if (bean.getIssupport()!=null) {
			Log.e("asp", "bean.getIssupport()=======" + bean.getIssupport());
			if (bean.getIssupport()) {
				holder.img_support.setBackgroundResource(R.mipmap.me_dianzan);
			} else {
				holder.img_support.setBackgroundResource(R.mipmap.me_dianzan2);
			}
		
		}
        
		holder.ll_support.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// holder.issupport is flipped and the same request is sent either way; the server
				// reply decides which way the count moves.
				if (!Utils.isFastDoubleClick()) {
					if(holder.issupport){
						holder.issupport=false;
						setAddSupportData(holder);
					}else{
						holder.issupport=true;
						setAddSupportData(holder);
					}
				}
			}
		});

		return view;
	}

	/**
	 * touserid is the first non-null of userid, weibo_userid and messageup_touserid. messageid is
	 * the first non-null of messageup_messageid, weibo_id and id. The sender is always the Session
	 * id.
	 */
	private void setAddSupportData(final ViewHolder holder) {
		AjaxParams params = new AjaxParams();
		params.put("messageup_fromuserid", Session.getId(context));
		if (holder.bean.getUserid() != null) {
			params.put("messageup_touserid", holder.bean.getUserid());
		} else if (holder.bean.getWeibo_userid() != null) {
			params.put("messageup_touserid", holder.bean.getWeibo_userid());
		} else {
			params.put("messageup_touserid",
					holder.bean.getMessageup_touserid());
		}
		if (holder.bean.getMessageup_messageid() != null) {
			params.put("messageup_messageid",
					holder.bean.getMessageup_messageid());
		} else if (holder.bean.getWeibo_id() != null) {
			params.put("messageup_messageid", holder.bean.getWeibo_id());
		} else {
			params.put("messageup_messageid", holder.bean.getId());
		}

		fh.get(ConstantUtil.HKAddSupport, params, new AjaxCallBack<Object>() {
			public void onSuccess(Object result) {
				super.onSuccess(result);
				Log.e("asp", "点赞" + result);
				String response = result.toString();
				// Keeps only the span from the first '{' through the last '}', dropping any text
				// wrapped around the JSON object. A reply with no '{' changes nothing.
				if (response.indexOf("{") < 0) return;
				String datas = response.substring(response.indexOf("{"),
						response.lastIndexOf("}") + 1);
				JSONObject object;
				try {
					object = new JSONObject(datas);
					// The new count comes from the number currently shown in upcore, not from the
					// bean: with "5" shown, reg "0" sets 4 and shows the cancel toast, and any
					// other reg sets 6 and shows the success toast.
					String reg = object.getString("reg");
					if (reg.equals("0")) {
						int core = Integer.parseInt(holder.upcore.getText()
								.toString());
						core--;
						holder.upcore.setText(core + "");
						Toast.makeText(context, "取消点赞！", Toast.LENGTH_SHORT)
								.show();
						if (MeThumbUpActivity.isThumb) {
							// Removes the entry at the position recorded on the last bind, then
							// refreshes the list.
							list.remove(holder.pos);
							notifyDataSetChanged();
						}
					} else {
						int core = Integer.parseInt(holder.upcore.getText()
								.toString());
						core++;
						holder.upcore.setText(core + "");
						Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// Invalid JSON or a missing reg field ends here, leaving the count and list
					// unchanged.
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed request only calls the base handler; nothing on screen changes.
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	public class ViewHolder {
		private TextView weibo_name;
		private TextView weibo_time;
		private TextView user_name;
		private TextView weibo_text;
		private LinearLayout ll_images, ll_support;
		private ImageView img_head;
		private TextView recore;
		private TextView upcore;
		private int pos;
		private FishMicroblogBean bean;
		private ImageView img_support;
		/**
		 * Starts false for each new holder and then carries over to whatever bean a recycled row
		 * shows next.
		 */
		private boolean issupport=false;
	}
}
