/*
 * The app's folders, created on demand: on external storage when it is there, otherwise under
 * the internal files/cache folders.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.duohuo.core.ioc.Ioc;

public class FileUtil {

    public static File getCacheDir() {
        Context context = Ioc.getApplicationContext();
        File dir = context.getExternalCacheDir();
        return made(dir != null ? dir : context.getCacheDir());
    }

    /** A named folder inside the app's internal files folder. */
    public static File getDir(String name) {
        return made(new File(Ioc.getApplicationContext().getFilesDir(), name));
    }

    public static File getExternalFilesDir(String name) {
        Context context = Ioc.getApplicationContext();
        File dir = context.getExternalFilesDir(name);
        return made(dir != null ? dir : new File(context.getFilesDir(), name));
    }

    public static File getDownloadDir() {
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getVideoDir() {
        return getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    private static File made(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
