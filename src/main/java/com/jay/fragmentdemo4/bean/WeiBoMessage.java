/*
 * Wraps one list of FishMicroblogBean items named message, which is null until setMessage stores a
 * reference to the caller's list.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

public class WeiBoMessage {
    private List<FishMicroblogBean> message;
    public List<FishMicroblogBean> getMessage() {
        return message;
    }

    public void setMessage(List<FishMicroblogBean> message) {
        this.message = message;
    }
}
