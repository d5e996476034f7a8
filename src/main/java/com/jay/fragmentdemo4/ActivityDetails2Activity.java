/*
 * Runs one prize activity's detail screen with a three-reel slot machine. Each start fetches the
 * activity detail, which fills the views and sets the per-draw point cost, plus the winners list.
 * A draw click passes state, time, quota and point checks, then charges points and spins all three
 * reels. The scroll listener counts finished reels and judges the result only after the third
 * stops: three equal reel items open the prize screen, otherwise the loss request runs. Point
 * responses reach a Handler that recomputes the remaining chance count from points and cost.
 */
package com.jay.fragmentdemo4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jay.fragmentdemo4.bean.ActivityWin;
import com.jay.fragmentdemo4.bean.FG_ActivityBean;
import com.jay.fragmentdemo4.bean.FG_ActivityDetail;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;
import com.jay.fragmentdemo4.view.FloatableTextView;
import com.jay.fragmentdemo4.view.ZProgressHUD;
import com.jay.fragmentdemo4.widget.OnWheelChangedListener;
import com.jay.fragmentdemo4.widget.OnWheelScrollListener;
import com.jay.fragmentdemo4.widget.WheelView;
import com.jay.fragmentdemo4.widget.adapters.AbstractWheelAdapter;
import com.jay.onekeyshare.OnekeyShare;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityDetails2Activity extends BaseActivity implements
		View.OnClickListener {

	private Button mix;
	private ImageView active_img;
	private TextView active_name;
	private TextView active_stime;
	private TextView active_etime;
	private TextView active_gift;
	private TextView active_text;
	private TextView active_role;// 参与规则
	private TextView active_value;// 抽奖消耗积分
	private String url;

	private ZProgressHUD dialog;
	private String id;
	private ImageView share;
	private FG_ActivityDetail detail;
	private FG_ActivityBean bean;
	private TextView txt_number;// 剩余次数
	private TextView txt_core;// 中奖人数
	private TextView user_v;// 我的积分
	private String user_value;
	private String activity_values;// 抽奖积分
	private int count;
	private FloatableTextView win_person1;
	private TextView txt_topbar;
	private ImageView btn_back;
	/**
	 * Overwritten with detail.getState() on each successful detail load and not read elsewhere in
	 * this class.
	 */
	private String activewin_state = "1";
	/**
	 * True from the first reel's scroll start until the third reel finishes; while true, onChanged
	 * skips result checks so a spin is judged once, not at every item step.
	 */
	private boolean wheelScrolled = false;
	// 画轴快速滚动时
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;// 滑动开始
		}

		// All three reels share this listener and the counter i, so every finish event adds one;
		// only the third triggers updateStatus and resets i to 0 for the next spin.
		public void onScrollingFinished(WheelView wheel) {
			System.out.println("轮子---->" + wheel.getCurrentItem());
			i++;
			// 三个轮子都停下后再判断结果
			if (i == 3) {
				wheelScrolled = false;// 滑动结束
				updateStatus();
				i = 0;
			}
		}
	};
	// 画轴正常变化时
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {

		// Outside a tracked spin, any reel item change judges the result immediately through
		// updateStatus.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			System.out.println("轮子item---->" + wheel.getCurrentItem() + "      oldValue==" + oldValue + "     newValue===" + newValue);
			if (!wheelScrolled) {// 不是快速滚动时
				System.out.println("轮子item---->" + wheel.getCurrentItem());
				updateStatus();
			}
		}
	};

	/**
	 * Finished-reel counter for the current spin, kept in 0..3 by the scroll listener.
	 */
	int i = 0;

	// 滚动结束后判断是否中奖
	private void updateStatus() {
		// Re-enables the draw button that the click handler disabled before spinning, for both a
		// win and a loss.
		mix.setClickable(true);
		if (test()) {
			Toast.makeText(ActivityDetails2Activity.this, "恭喜您中奖啦", Toast.LENGTH_SHORT).show();
			//中奖后跳转领奖界面
			Intent intent = new Intent(ActivityDetails2Activity.this, ActivityGetGift.class);
			// The prize screen gets the activity id, type, per-draw cost, gift name and a caller
			// tag naming this activity.
			intent.putExtra("activewin_activeid", bean.getId());
			intent.putExtra("totype", bean.getActive_totype());
			intent.putExtra("activity_values", activity_values);// 抽奖积分
			intent.putExtra("activewin_gift", bean.getActive_giftname());
			intent.putExtra("flag", "ActivityDetails2Activity");
			startActivity(intent);
		} else {
			getLose();
		}
	}

	private void getLose() {
		AjaxParams params = new AjaxParams();
		params.put("userid", Session.getId(this));
		// The loss response is shown as the experience amount inside the toast text; a failure
		// shows nothing.
		fh.get(ConstantUtil.Lose, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("winlog", "中奖=======" + o);
				Toast.makeText(ActivityDetails2Activity.this, "很遗憾，您没有中奖，获得"+o+"个经验", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});

	}

	// 设置滚动轮
	private void initWheel(int id) {
		WheelView wheel = getWheel(id);

		wheel.setViewAdapter(new SlotMachineAdapter(this));
		// Each reel starts on item 3 of the adapter's five images.
		wheel.setCurrentItem(3);

		wheel.addScrollingListener(scrolledListener);
		wheel.addChangingListener(changedListener);
		// 循环往复拉
		wheel.setCyclic(true);
		// Reels are disabled at setup and move only through the scroll calls in mixWheel.
		wheel.setEnabled(false);
	}

	// 根据id获取轮子
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	// 检查3个轮子是否停在同一个图片
	private boolean test() {
		// Slot 1's item is the reference; e.g. items 2, 2, 2 win while 2, 2, 4 lose, because slot
		// 3 differs.
		int value = getWheel(R.id.slot_1).getCurrentItem();

		return testWheelValue(R.id.slot_2, value)
				&& testWheelValue(R.id.slot_3, value);
	}

	// 检查轮子停止的值
	private boolean testWheelValue(int id, int value) {
		return getWheel(id).getCurrentItem() == value;
	}

	// 设置轮子快速拉动的幅度
	private void mixWheel(int id, int round, int time) {
		// Three scroll requests go to the same reel in sequence. With round 50 and Math.random()
		// returning 0.4, the distances are 50, then 20 + 50 = 70 over the given time, then 20 -
		// 350 = -330 over 2000 ms.
		WheelView wheel = getWheel(id);
		wheel.scroll(round, time);
		wheel.scroll((int) (Math.random() * 50) + round, time);
		wheel.scroll((int) (Math.random() * 50) - 350, 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitydetails2);
		dialog = new ZProgressHUD(this);
		setView();
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both requests rerun on every onStart, so the screen refreshes when the user comes back
		// from the prize screen.
		getData();// 请求活动详情数据
		getWinList();// 喜中人名单
	}

	// 初始化控件
	public void setView() {
		// 分享按钮可见
		share = (ImageView) findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);
		txt_topbar = (TextView) findViewById(R.id.txt_topbar);
		txt_topbar.setText("活动详情");
		// The activity id comes from the launching Intent; getData, getWinList and the share links
		// all use it.
		id = getIntent().getStringExtra("id");
		active_name = (TextView) findViewById(R.id.active_name);
		active_stime = (TextView) findViewById(R.id.active_stime);
		active_etime = (TextView) findViewById(R.id.active_etime);
		active_gift = (TextView) findViewById(R.id.active_gift);
		active_text = (TextView) findViewById(R.id.active_text);
		active_role = (TextView) findViewById(R.id.active_role);
		active_value = (TextView) findViewById(R.id.active_value);
		active_img = (ImageView) findViewById(R.id.active_img);
		win_person1 = (FloatableTextView) findViewById(R.id.win_person1);
		txt_number = (TextView) findViewById(R.id.txt_number);
		txt_core = (TextView) findViewById(R.id.txt_core);
		user_v = (TextView) findViewById(R.id.user_v);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		initWheel(R.id.slot_1);
		initWheel(R.id.slot_2);
		initWheel(R.id.slot_3);
		mix = (Button) findViewById(R.id.btn_mix);
		mix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before the detail response and the user's points arrive are ignored.
				if (bean == null || user_value == null) return;
				//判断活动是否已经结束，否则不能抽奖
				if (bean.getActive_state().equals("已结束")) {
					Toast.makeText(ActivityDetails2Activity.this, "很抱歉，活动已结束", Toast.LENGTH_LONG).show();
				} else if (Utils.TimeCompare2(active_etime.getText().toString()) == false) {
					Toast.makeText(ActivityDetails2Activity.this, "很抱歉，活动已结束", Toast.LENGTH_LONG).show();
				} else if (Utils.TimeCompare(active_stime.getText().toString())) {
					Toast.makeText(ActivityDetails2Activity.this, "很抱歉，活动还没有开始", Toast.LENGTH_LONG).show();
				} else {
					//活动中奖人数满
					int count = Integer.parseInt(detail.getActive().getActive_count().trim());
					int num = Integer.parseInt(detail.getCore().getCore().trim());
					if (count <= num) {
						Toast.makeText(ActivityDetails2Activity.this, "抽奖人数已达上限，下次抓紧时间吧", Toast.LENGTH_LONG).show();
					} else {
						// Both values are parsed here, so a non-numeric points string from the
						// server throws at this point.
						int user = Integer.parseInt(user_value);
						int values = Integer.parseInt(activity_values);
						if (user < values) {
							Toast.makeText(ActivityDetails2Activity.this, "您的积分不足", Toast.LENGTH_LONG).show();
						} else {
							//可参与抽奖
							mix.setClickable(false);
							//刷新积分
							getReduceData();
							// Each reel gets a larger distance and a longer time (50/3000,
							// 70/5000, 90/7000).
							mixWheel(R.id.slot_1, 50, 3000);
							mixWheel(R.id.slot_2, 70, 5000);
							mixWheel(R.id.slot_3, 90, 7000);
						}
					}
				}
			}
		});
	}

	// 设置点击监听
	public void setListener() {
		share.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	// 各控件的点击处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.share:
			showShare();
			break;
		default:
			break;
		}
	}

	// 弹出分享
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle("活动详情");
		// titleUrl跳转链接
		oks.setTitleUrl(ConstantUtil.EventDetails_schedule + "?id=" + id);
		// 判断url是否为空
		if (url != null && !url.equals("")) {
			oks.setImageUrl(url);
		} else {
			oks.setImageUrl("http://203.0.113.10/app/Public/uploads/appicon.png");
		}
		// 分享链接
		oks.setUrl(ConstantUtil.EventDetails_schedule + "?id=" + id);
		// comment评论文本
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		// 启动分享GUI
		oks.show(this);
	}

	// 请求后台数据
	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("user_id", Session.getId(this));
        Log.e("asp","活动详情数据"+params.getParamString());
		fh.get(ConstantUtil.FG_ActiveDetail, params,
				new AjaxCallBack<Object>() {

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
						Log.e("asp","活动详情"+t);
						dialog.cancel();
						//进行数据的整理和拆分
						try {
							// A body reading exactly "null" leaves the views, bean and detail
							// untouched.
							if (!t.toString().equals("null")) {
								String str = t.toString();
								// Only the text from the first "{" to the last "}" is parsed; any
								// wrapper text around the JSON is dropped.
								String str2 = str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1);
								detail = JsonUtil.fromJson(str2,FG_ActivityDetail.class);
								bean = detail.getActive();
								active_name.setText(bean.getActive_name());
								active_stime.setText(bean.getActive_stime());
								active_etime.setText(bean.getActive_etime());
								active_gift.setText(bean.getActive_giftname());
								// Html.fromHtml runs twice: the first pass turns escaped entities
								// back into markup, and the second renders that markup as styled
								// text.
								active_text.setText(Html.fromHtml(Html.fromHtml(bean
										.getActive_text()).toString()));
								active_role.setText(bean.getActive_role());// 活动规则
								activity_values = bean.getActive_value();// 抽奖积分
								active_value
										.setText("抽奖消耗积分:" + bean.getActive_value());
								//每次抽奖消耗积分
								count = Integer.parseInt(bean.getActive_value());
								txt_core.setText("中奖人:"
										+ detail.getCore().getCore() + "人");
								// 活动图片
								ImageLoadManager imageloadManager = ImageLoadManager.getLoaderInstace();
								imageloadManager.disPlayNormalImg(ConstantUtil.ImgUrl + bean.getActive_img(), active_img
												,0);
							    //图片网络地址，用于分享
								url = ConstantUtil.ImgUrl + bean.getActive_img();
								//抽奖成功中间转盘激活状态
								activewin_state = detail.getState();
							}
						} catch (Exception e) {
							// Any parse or view error is swallowed, leaving the fields as they
							// were, and setLogin below still runs.
							e.getMessage();
						}
						// 个人积分在每次消耗积分（count）已知后再请求，剩余次数才算得对
						setLogin();

					}

				});
		// Replaces the shared handler with one that shows a Login's points; a null value shows and
		// stores "0".
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Login login = (Login)msg.obj;
				if (login.getUser_v() != null) {
					user_v.setText("我的积分:" + login.getUser_v());// 个人积分
					user_value = login.getUser_v();
				} else {
					user_v.setText("我的积分:" + 0);// 个人积分
					user_value = "0";
				}
				int value = Integer.parseInt(user_value);// 个人积分
				// Guards against dividing by zero before the per-draw cost is known; e.g. 250
				// points at cost 100 gives 250 / 100 = 2 chances.
				if (count == 0 || value == 0) {
					txt_number.setText("还有0次中奖机会");
				} else {
					int chances = value / count;

					txt_number.setText("还有" + chances + "次中奖机会");// 剩余次数
				}
			};
		};

	}

	// 减少积分
	private void getReduceData() {
		AjaxParams params = new AjaxParams();
		params.put("userid", Session.getId(this));
		// The amount to deduct is the per-draw cost from the detail response.
		params.put("user_value", activity_values);
		fh.get(ConstantUtil.Valuefive, params, new AjaxCallBack<Object>() {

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
				Log.e("asp", "减少积分" + t);

				String str = t.toString();
				// A body without "{" is ignored, so the points text and chance count stay as they
				// were.
				if (str.indexOf("{") < 0) return;
				String str2 = str.substring(str.indexOf("{"),
						str.lastIndexOf("}") + 1);
				UserBean userbean = JsonUtil.fromJson(str2, UserBean.class);
				Login login = userbean.getUser();
				user_v.setText("我的积分:" + login.getUser_v());// 个人积分
				Message message = new Message();
				// The parsed Login goes through the handler, which stores user_value and
				// recomputes the chance count from the new balance.
				message.obj = login;
				handler.sendMessage(message);
			}

		});
		// Same handling as the handler set in getData, so point updates from either request are
		// shown the same way.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Login login = (Login)msg.obj;
				if (login.getUser_v() != null) {
					user_v.setText("我的积分:" + login.getUser_v());// 个人积分
					user_value = login.getUser_v();
				} else {
					user_v.setText("我的积分:" + 0);// 个人积分
					user_value = "0";
				}
				int value = Integer.parseInt(user_value);// 个人积分
				if (count == 0 || value == 0) {
					txt_number.setText("还有0次中奖机会");
				} else {
					int chances = value / count;

					txt_number.setText("还有" + chances + "次中奖机会");// 剩余次数
				}
			};
		};

	}

	private void getWinList() {
		AjaxParams params = new AjaxParams();
		params.put("activewin_activeid", id);
		fh.get(ConstantUtil.WinList, params, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("winlog", "o=======" + o);
				String str = o.toString();
				// The array is cut from the first "[" to the last "]" before parsing.
				if (str.indexOf("[") < 0) return;// 没有名单（如 "null"）
				String str2 = str.substring(str.indexOf("["),
						str.lastIndexOf("]") + 1);
				List<ActivityWin> list = new ArrayList<ActivityWin>();
				String result = "";
				try {
					JSONArray array = new JSONArray(str2);
					for (int i = 0; i < array.length(); i++) {
						ActivityWin bean = JsonUtil.fromJson(
								array.getString(i), ActivityWin.class);
						list.add(bean);
						// Winners are joined into one line, e.g. two entries give "A-喜中-G1
						// B-喜中-G2    ", shown in the floating text view.
						result = result + bean.getActivewin_person() + "-喜中-"
								+ bean.getActivewin_gift() + "    ";
					}
					win_person1.setText(result);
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
	/**
	 * 滚动轮自定义Adapter
	 */
	private class SlotMachineAdapter extends AbstractWheelAdapter {

		/**
		 * Every reel image is scaled to 80 by 110 pixels when loaded.
		 */
		final int IMAGE_WIDTH = 80;
		final int IMAGE_HEIGHT = 110;

		// 显示图片的资源
		private final int items[] = new int[] { R.drawable.yu1, R.drawable.yu2,
				R.drawable.yu3, R.drawable.yu4, R.drawable.yu5 };

		// 图片view的布局参数
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		private Context context;
		/**
		 * One entry per drawable, at the same index as items, held by soft references so the
		 * bitmaps may be reclaimed under memory pressure.
		 */
		private List<SoftReference<Bitmap>> images;

		public SlotMachineAdapter(Context context) {
			this.context = context;
			images = new ArrayList<SoftReference<Bitmap>>(items.length);

			for (int id : items) {
				images.add(new SoftReference<Bitmap>(loadImage(id)));
			}
		}

		/**
		 * The full-size decoded bitmap is recycled once the scaled copy exists, so only the scaled
		 * bitmap is kept.
		 */
		private Bitmap loadImage(int id) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					id);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH,
					IMAGE_HEIGHT, true);
			bitmap.recycle();
			return scaled;
		}

		public int getItemsCount() {
			return items.length;
		}

		// 初始化每个图片view
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			ImageView img;
			// A view the wheel hands back is reused, and its bitmap and layout params are reset
			// for the new index.
			if (cachedView != null) {
				img = (ImageView) cachedView;
			} else {
				img = new ImageView(context);
			}
			img.setLayoutParams(params);
			SoftReference<Bitmap> bitmapRef = images.get(index);
			Bitmap bitmap = bitmapRef.get();
			// A reclaimed bitmap is decoded and scaled again, then stored under a fresh soft
			// reference at the same index.
			if (bitmap == null) {
				bitmap = loadImage(items[index]);
				images.set(index, new SoftReference<Bitmap>(bitmap));
			}

			img.setImageBitmap(bitmap);

			return img;
		}
	}

}
