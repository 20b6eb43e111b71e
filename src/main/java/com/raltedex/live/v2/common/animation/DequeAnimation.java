/*
 * Plays gift animations one at a time from a queue of gift ids. add enqueues an id and calls
 * display, which looks up the head's GiftBean, builds a matching animator view, plays it in the
 * container and closes a gate. A Handler polls every 1000 ms while the current view reports
 * playing. Once it stops, the poll reopens the gate, empties the container, drops the head and
 * calls display for the next id. Unknown gifts or ones with no animation name are skipped at once
 * without a poll.
 */
package com.raltedex.live.v2.common.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.raltedex.live.anim.GiftAnimatorCar1;
import com.raltedex.live.anim.GiftAnimatorCar2;
import com.raltedex.live.anim.GiftAnimatorFire;
import com.raltedex.live.anim.GiftAnimatorForWebpAndGif;
import com.raltedex.live.anim.GiftAnimatorPlane1;
import com.raltedex.live.anim.GiftAnimatorPlane2;
import com.raltedex.live.anim.GiftAnimatorRocket1;
import com.raltedex.live.anim.GiftAnimatorView;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.utils.GiftManager;

import java.util.Deque;
import java.util.LinkedList;

public class DequeAnimation {

    private FrameLayout imageView;
    private GiftAnimatorView animatorView;
    /**
     * Pending gift ids. The head stays in the deque while it plays and is removed only after the
     * poll finds playback over.
     */
    private Deque<Integer> deque;
    private Handler handler;
    private Object lock = new Object();
    /**
     * Gate for display: true lets it start the head item. It is cleared when an item starts and
     * set again by the poll.
     */
    private boolean isAnimationCompleted = true;

    public DequeAnimation(FrameLayout imageView) {
        this.imageView = imageView;
        // Created without a looper, so it runs on the constructing thread's looper. The callback
        // re-posts itself every 1000 ms until nothing is playing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (hasAnimatorPlaying()) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    DequeAnimation.this.isAnimationCompleted = true;
                    DequeAnimation.this.imageView.removeAllViews();
                    // The head is the item just shown, so it is dropped before display picks the
                    // next one.
                    deque.removeFirst();
                    display();
                }
                return false;
            }
        });
        deque = new LinkedList<>();
        deque.clear();
    }


    public void add(int resource_id) {
        if (resource_id <= 0) {
            return;
        }

        synchronized (deque) {
            deque.add(resource_id);
        }
        // Called after every add, but it starts playback only while the gate is open. Ids added
        // during playback just wait in the deque.
        display();

    }


    public void display() {

        if (!isAnimationCompleted) {
            return;
        }

        if (deque.size() > 0) {
            // Peeks at the head without removing it and looks it up in the gift map by that id.
            int url = deque.getFirst();
            GiftBean msg = GiftManager.getIntance().getGiftMap().get(url);
            // An unknown gift id or an empty animation name is dropped without scheduling a poll.
            // The next queued id is then tried at once.
            if (msg==null){
                deque.removeFirst();
                display();
                return ;
            }
            String drawable = msg.getAnimImage();
            if (TextUtils.isEmpty(drawable)){
                deque.removeFirst();
                display();
                return;
            }

            GiftAnimatorView animatorView = null;
            // Type 3 gets the webp/gif animator with the gift's own animation time. Other types
            // choose a built-in animator by case-insensitive name.
            if (msg.getType() == 3) { //type类型为3为webp格式的gif
                animatorView = new GiftAnimatorForWebpAndGif(imageView.getContext(), drawable, msg.getAnimationTime());
            } else {
                //播放相应效果的动画，通过传入不同的字符串
                if (drawable.equalsIgnoreCase("airplane1")) {
                    animatorView = new GiftAnimatorPlane1(imageView.getContext());
                } else if (drawable.equalsIgnoreCase("airplane2")) {
                    animatorView = new GiftAnimatorPlane2(imageView.getContext());
                } else if (drawable.equalsIgnoreCase("rocket1")) {
                    animatorView = new GiftAnimatorRocket1(imageView.getContext());
                } else if (drawable.equalsIgnoreCase("car1")) {
                    animatorView = new GiftAnimatorCar1(imageView.getContext());
                } else if (drawable.equalsIgnoreCase("car2")) {
                    animatorView = new GiftAnimatorCar2(imageView.getContext());
                } else if (drawable.equalsIgnoreCase("fire")) {
                    animatorView = new GiftAnimatorFire(imageView.getContext());
                }
                // An unrecognized name leaves animatorView null. playAnimatorView then does
                // nothing, but the poll below still runs, finds nothing playing after 1000 ms and
                // drops the item.
                if (animatorView != null) {
                    animatorView.setMsg(msg);
                }
            }
            playAnimatorView(animatorView);
            // Schedules the first poll. With the gate now closed, later add calls only enqueue.
            handler.sendEmptyMessageDelayed(0, 1000);
            isAnimationCompleted = false;
        }
    }

    /**
     * Reads the field, not display's local variable. The field becomes null once the end listener
     * removes the view, and that counts as not playing.
     */
    private boolean hasAnimatorPlaying() {
        if (animatorView != null) {
            return animatorView.isPlaying();
        }
        return false;
    }

    private void playAnimatorView(GiftAnimatorView animatorView) {
        if (animatorView != null) {
            // Clears any previous view before installing the new one. The end listener removes it
            // again, so the container is empty once the animation finishes.
            removeAnimatorView();
            this.animatorView = animatorView;
            this.animatorView.setAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeAnimatorView();
                }
            });
            imageView.addView(this.animatorView);
            this.animatorView.play();
        }
    }

    /**
     * Empties the whole container, not just this view, and drops the reference so
     * hasAnimatorPlaying returns false.
     */
    private void removeAnimatorView() {
        if (this.animatorView != null) {
            imageView.removeAllViews();
            this.animatorView = null;
        }
    }


}
