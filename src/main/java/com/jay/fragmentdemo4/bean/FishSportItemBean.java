/*
 * Mutable holder for one dated entry with type, date, menu, fish name and price, each stored as a
 * String through plain getter and setter pairs that keep whatever they are given, null included.
 */
package com.jay.fragmentdemo4.bean;

public class FishSportItemBean {
    /**
     * The codes listed here are stored as text, so a comparison against one of them has to compare
     * strings, not numbers.
     */
    private String fish_type;//所属区域 0甲己,6乙庚,2丙辛,8丁壬,4戊癸，1子
    private String date_type;//标记类型
    private String fish_date;//日期
    private String fish_menu;//主菜
    private String fish_fish;//鱼名
    private String fish_price;//价格

    public String getFish_type() {
        return fish_type;
    }

    public void setFish_type(String fish_type) {
        this.fish_type = fish_type;
    }

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public String getFish_date() {
        return fish_date;
    }

    public void setFish_date(String fish_date) {
        this.fish_date = fish_date;
    }

    public String getFish_menu() {
        return fish_menu;
    }

    public void setFish_menu(String fish_menu) {
        this.fish_menu = fish_menu;
    }

    public String getFish_fish() {
        return fish_fish;
    }

    public void setFish_fish(String fish_fish) {
        this.fish_fish = fish_fish;
    }

    public String getFish_price() {
        return fish_price;
    }

    public void setFish_price(String fish_price) {
        this.fish_price = fish_price;
    }
}
