/*
 * Shows system messages, one row each with a sender name, a message text and a time, all rendered
 * from HTML. getView inflates a fresh row on every call and ignores convertView, so rows are never
 * recycled. When the name is missing, the fixed label "水蓝小助手" is shown instead.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.MeMessageSystem;

import java.util.ArrayList;
import java.util.List;

public class MeMessageSystemAdapter extends BaseAdapter {
	private Context context;
	private List<MeMessageSystem> list = new ArrayList<MeMessageSystem>();
	private LayoutInflater inflater;
	
	public MeMessageSystemAdapter(Context ctx ,List<MeMessageSystem> list) {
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
	public View getView(int position, View convertView,
			ViewGroup viewGroup) {
		final MeMessageSystem sysinfo=list.get(position);
		// A new row is inflated with a null parent on every call, so scrolling costs one inflation
		// per row that becomes visible.
		View view = inflater.inflate(R.layout.activity_me_message_system_item, null);
		TextView sysinfo_name=(TextView) view.findViewById(R.id.sysinfo_name);
		TextView sysinfo_text=(TextView) view.findViewById(R.id.sysinfo_text);
		TextView sysinfo_time=(TextView) view.findViewById(R.id.sysinfo_time);
		
		// A null name and an empty name both take the fallback label.
		if(sysinfo.getSysinfo_name()!=null&&!sysinfo.getSysinfo_name().equals("")){
			// Double decoding turns escaped markup into real tags and then renders it. Example:
			// "&lt;b&gt;hi&lt;/b&gt;" becomes "<b>hi</b>", then bold "hi".
			sysinfo_name.setText(Html.fromHtml(Html.fromHtml(sysinfo.getSysinfo_name()).toString()));
		}else{
			sysinfo_name.setText("水蓝小助手");
		}
		
		// The time and text go through the same two-step decode as the name, but unlike the name
		// they have no fallback value.
		sysinfo_time.setText(Html.fromHtml(Html.fromHtml(sysinfo.getSysinfo_time()).toString()));
		sysinfo_text.setText(Html.fromHtml(Html.fromHtml(sysinfo.getSysinfo_text()).toString()));
		return view;
	}
}
