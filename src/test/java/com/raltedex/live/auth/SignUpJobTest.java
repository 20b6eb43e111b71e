package com.raltedex.live.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up with the code the server sent, and password reset. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    private final Driver driver = new Driver();
    private final JSONObject settings = driver.servers.store.seed.getJSONObject("settings");

    @After
    public void restore() {
        settings.put("captcha", "false");
    }

    private void openSignUp(String phone) {
        LocalStorage.clear();
        driver.launch(AuthActivity.class);
        driver.click(R.id.btn_doReg);
        driver.type(R.id.et_loginphone, phone);
        driver.click(R.id.btn_phone_login_send_code);
    }

    private void register(String code, String password) {
        driver.type(R.id.et_logincode, code);
        driver.type(R.id.et_password, password);
        driver.click(R.id.btn_doReg);
    }

    private String sent(String type, String phone) {
        // The code is recorded only after the request reaches the server, so it is polled for and
        // then read again, keyed by type, "CN" and phone.
        driver.waitFor("the code", () -> driver.servers.store.sentCode(type, "CN", phone) != null);
        return driver.servers.store.sentCode(type, "CN", phone);
    }

    @Test
    public void signUpWithTheSentCodeLogsIn() {
        openSignUp("13900000001");
        register(sent("register", "13900000001"), "pass123");
        driver.followTo(MainActivity.class);
        assertEquals("13900000001", driver.servers.store.user(app.me.uid).getString("phone"));
    }

    @Test
    public void captchaComesFirstWhenTheServerAsksForIt() {
        // With captcha on, the captcha prompt must be passed by clicking its text before a code is
        // sent.
        settings.put("captcha", "true");
        openSignUp("13900000002");
        driver.waitFor("the captcha", () -> driver.shows("点击完成验证"));
        driver.click("点击完成验证");
        register(sent("register", "13900000002"), "pass123");
        driver.followTo(MainActivity.class);
    }

    @Test
    public void wrongCodeOrTakenNumberIsRefused() {
        openSignUp("13900000003");
        sent("register", "13900000003");
        // 000000x cannot match the code sent, so the server answers 验证码错误 and the app stays on
        // AuthActivity.
        register("000000x", "pass123");
        driver.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(driver.current instanceof AuthActivity);

        openSignUp("13800000001");
        driver.waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        LocalStorage.clear();
        driver.launch(AuthActivity.class);
        driver.click(R.id.tv_findPass);
        ResetPasswordActivity reset = driver.followTo(ResetPasswordActivity.class);
        driver.type(R.id.et_loginphone, "13800000002");
        driver.click(R.id.btn_phone_login_send_code);
        driver.type(R.id.et_logincode, sent("forgot", "13800000002"));
        driver.type(R.id.et_password, "newpass9");
        driver.click(R.id.btn_doResetPassword);
        // The reset activity finishing marks the server's acceptance, and the Store then holds the
        // new password exactly as typed.
        driver.waitFor("the reset", reset::isFinishing);
        assertEquals("newpass9", driver.servers.store.user(10002).getString("password"));

        driver.launch(AuthActivity.class);
        driver.type(R.id.et_loginphone, "13800000002");
        driver.type(R.id.et_password, "newpass9");
        driver.click(R.id.btn_dologin);
        assertNotNull(driver.followTo(MainActivity.class));
    }
}
