/*
 * Checks the "me" page and the screens it leads to. Each screen is opened on its own through
 * driver.open, with a fragment class and an optional JSON argument. The tests read the seeded
 * users of the fake servers. close lets pending work run before closing every screen, so nothing
 * started late runs into the next test.
 */
package com.raltedex.live.portal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The "me" page, the level pages, a supporters list and the settings (cache, log-out). */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {

    private final Driver driver = new Driver();

    @After
    public void close() {
        driver.idle();
        driver.closeAll();
    }

    private String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void userSeesTheirPageLevelAndClearsTheCacheThenLogsOut() throws IOException {
        driver.startAs(10003);
        // The fragment is hosted alone in an EmptyActivity, which is kept so the driver can return
        // to it after the level screen.
        EmptyActivity me = driver.open(MeFragment.class, null);
        driver.waitFor("the user", () -> driver.shows("观众小王") && driver.shows("ID:10003"));

        driver.click(R.id.ll_me_level);
        driver.followTo(EmptyActivity.class);
        assertEquals("80经验值", text(driver.current, R.id.nextRicherLevel));

        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        // A 4 KB file in the cache folder makes the shown cache size nonzero before clearing.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        driver.current = me;
        driver.click(R.id.ll_me_setting);
        driver.followTo(EmptyActivity.class);
        assertNotEquals("0.00KB", text(driver.current, R.id.tv_cache_size));
        driver.click(R.id.item_clear_cache);
        driver.waitFor("the cache cleared", () -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing deletes the file and resets the size to 0.00KB; a second clear finds nothing
        // and only shows a toast.
        assertFalse(cached.exists());
        assertEquals("0.00KB", text(driver.current, R.id.tv_cache_size));
        driver.click(R.id.item_clear_cache);
        assertEquals("已经很干净了", ShadowToast.getTextOfLatestToast());

        driver.click(R.id.item_exit);
        // Logging out is confirmed in a dialog. It returns to the login screen and leaves an empty
        // token in local storage.
        driver.click("确定");
        driver.followTo(AuthActivity.class);
        assertEquals("", LocalStorage.getItem("token"));
    }

    @Test
    public void levelPagesShowTheAnchorTableAndTheWealthLevel() {
        driver.startAs(10001);
        EmptyActivity levels = driver.open(MyLevelFragment.class, null);
        driver.waitFor("the level table", () -> driver.shows("经验值") && driver.shows("11000"));
        assertTrue(driver.shows("Lv.8") && driver.shows("小雨"));
        driver.click(R.id.richerLevelLl);
        // Tapping the wealth heading switches the pager to its second page and shows that
        // heading's underline.
        assertEquals(1, ((ViewPager) levels.findViewById(R.id.myLevelViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.richerLine).getVisibility());
        assertEquals("300经验值", text(levels, R.id.nextRicherLevel));
    }

    @Test
    public void supportersOfTheUidGivenOrElseOfTheUser() {
        driver.startAs(10002);
        // The uid argument picks whose supporters are listed; without it, the signed-in user's own
        // list is shown.
        driver.open(SupportRankFragmentV2.class, "{\"uid\":10001}");
        driver.waitFor("the supporters of 10001", () -> driver.shows("观众小王") && driver.shows("阿杰"));
        // 1520 is the total this supporter gave to 10001, and the list shows it instead of the
        // supporter's balance.
        assertTrue("what 观众小王 gave, not the diamonds held", driver.shows("1520"));
        driver.open(SupportRankFragmentV2.class, null);
        driver.waitFor("the user's own supporters", () -> driver.shows("观众小王") && driver.shows("小雨"));
    }

    /** The wealth level bar from "me" is filled by the user's wealth towards the next level. */
    @Test
    public void wealthLevelBarShowsTheShareOfTheNextLevel() {
        JSONObject seed = driver.servers.store.user(10003);
        driver.startAs(10003);
        driver.open(MeFragment.class, null);
        driver.waitFor("the user", () -> driver.shows("观众小王"));
        driver.click(R.id.ll_me_level);
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the level", () -> driver.shows(seed.getIntValue("userNext") + "经验值"));
        // Integer percent, with fractions dropped: wealth 20 against userNext 80 gives 20 * 100 /
        // 80 = 25.
        assertEquals(seed.getIntValue("wealth") * 100 / seed.getIntValue("userNext"),
                ((ProgressBar) driver.current.findViewById(R.id.user_level_progress)).getProgress());
    }
}
