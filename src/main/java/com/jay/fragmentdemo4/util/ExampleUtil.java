/*
 * Checks push tag and alias text against a whole-string character whitelist.
 */
package com.jay.fragmentdemo4.util;

import java.util.regex.Pattern;

//推送别名校验
public class ExampleUtil {
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    //别名只能由汉字、字母、数字和 _!@#$&*+=.| 组成
    public static boolean isValidTagAndAlias(String s) {
        // Null fails at once, and an empty string fails because the pattern needs at least one
        // character.
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
