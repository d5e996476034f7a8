/*
 * Builds a home screen fragment that, once its view is created, sends three independent
 * asynchronous requests through one FinalHttp client. The first loads carousel images into
 * MyAdGallery. The second loads a combined home payload and splits it into a one-row fish square
 * list and a one-row microblog list. The third loads weather data and sets an icon and a label.
 * setView must run before setListener and before any response arrives, because the listeners and
 * response handlers all write to the views it looks up. Pull-to-refresh waits two seconds through
 * a Handler and then reissues only the home and weather requests. Item clicks read the bean lists
 * those responses fill and pass ids as extras to detail activities.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.CommunityQuestionActivity;
import com.jay.fragmentdemo4.FishKnowActivity;
import com.jay.fragmentdemo4.FishMicroblogActivity;
import com.jay.fragmentdemo4.FishMicroblogDetailsActivity;
import com.jay.fragmentdemo4.FishSquareActivity;
import com.jay.fragmentdemo4.GoFishActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.WeatherActivity;
import com.jay.fragmentdemo4.adapter.FishKnowAdapter;
import com.jay.fragmentdemo4.adapter.FishMicroblogAdapter;
import com.jay.fragmentdemo4.adapter.FishSquareFragment1Adapter;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.bean.FishSportBean;
import com.jay.fragmentdemo4.bean.Home;
import com.jay.fragmentdemo4.bean.ShowHomeBean;
import com.jay.fragmentdemo4.bean.WeatherBean;
import com.jay.fragmentdemo4.bean.WeatherResultBean;
import com.jay.fragmentdemo4.bean.WeiBoBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.MyAdGallery;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class MyFragment_1 extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private Context context;
	private View view;
	private LinearLayout ll_message, ll_report, ll_know;
	private ImageView btn_back;
	private TextView txt_topbar, txt_weather;
	private TextView btn_send;
	/**
	 * Filled with the parsed carousel items; it is recreated on every carousel load.
	 */
	private List<Home> list;
	private ListView lv_fishsquarelistview, lv_fishmicrobloglistview,
			lv_fishknowlistview;
	private MyAdGallery gallery;
	/**
	 * Initial carousel URLs; a successful carousel response replaces the whole array with one URL
	 * per returned item, so its length sets the slide count.
	 */
	private String[] mris = {
			"http://img.taopic.com/uploads/allimg/110102/292-1101020TZ751.jpg",
			"http://img.taopic.com/uploads/allimg/110102/292-1101020TZ751.jpg",
			"http://img.taopic.com/uploads/allimg/110102/292-1101020TZ751.jpg" };
	private LinearLayout ovalLayout, weather;
	private FishSquareFragment1Adapter fishSquareFragment1Adapter;
	private FinalHttp fh;
	private ZProgressHUD dialog;
	private FishMicroblogAdapter fishMicroblogAdapter;
	private FishKnowAdapter fishKnowAdapter;
	private SwipeRefreshLayout mSwipeLayout;// 刷新控件
	/**
	 * Message code shared by onRefresh and mHandler; it only has to be distinct from other codes
	 * that mHandler receives.
	 */
	private static final int REFRESH_COMPLETE = 0X110;// 刷新控件
	private ImageView img_weather;//天气图标

	/**
	 * Null until the home response arrives; the square list's click handler indexes into it, so
	 * rows and beans stay in step only because the adapter is built from this same list.
	 */
	private List<FishSportBean> fishSportBeans = null;// 鱼广场
	private List<FishMicroblogBean> fishMicroblogBeans;// 微博
	private List<FishKnowBean> fishKnowBeans;// 鱼知道

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the host attaches it.
		view = inflater.inflate(com.jay.fragmentdemo4.R.layout.fg_content1,
				container, false);
		// The host activity serves as the context for adapters, toasts, intents and the progress
		// dialog.
		context = getActivity();
		fh = new FinalHttp();
		dialog = new ZProgressHUD(context);
		Log.e("HEHE", "1");
		// Views must be looked up first, since the listeners and every HTTP callback below
		// dereference them.
		setView();
		setListener();
		setData();
		getShowHomeData();
		setWeatherData();
		return view;
	}

	/**
	 * 实例化
	 */
	public void setView() {
		// 顶部导航
		btn_send = (TextView) view.findViewById(R.id.btn_send);
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		txt_topbar = (TextView) view.findViewById(R.id.txt_topbar);
		// Hidden on this screen, and no click listener is set for it.
		btn_back.setVisibility(View.GONE);

		ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
		ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
		ll_know = (LinearLayout) view.findViewById(R.id.ll_know);
		ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);
		gallery = (MyAdGallery) view.findViewById(R.id.adgallery);
		txt_weather = (TextView) view.findViewById(R.id.txt_weather);
		weather = (LinearLayout) view.findViewById(R.id.weather);

		lv_fishsquarelistview = (ListView) view
				.findViewById(R.id.lv_fishsquarelistview);
		lv_fishknowlistview = (ListView) view
				.findViewById(R.id.lv_fishknowlistview);
		// The know list stays hidden, though its item listener is still registered in setListener.
		lv_fishknowlistview.setVisibility(View.GONE);
		lv_fishmicrobloglistview = (ListView) view
				.findViewById(R.id.lv_fishmicrobloglistview);
		img_weather = (ImageView) view.findViewById(R.id.img_weather);

		// 刷新控件
		mSwipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		// The spinner cycles through these four colors while refreshing.
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

	}

	/**
	 * 设置轮播图数据
	 */
	private void setData() {
		AjaxParams params = new AjaxParams();
		params.put("", "");
		// Recreated on each call, so a repeated load does not append to earlier items.
		list = new ArrayList<Home>();
		fh.post(ConstantUtil.Home, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "图片=====" + o);
				try {
					String jsonStr = o.toString();
					// Keeps the text from the first '[' to the last ']' inclusive, dropping any
					// wrapper; for example "x=[{a},{b}];" becomes "[{a},{b}]". A body with no '['
					// makes substring throw, which the catch below absorbs.
					String json = jsonStr.substring(jsonStr.indexOf("["),
							jsonStr.lastIndexOf("]") + 1);
					JSONArray arrays = new JSONArray(json);
					// Resized to the response length so the gallery gets exactly the returned
					// images; an empty array gives zero slides.
					mris = new String[arrays.length()];
					for (int i = 0; i < arrays.length(); i++) {
						Home h = JsonUtil.fromJson(arrays.getString(i),
								Home.class);
						list.add(h);
						// The item field holds a path that is appended to the ConstantUtil.ImgUrl
						// prefix.
						mris[i] = ConstantUtil.ImgUrl + h.getHomeimg_img();
					}
					// Slides advance every 3000 ms, with indicator dots drawn into ovalLayout
					// using the focused and normal drawables.
					gallery.start(getActivity(), mris, null, 3000, ovalLayout,
							R.drawable.dot_focused, R.drawable.dot_normal);
					Log.e("asp", "轮播图：" + o.toString());
				} catch (Exception e) {
					e.getMessage();
				}

			}
		});
	}

	/**
	 * 获取首页数据
	 */
	private void getShowHomeData() {

		// onStart shows the progress dialog, and both onSuccess and onFailure cancel it, so the
		// dialog cannot stay up after a response.
		fh.get(ConstantUtil.ShowHome, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "首页====" + o);
				dialog.cancel();
				// A body with no JSON object (empty, or an error text) skips all parsing, and the
				// lists keep whatever adapters they already had.
				if (o.toString().indexOf("{") >= 0) {
					String jsonStr = o.toString();
					// Cuts from the first '{' to the last '}' so text around the JSON object is
					// ignored.
					String json = jsonStr.substring(jsonStr.indexOf("{"),
							jsonStr.lastIndexOf("}") + 1);
					ShowHomeBean bean = JsonUtil.fromJson(json,
							ShowHomeBean.class);
					// The payload holds a single square entry, which is wrapped in a one-element
					// list so the adapter and click handler can index it like any list.
					FishSportBean fisttSportBean = bean.getList();
					List<WeiBoBean> weibo = bean.getWeibo();
					bean.getKnow();

					fishSportBeans = new ArrayList<FishSportBean>();
					fishSportBeans.add(fisttSportBean);
					fishSquareFragment1Adapter = new FishSquareFragment1Adapter(
							context, fishSportBeans);
					lv_fishsquarelistview.setAdapter(fishSquareFragment1Adapter);
					// Fixes the ListView height to the sum of its rows so every row shows without
					// the list scrolling on its own.
					setListViewHeightBasedOnChildren(lv_fishsquarelistview);

					// Only the first weibo entry, and the first item of its weiboinfo, becomes the
					// single microblog row.
					if (weibo != null && weibo.size() != 0) {
						fishMicroblogBeans = new ArrayList<FishMicroblogBean>();
						FishMicroblogBean fishBean = weibo.get(0).getWeiboinfo()
								.get(0);

						// The reply and like counts live on the outer entry, so they are copied
						// onto the inner bean the adapter displays.
						fishBean.setRecore(weibo.get(0).getRecoreweibo());
						fishBean.setUpcore(weibo.get(0).getUpcoreweibo());
						String weibo_text = fishBean.getWeibo_text();
						String[] text = null;
						if (weibo_text != null && !weibo_text.equals("")) {
							// Text segments are separated by '^'. A segment containing ".jpg" is
							// read as "x&path", and the part after the first '&' is kept. For
							// example, "hi^a&p1.jpg^b&p2.jpg" gives [p1.jpg, p2.jpg].
							text = weibo_text.split("\\^");
						}
						if (text != null && text.length != 0) {
							List<String> bitmaps = new ArrayList<String>();
							for (int j = 0; j < text.length; j++) {
								if (text[j].indexOf(".jpg") != -1) {
									try {
										// At most three image paths are kept; later ones are
										// ignored.
										if (bitmaps.size() < 3) {
											bitmaps.add(text[j].split("&")[1]);
										}
									} catch (Exception e) {
										// A ".jpg" segment with no '&' throws
										// ArrayIndexOutOfBounds and is skipped here.
										e.getMessage();
									}
								}
							}
							// Runs only when the text is non-empty, so a post without text keeps
							// whatever list the bean already had.
							fishBean.setList(bitmaps);

						}
						fishMicroblogBeans.add(fishBean);
						fishMicroblogAdapter = new FishMicroblogAdapter(
								context, fishMicroblogBeans);
						lv_fishmicrobloglistview
								.setAdapter(fishMicroblogAdapter);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}
		});
	}

	/**
	 * 设置listView 点击事件
	 */
	public void setListener() {
		ll_message.setOnClickListener(this);
		ll_report.setOnClickListener(this);
		ll_know.setOnClickListener(this);
		weather.setOnClickListener(this);
		lv_fishknowlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						Log.e("asp", "lv_fishknowlistview===");
						Intent intent = new Intent(context,
								CommunityQuestionActivity.class);
						// Rows with no know_id send the plain id together with the author's image
						// and name; rows with a know_id send only that id.
						if (fishKnowBeans.get(i).getKnow_id() == null) {
							intent.putExtra("id", fishKnowBeans.get(i).getId());
							intent.putExtra("user_img", fishKnowBeans.get(i)
									.getUser_img());
							intent.putExtra("user_name", fishKnowBeans.get(i)
									.getUser_name());
						} else {
							intent.putExtra("id", fishKnowBeans.get(i)
									.getKnow_id());
						}

						context.startActivity(intent);
					}
				});
		lv_fishmicrobloglistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						Log.e("asp", "lv_fishmicrobloglistview===");
						Intent intent = new Intent(context,
								FishMicroblogDetailsActivity.class);
						// The id, name and user id of the tapped post go to the details screen as
						// extras.
						intent.putExtra("id", fishMicroblogBeans.get(i).getId());
						intent.putExtra("name", fishMicroblogBeans.get(i)
								.getWeibo_name());
						intent.putExtra("user_id", fishMicroblogBeans.get(i)
								.getWeibo_userid());
						startActivity(intent);
					}
				});
		lv_fishsquarelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						Log.e("asp", "lv_fishsquarelistview===");
						Intent intent = new Intent(context,
								GoFishActivity.class);
						// The id, area info, phone and image of the tapped square go to
						// GoFishActivity as extras.
						intent.putExtra("id", fishSportBeans.get(i).getId());
						intent.putExtra("area_import", fishSportBeans.get(i)
								.getArea_import());
						intent.putExtra("area_phone", fishSportBeans.get(i)
								.getArea_phone());
						intent.putExtra("img_head", fishSportBeans.get(i)
								.getArea_img());
						startActivity(intent);
					}
				});

		// 轮播图点击事件
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

			// Carousel taps do nothing.
			@Override
			public void onItemClick(int curIndex) {
			}
		});

	}

	/*
	 * 天气和各模块入口 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Routes each entry's click by view id to its activity; the four ids are the ones
		// registered in setListener.
		switch (view.getId()) {
		case R.id.weather:
			Intent intent = new Intent(context, WeatherActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_message:// 鱼广场
			intent = new Intent(context, FishSquareActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_report:// 鱼微博
			intent = new Intent(context, FishMicroblogActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_know:// 鱼知道
			intent = new Intent(context, FishKnowActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取天气数据
	 */
	private void setWeatherData() {
		// The weather query sends a key, a city and a province as GET parameters.
		AjaxParams params = new AjaxParams();
		params.put("key", "YOUR_WEATHER_API_KEY");
		params.put("city", "通州");
		params.put("province", "北京");
		fh.get(ConstantUtil.weather, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure only a toast is shown; the icon and label keep their previous values.
				Toast.makeText(context, "网络不可链接！",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "天气预报" + o.toString());
				try {
					WeatherBean bean = JsonUtil.fromJson(o.toString(),
							WeatherBean.class);
					// Only the first result is used; an empty result list throws, and the catch
					// leaves the views unchanged.
					WeatherResultBean weatherResultBean = bean.getResult()
							.get(0);
					String weather = weatherResultBean.getWeather();
					// Each known condition label maps to one mipmap icon, and two labels share
					// weather_cloudy. A label outside this set leaves the previous icon in place,
					// but the text below is still updated.
					if (weather.equals("晴")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_sun);
					}
					if (weather.equals("大雪")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_big_snow);
					}
					if (weather.equals("大雨")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_big_rain);
					}
					if (weather.equals("阴天")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_cloudy);
					}
					if (weather.equals("白天有风")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_day_wind);
					}
					if (weather.equals("多云")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_cloudy);
					}
					if (weather.equals("雾")) {
						img_weather
								.setBackgroundResource(R.mipmap.weather_fog);
					}

					txt_weather.setText(weatherResultBean.getWeather());
				} catch (Exception e) {
					e.getMessage();
				}

			}
		});
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// The reload is delayed 2000 ms through mHandler rather than started directly.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	/**
	 * 刷新控件
	 */
	private Handler mHandler = new Handler() {
		// Runs on the Looper of the thread that created the fragment.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				// Both requests are only started here, so the spinner is hidden right away instead
				// of when their responses arrive.
				getShowHomeData();
				setWeatherData();
				mSwipeLayout.setRefreshing(false);
				break;
			}
		};
	};

	/**
	 * Sums the measured height of every adapter row plus the dividers between them, then writes
	 * the total into the ListView's layout params. It returns early when no adapter is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Passing a null convertView makes the adapter build a fresh row view for each
			// position, which is needed only for measuring.
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) measures with an unspecified width and height, so each row reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Gives count − 1 divider gaps; for example, three rows of 100 px with a 2 px divider give
		// 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
