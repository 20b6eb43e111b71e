/*
 * Manages a live room's chat list and entrance effects for one LiveInFragment. Construction seeds
 * the fragment's chatList with two entries, binds a ChatAdapter to lvChat and sizes that list to a
 * quarter of the screen height. insertChatItem first lets notifyUserSelf react to messages aimed
 * at the current user, then appends the message and trims the list. showHignLevelAnim slides the
 * fragment's marquee view across the screen in three timed phases and fires particles from it,
 * with isAnimRunning tracking whether that animation set is in progress.
 */
package com.raltedex.live.v2.live.moudle.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.DeviceUtils;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.common.widget.danmu.DanmakuItem;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.live.widget.HighLevelCommingMarqueeView;
import com.raltedex.live.live.widget.PigDanmaKuItem;
import com.raltedex.live.manager.DeviceManager;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.model.ResponseInfo;
import com.plattysoft.leonids.ParticleSystem;

public class ChatUtil {
    private static final String TAG = "ChatUtil";
    private app cc;
    private EditText etChat;
    private ChatAdapter chatAdapter;

    // 消息最大个数
    int maxChatCount = 200;

    private LiveInFragment liveInFragment;

    private CharSequence lastMsg;
    private String curAt;

    /**
     * Set true when the entrance AnimatorSet starts and false when it ends; nothing in this class
     * reads it.
     */
    public boolean isAnimRunning;

    /**
     * etChat, chatList and lvChat on the fragment must already exist, because init dereferences
     * them straight away.
     */
    public ChatUtil(LiveInFragment liveInFragment) {
        this.lastMsg = "";
        this.curAt = null;

        this.liveInFragment = liveInFragment;
        this.etChat = liveInFragment.etChat;
        init();
    }

    public void init() {

        chatAdapter = new ChatAdapter(liveInFragment);

        //初始化2条回复
        ResponseInfo lm9 = new ResponseInfo();
        // The two seeded entries carry only a cometProtocol value, occupy the first two slots of
        // chatList and count toward maxChatCount, so they are the first removed by trimming.
        lm9.put("cometProtocol",9);

        ResponseInfo lm10 = new ResponseInfo();
        lm10.put("cometProtocol", 10);

        liveInFragment.chatList.add(lm9);
        liveInFragment.chatList.add(lm10);

        liveInFragment.lvChat.setAdapter(chatAdapter);

        // The cast requires lvChat to sit inside a LinearLayout; any other parent's params throw
        // ClassCastException here.
        LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) liveInFragment.lvChat.getLayoutParams();
        // Integer division on pixels: a 1920 px tall screen gives 1920/4 - 5 = 475 px.
        flp.height = DeviceManager.getInstance().getMetric().heightPixels/4 - 5;
        liveInFragment.lvChat.setLayoutParams(flp);
    }

    /**
     * 往消息列表中添加一项
     *
     * @param lm
     */
    public void insertChatItem(final ResponseInfo lm) {
        // Any exception is printed and swallowed; if notifyUserSelf throws, the message is never
        // added to the list.
        try {
            // 判断当前用户的回复类型，如果是禁言等，更新界面
            notifyUserSelf(lm);


            liveInFragment.chatList.add(lm);
            // Only one entry is removed per insert, so with a cap of 200 the 201st message drops
            // index 0 and leaves 200.
            if (liveInFragment.chatList.size() > maxChatCount) {
                liveInFragment.chatList.remove(0);
            }
            chatAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the message's uid string equals the current user's uid; every other protocol
     * number and every other user's message is ignored.
     */
    public void notifyUserSelf(ResponseInfo mesResponseInfo) {
        String uid = mesResponseInfo.getString("uid");
        int mCometProtocol = mesResponseInfo.getInt("cometProtocol");
        // app.me.uid is compared as text, so a message uid "1024" matches a numeric uid of 1024; a
        // missing or empty uid is skipped.
        if (!TextUtils.isEmpty(uid) && uid.equals(String.valueOf(app.me.uid))) {
            switch (mCometProtocol) {
                case 20://被设置管理
                    liveInFragment.showToast("您已被设置为管理员！");
                    break;
                case 21://被取消管理
                    liveInFragment.showToast("您已被取消管理员！");
                    break;
                case 8://被禁言
                    liveInFragment.showToast(R.string.ERROR_CODE_3116);
                    // Besides the toast, protocol 8 marks the fragment silent and puts the same
                    // message in the input hint.
                    liveInFragment.isSilent = true;
                    liveInFragment.etChat.setHint(R.string.ERROR_CODE_3116);
                    break;
            }
        }
    }


    /**
     * Renders a PigDanmaKuItem off-screen into a bitmap and wraps it in a DanmakuItem sized to the
     * danmaku view's width.
     */
    public void sendDanmu(String url, String name, String msg) {
        PigDanmaKuItem danmakuItem = new PigDanmaKuItem(liveInFragment.getContext());
        danmakuItem.addContent(url, name, msg);

        View v = danmakuItem.getView();
        v.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take its natural size, and layout must follow before the
        // drawing cache holds anything.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        app.log("view width:" + v.getMeasuredWidth());

        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = v.getDrawingCache();

        DanmakuItem danmaku = new DanmakuItem(liveInFragment.getContext(), liveInFragment.danmakuView.getWidth(), 0, bitmap, 1f);
    }

    /**
     * 显示高等级用户进场动画
     */
    public void showHignLevelAnim(final TUser user) {
        NSLog.d("ChatUtil", "====== enterRoomResult() //飘自己 in ======");
        if (liveInFragment == null) {
            return;
        }

        final HighLevelCommingMarqueeView view = liveInFragment.mHighLevelCommingMarqueeView;
        if (view == null) {
            return;
        }
        view.setLevel(Config.getUserLevel(liveInFragment.getActivity(), user.userLevel));
        view.setTextContent(" " + user.nickname + " 进入了房间 ");

        // For a 1080 px wide screen: start 1080, middle 1080/12 = 90 (integer division before the
        // float conversion), end -1080.
        int width = DeviceUtils.getScreenWidth(liveInFragment.getActivity());
        float start_x = (float) width;
        float middle_x = width / 12;
        final float end_x = -width;

        // Phases: 200 ms slide in from the right edge to middle_x, 2500 ms slow drift to 4 dp, 200
        // ms exit to -width, 2900 ms in total.
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(view, "translationX", new float[]{start_x, middle_x});
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(view, "translationX", new float[]{middle_x, UIUtil.dip2px(liveInFragment.getActivity(), 4)});
        ObjectAnimator ani3 = ObjectAnimator.ofFloat(view, "translationX", new float[]{UIUtil.dip2px(liveInFragment.getActivity(), 4), end_x});
        ani1.setDuration(200);
        ani2.setDuration(2500);
        ani3.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        // The two before() calls chain the animators so they run one after another rather than
        // together.
        set.play(ani1).before(ani2);
        set.play(ani2).before(ani3);

        // The view is made visible when the set starts but is not hidden at the end; it is simply
        // left translated to -width.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                view.setVisibility(View.VISIBLE);
                isAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimRunning = false;
            }
        });
        // Particles start with the slow middle phase: up to 70 dots living 1000 ms each, emitted
        // from the view's top at 50 per second for 500 ms.
        ani2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                new ParticleSystem(liveInFragment.getActivity(), 70, R.drawable.bg_white_dot, 1000)
                        .setScaleRange(0.2f, 1.5f)
                        .setSpeedByComponentsRange(0f, 0f, 0.05f, 0.1f)
                        .setAcceleration(0.00013f, 270)
                        .setFadeOut(200, new AccelerateInterpolator())
                        .emitWithGravity(view, Gravity.TOP, 50, 500);
            }
        });
        set.start();
    }

}
