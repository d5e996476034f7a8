/*
 * Groups two CoreBean values and a list of FishKnowBean items in one object; the setters store the
 * references as given, so the list is shared with whoever passed it in.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

public class KhowBean {
    private CoreBean upcoreknow;//顶部金牌
    private CoreBean recoreknow;//题知金牌

    public CoreBean getUpcoreknow() {
        return upcoreknow;
    }

    public void setUpcoreknow(CoreBean upcoreknow) {
        this.upcoreknow = upcoreknow;
    }

    public CoreBean getRecoreknow() {
        return recoreknow;
    }

    public void setRecoreknow(CoreBean recoreknow) {
        this.recoreknow = recoreknow;
    }
    private List<FishKnowBean> knowinfo;//问题内容
    public List<FishKnowBean> getKnowinfo() {
        return knowinfo;
    }

    public void setKnowinfo(List<FishKnowBean> knowinfo) {
        this.knowinfo = knowinfo;
    }

}
