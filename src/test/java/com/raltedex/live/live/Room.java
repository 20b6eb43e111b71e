package com.raltedex.live.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.live.view.LiveWatchActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The live room as the user of this device sees it. */
final class Room {

    private Room() {
    }

    /** From the main screen: the home grid's card of this anchor opens their room. */
    static LiveWatchActivity watch(Driver driver, String anchor) {
        LiveWatchActivity room = open(driver, anchor);
        LiveInFragment in = in(driver);
        driver.waitFor("the room of " + anchor, () -> in.getView() != null
                && anchor.equals(((TextView) in.getView().findViewById(R.id.name)).getText().toString()));
        String owner = String.valueOf(com.alibaba.fastjson.JSON.parseObject(room.getIntent().getStringExtra("userInfo")).getIntValue("uid"));
        driver.waitFor("the viewer in the chat room", () -> driver.servers.chat.inRoom(com.raltedex.live.v2.app.app.me.uid, owner));
        return room;
    }

    /** The card tapped: the room's screen as it opens, before the server's answer. */
    static LiveWatchActivity open(Driver driver, String anchor) {
        driver.waitFor("the home grid showing " + anchor, () -> ((ViewPager) driver.current.findViewById(R.id.home_viewpager))
                .getAdapter() != null && Driver.within(page(driver), anchor) != null);
        driver.touch(Driver.within(page(driver), anchor));
        return driver.followTo(LiveWatchActivity.class);
    }

    private static View page(Driver driver) {
        ViewPager pager = driver.current.findViewById(R.id.home_viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    /** The room's overlay on the current screen (viewer or anchor). */
    static LiveInFragment in(Driver driver) {
        return (LiveInFragment) ((android.support.v4.app.FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentByTag(LiveInFragment.class.getSimpleName());
    }

    /** The viewers' avatars in the room's header (the views RoomUsers tags). */
    static int audience(Driver driver) {
        android.view.ViewGroup area = in(driver).getView().findViewById(R.id.areaAvatar);
        int n = 0;
        for (int i = 0; i < area.getChildCount(); i++) {
            n += area.getChildAt(i).getTag() != null ? 1 : 0;
        }
        return n;
    }

    /** The lines of the room's chat list, as its rows show them. */
    static List<String> chat(Driver driver) {
        LiveInFragment in = in(driver);
        ListAdapter adapter = in.lvChat.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, in.lvChat);
            lines.add(((TextView) row.findViewById(R.id.tv_chat_text)).getText().toString());
        }
        return lines;
    }

    static void waitForChat(Driver driver, String line) {
        driver.waitFor("\"" + line + "\" in the chat", () -> chat(driver).contains(line));
    }

    /** The back key on the popup window on top. */
    static void back(Driver driver) {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        driver.idle();
    }

    /** The content of the popup window on top (gift panel, user card, menus). */
    static View popup() {
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }
}
