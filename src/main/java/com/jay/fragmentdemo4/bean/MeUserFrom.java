/*
 * Wraps a single list of MeUserFromBean items behind one getter and setter; the list is null until
 * set.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

public class MeUserFrom {
    private List<MeUserFromBean> up;//金牌用户信息

    public List<MeUserFromBean> getUp() {
        return up;
    }

    public void setUp(List<MeUserFromBean> up) {
        this.up = up;
    }
}
