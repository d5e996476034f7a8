/*
 * Holds a user's Login list together with experience value, level, state and the upfrom and upto
 * totals, everything but the list stored as Strings through plain getter and setter pairs.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//用户信息
public class User {
    private List<Login> userinfo;
    private  String value;//用户经验值
    private String user_v;//用户v
    private String user_u;//用户u
    /**
     * Level and level name are stored independently, so keeping them in step is up to whoever sets
     * them.
     */
    private String user_level;//盛名等级 1:名噪一时,2:广为人知,3:如雷贯耳,4:家喻户晓
    private String user_levelname;//盛名等级
    /**
     * The state codes are text, so a check for "-1" must compare strings; any other string is
     * stored without complaint.
     */
    private String state;//用户上下级的状态 -1该用户存在两个或两个以上的用户邀请码，0：该用户为  5：该用户为没有使用邀请码但存在2个以上邀请码的错用户
    /**
     * upfrom, upto and the experience value are Strings, so summing or comparing them needs
     * parsing first.
     */
    private String upfrom;//总邀请码以下用户贡献的用户v(其中包括一级和二级邀请的用户 注册获得的v和登录获得的v)
    private  String upto;//总邀请用户的用户v(即该用户是被邀请用户时，其上级的用户v和u)

    public String getUser_v() {
        return user_v;
    }

    public void setUser_v(String user_v) {
        this.user_v = user_v;
    }

    public String getUser_u() {
        return user_u;
    }

    public void setUser_u(String user_u) {
        this.user_u = user_u;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_levelname() {
        return user_levelname;
    }

    public void setUser_levelname(String user_levelname) {
        this.user_levelname = user_levelname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUpfrom() {
        return upfrom;
    }

    public void setUpfrom(String upfrom) {
        this.upfrom = upfrom;
    }

    public String getUpto() {
        return upto;
    }

    public void setUpto(String upto) {
        this.upto = upto;
    }



    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Login> getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(List<Login> userinfo) {
        this.userinfo = userinfo;
    }
}
