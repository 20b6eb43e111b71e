/*
 * Builds an inline span for a user level in the same way as the anchor span. It inflates
 * user_level_span, sets a background chosen by level and the given text, and enables the drawing
 * cache that LevelSpan snapshots.
 */
package com.raltedex.live.span;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltedex.live.R;

public class UserLevelSpan extends LevelSpan {
    private static final int[] res = {//
            R.drawable.bg_user_level,//
            R.drawable.bg_user_level_0,//
            R.drawable.bg_user_level_1,//
            R.drawable.bg_user_level_2,//
            R.drawable.bg_user_level_3,//
            R.drawable.bg_user_level_4,//
            R.drawable.bg_user_level_5//
    };

    public UserLevelSpan(Context context, int level, String source) {
        super(context, level, source);
        view = View.inflate(context, R.layout.user_level_span, null);
        resources = context.getResources();
        TextView tvUserLevel = (TextView) view.findViewById(R.id.user_level);
        // Clamps level to 0..6 to index seven backgrounds, which start with bg_user_level before
        // bg_user_level_0. So level 1 maps to bg_user_level_0, and 9 maps to bg_user_level_5.
        if (level < 0) {
            level = 0;
        }
        if (level > 6) {
            level = 6;
        }
        tvUserLevel.setBackgroundResource(res[level]);
        tvUserLevel.setText(source);
        view.setDrawingCacheEnabled(true);
    }

}
