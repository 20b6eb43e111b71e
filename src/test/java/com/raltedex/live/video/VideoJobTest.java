/*
 * Robolectric tests of the cinema tab, driven through a Driver against a fake server whose data is
 * the JSON seed. Each test turns on the version's movieSwitch through cinema(), which also sets
 * main. page() and titles() then read the grids, and open() taps a video on whatever screen
 * driver.current holds. Tests edit the seed (switch, daily limit, play counts), and restore() puts
 * it back after each one.
 */
package com.raltedex.live.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.video.detail.VideoDetailActivity;
import com.raltedex.live.video.ui.VideoListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The cinema tab (MOVIE_SWITCH on): lists, screening by label, a video and the daily quota. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    private final Driver driver = new Driver();
    /**
     * This is the store's own object, not a copy, so every put below reaches what the fake server
     * answers with.
     */
    private final JSONObject seed = driver.servers.store.seed;
    /**
     * The videos are kept as a JSON string rather than as a reference to the array, so the
     * playCount edit in the pull test cannot change the snapshot that restore() rebuilds from.
     */
    private final String videos = seed.getJSONArray("videos").toJSONString();
    private final int limit = seed.getIntValue("videoDailyLimit");
    /**
     * This is null until cinema() runs, and tests set driver.current back to it after leaving a
     * detail screen.
     */
    private MainActivity main;

    @After
    public void restore() {
        // restore() writes 0 here rather than a value read before the test, and it brings back the
        // limit and a freshly parsed video array.
        seed.getJSONObject("version").put("movieSwitch", 0);
        seed.put("videoDailyLimit", limit);
        seed.put("videos", JSON.parseArray(videos));
    }

    /** Starts as this user with the switch on and opens tab 3, the cinema, with its 最新 and 人气 lists. */
    private void cinema(int uid) {
        // The switch is set before the start, so the version the app loads already has it on, and
        // the next assertion checks that the cinema tab appeared.
        seed.getJSONObject("version").put("movieSwitch", 1);
        main = driver.startAs(uid);
        assertTrue(driver.shows("影院"));
        driver.click(R.id.tab3);
        // Both the 最新 page (position 0) and the 人气 page (position 1) must hold at least one title.
        // Each check passes a new list, because titles() appends to the list it is given.
        driver.waitFor("the lists", () -> !titles(page(0), new ArrayList<>()).isEmpty()
                && !titles(page(1), new ArrayList<>()).isEmpty());
    }

    /** The page of the cinema's tab at this position. */
    private View page(int position) {
        // The fragment in main_content_list hosts the cinema's pager, and its child fragments are
        // the pages. FragmentPagerItem stores each page's position in its arguments.
        for (Fragment page : main.getSupportFragmentManager().findFragmentById(R.id.main_content_list)
                .getChildFragmentManager().getFragments()) {
            if (FragmentPagerItem.getPosition(page.getArguments()) == position) {
                return page.getView();
            }
        }
        // A page the pager has not created yet fails the test here instead of giving null.
        throw new AssertionError("no page " + position);
    }

    /** The titles of the videos in this view's grid, in order. */
    private static List<String> titles(View view, List<String> out) {
        // The walk is depth first in child order, so titles come out in the grid's order. Only
        // cells the grid has actually created are seen.
        if (view.getId() == R.id.video_list_name_view) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps a video's cell in a grid of the current screen (the cell, not its title, takes the tap). */
    private VideoDetailActivity open(String video) {
        // The search covers the whole window of driver.current, so that must be the screen that
        // shows the grid.
        View root = driver.current.getWindow().getDecorView();
        ArrayList<View> cells = new ArrayList<>();
        // Android matches text that contains the search string, ignoring case, and the first match
        // in tree order is taken. With no match, get(0) throws.
        root.findViewsWithText(cells, video, View.FIND_VIEWS_WITH_TEXT);
        driver.tap((View) cells.get(0).getParent());
        return driver.followTo(VideoDetailActivity.class);
    }

    @Test
    public void cinemaListsScreensAndPlaysAVideo() {
        cinema(10003);
        assertEquals(List.of("老街的猫", "春日来信", "港口夜巡", "星际邮差", "沙漠车队"), titles(page(0), new ArrayList<>()));
        assertEquals(List.of("沙漠车队", "港口夜巡", "春日来信", "星际邮差", "老街的猫"), titles(page(1), new ArrayList<>()));

        driver.click("筛选");
        driver.waitFor("the labels", () -> driver.texts().contains("地区:"));
        driver.click("美国");
        driver.followTo(VideoListActivity.class);
        driver.waitFor("the label's videos", () -> driver.texts().contains("沙漠车队"));
        assertEquals(List.of("筛选结果", "美国", "星际邮差", "150", "沙漠车队", "1200"), driver.texts());

        // The list showed 150 plays for this video; opening it shows 151, so the open counted a
        // play.
        VideoDetailActivity detail = open("星际邮差");
        driver.waitFor("the video", () -> driver.texts().contains("地区:"));
        JzvdStd player = detail.findViewById(R.id.videoplayer);
        assertEquals("https://example.com/v/3.mp4", player.url);
        assertEquals(Jzvd.STATE_PLAYING, player.currentState);
        assertEquals(List.of("星际邮差", "星际邮差", "星际邮差", "151", "年代:", "2023", "类型:", "科幻", "冒险",
                "地区:", "美国"), driver.texts());

        driver.click("冒险");
        driver.followTo(VideoListActivity.class);
        driver.waitFor("the label's videos", () -> driver.texts().contains("沙漠车队"));
        // The play count is now 151 in this screened list as well, because opening the video
        // changed the server's count.
        assertEquals(List.of("筛选结果", "冒险", "星际邮差", "151", "沙漠车队", "1200"), driver.texts());
    }

    @Test
    public void longLabelGroupsFoldBehindMoreAndOpenWithLess() {
        cinema(10003);
        driver.click("筛选");
        driver.waitFor("the labels", () -> driver.texts().contains("类型:"));
        assertTrue(driver.shows("韩国"));
        assertTrue(driver.shows("西部"));
        // Before 更多 is tapped, only the first part of a long group is shown, and 收起 is absent.
        assertFalse(driver.shows("体育"));
        assertFalse(driver.shows("收起"));
        driver.click("更多");
        assertTrue(driver.shows("体育"));
        assertTrue(driver.shows("灾难"));
        // Once expanded, 更多 gives way to 收起, which folds the group again.
        assertFalse(driver.shows("更多"));
        driver.click("收起");
        assertFalse(driver.shows("灾难"));
        driver.click("更多");
        driver.click("灾难");
        driver.followTo(VideoListActivity.class);
        driver.waitFor("the empty result", () -> driver.texts().contains("暂无数据"));
        // No seeded video carries this label, so the list holds only the empty placeholder.
        assertEquals(List.of("筛选结果", "灾难", "暂无数据"), driver.texts());
    }

    @Test
    public void aLabelGroupWithoutValuesShowsThePlaceholder() {
        cinema(10003);
        open("老街的猫");
        driver.waitFor("the video", () -> driver.texts().contains("地区:"));
        List<String> texts = driver.texts();
        // 年代 has no values for this video, so the placeholder sits directly between 年代: and the
        // next group, 类型:.
        assertEquals("无分类内容", texts.get(texts.indexOf("年代:") + 1));
        assertEquals("类型:", texts.get(texts.indexOf("年代:") + 2));
    }

    @Test
    public void pullingThePopularListReloadsItInTheNewOrder() {
        cinema(10003);
        driver.click("人气");
        // The seed changes after the lists have loaded, so only a reload can show the new order.
        // With 5000 plays, the video at index 3 moves to the top of 人气.
        seed.getJSONArray("videos").getJSONObject(3).put("playCount", 5000);
        pull(page(1).findViewById(R.id.swipe));
        driver.waitFor("the new order", () -> "老街的猫".equals(titles(page(1), new ArrayList<>()).get(0)));
        assertEquals(List.of("老街的猫", "沙漠车队", "港口夜巡", "春日来信", "星际邮差"), titles(page(1), new ArrayList<>()));
    }

    @Test
    public void dailyQuotaOffersRechargeOrInvite() {
        // The limit is set before the start. With a limit of 1, the first video opened today uses
        // the whole quota.
        seed.put("videoDailyLimit", 1);
        cinema(10002);
        VideoDetailActivity detail = open("春日来信");
        driver.waitFor("the video", () -> driver.texts().contains("321"));
        detail.onBackPressed();
        // After going back, driver.current is set to main again, since open() searches the current
        // screen.
        driver.current = main;
        detail = open("港口夜巡");
        driver.waitFor("the quota dialog", () -> driver.shows("今天的观影次数已用完，升级即可获得更多的观影次数"));
        // Over the quota, the detail screen hides the player and offers the dialog instead.
        assertEquals(View.GONE, detail.findViewById(R.id.videoplayer).getVisibility());
        driver.tap(choice(0));
        EmptyActivity page = driver.followTo(EmptyActivity.class);
        // Choice 0 (recharge) opens EmptyActivity hosting ReloadFragment, and choice 2 (invite)
        // opens one hosting MySharePage.
        assertEquals(ReloadFragment.class.getName(), page.getIntent().getStringExtra("fragmentName"));

        driver.current = main;
        open("港口夜巡");
        driver.waitFor("the quota dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        driver.tap(choice(2));
        page = driver.followTo(EmptyActivity.class);
        assertEquals(MySharePage.class.getName(), page.getIntent().getStringExtra("fragmentName"));

        driver.current = main;
        open("春日来信");
        // The video already watched today opens again despite the quota, and its count goes from
        // 321 to 322.
        driver.waitFor("the video watched today again", () -> driver.texts().contains("322"));
    }

    @Test
    public void anExpiredLoginOpeningAVideoLogsOut() {
        cinema(10003);
        // The login is ended on the fake server only, so the app still holds its token until the
        // next request fails.
        driver.servers.store.logout(driver.servers.store.user(10003));
        open("春日来信");
        driver.followTo(AuthActivity.class);
    }

    /** The choice at this place in the list of the dialog on top (recharge, cancel, invite). */
    private static View choice(int place) {
        // The rows are read from the laid-out list, so a dialog whose list has not been laid out
        // gives null.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(place);
    }

    /** Pulls the list down: what the list's refresh layout does at the end of the gesture. */
    private void pull(SwipeRefreshLayout swipe) {
        try {
            // mListener is a private field of the support library's SwipeRefreshLayout. If it is
            // renamed, getDeclaredField throws and the test fails with IllegalStateException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
