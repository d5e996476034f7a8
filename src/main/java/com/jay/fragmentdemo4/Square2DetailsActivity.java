/*
 * Shows a fishing-tackle shop's details for the id passed in the starting intent. onCreate creates
 * the progress dialog, binds views and reads the id in setView, registers clicks, and then
 * requests ConstantUtil.FishShopDetails. That order matters because the request callback shows the
 * dialog and fills the views. onSuccess trims the response to its outer JSON object and parses it
 * into FishShopDetail. It then fills the name, address, phone, hours, rich text and up to six
 * extra images. Taps on the phone and address open the dialer and MapActivity with whatever text
 * those views hold at that moment.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jay.fragmentdemo4.bean.FishShopBean;
import com.jay.fragmentdemo4.bean.FishShopDetail;
import com.jay.fragmentdemo4.bean.FishSportDetailsImgBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.MxgsaTagHandler;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 渔具店详情
 */
public class Square2DetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView btn_back;
	private TextView btn_send;
	private TextView txt_topbar;

	/**
	 * Main shop picture, loaded from ConstantUtil.ImgUrl plus the shop_img path.
	 */
	private ImageView shop_img; // 店铺图片

	private TextView shop_name;
	private TextView shop_time;
	private TextView shop_phone;
	private TextView shop_address;
	private TextView shop_text;

	/**
	 * Up to six extra pictures, filled by position from the img list.
	 */
	private ImageView areaimg_img1;// 店铺图片一
	private ImageView areaimg_img2;// 店铺图片二
	private ImageView areaimg_img3;// 店铺图片三
	private ImageView areaimg_img4;// 店铺图片四
	private ImageView areaimg_img5;// 店铺图片五
	private ImageView areaimg_img6;// 店铺图片六

	/**
	 * Detail id from the intent's "id" extra; it is the only request parameter.
	 */
	private String id;
	/**
	 * Created in onCreate before getData, since the callback's onStart shows it and onSuccess and
	 * onFailure cancel it.
	 */
	private ZProgressHUD dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fg_square2_details);
		dialog = new ZProgressHUD(this);
		setView();
		setListener();
		getData();
	}

	public void setView() {
		// Read here so that the id is set before getData builds its parameters.
		id = getIntent().getStringExtra("id");

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);

		txt_topbar.setText("渔具店详情");

		shop_img = (ImageView) findViewById(R.id.shop_img);

		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_time = (TextView) findViewById(R.id.shop_time);
		shop_phone = (TextView) findViewById(R.id.shop_phone);
		shop_address = (TextView) findViewById(R.id.shop_address);
		shop_text = (TextView) findViewById(R.id.shop_text);
		areaimg_img1 = (ImageView) findViewById(R.id.areaimg_img1);
		areaimg_img2 = (ImageView) findViewById(R.id.areaimg_img2);
		areaimg_img3 = (ImageView) findViewById(R.id.areaimg_img3);
		areaimg_img4 = (ImageView) findViewById(R.id.areaimg_img4);
		areaimg_img5 = (ImageView) findViewById(R.id.areaimg_img5);
		areaimg_img6 = (ImageView) findViewById(R.id.areaimg_img6);
	}

	public void setListener() {
		btn_back.setOnClickListener(this);
		shop_phone.setOnClickListener(this);
		shop_address.setOnClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		Log.e("asp", "id===" + id);
		// 渔具店详情
		fh.get(ConstantUtil.FishShopDetails, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.cancel();
				Log.e("asp", "渔具店详情" + t);
				try {
					String jsonStr = t.toString();
					// Keeps the text from the first "{" to the last "}" inclusive and discards
					// anything around the JSON object. For a response of ok{"data":{}} followed by
					// a newline, this leaves {"data":{}}. With no braces, indexOf returns -1 and
					// substring throws, and the catch below absorbs it.
					String json = jsonStr.substring(jsonStr.indexOf("{"),
							jsonStr.lastIndexOf("}") + 1);
					FishShopDetail fishShopDetail = JsonUtil.fromJson(json,
							FishShopDetail.class);
					FishShopBean result = fishShopDetail.getData();
					List<FishSportDetailsImgBean> img = fishShopDetail
							.getImg();
					// 设置数据
					ImageLoadManager manager = ImageLoadManager
							.getLoaderInstace();
					manager.disPlayNormalImg(ConstantUtil.ImgUrl
							+ result.getShop_img(), shop_img, 0);
					shop_name.setText(result.getShop_name());
					shop_address.setText(result.getShop_address());
					shop_phone.setText(result.getShop_phone());
					// Shown as start time, a hyphen, then end time, for example "08:00-18:00".
					shop_time.setText(result.getShop_stime() + "-"
							+ result.getShop_etime());
					// The shop text is decoded twice. The first pass turns escaped markup such as
					// "&lt;b&gt;" into tags. The second pass renders those tags, and
					// MxgsaTagHandler handles the ones Html does not.
					String str = Html.fromHtml(result.getShop_text()).toString();
					shop_text.setText(Html.fromHtml(str, null, new MxgsaTagHandler(
							Square2DetailsActivity.this)));

					ImageLoadManager manager2 = ImageLoadManager
							.getLoaderInstace();
					manager2.disPlayNormalImg(ConstantUtil.ImgUrl
							+ result.getShop_img(), shop_img, 0);
					// 设置店铺其它图片
					if (img != null && img.size() != 0) {
						for (int i = 0; i < img.size(); i++) {
							if (i == 0) {
								manager2.disPlayNormalImg(ConstantUtil.ImgUrl
										+ img.get(i).getShopimg_img(),
										areaimg_img1, 0);
							}
							if (i == 1) {
								manager2.disPlayNormalImg(ConstantUtil.ImgUrl
										+ img.get(i).getShopimg_img(),
										areaimg_img2, 0);
							}
							if (i == 2) {
								manager2.disPlayNormalImg(ConstantUtil.ImgUrl
										+ img.get(i).getShopimg_img(),
										areaimg_img3, 0);
							}
							if (i == 3) {
								manager2.disPlayNormalImg(ConstantUtil.ImgUrl
										+ img.get(i).getShopimg_img(),
										areaimg_img4, 0);
							}
							if (i == 4) {
								manager2.disPlayNormalImg(ConstantUtil.ImgUrl
										+ img.get(i).getShopimg_img(),
										areaimg_img5, 0);
							}
							if (i == 5) {
								manager2.disPlayNormalImg(ConstantUtil.ImgUrl
										+ img.get(i).getShopimg_img(),
										areaimg_img6, 0);
							}
						}
					}
				} catch (Exception e) {
					// Any failure, such as null data in the parsed response, stops binding at that
					// step; views already set keep their new values and the rest stay unchanged.
					e.getMessage();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.shop_phone:
			 //打电话
            String phone = shop_phone.getText().toString().trim();
            // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
            // The number is the view's current text, so it is empty until the data has loaded.
            Intent intent=new Intent(Intent.ACTION_DIAL);
            Uri data=Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
			break;
		case R.id.shop_address:
			Intent intent1 = new Intent(Square2DetailsActivity.this, MapActivity.class);
			// Passes the address view's text as a CharSequence extra under "address".
			intent1.putExtra("address", shop_address.getText());
			startActivity(intent1);
			break;
		}
	}
}
