/*
 * Exercises the user centre tab: the header filled from the server, the screen each row opens,
 * pull to refresh, and the level screen. Rows are checked by taking the Intent that each tap
 * queues with Robolectric, without following it. Tests edit the shared server seed in place
 * (follows, the chatServer settings, wealth). The @After method puts those parts back from a JSON
 * snapshot taken before the test ran.
 */
package com.raltedex.live.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.portal.view.widght.MyNewLevelFragment;
import com.raltedex.live.rank.MainRankByIdFragment;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.reload.ReloadMarkFragment;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.withdraw.WithdrawFragment;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The user centre (tab 4) and the level screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobTest {

    private final Driver driver = new Driver();
    private final Store store = driver.servers.store;
    /**
     * Serialized to text when the test instance is built, before any test edits the seed, so
     * restore parses a copy that later in-place edits cannot reach.
     */
    private final String seedBefore = JSON.toJSONString(store.seed);

    @After
    public void restore() {
        driver.closeAll();
        JSONObject before = JSON.parseObject(seedBefore);
        // Only follows, chatServer and 10003's wealth are put back, because these are the parts
        // the tests here change. Any other seed edit would carry over into later tests.
        store.seed.put("follows", before.get("follows"));
        store.seed.put("chatServer", before.get("chatServer"));
        store.user(10003).put("wealth", 0);
    }

    private MainActivity openUserCentre() {
        MainActivity main = driver.startAs(10003);
        driver.click(R.id.tab4);
        return main;
    }

    private String header(int id) {
        // Reads from driver.current, so it only works while the main screen is the one the driver
        // treats as current.
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    /** Taps the row with this name and returns the screen it starts. */
    private Intent row(String name) {
        driver.touch(driver.text(name));
        // Waits until a start is queued, then removes it, so the next row's wait does not see this
        // row's Intent.
        driver.waitFor(name + " opening a screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headerAndRowsOpenTheirScreens() {
        openUserCentre();
        assertEquals("观众小王", header(R.id.user_nickname));
        assertEquals("10003", header(R.id.user_id));
        assertEquals("1", header(R.id.tv_focus_count));
        assertTrue(driver.shows("1000钻石"));
        assertTrue(driver.shows("0星票"));

        // Each pair is a row label and the fragment class that EmptyActivity should host, passed
        // as the "fragmentName" extra.
        Object[][] rows = {
                {"账户", ReloadFragment.class}, {"座驾商城", ReloadMarkFragment.class},
                {"收益", WithdrawFragment.class}, {"等级", MyNewLevelFragment.class},
                {"土豪榜", MainRankByIdFragment.class}, {"设置", SettingFragment.class}};
        for (Object[] r : rows) {
            Intent intent = row((String) r[0]);
            assertEquals(EmptyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(r[0] + " opens", ((Class<?>) r[1]).getName(), intent.getStringExtra("fragmentName"));
        }
        // The 认证 row opens NativeWebFragment and passes its title inside the JSON_DATA extra,
        // instead of opening a fragment of its own.
        Intent approve = row("认证");
        assertEquals(NativeWebFragment.class.getName(), approve.getStringExtra("fragmentName"));
        assertEquals("认证", JSON.parseObject(approve.getStringExtra("JSON_DATA")).getString("title"));
        // the invite row first fetches the share data (1/user/shareInfo), then opens the share page
        assertEquals(MySharePage.class.getName(), row("邀请好友得钻石").getStringExtra("fragmentName"));
    }

    @Test
    public void pullToRefreshShowsTheServersChange() throws Exception {
        MainActivity main = openUserCentre();
        assertEquals("0", header(R.id.tv_fans_count));
        // Adds 10003 to 10002's follow list on the server only. The header keeps showing 0 until a
        // refresh fetches the counts again.
        store.followList(10002).add(10003);

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        // A 600-pixel downward drag on the list starts the pull and turns on the refreshing state.
        driver.drag(main.findViewById(R.id.recycler), 0, 600);
        assertTrue("the pull is taken", swipe.isRefreshing());
        // the spinner's settling animation, which calls the listener, is not drawn here
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Reflection reads SwipeRefreshLayout's private mListener field, and the listener's
        // onRefresh is then called directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        driver.waitFor("the new fan in the header", () -> "1".equals(header(R.id.tv_fans_count)));
        // The refreshing state is turned off once the reload has put the new count in the header.
        assertTrue(!swipe.isRefreshing());
    }

    /** The level screen shows the level, the points towards the next one and the rule. */
    @Test
    public void levelScreenShowsProgressAndRule() {
        // Set before the centre opens so the first load reads it; restore resets it to 0.
        store.user(10003).put("wealth", 20);
        store.seed.getJSONObject("chatServer").put("userLevelRule", "送礼物可获得经验，经验满即升级");
        openUserCentre();
        driver.touch(driver.text("等级"));
        driver.followTo(EmptyActivity.class);
        assertTrue(driver.shows("我的等级"));
        assertTrue(driver.shows("Lv3"));
        // The points are shown as 20 of 80 toward the next level, and 20/80 gives the progress
        // bar's value of 25.
        assertTrue(driver.shows("20/80"));
        assertEquals(25, ((ProgressBar) driver.current.findViewById(R.id.user_level_progress)).getProgress());
        assertNotNull(driver.text("送礼物可获得经验，经验满即升级"));
    }
}
