/*
 * Binds a list of FishKnowBean question entries to list rows, showing the author name and avatar,
 * a relative time, the text, an answer count, a value and up to three attached images taken from a
 * comma-separated string. Row views are recycled through a ViewHolder kept as the view's tag. Each
 * bind rewrites the holder's bean, so the click listeners always read the entry the row currently
 * shows. Tapping the question area opens CommunityQuestionActivity with that entry's fields.
 * Tapping the avatar opens MeActivity when the poster id equals the Session id, and OthersActivity
 * otherwise.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jay.fragmentdemo4.CommunityQuestionActivity;
import com.jay.fragmentdemo4.MeActivity;
import com.jay.fragmentdemo4.OthersActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.RelativeDateFormat;
import com.jay.fragmentdemo4.util.Session;

import java.util.ArrayList;
import java.util.List;

public class FishKnowAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor assigns the caller's list itself to this field, replacing this empty one, so
	 * later changes the caller makes to that list are what getCount and getView read.
	 */
	private List<FishKnowBean> list = new ArrayList<FishKnowBean>();

	public FishKnowAdapter(Context context, List<FishKnowBean> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an entry when the list is reordered.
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
	public View getView(int position, View view, ViewGroup parent) {
		final FishKnowBean know = list.get(position);
		final ViewHolder holder;
		// Views are inflated and looked up only when there is no recycled row; a recycled row
		// reuses the holder stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_fishknow_item, null);
			holder = new ViewHolder();
			holder.ll_question = (LinearLayout) view
					.findViewById(R.id.ll_question);
			holder.know_name = (TextView) view.findViewById(R.id.know_name);
			holder.know_time = (TextView) view.findViewById(R.id.know_time);
			holder.know_text = (TextView) view.findViewById(R.id.know_text);
			holder.know_head = (ImageView) view.findViewById(R.id.know_head);
			holder.image1 = (ImageView) view.findViewById(R.id.image1);
			holder.image2 = (ImageView) view.findViewById(R.id.image2);
			holder.image3 = (ImageView) view.findViewById(R.id.image3);
			holder.know_head = (ImageView) view.findViewById(R.id.know_head);
			holder.recore = (TextView) view.findViewById(R.id.recore);
			holder.know_value = (TextView) view.findViewById(R.id.know_value);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Overwritten on every bind; the listeners below read holder.know at click time, not at
		// bind time.
		holder.know = know;

		holder.know_name.setText(holder.know.getUser_name());

		// Starts empty so a null time clears any text left on a recycled row.
		String time = "";
		if (holder.know.getKnow_time() != null) {
			time = RelativeDateFormat.format(holder.know.getKnow_time());
		}

		Log.e("asp", time);

		holder.know_time.setText(time);

		holder.know_text.setText(holder.know.getKnow_text());

		String know_img = holder.know.getKnow_img();

		// With no recore object the count shows as 0; otherwise the core value is shown, both
		// followed by the same fixed suffix.
		if (know.getRecore() == null) {
			holder.recore.setText(0 + "人回答");
		} else {
			holder.recore.setText(holder.know.getRecore().getCore() + "人回答");
		}

		if (holder.know.getKnow_value() == null) {
			holder.know_value.setText("0");
		} else {
			holder.know_value.setText(holder.know.getKnow_value());
		}

		// Stays null for a null or empty string; otherwise it is split on commas, so "a.jpg,b.jpg"
		// gives two names.
		String[] images = null;

		if (know_img != null) {
			if (!know_img.equals("")) {
				images = know_img.split(",");
			}
		}

		// Each image URL is the ImgUrl prefix joined to the stored name; the avatar call passes
		// R.drawable.head as its resource argument, the attached images pass 0.
		ImageLoadManager loadManager = ImageLoadManager.getLoaderInstace();
		loadManager.disPlayNormalImg(ConstantUtil.ImgUrl
				+ holder.know.getUser_img(), holder.know_head,
				R.drawable.head);

		if (images != null) {
			// A string made only of commas, such as ",,", splits to length 0 and hides all three
			// views. For one or two images the unused views are INVISIBLE, so they keep their
			// space, while null images use GONE. A count above three changes nothing.
			switch (images.length) {
			case 0:
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				break;
			case 1:
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.INVISIBLE);
				holder.image3.setVisibility(View.INVISIBLE);
				loadManager.disPlayNormalImg(ConstantUtil.ImgUrl + images[0],
						holder.image1, 0);
				break;
			case 2:
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.INVISIBLE);
				loadManager.disPlayNormalImg(ConstantUtil.ImgUrl + images[0],
						holder.image1, 0);
				loadManager.disPlayNormalImg(ConstantUtil.ImgUrl + images[1],
						holder.image2, 0);
				break;
			case 3:
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				loadManager.disPlayNormalImg(ConstantUtil.ImgUrl + images[0],
						holder.image1, 0);
				loadManager.disPlayNormalImg(ConstantUtil.ImgUrl + images[1],
						holder.image2, 0);
				loadManager.disPlayNormalImg(ConstantUtil.ImgUrl + images[2],
						holder.image3, 0);
			default:
				break;
			}
		} else {
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}

		holder.ll_question.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CommunityQuestionActivity.class);
				// The literal string "null" is treated like a missing know_id, and the intent then
				// carries the entry's id instead.
				if(holder.know.getKnow_id()!=null&&!holder.know.getKnow_id().equals("null")){
					intent.putExtra("id", holder.know.getKnow_id());
				}else{
					intent.putExtra("id", holder.know.getId());
				}
				
				intent.putExtra("know_userid", holder.know.getKnow_userid());
				intent.putExtra("name", holder.know.getKnow_name());
				intent.putExtra("time", holder.know.getKnow_time());
				intent.putExtra("text", holder.know.getKnow_text());
				intent.putExtra("know_image", holder.know.getKnow_img());

				context.startActivity(intent);
			}
		});

		holder.know_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The poster is taken from userid when present, otherwise from know_userid, and
				// compared with the signed-in Session id.
				if (holder.know.getUserid() == null) {
					if (holder.know.getKnow_userid().equals(
							Session.getId(context))) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("id", holder.know.getUserid());
						intent.putExtra("know_userid",
								holder.know.getKnow_userid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								OthersActivity.class);
						intent.putExtra("id", holder.know.getUserid());
						intent.putExtra("know_userid",
								holder.know.getKnow_userid());
						context.startActivity(intent);
					}
				} else {
					if (holder.know.getUserid().equals(Session.getId(context))) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("id", holder.know.getUserid());
						intent.putExtra("know_userid", holder.know.getUserid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								OthersActivity.class);
						intent.putExtra("id", holder.know.getUserid());
						intent.putExtra("know_userid", holder.know.getUserid());
						context.startActivity(intent);
					}
				}
			}
		});

		return view;
	}

	/**
	 * Holds the row's looked-up views plus the bean last bound to it; one instance lives in each
	 * inflated row's tag.
	 */
	public class ViewHolder {
		private TextView know_name;
		private TextView know_time;
		private TextView know_text;
		private ImageView image1, image2, image3;
		private FishKnowBean know;
		private ImageView know_head;
		private TextView recore;
		private TextView know_value;
		private LinearLayout ll_question;
	}
}
