/*
 * Read-only record of one follow link: the other user's name and avatar, plus the ids of the users
 * on each side of the link.
 */
package com.jay.fragmentdemo4.bean;

//关注关系中对方用户的信息
public class UserUp {
    private String user_name;
    private String user_img;
    private String userup_touserid;
    private String userup_fromuserid;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUserup_touserid() {
        return userup_touserid;
    }

    public String getUserup_fromuserid() {
        return userup_fromuserid;
    }
}
