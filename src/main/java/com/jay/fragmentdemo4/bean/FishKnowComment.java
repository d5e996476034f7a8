/*
 * Holds one knowledge comment or reply as thirteen String fields. These cover the commenter's
 * display data, the comment's own ids, the sender and target user ids, and its state, text, time,
 * value and pin flag. Every accessor stores or returns its field unchanged, so values start as
 * null and nothing checks them.
 */
package com.jay.fragmentdemo4.bean;

public class FishKnowComment {
    /**
     * id and knowre_id are two separate identifiers with separate accessors. Read the one the
     * caller's data populates, because setting one never fills the other.
     */
    private String id;
    private String userid;
    private String user_name;
    private String user_img;
    private String knowre_id;
    /**
     * knowre_touserid and knowre_fromuserid are distinct user references. Nothing here checks
     * whether they differ or whether either matches userid.
     */
    private String knowre_touserid;
    private String knowre_knowid;
    private String knowre_fromuserid;
    /**
     * knowre_state and knowre_top are flag-like text, so compare them with equals and allow for
     * null when they were never set.
     */
    private String knowre_state;
    private String knowre_text;
    private String knowre_time;
    private String knowre_value;
    private String knowre_top;
    public String getKnowre_top() {
        return knowre_top;
    }

    public void setKnowre_top(String knowre_top) {
        this.knowre_top = knowre_top;
    }

    public String getKnowre_id() {
        return knowre_id;
    }

    public void setKnowre_id(String knowre_id) {
        this.knowre_id = knowre_id;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKnowre_touserid() {
        return knowre_touserid;
    }

    public void setKnowre_touserid(String knowre_touserid) {
        this.knowre_touserid = knowre_touserid;
    }

    public String getKnowre_knowid() {
        return knowre_knowid;
    }

    public void setKnowre_knowid(String knowre_knowid) {
        this.knowre_knowid = knowre_knowid;
    }

    public String getKnowre_fromuserid() {
        return knowre_fromuserid;
    }

    public void setKnowre_fromuserid(String knowre_fromuserid) {
        this.knowre_fromuserid = knowre_fromuserid;
    }

    public String getKnowre_state() {
        return knowre_state;
    }

    public void setKnowre_state(String knowre_state) {
        this.knowre_state = knowre_state;
    }

    public String getKnowre_text() {
        return knowre_text;
    }

    public void setKnowre_text(String knowre_text) {
        this.knowre_text = knowre_text;
    }

    public String getKnowre_time() {
        return knowre_time;
    }

    public void setKnowre_time(String knowre_time) {
        this.knowre_time = knowre_time;
    }

    public String getKnowre_value() {
        return knowre_value;
    }

    public void setKnowre_value(String knowre_value) {
        this.knowre_value = knowre_value;
    }


}
