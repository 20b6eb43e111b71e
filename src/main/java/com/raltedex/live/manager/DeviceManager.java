/*
 * Caches device facts taken through the application context: the screen size with the longer edge
 * always stored as height, the status bar height read by reflection, a device identifier with a
 * stored fallback, and display metrics. The constructor measures the size once. Each size getter
 * measures again while its field is still 0, and getImeiCode and getMetric keep their first
 * non-empty result.
 */
package com.raltedex.live.manager;

import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.common.utils.PropertiesConfig;
import com.raltedex.live.common.utils.Util;

import java.lang.reflect.Field;

public class DeviceManager {
    private static DeviceManager sDeviceManager;
    private static Context mContext;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private int statusBarHeight = 0;
    private String sImeiCode = null;
    private static float L_DPI = 0.75f;
    private static float M_DPI = 1.0f;
    private static float H_DPI = 1.5f;
    private static float XH_DPI = 2.0f;
    private static float XXH_DPI = 3.0f;
    private DisplayMetrics metric = null;

    private DeviceManager(Context context) {
        mContext = context;
        initScreenSize();
    }

    public static DeviceManager getInstance() {
        if (sDeviceManager == null) {
            sDeviceManager = new DeviceManager(AppCompatApplication.getContext());
        }
        return sDeviceManager;
    }

    /**
     * @Title: getScreenHeight
     * @Description: 获取屏幕的高度
     * @return int
     */
    public int getScreenHeight() {
        // 0 marks an unmeasured value, so a size that measured as 0 is measured again on each
        // call.
        if (screenHeight == 0) {
            initScreenSize();
        }
        return screenHeight;
    }

    /**
     * @Title: getScreenWidth
     * @Description: 获取屏幕的宽度
     * @return int
     */
    public int getScreenWidth() {
        if (screenWidth == 0) {
            initScreenSize();
        }
        return screenWidth;
    }


    /**
     * @Title: getStatusBarHeight
     * @Description: 获取状态栏高度
     * @return int
     */
    public int getStatusBarHeight() {
        // getStatusBarHeightBySys returns 0 when reflection fails, so on such a device every call
        // repeats the full measurement.
        if (statusBarHeight == 0) {
            initScreenSize();
        }
        return statusBarHeight;
    }


    /**
     * @Title: initScreenSize
     * @Description: 获取屏幕尺寸
     */
    private void initScreenSize() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int tempW = manager.getDefaultDisplay().getHeight();
        int tempH = manager.getDefaultDisplay().getWidth();
        // 始终以较长的边作为高度，较短的边作为宽度，不受横竖屏影响
        if (tempH > tempW) {
            this.screenHeight = tempH;
            this.screenWidth = tempW;
        } else {
            this.screenHeight = tempW;
            this.screenWidth = tempH;
        }
        // Measured only while not yet positive, so later size refreshes keep the first good status
        // bar height.
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightBySys();
        }
    }

    /**
     * @Title: getStatusBarHeightBySys
     * @Description: 通过反射机制获取
     * @return int 返回类型
     */
    private int getStatusBarHeightBySys() {
        int height = 0;
        Class<?> c = null;
        Object obj = null;
        try {
            // Reads the status_bar_height resource id from a static field of the platform's
            // internal dimen class and converts it to pixels for this context. Any failure along
            // the way, such as a missing class or field, leaves height at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            height = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }


    /**
     * @Description: 获取手机IMEI码
     */
    public String getImeiCode() {
        if (!TextUtils.isEmpty(sImeiCode)) {
            return sImeiCode;
        }
        TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        sImeiCode = telManager.getDeviceId();
        // Fallback order is the telephony device id, then an id saved under TAG in
        // PropertiesConfig, then a new MD5 of the current nanoTime plus a suffix. That last value
        // is saved under TAG so the next lookup finds it instead of making another.
        if (TextUtils.isEmpty(sImeiCode)) {
            String tag = PropertiesConfig.getInstance().getProperty("TAG");
            if (!TextUtils.isEmpty(tag)) {
                sImeiCode = tag;
            } else {
                String value = System.nanoTime() + "@xiaozhu";
                sImeiCode = Util.MD5(value);
                PropertiesConfig.getInstance().setProperty("TAG", sImeiCode);
            }
        }
        return sImeiCode;
    }


    /**
     * @return Point 返回类型
     * @Title: getScreenSize
     * @Description: 获取屏幕的尺寸
     */
    public Point getScreenSize() {
        // Pixel sizes are returned as reported, e.g. 1080 x 1920 at density 3.0 returns 1080 x
        // 1920.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Filled once from the application context. Later calls return the same object, so its values
     * describe the display as it was at the first call.
     */
    public DisplayMetrics getMetric() {
        if (metric == null) {
            metric = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) AppCompatApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metric);
        }
        return metric;
    }

    /**
     * Scales density against 2.0: density 3.0 gives 1.5, 2.0 gives 1.0, and 1.5 gives 0.75.
     */
    public float getDefaultScale() {
        return getMetric().density / XH_DPI;
    }
}
