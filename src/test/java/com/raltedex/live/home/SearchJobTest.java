/*
 * Drives search as viewer 10003, from the home search button into SearchFragment hosted by
 * EmptyActivity. shows reads only the current screen's texts, and search types a key and waits for
 * an expected name. The follow buttons in the results edit viewer 10003's seed follow list, so
 * restore resets it to just 10001 after each test. findRow climbs from a name to its ListView row
 * so that row's button can be found.
 */
package com.raltedex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.activity.home.SearchFragment;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search from the home screen: suggestions, results while typing, follow, the anchor's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private final Driver driver = new Driver();
    private final JSONArray follows = driver.servers.store.seed.getJSONObject("follows").getJSONArray("10003");

    @After
    public void restore() {
        follows.clear();
        follows.add(10001);
    }

    /** Shown on the search screen (not on the screens under it). */
    private boolean shows(String text) {
        // driver.texts() covers the current activity only, which keeps screens underneath out of
        // the check.
        return driver.texts().contains(text);
    }

    private EndClearEditText box() {
        return driver.current.findViewById(R.id.searchBox);
    }

    private void openSearch() {
        driver.startAs(10003);
        driver.waitFor("the home screen", () -> driver.current.findViewById(R.id.home_search) != null);
        driver.click(R.id.home_search);
        driver.followTo(EmptyActivity.class);
        // The search screen is an EmptyActivity whose fragmentName must be SearchFragment.
        assertEquals(SearchFragment.class.getName(), driver.current.getIntent().getStringExtra("fragmentName"));
    }

    private void search(String key, String shows) {
        driver.type(R.id.searchBox, key);
        driver.waitFor("results for " + key, () -> shows(shows));
    }

    @Test
    public void searchFollowsAndOpensTheAnchorsPage() {
        openSearch();
        // suggestions: the live rooms the viewer does not follow yet
        driver.waitFor("the suggestions", () -> shows("阿杰"));
        assertTrue(shows("深夜游戏局"));
        // Index 2 of the compound drawables is the right-hand one. The clear cross is absent while
        // the box is empty.
        assertNull(box().getCompoundDrawables()[2]);

        search("小", "小雨");
        // The cross appears once the box holds text.
        assertNotNull("the clear cross", box().getCompoundDrawables()[2]);
        assertFalse(shows("阿杰"));
        // The results for 小 must leave out both 阿杰 and the viewer's own account.
        assertFalse("the viewer is not in the results", shows("观众小王"));
        TextView button = (TextView) findRow("小雨").findViewById(R.id.followButton);
        assertEquals("已关注", button.getText().toString());

        // Each click waits for its toast, because the label and the follow list change only after
        // the server's reply.
        button.performClick();
        driver.waitFor("the unfollow", () -> "取消关注：小雨".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", button.getText().toString());
        // After the unfollow the seed list is empty. After the follow it holds 10001 again.
        assertEquals(Arrays.asList(), follows);
        button.performClick();
        driver.waitFor("the follow", () -> "成功关注：小雨".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", button.getText().toString());
        assertEquals(Arrays.asList(10001), follows);

        driver.tap(findRow("小雨"));
        EmptyActivity page = driver.followTo(EmptyActivity.class);
        assertEquals(MyAnchorHomePage.class.getName(), page.getIntent().getStringExtra("fragmentName"));
        // The anchor page receives the anchor's uid under the key userid.
        assertEquals(10001, com.alibaba.fastjson.JSON.parseObject(page.getIntent().getStringExtra("JSON_DATA"))
                .getIntValue("userid"));
    }

    @Test
    public void theViewerIsNotFoundAndTheClearCrossEmptiesTheBox() {
        openSearch();
        driver.waitFor("the suggestions", () -> shows("阿杰"));
        View nothing = driver.current.findViewById(R.id.searchNothing);
        // searchNothing stays hidden while suggestions are listed.
        assertEquals(View.GONE, nothing.getVisibility());
        // a name that only the viewer has: the viewer is left out, so nothing is found
        driver.type(R.id.searchBox, "观众");
        driver.waitFor("the list emptied", () -> !shows("阿杰"));
        // Only the viewer matches 观众 and is excluded, so the box's own text is all that remains.
        assertEquals(Arrays.asList("观众"), driver.texts());
        driver.type(R.id.searchBox, "无此人");
        driver.waitFor("nothing found", () -> nothing.getVisibility() == View.VISIBLE);

        search("10002", "阿杰");
        assertEquals(View.GONE, nothing.getVisibility());
        EndClearEditText box = box();
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 2 px from the right edge and 5 px down lands on the cross. The box must
        // then be empty and the cross gone.
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, 5, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
        // Clearing the box shows searchNothing; the suggestions do not come back.
        driver.waitFor("the empty result", () -> !shows("阿杰") && nothing.getVisibility() == View.VISIBLE);
    }

    private View findRow(String name) {
        View view = Driver.within(driver.current.getWindow().getDecorView(), name);
        // Climbs parents until the next one is the ListView, giving the whole row. Throws
        // NullPointerException if the name is not shown.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
