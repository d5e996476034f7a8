/*
 * Lists followed users (MeUserFromBean) with avatar, name, level, follow count and fan count, plus
 * a button that cancels following that user. The button is hidden when the adapter's context is a
 * MeUserToActivity. A tap sends a GET request through FinalHttp to ConstantUtil.DelAttention,
 * naming the current user id from Session and the row's user, and shows a toast when it succeeds.
 * Nothing here removes the row from list or notifies the adapter, so the row stays until the
 * caller reloads the data.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.MeUserToActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.MeUserFromBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.Session;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyUserFromAdapter extends BaseAdapter {
	/**
	 * The context serves as the inflater source, the instanceof test that sets button visibility,
	 * the Session lookup, and the host for the toast.
	 */
	private Context context;
	private List<MeUserFromBean> list = new ArrayList<MeUserFromBean>();
	private LayoutInflater inflater;
	
	public MyUserFromAdapter(Context ctx ,List<MeUserFromBean> list) {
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
	public View getView(final int position, View convertView,
			ViewGroup viewGroup) {
		final MeUserFromBean userfrombean=list.get(position);
		ViewHolder holder;
		
		// Rows are recycled through the ViewHolder kept as the view's tag; the button visibility
		// is set afterwards on every bind, not only when a row is inflated.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.activity_me_userfrom, null);
			 holder = new ViewHolder();
			 holder.user_img=(ImageView)convertView.findViewById(R.id.user_img);
			 holder.user_name=(TextView)convertView.findViewById(R.id.user_name);
			 holder.user_level=(TextView)convertView.findViewById(R.id.user_level);
			 holder.Upfrom=(TextView)convertView.findViewById(R.id.Upfrom);
			 holder.Upto=(TextView)convertView.findViewById(R.id.Upto);
			 holder.btn_cancle=(Button)convertView.findViewById(R.id.btn_cancle);
			 convertView.setTag(holder);
        }else{
        	 holder=(ViewHolder)convertView.getTag();
        }
		// Set on every bind: a following list offers the button, a fans list (MeUserToActivity) does not.
		holder.btn_cancle.setVisibility(context instanceof MeUserToActivity ? View.GONE : View.VISIBLE);
		// getUserup, getDatato and getDatafrom are dereferenced without checks, so every bean must
		// carry all three.
		holder.user_name.setText(userfrombean.getUserup().getUser_name());
		// The level follows a fixed prefix with three spaces, so level 3 shows "LV   3".
		holder.user_level.setText("LV   "+userfrombean.getUser_level());
		// datafrom counts the user's fans, datato the users he follows (as on the 我的 page)
		holder.Upfrom.setText("关注"+userfrombean.getDatato().getCount());
		holder.Upto.setText("粉丝"+userfrombean.getDatafrom().getCount());
		
		ImageLoadManager imageLoadManagerEntertament = ImageLoadManager.getLoaderInstace();
		// The avatar URL is ConstantUtil.ImgUrl followed by the upper user's image path, reloaded
		// on every bind.
		imageLoadManagerEntertament.disPlayNormalImg(ConstantUtil.ImgUrl+userfrombean.getUserup().getUser_img(), holder.user_img, 0);
		
	    // The listener is replaced on every bind and captures this row's bean, so a recycled
	    // button cancels the user the row shows now.
	    holder.btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDeteleAttentionData(userfrombean.getUserup().getUserup_touserid());
			}
		});	
		return convertView;
	}
	
	private void setDeteleAttentionData(String userup_touserid) {
			FinalHttp fh = new FinalHttp();
			final AjaxParams params = new AjaxParams();
			// userup_fromuserid is the current id from Session, and userup_touserid is the target
			// passed in from the tapped row.
			params.put("userup_fromuserid", Session.getId(MyUserFromAdapter.this.context));
			params.put("userup_touserid",userup_touserid);
			String DelAttentionURL = ConstantUtil.DelAttention;
			fh.get(DelAttentionURL, params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// Logs the server response under the tag "asp", then shows a long toast with
					// "取消成功！".
					Log.e("asp", "取消关注"+t);
					Toast.makeText(MyUserFromAdapter.this.context, "取消成功！", Toast.LENGTH_LONG).show();
			
				}
			
				// A failure only reaches the base class, so the user sees no message.
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		
		}
		public class ViewHolder {
			private ImageView user_img;
			private TextView user_name;
			private TextView user_level;
			private TextView Upfrom;
			private TextView Upto;
			private Button btn_cancle;
	    }
	    
}
