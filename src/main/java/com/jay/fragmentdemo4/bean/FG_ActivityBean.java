/*
 * Describes one activity as twenty-three String fields. By their comments, the fields cover the
 * activity's own schedule, content and counters, the order-generation settings with their
 * initiator, and the venue where a prize is collected. Every accessor stores or returns its field
 * unchanged, so all values start as null and none are checked, parsed or related to each other.
 * FG_ActivityDetail wraps one instance alongside a CoreBean.
 */
package com.jay.fragmentdemo4.bean;

public class FG_ActivityBean {
    private String active_time;// 创建活动的时间
    private String active_totype;// 生成多少个订单的类型
    private String active_giftname;// 活动到结束后，如果没有结束生成的订单的礼物
    private String active_fromid;// 生成多少个订单的发起人id
    private String active_fromname;// 生成多少个订单的发起人姓名
    /**
     * The initiator type is free text. Compare it with equals, because any string, including null,
     * can be stored here.
     */
    private String active_fromntype;// 生成多少个订单的发起人类型(鱼友、商家)
    private String active_areaname;// 领取钓场名称
    private String active_areaaddress;// 领取钓场联系地址
    private String active_areaphone;// 领取钓场联系电话
    /**
     * Like every other time field in this class, the display time is raw text, so comparing it
     * against active_stime or active_etime needs parsing first.
     */
    private String active_show;// 活动箱子展示时间
    private String id;// 活动id
    private String active_name;// 活动名称
    private String active_img;// 活动图片
    /**
     * The start and end times are independent Strings. No code here checks that the start comes
     * before the end, so callers must not assume it.
     */
    private String active_stime;// 活动开始时间
    private String active_etime;// 活动结束时间
    /**
     * The click count and participant count are numbers in meaning but are stored as text.
     * Integer.parseInt throws NumberFormatException on null or non-digit input, so guard both
     * before converting.
     */
    private String active_count;// 活动点击量
    /**
     * active_type and active_role are two separate type fields with separate accessors; setting
     * one never changes the other.
     */
    private String active_type;// 活动类型
    private String active_text;// 活动详细信息
    private String active_gift;// 活动礼物
    /**
     * The gift value stays a String, so parse it before formatting, comparing or summing it.
     */
    private String active_value;// 活动礼物价值
    private String active_part;// 活动参与人数
    /**
     * The activity state is text with no codes defined here. Test it with equals against the
     * values the producer uses, never with ==.
     */
    private String active_state;// 活动状态
    private String active_role;// 活动类型(赛事活动)

    public String getActive_time() {
        return active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public String getActive_totype() {
        return active_totype;
    }

    public void setActive_totype(String active_totype) {
        this.active_totype = active_totype;
    }

    public String getActive_giftname() {
        return active_giftname;
    }

    public void setActive_giftname(String active_giftname) {
        this.active_giftname = active_giftname;
    }

    public String getActive_fromid() {
        return active_fromid;
    }

    public void setActive_fromid(String active_fromid) {
        this.active_fromid = active_fromid;
    }

    public String getActive_fromname() {
        return active_fromname;
    }

    public void setActive_fromname(String active_fromname) {
        this.active_fromname = active_fromname;
    }

    public String getActive_fromntype() {
        return active_fromntype;
    }

    public void setActive_fromntype(String active_fromntype) {
        this.active_fromntype = active_fromntype;
    }

    public String getActive_areaname() {
        return active_areaname;
    }

    public void setActive_areaname(String active_areaname) {
        this.active_areaname = active_areaname;
    }

    public String getActive_areaaddress() {
        return active_areaaddress;
    }

    public void setActive_areaaddress(String active_areaaddress) {
        this.active_areaaddress = active_areaaddress;
    }

    public String getActive_areaphone() {
        return active_areaphone;
    }

    public void setActive_areaphone(String active_areaphone) {
        this.active_areaphone = active_areaphone;
    }

    public String getActive_show() {
        return active_show;
    }

    public void setActive_show(String active_show) {
        this.active_show = active_show;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActive_name() {
        return active_name;
    }

    public void setActive_name(String active_name) {
        this.active_name = active_name;
    }

    public String getActive_img() {
        return active_img;
    }

    public void setActive_img(String active_img) {
        this.active_img = active_img;
    }

    public String getActive_stime() {
        return active_stime;
    }

    public void setActive_stime(String active_stime) {
        this.active_stime = active_stime;
    }

    public String getActive_etime() {
        return active_etime;
    }

    public void setActive_etime(String active_etime) {
        this.active_etime = active_etime;
    }

    public String getActive_count() {
        return active_count;
    }

    public void setActive_count(String active_count) {
        this.active_count = active_count;
    }

    public String getActive_type() {
        return active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getActive_text() {
        return active_text;
    }

    public void setActive_text(String active_text) {
        this.active_text = active_text;
    }

    public String getActive_gift() {
        return active_gift;
    }

    public void setActive_gift(String active_gift) {
        this.active_gift = active_gift;
    }

    public String getActive_value() {
        return active_value;
    }

    public void setActive_value(String active_value) {
        this.active_value = active_value;
    }

    public String getActive_part() {
        return active_part;
    }

    public void setActive_part(String active_part) {
        this.active_part = active_part;
    }

    public String getActive_state() {
        return active_state;
    }

    public void setActive_state(String active_state) {
        this.active_state = active_state;
    }

    public String getActive_role() {
        return active_role;
    }

    public void setActive_role(String active_role) {
        this.active_role = active_role;
    }
}
