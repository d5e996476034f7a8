/*
 * Shrinks an image file by power-of-two sampling and writes a JPEG copy to the cache directory for
 * upload.
 */
package com.jay.fragmentdemo4.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class Bimp {
    private static final int MAX_SIDE = 1280;

    /**
     * 把 src 缩到最长边不超过 MAX_SIDE，以 JPEG 存一份副本，返回副本路径（上传后由调用者删除）；
     * 读不出图片时返回 null
     */
    public static String saveBitmap(Context context, String src) {
        // Reads only the size first, so the full bitmap is never decoded at its original
        // resolution.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For 4000x3000 the check sees 4000,
        // 2000 and then 1000, so inSampleSize ends at 4 and the result is about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
        if (bitmap == null) {
            return null;
        }
        // The name carries the current millisecond, so copies from separate calls get separate
        // files.
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Quality 80 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
