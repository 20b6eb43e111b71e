/*
 * Backs a spinner-style list with a list of objects. Each object's toString is shown in
 * spiner_item_layout, and the selected row gets its own background. refreshData swaps in both the
 * list and the selected index, and getView reads both. refreshData does not call
 * notifyDataSetChanged itself, so rows redraw only when the caller triggers that.
 */
package com.raltedex.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    public static interface IOnItemSelectListener {
        public void onItemClick(int pos);
    }

    private Context mContext;
    private List<T> mObjects = new ArrayList<T>();
    private LayoutInflater mInflater;
    private int mSelectItem = 0;

    public AbstractSpinerAdapter(Context context) {
        init(context);
    }

    /**
     * Stores the list as given and clamps selIndex into its range. With 5 items, 7 becomes 4 and
     * -1 becomes 0. With an empty list it ends as -1, so no row is highlighted.
     */
    public void refreshData(List<T> objects, int selIndex) {
        mObjects = objects;
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= mObjects.size()) {
            selIndex = mObjects.size() - 1;
        }
        mSelectItem = selIndex;
    }

    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the element's toString, so elements must be non-null; getView casts this result
        // back to String.
        return mObjects.get(pos).toString();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row has its views inflated and cached in a ViewHolder; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.textView);
            holder.mLinearlayout = (LinearLayout) convertView.findViewById(R.id.spriner_llayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object obj = getItem(position);
        holder.mTextView.setText((String) obj);
        // The selected row gets one background color and every other row another, so recycled rows
        // are always repainted.
        if (position == mSelectItem) {
            holder.mLinearlayout.setBackgroundColor(0xff38adff);
        } else {
            holder.mLinearlayout.setBackgroundColor(0xffe6e6e6);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView mTextView;
        public LinearLayout mLinearlayout;
    }

}
