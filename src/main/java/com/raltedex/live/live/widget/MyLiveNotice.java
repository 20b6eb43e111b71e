/*
 * Runs a scrolling notice banner. Incoming JSON notices are filtered by type and channel and then
 * queued in a static list shared by every instance. addNotice enqueues a notice and, if the banner
 * is hidden, calls showNoticeItem. That method slides the head of the queue across the screen.
 * When the slide ends, the head is removed, and the next notice is shown or the banner is hidden
 * again. The banner's GONE visibility therefore marks that no slide is running.
 */
package com.raltedex.live.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.utils.ChannelUtil;
import com.raltedex.live.v2.model.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyLiveNotice {
    private View view;
    @BindView(R.id.layout_notice_background)
    LinearLayout layout_notice_background;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.tv_notice)
    TextView tv_notice;

    private String channel;//当前所在的频道

    public MyLiveNotice(View view) {
        // Views must be bound before addNotice or showNoticeItem run, since both read the bound
        // layouts.
        ButterKnife.bind(this, view);
        this.view = view;
        this.screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        channel = ChannelUtil.getChannelName();
    }

    /**
     * Static, so queued notices outlive this object and are seen by every instance. Index 0 is the
     * notice currently on screen.
     */
    public static List<String> notices = new ArrayList<>();

    public void addNotice(String responeJson) {

        ResponseInfo responseInfo = new ResponseInfo(responeJson);
        int type = responseInfo.getInt("type");
        String noticeChannel = responseInfo.getString("channelName");
        // Type 2 is never queued. Other types are queued only when channelName is empty or matches
        // the current channel.
        if(type != 2) {//1.普通频道    2.不显示在频道
            if (noticeChannel.equals("") || noticeChannel.equals(channel)) {//是当前频道，显示弹幕
                notices.add(responeJson);
            }
        }
        // Starts a slide only when none is running. Otherwise the new entry waits for the
        // onAnimationEnd chain to reach it.
        if (layout_notice_background.getVisibility() == View.GONE && !notices.isEmpty()) {
            showNoticeItem();
        }
    }


    private int screenWidth;

    /**
     * Returns the pixel width of the current text as measured by the view's paint, without
     * padding.
     */
    public static float getTextViewLength(TextView textView) {
        TextPaint paint = textView.getPaint();
        String str = textView.getText().toString();
        return paint.measureText(str);
    }

    public void showNoticeItem() {
        layout_notice_background.setVisibility(View.VISIBLE);
        String responeJson = notices.get(0);
        ResponseInfo responseInfo = new ResponseInfo(responeJson);
        int type = responseInfo.getInt("type");
        // Only type 1 sets new text and a width. For any other type the old text stays and the
        // width starts at 0.
        int textLength = 0;
        if (type == 1) {//普通房间弹幕
            String content = responseInfo.getString("content");
            tv_notice.setText(content);
            textLength = (int) getTextViewLength(tv_notice) + 50;
        }

        if (layout_content == null) {
            return;
        }

        if (layout_content.getLayoutParams() == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(textLength, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_content.setLayoutParams(lp);
        }
        layout_content.getLayoutParams().width = textLength;

        int background_width = 550;
        if(layout_notice_background != null){
            // The slide distance is at least the banner's own width plus 180 px.
            background_width = layout_notice_background.getLayoutParams().width + 180;
        }

        if (textLength < background_width) {
            textLength = background_width;
        }
        // Also at least the screen width, so the text fully enters and leaves the screen.
        if (textLength < screenWidth) {
            textLength = screenWidth;
        }
        // The duration grows with distance and is never below 15000 ms, because textLength is at
        // least screenWidth. For a 1080 px screen and 2160 px of travel it is 15000 * 2160 / 1080
        // = 30000 ms.
        int animator_time = (15000 * textLength / screenWidth);
        // Slides from +textLength to -textLength, so the row starts off the right edge and ends
        // fully off the left.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layout_content, "translationX", textLength, -textLength);
        objectAnimator.setDuration(animator_time);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Drops the notice that just finished before deciding whether another one is
                // waiting.
                if (notices.size() != 0)
                    notices.remove(0);
                if (notices.size() > 0) {
                    showNoticeItem();
                } else {
                    layout_notice_background.setVisibility(View.GONE);
                }
            }

        });
        objectAnimator.start();
    }

}
