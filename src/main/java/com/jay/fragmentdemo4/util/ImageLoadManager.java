/*
 * Lazily created singleton that forwards image display requests to the shared
 * Universal-Image-Loader. That loader must already be initialised, for example by
 * CustomApplication.initImageLoader.
 */
package com.jay.fragmentdemo4.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载（Universal-Image-Loader）
 */
public class ImageLoadManager {
    private static ImageLoadManager instance;

    public static synchronized ImageLoadManager getLoaderInstace() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }

    //defRes 为加载中和失败时显示的图，0 为不显示
    public void disPlayNormalImg(String url, ImageView imageView, int defRes) {
        // Options are built on each call. The same resource stands in while loading, for an empty
        // address and on failure, and results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defRes)
                .showImageForEmptyUri(defRes).showImageOnFail(defRes).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void disPlayNormalImg1(String url, ImageView imageView, int defRes) {
        // Same behaviour as disPlayNormalImg.
        disPlayNormalImg(url, imageView, defRes);
    }

    //本地图片
    public void displayFromSDCard(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }
}
