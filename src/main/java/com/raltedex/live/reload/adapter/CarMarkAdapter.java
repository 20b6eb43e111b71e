/*
 * Shows car sections as one list that mixes header rows (type 0, the class name) with grid rows
 * (type 1). Each grid row nests a two-column RecyclerView of cars driven by a CarAdapter. One
 * CarAdapter is kept per stateType and reused across binds, with loadStateTypes and carAdapterList
 * as parallel lists sharing indexes. Car taps from every nested adapter are forwarded to the
 * single listener set through setiCarEventLisenter.
 */
package com.raltedex.live.reload.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.http.data.TCar;
import com.raltedex.live.reload.bean.TCarTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CarMarkAdapter extends BaseMultiItemQuickAdapter<TCarTypeBean, BaseViewHolder> {
    private CarEventLisenter iCarEventLisenter;
    /**
     * Holds stateType values as strings, looked up with indexOf to find the matching adapter in
     * carAdapterList.
     */
    private List<String> loadStateTypes = new ArrayList<>();
    private List<CarAdapter> carAdapterList = new ArrayList<>();

    public CarMarkAdapter(List<TCarTypeBean> data) {
        super(data);
        // View type 0 is the section header and 1 is the car grid; TCarTypeBean.getItemType picks
        // which layout a row uses.
        addItemType(0, R.layout.item_car_class);
        addItemType(1, R.layout.item_car_list);
    }

    public void setiCarEventLisenter(CarEventLisenter iCarEventLisenter) {
        this.iCarEventLisenter = iCarEventLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCarTypeBean item) {
        switch (item.getItemType()) {
            case 0:
                TextView textView = helper.getView(R.id.car_class_text_view);
                textView.setText(item.getClassName());
                break;
            case 1:
                // Grid rows with a null or empty car list skip all setup.
                if (item.gettCarList() != null && item.gettCarList().size() > 0) {
                    // Each stateType gets one adapter, created on its first bind only. Later binds
                    // just refill it. A row view is set up again only when it does not already show
                    // that adapter, and its old decoration is removed first, so item decorations
                    // never stack up on rebinding.
                    int typeIndex = loadStateTypes.indexOf(item.getStateTye() + "");
                    RecyclerView newReyclerView = helper.getView(R.id.new_recycler_view);
                    if (typeIndex < 0 || newReyclerView.getAdapter() != carAdapterList.get(typeIndex)) {
                        newReyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                        // The previous decoration is found through a view tag keyed by the
                        // RecyclerView's own id, set below whenever a decoration is added.
                        Object oldDecoration = newReyclerView.getTag(R.id.new_recycler_view);
                        if (oldDecoration instanceof RecyclerView.ItemDecoration) {
                            newReyclerView.removeItemDecoration((RecyclerView.ItemDecoration) oldDecoration);
                        }
                        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                    RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);

                                int position = parent.getChildAdapterPosition(view);

                                // Even adapter positions are the left column and get 10dp outside
                                // and 4dp toward the centre; odd positions are mirrored, so both
                                // columns get the same outer and inner gaps.
                                if (position % 2 == 0) {
                                    outRect.left = UIUtil.dip2px(mContext, 10);
                                    outRect.right = UIUtil.dip2px(mContext, 4);
                                } else {
                                    outRect.left = UIUtil.dip2px(mContext, 4);
                                    outRect.right = UIUtil.dip2px(mContext, 10);
                                }

                                // For stateType 1 or 2 every cell gets a 10dp bottom gap; for
                                // others the last two positions get none. With 4 cars, size - 2 =
                                // 2, so positions 0 and 1 get 10dp and positions 2 and 3 get 0.
                                // The decoration reads the item captured when it was created.
                                if (item.getStateTye() == 1 || item.getStateTye() == 2) {
                                    outRect.bottom = UIUtil.dip2px(mContext, 10);
                                } else {
                                    if (position < item.gettCarList().size() - 2) {
                                        outRect.bottom = UIUtil.dip2px(mContext, 10);
                                    } else {
                                        outRect.bottom = UIUtil.dip2px(mContext, 0);
                                    }
                                }

                            }

                        };
                        newReyclerView.addItemDecoration(itemDecoration);
                        newReyclerView.setTag(R.id.new_recycler_view, itemDecoration);
                    }
                    if (typeIndex < 0) {
                        loadStateTypes.add(item.getStateTye() + "");
                        // The adapter gets its own copy of the cars, so the clear-and-refill on
                        // later binds works on that copy and cannot empty the bean's list.
                        List<TCar> tCarList = new ArrayList<>();
                        tCarList.addAll(item.gettCarList());
                        CarAdapter carAdapter = new CarAdapter(R.layout.item_car_mark, tCarList);
                        newReyclerView.setAdapter(carAdapter);
                        // The forwarder reads iCarEventLisenter only when an event fires, so the
                        // outer listener can be set or replaced after this bind.
                        carAdapter.setiCarEventLisenter(new CarEventLisenter() {
                            @Override
                            public void onCarPay(TCar car) {
                                iCarEventLisenter.onCarPay(car);
                            }

                            @Override
                            public void onCarReceive(TCar car) {
                                iCarEventLisenter.onCarReceive(car);
                            }

                            @Override
                            public void onCarReceiveNoBalance(TCar car) {
                                iCarEventLisenter.onCarReceiveNoBalance(car);
                            }

                            @Override
                            public void onCarActivation(TCar car) {
                                iCarEventLisenter.onCarActivation(car);
                            }
                        });
                        // Adapters are kept in creation order, at the same index as their stateType
                        // in loadStateTypes.
                        carAdapterList.add(carAdapter);
                    } else {
                        // Rows with the same stateType share this adapter. Its contents are
                        // replaced with the latest bean's cars, and it is attached only if the
                        // view shows a different adapter.
                        CarAdapter carAdapter = carAdapterList.get(typeIndex);
                        carAdapter.getData().clear();
                        carAdapter.addData(item.gettCarList());
                        if (newReyclerView.getAdapter() != carAdapter) {
                            newReyclerView.setAdapter(carAdapter);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
