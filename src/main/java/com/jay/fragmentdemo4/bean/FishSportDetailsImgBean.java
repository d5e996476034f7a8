/*
 * Mutable holder for one image record, with two parallel sets of String fields, one prefixed
 * areaimg_ and one prefixed shopimg_, next to a single id field. Each getter returns the stored
 * value as it is, and each setter overwrites it without checks, so a field that was never set
 * reads as null.
 */
package com.jay.fragmentdemo4.bean;

public class FishSportDetailsImgBean {
    private String id;
    /**
     * The areaimg_ and shopimg_ sets sit side by side, and the class does nothing to keep one
     * consistent with the other; if a caller used only the shopimg_ setters, the areaimg_ getters
     * return null.
     */
    private String areaimg_img;//图片路径
    /**
     * Times are held as raw Strings, so no format is parsed or checked here.
     */
    private String areaimg_time;//创建时间
    private String areaimg_name;//图片名
    private String areaimg_areaid;//当前标记列表id
    private String shopimg_img;//图片路径
    private String shopimg_time;//创建时间
    private String shopimg_name;//图片名
    private String shopimg_inshopid;//图片所属商铺id
    private String shopimg_areaid;//图片id

    public String getAreaimg_img() {
        return areaimg_img;
    }

    public void setAreaimg_img(String areaimg_img) {
        this.areaimg_img = areaimg_img;
    }

    public String getAreaimg_time() {
        return areaimg_time;
    }

    public void setAreaimg_time(String areaimg_time) {
        this.areaimg_time = areaimg_time;
    }

    public String getAreaimg_name() {
        return areaimg_name;
    }

    public void setAreaimg_name(String areaimg_name) {
        this.areaimg_name = areaimg_name;
    }

    public String getAreaimg_areaid() {
        return areaimg_areaid;
    }

    public void setAreaimg_areaid(String areaimg_areaid) {
        this.areaimg_areaid = areaimg_areaid;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getShopimg_img() {
        return shopimg_img;
    }

    public void setShopimg_img(String shopimg_img) {
        this.shopimg_img = shopimg_img;
    }

    public String getShopimg_time() {
        return shopimg_time;
    }

    public void setShopimg_time(String shopimg_time) {
        this.shopimg_time = shopimg_time;
    }

    public String getShopimg_name() {
        return shopimg_name;
    }

    public void setShopimg_name(String shopimg_name) {
        this.shopimg_name = shopimg_name;
    }

    public String getShopimg_inshopid() {
        return shopimg_inshopid;
    }

    public void setShopimg_inshopid(String shopimg_inshopid) {
        this.shopimg_inshopid = shopimg_inshopid;
    }

    public String getShopimg_areaid() {
        return shopimg_areaid;
    }

    public void setShopimg_areaid(String shopimg_areaid) {
        this.shopimg_areaid = shopimg_areaid;
    }
}
