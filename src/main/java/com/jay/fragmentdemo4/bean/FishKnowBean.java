/*
 * Describes one knowledge-map entry together with its author's display details, the current user's
 * id and two embedded CoreBean counters. Unlike the String fields, upcore and recore are created
 * up front, so getUpcore and getRecore return a usable object unless a setter has replaced it with
 * null. knowre_knowid changes meaning with the query, and know_id sits beside the plain id field,
 * so callers must pick the identifier that matches their request.
 */
package com.jay.fragmentdemo4.bean;

public class FishKnowBean {
    private String id;//id
    private String know_img;//知识地图图片
    private String know_top;//是否顶置
    private String know_name;//致电名称
    private String know_userid;//用户id
    private String know_username;//用户姓名
    private String know_time;//创建时间
    private String know_text;//知识地图信息
    /**
     * know_state and know_top are flag-like but stored as Strings, so compare them with equals
     * rather than ==.
     */
    private String know_state;//是否显示
    private String know_value;//IP
    private String know_type; //类型
    private String user_name;//用户账号
    private String user_img;//用户头像
    /**
     * Each instance gets its own new CoreBean here, so changing one entry's counter never affects
     * another entry. setUpcore and setRecore store the caller's instance itself, so later changes
     * to that object show through.
     */
    private CoreBean upcore = new CoreBean();// 赞数
    private CoreBean recore = new CoreBean();// 回复数
    /**
     * userid holds the logged-in user's id and is distinct from know_userid, which holds the
     * author's id. Mixing the two up would attach the current user's actions to the author
     * instead.
     */
    private String userid;// 登陆用户id
    private String know_id;// 知识地图id
    /**
     * The same field carries a knowledge id for comment queries and a comment id for reply
     * queries. Set it to match the request being built, and read it back only when you know which
     * kind of query was used.
     */
    private String knowre_knowid;// 知识回复知识id,当 查询评论时，代表知识id，查询回复时，代表 评论id

    public String getKnowre_knowid() {
        return knowre_knowid;
    }

    public void setKnowre_knowid(String knowre_knowid) {
        this.knowre_knowid = knowre_knowid;
    }

    public String getKnow_id() {
        return know_id;
    }

    public void setKnow_id(String know_id) {
        this.know_id = know_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getKnow_img() {
        return know_img;
    }

    public void setKnow_img(String know_img) {
        this.know_img = know_img;
    }

    public String getKnow_top() {
        return know_top;
    }

    public void setKnow_top(String know_top) {
        this.know_top = know_top;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKnow_name() {
        return know_name;
    }

    public void setKnow_name(String know_name) {
        this.know_name = know_name;
    }

    public String getKnow_userid() {
        return know_userid;
    }

    public void setKnow_userid(String know_userid) {
        this.know_userid = know_userid;
    }

    public String getKnow_username() {
        return know_username;
    }

    public void setKnow_username(String know_username) {
        this.know_username = know_username;
    }

    public String getKnow_time() {
        return know_time;
    }

    public void setKnow_time(String know_time) {
        this.know_time = know_time;
    }

    public String getKnow_text() {
        return know_text;
    }

    public void setKnow_text(String know_text) {
        this.know_text = know_text;
    }

    public String getKnow_state() {
        return know_state;
    }

    public void setKnow_state(String know_state) {
        this.know_state = know_state;
    }

    public String getKnow_value() {
        return know_value;
    }

    public void setKnow_value(String know_value) {
        this.know_value = know_value;
    }

    public String getKnow_type() {
        return know_type;
    }

    public void setKnow_type(String know_type) {
        this.know_type = know_type;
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
}
