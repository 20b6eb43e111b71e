/*
 * Shows a swipeable list of chat partners fetched from the Letter service (getUserList with
 * argument 2), with each row's unread count read from a local MessageDB, and lets the user open a
 * chat or delete a conversation. onCreateView binds the views. onActivityCreated opens the
 * database, wires the adapter, swipe menu and empty view, then loads the list. onDestroyView
 * closes the database. The adapter shares the dataSource list, so every load or delete changes
 * that list in place and then calls notifyDataSetChanged. A delete removes the row, clears its
 * local messages and posts event 19, the same code onEvent answers by reloading.
 */
package com.raltedex.live.v2.activity.anchor.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Letter;
import com.raltedex.live.v2.activity.anchor.ChatActivity;
import com.raltedex.live.v2.db.MessageDB;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotAttentionList extends BaseFragment {


    /**
     * Opened in onActivityCreated and closed in onDestroyView; the adapter queries it for every
     * row it draws, so it must stay open while the list is shown.
     */
    MessageDB messageDB;
    @BindView(R.id.lv_list)
    SwipeMenuListView lv_list;
    @BindView(R.id.tv_empty4gv)
    ImageView tv_empty4gv;
    /**
     * The adapter holds this same list object, so callers change it in place and notify the
     * adapter rather than replacing it.
     */
    ItemsDataAdapter adapter;
    ArrayList<TUser> dataSource;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root_view = inflater.inflate(R.layout.v2_chat_list_not_attention, container, false);
        // Binding here lets onActivityCreated use lv_list and tv_empty4gv; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root_view);
        return root_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed before unbinding; messageDB is created anew in each onActivityCreated, so a
        // re-created view gets a fresh instance.
        messageDB.close();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        messageDB = new MessageDB(getActivity());

        dataSource = new ArrayList<TUser>();
        adapter = new ItemsDataAdapter(dataSource);
        // The request at the end notifies this adapter from its callback, so the adapter must be
        // attached first.
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new ItemClickListener());
        initDeleteMenu();
        // While dataSource is empty the list hides itself and tv_empty4gv is shown in its place.
        lv_list.setEmptyView(tv_empty4gv);
        doRequest4LetterGetUserlist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger event) {
        // Only events with from equal to 19 reload; the delete handler below posts this code, so a
        // deletion ends in a fresh load from the server.
        if (event.from == 19) {
            doRequest4LetterGetUserlist();
        }
    }

    /**
     * Fetches the user list and replaces the shown rows on the main thread; observeOn is needed
     * because the adapter and views may only be touched there. Clear then addAll keeps the list
     * object the adapter holds, e.g. 5 old rows and 3 returned users leave exactly 3 rows. A
     * failed request leaves the current rows as they were.
     */
    public void doRequest4LetterGetUserlist() {
        RequestUtil.getInstance().getRetrofit().create(Letter.class).getUserList(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<TUser>>() {
                    @Override
                    public void accept(ArrayList<TUser> tUsers) throws Exception {
                        dataSource.clear();
                        dataSource.addAll(tUsers);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Gives every row a single swipe action at menu index 0 and handles it by asking the server to
     * delete that user, then updating the list, the local database and other listeners.
     */
    public void initDeleteMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(AppCompatApplication.getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 100 is in dp; UIUtil.dip2px turns it into pixels for the current screen.
                deleteItem.setWidth(UIUtil.dip2px(getActivity(), 100));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                menu.addMenuItem(deleteItem);

            }
        };
        lv_list.setMenuCreator(creator);

        lv_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // uid is read before the request, while position still refers to the
                        // swiped row, and kept final so the callback can use it.
                        final int userid = dataSource.get(position).uid;
                        RequestUtil.getInstance().getRetrofit().create(Letter.class).deleteUser(userid)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        Log.i("test", "API_LETTER_DELETEUSER:" + s);

                                        // Removes by the position captured at swipe time, then
                                        // refreshes the adapter; setItems is given the same
                                        // dataSource object it already holds.
                                        dataSource.remove(position);
                                        adapter.setItems(dataSource);
                                        adapter.notifyDataSetChanged();
                                        // Drops the locally stored messages for this user, so the
                                        // unread count for them goes away with the row.
                                        messageDB.deleteDataByGroupId(userid);
                                        EventBus.getDefault().post(new EventMessenger(19));
                                        showToast("删除成功!");

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Server errors go to the base class onError and the row
                                        // stays in the list.
                                        onError(throwable);
                                    }
                                });

                        break;


                }
                // false : close the menu; true : not close the menu
                return true;
            }
        });

    }


    /**
     * Adapter over a list it does not copy; getItemId returns the position, so ids shift whenever
     * rows are removed.
     */
    public class ItemsDataAdapter extends BaseAdapter {
        private List<TUser> items;

        public ItemsDataAdapter(List<TUser> items) {
            this.items = items;
        }

        public void setItems(List<TUser> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a null convertView is inflated once, otherwise the old row is
            // reused, which is why every field below is written again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_chat_list_item, parent, false);
            }

            CircleImageView ic_me_portrait = (CircleImageView) convertView.findViewById(R.id.ic_me_portrait);
            ImageView ic_menu_man_big = (ImageView) convertView.findViewById(R.id.ic_menu_man_big);
            TextView ic_me_userLevel = (TextView) convertView.findViewById(R.id.ic_me_userLevel);
            TextView ic_me_anchorLevel = (TextView) convertView.findViewById(R.id.ic_me_anchorLevel);
            TextView tv_msg_count = (TextView) convertView.findViewById(R.id.tv_msg_count);

            ic_me_portrait.setImageResource(getActivity().getResources().getIdentifier("app_icon.png", "drawable", getActivity().getBaseContext().getPackageName()));
            // Defaults are set first so a recycled row never keeps the previous user's icon or
            // levels; msgItem's values replace them below.
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
            ic_me_userLevel.setText(Config.getUserLevel(getActivity(), 1));
            ic_me_anchorLevel.setText(Config.getAnchorLevel(getActivity(), 1));

            TextView tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView tv_lastmsg = (TextView) convertView.findViewById(R.id.tv_lastmsg);

            TUser msgItem = this.items.get(position);
            // Loads the avatar address into the portrait with display options built from
            // ic_menu_default.
            ImageLoader.getInstance().displayImage(msgItem.avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
            tv_nickname.setText(msgItem.nickname);

            // latestTimeMsg is shown only after passing through EncryptTokenUtils.decode.
            tv_lastmsg.setText(EncryptTokenUtils.decode(msgItem.latestTimeMsg));

            TextView tv_lastTime = (TextView) convertView.findViewById(R.id.tv_lastTime);
            // latestTime is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, e.g. 90 becomes 90000, and the format uses the device's default time
            // zone.
            Date date = new Date(msgItem.latestTime * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tv_lastTime.setText(sdf.format(date));

            // sex true picks the man icon, false the woman icon.
            if (msgItem.sex == true) {
                ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
            } else {
                ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
            }

            ic_me_userLevel.setText(Config.getUserLevel(getActivity(), msgItem.userLevel));
            ic_me_anchorLevel.setText(Config.getAnchorLevel(getActivity(), msgItem.anchorLevel));

            // One database query per row drawn; a count of 0 hides the badge, any other count such
            // as 3 shows the text 3.
            int notReadMsgCnt = messageDB.getNotReadMsgByGroupId(msgItem.uid);

            if (notReadMsgCnt == 0) {
                tv_msg_count.setVisibility(View.GONE);
            } else {
                tv_msg_count.setVisibility(View.VISIBLE);
                tv_msg_count.setText(notReadMsgCnt + "");
            }

            return convertView;
        }
    }


    // 配置列表选择项目列表单元相关事件的接口
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Hides the tapped row's badge at once, then opens ChatActivity with the user id as a
         * string plus avatar and nickname, under the keys userid, avatar and nickname.
         */
        @Override
        public void onItemClick(AdapterView<?> listAdapter, View clickedView,
                                int itemPosition, long itemRowID) {
            ListView listView = (ListView) listAdapter;
            // getItemAtPosition goes through the adapter, so the object comes from dataSource.
            TUser msg = (TUser) listView
                    .getItemAtPosition(itemPosition);
            TextView tv_msg_count = (TextView) clickedView.findViewById(R.id.tv_msg_count);
            tv_msg_count.setVisibility(View.GONE);

            Intent intent = new Intent(getActivity(), ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userid", msg.uid + "");
            bundle.putString("avatar", msg.avatar);
            bundle.putString("nickname", msg.nickname);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
