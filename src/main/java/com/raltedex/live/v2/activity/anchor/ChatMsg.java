/*
 * Fragment for a chat message list built from MsgItem rows. onCreateView inflates and binds the
 * layout, and onActivityCreated fills dataSource with two MsgItem entries that keep their default
 * values. ItemsDataAdapter maps each MsgItem's type to a left or right row layout. The static
 * scrollToBottom scrolls an outer view so that the bottom of an inner view is visible.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatMsg extends BaseFragment {
    ArrayList<MsgItem> dataSource;
    Unbinder unbinder;

    /**
     * A new item is a type 0 (left) row with fixed default content and avatar name.
     */
    public class MsgItem {
        int type = 0;//0左 1右
        String content = "hello";
        String avatar = "ic_me_portrait";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v2_chat_msg_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    private void scrollMyListViewToBottom() {
    }

    public void onSendMsg(View view) {
    }

    /**
     * Each getView call inflates a new row for the item's type; the viewHolder field is
     * overwritten every time.
     */
    public class ItemsDataAdapter extends BaseAdapter {
        private Context mContext = null;
        private ViewHolder viewHolder;

        private List<MsgItem> items;

        private LayoutInflater inflater;

        public ItemsDataAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(ArrayList<MsgItem> items) {
            this.items = items;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MsgItem item = items.get(position);
            int resId = -1;
            // Type 0 picks the left layout and any other value the right one; type 1, for example,
            // gives a right-side row.
            if (item.type == 0) {
                resId = R.layout.v2_chat_msg_list_item_left;
            } else {
                resId = R.layout.v2_chat_msg_list_item_right;
            }
            convertView = inflater.inflate(resId, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.ic_arrow = (ImageView) convertView.findViewById(R.id.ic_arrow);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            if (convertView == null) {
                viewHolder = new ViewHolder();
                viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.ic_arrow = (ImageView) convertView.findViewById(R.id.ic_arrow);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            }

            // Every row shows the same default avatar drawable; MsgItem.avatar is not read here.
            viewHolder.iv_avatar.setImageResource(R.drawable.default_user_small_pic);
            viewHolder.tv_content.setText(item.content);

            if (item.type == 0) {
                viewHolder.ic_arrow.setImageResource(R.drawable.ic_arrow);
            } else {
                viewHolder.ic_arrow.setImageResource(R.drawable.btn_menu_in);
            }

            return convertView;
        }

        public class ViewHolder {
            ImageView iv_avatar;
            ImageView ic_arrow;
            TextView tv_content;
        }
    }

    public static void scrollToBottom(final View scroll, final View inner) {

        // Handler() binds to the calling thread's Looper, so callers need a thread that has one,
        // such as the main thread; the measurement runs on a later turn of that thread's message
        // loop.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                // If either view is null, nothing is scrolled.
                if (scroll == null || inner == null) {
                    return;
                }

                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataSource = new ArrayList<>();
        // Adds exactly two items, both with MsgItem's default values.
        for (int i = 0; i < 2; i++) {
            MsgItem msgItem = new MsgItem();
            dataSource.add(msgItem);
        }
    }

    public void initData() {
    }
}
