/*
 * Shows a pop-up card for an anchor who is not taking the call right away, built from a JSON
 * response string that also carries a vodCallId. The constructor parses the fields and show()
 * fills the views through initView. Return and wait both just close the card, while the group-call
 * button posts groupCall for the stored vodCallId and, once the response arrives on the main
 * thread, closes this card and opens a GroupCall window.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class AnchorComingSlow extends BasePopWindow {

    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;
    @BindView(R.id.ic_menu_v)
    ImageView ic_menu_v;
    @BindView(R.id.ic_me_portrait)
    ImageView ic_me_portrait;
    @BindView(R.id.demand_ic_anchor_attest)
    ImageView demand_ic_anchor_attest;
    @BindView(R.id.ic_achor_level_1)
    TextView ic_achor_level_1;
    @BindView(R.id.ic_menu_man_big)
    ImageView ic_menu_man_big;
    @BindView(R.id.btn_call_await)
    ImageView btn_call_await;
    @BindView(R.id.btn_call_group_1)
    ImageView btn_call_group_1;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;


    /**
     * Starts at 0 and is parsed last, so if any earlier key is missing the parse stops and
     * groupCall is sent with 0.
     */
    int vodCallId = 0;
    int userid;
    String avatar;
    String nickname;
    boolean verified;
    int officialVerifiy;
    boolean sex;
    int anchorLevel;

    public AnchorComingSlow(Activity context, String response) {
        super(context);

        // One try block for all keys: the first missing or mistyped key throws and leaves the
        // remaining fields at their defaults, with the exception only printed.
        try {

            JSONObject data = new JSONObject(response);

             userid = data.getInt("uid");
             avatar = data.getString("avatar");
             nickname = data.getString("nickname");
             verified = data.getBoolean("verified");
             officialVerifiy = data.getInt("officialVerifiy");
             sex = data.getBoolean("sex");
             anchorLevel = data.getInt("anchorLevel");
             vodCallId = data.getInt("vodCallId");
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
        initView(context);
    }

    public void initView(Activity context) {
        btn_call_return.setImageResource(R.drawable.btn_call_return);
        ic_me_portrait.setImageResource(
                mContext.getResources()
                        .getIdentifier("app_icon.png", "drawable", mContext.getBaseContext().getPackageName()));
        demand_ic_anchor_attest.setImageResource(R.drawable.demand_ic_anchor_attest);
        ic_menu_v.setImageResource(R.drawable.default_user_small_pic);
        btn_call_await.setImageResource(R.drawable.default_user_small_pic);
        btn_call_group_1.setImageResource(R.drawable.default_user_small_pic);
        // The avatar URL is loaded asynchronously over the placeholder portrait set just above.
        ImageLoader.getInstance().displayImage(avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
        tv_nickname.setText(nickname);
        ic_achor_level_1.setText(Config.getAnchorLevel(context, anchorLevel));

        // true selects the male drawable, false the female one.
        if (sex) {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        } else {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
        }

    }

    @OnClick(R.id.btn_call_await)
    public void onWait(View obj) {
        // Waiting sends no request; it closes the card the same way as the return button.
        close(obj);
    }

    @OnClick(R.id.btn_call_group_1)
    public void onCallGroup(View obj) {

        // observeOn moves both callbacks to the main thread, which they need because they close
        // and open windows and show a toast.
        RequestUtil.getInstance().getRetrofit().create(Vod.class)
                .groupCall(vodCallId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.i("test", "API_VOD_GROUPCALL:" + response);
                        GroupCall window = new GroupCall(mContext);
                        // This card is closed before GroupCall is shown on the same mContext;
                        // close ignores the null view it receives.
                        close(null);
                        window.show(mContext);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the card stays open and the error message is shown as a
                        // toast.
                        showToast(throwable.getMessage());
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_tips_anchor_slow;
    }
}
