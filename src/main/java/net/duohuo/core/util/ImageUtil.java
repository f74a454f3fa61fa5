/*
 * Saves bitmaps as JPEG files in the cache folder.
 */
package net.duohuo.core.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    /** Writes the bitmap to a new file and returns its path, or "" when it cannot be written. */
    public static String saveBitmapFile(Bitmap bitmap) {
        File file = new File(FileUtil.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("ImageUtil", "cannot save " + file + ": " + e);
            return "";
        }
    }
}
