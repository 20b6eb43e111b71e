package com.raltedex.live.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.Store;

/** One's fans (paged, delete a fan, follow back) and follows, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class FansFollowsJobTest {

    private final Driver driver = new Driver();
    private final Store store = driver.servers.store;
    /**
     * Taken as a string when the instance is built, before the test body runs, so later edits to
     * the live seed object cannot reach the copy.
     */
    private final String followsBefore = JSON.toJSONString(store.seed.get("follows"));
    /** The stand-in's follow route, while a test makes it fail. */
    private ApiServer.Handler followRoute;

    @After
    public void restore() {
        driver.closeAll();
        // followRoute is set only by a test that wrapped the route; wrapping again with a function
        // that returns the saved handler brings the original route back.
        if (followRoute != null) {
            driver.servers.api.wrap("1/user/follow", route -> followRoute);
        }
        // Parsing the string gives a new object, so the restored seed shares nothing with the one
        // the test changed.
        store.seed.put("follows", JSON.parseObject(followsBefore));
    }

    /**
     * entry is the id of the user centre row to tap, and list is the id of the SwipeListView on
     * the screen it opens; the inner ListView is returned so tests can read its adapter and rows.
     */
    private ListView open(int entry, int list) {
        driver.startAs(10003);
        driver.click(R.id.tab4);
        driver.click(entry);
        EmptyActivity screen = driver.followTo(EmptyActivity.class);
        return ((SwipeListView) screen.findViewById(list)).getListView();
    }

    /**
     * Position counts from the start of the adapter's data, not from the first visible child.
     */
    private TUser row(ListView list, int position) {
        return (TUser) list.getAdapter().getItem(position);
    }

    @Test
    public void fansPageInAndCanBeDeletedOrFollowedBack() {
        // 25 users, each following 10003: the first page holds 20 (waited for below), which leaves
        // 5 for the second page.
        for (int i = 0; i < 25; i++) {
            // Padding to four digits gives each new user a distinct number.
            JSONObject fan = store.addUser("CN", "1391000" + String.format("%04d", i), "abc123");
            store.followList(fan.getIntValue("uid")).add(10003);
        }
        ListView fans = open(R.id.ll_my_fans, R.id.mayfansLv);
        driver.waitFor("the first page", () -> fans.getAdapter().getCount() == 20);

        // a row swiped half across deletes that fan
        int deleted = row(fans, 1).uid;
        // Child 1 is adapter row 1 only while the list is scrolled to the top.
        View swiped = fans.getChildAt(1);
        driver.drag(swiped, swiped.getWidth() / 2f, 0);
        driver.waitFor("the fan deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.isFollowing(deleted, 10003));
        // The store holds 25 - 1 = 24 fans, while the list holds the first page's 20 - 1 = 19.
        assertEquals(24, store.fansOf(10003).size());
        assertEquals(19, fans.getAdapter().getCount());
        assertTrue(row(fans, 1).uid != deleted);

        // Dragging up by half the list's height scrolls toward the end, which asks for the next
        // page; a count above 19 shows that it came.
        driver.drag(fans, 0, -fans.getHeight() / 2f);
        driver.waitFor("the second page as the list is scrolled", () -> fans.getAdapter().getCount() > 19);
        // The second page is fetched after the deletion, so no row may carry the deleted uid.
        for (int i = 0; i < fans.getAdapter().getCount(); i++) {
            assertTrue("the deleted fan stays out", row(fans, i).uid != deleted);
        }
        // Back at the top, child 1 is again adapter row 1, which the follow back below relies on.
        fans.setSelection(0);
        driver.idle();

        // following a fan back
        int back = row(fans, 1).uid;
        // A real down and up at the button's centre, for rows that react to touches rather than to
        // item clicks.
        driver.touch(fans.getChildAt(1).findViewById(R.id.addFollow));
        driver.waitFor("the follow back", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.isFollowing(10003, back));
        // The label changes on the same row, in place.
        assertEquals("已关注", ((TextView) fans.getChildAt(1).findViewById(R.id.addFollow)).getText().toString());

        // a row opens that fan's home page
        driver.touch(fans.getChildAt(1).findViewById(R.id.supportName));
        EmptyActivity home = driver.followTo(EmptyActivity.class);
        assertEquals(MyAnchorHomePage.class.getName(), home.getIntent().getStringExtra("fragmentName"));
        assertEquals(back, JSON.parseObject(home.getIntent().getStringExtra("JSON_DATA")).getIntValue("userid"));
    }

    @Test
    public void aFailedFollowBackTurnsTheButtonBack() {
        // 10002 is made the only fan, so the list waits for a count of 1.
        store.followList(10002).add(10003);
        // The original route is kept for restore() and is replaced by one that always answers with
        // a 500 error.
        driver.servers.api.wrap("1/user/follow", route -> {
            followRoute = route;
            return call -> {
                throw new ApiServer.ApiError(500, "服务器繁忙");
            };
        });
        ListView fans = open(R.id.ll_my_fans, R.id.mayfansLv);
        driver.waitFor("the fans", () -> fans.getAdapter().getCount() == 1);

        driver.touch(fans.getChildAt(0).findViewById(R.id.addFollow));
        // This waits on the item's isFollow flag turning back to false; idle then lets the row
        // redraw before its label is read.
        driver.waitFor("the failed follow undone", () -> !row(fans, 0).isFollow);
        driver.idle();
        assertEquals("+关注", ((TextView) fans.getChildAt(0).findViewById(R.id.addFollow)).getText().toString());
        assertFalse(store.isFollowing(10003, 10002));
    }

    @Test
    public void followsListAndUnfollow() {
        // The test adds 10002 to 10003's follows; 10001 is the other of the two rows and is still
        // followed at the end.
        store.followList(10003).add(10002);
        ListView follows = open(R.id.ll_my_focus, R.id.mayfollowsLv);
        driver.waitFor("the follows", () -> follows.getAdapter().getCount() == 2);
        // The user added last comes first.
        assertEquals("newest first", 10002, row(follows, 0).uid);
        assertEquals(10001, row(follows, 1).uid);
        assertTrue(driver.shows("唱歌给你听"));

        driver.touch(follows.getChildAt(0).findViewById(R.id.addFollow));
        driver.waitFor("the unfollow", () -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.isFollowing(10003, 10002));
        assertTrue(store.isFollowing(10003, 10001));
        // The unfollowed row leaves the list, so 10001 moves up to position 0.
        assertEquals("the unfollowed user leaves the list", 10001, row(follows, 0).uid);

        // tap goes through the ListView's item click, because the row's parent is an AdapterView.
        driver.tap(follows.getChildAt(0));
        EmptyActivity home = driver.followTo(EmptyActivity.class);
        assertEquals(MyAnchorHomePage.class.getName(), home.getIntent().getStringExtra("fragmentName"));
        driver.waitFor("the home page", () -> driver.shows("每晚八点不见不散"));
    }
}
