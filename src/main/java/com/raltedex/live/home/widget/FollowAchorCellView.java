/*
 * Shows one followed anchor as an avatar and a nickname with a sex icon. The cell hides itself
 * when the user is the signed-in one. A tap on the follow button passes this cell and the uid from
 * the last refresh to the CommonListener set by the owner.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.CommonListener;
import com.raltedex.live.common.widget.AchorLevelView;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowAchorCellView extends FrameLayout {
    /**
     * Set by the owner; while null, follow-button taps are ignored.
     */
    private CommonListener commonListener;

    private ImageView userIconImage;
    private AchorLevelView userSign;
    private FollowButtonView followButton;
    private TextView userName;
    /**
     * Copied from the user in refresh and reported by the follow button; it stays 0 until refresh
     * has run.
     */
    private int uid;
    /**
     * Both icons are loaded for each cell when its fields are initialized, after the FrameLayout
     * constructor has run.
     */
    Drawable man = getResources().getDrawable(R.drawable.ic_menu_man_big);
    Drawable woman = getResources().getDrawable(R.drawable.ic_menu_woman_big);
    private ImageView ivV;
    private ImageView isLiving;

    public FollowAchorCellView(Context context) {
        this(context, null);
    }

    public FollowAchorCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_follow_achor_cell, this);
        userIconImage = (ImageView) findViewById(R.id.userIconImage);
        userSign = (AchorLevelView) findViewById(R.id.userSign);
        followButton = (FollowButtonView) findViewById(R.id.followButton);
        userName = (TextView) findViewById(R.id.userName);
        isLiving = (ImageView) findViewById(R.id.isLiving);
        // The living indicator is made visible once here and is not changed by refresh.
        isLiving.setVisibility(VISIBLE);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonListener != null) {
                    // The listener gets this cell and the uid stored by the latest refresh.
                    commonListener.commonTrigger(FollowAchorCellView.this, uid);
                }
            }
        });
    }


    public FollowButtonView getFollowButton() {
        return followButton;
    }

    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
    }

    public void refresh(TUser data) {
        uid = data.getUid();
        userName.setText(data.getNickname());
        // The signed-in user's own entry is hidden with GONE; any other uid makes the cell visible
        // again, which matters when a cell is reused.
        if (app.me.uid == data.getUid()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        ImageLoader.getInstance().displayImage(data.getAvatar(), userIconImage, Config.getOptions(R.drawable.ic_menu_default));
        // isSex true puts the man icon at the end of the name; false puts the woman icon there,
        // each at its intrinsic size.
        if (data.isSex()) {
            userName.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, man, null);
        } else {
            userName.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, woman, null);
        }
        if (ivV != null) {
            if (data.isVerified()) {
                ivV.setVisibility(VISIBLE);
            } else {
                ivV.setVisibility(GONE);
            }
        }
    }
}
