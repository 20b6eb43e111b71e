/*
 * A popup card showing a profile built from a `CommonParams` bundle: avatar, nickname, two
 * verification badges, anchor level and gender icon. The constructor copies the values into
 * fields. `show` first lets `BasePopWindow` display the popup, then `initView` fills the bound
 * views, so those fields must already be bound when `super.show` returns. Both buttons close the
 * popup; the entrance button also records an analytics event first.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.raltedex.live.v2.common.base.CommonParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class CallSuccess extends BasePopWindow {
    String avatar;
    String nickname;
    boolean verified;
    int officialVerifiy;
    boolean sex;
    int anchorLevel;

    public CallSuccess(Activity activity, CommonParams params) {
        mContext = activity;
        this.parent = getContentView(activity);

        // The reads share one try block, so if one getter throws, every field after it keeps its
        // default (null, false or 0).
        try {
            avatar = params.getString("avatar");
            nickname = params.getString("nickname");
            verified = params.getBoolean("verified");
            officialVerifiy = params.getInt("officialVerifiy");
            sex = params.getBoolean("sex");
            anchorLevel = params.getInt("anchorLevel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;

    @BindView(R.id.ic_menu_v)
    ImageView ic_menu_v;

    @BindView(R.id.ic_me_portrait)
    ImageView ic_me_portrait;

    @BindView(R.id.icon_anchor_attestation)
    ImageView demand_ic_anchor_attest;

    @BindView(R.id.ic_achor_level_1)
    TextView ic_achor_level_1;

    @BindView(R.id.ic_menu_man_big)
    ImageView ic_menu_man_big;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.btn_call_entrance)
    TextView btn_call_entrance;

    @OnClick(R.id.btn_call_return)
    public void close(View view) {
        super.close();
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        // `initView` runs after `super.show` because it writes into the bound view fields.
        initView(activity);
    }


    public void initView(Activity activity) {

        btn_call_return.setImageResource(R.drawable.btn_call_return);
        // This placeholder, found by resource name, only shows until `ImageLoader` below loads the
        // avatar into the same view.
        ic_me_portrait.setImageResource(mContext.getResources().getIdentifier("app_icon.png", "drawable", mContext.getBaseContext().getPackageName()));
        ic_menu_v.setImageResource(R.drawable.default_user_small_pic);
        demand_ic_anchor_attest.setImageResource(R.drawable.demand_ic_anchor_attest);

        btn_call_entrance.setBackgroundResource(R.drawable.btn_menu_public452_red);


        ImageLoader.getInstance().displayImage(avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));

        // Only the value 1 shows the official badge. `INVISIBLE` rather than `GONE` keeps the
        // badge's space so the layout does not shift.
        if (officialVerifiy == 1) {
            demand_ic_anchor_attest.setVisibility(View.VISIBLE);
        } else {
            demand_ic_anchor_attest.setVisibility(View.INVISIBLE);
        }

        if (verified) {
            ic_menu_v.setVisibility(View.VISIBLE);
        } else {
            ic_menu_v.setVisibility(View.INVISIBLE);
        }

        tv_nickname.setText(nickname);

        ic_achor_level_1.setText(Config.getAnchorLevel(activity, anchorLevel));
        if (sex) {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        } else {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
        }
    }

    @OnClick(R.id.btn_call_entrance)
    public void onClose(View view) {

        // Logs a Umeng analytics event under the button's name, then closes the popup the same way
        // the return button does.
        MobclickAgent.onEvent(mContext, "btn_call_entrance");

        close(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_call_anchor_successful;
    }
}
