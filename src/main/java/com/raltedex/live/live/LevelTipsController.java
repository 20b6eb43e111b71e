/*
 * Queues user-entry banners and shows them one at a time in the given container view. addNewTips
 * only adds to the queue. Each call to run removes the banner currently shown, if there is one,
 * then takes the oldest queued name and level and adds a new LevelTipFragment for it. The pace is
 * set by when the caller invokes run; with an empty queue, run just clears the current banner.
 */
package com.raltedex.live.live;

import android.support.v4.app.FragmentManager;

import com.raltedex.live.R;

import java.util.ArrayList;

public class LevelTipsController {
    /**
     * names and levels are parallel queues kept in step: both are appended together in addNewTips
     * and both are removed at index 0 together in run.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<Integer> levels = new ArrayList<>();
    private FragmentManager manager;
    private int container;
    /**
     * The banner currently on screen, or null; run removes it before showing the next one.
     */
    private LevelTipFragment current;

    public LevelTipsController(FragmentManager manager, int container) {
        this.manager = manager;
        this.container = container;
    }

    public void addNewTips(String name, int level) {
        names.add(name);
        levels.add(level);
    }

    public void run() {
        if (current != null) {
            manager.beginTransaction().remove(current).commit();
            current = null;
        }
        if (names.size() > 0) {
            current = LevelTipFragment.newInstance(names.remove(0), levels.remove(0));
            manager.beginTransaction().add(container, current)
                    .setCustomAnimations(R.anim.level_tip_in, R.anim.level_tip_out).commit();
        }
    }
}
