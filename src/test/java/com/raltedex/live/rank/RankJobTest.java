/*
 * Covers the rankings tab of the main screen. A parent fragment there holds a star group and a
 * rich group, each with a day fragment and an all fragment. list reaches one of the four through
 * the fragment manager. tab switches pages by tapping the bar and running the slide.
 * openedHomePage checks the home-page intent that a tapped entry starts. Gifts come from the
 * seeded contributions array; tests may append gifts or move a seeded gift to another day, and
 * restore undoes both.
 */
package com.raltedex.live.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rankings tab: star and rich lists, today and yesterday, the top three in the header. */
@RunWith(RobolectricTestRunner.class)
public class RankJobTest {

    private final Driver driver = new Driver();
    /**
     * The live seed array, not a copy, so gifts added here reach the fake servers.
     */
    private final JSONArray contributions = driver.servers.store.seed.getJSONArray("contributions");
    private final int seeded = contributions.size();
    private MainActivity main;

    @After
    public void restore() {
        // Puts the fourth seeded gift back to one day ago, the day the second test moves it away
        // from.
        contributions.getJSONObject(3).put("daysAgo", 1);
        while (contributions.size() > seeded) {
            contributions.remove(contributions.size() - 1);
        }
    }

    private void openRanks() {
        main = driver.startAs(10003);
        driver.click(R.id.tab1);
        // Waits until the star fragment exists and its header has filled first place.
        driver.waitFor("the star list of today", () -> list(true, true) != null
                && list(true, true).headView.findViewById(R.id.rank_1).getVisibility() == View.VISIBLE);
    }

    /** One of the four lists: star or rich, today or yesterday. */
    private RankFragment list(boolean star, boolean today) {
        RankParentFragment ranks = (RankParentFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_list);
        RankParentFragment2 kind = star ? ranks.anchor : ranks.user;
        // Passing false for today gives the all fragment, which these tests check as the yesterday
        // list.
        return today ? kind.day : kind.all;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on a tab of the bar (the tab's view holds the title); the pager then slides to its page. */
    private void tab(String title) {
        // The tab is the parent of the title's text view.
        driver.tap((View) driver.text(title).getParent());
        View screen = main.getWindow().getDecorView();
        // Twenty 50 ms steps, each with a full draw, give the pager one second to run its slide,
        // since a ViewPager advances its scroll while it draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            driver.advance(50);
            screen.draw(canvas);
        }
    }

    private JSONObject openedHomePage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MyAnchorHomePage.class.getName(), intent.getStringExtra("fragmentName"));
        return JSON.parseObject(intent.getStringExtra("JSON_DATA"));
    }

    @Test
    public void starAndRichListsOfTodayAndYesterdayOpenTheUsersPage() {
        openRanks();
        View head = list(true, true).headView;
        assertEquals("小雨", text(head, R.id.rank_nickname_1));
        assertEquals("收获 620 钻石", text(head, R.id.rank_number_1));
        assertEquals("阿杰", text(head, R.id.rank_nickname_2));
        // Only two anchors received gifts today, so the third place stays hidden.
        assertEquals(View.GONE, head.findViewById(R.id.rank_3).getVisibility());
        driver.tap(head.findViewById(R.id.rank_1));
        JSONObject page = openedHomePage();
        assertEquals(10001, page.getIntValue("userid"));
        // The intent carries the tapped anchor as userid and the viewer as anchorId.
        assertEquals(10003, page.getIntValue("anchorId"));

        tab("昨日");
        assertEquals("阿杰", text(list(true, false).headView, R.id.rank_nickname_1));
        assertEquals("收获 300 钻石", text(list(true, false).headView, R.id.rank_number_1));
        tab("富豪榜");
        View rich = list(false, true).headView;
        assertEquals("观众小王", text(rich, R.id.rank_nickname_1));
        assertEquals("贡献 586 钻石", text(rich, R.id.rank_number_1));
        assertEquals("阿杰", text(rich, R.id.rank_nickname_2));
        assertEquals("小雨", text(list(false, false).headView, R.id.rank_nickname_1));
        driver.tap(rich.findViewById(R.id.rank_2));
        assertEquals(10002, openedHomePage().getIntValue("userid"));
    }

    @Test
    public void ranksAfterTheTopThreeAreRowsFromFourAndAnEmptyDayShowsNothing() {
        // Three new fans give 30, 29 and 28 diamonds to 10002 today.
        for (int i = 0; i < 3; i++) {
            JSONObject fan = driver.servers.store.addUser("CN", "1390000000" + i, "abc123");
            fan.put("nickname", "粉丝" + i);
            JSONObject gift = new JSONObject();
            gift.put("from", fan.getIntValue("uid"));
            gift.put("to", 10002);
            gift.put("amount", 30 - i);
            gift.put("daysAgo", 0);
            contributions.add(gift);
        }
        contributions.getJSONObject(3).put("daysAgo", 2); // yesterday's only gift
        openRanks();
        RankFragment today = list(true, true);
        // With the new gifts today, second place in the star header is now filled.
        assertEquals(View.VISIBLE, today.headView.findViewById(R.id.rank_2).getVisibility());
        tab("富豪榜");
        RankFragment rich = list(false, true);
        driver.waitFor("the rows", () -> rich.swipeRecyclerView.findViewById(R.id.rank_position) != null);
        // 观众小王 586, 阿杰 100, 粉丝0 30 in the header; 粉丝1 and 粉丝2 in rows 4 and 5
        assertEquals("粉丝0", text(rich.headView, R.id.rank_nickname_3));
        // Climbs from the text view to the row that is a direct child of the recycler, whatever
        // layouts wrap the text.
        View row = (View) Driver.within(rich.swipeRecyclerView, "粉丝1").getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(Arrays.asList("4", "粉丝1", "贡献 29 钻石"), Arrays.asList(text(row, R.id.rank_position),
                text(row, R.id.rank_nickname), text(row, R.id.rank_number)));
        driver.touch(row);
        assertEquals("粉丝1", driver.servers.store.user(openedHomePage().getIntValue("userid")).getString("nickname"));

        tab("昨日");
        // Moving yesterday's only seeded gift to two days ago leaves that day's rich list empty.
        assertTrue(Driver.within(list(false, false).getView(), "暂无数据") != null);
    }
}
