/*
 * Holds one collected post entry: a FishMicroblogBean list, a checkid string, a Login list, two
 * CoreBean values and a single FishMicroblogBean in data.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//微波收藏
public class MeMicroblogCollectBean {
    private List<FishMicroblogBean> weibo;//微波内容
    private String checkid;//收藏id
    private List<Login> userinfo;//用户信息
    /**
     * These start null, unlike the matching fields in MeKnowCollectBean, which are created up
     * front, so callers must null-check them before use.
     */
    private CoreBean upcore;//点赞金牌
    private CoreBean recore;//回复金牌
    /**
     * Kept apart from the weibo list; setting one does not touch the other.
     */
    private FishMicroblogBean data;
    public CoreBean getUpcore() {
        return upcore;
    }

    public void setUpcore(CoreBean upcore) {
        this.upcore = upcore;
    }

    public CoreBean getRecore() {
        return recore;
    }

    public void setRecore(CoreBean recore) {
        this.recore = recore;
    }

    public List<FishMicroblogBean> getWeibo() {
        return weibo;
    }

    public void setWeibo(List<FishMicroblogBean> weibo) {
        this.weibo = weibo;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public List<Login> getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(List<Login> userinfo) {
        this.userinfo = userinfo;
    }

    public FishMicroblogBean getData() {
        return data;
    }

    public void setData(FishMicroblogBean data) {
        this.data = data;
    }
}
