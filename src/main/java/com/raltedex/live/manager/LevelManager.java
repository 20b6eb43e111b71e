/*
 * Maps a user level to one of six corner-mark drawables in bands of five levels, with the first
 * band also taking level 0. The singleton holds no state.
 */
package com.raltedex.live.manager;

import com.raltedex.live.R;

public class LevelManager {

    private static LevelManager mInstance;

    public static LevelManager getInstance() {
        if (mInstance == null)
            mInstance = new LevelManager();
        return mInstance;
    }

    /**
     * Example: level 17 matches 16 to 20 and returns ic_viewer_corner_mark_16_20. Negative levels
     * and levels above 30 fall through to the first band's drawable.
     */
    public int getUserCornerMarkRes(int level) {
        int initialResource = R.drawable.ic_viewer_corner_mark_1_5;
        if (0 <= level && level < 6)
            return initialResource;
        if (6 <= level && level < 11)
            return R.drawable.ic_viewer_corner_mark_6_10;
        if (11 <= level && level < 16)
            return R.drawable.ic_viewer_corner_mark_11_15;
        if (16 <= level && level < 21)
            return R.drawable.ic_viewer_corner_mark_16_20;
        if (21 <= level && level < 26)
            return R.drawable.ic_viewer_corner_mark_21_25;
        if (26 <= level && level < 31)
            return R.drawable.ic_viewer_corner_mark_26_30;
        return initialResource;
    }
}
