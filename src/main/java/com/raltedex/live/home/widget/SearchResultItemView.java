/*
 * Shows one user in search results: name with a gender icon, avatar, live marker, shortened
 * signature, user and anchor levels, and a follow toggle. refresh keeps the bean in cellBean,
 * fills the views from it and wires the follow button. A click sends a follow or unfollow request
 * through RequestUtil's shared Retrofit and handles the reply on the main thread. On success it
 * shows a toast through the hosting BaseActivity and flips both the button and the bean's
 * attention flag.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.common.ItemView;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SearchResultItemView extends FrameLayout implements ItemView{

    private TextView userNameText;
    private CircleImageView userIconImage;
    private FollowButtonView followButton;
    private ImageView isLiving;
    private ImageView ivV;
    private TextView userSign;
    private TextView userLevel;
    private TextView anchorLevel;

    public SearchResultItemView(Context context) {
        this(context, null);
    }

    public SearchResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search_result_item, this);
        userNameText = (TextView) findViewById(R.id.userNameText);
        userIconImage = (CircleImageView) findViewById(R.id.userIconImage);
        followButton = (FollowButtonView) findViewById(R.id.followButton);
        isLiving = (ImageView) findViewById(R.id.isLiving);
        userLevel = findViewById(R.id.iv_user_level);
        anchorLevel = findViewById(R.id.iv_anchor_level);
        userSign=findViewById(R.id.sign_content);
    }

    @Override
    public void refresh(TUser bean) {
        // The bean is kept so the follow callback can update the attention flag on this same
        // object.
        cellBean = bean;
        userNameText.setText(cellBean.getNickname());
        if (TextUtils.isEmpty(cellBean.getNickname())) {
            userNameText.setText(cellBean.getNickname());
        }
        ImageLoader.getInstance().displayImage(cellBean.getAvatar(), userIconImage, Config.getOptions(R.drawable.ic_menu_default));
        if (cellBean.living) {
            isLiving.setVisibility(View.VISIBLE);
        } else {
            isLiving.setVisibility(View.GONE);
        }
        // Selected means the user is already followed; the follow callbacks keep this in step with
        // the bean.
        followButton.setSelected(cellBean.isIsAttention());
        String content = cellBean.getSlogan();
        //判断如果个性签名的字数多余15个，则截断，然后添加省略号
        if (!TextUtils.isEmpty(content) && content.length() > 15) {
            content = content.substring(0, 15);
            content += "...";
        }
        //判断如果用户未填写个性签名，则显示无
        if (TextUtils.isEmpty(content)) {
            userSign.setText("");
        } else {
            userSign.setText(content);
        }
        // true maps to 1 and the man icon, false to 0 and the woman icon.
        setGenderStatus(cellBean.isSex() ? 1 : 0);
        setOnClick(cellBean);
        //用户等级
        if (cellBean.getUserLevel() > 0) {
            userLevel.setVisibility(View.VISIBLE);
            userLevel.setText(Config.getUserLevel(getContext(), cellBean.getUserLevel()));
        } else {
            userLevel.setVisibility(GONE);
        }
        //主播等级
        if (cellBean.getAnchorLevel() > 0) {
            anchorLevel.setVisibility(View.VISIBLE);
            anchorLevel.setText(Config.getAnchorLevel(getContext(), cellBean.getAnchorLevel()));
        } else {
            anchorLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public View create(LayoutInflater layoutInflater) {
        return null;
    }

    /**
     * Only 0 and 1 set a drawable; any other value leaves the icon from the previous bind.
     */
    public void setGenderStatus(int sex) {
        switch (sex) {
            case 0:
                userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_menu_woman_big), null);
                break;
            case 1:
                userNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_menu_man_big), null);
                break;
        }

    }

    TUser cellBean;

    /**
     * The listener is replaced on each refresh and reads isIsAttention at click time, so after a
     * successful toggle the next click sends the opposite action.
     */
    public void setOnClick(final TUser userList) {

        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(userList.getUid(), userList.getNickname(),userList.isIsAttention());
            }
        });
    }

    /**
     * isFollow is the state before the click: true sends "off", false sends "on", with the user's
     * uid. RequestUtil's call adapter runs the request on the io scheduler, and observeOn moves
     * both callbacks to the main thread so they can touch views.
     */
    private void follow(int user, final String nickName, final boolean isFollow) {
        RequestUtil.getInstance().getRetrofit().create(User.class).follows(isFollow? "off":"on", user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.i("test", "API_USER_FOLLOWS:" + s);
                        // isFollow false here means the request just followed the user.
                        if (!isFollow) {
                            ((BaseActivity) getContext()).showToast("成功关注："+nickName);
                        } else {
                            ((BaseActivity) getContext()).showToast("取消关注："+nickName);
                        }
                        // Button and bean flip together so a later click or rebind sees the new
                        // state.
                        followButton.setSelected(!isFollow);
                        cellBean.setIsAttention(!isFollow);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the button goes back to its pre-click state, cellBean is left
                        // as it was and the error message is shown.
                        followButton.setSelected(isFollow);
                        Toast.makeText(getContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
