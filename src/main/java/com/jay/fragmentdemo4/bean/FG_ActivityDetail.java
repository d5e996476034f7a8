/*
 * Bundles a state string with one FG_ActivityBean and one CoreBean, so an activity and its rating
 * travel as a single object.
 */
package com.jay.fragmentdemo4.bean;

public class FG_ActivityDetail {
    private String state;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * These two fields have no access modifier, so code in the same package can read or replace
     * them directly, bypassing the setters.
     */
    FG_ActivityBean active;
    CoreBean core;
    public FG_ActivityBean getActive() {
        return active;
    }

    public void setActive(FG_ActivityBean active) {
        this.active = active;
    }

    public CoreBean getCore() {
        return core;
    }

    public void setCore(CoreBean core) {
        this.core = core;
    }
}
