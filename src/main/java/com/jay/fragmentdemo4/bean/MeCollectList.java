/*
 * Pairs two lists of collected items, one of MeKnowCollectBean and one of MeMicroblogCollectBean;
 * each list is null until its setter runs.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//收藏列表
public class MeCollectList {
    private List<MeKnowCollectBean> know;//题知
    private List<MeMicroblogCollectBean> weibo;//微波
    public List<MeMicroblogCollectBean> getWeibo() {
        return weibo;
    }

    public void setWeibo(List<MeMicroblogCollectBean> weibo) {
        this.weibo = weibo;
    }

    public List<MeKnowCollectBean> getKnow() {
        return know;
    }

    public void setKnow(List<MeKnowCollectBean> know) {
        this.know = know;
    }
}
