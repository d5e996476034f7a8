/*
 * Binds private-post rows (FishMicroblogDetails) to the shared activity_fishmicroblog_item layout,
 * reusing each view's ViewHolder from its tag. For each row, getView rebuilds a 200x200 thumbnail
 * strip from the row's image list, hides the ll_pri area, and fills the name and time from the
 * sweibo_* fields. It builds the body text from the '^'-separated segments that are not images,
 * hiding the text view when nothing is left. The avatar is loaded through ImageLoadManager, and
 * tapping it opens OthersActivity with the post's sweibo_userid.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jay.fragmentdemo4.OthersActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishMicroblogDetails;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class FishPrivateMicroblogAdapter extends BaseAdapter{
	/**
	 * The constructor swaps this empty list for the caller's list reference.
	 */
	private List<FishMicroblogDetails> list = new ArrayList<FishMicroblogDetails>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Only the row of the latest getView call; the avatar listener uses a final copy instead.
	 */
	private FishMicroblogDetails bean;
	private FinalHttp fh = new FinalHttp();
	private ImageLoadManager loadManager=ImageLoadManager.getLoaderInstace();
	
	public FishPrivateMicroblogAdapter(Context context,List<FishMicroblogDetails> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		bean = list.get(position);
			
		if (convertView == null) {
			/**Inflate . xml */
			convertView = inflater.inflate(R.layout.activity_fishmicroblog_item, null);
			/**findViewById . 初始化各个组件*/
			holder = new ViewHolder();
			holder.img_head = (ImageView)convertView.findViewById(R.id.img_head);
			holder.user_name = (TextView)convertView.findViewById(R.id.user_name);
			holder.weibo_time = (TextView)convertView.findViewById(R.id.weibo_time);
			holder.weibo_text = (TextView)convertView.findViewById(R.id.weibo_text);
			
			holder.img_support = (ImageView)convertView.findViewById(R.id.img_support);
			holder.ll_support = (LinearLayout)convertView.findViewById(R.id.ll_support);
			// ll_pri is looked up only by this adapter and is hidden on every row below.
			holder.ll_pri = (LinearLayout)convertView.findViewById(R.id.ll_pri);
			holder.ll_images = (LinearLayout)convertView.findViewById(R.id.ll_images);
			holder.upcore = (TextView)convertView.findViewById(R.id.upcore);
			holder.recore = (TextView)convertView.findViewById(R.id.recore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// Clearing first stops a recycled row from keeping the previous row's thumbnails on top of
		// the new ones.
		holder.ll_images.removeAllViews();
		for (int i = 0; i < bean.getList().size(); i++) {
			ImageView iv = new ImageView(context);
			// Pixel sizes: 200x200, 10 px on the left, 5 px above and below.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(200, 200);
			lp.setMargins(10, 5, 0, 5);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			loadManager.disPlayNormalImg1(ConstantUtil.ImgUrl+bean.getList().get(i),iv,
					 R.drawable.kong);
			holder.ll_images.addView(iv);
		}
		
		// Every row hides this area, whatever the row's data.
		holder.ll_pri.setVisibility(View.GONE);
		holder.user_name.setText(bean.getUser_name());
		holder.weibo_time.setText(bean.getSweibo_time());
		
		// A null or empty text leaves text null, so s stays empty and the text view is hidden.
		String weibo_text = bean.getSweibo_text();
		String[] text = null;
		if (weibo_text != null && !weibo_text.equals("")) {
			text = weibo_text.split("\\^");
		}

		List<String> images = new ArrayList<String>();
		images.clear();
		String s="";
		if (text != null && text.length != 0) {
			for (int i = 0; i < text.length; i++) {
				// Image segments yield the part after their first '&'. Every other segment is
				// joined to s with no separator, so "hi^a&b.jpg^there" gives s = "hithere".
				if (text[i].indexOf(".jpg") != -1) {
					images.add(text[i].split("&")[1]);
				}else {
					s=s+text[i];
				}
			}
		}
		
		// GONE removes the text line's space entirely when a post has only images or no text.
		if (s.equals("")) {
			holder.weibo_text.setVisibility(View.GONE);
		} else {
			holder.weibo_text.setVisibility(View.VISIBLE);
			holder.weibo_text.setText(s);
		}

		loadManager.disPlayNormalImg(ConstantUtil.ImgUrl+bean.getUser_img(),holder.img_head,0);
		// A final copy pins this row for the listener, since the bean field moves on as other rows
		// bind.
		final FishMicroblogDetails row = bean;
		holder.img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, OthersActivity.class);
				i.putExtra("id", row.getSweibo_userid());
				context.startActivity(i);
			}
		});
		
		loadManager.disPlayNormalImg(ConstantUtil.ImgUrl+bean.getUser_img(),holder.img_head,0);
		return convertView;
	}
	
	/**
	 * Caches the row's views; unlike the other adapters' holders, it keeps no row reference.
	 */
	public class ViewHolder {
		private ImageView img_head, img_support;
		private TextView user_name, weibo_time,weibo_text,upcore,recore;
		private LinearLayout ll_images,ll_support,ll_pri;
		private boolean issupport = false;
	}
	
}
