/*
 * Runs the password-reset form. One button requests a verification code for the entered phone
 * number. The other submits the phone, new password and code to the Auth REST interface and closes
 * the host on success. After a successful code request the send button is handed to
 * Config.startTimer; after a failed one its label is restored. Views are bound in onCreateView and
 * released in onDestroyView, and onActivityCreated needs the bound title view.
 */
package com.raltedex.live.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Auth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class ResetPasswordFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    @BindView(R.id.et_loginphone)
    EditText etLoginphone;
    @BindView(R.id.et_logincode)
    EditText etLogincode;
    @BindView(R.id.btn_phone_login_send_code)
    TextView btnPhoneLoginSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_doResetPassword)
    TextView btnDoResetPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_reset_password_international, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment draws its own top bar with a title and a back view, so the host's action
        // bar is hidden.
        hideActionBar();
        topBarTitle.setText(R.string.find_pass);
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

    @OnClick({R.id.btn_doResetPassword, R.id.btn_phone_login_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doResetPassword:
                doReset();
                break;
            case R.id.btn_phone_login_send_code:
                doSendCode();
                break;
        }
    }

    private void doSendCode() {
        showProgress("正在发送验证码");
        RequestUtil.getInstance().getRetrofit()
                .create(Auth.class)
                .sendcode(
                        getApp().getCca2(),
                        etLoginphone.getText().toString(),
                        "forgot",
                        ""
                )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                dismissProgress();
                // The reply can arrive after the fragment has left its activity; returning then
                // avoids showing a toast without a context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                // The button goes to startTimer through a WeakReference, so the timer does not
                // keep the view alive after the fragment's view is gone.
                Config.startTimer(new WeakReference<TextView>(btnPhoneLoginSendCode),
                        getString(R.string.validate),
                        60,
                        1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
                // Puts the send button's label back to its receive-code text after a failed
                // request.
                reset();
                onError(throwable);
            }
        });
    }
    private void reset() {
        // After onDestroyView the button field is null and isVisible is false, so the text is only
        // set while the view is shown.
        if (isVisible()) {
            btnPhoneLoginSendCode.setText(R.string.login_receiver_passcode);
        }
    }

    private void doReset() {
        String user = etLoginphone.getText().toString();
        String pass = etPassword.getText().toString();
        String code = etLogincode.getText().toString();
        // Only the password passes a local check; the phone and code are sent as entered.
        if (!Config.validatePassword(pass)) {
            showToast(R.string.please_fill_in_pass);
            return;
        }
        showProgress("正在重置");
        RequestUtil.getInstance().getRetrofit()
                .create(Auth.class)
                .phoneReset(getApp().getCca2(), user, pass, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        // Finishing the host closes the reset screen; when started from
                        // LoginFragment this returns to the login form.
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                    }
                });
    }
    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        // Routes the custom back view to the activity's normal back handling.
        getActivity().onBackPressed();
    }
}
