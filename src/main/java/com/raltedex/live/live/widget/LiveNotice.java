/*
 * Drives a scrolling notice banner: JSON notice bodies wait in a queue and are shown one at a time
 * by sliding layout_content across the screen with an ObjectAnimator. The head of notices is the
 * entry on screen; it is removed only when its animation ends, which then shows the next entry or
 * hides the banner. GONE visibility on the banner marks the idle state, so addNotice starts
 * playback only when nothing is scrolling. Type 1 entries are plain text, and type 2 entries
 * describe a gift and jump ahead of waiting entries.
 */
package com.raltedex.live.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.v2.common.utils.ChannelUtil;
import com.raltedex.live.v2.model.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveNotice {

    @BindView(R.id.layout_notice_background)
    LinearLayout layout_notice_background;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.notice_text)
    TextView notice_text;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.layout_gift)
    LinearLayout layout_gift;
    @BindView(R.id.tv_anchor_name)
    TextView tv_anchor_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_gift_icon)
    ImageView iv_gift_icon;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;

    private String channel;
    /**
     * Static, so the queue is shared by every LiveNotice and outlives any one banner view; index 0
     * is the entry being shown.
     */
    public static List<String> notices = new ArrayList<>();
    private int screenWidth;
    private View view;

    public LiveNotice(View view){
        // The view must contain every bound id; it is kept afterwards for its resources.
        ButterKnife.bind(this,view);
        this.view = view;
        this.screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        tv_notice.setShadowLayer(3, 3, 3, 0x70000000);
        tv_anchor_name.setShadowLayer(3, 3, 3, 0x70000000);
        tv_gift_name.setShadowLayer(3, 3, 3, 0x70000000);
        tv_count.setShadowLayer(3, 3, 3, 0x70000000);
        channel = ChannelUtil.getChannelName();
    }

    public void addNotice(String body){
        ResponseInfo json = new ResponseInfo(body);
        int type = json.getInt("type");
        String noticeChannelName = json.getString("channelName");

        // While a notice scrolls, a gift notice goes to index 1, right behind the one on screen,
        // so a later gift goes ahead of earlier waiting ones; when idle it is appended and
        // started.
        if (type == 2) {
            //礼物的显示在前面
            if (layout_notice_background.getVisibility() == View.GONE) {
                notices.add(body);
            }else {
                notices.add(1,body);
            }

            if (layout_notice_background.getVisibility() == View.GONE) {
                showNoticeItem();
            }
        }else {
            // Other notices are kept only when their channelName is empty or equals this app's
            // channel; the rest are dropped.
            if (noticeChannelName.equals("") || noticeChannelName.equals(channel)) {
                //通知只显示本渠道的
                notices.add(body);
                if (layout_notice_background.getVisibility() == View.GONE) {
                    showNoticeItem();
                }
            }
        }
    }

    /**
     * Pixel width of the current text drawn with the view's paint, padding not included.
     */
    public static float getTextViewLength(TextView textView) {
        TextPaint paint = textView.getPaint();
        String str = textView.getText().toString();
        return paint.measureText(str);
    }

    public void showNoticeItem(){

        layout_notice_background.setVisibility(View.VISIBLE);
        // Reads without removing: the entry stays at index 0 until its animation ends.
        String body = notices.get(0);
        ResponseInfo json = new ResponseInfo(body);
        int type = json.getInt("type");
        int target_width = 0;
        switch (type){
            case 1:
                layout_content.setBackground(null);
                layout_gift.setVisibility(View.GONE);
                notice_text.setVisibility(View.GONE);
                String content = json.getString("content");
                tv_notice.setText(content);
                tv_notice.setTextColor(Color.WHITE);
                // Plain text width plus 50 px of slack.
                target_width = (int)getTextViewLength(tv_notice) + 50;

                break;

            case 2:
                layout_content.setBackground(view.getResources().getDrawable(R.drawable.gift_topic));
                layout_gift.setVisibility(View.VISIBLE);
                notice_text.setVisibility(View.VISIBLE);
                String userName = json.getString("userName");
                String anchorName = json.getString("anchorName");
                String giftName = json.getString("giftName");
                int giftId = json.getInt("giftId");
                String count = json.getString("count");

                GiftBean giftBean = GiftManager.getIntance().getGiftMap().get(giftId);
                // A gift missing from GiftManager's map is dropped, and the next entry is tried at
                // once through a recursive call, or the banner hides when the queue is empty.
                if (giftBean == null){
                    notices.remove(0);
                    if (notices.size() > 0)
                        showNoticeItem();
                    else
                        layout_notice_background.setVisibility(View.GONE);
                    return;
                }

                tv_notice.setText(userName);
                tv_notice.setTextColor(view.getResources().getColor(R.color.action_bar_bg));
                tv_anchor_name.setText(anchorName + " ");
                tv_gift_name.setText(giftName);
                tv_count.setText(count);
                ImageLoader.getInstance().displayImage(giftBean.imageUrl, iv_gift_icon, Config.getOptions(R.drawable.gift_default));
                // Gift width is the four text widths plus 120 px; an unknown type leaves
                // target_width at 0, which the clamps below raise.
                target_width = (int) (getTextViewLength(tv_notice)+getTextViewLength(tv_anchor_name)+getTextViewLength(tv_gift_name)+getTextViewLength(tv_count)) + 120;

                break;
            default:
                break;
        }


        if (layout_content == null) {
            return;
        }


        if (layout_content.getLayoutParams() == null){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(target_width,ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_content.setLayoutParams(layoutParams);
        }

        // The content width is set before clamping, so it follows the text while the scroll
        // distance below may be larger.
        layout_content.getLayoutParams().width = target_width;

        int visibleLayoutWidth = 550;

        if (layout_notice_background != null){
            // The scroll distance becomes at least the banner's layout width plus 180 (550 when
            // there is no banner), and at least the screen width.
            visibleLayoutWidth = layout_notice_background.getLayoutParams().width + 180;
        }


        //宽度不足时至少滚动可见区域宽度
        if (target_width < visibleLayoutWidth){
            target_width = visibleLayoutWidth;
        }

        if (target_width < screenWidth) {
            target_width = screenWidth;
        }

        // Duration is 8000 ms per screen width of distance, so it is never under 8000 ms; for
        // example, 1620 px on a 1080 px screen gives 8000 * 1620 / 1080 = 12000 ms.
        int dutation =( 8000) *  target_width / screenWidth;
        // Moves from target_width px right of its place to the same distance left, so the content
        // enters on one side and leaves on the other.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layout_content, "translationX",target_width,-target_width);
        objectAnimator.setDuration(dutation);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the head here and then starting the next entry or hiding the banner is
                // what advances the queue; hiding restores the idle state addNotice checks.
                super.onAnimationEnd(animation);

                // 动画执行完毕，展示下一条
                if (notices.size()!=0)
                    notices.remove(0);

                if (notices.size() > 0)
                    showNoticeItem();
                else
                    layout_notice_background.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });

        objectAnimator.start();
    }
}
