/*
 * Starts the app as seed user 10003 and checks the main screen. It covers the fragment each bottom
 * tab puts in the content area, the back-press toast, a third tab that a server setting switches,
 * the avatar check before going live, a return while logged out, and the dot that a pushed private
 * letter lights. Tests change the shared seed, the version's movieSwitch and 10003's avatar, and
 * restore() resets both after each test. The shown fragment is read from the fragment manager's
 * content container rather than from the views on screen.
 */
package com.raltedex.live.v2.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.home.MyHomeFragment;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.portal.view.ModifyUserIconFragment;
import com.raltedex.live.rank.RankParentFragment;
import com.raltedex.live.reload.ReloadMainFragment;
import com.raltedex.live.user.UserCenterFragment;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.video.VideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The main screen's tabs, back, and the unread red dot. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    private final Driver driver = new Driver();
    private final JSONObject version = driver.servers.store.seed.getJSONObject("version");

    @After
    public void restore() {
        // movieSwitch goes back to 0 and the avatar is emptied, because the servers and their seed
        // are shared by every test of the JVM.
        version.put("movieSwitch", 0);
        driver.servers.store.user(10003).put("avatar", "");
    }

    /**
     * The fragment now in main_content_list, whichever tab put it there.
     */
    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_list);
    }

    @Test
    public void tabsSwitchTheScreen() {
        MainActivity main = driver.startAs(10003);
        assertTrue(shown(main) instanceof MyHomeFragment);
        driver.click(R.id.tab1);
        assertTrue(shown(main) instanceof RankParentFragment);
        driver.click(R.id.tab3);
        assertTrue(shown(main) instanceof ReloadMainFragment);
        driver.click(R.id.tab4);
        assertTrue(shown(main) instanceof UserCenterFragment);
        driver.click(R.id.tab0);
        assertTrue(shown(main) instanceof MyHomeFragment);

        // A single back press only shows a toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void cinemaTakesTheThirdTabWhenSwitchedOn() {
        // This is set before startAs, because the app reads the setting as it starts.
        version.put("movieSwitch", 1);
        MainActivity main = driver.startAs(10003);
        assertTrue(driver.shows("影院"));
        driver.click(R.id.tab3);
        assertTrue(shown(main) instanceof VideoFragment);
    }

    @Test
    public void centreTabAsksForAnAvatarBeforeGoingLive() {
        // The permission is granted on the application, so it holds for both starts in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.startAs(10003);
        driver.click(R.id.tab2);
        // Without an avatar, the centre tab opens the avatar screen, and its JSON_DATA names the
        // live room as the place to go after it.
        EmptyActivity page = driver.followTo(EmptyActivity.class);
        assertEquals(ModifyUserIconFragment.class.getName(), page.getIntent().getStringExtra("fragmentName"));
        assertTrue(page.getIntent().getStringExtra("JSON_DATA").contains("LiveRoom"));

        // The avatar is set in the store, then a second start logs in again and loads it, so the
        // same tab now goes straight to LiveRoomActivity.
        driver.servers.store.user(10003).put("avatar", "avatar/10003.png");
        driver.startAs(10003);
        driver.click(R.id.tab2);
        driver.followTo(LiveRoomActivity.class);
    }

    @Test
    public void comingBackLoggedOutShowsNoEndlessProgress() {
        driver.startAs(10003);
        app.me = null; // logged out, as User.logout leaves them, without leaving the screen
        // With app.me null and an empty token, leaveAndComeBack stops and restarts the top
        // activity.
        LocalStorage.setItem("token", "");
        driver.leaveAndComeBack();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The check passes when no dialog was made at all or when the latest one is not showing.
        assertTrue("no progress shows", progress == null || !progress.isShowing());
    }

    @Test
    public void privateLetterLightsTheRedDotUntilTheUserCentreIsOpened() {
        MainActivity main = driver.startAs(10003);
        View dot = main.findViewById(R.id.iv_red_dot);
        // The dot starts hidden.
        assertEquals(View.GONE, dot.getVisibility());
        JSONObject letter = new JSONObject();
        letter.put("cometProtocol", 22);
        letter.put("uid", 10001);
        letter.put("nickname", "小雨");
        // The message goes Base64-encoded from UTF-8 bytes, with NO_WRAP so that it holds no line
        // breaks.
        letter.put("msg", Base64.encodeToString("你好".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        letter.put("time", 1700000000);
        // The push goes over 10003's open chat connection; waitFor runs the main looper until the
        // reply reaches the view.
        driver.servers.chat.pushUser(10003, letter);
        driver.waitFor("the red dot", () -> dot.getVisibility() == View.VISIBLE);
        // The dot is checked right after the click with no waiting, because click idles the main
        // looper once.
        driver.click(R.id.tab4);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
