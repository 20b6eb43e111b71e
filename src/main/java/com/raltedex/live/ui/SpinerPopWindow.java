/*
 * Shows a ListView of strings in a focusable popup anchored below a view. The caller fills it with
 * setSpinnerAdatperString, then opens it with myShowAsDropDown, which highlights the row matching
 * the anchor's text. A tap dismisses the popup and passes the row position to the listener from
 * setItemListener. Every change to mItems or the highlight goes through the adapter's refreshData
 * followed by notifyDataSetChanged, so the list and the adapter stay in step.
 */
package com.raltedex.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of strings under a field. Picking a row closes the window and reports the
 * position to the item listener; the selected row is highlighted.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final ListView mListView;
    private final AbstractSpinerAdapter<String> mAdapter;
    /**
     * Holds the caller's list itself, not a copy. It starts empty, so indexOf works before any
     * data is set.
     */
    private List<String> mItems = new ArrayList<>();
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener(this);
        mAdapter = new AbstractSpinerAdapter<String>(context) {
        };
        mListView.setAdapter(mAdapter);

        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background lets a touch outside the window close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void setSpinnerAdatperString(List<String> list) {
        mItems = list;
        // A new list resets the highlight to row 0.
        mAdapter.refreshData(mItems, 0);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the row at selIndex.
     */
    public void refreshData(int selIndex) {
        mAdapter.refreshData(mItems, selIndex);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens under anchor, with the row whose text textView shows highlighted.
     */
    public void myShowAsDropDown(View anchor, TextView textView) {
        // Matches by exact text. When the shown text is not in the list, the index is -1 and the
        // previous highlight stays.
        int index = mItems.indexOf(textView.getText().toString());
        if (index >= 0) {
            refreshData(index);
        }
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The popup closes first and then reports the position; with no listener set, a tap only
        // closes it.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
