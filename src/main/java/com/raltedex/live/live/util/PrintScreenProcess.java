/*
 * Captures a view's drawing cache as a bitmap, and toggles two lists of views around the capture.
 * The caller runs processViews first, which hides the invisible list and then shows the visible
 * list. It then calls excute, which grabs the bitmap and calls recoverViews to undo both changes.
 * excute does not call processViews itself, so skipping that step captures the view as it
 * currently looks. shareType is only stored and returned for the caller.
 */
package com.raltedex.live.live.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.common.utils.NSLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏
 * 
 */
public class PrintScreenProcess {
    private static final String TAG = "PrintScreenProcess";
    /** 被截屏的View对象 */
    private View printView;
    private ViewGroup viewGroup;
    /** 需要隐藏的View对象集合 */
    private List<View> invisibleViewList;
    /** 需要显示的View对象集合 */
    private List<View> visibleViewList;
    /** 分享类型 */
    private int shareType;

    public PrintScreenProcess() {
    }

    public PrintScreenProcess(View printView) {
        this.printView = printView;
    }

    /**
     * 设置 被截屏的View对象
     * 
     * @param printView
     */
    public void setPrintView(View printView) {
        this.printView = printView;
    }

    /**
     * 设置 需要隐藏的View对象集合
     * 
     * @param invisibleViewList
     */
    public void setInvisibleViews(List<View> invisibleViewList) {
        this.invisibleViewList = invisibleViewList;
    }

    /**
     * 添加 需要隐藏的View对象
     * 
     * @param view
     */
    public void addInvisibleViews(View view) {
        // The list is created lazily on first add. If setInvisibleViews was given a list, views
        // are appended to that same list object.
        if (invisibleViewList == null) {
            invisibleViewList = new ArrayList<View>();
        }
        invisibleViewList.add(view);
    }

    /**
     * 设置 需要显示的View对象集合
     * 
     * @param visibleViewList
     */
    public void setVisibleViews(List<View> visibleViewList) {
        this.visibleViewList = visibleViewList;
    }

    /**
     * 添加 需要显示的View对象
     * 
     * @param view
     */
    public void addVisibleViews(View view) {
        // Same lazy creation as the invisible list. A list passed to setVisibleViews is appended
        // to directly.
        if (visibleViewList == null) {
            visibleViewList = new ArrayList<View>();
        }
        visibleViewList.add(view);
    }

    /**
     * 获取 分享类型
     * 
     * @return
     */
    public int getShareType() {
        return shareType;
    }

    /**
     * 设置 分享类型
     * 
     * @param shareType
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * 截屏开始
     * 
     * @return 返回截屏的位图
     */
    public Bitmap excute() {
        // Returns null when no printView was set. Otherwise returns the drawing cache of
        // printView. A view list that was never set is skipped by recoverViews.
        Bitmap bitmap = null;
        if (printView != null) {
            // Turning the cache on and building it makes getDrawingCache return the view's own
            // cached bitmap rather than null. The cache stays enabled after this call.
            printView.setDrawingCacheEnabled(true);
            printView.buildDrawingCache();
            bitmap = printView.getDrawingCache();
            // Restores view visibility only after the bitmap is taken, so the capture reflects the
            // state that processViews set up.
            recoverViews();
        }

        return bitmap;
    }

    /**
     * 隐藏View对象
     */
    private void invisibleViews() {
        NSLog.i(TAG, "invisibleViews");
        if (invisibleViewList == null) {
            return;
        }
        for (View view : invisibleViewList) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示View对象
     */
    private void visibleViews() {
        NSLog.i(TAG, "visibleViews");
        if (visibleViewList == null) {
            return;
        }
        for (View view : visibleViewList) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理View对象
     */
    public void processViews() {
        // Hiding runs before showing. A view placed in both lists therefore ends up VISIBLE for
        // the capture.
        invisibleViews();
        visibleViews();
    }

    /**
     * 恢复隐藏的View对象
     */
    private void recoverViews() {
        // The inverse of processViews, but absolute: views in the visible list always end
        // INVISIBLE, whatever their state was before. A view in both lists ends INVISIBLE, because
        // the visible loop runs last.
        NSLog.i(TAG, "recoverViews");
        if (invisibleViewList != null) {
            for (View view : invisibleViewList) {
                view.setVisibility(View.VISIBLE);
            }
        }

        if (visibleViewList != null) {
            for (View view : visibleViewList) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
