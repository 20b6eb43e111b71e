/*
 * Builds the room-manager panel in code as a vertical stack: a padded, centred title over a
 * five-column RecyclerView grid. ManagerAdapter is given the managers list at construction.
 * setData refills that same list in place, rewrites the title and calls notifyDataSetChanged. A
 * tapped cell posts its TUser on the default EventBus, and the panel keeps no other state.
 */
package com.raltedex.live.live.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.http.data.TUser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的房管列表（主播在直播间里打开）：标题写出人数，下面是 ManagerAdapter 的五列格子
 * （共十格）。点一位房管，发出他的 TUser，直播间据此打开他的用户卡片（在那里可以撤销房管）。
 */
public class RoomManagerView extends LinearLayout {

    private TextView tvTitle;
    /**
     * setData keeps this one list object and only changes its contents; the title shows its size.
     */
    private List<TUser> managers = new ArrayList<>();
    private ManagerAdapter adapter;

    public RoomManagerView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        tvTitle = new TextView(activity);
        tvTitle.setGravity(Gravity.CENTER);
        // Converts 10dp to pixels, rounded to the nearest pixel: at density 3.0, 30 + 0.5
        // truncates to 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        tvTitle.setPadding(padding, padding, padding, padding);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new ManagerAdapter(activity, managers);
        adapter.setOnItemClickListener(new ManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ManagerAdapter adapter, TUser user, View view, int position) {
                EventBus.getDefault().post(user);
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTitle();
    }

    public void setData(ArrayList<TUser> list) {
        // A null list empties the panel, and the title then shows 0.
        managers.clear();
        if (list != null) {
            managers.addAll(list);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        tvTitle.setText("房间管理员（" + managers.size() + "）");
    }
}
