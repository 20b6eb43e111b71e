/*
 * A FrameLayout wrapping a HeartLayout from view_heart; each start() call adds one floating heart
 * with a random color.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raltedex.live.R;

import java.util.Random;

import tyrantgit.widget.HeartLayout;

public class HeartView extends FrameLayout {

    private HeartLayout mHeartLayout;

    private Random random;

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_heart, this);

        mHeartLayout = (HeartLayout) findViewById(R.id.heartLayout);
        random = new Random();
    }

    public HeartView(Context context) {
        this(context, null);
    }


    public void start() {
        mHeartLayout.addHeart(randomRes());
    }

    private int randomRes() {
        // nextInt(255) yields 0 to 254, so no channel reaches full intensity; for example, 200, 30
        // and 90 give an opaque reddish color.
        return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }
}
