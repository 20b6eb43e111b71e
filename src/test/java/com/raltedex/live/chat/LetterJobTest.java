/*
 * Sends private letters from OtherUser clients to user 10003 on this device and checks where they
 * land. That means the main screen's red dot, the unread count in the local MessageDB, the two
 * tabs of the letter list, the open chat, and the other side's conversation list on the server.
 * Each test first calls start(), keeping main for the red dot and MessageDB. openLetters and
 * openLettersFromTheRoom both return the list fragment, whose tabs tab() picks out.
 */
package com.raltedex.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Letter;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.activity.anchor.ChatActivity;
import com.raltedex.live.v2.activity.anchor.ChatListFragment;
import com.raltedex.live.v2.activity.anchor.chat.AttentionList;
import com.raltedex.live.v2.activity.anchor.chat.NotAttentionList;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.db.MessageDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Private letters. The room's private-letter button (LiveInFragment) opens ChatListFragment
 * through EmptyActivity with {"type":1}: the job goes there through the room; the other tests open
 * the list as the button does.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterJobTest {

    private final Driver driver = new Driver();
    private MainActivity main;

    @After
    public void close() {
        driver.closeAll();
    }

    private View redDot() {
        return main.findViewById(R.id.iv_red_dot);
    }

    private void start() {
        main = driver.startAs(10003);
    }

    /** From the main screen: the home grid's card of 小雨 opens her room; its private-letter button the list. */
    private Fragment openLettersFromTheRoom() {
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        Supplier<View> card = () -> {
            // This is null while the pager has no adapter or the current page has no view yet, so
            // waitFor retries instead of throwing.
            Fragment page = pager.getAdapter() == null ? null : ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem());
            return page == null || page.getView() == null ? null : Driver.within(page.getView(), "小雨");
        };
        driver.waitFor("小雨's card", () -> card.get() != null);
        driver.touch(card.get());
        LiveWatchActivity room = driver.followTo(LiveWatchActivity.class);
        driver.waitFor("the room", () -> room.findViewById(R.id.btnSendPrivateLetter) != null);
        driver.click(R.id.btnSendPrivateLetter);
        // The letter list is taken as the first fragment EmptyActivity holds.
        return driver.followTo(EmptyActivity.class).getSupportFragmentManager().getFragments().get(0);
    }

    /** What LiveInFragment's private-letter button starts (BaseFragment.startActivity). */
    private Fragment openLetters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("fragmentName", ChatListFragment.class.getName());
        intent.putExtra("JSON_DATA", "{\"type\":1}");
        FragmentActivity list = driver.launch(EmptyActivity.class, intent);
        // idle lets the activity attach the fragment named in fragmentName before it is read.
        driver.idle();
        return list.getSupportFragmentManager().getFragments().get(0);
    }

    /** The page of the list's tab (好友 AttentionList, 未关注 NotAttentionList). */
    private static View tab(Fragment letters, Class<? extends Fragment> type) {
        // Matches the exact class, not subclasses; a missing tab fails the test with its name.
        for (Fragment page : letters.getChildFragmentManager().getFragments()) {
            if (page.getClass() == type) {
                return page.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private int unread() {
        return new MessageDB(main).getNotReadMsg();
    }

    /** The other user's conversation with `with`, as their list shows it. */
    private JSONObject talkOf(OtherUser user, int with) throws Exception {
        // Scans the rows this user gets from 1/letter/users with type 2 for the one whose uid is
        // with, returning null when none matches.
        for (Object row : (JSONArray) user.post("1/letter/users", "type", "2")) {
            if (((JSONObject) row).getIntValue("uid") == with) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    @Test
    public void letterArrivesOnceIsReadAndAnswered() throws Exception {
        start();
        OtherUser xiaoyu = new OtherUser(driver, 10001);
        xiaoyu.post("1/letter/send", "dstid", "10003", "msg", "你好，我是小雨");
        driver.waitFor("the red dot", () -> redDot().getVisibility() == View.VISIBLE);
        // One letter means one unread message in the local database.
        assertEquals(1, unread());

        Fragment letters = openLettersFromTheRoom();
        View friends = tab(letters, AttentionList.class);
        driver.waitFor("the conversation", () -> Driver.within(friends, "你好，我是小雨") != null);
        assertTrue(Driver.textsOf(friends).containsAll(List.of("1", "小雨")));
        // 小雨's conversation is under 好友 and not under 未关注, which shows the seeded conversation
        // instead.
        View others = tab(letters, NotAttentionList.class);
        driver.waitFor("the seeded conversation", () -> Driver.within(others, "周末一起看直播吗？") != null);
        assertNull(Driver.within(others, "小雨"));

        driver.tap(Driver.within(friends, "小雨"));
        driver.followTo(ChatActivity.class);
        // Opening the chat shows the letter once and marks it read, which clears the unread count
        // and hides the red dot.
        assertEquals(1, Collections.frequency(driver.texts(), "你好，我是小雨"));
        assertEquals(0, unread());
        assertEquals(View.GONE, redDot().getVisibility());

        driver.type(R.id.et_msg, "好啊，晚上见");
        driver.click(R.id.chat_send);
        // The sent message shows at once, with no wait for the server.
        assertTrue(driver.shows("好啊，晚上见"));
        // The server keeps the message in encoded form, so the expected latestTimeMsg is encoded
        // with the same EncryptTokenUtils.encode.
        String sent = EncryptTokenUtils.encode("好啊，晚上见");
        driver.waitFor("the reply on the server", () -> {
            try {
                JSONObject talk = talkOf(xiaoyu, 10003);
                return talk != null && sent.equals(talk.getString("latestTimeMsg"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Two messages with 10001 in the local database: the letter received and the reply.
        assertEquals(2, new MessageDB(main).getMsg(10001).size());
    }

    @Test
    public void lettersBackToBackBothShowOnceInOrder() throws Exception {
        start();
        OtherUser xiaoyu = new OtherUser(driver, 10001);
        xiaoyu.post("1/letter/send", "dstid", "10003", "msg", "第一封");
        xiaoyu.post("1/letter/send", "dstid", "10003", "msg", "第二封");
        // Waiting for an unread count of 2 makes sure both letters are in before the list is
        // opened.
        driver.waitFor("both letters", () -> unread() == 2);
        View friends = tab(openLetters(), AttentionList.class);
        driver.waitFor("the conversation", () -> Driver.within(friends, "小雨") != null);
        driver.tap(Driver.within(friends, "小雨"));
        driver.followTo(ChatActivity.class);

        List<String> texts = driver.texts();
        assertEquals(1, Collections.frequency(texts, "第一封"));
        assertEquals(1, Collections.frequency(texts, "第二封"));
        // Each letter appears once, with the first above the second in the order texts() returns
        // them.
        assertTrue(texts.indexOf("第一封") < texts.indexOf("第二封"));
    }

    @Test
    public void letterWhileTheChatIsOpenShowsOnceAndIsRead() throws Exception {
        start();
        View others = tab(openLetters(), NotAttentionList.class);
        driver.waitFor("the seeded conversation", () -> Driver.within(others, "阿杰") != null);
        driver.tap(Driver.within(others, "阿杰"));
        ChatActivity chat = driver.followTo(ChatActivity.class);

        // A message of only spaces counts as empty: the toast appears and nothing is added to the
        // message list.
        driver.type(R.id.et_msg, "   ");
        driver.click(R.id.chat_send);
        assertEquals(chat.getString(R.string.cant_send_empty_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((AdapterView<?>) chat.findViewById(R.id.listview)).getCount());

        new OtherUser(driver, 10002).post("1/letter/send", "dstid", "10003", "msg", "在吗？");
        driver.waitFor("the letter in the open chat", () -> driver.shows("在吗？"));
        // idle after the letter shows lets any second delivery of it come through too, so the
        // frequency check can catch a duplicate.
        driver.idle();
        assertEquals(1, Collections.frequency(driver.texts(), "在吗？"));
        // A letter received while its chat is open is read at once, leaving no unread count and no
        // red dot.
        assertEquals(0, unread());
        assertEquals(View.GONE, redDot().getVisibility());
    }

    @Test
    public void deletingAConversationDropsItHereOnly() throws Exception {
        start();
        OtherUser xiaoyu = new OtherUser(driver, 10001);
        xiaoyu.post("1/letter/send", "dstid", "10003", "msg", "还记得我吗");
        driver.waitFor("the letter", () -> unread() == 1);
        View friends = tab(openLetters(), AttentionList.class);
        driver.waitFor("the conversation", () -> Driver.within(friends, "还记得我吗") != null);

        View row = Driver.within(friends, "小雨");
        // Climbs from the name's view to the row that is a direct child of the list, whose
        // position the long-click needs.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's long-click listener directly with the row, its position and that
        // position again as id. idle then lets the 删除 entry show, and its parent takes the click.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        driver.idle();
        ((View) Driver.within(row, "删除").getParent()).performClick();
        driver.waitFor("the row to go", () -> Driver.within(friends, "小雨") == null);

        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // What is deleted here: local messages with 10001, the red dot, and the row in this user's
        // server list of type 1.
        assertTrue(new MessageDB(main).getMsg(10001).isEmpty());
        assertEquals(View.GONE, redDot().getVisibility());
        List<TUser> mine = RequestUtil.getInstance().getRetrofit().create(Letter.class).getUserList(1).blockingFirst();
        assertFalse(mine.stream().anyMatch(user -> user.uid == 10001));
        // The other side's conversation with 10003 stays on the server.
        assertNotNull(talkOf(xiaoyu, 10003));
    }
}
