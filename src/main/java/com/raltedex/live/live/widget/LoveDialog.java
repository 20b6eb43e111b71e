/*
 * Frame layout that inflates view_love_dialog and passes taps on its two images to one listener. A
 * tap on the close image calls onCloseClicked and a tap on the other image calls onBtnClicked.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedex.live.R;

public class LoveDialog extends FrameLayout {

    public interface OnLoveDialogClickListener{
        void onCloseClicked();
        void onBtnClicked();
    }

    private ImageView close;
    private ImageView btn;
    private OnLoveDialogClickListener listener;

    public LoveDialog(Context context) {
        this(context,null);
    }

    public LoveDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_love_dialog,this);
        close = (ImageView) findViewById(R.id.close);
        btn = (ImageView) findViewById(R.id.btn);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setListener is called, or after it is set to null, are
                // ignored.
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClicked();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and both click handlers read it at tap time, so the change
     * takes effect on the next tap. Passing null turns both callbacks off.
     */
    public void setListener(OnLoveDialogClickListener listener){
        this.listener = listener;
    }

}
