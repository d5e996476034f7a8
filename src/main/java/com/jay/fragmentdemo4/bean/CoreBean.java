/*
 * Pairs a rating string with a text value behind getter and setter pairs; FishKnowBean and
 * FG_ActivityDetail embed instances of it.
 */
package com.jay.fragmentdemo4.bean;

public class CoreBean {
    private String activewin_state;// 评论星级
    private String core;// 评论信息
    public String getActivewin_state() {
        return activewin_state;
    }

    public void setActivewin_state(String activewin_state) {
        this.activewin_state = activewin_state;
    }

    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }
}
