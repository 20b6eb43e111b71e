/*
 * Writes a bitmap into a per-app folder under the public pictures directory and asks the media
 * scanner to index it, so it appears in gallery apps.
 */
package com.raltedex.live.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * 把图片存为 JPEG 到系统相册目录（Pictures/应用包名）并通知媒体库，返回保存的文件；失败时为 null。
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getPackageName());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named after the current time in milliseconds plus .jpg, so later saves sort after
        // earlier ones.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. The finally block closes the stream
                // even when flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after a successful write, so a failed save never triggers a scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
