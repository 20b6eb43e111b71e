package com.raltedex.live.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private final Driver driver = new Driver();

    private void login(String phone, String password) {
        LocalStorage.clear();
        driver.launch(AuthActivity.class);
        driver.type(R.id.et_loginphone, phone);
        driver.type(R.id.et_password, password);
        driver.click(R.id.btn_dologin);
    }

    @Test
    public void loginReachesTheMainScreenAndTheChatServer() {
        login("13800000003", "abc123");
        driver.followTo(MainActivity.class);
        assertEquals(10003, app.me.uid);
        // The saved token must resolve in the Store to the same uid, so the session exists on the
        // server and not only in the app.
        assertEquals(driver.servers.store.userByToken(LocalStorage.getItem("token")).getIntValue("uid"), 10003);
        driver.waitFor("the chat log-in", () -> driver.servers.chat.online(10003));
    }

    @Test
    public void badPasswordIsRefusedBeforeAnyRequest() {
        // a1 is refused by the app itself: the toast is checked right after the click with no
        // wait, and no token is stored.
        login("13800000003", "a1");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalStorage.getItem("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // abc1234 passes the app's own check, so the refusal comes from the server and arrives
        // later, hence waitFor.
        login("13800000003", "abc1234");
        driver.waitFor("the server's answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(driver.current instanceof AuthActivity);
        assertEquals("", LocalStorage.getItem("token"));
    }

    /** A turned login screen shows one login form, and logging in from it still works. */
    @Test
    public void turnedLoginScreenShowsOneFormThatLogsIn() {
        LocalStorage.clear();
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class).setup();
        // recreate() rebuilds the activity as a configuration change does; driver.current then
        // points at the new instance so type and click act on it.
        screen.recreate();
        driver.current = screen.get();
        driver.waitFor("the login form", () -> driver.current.findViewById(R.id.btn_dologin) != null);
        // Exactly one child shows the rebuilt activity did not stack a second form on top of a
        // restored one.
        assertEquals(1, ((ViewGroup) driver.current.findViewById(R.id.activity_container)).getChildCount());
        driver.type(R.id.et_loginphone, "13800000003");
        driver.type(R.id.et_password, "abc123");
        driver.click(R.id.btn_dologin);
        driver.followTo(MainActivity.class);
        assertEquals(10003, app.me.uid);
    }
}
