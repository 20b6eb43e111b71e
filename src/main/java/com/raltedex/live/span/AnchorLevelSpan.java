/*
 * Builds an inline span for an anchor level. The constructor inflates anchor_level_span, sets the
 * background for the level and the given text, and leaves drawing to LevelSpan, which snapshots
 * the view into a drawable.
 */
package com.raltedex.live.span;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltedex.live.R;

public class AnchorLevelSpan extends LevelSpan {
    private final static int[] res = {//
            R.drawable.bg_anchor_level_0,//
            R.drawable.bg_anchor_level_1,//
            R.drawable.bg_anchor_level_2,//
            R.drawable.bg_anchor_level_3,//
            R.drawable.bg_anchor_level_4,//
            R.drawable.bg_anchor_level_5//
    };

    public AnchorLevelSpan(Context context, int level, String source) {
        super(context, level, source);
        view = View.inflate(context, R.layout.anchor_level_span, null);
        resources = context.getResources();
        TextView tvAnchorLevel = (TextView) view.findViewById(R.id.anchor_level);
        // Clamps level to 0..5 to index the six backgrounds, so 7 uses bg_anchor_level_5 and -2
        // uses bg_anchor_level_0.
        if (level < 0) {
            level = 0;
        }
        if (level > 5) {
            level = 5;
        }
        tvAnchorLevel.setBackgroundResource(res[level]);
        tvAnchorLevel.setText(source);
        // LevelSpan.getDrawable builds its bitmap from the drawing cache, so the cache must be
        // enabled here.
        view.setDrawingCacheEnabled(true);
    }

}
