/*
 * Holds one dated release with two parallel slots, numbered 01 and 02, each with price, fish name,
 * menu and type, all as Strings; the getters and setters read and write each field independently.
 */
package com.jay.fragmentdemo4.bean;

public class MeReleaseBean {
    private String fish_date;//日期
    /**
     * Prices are Strings, so any arithmetic needs the caller to parse them and to handle null or
     * non-numeric text.
     */
    private String fish_price01;//价格1
    private String fish_price02;//价格2

    /**
     * Fields of slot 01 belong together only by their suffix; nothing groups them into one object.
     */
    private String fish_fish01;//鱼名1
    private String fish_fish02;//鱼名2
    private String fish_menu01;//主要菜谱1
    private String fish_menu02;//主要菜谱2
    /**
     * The 01 and 02 type fields use the same code list; nothing here stops both slots from holding
     * the same code, or either from holding a value outside the list.
     */
    private String fish_type01;//前两个时辰0甲己,6乙庚,2丙辛,8丁壬,4戊癸，1子,
    private String fish_type02;//后两个时辰0甲己,6乙庚,2丙辛,8丁壬,4戊癸，1子,

    public String getFish_date() {
        return fish_date;
    }
    public String getFish_price01() {
        return fish_price01;
    }

    public void setFish_price01(String fish_price01) {
        this.fish_price01 = fish_price01;
    }

    public String getFish_price02() {
        return fish_price02;
    }

    public void setFish_price02(String fish_price02) {
        this.fish_price02 = fish_price02;
    }

    public void setFish_date(String fish_date) {
        this.fish_date = fish_date;
    }

    public String getFish_fish01() {
        return fish_fish01;
    }

    public void setFish_fish01(String fish_fish01) {
        this.fish_fish01 = fish_fish01;
    }

    public String getFish_fish02() {
        return fish_fish02;
    }

    public void setFish_fish02(String fish_fish02) {
        this.fish_fish02 = fish_fish02;
    }

    public String getFish_menu01() {
        return fish_menu01;
    }

    public void setFish_menu01(String fish_menu01) {
        this.fish_menu01 = fish_menu01;
    }

    public String getFish_menu02() {
        return fish_menu02;
    }

    public void setFish_menu02(String fish_menu02) {
        this.fish_menu02 = fish_menu02;
    }

    public String getFish_type01() {
        return fish_type01;
    }

    public void setFish_type01(String fish_type01) {
        this.fish_type01 = fish_type01;
    }

    public String getFish_type02() {
        return fish_type02;
    }

    public void setFish_type02(String fish_type02) {
        this.fish_type02 = fish_type02;
    }
}
