/*
 * Shows a popup that lists gifts grouped by level range, three gifts to a row. The constructor
 * creates the backing list dataSource1. show runs the base popup setup and then initView, which
 * hands that same list instance to a CommonAdapter and then calls initData. initData requests the
 * gift groups, replaces the list's contents with the parsed JSON and tells the adapter to redraw,
 * so the adapter and the request must keep sharing one list object. ItemsDataAdapter lays out a
 * flat item list three to a row, and close, bound to the return button, dismisses the popup.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GistList extends BasePopWindow {


    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_level_gift_list;
    }

    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;

    @BindView(R.id.lv_gifts)
    ListView lv_gifts;


    /**
     * Bound to the return button by the generated binding; it calls setBackground with 1.0f,
     * dismisses the window, and only then drops the popupWindow reference that the dismiss call
     * needs.
     */
    @OnClick(R.id.btn_call_return)
    public void close(View view) {

        setBackground(mContext, 1.0f);
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * The Activity is kept as mContext for the content view, the adapter and image loading. Both
     * lists start empty, so no rows show until initData's response arrives.
     */
    public GistList(Activity context) {
        super();

        this.mContext = context;
        parent = getContentView(mContext);
        dataSource = new ArrayList<ItemInfo>();

        dataSource1 = new ArrayList<GiftItem>();
    }

    ArrayList<ItemInfo> dataSource;
    /**
     * Backing list of the on-screen adapter. initData clears and refills this same instance
     * instead of replacing it, which is what lets notifyDataSetChanged show the new data.
     */
    ArrayList<GiftItem> dataSource1;


    @Override
    public void show(Activity activity) {

        super.show(activity);

        // Each show calls initView, so every show attaches a fresh adapter and sends a new
        // request.
        initView();
    }

    /**
     * Row backgrounds indexed by row position: rows 0 to 2 share the first drawable, and rows 3 to
     * 7 each get their own, eight rows in all.
     */
    int[] gift_bk = {
            R.drawable.enter_ic_gift_bg1,
            R.drawable.enter_ic_gift_bg1,
            R.drawable.enter_ic_gift_bg1,
            R.drawable.enter_ic_gift_bg2,
            R.drawable.enter_ic_gift_bg3,

            R.drawable.enter_ic_gift_bg4,
            R.drawable.enter_ic_gift_bg5,
            R.drawable.enter_ic_gift_bg6
    };

    /**
     * Level label colours, paired with gift_bk by the same row index. They are plain RGB with no
     * alpha byte, which convert adds before use.
     */
    int[] gift_bk_color = {
            0x63dfde,
            0x63dfde,
            0x63dfde,
            0xd6cf39,
            0xeebd51,

            0xeb6100,
            0xfd6fb6,
            0xcb0505
    };

    /**
     * Sets the return icon, attaches a CommonAdapter over dataSource1 whose convert fills one row
     * per GiftItem, then starts initData. The adapter is set first so that the response callback
     * finds it through lv_gifts.getAdapter().
     */
    public void initView() {
        btn_call_return.setImageResource(R.drawable.btn_call_return);

        lv_gifts.setAdapter(new CommonAdapter<GiftItem>(mContext, R.layout.v2_dianbo_level_gift_list_item, this.dataSource1) {
            @Override
            public void convert(ViewHolder viewHolder, GiftItem giftItem, int position) {


                // The row position picks both the background and the label colour, so position
                // must stay below the eight entries of those arrays; for example, row 4 uses
                // enter_ic_gift_bg3 and 0xeebd51.
                int bk = gift_bk[position];
                int bk_color = gift_bk_color[position];


                LinearLayout items = null;
                ImageView gift = null;
                ImageView gold = null;
                TextView name = null;
                TextView price = null;

                // each row shows three gifts of one level range
                for (int i = 0; i < 3; i++) {
                    // giftItem.list must hold at least three items; only the first three are
                    // shown.
                    ItemInfo item = giftItem.list.get(i);

                    TextView tv_gift_level = (TextView) viewHolder.getView(R.id.tv_gift_level);
                    tv_gift_level.setText("Lv " + giftItem.minLevel + "~" + giftItem.maxLevel);

                    // ORs in a full alpha byte because the colour table has none: 0x63dfde becomes
                    // 0xFF63dfde, whereas with alpha 0 the text would be fully transparent.
                    tv_gift_level.setTextColor(0xFF000000 | bk_color);

                    // Picks the views of slot i: the layout ids ending in 1, 2 and 3 match i = 0,
                    // 1 and 2.
                    switch (i) {
                        case 0:
                            items = (LinearLayout) viewHolder.getView(R.id.layout_gift1);
                            gift = (ImageView) viewHolder.getView(R.id.iv_gift1);
                            gold = (ImageView) viewHolder.getView(R.id.iv_gold1);
                            name = (TextView) viewHolder.getView(R.id.tv_gift_name1);
                            price = (TextView) viewHolder.getView(R.id.tv_price1);
                                break;
                            case 1:
                            items = (LinearLayout) viewHolder.getView(R.id.layout_gift2);
                            gift = (ImageView) viewHolder.getView(R.id.iv_gift2);
                            gold = (ImageView) viewHolder.getView(R.id.iv_gold2);
                            name = (TextView) viewHolder.getView(R.id.tv_gift_name2);
                            price = (TextView) viewHolder.getView(R.id.tv_price2);
                                break;
                            case 2:
                            items = (LinearLayout) viewHolder.getView(R.id.layout_gift3);
                            gift = (ImageView) viewHolder.getView(R.id.iv_gift3);
                            gold = (ImageView) viewHolder.getView(R.id.iv_gold3);
                            name = (TextView) viewHolder.getView(R.id.tv_gift_name3);
                            price = (TextView) viewHolder.getView(R.id.tv_price3);
                                break;
                    }
                    items.setBackgroundResource(bk);
                    // Loads item.image into the slot's image view, with the display options
                    // Config.getOptions builds from default_64.
                    ImageLoader.getInstance().displayImage(item.image, gift, Config.getOptions(R.drawable.default_64));
                    gold.setImageResource(R.drawable.ic_menu_redbagpigicon);
                    name.setText(item.giftName);
                    // Prepending an empty string turns the int price into text; setText(int) would
                    // treat the number as a string resource id instead.
                    price.setText("" + item.price);
                }
            }
        });

        initData();
    }

    /**
     * Adapter over a flat item list that shows three items per row, with row n taking items 3n,
     * 3n+1 and 3n+2. It reuses the row layout and the gift_bk table of the CommonAdapter above.
     */
    public class ItemsDataAdapter extends BaseAdapter {


        private LayoutInflater inflater;
        private Context mContext = null;
        private List<ItemInfo> items;

        public ItemsDataAdapter(Context ctx, List<ItemInfo> _items) {
            this.mContext = ctx;
            this.items = _items;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Replaces only the list reference; the caller must call notifyDataSetChanged for the rows
         * to change.
         */
        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Integer division drops a partial row: 7 items give 2 rows, and the seventh item is
            // not shown.
            return items.size() / 3;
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

            // A row is inflated only when no recycled view is offered. A recycled row has the same
            // three slots, and all of them are overwritten below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v2_dianbo_level_gift_list_item, null);
            }


            // As in convert, the background comes from gift_bk by row position, so position must
            // be below eight.
            int bk = gift_bk[position];


            LinearLayout items = null;
            ImageView gift = null;
            ImageView gold = null;
            TextView name = null;
            TextView price = null;

            for (int i = 0; i < 3; i++) {
                // Flat index of slot i in this row: row 2, slot 1 reads item 7.
                ItemInfo item = this.items.get(position * 3 + i);

                switch (i) {
                    case 0:
                        items = (LinearLayout) convertView.findViewById(R.id.layout_gift1);
                        gift = (ImageView) convertView.findViewById(R.id.iv_gift1);
                        gold = (ImageView) convertView.findViewById(R.id.iv_gold1);
                        name = (TextView) convertView.findViewById(R.id.tv_gift_name1);
                        price = (TextView) convertView.findViewById(R.id.tv_price1);
                        break;
                    case 1:
                        items = (LinearLayout) convertView.findViewById(R.id.layout_gift2);
                        gift = (ImageView) convertView.findViewById(R.id.iv_gift2);
                        gold = (ImageView) convertView.findViewById(R.id.iv_gold2);
                        name = (TextView) convertView.findViewById(R.id.tv_gift_name2);
                        price = (TextView) convertView.findViewById(R.id.tv_price2);
                        break;
                    case 2:
                        items = (LinearLayout) convertView.findViewById(R.id.layout_gift3);
                        gift = (ImageView) convertView.findViewById(R.id.iv_gift3);
                        gold = (ImageView) convertView.findViewById(R.id.iv_gold3);
                        name = (TextView) convertView.findViewById(R.id.tv_gift_name3);
                        price = (TextView) convertView.findViewById(R.id.tv_price3);
                        break;
                }
                items.setBackgroundResource(bk);
                ImageLoader.getInstance().displayImage(item.image, gift, Config.getOptions(R.drawable.default_64));
                gold.setImageResource(R.drawable.ic_menu_redbagpigicon);
                name.setText(item.giftName);
                price.setText("" + item.price);
            }

            return convertView;
        }
    }


    /**
     * Requests the gift groups for app.me.uid and handles the JSON string on the main thread,
     * because the handler changes the adapter's list and its views.
     */
    public void initData() {

        RequestUtil.getInstance().getRetrofit().create(Vod.class)
                .getAllSendGifts(3, app.me.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {

                        Log.i("test", "API_VOD_GETALLSENDGIFTS:" + result);

                        // Clearing first makes a repeated request replace the previous groups
                        // rather than append to them.
                        dataSource1.clear();

                        // The response must be a JSON array of objects shaped like GiftItem;
                        // fastjson fills minLevel, maxLevel and list by name.
                        List<GiftItem> tmp = JSON.parseArray(result, GiftItem.class);

                        dataSource1.addAll(tmp);

                        // The adapter is looked up from the ListView when the response arrives; it
                        // is the CommonAdapter set by initView, and notifyDataSetChanged makes it
                        // redraw from dataSource1.
                        BaseAdapter adapter = (BaseAdapter) lv_gifts.getAdapter();

                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * One row of the popup: a level range and the gifts for it, of which the first three are
     * displayed.
     */
    public static class GiftItem implements Serializable {
        public int minLevel;
        public int maxLevel;

        public ArrayList<ItemInfo> list;
    }

    /**
     * One gift as parsed from the response; the shown code reads only giftName, image and price
     * from it.
     */
    public static class ItemInfo {
        public int id;
        public int num;
        public String giftName;
        public String image;
        public int price;
        public int effectTime;
        public int minLevel;
        public int maxLevel;
    }
}
