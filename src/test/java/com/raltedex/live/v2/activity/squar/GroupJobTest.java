package com.raltedex.live.v2.activity.squar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.anim.GiftAnimatorCar1;
import com.raltedex.live.bean.group.GroupMemberListBean;
import com.raltedex.live.common.Const;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.ApiServer.ApiError;

/** Joining a fan group, its chat over TCP 53, managing members, the group's settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    private final Driver driver = new Driver();
    private final JSONArray groups = driver.servers.store.seed.getJSONArray("groups");
    /**
     * This string copy is taken before any test body changes the groups.
     */
    private final String seedGroups = groups.toJSONString();
    /** The entry effects of the level stages, in the app's folder on the SD card. */
    private final File stages = new File(Const.DouQuFilePath, "gift/level_stage_to_ani_id.json");
    /**
     * The original member-list handler, kept while a test wraps it so that restore() can put it
     * back.
     */
    private standin.ApiServer.Handler memberRoute;

    @After
    public void restore() {
        // Wrapping again with a function that returns the saved handler brings the original route
        // back.
        if (memberRoute != null) {
            driver.servers.api.wrap("1/group/getGroupMemberList", route -> memberRoute);
        }
        // Clearing and refilling keeps the same JSONArray object that the seed holds, instead of
        // putting a new one in its place.
        groups.clear();
        groups.addAll(JSON.parseArray(seedGroups));
        // When a test wrote no file, delete just returns false.
        stages.delete();
        driver.servers.store.user(10001).remove("levelStage");
        driver.servers.store.seed.getJSONObject("square").getJSONArray("in").clear();
        // Runs what is still queued on the main looper before the activities are destroyed.
        driver.idle();
        driver.closeAll();
    }

    /**
     * This returns null once the member is gone, after a kick or after leaving.
     */
    private JSONObject member(int uid) {
        for (Object o : groups.getJSONObject(0).getJSONArray("members")) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The group's stored chat lines; the store appends new lines at the end.
     */
    private JSONArray records() {
        return groups.getJSONObject(0).getJSONArray("records");
    }

    /**
     * Logs in as uid, opens the chat of group 1, and waits for a line of the seeded history to
     * show.
     */
    private EmptyActivity openChat(int uid) {
        driver.startAs(uid);
        EmptyActivity chat = driver.open(GroupChatFrag.class, "{\"groupId\":1}");
        driver.waitFor("the history", () -> driver.shows("来啦来啦"));
        return chat;
    }

    /**
     * click idles the main looper once, so a toast from the app's own checks shows at once, while
     * a server reply needs a waitFor.
     */
    private void say(String text) {
        driver.type(R.id.et_msg, text);
        driver.click(R.id.chat_send);
    }

    /** Taps the avatar on the chat row with this text, which opens the member menu. */
    private void tapAvatarOf(String text) {
        // Only the rows now laid out are searched, so the line must be on screen.
        ListView list = ((SwipeListView) driver.current.findViewById(R.id.lv_list)).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Driver.within(list.getChildAt(i), text) != null) {
                list.getChildAt(i).findViewById(R.id.ic_me_portrait).performClick();
                // The menu is a pop-up; view() searches every window from the top.
                driver.waitFor("the member menu", () -> driver.view(R.id.ll_at_anchor) != null);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Clicks an entry of the member menu and waits for the toast that follows the server's reply.
     */
    private void choose(int id, String toast) {
        driver.view(id).performClick();
        driver.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A call of another member's app (the owner's). */
    private void postAs(int uid, String path, String form) throws IOException {
        // A fresh log-in in the store gives that user's token, which goes in the query string.
        String token = driver.servers.store.login(driver.servers.store.user(uid)).getString("token");
        HttpURLConnection http = (HttpURLConnection) new URL(driver.servers.api.baseUrl() + path + "?token=" + token)
                .openConnection();
        // With output on, writing the form makes the request a POST with the form as its body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply sends the request; the JSON must carry code 200.
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
    }

    private void save(Activity screen) {
        // The edit screens save from their options menu.
        shadowOf(screen).clickMenuItem(R.id.action_save);
    }

    @Test
    public void fanJoinsTheGroupOfAnAnchorTheyFollowAndChats() {
        driver.startAs(10003);
        driver.open(JoinableGroupFrag.class, null);
        // The group shows among those that can be joined, with 2 members.
        driver.waitFor("the joinable group", () -> driver.shows("小雨的粉丝团") && driver.shows("2人"));
        // After joining, the list shows its empty text, and the store lists 10003 with type 2, the
        // plain member type; the admin tests use type 1.
        driver.current.findViewById(R.id.iv_add).performClick();
        driver.waitFor("the list without it", () -> !driver.shows("小雨的粉丝团") && driver.shows("暂无可加入的群"));
        assertEquals(2, member(10003).getIntValue("type"));

        driver.open(GroupChatFrag.class, "{\"groupId\":1}");
        // The count in the title is now 3.
        driver.waitFor("the group", () -> driver.shows("小雨的粉丝团(3)") && driver.shows("今晚八点开播，不见不散"));
        say("大家好");
        driver.waitFor("the line back from the server", () -> driver.shows("大家好"));
        // The line is stored as the third record, after the two seeded ones.
        assertEquals(10003, records().getJSONObject(2).getIntValue("uid"));
        assertEquals("", ((TextView) driver.current.findViewById(R.id.et_msg)).getText().toString());
    }

    @Test
    public void chatRefusesGaggedEmptyRepeatedAndTooFastLines() {
        // Both rules are put in the store before log-in, so the chat's group info brings them.
        groups.getJSONObject(0).put("chatRepeatTime", 60);
        member(10002).put("gag", true);
        openChat(10002);
        // Waits until the app's static group info holds the 60 that the server sent.
        driver.waitFor("the group's rules", () -> com.raltedex.live.v2.app.app.sGroupInfo.chatRepeatTime == 60);
        say("第一句");
        driver.waitFor("the gag notice", () -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // The gag is answered by the server, so only the two seeded lines are stored.
        assertEquals(2, records().size());
        // A blank line is refused in the app, so the toast is there without waiting.
        say(" ");
        assertEquals(driver.current.getString(R.string.cant_send_empty_msg), ShadowToast.getTextOfLatestToast());
        // The same text is refused as a repeat even though its first sending was turned away.
        say("第一句");
        assertEquals(driver.current.getString(R.string.cant_send_same_msg), ShadowToast.getTextOfLatestToast());
        // A different line within the repeat time is refused as too fast.
        say("第二句");
        assertEquals("您说话频率太快，请稍候...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerGagsPromotesAndKicksAMember() {
        // 10001, the owner, taps 10002's seeded line, and the menu offers all three actions.
        openChat(10001);
        tapAvatarOf("来啦来啦");
        assertTrue(driver.shows("设为管理") && driver.shows("禁言") && driver.shows("踢出群聊"));
        choose(R.id.ll_set_gag, "禁言成功");
        assertTrue(member(10002).getBooleanValue("gag"));
        tapAvatarOf("来啦来啦");
        assertTrue(driver.shows("取消禁言"));
        // The same entry turns the gag off again, and the menu's label changes with it.
        choose(R.id.ll_set_gag, "已撤销禁言");
        assertFalse(member(10002).getBooleanValue("gag"));
        tapAvatarOf("来啦来啦");
        // Promotion sets the member's type to 1, after which the menu offers to revoke it.
        choose(R.id.ll_set_admin, "已将其设为管理员");
        assertEquals(1, member(10002).getIntValue("type"));
        tapAvatarOf("来啦来啦");
        assertTrue(driver.shows("撤销管理"));
        choose(R.id.ll_kick_member, "操作成功");
        assertNull(member(10002));
    }

    @Test
    public void anAdminManagesOnlyPlainMembers() {
        // As an admin, 10002 taps the other seeded line, and none of the management entries show.
        member(10002).put("type", 1);
        openChat(10002);
        tapAvatarOf("今晚八点开播，不见不散");
        assertFalse(driver.shows("禁言") || driver.shows("踢出群聊") || driver.shows("设为管理"));
    }

    @Test
    public void aKickedMemberIsSentOutOfTheChat() throws IOException {
        EmptyActivity chat = openChat(10002);
        // The kick comes through the API from the owner's side, so the member's app learns of it
        // only from what the servers push.
        postAs(10001, "1/group/kickMember", "groupId=1&dstuid=10002");
        driver.waitFor("the kick", () -> chat.isFinishing());
        assertEquals("对不起，您已被移出群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerRenamesTheGroupEditsTheNoticePinsItAndSeesTheMembers() {
        openChat(10001); // the settings show the group the chat loaded
        driver.waitFor("the group", () -> driver.shows("小雨的粉丝团(2)"));
        // Opened on top of the chat, so the settings show the group that the chat loaded.
        EmptyActivity settings = driver.open(GroupSettingFrag.class, "{\"groupId\":1}");
        driver.waitFor("the settings", () -> driver.shows("全部成员(2)") && driver.shows("每晚八点开播"));

        // Each edit opens its own screen, which finishes once its save is answered.
        driver.click(R.id.ll_modify_groupname);
        driver.followTo(EmptyActivity.class);
        driver.type(R.id.modifyNickname, "雨滴小窝");
        save(driver.current);
        driver.waitFor("the new name", () -> driver.current.isFinishing());
        assertEquals("雨滴小窝", groups.getJSONObject(0).getString("name"));

        // Driver moves current only when it launches an activity, so it is put back on the
        // settings screen by hand.
        driver.current = settings;
        assertTrue(driver.shows("雨滴小窝"));
        driver.click(R.id.ll_group_notice);
        driver.followTo(EmptyActivity.class);
        driver.type(R.id.modifySignature, "周末加播");
        save(driver.current);
        driver.waitFor("the new notice", () -> driver.current.isFinishing());
        driver.current = settings;
        assertTrue(driver.shows("周末加播"));
        assertEquals("周末加播", groups.getJSONObject(0).getString("notice"));

        driver.click(R.id.ll_modify_username);
        driver.followTo(EmptyActivity.class);
        driver.type(R.id.modifyNickname, "雨");
        save(driver.current);
        driver.waitFor("my name in the group", () -> driver.current.isFinishing());
        driver.current = settings;
        assertTrue(driver.shows("雨"));
        assertEquals("雨", member(10001).getString("nickname"));

        // The pin shows as the button's selected state.
        driver.click(R.id.iv_set_top);
        driver.waitFor("the pin", () -> settings.findViewById(R.id.iv_set_top).isSelected());
        assertTrue(member(10001).getBooleanValue("top"));

        driver.click(R.id.ll_all_user);
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the members", () -> driver.shows("雨") && driver.shows("阿杰"));
    }

    /**
     * Reads GroupAllUserFrag's private page counter by reflection, to see which page the screen
     * believes it holds.
     */
    private static int pageOf(Fragment members) {
        try {
            Field page = GroupAllUserFrag.class.getDeclaredField("page");
            page.setAccessible(true);
            return page.getInt(members);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void allMembersAsksAgainForAFailedPageAndEmptiesForARefresh() {
        // Members are added up to 35, each a new user of type 2 with a distinct number built from
        // the count so far.
        JSONArray members = groups.getJSONObject(0).getJSONArray("members");
        while (members.size() < 35) {
            int uid = driver.servers.store.addUser("CN", "139200000" + members.size(), "abc123").getIntValue("uid");
            // The nickname is computed before add, so it counts the member's place from one: the
            // member at index 30 is named 31.
            members.add(new JSONObject().fluentPut("uid", uid).fluentPut("type", 2)
                    .fluentPut("nickname", "成员" + (members.size() + 1)));
        }
        AtomicBoolean failed = new AtomicBoolean();
        CompletableFuture<Object> release = new CompletableFuture<>();
        driver.servers.api.wrap("1/group/getGroupMemberList", route -> {
            memberRoute = route;
            return call -> {
                // compareAndSet lets only the first request for page 2 fail.
                if (call.getInt("page", 1) == 2 && failed.compareAndSet(false, true)) {
                    throw new ApiError(500, "服务器错误");
                }
                // Once page 2 has failed, a page 1 request can only be the refresh; it blocks the
                // server thread until the test completes release, or ten seconds pass.
                if (call.getInt("page", 1) == 1 && failed.get()) { // the refresh's reply waits for the test
                    release.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
                }
                return route.handle(call);
            };
        });
        openChat(10001);
        driver.waitFor("the group", () -> driver.shows("小雨的粉丝团(35)"));
        driver.open(GroupSettingFrag.class, "{\"groupId\":1}");
        driver.waitFor("the settings", () -> driver.shows("全部成员(35)"));
        driver.click(R.id.ll_all_user);
        SwipeListView swipe = driver.followTo(EmptyActivity.class).findViewById(R.id.mayfansLv);
        ListView list = swipe.getListView();
        // The first page holds 30, so 35 members leave a second page of 5.
        driver.waitFor("the first page", () -> list.getCount() == 30);

        driver.drag(list, 0, -list.getHeight() / 2f); // to the end: the next page, which fails
        // its failure shows nothing: the page it asked for is given back
        Fragment screen = ((EmptyActivity) driver.current).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupAllUserFrag).findFirst().get();
        // After the failure the counter is back at 1, so the next scroll asks for page 2 again.
        driver.waitFor("the failed page given back", () -> failed.get() && pageOf(screen) == 1);
        driver.drag(list, 0, -list.getHeight() / 2f);
        // The retry goes through, because failed is already true.
        driver.waitFor("members 31 to 35", () -> list.getCount() == 35);
        assertEquals("成员31", ((GroupMemberListBean) list.getItemAtPosition(30)).nickname);

        // A 600-pixel pull down at the top of the list starts a refresh.
        driver.drag(list, 0, 600);
        assertTrue("the pull is taken", swipe.getSwipyRefreshLayout().isRefreshing());
        // the spinner's settling animation, which calls the list's listener, is not drawn here
        swipe.onRefresh(SwipyRefreshLayoutDirection.TOP);
        driver.idle();
        // The list empties as soon as the refresh starts, and a scroll while the reply is held
        // does not bring rows back.
        driver.drag(list, 0, -300); // scrolled while the reply is on its way
        assertEquals("the emptied list", 0, list.getChildCount());
        // Lets the blocked page 1 reply go out.
        release.complete(null);
        driver.waitFor("the first page again", () -> list.getCount() == 30 && !swipe.getSwipyRefreshLayout().isRefreshing());
        assertTrue(driver.shows("小雨") && driver.shows("成员3"));
    }

    @Test
    public void aMemberLeavesTheGroup() {
        openChat(10002);
        driver.waitFor("the group", () -> driver.shows("小雨的粉丝团(2)"));
        EmptyActivity settings = driver.open(GroupSettingFrag.class, "{\"groupId\":1}");
        driver.waitFor("the settings", () -> driver.shows("全部成员(2)"));
        // Quitting asks for confirmation in a dialog, and click by text finds its button in the
        // dialog on top.
        driver.click(R.id.tv_del_quit);
        driver.click("确定");
        driver.waitFor("leaving", () -> settings.isFinishing());
        assertNull(member(10002));
    }

    @Test
    public void theSquareStaysIdleOutsideTheMainScreen() {
        // The square is opened alone, not within the main screen.
        driver.startAs(10003);
        EmptyActivity square = driver.open(SquarFragment.class, null);
        // About a second of idling, during which the square's list and the store's square entries
        // must both stay empty.
        for (int i = 0; i < 20; i++) {
            driver.idle();
            Driver.sleep(50);
        }
        assertEquals(0, ((SwipeListView) square.findViewById(R.id.lv_list)).getListView().getCount());
        assertTrue(driver.servers.store.seed.getJSONObject("square").getJSONArray("in").isEmpty());
    }

    @Test
    public void aHighLevelUserEnteringTheSquarePlaysTheirEntryEffect() throws IOException {
        // The stage file maps level stage 1 to effect id 3, so 10001 at stage 1 gets that effect.
        stages.getParentFile().mkdirs();
        Files.write(stages.toPath(), "[{\"LevelStage\":1,\"AniID\":3,\"Name\":\"跑车\"}]".getBytes(StandardCharsets.UTF_8));
        driver.servers.store.user(10001).put("levelStage", 1);
        driver.startAs(10003);
        EmptyActivity square = driver.open(SquarFragment.class, null);
        // Gift 3 must be loaded before the entry, and its animation image must be car1.
        driver.waitFor("the gift list", () -> GiftManager.getIntance().getGiftMap().containsKey(3));
        assertEquals("car1", GiftManager.getIntance().getGiftMap().get(3).getAnimImage());
        // the effect's layer lies over the square; what plays in it is kept, as it ends in a few seconds
        ViewGroup root = square.findViewById(R.id.rl_root);
        List<Class<?>> played = new ArrayList<>();
        // The last child of the root is the effect layer; the listener keeps each view added to
        // it, because the effect removes itself when it ends.
        ViewGroup layer = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        layer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child.getClass());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        postAs(10001, "1/square/entry", ""); // 小雨, of level stage 1, enters: 601/32 to who is signed in
        // The toast has a custom view, whose texts must include the name, the verb and the
        // effect's name.
        driver.waitFor("the entry toast", () -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null
                && Driver.textsOf(ShadowToast.getLatestToast().getView()).containsAll(List.of("小雨", "骑着", "跑车")));
        // Exactly one view was played, and it is a GiftAnimatorCar1.
        assertEquals(List.of(GiftAnimatorCar1.class), played);
    }
}
