/*
 * Holds a single count value, kept as a string and exposed only through a getter.
 */
package com.jay.fragmentdemo4.bean;

//关注、粉丝数
public class DataCountBean {
    private String count;

    public String getCount() {
        return count;
    }
}
