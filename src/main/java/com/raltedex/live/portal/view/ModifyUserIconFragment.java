/*
 * Runs one avatar change without a layout of its own. onActivityCreated opens the picker on a
 * fresh start, and onPause and onResume notice a picker that was left without an answer. onEvent
 * takes the answer from the EventBus, and upload chains the three requests, then updates local
 * state and closes. The picking flag ties these together, so only the first answer is used.
 */
package com.raltedex.live.portal.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Picture;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.ui.MultiImageActivity;
import com.raltedex.live.ui.MultiImageEvent;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Changes the avatar: opens the single-picture picker, uploads the chosen picture and sets it as
 * the avatar. The upload address comes from 1/token/qiniu ("url" of its data), the upload answers
 * with the file key, and 2/user/avatar stores that key as the avatar path. The local file is kept
 * as the avatar URI so the profile screens show it at once (EventMessenger 55), and EventMessenger
 * 0 makes the user centre reload the user. Opened with from=LiveRoom (no avatar yet when starting
 * a live), the live room opens after the upload. Leaving the picker without a picture closes the
 * screen.
 */
public class ModifyUserIconFragment extends BaseFragment {

    /**
     * True from opening the picker until it answers; pickerShown tells that the picker has covered
     * this screen, so the next resume without an answer means it was left.
     */
    private boolean picking;
    private boolean pickerShown;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("修改头像");
        // After recreation the picker is not reopened and picking stays false, so neither a resume
        // nor a late picker event acts.
        if (savedInstanceState == null) {
            picking = true;
            MultiImageActivity.startSingleImageActivity(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause while picking means the picker has come on top.
        if (picking) {
            pickerShown = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are needed: the first resume, right after the picker is started, comes before
        // the picker covers the screen and must not close it.
        if (picking && pickerShown) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MultiImageEvent event) {
        // Ignores an answer when no pick is pending, such as a second event.
        if (!picking) {
            return;
        }
        picking = false;
        // A missing or empty list counts as leaving the picker.
        if (event.getImages() == null || event.getImages().size() == 0) {
            getActivity().finish();
            return;
        }
        // Single mode: the last path is the one just chosen.
        upload(new File(event.getImages().get(event.getImages().size() - 1)));
    }

    /**
     * The caller's "from" comes either as an extra of the host (SomeoneCallAnchor) or in the JSON
     * parameters (MainActivity).
     */
    private boolean isFromLiveRoom() {
        // Either source naming LiveRoom is enough; the arguments are checked first.
        if (getArguments() != null && "LiveRoom".equals(getArguments().getString("from"))) {
            return true;
        }
        return getParams() != null && "LiveRoom".equals(getParams().getString("from"));
    }

    private void upload(final File file) {
        showProgress("正在上传头像...");
        final Picture picture = RequestUtil.getInstance().getRetrofit().create(Picture.class);
        final User user = RequestUtil.getInstance().getRetrofit().create(User.class);
        // Each request starts only after the one before it succeeds. The first failure goes
        // straight to the error handler with nothing local changed.
        picture.getToken(1)
                .flatMap(token -> picture.upload(JSON.parseObject(token).getString("url"),
                        RequestBody.create(MediaType.parse("image/*"), file)))
                .flatMap(key -> user.avatar(key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    String avatarUri = Uri.fromFile(file).toString();
                    // LocalData and app.me are set before the events are posted, so listeners read
                    // the new avatar.
                    LocalData.getInstance().setAvatarUri(avatarUri);
                    app.me.avatar = avatarUri;
                    showToast("头像修改成功");
                    EventBus.getDefault().post(new EventMessenger(55));
                    EventBus.getDefault().post(new EventMessenger(0));
                    if (isFromLiveRoom()) {
                        startActivity(new Intent(getActivity(), LiveRoomActivity.class));
                    }
                    getActivity().finish();
                }, throwable -> {
                    dismissProgress();
                    onError(throwable);
                    // A failure also closes the screen, so retrying means opening it again.
                    getActivity().finish();
                });
    }
}
