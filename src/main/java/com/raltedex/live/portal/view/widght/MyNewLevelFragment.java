/*
 * Shows a level screen filled from app.me's wealth, userNext and userLevel values plus a rule text
 * from the chat server. ButterKnife binds the views in onCreateView, onActivityCreated fills them
 * once they exist, and onDestroyView releases them; the back view forwards to the activity's back
 * handling.
 */
package com.raltedex.live.portal.view.widght;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.widget.CoinTextView;

public class MyNewLevelFragment extends BaseFragment {


    @BindView(R.id.my_level_grade)
    TextView myLevelGrade;
    @BindView(R.id.user_level_progress)
    ProgressBar userLevelProgress;
    @BindView(R.id.my_level_rule)
    CoinTextView myLevelRule;
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.my_level_title)
    TextView myLevelTitle;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_level_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();

        topBarTitle.setText("我的等级");

        myLevelGrade.setText(app.me.wealth + "/" + app.me.userNext);
        // With userNext at zero the ratio below would divide by zero, so progress comes from
        // wealth alone, rounded down to a multiple of 100 by integer division (e.g. wealth 250
        // gives 200).
        if (app.me.userNext == 0) {
            userLevelProgress.setProgress(app.me.wealth / 100 * 100);
        } else {
            // Truncated percentage of wealth toward userNext; e.g. wealth 30 and userNext 120 give
            // 0.25 * 100 = 25.
            userLevelProgress.setProgress((int) ((double) app.me.wealth / (double) app.me.userNext * 100));
        }
        myLevelRule.setText(getApp().getChatServer().getUserLevelRule());
        myLevelTitle.setText("Lv" + String.valueOf(app.me.userLevel));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        getActivity().onBackPressed();

    }


}
