/*
 * Picks the app's cache directory and then measures or empties it. init must run first, because
 * every other method reads the static Context it stores. getCacheDirectory prefers
 * Android/data/<package>/cache on external storage when the card is mounted and write permission
 * is granted. Otherwise it uses the Context's internal cache directory. getCachedSize and
 * clearCachedData each resolve that directory again and walk it recursively.
 */
package com.raltedex.live.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存文件夹工具类
 */
public class KCacheUtils {
    private static Context mContext;

    /**
     * The permission is checked at runtime for the calling process or this app's own process.
     */
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String LOG_TAG = "K_Storage";

    /**
     * <p/>
     * 请在manifest中配置相关读写权限
     */

    /**
     * 初始化缓存目录工具
     *
     * @param mContext
     */
    public static void init(Context mContext) {
        KCacheUtils.mContext = mContext;
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card by defined path if card is mounted and app has appropriate permission. Otherwise -
     * Android defined cache directory on device's file system.
     * <p/>
     * <p/>
     * 返回缓存目录地址 如果SD卡中存在并且有足够的权限，则使用SD卡缓存地址， 否则使用系统android为应用自定义的缓存地址
     *
     * @return absolute path of the cache directory
     */
    public static String getCacheDirectory() {
        String cacheDirPath = null;
        // Both conditions must hold; a mounted card without the permission, or the permission
        // without a card, falls through to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission()) {
            File externalCacheDir = getExternalCacheDir();
            // getExternalCacheDir returns null when the directory cannot be created, which also
            // falls through.
            if (externalCacheDir != null) {
                cacheDirPath = externalCacheDir.getAbsolutePath();
            }
        }
        if (cacheDirPath == null) {
            cacheDirPath = mContext.getCacheDir().getAbsolutePath();
        }
        // The last fallback joins three strings: the files directory's parent path, the package
        // name and "/cache".
        if (cacheDirPath == null) {
            String cacheDirectoryName = mContext.getFilesDir().getParentFile().getPath() + mContext.getPackageName() + "/cache";
            cacheDirPath = cacheDirectoryName;
            NSLog.e(LOG_TAG, "Can't define system cache directory! " + cacheDirectoryName + " will be used");
        }
        return cacheDirPath;
    }

    /**
     * 获取缓存大小
     *
     * @return
     */
    public static String getCachedSize() {
        String path = getCacheDirectory();
        long size = getFileSizeRecurrence(new File(path));
        // Bytes are summed over regular files at any depth and then formatted; for example, 1536
        // bytes gives "1.50K".
        return formetFileSize(size);
    }

    /**
     * 清空缓存数据 如果SD卡中存在并且有足够的权限，则使用SD卡缓存地址， 否则使用系统android为应用自定义的缓存地址
     */
    public static void clearCachedData() {
        String path = getCacheDirectory();
        deleteFileRecurrence(new File(path));
    }

    /**
     * 递归遍历文件
     *
     * @param file
     */
    private static void deleteFileRecurrence(File file) {
        // A path that does not exist is left alone.
        if (!file.exists()) {
            return;
        }
        // Only regular files are deleted, and directories at every level, including the root, stay
        // in place with their files removed.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFileRecurrence(files[i]);
            }
        }
    }

    /**
     * 递归遍历文件,获取缓存大小
     *
     * @param file
     */
    private static long getFileSizeRecurrence(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // A subdirectory adds its own recursive total, so only regular file lengths contribute
        // bytes.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getFileSizeRecurrence(files[i]);
            } else {
                size = size + files[i].length();

            }
        }
        return size;
    }

    /***
     * 格式化fileSize的大小，B,K,M,G单位
     *
     * @param fileSize
     * @return
     */
    private static String formetFileSize(long fileSize) {
        // The pattern #.00 drops a leading zero, so a size of 0 uses the literal "0.00B" instead
        // of the formatter's ".00".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            fileSizeString = "0.00B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Returns specified application cache directory on external storage.
     *
     * @return {@link File} Cache directory or null if it can't be created
     */
    private static File getExternalCacheDir() {

        // The path is built by hand as <external storage>/Android/data/<package>/cache, not taken
        // from the Context.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, mContext.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            // mkdirs also creates missing parents, and a failure is logged and reported as null so
            // the caller falls back to internal storage.
            if (!appCacheDir.mkdirs()) {
                NSLog.e(LOG_TAG, "unable to create external cache directory");
                return null;
            }
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission() {
        int perm = mContext.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

}
