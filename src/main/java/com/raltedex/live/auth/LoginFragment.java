/*
 * Shows the phone-and-password login form and routes its buttons. Login sends the credentials
 * through the Auth REST interface and hands the returned user to the hosting AuthActivity. The
 * other buttons switch to sign-up, open password reset or open a help web page. The host reference
 * is set in onActivityCreated, and the view fields are bound in onCreateView and cleared in
 * onDestroyView, so clicks rely on both having run.
 */
package com.raltedex.live.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Auth;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.common.widget.EndClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class LoginFragment extends BaseFragment {
    /**
     * Host activity, set in onActivityCreated; it stays null, and the host is finished, when the
     * fragment is placed in any other activity.
     */
    AuthActivity activity;
    Unbinder unbinder;
    @BindView(R.id.et_loginphone)
    EndClearEditText etLoginphone;
    @BindView(R.id.et_password)
    EndClearEditText etPassword;
    @BindView(R.id.btn_dologin)
    TextView btnDologin;
    @BindView(R.id.btn_doReg)
    TextView btnDoReg;
    @BindView(R.id.tv_findPass)
    TextView tvFindPass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_login_international, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fullScreen();
        if (getActivity() instanceof AuthActivity) {
            activity = (AuthActivity) getActivity();
        }
        // Without an AuthActivity host, the register button and the login callback would have
        // nothing to call, so the host is closed instead.
        if (activity == null) {
            getActivity().finish();
        }

    }


    @OnClick({R.id.btn_doReg, R.id.btn_dologin, R.id.tv_customer, R.id.tv_findPass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dologin:
                doLogin();
                break;
            case R.id.tv_customer:
                CommonParams params = new CommonParams();
                params.add("title","在线客服");
                params.add("url","http://support.example/page/helper.html");
                startActivity(NativeWebFragment.class,params);
                break;
            case R.id.btn_doReg:
                activity.changeSignUp();

                break;
            case R.id.tv_findPass:
                startActivity(new Intent(
                        getActivity(), ResetPasswordActivity.class));
                break;
        }
    }

    private void doLogin() {
        String phone = etLoginphone.getText().toString();
        String pass = etPassword.getText().toString();

        // Only the password passes a local check; the phone string is sent as entered, together
        // with the country code from getApp().getCca2().
        if (!Config.validatePassword(pass)) {
            showToast("手机号或密码错误");
            return;
        }
        showProgress("登录中");
        RequestUtil.getInstance().getRetrofit().create(Auth.class).phoneLogin(
                getApp().getCca2(),
                phone,
                pass
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TUser>() {
            @Override
            public void accept(TUser user) throws Exception {
                activity.loginSuccess(user);
                showToast("登录成功");
                dismissProgress();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the error goes to BaseFragment's onError and the progress indicator
                // is dismissed so the form can be used again.
                onError(throwable);
                dismissProgress();
            }
        });
    }



}
