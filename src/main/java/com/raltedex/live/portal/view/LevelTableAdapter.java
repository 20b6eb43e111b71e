/*
 * Feeds a list of TLevel rows to an Android list view, each row showing a level name and an
 * experience count on alternately shaded rows. getView reuses recycled row views and keeps their
 * two TextViews in a ViewHolder stored as the view's tag.
 */
package com.raltedex.live.portal.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.http.data.TLevel;

import java.util.List;

public class LevelTableAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView mTextName;
        public TextView mTextCnt;
    }
    /**
     * Held by reference, and getCount reads its size on every call.
     */
    private List<TLevel> list;
    private LayoutInflater inflater;

    public LevelTableAdapter(Context context, List<TLevel> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TLevel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TLevel item = getItem(position);
        ViewHolder vh = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.level_table_list_item, parent, false);
            vh.mTextName = (TextView)convertView.findViewById(R.id.text_name);
            vh.mTextCnt = (TextView)convertView.findViewById(R.id.text_cnt);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Alternate row shading; recycled rows must be reset
        if (position % 2 == 0) {
            // Even positions (0, 2, 4 …) get light gray; odd ones are set transparent explicitly,
            // so a recycled gray row is cleared.
            convertView.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        vh.mTextName.setText(item.getLevel());
        vh.mTextCnt.setText(item.getExp());

        return convertView;
    }
}
