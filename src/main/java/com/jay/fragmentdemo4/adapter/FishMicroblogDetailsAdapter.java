/*
 * Binds a list of FishMicroblogDetails rows to activity_fishmicroblog_item views for a
 * ListView-style widget, keeping each inflated row's child views in a ViewHolder stored as the
 * view's tag so recycled rows skip findViewById. getView fills the row's text, rebuilds a strip of
 * 200x200 thumbnails from the row's image list, loads the author's avatar, and wires two clicks:
 * the avatar opens OthersActivity, and the support area sends a request through the shared
 * FinalHttp client. When that request succeeds, the reply's JSON "reg" value decides whether the
 * visible upcore count goes down or up by one. The field bean is overwritten on every getView
 * call, so the click handlers work from captured locals or the holder instead.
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
import android.widget.Toast;

import com.jay.fragmentdemo4.OthersActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishMicroblogDetails;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.Session;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FishMicroblogDetailsAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with the caller's list reference, so the adapter
	 * reads the caller's list directly.
	 */
	private List<FishMicroblogDetails> list = new ArrayList<FishMicroblogDetails>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds only the row from the most recent getView call; it changes as rows scroll into view.
	 */
	private FishMicroblogDetails bean;
	private FinalHttp fh = new FinalHttp();
	private ImageLoadManager loadManager=ImageLoadManager.getLoaderInstace();
	
	public FishMicroblogDetailsAdapter(Context context,List<FishMicroblogDetails> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
		
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the row, when the list
		// changes.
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
			
		// A layout is inflated only when the widget has no recycled view to offer; otherwise the
		// holder is taken back from the tag.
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
			holder.ll_images = (LinearLayout)convertView.findViewById(R.id.ll_images);
			holder.upcore = (TextView)convertView.findViewById(R.id.upcore);
			holder.recore = (TextView)convertView.findViewById(R.id.recore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rebinding the holder's row on every call makes a later support click send the ids of the
		// row now shown, not the row the view was first built for.
		holder.bean = bean;
		// A recycled view still holds the previous row's thumbnails, so they are cleared first;
		// without this, images from earlier rows would pile up.
		holder.ll_images.removeAllViews();
		for (int i = 0; i < bean.getList().size(); i++) {
			ImageView iv = new ImageView(context);
			// Sizes and margins are raw pixels: a 200x200 box with 10 px on the left and 5 px
			// above and below.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(200, 200);
			lp.setMargins(10, 5, 0, 5);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each list entry is a path appended to ConstantUtil.ImgUrl; R.drawable.kong is the
			// placeholder passed to the loader.
			loadManager.disPlayNormalImg1(ConstantUtil.ImgUrl+bean.getList().get(i),iv,
					 R.drawable.kong);
			holder.ll_images.addView(iv);
		}
		
		holder.user_name.setText(bean.getUser_name());
		holder.weibo_time.setText(bean.getWeibo().getWeibo_time());
		holder.weibo_text.setText(bean.getWeibo().getWeibo_name());
		// The counts are set only when present; if either is null, the TextView keeps whatever
		// text it already had.
		if (bean.getRecore()!=null) {
			holder.recore.setText(bean.getRecore().getCore());
		}
		if (bean.getUpcore()!=null) {
			holder.upcore.setText(bean.getUpcore().getCore());
		}
		
		// Segments are separated by '^'; a null or empty text leaves text null and skips the scan
		// below.
		String weibo_text = bean.getWeibo().getWeibo_text();
		String[] text = null;
		if (weibo_text != null && !weibo_text.equals("")) {
			text = weibo_text.split("\\^");
		}

		List<String> images = new ArrayList<String>();
		images.clear();
		if (text != null && text.length != 0) {
			for (int i = 0; i < text.length; i++) {
				// A segment containing ".jpg" contributes what follows its first '&'. For example,
				// "x&p.jpg" adds "p.jpg", while a ".jpg" segment with no '&' makes index 1 throw
				// ArrayIndexOutOfBoundsException.
				if (text[i].indexOf(".jpg") != -1) {
					images.add(text[i].split("&")[1]);
				}
			}
		}

		loadManager.disPlayNormalImg(ConstantUtil.ImgUrl+bean.getUser_img(),holder.img_head,
				R.drawable.head);
		// A final copy keeps this row for the avatar click, because the bean field will point
		// elsewhere by the time the user clicks.
		final FishMicroblogDetails row = bean;
		holder.img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, OthersActivity.class);
				i.putExtra("id", row.getWeibo().getWeibo_userid());
				context.startActivity(i);
			}
		});
		final ViewHolder holder1=holder;
		holder.ll_support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either branch flips the holder's flag and then sends the same request, so the
				// server reply decides whether the count rises or falls.
				if (holder1.issupport) {
					holder1.issupport =false;
					setAddSupportData(holder1);
				} else {
					holder1.issupport =true;
					setAddSupportData(holder1);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Sends the session user as the sender. The target user falls back to the row's own userid
	 * when the post's user id is null, and the message id likewise falls back to the row's id.
	 */
	private void setAddSupportData(final ViewHolder holder) {
		AjaxParams params = new AjaxParams();
		params.put("messageup_fromuserid", Session.getId(context));
		if (holder.bean.getWeibo().getWeibo_userid()==null) {
			params.put("messageup_touserid",holder.bean.getUserid());
		}else {
			params.put("messageup_touserid",holder.bean.getWeibo().getWeibo_userid());
		}
		if (holder.bean.getWeibo().getId()==null) {
			params.put("messageup_messageid",holder.bean.getId());
		}else {
			params.put("messageup_messageid", holder.bean.getWeibo().getId());
		}
		
		fh.get(ConstantUtil.AddSupport, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "点赞"+t);
				String str=t.toString();
				// A reply with no '{' is ignored. Otherwise only the span from the first '{' to
				// the last '}' is parsed, so "ok{\"reg\":\"1\"}" yields {"reg":"1"}.
				if (str.indexOf("{")<0) return;
				String json=str.substring(str.indexOf("{"),str.lastIndexOf("}")+1);
				try {
					JSONObject obj=new JSONObject(json);
					//取消喜欢
					if (obj.getString("reg").equals("0")) {
						int core=Integer.parseInt(holder.upcore.getText().toString());		
						holder.upcore.setText((core-1)+"");
						Toast.makeText(context, "取消点赞！", Toast.LENGTH_SHORT).show();
					} else {
						int core=Integer.parseInt(holder.upcore.getText().toString());		
						holder.upcore.setText((core+1)+"");
						Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	/**
	 * Sends only the post id to DelSupport. On success it shows a toast and lowers the shown count
	 * by one, but never below 0.
	 */
	private void setDelSupportData(final ViewHolder holder) {
		AjaxParams params = new AjaxParams();
		params.put("id", holder.bean.getWeibo().getId());
		fh.get(ConstantUtil.DelSupport, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "点赞"+t);
				Toast.makeText(context, "取消成功！", Toast.LENGTH_LONG).show();
				int core=Integer.parseInt(holder.upcore.getText().toString());
				if (core!=0) {
					holder.upcore.setText((core-1)+"");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	/**
	 * Caches one row's views plus per-view state. issupport starts false when the holder is
	 * created and stays with the recycled view.
	 */
	public class ViewHolder {
		private ImageView img_head, img_support;
		private TextView user_name, weibo_time,weibo_text,upcore,recore;
		private LinearLayout ll_images,ll_support;
		private boolean issupport = false;
		private FishMicroblogDetails bean;
	}
	
}
