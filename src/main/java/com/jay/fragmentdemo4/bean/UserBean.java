/*
 * Holds a user's Login in data, two DataCountBean values, a state string, a second Login in user
 * and the full string, each with a getter and setter that store the reference as given.
 */
package com.jay.fragmentdemo4.bean;

//用户信息
public class UserBean {
    private Login data;//用户信息
    private DataCountBean datato;//用户在被用户邀请的用户信息
    private DataCountBean datafrom;//用户在其邀请的用户信息
    private String state;//用户上下级的状态 -1该用户存在两个或两个以上的用户邀请码，0：该用户为  5：该用户为没有使用邀请码但存在2个以上邀请码的错用户
    /**
     * Nothing ties this field to state; it is null unless setUser was called, whatever state
     * holds.
     */
    private Login user;//状态为-1时上级邀请用户信息
    private String full;//如果该用户存在一个以上的用户邀请码，全部的邀请码
    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }
    public Login getUser() {
        return user;
    }

    public void setUser(Login user) {
        this.user = user;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataCountBean getDatato() {
        return datato;
    }

    public void setDatato(DataCountBean datato) {
        this.datato = datato;
    }

    public DataCountBean getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(DataCountBean datafrom) {
        this.datafrom = datafrom;
    }
    public Login getData() {
        return data;
    }

    public void setData(Login data) {
        this.data = data;
    }
}
