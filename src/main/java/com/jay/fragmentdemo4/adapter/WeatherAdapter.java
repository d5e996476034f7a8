/*
 * Binds forecast entries to rows showing the day, temperature and wind.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.WeatherFuture;

import java.util.List;

/**
 * 天气预报横向列表
 */
public class WeatherAdapter extends BaseAdapter {
	private List<WeatherFuture> list;
	private LayoutInflater inflater;

	public WeatherAdapter(Context ctx, List<WeatherFuture> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives. getItem
		// and getView assume a list, but they are only reached when the count is above 0.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, and all three text fields are rewritten on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_weather_item, parent, false);
		}
		WeatherFuture bean = list.get(position);
		((TextView) convertView.findViewById(R.id.dayTime)).setText(bean.getDayTime());
		((TextView) convertView.findViewById(R.id.temperature)).setText(bean.getTemperature());
		((TextView) convertView.findViewById(R.id.wind)).setText(bean.getWind());
		return convertView;
	}
}
