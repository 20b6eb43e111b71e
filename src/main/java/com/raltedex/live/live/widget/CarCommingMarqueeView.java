/*
 * A RelativeLayout that inflates car_comming_layout into itself and shows one arrival entry: a
 * user avatar and name, plus a car image and caption. Both constructors inflate the same layout
 * and cache the four child views, so showInfo can be called any time after construction.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarCommingMarqueeView extends RelativeLayout {

    private View v;
    private ImageView userImageView, carImageView;
    private TextView userNameView, carNameView;

    public CarCommingMarqueeView(Context context) {
        super(context);
        // With a non-null root and attaching on, inflate returns that root, so v is this view
        // itself.
        v = LayoutInflater.from(context).inflate(R.layout.car_comming_layout, this);
        initUI();
    }

    public CarCommingMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        v = LayoutInflater.from(context).inflate(R.layout.car_comming_layout, this);
        initUI();
    }

    private void initUI() {
        userImageView = (ImageView) findViewById(R.id.car_user_img_view);
        carImageView = (ImageView) findViewById(R.id.car_img_view);
        userNameView = (TextView) findViewById(R.id.car_user_name_view);
        carNameView = (TextView) findViewById(R.id.car_sub_view);
    }

    public void showInfo(String userName, String userPhoto, String carName, String carPhoto) {

        // Both images load asynchronously through the shared ImageLoader with different Config
        // option sets and the same small user placeholder, so they may appear after the text.
        ImageLoader.getInstance().displayImage(userPhoto, userImageView, Config.getMyCarOptions(R.drawable.default_user_small_pic));
        ImageLoader.getInstance().displayImage(carPhoto, carImageView, Config.getOptions(R.drawable.default_user_small_pic));
        userNameView.setText(userName);
        // The caption wraps carName in a fixed template; a null carName appears as the text null.
        carNameView.setText("乘坐【"+carName+"】来了");
    }

    public View getView() {
        return v;
    }
}
