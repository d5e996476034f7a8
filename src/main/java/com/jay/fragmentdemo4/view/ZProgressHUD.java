/*
 * A dialog whose whole content is an indeterminate spinner; touching outside it does not dismiss
 * it.
 */
package com.jay.fragmentdemo4.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class ZProgressHUD extends Dialog {

    public ZProgressHUD(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
