/*
 * Every public method resolves its argument against Const.DouQuFilePath through getFile, so
 * callers pass relative paths and the root is set in one place.
 */
package com.raltedex.live.v2.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.common.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 SD 卡上应用目录（Const.DouQuFilePath）中的文件，参数都是相对这个目录的路径，如 "gift/gift_ani.json"。
 */
public class SDCardUtil {

    private static File getFile(String path) {
        return new File(Const.DouQuFilePath, path);
    }

    /** 整个文件按 UTF-8 读成文字；文件不存在或读不出时为 null */
    public static String readTextFile(String path) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // ends in null.
            InputStream is = getInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                // Copied in 4096-byte chunks and decoded once at the end, so a multi-byte
                // character split across two chunks is not broken.
                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                // Closed on every path, including a failed read.
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** 目录中的文件；不是目录时为 null */
    public static File[] getFiles(String path) {
        // listFiles also returns null on an I/O error, and the order of the files is not fixed.
        return getFile(path).listFiles();
    }

    /** 把图片文件解码为 BitmapDrawable；不存在或不是图片时为 null */
    public static Drawable getDrawable(String path) {
        // Decodes the whole image at full size.
        Bitmap bitmap = BitmapFactory.decodeFile(getFile(path).getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(AppCompatApplication.getContext().getResources(), bitmap);
    }

    public static InputStream getInputStream(String path) throws IOException {
        // The caller must close the returned stream.
        return new FileInputStream(getFile(path));
    }
}
