/*
 * Binds FishMicroblogMovieBean.MessageBean rows to activity_fishmicroblog_movie_item views, each
 * holding an embedded WebView that shows the row's wbridio_vidiourl as HTML. A WebView is
 * configured once by setWebView, when its row is first inflated; recycled rows reuse that
 * configuration through the ViewHolder kept in the view's tag. getView then binds the author name,
 * a relative timestamp and an optional title, loads the avatar, and routes avatar clicks to
 * MeActivity when the author id equals the session id, or to OthersActivity otherwise. getData
 * fetches a record by id with FinalHttp and reloads a given holder's WebView from that record's
 * wbridio_vidiourl.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jay.fragmentdemo4.MeActivity;
import com.jay.fragmentdemo4.OthersActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.FishMicroblogMovieBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.RelativeDateFormat;
import com.jay.fragmentdemo4.util.Session;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FishMicroblogMovieAdapter extends BaseAdapter {
	private List<FishMicroblogMovieBean.MessageBean> list = new ArrayList<FishMicroblogMovieBean.MessageBean>();
	private Context context;
	private LayoutInflater inflater;
	private FinalHttp fh = new FinalHttp();
	private FishMicroblogBean bean;

	public FishMicroblogMovieAdapter(Context context,
			List<FishMicroblogMovieBean.MessageBean> list) {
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
		// This local row shadows the bean field for the rest of getView.
		FishMicroblogMovieBean.MessageBean bean = list.get(position);
		if (convertView == null) {
			/** Inflate . xml */
			convertView = inflater.inflate(R.layout.activity_fishmicroblog_movie_item, null);
			/** findViewById . 初始化各个组件 */
			holder = new ViewHolder();
			holder.img_head = (ImageView)convertView.findViewById(R.id.img_head);
			holder.weibo_name = (TextView)convertView.findViewById(R.id.weibo_name);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.weibo_time = (TextView) convertView.findViewById(R.id.weibo_time);
			holder.weibo_text = (TextView) convertView.findViewById(R.id.weibo_text);
			holder.mWebView = (WebView) convertView.findViewById(R.id.newsContent);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.upcore = (TextView)convertView.findViewById(R.id.upcore);
			holder.recore = (TextView)convertView.findViewById(R.id.recore);
			// Settings and clients are applied only here, at inflation, and recycled rows keep
			// them.
			setWebView(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.bean = bean;
		// Rebinding row and position on every call keeps a recycled holder pointing at the row it
		// now displays.
		holder.pos = position;
		holder.user_name.setText(holder.bean.getUser_name());
		String time = "";
		// A null time leaves the label empty; otherwise RelativeDateFormat turns the raw value
		// into relative text.
		if (holder.bean.getWbridio_time() != null) {
			time = RelativeDateFormat.format(holder.bean.getWbridio_time());
		}
		holder.weibo_time.setText(time);
		// GONE, unlike INVISIBLE, also removes the title's space, so rows without a title close
		// up.
		if (holder.bean.getWbridio_name()!= null) {
			holder.weibo_name.setText(holder.bean.getWbridio_name());
			holder.weibo_name.setVisibility(View.VISIBLE);
		}else {
			holder.weibo_name.setVisibility(View.GONE);
		}
		// The row's field is treated as an HTML document; a null encoding tells WebView the data
		// is not base64.
		holder.mWebView.loadData(holder.bean.getWbridio_vidiourl(), "text/html; charset=UTF-8", null);
		
		ImageLoadManager loadManager=ImageLoadManager.getLoaderInstace();
		loadManager.disPlayNormalImg(ConstantUtil.ImgUrl+holder.bean.getUser_img(),holder.img_head, 
				R.drawable.head);
		// holder is effectively final here, and the listener reads holder.bean at click time, so
		// it acts on whatever row the view shows then. A null userid would throw in equals.
		holder.img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.bean.getUserid().equals(Session.getId(context))) {
					Intent i=new Intent(context,MeActivity.class);
					i.putExtra("id", holder.bean.getUserid());
					context.startActivity(i);
				}else {
					Intent i=new Intent(context,OthersActivity.class);
					i.putExtra("id", holder.bean.getUserid());
					context.startActivity(i);
				}
			}
		});
		
		holder.mWebView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		return convertView;
	}

	/**
	 * Applies one-time configuration to a row's WebView: no scrollbars, a client that keeps
	 * navigation inside the view, JavaScript and storage on, file access off, and zoomable
	 * wide-viewport layout.
	 */
	private void setWebView(final ViewHolder holder) {
		// 取消滚动条
		holder.mWebView.setVerticalScrollBarEnabled(false);
		holder.mWebView.setHorizontalScrollBarEnabled(false);

		WebSettings ws = holder.mWebView.getSettings();

		// webview设置
		holder.mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		
			// Loading the URL into the same view and returning true keeps followed links inside
			// the row's WebView.
			holder.mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				
				// Cancelling the handler stops the load whenever the certificate check fails.
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// 证书有误时取消加载
					handler.cancel();
				}
			});

		// 启用JavaScript
		ws.setJavaScriptEnabled(true);
		// 不允许访问本地文件
		ws.setAllowFileAccess(false);

		// 开启DOM storage API 功能
		ws.setDatabaseEnabled(true);
		// DOM storage must be on for pages that use localStorage or sessionStorage.
		ws.setDomStorageEnabled(true);
		// 关闭保存表单数据
		ws.setSaveFormData(false);
		// 开启 Application Caches 功能
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓冲的模式

		// This call is overridden further down; the final state is overview mode on.
		ws.setLoadWithOverviewMode(false);
		ws.setUseWideViewPort(true);
		
		//设置此属性，可任意比例缩放
		ws.setSupportZoom(true);    
		ws.setBuiltInZoomControls(true);
		
		// Same value as set above, so the setting stays true.
		ws.setUseWideViewPort(true);
		
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		ws.setLoadWithOverviewMode(true);
		
		// Picks a zoom density from the screen's dpi: low maps to CLOSE, medium to MEDIUM, and
		// high or any other value to FAR. For example, 320 dpi falls to default and gives FAR.
		DisplayMetrics metrica = context.getResources().getDisplayMetrics();
		int screenDensity = metrica.densityDpi;
		Log.e("xinhui", "screenDensity = " + screenDensity);
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		} 
		
	}
	
	/**
	 * Asks FishMicroblogMovieDetails for one record by id and, on success, loads that record's
	 * wbridio_vidiourl into the given holder's WebView.
	 */
	private void getData(ViewHolder holder,String id) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		fh.get(ConstantUtil.FishMicroblogMovieDetails, params, new AjaxCallBack<Object>() {
					
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Log.e("asp","视频"+t);
						String str=t.toString();
						String s="";
						// A reply equal to this fixed marker string is skipped. For any other
						// reply, a missing '{' or '}' makes substring throw
						// StringIndexOutOfBoundsException.
						if(!str.equals("\ufeff\ufeffnull")){
							String json=str.substring(str.indexOf("{"),str.lastIndexOf("}")+1);
							 try {
								JSONObject obj=new JSONObject(json);
								// If parsing fails, s stays empty and the WebView is loaded with
								// an empty document.
								s=obj.getString("wbridio_vidiourl");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							 holder.mWebView.loadData(s, "text/html; charset=UTF-8", null);
						}
					}

			});
	}

	/**
	 * Caches one movie row's views, its current row and its position.
	 */
	public class ViewHolder {
		private ImageView img_head,image1, image2, image3;
		private TextView user_name, weibo_time, weibo_text,weibo_name,upcore,recore;
		private int pos;
		private WebView mWebView;
		private FishMicroblogMovieBean.MessageBean bean;
	}

}
