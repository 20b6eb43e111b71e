/*
 * Shows the current user's anchor level as a list. A profile header with level, credits and a ring
 * progress bar comes first, followed by rows of the level table fetched from the server.
 * onCreateView inflates a list layout and binds listView, which onActivityCreated then needs in
 * order to add the header and the adapter before starting the request. The request's results are
 * added to the same list the adapter was built on, so adding to that list and notifying the
 * adapter is how rows appear.
 */
package com.raltedex.live.portal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TLevel;
import com.raltedex.live.http.rest.Main;
import com.raltedex.live.portal.view.widght.RoundProgressBar;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AnchorLevelFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.list)
    ListView listView;
    private LevelTableAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final List<TLevel> list = new ArrayList<>();
        mAdapter = new LevelTableAdapter(getActivity(), list);
        // The header is added before setAdapter so it sits above the level rows.
        listView.addHeaderView(afterView());
        listView.setAdapter(mAdapter);

        // Results are observed on the main thread because they change the adapter's list and
        // notify it. On error nothing happens, so only the header shows.
        RequestUtil.getInstance().getRetrofit().create(Main.class)
                .getLevelConfig(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<TLevel>>() {
                    @Override
                    public void accept(ArrayList<TLevel> tLevels) throws Exception {
                        // A label row goes in first so the column titles sit above the server
                        // entries.
                        TLevel tLevel = new TLevel();
                        tLevel.setLevel("等级");
                        tLevel.setExp("经验值");
                        list.add(tLevel);
                        list.addAll(tLevels);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    protected View afterView() {
        final View view = View.inflate(getActivity(), R.layout.fragment_anchor_level, null);
        final ViewHolder holder = new ViewHolder(view);
        ImageLoader.getInstance().displayImage(app.me.avatar, holder.anchorLevelIcon, Config.getOptions(R.drawable.ic_menu_default));
        holder.anchorLevel.setText("Lv." + app.me.anchorLevel);
        holder.anchorName.setText(app.me.nickname);
        holder.totalSupport.setText(app.me.creditTotal + "");
        // Credits still needed for the next level: for example, anchorNext 300 minus creditTotal
        // 120 shows 180.
        holder.nextSupportLevel.setText((app.me.anchorNext - app.me.creditTotal) + "");
        holder.anchorIcon.setText(Config.getAnchorLevel(getActivity(), app.me.anchorLevel));

        // A level of zero or below is treated as 1 so that anchors[level - 1] indexes the first
        // threshold.
        int level = app.me.anchorLevel <= 0 ? 1 : app.me.anchorLevel;
        String[] anchors = getResources().getStringArray(R.array.anchor_level);
        // credit span of the current level; 1 at the top level
        int upgradeLevel = level < anchors.length ? Integer.parseInt(anchors[level]) - Integer.parseInt(anchors[level - 1]) : 1;
        // The span above makes the thresholds cumulative credits, so anchors[level - 1] is where
        // the current level starts.
        int currentLevelCredit = Integer.parseInt(anchors[level - 1]);
        // Percent through the current level: for example, thresholds 100 and 300 at level 2 with
        // 150 credits give (150 - 100) * 100 / 200 = 25.
        float per = (app.me.creditTotal - currentLevelCredit)*100f/upgradeLevel;
        NSLog.i("Fragment", "anchor per : " + per);

        // Negative progress, which comes from credits below the level's start, is shown as 0.
        holder.roundProgressBar2.setProgress(per > 0 ? (int)per : 0);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.list_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding drops the fragment's view references once its view is destroyed.
        unbinder.unbind();
        unbinder = null;
    }

    static
    class ViewHolder {
        @BindView(R.id.anchorLevelIcon)
        CircleImageView anchorLevelIcon;
        @BindView(R.id.roundProgressBar2)
        RoundProgressBar roundProgressBar2;
        @BindView(R.id.anchorLevel)
        TextView anchorLevel;
        @BindView(R.id.anchorIcon)
        TextView anchorIcon;
        @BindView(R.id.anchorName)
        TextView anchorName;
        @BindView(R.id.totalSupport)
        TextView totalSupport;
        @BindView(R.id.nextSupportLevel)
        TextView nextSupportLevel;

        ViewHolder(final View view) {
            // Binding fills the seven annotated fields from the header view by id.
            ButterKnife.bind(this, view);
        }
    }
}
