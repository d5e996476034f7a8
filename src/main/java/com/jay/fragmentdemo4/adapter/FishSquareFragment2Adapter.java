/*
 * Fills a list with one row per FishShopBean, showing the shop's image, name, address, phone and
 * area, and opens MapActivity when the address is tapped. getView recycles rows through a
 * ViewHolder stored as the row's tag, so the findViewById lookups run only when a row is first
 * inflated. Before the map screen starts, the click handler sets the static flag
 * FishSquareFragment2.bitem, which is state shared with that fragment. The constructor keeps the
 * caller's list reference rather than a copy, so later changes to that list show up on the next
 * getCount and getView calls.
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
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jay.fragmentdemo4.MapActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishShopBean;
import com.jay.fragmentdemo4.fragment.FishSquareFragment2;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

public class FishSquareFragment2Adapter extends BaseAdapter { 
	private Context context;
	/**
	 * The empty list is replaced in the constructor; getCount, getItem and getView all read
	 * whatever list the caller passed in.
	 */
	private List<FishShopBean> list = new ArrayList<FishShopBean>();
	private LayoutInflater inflater;
	
	public FishSquareFragment2Adapter(Context ctx ,List<FishShopBean> list) {
		this.context=ctx;
		this.inflater=LayoutInflater.from(ctx);
		this.list=list;
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the shop when the list
		// is reordered.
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
	public View getView(final int position, View convertView,
			ViewGroup viewGroup) {
		final FishShopBean fishshop=list.get(position);
		ViewHolder holder;
		if(convertView==null){
			// Inflated with a null parent, so layout parameters on the item layout's root element
			// are not applied.
			convertView = inflater.inflate(R.layout.fg_square2_item, null);
			holder = new ViewHolder();
			holder.shop_img=(ImageView) convertView.findViewById(R.id.shop_img);
			holder.shop_name=(TextView) convertView.findViewById(R.id.shop_name);
			holder.shop_address=(TextView) convertView.findViewById(R.id.shop_address);
			holder.shop_time=(TextView) convertView.findViewById(R.id.shop_time);
			holder.shop_phone=(TextView) convertView.findViewById(R.id.shop_phone);
			holder.shop_city=(TextView) convertView.findViewById(R.id.shop_city);
			convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
		// Records which bean this holder now shows, because a recycled holder still points at its
		// previous row's bean.
		holder.bean=list.get(position);
		
	
		ImageLoadManager imageLoadManagerEntertament = ImageLoadManager.getLoaderInstace();
		
		// The image loads only when the bean has a path; the URL is ConstantUtil.ImgUrl followed
		// by that relative path.
		if(fishshop.getShop_img()!=null){
			imageLoadManagerEntertament.disPlayNormalImg(ConstantUtil.ImgUrl+fishshop.getShop_img(), holder.shop_img, 0);
		}
		holder.shop_name.setText(fishshop.getShop_name());
		holder.shop_address.setText(fishshop.getShop_address());
		holder.shop_phone.setText(fishshop.getShop_phone());
		holder.shop_city.setText(fishshop.getShop_area());
		

		// The anonymous listener below can only capture a final local, so the holder is copied
		// into one.
		final ViewHolder holder1=holder;
		// A new listener is set on every bind and replaces the one left from the row's previous
		// position; it reads the address TextView when clicked, so it sends whatever that row
		// shows at that moment.
		holder.shop_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FishSquareFragment2.bitem = true;
			   Intent intent=new Intent(context,MapActivity.class);
			   // The extra "address" is the TextView's CharSequence, not the bean's address field.
			   intent.putExtra("address",holder1.shop_address.getText());
			   context.startActivity(intent);
			}
		});
			
		return convertView;
	}
	
    private void init(final ViewHolder holder) {
    	holder.mSearch = GeoCoder.newInstance();
		holder.mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}
				LatLng point=result.getLocation();
				holder.bean.setLatitude(point.latitude);
				holder.bean.setLongitude(point.longitude);
				Log.e("asp", "point.latitude==="+point.latitude);
				Log.e("asp", "point.longitude==="+point.longitude);
			}
		});	
	}

	class ViewHolder {
		private ImageView shop_img;
		private TextView shop_name;
		private TextView shop_address;
		private TextView shop_time;
		private TextView shop_phone;
		private TextView shop_city;
		private FishShopBean bean;
		private GeoCoder mSearch;
    }
	    
}
