/*
 * Lists activity entries (FG_ActivityBean) and picks one of two row layouts per entry from its
 * activity type. An entry of type "永久活动" shows the yj_activty section with a gift code; every
 * other type shows the pt_activty section with start time, end time and gift name. Both branches
 * set the visibility of both sections, so a recycled row never keeps the section from its previous
 * entry. Rows are recycled through a ViewHolder, and each bind also reloads the image through
 * ImageLoadManager.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FG_ActivityBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

public class MyFragment3Adapter extends BaseAdapter { 
	private Context context;
	private List<FG_ActivityBean> list = new ArrayList<FG_ActivityBean>();
	private LayoutInflater inflater;
	
	public MyFragment3Adapter(Context ctx ,List<FG_ActivityBean> list) {
		this.context=ctx;
		this.inflater=LayoutInflater.from(ctx);
		this.list=list;
	  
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
	public View getView(int position, View convertView,
			ViewGroup viewGroup) {
		// The list reference is read for each position, so position must be below list.size().
		final FG_ActivityBean activitybean=list.get(position);
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.fg_content3_item, null);
			holder = new ViewHolder();
			holder.active_name=(TextView) convertView.findViewById(R.id.active_name);
			holder.active_stime=(TextView) convertView.findViewById(R.id.active_stime);
			holder.active_etime=(TextView) convertView.findViewById(R.id.active_etime);
			holder.active_gift=(TextView) convertView.findViewById(R.id.active_gift);
			holder.active_text=(TextView) convertView.findViewById(R.id.active_text);
			holder.pt_activty=(LinearLayout) convertView.findViewById(R.id.pt_activty);
			holder.yj_activty=(LinearLayout) convertView.findViewById(R.id.yj_activty);
			holder.active_code=(TextView) convertView.findViewById(R.id.active_code);
			holder.active_img=(ImageView) convertView.findViewById(R.id.active_img);
			convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
		ImageLoadManager imageLoadManagerEntertament = ImageLoadManager.getLoaderInstace();
		// The image loads on every bind with no null check; its URL is ConstantUtil.ImgUrl
		// followed by active_img.
		imageLoadManagerEntertament.disPlayNormalImg(ConstantUtil.ImgUrl+activitybean.getActive_img(), holder.active_img, 0);
		
		// getActive_type must be non-null, and only an exact match of "永久活动" selects this branch.
		if(activitybean.getActive_type().equals("永久活动")){
			holder.active_name.setText(activitybean.getActive_name());
			// In this layout active_code shows getActive_gift, while the other branch puts
			// getActive_giftname into active_gift.
			holder.active_code.setText(activitybean.getActive_gift());
			// Decoding twice first turns escaped entities into markup and then renders that markup
			// as styled text.
			holder.active_text.setText(Html.fromHtml(Html.fromHtml(activitybean.getActive_text()).toString()));
			holder.pt_activty.setVisibility(View.GONE);
			holder.yj_activty.setVisibility(View.VISIBLE);
		}else{
			holder.active_name.setText(activitybean.getActive_name());
			holder.active_stime.setText(activitybean.getActive_stime());
			holder.active_etime.setText(activitybean.getActive_etime());
			holder.active_gift.setText(activitybean.getActive_giftname());
			holder.active_text.setText(Html.fromHtml(Html.fromHtml(activitybean.getActive_text()).toString()));
			// Start time, end time and gift name are set only in this branch, where their section
			// is made visible.
			holder.pt_activty.setVisibility(View.VISIBLE);
			holder.yj_activty.setVisibility(View.GONE);
		}
		return convertView;
	}
		
	class ViewHolder {
		private TextView active_name;
		private TextView active_stime;
		private TextView active_etime;
		private TextView active_gift;
		private TextView active_text;
		private TextView active_code;
		private LinearLayout pt_activty;
		private LinearLayout yj_activty;
		private ImageView active_img;
    }
	    
}
