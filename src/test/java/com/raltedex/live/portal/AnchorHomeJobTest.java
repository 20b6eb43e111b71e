/*
 * Exercises a user's home page and user card as viewer 10003. openHomePage goes from the tab4
 * screen's follows list to the home page of the followed user at a given row. openCard shows the
 * card through OtherDialogManager and waits for a new dialog that shows the name. The tests check
 * the follow buttons against the store, the intents started for supporters, contribution and the
 * live room, the fans and follows lists, the mention posted on EventBus, and the report and
 * blacklist toasts. seedBefore is a JSON copy of the seed taken when the test instance is built;
 * restore puts back its follows and lives.
 */
package com.raltedex.live.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.common.utils.OtherDialogManager;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.eventbus.AtSomeBody;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.rank.MainRankByIdFragment;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** A user's home page (MyAnchorHomePage) and user card (OtherSpaceDialog). */
@RunWith(RobolectricTestRunner.class)
public class AnchorHomeJobTest {

    private final Driver driver = new Driver();
    private final Store store = driver.servers.store;
    /**
     * A serialized copy, so later changes to store.seed cannot reach it and restore installs fresh
     * objects.
     */
    private final String seedBefore = JSON.toJSONString(store.seed);
    private AtSomeBody mention;

    @After
    public void restore() {
        driver.closeAll();
        EventBus.getDefault().unregister(this);
        JSONObject before = JSON.parseObject(seedBefore);
        // Follows change with the follow buttons and followList additions, lives with the living
        // flags set here.
        store.seed.put("follows", before.get("follows"));
        store.seed.put("lives", before.get("lives"));
    }

    @Subscribe
    public void onEvent(AtSomeBody event) {
        mention = event;
    }

    /** The home page of the n-th user one follows (newest first), opened from the follows list. */
    private void openHomePage(int position, String shows) {
        driver.startAs(10003);
        driver.click(R.id.tab4);
        driver.click(R.id.ll_my_focus);
        ListView follows = ((SwipeListView) driver.followTo(EmptyActivity.class)
                .findViewById(R.id.mayfollowsLv)).getListView();
        driver.waitFor("the follows", () -> follows.getChildCount() > position);
        driver.tap(follows.getChildAt(position));
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the home page", () -> driver.shows(shows));
    }

    private Intent started() {
        // Each call takes the next queued intent off the queue, so calls must follow the clicks in
        // the same order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homePageFollowSupportersAndEnterTheLiveRoom() {
        openHomePage(0, "小雨");
        assertTrue(driver.shows("每晚八点不见不散"));
        assertTrue(driver.shows("已关注"));

        driver.click(R.id.follow_my_view_personal_page);
        driver.waitFor("the unfollow", () -> driver.shows("+关注"));
        assertFalse(store.isFollowing(10003, 10001));
        driver.click(R.id.follow_my_view_personal_page);
        driver.waitFor("the follow", () -> driver.shows("已关注"));
        assertTrue(store.isFollowing(10003, 10001));

        driver.click(R.id.li_watchList);
        Intent supporters = started();
        assertEquals(MainRankByIdFragment.class.getName(), supporters.getStringExtra("fragmentName"));
        assertEquals(10001, JSON.parseObject(supporters.getStringExtra("JSON_DATA")).getIntValue("uid"));
        driver.click(R.id.my_view_personal_page_dedication);
        // The contribution page gets exactly the uid and nothing else as its payload.
        assertEquals("{\"uid\":10001}", started().getStringExtra("JSON_DATA"));

        // 10001 is live: the page offers the room
        driver.click(R.id.my_person_get_diamond);
        Intent room = started();
        assertEquals(LiveWatchActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10001, JSON.parseObject(room.getStringExtra("userInfo")).getIntValue("uid"));
        assertTrue(room.hasExtra("cover"));
        // The default of -1 tells a missing extra apart from the 0 that is sent.
        assertEquals(0, room.getIntExtra("userCount", -1));
    }

    @Test
    public void homePageOfSomeoneNotLiveOffersNoRoom() {
        // With every live ended, the home page has no room to offer, so its button is gone.
        for (Object live : store.seed.getJSONArray("lives")) {
            ((JSONObject) live).put("living", false);
        }
        openHomePage(0, "小雨");
        assertEquals(View.GONE, driver.current.findViewById(R.id.my_person_get_diamond).getVisibility());
    }

    private View openCard(MainActivity main, int uid, String name) {
        // Only the uid is set; the card loads the rest, which is why the wait looks for the name
        // and not just a dialog.
        TUser user = new TUser();
        user.uid = uid;
        // Remembering the dialog already on top makes the wait need a new one, which matters when
        // a card was open before.
        Dialog before = ShadowDialog.getLatestDialog();
        OtherDialogManager.showDialog(main, user, 0);
        driver.waitFor("the card", () -> ShadowDialog.getLatestDialog() != before
                && Driver.within(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void userCardFollowListsAndMention() {
        MainActivity main = driver.startAs(10003);
        EventBus.getDefault().register(this);
        View card = openCard(main, 10002, "阿杰");
        assertTrue(Driver.textsOf(card).contains("ID:10002"));

        driver.click("+ 关注");
        driver.waitFor("the follow", () -> store.isFollowing(10003, 10002));
        assertTrue(Driver.textsOf(card).contains("已关注"));
        // After the follow, the viewer is the user's only fan.
        assertEquals("1", Driver.textsOf(card.findViewById(R.id.otherFans)).get(0));

        // the fans tab lists the new fan
        card.findViewById(R.id.llOtherFans).performClick();
        driver.waitFor("the fans list",
                () -> Driver.within(card.findViewById(R.id.otherSupportOrFansLv), "观众小王") != null);

        // @TA on a fresh card names the user to the room's chat and closes the card
        View again = openCard(main, 10002, "阿杰");
        Dialog dialog = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.atUser).performClick();
        assertEquals("阿杰", mention.getNickname());
        assertFalse(dialog.isShowing());
    }

    /** The card's follows tapped twice before the list came: each followed user is listed once. */
    @Test
    public void userCardFollowsTappedTwiceListsEachFollowOnce() {
        // 10002 follows two users, so a list without repeats has exactly two rows.
        store.followList(10002).add(10001);
        store.followList(10002).add(10003);
        MainActivity main = driver.startAs(10003);
        View card = openCard(main, 10002, "阿杰");
        // Two taps send two requests before either reply has come.
        card.findViewById(R.id.llOtherFollow).performClick();
        card.findViewById(R.id.llOtherFollow).performClick();
        ListView follows = ((SwipeListView) card.findViewById(R.id.otherSupportOrFansLv)).getListView();
        // Driver updates replies[0] as the adapter changes; waiting for 2 means both replies have
        // been applied, and a second reply that appended rows would push the count above
        // followList's size.
        int[] replies = Driver.changesOf(follows.getAdapter());
        driver.waitFor("both replies shown", () -> replies[0] == 2);
        assertEquals(store.followList(10002).size(), follows.getAdapter().getCount());
    }

    @Test
    public void userCardReportAndBlacklist() {
        MainActivity main = driver.startAs(10003);
        View card = openCard(main, 10002, "阿杰");
        // Report menu, then 举报 in it, then the confirmation.
        card.findViewById(R.id.otherReport).performClick();
        driver.click("举报");
        driver.click("确定");
        driver.waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        card.findViewById(R.id.otherReport).performClick();
        driver.click("拉黑");
        driver.click("确定");
        driver.waitFor("the blacklist", () -> "已将 TA 拉黑".equals(ShadowToast.getTextOfLatestToast()));

        // the server keeps it: a fresh card offers to lift it
        View again = openCard(main, 10002, "阿杰");
        // The same button now offers to lift the blacklist, since the state came from the server.
        again.findViewById(R.id.otherReport).performClick();
        driver.click("取消拉黑");
        driver.click("确定");
        driver.waitFor("the blacklist lifted", () -> "已将 TA 取消拉黑".equals(ShadowToast.getTextOfLatestToast()));

        // one's own card has no report button
        View own = openCard(main, 10003, "观众小王");
        assertEquals(View.GONE, own.findViewById(R.id.otherReport).getVisibility());
        // The follow area is also hidden on one's own card.
        assertEquals(View.GONE, own.findViewById(R.id.focusContent).getVisibility());
    }
}
