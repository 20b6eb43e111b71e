/*
 * Shows one group's chat, loads older history page by page and sends new messages over the shared
 * TCP stream. onActivityCreated reads the group id, registers push handlers for incoming messages
 * and kicks, then requests group details, entry settings and the first history page. Replies fill
 * the shared app.sGroupInfo and the dataSource list the adapter draws, own messages on the right
 * and others on the left. Tapping another member's avatar fetches their status and opens a popup
 * of mention, admin, kick and gag actions. Sends are rate-limited and cannot repeat the last
 * message.
 */
package com.raltedex.live.v2.activity.squar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.group.EntryGroupBean;
import com.raltedex.live.bean.group.GroupMainBean;
import com.raltedex.live.bean.group.UserStatusBean;
import com.raltedex.live.bean.squar.ChatMsgItemInfoBean;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.common.utils.HandlerUtil;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.common.utils.Util;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.eventbus.DisplayGroupChatRecordEvent;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.KickMemberEvent;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.v2.activity.squar.multi_text.TimeLineUtility;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.tcp.MessageHandler;
import com.raltedex.live.v2.common.tcp.NetworkProtocol;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;
import com.raltedex.live.v2.retrofit.apies.ApiSquar;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatFrag extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.lv_list)
    SwipeListView lv_list;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.chat_send)
    LinearLayout chat_send;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only valid
     * between the two.
     */
    Unbinder unbinder;

    private ItemsDataAdapter mAdapter;
    /**
     * A single list shared with the adapter: history pages are prepended and pushed messages
     * appended, so index 0 is the oldest loaded message.
     */
    private ArrayList<ChatMsgItemInfoBean> dataSource;

    private ListView mListView;

    private final static String TAG  = "GroupChatFrag";
    /**
     * Paging cursor: it starts at 0 for the first page, then holds the id of the first item of the
     * last page received and is sent with the next history request.
     */
    private int                 mId  = 0;
    /**
     * Page size sent with each history request.
     */
    private int                 count = 30;
    private int                 mGroupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_group_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases the bindings made in onCreateView; a second unbind on the same binder throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Time in ms of the last accepted send; the starting value of 0 lets the first message pass
     * the rate check.
     */
    private long mLastTalkTime = 0;
    private int mScreenWidth;
    private int mScreenHeight;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AndroidBugsSolution.assistActivity(getActivity(),null);

        // The group id must be read before anything else, because every request and the
        // chat-record push registration are keyed by it.
        mGroupId = getParams().getInt("groupId");
        app.sGroupInfo.groupId = mGroupId;

        // Kick notices are registered under the enter-square command, while chat records are
        // registered with this group's id as the key.
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ENTER_SQUAR, NetworkProtocol.PROTOCOL_MSG_KICK_MEMBER, new KickMemberEvent());
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD, mGroupId, new DisplayGroupChatRecordEvent(mGroupId));

        // dataSource must exist before the requests below, whose callbacks add to it.
        dataSource = new ArrayList<>();
        mAdapter = new GroupChatFrag.ItemsDataAdapter(getActivity(), dataSource);
        lv_list.setAdapter(mAdapter);

        mListView = lv_list .getListView();
        mListView.setDividerHeight(0);

        // The three requests run independently and none waits for another, so group details, entry
        // settings and history may arrive in any order.
        doRequest4getGroupMain();
        doRequest4entryGroup();
        doRequest4getChatRecord();
        lv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRequest4getChatRecord();
            }
        });

        // Any scroll closes an open member popup, because the popup's position was fixed to where
        // the tapped row sat on screen.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                dismissPop();
            }
        });


        mScreenWidth = UIUtil.getScreenWidth(getContext());
        mScreenHeight = UIUtil.getScreenHeight(getContext());
        rl_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

                // 键盘弹起所占格局大概是1/3，随意这里判断大于1/3的时候
                int keyHeight = mScreenHeight / 3;

                // Zero values come from layouts before the view is placed, so they are skipped.
                // Example: a screen height of 1920 gives keyHeight 640; if bottom moves from 1800
                // to 1000, the view shrank by 800, which is taken as the keyboard opening, and the
                // list scrolls to the newest message.
                if (bottom != 0 && oldBottom != 0 && oldBottom - bottom > keyHeight ) {
                    lv_list.getListView().smoothScrollToPosition(dataSource.size() - 1);
                }
            }
        });
    }

    /**
     * Push handler for removal from the group: it shows a toast, posts event code 7007 and closes
     * the hosting activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickMemberEvent event) {
        showToast("对不起，您已被移出群");
        EventBus.getDefault().post(new EventMessenger(7007));
        getActivity().finish();
    }

    private void doRequest4getChatRecord() {
        // Requests count messages with the current cursor mId; both the pull-to-refresh listener
        // and onActivityCreated use this method.
        ApiSquar.getChatRecord(mGroupId, mId, count, new RxSubscribe<List<ChatMsgItemInfoBean>>(getContext()) {
            @Override
            protected void _onNext(List<ChatMsgItemInfoBean> chatMsgItemInfoBeans) {
                NSLog.w(TAG, "GroupChatFrag{} ... _onNext() --> chatMsgItemInfoBeans = " + chatMsgItemInfoBeans);
                lv_list.setRefreshing(false);
                // An empty page leaves mId and the list unchanged, so a later refresh repeats the
                // same request.
                if (chatMsgItemInfoBeans.size() == 0) {
                    showToast("没有更多消息啦 ><");
                } else {
                    // Item 0 of the page becomes the next cursor, and the whole page is inserted
                    // ahead of everything already shown.
                    mId = chatMsgItemInfoBeans.get(0).id;
                    dataSource.addAll(0, chatMsgItemInfoBeans);
                    mAdapter.setItems(dataSource);
                    mAdapter.notifyDataSetChanged();
                    // Selecting the last item of the new page keeps the view near where the
                    // previously loaded messages begin. Example: a 30-item page selects position
                    // 29, just above the old first message, which is now at 30.
                    lv_list.getListView().setSelection(chatMsgItemInfoBeans.size() - 1);
                }
            }

            @Override
            protected void _onError(String message) {
                // Errors are only logged; no toast is shown for a failed history load.
                NSLog.e(TAG, "GroupChatFrag{} ... _onError() --> message = " + message);
            }
        });

    }

    @Override
    public void onPause() {
        // Closing the popup before pausing keeps a PopupWindow from staying on screen over a
        // fragment that is no longer active.
        dismissPop();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger event) {
        // Code 7004 closes the activity and code 7000 redraws the title from app.sGroupInfo; other
        // codes are ignored.
        switch (event.from) {
            case 7004:
                getActivity().finish();
                break;
            case 7000:
                tv_nickname.setText(app.sGroupInfo.groupName + "(" + app.sGroupInfo.memberCount + ")");
                break;
            default:
                break;
        }
    }

    private void doRequest4getGroupMain() {
        ApiGroup.getGroupMain(mGroupId, new RxSubscribe<GroupMainBean>() {
            @Override
            protected void _onNext(GroupMainBean groupMainBean) {
                // Group details are stored in the shared app.sGroupInfo, and the title shows the
                // name followed by the member count, e.g. Fans(42).
                app.sGroupInfo.groupId      = mGroupId;
                app.sGroupInfo.groupName    = groupMainBean.name;
                app.sGroupInfo.memberCount  = groupMainBean.memberCount;
                app.sGroupInfo.notice       = groupMainBean.notice;
                app.sGroupInfo.userList     = groupMainBean.userList;
                tv_nickname.setText(app.sGroupInfo.groupName + "(" + app.sGroupInfo.memberCount + ")");
            }

            @Override
            protected void _onError(String message) {
                NSLog.e(TAG, "GroupChatFrag{} ... _onError() --> message = " + message);
                showToast(message);
            }
        });
    }

    /**
     * Reports this group's messages as read; no subscriber is passed, so the reply is not
     * observed.
     */
    private void doRequest4readGroupMsg() {
        ApiGroup.readGroupMsg(mGroupId);
    }

    private void doRequest4entryGroup() {
        ApiGroup.entryGroup(mGroupId, new RxSubscribe<EntryGroupBean>(){
            @Override
            protected void _onNext(EntryGroupBean entryGroupBean) {
                // Among the entry settings is chatRepeatTime, which onClick uses as the minimum
                // number of seconds between sends.
                app.sGroupInfo.admin            = entryGroupBean.admin;
                app.sGroupInfo.chatRepeatTime   = entryGroupBean.chatRepeatTime;
                app.sGroupInfo.disturb          = entryGroupBean.disturb;
                app.sGroupInfo.nickname         = entryGroupBean.nickname;
                app.sGroupInfo.top              = entryGroupBean.top;
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        });
    }

    private void doRequest4setGag(int dstUid, int flag) {
        // flag comes from the popup: it is 0 when the member is already gagged and 1 otherwise.
        // The toast text is chosen by the returned Boolean.
        ApiGroup.setGap(mGroupId, dstUid, flag, new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                showToast(aBoolean?"禁言成功":"已撤销禁言");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        });
    }

    private void doRequest4setAdmin(int dstUid, int flag) {
        // flag comes from the popup: it is 0 when the member is already an admin and 1 otherwise.
        // The toast text follows the returned Boolean.
        ApiGroup.setAdmin(mGroupId, dstUid, flag, new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                showToast(aBoolean? "已将其设为管理员":"已撤销其管理员");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        });
    }

    private void doRequest4kickMember(int dstUid) {
        // Any successful reply shows the same generic toast, whatever Boolean it carries.
        ApiGroup.setKickMember(mGroupId, dstUid, new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                showToast("操作成功");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        });
    }

    /**
     * The popup is built only after the status reply arrives, so the actions shown depend on the
     * reply's type, admin and gag fields.
     */
    private void doRequest4getUserStatus(final ChatMsgItemInfoBean itemInfo, final View v) {
        final int dstuid = itemInfo.uid;
        ApiGroup.getUserStatus(mGroupId, dstuid, new RxSubscribe<UserStatusBean>() {
            @Override
            protected void _onNext(final UserStatusBean userStatusBean) {
                // A reply can arrive after another tap has opened a popup, so any open popup is
                // closed before mPopupWindow is replaced.
                dismissPop();
                View contentView = View.inflate(getActivity(), R.layout.group_pop, null);
                GroupChatFrag.PopViewHolder viewHolder = new GroupChatFrag.PopViewHolder(contentView);

                mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Sets a fully transparent background, so only the layout's own drawing shows.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

                int[] mTmpLocation = new int[2];
                v.getLocationInWindow(mTmpLocation);
                // Places the popup 55dp from the window's left edge and 40 px below the top of the
                // tapped avatar, as read from getLocationInWindow.
                mPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.LEFT,
                        UIUtil.dip2px(getActivity(), 55f),
                        mTmpLocation[1]+40);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1f);
                alphaAnimation.setDuration(200L);
                // Scales the popup from 20% to full size around its left edge, vertically centred,
                // while it fades in over the same 200 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200l);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                contentView.startAnimation(animationSet);

                // Type 0 shows the admin, kick and gag rows; type 1 hides only admin; any other
                // type hides all three, leaving the profile and mention rows.
                if (userStatusBean.type == 0) {
                    viewHolder.ll_set_admin .setVisibility(View.VISIBLE);
                    viewHolder.ll_kick_member .setVisibility(View.VISIBLE);
                    viewHolder.ll_set_gag .setVisibility(View.VISIBLE);
                } else if (userStatusBean.type == 1) {
                    viewHolder.ll_set_admin .setVisibility(View.GONE);
                    viewHolder.ll_kick_member .setVisibility(View.VISIBLE);
                    viewHolder.ll_set_gag .setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_set_admin .setVisibility(View.GONE);
                    viewHolder.ll_kick_member .setVisibility(View.GONE);
                    viewHolder.ll_set_gag .setVisibility(View.GONE);
                }

                viewHolder.ll_anchor_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                contentView.findViewById(R.id.ll_at_anchor) .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces any typed text with a mention marker, e.g. [@Ann ]. getView
                        // later hides the brackets when the message is displayed.
                        String str = "[@" + itemInfo.nickname + " ]";
                        et_msg.setText(str);
                        et_msg.setSelection(str.length());
                        dismissPop();
                    }
                });

                // Captured once when the popup is built, so a tap sends the opposite of the
                // fetched state: an existing admin gets flag 0, anyone else gets 1.
                final int flag = userStatusBean.admin?0:1;
                String str = userStatusBean.admin?"撤销管理":"设为管理";
                viewHolder.tv_set_admin .setText(str);
                viewHolder.ll_set_admin .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPop();
                        doRequest4setAdmin(dstuid, flag);
                    }
                });

                viewHolder.ll_kick_member .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPop();
                        doRequest4kickMember(dstuid);
                    }
                });

                str = userStatusBean.gag?"取消禁言":"禁言";
                viewHolder.tv_set_gag.setText(str);
                viewHolder.ll_set_gag .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPop();
                        int flag = userStatusBean.gag?0:1;
                        // The admin and kick actions use the tapped item's uid, but the gag
                        // request uses the dstuid from the status reply.
                        doRequest4setGag(userStatusBean.dstuid, flag);
                    }
                });

            }

            @Override
            protected void _onError(String message) {
                dismissPop();
                showToast(message);
            }
        });
    }

    @OnClick({R.id.chat_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_send:
                // The text is trimmed first, so input made only of spaces counts as empty.
                String msg = et_msg.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    showToast(R.string.cant_send_empty_msg);
                } else if (msg.equals(mLastMsg)) {
                    showToast(R.string.cant_send_same_msg);
                } else {
                    long curTime = System.currentTimeMillis();
                    long interval = curTime - mLastTalkTime;
                    // A repeat time of 0 falls back to 3 seconds. The interval is cut to whole
                    // seconds: with a limit of 3, a send 2999 ms after the last gives 2 and is
                    // refused, while 3000 ms gives 3 and passes.
                    int chatTime = app.sGroupInfo.chatRepeatTime==0?3:app.sGroupInfo.chatRepeatTime;
                    if (interval/1000 < chatTime) {
                        showToast("您说话频率太快，请稍候...");

                    } else {
                        // The time, the last message and the input are all updated before the send
                        // thread starts, so a quick second tap is already rate-limited.
                        mLastTalkTime = curTime;
                        mLastMsg = msg;
                        et_msg.setText("");
                        pubSquarChat(mGroupId + "", Util.convertToMsg(msg, getActivity()));
                    }
                }
                break;
        }
    }

    private String mLastMsg;
    private long mLastTime = 0;
    /**
     * roomOwner is the group id as text and content is the converted message. The write runs on a
     * new thread because Android does not allow network I/O on the main thread.
     */
    private void pubSquarChat(final String roomOwner, final String content) {
        final Charset charset = TcpClient.getInstance().getCharset();
        final DataOutputStream dos = TcpClient.getInstance().getDataOutputStream();
        // Captured now so that the failure path can compare it with mLastMsg as it stands when the
        // error is handled.
        final String sentMsg = mLastMsg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String enContent = EncryptTokenUtils.encode(content);
                    // The length counts everything after the length short: 4 bytes for the command
                    // int, a 2-byte prefix for each writeUTF string, and the strings' bytes (the
                    // group id digits are one byte each). Example: group id "12" and a 10-byte
                    // encoded content give 10 + 2 + 8 = 20.
                    short packLength = (short) (enContent.getBytes(charset).length + roomOwner.length() + 8);
                    if (dos != null) {
                        // Holding the shared lock keeps this frame's four writes together, so
                        // frames written by other threads on the same stream cannot interleave
                        // with it.
                        synchronized (TcpClient.getInstance().getLock()) {
                            dos.writeShort(packLength);
                            dos.writeInt(NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD);
                            dos.writeUTF(roomOwner);
                            dos.writeUTF(enContent);
                        }
                    } else {
                        // With no stream the message is not sent; the toast is posted to the UI
                        // thread because this code runs on the worker thread.
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("参数有误，请您重新登录");
                            }
                        });
                        NSLog.e(TAG, "dos = " + dos);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The message was not sent, so it goes back into the input and may be sent
                    // again as is.
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mLastMsg is cleared only if no newer message has replaced it, and
                            // the text is put back only into an empty input so that anything typed
                            // meanwhile is kept; et_msg is null once the view is unbound.
                            if (sentMsg != null && sentMsg.equals(mLastMsg)) {
                                mLastMsg = null;
                            }
                            if (et_msg != null && et_msg.getText().length() == 0) {
                                et_msg.setText(sentMsg);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisplayGroupChatRecordEvent event) {
        // Each push carries one message as JSON. It is appended as the newest item, and the list
        // jumps to it.
        ChatMsgItemInfoBean chatMsg = JSON.parseObject(event.getData(), ChatMsgItemInfoBean.class);
        dataSource.add(chatMsg);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(dataSource.size() - 1);

        long curTime = System.currentTimeMillis();
        // This local shadows the field and holds the whole seconds since the last read report. A
        // report is sent only after more than 3 s: integer division turns 3999 ms into 3, which is
        // skipped, while 4000 ms gives 4 and reports. The field starts at 0, so the first push
        // always reports.
        long mLastTime = (curTime - this.mLastTime)/1000;
        if (mLastTime > 3) {
            doRequest4readGroupMsg();
            this.mLastTime = curTime;
        }
    }


    /**
     * Draws dataSource. It is an inner class so that rows can call showPop and getActivity on the
     * fragment.
     */
    public class ItemsDataAdapter extends BaseAdapter {
        private Context mContext = null;
        private LayoutInflater inflater;
        private List<ChatMsgItemInfoBean> items;

        public ItemsDataAdapter(Context context, List<ChatMsgItemInfoBean> items) {
            mContext = context;
            this.items = items;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * The constructor already receives dataSource, so this only changes anything when a
         * different list is passed.
         */
        public void setItems(List<ChatMsgItemInfoBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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
        public int getItemViewType(int position) {
            ChatMsgItemInfoBean itemInfo = items.get(position);
            return itemInfo.uid == app.me.uid?0:1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already matches this position's type, so only new rows choose a
            // layout; the holder stays attached to the row as its tag.
            if (convertView == null) {
                int type = getItemViewType(position);
                if (type == 0) {
                    convertView = inflater.inflate(R.layout.item_group_chat_right, null);
                } else {
                    convertView = inflater.inflate(R.layout.item_group_chat_left, null);
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ChatMsgItemInfoBean itemInfo = items.get(position);
            ImageLoader.getInstance().displayImage(itemInfo.avatar, holder.ic_me_portrait, Config.getOptions(0));
            holder.tv_nickname.setText(itemInfo.nickname);
            // The stored text is decoded first and then turned into a spannable by the time-line
            // helper, before the mention markers are handled.
            SpannableString spannableString = TimeLineUtility.convertNormalStringToSpannableString
                    (EncryptTokenUtils.decode(itemInfo.msg), TimeLineUtility.TimeLineStatus.FEED);
            SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
            String str = builder.toString();
            // hide the "[@" and " ]" markers around mentions
            while (str.indexOf("[@") != -1) {
                builder = builder.replace(str.indexOf("[@"), str.indexOf("[@")+1, " ");
                builder = builder.replace(str.indexOf(" ]")+1, str.indexOf(" ]")+2, "\u200B");
                str = builder.toString();
            }
            holder.tv_lastmsg.setText(builder);
            // time is stored in seconds and converted to ms; only the hour and minute are shown,
            // in the device's time zone.
            Date date = new Date(itemInfo.time * 1000);//秒
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String text = format.format(date);
            holder.tv_lastTime.setText(text);
            if (itemInfo.sex) {
                holder.ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
            } else {
                holder.ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
            }

            int width = UIUtil.dip2px(getActivity(), 40f);
            int height = UIUtil.dip2px(getActivity(), 14f);

            // Visibility is reset first because a recycled row may still be GONE from an earlier
            // item.
            holder.ic_me_levelImage .setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(itemInfo.levelImage)) {
                ImageLoader.getInstance().displayImage(itemInfo.levelImage, holder.ic_me_levelImage);
            } else {
                holder.ic_me_levelImage .setVisibility(View.GONE);
            }

            // The higher of the anchor level and the user level decides which label is shown; on a
            // tie the anchor level wins.
            if (itemInfo.anchorLevel >= itemInfo.level) {
                holder.ic_me_userLevel.setText(Config.getAnchorLevel(getActivity(), itemInfo.anchorLevel));
            } else {
                holder.ic_me_userLevel.setText(Config.getUserLevel(getActivity(), itemInfo.level));
            }
            // Stage 1 and unknown stages hide the badge, and stages 2 to 5 show it. Every branch
            // sets both the nickname and message colours, so recycled rows are always recoloured.
            holder.ic_high_level_comming.setVisibility(View.VISIBLE);
            switch (itemInfo.levelStage) {
                case 1:
                    holder.ic_high_level_comming.setVisibility(View.GONE);
                    holder.tv_nickname.setTextColor(Color.parseColor("#0C9FE5"));
                    holder.tv_lastmsg.setTextColor(Color.parseColor("#0C9FE5"));
                    break;
                case 2:
                    holder.tv_nickname.setTextColor(Color.parseColor("#D95845"));
                    holder.tv_lastmsg.setTextColor(Color.parseColor("#D95845"));
                    break;
                case 3:
                    holder.tv_nickname.setTextColor(Color.parseColor("#D5087E"));
                    holder.tv_lastmsg.setTextColor(Color.parseColor("#D5087E"));
                    break;
                case 4:
                    holder.tv_nickname.setTextColor(Color.parseColor("#CA2B3D"));
                    holder.tv_lastmsg.setTextColor(Color.parseColor("#CA2B3D"));
                    break;
                case 5:
                    holder.tv_nickname.setTextColor(Color.parseColor("#870747"));
                    holder.tv_lastmsg.setTextColor(Color.parseColor("#870747"));
                    break;
                default:
                    holder.ic_high_level_comming.setVisibility(View.GONE);
                    holder.tv_nickname.setTextColor(Color.parseColor("#333335"));
                    holder.tv_lastmsg.setTextColor(Color.parseColor("#333335"));
                    break;
            }

            // A new listener is set on each bind so it captures this row's position and item;
            // tapping your own avatar does nothing.
            holder.ic_me_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemInfo.uid == app.me.uid) {
                        return;
                    }
                    showPop(position, v);
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views, bound by ButterKnife from the inflated row and kept as the row's
         * tag.
         */
        final class ViewHolder {
            @BindView(R.id.ic_me_portrait)
            CircleImageView ic_me_portrait;
            @BindView(R.id.tv_nickname)
            TextView tv_nickname;
            @BindView(R.id.ic_menu_man_big)
            ImageView ic_menu_man_big;
            @BindView(R.id.ic_me_levelImage)
            ImageView ic_me_levelImage;
            @BindView(R.id.ic_me_userLevel)
            TextView ic_me_userLevel;
            @BindView(R.id.ic_high_level_comming)
            ImageView ic_high_level_comming;

            @BindView(R.id.tv_lastmsg)
            TextView tv_lastmsg;
            @BindView(R.id.tv_lastTime)
            TextView tv_lastTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }

    /**
     * Only one popup is tracked at a time; dismissPop and each new popup both go through this
     * field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holder for the member popup's views; it is static because it needs nothing from the
     * fragment.
     */
    static class PopViewHolder {
        @BindView(R.id.ll_anchor_page)
        LinearLayout ll_anchor_page;
        @BindView(R.id.ll_at_anchor)
        LinearLayout ll_at_anchor;
        @BindView(R.id.tv_set_admin)
        TextView tv_set_admin;
        @BindView(R.id.tv_set_gag)
        TextView tv_set_gag;

        @BindView(R.id.ll_set_admin)
        LinearLayout ll_set_admin;
        @BindView(R.id.ll_kick_member)
        LinearLayout ll_kick_member;
        @BindView(R.id.ll_set_gag)
        LinearLayout ll_set_gag;

        PopViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Looks up the item by position in dataSource; the popup opens only after the status request
     * returns.
     */
    private void showPop(int position, View view) {
        dismissPop();
        doRequest4getUserStatus(dataSource.get(position), view);
    }

    /**
     * Does nothing if no popup exists or it is already closed, so it can be called from scrolling,
     * pausing and each new request.
     */
    private void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
