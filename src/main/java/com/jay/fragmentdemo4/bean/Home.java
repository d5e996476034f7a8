/*
 * Mutable holder for an id and one record's image, time, name, link and text, all Strings; each
 * getter returns the last value set, or null if none was.
 */
package com.jay.fragmentdemo4.bean;

public class Home {
    private String id;
    /**
     * None of these fields is validated, so a link or image path may be null or empty, and callers
     * need to check before using it.
     */
    private String homeimg_img;
    private String homeimg_time;
    private String homeimg_name;
    private String homeimg_link;
    private String homeimg_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeimg_name() {
        return homeimg_name;
    }

    public void setHomeimg_name(String homeimg_name) {
        this.homeimg_name = homeimg_name;
    }

    public String getHomeimg_link() {
        return homeimg_link;
    }

    public void setHomeimg_link(String homeimg_link) {
        this.homeimg_link = homeimg_link;
    }

    public String getHomeimg_text() {
        return homeimg_text;
    }

    public void setHomeimg_text(String homeimg_text) {
        this.homeimg_text = homeimg_text;
    }

    public String getHomeimg_img() {
        return homeimg_img;
    }

    public void setHomeimg_img(String homeimg_img) {
        this.homeimg_img = homeimg_img;
    }

    public String getHomeimg_time() {
        return homeimg_time;
    }

    public void setHomeimg_time(String homeimg_time) {
        this.homeimg_time = homeimg_time;
    }
}
