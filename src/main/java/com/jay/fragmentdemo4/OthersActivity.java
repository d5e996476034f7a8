/*
 * Shows another user's profile page. It reads the user id from the launching intent, then sends
 * four requests: one fills in the name, avatar and follow counts, one the level, one the list of
 * that user's fishing posts, and one whether the logged-in user follows them. Each reply is cut
 * down to its outer JSON object or array before parsing, and each callback writes straight into
 * the views bound earlier. The follow button's label is the only follow state kept. Clicks on it
 * choose follow or unfollow from that text, and each follow change or "not followed" reply re-runs
 * the profile request so the counts refresh.
 */
package com.jay.fragmentdemo4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.adapter.FishMicroblogDetailsAdapter;
import com.jay.fragmentdemo4.adapter.OtherFragmentPagerAdapter;
import com.jay.fragmentdemo4.bean.FishMicroblogDetails;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.CustomApplication;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * User id of the profile shown, taken from the intent extra "id". Every request, and the
	 * following and fans screens, use it.
	 */
	private String id;
	private ImageView btn_back;
	private TextView txt_topbar;
	private TextView txt_attention;
	private LinearLayout ll_attention;
	private LinearLayout ll_fans,ll_focuson;
	private TextView user_name;
	private ImageView user_img;
	private TextView Upfrom;
	private TextView Upto;
	private TextView txt_level;
	private TextView btn_send;
	private ListView lv_Mylistvie;
	private TextView user_cont;
	private OtherFragmentPagerAdapter mAdapter;
	private ImageView img_rank;
	/**
	 * Parsed posts shown in the list. It is rebuilt in getDatabyUserid and indexed by position in
	 * onItemClick, so it must stay the same list the adapter holds.
	 */
	private List<FishMicroblogDetails> beans = new ArrayList<FishMicroblogDetails>();
	private FishMicroblogDetailsAdapter adapter;
	private ImageView menu ;
	/**
	 * Progress overlay, shown only around the profile request in setData.
	 */
	private ZProgressHUD dialog;
	private String know_userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other);
		dialog = new ZProgressHUD(this);
		mAdapter = new OtherFragmentPagerAdapter(getSupportFragmentManager());
		// bindViews has to run first: it reads id from the intent and binds the views that
		// setListener and the four request callbacks use. The requests start together, and their
		// replies may arrive in any order.
		bindViews();
		setListener();
		setData();
		setDataNum();
		getDatabyUserid();
		setCheckUp();
	}
	private void bindViews(){
		btn_back=(ImageView) findViewById(R.id.btn_back);
		user_img = (ImageView) findViewById(R.id.user_img);
		img_rank = (ImageView) findViewById(R.id.img_rank);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("他的钓鱼日志");
		user_name = (TextView) findViewById(R.id.user_name);
		ll_attention = (LinearLayout) findViewById(R.id.ll_attention);
		txt_attention = (TextView) findViewById(R.id.txt_attention);
		Upfrom = (TextView) findViewById(R.id.Upfrom);
		Upto = (TextView) findViewById(R.id.Upto);
		txt_level = (TextView) findViewById(R.id.txt_level);
		user_cont = (TextView) findViewById(R.id.user_cont);
		lv_Mylistvie = (ListView) findViewById(R.id.lv_Mylistvie);
		id= getIntent().getStringExtra("id");
		// The id is also copied into a static application field, so it outlives this screen and is
		// replaced by the next profile opened.
		CustomApplication.id= id;
		((ViewPager) findViewById(R.id.vpager)).setAdapter(mAdapter);
		know_userid = getIntent().getStringExtra("know_userid");
		
		ll_focuson = (LinearLayout) findViewById(R.id.ll_focuson);
		ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
	}
	private void setListener(){
		btn_back.setOnClickListener(this);
		ll_attention.setOnClickListener(this);
		ll_focuson.setOnClickListener(this);
		ll_fans.setOnClickListener(this);
		lv_Mylistvie.setOnItemClickListener(this);
	}
	private void setData(){
		AjaxParams params=new AjaxParams();
		params.put("id",id);
		// Loads the name, avatar and two counts. It can run several times per visit (from
		// setCheckUp and after follow changes), and each run shows and then cancels the progress
		// overlay.
		fh.get(ConstantUtil.Users, params, new AjaxCallBack<Object>(){
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "用户详情"+t);
				dialog.cancel();
				String a=t.toString();//将Object对象转换成String
				// This keeps only the text from the first "{" to the last "}", so any wrapper
				// around the JSON is dropped. A response with no "{" is dropped.
				int start=a.indexOf("{");//找出"{"的位置
				if (start<0) return;
				int end=a.lastIndexOf("}");//找出"}"的位置
				String b=a.substring(start, end+1);//截取
				UserBean bean=JsonUtil.fromJson(b, UserBean.class);//转换成实体类
				// When the reply has no data object, nothing on screen changes.
				Login item = bean.getData();
				if (item!=null) {
					user_name.setText(item.getUser_name());
					
					// A missing count shows as "0". Upfrom takes the datafrom count and Upto the
					// datato count.
					if (bean.getDatafrom().getCount()!=null) {
						Upfrom.setText(bean.getDatafrom().getCount());
					}else{
						Upfrom.setText("0");
					}
					if(bean.getDatato().getCount()!=null){
						Upto.setText(bean.getDatato().getCount());	
					}else {
						Upto.setText("0");	
					}
					ImageLoadManager loader = ImageLoadManager.getLoaderInstace();
					// The avatar URL is the image base URL plus the stored file name.
					loader.disPlayNormalImg(ConstantUtil.ImgUrl+item.getUser_img(), user_img,0);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
			}});
	}
	private void getDatabyUserid(){
		AjaxParams params = new AjaxParams();
		params.put("weibo_userid", id);//得到从前一个界面传过来的key值
		// A fresh list is made before each load, so posts are not duplicated if the method runs
		// again. The adapter is only attached once the reply arrives.
		beans = new ArrayList<FishMicroblogDetails>();
		fh.get(ConstantUtil.MicroblogbyUserid, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "鱼博"+t);
				try {
					String a= t.toString();//将Object对象转换成String
					int start=a.indexOf("[");//找出"["的位置
					int end=a.lastIndexOf("]");//找出"]"的位置
					// With no "[" in the reply, start is -1 and substring throws. The outer catch
					// then skips parsing, and an empty list is still attached below.
					String b=a.substring(start, end+1);//截取字符串
					JSONArray array = new JSONArray(b);
					for (int i = 0; i < array.length(); i++) {
						FishMicroblogDetails bean = JsonUtil.fromJson(array.getString(i),FishMicroblogDetails.class);
						String[] text = null;
						String weibo_text = bean.getWeibo().getWeibo_text();
						if (weibo_text!=null&&!weibo_text.equals("")) {
							// Post text is split on "^", and pieces holding ".jpg" are image
							// entries whose second "&"-separated part is kept. For "hi^a&p.jpg"
							// the pieces are "hi" and "a&p.jpg", giving the list ["p.jpg"].
							text = weibo_text.split("\\^");
						}
						if (text!=null&&text.length!=0) {
							List<String> bitmaps = new ArrayList<String>();
							for (int j = 0; j < text.length; j++) {
								if (text[j].indexOf(".jpg") != -1) {
									try {
										// At most three images are kept per post. A .jpg piece
										// with no "&" throws on index 1 and is skipped by the
										// inner catch.
										if (bitmaps.size()<3) {
											bitmaps.add(text[j].split("&")[1]);
										}
									} catch (Exception e) {
										e.getMessage();
									}
								}
							}//将图片放入list
							bean.setList(bitmaps);
						}
						// Posts with empty text are still added, just with no image list set.
						beans.add(bean);
					
					}
				
				} catch (Exception e) {
					// Any other parse failure ends the loop here, and the list shows the posts
					// added before it.
					e.getMessage();
				}
				adapter = new FishMicroblogDetailsAdapter(OthersActivity.this, beans);
				lv_Mylistvie.setAdapter(adapter);
			}
		});
	}
	/*
	      通过id查询各种数目（此处显示等级）
	 */
	private void setDataNum(){
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		fh.get(ConstantUtil.Checknum, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "通过id查询各种数目："+o);
				String a=o.toString();//将Object对象转换成String
				int start=a.indexOf("{");//找出"{"的位置
				if (start<0) return;
				int end=a.lastIndexOf("}");//找出"}"的位置
				String b=a.substring(start, end+1);//截取
				User user = JsonUtil.fromJson(b, User.class);
				 // A missing level shows as LV0. For example, level 3 gives "等级名称      LV3".
				 if(user.getUser_level()!=null){
					 txt_level.setText("等级名称      LV"+user.getUser_level());
				 }else{
					 txt_level.setText("等级名称      LV0");
				 }
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		
		});
	}
	
	/*
	  	查询当前用户是否已关注该用户
	 */
	private void setCheckUp(){
		AjaxParams params = new AjaxParams();
		// The logged-in user, read from Session, is the follower, and this profile's id is the
		// followee.
		params.put("userup_fromuserid", Session.getId(OthersActivity.this));//关注者ID
		params.put("userup_touserid", id);//被关注者ID
		fh.get(ConstantUtil.Checkup, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "根据被关注者ID和关注着ID查询关注状态："+o);
				String a=o.toString();//将Object对象转换成String
				int start=a.indexOf("{");//找出"{"的位置
				if (start<0) return;
				int end=a.lastIndexOf("}");//找出"}"的位置
				String b=a.substring(start, end+1);//截取
				try {
					JSONObject jo = new JSONObject(b);
					// Only state "1" counts as followed. Any other value shows the follow label
					// and reloads the profile, while a reply without "state" throws and leaves the
					// label as it was.
					if(jo.getString("state").equals("1")){
						txt_attention.setText("已关注");
					}else{
						txt_attention.setText("关注Ta");
						setData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back://返回按钮的事件
			finish();
			break;
		case R.id.ll_focuson:
			Intent intent1 = new Intent(this,MeUserFromActivity.class);
			intent1.putExtra("id", id);//传id
			startActivity(intent1);
			break;
		case R.id.ll_fans:
			Intent intent2 = new Intent(this,MeUserToActivity.class);
			intent2.putExtra("id", id);//传id
			startActivity(intent2);
			break;
		case R.id.ll_attention:
			String attention = txt_attention.getText().toString();
			// The button label decides the action: either followed label triggers unfollow, and
			// any other text triggers follow. The label is set only by setCheckUp and the two
			// request callbacks below.
			if(attention.equals("取消关注")||attention.equals("已关注")){
				setDeteleAttentionData();
			}else{
				setAttentionData();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 *关注接口
	 */
	private void setAttentionData(){
		AjaxParams params=new AjaxParams();
		params.put("userup_fromuserid", Session.getId(this));
		params.put("userup_touserid", id);
		// The label flips to the unfollow text on any successful reply, without reading its body,
		// and setData then reloads the counts. On failure nothing changes, so the next click tries
		// to follow again.
		fh.get(ConstantUtil.AddAttention, params, new AjaxCallBack<Object>(){
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "关注"+t);
				txt_attention.setText("取消关注");
				setData();
				Toast.makeText(OthersActivity.this, "关注成功！", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}});
	}
	
	/**
	 *取消关注接口
	 */
	private void setDeteleAttentionData(){
		AjaxParams params=new AjaxParams();
		params.put("userup_fromuserid", Session.getId(this));
		params.put("userup_touserid", id);
		// Mirrors the follow request: any successful reply restores the follow label and reloads
		// the counts. A failure leaves the label unchanged.
		fh.get(ConstantUtil.DelAttention, params, new AjaxCallBack<Object>(){
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Log.e("asp", "关注"+t);
				txt_attention.setText("关注Ta");
				setData();
				Toast.makeText(OthersActivity.this, "取消成功！", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}});
	}
	
	/**
	 * 打开鱼博详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes beans directly, the list the adapter was built from. The long id
		// parameter hides the field id, but only the post's own values are passed on.
		FishMicroblogDetails bean = beans.get(position);
		Intent intent = new Intent(this,FishMicroblogDetailsActivity.class);
		intent.putExtra("id",bean.getWeibo().getId() );//把该微博的id传给下一个活动
		intent.putExtra("name", bean.getWeibo().getWeibo_name());
		intent.putExtra("user_id", bean.getWeibo().getWeibo_userid());
		startActivity(intent);
	}
}
