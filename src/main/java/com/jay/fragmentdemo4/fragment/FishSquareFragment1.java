/*
 * Loads fishing spots over HTTP into a list and lets the user narrow them with a search box, three
 * dropdown captions and a hidden price/variety panel. Search text and the region caption go to the
 * server as query parameters in getData, while mode, day/night, price and variety are only handed
 * to a newly built FishSquareFragment1Adapter each time a choice changes. Results are held in list
 * and in the static beans, which refer to the same object after a successful load. onStart must
 * run setView before setListener and getData, because both use the fields setView fills; the
 * static bitem flag lets a return from GoFishActivity skip that reload.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jay.fragmentdemo4.GoFishActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.adapter.FishSquareFragment1Adapter;
import com.jay.fragmentdemo4.adapter.MyspinnerAdapter;
import com.jay.fragmentdemo4.bean.FishSportBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;

public class FishSquareFragment1 extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Message code that onRefresh posts with a delay and mHandler acts on.
	 */
	private static final int REFRESH_COMPLETE = 0X110;
	/**
	 * Static, so it outlives this instance: onItemClick sets it and onStart reads and clears it.
	 */
	public static boolean bitem = false;
	private Context context;
	private RadioButton rb_channel;
	private RadioButton rb_message;
	private RadioButton rb_setting;
	private RadioButton rb_better;
	/**
	 * Target of the load in progress: getData replaces it with an empty list before the request,
	 * so until the response arrives it is empty while beans still holds the previous results.
	 */
	private List<FishSportBean> list = new ArrayList<FishSportBean>();
	/**
	 * Static rows read by onItemClick by list position and by the confirm button; onSuccess points
	 * it at list, and onDestroyView replaces it with an empty list.
	 */
	public static List<FishSportBean> beans = new ArrayList<FishSportBean>();
	private FishSquareFragment1Adapter adapter;
	private ListView lv_mlistView;
	private View view;
	private LinearLayout filtrate;
	private Button btn_price_1;
	private Button btn_price_2;
	private Button btn_price_3;

	private Button btn_variety_1;
	private Button btn_variety_2;
	private Button btn_variety_3;

	private Button reset;
	private Button confirm;
	private LinearLayout layout;
	private ListView listView;
	private PopupWindow popupWindow;
	private MyspinnerAdapter datadapter;
	private MyspinnerAdapter regionadapter;
	private MyspinnerAdapter patterndapter;
	private ArrayList<String> datalist;
	private ArrayList<String> regionlist;
	private ArrayList<String> patternlist;
	/**
	 * Day/night choice passed to the adapter; an empty string means no choice, as set by the first
	 * dropdown entry, the caption or onDestroyView.
	 */
	private String strdata = "";
	/**
	 * Mode choice passed to the adapter, with the same empty-string rule as strdata.
	 */
	private String strpattern = "";
	private FinalHttp fh;
	private ZProgressHUD dialog;
	private EditText etSearch;

	/**
	 * Price range text from the filter panel ("1~100", "100~300" or "300"), empty when none is
	 * picked or after reset.
	 */
	private String strbtn_price = "";
	/**
	 * Variety from the filter panel, empty when none is picked or after reset.
	 */
	private String btn_variety = "";
	private SwipeRefreshLayout mSwipeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept because setView and setListener look up every child through
		// it.
		view = inflater.inflate(R.layout.fg_square1, container, false);
		context = getActivity();
		// One FinalHttp client and one progress dialog per view creation, shared by every getData
		// call.
		fh = new FinalHttp();
		dialog = new ZProgressHUD(context);
		return view;
	}

	/**
	 * When bitem is set, this start is a return from GoFishActivity, so the flag is cleared and
	 * the list and filters are left as they were. Any other start, or the first start of a new
	 * instance (the host was recreated meanwhile), looks up the views again, rebinds listeners and
	 * reloads with the current search text.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (bitem && lv_mlistView != null) {
			bitem = false;
		} else {
			setView();
			setListener();
			String search = etSearch.getText().toString();
			getData(search);
		}
	}

	/**
	 * Clears the four filter strings and the static beans, so a recreated view starts with no
	 * price, variety, day/night or mode filter; bitem and the view fields are left as they are.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		strdata = "";
		strpattern = "";
		strbtn_price = "";
		btn_variety = "";
		beans = new ArrayList<FishSportBean>();
	}

	/**
	 * Looks up every view from the inflated root, wires pull-to-refresh, and builds the three
	 * option lists with their dropdown adapters. Because it also resets each RadioButton caption
	 * to its placeholder, every full onStart drops any region picked earlier, and the getData call
	 * that follows sends no fish_area.
	 */
	public void setView() {
		lv_mlistView = (ListView) view.findViewById(R.id.lv_mlistView);
		filtrate = (LinearLayout) view.findViewById(R.id.filtrate);
		rb_better = (RadioButton) view.findViewById(R.id.rb_better);
		rb_setting = (RadioButton) view.findViewById(R.id.rb_setting);
		rb_message = (RadioButton) view.findViewById(R.id.rb_message);
		rb_channel = (RadioButton) view.findViewById(R.id.rb_channel);
		etSearch = (EditText) view.findViewById(R.id.etSearch);

		btn_price_1 = (Button) view.findViewById(R.id.btn_price_1);
		btn_price_2 = (Button) view.findViewById(R.id.btn_price_2);
		btn_price_3 = (Button) view.findViewById(R.id.btn_price_3);

		btn_variety_1 = (Button) view.findViewById(R.id.btn_variety_1);
		btn_variety_2 = (Button) view.findViewById(R.id.btn_variety_2);
		btn_variety_3 = (Button) view.findViewById(R.id.btn_variety_3);

		reset = (Button) view.findViewById(R.id.reset);
		confirm = (Button) view.findViewById(R.id.confirm);

		mSwipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.id_swipe_ly);
		// onRefresh on this fragment runs when the user pulls the list down.
		mSwipeLayout.setOnRefreshListener(this);
		// 设置刷新时动画的颜色，可以设置4个
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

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
		// getData treats this placeholder caption the same as the list's first entry, as "no
		// region".
		rb_channel.setText("地区");

		patternlist = new ArrayList<String>();
		patternlist.add("全部");
		patternlist.add("正钓");
		patternlist.add("偷驴");
		patterndapter = new MyspinnerAdapter(context, patternlist);
		rb_message.setText("模式");

		datalist = new ArrayList<String>();
		datalist.add("全部");
		datalist.add("日");
		datalist.add("夜");
		datadapter = new MyspinnerAdapter(context, datalist);
		rb_setting.setText("日/夜");

	}

	/**
	 * 据有 下拉刷新的功能
	 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread two seconds after a pull: it clears the search box, reloads with
		// an empty search, and stops the spinner right after sending the request, not when the
		// response arrives.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				etSearch.setText("");
				getData("");
				mSwipeLayout.setRefreshing(false);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Binds the list, the four captions, all panel buttons and the clear icon to this fragment, so
	 * onClick and onItemClick dispatch on the view id.
	 */
	public void setListener() {
		lv_mlistView.setOnItemClickListener(this);
		rb_channel.setOnClickListener(this);
		rb_message.setOnClickListener(this);
		rb_setting.setOnClickListener(this);
		rb_better.setOnClickListener(this);

		btn_price_1.setOnClickListener(this);
		btn_price_2.setOnClickListener(this);
		btn_price_3.setOnClickListener(this);

		btn_variety_1.setOnClickListener(this);
		btn_variety_2.setOnClickListener(this);
		btn_variety_3.setOnClickListener(this);

		reset.setOnClickListener(this);
		confirm.setOnClickListener(this);
		view.findViewById(R.id.ivDeleteText).setOnClickListener(this);

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard search action reloads; returning true consumes it, and any
				// other action returns false and is left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Utils.hideSoftKeyboard(context, v);
					String search = etSearch.getText().toString();
					getData(search);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The search text is read before the switch, so each branch that reloads uses whatever is in
	 * the box at click time.
	 */
	@Override
	public void onClick(View view) {
		String search;
		search = etSearch.getText().toString();
		switch (view.getId()) {
		case R.id.ivDeleteText:
			// Reloads with the text still in the field; the field itself is not changed here.
			getData(search);
			break;
		case R.id.rb_channel:
			showWindow(rb_channel, rb_channel);
			break;
		case R.id.rb_message:
			showWindowpattern(rb_message, rb_message);
			break;
		case R.id.rb_setting:
			showWindowdata(rb_setting, rb_setting);
			break;
		case R.id.rb_better:
			// The filter panel starts or stays hidden until this toggles it; confirm uses the same
			// toggle to close it.
			filtrate.setVisibility(filtrate.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			break;
		// Each price and variety button only stores its value and paints itself blue and its two
		// siblings grey; nothing reloads until confirm.
		case R.id.btn_price_1:
			strbtn_price = "1~100";
			btn_price_1.setBackgroundColor(getResources().getColor(R.color.btn_blue));
			btn_price_2.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_price_3.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			break;
		case R.id.btn_price_2:
			strbtn_price = "100~300";
			btn_price_2.setBackgroundColor(getResources().getColor(R.color.btn_blue));
			btn_price_1.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_price_3.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			break;
		case R.id.btn_price_3:
			strbtn_price = "300";
			btn_price_1.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_price_2.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_price_3.setBackgroundColor(getResources().getColor(R.color.btn_blue));
			break;
		case R.id.btn_variety_1:
			btn_variety = "鲤鱼";
			btn_variety_1.setBackgroundColor(getResources().getColor(R.color.btn_blue));
			btn_variety_2.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_variety_3.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			break;
		case R.id.btn_variety_2:
			btn_variety = "鳜鱼";
			btn_variety_1.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_variety_2.setBackgroundColor(getResources().getColor(R.color.btn_blue));
			btn_variety_3.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			break;
		case R.id.btn_variety_3:
			btn_variety = "其他";
			btn_variety_1.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_variety_2.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_variety_3.setBackgroundColor(getResources().getColor(R.color.btn_blue));
			break;
		// Clears price and variety and greys all six buttons, then rebuilds the adapter from list
		// with day/night and mode kept as they were.
		case R.id.reset:
			strbtn_price = "";
			btn_variety = "";
			btn_variety_1.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_variety_2.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_variety_3.setBackgroundColor(getResources().getColor(R.color.btn_grey));

			btn_price_1.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_price_2.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			btn_price_3.setBackgroundColor(getResources().getColor(R.color.btn_grey));
			adapter = new FishSquareFragment1Adapter(context, list,
					strbtn_price, btn_variety, strdata, strpattern);
			lv_mlistView.setAdapter(adapter);
			break;
		// Closes the panel (or opens it if it was hidden) and rebuilds the adapter from beans with
		// the current four filters; no request is sent.
		case R.id.confirm:
			filtrate.setVisibility(filtrate.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			adapter = new FishSquareFragment1Adapter(context, beans,
					strbtn_price, btn_variety, strdata, strpattern);
			lv_mlistView.setAdapter(adapter);

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Set before starting the activity so the onStart that follows the return keeps the
		// current list and filters instead of reloading.
		bitem = true;
		Intent intent = new Intent(context, GoFishActivity.class);
		// The clicked position indexes beans directly, and five of that row's fields travel to
		// GoFishActivity as extras.
		intent.putExtra("id", beans.get(i).getId());
		intent.putExtra("img_head", beans.get(i).getArea_img());
		intent.putExtra("area_phone", beans.get(i).getArea_phone());
		intent.putExtra("area_import", beans.get(i).getArea_import());
		intent.putExtra("area_text", beans.get(i).getArea_text());

		startActivity(intent);
	}

	/**
	 * 
	 * @param search
	 *            搜索输入的值
	 */
	private void getData(String search) {
		// A fresh list per call, so rows from an earlier response are never appended to.
		list = new ArrayList<FishSportBean>();
		AjaxParams params = new AjaxParams();

		// The region comes from the caption text, not a stored field, so it reflects whatever
		// showWindow last wrote there; the caption placeholder and the first entry both skip the
		// parameter.
		String city = rb_channel.getText().toString().trim();
		if (!city.equals("全城") && !city.equals("地区")) {
			params.put("fishtag", "1");
			params.put("fish_area", city);
		}

		// fishtag is sent as "1" whenever either region or search text is present; put with the
		// same key twice just keeps one value.
		if (!search.equals("")) {
			params.put("fishtag", "1");
			params.put("fish_name", search);
		}
		Log.e("xinhui", "params====" + params.getParamString());
		// The callbacks tie the progress dialog to the request: onStart shows it, and failure or
		// success cancels it; a failure leaves list empty and beans unchanged.
		fh.get(ConstantUtil.FishSport, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}

			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("xinhui", "钓场" + t);
				dialog.cancel();
				try {
					String jsonStr = t.toString();
					// Keeps only the text from the first '[' to the last ']', so a wrapped reply
					// such as {"data":[{..},{..}]} becomes [{..},{..}]. With no '[' at all,
					// indexOf gives -1, substring throws, and the catch below takes over.
					jsonStr = jsonStr.substring(jsonStr.indexOf("[")
							, jsonStr.lastIndexOf("]") + 1);
					JSONArray jsonArray = new JSONArray(jsonStr);
					Log.e("asp", "jsonArray" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						FishSportBean bean = JsonUtil.fromJson(
								jsonArray.get(i).toString(),
								FishSportBean.class);
						list.add(bean);
					}
					// beans and list are now the same object, so later edits through either name
					// show in both.
					beans = list;
				} catch (Exception e) {
					// A parse error is swallowed, and beans then keeps its previous contents for
					// the adapter below.
					e.getMessage();
				}
				// The adapter is rebuilt whether or not parsing succeeded, carrying the current
				// price, variety, day/night and mode values.
				adapter = new FishSquareFragment1Adapter(context, beans,
						strbtn_price, btn_variety, strdata, strpattern);
				lv_mlistView.setAdapter(adapter);
			}

		});
	}

	/**
	 * Shows the region dropdown under the caption; this is the only dropdown whose pick triggers a
	 * server reload.
	 */
	public void showWindow(View parent, final TextView txt) {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(regionadapter);
		popupWindow = new PopupWindow(parent);
		// All three dropdowns take their width from rb_channel.
		popupWindow.setWidth(rb_channel.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is what lets an outside touch dismiss the popup together with
		// setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The chosen name is written into the caption first, because getData below reads
				// the region from that caption.
				txt.setText(regionlist.get(arg2).trim());
				popupWindow.dismiss();
				// The field is cleared so the next dropdown builds a new PopupWindow rather than
				// reusing this one.
				popupWindow = null;

				String search = etSearch.getText().toString();
				getData(search);

			}
		});

	}

	/**
	 * Same popup as showWindow but for mode; a pick only rebuilds the adapter from list and does
	 * not contact the server.
	 */
	public void showWindowpattern(View parent, final TextView txt) {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(patterndapter);
		popupWindow = new PopupWindow(parent);
		popupWindow.setWidth(rb_channel.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				txt.setText(patternlist.get(arg2).trim());
				popupWindow.dismiss();
				popupWindow = null;
				String string = patternlist.get(arg2).trim();
				// The first entry and the caption both map to an empty strpattern, meaning no mode
				// filter.
				if (string.equals("全部") || string.equals("模式")) {
					strpattern = "";
				} else {
					strpattern = string;
				}

				adapter = new FishSquareFragment1Adapter(context, list,
						strbtn_price, btn_variety, strdata, strpattern);
				lv_mlistView.setAdapter(adapter);
			}
		});

	}

	/**
	 * Same popup again for day/night, also rebuilt locally from list without a request.
	 */
	public void showWindowdata(View parent, final TextView txt) {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(datadapter);
		popupWindow = new PopupWindow(parent);
		popupWindow.setWidth(rb_channel.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				txt.setText(datalist.get(arg2).trim());
				popupWindow.dismiss();
				popupWindow = null;
				String string = datalist.get(arg2).trim();
				// The first entry and the caption both map to an empty strdata, meaning no
				// day/night filter.
				if (string.equals("全部") || string.equals("日/夜")) {
					strdata = "";
				} else {
					strdata = string;
				}

				adapter = new FishSquareFragment1Adapter(context, list,
						strbtn_price, btn_variety, strdata, strpattern);
				lv_mlistView.setAdapter(adapter);
			}
		});
	}

	/**
	 * Walks list, parses up to four price strings per bean (null counts as 0, and text that is not
	 * an integer makes parseInt throw), and appends the bean to beans when any price lies strictly
	 * between 1 and 100. Example: prices "50", null, null, null give 50, 0, 0, 0, and 1 < 50 < 100
	 * adds it; a price of exactly 100 matches no range, since every bound is exclusive.
	 */
	public void getBtn_price_1() {
		for (int i = 0; i < list.size(); i++) {
			FishSportBean bean = list.get(i);
			int price_1 = 0;
			int price_2 = 0;
			int price_3 = 0;
			int price_4 = 0;
			if (bean.getFish_price01() != null) {
				price_1 = Integer.parseInt(bean.getFish_price01());
			}
			if (bean.getFish_price02() != null) {
				price_2 = Integer.parseInt(bean.getFish_price02());
			}
			if (bean.getFish_price03() != null) {
				price_3 = Integer.parseInt(bean.getFish_price03());
			}
			if (bean.getFish_price04() != null) {
				price_4 = Integer.parseInt(bean.getFish_price04());
			}
			if (1 < price_1 && price_1 < 100 || 1 < price_2 && price_2 < 100
					|| 1 < price_3 && price_3 < 100 || 1 < price_4
					&& price_4 < 100) {
				beans.add(bean);
			}
		}
	}

	/**
	 * Same parsing as getBtn_price_1, but the bean is appended when any price lies strictly
	 * between 100 and 200.
	 */
	public void getBtn_price_2() {
		for (int i = 0; i < list.size(); i++) {
			FishSportBean bean = list.get(i);
			int price_1 = 0;
			int price_2 = 0;
			int price_3 = 0;
			int price_4 = 0;
			if (bean.getFish_price01() != null) {
				price_1 = Integer.parseInt(bean.getFish_price01());
			}
			if (bean.getFish_price02() != null) {
				price_2 = Integer.parseInt(bean.getFish_price02());
			}
			if (bean.getFish_price03() != null) {
				price_3 = Integer.parseInt(bean.getFish_price03());
			}
			if (bean.getFish_price04() != null) {
				price_4 = Integer.parseInt(bean.getFish_price04());
			}
			if (100 < price_1 && price_1 < 200 || 100 < price_2
					&& price_2 < 200 || 100 < price_3 && price_3 < 200 || 100 < price_4
					&& price_4 < 200) {
				beans.add(bean);
			}
		}
	}

	/**
	 * Same parsing, but the bean is appended when any price is strictly above 300.
	 */
	public void getBtn_price_3() {
		for (int i = 0; i < list.size(); i++) {
			FishSportBean bean = list.get(i);
			int price_1 = 0;
			int price_2 = 0;
			int price_3 = 0;
			int price_4 = 0;
			if (bean.getFish_price01() != null) {
				price_1 = Integer.parseInt(bean.getFish_price01());
			}
			if (bean.getFish_price02() != null) {
				price_2 = Integer.parseInt(bean.getFish_price02());
			}
			if (bean.getFish_price03() != null) {
				price_3 = Integer.parseInt(bean.getFish_price03());
			}
			if (bean.getFish_price04() != null) {
				price_4 = Integer.parseInt(bean.getFish_price04());
			}
			if (300 < price_1 || 300 < price_2 || 300 < price_3 || 300 < price_4) {
				beans.add(bean);
			}
		}
	}

	/**
	 * Nothing reloads at once: the reload starts in mHandler two seconds later, and the spinner
	 * keeps turning until then.
	 */
	@Override
	public void onRefresh() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

}
