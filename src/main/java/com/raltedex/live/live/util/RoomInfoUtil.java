/*
 * Static helpers for a live room. They hold a process-wide share URL, build share text, look up
 * the app's own uid, and read per-uid traffic counters in KB. getRxSpeed and getTxSpeed keep the
 * previous sample in static fields, so each returns the change since the last call made by any
 * caller in the process.
 */
package com.raltedex.live.live.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.NSLog;

import java.util.Random;

public class RoomInfoUtil
{

    /** 直播播放地址 */
    private static String         shareUrl         = "";
    /**
     * The previous KB totals. Both start at 0, so the first speed call returns the whole running
     * total.
     */
    private static long lastTotalRxBytes = 0;
    private static long lastTotalTxBytes = 0;


    public static String getRoomURL()
    {
        return shareUrl;
    }

    public static void setShareUrl(String shareUrl)
    {
        NSLog.i("Live", "share url:"+shareUrl);
        RoomInfoUtil.shareUrl = shareUrl;
    }

    /**
     * Output is name + "正在直播" + newline + content + optional count + "小伙伴们都在围观". Example: name
     * "A", empty content, numOrg "12" gives "A正在直播\n12小伙伴们都在围观". When numOrg is "0" or empty, the
     * count is left out.
     */
    public static String getPigAnchor(String name, String content, String numOrg)
    {
        StringBuilder returnText = new StringBuilder();

        returnText.append(name);
        returnText.append("正在直播\n");
        if (!TextUtils.isEmpty(content))
        {
            returnText.append(content);
        }
        if (TextUtils.isEmpty(numOrg) || "0".equals(numOrg))
        {
            returnText.append("小伙伴们都在围观");
        }
        else
        {
            returnText.append(numOrg).append("小伙伴们都在围观");
        }
        return returnText.toString();
    }

    public static String getRandomShareContent(Resources resources, int realUserCount)
    {
        String shareContent = "";
        // With several entries, an index in [0, length) is chosen at random. With exactly one
        // entry, that entry is returned.
        String[] array = resources.getStringArray(R.array.share_content);
        Random mRandom = new Random();
        if (array.length > 1)
        {
            int index = mRandom.nextInt(array.length);
            shareContent = array[index];
        }
        else
        {
            shareContent = array[0];
        }
        return shareContent;

    }

    public static int getUid(Context ct)
    {
        int uid = 0;
        try
        {
            // Looks up the ApplicationInfo of this app's own package to read its uid. If the
            // lookup fails, the stack trace is printed and 0 is returned.
            uid = ct.getPackageManager().getApplicationInfo(ct.getApplicationInfo().packageName,
                    PackageManager.GET_META_DATA).uid;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * 获取指定UID的下载流量，单位：KB
     * @param uid
     * @return
     */
    public static long getUidRxBytes(int uid)
    {
        // UNSUPPORTED maps to 0. Otherwise bytes are converted to KB with integer division, for
        // example 5000 bytes gives 4 KB.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(uid) / 1024);
    }
    /**
     * 获取指定UID的上传流量，单位：KB
     * @param uid
     * @return
     */
    public static long getUidTxBytes(int uid)
    {
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidTxBytes(uid) / 1024);
    }

    public static long getRxSpeed(int uid)
    {
        long totalRxBytes = getUidRxBytes(uid);
        // The result is the difference between KB totals, e.g. 1500 minus 1200 gives 300. The new
        // total then becomes the baseline for the next call.
        long speed = totalRxBytes - lastTotalRxBytes;
        lastTotalRxBytes = totalRxBytes;
        return speed;
    }

    public static long getTxSpeed(int uid)
    {
        long totalRxBytes = getUidTxBytes(uid);
        // Unlike the receive side, the delta is divided by 3 with integer division, e.g. (900 -
        // 300) / 3 = 200.
        long speed = (totalRxBytes - lastTotalTxBytes)/3;
        lastTotalTxBytes = totalRxBytes;
        return speed;
    }
}
