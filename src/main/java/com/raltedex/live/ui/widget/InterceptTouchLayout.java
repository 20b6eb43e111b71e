/*
 * A RelativeLayout whose decision to intercept touches from its children can be handed to an
 * outside listener. When a listener is set, its return value replaces the default decision
 * entirely. With no listener set, the normal RelativeLayout behaviour applies. Only the
 * attribute-set constructor exists, so the layout is built from XML.
 */
package com.raltedex.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchLayout extends RelativeLayout
{

    public InterceptTouchLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    /**
     * This is null until setOnInterceptTouchListener is called, and passing null restores the
     * default intercept behaviour.
     */
    private OnInterceptTouchListener touchListener;

    public interface OnInterceptTouchListener
    {
        public boolean onInterceptTouchEvent(MotionEvent ev);
    }

    public void setOnInterceptTouchListener(
            OnInterceptTouchListener listener)
    {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (touchListener != null)
        {
            // Returning true makes this layout take over the gesture: the children receive
            // ACTION_CANCEL and later events go to this layout's onTouchEvent.
            return touchListener.onInterceptTouchEvent(ev);
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
