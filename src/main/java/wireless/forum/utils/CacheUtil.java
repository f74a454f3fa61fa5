/*
 * The app's cache on disk (internal and external cache dirs): its total size as text ("0K",
 * "12.5KB", "3.2MB", "1.1GB") and clearing it.
 */
package wireless.forum.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    /**
     * Adds the internal cache size to the external one, which is counted only when
     * getExternalCacheDir returns a directory (it is null while shared storage is unavailable),
     * and formats the sum with getFormatSize.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Empties both cache directories in the same order getTotalCacheSize measures them; the
     * directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the directory holds; the directory itself stays. */
    private static void deleteDir(File dir) {
        // listFiles answers null for a file that is not a directory or on an I/O error, so such
        // input deletes nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first because File.delete does not remove a directory that
            // still has children.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Sums file lengths depth-first; a null or missing file counts 0 and a plain file counts its
     * length.
     */
    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Example: 500 bytes gives kilo 0.49, so "0K"; 1536 bytes gives kilo 1.5, so "1.5KB"; 10485760
     * bytes gives mega 10.00, which stripTrailingZeros turns into 1E+1 and toPlainString prints as
     * "10MB".
     */
    static String getFormatSize(double size) {
        double kilo = size / 1024;
        if (kilo < 1) {
            return "0K";
        }
        double mega = kilo / 1024;
        if (mega < 1) {
            return new BigDecimal(kilo).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "KB";
        }
        double giga = mega / 1024;
        if (giga < 1) {
            return new BigDecimal(mega).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "MB";
        }
        return new BigDecimal(giga).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "GB";
    }
}
