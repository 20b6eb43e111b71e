/*
 * Static helpers for images: encoding a Bitmap as JPEG bytes, decoding a file into an ARGB_8888
 * Bitmap, resolving a content Uri to a file path through the media store DATA column, draining an
 * InputStream into bytes, and checking whether a named .jpg under Const.DouQuFilePath decodes. The
 * methods share no state, and checkifImageExists is the only one that calls another, the private
 * getImage.
 */
package com.raltedex.live.common.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.common.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static byte[] bmpToByteArray(final Bitmap bmp,
            final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A recycled bitmap cannot be compressed, so it is skipped and the method returns an empty
        // array.
        if (!bmp.isRecycled()) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // Recycling comes only after compress has written every byte, so the bitmap stays
            // usable until it is encoded.
            if (needRecycle) {
                bmp.recycle();
            }
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public static Bitmap getImageBitmap(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// ARGB_8888 keeps four bytes per pixel; decodeFile returns null when the file is missing
		// or is not a decodable image.
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

    @Deprecated
    public static File uri2File(Activity activity, Uri uri) {
        // managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
        // here; only the first row is read.
        Cursor cursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String img_path = cursor.getString(index);
        return new File(img_path);
    }

    public static String uri2RealPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = AppCompatApplication.getInstance().getContentResolver().query(uri, projection, null, null, null);
        String result = null;
        // moveToFirst returns false on an empty cursor, which leaves result null.
        if (cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        // This cursor comes from a plain query and is not managed, so it has to be closed here.
        cursor.close();
        return result;
    }

    public static byte[] getBytes(InputStream is) throws IOException {

        int len;
        int size = 1024;
        byte[] buf;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        buf = new byte[size];
        // read returns -1 only at the end of the stream, and each pass copies just len bytes, so a
        // short last read adds no stale bytes from buf.
        while ((len = is.read(buf, 0, size)) != -1)
            bos.write(buf, 0, len);
        buf = bos.toByteArray();
        return buf;
    }

    public static boolean checkifImageExists(String imageName) {
        Bitmap b = null;
        // For imageName "a", this checks Const.DouQuFilePath + "/a.jpg".
        File file = getImage("/" + imageName + ".jpg");
        if (!file.exists()) {
            return false;
        }
        String path = file.getAbsolutePath();
        if (path != null) {
            // A file that exists but cannot be decoded leaves b null, so it counts as missing.
            b = BitmapFactory.decodeFile(path);
        }
        if (b == null) {
            return false;
        }
        return true;
    }

    private static File getImage(String imagename) {
        return new File(Const.DouQuFilePath + imagename);
    }
	
}
