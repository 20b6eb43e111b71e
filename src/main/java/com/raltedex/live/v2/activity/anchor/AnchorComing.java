/*
 * Shows a pop-up card for an anchor described by a JSON response string. The constructor copies
 * the JSON values into plain fields and into a TUser; show() then runs initView, which first sets
 * default images and texts and then overrides them from that data. Tapping the entrance button
 * starts LiveWatchActivity with the user serialized as JSON plus the stream domain and flv
 * address, and closes the card; the return button only closes it.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class AnchorComing extends BasePopWindow {
    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;
    @BindView(R.id.ic_me_portrait)
    ImageView ic_me_portrait;
    @BindView(R.id.ic_menu_v)
    ImageView ic_menu_v;
    @BindView(R.id.icon_anchor_attestation)
    ImageView icon_anchor_attestation;
    @BindView(R.id.ic_achor_level_1)
    TextView ic_achor_level_1;
    @BindView(R.id.ic_menu_man_big)
    ImageView ic_menu_man_big;
    @BindView(R.id.btn_call_entrance)
    TextView btn_call_entrance;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    /**
     * Filled only when every required key parses, because its assignments come after all the
     * reads; initView takes verification, nickname, gender and level from here.
     */
    TUser userInfo = new TUser();

    String mAvatar;
    String mNickname;
    boolean isWeboVerify;
    int isOfficialVerify;
    boolean sex;
    int anchorLevel;
    String domain;
    String videoFlv;

    public AnchorComing(Activity context, String response) {
        super(context);

        try {

            // All reads share one try block: getInt, getString and getBoolean throw on a missing
            // or mistyped key, which skips every later assignment, so fields read before the
            // failing key keep their values while userInfo is left untouched.
            JSONObject data = new JSONObject(response);

            int uid = data.getInt("uid");
            mAvatar = data.getString("avatar");
            mNickname = data.getString("nickname");
            isWeboVerify = data.getBoolean("verified");
            isOfficialVerify = data.getInt("officialVerifiy");
            sex = data.getBoolean("sex");
            anchorLevel = data.getInt("anchorLevel");
            domain =data.getString("domain");
            // optString rather than getString, so a missing videoFlv does not abort the parse.
            videoFlv = data.optString("videoFlv");

            userInfo.uid = uid;
            userInfo.avatar = mAvatar;
            userInfo.anchorLevel = anchorLevel;
            userInfo.nickname = mNickname;
            userInfo.sex = sex;
            userInfo.verified_reason = "";
            userInfo.verified = isWeboVerify;
            userInfo.officialVerifiy = isOfficialVerify;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_call_return)
    public void close(View v) {
        super.close();
    }

    @Override
    public void show(Activity context) {
        super.show(context);
        // initView runs after the base show, so it expects the bound view fields to be set by
        // then.
        initView(context);
    }

    public void initView(Activity context) {
        btn_call_return.setImageResource(R.drawable.btn_call_return);
        ic_me_portrait.setImageResource(
                mContext.getResources()
                        .getIdentifier("app_icon.png", "drawable", mContext.getBaseContext().getPackageName()));
        ic_menu_v.setImageResource(R.drawable.default_user_small_pic);
        icon_anchor_attestation.setImageResource(R.drawable.icon_anchor_attestation);
        // Placeholder level 1; the real level from userInfo replaces it at the end of initView.
        ic_achor_level_1.setText(Config.getAnchorLevel(context, 1));
        ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        btn_call_entrance.setBackgroundResource(R.drawable.btn_menu_public452_red);

        // Loads the avatar URL asynchronously into the portrait over the resource set above, with
        // display options built from ic_menu_default.
        ImageLoader.getInstance().displayImage(mAvatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
        // Only officialVerifiy equal to 1 shows the badge; INVISIBLE in the other branch hides it
        // but keeps its layout space.
        if (userInfo.officialVerifiy == 1) {
            icon_anchor_attestation.setVisibility(View.VISIBLE);
        } else {
            icon_anchor_attestation.setVisibility(View.INVISIBLE);
        }
        // When not verified, the icon stays visible but switches to the attest drawable instead of
        // being hidden.
        if (userInfo.verified) {
            ic_menu_v.setVisibility(View.VISIBLE);
        } else {
            ic_menu_v.setImageResource(R.drawable.demand_ic_anchor_attest);
        }
        tv_nickname.setText(userInfo.nickname);
        // true selects the male drawable, false the female one.
        if (userInfo.sex == true) {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        } else {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
        }
        ic_achor_level_1.setText(Config.getAnchorLevel(context, userInfo.anchorLevel));

    }

    @OnClick(R.id.btn_call_entrance)
    public void onEnterLiveRoom(View view) {
        Activity context = mContext;
        Intent intent = new Intent(mContext,LiveWatchActivity.class);
        // userInfo travels as a fastjson string, so the receiving activity has to parse it back;
        // userCount is always sent as 0.
        intent.putExtra("userInfo", JSON.toJSONString(userInfo));
        intent.putExtra("liveDomain",domain);
        intent.putExtra("videoFlv",videoFlv);
        intent.putExtra("cover",userInfo.cover);
        intent.putExtra("userCount",0);

        context.startActivity(intent);
        // The activity is started from the window's own mContext before the card closes.
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_tips_anchor_coming;
    }
}
