/*
 * Hosts the image-picker fragment and reports picks as a MultiImageEvent on the default EventBus.
 * Callers open it through start, which encodes the maximum count, single or multi mode and any
 * preselected paths as extras. onCreate turns those extras into the fragment's arguments and seeds
 * imageList. Fragment callbacks add or remove paths, and a single pick, a camera shot or a menu
 * item posts the list and finishes.
 */
package com.raltedex.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.EmptyActivity;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择图片
 */
public class MultiImageActivity extends EmptyActivity implements MultiImageSelectorFragment.Callback {
    /**
     * Holds the paths chosen so far, seeded with the preselected ones; each posted event carries
     * this list.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private int mode;

    /**
     * A count of 1 selects single mode.
     */
    public static void startSingleImageActivity(Context context) {
        start(context, null, 1);
    }

    public static void startMultiImageActivity(Context context, ArrayList<String> list, Integer max) {
        start(context, list, max);
    }


    private static void start(Context context, ArrayList<String> list, Integer maxSelectCount) {
        Intent intent = new Intent(context, MultiImageActivity.class);
        // An empty list counts as no preselection, so no default_list extra is written.
        if (list == null || list.size() == 0) {
            list = null;
        }
        // Counts above 1 give multi mode with that maximum; 1 or less gives single mode with a
        // maximum of 1. So 3 yields max 3 and mode 1, while 0 yields max 1 and mode 0. A null
        // count writes neither extra, and onCreate then defaults to 9 and multi mode.
        if (maxSelectCount != null) {
            if (maxSelectCount > 1) {
                intent.putExtra("max_select_count", maxSelectCount);
                intent.putExtra("select_count_mode", 1);
            } else {
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
            }
        }
        if (list != null) {
            intent.putStringArrayListExtra("default_list", list);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", getIntent().getIntExtra("max_select_count", 9));
        mode = getIntent().getIntExtra("select_count_mode", 1);
        bundle.putInt("select_count_mode", mode);
        bundle.putBoolean("show_camera", true);

        ArrayList<String> arr = getIntent().getStringArrayListExtra("default_list");
        if (arr != null) {
            bundle.putStringArrayList("default_list", arr);
            imageList.addAll(arr);
        }
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_container, Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle)).commit();
        }
        showActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 多选模式才显示完成菜单
        if (mode == 1) {
            getMenuInflater().inflate(R.menu.multi, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item posts the current list and closes the picker.
        MultiImageEvent event = new MultiImageEvent();
        event.setImages(imageList);
        EventBus.getDefault().post(event);
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSingleImageSelected(String path) {
        // The chosen path is appended after any preselected paths before posting.
        imageList.add(path);
        MultiImageEvent event = new MultiImageEvent();
        event.setImages(imageList);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        imageList.add(path);
    }

    @Override
    public void onImageUnselected(String path) {
        // Removes only the first matching path. The break also ends the loop before the iterator
        // can touch the changed list.
        for (String item : imageList) {
            if (path.equals(item)) {
                imageList.remove(item);
                break;
            }
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // The camera result is added as a file path and posted at once, in either mode.
        imageList.add(imageFile.getPath());
        MultiImageEvent event = new MultiImageEvent();
        event.setImages(imageList);
        EventBus.getDefault().post(event);
        finish();
    }

}
