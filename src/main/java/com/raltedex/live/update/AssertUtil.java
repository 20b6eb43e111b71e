/*
 * Static helpers for asset-driven images. init loads an image descriptor table from the app's
 * assets into a map keyed by each entry's Key. getMetric and getScale compare the device's screen
 * density with a fixed 2.0 baseline. readTextFile drains a stream into a string, and
 * simpleImageLoader hands an image URL to the shared Universal Image Loader instance. getMetric
 * caches the display metrics after its first call.
 */
package com.raltedex.live.update;

import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssertUtil {

    private static Matrix sScaleMatrix;
    private static DisplayMetrics metric;
    private static float M_DPI = 1.0f;
    private static float XH_DPI = 2.0f;
    private static float L_DPI = 0.75f;
    private static float H_DPI = 1.5f;
    private static float XXH_DPI = 3.0f;


    public class ImageInfo {
        public String Key;
        public String Image;
        public String ResType;
    }

    /**
     * Only init fills this map, and a duplicate Key replaces the earlier entry.
     */
    private final static Map<String, ImageInfo> map = new HashMap<String, ImageInfo>();

    public static void init(Context context) {

        try {

            // Each array element is serialised again and parsed by fastjson into an ImageInfo. Any
            // exception stops the loop and is only printed, so entries read before it stay in the
            // map.
            InputStream ins = context.getAssets().open("res/res.json");
            String json = AssertUtil.readTextFile(ins);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ImageInfo info = JSON.parseObject(jsonObject.toString(), ImageInfo.class);
                map.put(info.Key, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static DisplayMetrics getMetric() {
        // The first call measures the default display through the application context, and later
        // calls reuse the same object.
        if (metric == null) {
            metric = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) AppCompatApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metric);
        }

        return metric;
    }

    public static float getScale() {

        float staticDPI = XH_DPI;
        float currentDPI = getMetric().density;
        // This is the ratio of the device density to the XH_DPI baseline; for example, density 3.0
        // gives 1.5 and density 1.5 gives 0.75.
        float scale = currentDPI / staticDPI;
        return scale;

    }


    public static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1024-byte chunks until read returns -1, and toString decodes the bytes
            // with the platform default charset. After an IOException, whatever was copied so far
            // is still returned.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toString();

    }

    public static void simpleImageLoader(String url, ImageView imageView) {

        // Config.getOptions(0) selects the display options that are passed with each request.
        ImageLoader.getInstance().displayImage(url, imageView, Config.getOptions(0));

    }


}
