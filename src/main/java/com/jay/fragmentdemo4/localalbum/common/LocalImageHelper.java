/*
 * Process-wide holder for picking local images. It makes a new file path for each camera shot and
 * keeps the list of chosen images. init must run before getInstance, which otherwise returns null.
 * After that, all callers share one instance, along with its path and its list.
 */
package com.jay.fragmentdemo4.localalbum.common;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择：拍照文件路径与已选图片
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;
    private final Context context;
    private String cameraImgPath;
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;

    private LocalImageHelper(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new LocalImageHelper(context);
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }

    //新建一个拍照保存路径并记下
    public String setCameraImgPath() {
        // Each call builds a fresh name, camera_<current millis>.jpg, and overwrites the stored
        // path. It prefers external app storage and falls back to internal files when that is
        // unavailable.
        File dir = context.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "camera");
        }
        dir.mkdirs();
        cameraImgPath = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    public List<LocalFile> getCheckedItems() {
        // Returns the live list, not a copy, so additions and clears by any caller are seen by
        // all.
        return checkedItems;
    }

    public void setResultOk(boolean ok) {
        resultOk = ok;
    }

    /**
     * The original address, thumbnail address and orientation of one chosen image.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private int orientation;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
