/*
 * Drives the profile editor of user 10003 through the app's screens and checks each change twice:
 * once in the store behind the fake servers and once on the user centre header. Each test starts
 * with openEditor, which keeps the main screen and the editor screen in fields. After a sub-screen
 * closes, back or a direct assignment of driver.current returns the driver to one of them. The
 * store's user object is shared, live state. It is snapshotted as JSON when the test object is
 * built and put back after each test, so edits never carry into the next test.
 */
package com.raltedex.live.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.ui.MultiImageActivity;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.EmptyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Editing one's profile from the user centre; the header shows the changes. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    private final Driver driver = new Driver();
    private final Store store = driver.servers.store;
    /**
     * Taken at construction, before any test has edited the user, so restore has the seeded values
     * to copy back.
     */
    private final String userBefore = JSON.toJSONString(store.user(10003));
    private MainActivity main;
    private EmptyActivity edit;

    @Before
    public void today() {
        // the device clock shows today (the birthday wheel counts its years from it)
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
    }

    @After
    public void restore() {
        driver.closeAll();
        // The same object is cleared and refilled rather than replaced, because the store and any
        // reference a test still holds keep pointing at it.
        store.user(10003).clear();
        store.user(10003).putAll(JSON.parseObject(userBefore));
    }

    /**
     * Opens the user centre tab and then the edit entry; edit is kept as the screen that every
     * sub-editor returns to.
     */
    private void openEditor() {
        main = driver.startAs(10003);
        driver.click(R.id.tab4);
        driver.click(R.id.user_edit);
        edit = driver.followTo(EmptyActivity.class);
    }

    private void back(EmptyActivity to) {
        // Waits for the sub-editor to finish, then points the driver at the given screen so later
        // clicks and text reads go there and not to the closed one.
        driver.waitFor("the screen closing", () -> driver.current.isFinishing());
        driver.current = to;
    }

    private String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    private View popup(int id) {
        // Takes the application's most recent popup window and fails at once if it is not showing,
        // so a tap that opened nothing is caught here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void editNicknameSexSignatureBirthdayAndCopyUid() {
        openEditor();

        driver.click(R.id.editUserNickname);
        driver.followTo(EmptyActivity.class);
        driver.type(R.id.modifyNickname, "小王改名了");
        driver.click(R.id.submit);
        back(edit);
        assertTrue(driver.shows("小王改名了"));

        driver.click(R.id.editUserSex);
        // Choosing female in the popup saves at once; the wait ends when the editor shows the
        // female label.
        popup(R.id.tvFemale).performClick();
        driver.waitFor("the sex saved", () -> driver.shows("女"));

        driver.click(R.id.editUserSign);
        driver.followTo(EmptyActivity.class);
        driver.type(R.id.modifySignature, "每天都来看直播");
        shadowOf(driver.current).clickMenuItem(R.id.action_save);
        back(edit);
        assertEquals("每天都来看直播", text(R.id.sign));

        // the birthday wheel: the year in the middle row is the year sent
        driver.click(R.id.editAge);
        WheelView years = (WheelView) popup(R.id.id_year);
        // Dragging up by five row heights scrolls the year wheel; the item it lands on is read
        // back rather than assumed.
        driver.drag(years, 0, -5 * years.getChildAt(0).getHeight());
        String year = ((TextView) years.getChildAt(3).findViewById(R.id.wheel_view_item_text)).getText().toString();
        // The wheel's first item is ten years before the current year, and each later item is one
        // year earlier. With current item 5, the middle row must read the current year minus 15.
        assertEquals(String.valueOf(LocalDate.now().getYear() - 10 - years.getCurrentItem()), year);
        popup(R.id.iv_select_ok_clicked_birthday).performClick();
        // The wait ends when the saved birthday starts with the chosen year followed by a dash.
        driver.waitFor("the birthday saved", () -> store.user(10003).getString("birthday").startsWith(year + "-"));
        // This is the live store object, so the age and constellation it holds after the save are
        // what the editor must show, joined by two spaces.
        JSONObject saved = store.user(10003);
        driver.waitFor("age and sign shown",
                () -> text(R.id.tv_editAge).equals(saved.get("age") + "  " + saved.get("constellation")));

        driver.click(R.id.editUserUid);
        // Tapping the UID row puts the bare user id on the clipboard and confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID号已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        assertEquals("小王改名了", saved.getString("nickname"));
        // Female is stored as false in the sex field.
        assertFalse(saved.getBooleanValue("sex"));
        assertEquals("每天都来看直播", saved.getString("signature"));
        // The header is read from the main screen, which picked up the edits without being
        // reopened.
        driver.current = main;
        assertEquals("小王改名了", text(R.id.user_nickname));
        assertEquals("每天都来看直播", text(R.id.user_sign));
    }

    /** 14 units: a Chinese character counts 2, anything else 1; the server refuses a taken name. */
    @Test
    public void nicknameLimitAndRefusals() {
        openEditor();
        driver.click(R.id.editUserNickname);
        EmptyActivity nickname = driver.followTo(EmptyActivity.class);

        // Eight characters make 16 units, so the field keeps the first seven (14 units) and toasts
        // that the limit is passed.
        driver.type(R.id.modifyNickname, "一二三四五六七八");
        assertEquals("一二三四五六七", text(R.id.modifyNickname));
        assertEquals("字数已超过限制", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Two letters and six characters make exactly 2 + 12 = 14 units, which is allowed, so no
        // toast follows the reset.
        driver.type(R.id.modifyNickname, "ab一二三四五六");
        assertEquals("ab一二三四五六", text(R.id.modifyNickname));
        assertNull(ShadowToast.getTextOfLatestToast());

        // An empty name is refused on the screen with a toast.
        driver.type(R.id.modifyNickname, "");
        driver.click(R.id.submit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // Another seeded user already has this name, so the server refuses it. The screen stays
        // open, and neither the signed-in user nor the store changes.
        driver.type(R.id.modifyNickname, "小雨");
        driver.click(R.id.submit);
        driver.waitFor("the refusal", () -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nickname.isFinishing());
        assertEquals("观众小王", app.me.nickname);
        assertEquals("观众小王", store.user(10003).getString("nickname"));
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        // An 8x8 PNG in the app's external pictures folder gives the picker a real picture to
        // offer and gives the upload known bytes to compare.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openEditor();

        // without the storage permission the system asks for it and nothing opens
        driver.click(R.id.editUserIcon);
        // The first tap only requests the storage permission with this request code, and the one
        // activity started is the system permission prompt.
        assertEquals(8193, shadowOf(edit).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Nothing else was started, so the picker did not open without the permission.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // With the permission granted, the same tap opens the icon screen, which in turn opens the
        // image picker.
        driver.click(R.id.editUserIcon);
        EmptyActivity icon = driver.followTo(EmptyActivity.class);
        MultiImageActivity picker = driver.followTo(MultiImageActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The grid's second cell is tapped; a finished upload closes the icon screen.
        driver.tap(grid.getChildAt(1));
        driver.waitFor("the upload", () -> icon.isFinishing());
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // The stored avatar is a URL served by the fake servers, and its content must equal the
        // picked file byte for byte.
        String avatar = store.user(10003).getString("avatar");
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        driver.waitFor("the user centre reloading the user", () -> avatar.equals(app.me.avatar));
        // Every dialog shown during the test, progress dialogs included, must be dismissed by the
        // end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no progress left over", dialog.isShowing());
        }
    }

    /**
     * Depth-first search: returns the view itself if it has the type, else the first match among
     * its descendants in child order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
