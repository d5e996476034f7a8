/*
 * Carries one area record as sixteen String fields, each exposed through a getter and setter pair
 * that stores and returns the value unchanged. Location is split into separate city, county and
 * detailed-address fields. The record also holds login data, contact channels, an image reference,
 * a registration time and a link to a user id. The class derives nothing from these parts, so
 * callers must combine or validate them themselves, and every field reads null until set.
 */
package com.jay.fragmentdemo4.bean;

public class AreaBean {
    private String id;// 钓场id
    private String area_name;// 钓场名称
    private String area_person;// 负责人
    private String area_password;// 登陆密码
    private String area_city;// 所在市
    private String area_area;// 所在县
    private String area_address;// 详细地址
    private String area_phone;// 钓场电话
    /**
     * area_import and area_cont are two separate fields even though their comments read alike.
     * Each has its own accessor pair, and setting one leaves the other untouched.
     */
    private String area_import;// 推荐
    private String area_text;// 简介
    private String area_email;// 邮箱
    private String area_img;// 图片
    private String area_login;// 登录方式
    /**
     * The registration time is stored as text in whatever form the caller supplies. Nothing here
     * parses or checks it, so convert it before comparing times.
     */
    private String area_time;// 注册时间
    private String area_cont;// 推荐
    /**
     * area_userid is a separate link from id: id names this area record, while area_userid points
     * at a user record.
     */
    private String area_userid;// 用户id
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_person() {
        return area_person;
    }

    public void setArea_person(String area_person) {
        this.area_person = area_person;
    }

    public String getArea_password() {
        return area_password;
    }

    public void setArea_password(String area_password) {
        this.area_password = area_password;
    }

    public String getArea_city() {
        return area_city;
    }

    public void setArea_city(String area_city) {
        this.area_city = area_city;
    }

    public String getArea_area() {
        return area_area;
    }

    public void setArea_area(String area_area) {
        this.area_area = area_area;
    }

    public String getArea_address() {
        return area_address;
    }

    public void setArea_address(String area_address) {
        this.area_address = area_address;
    }

    public String getArea_phone() {
        return area_phone;
    }

    public void setArea_phone(String area_phone) {
        this.area_phone = area_phone;
    }

    public String getArea_import() {
        return area_import;
    }

    public void setArea_import(String area_import) {
        this.area_import = area_import;
    }

    public String getArea_text() {
        return area_text;
    }

    public void setArea_text(String area_text) {
        this.area_text = area_text;
    }

    public String getArea_email() {
        return area_email;
    }

    public void setArea_email(String area_email) {
        this.area_email = area_email;
    }

    public String getArea_img() {
        return area_img;
    }

    public void setArea_img(String area_img) {
        this.area_img = area_img;
    }

    public String getArea_login() {
        return area_login;
    }

    public void setArea_login(String area_login) {
        this.area_login = area_login;
    }

    public String getArea_time() {
        return area_time;
    }

    public void setArea_time(String area_time) {
        this.area_time = area_time;
    }

    public String getArea_cont() {
        return area_cont;
    }

    public void setArea_cont(String area_cont) {
        this.area_cont = area_cont;
    }

    public String getArea_userid() {
        return area_userid;
    }

    public void setArea_userid(String area_userid) {
        this.area_userid = area_userid;
    }
}
