/*
 * Shows the current user's call records in a list and opens a follow-up screen for some of them.
 * Views are bound first, then `initFragment` creates the shared `dataSource` list, attaches an
 * adapter backed by that same list, and starts the request. The response is a JSON array. Each
 * element becomes an `ItemInfo`, the list contents are replaced, and the adapter redraws. Each
 * row's label and enabled state come from `callStatus`. A tap on a status 0 row opens an
 * `AnchorComingSlow` dialog with the record as JSON. A tap on a status 2 row starts
 * `LiveWatchActivity` with the record converted to a `TUser`.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Context;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CallRecord extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.content_view)
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without attaching it to `container`, because the fragment system
        // adds the returned view itself.
        View rootView = inflater.inflate(R.layout.v2_dianbo_call_anchor_record, container, false);
        // Binding has to happen before `initFragment`, which dereferences `listView` right away.
        unbinder = ButterKnife.bind(this, rootView);
        initFragment();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view hierarchy is gone; the field is then
        // nulled because the unbinder is only valid once.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * The order matters: `dataSource` must exist before the adapter wraps it and before
     * `initData`'s callback clears and refills it. Both hold the same list instance, so no copying
     * happens.
     */
    public void initFragment() {
        setTitle("点播记录");
        dataSource = new ArrayList<>();
        ItemsDataAdapter dataAdapter = new ItemsDataAdapter(getActivity(), dataSource);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new ItemClickListener());

        initData();
    }

    /**
     * Copies only the display fields of a record into a new `TUser` for the live screen.
     * `verified_reason` is forced to an empty string because `ItemInfo` carries no such value, and
     * `userLevel`, `city` and the video fields are not carried over.
     */
    public TUser getUserInfo(ItemInfo info) {
        TUser anchorUser = new TUser();

        anchorUser.uid = info.uid;
        anchorUser.avatar = info.avatar;
        anchorUser.anchorLevel = info.anchorLevel;
        anchorUser.nickname = info.nickname;
        anchorUser.sex = info.sex;
        anchorUser.verified_reason = "";
        anchorUser.verified = info.verified;

        return anchorUser;
    }

    /**
     * Handles row taps by `callStatus`: 0 opens the waiting dialog, 2 opens the live screen, and
     * every other value does nothing.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // `getItemAtPosition` goes through the adapter's `getItem`, so this is the `ItemInfo`
            // object held in `dataSource`.
            ItemInfo anchorRecord = (ItemInfo) ((ListView) parent).getItemAtPosition(position);
            //点播等待中，弹出dialog
            if (anchorRecord.callStatus == 0) {
                // Builds the payload that `AnchorComingSlow` receives as a JSON string. If a put
                // fails, the stack trace is printed and the dialog is still shown with whatever
                // keys were added before the failure.
                JSONObject params = new JSONObject();
                try {
                    params.put("uid", anchorRecord.uid);
                    params.put("avatar", anchorRecord.avatar);
                    params.put("nickname", anchorRecord.nickname);
                    params.put("verified", anchorRecord.verified);

                    params.put("officialVerifiy", anchorRecord.officialVerifiy);
                    params.put("sex", anchorRecord.sex);
                    params.put("anchorLevel", anchorRecord.anchorLevel);

                    params.put("vodCallId", anchorRecord.vodCallId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AnchorComingSlow dlg = new AnchorComingSlow(getActivity(), params.toString());
                dlg.show(getActivity());

            } else if (anchorRecord.callStatus == 2) {

                // The `TUser` is serialised with fastjson into the `userInfo` extra. The avatar
                // doubles as the cover image, and the viewer count starts at 0.
                Intent intent = new Intent(getActivity(), LiveWatchActivity.class);
                intent.putExtra("userInfo", JSON.toJSONString(getUserInfo(anchorRecord)));
                intent.putExtra("cover", anchorRecord.avatar);
                intent.putExtra("userCount", 0);

                startActivity(intent);
            }
        }
    }

    /**
     * Reads rows straight from the list it was given, not a copy, so clearing and refilling
     * `dataSource` followed by `notifyDataSetChanged` is enough to update the screen.
     */
    public class ItemsDataAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context mContext = null;
        private List<ItemInfo> items;

        public ItemsDataAdapter(Context context, List<ItemInfo> items) {
            this.mContext = context;
            this.items = items;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The row position is used as the id, so ids are not stable across reloads.
            return index;
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {

            View view = null;
            //没有可复用的视图时新建
            if (itemView == null) {
                int item = R.layout.v2_dianbo_call_anchor_record_item;
                // Inflated with a null parent, so the item layout's root layout params are not
                // applied from a parent.
                view = inflater.inflate(item, null);
            } else {
                view = itemView;
            }

            ImageView ic_me_portrait = (ImageView) view.findViewById(R.id.ic_me_portrait);
            ImageView ic_menu_man_big = (ImageView) view.findViewById(R.id.ic_menu_man_big);
            TextView ic_me_userLevel = (TextView) view.findViewById(R.id.ic_me_userLevel);
            TextView ic_me_anchorLevel = (TextView) view.findViewById(R.id.ic_me_anchorLevel);

            ImageView btn_menu_in = (ImageView) view.findViewById(R.id.btn_menu_in);

            // These defaults (man icon, level 1) are written first and then replaced below by the
            // record's own sex and levels.
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
            ic_me_userLevel.setText(Config.getUserLevel(getActivity(), 1));
            ic_me_anchorLevel.setText(Config.getAnchorLevel(getActivity(), 1));

            btn_menu_in.setImageResource(R.drawable.btn_menu_in);
            //复用的视图可能被之前的状态禁用或隐藏了箭头
            view.setEnabled(true);
            btn_menu_in.setVisibility(View.VISIBLE);

            TextView tv_nickname = (TextView) view
                    .findViewById(R.id.tv_nickname);

            TextView tv_status = (TextView) view
                    .findViewById(R.id.tv_status);

            // Example: for a record with `sex` false and `anchorLevel` 5, the gender icon becomes
            // `ic_menu_woman_big` and the anchor text comes from `Config.getAnchorLevel(activity,
            // 5)`.
            ItemInfo data = items.get(position);
            ImageLoader.getInstance().displayImage(data.avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
            tv_nickname.setText(data.nickname);

            if (data.sex) {
                ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
            } else {
                ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
            }

            ic_me_anchorLevel.setText(Config.getAnchorLevel(getActivity(), data.anchorLevel));
            ic_me_userLevel.setText(Config.getUserLevel(getActivity(), data.userLevel));

            String strMsg = "";
            // The text colour is reset on every bind, because a recycled row may still carry the
            // highlight colour set for status 2.
            tv_status.setTextColor(Color.parseColor("#888888"));

            // Status mapping: 0 is waiting and tappable; 1 and 4 are unfinished; 3 is effective.
            // Statuses 1, 3 and 4 are disabled, get a white background and lose the arrow. Status
            // 2 is live and gets a highlight colour. Any other value leaves the label empty and
            // the row enabled.
            if (data.callStatus == 0) {
                strMsg = "等待中";
            } else if (data.callStatus == 1 || data.callStatus == 4) {
                strMsg = "未完成";

                view.setEnabled(false);
                view.setBackgroundColor(Color.parseColor("#ffffff"));

                btn_menu_in.setVisibility(View.GONE);
            } else if (data.callStatus == 2) {
                strMsg = "直播中";
                tv_status.setTextColor(Color.parseColor("#f72e75"));
            } else if (data.callStatus == 3) {
                strMsg = "已生效";
                view.setEnabled(false);
                btn_menu_in.setVisibility(View.GONE);
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            tv_status.setText(strMsg);

            return view;
        }
    }

    /**
     * Filled by fastjson through `Feature.SupportNonPublicField`, because the fields are
     * package-private and have no setters. JSON keys must match these field names exactly,
     * `officialVerifiy` included.
     */
    public static class ItemInfo {
        int     uid;                     //当前点播记录的用户id
        String   nickname;              //昵称
        boolean verified;              //是否有主播认证
        int     officialVerifiy;        //是否有官方认证
        boolean sex;                   //性别
        String  city;
        String  avatar;                  //头像
        int     anchorLevel;            //主播级别
        int     userLevel;              //用户级别
        int     vodCallId;              //点播id
        boolean groupCall;             //是否群点播
        int      callStatus;             //点播状态：0等待中，1/4未完成，2直播中，3已生效
        boolean liveStatus;            //直播状态
        int identity;                   //身份
        String videoUrl;               //视频地址
        String videoFlv;
    }

    /**
     * The single backing list shared by the adapter and the network callback; it is created in
     * `initFragment`.
     */
    ArrayList<ItemInfo> dataSource;

    /**
     * Builds a `SwipeMenuCreator` whose `create` callback adds two 90-wide items: a grey item with
     * an "Open" title and a red item showing the search icon.
     */
    public void initDeleteMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        AppCompatApplication.getContext());

                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                openItem.setWidth(90);
                // set item title
                openItem.setTitle("Open");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        AppCompatApplication.getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(90);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_search_icon);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };


    }

    /**
     * Requests the record list with the arguments 1 and 25 from the `Vod` REST service. Results
     * are observed on the main thread, so the list and adapter are only touched on the UI thread.
     * The error consumer has an empty body, so a failed request leaves the current list unchanged.
     */
    public void initData() {

        RequestUtil.getInstance().getRetrofit().create(Vod.class).getCallRecordList(1, 25).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        Log.i("test", "API_VOD_GETCALLRECORDLIST:" + result);

                        // The response body must be a top-level JSON array; each element is one
                        // record.
                        JSONArray object = JSON.parseArray(result);

                        // Clearing first means a repeated load replaces the rows instead of
                        // appending duplicates.
                        dataSource.clear();
                        for (int i = 0; i < object.size(); i++) {
                            JSONObject item = object.getJSONObject(i);
                            // Each element is turned back into a string and parsed into
                            // `ItemInfo`, with missing keys keeping Java defaults (0, false,
                            // null).
                            ItemInfo info = JSON.parseObject(item.toString(), ItemInfo.class, Feature.SupportNonPublicField);
                            dataSource.add(info);
                        }
                        ((ItemsDataAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }
        );
    }


}
