/*
 * Fragment for the user's invite and share page. When the activity is created it fills the rule
 * text and share link from the app object and shows or hides the income-to-platform entry from a
 * switch value. Each time it resumes it requests invite stats for app.me.uid, and it cancels that
 * request on pause. A successful response is kept in tInvite, which fills the balance and invite
 * count and supplies the balance handed to the withdraw and income-to-platform screens. Views are
 * bound in onCreateView and unbound in onDestroyView, and every bound click goes through one
 * handler that switches on the view id.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TInvite;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MySharePage extends BaseFragment {

    @BindView(R.id.share_page_back)
    ImageView sharePageBack;
    @BindView(R.id.share_page_extension_record)
    TextView sharePageExtensionRecord;
    @BindView(R.id.share_page_withdraw_record)
    TextView sharePageWithdrawRecord;
    @BindView(R.id.share_page_balance)
    TextView sharePageBalance;
    @BindView(R.id.share_page_invite_num)
    TextView sharePageInviteNum;
    @BindView(R.id.share_page_income_to_platform)
    TextView sharePageIncomeToPlatform;
    @BindView(R.id.share_page_withdraw_now)
    TextView sharePageWithdrawNow;
    @BindView(R.id.share_page_invite_now)
    TextView sharePageInviteNow;
    @BindView(R.id.share_page_invite_code)
    TextView sharePageInviteCode;
    @BindView(R.id.share_page_invite_url)
    TextView sharePageInviteUrl;
    @BindView(R.id.share_page_copy_invite_url)
    TextView sharePageCopyInviteUrl;
    @BindView(R.id.share_page_rule_context)
    TextView sharePageRuleContext;
    Unbinder unbinder;

    /**
     * Null until the first successful invite request, and unchanged by a failed one; the withdraw
     * and income-to-platform branches pass a balance of 0 while it is null.
     */
    TInvite tInvite;

    /**
     * The invite request that is in flight, if any; onPause disposes it and sets this back to
     * null.
     */
    Disposable inviteDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_view_share_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();

        getApp().getWithdrawAmount();
        //分享规则
        String rule = getApp().getShareRule();
        sharePageRuleContext.setText(rule);
        //分享链接
        String inviteUrl = getApp().getShareBody();
        sharePageInviteUrl.setText(inviteUrl);

        //积分转平台币是否开启
        int withdrawSwitch = getApp().getWithdrawSwitch();
        // Only the value 1 shows the entry; any other value sets it to GONE, so it takes no layout
        // space.
        if (withdrawSwitch == 1) {
            sharePageIncomeToPlatform.setVisibility(View.VISIBLE);
        } else {
            sharePageIncomeToPlatform.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so no code may touch them until
        // onCreateView binds again.
        unbinder.unbind();
    }

    @OnClick({R.id.share_page_back, R.id.share_page_extension_record, R.id.share_page_withdraw_record,
            R.id.share_page_income_to_platform, R.id.share_page_withdraw_now, R.id.share_page_invite_now,
            R.id.share_page_invite_code, R.id.share_page_copy_invite_url,R.id.share_page_copy_invite_url_layout,R.id.share_page_rule_context})
    public void onViewClicked(View view) {
        // The ids here match the @OnClick list above; an id listed there but missing from this
        // switch would be ignored.
        switch (view.getId()) {
            case R.id.share_page_back:
                getActivity().onBackPressed();
                break;
            case R.id.share_page_extension_record:
                startActivity(MyExtensionRecordPage.class);
                break;
            // Copies getShareBody() from the app object, not the TextView text, then shows the app
            // object's copy message as a toast.
            case R.id.share_page_copy_invite_url:

                ClipboardManager cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(getApp().getShareBody());
                showToast(getApp().getShareCopy());

                break;
            // The layout around the link does exactly the same as the link itself, so a tap
            // anywhere on that row copies.
            case R.id.share_page_copy_invite_url_layout:

                ClipboardManager _cmb = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                _cmb.setText(getApp().getShareBody());
                showToast(getApp().getShareCopy());

                break;
            case R.id.share_page_withdraw_record:
                startActivity(MyWithdrawRecord.class);
                break;
            case R.id.share_page_income_to_platform:
                CommonParams params = new CommonParams();
                // A tap before the first response, or after only failed requests, takes this
                // branch and sends 0.
                if (tInvite == null) {
                    params.add("balance", 0);
                } else {
                    params.add("balance", tInvite.getBalance());
                }

                // The title is the label's visible text with spaces trimmed from both ends, so the
                // next screen shows the same words as the tapped entry.
                params.add("title", sharePageIncomeToPlatform.getText().toString().trim());

                startActivity(IncomeToPlatform.class, params);
                break;
            case R.id.share_page_withdraw_now:
                CommonParams paramsWithdrawNow = new CommonParams();
                if (tInvite == null) {
                    paramsWithdrawNow.add("balance", 0);
                } else {
                    paramsWithdrawNow.add("balance", tInvite.getBalance());
                }
                startActivity(WithdrawNowFragment.class, paramsWithdrawNow);
                break;
            case R.id.share_page_invite_now:
                String inviteUrl = getApp().getShareBody();
                getApp().share(getActivity(), inviteUrl);
                break;
            case R.id.share_page_invite_code:
                startActivity(InviteFragment.class);
                break;
            case R.id.share_page_rule_context:
                break;
        }
    }

    /**
     * Results are observed on the main thread because the success callback writes to views. On
     * error the callback does nothing, so tInvite and the shown numbers keep whatever the last
     * success set.
     */
    private void getInviteFriendInfo() {
        inviteDisposable = RequestUtil.getInstance().getRetrofit()
                .create(User.class).inviteFriendInfo(app.me.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TInvite>() {
                    @Override
                    public void accept(TInvite tInvite) throws Exception {
                        MySharePage.this.tInvite = tInvite;
                        setView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Needs a non-null tInvite; it is only called from the success callback, right after that
     * field is set.
     */
    private void setView() {
        sharePageBalance.setText(String.valueOf(tInvite.getBalance()));
        sharePageInviteNum.setText(String.valueOf(tInvite.getUserCount2nd()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is loaded again after the user returns from the
        // withdraw or income-to-platform screen.
        getInviteFriendInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The request is made again in onResume.
        if (inviteDisposable != null) {
            // Disposing stops a late response from writing to views while the page is paused.
            // Setting the field to null means a second onPause skips this.
            inviteDisposable.dispose();
            inviteDisposable = null;
        }
    }
}
