/*
 * Loads a list of shops over HTTP, lets the user search them by name, filter them by district and
 * reorder them, and opens a details screen for a tapped shop. onStart wires the views and calls
 * getData, whose response fills three lists. shopBeans keeps the full result for later filtering
 * and coordinate lookup. beans is what the list view shows and what taps index into. shoplist
 * collects shops once the Baidu geocoder has turned their address into coordinates and a distance
 * from the device. Geocoding answers arrive asynchronously, so shoplist can keep growing after the
 * list is drawn; search, most drop-down choices and pull-to-refresh replace beans and build a new
 * adapter.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.Square2DetailsActivity;
import com.jay.fragmentdemo4.adapter.FishSquareFragment2Adapter;
import com.jay.fragmentdemo4.adapter.MyspinnerAdapter;
import com.jay.fragmentdemo4.bean.FishShopBean;
import com.jay.fragmentdemo4.bean.FishShopList;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements the click, list-item and swipe-refresh listeners itself, so setView and setListener
 * register this instance rather than separate listener objects.
 */
public class FishSquareFragment2 extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Starts location updates in onCreateView; every distance calculation reads its latitude and
	 * lontitude fields as the device position.
	 */
	private CustomApplication application;

	private View view;
	private Context context;
	private MyspinnerAdapter regionadapter;
	private ListView listView;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private ArrayList<String> regionlist;
	public static boolean bitem = false;
	private ArrayList<String> regionlist2;
	private MyspinnerAdapter regionadapter2;
	private FishShopBean bean;
	private EditText etSearch;
	private ListView lv_mlistView;
	private RadioButton rb_better,rb_setting;
	private FishSquareFragment2Adapter adapter;
	/**
	 * Shops whose geocode succeeded, each with coordinates and distance set; getSearchData instead
	 * fills it with search results and then makes beans refer to this same list.
	 */
	private List<FishShopBean> shoplist = new ArrayList<FishShopBean>();
	/**
	 * Unfiltered result of the last getData call; district filtering and getGeoPointBystr read
	 * from it, and getSearchData leaves it as is.
	 */
	private List<FishShopBean> shopBeans = new ArrayList<FishShopBean>();
	/**
	 * Rows currently shown; onItemClick indexes it by list position, so it has to be the list the
	 * current adapter was built from.
	 */
	private List<FishShopBean> beans = new ArrayList<FishShopBean>();
	private ZProgressHUD dialog;
	private FinalHttp fh;
	private Handler handler;
	/**
	 * Parsed body of the most recent getData or getSearchData response; the popularity choice in
	 * showWindow2 reads its two lists directly.
	 */
	private FishShopList shopList = new FishShopList();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fg_square2, container, false);
		context = getActivity();
		Log.e("HEHE", "1");
		fh=new FinalHttp();
		
		application = CustomApplication.getInstance();
		// Starts location updates and asks for one fix now, ahead of the distance calculations
		// that later read the device position through application.
		application.locationClient.start();
		application.locationClient.requestLocation();
		
		// One progress dialog is shared by every request: each request's onStart shows it, and
		// failure or success cancels it.
		dialog=new ZProgressHUD(context);
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// bitem is set just before the details screen opens, so coming back skips rebuilding the
		// views and reloading, and the current filter and sort stay on screen. It is static, so
		// every instance of this fragment shares it; a new instance (the host was recreated
		// meanwhile) has no views yet and sets up anyway.
		if (bitem && lv_mlistView != null) {
			bitem = false;
		}else {
			setView();
			// This first adapter wraps the shoplist list that exists now; getData then swaps in
			// fresh lists and builds a new adapter once the response arrives.
			adapter = new FishSquareFragment2Adapter(context, shoplist);
			lv_mlistView.setAdapter(adapter);
			setListener();
			getData();
		}
	}
	
	/**
	 * Finds an address in shopBeans and returns the coordinates already geocoded for it, scaled to
	 * integer microdegrees as GeoPoint takes them; if several entries match, the last one wins,
	 * and a latitude of exactly 0 counts as not yet geocoded.
	 */
	public GeoPoint getGeoPointBystr(String address) {

		GeoPoint gpGeoPoint = null;
		if (address != null) {

			// 取全部列表里同一地址已解析出的坐标，不在主线程上阻塞地解析地址
			for (FishShopBean address_temp : shopBeans) {
				if (address.equals(address_temp.getShop_address()) && address_temp.getLatitude() != 0) {
					// Example: 39.915 degrees becomes 39915000; the int cast drops anything finer
					// than one microdegree, and getSearchData divides by 1e6 to get degrees back.
					double Latitude = address_temp.getLatitude() * 1e6;
					double Longitude = address_temp.getLongitude() * 1e6;
					Log.e("xinhui", "经度：" + Latitude);
					Log.e("xinhui", "纬度：" + Longitude);
					gpGeoPoint = new GeoPoint((int) Latitude, (int) Longitude);
				}
			}
			// Returns null for a null address or no match.
			return gpGeoPoint;
		}

		return gpGeoPoint;
	}
	
	public void setView() {


		lv_mlistView=(ListView) view.findViewById(R.id.lv_mlistView);
		rb_better=(RadioButton) view.findViewById(R.id.rb_better);
		rb_setting=(RadioButton) view.findViewById(R.id.rb_setting);
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		// These rows feed the district popup; showWindow compares the picked row with each shop's
		// shop_area text, so they must match that text exactly. Row 0 reloads everything instead
		// of filtering.
		regionlist = new ArrayList<String>();
		regionlist.add("全城");
		regionlist.add("东城区");
		regionlist.add("西城区");
		regionlist.add("朝阳区");
		regionlist.add("丰台区");
		regionlist.add("石景山区");
		regionlist.add("海淀区");
		regionlist.add("门头沟区");
		regionlist.add("房山区");
		regionlist.add("通州区");
		regionlist.add("顺义区");
		regionlist.add("昌平区");
		regionlist.add("大兴区");
		regionlist.add("怀柔区");
		regionlist.add("平谷区");
		regionlist.add("密云区");
		regionlist.add("延庆区");
		regionadapter = new MyspinnerAdapter(context, regionlist);
		rb_setting.setText(regionadapter.getItem(0));
		// Row order matters: showWindow2 switches on the position, with 1 sorting by distance and
		// 2 showing the server's first list; row 0 only changes the button text.
		regionlist2 = new ArrayList<String>();
		regionlist2.add("全部");
		regionlist2.add("离我最近");
		regionlist2.add("人气最高");
		regionadapter2 = new MyspinnerAdapter(context, regionlist2);
		rb_better.setText(regionadapter2.getItem(0));
		mSwipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	

	}

	public void setListener() {

		lv_mlistView.setOnItemClickListener(this);
		rb_setting.setOnClickListener(this);
		rb_better.setOnClickListener(this);
		view.findViewById(R.id.ivDeleteText).setOnClickListener(this);
		
		
		// The keyboard search action and the ivDeleteText button run the same step: read the text,
		// search, then clear the box.
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Only the search action is consumed; returning false leaves other actions
						// to the default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {

							Utils.hideSoftKeyboard(context, v);
							String search = etSearch.getText().toString();
							getSearchData(search);
							etSearch.setText("");
							return true;
						}
						return false;
					}
				});
			

		
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Runs the same search-and-clear as the keyboard search action in setListener.
		case R.id.ivDeleteText:
			String search = etSearch.getText().toString();
			getSearchData(search);
			etSearch.setText("");
			break;
		case R.id.rb_setting:
			showWindow(rb_setting, rb_setting);
			break;
		case R.id.rb_better:
			showWindow2(rb_better, rb_better);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {

		// Set before leaving so that onStart, on return, keeps the current list rather than
		// reloading; position i is looked up in beans, which the adapters built after each load
		// are given.
		bitem = true;
		Intent intent = new Intent(context,
				Square2DetailsActivity.class);
		intent.putExtra("id", beans.get(i).getId());
		startActivity(intent);

	}
	
	/**
	 * Replaced with a new GeoCoder for every shop geocoded; each request reports to the listener
	 * set on its own instance.
	 */
	GeoCoder mSearch;


	/**
	 * Clears all three lists at once, then requests the full shop list; beans stays empty until
	 * the answer arrives.
	 */
	private void getData() {

		AjaxParams ap = new AjaxParams();
		shoplist = new ArrayList<FishShopBean>();
		Log.e("asp", ap.getParamString());
		beans = new ArrayList<FishShopBean>();
		shopBeans = new ArrayList<FishShopBean>();
		fh.get(ConstantUtil.FishShop, ap, new AjaxCallBack<Object>() {

			public void onStart() {
				super.onStart();
				dialog.show();
			};

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			};

			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "渔具店" + t);

				try {
					String toJson = t.toString();
					// Keeps the text from the first '{' to the last '}', dropping anything around
					// the JSON object; a response with no braces makes substring throw, and the
					// catch only closes the dialog.
					String substring = toJson.substring(toJson.indexOf("{"),
							toJson.lastIndexOf("}") + 1);
					shopList = JsonUtil.fromJson(substring,
							FishShopList.class);
					// Shops from getList come first, then those from getListnull, and shopBeans
					// gets the same order.
					beans.addAll(shopList.getList());
					beans.addAll(shopList.getListnull());
					shopBeans.addAll(beans);
					lv_mlistView.setFocusable(true);
					adapter = new FishSquareFragment2Adapter(context,
							beans);
					lv_mlistView.setAdapter(adapter);
				
				} catch (Exception e) {
					e.getMessage();
				dialog.cancel();
				}
				
				
					
				// Runs even when parsing failed, over whatever beans holds, and geocodes each
				// address within Beijing; the sleep pauses the thread running this callback for
				// 100 ms per shop, so 20 shops hold it for about 2 seconds.
				for (int i = 0; i < beans.size(); i++) {

					// Declared final so the listener below writes coordinates and distance into
					// this exact shop object.
					final FishShopBean bean = beans.get(i);

					// 实例化一个GeoCoder搜索对象
					mSearch = GeoCoder.newInstance();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			            public void onGetGeoCodeResult(GeoCodeResult result) {
			                // A failed or empty lookup is dropped without notice, so that shop
			                // never enters shoplist and never appears in the distance sort.
			                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			                } else {
			                	LatLng point = result.getLocation();
								bean.setLatitude(point.latitude);
								bean.setLongitude(point.longitude);
								Log.e("xinhui", "point.latitude===" + point.latitude);
								Log.e("xinhui", "point.longitude===" + point.longitude);
								LatLng p1LL = new LatLng(bean.getLatitude(), bean.getLongitude());
								// When application is null the shop is still added but keeps
								// whatever distance it already had.
								if (application!=null) {
									LatLng p2LL = new LatLng(application.latitude, application.lontitude);
									double distance = DistanceUtil.getDistance(p1LL, p2LL);
									bean.setDistance(distance);
									Log.e("xinhui", "distance:"+distance);
								}
								// shoplist is re-sorted after each arrival, with FishShopBean
								// acting as its own Comparator, because answers may come back in
								// any order.
								shoplist.add(bean);
								Comparator comp = new FishShopBean();
								Collections.sort(shoplist, comp);
			                }
			            }

			            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			                
			            }
			        });
					mSearch.geocode(new GeoCodeOption().city(
							"北京").address(bean.getShop_address()));
				}
	
				// Closes the dialog once the requests are sent, not when their answers come in.
				dialog.cancel();

		
			}

		});
		
	
	}

	/**
	 * Sets up a geocoder whose listener writes results into the bean field rather than into a
	 * per-shop object; this method sends no request, so the listener fires only after a later
	 * geocode call on mSearch.
	 */
	private void init() {
		
		// 初始化搜索模块，注册事件监听
		 mSearch = GeoCoder.newInstance();
		 mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
												
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				} else {
					LatLng point = result.getLocation();
					bean.setLatitude(point.latitude);
					bean.setLongitude(point.longitude);
					Log.e("asp", "point.latitude===" + point.latitude);
					Log.e("asp", "point.longitude===" + point.longitude);
				}
			}
		});
	}
	
	
//	地址转坐标,需要链接网络
	private void getSearchData(final String search) {

		// Only shoplist is reset; beans keeps the old rows until the answer arrives, and shopBeans
		// stays the full list so coordinate lookups still find matches.
		AjaxParams ap = new AjaxParams();
		shoplist = new ArrayList<FishShopBean>();
		ap.put("shop_name", search);
		Log.e("asp", ap.getParamString());
		fh.get(ConstantUtil.SearchFishShop, ap, new AjaxCallBack<Object>() {

			public void onStart() {
				super.onStart();
				dialog.show();
			};

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			};

			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "渔具店搜索" + t);

				// The dialog closes before parsing, while the per-shop coordinate lookup below still
				// runs inside this callback.
				dialog.cancel();

				try {
					String toJson = t.toString();
					String substring = toJson.substring(toJson.indexOf("{"),
							toJson.lastIndexOf("}") + 1);
					shopList = JsonUtil.fromJson(substring,
							FishShopList.class);
					for (int i = 0; i < shopList.getList().size(); i++) {
						FishShopBean fishShopBean = shopList.getList()
								.get(i);
						Log.e("asp", "fishMicroblogList===" + fishShopBean.getId());
						// Each address takes the coordinates already found for it in the full list;
						// shops with no match are still added, just without coordinates.
						GeoPoint gp = getGeoPointBystr(fishShopBean.getShop_address());
						
						if (gp!=null) {
							fishShopBean.setLatitude(gp.getLatitudeE6() / 1e6);
							fishShopBean.setLongitude(gp.getLongitudeE6() / 1e6);							
						}
						
						shoplist.add(fishShopBean);
					}
					// The second list gets the same coordinate lookup and is appended after the
					// first.
					for (int i = 0; i < shopList.getListnull().size(); i++) {
						FishShopBean fishShopBean = shopList.getListnull()
								.get(i);
						Log.e("asp", "fishMicroblogList===" + fishShopBean.getId());
						GeoPoint gp = getGeoPointBystr(fishShopBean.getShop_address());
						
						if (gp!=null) {
							fishShopBean.setLatitude(gp.getLatitudeE6() / 1e6);
							fishShopBean.setLongitude(gp.getLongitudeE6() / 1e6);							
						}
						
						shoplist.add(fishShopBean);
					}
				
				} catch (Exception e1) {
			e1.getMessage();
				}
				
				// From here beans and shoplist are one list object, so the distance choice in
				// showWindow2 works on exactly these results; if parsing failed before any row was
				// added, the view shows an empty list.
				beans = shoplist;
				adapter = new FishSquareFragment2Adapter(context,
						beans);
				lv_mlistView.setAdapter(adapter);
			}

		});

	}

	

	// 地区搜索
	public void showWindow(View parent, final TextView txt) {

		// Builds a new popup on every tap; its width also comes from rb_better, so both drop-downs
		// match.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);

		listView.setAdapter(regionadapter);

		popupWindow = new PopupWindow(parent);
		popupWindow.setWidth(rb_better.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that this outside-touchable, focusable popup closes on a
		// touch outside it or on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(parent, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long l) {
				txt.setText(regionlist.get(index).trim());
				popupWindow.dismiss();
				// Cleared only on a row pick; a popup closed by an outside touch leaves the field
				// pointing at it.
				popupWindow = null;
				// The show-all row also resets the sort button's text and reloads from the server
				// instead of filtering shopBeans.
				if (regionlist.get(index).trim().equals("全城")) {
					rb_better.setText("全部");
					getData();
				} else {

					if (shoplist != null) {

						// Filtering starts from shopBeans, not from what is shown, so picking one
						// district after another never narrows an already filtered list; shops
						// with no shop_area are skipped.
						beans = new ArrayList<FishShopBean>();
						shoplist = new ArrayList<FishShopBean>();

						for (int i = 0; i < shopBeans.size(); i++) {
							FishShopBean bean = shopBeans.get(i);

							if (bean.getShop_area() != null) {

								String string = bean.getShop_area().toString();

								if (string.equals(regionlist.get(index).trim())) {

									beans.add(bean);

								}
							}

						}

						adapter = new FishSquareFragment2Adapter(context,
								beans);
						lv_mlistView.setAdapter(adapter);

						// Every shop in the district is geocoded again and added to shoplist with
						// a fresh distance, unsorted; the distance choice in showWindow2 sorts it
						// later.
						for (int i = 0; i < beans.size(); i++) {

							final FishShopBean bean = beans.get(i);

							// 实例化一个GeoCoder搜索对象
							mSearch = GeoCoder.newInstance();
							mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

								public void onGetReverseGeoCodeResult(
										ReverseGeoCodeResult arg0) {
									
								}

								public void onGetGeoCodeResult(GeoCodeResult result) {
									if (result == null
											|| result.error != SearchResult.ERRORNO.NO_ERROR) {
									} else {
										LatLng point = result.getLocation();
										bean.setLatitude(point.latitude);
										bean.setLongitude(point.longitude);

										Log.e("xinhui", "point.latitude===" + point.latitude);
										Log.e("xinhui", "point.longitude===" + point.longitude);
										LatLng p1LL = new LatLng(bean.getLatitude(), bean.getLongitude());
										LatLng p2LL = new LatLng(application.latitude, application.lontitude);
										double distance = DistanceUtil.getDistance(p1LL, p2LL);
										bean.setDistance(distance);
										Log.e("xinhui", "distance:"+distance);
										shoplist.add(bean);
									}

								}
							});
							mSearch.geocode(new GeoCodeOption().city(
									"北京").address(bean.getShop_address()));

						}
					}
				}
			}
		});

	}

	// 排序搜索
	public void showWindow2(View parent, final TextView txt) {

		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);

		listView.setAdapter(regionadapter2);

		popupWindow = new PopupWindow(parent);
		popupWindow.setWidth(rb_better.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(parent, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long l) {
				txt.setText(regionlist2.get(index).trim());
				popupWindow.dismiss();
				popupWindow = null;

				// Shows shopList's first list as the server sent it, or its second list when the
				// first is null or empty; it reads the last parsed response, which a search
				// replaces, and assigns beans inside the argument so taps still match the rows.
				if (index == 2) {
					// 人气最高
					
				if (shopList.getList() == null||shopList.getList().size() == 0) {
						adapter = new FishSquareFragment2Adapter(context,
								beans = shopList.getListnull());
						lv_mlistView.setAdapter(adapter);
					}else {
						adapter = new FishSquareFragment2Adapter(context,
								beans = shopList.getList());
						lv_mlistView.setAdapter(adapter);
					}
				} else if (index == 1) {
					// 离我最近
					List<FishShopBean> beans = new ArrayList<FishShopBean>();
					for (int i = 0; i < shoplist.size(); i++) {
						FishShopBean bean = shoplist.get(i);
						FishShopBean fishShopBean = new FishShopBean();
						LatLng p1LL = new LatLng(bean.getLatitude(), bean.getLongitude());
						LatLng p2LL = new LatLng(application.latitude, application.lontitude);
						Log.e("xinhui", "p1LL"+p1LL.toString());
						Log.e("xinhui", "p2LL"+p2LL.toString());
						double distance = DistanceUtil.getDistance(p1LL, p2LL);
						bean.setDistance(distance);
						Log.e("xinhui", "distance:"+distance);
						beans.add(bean);
					}

					List<FishShopBean> list = new ArrayList<FishShopBean>();

					Comparator comp = new FishShopBean();
					// The order comes from FishShopBean's own compare method, the same one getData
					// uses.
					Collections.sort(beans, comp);
					FishSquareFragment2.this.beans = beans;
					adapter = new FishSquareFragment2Adapter(context,
							FishSquareFragment2.this.beans);
					lv_mlistView.setAdapter(adapter);

				}
			}
		});

	}

	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Message code that onRefresh posts and mHandler acts on; other codes are ignored.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	
	/**
	 * Created while the fragment is being built, so it is bound to that thread's looper, and
	 * handleMessage runs there and can touch the views.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			
			switch (msg.what)
			{
			case REFRESH_COMPLETE:

				// 清除搜索框
				etSearch.setText("");
				// The spinner stops right after the request is sent, not when the reload finishes;
				// getData shows its own dialog for the wait.
				getData();
		mSwipeLayout.setRefreshing(false);
				
				break;

			}
		};
	};

    @Override  
    public void onRefresh() {  
      // The reload starts 2000 ms after the pull, posted through mHandler, so the spinner shows
      // for at least that long.
      mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);  
    }  
     
   
}
