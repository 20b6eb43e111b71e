/*
 * Frame layout that inflates view_love_cell into itself and starts the frame animation set as its
 * image's background as soon as it is built.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedex.live.R;

public class LoveCellView extends FrameLayout {

    private ImageView loveAnim;
    public LoveCellView(Context context) {
        this(context,null);
    }
    public LoveCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_love_cell,this);
        // The background must be an AnimationDrawable, or the cast on the next line throws during
        // construction.
        loveAnim = (ImageView) findViewById(R.id.loveAnim);
        ((AnimationDrawable) loveAnim.getBackground()).start();
    }

}
