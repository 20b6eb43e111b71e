/*
 * Builds one recommended-user cell. The constructor inflates the layout, looks up the child views
 * and sizes the cover to a square as wide as the screen. refresh then writes a TUser into those
 * views: it puts the image domain on the bean, picks the live or private badge from its privacy
 * value and collapses the cell for the signed-in user. It also shows or hides the slogan, gives a
 * copy of the bean to the embedded UserInfoView and starts the cover image load.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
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

public class RecommendCellView extends FrameLayout {

    private boolean DEBUG = true;

    private UserInfoView userInfo;
    private TextView liveIcon;
    private ImageView cover;//背景页
    private TextView slogan;
    private ImageView iv_goddess;

    public RecommendCellView(Context context) {
        this(context, null);
    }

    public RecommendCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_recommend_cell, this);
        userInfo = (UserInfoView) findViewById(R.id.userInfo);
        liveIcon = (TextView) findViewById(R.id.liveIcon);
        cover = (ImageView) findViewById(R.id.cover);
        slogan = (TextView) findViewById(R.id.slogan);
        iv_goddess = (ImageView) findViewById(R.id.iv_goddess);
        // afterView needs cover to already have layout params from the inflated layout, so it must
        // run after the lookups above.
        afterView();
    }


    /**
     * The XML size is overridden: a 1080 px wide screen gives a 1080 x 1080 cover; if
     * LocalDisplay.SCREEN_WIDTH_PIXELS is still 0 when the cell is built, the cover gets zero
     * size.
     */
    private void afterView() {
        int width = LocalDisplay.SCREEN_WIDTH_PIXELS;

        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        cover.setLayoutParams(layoutParams);
    }

    public void refresh(TUser bean, String imageDomain, String ckeckRecomFace) {
        // setDomain changes the caller's bean, so the domain stays on it after refresh returns.
        bean.setDomain(imageDomain);
        // Clears any selected state left on the badge by an earlier bind.
        liveIcon.setSelected(false);
        // Only privacy 0 gives the enabled live badge; any other value gives the disabled private
        // badge.
        if (bean.getPrivacy() == 0) {
            liveIcon.setText("直播");
            liveIcon.setEnabled(true);
        } else {
            liveIcon.setText("私密");
            liveIcon.setEnabled(false);
        }
        // Serialising to JSON and parsing back yields a separate TUser, so UserInfoView does not
        // share the instance passed in.
        TUser liveBean = JSON.parseObject(JSON.toJSONString(bean), TUser.class);
        // the current user's own cell is collapsed
        if (app.me.uid == bean.getUid()) {
            // The collapse is skipped while getLayoutParams is still null, e.g. before the cell
            // has a parent.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = 0;
                setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // WRAP_CONTENT is restored only after an earlier collapse to 0, so any other explicit
            // height is kept.
            if (layoutParams != null && layoutParams.height == 0) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }
        if (TextUtils.isEmpty(bean.getSlogan())) {
            slogan.setVisibility(GONE);
        } else {
            slogan.setVisibility(VISIBLE);
            slogan.setText(bean.getSlogan());
        }
        userInfo.refresh(liveBean);
        ImageLoader.getInstance().displayImage(bean.getCover(), cover, Config.getOptions(R.drawable.default_256));
    }

}
