/*
 * Lets the user narrow anchors by gender and province and hands the choice back through EventBus.
 * Tapping one of the three gender rows sets anchorType to 0, 1 or 2, highlights that icon and
 * calls initData, which fetches the province list for that type and preselects its first row.
 * Tapping a row moves the single selection, tracked by currentItem and its list position, and
 * updates province. Submit posts an EventMessenger with code 21 carrying province and anchorType
 * as sex, then finishes the host activity.
 */
package com.raltedex.live.v2.activity.anchor;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.v2.common.base.CommonParams;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnchorFilter extends BaseFragment {

    @BindView(R.id.btn_gender_all_touch)
    ImageView btn_gender_all_touch;
    @BindView(R.id.btn_gender_man)
    ImageView btn_gender_man;
    @BindView(R.id.btn_gender_woman)
    ImageView btn_gender_woman;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.layout_fileter)
    LinearLayout layout_fileter;

    View contentView;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    /**
     * The one list given to the adapter; initData and the row listener change it in place and then
     * notify the adapter rather than replacing it.
     */
    ArrayList<ItemInfo> dataSource;
    /**
     * The selected row, or null when nothing is loaded; its position field indexes dataSource so
     * the old selection can be cleared on the next tap.
     */
    ItemInfo currentItem;

    /**
     * Set to 0, 1 or 2 by the all, man and woman handlers; passed to getProviceList and posted as
     * sex.
     */
    private int anchorType = 0;

    /**
     * Changes when a row is tapped. The first-row preselection in initData also sets it.
     */
    private String province = "";

    private ViewHolder viewHolder;

    /**
     * Holds the latest province request so onDestroyView can dispose it.
     */
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v2_dianbo_anchor_filter, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first stops a pending province response from running its callback, which
        // touches listView and dataSource, after the view is torn down.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        log("anchor filter init view.");

        btnSubmit.setBackgroundResource(R.drawable.btn_menu_public_552_red);
        layout_fileter.setBackgroundResource(R.drawable.default_user_small_pic);

        // The list starts empty; in this class initData runs only from the gender handlers, so no
        // rows show until one of them is tapped.
        dataSource = new ArrayList<>();
        listView.setAdapter(
                new CommonAdapter<ItemInfo>(getActivity(), R.layout.v2_dianbo_anchor_filter_city_item, dataSource) {
                    @Override
                    public void convert(ViewHolder holder, ItemInfo item, int position) {
                        ImageView btn_pitchup = holder.getView(R.id.btn_pitchup);
                        TextView tv_city = holder.getView(R.id.tv_city);
                        TextView tv_count = holder.getView(R.id.tv_count);
                        btn_pitchup.setImageResource(R.drawable.btn_pitchup);
                        tv_city.setText(item.provice);
                        tv_count.setText("" + item.userNum);

                        // Rows are recycled, so every bind resets both texts to black before the
                        // selected row turns them red; without the reset a reused view would keep
                        // red text.
                        tv_city.setTextColor(Color.parseColor("#000000"));
                        tv_count.setTextColor(Color.parseColor("#000000"));
                        if (item.isSelected) {
                            btn_pitchup.setImageResource(R.drawable.btn_pitchup);
                            tv_city.setTextColor(Color.parseColor("#ff0000"));
                            tv_count.setTextColor(Color.parseColor("#ff0000"));
                            AnchorFilter.this.log(tv_city.getText().toString());
                        }
                    }
                });

        listView.setOnItemClickListener(new ItemClickListener());

    }

    public void initData() {

        disposable = RequestUtil.getInstance()
                .getRetrofit()
                .create(Vod.class)
                .getProviceList(anchorType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.i("test", "API_VOD_GETPROVICELIST:" + response);
                        // The old rows are cleared only when a response arrives, so a failed
                        // request, whose handler is empty, leaves the previous list on screen.
                        dataSource.clear();
                        List<ItemInfo> proviceList = JSON.parseArray(response, ItemInfo.class);
                        // Example: for a two-entry response the first entry is marked selected
                        // with position 0 and its provice becomes province; a null or empty result
                        // clears the selection and province instead.
                        if (proviceList != null && !proviceList.isEmpty()) {
                            proviceList.get(0).isSelected = true;
                            currentItem = proviceList.get(0);
                            currentItem.position = 0;
                            province = currentItem.provice;
                            dataSource.addAll(proviceList);
                        } else {
                            currentItem = null;
                            province = "";
                        }


                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // With no header rows the tapped position equals the item's index in dataSource, which
            // the next tap relies on when it clears this selection.
            ItemInfo item = (ItemInfo) ((ListView) adapterView).getItemAtPosition(position);

            province = item.provice;

            // Example: with row 0 selected, tapping row 2 clears dataSource[0].isSelected, marks
            // row 2 and stores position 2; tapping the selected row again clears and then resets
            // it, so it stays selected.
            if (currentItem != null) {
                int position1 = currentItem.position;

                dataSource.get(position1).isSelected = false;
            }

            currentItem = item;
            currentItem.isSelected = true;
            currentItem.position = position;

            ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * One province row parsed by fastjson from provice and userNum; isSelected and position are
     * selection state that the fragment sets after parsing.
     */
    public static class ItemInfo {
        @JSONField(name = "provice")
        public String provice;
        @JSONField(name = "userNum")
        public int userNum;
        @JSONField(name = "isSelected")
        public boolean isSelected = false;
        @JSONField(name = "position")
        public int position;

    }

    /**
     * Resets all three gender icons to their plain drawables before one handler highlights its
     * own.
     */
    private void clear() {
        btn_gender_all_touch.setImageResource(R.drawable.btn_gender_all);
        btn_gender_man.setImageResource(R.drawable.btn_gender_man);
        btn_gender_woman.setImageResource(R.drawable.btn_gender_woman);
    }

    @OnClick(R.id.layout_all)
    public void showAll(View obj) {
        anchorType = 0;
        clear();
        btn_gender_all_touch.setImageResource(R.drawable.btn_gender_all_touch);
        // Each gender change reloads the province list, and the first-row preselection replaces
        // any earlier province choice.
        initData();

    }

    @OnClick(R.id.layout_man)
    public void showMan(View obj) {
        anchorType = 1;
        clear();
        btn_gender_man.setImageResource(R.drawable.btn_gender_man_touch);
        initData();

    }

    @OnClick(R.id.layout_woman)
    public void showWoman(View obj) {
        anchorType = 2;
        clear();
        btn_gender_woman.setImageResource(R.drawable.btn_gender_woman_touch);
        initData();

    }

    @OnClick(R.id.btnSubmit)
    public void btnSubmit_Click(View obj) {
            // province is the selected row's provice, and anchorType is sent as a decimal string
            // under sex.
            CommonParams param = new CommonParams();
            param.add("province",province);
            param.add("sex",""+anchorType);
            EventMessenger eventMessenger = new EventMessenger(21, param);
            // Posted to the default EventBus with code 21 before the host activity is finished.
            EventBus.getDefault().post(eventMessenger);
            log("province"+province);
            log("anchorType"+anchorType);
            getActivity().finish();

    }
}
