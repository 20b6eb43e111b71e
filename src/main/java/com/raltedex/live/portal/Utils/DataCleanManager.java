/*
 * Static helpers that measure and empty the app's cache folders by recursive walks. The byte total
 * comes from getTotalCacheLong through getFolderSize, and getTotalCacheSize turns it into text
 * with getFormatSize. clearAllCache empties the folders through deleteDir. The external folder
 * counts only while storage reports MEDIA_MOUNTED.
 */
package com.raltedex.live.portal.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache: the internal cache folder and, while external storage is
 * mounted, the external cache folder.
 */
public class DataCleanManager {

    /**
     * Total cache size in bytes.
     */
    public static long getTotalCacheLong(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    /**
     * Total cache size as text, e.g. "0.00KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getTotalCacheLong(context));
    }

    /**
     * Deletes the contents of both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are emptied before their own delete, since a folder with contents cannot be
     * deleted. Failed deletes are ignored, and the folder passed in is never deleted itself.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Adds up the length of every file below the folder; folders add nothing themselves. Null,
     * unreadable or plain-file input gives 0, because listFiles returns null for the last two.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is under 1024 or the unit reaches GB: 1536 bytes is 1.5 KB,
     * shown as "1.50KB". Anything below 1024 bytes is always "0.00KB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the printed decimal rather than the binary
            // double, so 1.005 becomes 1.01, not 1.00.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
