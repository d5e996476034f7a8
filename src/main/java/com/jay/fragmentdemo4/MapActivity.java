/*
 * Shows the address passed in and geocodes it with the Baidu GeoCoder, searching in the city "北京".
 * On success it displays the coordinates as "latitude,longitude"; if there is no result or an
 * error, it shows a toast. The listener is registered before the query is sent, so the result
 * always has a receiver.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jay.fragmentdemo4.parent.BaseActivity;

/**
 * 地图：显示传入的地址（extra "address"），在北京查找它的坐标并标出；找不到时提示
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
	private TextView map_point;
	private GeoCoder mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		CharSequence address = getIntent().getCharSequenceExtra("address");
		((TextView) findViewById(R.id.txt_topbar)).setText("地图");
		((TextView) findViewById(R.id.map_address)).setText(address);
		map_point = (TextView) findViewById(R.id.map_point);
		findViewById(R.id.btn_back).setOnClickListener(this);

		mSearch = GeoCoder.newInstance();
		// Must be set before geocode is called below, or the result would arrive with no listener.
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// A null result and any error code, including "not found", both end with the same
				// toast.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(MapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				LatLng point = result.getLocation();
				// Example: a point at 39.9, 116.4 is shown as "39.9,116.4".
				map_point.setText(point.latitude + "," + point.longitude);
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}
		});
		// A missing address is sent as "" instead of null.
		mSearch.geocode(new GeoCodeOption().city("北京").address(address == null ? "" : address.toString()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
