/*
 * Exercises the 关注 tab of the home pager as viewer 10003. Each test edits the shared seed: viewer
 * 10003's follows array and the room entry of anchor 10002 (jie). followPage starts the app,
 * switches to the tab and waits for a name. row climbs from a text to its list item, and started
 * pops the next launched activity. Because the seed objects are shared and mutated, restore
 * afterwards makes jie live again with no end time and leaves 10001 as the only follow.
 */
package com.raltedex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.common.base.BasePopWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The 关注 tab: followed anchors live now, recommended rooms, followed anchors not live. */
@RunWith(RobolectricTestRunner.class)
public class FollowTabJobTest {

    private final Driver driver = new Driver();
    /**
     * The very JSONObject the servers serve from, so edits here change what the app receives.
     */
    private final JSONObject jie = HomeJobTest.live(driver, 10002);
    /**
     * Tests add or replace ids in this array, and the app's unfollow removes them from it.
     */
    private final JSONArray follows = driver.servers.store.seed.getJSONObject("follows").getJSONArray("10003");

    @After
    public void restore() {
        jie.put("living", true);
        jie.remove("endedAt");
        // Clearing and refilling keeps the same array instance that the seed holds. A new list
        // assigned here would never reach the servers.
        follows.clear();
        follows.add(10001);
    }

    /** The 关注 page, once it lists this name. */
    private View followPage(String shows) {
        driver.startAs(10003);
        // The pager's adapter must exist before the tab click and getPage below.
        driver.waitFor("the tabs", () -> ((ViewPager) driver.current.findViewById(R.id.home_viewpager)).getAdapter() != null);
        driver.click("关注");
        ViewPager pager = driver.current.findViewById(R.id.home_viewpager);
        // Index 0 is taken as the 关注 page, the first tab title, rather than the current item.
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        driver.waitFor("the follow list", () -> Driver.within(page, shows) != null);
        return page;
    }

    /** The list row showing this name. */
    private static View row(View page, String name) {
        View view = Driver.within(page, name);
        // Climbs parents until the next one is the RecyclerView, so the result is the whole item.
        // Throws NullPointerException if the name is not shown, because within then returns null.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private int fans(int uid) {
        // Reads the fan count straight from the store, bypassing the app, to check the server-side
        // effect of an unfollow.
        return driver.servers.store.publicUser(driver.servers.store.user(uid)).getIntValue("fans");
    }

    private static Intent started() {
        // Each call consumes one started intent, so successive calls return successive launches.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void followedAnchorsOpenTheirRoomOrCardAndUnfollowReloads() {
        follows.add(10002);
        jie.put("living", false);
        // 7300 s is 2 h 1 min 40 s ago, which the row is expected to show as 2小时前.
        jie.put("endedAt", System.currentTimeMillis() - 7300 * 1000L);
        View page = followPage("阿杰");
        assertEquals(View.VISIBLE, row(page, "小雨").findViewById(R.id.go2LivingRoom).getVisibility());
        // rooms live now come before anchors not live
        assertEquals(Arrays.asList("阿杰", "3", "5", "深夜游戏局", "2小时前", "已关注"), Driver.textsOf(page).subList(5, 11));

        // Both the row body and the go2LivingRoom button of a live anchor launch LiveWatchActivity
        // with that anchor's userInfo.
        driver.tap(row(page, "小雨").findViewById(R.id.list_display_view_container));
        Intent room = started();
        assertEquals(LiveWatchActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10001, JSON.parseObject(room.getStringExtra("userInfo")).getIntValue("uid"));
        driver.tap(row(page, "小雨").findViewById(R.id.go2LivingRoom));
        assertEquals(10001, JSON.parseObject(started().getStringExtra("userInfo")).getIntValue("uid"));
        // an anchor not live opens the anchor's card instead
        driver.tap(row(page, "阿杰").findViewById(R.id.list_display_view_container));
        // The newest entry of BasePopWindow's static list must be the anchor card opened by the
        // tap.
        assertTrue(BasePopWindow.mPopWindowList.get(BasePopWindow.mPopWindowList.size() - 1) instanceof AnchorHomeDlg);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        int fans = fans(10002);
        // On an already-followed row addFollow unfollows. The toast, the emptied follow, one fan
        // fewer and the shortened list are then all checked.
        driver.tap(row(page, "阿杰").findViewById(R.id.addFollow));
        driver.waitFor("the list without 阿杰", () -> Driver.within(page, "阿杰") == null);
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(10001), follows);
        assertEquals(fans - 1, fans(10002));
        // Only 小雨's row is left. Being live, it has no time-since text.
        assertEquals(Arrays.asList("小雨", "8", "12", "唱歌给你听", "已关注"), Driver.textsOf(page));
    }

    @Test
    public void roomsLiveNowOfAnchorsNotFollowedAreLeftOut() {
        // Replacing 10001 leaves 10002 as the viewer's only follow.
        follows.set(0, 10002);
        jie.put("living", false);
        // Waiting for 阿杰 proves the list has loaded before 小雨's absence is asserted.
        View page = followPage("阿杰");
        // 小雨 is live but not followed: not shown as 已关注, with a button that would unfollow
        assertNull(Driver.within(page, "小雨"));
    }
}
