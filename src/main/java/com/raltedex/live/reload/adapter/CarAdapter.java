/*
 * Binds one car row in two states. For a car the user owns (isMy), it shows a top status button
 * and the remaining validity. For any other car, it shows a bottom buy or claim button with the
 * price or required level. Taps become the matching CarEventLisenter callback, which the owner
 * sets through setiCarEventLisenter. The driverId and userLevel in app.me decide whether a car is
 * in use and whether claiming is allowed.
 */
package com.raltedex.live.reload.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TCar;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class CarAdapter extends BaseQuickAdapter<TCar, BaseViewHolder> {
    /**
     * Receives every tap this adapter turns into an action; it is read only when a click fires.
     */
    private CarEventLisenter iCarEventLisenter;

    public void setiCarEventLisenter(CarEventLisenter iCarEventLisenter) {
        this.iCarEventLisenter = iCarEventLisenter;
    }

    public CarAdapter(@LayoutRes int layoutResId, @Nullable List<TCar> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TCar item) {
        ImageView carImg = helper.getView(R.id.car_img);
        TextView carTitle = helper.getView(R.id.car_title);
        TextView carSubTitle = helper.getView(R.id.car_sub_title);
        TextView carBottomBtn = helper.getView(R.id.car_bottom_btn);
        TextView carTopBtn = helper.getView(R.id.car_top_btn);
        ImageLoader.getInstance()
                .displayImage(item.getImageUrl(), carImg, Config.getOptions(R.drawable.default_user_small_pic));
        carTitle.setText(item.getName());

        if (item.isMy()) {
            carTopBtn.setVisibility(View.VISIBLE);
            carBottomBtn.setVisibility(View.GONE);
            // An owned car is in use when its driverId equals the current user's driverId; any
            // other owned car is labelled unused.
            if (app.me.driverId == item.getDriverId()) {
                carTopBtn.setText("使用中");
                carTopBtn.setBackgroundResource(R.drawable.green_corner_5);
            } else {
                carTopBtn.setText("未使用");
                carTopBtn.setBackgroundResource(R.drawable.gray_conter_5);
            }
            Date date = new Date();
            // An expiry time of 0 means no expiry; otherwise the text is the TimeUtil.getGapCount
            // result between now and the expiry time, followed by 天.
            if (item.getExpirTime() == 0) {
                carSubTitle.setText("有效期:永久");
            } else {
                carSubTitle.setText("有效期:" + TimeUtil.getGapCount(date, new Date(item.getExpirTime())) + "天");
            }
            carTopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the car already in use does nothing; only an unused owned car asks
                    // to be activated.
                    if (app.me.driverId != item.getDriverId()) {
                        iCarEventLisenter.onCarActivation(item);
                    }
                }
            });
        } else {
            carTopBtn.setVisibility(View.GONE);
            carBottomBtn.setVisibility(View.VISIBLE);
            // Type 1 cars are bought, and the subtitle shows needRequire as the price per getDay()
            // days, so 100 and 7 give 100钻/7天; any other type is claimed by level.
            if (item.getType() == 1) {
                carSubTitle.setText(item.getNeedRequire() + "钻" + "/" + item.getDay() + "天");
                carBottomBtn.setBackgroundResource(R.drawable.pink_corner);
                carBottomBtn.setText("购买");
            } else {
                carSubTitle.setText(item.getNeedRequire() + "级可获得");
                // Both branches show the same claim text and differ only in background: green when
                // userLevel reaches needRequire (level 5 against 5 is enough), gray otherwise.
                if (app.me.userLevel >= item.getNeedRequire()) {
                    carBottomBtn.setBackgroundResource(R.drawable.green_corner);
                    carBottomBtn.setText("领取");
                } else {
                    carBottomBtn.setBackgroundResource(R.drawable.gray_corner);
                    carBottomBtn.setText("领取");
                }
            }
            carBottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isMy()) {
                        iCarEventLisenter.onCarActivation(item);
                    } else {
                        if (item.getType() == 1) {
                            iCarEventLisenter.onCarPay(item);
                        } else {
                            // The same level test as the background picks the callback, so a gray
                            // button reports onCarReceiveNoBalance instead of onCarReceive.
                            if (app.me.userLevel >= item.getNeedRequire()) {
                                iCarEventLisenter.onCarReceive(item);
                            } else {
                                iCarEventLisenter.onCarReceiveNoBalance(item);
                            }
                        }
                    }
                }
            });
        }
    }
}
