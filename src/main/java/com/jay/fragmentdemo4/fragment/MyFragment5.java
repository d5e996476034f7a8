/*
 * Shows the signed-in user's profile page as a fragment. Each time the fragment starts, it looks
 * up its views, attaches click handling and sends two GET requests keyed by the session id. One
 * response fills the name, fan, follow and points counters and the avatar. The other supplies the
 * level, which sets a level label, an 18-step progress ring, a rank image and title, and the value
 * later handed to the sign-in screen. The view lookup must run first, because the listeners, the
 * requests and their callbacks all use the fields it fills.
 */
package com.jay.fragmentdemo4.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.MeActivity;
import com.jay.fragmentdemo4.MeAnswerActivity;
import com.jay.fragmentdemo4.MeAttendanceActivity;
import com.jay.fragmentdemo4.MeCollectActivity;
import com.jay.fragmentdemo4.MeCommentActivity;
import com.jay.fragmentdemo4.MeInformationActivity;
import com.jay.fragmentdemo4.MeMessageActivity;
import com.jay.fragmentdemo4.MeQuizActivity;
import com.jay.fragmentdemo4.MeReleaseActivity;
import com.jay.fragmentdemo4.MeSetingActivity;
import com.jay.fragmentdemo4.MeThumbUpActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.Login;
import com.jay.fragmentdemo4.bean.User;
import com.jay.fragmentdemo4.bean.UserBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.JsonUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.RoundProgressBar;
import com.jay.fragmentdemo4.view.ZProgressHUD;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Acts as its own click listener, so every row registered in setListener lands in onClick and is
 * told apart by view id.
 */
public class MyFragment5 extends Fragment implements View.OnClickListener{
	/**
	 * Root of the inflated layout; setView finds every child view through it, so onCreateView must
	 * have run before onStart.
	 */
	private View view;
	/**
	 * The hosting activity, captured in onCreateView and used for the intents, the progress dialog
	 * and the failure toast.
	 */
	private Context context;
	/**
	 * HTTP client that setView creates again on each start; both setData and setDataNum send their
	 * requests through it.
	 */
	private FinalHttp fh;

	private ImageView share;
	private ImageView btn_back;
	private TextView txt_topbar,btn_send_message;
	private RoundProgressBar pb_progressbar;  
	private LinearLayout ll_quiz,ll_answer,ll_thumbup,ll_comment,ll_collect,ll_seting,ll_head,ll_signin,ll_kandm,ll_release;
    private ZProgressHUD dialog;
	/**
	 * Last level string from the counts request; it stays null until that request succeeds with a
	 * level, and onClick passes it to the sign-in screen.
	 */
	private String level;
	
	// 用户信息
	private TextView user_name,user_levelname;
	private TextView user_level;
	private ImageView user_img;
	private ImageView img_rank;
	private TextView Upfrom, Upto,Value,user_u;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fg_content5, container, false);
		context = getActivity();
		// One dialog per view creation; the user-info request shows it when it starts and cancels
		// it on success or failure.
		dialog = new ZProgressHUD(context);

		Log.e("HEHE", "5");
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The order matters: setView fills the view fields and the HTTP client that the listeners
		// and both requests rely on. Because this runs on every start, returning to the fragment
		// refreshes all data from the server.
		setView();
		setListener();
		setData();
		setDataNum();
	}
	
	/**
	 * Runs on each start, so it finds the views again, creates a new HTTP client and re-applies
	 * the session-based visibility rules.
	 */
	public void setView() {
		fh = new FinalHttp();
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
    	txt_topbar = (TextView) view.findViewById(R.id.txt_topbar);
    	btn_send_message = (TextView) view.findViewById(R.id.btn_send_message);
		pb_progressbar = (RoundProgressBar) view.findViewById(R.id.pb_progressbar);
        // 18 matches the number of rank levels handled in setDataNum, so a progress of 18 fills
        // the ring.
        pb_progressbar.setMax(18);

    	btn_back.setVisibility(View.GONE);
		user_name = (TextView) view.findViewById(R.id.user_name);
    	txt_topbar.setText("我的");		
		ll_kandm = (LinearLayout) view.findViewById(R.id.ll_kandm);
		ll_signin = (LinearLayout) view.findViewById(R.id.ll_signin);
		ll_quiz = (LinearLayout) view.findViewById(R.id.ll_quiz);
		ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
		ll_thumbup = (LinearLayout) view.findViewById(R.id.ll_thumbup);
		ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
		ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
		ll_seting = (LinearLayout) view.findViewById(R.id.ll_seting);
		ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
		ll_release = (LinearLayout) view.findViewById(R.id.ll_release);
		user_levelname = (TextView) view.findViewById(R.id.user_levelname);
		user_u = (TextView) view.findViewById(R.id.user_u);
		img_rank = (ImageView) view.findViewById(R.id.img_rank);
		
		Upfrom = (TextView) view.findViewById(R.id.Upfrom);
		Upto = (TextView) view.findViewById(R.id.Upto);
		Value = (TextView) view.findViewById(R.id.Value);
		user_img = (ImageView) view.findViewById(R.id.user_img);
		user_level = (TextView) view.findViewById(R.id.user_level);
		share = (ImageView) view.findViewById(R.id.share);

		share.setVisibility(View.VISIBLE);
		share.setImageResource(R.mipmap.message);
		
		// The send-message button shows only when the stored message type equals this exact
		// string; any other value hides it.
		if(Session.getMessageType(getActivity()).equals("是")){
		     btn_send_message.setVisibility(View.VISIBLE);
		}else{
		     btn_send_message.setVisibility(View.GONE);
		}
		
		Log.e("asp", "Session.getUser_Type(context)=="+Session.getUser_Type(context));
		// An empty stored user type hides the release row and any non-empty type shows it; the
		// check is repeated on each start, so a session change shows when the fragment returns.
		if(Session.getUser_Type(context).equals("")){
		     ll_release.setVisibility(View.GONE);
		}else{
		     ll_release.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Every row gets this fragment as its listener; a row added to the layout also needs a line
	 * here and a case in onClick.
	 */
	public void setListener() {
		ll_signin.setOnClickListener(this);
		ll_quiz.setOnClickListener(this);
		ll_answer.setOnClickListener(this);
		ll_thumbup.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		ll_collect.setOnClickListener(this);
		ll_seting.setOnClickListener(this);
		share.setOnClickListener(this);
		ll_head.setOnClickListener(this);
		ll_kandm.setOnClickListener(this);
		ll_release.setOnClickListener(this);
	}

	/*
	 * 用户信息数据
	 */
	private void setData() {
		AjaxParams params = new AjaxParams();
		// The server looks up the user by the id stored in the session.
		params.put("id", Session.getId(getActivity()));

		fh.get(ConstantUtil.Users, params, new AjaxCallBack<Object>() {

			//开始请求数据
			@Override
			public void onStart() {
				super.onStart();
				
				// Shown before the request goes out, so the user sees progress until onSuccess or
				// onFailure cancels it.
				dialog.show();
			}

			//请求成功获取用户信息
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				Log.e("asp", "用户积分" + o);
				// Cancelled before parsing, so the early return for a body without a brace still
				// dismisses the dialog.
				dialog.cancel();
				String jsonStr = o.toString();
				// This keeps the text from the first '{' through the last '}', dropping anything
				// around the object. For example, "cb({\"a\":1})" becomes "{\"a\":1}". A response
				// with no '{' leaves the views as they are.
				if (jsonStr.indexOf("{") < 0) return;
				String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}")+1);
				UserBean bean = JsonUtil.fromJson(json, UserBean.class);
				Login login = bean.getData();
				
				// When there is no data object, the whole block is skipped and every view keeps
				// what it showed before.
				if (login != null) {
				    // A missing or empty user name falls back to the phone number, so the header
				    // still shows an identifier.
				    if(login.getUser_name()!=null && !login.getUser_name().equals("")){
				        user_name.setText(login.getUser_name());
				    }else{
				        user_name.setText(login.getUser_phone());
				    }
				    
				    // Each counter gets a label prefix and falls back to 0 when the count is null;
				    // for example, a fan count of 12 shows as 粉丝12 and a null count as 粉丝0.
				    if(bean.getDatafrom().getCount()!=null){
				        Upfrom.setText("粉丝"+bean.getDatafrom().getCount());
				    }else{
				        Upfrom.setText("粉丝"+"0");
				    }
				    if(bean.getDatato().getCount()!=null){
                        Upto.setText("关注"+bean.getDatato().getCount());
                    }else{
                        Upto.setText("关注"+"0");
                    }
				    if(bean.getData().getUser_v()!=null){
                        Value.setText("积分"+bean.getData().getUser_v());
                    }else{
                        Value.setText("积分"+"0");
                    }

                    // The user_u value is shown without a prefix, with 0 as the fallback.
                    if(bean.getData().getUser_u()!=null){
                        user_u.setText(bean.getData().getUser_u());
                    }else{
                        user_u.setText("0");
                    }

                    //头像
                    ImageLoadManager manager = ImageLoadManager.getLoaderInstace();
                    // The avatar URL is the image base URL with the stored file name appended;
                    // R.drawable.head is the placeholder passed to the loader.
                    manager.disPlayNormalImg(
                            ConstantUtil.ImgUrl + login.getUser_img(), user_img,
                            R.drawable.head);
				}

			}
			
        	//请求数据失败
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
				// On failure the dialog closes and a long toast reports the network error, while
				// the views keep their previous content.
				Toast.makeText(context, "网络不可链接！", Toast.LENGTH_LONG).show();
			}
			
		});
	}

	//获取各种数目
    private void setDataNum() {
        AjaxParams params = new AjaxParams();
        params.put("id", Session.getId(getActivity()));

        // This request has no onStart override, so it runs without the progress dialog, and it may
        // finish before or after the user-info request.
        fh.get(ConstantUtil.Checknum, params, new AjaxCallBack<Object>() {
            //请求成功获取用户信息
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp", "通过id查询各种数目：" + o);
                String jsonStr = o.toString();
                // This uses the same brace trimming as setData, so a response without a '{' leaves
                // the views as they are here too.
                if (jsonStr.indexOf("{") < 0) return;
                String json = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}")+1);
                User user = JsonUtil.fromJson(json, User.class);
                // The level arrives as a string. It is saved for the sign-in screen, shown as LV
                // plus the value and parsed as the ring's progress, so it must be a decimal
                // integer. For example, "7" shows LV7, fills 7 of 18 steps and selects rank7.
                if(user.getUser_level()!=null){
                     level=user.getUser_level();
                     user_level.setText("LV"+user.getUser_level());
                     pb_progressbar.setProgress(Integer.parseInt(user.getUser_level()));
                     
                     // Each check compares the whole string, so exactly one branch matches for "1"
                     // through "18"; any other value leaves the previous rank image and title in
                     // place.
                     if(user.getUser_level().equals("1")){
                         img_rank.setImageResource(R.mipmap.rank1);
                         user_levelname.setText("初学乍练");
                     }
                     if(user.getUser_level().equals("2")){
                         img_rank.setImageResource(R.mipmap.rank2);
                         user_levelname.setText("初窥门径");
                     }
                     if(user.getUser_level().equals("3")){
                         img_rank.setImageResource(R.mipmap.rank3);
                         user_levelname.setText("略有小成");
                     }
                     if(user.getUser_level().equals("4")){
                         img_rank.setImageResource(R.mipmap.rank4);
                         user_levelname.setText("融会贯通");
                     }
                     if(user.getUser_level().equals("5")){
                         img_rank.setImageResource(R.mipmap.rank5);
                         user_levelname.setText("炉火纯青");
                     }
                     if(user.getUser_level().equals("6")){
                         img_rank.setImageResource(R.mipmap.rank6);
                         user_levelname.setText("初为人师");
                     }
                     if(user.getUser_level().equals("7")){
                         img_rank.setImageResource(R.mipmap.rank7);
                         user_levelname.setText("智者达观");
                     }
                     if(user.getUser_level().equals("8")){
                         img_rank.setImageResource(R.mipmap.rank8);
                         user_levelname.setText("仁者无敌");
                     }
                     if(user.getUser_level().equals("9")){
                         img_rank.setImageResource(R.mipmap.rank9);
                         user_levelname.setText("出神入化");
                     }
                     if(user.getUser_level().equals("10")){
                         img_rank.setImageResource(R.mipmap.rank10);
                         user_levelname.setText("登峰造极");
                     }
                     if(user.getUser_level().equals("11")){
                         img_rank.setImageResource(R.mipmap.rank11);
                         user_levelname.setText("傲视群雄");
                     }
                     if(user.getUser_level().equals("12")){
                         img_rank.setImageResource(R.mipmap.rank12);
                         user_levelname.setText("无与伦比");
                     }
                     if(user.getUser_level().equals("13")){
                         img_rank.setImageResource(R.mipmap.rank13);
                         user_levelname.setText("所向披靡");
                     }
                     if(user.getUser_level().equals("14")){
                         img_rank.setImageResource(R.mipmap.rank14);
                         user_levelname.setText("一代宗师");
                     }
                     if(user.getUser_level().equals("15")){
                         img_rank.setImageResource(R.mipmap.rank15);
                         user_levelname.setText("神功盖世");
                     }
                     if(user.getUser_level().equals("16")){
                         img_rank.setImageResource(R.mipmap.rank16);
                         user_levelname.setText("举世无双");
                     }
                     if(user.getUser_level().equals("17")){
                         img_rank.setImageResource(R.mipmap.rank17);
                         user_levelname.setText("惊世骇俗");
                     }
                     if(user.getUser_level().equals("18")){
                         img_rank.setImageResource(R.mipmap.rank18);
                         user_levelname.setText("撼天动地");
                     }
                     
                }else{
                    // With no level, the page shows level 1, but the level field and the ring keep
                    // their earlier values.
                    user_level.setText("LV1");
                    img_rank.setImageResource(R.mipmap.rank1);
                    user_levelname.setText("初学乍练");
                }
            }
            
            //请求数据失败
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed counts request does nothing more: no dialog, no toast, and the level
                // views keep what they showed.
                super.onFailure(t, errorNo, strMsg);
                
            }
            
        });
    }
    
	@Override
	public void onClick(View view) {
		Intent intent ;
		// Each case opens one activity from the hosting context; ids not listed fall to default
		// and do nothing.
		switch (view.getId()) {
		case R.id.ll_head:
			intent = new Intent(context, MeInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.share:
			intent = new Intent(context, MeMessageActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_signin:
			intent = new Intent(context, MeAttendanceActivity.class);
			// The level can still be null here if the counts request has not yet succeeded.
			intent.putExtra("level", level);
			startActivity(intent);
			break;
		case R.id.ll_kandm:
			intent = new Intent(context, MeActivity.class);
			// The profile screen opens for the signed-in user's own id from the session.
			intent.putExtra("id", Session.getId(getActivity()));
            startActivity(intent);
            break;
		case R.id.ll_quiz:
			intent = new Intent(context, MeQuizActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_answer:
			intent = new Intent(context, MeAnswerActivity.class);
			startActivity(intent);			
			break;
		case R.id.ll_thumbup:
			intent = new Intent(context, MeThumbUpActivity.class);
			startActivity(intent);			
			break;
		case R.id.ll_comment:
			intent = new Intent(context, MeCommentActivity.class);
			startActivity(intent);			
			break;
		case R.id.ll_collect:
			intent = new Intent(context, MeCollectActivity.class);
			startActivity(intent);			
			break;
		case R.id.ll_release:
			intent = new Intent(context, MeReleaseActivity.class);
			startActivity(intent);          
            break;
		case R.id.ll_seting:
			intent = new Intent(context, MeSetingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
