/*
 * Plays a scrolling banner across the top of the screen for queued world notices, one at a time.
 * Notices are strings held in a static queue shared by every instance, together with a static
 * showing flag. show creates and binds a non-focusable popup under a parent view, and initView
 * marks it as showing and starts showNoticeItem. showNoticeItem reads the head of the queue, sizes
 * the content row and slides it from right to left. When one pass ends, the head is removed and
 * the next item plays, or the popup closes once the queue is empty.
 */
package com.raltedex.live.v2.activity.popwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.raltedex.live.v2.model.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorldNotice extends BasePopWindow
{
    /**
     * Static and unsynchronized; an item stays queued until its animation ends, so the head is the
     * notice that is currently scrolling.
     */
    public static List<String> notices = new ArrayList<>();

    public static void addNotice(String item)
    {
        notices.add(item);
    }

    /**
     * Removes only the first equal string, so a notice added twice needs two removals.
     */
    public static void removeNotice(String item)
    {
        notices.remove(item);
    }

    private static boolean mIsShow = false;


    public static boolean isShow()
    {
        return mIsShow;
    }

    /**
     * The flag is static, so constructing any instance resets it for all of them, even while
     * another banner is playing.
     */
    public WorldNotice()
    {
        mIsShow = false;
    }

    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.layout_notice_background)
    LinearLayout layout_notice_background;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.tv_anchor_name)
    TextView tv_anchor_name;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.iv_gift_icon)
    ImageView iv_gift_icon;

    private int screenWidth;

    public void show(Activity mContext, View parent)
    {
        // With nothing to play, no popup is created.
        if (notices.size() == 0)
        {
            return;
        }
        this.mContext = mContext;
        if (this.mContext == null) return;

        // While a banner is playing, a new call only leaves the added notice in the queue for the
        // running loop to reach.
        if (!mIsShow)
        {
            showDlg(parent);
            // initView runs only when binding produced an unbinder; on a fresh instance where
            // showDlg threw before binding, nothing is animated.
            if (unbinder != null)
            {
                initView();
            }
        }
    }

    public void showDlg(View parent)
    {
        try
        {
            LayoutInflater inflater = mContext.getLayoutInflater();
            View view = inflater.inflate(getLayoutId(), null);

            // Not focusable, so the banner does not take input focus from the activity beneath it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.showAsDropDown(parent);
            unbinder = ButterKnife.bind(this, view);
            // The listener returns false, so touches on the banner are not consumed here.
            view.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    return false;
                }
            });

        } catch (Exception e)
        {
            this.parent = null;
            e.printStackTrace();
        }
    }

    public void initView()
    {
        layout_notice_background.setBackgroundResource(R.drawable.world_notice_bk);
        // 351 dp in pixels is the reference distance for speed: a content width equal to it
        // scrolls for 8 seconds.
        screenWidth = UIUtil.dip2px(mContext, 351);
        mIsShow = true;
        showNoticeItem();
    }

    public void setIsShow(boolean v)
    {
        mIsShow = v;
    }

    public void showNoticeItem()
    {
        if (!mIsShow)
        {
            return;
        }
        if (mContext == null)
            return;
        int width = 0;
        // The head is only read here; the end-of-animation listener removes it.
        String itemData = notices.get(0);
        ResponseInfo info = new ResponseInfo(itemData);
        int type = info.getInt("type");
        // Type 1 is a plain text notice, and type 2 fills the sender, anchor, gift and count
        // fields. Any other type leaves width at 0 and relies on the minimum below.
        if (type == 1)
        {
            String content = info.getString("content");
            if (tv_notice != null)
                tv_notice.setText(content);
            // Measured text width in pixels plus 50 px of padding.
            width = (int) (getTextViewLength(tv_notice)) + 50;
        } else if (type == 2)
        {
            String userName = info.getString("userName");
            String anchorName = info.getString("anchorName");
            String giftName = info.getString("giftName");
            int giftId = info.getInt("giftId");
            String count = info.getString("count");
            // The gift icon is loaded only when the gift id is found in the gift map; otherwise
            // the icon is left as it is.
            GiftBean bean = GiftManager.getIntance().getGiftMap().get(giftId);
            if (tv_notice != null)
                tv_notice.setText(userName);
            if (tv_anchor_name != null)
                tv_anchor_name.setText(anchorName + " ");
            if (tv_gift_name != null)
                tv_gift_name.setText(giftName);
            if (tv_count != null)
                tv_count.setText(count);
            if (iv_gift_icon != null && bean != null)
                ImageLoader.getInstance().displayImage(bean.imageUrl, iv_gift_icon, Config.getOptions(R.drawable.gift_default));

            int gapFrom_tv_notice_to_layout_content = UIUtil.dip2px(mContext,24);
            int gapFrom_layout_notice_background_to_screen_right = UIUtil.dip2px(mContext,50);
            // Sum of the four measured texts plus 24 dp and 50 dp of gaps. For example, texts of
            // 100, 80, 60 and 20 px at density 2 give 260 + 48 + 100 = 408 px.
            width = (int) (getTextViewLength(tv_notice) + getTextViewLength(tv_anchor_name)
                    + getTextViewLength(tv_gift_name) + getTextViewLength(tv_count)+gapFrom_tv_notice_to_layout_content+gapFrom_layout_notice_background_to_screen_right);
            //另外加上  tv_notice 到 layout_content之前的间距  layout_content 距离右边的gap

        }
        if (layout_content == null)
            return;
        // Sets params only when the view has none; the width is written just below in both cases.
        if (layout_content.getLayoutParams() == null)
        {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_content.setLayoutParams(params);
        }

        // The row is sized to the unclamped width; the clamp below changes only the travel
        // distance and the duration.
        layout_content.getLayoutParams().width = width;
        // 滚动距离不小于背景宽度减去 180
        int minWidth = 550;
        if (layout_notice_background != null)
        {
            // When the background is present, its layout width minus 180 replaces the 550 default.
            minWidth = layout_notice_background.getLayoutParams().width - 180;
        }
        if (width < minWidth)
        {
            width = minWidth;
        }

        // Integer arithmetic. With screenWidth 702 px (351 dp at density 2), a width of 702 runs
        // 8000 ms and a width of 351 runs 4000 ms, so every notice scrolls at the same speed.
        int duration = width * 8000 / screenWidth;
        // Moves from width pixels right of the row's place to width pixels left of it, so the
        // travel is twice the width.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(layout_content, "translationX", width, -width);
        translationX.setDuration(duration);
        translationX.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // Guarded because close or removeNotice may have emptied the queue while the
                // animation ran.
                if (notices.size() != 0)
                {
                    notices.remove(0);
                }
                if (tv_notice != null)
                {
                    tv_notice.setText("");
                }
                if (tv_anchor_name != null)
                {
                    tv_anchor_name.setText("");
                }
                if (tv_gift_name != null)
                {
                    tv_gift_name.setText("");
                }
                if (iv_gift_icon != null)
                {
                    iv_gift_icon.setImageDrawable(null);
                }
                if (tv_count != null)
                {
                    tv_count.setText("");
                }
                // Starting the next item from the end callback keeps only one animation running at
                // a time; an empty queue closes the popup.
                if (notices.size() != 0)
                {
                    showNoticeItem();
                } else
                {
                    close();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
                super.onAnimationRepeat(animation);
            }
        });
        translationX.start();
    }

    /**
     * Measures the view's current text with its own paint, so the text must be set before calling;
     * a null view counts as 0.
     */
    public static float getTextViewLength(TextView textView)
    {
        if (textView == null)
        {
            return 0;
        }
        TextPaint paint = textView.getPaint();
        String text = textView.getText().toString();
        return paint.measureText(text);
    }

    @Override
    public void close()
    {
        mIsShow = false;
        // Closing drops every queued notice, including ones added while the last notice was
        // scrolling.
        notices.clear();
        super.close();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.v2_world_top_notice;
    }

    /**
     * 获取文本宽度
     */
    public float getTextWidth(Activity activity, String text, int textSize)
    {
        // Converts the size from sp to px using the scaled density (e.g. 14 sp at 2.0 gives 28
        // px), then measures the text with a fresh paint.
        if (activity == null) return 0;
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        float sp = scaledDensity * textSize;
        TextPaint paint = new TextPaint();
        paint.setTextSize(sp);
        return paint.measureText(text);
    }
}
