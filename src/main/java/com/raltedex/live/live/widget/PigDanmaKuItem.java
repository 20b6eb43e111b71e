/*
 * Chat bullet item showing an avatar, a nickname and a message. Both addContent overloads fill
 * these in, one from a bitmap and one by loading an image URL. Each then widens the background to
 * the nickname width plus 30 dp, but only when the nickname is wider than the message.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.UIUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天弹幕Item
 */
public class PigDanmaKuItem extends FrameLayout {
    public PigDanmaKuItem(Context context) {
        this(context, null);
    }

    public PigDanmaKuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers run after super() and in textual order, so the layout is inflated here
     * before the findViewById lookups below.
     */
    private View mView = inflate(getContext(), R.layout.view_pig_danma_item, this);

    private ImageView userIcon = (ImageView) findViewById(R.id.userIcon);
    private TextView userNickname = (TextView) findViewById(R.id.userNickname);
    private TextView content = (TextView) findViewById(R.id.danmaContent);
    private View bg = findViewById(R.id.bg);

    /**
     * inflate with this as root returns the root, so this is the item view itself.
     */
    public View getView() {
        return mView;
    }

    public void addContent(Bitmap userIconStr, String userNicknameStr, String contentStr) {
        userNickname.setText(userNicknameStr);
        content.setText(contentStr);
        userIcon.setImageBitmap(userIconStr);
        int contentwidth = (int) UIUtil.getTextViewSize(content);
        int userNickNamewidth = (int) UIUtil.getTextViewSize(userNickname);
        // The background keeps its layout width unless the nickname is wider. With a nickname of
        // 200 px and content of 150 px, the width becomes 200 px plus 30 dp.
        if (contentwidth < userNickNamewidth) {
            int padding = UIUtil.dip2px(getContext(), 30);
            bg.getLayoutParams().width = userNickNamewidth + padding;
        }
    }

    public void addContent(String userIcon, String userNick, String dmContent) {
        userNickname.setText(userNick);
        content.setText(dmContent);
        // Loads the avatar from the URL. The default menu image comes from the options passed
        // here.
        ImageLoader.getInstance().displayImage(userIcon, this.userIcon, Config.getOptions(R.drawable.ic_menu_default));

        int contentwidth = (int) UIUtil.getTextViewSize(content);
        int userNickNamewidth = (int) UIUtil.getTextViewSize(userNickname);
        if (contentwidth < userNickNamewidth) {
            int padding = UIUtil.dip2px(getContext(), 30);
            bg.getLayoutParams().width = userNickNamewidth + padding;
        }
    }
}
