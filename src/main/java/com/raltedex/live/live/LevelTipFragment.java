/*
 * Shows one "entered the room" banner for a named user along with their level. newInstance stores
 * the name and level in plain fields. onCreateView inflates the layout and binds the views with
 * ButterKnife. onActivityCreated fills in the text, and onDestroyView releases the binding.
 */
package com.raltedex.live.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;

public class LevelTipFragment extends Fragment {
    @BindView(R.id.tv)
    TextView tv;
    Unbinder unbinder;
    @BindView(R.id.level)
    TextView level;
    /**
     * These two fields are not put into the fragment's arguments. They hold values only on an
     * instance made by newInstance, not on one the system recreates through the no-argument
     * constructor.
     */
    private String name;
    private int userLevel;

    public static LevelTipFragment newInstance(String name, int level) {
        LevelTipFragment fragment = new LevelTipFragment();
        fragment.name = name;
        fragment.userLevel = level;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.high_level_comming_marquee, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses a shadow radius and x and y offsets of 3 pixels. Integer.MIN_VALUE read as an ARGB
        // color is 0x80000000, which is black at about half alpha.
        tv.setShadowLayer(3, 3, 3, Integer.MIN_VALUE);
        tv.setText(" " + name + " 进入了房间 ");
        // The level view shows the text that Config.getUserLevel returns for this numeric level.
        level.setText(Config.getUserLevel(getActivity(), userLevel));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the bound view references once the view is destroyed. onCreateView binds
        // again if the view is created anew.
        unbinder.unbind();
        unbinder = null;
    }
}
