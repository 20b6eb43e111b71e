/*
 * Header view for the user page: it inflates its own layout and binds a TUser to it on demand.
 * setData is called again for every change and looks up each child by id each time.
 * setOnClickListener lets the owner attach handlers to children by their ids.
 */
package com.raltedex.live.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserHeadView extends FrameLayout {



    public UserHeadView(Context context) {
        super(context);
        // Inflates straight into this FrameLayout, so the children can be found right after
        // construction.
        inflate(context, R.layout.headview_user_center, this);
    }

    public void setData(TUser user) {
        ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
        ImageView cover = (ImageView) findViewById(R.id.user_cover);
        TextView nickname = (TextView) findViewById(R.id.user_nickname);
        ImageView sex = (ImageView) findViewById(R.id.user_sex);
        TextView sign = (TextView) findViewById(R.id.user_sign);
        TextView userid = (TextView) findViewById(R.id.user_id);
        TextView userLevel = (TextView) findViewById(R.id.user_level);
        TextView focus = (TextView) findViewById(R.id.tv_focus_count);
        TextView fans = (TextView) findViewById(R.id.tv_fans_count);

        // Both images fall back to the same default drawable.
        ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, Config.getOptions( R.drawable.default_user_big_pic));
        ImageLoader.getInstance().displayImage(user.getCover(), cover, Config.getOptions( R.drawable.default_user_big_pic));

        nickname.setText(user.getNickname());
        // isSex true shows the male icon and false shows the female one.
        if (user.isSex()) {
            sex.setImageResource(R.drawable.ic_global_male);
        } else {
            sex.setImageResource(R.drawable.ic_global_female);
        }

        if (TextUtils.isEmpty(user.getSignature())) {
            sign.setText("TA好像忘记签名了");
        } else {
            sign.setText(user.getSignature());
        }

        // Numbers are joined with "" so setText receives a string; a bare int would be read by
        // TextView as a resource id.
        userid.setText(user.getUid() + "");
        userLevel.setText(Config.getUserLevel(getContext(), user.getUserLevel()));
        fans.setText(user.getFans() + "");   //粉丝
        focus.setText(user.getFollows() + ""); //关注
    }

    public void setOnClickListener(int id, OnClickListener listener) {
        // findViewById returns null for an id that is not in the layout, so the call then throws a
        // NullPointerException.
        this.findViewById(id).setOnClickListener(listener);
    }
}
