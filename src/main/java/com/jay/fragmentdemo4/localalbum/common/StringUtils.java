/*
 * True for null or zero-length text; text of only spaces is not empty.
 */
package com.jay.fragmentdemo4.localalbum.common;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
