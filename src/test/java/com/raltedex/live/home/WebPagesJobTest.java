/*
 * Checks the two in-app web fragments as viewer 10003. NativeWebFragment opens from the home
 * customer button and from a banner; WebViewFragment opens from the Recharge tab's customer
 * button. openPage follows the launched EmptyActivity, checks its fragment and returns its
 * WebView. pageTitle feeds a title through the chrome client as a loaded page would, and barTitle
 * reads the top bar. The tests assert which title wins and which links the WebViewClient keeps in
 * the page or hands to the system.
 */
package com.raltedex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.base.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web pages (NativeWebFragment, WebViewFragment) with their titles and links. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    private static final String HELP = "https://example.com/help.html";

    private final Driver driver = new Driver();

    /** Opens the page the app started and checks which web fragment hosts it. */
    private WebView openPage(Class<?> fragment) {
        EmptyActivity page = driver.followTo(EmptyActivity.class);
        assertEquals(fragment.getName(), page.getIntent().getStringExtra("fragmentName"));
        // Idling lets the fragment set up and load its URL before the WebView is read.
        driver.idle();
        return page.findViewById(R.id.webView);
    }

    /** The page finished loading with this title, as the browser engine reports it. */
    private void pageTitle(WebView web, String title) {
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        // Idling lets the title callback's effect reach the top bar before it is read.
        driver.idle();
    }

    private String barTitle() {
        return ((TextView) driver.current.findViewById(R.id.top_bar_title)).getText().toString();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The Recharge tab's customer-service button (a WebViewFragment page). */
    private WebView rechargeHelp(MainActivity main) {
        // The earlier web page has finished, so current is pointed back at the main screen before
        // clicks go to it.
        driver.current = main;
        driver.click(R.id.tab3);
        // The recharge tab's customer button appears only after the tab is shown.
        driver.waitFor("the recharge tab", () -> main.findViewById(R.id.reload_customer) != null);
        driver.click(R.id.reload_customer);
        return openPage(WebViewFragment.class);
    }

    @Test
    public void customerServiceAndHelpPagesShowTheirTitles() {
        MainActivity main = driver.startAs(10003);
        driver.waitFor("the home screen", () -> main.findViewById(R.id.home_customer) != null);
        driver.click(R.id.home_customer);
        WebView web = openPage(NativeWebFragment.class);
        assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
        assertEquals("在线客服", barTitle());
        pageTitle(web, "帮助中心");
        // A title given by the opener is kept even after the page reports its own.
        assertEquals("given titles stay", "在线客服", barTitle());
        driver.click(R.id.top_bar_back);
        assertTrue(driver.current.isFinishing());

        web = rechargeHelp(main);
        String url = shadowOf(web).getLastLoadedUrl();
        // The recharge help URL is HELP with time, os=1, version and uid query parameters, uid
        // last.
        assertTrue(url, url.startsWith(HELP + "?time=") && url.contains("&os=1&version=") && url.endsWith("&uid=10003"));
        pageTitle(web, "帮助中心");
        // WebViewFragment had no given title, so the page's own title shows.
        assertEquals("帮助中心", barTitle());
    }

    @Test
    public void linksStayInThePageOrGoToTheSystem() {
        MainActivity main = driver.startAs(10003);
        driver.waitFor("the banners", () -> {
            ViewGroup banner = main.findViewById(R.id.convenientBanner);
            return banner != null && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0;
        });
        // Taps the first banner page.
        driver.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildAt(0));
        WebView web = openPage(NativeWebFragment.class);
        assertEquals("https://example.com/ad", shadowOf(web).getLastLoadedUrl());
        pageTitle(web, "活动详情");
        assertEquals("without a given title the page's own shows", "活动详情", barTitle());
        // A true return means the client handled the link itself; here it loads the next page in
        // the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        // A tel: link is handed to the system as a started activity carrying that URI.
        assertEquals("tel:10086", started().getDataString());

        web = rechargeHelp(main);
        String home = shadowOf(web).getLastLoadedUrl();
        // only the app's own hosts stay inside; other links go to the system browser
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example.org/x");
        // A host that is not the app's own leaves the WebView's URL unchanged and goes out through
        // ACTION_VIEW.
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example.org/x", browser.getDataString());
        String own = "https://www.live-app.example/help";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        // A link on the app's own host loads in place.
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }
}
