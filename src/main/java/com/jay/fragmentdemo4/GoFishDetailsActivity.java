/*
 * Shows the details of one fishing spot. onCreate binds the views, then getData requests the
 * record for the id passed in the launching intent. From the response it fills the name, address,
 * phone and description, up to six import labels and up to six gallery images. The progress dialog
 * is shown when the request starts and cancelled on success or failure. Tapping the address opens
 * MapActivity with the displayed address, tapping the phone opens the dialer, and the back button
 * closes the screen.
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

import com.jay.fragmentdemo4.bean.FishSportBean;
import com.jay.fragmentdemo4.bean.FishSportDetailsBean;
import com.jay.fragmentdemo4.bean.FishSportDetailsDataBean;
import com.jay.fragmentdemo4.bean.FishSportDetailsImgBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

//详情
public class GoFishDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn_back;
	private TextView btn_send;
	private TextView txt_topbar;// 标题
	
	private ZProgressHUD dialog;

	private FishSportBean bean;

	/**
	 * Spot id read from the launching intent's "id" extra in setView and sent as the only request
	 * parameter in getData.
	 */
	private String id;

	private TextView area_name, area_address, area_phone, area_text, area_cont,area_import1,area_import2,area_import3,
	area_import4,area_import5,area_import6;

	private ImageView area_img,areaimg_img1,areaimg_img2,areaimg_img3,areaimg_img4,areaimg_img5,areaimg_img6;

	/**
	 * setView must run before getData because it reads the id from the intent, and the dialog must
	 * exist before the request's onStart shows it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_fish_details);
		dialog = new ZProgressHUD(this);
		setView();
		setListener();

		getData();
	}

	/**
	 * 设置控件
	 */
	public void setView() {
		id=getIntent().getStringExtra("id");
		bean=(FishSportBean) getIntent().getSerializableExtra("bean");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);

		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("钓场详情");

		area_name = (TextView) findViewById(R.id.area_name);
		area_address = (TextView) findViewById(R.id.area_address);
		area_phone = (TextView) findViewById(R.id.area_phone);
		area_text = (TextView) findViewById(R.id.area_text);
		area_cont = (TextView) findViewById(R.id.area_cont);
		area_img = (ImageView) findViewById(R.id.area_img);
		
		areaimg_img1=(ImageView) findViewById(R.id.areaimg_img1);
		areaimg_img2=(ImageView) findViewById(R.id.areaimg_img2);
		areaimg_img3=(ImageView) findViewById(R.id.areaimg_img3);
		areaimg_img4=(ImageView) findViewById(R.id.areaimg_img4);
		areaimg_img5=(ImageView) findViewById(R.id.areaimg_img5);
		areaimg_img6=(ImageView) findViewById(R.id.areaimg_img6);
		
		area_import1=(TextView) findViewById(R.id.area_import1);
		area_import2=(TextView) findViewById(R.id.area_import2);
		area_import3=(TextView) findViewById(R.id.area_import3);
		area_import4=(TextView) findViewById(R.id.area_import4);
		area_import5=(TextView) findViewById(R.id.area_import5);
		area_import6=(TextView) findViewById(R.id.area_import6);
		
	}

	/**
	 * 设置监听器
	 */
	public void setListener() {
		btn_back.setOnClickListener(this);
	
		area_phone.setOnClickListener(this);
		area_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
			// Passes the text currently shown in area_address, so before the response arrives this
			// is whatever the layout holds.
			case R.id.area_address:
				Intent map=new Intent(GoFishDetailsActivity.this,MapActivity.class);
				map.putExtra("address", area_address.getText());
				startActivity(map);
				break;
		case R.id.area_phone:
			// Whitespace is trimmed before building the tel: URI; ACTION_DIAL only opens the
			// dialer with the number filled in and does not place the call.
			String phone = area_phone.getText().toString().trim();
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + phone);
			intent.setData(data);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 数据
	 */
	private void getData() {
		
		AjaxParams params=new AjaxParams();
		params.put("id", id);
		
		Log.e("asp", "钓场详情参数："+id);
		fh.get(ConstantUtil.FishSportDetails1, params,new AjaxCallBack<Object>() {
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
				Log.e("asp", "钓场详情"+t.toString());
				String jsonStr = t.toString();
				// Keeps only the text from the first '{' to the last '}', dropping anything the
				// server wraps around the JSON object.
				String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
				FishSportDetailsBean b=JsonUtil.fromJson(json, FishSportDetailsBean.class);
				
				FishSportDetailsDataBean data=b.getData();
				List<FishSportDetailsImgBean> img=b.getImg();
				ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
				
				
				if(data!=null){
					// Image URLs are built by prefixing ConstantUtil.ImgUrl to the relative path
					// from the response; the gallery images below use the same prefix.
					manager.disPlayNormalImg(ConstantUtil.ImgUrl+data.getArea_img(), area_img, 0);
					area_name.setText(data.getArea_name());
					area_address.setText(data.getArea_address());
					area_phone.setText(data.getArea_phone());
					// The description is parsed as HTML so its markup renders as styled text.
					area_text.setText(Html.fromHtml(data.getArea_text()));
					area_cont.setText(data.getArea_cont());
					if(!data.getArea_import().equals("")){
						
						// Splits on the ASCII comma first; if that yields a single piece, it
						// retries with the full-width comma, so "a，b" gives ["a","b"]. A value
						// with neither separator stays as one label.
						String[] area_import=data.getArea_import().split(",");
						if(area_import.length==1){
							area_import=data.getArea_import().split("，");
						}
						// Only pieces 0 to 5 are mapped to the six labels; extra pieces are
						// ignored, and labels without a piece keep their layout text.
						for(int i=0;i<area_import.length;i++){
							if(i==0){
							area_import1.setText(area_import[i]);
							}
							if(i==1){
							area_import2.setText(area_import[i]);
							}
							if(i==2){
								area_import3.setText(area_import[i]);
							}
							if(i==3){
								area_import4.setText(area_import[i]);
							}
							if(i==4){
								area_import5.setText(area_import[i]);
							}
							if(i==5){
								area_import6.setText(area_import[i]);
							}
						}
					}
				}
				
				if(img.size()!=0){
					// Same index-to-view mapping as the labels: the first six images fill
					// areaimg_img1 to areaimg_img6 in order, and any further images are not shown.
					for(int i=0;i<img.size();i++){
						
						if(i==0){
							manager.disPlayNormalImg(ConstantUtil.ImgUrl+img.get(i).getAreaimg_img(), areaimg_img1, 0);
						}
						if(i==1){
							manager.disPlayNormalImg(ConstantUtil.ImgUrl+img.get(i).getAreaimg_img(), areaimg_img2, 0);
						}
						if(i==2){
							manager.disPlayNormalImg(ConstantUtil.ImgUrl+img.get(i).getAreaimg_img(), areaimg_img3, 0);
						}
						if(i==3){
							manager.disPlayNormalImg(ConstantUtil.ImgUrl+img.get(i).getAreaimg_img(), areaimg_img4, 0);
						}
						if(i==4){
							manager.disPlayNormalImg(ConstantUtil.ImgUrl+img.get(i).getAreaimg_img(), areaimg_img5, 0);
						}
						if(i==5){
							manager.disPlayNormalImg(ConstantUtil.ImgUrl+img.get(i).getAreaimg_img(), areaimg_img6, 0);
						}
					}
				}
				
			}
		});
	}

}
