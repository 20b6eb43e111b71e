/*
 * Shows a user who has streamed before: an avatar with a default placeholder, the nickname, and a
 * time label. The owner calls refresh with a TUser to fill these views. The level view is found
 * but not updated by refresh.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.widget.AchorLevelView;
import com.raltedex.live.http.data.TUser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LivedCellView extends FrameLayout {
    private TextView      userName;
    private ImageView     userIcon;
    private TextView      time;
    private AchorLevelView userSign;
    private ImageView     ivV;

    public LivedCellView(Context context) {
        this(context, null);
    }

    public LivedCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_lived_cell, this);
        userName = (TextView) findViewById(R.id.userName);
        userIcon = (ImageView) findViewById(R.id.userIcon);
        time = (TextView) findViewById(R.id.time);
        userSign = (AchorLevelView) findViewById(R.id.userSign);
    }

    public void refresh(TUser data) {
        String imgurl = data.getAvatar();
        ImageLoader.getInstance().displayImage(imgurl, userIcon, Config.getOptions(R.drawable.ic_menu_default));
        userName.setText(data.getNickname());
        // The duration text from the user is shown with the Chinese character for "ago" appended;
        // a null duration would show as the text null.
        time.setText(data.getHowlong() + "前");
        if (ivV != null) {
            if (data.isVerified()) {
                ivV.setVisibility(VISIBLE);
            } else {
                ivV.setVisibility(GONE);
            }
        }
    }
}
