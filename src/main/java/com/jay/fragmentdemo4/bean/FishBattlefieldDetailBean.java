/*
 * Holds one report record as nine String fields and six Object fields. The String fields cover
 * ids, titles, text, times and media locations, while the runtime type of each Object field is not
 * fixed by this class. Accessors store and return values unchanged. As a result, every field is
 * null until set, and each Object getter hands back exactly the instance that was supplied.
 */
package com.jay.fragmentdemo4.bean;

public class FishBattlefieldDetailBean {
    private String id;//战报id
    private String report_userid;//用户id
    private String report_areaname;//战报钓场名称
    /**
     * The video address is stored exactly as given; nothing here checks that it is well formed
     * before use.
     */
    private String report_vidiourl;//战报视频地址
    /**
     * report_time and report_intime are both kept as unparsed text. Neither is converted or
     * compared to the other here.
     */
    private String report_time;//战报时间
    private String report_text;//战报信息
    private String report_name;//战报标题
    private String report_intime;//创建时间
    /**
     * Because this field and the other Object fields below have no fixed type, check the value
     * with instanceof before casting. A wrong cast throws ClassCastException, and a null value
     * fails every instanceof test.
     */
    private Object report_areaid;//烽火台工人id
    private Object report_type;//战报类型
    /**
     * The top, recommend and approval flags are Objects rather than booleans, so a value may be a
     * String, a number or null. Normalise it before testing.
     */
    private Object report_top;//是否顶置
    private Object report_import;//是否推荐
    private String report_img;//战报图片
    private Object report_back;//是否通过
    private Object report_backtime;//通过时间
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReport_userid() {
        return report_userid;
    }

    public void setReport_userid(String report_userid) {
        this.report_userid = report_userid;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getReport_text() {
        return report_text;
    }

    public void setReport_text(String report_text) {
        this.report_text = report_text;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public String getReport_intime() {
        return report_intime;
    }

    public void setReport_intime(String report_intime) {
        this.report_intime = report_intime;
    }

    public Object getReport_areaid() {
        return report_areaid;
    }

    public void setReport_areaid(Object report_areaid) {
        this.report_areaid = report_areaid;
    }

    public Object getReport_type() {
        return report_type;
    }

    public void setReport_type(Object report_type) {
        this.report_type = report_type;
    }

    public Object getReport_top() {
        return report_top;
    }

    public void setReport_top(Object report_top) {
        this.report_top = report_top;
    }

    public Object getReport_import() {
        return report_import;
    }

    public void setReport_import(Object report_import) {
        this.report_import = report_import;
    }

    public String getReport_img() {
        return report_img;
    }

    public void setReport_img(String report_img) {
        this.report_img = report_img;
    }

    public Object getReport_back() {
        return report_back;
    }

    public void setReport_back(Object report_back) {
        this.report_back = report_back;
    }

    public Object getReport_backtime() {
        return report_backtime;
    }

    public void setReport_backtime(Object report_backtime) {
        this.report_backtime = report_backtime;
    }

    public String getReport_areaname() {
        return report_areaname;
    }

    public void setReport_areaname(String report_areaname) {
        this.report_areaname = report_areaname;
    }

    public String getReport_vidiourl() {
        return report_vidiourl;
    }

    public void setReport_vidiourl(String report_vidiourl) {
        this.report_vidiourl = report_vidiourl;
    }
}
