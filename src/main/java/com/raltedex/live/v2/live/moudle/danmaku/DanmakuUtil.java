/*
 * Queues incoming danmaku as avatar URL, nickname and text, and turns them into bitmap items for a
 * DanmakuView. addDanmaku appends to a deque, and a task scheduled in the constructor takes one
 * entry every 300 ms, loads its avatar through ImageLoader, renders a PigDanmaKuItem to a bitmap
 * and hands the resulting DanmakuItem to the view, which assigns its lane. clear empties the
 * queue, cancels the task and shuts the executor down, after which runDanmakuThread can no longer
 * schedule on it.
 */
package com.raltedex.live.v2.live.moudle.danmaku;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.live.widget.PigDanmaKuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DanmakuUtil {

    private Context mContext;

    private DanmakuView mDanmakuView;
    private int mMaxLines = 2;

    /**
     * Shared between callers of addDanmaku and the scheduled task; every change happens while
     * holding its own monitor.
     */
    private Deque<DanmakuItemInfo> danmakuItemInfos;

    private ScheduledFuture<?> syncSf;
    /**
     * Five threads are available, though runDanmakuThread keeps only one periodic task scheduled
     * at a time.
     */
    private ScheduledExecutorService scheduleEs = Executors
            .newScheduledThreadPool(5);

    private Object lock = new Object();

    public DanmakuUtil(Activity context, DanmakuView danmakuView) {
        mContext = context;
        mDanmakuView = danmakuView;
        danmakuItemInfos = new LinkedList<>();
        runDanmakuThread();
    }


    /**
     * Shuts the executor down for good, so the instance cannot be restarted afterwards.
     */
    public void clear() {
        synchronized (danmakuItemInfos) {
            danmakuItemInfos.clear();
        }
        if (syncSf != null)
            syncSf.cancel(true);
        scheduleEs.shutdown();
    }

    /**
     * Cancels any earlier task before scheduling, so restarting never leaves two pollers; with a
     * 300 ms period, 10 queued messages take about 3 seconds to be dispatched.
     */
    public void runDanmakuThread() {
        if (syncSf != null) {
            syncSf.cancel(true);
        }
        syncSf = scheduleEs.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            // The size check happens outside the deque's monitor, so poll may
                            // still return null, which is checked below.
                            if (danmakuItemInfos.size() == 0)
                                return;

                            final DanmakuItemInfo danmakuItemInfo;
                            synchronized (danmakuItemInfos) {
                                // The head is removed here, so each load is paired with the
                                // item it was started for.
                                danmakuItemInfo = danmakuItemInfos.poll();
                            }
                            if (danmakuItemInfo != null)
                                ImageLoader.getInstance().loadImage(danmakuItemInfo.avatar,
                                        Config.getOptions(0), new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                createDanmaku(loadedImage, danmakuItemInfo.nickname, danmakuItemInfo.content);
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                                                // A failed load falls back to default_64 so the
                                                // item is still shown.
                                                createDanmaku(BitmapFactory.decodeResource(mContext.getResources(),
                                                        R.drawable.default_64), danmakuItemInfo.nickname, danmakuItemInfo.content);
                                            }
                                        });
                        }
                    }
                }, 0, 300, TimeUnit.MILLISECONDS);
    }

    /**
     * Callable from any thread; it only queues the entry, and rendering waits for the next tick.
     */
    public void addDanmaku(String avatar, String nickname, String content) {
        DanmakuItemInfo danmakuItemInfo = new DanmakuItemInfo();
        danmakuItemInfo.avatar = avatar;
        danmakuItemInfo.nickname = nickname;
        danmakuItemInfo.content = content;
        synchronized (danmakuItemInfos) {
            danmakuItemInfos.add(danmakuItemInfo);
        }
    }

    /**
     * Only x is set here, just past the right edge of the screen; DanmakuView.putItem later sets y
     * and the lane.
     */
    public void createDanmaku(Bitmap bitmap, String nickname, String content) {

        Bitmap dmBitmap = danmakuItemView(bitmap, nickname, content);

        DanmakuItem danmaku = new DanmakuItem(dmBitmap);

        // 初始位置为x坐标屏幕宽度,y坐标为0
        danmaku.setPositionX(UIUtil.getScreenWidth(mContext));

        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Measuring with UNSPECIFIED and laying out at the origin makes the cached bitmap exactly the
     * content's natural size.
     */
    public Bitmap danmakuItemView(Bitmap bitmap, String nickname, String content) {
        PigDanmaKuItem danmakuItem = new PigDanmaKuItem(mContext);
        danmakuItem.addContent(bitmap, nickname, content);
        View v = danmakuItem.getView();
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v.getDrawingCache();
    }


    private SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = " ";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Plain holder for one queued entry; the fields are package-visible and set directly by
     * addDanmaku.
     */
    public class DanmakuItemInfo {
        String avatar;
        String nickname;
        String content;
    }
}
