/*
 * Mutable holder for a post's detail view, combining its own String fields, two CoreBean
 * references and two nested FishMicroblogDetailsBean objects, weibo and sweibo. Unlike
 * FishMicroblogBean, upcore and recore start null here, and only list gets a default, an empty
 * ArrayList. The sweibo_userid, sweibo_time and sweibo_text fields repeat names that also exist
 * inside FishMicroblogDetailsBean, so the same value can sit in two places, and no code here keeps
 * the copies in agreement.
 */
package com.jay.fragmentdemo4.bean;

import java.util.ArrayList;
import java.util.List;

public class FishMicroblogDetails {
	private String id;
	private String userid;
	private String weibo_time;// 发送时间
	private String weibo_text;// 文本内容
	private String weibo_top;
	private String weibo_img;// 图片
	/**
	 * No initializer, so getUpcore and getRecore return null until their setters run. Callers must
	 * null-check these, which differs from FishMicroblogBean, where both start as new objects.
	 */
	private CoreBean upcore;// 点赞
	private CoreBean recore;// 评论
	/**
	 * weibo and sweibo are the same type, and each one carries both the weibo_ group and the
	 * sweibo_ group of fields. The object a caller reads and the group it reads inside that object
	 * together decide which values it gets.
	 */
	private FishMicroblogDetailsBean weibo; 
	/**
	 * Null until set; there is no default here, so callers must treat a missing weibo or
	 * sweibo as an ordinary case.
	 */
	private FishMicroblogDetailsBean sweibo; // 转发内容
	private String user_name;// 用户名
	private String user_img;// 头像
	private String sweibo_userid;
	private String sweibo_time;// 发送时间
	private String sweibo_text;// 文本内容
	/**
	 * The only field with a default. setList keeps the given reference rather than a copy, and
	 * setList(null) makes getList return null again.
	 */
	private List<String> list= new ArrayList<String>();
	
	
	
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	public FishMicroblogDetailsBean getSweibo() {
		return sweibo;
	}
	public void setSweibo(FishMicroblogDetailsBean sweibo) {
		this.sweibo = sweibo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSweibo_userid() {
		return sweibo_userid;
	}
	public void setSweibo_userid(String sweibo_userid) {
		this.sweibo_userid = sweibo_userid;
	}
	public String getSweibo_time() {
		return sweibo_time;
	}
	public void setSweibo_time(String sweibo_time) {
		this.sweibo_time = sweibo_time;
	}
	public String getSweibo_text() {
		return sweibo_text;
	}
	public void setSweibo_text(String sweibo_text) {
		this.sweibo_text = sweibo_text;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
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
	public String getWeibo_top() {
		return weibo_top;
	}
	public void setWeibo_top(String weibo_top) {
		this.weibo_top = weibo_top;
	}
	public String getWeibo_img() {
		return weibo_img;
	}
	public void setWeibo_img(String weibo_img) {
		this.weibo_img = weibo_img;
	}
	public FishMicroblogDetailsBean getWeibo() {
		return weibo;
	}
	public void setWeibo(FishMicroblogDetailsBean weibo) {
		this.weibo = weibo;
	}
	
	
	
	
	
}
