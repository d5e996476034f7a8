/*
 * Shows the detail screen for one fishing spot. The spot id arrives as an Intent extra, and a
 * request for that id returns a JSON record. The reply fills the name, address, phone, rich
 * description, up to six tag labels, a header image and a list of day and night schedule rows.
 * Control runs onCreate, setView, setListener and then getData, whose success callback parses the
 * record into bean and calls getItem to turn its fourteen numbered slots into itemBeanList for the
 * list adapter. The callback writes bean and url and the click handlers read them later, so the
 * details and share taps do nothing until a reply has been parsed.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jay.fragmentdemo4.adapter.FishSquareItemAdapter;
import com.jay.fragmentdemo4.bean.FishSportBean;
import com.jay.fragmentdemo4.bean.FishSportItemBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.view.MxgsaTagHandler;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Acts as its own click listener: onClick dispatches on the view id for the five views registered
 * in setListener.
 */
public class GoFishActivity extends BaseActivity implements View.OnClickListener {
	private ImageView btn_back, img_head;
	private TextView txt_topbar, btn_send, details, area_name, area_address,
			area_phone, area_text, area_import1, area_import2, area_import3,
			area_import4, area_import5, area_import6;
	private ImageView share;
	/**
	 * Rebuilt as a fresh list on each successful reply and then handed to a new adapter, so rows
	 * from one reply never pile up on rows from another.
	 */
	private List<FishSportItemBean> itemBeanList;
	/**
	 * Null until a reply parses. The details branch of onClick and showShare both return early
	 * while it is null. It holds the parsed spot record whose numbered getters getItem reads.
	 */
	private FishSportBean bean;
	
	/**
	 * Starts at -1 and is passed to the adapter. getItem sets it to 2 when a day row is added
	 * under the "日" filter and to 1 when a night row is added under the "夜" filter, and otherwise
	 * leaves it alone.
	 */
	private int Isday = -1;
	/**
	 * Filter compared by getItem: "日" keeps only day slots, "夜" keeps only night slots, and any
	 * other value keeps both. In this class its only assignment is the empty-string initializer.
	 */
	private String strdata = "";
	
	/**
	 * Created in onCreate before getData runs, because the request's onStart shows it and both
	 * onFailure and onSuccess cancel it.
	 */
	private ZProgressHUD dialog;
	private FishSquareItemAdapter adapter;
	private ListView lv_mlistView;
	/**
	 * Read from the "id" extra in setView and sent as the id parameter of the detail request.
	 */
	private String id;
	/**
	 * Starts as the "img_head" extra and is replaced by the record's area_img on success. There it
	 * becomes the path appended to ConstantUtil.ImgUrl.
	 */
	private String head;
	/**
	 * Full header image address, set only in the success callback. showShare falls back to a fixed
	 * icon while it is null or empty.
	 */
	private String url;
	/**
	 * Seeded from the "area_phone" extra and replaced by the record's area_phone. The dial action
	 * reads the displayed text, not this field.
	 */
	private String phone;
	/**
	 * Seeded from the "area_import" extra and replaced by the record's value before being split
	 * across the six tag labels.
	 */
	private String area_import;
	private ScrollView sv_more;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_fish);
		// The progress dialog must exist before getData is called, because the request callbacks
		// show and cancel it.
		dialog = new ZProgressHUD(GoFishActivity.this);
		// setView must run first: it reads the Intent extras and binds every view that setListener
		// registers and the callback writes to. Calling setListener or getData before it would hit
		// null fields.
		setView();
		setListener();
		// Starts the asynchronous load. Until the success callback fills them, the views show only
		// what the layout defines.
		getData();
	}

	@SuppressWarnings("deprecation")
	public void setView() {

		// The extras are read here, before the views are bound, so id is already set when getData
		// runs right after setView.
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		head = intent.getStringExtra("img_head");
		phone  = intent.getStringExtra("area_phone");
		area_import=intent.getStringExtra("area_import");
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_send = (TextView) findViewById(R.id.btn_send);
		share = (ImageView) findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		btn_send.setVisibility(View.GONE);
		details = (TextView) findViewById(R.id.details);
		txt_topbar.setText("本次垂钓");

		area_name = (TextView) findViewById(R.id.area_name);
		area_address = (TextView) findViewById(R.id.area_address);
		area_phone = (TextView) findViewById(R.id.area_phone);
		area_text = (TextView) findViewById(R.id.area_text);
		lv_mlistView = (ListView) findViewById(R.id.lv_mlistView);
		img_head = (ImageView) findViewById(R.id.img_head);
		area_import1 = (TextView) findViewById(R.id.area_import1);
		area_import2 = (TextView) findViewById(R.id.area_import2);
		area_import3 = (TextView) findViewById(R.id.area_import3);
		area_import4 = (TextView) findViewById(R.id.area_import4);
		area_import5 = (TextView) findViewById(R.id.area_import5);
		area_import6 = (TextView) findViewById(R.id.area_import6);

		sv_more = (ScrollView) findViewById(R.id.sv_more);
		// Scrolls the outer container to a vertical offset of 20 pixels while the screen is being
		// built, before any data arrives.
		sv_more.smoothScrollTo(0, 20);
		// The list is made non-focusable so it does not take focus when its adapter is set later.
		lv_mlistView.setFocusable(false);
	}

	/**
	 * Registers this activity for the five tappable views. The header image, the tag labels and
	 * the list rows get no handler here.
	 */
	public void setListener() {
		share.setOnClickListener(this);
		details.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		area_phone.setOnClickListener(this);
		area_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.details:// 钓场详情界面跳转界面
			// Ignores a tap that comes before the reply is parsed, because the target screen needs
			// a shop id that only bean carries.
			if (bean == null) return;
			Intent itt = new Intent(GoFishActivity.this,
					GoFishDetailsActivity.class);
			// Passes the record's fish_shopid as the "id" extra, not the id this screen was opened
			// with.
			itt.putExtra("id", bean.getFish_shopid());
			startActivity(itt);
			break;
		case R.id.area_address:// 跳转地图界面
			Intent it_xiangqing = new Intent(GoFishActivity.this, MapActivity.class);
			// Sends the address TextView's current text as a CharSequence extra. Before the reply
			// arrives this is whatever the layout shows.
			it_xiangqing.putExtra("address", area_address.getText());
			startActivity(it_xiangqing);
			break;
		case R.id.area_phone:// 跳转打电话页面
			// This local phone hides the field of the same name. The number comes from the
			// displayed text with surrounding spaces trimmed.
			String phone = area_phone.getText().toString().trim();
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// Example: the displayed text " 12345 " becomes the URI tel:12345.
			Intent intent = new Intent(Intent.ACTION_DIAL);  
			Uri data = Uri.parse("tel:" + phone);  
			intent.setData(data);  
			startActivity(intent);  
			break;
		case R.id.share:
			// showShare returns at once while bean is still null.
			showShare();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the id to ConstantUtil.FishSportDetails and fills the whole screen from the reply
	 * inside the callback. Nothing is cached, so each call makes a new request and rebuilds the
	 * list.
	 */
	private void getData() {

		AjaxParams params = new AjaxParams();
		params.put("id", id);
		Log.e("asp", "id===" + id);
		// onStart shows the dialog, and onFailure and onSuccess each cancel it, so the dialog
		// closes however the request ends.
		fh.get(ConstantUtil.FishSportDetails, params, new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
						dialog.show();
					}

					// On failure the views keep their layout contents and bean stays null, so the
					// details and share taps keep doing nothing.
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.cancel();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// The dialog is cancelled before parsing, so it closes even if a later
						// step throws.
						dialog.cancel();
						Log.e("asp", "钓场详情" + t);

						try {
							String str = t.toString();
							// Trims the reply to the span from the first "{" to the last "}", both
							// included, dropping any text around the JSON object. Example:
							// abc{"k":1}xyz becomes {"k":1}. With no braces, substring gets a
							// negative or inverted range and throws, and the catch below absorbs
							// it.
							str = str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1);

							// bean is assigned before any view is filled. If a later step throws,
							// bean is already set while some views are still unfilled.
							bean = JsonUtil.fromJson(str, FishSportBean.class);
							// This text is also read back by showShare as the start of the share
							// title.
							area_name.setText(bean.getFish_name());
							// The map tap sends this text back out as its address extra.
							area_address.setText(bean.getFish_address());
							str = bean.getFish_text();  
					          // The first fromHtml pass turns escaped markup into real tags and
					          // strips tags already present. The second pass parses the result
					          // with MxgsaTagHandler. For example &lt;b&gt;x&lt;/b&gt; becomes
					          // <b>x</b> and then a bold x.
					          str = Html.fromHtml(str).toString();  
					          // No image getter is passed, so img tags in the description are not
					          // resolved to loaded images.
					          area_text.setText(Html.fromHtml(str, null,  
					                  new MxgsaTagHandler(GoFishActivity.this)));    
            
						phone = bean.getArea_phone();	
						// The dial tap reads this text back, so whatever the record holds here is
						// what gets dialed.
						area_phone.setText(bean.getArea_phone());
						area_import=bean.getArea_import();
						// A null or empty value skips the split and leaves all six tag labels as
						// the layout set them.
						if (area_import!=null && !area_import.equals("") ) {
						// Splits on the ASCII comma first. A single piece means no ASCII comma
						// split happened, so it splits again on the full-width comma "，". Example:
						// "A,B" gives two tags, while "A，B" yields one piece first and then two.
						// Edge case: "A," also yields one piece, because split drops trailing
						// empty strings. The second split then returns "A," unchanged as the only
						// tag.
						String[] str_import = area_import.split(",");
						if (str_import.length==1) {
							str_import = area_import.split("，");
						}
						
						// Piece i goes to label i+1. Pieces past the sixth are ignored, and labels
						// beyond the piece count keep their earlier text.
						for (int i = 0; i < str_import.length; i++) {
							 if (i==0) {
								 area_import1.setText(str_import[i]);
								
							}
							 if (i==1) {
								 area_import2.setText(str_import[i]);
							}
							 if (i==2) {
								 area_import3.setText(str_import[i]);
							}
							 if (i==3) {
								 area_import4.setText(str_import[i]);
							}
							 if (i==4) {
								 area_import5.setText(str_import[i]);
							}
							 if (i==5) {
								 area_import6.setText(str_import[i]);
							}
							
						}
						}
					
						// The record's image path replaces the extra-supplied value.
						// ConstantUtil.ImgUrl is prefixed to it for both display and sharing.
						head = bean.getArea_img();
						ImageLoadManager manager = ImageLoadManager
								.getLoaderInstace();
						manager.disPlayNormalImg(
								ConstantUtil.ImgUrl + head, img_head, 0);
						// Stored for showShare. If the callback threw before this point, url is
						// still null and sharing uses the fixed fallback icon.
						url = ConstantUtil.ImgUrl + head;
							// getItem appends to this field, so the list must be created before
							// that call.
							itemBeanList = new ArrayList<FishSportItemBean>();
							// Passes the field bean itself, so inside getItem the parameter and
							// this.bean are the same object.
							getItem(bean);
							// The adapter gets Isday and the row count as they stand after getItem
							// has finished, so this must follow the call above.
							adapter = new FishSquareItemAdapter(
									GoFishActivity.this, itemBeanList, Isday, itemBeanList.size());
							
							lv_mlistView.setAdapter(adapter);
							
						} catch (Exception e) {
							// Any exception from parsing or view updates lands here and its
							// message is not used. The screen keeps whatever was filled before the
							// throw.
							e.getMessage();
						}
					}
				});

	}
	
	/**
	 共14信息，将其加入集合
	 */
	private void getItem(FishSportBean bean) {
		// Walks fourteen slots. Slot j reads the menu, price, type and fish getters numbered j+1,
		// and the date and week getters numbered j/2+1 with integer division, so two slots share
		// one date. Slots 0 and 1 use date01, and slots 12 and 13 use date07. Even slots become
		// day rows marked "日" and odd slots become night rows marked "夜". Example: j=5 reads the
		// 06 values with date03 and week03 and builds a night row.
		for (int j = 0; j < 14; j++) {
			// A null bean adds nothing. The value cannot change during one call, so this check
			// gives the same answer on every pass.
			if (bean!= null) {
				if (j==0) {
					// A null menu skips the slot entirely, even when its other fields are set.
					if (bean.getFish_menu01()!=null) {
						// When the menu equals "偷驴", the fish field is not required. Any other
						// menu needs fish, menu, price and type all non-null and non-empty.
						if (bean.getFish_menu01().equals("偷驴")) {
							// Under this menu only menu, price and type must be non-empty. Fish
							// may be empty or null and is copied as it is.
							if (bean.getFish_menu01()!=null &&!bean.getFish_menu01().equals("")&&bean.getFish_price01()!=null &&!bean.getFish_price01().equals("")&&bean.getFish_type01()!=null &&!bean.getFish_type01().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								// The date label joins date and week with one space, so date D and
								// week W give "D W". A null part becomes the text null through
								// Java string concatenation.
								bean1.setFish_date(this.bean.getFish_date01() + " "
										+ this.bean.getFish_week01());
								// Values are read through this.bean while the checks above used
								// the parameter. They agree only because getData passes the field
								// itself.
								bean1.setFish_fish(this.bean.getFish_fish01());
								bean1.setFish_menu(this.bean.getFish_menu01());
								bean1.setFish_price(this.bean.getFish_price01());
								bean1.setFish_type(this.bean.getFish_type01());
								// Marks slot 0 as a day row for the adapter.
								bean1.setDate_type("日");
								// Filter step: "日" adds the row and sets Isday to 2, "夜" drops
								// this day row, and any other value adds it and leaves Isday
								// unchanged.
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);	
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									// With strdata at its empty-string initializer this branch is
									// taken, so each slot that passes its field checks is added.
									itemBeanList.add(bean1);	
									}
								}
								
						}  else {
							// General case for slot 0: all four fields must be non-null and
							// non-empty, or the slot adds nothing.
							if (bean.getFish_fish01()!=null &&!bean.getFish_fish01().equals("")&& bean.getFish_menu01()!=null &&!bean.getFish_menu01().equals("")&&bean.getFish_price01()!=null &&!bean.getFish_price01().equals("")&&bean.getFish_type01()!=null &&!bean.getFish_type01().equals("")) {
							FishSportItemBean bean1 = new FishSportItemBean();
							bean1.setFish_date(this.bean.getFish_date01() + " "
									+ this.bean.getFish_week01());
							bean1.setFish_fish(this.bean.getFish_fish01());
							bean1.setFish_menu(this.bean.getFish_menu01());
							bean1.setFish_price(this.bean.getFish_price01());
							bean1.setFish_type(this.bean.getFish_type01());
							bean1.setDate_type("日");
							if (strdata.equals("日")) {
								itemBeanList.add(bean1);	
								Isday = 2;
							} else if (strdata.equals("夜")) {
								
							} else {
								itemBeanList.add(bean1);	
								}						
							}
						}
					}		
				} else if (j==1) {
					// Slot 1 is the night partner of slot 0. It reads the 02 menu, price, type and
					// fish but still uses the 01 date and week.
					if (bean.getFish_menu02()!=null) {
						if (bean.getFish_menu02().equals("偷驴")) {
							
							if (bean.getFish_menu02()!=null &&!bean.getFish_menu02().equals("")&&bean.getFish_price02()!=null &&!bean.getFish_price02().equals("")&&bean.getFish_type02()!=null &&!bean.getFish_type02().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date01() + " "
										+ this.bean.getFish_week01());
								bean1.setFish_fish(this.bean.getFish_fish02());
								bean1.setFish_menu(this.bean.getFish_menu02());
								bean1.setFish_price(this.bean.getFish_price02());
								bean1.setFish_type(this.bean.getFish_type02());
								// Night rows are skipped under the "日" filter. Under "夜" they are
								// added and set Isday to 1, and under any other value they are
								// added without touching Isday.
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							// Same four-field rule as slot 0's general case with the checks in
							// another order. The order does not change the result.
							if (bean.getFish_fish02()!=null &&!bean.getFish_fish02().equals("")&&bean.getFish_type02()!=null &&!bean.getFish_type02().equals("")&& bean.getFish_menu02()!=null &&!bean.getFish_menu02().equals("")&&bean.getFish_price02()!=null &&!bean.getFish_price02().equals("")) {
							FishSportItemBean bean1 = new FishSportItemBean();
							bean1.setFish_date(this.bean.getFish_date01() + " "
									+ this.bean.getFish_week01());
							bean1.setFish_fish(this.bean.getFish_fish02());
							bean1.setFish_menu(this.bean.getFish_menu02());
							bean1.setFish_price(this.bean.getFish_price02());
							bean1.setFish_type(this.bean.getFish_type02());
							bean1.setDate_type("夜");
							if (strdata.equals("日")) {
								
							} else if (strdata.equals("夜")) {
								itemBeanList.add(bean1);
								Isday = 1;
							} else {
							itemBeanList.add(bean1);
							}	
						}
						}
					}			
				} else if (j==2) {
					// Slot 2 is a day row built from the 03 fields and the 02 date and week.
					if (bean.getFish_menu03()!=null) {
						if (bean.getFish_menu03().equals("偷驴")) {
							
							if (bean.getFish_menu03()!=null &&!bean.getFish_menu03().equals("")&&bean.getFish_type03()!=null &&!bean.getFish_type03().equals("")&&bean.getFish_price03()!=null &&!bean.getFish_price03().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								// date02 here, not date03, because the date index follows the
								// j/2+1 pairing.
								bean1.setFish_date(this.bean.getFish_date02() + " "
										+ this.bean.getFish_week02());
								bean1.setFish_fish(this.bean.getFish_fish03());
								bean1.setFish_menu(this.bean.getFish_menu03());
								bean1.setFish_price(this.bean.getFish_price03());
								bean1.setFish_type(this.bean.getFish_type03());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);	
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	 
									}		
								}
							
						}  else {
							if (bean.getFish_fish03()!=null &&!bean.getFish_fish03().equals("")&&bean.getFish_type03()!=null &&!bean.getFish_type03().equals("")&&bean.getFish_menu03()!=null &&!bean.getFish_menu03().equals("")&&bean.getFish_price03()!=null &&!bean.getFish_price03().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date02() + " "
										+ this.bean.getFish_week02());
								bean1.setFish_fish(this.bean.getFish_fish03());
								bean1.setFish_menu(this.bean.getFish_menu03());
								bean1.setFish_price(this.bean.getFish_price03());
								bean1.setFish_type(this.bean.getFish_type03());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);	
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	 
									}	
								}
							}
						}
				} else if (j==3) {
					// Slot 3 is a night row built from the 04 fields and the 02 date and week.
					if (bean.getFish_menu04()!=null) {
						if (bean.getFish_menu04().equals("偷驴")) {
							
							if (bean.getFish_menu04()!=null &&!bean.getFish_menu04().equals("")&&bean.getFish_type04()!=null &&!bean.getFish_type04().equals("")&&bean.getFish_price04()!=null &&!bean.getFish_price04().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date02() + " "
										+ this.bean.getFish_week02());
								bean1.setFish_fish(this.bean.getFish_fish04());
								bean1.setFish_menu(this.bean.getFish_menu04());
								bean1.setFish_price(this.bean.getFish_price04());
								bean1.setFish_type(this.bean.getFish_type04());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish04()!=null &&!bean.getFish_fish04().equals("")&&bean.getFish_type04()!=null &&!bean.getFish_type04().equals("")&&bean.getFish_menu04()!=null &&!bean.getFish_menu04().equals("")&&bean.getFish_price04()!=null &&!bean.getFish_price04().equals("")) {
							
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date02() + " "
										+ this.bean.getFish_week02());
								bean1.setFish_fish(this.bean.getFish_fish04());
								bean1.setFish_menu(this.bean.getFish_menu04());
								bean1.setFish_price(this.bean.getFish_price04());
								bean1.setFish_type(this.bean.getFish_type04());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}
					
				} else if (j==4) {
					// Slot 4 is a day row built from the 05 fields and the 03 date and week.
					if (bean.getFish_menu05()!=null) {
						if (bean.getFish_menu05().equals("偷驴")) {	
							if (bean.getFish_menu05()!=null &&!bean.getFish_menu05().equals("")&&bean.getFish_type05()!=null &&!bean.getFish_type05().equals("")&&bean.getFish_price05()!=null &&!bean.getFish_price05().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date03() + " "
										+ this.bean.getFish_week03());
								bean1.setFish_fish(this.bean.getFish_fish05());
								bean1.setFish_menu(this.bean.getFish_menu05());
								bean1.setFish_price(this.bean.getFish_price05());
								bean1.setFish_type(this.bean.getFish_type05());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}					
								}						
						}  else {
							if (bean.getFish_fish05()!=null &&!bean.getFish_fish05().equals("")&&bean.getFish_type05()!=null &&!bean.getFish_type05().equals("")&&bean.getFish_menu05()!=null &&!bean.getFish_menu05().equals("")&&bean.getFish_price05()!=null &&!bean.getFish_price05().equals("")) {
							
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date03() + " "
										+ this.bean.getFish_week03());
								bean1.setFish_fish(this.bean.getFish_fish05());
								bean1.setFish_menu(this.bean.getFish_menu05());
								bean1.setFish_price(this.bean.getFish_price05());
								bean1.setFish_type(this.bean.getFish_type05());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}		
					
				} else if (j==5) {
					// Slot 5 is a night row built from the 06 fields and the 03 date and week.
					if (bean.getFish_menu06()!=null) {
						if (bean.getFish_menu06().equals("偷驴")) {
							
							if (bean.getFish_menu06()!=null &&!bean.getFish_menu06().equals("")&&bean.getFish_type06()!=null &&!bean.getFish_type06().equals("")&&bean.getFish_price06()!=null &&!bean.getFish_price06().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date03() + " "
										+ this.bean.getFish_week03());
								bean1.setFish_fish(this.bean.getFish_fish06());
								bean1.setFish_menu(this.bean.getFish_menu06());
								bean1.setFish_price(this.bean.getFish_price06());
								bean1.setFish_type(this.bean.getFish_type06());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish06()!=null &&!bean.getFish_fish06().equals("")&&bean.getFish_type06()!=null &&!bean.getFish_type06().equals("")&&bean.getFish_menu06()!=null &&!bean.getFish_menu06().equals("")&&bean.getFish_price06()!=null &&!bean.getFish_price06().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date03() + " "
										+ this.bean.getFish_week03());
								bean1.setFish_fish(this.bean.getFish_fish06());
								bean1.setFish_menu(this.bean.getFish_menu06());
								bean1.setFish_price(this.bean.getFish_price06());
								bean1.setFish_type(this.bean.getFish_type06());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}
								}
							}
						}	
				} else if (j==6) {
					// Slot 6 is a day row built from the 07 fields and the 04 date and week.
					if (bean.getFish_menu07()!=null) {
						if (bean.getFish_menu07().equals("偷驴")) {
							
							if (bean.getFish_menu07()!=null &&!bean.getFish_menu07().equals("")&&bean.getFish_type07()!=null &&!bean.getFish_type07().equals("")&&bean.getFish_price07()!=null &&!bean.getFish_price07().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date04() + " "
										+ this.bean.getFish_week04());
								bean1.setFish_fish(this.bean.getFish_fish07());
								bean1.setFish_menu(this.bean.getFish_menu07());
								bean1.setFish_price(this.bean.getFish_price07());
								bean1.setFish_type(this.bean.getFish_type07());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
						}  else {
							if (bean.getFish_fish07()!=null &&!bean.getFish_fish07().equals("") && bean.getFish_type07()!=null &&!bean.getFish_type07().equals("")&&bean.getFish_menu07()!=null && !bean.getFish_menu07().equals("")&&bean.getFish_price07()!=null && !bean.getFish_price07().equals("")) {
							
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date04() + " "
										+ this.bean.getFish_week04());
								bean1.setFish_fish(this.bean.getFish_fish07());
								bean1.setFish_menu(this.bean.getFish_menu07());
								bean1.setFish_price(this.bean.getFish_price07());
								bean1.setFish_type(this.bean.getFish_type07());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}		
								}
							}
						}
					
				} else if (j==7) {
					// Slot 7 is a night row built from the 08 fields and the 04 date and week.
					if (bean.getFish_menu08()!=null) {
						if (bean.getFish_menu08().equals("偷驴")) {
							
							if (bean.getFish_menu08()!=null &&!bean.getFish_menu08().equals("")&&bean.getFish_type08()!=null &&!bean.getFish_type08().equals("")&&bean.getFish_price08()!=null &&!bean.getFish_price08().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date04() + " "
										+ this.bean.getFish_week04());
								bean1.setFish_fish(this.bean.getFish_fish08());
								bean1.setFish_menu(this.bean.getFish_menu08());
								bean1.setFish_price(this.bean.getFish_price08());
								bean1.setFish_type(this.bean.getFish_type08());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish08()!=null &&!bean.getFish_fish08().equals("")&&bean.getFish_type08()!=null &&!bean.getFish_type08().equals("")&&bean.getFish_menu08()!=null &&!bean.getFish_menu08().equals("")&&bean.getFish_price08()!=null &&!bean.getFish_price08().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date04() + " "
										+ this.bean.getFish_week04());
								bean1.setFish_fish(this.bean.getFish_fish08());
								bean1.setFish_menu(this.bean.getFish_menu08());
								bean1.setFish_price(this.bean.getFish_price08());
								bean1.setFish_type(this.bean.getFish_type08());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}	
				} else if (j==8) {
					// Slot 8 is a day row built from the 09 fields and the 05 date and week.
					if (bean.getFish_menu09()!=null) {
						if (bean.getFish_menu09().equals("偷驴")) {
							
							if (bean.getFish_menu09()!=null &&!bean.getFish_menu09().equals("") &&bean.getFish_type09()!=null &&!bean.getFish_type09().equals("")&& bean.getFish_price09()!=null &&!bean.getFish_price09().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date05() + " "
										+ this.bean.getFish_week05());
								bean1.setFish_fish(this.bean.getFish_fish09());
								bean1.setFish_menu(this.bean.getFish_menu09());
								bean1.setFish_price(this.bean.getFish_price09());
								bean1.setFish_type(this.bean.getFish_type09());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}		
								}
							
						}  else {
							if (bean.getFish_fish09()!=null &&!bean.getFish_fish09().equals("") && bean.getFish_type09()!=null &&!bean.getFish_type09().equals("")&& bean.getFish_menu09()!=null &&!bean.getFish_menu09().equals("")&& bean.getFish_price09()!=null &&!bean.getFish_price09().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date05() + " "
										+ this.bean.getFish_week05());
								bean1.setFish_fish(this.bean.getFish_fish09());
								bean1.setFish_menu(this.bean.getFish_menu09());
								bean1.setFish_price(this.bean.getFish_price09());
								bean1.setFish_type(this.bean.getFish_type09());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}		
					
				} else if (j==9) {
					// Slot 9 is a night row built from the 10 fields and the 05 date and week.
					if (bean.getFish_menu10()!=null) {
						if (bean.getFish_menu10().equals("偷驴")) {
							
							if (bean.getFish_menu10()!=null &&!bean.getFish_menu10().equals("")&&bean.getFish_type10()!=null &&!bean.getFish_type10().equals("")&&bean.getFish_price10()!=null &&!bean.getFish_price10().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date05() + " "
										+ this.bean.getFish_week05());
								bean1.setFish_fish(this.bean.getFish_fish10());
								bean1.setFish_menu(this.bean.getFish_menu10());
								bean1.setFish_price(this.bean.getFish_price10());
								bean1.setFish_type(this.bean.getFish_type10());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish10()!=null &&!bean.getFish_fish10().equals("")&& bean.getFish_type10()!=null &&!bean.getFish_type10().equals("")&&bean.getFish_menu10()!=null &&!bean.getFish_menu10().equals("")&&bean.getFish_price10()!=null &&!bean.getFish_price10().equals("")) {
							
							FishSportItemBean bean1 = new FishSportItemBean();
							bean1.setFish_date(this.bean.getFish_date05() + " "
									+ this.bean.getFish_week05());
							bean1.setFish_fish(this.bean.getFish_fish10());
							bean1.setFish_menu(this.bean.getFish_menu10());
							bean1.setFish_price(this.bean.getFish_price10());
							bean1.setFish_type(this.bean.getFish_type10());
							bean1.setDate_type("夜");
							if (strdata.equals("日")) {
								
							} else if (strdata.equals("夜")) {
								itemBeanList.add(bean1);
								Isday = 1;
							} else {
								itemBeanList.add(bean1);	
								}	
					
								}
							}
						}	
				} else if (j==10) {
					// Slot 10 is a day row built from the 11 fields and the 06 date and week.
					if (bean.getFish_menu11()!=null) {
						if (bean.getFish_menu11().equals("偷驴")) {
							
							if (bean.getFish_menu11()!=null &&!bean.getFish_menu11().equals("")&&bean.getFish_type11()!=null &&!bean.getFish_type11().equals("")&&bean.getFish_price11()!=null &&!bean.getFish_price11().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date06() + " "
										+ this.bean.getFish_week06());
								bean1.setFish_fish(this.bean.getFish_fish11());
								bean1.setFish_menu(this.bean.getFish_menu11());
								bean1.setFish_price(this.bean.getFish_price11());
								bean1.setFish_type(this.bean.getFish_type11());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish11()!=null &&!bean.getFish_fish11().equals("")&&bean.getFish_type11()!=null &&!bean.getFish_type11().equals("")&& bean.getFish_menu11()!=null &&!bean.getFish_menu11().equals("")&& bean.getFish_price11()!=null &&!bean.getFish_price11().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date06() + " "
										+ this.bean.getFish_week06());
								bean1.setFish_fish(this.bean.getFish_fish11());
								bean1.setFish_menu(this.bean.getFish_menu11());
								bean1.setFish_price(this.bean.getFish_price11());
								bean1.setFish_type(this.bean.getFish_type11());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}		
					
				} else if (j==11) {
					// Slot 11 is a night row built from the 12 fields and the 06 date and week.
					if (bean.getFish_menu12()!=null) {
						if (bean.getFish_menu12().equals("偷驴")) {
							
							if (bean.getFish_menu12()!=null &&!bean.getFish_menu12().equals("")&&bean.getFish_type12()!=null &&!bean.getFish_type12().equals("")&& bean.getFish_price12()!=null &&!bean.getFish_price12().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date06() + " "
										+ this.bean.getFish_week06());
								bean1.setFish_fish(this.bean.getFish_fish12());
								bean1.setFish_menu(this.bean.getFish_menu12());
								bean1.setFish_price(this.bean.getFish_price12());
								bean1.setFish_type(this.bean.getFish_type12());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish12()!=null &&!bean.getFish_fish12().equals("")&&bean.getFish_type12()!=null &&!bean.getFish_type12().equals("")&&bean.getFish_menu12()!=null &&!bean.getFish_menu12().equals("")&&bean.getFish_price12()!=null &&!bean.getFish_price12().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date06() + " "
										+ this.bean.getFish_week06());
								bean1.setFish_fish(this.bean.getFish_fish12());
								bean1.setFish_menu(this.bean.getFish_menu12());
								bean1.setFish_price(this.bean.getFish_price12());
								bean1.setFish_type(this.bean.getFish_type12());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}	
					
				} else if (j==12) {
					// Slot 12 is a day row built from the 13 fields and the 07 date and week.
					if (bean.getFish_menu13()!=null) {
						if (bean.getFish_menu13().equals("偷驴")) {
							
							if (bean.getFish_menu13()!=null &&!bean.getFish_menu13().equals("")&&bean.getFish_type13()!=null &&!bean.getFish_type13().equals("")&&bean.getFish_price13()!=null &&!bean.getFish_price13().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date07() + " "
										+ this.bean.getFish_week07());
								bean1.setFish_fish(this.bean.getFish_fish13());
								bean1.setFish_menu(this.bean.getFish_menu13());
								bean1.setFish_price(this.bean.getFish_price13());
								bean1.setFish_type(this.bean.getFish_type13());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish13()!=null &&!bean.getFish_fish13().equals("")&& bean.getFish_type13()!=null &&!bean.getFish_type13().equals("")&&bean.getFish_menu13()!=null &&!bean.getFish_menu13().equals("")&&bean.getFish_price13()!=null &&!bean.getFish_price13().equals("")){
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date07() + " "
										+ this.bean.getFish_week07());
								bean1.setFish_fish(this.bean.getFish_fish13());
								bean1.setFish_menu(this.bean.getFish_menu13());
								bean1.setFish_price(this.bean.getFish_price13());
								bean1.setFish_type(this.bean.getFish_type13());
								bean1.setDate_type("日");
								if (strdata.equals("日")) {
									itemBeanList.add(bean1);
									Isday = 2;
								} else if (strdata.equals("夜")) {
									
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							}
						}	
				} else if (j==13) {
					// Slot 13, the last, is a night row built from the 14 fields and the 07 date
					// and week.
					if (bean.getFish_menu14()!=null) {
						if (bean.getFish_menu14().equals("偷驴")) {
							
							if (bean.getFish_menu14()!=null &&!bean.getFish_menu14().equals("")&&bean.getFish_type14()!=null &&!bean.getFish_type14().equals("")&&bean.getFish_price14()!=null &&!bean.getFish_price14().equals("")) {
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date07() + " "
										+ this.bean.getFish_week07());
								bean1.setFish_fish(this.bean.getFish_fish14());
								bean1.setFish_menu(this.bean.getFish_menu14());
								bean1.setFish_price(this.bean.getFish_price14());
								bean1.setFish_type(this.bean.getFish_type14());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
								}
							
						}  else {
							if (bean.getFish_fish14()!=null &&!bean.getFish_fish14().equals("")&&bean.getFish_type14()!=null &&!bean.getFish_type14().equals("")&&bean.getFish_menu14()!=null &&!bean.getFish_menu14().equals("")&&bean.getFish_price14()!=null &&!bean.getFish_price14().equals("")) {
								
								FishSportItemBean bean1 = new FishSportItemBean();
								bean1.setFish_date(this.bean.getFish_date07() + " "
										+ this.bean.getFish_week07());
								bean1.setFish_fish(this.bean.getFish_fish14());
								bean1.setFish_menu(this.bean.getFish_menu14());
								bean1.setFish_price(this.bean.getFish_price14());
								bean1.setFish_type(this.bean.getFish_type14());
								bean1.setDate_type("夜");
								if (strdata.equals("日")) {
									
								} else if (strdata.equals("夜")) {
									itemBeanList.add(bean1);
									// When several rows pass a filter, Isday ends at the value set
									// by the last one added. Under a single filter that value is
									// always the same.
									Isday = 1;
								} else {
									itemBeanList.add(bean1);	
									}	
							}
						}
					}			
				}
			}
		}
	}
	/**
	 * Builds and shows the share sheet for this spot. The links need bean, so the method returns
	 * before touching the share library while bean is null.
	 */
	private void showShare() {
		if (bean == null) return;
		// The share library is initialised on each call, just before the share object is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// The title is the displayed spot name plus a fixed suffix. It reads the TextView, so it
		// matches what the screen shows.
		oks.setTitle(area_name.getText().toString()+"的最新鱼讯");
		// The title link and the share link both point at ConstantUtil.ThisFishing with the shop
		// id as the id query parameter; until bean is loaded the tap does nothing.
		oks.setTitleUrl(ConstantUtil.ThisFishing + "?id="+ bean.getFish_shopid());
		// Uses the parsed header image when url has text. url is still null if the callback threw
		// before setting it, and then the fixed icon is used.
		if (url != null&&!url.equals("")) {
			oks.setImageUrl(url);
		} else {
			oks.setImageUrl("http://203.0.113.10/app/Public/uploads/appicon.png");
		}
		
		
		oks.setUrl(ConstantUtil.ThisFishing+"?id="+bean.getFish_shopid());
		// The comment text, site name and site link are the same for every share. Only the title,
		// the links and the image depend on the record.
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		// 启动分享GUI
		oks.show(this);

	}
}
