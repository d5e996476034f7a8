package com.jay.fragmentdemo4.bean;

import java.util.List;

/**
 * Wraps a list of FishMicroblogBean items with two CoreBean values; the setters keep the
 * references they receive, so later changes to a passed-in list show through getWeiboinfo.
 */
public class WeiBoBean {
    private List<FishMicroblogBean> weiboinfo;//微波内容

    /**
     * Both CoreBean fields start null.
     */
    private CoreBean upcoreweibo;//点赞金牌
    private CoreBean recoreweibo;//回复金牌

    public List<FishMicroblogBean> getWeiboinfo() {
        return weiboinfo;
    }

    public void setWeiboinfo(List<FishMicroblogBean> weiboinfo) {
        this.weiboinfo = weiboinfo;
    }

    public CoreBean getUpcoreweibo() {
        return upcoreweibo;
    }

    public void setUpcoreweibo(CoreBean upcoreweibo) {
        this.upcoreweibo = upcoreweibo;
    }

    public CoreBean getRecoreweibo() {
        return recoreweibo;
    }

    public void setRecoreweibo(CoreBean recoreweibo) {
        this.recoreweibo = recoreweibo;
    }
}
