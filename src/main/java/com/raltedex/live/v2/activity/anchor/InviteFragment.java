/*
 * Shows the invite QR screen. After the activity is created, it loads the share QR image into the
 * image view, shows the user's uid and the share rule, and records the progress of the image load
 * in canCopy. Taps on the four bound views go to one handler, which goes back, saves the loaded
 * bitmap, copies the share body to the clipboard or starts a share. The loader callbacks write
 * bitmap and canCopy, and the save branch reads them, so saving only works after a completed load.
 */
package com.raltedex.live.v2.activity.anchor;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.util.FileUtils;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class InviteFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.top_bar_back)
    ImageView topBarBack;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.invite_qr_code)
    ImageView inviteQrCode;
    @BindView(R.id.invite_uid)
    TextView inviteUid;
    @BindView(R.id.invite_qr_save)
    TextView inviteQrSave;
    @BindView(R.id.invite_qr_copy)
    TextView inviteQrCopy;
    @BindView(R.id.invite_share_now)
    TextView inviteShareNow;
    @BindView(R.id.invite_qr_rule_context)
    TextView inviteQrRuleContext;
    /**
     * Load state read by the save button: 0 while loading, which is the initial value, 1 once the
     * bitmap has arrived, and 2 after a failure or a cancellation.
     */
    private int canCopy = 0;
    /**
     * Set only in onLoadingComplete, and it is the image the save branch writes to storage.
     */
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invite_qr,container,false);
        // The Unbinder is kept so onDestroyView can release the bound views and their listeners.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        topBarTitle.setText("邀请二维码");
        // The display runs asynchronously. The callbacks below move canCopy off 0 when the load
        // ends, and until then a save tap only shows the loading toast.
        ImageLoader.getInstance().displayImage(
                getApp().getShareQR(),
                inviteQrCode, Config.getOptions(R.drawable.default_512), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        canCopy = 2;
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        bitmap = loadedImage;
                        canCopy = 1;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        canCopy = 2;
                    }
                }
        );
        inviteUid.setText(String.valueOf(app.me.uid));
        inviteQrRuleContext.setText(getApp().getShareRule());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.top_bar_back, R.id.invite_qr_save, R.id.invite_qr_copy, R.id.invite_share_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_back:
                getActivity().onBackPressed();
                break;
            case R.id.invite_qr_save:
                // Only a completed load (canCopy 1) has a bitmap to save. States 0 and 2 each show
                // their own toast and do nothing else.
                if(canCopy == 1) {

                    // From API 23 on, storage writes need a runtime grant, so the save and its
                    // toast happen only when checkPermission reports the permission as held.
                    // Otherwise this tap saves nothing.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Utils.checkPermission(8193, Manifest.permission.WRITE_EXTERNAL_STORAGE,getActivity())) {
                            FileUtils.saveBitmap(getContext(), bitmap);
                            showToast("图片保存成功");
                        }
                    } else {
                        FileUtils.saveBitmap(getContext(), bitmap);
                        showToast("图片保存成功");
                    }
                }else if(canCopy == 0){
                    showToast("图片正在加载，请稍后再试");
                }else if(canCopy == 2){
                    showToast("图片加载失败");
                }
                break;
            case R.id.invite_qr_copy:
                // Uses android.text.ClipboardManager, whose setText puts plain text on the
                // clipboard. The confirming toast text comes from getShareCopy.
                ClipboardManager cbm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(getApp().getShareBody());
                showToast(getApp().getShareCopy());
                break;
            case R.id.invite_share_now:
                getApp().share(getActivity(), getApp().getShareBody());
                break;
        }
    }
}
