package com.jay.fragmentdemo4.util;

/**
*
*   图片操作
*
* */

public class PhotoUtils {
  	/**
      * 裁剪的Flag
      */
     public static final int CUT_PICTURE = 1;
     /**
      * 显示的Flag
      */
     public static final int SHOW_PICTURE = 2;

}
