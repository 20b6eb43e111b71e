/*
 * Checks the settings screen and the ways a session ends: a user log-out, a token the server no
 * longer accepts, and a message of type 40 pushed over the chat connection. Each test starts as
 * user 10003 through the Driver. It then asserts on the server Store, on the token kept in
 * LocalStorage and on whether the TcpClient singleton is closed.
 */
package com.raltedex.live.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.tcp.TcpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, log out, and the forced log-outs (code 2050, TCP 40). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private final Driver driver = new Driver();

    /**
     * Reaches settings the way a user does: tab 4, then the 设置 row, then the EmptyActivity that
     * hosts the screen, waiting until the log-out row is shown.
     */
    private void openSettings() {
        driver.startAs(10003);
        driver.click(R.id.tab4);
        driver.waitFor("the user centre", () -> driver.shows("设置"));
        driver.touch(driver.text("设置"));
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the settings", () -> driver.shows("退出登录"));
    }

    private CompoundButton pushSwitch() {
        // The switch is found through its label's parent row, so this relies on the label and the
        // sw_item switch sharing one row view.
        View row = (View) driver.text("是否接收开播推送").getParent();
        return row.findViewById(R.id.sw_item);
    }

    @Test
    public void pushSwitchIsSavedAndLogOutReturnsToLogin() {
        openSettings();
        CompoundButton push = pushSwitch();
        assertTrue(push.isChecked());
        push.performClick();
        // The new setting reaches the server asynchronously, so the test polls the Store until
        // openPush reads "0".
        driver.waitFor("the push setting", () ->
                "0".equals(driver.servers.store.user(10003).getString("openPush")));

        driver.touch(driver.text("退出登录"));
        driver.click("确定");
        driver.followTo(AuthActivity.class);
        // Log-out leaves an empty string as the stored token and closes the shared TCP connection.
        assertEquals("", LocalStorage.getItem("token"));
        assertTrue(TcpClient.getInstance().isClosed());
    }

    @Test
    public void showsTheVersionAndOpensAboutUs() {
        openSettings();
        assertTrue("the version row", driver.shows("1.0"));
        driver.touch(driver.text("关于我们"));
        EmptyActivity about = driver.followTo(EmptyActivity.class);
        driver.waitFor("the about page", () -> driver.shows("关于我们"));
        WebView web = about.findViewById(R.id.webView);
        assertEquals("https://example.com/about.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void refusedTokenLogsOut() {
        openSettings();
        // Only the server forgets the token. The app learns of it on its next request, which the
        // push switch triggers, and must then log out by itself.
        driver.servers.store.logout(driver.servers.store.user(10003));
        pushSwitch().performClick();
        driver.followTo(AuthActivity.class);
        assertEquals("", LocalStorage.getItem("token"));
    }

    @Test
    public void loginElsewhereOffersToLogInAgain() {
        driver.startAs(10003);
        // Pushes message 40 to this user over the chat server, with no action taken in the app.
        driver.servers.chat.sendUser(10003, 40);
        driver.waitFor("the notice", () -> driver.shows("重新登录"));
        driver.click("重新登录");
        driver.followTo(AuthActivity.class);
    }
}
