/*
 * Shows a user's profile card in a dialog and, inside it, lists of the user's supporters,
 * followers or fans. A Builder takes the user through setUid plus entry settings, and create() or
 * createV2() inflate one of two layouts, fill them from the static userInfo and wire the clicks;
 * the Builder keeps its dialog and reuses it. Tab clicks set curViewType, install a fresh
 * DialogAdapter and call request, which picks the network call by curViewType; responses arrive on
 * the main thread and fill showList, the list the adapter reads. Follow toggles from the header
 * and from list rows both go through the static toggleFollow, which posts a FocusBean event. The
 * context, user and list view sit in static fields shared by every Builder and dialog, so the most
 * recent setter decides them.
 */
package com.raltedex.live.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.response.MyFansOrSupport;
import com.raltedex.live.common.utils.AuthManageViewUtil;
import com.raltedex.live.common.utils.DialogUtils;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.OtherDialogManager;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.eventbus.AtSomeBody;
import com.raltedex.live.eventbus.FocusBean;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.list.OnLoadMoreListener;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog itself only prepares its window; all content is built by the nested Builder, which
 * keeps one instance and sets its content view in create or createV2.
 */
public class OtherSpaceDialog extends Dialog {
    private PopupWindow focusPup;
    private static AuthManageViewUtil authPop;
    /**
     * Both constructors also overwrite the static mContext, so constructing a dialog changes the
     * context used later for toasts and for createV2's drawables.
     */
    public OtherSpaceDialog(Activity context) {
        super(context);
        mContext = context;
        // requestWindowFeature has to run before any content is set on the window; this holds
        // because the Builder calls setContentView only after construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public OtherSpaceDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Static and set by both constructors and by the Builder constructor. The toasts in
     * toggleFollow and the drawables and adapter in createV2 use whichever context was set last.
     */
    private static Context mContext;
    /**
     * Rebound by each create or createV2, so the tab handlers and response callbacks always reach
     * the list view of the layout inflated last.
     */
    private static SwipeListView otherSupportOrFansLv;
    /**
     * The user being shown. It is set by setUid and replaced after the report dialog closes with
     * closeParent true. Both create methods dereference it at once, so it must be set first, and
     * the click handlers read whatever it holds at click time.
     */
    private static TUser userInfo;
    /**
     * Starts true; toggleFollow sets it false after its first successful response. It is private
     * and nothing else in the class sets it, so only the first successful toggle in the process
     * shows a toast.
     */
    private static boolean showFocusTip = true;
    /**
     * 关注或者取消关注
     */
    private static void toggleFollow(final int uid, final boolean follow) {
        // follow is the state before the toggle: true sends "off" to unfollow, false sends "on" to
        // follow. Example: a user already followed gives follow true, so "off" goes out and the
        // FocusBean carries false.
        String url = follow ? "off":"on";
        RequestUtil.getInstance().getRetrofit().create(User.class).follows(url, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String respStr) throws Exception {
                        NSLog.i("PortalFragment"," showFocusTip : " + showFocusTip);
                        // The event carries the new state, !follow, with the uid; it is posted on
                        // every successful response, whether or not a toast follows.
                        EventBus.getDefault().post(new FocusBean(uid,!follow));
                        if(showFocusTip){

                            // follow true meant an unfollow, so that case gets the 取消关注 toast, and
                            // false gets 关注成功.
                            if(follow){
                                Toast.makeText(mContext,"取消关注",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(mContext,"关注成功",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Cleared after the first success, so later toggles in the same process
                        // post the event without a toast.
                        showFocusTip = false;
                    }
                },new Consumer<Throwable>() {
                    // On error nothing is posted or shown, and the label, count and flag that the
                    // caller changed before the call keep their new values.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

    /**
     * Holds the entry settings and the list state of one dialog: page, showList, nextList, the
     * adapter and curViewType. After the first create the Builder keeps its dialog, so calling
     * create or createV2 again inflates a fresh layout into the same dialog.
     */
    public static class Builder {

        private Context context;
        private View contentView;
        private OtherSpaceDialog dialog;


        /**
         * Which list the dialog shows; request and DialogAdapter read it. 0 fetches nothing, and
         * 1, 2 and 3 match MODE_SUPPORT, MODE_FOLLOW and MODE_FANS. create sets it directly in its
         * tab handlers, createV2 through changeTab.
         */
        public int curViewType = 0;
        public final static int MODE_NORMAL = 0;
        public final static int MODE_SUPPORT = 1;
        public final static int MODE_FOLLOW = 2;
        public final static int MODE_FANS = 3;
        /**
         * Applied only when the dialog is first made; calling setCancelable after that has no
         * effect on the kept dialog.
         */
        private boolean canCancel = false;

        private TextView otherFans,otherSign;
        /**
         * Tab layouts and underline images, assigned only by createV2; changeTab dereferences all
         * six, so it works only after createV2 has looked them up.
         */
        private ImageView v_tvSupport_line,v_follower_line,v_fans_line;
        private LinearLayout otherSupportRank,llOtherFans,llOtherFollow;
        /**
         * Created once in the constructor and never replaced, only cleared and refilled, so after
         * the first setData the adapter and the Builder share this one list object.
         */
        private List<TUser> showList;
        private DialogAdapter mAdapter;
        /**
         * 1-based page for the support and fans calls. request(1) advances it and request(2)
         * resets it to 1; the follow call sends no page.
         */
        private int page = 1;
        /**
         * Latest response list. Handlers clear it after copying its rows, so it holds either null
         * or an emptied list between responses.
         */
        private List<TUser> nextList ;
        private View lineBelowFollow;
        /**
         * Inflated anew by each create method; the tab handlers and the empty-response branches
         * detach it from the list's parent.
         */
        private View emptyView = null;
        private int userid = 0;
        /**
         * Entry mode read at the end of both create methods: 1 shows the profile with signature
         * and follow row, 2 shows the list and hides the follow row, other values keep the layout
         * defaults.
         */
        private int from;
        /**
         * Anchor uid from setAnchorID, 0 when unset. A non-zero value goes to AuthManageViewUtil
         * and userinfoinroom, and when it equals the viewed uid the report button is shown and the
         * live-room button hidden.
         */
        private int anchorId;
        /**
         * Also sets the static mContext, so the most recently constructed Builder supplies the
         * context that toggleFollow and createV2 use.
         */
        public Builder(Context context) {
            this.context = context;
            mContext = context;
            showList = new ArrayList<TUser>();
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancelAble) {
            this.canCancel = cancelAble;
            return this;
        }

        /**
         * Stores into the static userInfo, shared with every Builder and with the dialog class; it
         * must run before create or createV2.
         */
        public Builder setUid(TUser chaterInfo) {
            userInfo = chaterInfo;
            return this;
        }

        public void setUserId(int userId){
            this.userid = userId;
        }

        /**
         * 设置进入方式
         */
        public Builder setFrom(int from) {
            this.from = from;
            return this;
        }
        /**
         * 设置进入主播id
         */
        public Builder setAnchorID(int from) {
            this.anchorId = from;
            return this;
        }


        /**
         * Builds the first layout: header from userInfo, support and fans tabs (no follow tab
         * here) and the follow row. Views are looked up and filled in one pass, then the entry
         * mode from setFrom decides which block is visible. The report click casts context to
         * Activity, so the Builder's context must be one.
         */
        public OtherSpaceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Made once per Builder; later calls reuse it, so canCancel is read only the first
            // time.
            if (dialog == null) {
                dialog = new OtherSpaceDialog(context,R.style.Dialog);
                dialog.setCancelable(canCancel);
            }
            View layout = inflater.inflate(R.layout.dialog_otherspace, null);
            emptyView = inflater.inflate(R.layout.list_empty_view, null);
            CircleImageView otherAvatar = (CircleImageView) layout
                    .findViewById(R.id.otherAvatar);
            TextView otherReport = (TextView) layout
                    .findViewById(R.id.otherReport);
            TextView otherNickname = (TextView) layout
                    .findViewById(R.id.otherNickname);
            TextView otherId = (TextView) layout.findViewById(R.id.otherId);
            otherSign = (TextView) layout.findViewById(R.id.otherSign);
            otherFans = (TextView) layout.findViewById(R.id.otherFans);
            LinearLayout fansTag = (LinearLayout) layout.findViewById(R.id.llOtherFans);
            TextView otherSupport = (TextView) layout
                    .findViewById(R.id.otherSupport);
            // Row with the follow, at and live-room buttons; it is hidden when a list tab opens
            // and shown again only by entry mode 1.
            LinearLayout focusContent = (LinearLayout) layout
                    .findViewById(R.id.focusContent);//+关注 之类的内容
            TextView go2LivingRoom = (TextView)focusContent.findViewById(R.id.go2LivingRoom);
            TextView focus = (TextView) focusContent.findViewById(R.id.focus);
            LinearLayout supportTag = (LinearLayout) layout.findViewById(R.id.otherSupportRank);//贡献标签
            LinearLayout atUser = (LinearLayout) focusContent.findViewById(R.id.atUser);
            // Posts the current user's nickname as an AtSomeBody event and then closes the profile
            // dialog.
            atUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AtSomeBody event = new AtSomeBody(userInfo.getNickname());
                    EventBus.getDefault().post(event);
                    dialog.dismiss();
                }
            });


            // The tags hand focusContent to the tab click handlers, which read it back with getTag
            // to hide it.
            otherFans.setTag(focusContent);
            supportTag.setTag(focusContent);
            fansTag.setTag(focusContent);

            ImageView close = (ImageView) layout.findViewById(R.id.close);
            otherSupportOrFansLv = (SwipeListView) layout.findViewById(R.id.otherSupportOrFansLv);
            View v = layout.findViewById(R.id.ic_v);
            TextView tvCredit = (TextView) layout.findViewById(R.id.tvTotalCredit);//信用
            lineBelowFollow = layout.findViewById(R.id.line_below_follow);
            // Hidden until a list is shown; the tab handlers and entry mode 2 turn it on.
            lineBelowFollow.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the badge's space, so the header does not shift for
            // unverified users.
            if(userInfo.isVerified()){
                v.setVisibility(View.VISIBLE);
            }else{
                v.setVisibility(View.INVISIBLE);
            }
            tvCredit.setText("" + userInfo.getCreditTotal());
            //关闭窗口
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Opens AuthManageViewUtil with context cast to Activity; a non-Activity context
            // throws ClassCastException here on click. When it closes with closeParent true, the
            // user is fetched again for this room and the static userInfo replaced. Views already
            // filled keep the old values; only later clicks read the new object.
            otherReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AuthManageViewUtil((Activity)context,userInfo,anchorId).setCloseCallBack(new AuthManageViewUtil.CloseCallBack() {
                        @Override
                        public void onClose(boolean closeParent) {
                            if(closeParent){
                                (RequestUtil.getInstance().getRetrofit().create(Room.class)).userinfoinroom(userInfo.getUid(),anchorId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<TUser>() {
                                            @Override
                                            public void accept(TUser user) throws Exception {
                                                userInfo = user;
                                            }
                                        },new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                            }
                                        });
                            }
                        }
                    }).showAuthManageDialog();
            }});
            // set the dialog_logo
            ImageLoader.getInstance().displayImage(
                    userInfo.avatar, otherAvatar,
                    Config.getOptions(R.drawable.ic_menu_default));

            // The gender icon is placed to the right of the nickname.
            otherNickname.setText(userInfo.getNickname());
            Drawable drawable = null;
            if(userInfo.isSex()){
                drawable = context.getResources().getDrawable(R.drawable.ic_menu_man_big);
            }else{
                drawable = context.getResources().getDrawable(R.drawable.ic_menu_woman_big);
            }
            // setCompoundDrawables draws a drawable within its own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            otherNickname.setCompoundDrawables(null,null,drawable,null);
            otherId.setText("ID:" + userInfo.getUid());
            // Initial fan count; the follow click changes userInfo's count and rewrites this text.
            otherFans.setText("" + userInfo.getFans());
            otherSupport.setText(userInfo.getLikes());
            //listViewItem
            otherSupportOrFansLv.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    request(2);
                }
            });
            otherSupportOrFansLv.setLoadMoreHandler(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    request(1);
                }
            });
            //赋予滑动内容内容
            supportTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout tag = (LinearLayout) v.getTag();
                    tag.setVisibility(View.GONE);
                    otherSign.setVisibility(View.GONE);
                    otherSupportOrFansLv.setVisibility(View.VISIBLE);
                    lineBelowFollow.setVisibility(View.VISIBLE);
                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                    curViewType = 1;
                    if(mAdapter != null){
                        mAdapter = null;
                    }
                    mAdapter = new DialogAdapter(context);
                    otherSupportOrFansLv.setAdapter(mAdapter);
                    request(2);

                }
            });

            // Same steps as the support tab with curViewType 3, so request calls the fans endpoint
            // and rows show follow buttons instead of ranks.
            fansTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout tag = (LinearLayout) v.getTag();
                    tag.setVisibility(View.GONE);
                    otherSign.setVisibility(View.GONE);
                    otherSupportOrFansLv.setVisibility(View.VISIBLE);
                    lineBelowFollow.setVisibility(View.VISIBLE);
                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                    curViewType = 3;
                    if(mAdapter != null){
                        mAdapter = null;
                    }
                    mAdapter = new DialogAdapter(context);
                    otherSupportOrFansLv.setAdapter(mAdapter);
                    request(2);
                }
            });


            /**
             * 跳转至直播间
             */
            if(userInfo.isStatus()){
                go2LivingRoom.setVisibility(View.VISIBLE);
            }else{
                go2LivingRoom.setVisibility(View.GONE);
            }
            // Viewing one's own profile hides report. Otherwise, when an anchor is set and it is
            // the viewed user, report is shown and the live-room button hidden; for any other
            // anchor both keep the states set so far.
            if(userInfo.getUid() == app.me.uid){
                otherReport.setVisibility(View.GONE);
            }else if(anchorId != 0){
                if(anchorId == userInfo.getUid()){
                    otherReport.setVisibility(View.VISIBLE);
                    go2LivingRoom.setVisibility(View.GONE);
                }
            }
            go2LivingRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is passed as a fastjson string under "userInfo", with the avatar
                    // URL separately under "cover"; the Builder's context starts the activity.
                    Intent intent = new Intent(context, LiveWatchActivity.class);
                    intent.putExtra("userInfo", JSON.toJSONString(userInfo));
                    intent.putExtra("cover",userInfo.getAvatar());
                    context.startActivity(intent);
                }
            });


            /**
             *  关注 or 取消关注
             */
            focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label and fan count change before the request is sent. toggleFollow must
                    // get the state from before the toggle, because it maps true to unfollow, so
                    // the flag is flipped last. Example: isfan true with 10 fans becomes "+ 关注", 9
                    // fans, "off" sent, isfan false.
                    TextView focus = (TextView) v;
                    if(userInfo.getIsfan()){
                        focus.setText("+ 关注");
                        userInfo.setFans(userInfo.getFans() - 1);
                    }else{
                        focus.setText("已关注");
                        userInfo.setFans(userInfo.getFans() + 1);                    }
                    otherFans.setText("" + userInfo.getFans());
                    toggleFollow(userInfo.getUid(),userInfo.getIsfan());
                    userInfo.setIsfan(!userInfo.getIsfan());


                }
            });


            //type case
            if(from == 1){
                otherSupportOrFansLv.setVisibility(View.GONE);
                lineBelowFollow.setVisibility(View.GONE);
                otherSign.setVisibility(View.VISIBLE);
                focusContent.setVisibility(View.VISIBLE);
                // A null or empty signature hides the line instead of showing blank text.
                if(!TextUtils.isEmpty(userInfo.getSignature())){
                    otherSign.setText(userInfo.getSignature());
                }else{
                    otherSign.setVisibility(View.GONE);
                }
                // Sets the initial label from isfan; from here on the click handler keeps label
                // and flag in step.
                if(userInfo.getIsfan()){
                    focus.setText("已关注");
                }else{
                    focus.setText("+ 关注");
                }
                // The follow row stays hidden on one's own profile, even in mode 1.
                if(userInfo.getUid() == app.me.uid){
                    focusContent.setVisibility(View.GONE);
                }
            }else if(from == 2) {
                // Mode 2 shows the list with curViewType still 0, so refresh and load-more fetch
                // nothing until a tab is clicked.
                otherSupportOrFansLv.setVisibility(View.VISIBLE);
                lineBelowFollow.setVisibility(View.VISIBLE);
                otherSign.setVisibility(View.GONE);
                focusContent.setVisibility(View.GONE);


            }
            // One-pixel divider in a fixed colour between all rows.
            otherSupportOrFansLv.getListView().setDivider(new ColorDrawable(Color.parseColor("#e0e0e7")));
            otherSupportOrFansLv.getListView().setDividerHeight(1);

            // The newly inflated layout replaces whatever content the kept dialog had.
            dialog.setContentView(layout);
            return dialog;
        }




        /**
         * Builds the second layout: follows count, three tabs (support, follow, fans) whose
         * highlight and underline changeTab manages, and an ImageView report button. Unlike create
         * it uses the static mContext for drawables, adapters and the live-room intent. The
         * header, report, follow and entry-mode steps otherwise match create.
         */
        public OtherSpaceDialog createV2() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (dialog == null) {
                dialog = new OtherSpaceDialog(context,R.style.Dialog);
                dialog.setCancelable(canCancel);
            }
            // A different layout from create, with location, follow-count and tab underline views.
            View layout = inflater.inflate(R.layout.dialog_otherspace_v2, null);
            emptyView = inflater.inflate(R.layout.list_empty_view, null);
            CircleImageView otherAvatar = (CircleImageView) layout
                    .findViewById(R.id.otherAvatar);
            ImageView otherReport = (ImageView) layout
                    .findViewById(R.id.otherReport);
            TextView otherNickname = (TextView) layout
                    .findViewById(R.id.otherNickname);
            TextView otherId = (TextView) layout.findViewById(R.id.otherId);
            otherSign = (TextView) layout.findViewById(R.id.otherSign);
            otherFans = (TextView) layout.findViewById(R.id.otherFans);
            TextView otherFollow = (TextView) layout
                    .findViewById(R.id.otherFollow);
            LinearLayout focusContent = (LinearLayout) layout
                    .findViewById(R.id.focusContent);//+关注 之类的内容
            TextView tv_user_location = (TextView) layout
                    .findViewById(R.id.tv_user_location);
            TextView go2LivingRoom = (TextView)focusContent.findViewById(R.id.go2LivingRoom);
            TextView focus = (TextView) focusContent.findViewById(R.id.focus);
            otherSupportRank = (LinearLayout) layout.findViewById(R.id.otherSupportRank);//贡献标签
            llOtherFollow = (LinearLayout) layout.findViewById(R.id.llOtherFollow);
            llOtherFans = (LinearLayout) layout.findViewById(R.id.llOtherFans);
            v_tvSupport_line=(ImageView)layout.findViewById(R.id.v_tvSupport_line);
            v_follower_line=(ImageView)layout.findViewById(R.id.v_follower_line);
            v_fans_line=(ImageView)layout.findViewById(R.id.v_fans_line);
            // Must come after the tab layouts and underline images above are found, since
            // changeTab touches them. Index 0 hides every underline and leaves request fetching
            // nothing until a tab is picked.
            changeTab(0);
            LinearLayout atUser = (LinearLayout) focusContent.findViewById(R.id.atUser);
            atUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same at-mention as in create: the current nickname goes out as an AtSomeBody
                    // event and the dialog closes.
                    AtSomeBody event = new AtSomeBody(userInfo.getNickname());
                    EventBus.getDefault().post(event);

                    dialog.dismiss();
                }
            });


            // All three tabs carry focusContent so each tab handler can hide the follow row.
            otherFans.setTag(focusContent);
            otherSupportRank.setTag(focusContent);
            llOtherFans.setTag(focusContent);
            llOtherFollow.setTag(focusContent);
            ImageView close = (ImageView) layout.findViewById(R.id.close);
            otherSupportOrFansLv = (SwipeListView) layout.findViewById(R.id.otherSupportOrFansLv);
            View v = layout.findViewById(R.id.ic_v);
            TextView tvCredit = (TextView) layout.findViewById(R.id.tvTotalCredit);//信用
            lineBelowFollow = layout.findViewById(R.id.line_below_follow);
            lineBelowFollow.setVisibility(View.GONE);
            if(userInfo.isVerified()){
                v.setVisibility(View.VISIBLE);
            }else{
                v.setVisibility(View.INVISIBLE);
            }
            tvCredit.setText("" + userInfo.getCreditTotal());
            //关闭窗口
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Same report flow as in create; context must again be an Activity for the cast.
            otherReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AuthManageViewUtil((Activity)context,userInfo,anchorId).setCloseCallBack(new AuthManageViewUtil.CloseCallBack() {
                        @Override
                        public void onClose(boolean closeParent) {
                            if(closeParent){
                                (RequestUtil.getInstance().getRetrofit().create(Room.class)).userinfoinroom(userInfo.getUid(),anchorId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<TUser>() {
                                            @Override
                                            public void accept(TUser user) throws Exception {
                                                userInfo = user;
                                            }
                                        },new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                            }
                                        });
                            }
                        }
                    }).showAuthManageDialog();
                }});
            // set the dialog_logo
            ImageLoader.getInstance().displayImage(
                    userInfo.avatar, otherAvatar,
                    Config.getOptions(R.drawable.ic_menu_default));

            otherNickname.setText(userInfo.getNickname());
            Drawable drawable = null;
            if(userInfo.isSex()){
                // Drawables here come from the static mContext, which is this Builder's context
                // unless another Builder or dialog has been constructed since.
                drawable = mContext.getResources().getDrawable(R.drawable.ic_menu_man_big);
            }else{
                drawable = mContext.getResources().getDrawable(R.drawable.ic_menu_woman_big);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            otherNickname.setCompoundDrawables(null,null,drawable,null);
            otherId.setText("ID:" + userInfo.getUid());
            otherFans.setText("" + userInfo.getFans());
            // Follow count, shown only in this layout.
            otherFollow.setText(""+userInfo.getFollows());
            //listViewItem
            otherSupportOrFansLv.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    request(2);
                }
            });
            otherSupportOrFansLv.setLoadMoreHandler(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    request(1);
                }
            });
            //赋予滑动内容内容
            otherSupportRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout tag = (LinearLayout) v.getTag();
                    tag.setVisibility(View.GONE);
                    otherSign.setVisibility(View.GONE);
                    otherSupportOrFansLv.setVisibility(View.VISIBLE);
                    lineBelowFollow.setVisibility(View.VISIBLE);
                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                    if (mAdapter != null) {
                        mAdapter =null;
                    }
                    // changeTab(1) sets curViewType before request(2) reads it and moves the
                    // highlight and underline to the support tab.
                    changeTab(1);
                    // The adapter gets the static mContext, which it then uses to inflate rows and
                    // load icons.
                    mAdapter = new DialogAdapter(mContext);
                    otherSupportOrFansLv.setAdapter(mAdapter);
                    request(2);

                }
            });

            llOtherFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout tag = (LinearLayout) v.getTag();
                    tag.setVisibility(View.GONE);
                    otherSign.setVisibility(View.GONE);
                    otherSupportOrFansLv.setVisibility(View.VISIBLE);
                    lineBelowFollow.setVisibility(View.VISIBLE);
                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                    if (mAdapter != null) {
                        mAdapter =null;
                    }
                    // Fans tab: changeTab(3) makes request call the fans endpoint.
                    changeTab(3);
                    mAdapter = new DialogAdapter(mContext);
                    otherSupportOrFansLv.setAdapter(mAdapter);
                    request(2);

                }
            });

            // Follow tab, present only in this layout: changeTab(2) makes request use centerfols,
            // which returns the whole list in one response.
            llOtherFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout tag = (LinearLayout) v.getTag();
                    tag.setVisibility(View.GONE);
                    otherSign.setVisibility(View.GONE);
                    otherSupportOrFansLv.setVisibility(View.VISIBLE);
                    lineBelowFollow.setVisibility(View.VISIBLE);
                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                    if (mAdapter != null) {
                        mAdapter =null;
                    }
                    changeTab(2);
                    mAdapter = new DialogAdapter(mContext);
                    otherSupportOrFansLv.setAdapter(mAdapter);
                    request(2);

                }
            });


            /**
             * 跳转至直播间
             */
            if(userInfo.isStatus()){
                go2LivingRoom.setVisibility(View.VISIBLE);
            }else{
                go2LivingRoom.setVisibility(View.GONE);
            }
            if(userInfo.getUid() == app.me.uid){
                otherReport.setVisibility(View.GONE);
            }else if(anchorId != 0){
                if(anchorId == userInfo.getUid()){
                    otherReport.setVisibility(View.VISIBLE);
                    go2LivingRoom.setVisibility(View.GONE);
                }
            }
            // Starts LiveWatchActivity from the static mContext rather than the Builder's context,
            // with the same extras as in create.
            go2LivingRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LiveWatchActivity.class);
                    intent.putExtra("userInfo", JSON.toJSONString(userInfo));
                    intent.putExtra("cover",userInfo.getAvatar());
                    mContext.startActivity(intent);
                }
            });


            /**
             *  关注 or 取消关注
             */
            focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the header follow button in create: label and count first, the
                    // old state sent, the flag flipped last.
                    TextView focus = (TextView) v;
                    if(userInfo.getIsfan()){
                        focus.setText("+ 关注");
                        userInfo.setFans(userInfo.getFans() - 1);
                    }else{
                        focus.setText("已关注");
                        userInfo.setFans(userInfo.getFans() + 1);                    }
                    otherFans.setText("" + userInfo.getFans());
                    toggleFollow(userInfo.getUid(),userInfo.getIsfan());
                    userInfo.setIsfan(!userInfo.getIsfan());


                }
            });


            //type case
            if(from == 1){
                otherSupportOrFansLv.setVisibility(View.GONE);
                lineBelowFollow.setVisibility(View.GONE);
                otherSign.setVisibility(View.VISIBLE);
                focusContent.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(userInfo.getSignature())){
                    otherSign.setText(userInfo.getSignature());
                }else{
                    otherSign.setVisibility(View.GONE);
                }
                if(userInfo.getIsfan()){
                    focus.setText("已关注");
                }else{
                    focus.setText("+ 关注");
                }
                if(userInfo.getUid() == app.me.uid){
                    focusContent.setVisibility(View.GONE);
                }
            }else if(from == 2) {
                otherSupportOrFansLv.setVisibility(View.VISIBLE);
                lineBelowFollow.setVisibility(View.VISIBLE);
                otherSign.setVisibility(View.GONE);
                focusContent.setVisibility(View.GONE);


            }
            otherSupportOrFansLv.getListView().setDivider(new ColorDrawable(Color.parseColor("#e0e0e7")));
            otherSupportOrFansLv.getListView().setDividerHeight(1);

            dialog.setContentView(layout);
            return dialog;
        }





        /**
         * flag 1 is load-more (next page) and flag 2 a fresh load (page 1, showList emptied); any
         * other flag keeps both. curViewType then picks the call, and for 0 or any other value
         * nothing is fetched. Example: after two load-mores on the fans tab page is 3; a refresh
         * sets it to 1 and empties showList before page 1 arrives.
         */
        private void request(final int flag){
            if(flag == 1){
                page++;
            }else if(flag == 2){
                page = 1;
                showList.clear();
            }
            //case type
            if(this.curViewType == 3){
                requestFans();
            }else if(this.curViewType == 1){
                requestSupport();
            }else if(this.curViewType == 2) {
                requestFollow();
            }

        }

        /**
         * Fetches the viewed user's whole follow list in one call; page is not sent, so load-more
         * simply fetches and replaces the same list again.
         */
        private void requestFollow(){
            RequestUtil.getInstance().getRetrofit().create(User.class).centerfols(userInfo.getUid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<TUser>>() {
                        @Override
                        public void accept(ArrayList<TUser> respStr) throws Exception {
                            // Stops the refresh spinner on every successful response, empty or
                            // not.
                            otherSupportOrFansLv.setRefreshing(false);
                            nextList = respStr;
                            // When nothing came back and no rows were shown before either, the
                            // list's child views are removed and emptyView detached; rows already
                            // shown are left in place.
                            if(nextList == null || nextList.size() == 0 ){

                                if(showList == null || showList.size() == 0){
                                    otherSupportOrFansLv.removeAllViews();
                                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                                }
                            }else{
                                // showList is the adapter's own list. The response is always the
                                // whole follow list, so clear, addAll and notify replace its
                                // contents in place. nextList can then be cleared, because addAll
                                // already copied the references into showList.
                                showList.clear();
                                showList.addAll(nextList);
                                mAdapter.setData(showList);
                                mAdapter.notifyDataSetChanged();
                                nextList.clear();
                            }

                        }
                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }

        /**
         * Requests one page of the viewed user's supporters, with the page size from the v2
         * Config, and appends it to showList.
         */
        private void requestSupport(){
            RequestUtil.getInstance().getRetrofit().create(User.class).suplist(userInfo.getUid(),page,com.raltedex.live.v2.app.Config.pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MyFansOrSupport>() {
                        @Override
                        public void accept(MyFansOrSupport myFansOrSupport) throws Exception {
                            Log.i("test","API_SUPLIST:" + myFansOrSupport);
                            // Stops the refresh spinner on every successful response, including an
                            // empty or null one.
                            otherSupportOrFansLv.setRefreshing(false);
                            // A null response keeps nextList as the last call left it, null or an
                            // emptied list, so it goes to the empty branch.
                            if(myFansOrSupport!=null){
                                NSLog.i("PortalFragment","myNextFans : step3");
                                nextList = myFansOrSupport.getList();
                            }
                            if(nextList == null || nextList.size() == 0 ){

                                if(showList == null || showList.size() == 0){
                                    otherSupportOrFansLv.removeAllViews();
                                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                                }
                            }else{
                                // Appends rather than replaces: request(2) has already emptied
                                // showList for a fresh load, and load-more needs the earlier pages
                                // kept. setData passes the same list object each time and notify
                                // redraws the rows.
                                showList.addAll(nextList);
                                mAdapter.setData(showList);
                                mAdapter.notifyDataSetChanged();
                                // Clearing the response list leaves showList intact, since addAll
                                // already copied the element references.
                                nextList.clear();
                            }

                        }
                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
        /**
         * Same flow as requestSupport against the fans endpoint, which takes only the uid and
         * page, so the page size is set on the server side of that call.
         */
        private void requestFans(){
            RequestUtil.getInstance().getRetrofit().create(User.class).fans(userInfo.getUid(),page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MyFansOrSupport>() {
                        @Override
                        public void accept(MyFansOrSupport myFansOrSupport) throws Exception {
                            otherSupportOrFansLv.setRefreshing(false);
                            if(myFansOrSupport!=null){
                                NSLog.i("PortalFragment","myNextFans : step3");
                                nextList = myFansOrSupport.getList();
                            }
                            if(nextList == null || nextList.size() == 0 ){

                                if(showList == null || showList.size() == 0){
                                    otherSupportOrFansLv.removeAllViews();
                                    ((ViewGroup)otherSupportOrFansLv.getParent()).removeView(emptyView);
                                }
                            }else{
                                showList.addAll(nextList);
                                mAdapter.setData(showList);
                                mAdapter.notifyDataSetChanged();
                                nextList.clear();
                            }

                        }
                    },new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }




        /**
         * 数据适配器
         */
        class DialogAdapter extends BaseAdapter {

            /**
             * Shadows the outer static mContext; rows inflate their layout and load drawables and
             * level text with this context, given at construction.
             */
            private Context mContext = null;
            /**
             * Points at the Builder's showList after setData; null until the first non-empty
             * response, so getCount returns 0 meanwhile.
             */
            private List<TUser> mList = null;

            public DialogAdapter(Context mContext) {
                this.mContext = mContext;
            }

            public void setData(List<TUser> list) {
                this.mList = list;
            }

            @Override
            public int getCount() {
                return mList == null ? 0 : mList.size();
            }

            @Override
            public TUser getItem(int position) {
                // Returns null before any data is set, which getView checks before binding.
                return mList == null ? null : mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Rows are identified by position only, since the list is rebuilt on each fresh
                // load.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {

                ViewHolder holder = null;

                // Each row view is inflated once and its children are cached in a ViewHolder kept
                // on the view's tag, so recycled rows skip the findViewById calls.
                if (convertView == null) {

                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_listitem, null);

                    holder.supportIcon = (CircleImageView) convertView.findViewById(R.id.supportIcon);
                    holder.supportName = (TextView) convertView.findViewById(R.id.supportName);
                    holder.supportNo = (TextView) convertView.findViewById(R.id.supportNo);
                    holder.supportCount = (TextView) convertView.findViewById(R.id.supportCount);
                    holder.addFollow = (FollowButtonView) convertView.findViewById(R.id.addFollow);//添加关注按钮
                    holder.supportContent = (LinearLayout) convertView.findViewById(R.id.supportContent);
                    holder.anchorLevel = (TextView) convertView.findViewById(R.id.iv_anchor_level);
                    holder.userLevel = (TextView) convertView.findViewById(R.id.iv_user_level);
                    convertView.setTag(holder);
                } else {

                    holder = (ViewHolder) convertView.getTag();
                }
                final TUser support = getItem(position);
                if (support != null) {

                    ImageLoader.getInstance().displayImage(
                            support.avatar, holder.supportIcon,
                            Config.getOptions(R.drawable.ic_menu_default));
                    // Closes this profile dialog first and then passes the row's user to
                    // OtherDialogManager.showDialog with 0.
                    holder.supportIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            OtherDialogManager.showDialog(mContext, support, 0);
                        }
                    });
                    holder.supportName.setText(support.getNickname());
                    Drawable drawable = null;
                    // Same gender icon rule as the header; bounds are set because
                    // setCompoundDrawables draws within them.
                    if(support.isSex()){
                        drawable = mContext.getResources().getDrawable(R.drawable.ic_menu_man_big);
                    }else{
                        drawable = mContext.getResources().getDrawable(R.drawable.ic_menu_woman_big);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.supportName.setCompoundDrawables(null,null,drawable,null);
                    holder.anchorLevel.setText(Config.getAnchorLevel(mContext,support.getAnchorLevel()));
                    holder.userLevel.setText(Config.getUserLevel(mContext,support.getUserLevel()));
                    // Support rows show rank and amount and hide the follow button; the fans and
                    // follow lists do the reverse. Only this branch writes supportNo's text and
                    // background; the other branch hides supportNo and supportCount.
                    if(curViewType == MODE_SUPPORT){
                        holder.supportContent.setVisibility(View.VISIBLE);//贡献内容
                        holder.addFollow.setVisibility(View.GONE);
                        // The top three rows get empty rank text with a background image in place
                        // of a number; from the fourth row on the text is position plus one, so
                        // position 3 shows "4.".
                        if (position < 3) {
                            holder.supportNo.setText("");
                        }else{
                            holder.supportNo.setText((position + 1) +".");

                        }
                        if(position == 0){
                            holder.supportNo.setBackgroundResource(R.drawable.default_user_small_pic);
                        }else if(position == 1){
                            holder.supportNo.setBackgroundResource(R.drawable.default_user_small_pic);
                        }else if(position == 2){
                            holder.supportNo.setBackgroundResource(R.drawable.default_user_small_pic);
                        }else{
                            // From the fourth row on, the avatar's background is cleared to
                            // transparent instead of setting a rank image.
                            holder.supportIcon.setBackgroundResource(android.R.color.transparent);
                        }
                        // The amount is turned into a string and scaled with a unit suffix by
                        // processMoney.
                        String temp = ""+support.getMoney();
                        holder.supportCount.setText(processMoney(temp));
                    }else{
                        holder.supportContent.setVisibility(View.GONE);
                        holder.addFollow.setVisibility(View.VISIBLE);
                        holder.supportNo.setVisibility(View.GONE);
                        holder.supportCount.setVisibility(View.GONE);
                    }
                    // Set on every bind because recycled rows would otherwise keep the previous
                    // user's follow state.
                    holder.addFollow.setSelected(support.isFollow());
                    /**
                     *  关注 or 取消关注
                     */
                    holder.addFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same order as the profile button: show the new state, send the old
                            // one (toggleFollow maps true to unfollow), then flip the flag on the
                            // row's user.
                            v.setSelected(!support.isFollow());
                            OtherSpaceDialog.toggleFollow(support.getUid(),support.isFollow());
                            support.setFollow(!support.isFollow());


                        }
                    });


                }

                return convertView;
            }

            /**
             * Child views of one row, looked up once when the row view is inflated.
             */
            private class ViewHolder {

                CircleImageView supportIcon;
                TextView supportName;
                TextView supportNo;
                TextView supportCount;
                FollowButtonView addFollow;
                TextView addFollowTv;
                LinearLayout supportContent;
                TextView anchorLevel;
                TextView userLevel;

            }
        }

        /**
         * 举报用户
         */
        public void showReportDialog() {
            // Does nothing when no user is set or its uid is not positive.
            if (userInfo == null || userInfo.uid <= 0) {
                return;
            }
            // Builds the alert on the static mContext. The choices come from
            // R.array.defaultButton; only the first one (which 0) sends the report, and every
            // choice closes the alert.
            new android.support.v7.app.AlertDialog.Builder(mContext)
                    .setTitle("确认要举报该用户吗？")
                    .setAdapter(new ArrayAdapter<>(mContext, R.layout.item_alert_dialog, R.id.text, mContext.
                                    getResources().getStringArray(R.array.defaultButton)),
                            new android.content.DialogInterface.OnClickListener() {

                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        RequestUtil.getInstance().getRetrofit().create(Live.class).report(userInfo.getUid())
                                                .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new Consumer<String>() {
                                                    @Override
                                                    public void accept(String s) throws Exception {
                                                        Log.i("test","API_REPORT:"+ s);
                                                        // The success toast uses the Builder's context,
                                                        // while the failure toast uses the static mContext.
                                                        Toast.makeText(context,"举报成功",Toast.LENGTH_SHORT).show();
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        Toast.makeText(mContext,"举报失败",Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                    }
                                    // dialog here is the alert's DialogInterface parameter, which
                                    // shadows the Builder's field, so only the alert closes and
                                    // the profile stays.
                                    dialog.dismiss();
                                }
                            }).create().show();
        }

        /**
         * 拉黑用户
         */
        public void showBlackListDialog() {
            // There is no null check here, unlike showReportDialog, so userInfo must be set. With
            // blackStatus 0 the title offers to blacklist; any other value offers to lift it.
            final String title = userInfo.blackStatus == 0 ? "确认要拉黑该用户吗？" : "确认要取消拉黑该用户吗？";
            new android.support.v7.app.AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setAdapter(new ArrayAdapter<>(mContext, R.layout.item_alert_dialog, R.id.text, mContext.
                                    getResources().getStringArray(R.array.defaultButton)),
                            new android.content.DialogInterface.OnClickListener() {

                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    if(which == 0){
                                        // The requested status is the opposite of the current one:
                                        // 0 becomes 1 and any non-zero value becomes 0.
                                        final int setBlack = userInfo.blackStatus == 0 ? 1 : 0;
                                        RequestUtil.getInstance().getRetrofit().create(User.class).setBlack(userInfo.uid, setBlack)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<String>() {
                                                    @Override
                                                    public void accept(String s) throws Exception {
                                                        // The local status changes only after the server
                                                        // accepts, so after a failure the next title still
                                                        // reflects the old value.
                                                        userInfo.blackStatus = setBlack;
                                                        if (setBlack == 0) {
                                                            Toast.makeText(context,"已将 TA 取消拉黑",Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context,"已将 TA 拉黑",Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        Toast.makeText(mContext,"拉黑失败",Toast.LENGTH_SHORT).show();

                                                    }
                                                });
                                        // DialogUtils.dismiss runs right after subscribing, before
                                        // any response arrives.
                                        DialogUtils.dismiss();
                                    }
                                    // Closes the alert, the DialogInterface parameter, for every
                                    // choice.
                                    dialog.dismiss();
                                }
                            }).create().show();
        }

        /**
         * tab state
         */
        private void changeTab(int index){
            // Stores the tab in curViewType, then selects that tab's layout and shows only its
            // underline. Index 0 or any other value hides all three underlines but leaves the
            // selected states as they were. All six views come from createV2, so calling this
            // after create alone would throw NullPointerException.
            this.curViewType = index;
            if(curViewType == 1){
                otherSupportRank.setSelected(true);
                llOtherFollow.setSelected(false);
                llOtherFans.setSelected(false);
                v_tvSupport_line.setVisibility(View.VISIBLE);
                v_follower_line.setVisibility(View.INVISIBLE);
                v_fans_line.setVisibility(View.INVISIBLE);
            }else if(curViewType == 2){
                llOtherFollow.setSelected(true);
                otherSupportRank.setSelected(false);
                llOtherFans.setSelected(false);
                v_follower_line.setVisibility(View.VISIBLE);
                v_fans_line.setVisibility(View.INVISIBLE);
                v_tvSupport_line.setVisibility(View.INVISIBLE);
            }else if(curViewType == 3){
                llOtherFans.setSelected(true);
                otherSupportRank.setSelected(false);
                llOtherFollow.setSelected(false);
                v_fans_line.setVisibility(View.VISIBLE);
                v_tvSupport_line.setVisibility(View.INVISIBLE);
                v_follower_line.setVisibility(View.INVISIBLE);
            }else{
                v_fans_line.setVisibility(View.INVISIBLE);
                v_tvSupport_line.setVisibility(View.INVISIBLE);
                v_follower_line.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 按数字位数换算成带单位的金额，位数不足时返回 "0"
         */
        private String processMoney(String discuss){
            // Scales by the string's length, which counts any sign or decimal point as well as
            // digits. Up to 5 characters returns "0"; 6 or 7 divides by 10^4 with 万; 8 to 10
            // divides by 10^8 with 亿; 11 or more divides by 10^11 with 豆. A string that is not a
            // number makes new BigDecimal throw NumberFormatException.
            if(TextUtils.isEmpty(discuss)){
                return "0";
            }
            Integer length = discuss.length();
            String temp = "0";
            // Each division keeps 2 decimals with rounding mode 6, ROUND_HALF_EVEN. Example:
            // "123456" is 6 characters, 123456 / 10000 = 12.3456, rounded to 12.35, giving
            // "12.35万"; "123456789" gives 1.23456789, so "1.23亿"; "12345678901" gives "0.12豆";
            // "12345" stays "0".
            if(length>10){
                temp=new BigDecimal(discuss).divide(new BigDecimal("100000000000"),2,6).toString()+"豆";
            }else if(length>7){
                temp=new BigDecimal(discuss).divide(new BigDecimal("100000000"),2,6).toString()+"亿";
            }else if(length>5){
                temp = new BigDecimal(discuss).divide(new BigDecimal("10000"), 2, 6).toString() + "万";
            }
                return temp;
            }

        }






}
