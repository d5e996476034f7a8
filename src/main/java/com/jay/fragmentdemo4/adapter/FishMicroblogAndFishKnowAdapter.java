/*
 * Feeds one list view from two lists, with microblog posts at positions 0 to list.size()-1 and
 * question posts after them. getView picks a row layout by position and fills in names, relative
 * times, counts and up to three images through the shared ImageLoadManager. It also attaches tap
 * handlers that open profile or question screens. A tap on the support area flips the row's icon
 * and flag, then calls setAddSupportData or setDelSupportData; each sends a GET through the shared
 * FinalHttp client and changes the shown count only on success.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jay.fragmentdemo4.CommunityQuestionActivity;
import com.jay.fragmentdemo4.MeActivity;
import com.jay.fragmentdemo4.OthersActivity;
import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.bean.FishKnowBean;
import com.jay.fragmentdemo4.bean.FishMicroblogBean;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;
import com.jay.fragmentdemo4.util.RelativeDateFormat;
import com.jay.fragmentdemo4.util.Session;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FishMicroblogAndFishKnowAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<FishMicroblogBean> list = new ArrayList<>();
    private List<FishKnowBean> knowbeans = new ArrayList<>();
    private FishMicroblogBean bean;
    /**
     * One FinalHttp client is shared by every support request this adapter sends, whichever row
     * started it.
     */
    private FinalHttp fh = new FinalHttp();
    /**
     * Keeps the caller's two list references rather than the empty initial lists, so both must be
     * non-null before getCount runs, and every index mapping below reads them as they are at call
     * time.
     */
    public FishMicroblogAndFishKnowAdapter(Context context, List<FishMicroblogBean> list, List<FishKnowBean> knowbeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.knowbeans = knowbeans;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the combined position, so it changes for a row whenever either list
        // grows or shrinks ahead of it.
        return position;
    }

    @Override
    public int getCount() {
        // Microblog rows come first, then the question rows.
        return list.size() + knowbeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the microblogs give the question at the offset.
        return position < list.size() ? list.get(position) : knowbeans.get(position - list.size());
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        View view = null;
        // Positions below list.size() are microblogs; for example, with 3 microblogs and 2
        // questions, positions 0 to 2 take this branch and 3 and 4 take the question branch.
        if(position < list.size()){
            final FishMicroblogBean bean = list.get(position);
            // Each call inflates a fresh row and builds a new holder, so every piece of state a
            // listener reads later lives in the holder bound to this one view.
            view = inflater.inflate(R.layout.activity_fishmicroblog_item,null);
            final ViewHolder holder = new ViewHolder();
            holder.img_head = (ImageView) view.findViewById(R.id.img_head);
            holder.weibo_name = (TextView) view.findViewById(R.id.weibo_name);
            holder.user_name = (TextView) view.findViewById(R.id.user_name);
            holder.weibo_time = (TextView) view.findViewById(R.id.weibo_time);
            holder.weibo_text = (TextView) view.findViewById(R.id.weibo_text);
            holder.img_support = (ImageView) view.findViewById(R.id.img_support);
            holder.ll_support = (LinearLayout) view.findViewById(R.id.ll_support);
            holder.image1 = (ImageView) view.findViewById(R.id.image1);
            holder.image2 = (ImageView) view.findViewById(R.id.image2);
            holder.image3 = (ImageView) view.findViewById(R.id.image3);
            holder.upcore = (TextView) view.findViewById(R.id.upcore);
            holder.recore = (TextView) view.findViewById(R.id.recore);
            // The holder is stored as the view's tag and keeps the bean, so the click listeners
            // below read the row's bean when tapped, not when bound.
            view.setTag(holder);
            holder.bean = bean;
            holder.user_name.setText(holder.bean.getUser_name());
            holder.weibo_name.setText(holder.bean.getWeibo_name());
            String time = "";
            // A null post time leaves the time text empty instead of calling RelativeDateFormat.
            if(holder.bean.getWeibo_time() != null){
                time = RelativeDateFormat.format(holder.bean.getWeibo_time());
            }
            holder.weibo_time.setText(time);
            // The reply and support counts are only set when their objects are non-null; otherwise
            // the text view keeps the layout's own text.
            if(holder.bean.getRecore()!= null){
                holder.recore.setText(holder.bean.getRecore().getCore());
            }
            if(holder.bean.getUpcore()!= null){
                holder.upcore.setText(holder.bean.getUpcore().getCore());
            }
            //处理帖子内容
            String text = holder.bean.getWeibo_text();
            //根据商定的标识截取文字与图片
            String[] array = null;
            if(text != null && !text.equals("")){
                // Post text and image markers are joined with "-"; for example,
                // "hi-x,a.jpg-y,b.jpg" splits into three segments, the first being the shown text.
                array = text.split("-");
            }
            // The length check matters because String.split drops trailing empty strings: a text
            // of "-" gives an empty array, so the text is cleared rather than indexing array[0].
            if(array != null && array.length != 0){
                //设置帖子文字内容
                holder.weibo_text.setText(array[0]);
            }else{
                holder.weibo_text.setText("");
            }
            List<String> images = new ArrayList<>();
            images.clear();
            //获取图片
            if(array != null && array.length != 0){
                for(int i = 0;i < array.length;i++){
                    // Any segment holding ".jpg", even the first, counts as an image. It must
                    // contain a comma, and the part between the first and second comma is the
                    // path, so "x,a.jpg" yields "a.jpg".
                    if(array[i].indexOf(".jpg") != -1){
                        images.add(array[i].split(",")[1]);
                    }
                }
            }
            //加载图片
            ImageLoadManager loader = ImageLoadManager.getLoaderInstace();
            // The avatar is only requested when the post has a user image; the image path is
            // appended to ConstantUtil.ImgUrl.
            if(holder.bean.getUser_img() != null){
                loader.disPlayNormalImg(ConstantUtil.ImgUrl+holder.bean.getUser_img(),holder.img_head,0);
            }
            if(images != null){
                // One image hides slots two and three as INVISIBLE so they keep their space, while
                // zero images uses GONE to collapse the row. Four or more images match no case, so
                // the slots keep their layout visibility and nothing is loaded.
                switch (images.size()){
                    case 0:
                        holder.image1.setVisibility(View.GONE);
                        holder.image2.setVisibility(View.GONE);
                        holder.image3.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.INVISIBLE);
                        holder.image3.setVisibility(View.INVISIBLE);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl+images.get(0),holder.image1,0);
                        break;
                    case 2:
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.image3.setVisibility(View.INVISIBLE);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl+images.get(0),holder.image1,0);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl+images.get(1),holder.image2,0);
                        break;
                    case 3:
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.image3.setVisibility(View.VISIBLE);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl+images.get(0),holder.image1,0);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl+images.get(1),holder.image2,0);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl+images.get(2),holder.image3,0);
                        break;
                }
            }else{
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
            }
            //头像点击事件
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a userid the post author's weibo_userid decides the target; with
                    // neither the tap does nothing. The current user's own id opens MeActivity,
                    // any other id opens OthersActivity.
                    if(holder.bean.getUserid() == null){
                        if(holder.bean.getWeibo_userid() == null) return;
                        if(holder.bean.getWeibo_userid().equals(Session.getId(context))){
                            Intent intent = new Intent(context, MeActivity.class);
                            intent.putExtra("id",holder.bean.getWeibo_userid());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, OthersActivity.class);
                            intent.putExtra("id",holder.bean.getWeibo_userid());
                            context.startActivity(intent);
                        }
                    }else{
                        if(holder.bean.getUserid().equals(Session.getId(context))){
                            Intent intent = new Intent(context, MeActivity.class);
                            intent.putExtra("id",holder.bean.getUserid());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, OthersActivity.class);
                            intent.putExtra("id",holder.bean.getUserid());
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // With a null support state the icon keeps the layout background and holder.issupport
            // stays false, so the first tap is treated as adding a like.
            if(bean.getIssupport() != null){
                Log.e("asp", "bean.getIssupport()======="+bean.getIssupport());
                //点赞状态与显示的图标保持一致
                holder.issupport = bean.getIssupport();
                if(bean.getIssupport()){
                    holder.img_support.setBackgroundResource(R.mipmap.me_dianzan);
                }else{
                    holder.img_support.setBackgroundResource(R.mipmap.me_dianzan2);
                }
            }
            //帖子点赞事件
            holder.ll_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and flag flip before the request is sent. onFailure only calls
                    // super, so a failed request leaves the flipped icon and flag while the count
                    // stays as it was.
                    if(holder.issupport == true){
                        holder.img_support.setBackgroundResource(R.mipmap.me_dianzan2);
                        holder.issupport = false;
                        setDelSupportData(holder);
                    }else{
                        holder.img_support.setBackgroundResource(R.mipmap.me_dianzan);
                        holder.issupport = true;
                        setAddSupportData(holder);
                    }
                }
            });

        }else{
            // Questions are indexed after the microblogs; with 3 microblogs, position 4 reads
            // knowbeans.get(1).
            final FishKnowBean know = knowbeans.get(position - list.size());
            view = inflater.inflate(R.layout.activity_fishknow_item,null);
            final ViewHolder holder = new ViewHolder();
            holder.ll_question = (LinearLayout) view.findViewById(R.id.ll_question);
            holder.know_name = (TextView) view.findViewById(R.id.know_name);
            holder.know_time = (TextView) view.findViewById(R.id.know_time);
            holder.know_text = (TextView) view.findViewById(R.id.know_text);
            holder.know_head = (ImageView) view.findViewById(R.id.know_head);
            holder.image1 = (ImageView) view.findViewById(R.id.image1);
            holder.image2 = (ImageView) view.findViewById(R.id.image2);
            holder.image3 = (ImageView) view.findViewById(R.id.image3);
            holder.know_head = (ImageView) view.findViewById(R.id.know_head);
            holder.recore = (TextView) view.findViewById(R.id.recore);
            holder.know_value = (TextView) view.findViewById(R.id.know_value);
            view.setTag(holder);
            holder.know = know;
            holder.know_name.setText(holder.know.getUser_name());
            String time = "";
            if(holder.know.getKnow_time() != null){
                time = RelativeDateFormat.format(holder.know.getKnow_time());
            }
            // The formatted time is logged under the "asp" tag before it is shown.
            Log.e("asp",time);
            holder.know_time.setText(time);
            holder.know_text.setText(holder.know.getKnow_text());
            String images = holder.know.getKnow_img();
            if(know.getRecore()!=null){
                // The answer count is shown followed by a fixed suffix; with a null count the
                // layout's text stays.
                holder.recore.setText(holder.know.getRecore().getCore()+"人回答");
            }
            // A null question value displays "0" so the field is never left with the layout's
            // text.
            if(holder.know.getKnow_value() == null){
                holder.know_value.setText("0");
            }else{
                holder.know_value.setText(holder.know.getKnow_value());
            }
            String[] array = null;
            if(images != null && !images.equals("")) {
                // Question images are a plain comma list, unlike the "-" scheme of microblogs;
                // "a.jpg,b.jpg" gives two paths.
                array = images.split(",");
            }
            //加载图片
            ImageLoadManager loader = ImageLoadManager.getLoaderInstace();
            // Without a user image, the bare ConstantUtil.ImgUrl is passed to the loader for the
            // avatar.
            if(holder.know.getUser_img() != null) {
                loader.disPlayNormalImg(ConstantUtil.ImgUrl + holder.know.getUser_img(), holder.know_head, 0);
            }else{
                loader.disPlayNormalImg(ConstantUtil.ImgUrl,holder.know_head,0);
            }
            if (array != null) {
                // Same slot rules as the microblog rows: one image keeps the unused slots
                // INVISIBLE, zero collapses all three, and more than three matches no case.
                switch (array.length) {
                    case 0:
                        holder.image1.setVisibility(View.GONE);
                        holder.image2.setVisibility(View.GONE);
                        holder.image3.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.INVISIBLE);
                        holder.image3.setVisibility(View.INVISIBLE);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl + array[0], holder.image1, 0);
                        break;
                    case 2:
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.image3.setVisibility(View.INVISIBLE);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl + array[0], holder.image1, 0);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl + array[1], holder.image2, 0);
                        break;
                    case 3:
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.image3.setVisibility(View.VISIBLE);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl + array[0], holder.image1, 0);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl + array[1], holder.image2, 0);
                        loader.disPlayNormalImg(ConstantUtil.ImgUrl + array[2], holder.image3, 0);
                        break;
                }
            } else {
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
            }

            //问题的点击事件
            holder.ll_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The question screen gets the question's id, asker id, name, time, text and
                    // raw image list as extras, all read from the holder when tapped.
                    Intent intent = new Intent(context,CommunityQuestionActivity.class);
                    intent.putExtra("id",holder.know.getKnow_id());
                    intent.putExtra("know_userid",holder.know.getKnow_userid());
                    intent.putExtra("name",holder.know.getKnow_name());
                    intent.putExtra("time",holder.know.getKnow_time());
                    intent.putExtra("text",holder.know.getKnow_text());
                    intent.putExtra("know_image",holder.know.getKnow_img());
                    context.startActivity(intent);
                }
            });

            //头像点击事件
            holder.know_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When userid is null, know_userid decides between MeActivity and
                    // OthersActivity; the "id" extra then carries that null userid, so the target
                    // sees the asker only through "know_userid".
                    if(holder.know.getUserid() == null){
                        if(holder.know.getKnow_userid().equals(Session.getId(context))){
                            Intent intent = new Intent(context, MeActivity.class);
                            intent.putExtra("id",holder.know.getUserid());
                            intent.putExtra("know_userid",holder.know.getKnow_userid());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, OthersActivity.class);
                            intent.putExtra("id",holder.know.getUserid());
                            intent.putExtra("know_userid",holder.know.getKnow_userid());
                            context.startActivity(intent);
                        }
                    }else{
                        // With a userid, it both chooses the target screen and fills the "id" and
                        // "know_userid" extras.
                        if(holder.know.getUserid().equals(Session.getId(context))){
                            Intent intent = new Intent(context, MeActivity.class);
                            intent.putExtra("id",holder.know.getUserid());
                            intent.putExtra("know_userid",holder.know.getUserid());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, OthersActivity.class);
                            intent.putExtra("id",holder.know.getUserid());
                            intent.putExtra("know_userid",holder.know.getUserid());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
        return view;
    }
    //增加点赞
    private void setAddSupportData(final ViewHolder holder) {
        AjaxParams params = new AjaxParams();
        params.put("messageup_fromuserid", Session.getId(context));
        params.put("messageup_touserid",holder.bean.getUserid());
        params.put("messageup_messageid",holder.bean.getWeibo_id());
        fh.get(ConstantUtil.AddSupport, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp","点赞"+o);
                // The new count comes from the number shown on screen rather than the response, so
                // "7" becomes "8". The text must be a plain integer, or parseInt throws inside the
                // callback.
                int num = Integer.parseInt(holder.upcore.getText().toString());
                holder.upcore.setText((num + 1)+"");
                Toast.makeText(context,"点赞成功！",Toast.LENGTH_LONG).show();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    //减少点赞
    private void setDelSupportData(final ViewHolder holder) {
        AjaxParams params = new AjaxParams();
        params.put("id",holder.bean.getWeibo_id());
        fh.get(ConstantUtil.DelSupport, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("asp","点赞"+o);
                Toast.makeText(context,"取消成功！",Toast.LENGTH_LONG).show();
                int num = Integer.parseInt(holder.upcore.getText().toString());
                // The shown count never drops below zero: "0" stays "0", and "3" becomes "2".
                if(num != 0){
                    holder.upcore.setText((num - 1)+"");
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * One holder type serves both row kinds. Microblog rows fill bean and the post views, question
     * rows fill know and the question views, and the fields the other kind uses stay null.
     */
    public  class ViewHolder{
        private TextView user_name,weibo_name,weibo_time,weibo_text;
        private ImageView img_head,img_support,image1,image2,image3;
        private LinearLayout ll_support;
        /**
         * Starts false and only follows the bean's support state when that state is non-null;
         * support taps toggle it to decide between adding and removing a like.
         */
        private boolean issupport = false;
        private FishMicroblogBean bean;

        private TextView upcore,recore;

        //钩网问答
        private TextView know_name,know_time,know_text,know_value;
        private ImageView know_head;
        private LinearLayout ll_question;
        private FishKnowBean know;
    }
}
