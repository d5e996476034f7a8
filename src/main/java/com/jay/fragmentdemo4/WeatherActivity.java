/*
 * Shows the weather for a fixed city and province, with a horizontal list of forecast days.
 * onCreate starts ShareSDK, binds views, registers the list click and calls setData, which
 * requests ConstantUtil.weather. On success, the first result entry fills the current-conditions
 * views and its future list feeds WeatherAdapter. Tapping a list item switches those views between
 * the stored current entry at position 0 and a forecast entry. onDestroy stops ShareSDK to pair
 * with the start in onCreate.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jay.fragmentdemo4.adapter.WeatherAdapter;
import com.jay.fragmentdemo4.bean.WeatherBean;
import com.jay.fragmentdemo4.bean.WeatherFuture;
import com.jay.fragmentdemo4.bean.WeatherResultBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 天气界面
 *
 */
public class WeatherActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private SharedPreferences preferences;
	private TextView txt_city;// 当前城市
	private TextView txt_cityspell;// 首字母
	private TextView temperature; // 当天气温
	private TextView weather; // 天气类型
	private TextView wind; // 风向
	private TextView humidity;// 湿度
	private TextView pollutionIndex;// 空气污染指数

	private HorizontialListView lv_mlistView;
	/**
	 * Forecast entries backing the list; replaced by the parsed future list on each successful
	 * load and indexed by click position.
	 */
	private List<WeatherFuture> list ;
	/**
	 * First entry of the last successful result; read again when position 0 is tapped.
	 */
	private WeatherResultBean weatherResultBean ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		ShareSDK.initSDK(this);
		setView();
		setListener();
		setData();
	}

	private void setView() {
		temperature = (TextView) findViewById(R.id.temperature);
		weather = (TextView) findViewById(R.id.weather);
		humidity = (TextView) findViewById(R.id.humidity);
		wind = (TextView) findViewById(R.id.wind);
		lv_mlistView=(HorizontialListView) findViewById(R.id.lv_mlistView);
		pollutionIndex = (TextView) findViewById(R.id.pollutionIndex);
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_cityspell=(TextView) findViewById(R.id.txt_cityspell);
	}

	private void setListener() {
		lv_mlistView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Reruns the request, which refreshes every field and rebuilds the list.
			setData();
			break;
		case R.id.btn_register:
			Intent intent = new Intent(WeatherActivity.this,
					RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_findpwd:
			Intent intent1 = new Intent(WeatherActivity.this,
					FindPasswordActivity.class);
			startActivity(intent1);
			break;
		}
	}
	private void setData(){
		AjaxParams params = new AjaxParams();
		params.put("key", "YOUR_APP_KEY");
		params.put("city", "通州");
		params.put("province", "北京");
		fh.get(ConstantUtil.weather, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(WeatherActivity.this, "网络不可链接！",Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "天气预报" + t.toString());
				// Reset before parsing; if parsing fails before the future list is assigned, it
				// stays empty.
				list = new ArrayList<>();
				try {
					WeatherBean result = JsonUtil.fromJson(t.toString(), WeatherBean.class);
					// Only the first result entry is used. An empty result list throws here, and
					// the catch leaves the views as they were.
					weatherResultBean=result.getResult().get(0);
					temperature.setText(weatherResultBean.getTemperature());
					weather.setText(weatherResultBean.getWeather());
					humidity.setText(weatherResultBean.getHumidity());
					pollutionIndex.setText("空气污染指数："+weatherResultBean.getPollutionIndex());
					wind.setText(weatherResultBean.getWind());
					list=weatherResultBean.getFuture();
					// A new adapter is built on each load, so the list shows the latest future
					// entries.
					lv_mlistView.setAdapter(new WeatherAdapter(WeatherActivity.this, list));
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items exist only after a successful load has set both weatherResultBean and list, so
		// neither is null here. Position 0 restores the current conditions. Other positions show
		// list.get(position), which carries no humidity or pollution index, so those two fields
		// get a no-information text.
		if(position==0){
			temperature.setText(weatherResultBean.getTemperature());
			humidity.setText(weatherResultBean.getHumidity());
			weather.setText(weatherResultBean.getWeather());
			wind.setText(weatherResultBean.getWind());
			pollutionIndex.setText("空气污染指数："+weatherResultBean.getPollutionIndex());
		}else{
			WeatherFuture bean=list.get(position);
			temperature.setText(bean.getTemperature());
			humidity.setText("湿度：暂无信息");
			pollutionIndex.setText("空气污染指数：暂无信息");
			weather.setText(bean.getDayTime());
			wind.setText(bean.getWind());
		}
	}
}
