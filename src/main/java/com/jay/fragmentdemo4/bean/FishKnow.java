/*
 * Wraps a list of FishKnowBean entries in one field; the list stays null until setKnow is called.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

public class FishKnow {

    public List<FishKnowBean> getKnow() {
        return know;
    }

    public void setKnow(List<FishKnowBean> know) {
        this.know = know;
    }

    private List<FishKnowBean> know;
}
