/*
 * Tests of the app's start, from a WelcomeActivity launch through the version check to the splash
 * countdown, the login screen or the main screen. Each test sets the seed's version fields (force,
 * sourceVersion, updateUrl) before launching, and restore() sets force and sourceVersion back to
 * 0. LocalStorage.clear() removes any saved token, so the start takes the login path.
 */
package com.raltedex.live.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.v2.app.LocalStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher to the login screen or, with a token, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private final Driver driver = new Driver();
    /**
     * Tests write into this object before launch, so the version request made at start already
     * sees their values.
     */
    private final JSONObject version = driver.servers.store.seed.getJSONObject("version");

    @After
    public void restore() {
        version.put("force", 0);
        version.put("sourceVersion", 0);
    }

    @Test
    public void freshInstallGoesThroughTheSplashAdToLogin() {
        LocalStorage.clear();
        driver.launch(WelcomeActivity.class);
        CountActivity splash = driver.followTo(CountActivity.class);
        // The countdown label begins at 跳过9, and tapping it skips straight to the login screen.
        driver.waitFor("countdown", () -> driver.shows("跳过9"));
        driver.click("跳过9");
        driver.followTo(AuthActivity.class);
        assertNotNull(driver.current.findViewById(R.id.btn_dologin));
        assertTrue(splash.isFinishing());
        // The start copies the version's allp value into the static ALL_PADDING.
        assertEquals(version.getIntValue("allp"), AppCompatApplication.ALL_PADDING);
    }

    @Test
    public void splashAdCountsDownByItself() {
        LocalStorage.clear();
        driver.launch(WelcomeActivity.class);
        driver.followTo(CountActivity.class);
        // Ten seconds of fake time run the countdown to its end, which opens the login screen
        // without a tap.
        driver.advance(10000);
        driver.followTo(AuthActivity.class);
    }

    @Test
    public void forcedUpdateOnlyOffersTheUpdate() {
        version.put("force", 1);
        version.put("updateUrl", "https://example.com/app.apk");
        driver.launch(WelcomeActivity.class);
        driver.waitFor("the update dialog", () -> driver.shows("立即更新"));
        driver.click("立即更新");
        // The button starts an ACTION_VIEW intent for updateUrl. getNextStartedActivity takes the
        // oldest intent that has not been read yet.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app.apk", view.getDataString());
        // Under a forced update the welcome screen stays open, so there is no way past the dialog.
        assertFalse(driver.current.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeSkipped() {
        LocalStorage.clear();
        // With force still 0, a sourceVersion of 5 brings up a dialog that 以后再说 dismisses, after
        // which the start goes on to the login screen.
        version.put("sourceVersion", 5);
        driver.launch(WelcomeActivity.class);
        driver.waitFor("the update dialog", () -> driver.shows("以后再说"));
        driver.click("以后再说");
        driver.followTo(AuthActivity.class);
    }

    @Test
    public void savedTokenConnectsToTheMainScreen() {
        driver.startAs(10003);
    }

    /** Backing out of the splash countdown ends it: no later tick crashes or opens the login. */
    @Test
    public void backingOutOfTheSplashAdStopsTheCountdown() {
        LocalStorage.clear();
        driver.launch(WelcomeActivity.class);
        CountActivity splash = driver.followTo(CountActivity.class);
        driver.waitFor("countdown", () -> driver.shows("跳过9"));
        splash.onBackPressed();
        driver.waitFor("the splash to finish", splash::isFinishing);
        // The finished splash is destroyed before the clock runs, so any tick still pending would
        // reach a destroyed activity. No intent started within ten seconds shows that the
        // countdown stopped.
        driver.destroyFinished();
        driver.advance(10000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
