/*
 * Shows one gift entry, with the sender's avatar and name and the gift's name and icon, and plays
 * a queue of zoom animations on an "X n" counter for repeated sends. playReplicates starts
 * playback, and addReplicatesAnimation appends further counts. Each animator's end starts the next
 * queued one. When the queue is empty, the cell enters FINISH and posts a fade-out after twice the
 * animation time. handleMessage then fades the cell upward, detaches it from its RelativeLayout
 * parent, marks it complete and calls presentView.onComplete.
 */
package com.raltedex.live.live.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.animator.EaseElasticInOutInterpolator;
import com.raltedex.live.common.animator.FadeOutUpAnimator;
import com.raltedex.live.common.animator.ZoomInAnimator;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.SafeHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class PresentCellView extends FrameLayout implements SafeHandler.IHandlerHost {
    private static boolean DEBUG = true;
    private PresentView presentView;
    private ImageView userIcon;
    private TextView userName;

    private TextView giftDesTextView;
    private ImageView giftIcon;
    private FrameLayout giftImageContainer;
    private TextView replicatesTextView;
    private ZoomInAnimator zoomInAnimator;

    public int WAITING = 0;
    public int FINISH = 1;
    public int PLAYING = 2;

    /**
     * Starts as PLAYING, so a new cell is not in the WAITING or FINISH state that lets
     * addReplicatesAnimation cancel a pending fade-out.
     */
    public int   STATUS = PLAYING;

    public  PresentCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_layout_present_cell, this);
        userIcon = (ImageView) findViewById(R.id.iv_avatar);
        userName = (TextView) findViewById(R.id.tv_userName);
        giftDesTextView = (TextView) findViewById(R.id.tv_giftName);
        giftImageContainer = (FrameLayout) findViewById(R.id.fl_item_view);
        giftIcon = (ImageView) findViewById(R.id.iv_giftIcon);
        replicatesTextView = (TextView) findViewById(R.id.tv_giftNumber);
        bg = findViewById(R.id.bg);

    }

    /**
     * mRunnable and playDatchAnimation send message 0 through this handler, and handleMessage
     * below acts on it.
     */
    SafeHandler mSafeHandler = new SafeHandler(this);

    /**
     * Kept in a field so addReplicatesAnimation can cancel this exact posted instance with
     * removeCallbacks.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mSafeHandler.sendEmptyMessage(0);
        }
    };

    private boolean isCompleted = false;
    private long ANIMATION_DURATION = 800;
    private LinkedList<ZoomInAnimator> nums = new LinkedList<>();
    private int mPreNum = 0;
    /**
     * True until playReplicates starts the first animation. addReplicatesAnimation sets it back to
     * true in the WAITING or FINISH state.
     */
    private boolean isStart = true;
    /**
     * One interpolator instance is shared by every animator that createAnimator builds.
     */
    private Interpolator interpolator = new EaseElasticInOutInterpolator(ANIMATION_DURATION);

    private View bg;

    public PresentCellView(PresentView presentView, String senderPhoto, String senderName, String giftName, int numTimes, int giftId) {
        this(presentView.getContext(), null);
        this.presentView = presentView;
        ImageLoader.getInstance().displayImage(senderPhoto, userIcon, Config.getOptions(R.drawable.ic_menu_default));
        userName.setText(senderName);
        giftDesTextView.setText(giftName);
        // An id not in the gift map leaves the gift icon as the layout draws it.
        GiftBean giftBean = GiftManager.getIntance().getGiftMap().get(giftId);
        if (giftBean != null) {
            ImageLoader.getInstance().displayImage(giftBean.imageUrl, giftIcon, Config.getOptions(R.drawable.gift_default));
        }
    }

    /**
     * Plays a single zoom outside the queue. Its end schedules the fade-out through its own
     * runnable, which removeCallbacks(mRunnable) cannot cancel.
     */
    public void playDatchAnimation(int preNum) {
        replicatesTextView.setText("X" + preNum);
        new ZoomInAnimator().setTarget(replicatesTextView).setDuration(ANIMATION_DURATION).addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                replicatesTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSafeHandler.sendEmptyMessage(0);
                    }
                }, ANIMATION_DURATION);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * 在队尾添加数字动画
     */
    public void addReplicatesAnimation(int preNum) {
        // A count of 0 is shown as 1.
        if (preNum == 0) {
            preNum = 1;
        }
        if (DEBUG) {
            NSLog.i(this, "当前值为： " + preNum + "  上一个值为： " + mPreNum);
        }
        // The count never goes down. With a previous count of 5, an incoming 3 becomes 6, while an
        // incoming 5 stays 5.
        if (preNum < mPreNum) {
            preNum = mPreNum + 1;
        }
        mPreNum = preNum;
        ZoomInAnimator animator = createAnimator(preNum);
        nums.add(animator);
        // In the WAITING or FINISH state, cancels a pending fade-out and allows playReplicates to
        // start again.
        if ((STATUS == WAITING || STATUS == FINISH) && nums.size() > 0) {
            isStart = true;
            replicatesTextView.removeCallbacks(mRunnable);
        }
    }

    public void playReplicates(int preNum) {
        final ZoomInAnimator animator = createAnimator(preNum);
        // Pushes the animator to the front. If playback is already running, it plays next.
        nums.addFirst(animator);
        if (isStart) {
            isStart = false;
            replicatesTextView.setText("X" + preNum);
            animator.start();
            // Removes the animator just started, which is still at the head, so it is not played
            // twice.
            nums.poll();
        }
    }

    private ZoomInAnimator createAnimator(final int preNum) {
        return new ZoomInAnimator().setTarget(replicatesTextView).setInterpolator(interpolator).setDuration(ANIMATION_DURATION).addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                STATUS = PLAYING;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Chains the next queued animator. The text shows this animator's count plus one,
                // so the end of X3 displays X4.
                if (nums.size() > 0) {
                    replicatesTextView.setText("X" + (preNum + 1));
                    ZoomInAnimator item = nums.poll();
                    item.start();
                } else {
                    STATUS = FINISH;
                    // With an 800 ms duration, the fade-out message is posted 1600 ms after the
                    // last zoom ends.
                    replicatesTextView.postDelayed(mRunnable, ANIMATION_DURATION * 2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private boolean isEven;

    /**
     * 用于动画的偶数判断
     */
    public boolean isEven() {
        return isEven;
    }

    public void setEven(boolean even) {
        isEven = even;
    }

    public boolean isComplete() {
        return isCompleted;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The parent must be a RelativeLayout or this cast throws. A detached cell ignores the
            // message.
            final RelativeLayout count = (RelativeLayout) getParent();
            if (count == null) {
                return;
            }
            // Resets the count floor, so later counts are compared against 1.
            mPreNum = 1;
            new FadeOutUpAnimator().setTarget(this).setInterpolator(new AccelerateInterpolator()).setDuration(1000).addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After the fade, the cell leaves its parent, reports completion and returns
                    // to PLAYING.
                    STATUS = PLAYING;
                    count.removeView(PresentCellView.this);
                    isCompleted = true;
                    presentView.onComplete();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        {/*背景高度与头像一致*/
            // Needs a RelativeLayout parent for bg. On each layout pass bg is set to 200 px wide
            // and as tall as the avatar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg.getLayoutParams();
            int defaultheight = userIcon.getHeight();
            params.width = 200;
            params.height = defaultheight;
            bg.setLayoutParams(params);
        }

    }
}
