/*
 * Invite-a-friend screen that shows the current user's uid as the invite code, loads share details
 * from the server and lets the user share or copy them. onCreateView inflates and binds the views.
 * onActivityCreated then fills the title and code and starts the request, whose success callback
 * builds shareBody from content, link and uid. Both buttons use shareBody, so it is null until
 * that request has succeeded.
 */
package com.raltedex.live.withdraw;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class InviteFriendFragment extends BaseFragment {
    @BindView(R.id.invite_code)
    TextView inviteCode;
    @BindView(R.id.invite_url)
    TextView inviteUrl;
    @BindView(R.id.invite_rule)
    TextView inviteRule;

    Unbinder unbinder;
    String shareBody;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("邀请好友得"+ AppCompatApplication.USER_COIN);
        getShareInfo();
        // Concatenation with an empty string turns the uid into text for display.
        inviteCode.setText(""+app.me.uid);
    }

    /**
     * 获取分享信息
     */
    public void getShareInfo() {
        RequestUtil.getInstance().getRetrofit().create(User.class).shareInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TShare>() {
                    @Override
                    public void accept(TShare tShare) throws Exception {
                        // For example, content "Join ", url "u" and uid 7 give "Join u  邀请码: 7".
                        shareBody = tShare.getContent() + tShare.getUrl() + "  邀请码: "+app.me.uid;
                        inviteUrl.setText(shareBody);
                        inviteRule.setText(tShare.getRule());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures go to BaseFragment's onError and leave shareBody and both text
                        // views unchanged.
                        InviteFriendFragment.this.onError(e);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if run twice, so it may run only once per bound view.
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick({R.id.invite, R.id.copy_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite:
                getApp().share(getActivity(), shareBody);
                break;
            case R.id.copy_code:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                // The copy button copies the whole shareBody, not just the code shown in
                // inviteCode.
                cm.setText(shareBody);
                showToast(getApp().getShareCopy());
                break;

        }
    }
}
