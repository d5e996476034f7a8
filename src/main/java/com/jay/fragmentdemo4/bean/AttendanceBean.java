/*
 * Records a single sign-in entry as three Strings that link a user id to a date value, with getter
 * and setter pairs that store and return them unchanged.
 */
package com.jay.fragmentdemo4.bean;

public class AttendanceBean {
    private String id;// id
    private String userin_userid;// user表id(登陆人id)
    /**
     * Convert this String before comparing dates; Long.parseLong throws NumberFormatException on
     * null or non-numeric text.
     */
    private String userin_date;// 日期 时间戳
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserin_userid() {
        return userin_userid;
    }

    public void setUserin_userid(String userin_userid) {
        this.userin_userid = userin_userid;
    }

    public String getUserin_date() {
        return userin_date;
    }

    public void setUserin_date(String userin_date) {
        this.userin_date = userin_date;
    }
}
