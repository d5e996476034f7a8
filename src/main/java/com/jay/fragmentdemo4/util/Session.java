/*
 * Static helpers over one private preferences file that holds the session: id, name, phone, user
 * type and the message badge flag. Writes go through apply, so they are saved to disk
 * asynchronously.
 */
package com.jay.fragmentdemo4.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录会话，保存在 SharedPreferences "Login" 中；键 "id" 也被各页面直接读取。
 */
public class Session {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    //当前用户id，未登录时为""
    public static String getId(Context context) {
        return prefs(context).getString("id", "");
    }

    public static void set(Context context, String id, String user_name, String user_phone, String user_type) {
        // A null user type is stored as empty text, so getUser_Type returns "" for ordinary users.
        prefs(context).edit().putString("id", id).putString("user_name", user_name)
                .putString("user_phone", user_phone).putString("user_type", user_type == null ? "" : user_type).apply();
    }

    //消息提醒："是"显示角标，"否"不显示
    public static void set(Context context, String msgType) {
        prefs(context).edit().putString("msgType", msgType).apply();
    }

    public static String getMessageType(Context context) {
        return prefs(context).getString("msgType", "否");
    }

    //读取用户类型（钓场主不为""）
    public static String getUser_Type(Context context) {
        return prefs(context).getString("user_type", "");
    }

    //退出登录：清除会话
    public static void clear(Context context) {
        // Removes every key, msgType included, so getMessageType falls back to "否" afterwards.
        prefs(context).edit().clear().apply();
    }
}
