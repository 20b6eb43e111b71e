/*
 * Drives the home screen as viewer 10003 against the seeded rooms of anchors 10001 (rain) and
 * 10002 (jie) and one banner. Tests change their fields to steer the app: openWeb for a web card,
 * living for empty tabs, jumpType for an outside link. live and opened are static so other home
 * tests reuse them. live finds a seed room; opened pops the next started activity and checks it is
 * an EmptyActivity hosting the given fragment. page reads the pager's current item, so it follows
 * the tab switches showTab makes. restore resets the changed fields after each test because the
 * seed objects are shared.
 */
package com.raltedex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The home tabs, their room lists, the banners, and the cards that open a room. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private final Driver driver = new Driver();
    private final JSONObject rain = live(driver, 10001);
    private final JSONObject jie = live(driver, 10002);
    /**
     * The first entry of banner group "0". Its jumpType decides whether a tap opens an in-app page
     * or the system browser.
     */
    private final JSONObject banner = driver.servers.store.seed.getJSONObject("banners").getJSONArray("0").getJSONObject(0);

    /** The room entry of an anchor in the stand-in's seed "lives". */
    static JSONObject live(Driver driver, int uid) {
        // A linear scan of the seed rooms. A missing uid throws AssertionError with that uid
        // rather than returning null.
        for (Object o : driver.servers.store.seed.getJSONArray("lives")) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(uid);
    }

    /** The in-app page the app opened last: its EmptyActivity fragment and parameters. */
    static JSONObject opened(Class<?> fragment) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment.getName(), intent.getStringExtra("fragmentName"));
        String json = intent.getStringExtra("JSON_DATA");
        // A page opened without JSON_DATA yields an empty object, so callers reading fields get
        // null instead of a crash.
        return json == null ? new JSONObject() : JSON.parseObject(json);
    }

    @After
    public void restore() {
        rain.put("openWeb", 0);
        jie.put("living", true);
        banner.put("jumpType", "0");
    }

    /** The page of the home pager on screen. */
    private View page() {
        ViewPager pager = driver.current.findViewById(R.id.home_viewpager);
        // Uses getCurrentItem rather than a fixed index, so after a tab click this returns that
        // tab's page.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    /** Starts the app as the viewer and waits for the 热门 grid. */
    private void startHome() {
        driver.startAs(10003);
        // The adapter check comes first because page() cannot be read until the adapter is set.
        driver.waitFor("the 热门 grid", () -> ((ViewPager) driver.current.findViewById(R.id.home_viewpager))
                .getAdapter() != null && Driver.within(page(), "小雨") != null);
    }

    private void showTab(String title, String shows) {
        driver.click(title);
        driver.waitFor(title + " showing " + shows, () -> Driver.within(page(), shows) != null);
    }

    private ViewGroup bannerPages() {
        ViewGroup banner = page().findViewById(R.id.convenientBanner);
        // Waits until the banner's first child holds two pages, since the tests tap both index 0
        // and index 1.
        driver.waitFor("the banners", () -> ((ViewGroup) banner.getChildAt(0)).getChildCount() == 2);
        return (ViewGroup) banner.getChildAt(0);
    }

    @Test
    public void homeTabsListTheLiveRoomsAndACardOpensTheRoom() {
        startHome();
        // The first seven texts on screen are the tab titles, in pager order.
        assertEquals(Arrays.asList("关注", "热门", "唱歌", "游戏", "活动", "收费", "最新"), driver.texts().subList(0, 7));
        // most watched first; the free room is marked 直播, the paid one with its fee
        assertEquals(Arrays.asList("直播", "128", "小雨", "8", "10钻石/分钟", "56", "阿杰", "3"),
                Driver.textsOf(page()).subList(1, 9));

        driver.touch(Driver.within(page(), "小雨"));
        // The launch intent carries userInfo, data, cover and userCount, all taken from 10001's
        // seed room.
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveWatchActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10001, JSON.parseObject(room.getStringExtra("userInfo")).getIntValue("uid"));
        assertEquals("唱歌给你听", JSON.parseObject(room.getStringExtra("data")).getString("slogan"));
        assertEquals("https://example.com/cover/10001.jpg", room.getStringExtra("cover"));
        assertEquals(128, room.getIntExtra("userCount", 0));

        showTab("收费", "阿杰");
        // 收费 lists only the paid room. 最新 lists both rooms with 阿杰 first, and 唱歌 lists only 小雨.
        assertEquals(Arrays.asList("10钻石/分钟", "56", "阿杰", "3"), Driver.textsOf(page()));
        showTab("最新", "小雨");
        assertEquals(Arrays.asList("10钻石/分钟", "阿杰", "3", "直播", "小雨", "8"), Driver.textsOf(page()));
        showTab("唱歌", "小雨");
        assertEquals(Arrays.asList("直播", "128", "小雨", "8"), Driver.textsOf(page()));
        driver.click("活动");
        // The 活动 tab is a WebView page, not a room list.
        WebView web = page().findViewById(R.id.content_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://example.com/activity", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bannersOpenTheirPageOrTheInvite() {
        startHome();
        // Banner 0 opens NativeWebFragment in EmptyActivity with the banner's URL as the url
        // parameter.
        driver.tap(bannerPages().getChildAt(0));
        assertEquals("https://example.com/ad", opened(NativeWebFragment.class).getString("url"));
        // a "sharepage" link opens the invite page, once the share data has come
        driver.tap(bannerPages().getChildAt(1));
        // followTo is used here instead of opened, since the invite page only starts once the
        // share data has come.
        driver.followTo(EmptyActivity.class);
        assertEquals(MySharePage.class.getName(), driver.current.getIntent().getStringExtra("fragmentName"));
    }

    @Test
    public void aWebCardAndAnOutsideBannerLeaveTheRoomList() {
        // openWeb 1 plus a webUrl makes 小雨's card open that web page instead of the room.
        rain.put("openWeb", 1);
        rain.put("webUrl", "https://example.com/event");
        // jumpType "1" sends the same banner to the system browser through ACTION_VIEW instead of
        // an in-app page.
        banner.put("jumpType", "1");
        startHome();
        driver.touch(Driver.within(page(), "小雨"));
        JSONObject web = opened(NativeWebFragment.class);
        assertEquals("https://example.com/event", web.getString("url"));
        // No title is given for a web card, so the page receives an empty string.
        assertEquals("", web.getString("title"));
        driver.tap(bannerPages().getChildAt(0));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/ad", browser.getDataString());
    }

    @Test
    public void tabsWithoutLiveRoomsShowTheEmptyView() {
        // With jie not living, no room is left for 游戏 or 收费, so both show 暂无数据. 热门 still shows 小雨.
        jie.put("living", false);
        startHome();
        assertNull(Driver.within(page(), "阿杰"));
        showTab("游戏", "暂无数据");
        showTab("收费", "暂无数据");
    }

    /** Pulling the web tab (活动) to refresh does not crash, and its spinner stops. */
    @Test
    public void pullingTheWebTabToRefreshStopsTheSpinner() throws Exception {
        startHome();
        driver.click("活动");
        SwipeRefreshLayout swipe = page().findViewById(R.id.swipe);
        // the pull as the spinner ends it (its settling animation, which calls the listener, is
        // not drawn here): refreshing on, then the page's listener
        swipe.setRefreshing(true);
        // Reflection reaches SwipeRefreshLayout's private mListener because no pull gesture is
        // simulated. Calling it directly does what the end of a real pull does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Passes only if the page's listener itself clears the refreshing state set above.
        driver.waitFor("the spinner to stop", () -> !swipe.isRefreshing());
        WebView web = page().findViewById(R.id.content_webview);
        // The refresh must leave the activity URL loaded in the WebView.
        assertEquals("https://example.com/activity", shadowOf(web).getLastLoadedUrl());
    }
}
