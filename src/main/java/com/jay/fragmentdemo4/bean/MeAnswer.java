/*
 * Mutable holder for one answer record: id, time, state, owning question, text, value and user id,
 * all Strings, each with a getter that returns the stored value and a setter that replaces it
 * without checks.
 */
package com.jay.fragmentdemo4.bean;

//我的回答
public class MeAnswer {
    private String id;
    private String knowre_time;//时间
    /**
     * Held as a String with no codes defined here, so which values are allowed depends entirely on
     * the data it is filled with.
     */
    private String knowre_state;//采纳状态
    /**
     * Holds only the question's id as text, not a question object.
     */
    private String knowre_knowid;//所属的问题
    private String knowre_text;//回答内容
    private String knowre_value;//标记
    private String knowre_userid;//用户id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKnowre_knowid() {
        return knowre_knowid;
    }

    public void setKnowre_knowid(String knowre_knowid) {
        this.knowre_knowid = knowre_knowid;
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

    public String getKnowre_userid() {
        return knowre_userid;
    }

    public void setKnowre_userid(String knowre_userid) {
        this.knowre_userid = knowre_userid;
    }

    public String getKnowre_value() {
        return knowre_value;
    }

    public void setKnowre_value(String knowre_value) {
        this.knowre_value = knowre_value;
    }
}
