/*
 * Inflates the view_pig layout into this FrameLayout and keeps a reference to its waterMark
 * TextView; everything else comes from FrameLayout itself.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltedex.live.R;

public class PigView extends FrameLayout
{
    private TextView waterMark;
    
    public PigView(Context context) 
    {
        this(context, null);
    }
    
    public PigView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(getContext(), R.layout.view_pig, this);

        waterMark = (TextView) findViewById(R.id.waterMark);
    }

}
