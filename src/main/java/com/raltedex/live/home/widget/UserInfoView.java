/*
 * Header block with a user's avatar, nickname and viewer count. The constructor inflates
 * view_user_info and looks up three children, then refresh writes TUser fields into them and
 * starts the avatar load. handleLookerNum builds styled text of a count followed by a string
 * resource.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoView extends FrameLayout {
    private boolean DEBUG = true;
    private ImageView userIconImage;
    private TextView userName;
    private TextView lookerNum;
    private TextView rankIcon;
    private TextView address;

    public UserInfoView(Context context) {
        this(context,null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_user_info, this);
        userIconImage = (ImageView) findViewById(R.id.userIconImage);
        userName = (TextView) findViewById(R.id.userName);
        lookerNum = (TextView) findViewById(R.id.lookerNum);
        afterView();
    }

    private void afterView() {
    }

    /**
     * Fields are read directly rather than through getters; the viewer line is enters followed by
     * "人在看", e.g. 35 gives "35人在看".
     */
    public void refresh(TUser userBean) {
        // rankIcon is never bound to a view
        if (rankIcon != null) {
            rankIcon.setText(userBean.anchorLevel +"");
        }

        userName.setText(userBean.nickname);
        lookerNum.setText(userBean.enters + "人在看");
        ImageLoader.getInstance().displayImage(userBean.avatar, userIconImage, Config.getOptions(R.drawable.ic_menu_default));
    }

    /**
     * For l = "12", font_style0 covers chars 0 to 2 and font_style1 covers the rest up to the end;
     * a null l throws at l.length().
     */
    public SpannableString handleLookerNum(String l) {
        String nums = l + getContext().getString(R.string.user_info_remind);
        SpannableString spannableString = new SpannableString(nums);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.font_style0), 0, l.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.font_style1), l.length(), nums.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
