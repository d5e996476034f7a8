/*
 * Holds one collected entry: a FishKnowBean list, a checkid string, a Login list and two CoreBean
 * values.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//题知收藏
public class MeKnowCollectBean {
    private List<FishKnowBean> know;//回答
    private String checkid;//收藏id
    private List<Login> userinfo;//用户信息
    /**
     * Unlike the lists and checkid, which start null, upcore and recore start as new CoreBean
     * objects, so getUpcore and getRecore return non-null unless a setter was given null.
     */
    private CoreBean upcore = new CoreBean();//点赞金牌
    private CoreBean recore = new CoreBean();;//回答金牌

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

    public List<FishKnowBean> getKnow() {
        return know;
    }

    public void setKnow(List<FishKnowBean> know) {
        this.know = know;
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
}
