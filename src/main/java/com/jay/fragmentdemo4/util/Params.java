package com.jay.fragmentdemo4.util;

/**
 * 常量参数
 * */

public class Params {

    /**
     * 渔场
     * */
    public static String region = "region"; //地区
    public static String pattern = "pattern"; //模式
    public static String data = "data"; //资料

    /**
     * 留言
     * */
    public static String screen = "screen"; // 筛选
    public static String search = "search"; // 搜索
    public static String condition = "condition"; // 全部问题

    public static String know_userid = "know_userid"; // 我的回答



}
