/*
 * Shows fishing-venue cards filtered by price range, fish variety, day or night, and mode. The
 * constructor runs the filter once per venue and stores the result as isshow; isEnabled and
 * getView read that flag. getView runs getItems again to build the session rows through
 * FishSquareItemAdapter. Session data sits in numbered getters on FishSportBean, which get reads
 * by reflection. The filters are fixed at construction, so new filters need a new adapter.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishSportBean;
import com.jay.fragmentdemo4.bean.FishSportItemBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 钓场列表：每个钓场一张卡片（图片、名称、发布时间、地址和各时段的价格）。
 * 价格（"1~100"、"100~300"、"300" 即 300 以上）、鱼种、日/夜、模式筛选时段，"" 为不筛选；
 * 没有符合的时段的钓场只隐藏（isshow 为 "false"），不从列表中删掉，所以行号始终对应列表里同一位置的钓场。
 */
public class FishSquareFragment1Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FishSportBean> list = new ArrayList<FishSportBean>();
	private String price = "";
	private String variety = "";
	private String day = "";
	/**
	 * Each filter value of "" matches everything.
	 */
	private String mode = "";

	public FishSquareFragment1Adapter(Context ctx, List<FishSportBean> list) {
		this(ctx, list, "", "", "", "");
	}

	public FishSquareFragment1Adapter(Context ctx, List<FishSportBean> list,
			String price, String variety, String day, String mode) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.list = list;
		this.price = price;
		this.variety = variety;
		this.day = day;
		this.mode = mode;
		for (FishSportBean bean : list) {
			// This writes the flag into the caller's beans, so the same list objects carry isshow
			// afterwards.
			bean.setIsshow(getItems(bean).isEmpty() ? "false" : "true");
		}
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Hidden venues report themselves disabled, so they cannot be clicked even though they
		// still take up a position.
		return "true".equals(list.get(position).getIsshow());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FishSportBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fg_square1_item, parent, false);
			holder = new ViewHolder();
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.area_img = (ImageView) convertView.findViewById(R.id.area_img);
			holder.area_name = (TextView) convertView.findViewById(R.id.area_name);
			holder.area_time = (TextView) convertView.findViewById(R.id.area_time);
			holder.area_address = (TextView) convertView.findViewById(R.id.area_address);
			holder.ll_fishsquarelistview = (LinearLayout) convertView.findViewById(R.id.ll_fishsquarelistview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 隐藏的钓场：卡片收起，行高为 0
		if (!"true".equals(bean.getIsshow())) {
			// Returns early without binding anything else; the whole card is rebound when it is
			// shown again.
			holder.ll_item.setVisibility(View.GONE);
			return convertView;
		}
		holder.ll_item.setVisibility(View.VISIBLE);
		if (bean.getArea_img() != null) {
			ImageLoadManager.getLoaderInstace().disPlayNormalImg(ConstantUtil.ImgUrl + bean.getArea_img(), holder.area_img, 0);
		}
		holder.area_name.setText(bean.getFish_name());
		holder.area_time.setText(bean.getFish_time());
		holder.area_address.setText(bean.getFish_address());
		// 时段行与钓场详情页相同
		List<FishSportItemBean> items = getItems(bean);
		FishSquareItemAdapter rows = new FishSquareItemAdapter(context, items, -1, items.size());
		// Old rows are removed first because the view may be recycled. Each row is then built by
		// calling the item adapter's getView directly, so 3 matching sessions produce 3 child
		// views.
		holder.ll_fishsquarelistview.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			holder.ll_fishsquarelistview.addView(rows.getView(i, null, holder.ll_fishsquarelistview));
		}
		return convertView;
	}

	/**
	 * 14个时段（单数为日、双数为夜，第 n 段的日期为 fish_date/week(n+1)/2）中填写完整且符合筛选的。
	 * 完整：偷驴要有模式、价格、鱼种；其余还要有鱼的斤数。
	 */
	private List<FishSportItemBean> getItems(FishSportBean bean) {
		List<FishSportItemBean> items = new ArrayList<FishSportItemBean>();
		for (int n = 1; n <= 14; n++) {
			// Zero-padded to two digits: n=7 gives "07", and n=12 gives "12".
			String nn = n < 10 ? "0" + n : "" + n;
			// The date slot is shared by each day/night pair: n=1 and 2 give "01", and n=13 and 14
			// give "07". (n+1)/2 never exceeds 7, so a single "0" prefix is always enough.
			String mm = "0" + (n + 1) / 2;
			String menu = get(bean, "Fish_menu" + nn);
			String fish = get(bean, "Fish_fish" + nn);
			String money = get(bean, "Fish_price" + nn);
			String type = get(bean, "Fish_type" + nn);
			// Odd n is a day session and even n is a night session.
			String dateType = n % 2 == 1 ? "日" : "夜";
			// Mode, price and variety are required; the fish weight may be empty only when the
			// mode is 偷驴. menu is checked for empty first, so menu.equals never sees null.
			if (isEmpty(menu) || isEmpty(money) || isEmpty(type) || (!menu.equals("偷驴") && isEmpty(fish))) {
				continue;
			}
			// For example, day "夜" skips every odd n, and variety must match the type exactly.
			if ((!mode.equals("") && !mode.equals(menu)) || (!day.equals("") && !day.equals(dateType))
					|| (!variety.equals("") && !variety.equals(type)) || !inPrice(money)) {
				continue;
			}
			FishSportItemBean item = new FishSportItemBean();
			item.setFish_date(get(bean, "Fish_date" + mm) + " " + get(bean, "Fish_week" + mm));
			item.setFish_menu(menu);
			item.setFish_fish(fish);
			item.setFish_price(money);
			item.setFish_type(type);
			item.setDate_type(dateType);
			items.add(item);
		}
		return items;
	}

	/** "最低~最高"（含两端）或只有最低价 */
	private boolean inPrice(String money) {
		// An empty price filter lets every session through.
		if (price.equals("")) {
			return true;
		}
		try {
			double p = Double.parseDouble(money);
			String[] range = price.split("~");
			// "100~300" passes 150 and 300 but not 300.5; "300" passes 300 and anything higher. A
			// non-numeric price fails whenever a price filter is set.
			return p >= Double.parseDouble(range[0])
					&& (range.length == 1 || p <= Double.parseDouble(range[1]));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static boolean isEmpty(String s) {
		// Both null and "" count as not filled in.
		return s == null || s.equals("");
	}

	private static String get(FishSportBean bean, String field) {
		try {
			// Builds a getter name such as getFish_menu03 and invokes it. A missing method, a
			// failed call or a non-String result is caught and returns null, which the caller
			// treats as empty.
			return (String) FishSportBean.class.getMethod("get" + field).invoke(bean);
		} catch (Exception e) {
			return null;
		}
	}

	class ViewHolder {
		private LinearLayout ll_item;
		private ImageView area_img;
		private TextView area_name;
		private TextView area_time;
		private TextView area_address;
		private LinearLayout ll_fishsquarelistview;
	}
}
