/*
 * Holds one prize-win record for an activity as twelve String fields, each read and written
 * through a plain getter and setter pair with no checks. Every field stays null until its setter
 * runs, and each setter accepts any text, including empty or null. The record groups who won and
 * when, the gift and its value, an order state, and the delivery recipient's details. Nothing in
 * the class links these values or enforces the state codes.
 */
package com.jay.fragmentdemo4.bean;

public class ActivityWin {
    private String id;// 我的活动获奖id
    private String activewin_activeid;// 活动id
    private String activewin_fromuserid;// 获奖人员
    private String activewin_time;// 获奖时间
    private String activewin_text;// 获奖人员简介
    /**
     * The state is text, not a number, so test it with equals("1") rather than ==, which compares
     * String references. Expect null when no value was ever set.
     */
    private String activewin_state;// 订单状态(0,未完成,1完成)
    /**
     * The value is also kept as text, so parse it before any arithmetic and handle a failed parse,
     * since the setter stores whatever it is given.
     */
    private String activewin_value;// 价值
    private String activewin_info;//  活动快递信息
    private String activewin_gift;// 活动礼物名字
    private String activewin_person;// 快递收件人
    private String activewin_phone;// 快递收件电话
    private String activewin_address;// 快递收件地址
    /**
     * id identifies this win record and is separate from activewin_activeid, which points at the
     * activity. Setting one never fills the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivewin_gift() {
        return activewin_gift;
    }

    public void setActivewin_gift(String activewin_gift) {
        this.activewin_gift = activewin_gift;
    }

    public String getActivewin_info() {
        return activewin_info;
    }

    public void setActivewin_info(String activewin_info) {
        this.activewin_info = activewin_info;
    }

    public String getActivewin_activeid() {
        return activewin_activeid;
    }

    public void setActivewin_activeid(String activewin_activeid) {
        this.activewin_activeid = activewin_activeid;
    }

    public String getActivewin_fromuserid() {
        return activewin_fromuserid;
    }

    public void setActivewin_fromuserid(String activewin_fromuserid) {
        this.activewin_fromuserid = activewin_fromuserid;
    }

    public String getActivewin_time() {
        return activewin_time;
    }

    public void setActivewin_time(String activewin_time) {
        this.activewin_time = activewin_time;
    }

    public String getActivewin_text() {
        return activewin_text;
    }

    public void setActivewin_text(String activewin_text) {
        this.activewin_text = activewin_text;
    }

    public String getActivewin_state() {
        return activewin_state;
    }

    public void setActivewin_state(String activewin_state) {
        this.activewin_state = activewin_state;
    }

    public String getActivewin_value() {
        return activewin_value;
    }

    public void setActivewin_value(String activewin_value) {
        this.activewin_value = activewin_value;
    }

    public String getActivewin_person() {
        return activewin_person;
    }

    public void setActivewin_person(String activewin_person) {
        this.activewin_person = activewin_person;
    }

    public String getActivewin_phone() {
        return activewin_phone;
    }

    public void setActivewin_phone(String activewin_phone) {
        this.activewin_phone = activewin_phone;
    }

    public String getActivewin_address() {
        return activewin_address;
    }

    public void setActivewin_address(String activewin_address) {
        this.activewin_address = activewin_address;
    }

}
