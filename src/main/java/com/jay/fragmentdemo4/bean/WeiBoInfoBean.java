/*
 * Flat holder for one post, with the author's name and image next to the post's own image, text,
 * user id and time, all as Strings with plain getters and setters.
 */
package com.jay.fragmentdemo4.bean;

public class WeiBoInfoBean {
    private String  id ;
    /**
     * Author name and image are stored apart from weibo_userid, so nothing keeps them matched.
     */
    private String user_img;//图片路径
    private String user_name;
    private String weibo_img;
    private String weibo_text;
    private String weibo_userid;
    /**
     * Time is raw text; no format is parsed here.
     */
    private String weibo_time;

    public String getWeibo_time() {
        return weibo_time;
    }

    public void setWeibo_time(String weibo_time) {
        this.weibo_time = weibo_time;
    }

    public String getWeibo_userid() {
        return weibo_userid;
    }

    public void setWeibo_userid(String weibo_userid) {
        this.weibo_userid = weibo_userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeibo_text() {
        return weibo_text;
    }

    public void setWeibo_text(String weibo_text) {
        this.weibo_text = weibo_text;
    }

    public String getWeibo_img() {
        return weibo_img;
    }

    public void setWeibo_img(String weibo_img) {
        this.weibo_img = weibo_img;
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
