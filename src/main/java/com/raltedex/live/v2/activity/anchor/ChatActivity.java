/*
 * Shows a one-to-one chat with a single peer user. onCreate reads the peer's id, avatar, nickname
 * and block flag from the launching Intent. initData then loads stored messages from MessageDB
 * into dataSource and binds them to the ListView through the inner ItemsDataAdapter. Sending goes
 * from onClick to send, which saves the message locally, appends it to dataSource and then posts
 * it to the server. Incoming MessageDB.ChatMsgEntity events arrive on the main thread and are
 * appended the same way, so dataSource is the single list the adapter reads; each later append is
 * followed by setItems, notifyDataSetChanged and a scroll to the last row.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Letter;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.db.MessageDB;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends  BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.listview)
    ListView mListView;

    /**
     * Peer user id, also used as the MessageDB group id; rows whose uid equals it are drawn as the
     * peer's messages.
     */
    private int userid;
    private String avatar;
    private String nickname;
    /**
     * 0 allows sending; any nonzero value stops send in onClick, while initData shows its toast
     * only when the value is exactly 1.
     */
    private int blackStatus;

    /**
     * Rows in display order, oldest first; the adapter holds this same list, so appending here and
     * notifying is enough to refresh it.
     */
    ArrayList<MessageDB.ChatMsgEntity> dataSource;
    private MessageDB messageDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        ButterKnife.bind(this);

        messageDB = new MessageDB(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The id arrives as a string extra, so a missing or non-numeric value makes parseInt throw
        // and the activity fails to start; getExtras returns null when the Intent carries no
        // extras.
        userid = Integer.parseInt(bundle.getString("userid"));
        avatar = bundle.getString("avatar");
        nickname = bundle.getString("nickname");
        blackStatus = bundle.getInt("blackStatus");

        setTitle(nickname);
        initData();
    }

    public void initData() {
        dataSource = new ArrayList<>();
        ItemsDataAdapter itemsDataAdapter = new ItemsDataAdapter(this);

        // With fewer than 10 unread messages the whole history is loaded through getMsg; with 10
        // or more, only the unread ones through getMsgNotRead. For example, count 3 takes the
        // getMsg branch.
        int count = messageDB.getNotReadMsgByGroupId(userid);
        app.log("not read msg by group id:" + count);
        app.log("groupid:" + userid);
        List<MessageDB.ChatMsgEntity> ret;
        if (count < 10) {
            ret = messageDB.getMsg(userid);
        } else {
            ret = messageDB.getMsgNotRead(userid);
        }

        MessageDB.ChatMsgEntity before = null;
        // Reads ret from its last element to its first, so ret's last entry becomes the first row;
        // with 3 entries the order is index 2, 1, 0.
        for (int i = 0; i < ret.size(); i++) {
            MessageDB.ChatMsgEntity item = ret.get(ret.size() - i - 1);
            if (before != null) {
                // Dates are stored as seconds in a decimal string; multiplying by 1000L gives
                // milliseconds as a long, which avoids int overflow. Example: before at 1000 s and
                // item at 1400 s gives 400000 ms, which is above 300000, so item shows its time.
                Date beforeDate = new Date(Integer.parseInt(before.date) * 1000L);
                long timestamp = new Date(
                        Integer.parseInt(item.date) * 1000L).getTime() - beforeDate.getTime();
                if (timestamp > (300 * 1000)) {//时间间隔超过5分钟显示时间
                    item.isShowTime = true;
                }
            } else {//第一次加载显示时间
                item.isShowTime = true;
            }
            dataSource.add(item);
            before = item;
        }
        itemsDataAdapter.setItems(dataSource);
        mListView.setAdapter(itemsDataAdapter);
        // Jumps to the last row so the newest message is visible.
        mListView.setSelection(mListView.getCount() - 1);
        // Marks this peer's messages as read only after they are loaded, so the unread query above
        // still counts them.
        messageDB.updateeadStatus(userid, 1);

        /* 更新未读消息数目 */
        EventBus.getDefault().post(new EventMessenger(19));

        // Only warns on opening; the block on sending is enforced separately in onClick.
        if (blackStatus == 1) {
            showToast("该用户已被您拉黑，无法发送消息");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database before the superclass teardown; no MessageDB call may happen after
        // this.
        messageDB.close();
        super.onDestroy();
    }

    @OnClick(R.id.chat_send)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send:
                // Checked on every tap, so a nonzero blackStatus never reaches send.
                if (blackStatus != 0) {
                    showToast("该用户已被您拉黑，无法发送消息");
                    return;
                }
                send();
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    private void send() {
        String contString = et_msg.getText().toString().trim();

        if (TextUtils.isEmpty(contString)) {
            showToast(R.string.cant_send_empty_msg);
            return;
        }

        // The input is cleared before saving, so an empty or whitespace-only text is rejected
        // above and never stored.
        et_msg.setText("");

        MessageDB.ChatMsgEntity entity = messageDB.new ChatMsgEntity();
        entity.groupid = userid;//对端用户id
        entity.uid = app.me.uid;
        entity.message = contString;
        // Seconds since the epoch as a string, the same format initData and getView parse back
        // with Integer.parseInt.
        entity.date = (int) (System.currentTimeMillis() / 1000) + "";
        entity.isread = 1;
        // The message is stored and shown before the server request, so it stays in the list even
        // if the request fails; a failure only shows a toast.
        messageDB.saveMsg(entity);

        dataSource.add(entity);
        ItemsDataAdapter itemsDataAdapter = (ItemsDataAdapter) mListView.getAdapter();
        itemsDataAdapter.setItems(dataSource);

        itemsDataAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);


        // Sends the peer id and text through the Letter API; results are observed on the main
        // thread so the error toast can touch the UI, and a success only logs the raw response.
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Letter.class)
                .send(userid, contString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.i("test", "API_LETTER_SEND:" + s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Only messages whose sender uid equals the current peer are appended and marked read;
     * messages from anyone else are ignored here.
     */
    public void onRecviceMessage(MessageDB.ChatMsgEntity entity) {
        if (entity.uid == userid) {
            messageDB.updateeadStatus(userid, 1);
            dataSource.add(entity);
            ItemsDataAdapter itemsDataAdapter = (ItemsDataAdapter) mListView.getAdapter();
            itemsDataAdapter.setItems(dataSource);
            itemsDataAdapter.notifyDataSetChanged();
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for the currently focused view whenever the screen loses the
        // foreground.
        KeyboardUtil.hideKeyboardForCurrentFous(this);
    }

    /**
     * Builds chat rows from the activity's dataSource; each call inflates a fresh row and a fresh
     * ViewHolder, so convertView is never reused and viewHolder only holds the last row built.
     */
    public class ItemsDataAdapter extends BaseAdapter {
        private Context mContext = null;

        private List<MessageDB.ChatMsgEntity> items;

        private LayoutInflater inflater;

        public ItemsDataAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(ArrayList<MessageDB.ChatMsgEntity> items) {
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

        private ViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageDB.ChatMsgEntity item = items.get(position);
            int resId = -1;
            // Peer messages use the left layout and the user's own messages the right layout.
            if (item.uid == userid) {
                resId = R.layout.v2_chat_msg_list_item_left;
            } else {
                resId = R.layout.v2_chat_msg_list_item_right;
            }
            convertView = inflater.inflate(resId, null);

            LinearLayout layout_top_space = (LinearLayout) convertView.findViewById(R.id.layout_top_space);

            // The top spacer appears only above the first row.
            if (position == 0) {
                layout_top_space.setVisibility(View.VISIBLE);
            } else {
                layout_top_space.setVisibility(View.GONE);
            }

            viewHolder = new ViewHolder();
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.ic_arrow = (ImageView) convertView.findViewById(R.id.ic_arrow);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            final int uid = item.uid;

            // Tapping an avatar opens AnchorHomeDlg only for the peer's messages; tapping one's
            // own avatar does nothing.
            viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uid == userid) {
                        AnchorHomeDlg mAnchorHomeDlg = new AnchorHomeDlg(ChatActivity.this, uid, 0);
                        mAnchorHomeDlg.show(ChatActivity.this);
                    }
                }
            });

            LinearLayout layout_time = (LinearLayout) convertView.findViewById(R.id.layout_time);
            if (item.isShowTime) {
                layout_time.setVisibility(View.VISIBLE);
                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                //获取毫秒
                long timestamp = Integer.parseInt(item.date) * 1000L;
                Date date = new Date(timestamp);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tv_time.setText(formatter.format(date));
            } else {
                layout_time.setVisibility(View.GONE);
            }

            if (item.uid == userid) {
                // The peer avatar comes from the Intent extra and the user's own avatar from
                // app.me; both fall back to ic_menu_default.
                ImageLoader.getInstance().displayImage(avatar, viewHolder.iv_avatar, Config.getOptions(R.drawable.ic_menu_default));
            } else {
                ImageLoader.getInstance().displayImage(app.me.avatar, viewHolder.iv_avatar, Config.getOptions(R.drawable.ic_menu_default));
            }
            viewHolder.tv_content.setText(item.message);

            if (item.uid == userid) {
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

    /**
     * Delivered on the main thread, so onRecviceMessage can update the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageDB.ChatMsgEntity messageEntity) {
        onRecviceMessage(messageEntity);
    }
}
