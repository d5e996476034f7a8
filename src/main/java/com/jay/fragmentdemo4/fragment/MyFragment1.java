/*
 * Builds the home tab: an image carousel, one featured fishing spot with its session rows, one
 * forum post and a weather tile. Each part is filled by its own FinalHttp request started in
 * onCreateView. Spot data flows from getItem, which flattens fourteen numbered slots into
 * itemBeanList, to getitemBean, which inflates the first count rows; the ll_more toggle switches
 * that count between four and all rows, keeping its state in its label text. A pull to refresh
 * waits two seconds through mHandler, then re-requests spot and weather data. Tile clicks open
 * other activities, the spot tiles using the spot kept in fishSportBeans.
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
import com.jay.fragmentdemo4.bean.FishSportItemBean;
import com.jay.fragmentdemo4.bean.Home;
import com.jay.fragmentdemo4.bean.ShowHomeBean;
import com.jay.fragmentdemo4.bean.WeatherBean;
import com.jay.fragmentdemo4.bean.WeatherResultBean;
import com.jay.fragmentdemo4.bean.WeiBoBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.MyAdGallery;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

/**
 * Acts as the click listener for the navigation tiles and the spot block, and as the swipe
 * layout's refresh listener, so onClick and onRefresh below are driven by those views.
 */
public class MyFragment1 extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Host activity, captured in onCreateView and used for intents, inflation, adapters and
	 * toasts.
	 */
	private Context context;
	private TextView area_name;
	private TextView area_address;
	private TextView area_time;
	private TextView btn_send;
	private ImageView img_weather;
	private TextView txt_weather;
	private ImageView btn_back;
	private TextView txt_topbar;
	private LinearLayout weather;
	private LinearLayout ll_message;
	private LinearLayout ll_item;
	private LinearLayout ll_report;
	private LinearLayout ll_know;
	private LinearLayout ll_address;
	private LinearLayout ll_fishsquarelistview;
	private ImageView area_img;
	private LinearLayout ovalLayout;
	private MyAdGallery gallery;
	private View view;
	/**
	 * One HTTP client per created view, shared by the banner, spot and weather requests.
	 */
	private FinalHttp fh;
	/**
	 * Progress HUD shown when the spot request starts and cancelled on its success or failure; the
	 * banner and weather requests do not use it.
	 */
	private ZProgressHUD dialog;
	/**
	 * Banner beans parsed from the last banner response; the list is replaced just before each
	 * banner request is sent.
	 */
	private List<Home> list;
	private ListView lv_fishsquarelistview;
	private ListView lv_fishknowlistview;
	private ListView lv_fishmicrobloglistview;
	private FishSquareFragment1Adapter fishSquareFragment1Adapter;
	private FishKnowAdapter fishKnowAdapter;
	private FishMicroblogAdapter fishMicroblogAdapter;
	/**
	 * Carousel image URLs; a successful banner response replaces the whole array, sized to that
	 * response, before the gallery is started.
	 */
	private String[] mris = new String[] { 
			"http://img.taopic.com/uploads/allimg/110102/292-1101020TZ751.jpg",
			"http://img.taopic.com/uploads/allimg/110102/292-1101020TZ751.jpg",
			"http://img.taopic.com/uploads/allimg/110102/292-1101020TZ751.jpg" };
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Stays null until the first spot response; afterwards a one-element list whose element may
	 * itself be null, which the guard in onClick checks.
	 */
	private List<FishSportBean> fishSportBeans = null;
	private List<FishKnowBean> fishKnowBeans;
	/**
	 * Rebuilt on each spot response that carries a post, always with exactly one entry, which the
	 * forum list's item position indexes.
	 */
	private List<FishMicroblogBean>  fishMicroblogBeans;
	/**
	 * Session rows flattened from the spot bean by getItem and rendered by getitemBean; rendering
	 * indexes it directly, so any count passed in must not exceed its size.
	 */
	private List<FishSportItemBean> itemBeanList = new ArrayList<>();
	/**
	 * Its text doubles as the expand state: 加载更多 means collapsed, any other text means expanded.
	 */
	private TextView txt_more;
	private LinearLayout ll_more;
	/**
	 * Inflates a fresh layout and starts the three loads without waiting for them, so the returned
	 * view shows layout defaults until each callback fills its part.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fg_content1, container, false);
		context = getActivity();
		fh = new FinalHttp();
		dialog = new ZProgressHUD(context);
		Log.e("HEHE", "1");
		// Order matters: setView must run first because setListener and all three loaders read the
		// view fields.
		setView();
		setListener();
		// The three requests are independent and may complete in any order; each callback writes a
		// separate set of views, so no order among them is needed.
		setData();
		getShowHomeData();
		setWeatherData();
		return view;
	}

	/**
	 * Looks up every widget on the inflated view and wires the clicks that belong to the spot
	 * block, including the expand toggle.
	 */
	public void setView() {
		area_img = (ImageView) view.findViewById(R.id.area_img);
		area_name = (TextView) view.findViewById(R.id.area_name);
		area_time = (TextView) view.findViewById(R.id.area_time);
		ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
		txt_more = (TextView) view.findViewById(R.id.txt_more);
		area_address = (TextView) view.findViewById(R.id.area_address);
		ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
		ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
		ll_fishsquarelistview = (LinearLayout) view.findViewById(R.id.ll_fishsquarelistview);
		ll_item.setOnClickListener(this);
		ll_fishsquarelistview.setOnClickListener(this);
		// Toggles the spot rows: with the label at 加载更多 it renders every row and relabels to 暂时收起;
		// otherwise it collapses back to four and restores the label. With nine rows, the first
		// tap renders 9 and the second renders 4. The spot loader makes this button visible only
		// when there are more than four rows, which keeps the collapsed count of four within the
		// list.
		ll_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_fishsquarelistview.removeAllViews();
				int count = 0;
				if (txt_more.getText().toString().equals("加载更多")){
					txt_more.setText("暂时收起");
					count = itemBeanList.size();
				}else{
					txt_more.setText("加载更多");
					count = 4;
				}
				getitemBean(count);
			}
		});
		btn_send = (TextView) view.findViewById(R.id.btn_send);
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		txt_topbar = (TextView) view.findViewById(R.id.txt_topbar);
		btn_back.setVisibility(View.GONE);
		ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
		ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
		ll_know = (LinearLayout) view.findViewById(R.id.ll_know);
		ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);
		gallery = (MyAdGallery) view.findViewById(R.id.adgallery);
		
		//天气
		txt_weather = (TextView) view.findViewById(R.id.txt_weather);
		weather = (LinearLayout) view.findViewById(R.id.weather);
		
		//垂钓广场listView
		lv_fishsquarelistview = (ListView) view.findViewById(R.id.lv_fishsquarelistview);
		
		//百科
		lv_fishknowlistview = (ListView) view.findViewById(R.id.lv_fishknowlistview);
		lv_fishknowlistview.setVisibility(View.GONE);
		
		//鱼论坛
		lv_fishmicrobloglistview = (ListView) view.findViewById(R.id.lv_fishmicrobloglistview);
		
		img_weather = (ImageView) view.findViewById(R.id.img_weather);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		// Pulling down calls onRefresh on this fragment; the four colours are the ones the refresh
		// spinner cycles through.
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/**
	 * Loads the carousel: posts to the Home endpoint, cuts the JSON array out of the raw body,
	 * maps each element to a Home bean and an image URL, then starts the gallery with those URLs.
	 */
	private void setData() {
		AjaxParams params = new AjaxParams();
		params.put("", "");
		// A fresh list per request, so banners from an earlier response are not kept alongside new
		// ones.
		list = new ArrayList<>();
		fh.post(ConstantUtil.Home, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure nothing is shown to the user, and the gallery is not started for this
				// view.
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "图片=====" + o);
				try {
					String jsonStr = o.toString();
					// Slices from the first [ to the last ] inclusive, dropping any wrapper text
					// around the array. A body with no [ makes indexOf return -1, substring
					// throws, and the catch below leaves the gallery unstarted.
					String json = jsonStr.substring(jsonStr.indexOf("["),
							jsonStr.lastIndexOf("]") + 1);
					JSONArray arrays = new JSONArray(json);
					// Resized to the response, so an empty array leaves mris empty and the gallery
					// is started with no images.
					mris = new String[arrays.length()];
					for (int i = 0; i < arrays.length(); i++) {
						Home h = JsonUtil.fromJson(arrays.getString(i),
								Home.class);
						list.add(h);
						// Each URL is ConstantUtil.ImgUrl with the banner's image path appended,
						// stored at the same index as its bean in list.
						mris[i] = ConstantUtil.ImgUrl + h.getHomeimg_img();
					}
					// The URL array, 3000, the dot container and the focused and normal dot
					// drawables are handed to the gallery only after every element has parsed.
					gallery.start(getActivity(), mris, null, 3000, ovalLayout,
							R.drawable.dot_focused, R.drawable.dot_normal);
					Log.e("asp", "轮播图：" + o.toString());

				} catch (Exception e) {
					// The exception is dropped without logging, so a malformed body shows only as
					// a carousel that never starts.
					e.getMessage();
				}
			}
		});
	}

	/**
	 * Loads the home payload: the featured spot fills the header and session rows, and the first
	 * forum post fills the forum list. Runs at view creation and again on each refresh.
	 */
	private void getShowHomeData() {
		fh.get(ConstantUtil.ShowHome, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				// Shown at request start; both the success and failure callbacks below cancel it,
				// so it closes once a response arrives.
				dialog.show();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "首页====" + o);
				// Cancelled before parsing, so the HUD also closes when the body holds no object.
				dialog.cancel();
				// A body with no JSON object (empty, or an error text) leaves every view unchanged.
				if (o.toString().indexOf("{") >= 0) {
					String jsonStr = o.toString();
					// Cuts from the first { to the last } inclusive, dropping any text wrapped
					// around the object before it is mapped to ShowHomeBean.
					String json = jsonStr.substring(jsonStr.indexOf("{"),jsonStr.lastIndexOf("}")+1);
				    ShowHomeBean bean = JsonUtil.fromJson(json,ShowHomeBean.class);
					// getList returns a single spot bean here, not a list; it is wrapped into a
					// one-element list below for the click handlers.
					FishSportBean fishSportBean = bean.getList();
					List<WeiBoBean> weibo = bean.getWeibo();
					bean.getKnow();
					fishSportBeans = new ArrayList<>();
					// The added element may be null when the payload has no spot, which is why
					// onClick checks get(0) as well as the list.
					fishSportBeans.add(fishSportBean);
					fishSquareFragment1Adapter = new FishSquareFragment1Adapter(context, fishSportBeans);

					ImageLoadManager imageLoadManager = ImageLoadManager.getLoaderInstace();
					if (fishSportBean != null){
						if (fishSportBean.getArea_img() != null){
							// The spot image is requested only when an image path is present; its
							// URL is ConstantUtil.ImgUrl plus that path.
							imageLoadManager.disPlayNormalImg(ConstantUtil.ImgUrl + fishSportBean.getArea_img(),area_img,0);
						}
						area_name.setText(fishSportBean.getFish_name());
						area_time.setText(fishSportBean.getFish_time());
						area_address.setText(fishSportBean.getFish_address());
						// Rebuilds itemBeanList from the 14 slots of the spot bean. The row count
						// decides whether the expand button is shown. The list and the toggle label
						// are reset only here, so until a spot arrives they stay in step with the
						// rows shown; the new list is shown collapsed to four rows.
						itemBeanList = new ArrayList<>();
						txt_more.setText("加载更多");
						getItem(fishSportBean);
						int count = 0;
						// Four or fewer rows are shown in full with the toggle hidden; more than
						// four show the first four with the toggle visible. With 3 rows count is 3
						// and no button appears; with 7 rows count is 4 and the button can expand
						// to all 7.
						if (itemBeanList.size() <= 4){
							ll_more.setVisibility(View.GONE);
							count = itemBeanList.size();
						}else{
							ll_more.setVisibility(View.VISIBLE);
							count = 4;
						}
						getitemBean(count);
					}
					
					// Only the first post of the first forum entry is shown; the two counters held
					// on the outer entry are copied onto that post before display.
					if (weibo != null && weibo.size() != 0){
						fishMicroblogBeans = new ArrayList<FishMicroblogBean>();
						FishMicroblogBean bean2 = weibo.get(0).getWeiboinfo().get(0);
						bean2.setRecore(weibo.get(0).getRecoreweibo());
						bean2.setUpcore(weibo.get(0).getUpcoreweibo());
						String weibo_text = bean2.getWeibo_text();
						String[] text = null;
						if (weibo_text!= null && !weibo_text.equals("")){
							// The post text is split on ^, escaped because split takes a regular
							// expression in which ^ is an anchor.
							text = weibo_text.split("\\^");
						}
						if (text != null && text.length != 0){
							List<String> bitmaps = new ArrayList<String>();
							for (int j = 0; j < text.length; j++) {
								// Segments containing .jpg are image entries, and the part after
								// the first & is kept as the image reference. For the text
								// a^x&p.jpg^y&q.jpg the list becomes p.jpg and q.jpg, and the
								// segment a is ignored.
								int g = text[j].indexOf(".jpg");
								if (g != -1){
									try {
										// At most three images are kept; later image segments are
										// passed over. An image segment with no & throws on index
										// 1 and is skipped by the catch.
										if (bitmaps.size() < 3){
											bitmaps.add(text[j].split("&")[1]);
										}
									} catch (Exception e) {
										e.getMessage();
									}
								}
							}
							// The image list is replaced only when the text is non-empty;
							// otherwise the post keeps the list it already had.
							bean2.setList(bitmaps);
						}
						fishMicroblogBeans.add(bean2);
						// A new adapter over the one-element list replaces the previous one on
						// every load.
						fishMicroblogAdapter = new FishMicroblogAdapter(context,fishMicroblogBeans);
						lv_fishmicrobloglistview.setAdapter(fishMicroblogAdapter);
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure the HUD closes and the spot and forum views keep their previous
				// content.
				dialog.cancel();
			}
		});
	}

	/**
	 * Renders the first count rows of itemBeanList into ll_fishsquarelistview as freshly inflated
	 * views, clearing old rows first so repeated calls do not stack. It stops at the first row
	 * whose fish type is null, so later rows are not rendered even when count allows them.
	 */
	private void getitemBean(int count) {
		ll_fishsquarelistview.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Inflated with no parent, so the row root's layout attributes are not applied and
			// addView gives it the container's default params.
			View view = LayoutInflater.from(context).inflate(R.layout.fg_square1_item_item,null);
			TextView fish_date01 = (TextView) view.findViewById(R.id.fish_date01);
			TextView fish_menu01 = (TextView) view.findViewById(R.id.fish_menu01);
			TextView fish_fish01 = (TextView) view.findViewById(R.id.fish_fish01);
			TextView fish_price01 = (TextView) view.findViewById(R.id.fish_price01);
			TextView fish_type01 = (TextView) view.findViewById(R.id.fish_type01);
			ImageView img_type = (ImageView) view.findViewById(R.id.img_type);
			FishSportItemBean bean1 = itemBeanList.get(i);
			if (bean1.getFish_type() == null){
				break;
			}
			// fish_date is built by getItem as the date, a space, then the week; the first two
			// space-separated tokens are kept, so the value needs at least two non-empty tokens or
			// index 1 throws.
			String times = bean1.getFish_date().split(" ")[0] + " " + bean1.getFish_date().split(" ")[1];
			// Drops the first five characters of that pair, so abcdefgh ij becomes fgh ij; the
			// pair must be at least five characters long.
			String time = times.substring(5,times.length());
			fish_date01.setText(time);
			fish_menu01.setText(bean1.getFish_menu());
			fish_type01.setText(bean1.getFish_type());
			// Rows tagged 夜 by getItem get diaochang4; every other row, which getItem tags 日, gets
			// diaochang3.
			if (bean1.getDate_type().equals("夜")){
				img_type.setBackgroundResource(R.mipmap.diaochang4);
			}else{
				img_type.setBackgroundResource(R.mipmap.diaochang3);
			}
			// Null, empty or the literal text null all show as 0 with the 斤 suffix; any other
			// value is shown with 斤 appended.
			if (bean1.getFish_fish() != null && !bean1.getFish_fish().equals("null") 
					&& !bean1.getFish_fish().equals("")){
				fish_fish01.setText(bean1.getFish_fish()+"斤");
			}else{
				fish_fish01.setText("0斤");
			}

			// Same rule for the price, with the 元 suffix.
			if (bean1.getFish_price() != null && !bean1.getFish_price().equals("null") 
					&& !bean1.getFish_price().equals("")){
				fish_price01.setText(bean1.getFish_price()+"元");
			}else{
				fish_price01.setText("0元");
			}
			ll_fishsquarelistview.addView(view);
		}
	}

	/**
	 * Routes the remaining tiles to onClick and opens detail screens from list item taps; each
	 * item handler reads the bean at the tapped position from that list's backing field.
	 */
	public void setListener() {
		ll_message.setOnClickListener(this);
		ll_report.setOnClickListener(this);
		ll_know.setOnClickListener(this);
		weather.setOnClickListener(this);
		lv_fishknowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("asp", "lv_fishknowlistview===");
				Intent intent = new Intent(context,CommunityQuestionActivity.class);
				// With no know_id, the entry's own id plus the poster's image and name are passed;
				// otherwise only know_id is passed, under the same id key, so the target screen
				// receives id in both cases.
				if (fishKnowBeans.get(position).getKnow_id() == null){
					intent.putExtra("id", fishKnowBeans.get(position).getId());
					intent.putExtra("user_img", fishKnowBeans.get(position).getUser_img());
					intent.putExtra("user_name", fishKnowBeans.get(position).getUser_name());
				}else{
					intent.putExtra("id", fishKnowBeans.get(position).getKnow_id());
				}
				context.startActivity(intent);
			}
		});
		//鱼论坛的条目
		lv_fishmicrobloglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("asp", "lv_fishmicrobloglistview===");
				Intent intent = new Intent(context,FishMicroblogDetailsActivity.class);
				// Passes the post's id, author name and author user id; the backing list holds the
				// single post loaded by getShowHomeData, so position 0 is the only row.
				intent.putExtra("id",  fishMicroblogBeans.get(position).getId());
				intent.putExtra("name",  fishMicroblogBeans.get(position).getWeibo_name());
				intent.putExtra("user_id",  fishMicroblogBeans.get(position).getWeibo_userid());
				startActivity(intent);
			}
		});
		//垂钓广场的条目
		lv_fishsquarelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("asp", "lv_fishsquarelistview===");
				Intent intent = new Intent(context,GoFishActivity.class);
				// Position indexes fishSportBeans, which holds one spot, and the extras match
				// those sent by the spot tiles in onClick, with img_head carrying the spot's image
				// path.
				intent.putExtra("id",  fishSportBeans.get(position).getId());
				intent.putExtra("area_import",  fishSportBeans.get(position).getArea_import());
				intent.putExtra("area_phone",  fishSportBeans.get(position).getArea_phone());
				intent.putExtra("img_head",  fishSportBeans.get(position).getArea_img());
				startActivity(intent);
			}
		});
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

			@Override
			public void onItemClick(int curIndex) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weather:
			Intent intent = new Intent(context,WeatherActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_message:
			Intent intent2 = new Intent(context,FishSquareActivity.class);
			startActivity(intent2);
			break;
		// The header block and the row container open the same spot page and use the single loaded
		// spot at index 0; before a spot has loaded they do nothing.
		case R.id.ll_item:
		case R.id.ll_fishsquarelistview:
			if (fishSportBeans == null || fishSportBeans.get(0) == null) break;
			Intent intent3 = new Intent(context,GoFishActivity.class);
			intent3.putExtra("id",  fishSportBeans.get(0).getId());
			intent3.putExtra("area_import",  fishSportBeans.get(0).getArea_import());
			intent3.putExtra("area_phone",  fishSportBeans.get(0).getArea_phone());
			intent3.putExtra("img_head",  fishSportBeans.get(0).getArea_img());
			startActivity(intent3);
			break;
		case R.id.ll_report:
			Intent intent4 = new Intent(context,FishMicroblogActivity.class);
			startActivity(intent4);
			break;
		case R.id.ll_know:
			Intent intent5 = new Intent(context,FishKnowActivity.class);
			startActivity(intent5);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取天气预报信息
	 */
	private void setWeatherData() {
		// Requests weather for a fixed city and province and maps the first result's weather text
		// to an icon; the text itself is shown whenever a result parses.
		AjaxParams params = new AjaxParams();
		params.put("key", "YOUR_WEATHER_API_KEY");
		params.put("city", "通州");
		params.put("province", "北京");
		fh.get(ConstantUtil.weather, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Unlike the other two loaders, a failure here is reported to the user with a long
				// toast.
				Toast.makeText(context, "网络不可链接！", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "天气预报" + o.toString());
				try {
					// The body is parsed whole, with no slicing; a parse error or a missing or
					// empty result list is caught below and leaves the icon and text unchanged.
					WeatherBean bean = JsonUtil.fromJson(o.toString(), WeatherBean.class);
					WeatherResultBean weatherResultBean = bean.getResult().get(0);
					String weather = weatherResultBean.getWeather();
					// Exact matches only, checked independently; the texts are distinct, so at
					// most one icon is set, and 阴天 and 多云 share the cloudy icon. Text with no
					// match keeps the previous icon.
					if (weather.equals("晴")){
						img_weather.setBackgroundResource(R.mipmap.weather_sun);
					}
					if (weather.equals("大雪")){
						img_weather.setBackgroundResource(R.mipmap.weather_big_snow);
					}
					if (weather.equals("大雨")){
						img_weather.setBackgroundResource(R.mipmap.weather_big_rain);
					}
					if (weather.equals("阴天")){
						img_weather.setBackgroundResource(R.mipmap.weather_cloudy);
					}
					if (weather.equals("白天有风")){
						img_weather.setBackgroundResource(R.mipmap.weather_day_wind);
					}
					if (weather.equals("多云")){
						img_weather.setBackgroundResource(R.mipmap.weather_cloudy);
					}
					if (weather.equals("雾")){
						img_weather.setBackgroundResource(R.mipmap.weather_fog);
					}
					// Set even when no icon matched, so the tile always shows the raw weather
					// text.
					txt_weather.setText(weatherResultBean.getWeather());
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	/**
	 * Message code matched in mHandler; it only needs to differ from any other code sent to that
	 * handler.
	 */
	private static final int REFRESH_COMPLETE = 0X110;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * handleMessage runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				// Re-requests the spot and weather data; the carousel is not reloaded on refresh.
				getShowHomeData();
				setWeatherData();
				// The spinner stops as soon as the requests are sent, not when they finish; the
				// HUD covers the spot request until it responds.
				mSwipeLayout.setRefreshing(false);
				break;
			}
		}
	};
	/**
	 * Sizes a ListView to show all of its rows at once by measuring each row; a null adapter
	 * leaves the view unchanged.
	 */
	public  void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// A null convertView makes the adapter build a new row for each measurement instead of
			// reusing one.
			View listItem = listAdapter.getView(i, null, listView);
			// Zero is the UNSPECIFIED measure spec, so each row reports its natural height
			// regardless of the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus one divider between each pair: three rows of 100 px with a 2 px divider give
		// 300 + 2 × 2 = 304.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Flattens the spot's fourteen numbered slots into itemBeanList, in slot order, appending
	 * without clearing, so the caller resets the list first. Slot NN takes its own fish, menu,
	 * price and type fields, while dates are shared in pairs: slots 01 and 02 use date01 and
	 * week01, 03 and 04 use date02 and week02, up to 13 and 14 with date07 and week07.
	 * Odd-numbered slots are tagged 日, even-numbered ones 夜.
	 */
	private void getItem(FishSportBean bean) {
		// Index j handles slot j+1, and each branch below repeats one rule with different field
		// numbers; a null bean adds nothing.
		for (int j = 0; j < 14; j++) {
			if (bean != null) {
				if (j == 0) {
					// A null menu skips the slot entirely.
					if (bean.getFish_menu01() != null) {
						// For the menu value 偷驴 only menu and price must be non-empty, so such a
						// row may carry an empty fish amount, which getitemBean shows as 0.
						if (bean.getFish_menu01().equals("偷驴")) {
							if (bean.getFish_menu01() != null
									&& !bean.getFish_menu01().equals("")
									&& bean.getFish_price01() != null
									&& !bean.getFish_price01().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								// The date label is the date and week joined by one space;
								// getitemBean splits it back on spaces.
								bean1.setFish_date(bean.getFish_date01() + " "
										+ bean.getFish_week01());
								bean1.setFish_fish(bean.getFish_fish01());
								bean1.setFish_menu(bean.getFish_menu01());
								bean1.setFish_price(bean.getFish_price01());
								bean1.setFish_type(bean.getFish_type01());
								// Slot 01 is tagged 日, which selects diaochang3 in getitemBean.
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							// Any other menu needs fish, menu and price all non-empty, else the
							// slot is dropped without a row.
							if (bean.getFish_fish01() != null
									&& !bean.getFish_fish01().equals("")
									&& bean.getFish_menu01() != null
									&& !bean.getFish_menu01().equals("")
									&& bean.getFish_price01() != null
									&& !bean.getFish_price01().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date01() + " "
										+ bean.getFish_week01());
								bean1.setFish_fish(bean.getFish_fish01());
								bean1.setFish_menu(bean.getFish_menu01());
								bean1.setFish_price(bean.getFish_price01());
								bean1.setFish_type(bean.getFish_type01());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 1) {
					if (bean.getFish_menu02() != null) {
						if (bean.getFish_menu02().equals("偷驴")) {
							if (bean.getFish_menu02() != null
									&& !bean.getFish_menu02().equals("")
									&& bean.getFish_price02() != null
									&& !bean.getFish_price02().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date01() + " "
										+ bean.getFish_week01());
								bean1.setFish_fish(bean.getFish_fish02());
								bean1.setFish_menu(bean.getFish_menu02());
								bean1.setFish_price(bean.getFish_price02());
								bean1.setFish_type(bean.getFish_type02());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish02() != null
									&& !bean.getFish_fish02().equals("")
									&& bean.getFish_menu02() != null
									&& !bean.getFish_menu02().equals("")
									&& bean.getFish_price02() != null
									&& !bean.getFish_price02().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date01() + " "
										+ bean.getFish_week01());
								bean1.setFish_fish(bean.getFish_fish02());
								bean1.setFish_menu(bean.getFish_menu02());
								bean1.setFish_price(bean.getFish_price02());
								bean1.setFish_type(bean.getFish_type02());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 2) {
					if (bean.getFish_menu03() != null) {
						if (bean.getFish_menu03().equals("偷驴")) {
							if (bean.getFish_menu03() != null
									&& !bean.getFish_menu03().equals("")
									&& bean.getFish_price03() != null
									&& !bean.getFish_price03().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date02() + " "
										+ bean.getFish_week02());
								bean1.setFish_fish(bean.getFish_fish03());
								bean1.setFish_menu(bean.getFish_menu03());
								bean1.setFish_price(bean.getFish_price03());
								bean1.setFish_type(bean.getFish_type03());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish03() != null
									&& !bean.getFish_fish03().equals("")
									&& bean.getFish_menu03() != null
									&& !bean.getFish_menu03().equals("")
									&& bean.getFish_price03() != null
									&& !bean.getFish_price03().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date02() + " "
										+ bean.getFish_week02());
								bean1.setFish_fish(bean.getFish_fish03());
								bean1.setFish_menu(bean.getFish_menu03());
								bean1.setFish_price(bean.getFish_price03());
								bean1.setFish_type(bean.getFish_type03());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 3) {
					if (bean.getFish_menu04() != null) {
						if (bean.getFish_menu04().equals("偷驴")) {
							if (bean.getFish_menu04() != null
									&& !bean.getFish_menu04().equals("")
									&& bean.getFish_price04() != null
									&& !bean.getFish_price04().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date02() + " "
										+ bean.getFish_week02());
								bean1.setFish_fish(bean.getFish_fish04());
								bean1.setFish_menu(bean.getFish_menu04());
								bean1.setFish_price(bean.getFish_price04());
								bean1.setFish_type(bean.getFish_type04());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish04() != null
									&& !bean.getFish_fish04().equals("")
									&& bean.getFish_menu04() != null
									&& !bean.getFish_menu04().equals("")
									&& bean.getFish_price04() != null
									&& !bean.getFish_price04().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date02() + " "
										+ bean.getFish_week02());
								bean1.setFish_fish(bean.getFish_fish04());
								bean1.setFish_menu(bean.getFish_menu04());
								bean1.setFish_price(bean.getFish_price04());
								bean1.setFish_type(bean.getFish_type04());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 4) {
					if (bean.getFish_menu05() != null) {
						if (bean.getFish_menu05().equals("偷驴")) {
							if (bean.getFish_menu05() != null
									&& !bean.getFish_menu05().equals("")
									&& bean.getFish_price05() != null
									&& !bean.getFish_price05().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date03() + " "
										+ bean.getFish_week03());
								bean1.setFish_fish(bean.getFish_fish05());
								bean1.setFish_menu(bean.getFish_menu05());
								bean1.setFish_price(bean.getFish_price05());
								bean1.setFish_type(bean.getFish_type05());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish05() != null
									&& !bean.getFish_fish05().equals("")
									&& bean.getFish_menu05() != null
									&& !bean.getFish_menu05().equals("")
									&& bean.getFish_price05() != null
									&& !bean.getFish_price05().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date03() + " "
										+ bean.getFish_week03());
								bean1.setFish_fish(bean.getFish_fish05());
								bean1.setFish_menu(bean.getFish_menu05());
								bean1.setFish_price(bean.getFish_price05());
								bean1.setFish_type(bean.getFish_type05());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 5) {
					if (bean.getFish_menu06() != null) {
						if (bean.getFish_menu06().equals("偷驴")) {
							if (bean.getFish_menu06() != null
									&& !bean.getFish_menu06().equals("")
									&& bean.getFish_price06() != null
									&& !bean.getFish_price06().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date03() + " "
										+ bean.getFish_week03());
								bean1.setFish_fish(bean.getFish_fish06());
								bean1.setFish_menu(bean.getFish_menu06());
								bean1.setFish_price(bean.getFish_price06());
								bean1.setFish_type(bean.getFish_type06());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish06() != null
									&& !bean.getFish_fish06().equals("")
									&& bean.getFish_menu06() != null
									&& !bean.getFish_menu06().equals("")
									&& bean.getFish_price06() != null
									&& !bean.getFish_price06().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date03() + " "
										+ bean.getFish_week03());
								bean1.setFish_fish(bean.getFish_fish06());
								bean1.setFish_menu(bean.getFish_menu06());
								bean1.setFish_price(bean.getFish_price06());
								bean1.setFish_type(bean.getFish_type06());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 6) {
					if (bean.getFish_menu07() != null) {
						if (bean.getFish_menu07().equals("偷驴")) {
							if (bean.getFish_menu07() != null
									&& !bean.getFish_menu07().equals("")
									&& bean.getFish_price07() != null
									&& !bean.getFish_price07().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								// Slot 07 uses date04 and week04, following the same pairing.
								bean1.setFish_date(bean.getFish_date04() + " "
										+ bean.getFish_week04());
								bean1.setFish_fish(bean.getFish_fish07());
								bean1.setFish_menu(bean.getFish_menu07());
								bean1.setFish_price(bean.getFish_price07());
								bean1.setFish_type(bean.getFish_type07());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish07() != null
									&& !bean.getFish_fish07().equals("")
									&& bean.getFish_menu07() != null
									&& !bean.getFish_menu07().equals("")
									&& bean.getFish_price07() != null
									&& !bean.getFish_price07().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date04() + " "
										+ bean.getFish_week04());
								bean1.setFish_fish(bean.getFish_fish07());
								bean1.setFish_menu(bean.getFish_menu07());
								bean1.setFish_price(bean.getFish_price07());
								bean1.setFish_type(bean.getFish_type07());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 7) {
					if (bean.getFish_menu08() != null) {
						if (bean.getFish_menu08().equals("偷驴")) {
							if (bean.getFish_menu08() != null
									&& !bean.getFish_menu08().equals("")
									&& bean.getFish_price08() != null
									&& !bean.getFish_price08().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date04() + " "
										+ bean.getFish_week04());
								bean1.setFish_fish(bean.getFish_fish08());
								bean1.setFish_menu(bean.getFish_menu08());
								bean1.setFish_price(bean.getFish_price08());
								bean1.setFish_type(bean.getFish_type08());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish08() != null
									&& !bean.getFish_fish08().equals("")
									&& bean.getFish_menu08() != null
									&& !bean.getFish_menu08().equals("")
									&& bean.getFish_price08() != null
									&& !bean.getFish_price08().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date04() + " "
										+ bean.getFish_week04());
								bean1.setFish_fish(bean.getFish_fish08());
								bean1.setFish_menu(bean.getFish_menu08());
								bean1.setFish_price(bean.getFish_price08());
								bean1.setFish_type(bean.getFish_type08());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 8) {
					if (bean.getFish_menu09() != null) {
						if (bean.getFish_menu09().equals("偷驴")) {
							if (bean.getFish_menu09() != null
									&& !bean.getFish_menu09().equals("")
									&& bean.getFish_price09() != null
									&& !bean.getFish_price09().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date05() + " "
										+ bean.getFish_week05());
								bean1.setFish_fish(bean.getFish_fish09());
								bean1.setFish_menu(bean.getFish_menu09());
								bean1.setFish_price(bean.getFish_price09());
								bean1.setFish_type(bean.getFish_type09());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish09() != null
									&& !bean.getFish_fish09().equals("")
									&& bean.getFish_menu09() != null
									&& !bean.getFish_menu09().equals("")
									&& bean.getFish_price09() != null
									&& !bean.getFish_price09().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date05() + " "
										+ bean.getFish_week05());
								bean1.setFish_fish(bean.getFish_fish09());
								bean1.setFish_menu(bean.getFish_menu09());
								bean1.setFish_price(bean.getFish_price09());
								bean1.setFish_type(bean.getFish_type09());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 9) {
					if (bean.getFish_menu10() != null) {
						if (bean.getFish_menu10().equals("偷驴")) {
							if (bean.getFish_menu10() != null
									&& !bean.getFish_menu10().equals("")
									&& bean.getFish_price10() != null
									&& !bean.getFish_price10().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date05() + " "
										+ bean.getFish_week05());
								bean1.setFish_fish(bean.getFish_fish10());
								bean1.setFish_menu(bean.getFish_menu10());
								bean1.setFish_price(bean.getFish_price10());
								bean1.setFish_type(bean.getFish_type10());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish10() != null
									&& !bean.getFish_fish10().equals("")
									&& bean.getFish_menu10() != null
									&& !bean.getFish_menu10().equals("")
									&& bean.getFish_price10() != null
									&& !bean.getFish_price10().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date05() + " "
										+ bean.getFish_week05());
								bean1.setFish_fish(bean.getFish_fish10());
								bean1.setFish_menu(bean.getFish_menu10());
								bean1.setFish_price(bean.getFish_price10());
								bean1.setFish_type(bean.getFish_type10());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 10) {
					if (bean.getFish_menu11() != null) {
						if (bean.getFish_menu11().equals("偷驴")) {
							if (bean.getFish_menu11() != null
									&& !bean.getFish_menu11().equals("")
									&& bean.getFish_price11() != null
									&& !bean.getFish_price11().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date06() + " "
										+ bean.getFish_week06());
								bean1.setFish_fish(bean.getFish_fish11());
								bean1.setFish_menu(bean.getFish_menu11());
								bean1.setFish_price(bean.getFish_price11());
								bean1.setFish_type(bean.getFish_type11());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish11() != null
									&& !bean.getFish_fish11().equals("")
									&& bean.getFish_menu11() != null
									&& !bean.getFish_menu11().equals("")
									&& bean.getFish_price11() != null
									&& !bean.getFish_price11().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date06() + " "
										+ bean.getFish_week06());
								bean1.setFish_fish(bean.getFish_fish11());
								bean1.setFish_menu(bean.getFish_menu11());
								bean1.setFish_price(bean.getFish_price11());
								bean1.setFish_type(bean.getFish_type11());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 11) {
					if (bean.getFish_menu12() != null) {
						if (bean.getFish_menu12().equals("偷驴")) {
							if (bean.getFish_menu12() != null
									&& !bean.getFish_menu12().equals("")
									&& bean.getFish_price12() != null
									&& !bean.getFish_price12().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date06() + " "
										+ bean.getFish_week06());
								bean1.setFish_fish(bean.getFish_fish12());
								bean1.setFish_menu(bean.getFish_menu12());
								bean1.setFish_price(bean.getFish_price12());
								bean1.setFish_type(bean.getFish_type12());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish12() != null
									&& !bean.getFish_fish12().equals("")
									&& bean.getFish_menu12() != null
									&& !bean.getFish_menu12().equals("")
									&& bean.getFish_price12() != null
									&& !bean.getFish_price12().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date06() + " "
										+ bean.getFish_week06());
								bean1.setFish_fish(bean.getFish_fish12());
								bean1.setFish_menu(bean.getFish_menu12());
								bean1.setFish_price(bean.getFish_price12());
								bean1.setFish_type(bean.getFish_type12());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 12) {
					if (bean.getFish_menu13() != null) {
						if (bean.getFish_menu13().equals("偷驴")) {
							if (bean.getFish_menu13() != null
									&& !bean.getFish_menu13().equals("")
									&& bean.getFish_price13() != null
									&& !bean.getFish_price13().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date07() + " "
										+ bean.getFish_week07());
								bean1.setFish_fish(bean.getFish_fish13());
								bean1.setFish_menu(bean.getFish_menu13());
								bean1.setFish_price(bean.getFish_price13());
								bean1.setFish_type(bean.getFish_type13());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish13() != null
									&& !bean.getFish_fish13().equals("")
									&& bean.getFish_menu13() != null
									&& !bean.getFish_menu13().equals("")
									&& bean.getFish_price13() != null
									&& !bean.getFish_price13().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date07() + " "
										+ bean.getFish_week07());
								bean1.setFish_fish(bean.getFish_fish13());
								bean1.setFish_menu(bean.getFish_menu13());
								bean1.setFish_price(bean.getFish_price13());
								bean1.setFish_type(bean.getFish_type13());
								bean1.setDate_type("日");
								itemBeanList.add(bean1);
							}
						}
					}
				} else if (j == 13) {
					// Slot 14, the last, uses date07 and week07 and is tagged 夜; the loop ends
					// after it.
					if (bean.getFish_menu14() != null) {
						if (bean.getFish_menu14().equals("偷驴")) {
							if (bean.getFish_menu14() != null
									&& !bean.getFish_menu14().equals("")
									&& bean.getFish_price14() != null
									&& !bean.getFish_price14().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date07() + " "
										+ bean.getFish_week07());
								bean1.setFish_fish(bean.getFish_fish14());
								bean1.setFish_menu(bean.getFish_menu14());
								bean1.setFish_price(bean.getFish_price14());
								bean1.setFish_type(bean.getFish_type14());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						} else {
							if (bean.getFish_fish14() != null
									&& !bean.getFish_fish14().equals("")
									&& bean.getFish_menu14() != null
									&& !bean.getFish_menu14().equals("")
									&& bean.getFish_price14() != null
									&& !bean.getFish_price14().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(bean.getFish_date07() + " "
										+ bean.getFish_week07());
								bean1.setFish_fish(bean.getFish_fish14());
								bean1.setFish_menu(bean.getFish_menu14());
								bean1.setFish_price(bean.getFish_price14());
								bean1.setFish_type(bean.getFish_type14());
								bean1.setDate_type("夜");
								itemBeanList.add(bean1);
							}
						}
					}
				}
			}
		}
	}
}
