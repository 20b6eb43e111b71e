/*
 * Tests the supporters screen: a fragment hosted in EmptyActivity whose pager holds a today page
 * and an all-time page. The screen is reached either from the user centre or by launching
 * EmptyActivity with the fragment name and an optional uid. screen and page dig out the fragment
 * and a page's view. first waits for a page's header before reading first place. Gifts from added
 * fans are appended to the seeded contributions array and trimmed off again after each test.
 */
package com.raltedex.live.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The supporters of one user, today (日榜) and in all (总榜), paged. */
@RunWith(RobolectricTestRunner.class)
public class SupportersJobTest {

    private final Driver driver = new Driver();
    private final JSONArray contributions = driver.servers.store.seed.getJSONArray("contributions");
    /**
     * Recorded before any test adds gifts, so restore knows where the appended entries begin.
     */
    private final int seeded = contributions.size();

    @After
    public void restore() {
        while (contributions.size() > seeded) {
            contributions.remove(contributions.size() - 1);
        }
    }

    /** Users who gave to the anchor today, the first the most. */
    private void fans(int anchor, int count, int most) {
        for (int i = 0; i < count; i++) {
            // Each phone number joins 137, the anchor's uid and the index, so fans within one call
            // are unique; the amounts fall by one from most.
            JSONObject fan = driver.servers.store.addUser("CN", "137" + anchor + i, "abc123");
            fan.put("nickname", "粉丝" + i);
            JSONObject gift = new JSONObject();
            gift.put("from", fan.getIntValue("uid"));
            gift.put("to", anchor);
            gift.put("amount", most - i);
            gift.put("daysAgo", 0);
            contributions.add(gift);
        }
    }

    private MainRankByIdFragment screen() {
        EmptyActivity page = driver.followTo(EmptyActivity.class);
        assertEquals(MainRankByIdFragment.class.getName(), page.getIntent().getStringExtra("fragmentName"));
        // Lets the launched screen finish its fragment transaction before the fragment is looked
        // up.
        driver.idle();
        return (MainRankByIdFragment) page.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    private static View page(MainRankByIdFragment screen, int position) {
        // Returns null until the pager has created that page's view, which first checks for.
        return ((FragmentPagerItemAdapter) screen.rankByIdViewpager.getAdapter()).getPage(position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header's first place, once the list has come. */
    private String first(MainRankByIdFragment screen, int position) {
        driver.waitFor("the supporters", () -> page(screen, position) != null
                && page(screen, position).findViewById(R.id.rank_1).getVisibility() == View.VISIBLE);
        // The name and the amount of first place, joined by one space.
        return text(page(screen, position), R.id.rank_nickname_1) + " " + text(page(screen, position), R.id.rank_number_1);
    }

    @Test
    public void anAnchorSeesItsSupportersOfTodayAndInAll() {
        MainActivity main = driver.startAs(10001);
        driver.click(R.id.tab4);
        driver.waitFor("the user centre", () -> Driver.within(main.getWindow().getDecorView(), "土豪榜") != null);
        // The rich-list entry in anchor 10001's user centre opens that anchor's supporters.
        driver.touch(Driver.within(main.getWindow().getDecorView(), "土豪榜"));
        MainRankByIdFragment screen = screen();
        assertEquals("星票奉献榜", text(screen.getView(), R.id.top_bar_title));
        assertEquals("观众小王 贡献 520 钻石", first(screen, 0));
        assertEquals("阿杰", text(page(screen, 0), R.id.rank_nickname_2));
        driver.click("总榜");
        // The all-time tab adds up gifts from every day, so the same supporter's total is higher
        // than today's.
        assertEquals("观众小王 贡献 1520 钻石", first(screen, 1));
    }

    @Test
    public void theRoomsPrestigeListShowsItsAnchorsSupportersAndKeepsAShortList() {
        fans(10002, 3, 90);
        driver.startAs(10003);
        // what the room's prestige button opens: the supporters of the room's anchor
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("fragmentName", MainRankByIdFragment.class.getName());
        intent.putExtra("JSON_DATA", "{\"uid\":10002}");
        driver.launch(EmptyActivity.class, intent);
        MainRankByIdFragment screen = (MainRankByIdFragment) ((EmptyActivity) driver.current)
                .getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // Gifts of 90, 89 and 88 from the new fans fill the header, leaving the seeded supporter
        // of today as the only row.
        assertEquals("粉丝0 贡献 90 钻石", first(screen, 0));
        RankDayByIdFragment day = (RankDayByIdFragment) ((FragmentPagerItemAdapter) screen.rankByIdViewpager.getAdapter()).getPage(0);
        assertEquals("观众小王", day.mAdapter.getData().get(0).getNickname());
        // the list is shorter than a page: the next page comes back empty and ends the list
        driver.waitFor("the end of the list", () -> Driver.within(day.getView(), "没有更多数据了") != null);
        // The load past the end adds nothing, so the one row stays.
        assertEquals(1, day.mAdapter.getData().size());
        assertEquals("粉丝0", text(day.getView(), R.id.rank_nickname_1));
        // The all-time page ignores the day's gifts and is led by a seeded supporter.
        assertEquals("小雨 贡献 300 钻石", first(screen, 1));
    }

    @Test
    public void moreSupportersThanAPageLoadTheNextPage() {
        fans(10001, 40, 600);
        driver.startAs(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("fragmentName", MainRankByIdFragment.class.getName());
        // No uid is given, so the list shown is the signed-in anchor's own.
        driver.launch(EmptyActivity.class, intent);
        MainRankByIdFragment screen = (MainRankByIdFragment) ((EmptyActivity) driver.current)
                .getSupportFragmentManager().findFragmentById(R.id.activity_container);
        // 42 supporters today: 30 on the first page (3 in the header, 27 rows), then 12 more
        assertEquals("粉丝0 贡献 600 钻石", first(screen, 0));
        RankDayByIdFragment day = (RankDayByIdFragment) ((FragmentPagerItemAdapter) screen.rankByIdViewpager.getAdapter()).getPage(0);
        // 27 rows follow the three header places.
        assertEquals(27, day.mAdapter.getData().size());
        RecyclerView list = day.swipeRecyclerView.findViewById(R.id.recycler);
        // Each check scrolls to the last row and lets 100 ms pass, so the load-more trigger fires
        // even if an earlier scroll came before the rows were laid out.
        driver.waitFor("the next page", () -> {
            list.scrollToPosition(day.mAdapter.getItemCount() - 1);
            driver.advance(100);
            return day.mAdapter.getData().size() == 39;
        });
        // Rows start at fourth place, so row index i holds fan i+3. Index 26 is the last row of
        // the first page and index 27 the first row of the second.
        assertEquals("粉丝29", day.mAdapter.getData().get(26).getNickname());
        assertEquals("粉丝30", day.mAdapter.getData().get(27).getNickname());
        // The last row is the smaller of the two seeded supporters, ranked after all forty fans
        // and the other seeded supporter.
        assertEquals("阿杰", day.mAdapter.getData().get(38).getNickname());
        // After another second the list still holds 39 rows, so no page is loaded twice.
        driver.advance(1000);
        assertEquals(39, day.mAdapter.getData().size());
    }
}
