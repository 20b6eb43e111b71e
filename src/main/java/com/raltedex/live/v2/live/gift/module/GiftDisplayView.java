/*
 * Shows incoming gift messages in two fixed slots: each slot slides in with the sender, gift name
 * and icon, then pops a count label once per queued count message before it fades out. display
 * first tries to merge a message into a showing slot or a waiting queue entry with the same
 * sender, gift and stamp; otherwise it queues a new entry, then fills any invisible slot from the
 * head of the queue. Animation listeners chain the steps: slide-in end starts the effect and the
 * first count, each zoom end shows the next count or starts the fade-out, and fade-out end frees
 * the slot and pulls the next queued item. A slot's index is its view id minus 1000, shared by
 * listView and mCurrDisplayItems.
 */
package com.raltedex.live.v2.live.gift.module;

import android.animation.Animator;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.animator.EaseElasticInOutInterpolator;
import com.raltedex.live.common.animator.FadeOutUpAnimator;
import com.raltedex.live.common.animator.SlideInLeftAnimator;
import com.raltedex.live.common.animator.ZoomInAnimator;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.eventbus.LiveMsg;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.live.gift.effect.GiftEffectLogic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftDisplayView {
    public interface Function {
        void apply(GiftDisplayItem item);
    }

    /**
     * One entry per slot, indexed by view id minus 1000; null while that slot is free.
     */
    private List<GiftDisplayItem> mCurrDisplayItems;
    private Activity mActivity;
    /**
     * The inflated slot views in creation order; getEmptyView scans them for an invisible one.
     */
    private List<View> listView;
    /**
     * Items waiting for a free slot, served from index 0 first; display also locks on this list
     * while merging.
     */
    private List<GiftDisplayItem> deque;

    /**
     * Horizontal offset for the slide-in, in dp; UIUtil converts it to pixels before use.
     */
    private int mXSpace = 3;

    private Object lock = new Object();

    /**
     * Shared by every count zoom animation built in createAnimator.
     */
    private Interpolator interpolator = new EaseElasticInOutInterpolator(800.0f);

    private GiftDisplayItem mPreGiftDisplayItem;

    GiftEffectLogic giftEffectLogic;

    /**
     * Inflates two slot views into the item container and gives them ids 1000 and 1001, so id
     * minus 1000 yields slot index 0 or 1. The effect container and show container go to
     * GiftEffectLogic, and the activity must be a FragmentActivity or the cast fails.
     */
    public GiftDisplayView(Activity act, LinearLayout llGiftItemContainer, FrameLayout llPlayEffect,
                           RelativeLayout rlGiftShowContainer) {
        this.mActivity = act;

        giftEffectLogic = new GiftEffectLogic((FragmentActivity) mActivity, llPlayEffect, rlGiftShowContainer);

        View view;
        listView = new ArrayList<>();
        mCurrDisplayItems = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            view = act.getLayoutInflater().inflate(R.layout.view_layout_present_cell, null, false);
            view.setId(1000 + i);
            llGiftItemContainer.addView(view);
            // Must come before initItemView, which calls set on this index and needs the entry to
            // exist.
            mCurrDisplayItems.add(null);
            initItemView(view);
            listView.add(view);
        }
        deque = new ArrayList<>();
        deque.clear();
    }

    /**
     * Empties the slot view list and the waiting queue and clears the effect logic; after this,
     * getEmptyView finds no views and returns null.
     */
    public void clear() {
        if (listView != null) {
            listView.clear();
        }
        if (deque != null) {
            deque.clear();
        }
        giftEffectLogic.clear();
    }

    /**
     * Returns a slot to its free state: the view is invisible, which getEmptyView treats as free,
     * the count is hidden and reset to X1, the inner frame is 500 px wide, and its
     * mCurrDisplayItems entry is cleared. Used at construction and after each fade-out.
     */
    public void initItemView(View view) {

        FrameLayout fl_item_view = (FrameLayout) view.findViewById(R.id.fl_item_view);
        TextView tv_giftNumber = (TextView) view.findViewById(R.id.tv_giftNumber);
        SimpleDraweeView sdvGift = (SimpleDraweeView) view.findViewById(R.id.iv_giftIcon);

        view.setVisibility(View.INVISIBLE);
        tv_giftNumber.setVisibility(View.INVISIBLE);
        tv_giftNumber.setText("X1");
        ViewGroup.LayoutParams layoutParams = fl_item_view.getLayoutParams();
        layoutParams.width = 500;

        view.getId();

        // Slot index; for example, id 1001 gives 1.
        int id = view.getId() - 1000;
        mCurrDisplayItems.set(id, null);
    }

    /**
     * 基础转化，将LiveMsg中实体变成本地的 LiveGiftMsg
     *
     * @param liveMsg
     * @return
     */
    public LiveGiftMsg convert(LiveMsg liveMsg) {
        // Copies fields from the message's gift and user; liveMsg, its gift and its user are all
        // dereferenced, so none may be null.
        LiveGiftMsg giftMsg = new LiveGiftMsg();
        GiftBean giftBean = liveMsg.getGift();
        TUser user = liveMsg.getUserInfo();

        giftMsg.giftid = giftBean.getId();
        giftMsg.giftName = giftBean.getName();
        giftMsg.number = liveMsg.getGiftNum();
        giftMsg.combo = liveMsg.getCombo();
        giftMsg.nickname = user.nickname;
        giftMsg.uid = user.uid;
        giftMsg.avatar = user.avatar;
        giftMsg.stamp = giftBean.getStamp();
        giftMsg.giftLevel = giftBean.getGiftLevel();
        return giftMsg;
    }

    /**
     * Merges or queues the message under the deque lock, then, if a slot is invisible, removes the
     * queue head and starts its animation there. Passing null skips the merge step and only tries
     * to start the next queued item, which is how the end of a fade-out pulls in the next one.
     */
    public void display(LiveGiftMsg liveGiftMsg) {
        if (liveGiftMsg != null) {
            GiftDisplayItem item = new GiftDisplayItem();
            item.displayInfo = liveGiftMsg;
            synchronized (deque) {
                boolean isFinded = false;
                GiftDisplayItem currItem = null;
                for (int i = 0, len = mCurrDisplayItems.size(); i < len; ++i) {
                    currItem = mCurrDisplayItems.get(i);
                    if (currItem != null) {
                        LiveGiftMsg info = currItem.displayInfo;
                        // A message joins a showing item only if it has the same sender, gift and
                        // stamp, carries number 1, and that item has not finished its counts. Its
                        // combo then becomes the shown count, so combo 5 appears as X5.
                        if (liveGiftMsg.uid == info.uid && liveGiftMsg.giftid == info.giftid && liveGiftMsg.number == 1
                                && liveGiftMsg.stamp == info.stamp && !currItem.isCompleted()) {
                            isFinded = true;
                            liveGiftMsg.number = liveGiftMsg.combo;
                            currItem.numbers.add(liveGiftMsg);
                            // Returning here also skips the slot-fill step below.
                            return;
                        }
                    }
                }

                // Queued items are matched the same way but without the completion check, so a
                // repeat of a waiting gift is folded into it instead of being queued again.
                for (GiftDisplayItem i : deque) {
                    LiveGiftMsg info = i.displayInfo;
                    if (liveGiftMsg.uid == info.uid && liveGiftMsg.giftid == info.giftid && liveGiftMsg.number == 1
                            && liveGiftMsg.stamp == info.stamp) {
                        isFinded = true;
                        liveGiftMsg.number = liveGiftMsg.combo;
                        if (i.numbers == null) {
                            i.numbers = new LinkedList<LiveGiftMsg>();
                        }
                        i.numbers.add(liveGiftMsg);
                        break;
                    }
                }

                if (!isFinded) // 如果没找到
                {
                    // A fresh item has null numbers here, so its list starts with this message as
                    // its first count.
                    if (item.numbers == null) {
                        item.numbers = new LinkedList<LiveGiftMsg>();
                        item.numbers.add(liveGiftMsg);
                    }
                    deque.add(item);
                }
            }
        }
        // The head is read before checking for a free slot; if both slots are busy it stays queued
        // until a fade-out ends.
        GiftDisplayItem item = deque.get(0);
        View emptyView = getEmptyView();
        if (emptyView != null) {
            deque.remove(0);
            emptyView.setVisibility(View.VISIBLE);
            item.view = emptyView;
            // Records the item under its slot index so later messages can merge into it.
            int id = emptyView.getId() - 1000;
            mCurrDisplayItems.set(id, item);
            displayAnimation(item);
        }
    }

    /**
     * Returns the first invisible slot in creation order, or null when every slot is showing.
     */
    public View getEmptyView() {

        for (int i = 0; i < listView.size(); i++) {
            View view = listView.get(i);
            if (view.getVisibility() == View.INVISIBLE) {
                return view;
            }
        }

        return null;
    }

    /**
     * Fills the slot with the sender's avatar, nickname and gift name. If GiftManager knows the
     * gift, it sets the gift's animated image with autoplay; an unknown gift id leaves the slot's
     * previous icon controller in place. Then it starts the slide-in.
     */
    public void displayAnimation(final GiftDisplayItem item) {

        View view = item.view;
        final LiveGiftMsg info = item.displayInfo;

        TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        TextView tv_giftName = (TextView) view.findViewById(R.id.tv_giftName);
        final SimpleDraweeView sdvGift = (SimpleDraweeView) view.findViewById(R.id.iv_giftIcon);

        ImageLoader
                .getInstance()
                .displayImage(info.avatar,
                        ((ImageView) view.findViewById(R.id.iv_avatar)),
                        Config.getOptions(R.drawable.default_user_small_pic));

        tv_userName.setText(info.nickname);
        tv_giftName.setText("送了" + info.giftName);

        GiftBean gift = GiftManager.getIntance().getGiftMap().get(info.giftid);
        FrameLayout fl_item_view = (FrameLayout) view.findViewById(R.id.fl_item_view);

        if (gift != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(gift.animImage)
                    .setAutoPlayAnimations(true).build();
            sdvGift.setController(controller);
        }
        startDisplayAnimation(item);
    }

    /**
     * Slides the inner frame in from the left over 300 ms on a strongly accelerating curve; when
     * that ends, the count label is shown and the count sequence starts.
     */
    public void startDisplayAnimation(final GiftDisplayItem item) {
        View view = item.view;

        final FrameLayout fl_item_view = (FrameLayout) view.findViewById(R.id.fl_item_view);
        final TextView tv_giftNumber = (TextView) view.findViewById(R.id.tv_giftNumber);
        ViewGroup.LayoutParams layoutParams = fl_item_view.getLayoutParams();
        int width = layoutParams.width;
        int xSpace = UIUtil.dip2px(mActivity, mXSpace);
        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setDuration(300).setXSpace(xSpace).setTarget(fl_item_view)
                .setInterpolator(new AccelerateInterpolator(5f));
        animator.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_giftNumber.setVisibility(View.VISIBLE);
                onDisplayAnimationCompleted(item);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Fades the whole slot out upward over 500 ms. On end, the view's transforms are reset, the
     * slot is freed through initItemView, the item's counts and info are dropped, and if anything
     * is queued, display(null) moves the next item into the freed slot. The order matters:
     * initItemView makes the view invisible before display(null) looks for an empty slot.
     */
    public void displayCompletedAnimation(final GiftDisplayItem item) {
        final View view = item.view;

        int xSpace = UIUtil.dip2px(mActivity, 3f);
        FadeOutUpAnimator fadeOutUpAnimator = new FadeOutUpAnimator();
        fadeOutUpAnimator.setXSpace(xSpace).setTarget(view).setInterpolator(new AccelerateInterpolator())
                .setDuration(500);
        fadeOutUpAnimator.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Undoes the fade's alpha and translation so the next item starts from its normal
                // position.
                reset(view);
                initItemView(view);
                if (item.numbers != null) {
                    item.numbers.clear();
                    item.numbers = null;
                }
                item.displayInfo = null;
                mPreGiftDisplayItem = null;
                if (deque.size() > 0) {
                    display(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOutUpAnimator.start();
    }

    /**
     * Runs after the slide-in: triggers the gift effect, takes the first count message, which
     * every item gets when display creates it, shows it, then starts the zoom chain. A first
     * message with number 1 but combo above 1 shows the combo: number 1 with combo 3 gives X3,
     * while number 10 stays X10.
     */
    public void onDisplayAnimationCompleted(final GiftDisplayItem item) {
        giftEffectLogic.showEffect(item.displayInfo);
        LiveGiftMsg newGiftMsg = item.numbers.poll();
        if (newGiftMsg.number == 1 && // number为1且combo大于1时，直接取combo
                newGiftMsg.combo > 1) {
            newGiftMsg.number = newGiftMsg.combo;
        }
        TextView tv_giftNumber = (TextView) item.view.findViewById(R.id.tv_giftNumber);
        tv_giftNumber.setText("X" + newGiftMsg.number);
        createAnimator(item).start();
    }

    /**
     * Restores every transform property an animator may have changed, with the pivots set back to
     * the centre of the measured size.
     */
    public void reset(View target) {
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
        target.setRotationX(0);
        target.setRotationY(0);
        target.setPivotX(target.getMeasuredWidth() / 2f);
        target.setPivotY(target.getMeasuredHeight() / 2f);
    }

    /**
     * Builds an 800 ms zoom on the count label. When it ends, the next queued count is shown and
     * another zoom is built, so each message merged into numbers produces one pop. When numbers is
     * empty, the item is marked completed, which stops display from merging more messages into it,
     * and the fade-out starts.
     */
    private ZoomInAnimator createAnimator(final GiftDisplayItem item) {
        TextView tv_giftNumber = (TextView) item.view.findViewById(R.id.tv_giftNumber);
        final TextView tv = tv_giftNumber;
        ZoomInAnimator target = new ZoomInAnimator();
        target.setTarget(tv).setInterpolator(interpolator).setDuration(800);
        target.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                synchronized (new Object()) {
                    if (item.numbers.size() > 0) {
                        LiveGiftMsg newGiftMsg = item.numbers.poll();
                        tv.setText("X" + newGiftMsg.number);
                        createAnimator(item).start();
                    } else {
                        item.isCompleted = true;
                        displayCompletedAnimation(item);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        return target;
    }

    /**
     * One queued or showing gift run: view is the slot it occupies once shown, displayInfo is its
     * first message, and numbers holds the pending count messages, consumed one per zoom.
     */
    public class GiftDisplayItem {
        public View view;
        public LiveGiftMsg displayInfo;
        /**
         * Set once the count chain drains; display then refuses to merge into this item.
         */
        private boolean isCompleted = false;
        private LinkedList<LiveGiftMsg> numbers;

        public boolean isCompleted() {
            return isCompleted;
        }
    }

}
