// Stand-in for multi-image-selector (me.nereo.multi_image_selector), which is not served: a
// plain image picker fragment. It shows a grid of the device's images (MediaStore) and of the
// images in the app's external Pictures dir, optionally led by a camera cell, and reports choices
// to the hosting activity's Callback.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MultiImageSelectorFragment extends Fragment {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final int COLUMNS = 3;

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private Callback callback;
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        maxCount = args.getInt(EXTRA_SELECT_COUNT, 9);
        mode = args.getInt(EXTRA_SELECT_MODE, MODE_MULTI);
        showCamera = args.getBoolean(EXTRA_SHOW_CAMERA, true);
        selected.clear();
        ArrayList<String> defaults = args.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null && mode == MODE_MULTI) {
            selected.addAll(defaults);
        }
        images.clear();
        images.addAll(findImages());

        // This stub shows one flat grid of all images. The library's fragment also lets the user
        // filter the images by folder.
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    choose(images.get(showCamera ? position - 1 : position));
                }
            }
        });
        return grid;
    }

    private void choose(String path) {
        if (mode == MODE_SINGLE) {
            callback.onSingleImageSelected(path);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
            callback.onImageUnselected(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(getContext(), "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
            callback.onImageSelected(path);
        }
        adapter.notifyDataSetChanged();
    }

    /** MediaStore images (newest first), then the image files of the app's external Pictures dir. */
    private ArrayList<String> findImages() {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    list.add(path);
                }
            }
        } catch (SecurityException e) {
            // no storage permission: only the app's own pictures are listed
        }
        File[] files = picturesDir().listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp")) && !list.contains(f.getPath())) {
                    list.add(f.getPath());
                }
            }
        }
        return list;
    }

    private File picturesDir() {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : getContext().getFilesDir();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getContext(), "没有系统相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera's picture (the thumbnail it returns) is saved as a jpeg in the Pictures dir. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // This stub keeps only the small thumbnail that the camera app returns in the data extra.
        // The library gives the camera an output file through EXTRA_OUTPUT, so the full-size
        // picture is written there.
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File dir = picturesDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        callback.onCameraShot(file);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            String path = (String) getItem(position);
            if (path == null) {
                TextView camera = new TextView(parent.getContext());
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.DKGRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return cell;
            }
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Glide.with(MultiImageSelectorFragment.this).load(new File(path)).into(image);
            // This stub marks a chosen cell only by dimming it. The library's grid also shows a
            // selection indicator on each cell in multi mode.
            if (selected.contains(path)) {
                cell.setForeground(new ColorDrawable(0x88000000));
            }
            return cell;
        }
    }
}
