/*
 * Runs a group chat screen: a pull-to-refresh list of messages, an input bar, and entry animations
 * and toasts for high-level users. Older history arrives in ApiSquar pages that are inserted at
 * the front of the shared dataSource list. Live messages and high-level entries arrive as TCP
 * pushes that MessageHandler turns into event-bus events for the two onEvent methods. Outgoing
 * text is checked for emptiness, repetition and rate on the UI thread, then framed and written to
 * the shared TcpClient stream on a background thread. onVisibleToUserChanged decides when the
 * screen enters the square and when it leaves.
 */
package com.raltedex.live.v2.activity.squar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.squar.ChatMsgItemInfoBean;
import com.raltedex.live.bean.squar.SquarEntryBean;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.common.utils.AndroidBug5497Workaround;
import com.raltedex.live.common.utils.HandlerUtil;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.common.utils.Util;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.eventbus.DisplayGroupChatRecordEvent;
import com.raltedex.live.eventbus.HighLevelEnterEvent;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.ui.widget.InterceptTouchLayout;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.activity.squar.multi_text.TimeLineUtility;
import com.raltedex.live.v2.common.animation.DequeAnimation;
import com.raltedex.live.v2.common.base.BaseFragmentWhitUserVis;
import com.raltedex.live.v2.common.tcp.MessageHandler;
import com.raltedex.live.v2.common.tcp.NetworkProtocol;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.common.utils.SDCardUtil;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiSquar;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class SquarFragment extends BaseFragmentWhitUserVis implements AndroidBug5497Workaround.OnKeyboardToggleListener {
    private static final String TAG = "SquarFragment";
    @BindView(R.id.inputArea)
    LinearLayout inputArea;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.lv_list)
    SwipeListView lv_list;
    @BindView(R.id.ic_squar_fast_down)
    ImageView ic_squar_fast_down;
    @BindView(R.id.ic_squar_send_msg)
    ImageView ic_squar_send_msg;
    @BindView(R.id.iv_enter_ani)
    ImageView iv_enter_ani;
    @BindView(R.id.rl_root)
    InterceptTouchLayout rl_root;
    private ItemsDataAdapter mAdapter;
    /**
     * The same list instance is held by mAdapter, so changing it here and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private ArrayList<ChatMsgItemInfoBean> dataSource;
    /**
     * Holds the last text handed to pubSquarChat; an identical next message is refused. The
     * failure path resets it to empty so the same text can be retried.
     */
    private CharSequence lastMsg = "";
    /**
     * Page size passed to each history request.
     */
    private int count = 30;
    /**
     * Paging cursor: the id of the first record of the most recently loaded history page. While it
     * is 0, no history has loaded yet, and entrySquar uses that to decide whether to fetch the
     * first page.
     */
    private int mId;
    Unbinder unbinder;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private boolean mIsTab1Clicked;
    /**
     * Minimum number of seconds between sends, taken from the entry response. While it is still 0
     * the send path substitutes 5.
     */
    private int mChatRepeatTime;
    //最后一次发送消息的时间（用于计算聊天频率）
    private long mLastShowBigAnimTime = 0;
    /**
     * Latest entry toast, kept only so quitSquar can cancel it.
     */
    private Toast mToast;

    //gift/level_stage_to_ani_id.json的数据
    private Map<Integer, LevelStageInfo> mapLevelStageAnimation = new HashMap<>();

    /**
     * Queues entry animations by id and plays them in the layer created in onActivityCreated. It
     * is null before that method runs.
     */
    private DequeAnimation dequeAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_squar, container, false);
        // After onDestroyView unbinds, the @BindView fields are null again, which is why the later
        // callbacks null-check lv_list, rl_root and etChat.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Maps incoming TCP push commands to event objects; the event bus then delivers them to
        // the matching onEvent method below.
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD, 0, new DisplayGroupChatRecordEvent(0));
        MessageHandler.registerMessage(NetworkProtocol.CMD_PUSH_ENTER_SQUAR, NetworkProtocol.PROTOCOL_MSG_HIGH_LEVEL_ENTER, new HighLevelEnterEvent());
        dataSource = new ArrayList<>();
        mAdapter = new ItemsDataAdapter(getActivity(), dataSource);
        mListView = lv_list.getListView();
        lv_list.setAdapter(mAdapter);
        mListView.setDividerHeight(0);
        // Registers this fragment for the onKeyboardShown and onKeyboardClosed callbacks.
        AndroidBug5497Workaround.assistActivity(getActivity(), this);

        rl_root.setOnInterceptTouchListener(new InterceptTouchLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                int[] loc = new int[2];
                inputArea.getLocationInWindow(loc);
                // A touch above the top edge of the visible input bar hides the keyboard.
                // Returning false never consumes the gesture, so the list underneath still scrolls
                // and receives taps.
                if (inputArea.getVisibility() == View.VISIBLE && ev.getRawY() < loc[1]) {
                    KeyboardUtil.hideKeyboardForCurrentFous(getActivity());
                    inputArea.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any scroll movement closes the avatar popup, because the popup is placed at the
                // tapped row's window position and would otherwise drift away from that row.
                dismissPop();
            }
        });
        lv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh loads the next page of history, using the current mId cursor.
                doRequest4getChatRecord();
            }
        });
        loadLevelStageConfig();
        // Entry effects play in their own layer over the whole square.
        FrameLayout enterAniLayer = new FrameLayout(getActivity());
        // Added after the existing children, so it is drawn above them.
        rl_root.addView(enterAniLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dequeAnimation = new DequeAnimation(enterAniLayer);
    }

    private void entrySquar() {
        NSLog.e("DDD", "====== entrySquar() ======");

        doRequest4SquareEntry();
        // Only the first entry loads history. Later entries keep the list already built and rely
        // on pushes for new messages.
        if (mId == 0) {
            doRequest4getChatRecord();
        }
    }

    private void quitSquar() {
        NSLog.e("DDD", "====== quitSquar() ======");
        dismissToast();
        dismissPop();
        ApiSquar.getSquareQuit();
    }

    /**
     * 获取用户等级配置
     */
    public void loadLevelStageConfig() {
        // Each array element is keyed by its LevelStage, so a later element with the same stage
        // replaces an earlier one. A missing or empty file leaves the map empty. A parse error is
        // printed and stops the loop at that element, keeping the entries already added.
        try {
            String sz = SDCardUtil.readTextFile("gift/level_stage_to_ani_id.json");
            if (!TextUtils.isEmpty(sz)) {
                JSONArray jsonArray = new JSONArray(sz);
                for (int i = 0; i < jsonArray.length(); i++) {
                    LevelStageInfo levelStageInfo = JSON.parseObject(jsonArray.getJSONObject(i).toString(), LevelStageInfo.class);
                    mapLevelStageAnimation.put(levelStageInfo.LevelStage, levelStageInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Clears any image left on the entry animation view before the fragment resumes.
        iv_enter_ani.setImageDrawable(null);
        super.onResume();

    }

    private void doRequest4getChatRecord() {
        // Sends the mId cursor and the count page size. The callbacks null-check lv_list because
        // the view may already be destroyed when the response arrives.
        ApiSquar.getChatRecord(0, mId, count, new RxSubscribe<List<ChatMsgItemInfoBean>>(getContext()) {

            @Override
            protected void _onNext(List<ChatMsgItemInfoBean> data) {
                if (lv_list != null)
                    lv_list.setRefreshing(false);
                // An empty page leaves mId unchanged, so the next pull sends the same request
                // again.
                if (data.size() == 0) {
                    showToast("没有更多消息啦 ><");
                } else {
                    // The page's first record becomes the new cursor, and the page is inserted
                    // before all loaded rows. Example: with 40 rows loaded and a 30-row page, the
                    // old first row moves to index 30 and the selection goes to 29, the last new
                    // row, so the view stays next to where the user was.
                    mId = data.get(0).id;
                    dataSource.addAll(0, data);
                    mAdapter.setItems(dataSource);
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(data.size() - 1);
                }
            }

            @Override
            protected void _onError(String error) {
                NSLog.e(TAG, "SquarFragment{} ... _onError() --> message = " + error);
                if (lv_list != null)
                    lv_list.setRefreshing(false);
                showToast(error);
            }
        });
    }

    public void doRequest4SquareEntry() {
        ApiSquar.getSquareEntry(new RxSubscribe<SquarEntryBean>() {
            @Override
            protected void _onNext(SquarEntryBean bean) {
                // Replaces the 5-second default used by the send check.
                mChatRepeatTime = bean.chatRepeatTime;
            }

            @Override
            protected void _onError(String error) {
                NSLog.e(TAG, "SquarFragment{} ... _onError() --> message = " + error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisplayGroupChatRecordEvent event) {
        // Each pushed message is appended and the list jumps to it, so a new message always
        // scrolls to the bottom, even while the user is reading older history.
        ChatMsgItemInfoBean bean = JSON.parseObject(event.getData(), ChatMsgItemInfoBean.class);
        dataSource.add(bean);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(dataSource.size() - 1);
    }

    /**
     * 高等级用户进入：播放对应的进场动画并显示提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HighLevelEnterEvent event) {
        ChatMsgItemInfoBean bean = JSON.parseObject(event.getData(), ChatMsgItemInfoBean.class);
        // Only stages 1 to 5 that have a loaded config entry do anything, and only while the
        // fragment is visible. Any other push is dropped, not queued.
        if (bean.levelStage >= 1 && bean.levelStage <= 5) {
            LevelStageInfo info = mapLevelStageAnimation.get(bean.levelStage);
            if (info == null)
                return;
            int mAniId = info.AniID;
            NSLog.e("DDD", "-----------------> isVisibleToUser() = " + isVisibleToUser() + " ; true -> show Anim");

            if (isVisibleToUser()) {
                dequeAnimation.add(mAniId);
                showCustomToast(bean, info);
            }
        }
    }

    private void showCustomToast(ChatMsgItemInfoBean bean, LevelStageInfo info) {
        View customView = View.inflate(getActivity(), R.layout.squar_toast, null);
        TextView tv_toast_nickname = (TextView) customView.findViewById(R.id.tv_1);
        TextView tv_toast_cardName = (TextView) customView.findViewById(R.id.tv_2);
        TextView tv_toast_stageName = (TextView) customView.findViewById(R.id.tv_3);

        tv_toast_nickname.setText(bean.nickname);
        tv_toast_nickname.setText(bean.nickname);
        tv_toast_stageName.setText(info.Name);
        // Only stage 1 sets the middle text; for other stages it keeps whatever the squar_toast
        // layout defines.
        if (bean.levelStage == 1) {
            tv_toast_cardName.setText("骑着");
        }
        // A new Toast replaces mToast on each entry, so dismissToast can cancel only the latest
        // one.
        mToast = new Toast(getActivity());
        mToast.setGravity(Gravity.BOTTOM, 0, UIUtil.dip2px(getActivity(), 90f));// 显示在底部，Y轴偏移90dp
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(customView);
        mToast.show();
    }

    /**
     * Send, scroll-to-bottom and input toggle are handled in the switch; a bound id that matches
     * no case does nothing.
     */
    @OnClick({R.id.btnSend, R.id.ic_squar_fast_down, R.id.ic_squar_send_msg, 2131296582})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                String chatStr = etChat.getText().toString().trim();
                if (!TextUtils.isEmpty(chatStr)) {
                    // The comparison uses the trimmed text, so adding spaces around a repeated
                    // message does not get past this check.
                    if (chatStr.equals(lastMsg)) {
                        showToast(R.string.cant_send_same_msg);
                        return;
                    }
                    long time = System.currentTimeMillis();
                    // Integer division rounds the gap down to whole seconds. Example: with the
                    // default 5 and a last send 4,999 ms ago, (4999)/1000 = 4 < 5, so the send is
                    // refused.
                    mChatRepeatTime = mChatRepeatTime == 0 ? 5 : mChatRepeatTime;
                    if ((time - mLastShowBigAnimTime) / 1000 >= mChatRepeatTime) {
                        mLastShowBigAnimTime = time;
                    } else {
                        showToast("您说话频率太快，请稍候...");
                        return;
                    }
                    // Recorded before the background write starts; if the write fails,
                    // pubSquarChat may clear it again.
                    lastMsg = chatStr;
                    pubSquarChat("0", Util.convertToMsg(chatStr, getActivity()));
                    etChat.setText("");
                } else {
                    showToast(R.string.cant_send_empty_msg);
                }
                break;
            case R.id.ic_squar_send_msg:
                toggleInput();
                break;
            case R.id.ic_squar_fast_down:
                mListView.smoothScrollToPosition(dataSource.size());
                break;
        }
    }

    private void pubSquarChat(final String mTargetUserId, final String msg) {
        // Captured now so the failure handler can tell whether a newer message has replaced
        // lastMsg in the meantime.
        final CharSequence sentMsg = lastMsg;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on its own thread because the socket write blocks, and Android forbids
                // network I/O on the main thread.
                try {
                    Charset charset = TcpClient.getInstance().getCharset();
                    DataOutputStream dos = TcpClient.getInstance().getDataOutputStream();

                    String encodedMsg = EncryptTokenUtils.encode(msg);
                    byte[] msgbyte = encodedMsg.getBytes(charset);

                    int userNameLength = mTargetUserId.length();
                    int msgLength = msgbyte.length;
                    // 包长度不含长度字段本身：命令(4) + 两个字符串各自的长度前缀(2)及内容
                    int totalLength = 4 + 2 + userNameLength + 2 + msgLength;

                    if (dos != null) {
                        // Holding the client's lock keeps the four writes of this frame together,
                        // so another writer on the same stream cannot slip bytes between them.
                        // Example: target "0" and a 10-byte encoded message give 4 + 2 + 1 + 2 +
                        // 10 = 19 as the leading short.
                        synchronized (TcpClient.getInstance().getLock()) {
                            dos.writeShort(totalLength);
                            dos.writeInt(NetworkProtocol.CMD_PUSH_GROUP_CHAT_RECORD);
                            dos.writeUTF(mTargetUserId);
                            dos.writeUTF(encodedMsg);
                        }
                    } else {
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
                            // lastMsg is cleared only if no newer message was sent meanwhile. The
                            // text is put back only into an empty input, so a new draft is not
                            // overwritten.
                            if (TextUtils.equals(sentMsg, lastMsg)) {
                                lastMsg = "";
                            }
                            if (etChat != null && etChat.length() == 0) {
                                etChat.setText(sentMsg);
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * The input bar and the two floating buttons are always shown in opposite states.
     */
    private void toggleInput() {
        if (inputArea.getVisibility() == View.VISIBLE) {
            inputArea.setVisibility(View.GONE);
            ic_squar_send_msg.setVisibility(View.VISIBLE);
            ic_squar_fast_down.setVisibility(View.VISIBLE);
        } else {
            inputArea.setVisibility(View.VISIBLE);
            ic_squar_send_msg.setVisibility(View.GONE);
            ic_squar_fast_down.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        if (rl_root == null) return;
        if (getActivity() == null) return;
        if (mListView == null) return;
        if (dataSource == null) return;
        // 根据是否有导航栏计算上移的补偿量
        int y = UIUtil.hasNavigationBar(getActivity()) ? UIUtil.getStatusHeight(getActivity()) * 5 : UIUtil.getStatusHeight(getActivity()) * 3;

        // Example: a 24 px status bar with a navigation bar gives y = 120, so an 800 px keyboard
        // moves the root by -680 px.
        rl_root.setTranslationY(-keyboardHeight + y);
        // Keeps the newest row visible above the keyboard.
        lv_list.getListView().smoothScrollToPosition(dataSource.size() - 1);
    }

    @Override
    public void onKeyboardClosed() {
        if (rl_root == null) return;
        rl_root.setTranslationY(0);
        // Closing the keyboard also collapses the input bar back to the two floating buttons.
        inputArea.setVisibility(View.GONE);
        ic_squar_send_msg.setVisibility(View.VISIBLE);
        ic_squar_fast_down.setVisibility(View.VISIBLE);
    }


    private void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private void showPop(final int position, View view) {
        dismissPop();
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(getActivity(), R.layout.squar_pop, null);
        // Any earlier popup is dismissed first, so at most one is open. It is placed 55 dp from
        // the left edge and 60 px below the top of the tapped avatar, in window coordinates.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, UIUtil.dip2px(getActivity(), 55), loc[1] + 60);
        AlphaAnimation aa = new AlphaAnimation(0.2f, 1f);
        aa.setDuration(200);

        // Grows from 20% size, pivoting on the left edge at mid-height, while fading in.
        // AnimationSet(false) lets both 200 ms animations keep their own interpolators.
        ScaleAnimation sa = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(aa);
        set.addAnimation(sa);
        contentView.startAnimation(set);
        contentView.findViewById(R.id.ll_anchor_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点击主播个人页
            }
        });
        contentView.findViewById(R.id.ll_at_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleInput();
                // Inserts a mention in the "[@nickname ]" form that getView later rewrites, with
                // the cursor placed at the end. position is the row captured when the avatar was
                // tapped.
                String s = "[@" + dataSource.get(position).nickname + " ]";
                etChat.setText(s);
                etChat.setSelection(s.length());
                dismissPop();
            }
        });
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isInvokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, isInvokeInResumeOrPause);
        NSLog.e("DDD", " // SquarFragment{},,,onVisibleToUserChanged()...isVisibleToUser = " + isVisibleToUser);
        NSLog.e("DDD", " // SquarFragment{},,,onVisibleToUserChanged()...invokeInResumeOrPause = " + isInvokeInResumeOrPause);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mIsTab1Clicked = ((MainActivity) activity).mIsTab1Clicked;
        }
        NSLog.w(TAG, "SquarFragment{} ... onVisibleToUserChanged() --> mIsTab1Clicked = " + mIsTab1Clicked);
        if (isVisibleToUser && mIsTab1Clicked) {
            entrySquar();
        } else {
            quitSquar();
        }
    }

    public class ItemsDataAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ChatMsgItemInfoBean> items;
        private Context mContext = null;

        public ItemsDataAdapter(Context context, List<ChatMsgItemInfoBean> items) {
            mContext = context;
            this.items = items;
            this.inflater = LayoutInflater.from(mContext);
        }

        /**
         * Only swaps the reference; the fragment passes the same dataSource it already holds, and
         * the caller must still call notifyDataSetChanged.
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
            // Ids are positions, so they shift whenever history is inserted at the front.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows carry their holder in the tag, so the views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_squar, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChatMsgItemInfoBean data = items.get(position);

            ImageLoader.getInstance().displayImage(data.avatar, holder.ic_me_portrait, Config.getOptions(0));
            holder.tv_nickname.setText(data.nickname);
            // The stored message is decoded first, then converted into a spannable string for
            // display.
            SpannableString convertedMsg = TimeLineUtility.convertNormalStringToSpannableString(EncryptTokenUtils.decode(data.msg), TimeLineUtility.TimeLineStatus.FEED);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(convertedMsg);
            String string1 = spannableString.toString();
            // Each mention's "[" becomes a space and its closing "]" becomes a zero-width space,
            // keeping the length the same. Example: "[@Tom ]hi" becomes " @Tom " + zero-width
            // space + "hi". Because the first replacement keeps the length, the indexes taken from
            // string1 stay valid for the second one.
            while (string1.indexOf("[@") != -1) {
                spannableString = spannableString.replace(string1.indexOf("[@"), string1.indexOf("[@") + 1, " ");
                spannableString = spannableString.replace(string1.indexOf(" ]") + 1, string1.indexOf(" ]") + 2, "\u200B");
                string1 = spannableString.toString();
            }
            holder.tv_lastmsg.setText(spannableString);

            // The record time is in seconds and is shown as hours and minutes in the device's time
            // zone.
            Date date = new Date(data.time * 1000l);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String s = sdf.format(date);
            holder.tv_lastTime.setText(s);
            if (data.sex) {
                holder.ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
            } else {
                holder.ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
            }
            int i = UIUtil.dip2px(getActivity(), 40);
            int j = UIUtil.dip2px(getActivity(), 14);
            // Each field is set again on every bind because a recycled row still shows the
            // previous item's state.
            holder.ic_me_levelImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.levelImage)) {
                ImageLoader.getInstance().displayImage(data.levelImage, holder.ic_me_levelImage);
            } else {
                holder.ic_me_levelImage.setVisibility(View.GONE);
            }
            // Shows whichever of the anchor level and the user level is higher; a tie shows the
            // anchor level.
            if (data.anchorLevel >= data.level) {
                holder.ic_me_userLevel.setText(Config.getAnchorLevel(getActivity(), data.anchorLevel));
            } else {
                holder.ic_me_userLevel.setText(Config.getUserLevel(getActivity(), data.level));
            }


            holder.ic_high_level_comming.setVisibility(View.VISIBLE);
            // Stages 1 to 5 get their own colour and keep the high-level icon. Any other value
            // hides the icon and uses the default grey.
            switch (data.levelStage) {
                case 1:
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
            // A new listener is set on each bind, so the popup always uses this row's current
            // position.
            holder.ic_me_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPop(position, v);
                }
            });
            return convertView;
        }

        /**
         * The fields are filled by the generated ViewBinding class when the row is first inflated.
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
     * gift/level_stage_to_ani_id.json 中的等级与进场动画配置
     */
    public static class LevelStageInfo {
        @JSONField(name = "LevelStage")
        public int LevelStage;
        @JSONField(name = "Name")
        public String Name;
        @JSONField(name = "AniID")
        public int AniID;
    }
}
