/*
 * Checks the invite pages for users 10001 and 10003, each hosted by EmptyActivity. MySharePage is
 * reached from the home button, and InviteFragment is opened from it. InviteFriendFragment is
 * reached when a WebViewFragment loads a sharepage URL. open follows the next launched
 * EmptyActivity and checks its fragmentName. text reads a TextView of the current screen, and
 * clipboard reads what the copy buttons wrote. Every expected share body embeds the user's uid as
 * the invite code.
 */
package com.raltedex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.activity.anchor.InviteFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.base.WebViewFragment;
import com.raltedex.live.withdraw.InviteFriendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The invite (share) page with its earnings, link and QR page; the invite page of a "sharepage" link. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

    private final Driver driver = new Driver();

    /**
     * Reads from driver.current, the screen the Driver last moved to.
     */
    private String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    private String clipboard() {
        // getText is null while the clipboard holds nothing, so this is called only after a copy.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString();
    }

    private EmptyActivity open(Class<?> fragment) {
        EmptyActivity page = driver.followTo(EmptyActivity.class);
        assertEquals(fragment.getName(), page.getIntent().getStringExtra("fragmentName"));
        return page;
    }

    private void openSharePage(int uid) {
        driver.startAs(uid);
        // The home invite button must exist before it can be clicked.
        driver.waitFor("the home screen", () -> driver.current.findViewById(R.id.home_invite) != null);
        driver.click(R.id.home_invite);
        open(MySharePage.class);
    }

    @Test
    public void theSharePageShowsTheEarningsCopiesTheLinkAndOpensTheQrPage() {
        openSharePage(10001);
        // The share body is the prefix, the invite link with the uid as code, two spaces, then the
        // code again.
        String body = "来看直播吧https://example.com/invite?code=10001  邀请码: 10001";
        assertEquals(body, text(R.id.share_page_invite_url));
        assertEquals("邀请好友注册即得奖励", text(R.id.share_page_rule_context));
        // The earnings arrive after the page opens, so the test waits until the balance reads 36
        // for user 10001.
        driver.waitFor("the earnings", () -> "36".equals(text(R.id.share_page_balance)));
        assertEquals("1", text(R.id.share_page_invite_num));
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.share_page_income_to_platform).getVisibility());

        driver.click(R.id.share_page_copy_invite_url);
        assertEquals(body, clipboard());
        assertEquals("复制链接分享给好友", ShadowToast.getTextOfLatestToast());
        driver.click(R.id.share_page_invite_now);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share button starts a chooser, and its wrapped EXTRA_INTENT carries the share body
        // as EXTRA_TEXT.
        assertEquals(body, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        driver.click(R.id.share_page_invite_code);
        open(InviteFragment.class);
        assertEquals("邀请二维码", text(R.id.top_bar_title));
        assertEquals("10001", text(R.id.invite_uid));
        assertEquals("邀请好友注册即得奖励", text(R.id.invite_qr_rule_context));
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        // The clipboard was emptied just before, so this assertion proves invite_qr_copy wrote it
        // and not the earlier copy.
        driver.click(R.id.invite_qr_copy);
        assertEquals(body, clipboard());
        driver.click(R.id.invite_share_now);
        share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(body, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Storage permission is granted before the picture save is attempted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clicks save again and again until the toast no longer says the picture is still loading.
        // The last toast must then report success.
        driver.waitFor("the QR picture", () -> {
            driver.click(R.id.invite_qr_save);
            return !"图片正在加载，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWhoInvitedNobodyHasNoEarnings() {
        openSharePage(10003);
        // User 10003 invited nobody, so both the balance and the invite count read 0.
        driver.waitFor("the earnings", () -> "0".equals(text(R.id.share_page_balance)));
        assertEquals("0", text(R.id.share_page_invite_num));
    }

    @Test
    public void aSharepageLinkOpensTheInvitePage() {
        driver.startAs(10003);
        // a web page (e.g. a banner of a room) that links the share page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("fragmentName", WebViewFragment.class.getName());
        intent.putExtra("JSON_DATA", "{\"url\":\"https://example.com/sharepage\"}");
        // A WebViewFragment page given a sharepage URL is expected to finish itself and open
        // InviteFriendFragment in its place.
        EmptyActivity web = driver.launch(EmptyActivity.class, intent);
        open(InviteFriendFragment.class);
        assertTrue(web.isFinishing());
        assertEquals("10003", text(R.id.invite_code));
        String body = "来看直播吧https://example.com/invite?code=10003  邀请码: 10003";
        // The invite code shows at once, but the share text needs a wait.
        driver.waitFor("the share text", () -> body.equals(text(R.id.invite_url)));
        assertEquals("邀请好友注册即得奖励", text(R.id.invite_rule));
        driver.click(R.id.copy_code);
        assertEquals(body, clipboard());
        assertEquals("复制链接分享给好友", ShadowToast.getTextOfLatestToast());
    }
}
