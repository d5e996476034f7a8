/*
 * Mutable holder for one post record, made only of private fields, each with a matching getter and
 * setter, and no logic, validation or explicit constructor. Unlike the Strings, the two CoreBean
 * fields and the two lists start as fresh objects, so their getters return non-null until a setter
 * passes null. Every setter replaces the whole reference, so a list or CoreBean handed in stays
 * shared with the caller, and changes made through a getter's result change this bean.
 */
package com.jay.fragmentdemo4.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one microblog post. Every scalar field but issupport, counts like weibo_num and
 * weibo_up included, is a String and stays null until its setter runs, so callers parse and
 * null-check the values themselves.
 */
public class FishMicroblogBean {
	private String userid;
	private String id;
	private String weibo_id;
	private String weibo_top;
	private String weibo_from;// 来自
	private String weibo_type;// 用户类型或者钓鱼场
	private String weibo_time;// 发送时间
	private String weibo_text;// 文本内容
	private String weibo_img;// 图片
	private String weibo_name;
	private String weibo_num;// 互相鱼塘数量
	private String weibo_vidio;// 视频地址
	private String weibo_userid;
	private String weibo_import;
	private String weibo_home;
	private String user_name;// 用户名
	private String user_img;// 头像
	private String messageup_messageid;
	private String messageup_fromuserid;
	private String messageup_touserid;
	/**
	 * Boxed Boolean rather than boolean, so it has three states. Writing if (bean.getIssupport())
	 * unboxes it and throws NullPointerException while it is still null;
	 * Boolean.TRUE.equals(bean.getIssupport()) treats null as false instead.
	 */
	private Boolean issupport;// 已经被点赞
	
	
	
	private String weibo_up;// 点赞
	/**
	 * upcore and recore are two separate new CoreBean instances per bean, never shared between
	 * beans at construction. FishMicroblogList holds its own upcore and recore next to a wrapped
	 * FishMicroblogBean, so a caller must pick which pair it reads; the two pairs are not linked.
	 */
	private CoreBean upcore = new CoreBean();
	private CoreBean recore = new CoreBean();
	
	
	
	
	/**
	 * Starts empty rather than null. The setter stores the given list itself, not a copy, so the
	 * caller and this bean then share one list. Transient: Gson never fills it (it cannot reflect on Bitmap).
	 */
	private transient List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	/**
	 * Starts empty. getList returns the live list, so adding through it changes this bean.
	 * setList(null) makes later getList calls return null, and code that loops over the result
	 * would then fail.
	 */
	private List<String> list = new ArrayList<String>();
	
	
	
	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}
	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	public String getMessageup_messageid() {
		return messageup_messageid;
	}
	public void setMessageup_messageid(String messageup_messageid) {
		this.messageup_messageid = messageup_messageid;
	}
	public String getMessageup_fromuserid() {
		return messageup_fromuserid;
	}
	public void setMessageup_fromuserid(String messageup_fromuserid) {
		this.messageup_fromuserid = messageup_fromuserid;
	}
	public String getMessageup_touserid() {
		return messageup_touserid;
	}
	public void setMessageup_touserid(String messageup_touserid) {
		this.messageup_touserid = messageup_touserid;
	}
	/**
	 * Returns the wrapper as stored, null included; nothing here converts a missing value to
	 * false.
	 */
	public Boolean getIssupport() {
		return issupport;
	}
	public void setIssupport(Boolean issupport) {
		this.issupport = issupport;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getWeibo_id() {
		return weibo_id;
	}
	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}
	public String getWeibo_top() {
		return weibo_top;
	}
	public void setWeibo_top(String weibo_top) {
		this.weibo_top = weibo_top;
	}
	public CoreBean getUpcore() {
		return upcore;
	}
	public void setUpcore(CoreBean upcore) {
		this.upcore = upcore;
	}
	public CoreBean getRecore() {
		return recore;
	}
	public void setRecore(CoreBean recore) {
		this.recore = recore;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_img() {
		return user_img;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public String getWeibo_userid() {
		return weibo_userid;
	}
	public void setWeibo_userid(String weibo_userid) {
		this.weibo_userid = weibo_userid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWeibo_from() {
		return weibo_from;
	}
	public void setWeibo_from(String weibo_from) {
		this.weibo_from = weibo_from;
	}
	public String getWeibo_up() {
		return weibo_up;
	}
	/**
	 * Stores the text as given. Nothing here keeps weibo_up in step with issupport, so setting one
	 * leaves the other as it was; a caller that flips issupport must update this count itself.
	 */
	public void setWeibo_up(String weibo_up) {
		this.weibo_up = weibo_up;
	}
	public String getWeibo_type() {
		return weibo_type;
	}
	public void setWeibo_type(String weibo_type) {
		this.weibo_type = weibo_type;
	}
	public String getWeibo_time() {
		return weibo_time;
	}
	public void setWeibo_time(String weibo_time) {
		this.weibo_time = weibo_time;
	}
	public String getWeibo_text() {
		return weibo_text;
	}
	public void setWeibo_text(String weibo_text) {
		this.weibo_text = weibo_text;
	}
	public String getWeibo_name() {
		return weibo_name;
	}
	public void setWeibo_name(String weibo_name) {
		this.weibo_name = weibo_name;
	}
	public String getWeibo_num() {
		return weibo_num;
	}
	public void setWeibo_num(String weibo_num) {
		this.weibo_num = weibo_num;
	}
	public String getWeibo_img() {
		return weibo_img;
	}
	public void setWeibo_img(String weibo_img) {
		this.weibo_img = weibo_img;
	}
	public String getWeibo_vidio() {
		return weibo_vidio;
	}
	public void setWeibo_vidio(String weibo_vidio) {
		this.weibo_vidio = weibo_vidio;
	}
	public String getWeibo_import() {
		return weibo_import;
	}
	public void setWeibo_import(String weibo_import) {
		this.weibo_import = weibo_import;
	}
	public String getWeibo_home() {
		return weibo_home;
	}
	public void setWeibo_home(String weibo_home) {
		this.weibo_home = weibo_home;
	}

}
