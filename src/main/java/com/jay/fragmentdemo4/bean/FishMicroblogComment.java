/*
 * Mutable holder for one comment record: ten String fields, each with one getter and one setter,
 * all null until set, with no validation and no derived values.
 */
package com.jay.fragmentdemo4.bean;

public class FishMicroblogComment {
	private String id;
	/**
	 * The three messagere_ id fields are plain text. Nothing here ties them to a FishMicroblogBean
	 * id or userid, so matching a comment to a post or user is a string comparison done by the
	 * caller, and it has to handle null.
	 */
	private String messagere_messageid;
	private String messagere_fromuserid;
	private String messagere_touserid;
	/**
	 * Kept as unparsed text. Any ordering by it is string order unless the caller parses it first,
	 * and string order only follows time order when every value has the same fixed-width layout.
	 */
	private String messagere_time;
	private String messagere_text;
	private String messagere_state;
	private String messagere_value;
	/**
	 * The commenter's display data is stored on each comment. Changing a name elsewhere does not
	 * reach comments that were already built.
	 */
	private String user_name;// 用户名
	private String user_img;// 头像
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMessagere_messageid() {
		return messagere_messageid;
	}
	public void setMessagere_messageid(String messagere_messageid) {
		this.messagere_messageid = messagere_messageid;
	}
	public String getMessagere_fromuserid() {
		return messagere_fromuserid;
	}
	public void setMessagere_fromuserid(String messagere_fromuserid) {
		this.messagere_fromuserid = messagere_fromuserid;
	}
	public String getMessagere_time() {
		return messagere_time;
	}
	public void setMessagere_time(String messagere_time) {
		this.messagere_time = messagere_time;
	}
	public String getMessagere_text() {
		return messagere_text;
	}
	public void setMessagere_text(String messagere_text) {
		this.messagere_text = messagere_text;
	}
	public String getMessagere_state() {
		return messagere_state;
	}
	public void setMessagere_state(String messagere_state) {
		this.messagere_state = messagere_state;
	}
	public String getMessagere_value() {
		return messagere_value;
	}
	public void setMessagere_value(String messagere_value) {
		this.messagere_value = messagere_value;
	}
	public String getMessagere_touserid() {
		return messagere_touserid;
	}
	public void setMessagere_touserid(String messagere_touserid) {
		this.messagere_touserid = messagere_touserid;
	}

}
