/*
 * Holds the logged-in user's profile as strings with getters only. It covers name, phone, avatar,
 * signature, points, experience, sex, email, and a type that separates field owners from other
 * users.
 */
package com.jay.fragmentdemo4.bean;

//登录用户信息
public class Login {
    private String id;
    private String user_name;//昵称
    private String user_phone;//手机号
    private String user_type;//用户类型，钓场主不为空
    private String user_img;//头像
    private String user_cont;//个性签名
    /**
     * Points and experience are kept as strings, so any arithmetic on them needs a parse first.
     */
    private String user_v;//积分
    private String user_u;//经验值
    private String user_sex;//性别
    private String user_email;//邮箱

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUser_cont() {
        return user_cont;
    }

    public String getUser_v() {
        return user_v;
    }

    public String getUser_u() {
        return user_u;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_email() {
        return user_email;
    }
}
