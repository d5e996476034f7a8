/*
 * Mutable holder for one set of post detail values. All 36 fields are Strings, each with one
 * getter and one setter, and there is no other logic. Apart from id and userid, the fields form
 * two parallel groups of seventeen: one group uses the weibo_ prefix and the other uses the
 * sweibo_ prefix, and the suffixes match name for name. FishMicroblogDetails keeps two instances
 * of this class, so which instance and which group a caller reads together decide the value it
 * sees.
 */
package com.jay.fragmentdemo4.bean;

public class FishMicroblogDetailsBean {
	/**
	 * Each areaname field sits beside its areaid field with the same prefix. Nothing here derives
	 * one from the other, so setting weibo_areaid leaves weibo_areaname as it was, and the caller
	 * has to set both.
	 */
	private String sweibo_areaname;
	private String weibo_areaname;
	/**
	 * id and userid have no prefix and are separate from weibo_userid and sweibo_userid. The class
	 * never compares these fields, so one instance can hold three different user values at once.
	 */
	private String id;
	private String userid;
	private String weibo_userid;
	private String weibo_time;// 发送时间
	/**
	 * Values such as weibo_changdu and weibo_areaid are kept as text, so any numeric use needs
	 * parsing plus handling of null or empty strings.
	 */
	private String weibo_yuliao;
	private String weibo_yuzhong;
	private String weibo_text;// 文本内容
	private String weibo_name;// 钓鱼船名字
	private String weibo_diaofa;// 钓法
	private String weibo_xiancu;
	private String weibo_changdu;// 竿长
	private String weibo_pipai;
	private String weibo_intime;
	private String weibo_areaid;
	private String weibo_type;
	private String weibo_top;
	private String weibo_import;
	/**
	 * A single String. FishMicroblogDetails has its own weibo_img and a separate List<String>
	 * list, and nothing links either of them to this field.
	 */
	private String weibo_img;// 图片
	/**
	 * The sweibo_ group mirrors the weibo_ group field for field. No setter touches its
	 * counterpart in the other group, so copying values across means calling each pair of setters
	 * explicitly; a field added to one group needs its twin, getter and setter added by hand.
	 */
	private String sweibo_userid;
	private String sweibo_time;// 发送时间
	private String sweibo_yuliao;
	private String sweibo_yuzhong;
	private String sweibo_text;// 文本内容
	private String sweibo_name;// 钓鱼船名字
	private String sweibo_diaofa;// 钓法
	private String sweibo_xiancu;
	private String sweibo_changdu;// 竿长
	private String sweibo_pipai;
	private String sweibo_intime;
	private String sweibo_areaid;
	private String sweibo_type;
	private String sweibo_top;
	private String sweibo_import;
	private String sweibo_img;// 图片
	
	
	
	
	
	
	/**
	 * Accessors are not in field order. Each one is named get or set followed by the field name
	 * with its first letter upper-cased; for example, weibo_areaname gives getWeibo_areaname and
	 * setWeibo_areaname.
	 */
	public String getWeibo_areaname() {
		return weibo_areaname;
	}
	public void setWeibo_areaname(String weibo_areaname) {
		this.weibo_areaname = weibo_areaname;
	}
	public String getSweibo_areaname() {
		return sweibo_areaname;
	}
	public void setSweibo_areaname(String sweibo_areaname) {
		this.sweibo_areaname = sweibo_areaname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getSweibo_img() {
		return sweibo_img;
	}
	public void setSweibo_img(String sweibo_img) {
		this.sweibo_img = sweibo_img;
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
	public String getSweibo_yuliao() {
		return sweibo_yuliao;
	}
	public void setSweibo_yuliao(String sweibo_yuliao) {
		this.sweibo_yuliao = sweibo_yuliao;
	}
	public String getSweibo_yuzhong() {
		return sweibo_yuzhong;
	}
	public void setSweibo_yuzhong(String sweibo_yuzhong) {
		this.sweibo_yuzhong = sweibo_yuzhong;
	}
	public String getSweibo_text() {
		return sweibo_text;
	}
	public void setSweibo_text(String sweibo_text) {
		this.sweibo_text = sweibo_text;
	}
	public String getSweibo_name() {
		return sweibo_name;
	}
	public void setSweibo_name(String sweibo_name) {
		this.sweibo_name = sweibo_name;
	}
	public String getSweibo_diaofa() {
		return sweibo_diaofa;
	}
	public void setSweibo_diaofa(String sweibo_diaofa) {
		this.sweibo_diaofa = sweibo_diaofa;
	}
	public String getSweibo_xiancu() {
		return sweibo_xiancu;
	}
	public void setSweibo_xiancu(String sweibo_xiancu) {
		this.sweibo_xiancu = sweibo_xiancu;
	}
	public String getSweibo_changdu() {
		return sweibo_changdu;
	}
	public void setSweibo_changdu(String sweibo_changdu) {
		this.sweibo_changdu = sweibo_changdu;
	}
	public String getSweibo_pipai() {
		return sweibo_pipai;
	}
	public void setSweibo_pipai(String sweibo_pipai) {
		this.sweibo_pipai = sweibo_pipai;
	}
	public String getSweibo_intime() {
		return sweibo_intime;
	}
	public void setSweibo_intime(String sweibo_intime) {
		this.sweibo_intime = sweibo_intime;
	}
	public String getSweibo_areaid() {
		return sweibo_areaid;
	}
	public void setSweibo_areaid(String sweibo_areaid) {
		this.sweibo_areaid = sweibo_areaid;
	}
	public String getSweibo_type() {
		return sweibo_type;
	}
	public void setSweibo_type(String sweibo_type) {
		this.sweibo_type = sweibo_type;
	}
	public String getSweibo_top() {
		return sweibo_top;
	}
	public void setSweibo_top(String sweibo_top) {
		this.sweibo_top = sweibo_top;
	}
	public String getSweibo_import() {
		return sweibo_import;
	}
	public void setSweibo_import(String sweibo_import) {
		this.sweibo_import = sweibo_import;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWeibo_userid() {
		return weibo_userid;
	}
	public void setWeibo_userid(String weibo_userid) {
		this.weibo_userid = weibo_userid;
	}
	public String getWeibo_time() {
		return weibo_time;
	}
	public void setWeibo_time(String weibo_time) {
		this.weibo_time = weibo_time;
	}
	public String getWeibo_yuliao() {
		return weibo_yuliao;
	}
	public void setWeibo_yuliao(String weibo_yuliao) {
		this.weibo_yuliao = weibo_yuliao;
	}
	public String getWeibo_yuzhong() {
		return weibo_yuzhong;
	}
	public void setWeibo_yuzhong(String weibo_yuzhong) {
		this.weibo_yuzhong = weibo_yuzhong;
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
	public String getWeibo_diaofa() {
		return weibo_diaofa;
	}
	public void setWeibo_diaofa(String weibo_diaofa) {
		this.weibo_diaofa = weibo_diaofa;
	}
	public String getWeibo_xiancu() {
		return weibo_xiancu;
	}
	public void setWeibo_xiancu(String weibo_xiancu) {
		this.weibo_xiancu = weibo_xiancu;
	}
	public String getWeibo_changdu() {
		return weibo_changdu;
	}
	public void setWeibo_changdu(String weibo_changdu) {
		this.weibo_changdu = weibo_changdu;
	}
	public String getWeibo_pipai() {
		return weibo_pipai;
	}
	public void setWeibo_pipai(String weibo_pipai) {
		this.weibo_pipai = weibo_pipai;
	}
	public String getWeibo_intime() {
		return weibo_intime;
	}
	public void setWeibo_intime(String weibo_intime) {
		this.weibo_intime = weibo_intime;
	}
	public String getWeibo_areaid() {
		return weibo_areaid;
	}
	public void setWeibo_areaid(String weibo_areaid) {
		this.weibo_areaid = weibo_areaid;
	}
	public String getWeibo_type() {
		return weibo_type;
	}
	public void setWeibo_type(String weibo_type) {
		this.weibo_type = weibo_type;
	}
	public String getWeibo_top() {
		return weibo_top;
	}
	public void setWeibo_top(String weibo_top) {
		this.weibo_top = weibo_top;
	}
	public String getWeibo_import() {
		return weibo_import;
	}
	public void setWeibo_import(String weibo_import) {
		this.weibo_import = weibo_import;
	}
	public String getWeibo_img() {
		return weibo_img;
	}
	public void setWeibo_img(String weibo_img) {
		this.weibo_img = weibo_img;
	}

}
