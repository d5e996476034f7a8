/*
 * Mutable holder for one system message, with eleven String fields covering subject, user id and
 * name, time, text, state, value, type, and admin id and name. Each getter returns the stored
 * String, and each setter replaces it without checks.
 */
package com.jay.fragmentdemo4.bean;

public class MeMessageSystem {

    private String id;
    private String sysinfo_name;//消息主题
    /**
     * The user id and user name are set separately, so nothing keeps them matched; the same holds
     * for the admin id and admin name below.
     */
    private String sysinfo_userid;//用户id
    private String sysinfo_username;//用户名
    /**
     * Time is a raw String with no parsing, so sorting by it is textual unless the caller converts
     * it first.
     */
    private String sysinfo_time;//创建时间
    private String sysinfo_text;//消息内容
    /**
     * The state codes are stored as text, so an unread check compares against the string "0", not
     * the number; no other value is rejected.
     */
    private String sysinfo_state;//状态 0:未读，1:已读，2:已删除
    private String sysinfo_value;//标记
    private String sysinfo_type;//类型
    private String sysinfo_adminid;//管理员id
    private String sysinfo_adminname;//管理员名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysinfo_name() {
        return sysinfo_name;
    }

    public void setSysinfo_name(String sysinfo_name) {
        this.sysinfo_name = sysinfo_name;
    }

    public String getSysinfo_userid() {
        return sysinfo_userid;
    }

    public void setSysinfo_userid(String sysinfo_userid) {
        this.sysinfo_userid = sysinfo_userid;
    }

    public String getSysinfo_username() {
        return sysinfo_username;
    }

    public void setSysinfo_username(String sysinfo_username) {
        this.sysinfo_username = sysinfo_username;
    }

    public String getSysinfo_time() {
        return sysinfo_time;
    }

    public void setSysinfo_time(String sysinfo_time) {
        this.sysinfo_time = sysinfo_time;
    }

    public String getSysinfo_text() {
        return sysinfo_text;
    }

    public void setSysinfo_text(String sysinfo_text) {
        this.sysinfo_text = sysinfo_text;
    }

    public String getSysinfo_state() {
        return sysinfo_state;
    }

    public void setSysinfo_state(String sysinfo_state) {
        this.sysinfo_state = sysinfo_state;
    }

    public String getSysinfo_value() {
        return sysinfo_value;
    }

    public void setSysinfo_value(String sysinfo_value) {
        this.sysinfo_value = sysinfo_value;
    }

    public String getSysinfo_type() {
        return sysinfo_type;
    }

    public void setSysinfo_type(String sysinfo_type) {
        this.sysinfo_type = sysinfo_type;
    }

    public String getSysinfo_adminid() {
        return sysinfo_adminid;
    }

    public void setSysinfo_adminid(String sysinfo_adminid) {
        this.sysinfo_adminid = sysinfo_adminid;
    }

    public String getSysinfo_adminname() {
        return sysinfo_adminname;
    }

    public void setSysinfo_adminname(String sysinfo_adminname) {
        this.sysinfo_adminname = sysinfo_adminname;
    }
}
