/*
 * Clickable span for a chat sender's name. The constructor reads uid and cometProtocol from the
 * message, updateDrawState paints the span in nameColor without underline, and a click opens
 * AnchorHomeDlg for that uid and records an analytics event.
 */
package com.raltedex.live.v2.live.moudle.chat;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raltedex.live.http.data.TUser;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.model.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 自定义ClickableSpan，用于Activity中TextView的超链接化
 */
public class UserClickSpan extends ClickableSpan {

    private ResponseInfo lm;
    private String uid;

    private TUser userInfo;
    private LiveInFragment liveInFragment;

    /**
     * Starting colour, which stays in place when the message is null or its protocol matches none
     * of the branches.
     */
    private int nameColor = Color.parseColor("#ffce6b");

    public UserClickSpan(LiveInFragment liveInFragment, ResponseInfo lm) {
        this.liveInFragment = liveInFragment;
        this.lm = lm;

        // With a null message uid stays null, so onClick does nothing.
        if (lm == null)return;

        uid = lm.getString("uid");
        int cometProtocol =  lm.getInt("cometProtocol");

        if (cometProtocol == 4
                || cometProtocol == 12) {
            nameColor = Color.parseColor("#ffce6b");
        } else if (cometProtocol == 1) {
            nameColor = Color.parseColor("#ffce6b");
        }


    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(nameColor);
        ds.setUnderlineText(false);
    }


    @Override
    public void onClick(View view) {
        // A null or empty uid is ignored; a non-numeric uid makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(uid)) {
            new AnchorHomeDlg(liveInFragment.getActivity(), Integer.parseInt(uid),liveInFragment.roomOwnerId).show(liveInFragment.getActivity());
            MobclickAgent.onEvent(liveInFragment.getActivity(), "AnchorHomeDlg_Owner");
        }
    }

}
