/*
 * Shows one live room as a cell. The cell has a square cover as wide as the screen, a user info
 * header, a badge that reads live or private, and an optional slogan. The cover size is fixed once
 * at construction. refresh fills every view and collapses the cell to zero height for the
 * signed-in user's own room.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.LocalDisplay;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LivingCellView extends FrameLayout {
    private boolean        DEBUG    = true;
    private UserInfoView   userInfo;
    private TextView liveIcon;
    private ImageView      cover;
    private TextView       slogan;
    private ImageView      ivV;

    public LivingCellView(Context context) {
        this(context, null);
    }

    public LivingCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_follow_cell, this);
        userInfo = (UserInfoView) findViewById(R.id.userInfo);
        liveIcon = (TextView) findViewById(R.id.liveIcon);
        cover = (ImageView) findViewById(R.id.cover);
        slogan = (TextView) findViewById(R.id.slogan);
        afterView();
    }

    private void afterView() {
        // The cover is made square at the screen width; on a 1080 px wide screen it becomes 1080
        // by 1080.
        int screenWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        cover.setLayoutParams(params);
    }

    public void refresh(TUser data) {
        // A JSON round trip hands userInfo its own TUser instance; the rest of refresh reads from
        // the original data.
        String jsonString = JSON.toJSONString(data);
        TUser user = JSON.parseObject(jsonString, TUser.class);
        userInfo.refresh(user);
        // Collapse the cell for the signed-in user's own room
        if (app.me.uid == user.uid){
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Only a height of 0 left by an earlier collapse is reset to WRAP_CONTENT, so a
            // recycled cell shows again and any other height stays as it is.
            if (params != null && params.height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
        }

        // The selected state is cleared on every refresh, so a reused cell starts unselected.
        liveIcon.setSelected(false);

        // Privacy 0 shows an enabled badge reading "live"; any other value shows a disabled badge
        // reading "private".
        if (data.getPrivacy() == 0) {
            liveIcon.setText("直播");
            liveIcon.setEnabled(true);
        } else {
            liveIcon.setText("私密");
            liveIcon.setEnabled(false);
        }

        if (slogan != null) {
            // An empty or null slogan hides the slogan view; otherwise the text is shown with an
            // icon at its start.
            if (TextUtils.isEmpty(data.getSlogan())) {
                slogan.setVisibility(GONE);
            } else {
                slogan.setVisibility(VISIBLE);
                slogan.setText(data.getSlogan());

                Drawable drawable = getResources().getDrawable(R.drawable.default_user_small_pic);
                slogan.setCompoundDrawables(drawable, null, null, null);

            }
        }
        // The cover image loads asynchronously, with default_256 as the placeholder.
        ImageLoader.getInstance().displayImage(data.getCover(), cover, Config.getOptions(R.drawable.default_256));

    }
}
