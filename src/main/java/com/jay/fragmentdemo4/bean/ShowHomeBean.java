/*
 * Bundles one FishSportBean with lists of WeiBoBean and KhowBean; the field named list holds a
 * single FishSportBean, not a collection, and all three fields are null until set.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//首页信息
public class ShowHomeBean {
    private FishSportBean list;//钓鱼信息
    private List<WeiBoBean> weibo;//微波信息
    private List<KhowBean> know;//题知信息

    public FishSportBean getList() {
        return list;
    }

    public void setList(FishSportBean list) {
        this.list = list;
    }

    public List<WeiBoBean> getWeibo() {
        return weibo;
    }

    public void setWeibo(List<WeiBoBean> weibo) {
        this.weibo = weibo;
    }

    public List<KhowBean> getKnow() {
        return know;
    }

    public void setKnow(List<KhowBean> know) {
        this.know = know;
    }

}
