/*
 * Shows the signed-in user's richer level: the avatar, the experience earned so far and the amount
 * needed for the next level, a level label, a rule text and a progress percentage. All of these
 * are read from app.me when the activity is created. The layout is inflated without binding the
 * fragment itself; afterView binds a ViewHolder over the created view instead.
 */
package com.raltedex.live.portal.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class RicherLevelFragment extends BaseFragment {

    /**
     * Holds the views that afterView fills; its constructor binds the fields through the generated
     * binding.
     */
    static class ViewHolder {
        @BindView(R.id.richerLevelIcon)
        CircleImageView richerLevelIcon;
        @BindView(R.id.totalSendSupport)
        TextView totalSendSupport;
        @BindView(R.id.nextRicherLevel)
        TextView nextRicherLevel;
        @BindView(R.id.richerIcon)
        TextView richerIcon;
        @BindView(R.id.user_level_rule)
        TextView userLevelRule;
        @BindView(R.id.user_level_progress)
        ProgressBar userLevelProgress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_richer_level, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // afterView needs getView(), which is set once onCreateView has returned, so it runs here
        // rather than in onCreateView.
        afterView();
        setTitle("用户等级aaa");
    }

    protected void afterView() {

        ViewHolder view = new ViewHolder(getView());

        // The avatar URL is handed to the image loader together with options built from the small
        // default user picture.
        ImageLoader.getInstance().displayImage(app.me.avatar,
                view.richerLevelIcon, Config.getOptions(R.drawable.default_user_small_pic));



        view.totalSendSupport.setText(app.me.wealth+"经验值");
        view.nextRicherLevel.setText(app.me.userNext+"经验值");
        view.richerIcon.setText(Config.getUserLevel(getActivity(),
                app.me.userLevel));

        // The float cast avoids integer division: wealth 50 and userNext 200 give 25. With userNext
        // 0 the quotient is infinite and casts to Integer.MAX_VALUE; it is NaN, casting to 0, when
        // wealth is also 0.
        int progress = (int) ((float) app.me.wealth / app.me.userNext * 100);

        // The rule text is read from the chat server object that getApp exposes.
        view.userLevelRule.setText(getApp().getChatServer().getUserLevelRule());
        view.userLevelProgress.setProgress(progress);

    }
}
