/*
 * Bottom dialog of broadcaster controls for a LiveRoomActivity. It holds a horizontal row of
 * camera tools, a row of three feature toggles, and a beauty-level seek bar with minus and plus
 * buttons. init builds both item lists before the adapters are created. updateData copies the
 * activity's mute, camera, mirror and flash flags into the tool items, so their selected state and
 * the third tool's icon follow the activity. Tool clicks call the activity and then refresh the
 * row; beauty changes are sent to the activity through setBeautyFiltere.
 */
package com.raltedex.live.live;

import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;

public class LiveAnchorPluginDialog extends AppCompatDialog {
    /**
     * After init, toolList holds exactly three items. Index 2 switches between mirror and
     * flashlight depending on which camera the activity is using.
     */
    ArrayList<CameraItem> toolList;
    ArrayList<FeatureItem> pluginList;
    LiveRoomActivity mActivity;
    private RecyclerView camera_tools;
    private RecyclerView features;
    private ImageButton seekbarMinusIb;
    private SeekBar beautySeekbarSb;
    private ImageButton seekbarAddIb;
    CameraAdapter cameraAdapter;
    /**
     * Flag shared by both buttons and the seek bar. While it is false, seek bar changes are
     * forwarded to the activity. A button release sets it to true, and a button press or the start
     * of a drag sets it back to false.
     */
    private boolean minusOrAddTouch = false;
    /**
     * Last beauty level read from or written to the seek bar by any of the three listeners.
     */
    private int percentProgress;

    public LiveAnchorPluginDialog(LiveRoomActivity activity) {
        super(activity, R.style.CustomDialog);
        this.mActivity = activity;
        setContentView(R.layout.dialog_live_anchor_plugin);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        camera_tools = (RecyclerView) findViewById(R.id.camera_tools);
        features = (RecyclerView) findViewById(R.id.features);
        seekbarMinusIb = (ImageButton) findViewById(R.id.seekbar_minus_ib);
        beautySeekbarSb = (SeekBar) findViewById(R.id.beauty_seekbar_sb);
        seekbarAddIb = (ImageButton) findViewById(R.id.seekbar_add_ib);

        // init must run before the adapters are created, because it builds toolList and
        // pluginList. Its own updateData call finds cameraAdapter still null, so that call only
        // fills the items.
        init();
        cameraAdapter = new CameraAdapter(toolList);
        // Adds a vertical divider, sized by the dp_10 dimension resource, between camera tool
        // items.
        camera_tools.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(activity)
                        .sizeResId(R.dimen.dp_10)
                        .build());
        camera_tools.setAdapter(cameraAdapter);
        camera_tools.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        camera_tools.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tools are identified by icon resource rather than position, because the third
                // tool's icon changes between mirror and flashlight. After each action, updateData
                // reads the activity's flags again so the row shows the new state.
                if (adapter instanceof CameraAdapter) {
                    switch (((CameraAdapter) adapter).getItem(position).getIcon()) {
                        case R.drawable.ic_plugin_tool_mic:
                            mActivity.setMuted();
                            updateData();
                            break;
                        case R.drawable.ic_plugin_tool_switch_camera:
                            mActivity.switchCamera();
                            updateData();
                            break;
                        case R.drawable.ic_plugin_tool_flashlight:
                            mActivity.setFlash();
                            updateData();
                            break;
                        case R.drawable.ic_plugin_tool_push_mirror:
                            mActivity.setMirror();
                            updateData();
                            break;
                    }
                }
            }
        });

        features.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        features.setAdapter(new FeaturesAdapter(pluginList));
        features.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Features are chosen by position: 0, 1 and 2 are the items built in init with the
                // time, ticket and voice icons. The dialog is hidden after every feature click,
                // whatever the position.
                switch (position) {
                    case 0:
                        mActivity.switchPrivate();
                        break;
                    case 1:
                        mActivity.switchTiketPrivate();
                        break;
                    case 2:
                        mActivity.switchVoiceModel();
                        break;
                }
                LiveAnchorPluginDialog.this.hide();
            }
        });

        seekbarMinusIb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressing minus lowers the level by one and applies it, stopping at 0. Example:
                // progress 3 becomes 2, and progress 0 stays 0 with no call to the activity.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    minusOrAddTouch = false;
                    percentProgress = beautySeekbarSb.getProgress();
                    if (percentProgress > 0) {
                        percentProgress = percentProgress - 1;
                        beautySeekbarSb.setProgress(percentProgress);
                        mActivity.setBeautyFiltere(percentProgress);
                    }
                }

                // After release, seekbar changes are no longer forwarded until the next press
                // or seekbar drag clears the flag.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    minusOrAddTouch = true;
                }
                // Returning false does not consume the touch, so the button still receives the
                // event.
                return false;
            }
        });
        seekbarAddIb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    minusOrAddTouch = false;
                    percentProgress = beautySeekbarSb.getProgress();
                    // Pressing plus raises the level by one, up to 9. Example: 8 becomes 9, and a
                    // press at 9 changes nothing and sends nothing.
                    if (percentProgress < 9) {
                        percentProgress = percentProgress + 1;
                        beautySeekbarSb.setProgress(percentProgress);
                        mActivity.setBeautyFiltere(percentProgress);
                    }
                }

                // As with minus, releasing the button stops further seek bar changes from being
                // forwarded until the next press or drag.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    minusOrAddTouch = true;
                }
                return false;
            }
        });
        beautySeekbarSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Forwards the new level only while the flag is false, reading the level back from
                // the bar.
                if (!minusOrAddTouch) {
                    percentProgress = beautySeekbarSb.getProgress();
                    mActivity.setBeautyFiltere(percentProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag clears the flag, so the drag's changes reach the activity even
                // after an earlier button release.
                minusOrAddTouch = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Builds three camera tools and three features. The first two tools get fixed icons and names;
     * the third is left for updateData to fill according to the active camera. Each feature gets
     * its icon, a name and type 1.
     */
    public void init() {
        CameraItem cameraItem;
        toolList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            cameraItem = new CameraItem();
            toolList.add(cameraItem);
        }
        toolList.get(0).setIcon(R.drawable.ic_plugin_tool_mic);
        toolList.get(1).setIcon(R.drawable.ic_plugin_tool_switch_camera);
        toolList.get(0).setName("麦克风");
        toolList.get(1).setName("切换");
        updateData();

        FeatureItem featureItem;
        pluginList = new ArrayList<>();
        featureItem = new FeatureItem();
        pluginList.add(featureItem);
        pluginList.get(0).setIcon(R.drawable.time);
        pluginList.get(0).setName("");
        pluginList.get(0).setType(1);

        featureItem = new FeatureItem();
        pluginList.add(featureItem);
        pluginList.get(1).setIcon(R.drawable.ticket);
        pluginList.get(1).setName("");
        pluginList.get(1).setType(1);

        featureItem = new FeatureItem();
        pluginList.add(featureItem);
        pluginList.get(2).setIcon(R.drawable.voice);
        pluginList.get(2).setName("");
        pluginList.get(2).setType(1);

    }

    /**
     * Syncs the tool items with the activity and returns early if init has not yet built toolList.
     * Tool 0 is selected while the activity is muted, and tool 1 while the front camera is active.
     */
    public void updateData() {
        if (toolList == null) {
            return;
        }
        toolList.get(0).setSelected(mActivity.isMuted);
        toolList.get(1).setSelected(mActivity.isFront);

        // With the front camera, tool 2 is mirror and is selected when mirroring is on. With the
        // back camera, it is flashlight and is selected when the flash is on. Example: after
        // switching from front to back, the next call turns the mirror item into the flashlight
        // item.
        if (mActivity.isFront) {
            toolList.get(2).setIcon(R.drawable.ic_plugin_tool_push_mirror);
            toolList.get(2).setName("镜像");
            toolList.get(2).setSelected(mActivity.isMirror);
        } else {
            toolList.get(2).setIcon(R.drawable.ic_plugin_tool_flashlight);
            toolList.get(2).setName("闪光灯");
            toolList.get(2).setSelected(mActivity.isFlashOn);
        }
        // cameraAdapter is still null during the call from init, so the list is redrawn only once
        // the adapter exists.
        if (cameraAdapter != null) {
            cameraAdapter.notifyDataSetChanged();
        }
    }

}
