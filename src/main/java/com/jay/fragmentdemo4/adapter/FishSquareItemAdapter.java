/*
 * Lists FishSportItemBean entries; each row shows a date, menu, type, weight and price, plus an
 * icon chosen from the entry's date type. The row count comes from the count given to the
 * four-argument constructor, not from the list size, so the caller decides how many leading
 * entries appear. The two-argument constructor leaves count and Isday at 0. Rows are recycled
 * through a ViewHolder kept as the view's tag, and missing weight or price values show as zero
 * with their unit suffix.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishSportItemBean;

import java.util.ArrayList;
import java.util.List;

public class FishSquareItemAdapter extends BaseAdapter {
	private Context context;
	private List<FishSportItemBean> list = new ArrayList<FishSportItemBean>();
	private LayoutInflater inflater;
	/**
	 * The number of rows the list shows, reported by getCount and independent of list.size().
	 */
	private int count;
	private int Isday;
	public FishSquareItemAdapter(Context ctx ,List<FishSportItemBean> list) {
		this.context=ctx;
		this.inflater=LayoutInflater.from(ctx);
		this.list=list;
	  
	}
	

	public FishSquareItemAdapter(Context context,
			List<FishSportItemBean> list, int Isday, int count) {
		super();
		this.context = context;
		this.inflater=LayoutInflater.from(context);
		this.list=list;
		this.Isday=Isday;
		this.count = count;
	}
	


	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getCount() {
		// Precondition: count must not exceed list.size(), because getView calls
		// list.get(position) for every position from 0 to count − 1.
		return  count;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public View getView(int position, View convertView,
			ViewGroup viewGroup) {
		final FishSportItemBean fishsportitembean=list.get(position);
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.fg_square1_item_item, null);
			holder = new ViewHolder();
			holder.fish_date01=(TextView) convertView.findViewById(R.id.fish_date01);
			holder.fish_menu01=(TextView) convertView.findViewById(R.id.fish_menu01);
			holder.fish_fish01=(TextView) convertView.findViewById(R.id.fish_fish01);
			holder.fish_price01=(TextView) convertView.findViewById(R.id.fish_price01);
			holder.fish_type01=(TextView) convertView.findViewById(R.id.fish_type01);
			holder.img_type=(ImageView) convertView.findViewById(R.id.img_type);
			convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
		// For Isday values -1, 1 and 2, the icon is diaochang4 when the date type is exactly "夜"
		// and diaochang3 otherwise. In these branches the date type must be non-null, because
		// equals is called on it.
		if(Isday==-1){
			if(fishsportitembean.getDate_type().equals("夜")){
				holder.img_type.setBackgroundResource(R.mipmap.diaochang4);
			}else{
				holder.img_type.setBackgroundResource(R.mipmap.diaochang3);
			}
			
		}else if(Isday==1){
			if(fishsportitembean.getDate_type().equals("夜")){
				holder.img_type.setBackgroundResource(R.mipmap.diaochang4);
			}else{
				holder.img_type.setBackgroundResource(R.mipmap.diaochang3);
			}
			
		}else if(Isday==2){
			if(fishsportitembean.getDate_type().equals("夜")){
				holder.img_type.setBackgroundResource(R.mipmap.diaochang4);
			}else{
				holder.img_type.setBackgroundResource(R.mipmap.diaochang3);
			}
		}
		
		String fish_date=null;
		if(fishsportitembean.getFish_date()!=null){
			// Keeps the first two space-separated parts of the value. A value with no space throws
			// ArrayIndexOutOfBoundsException here.
			fish_date=fishsportitembean.getFish_date().split(" ")[0]+" "+fishsportitembean.getFish_date().split(" ")[1];
			// Drops the first five characters. For example, a value of the form "yyyy-MM-dd
			// HH:mm:ss" becomes "MM-dd HH:mm:ss".
			String dateFormat= fish_date.substring(5, fish_date.length());
			holder.fish_date01.setText(dateFormat);
		}
		holder.fish_menu01.setText(fishsportitembean.getFish_menu());
		holder.fish_type01.setText(fishsportitembean.getFish_type());
		// Null, empty and the literal text "null" all show "0斤". Any other value is shown as-is
		// with "斤" appended, so "3.5" becomes "3.5斤".
		if(fishsportitembean.getFish_fish()==null||fishsportitembean.getFish_fish().equals("null")||fishsportitembean.getFish_fish().equals("")){
			holder.fish_fish01.setText("0斤");
		}else{
			holder.fish_fish01.setText(fishsportitembean.getFish_fish()+"斤");
		}
	
		// Follows the same rule with the suffix "元": "20" becomes "20元", and a missing value
		// becomes "0元".
		if(fishsportitembean.getFish_price()==null||fishsportitembean.getFish_price().equals("null")||fishsportitembean.getFish_price().equals("")){
			holder.fish_price01.setText("0元");
		}else{
			holder.fish_price01.setText(fishsportitembean.getFish_price()+"元");
		}
		
		return convertView;
	}
	
	
	class ViewHolder {
		private TextView fish_date01;
		private TextView fish_menu01;
		private TextView fish_fish01;
		private TextView fish_price01;
		private TextView fish_type01;
		private ImageView img_type;
    }
	    
}
