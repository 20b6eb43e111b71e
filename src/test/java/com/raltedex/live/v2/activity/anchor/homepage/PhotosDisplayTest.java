/*
 * Opens PhotosDisplay inside EmptyActivity, passing the fragment's class name and a JSON array of
 * photos as Intent extras. It then checks that the grid builds one cell per array entry.
 */
package com.raltedex.live.v2.activity.anchor.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An anchor's photos, opened as a fragment screen with the list in "piclistStr". */
@RunWith(RobolectricTestRunner.class)
public class PhotosDisplayTest {

    private final Driver driver = new Driver();

    @Test
    public void showsEveryPhotoOfTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("fragmentName", PhotosDisplay.class.getName());
        intent.putExtra("piclistStr", "[{\"id\":1,\"picName\":\"https://example.com/p/1.jpg\"},"
                + "{\"id\":2,\"picName\":\"https://example.com/p/2.jpg\"}]");
        EmptyActivity screen = driver.launch(EmptyActivity.class, intent);
        GridView grid = (GridView) screen.findViewById(R.id.gv_show_photos);
        // The grid adds its children only once the main looper has run, so the count is read after
        // idle.
        driver.idle();
        // Two entries in piclistStr give two cells.
        assertEquals(2, grid.getChildCount());
    }
}
