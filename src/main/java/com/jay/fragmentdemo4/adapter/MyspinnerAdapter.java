/*
 * Backs a drop-down with strings, inflating myspinner_item only when no recycled view is available
 * and setting its text.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;

import java.util.ArrayList;

/**
 * 下拉选择框的选项列表，每行一个文字
 */
public class MyspinnerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> list;

	public MyspinnerAdapter(Context context, ArrayList<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myspinner_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
