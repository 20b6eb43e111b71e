/*
 * Text view that replaces the placeholders $UC and $AC with AppCompatApplication.USER_COIN and
 * ANCHOR_COIN before showing text. For example, "余额$UC" is shown with USER_COIN in place of $UC.
 */
package com.raltedex.live.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltedex.live.app.AppCompatApplication;

/**
 * 金币文本
 */
public class CoinTextView extends AppCompatTextView {
    public CoinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
        } else {
            String strText = text.toString();
            boolean isReplace = false;
            if (strText.contains("$UC")) {
                strText = strText.replace("$UC", AppCompatApplication.USER_COIN);
                isReplace = true;
            }
            if (strText.contains("$AC")) {
                strText = strText.replace("$AC", AppCompatApplication.ANCHOR_COIN);
                isReplace = true;
            }
            // Only rewritten text is passed on as a plain String; otherwise the original
            // CharSequence goes through untouched, so any styling spans it carries survive.
            if (isReplace) {
                super.setText(strText, type);
            } else {
                super.setText(text, type);
            }
        }
    }
}
