/*
 * Drives phone-number registration. The send-code button first asks the server whether captcha is
 * enabled. If the reply is "true", it shows a captcha dialog, and the SMS code request waits for a
 * captcha success; otherwise the code is requested at once. A successful send starts Config's
 * timer on the button. The register button checks the password locally, then submits country code,
 * phone, password, SMS code, invite code and the captcha token together, and hands success to the
 * host AuthActivity. A host that is not an AuthActivity is finished in onActivityCreated.
 */
package com.raltedex.live.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dingxiang.mobile.captcha.DXCaptchaEvent;
import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Auth;
import com.raltedex.live.ui.CaptchaDialog;
import com.raltedex.live.common.widget.EndClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SignUpFragment extends BaseFragment {

    @BindView(R.id.et_loginphone)
    EndClearEditText etLoginphone;
    @BindView(R.id.et_logincode)
    EndClearEditText etLogincode;
    @BindView(R.id.btn_phone_login_send_code)
    TextView btnPhoneLoginSendCode;
    @BindView(R.id.et_password)
    EndClearEditText etPassword;
    @BindView(R.id.et_invite)
    EndClearEditText etInvite;
    @BindView(R.id.btn_doReg)
    TextView btnDoReg;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    Unbinder unbinder;
    /**
     * Captcha token from the most recent DXCAPTCHA_SUCCESS. It stays null until one occurs and is
     * passed to phoneRegister unchanged, so a registration made without captcha sends null.
     */
    private String verifyToken;

    /**
     * Set in onActivityCreated only when the host is an AuthActivity; the registration success
     * callback dereferences it.
     */
    private AuthActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_sign_up_international, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields and click
        // listeners. Those fields are usable only between this point and onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideActionBar();
        topBarTitle.setText(R.string.immediate_register);
        // A host of any other type leaves activity null, and the host is then finished, because
        // registration results are delivered through AuthActivity.loginSuccess.
        if (getActivity() instanceof AuthActivity) {
            activity = (AuthActivity) getActivity();
        }
        if (activity == null) {
            getActivity().finish();
        }
    }

    /**
     * Builds the option map for the captcha dialog's init: empty custom language and style maps
     * plus the fixed language code "cn". A fresh map is built on every call.
     */
    public HashMap<String, Object> getConfig() {
        HashMap<String, Object> style = new HashMap<>();
        HashMap<String, Object> language = new HashMap<>();
        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", language);
        config.put("customStyle", style);
        config.put("language", "cn");
        return config;
    }

    /**
     * Creates a new dialog on every call. On success the token is stored and the SMS request
     * follows immediately; on failure a toast is shown and the dialog is not dismissed, so the
     * user can retry in it.
     */
    public void showCaptchaDialog() {
        CaptchaDialog mCaptDialog = new CaptchaDialog(getContext());
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent event, Map param) {
                switch (event) {
                    case DXCAPTCHA_SUCCESS: {
                        // The token must be stored before doSendCode runs and before registration,
                        // since phoneRegister reads verifyToken.
                        verifyToken = (String) param.get("token");
                        mCaptDialog.dismiss();
                        doSendCode();
                        break;
                    }
                    case DXCAPTCHA_FAIL: {
                        Toast.makeText(getContext(), "验证失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        mCaptDialog.init("YOUR_DX_CAPTCHA_APP_ID", getConfig(), 0x50);
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Both buttons share this handler, keyed on view id. The binding class calls it through a
     * debouncing listener.
     */
    @OnClick({R.id.btn_doReg, R.id.btn_phone_login_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login_send_code:
                wasOpenValidate();

                break;
            case R.id.btn_doReg:
                doLogin();
                break;
        }
    }

    /**
     * Asks the server whether captcha validation is on. The reply must equal the exact string
     * "true"; any other body, such as "True" or "1", skips the captcha and sends the code
     * directly. On error, progress is hidden and no code is sent.
     */
    private void wasOpenValidate() {
        showProgress("");
        RequestUtil.getInstance().getRetrofit().create(Auth.class)
                .wasOpenValidate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        if (s.equals("true")) {
                            showCaptchaDialog();
                        } else {
                            doSendCode();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
    }

    /**
     * Requests an SMS code with purpose "register", using the app's cca2 country code, the raw
     * phone text and the invite text. The phone number is not checked here before sending.
     */
    private void doSendCode() {
        showProgress("正在发送验证码");
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Auth.class)
                .sendcode(
                        getApp().getCca2(),
                        etLoginphone.getText().toString(),
                        "register",
                        etInvite.getText().toString()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        // Skips the toast and timer if the fragment was detached while the request
                        // was in flight.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        // The button is passed in a WeakReference, so the timer does not hold it
                        // strongly after the view is destroyed.
                        Config.startTimer(new WeakReference<TextView>(btnPhoneLoginSendCode), getString(R.string.validate), 60, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        // On failure the button label is restored before the error is reported.
                        reset();
                        onError(throwable);
                    }
                });
    }

    /**
     * isVisible is false once the view is gone, and the bound button field is cleared at that
     * point, so the label is restored only while the fragment is shown.
     */
    private void reset() {
        if (isVisible()) {
            btnPhoneLoginSendCode.setText(R.string.login_receiver_passcode);
        }
    }

    /**
     * Only the password is checked locally. Phone, SMS code and invite code go to the server as
     * typed, and verifyToken may still be null if no captcha was solved.
     */
    private void doLogin() {
        String mobile = etLoginphone.getText().toString();
        String password = etPassword.getText().toString();
        String code = etLogincode.getText().toString();
        String inviteCode = etInvite.getText().toString();


        if (!Config.validatePassword(password)) {
            showToast(R.string.please_fill_in_pass);
            return;
        }

        showProgress("正在注册");
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Auth.class)
                .phoneRegister(
                        getApp().getCca2(),
                        mobile,
                        password,
                        code,
                        inviteCode,
                        verifyToken
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser user) throws Exception {
                        // The new user is handed to AuthActivity before progress is hidden and the
                        // toast is shown.
                        activity.loginSuccess(user);
                        dismissProgress();
                        showToast("注册成功！");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                    }
                });
    }

    /**
     * The back arrow delegates to the host's changeLogin; the cast requires the host to be an
     * AuthActivity.
     */
    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        ((AuthActivity) getActivity()).changeLogin();
    }
}
