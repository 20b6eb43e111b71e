/*
 * Popup telling the user that an anchor cannot come, filled with that anchor's avatar, nickname,
 * verification marks, level and sex. The constructor inflates the content and parses the anchor
 * fields from a JSON string. show lets the base window display itself, then initView writes those
 * fields into the bound views. Both click handlers end in the base close.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class AnchorNotCome extends BasePopWindow {
    @BindView(R.id.ic_menu_v)
    ImageView ic_menu_v;
    @BindView(R.id.ic_menu_man_big)
    ImageView ic_menu_man_big;
    @BindView(R.id.ic_me_portrait)
    ImageView ic_me_portrait;
    @BindView(R.id.icon_anchor_attestation)
    ImageView demand_ic_anchor_attest;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.ic_achor_level_1)
    TextView ic_achor_level_1;
    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;
    @BindView(R.id.btn_call_entrance)
    TextView btn_call_entrance;
    @BindView(R.id.tv_tips_0)
    TextView tv_tips_0;
    @BindView(R.id.tv_tips_1)
    TextView tv_tips_1;

    /**
     * Values parsed in the constructor; each keeps its Java default if parsing stops before
     * reaching it.
     */
    int anchorLevel;
    String avatar;
    String nickname;
    boolean sex;
    boolean verified;
    int officialVerifiy;


    public AnchorNotCome(Activity mContext, String data_json_Str) {
        this.mContext = mContext;
        parent = getContentView(mContext);
        try {
            // Keys are read in order, so a missing or mistyped key throws and leaves that field
            // and every later one at its default; for example, a missing sex key also leaves
            // anchorLevel at 0.
            JSONObject data_json = new JSONObject(data_json_Str);
            avatar = data_json.getString("avatar");//头像
            nickname = data_json.getString("nickname");//昵称
            verified = data_json.getBoolean("verified");//是否认证
            officialVerifiy = data_json.getInt("officialVerifiy");
            sex = data_json.getBoolean("sex");//是否男性
            anchorLevel = data_json.getInt("anchorLevel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131296417)
    public void close(View v) {
        super.close();
    }


    @Override
    public void show(Activity activity) {
        super.show(activity);
        // initView runs after the base show on every call, so the views are refilled from the
        // parsed fields each time the popup opens.
        initView(activity);
    }

    public void initView(Activity activity) {
        btn_call_return.setImageResource(R.drawable.btn_call_return);
        // The ImageLoader call below loads the avatar into this same view.
        ic_me_portrait.setImageResource(mContext.getResources().getIdentifier("app_icon.png", "drawable", mContext.getBaseContext().getPackageName()));
        ic_menu_v.setImageResource(R.drawable.default_user_small_pic);
        demand_ic_anchor_attest.setImageResource(R.drawable.demand_ic_anchor_attest);
        btn_call_entrance.setBackgroundResource(R.drawable.btn_menu_public452_red);
        tv_tips_0.setText("主播有事儿来不了");
        tv_tips_1.setText("你可以试试群呼其它有缘主播");
        ImageLoader.getInstance().displayImage(avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
        // Hidden marks use INVISIBLE rather than GONE, so they keep their space in the layout.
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

    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_tips_anchor_coming;
    }

    @OnClick(2131296415)
    public void onClose(View v) {
        // Delegates to close, which calls the base window's close.
        close(v);
    }
}
