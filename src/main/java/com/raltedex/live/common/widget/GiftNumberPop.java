/*
 * The constructor builds a white ListView from the integer array, with each value turned into a
 * string. A tap passes the chosen string to the listener and then closes the popup. The listener
 * is read at tap time, so it can be set after construction.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltedex.live.R;

/**
 * 选择一次送出的礼物数量：列出 R.array.GiftNumArray（整数数组）中的数量，点中一项后回调并关闭。
 */
public class GiftNumberPop extends PopupWindow {

    public interface OnGiftNumSelectedListener {
        void giftNumSelected(String giftNum);
    }

    private OnGiftNumSelectedListener onGiftNumSelectedListener;

    public GiftNumberPop(Context context) {
        super(context);
        int[] values = context.getResources().getIntArray(R.array.GiftNumArray);
        // final so the click listener can read it. It uses the same order as the adapter, so
        // position indexes it directly.
        final String[] nums = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            nums[i] = String.valueOf(values[i]);
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, nums));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onGiftNumSelectedListener != null) {
                    // The value is passed as text, for example "10", so the caller parses it if it
                    // needs a number.
                    onGiftNumSelectedListener.giftNumSelected(nums[position]);
                }
                // Closes even when no listener is set.
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the list take key events, including Back to close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background together with outside touchable lets a touch outside the list
        // dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnGiftNumSelectedListener(OnGiftNumSelectedListener listener) {
        this.onGiftNumSelectedListener = listener;
    }
}
