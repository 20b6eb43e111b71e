/*
 * Shows the screen before a broadcast starts and either starts the broadcast or leaves it. After
 * the view is inflated and bound, onActivityCreated fills in the user's ID and cover and requests
 * camera and microphone permission. Tapping start disables the button and asks the server to
 * create a stream. Results travel over EventBus: success posts the TLiveStream, and failure posts
 * EventMessenger(6), which onEvent handles by re-enabling the button. Closing finishes the
 * activity, or asks for confirmation and then a server shutdown when the host is already live.
 */
package com.raltedex.live.live.view;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.animator.DiffuseAnimation;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TLiveClose;
import com.raltedex.live.http.data.TLiveStream;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveStartFragment extends BaseFragment {
    @BindView(R.id.btnStartLive)
    ImageView btnStartLive;
    @BindView(R.id.live_background)
    ImageView live_background;
    @BindView(R.id.tvWaterId)
    TextView tvWaterId;
    @BindView(R.id.slogan)
    EditText slogan;
    Unbinder unbinder;
    private DiffuseAnimation diffuseAnimation;
    private boolean isLoc = true;
    private Map<Integer, View> shareMaps = new ArrayMap<>();
    private String province = "";
    private String city = "";

    public void initFragment() {
        // For a uid of 1024 the label reads "ID:1024"; app.me is dereferenced here, so it must be
        // set by the time onActivityCreated runs.
        tvWaterId.setText("ID:" + app.me.uid);
    }

    @OnClick(R.id.btnCloseRoom)
    public void btnCloseRoom_Clicked(View view) {
        // closeLive ignores its argument, so null is passed.
        this.closeLive(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_live_start, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings through unbind(), which nulls the @BindView fields and detaches
        // the click listeners.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
        ImageLoader.getInstance()
                .displayImage(app.me.getCover(), live_background, Config.getOptions(R.drawable.default_square));
        // This only requests the permissions; startLive neither waits for nor checks the result.
        Utils.checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                getActivity());
    }

    @OnClick(R.id.btnStartLive)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnStartLive) {
            // Disabled before the request so repeat taps can't start a second stream; in this
            // fragment only cases 6 and 25 of onEvent turn it back on.
            btnStartLive.setEnabled(false);
            startLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger event) {
        switch (event.from) {
            case 6:
                //直播流创建失败
                btnStartLive.setEnabled(true);
                break;
            case 8:
                showToast("获取直播信息失败！");
                getActivity().finish();
                break;
            case 25:
                btnStartLive.setEnabled(true);
                showToast("分享失败，请重试!");
                break;
            case 3019:
                showToast(R.string.role_changed);
                getActivity().finish();
                break;
        }
    }

    public void startLive() {
        // No location lookup happens: province and city both get the default_loc string on every
        // start.
        province = getString(R.string.default_loc);
        city = getString(R.string.default_loc);
        // An empty slogan is sent as an empty string.
        String sloganText = slogan.length() > 0 ? slogan.getText().toString() : "";
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Live.class)
                .create(sloganText, province, city)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TLiveStream>() {
                    @Override
                    public void accept(TLiveStream stream) throws Exception {
                        EventBus.getDefault().post(stream);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reports the error through onError, then posts code 6 so onEvent
                        // re-enables the start button.
                        onError(throwable);
                        EventBus.getDefault().post(new EventMessenger(6));
                    }
                });
    }

    public void closeLive(View view) {
        // The cast requires this fragment to be hosted by LiveRoomActivity; isLiveIn decides
        // between confirming a shutdown and simply finishing.
        if (((LiveRoomActivity) getActivity()).isLiveIn) {
            new AlertDialog.Builder(getActivity()).setTitle("结束直播")
                    .setAdapter(new ArrayAdapter<>(getActivity(),
                            R.layout.item_alert_dialog,
                            R.id.text,
                            getResources().getStringArray(R.array.defaultButton)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the first entry of the defaultButton array triggers a
                                    // shutdown; every choice dismisses the dialog.
                                    if (which == 0) {
                                        RequestUtil.getInstance()
                                                .getRetrofit()
                                                .create(Live.class)
                                                .shutdown()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<TLiveClose>() {
                                                    @Override
                                                    public void accept(TLiveClose close) throws Exception {
                                                        EventBus.getDefault().post(close);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // A failed shutdown is posted as code 10, which this
                                                        // fragment's onEvent does not handle.
                                                        EventBus.getDefault().post(new EventMessenger(10));
                                                    }
                                                });
                                    }
                                    dialog.dismiss();
                                }
                            })
                    .create()
                    .show();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a Umeng analytics event, named after the screen, on each resume.
        MobclickAgent.onEvent(getActivity(), "LiveStartActivity");
    }
}
