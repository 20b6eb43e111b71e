/*
 * Serves as the base for the app's screens. onCreate installs a plain FrameLayout container and
 * registers with ActivityManagerUtil and EventBus; onDestroy undoes both after closing any
 * progress dialog. The fragment helpers target that container, startActivity routes Fragment
 * classes through EmptyActivity, and the toast, progress and action bar helpers give subclasses
 * one place for those calls. Push events arrive at no-op EventBus handlers that subclasses
 * override.
 */
package com.raltedex.live.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.eventbus.AccountChangedEvent;
import com.raltedex.live.eventbus.CallAnchorFailedEvent;
import com.raltedex.live.eventbus.CallAnchorSuccessEvent;
import com.raltedex.live.eventbus.ComingSlowEvent;
import com.raltedex.live.eventbus.OrderIsInvalidEvent;
import com.raltedex.live.eventbus.OrderIsOtherEvent;
import com.raltedex.live.eventbus.RepeatLoginEvent;
import com.raltedex.live.eventbus.RoleChangedEvent;
import com.raltedex.live.eventbus.SomeoneCallAnchorEvent;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.raltedex.live.v2.dal.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有界面的基类。默认内容是一个 id 为 activity_container 的 FrameLayout（子类可再 setContentView）；
 * 从创建到销毁一直注册在 EventBus 上，并登记到 ActivityManagerUtil。提供 BaseFragment 转发的
 * 操作栏、提示、进度框和跳转方法。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set per instance from the runtime class, so logs from a subclass carry that subclass's
     * simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Created lazily on the first showProgress and reused afterwards, so each activity has at most
     * one dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment helpers place fragments here. A subclass that replaces the
        // content must include a view with this id before using them, or the fragment manager
        // throws.
        container.setId(R.id.activity_container);
        setContentView(container);
        ActivityManagerUtil.getInstance().addActivity(this);
        // EventBus rejects a class that has no @Subscribe methods. The empty handlers below give
        // every subclass at least one, so registration here always finds subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updated on every resume, so the manager tracks the screen that is in the foreground.
        ActivityManagerUtil.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, because a dialog still showing when the activity is destroyed leaks its
        // window. Unregistering before super.onDestroy stops events before teardown.
        dismissProgress();
        EventBus.getDefault().unregister(this);
        ActivityManagerUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public AppCompatApplication getApp() {
        return (AppCompatApplication) getApplication();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up button; returning true marks the click as handled.
        if (item.getItemId() == android.R.id.home) {
            onHomeAsUpClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 操作栏左上角按钮，默认同返回键 */
    public void onHomeAsUpClick() {
        onBackPressed();
    }

    // ============ 推送事件：默认不处理，MainActivity 覆写 ============

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComingSlowEvent event) {
    }

    /**
     * ThreadMode.MAIN delivers each of these events on the main thread, so overrides in subclasses
     * may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SomeoneCallAnchorEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallAnchorFailedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallAnchorSuccessEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderIsOtherEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderIsInvalidEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RepeatLoginEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleChangedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountChangedEvent event) {
    }

    // ============ Fragment 切换 ============

    /** 替换 activity_container 中的内容，可按返回键回到上一个 */
    public void toNewFragment(Fragment fragment) {
        // commitAllowingStateLoss avoids the exception a plain commit throws after
        // onSaveInstanceState, at the cost that the change may be lost if the activity is
        // restored. addToBackStack(null) lets Back undo it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** 隐藏 homeFragment 并在 activity_container 中加入 toFragment，返回时恢复 */
    public void toNewFragmentHideAndShow(Fragment toFragment, Fragment homeFragment) {
        // Hiding keeps homeFragment attached with its view and state. Popping the back stack
        // removes toFragment and shows homeFragment again.
        getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .add(R.id.activity_container, toFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    // ============ 操作栏与窗口 ============

    /** 子页面样式：显示操作栏和左上角返回按钮 */
    public void setActionBar() {
        // Each action bar helper checks for null, because a theme without an action bar returns
        // none, and the call then does nothing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setCustomView(View view) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only sets the view, with full-width and full-height layout params. Whether it
            // appears depends on the bar's display options, which this method does not change.
            actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 设置自定义标题（action_bar_title）的文字颜色，参数是颜色值 */
    public void setActionBarTextColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || actionBar.getCustomView() == null) {
            return;
        }
        View view = actionBar.getCustomView();
        // The custom view may be the title itself or contain one with id action_bar_title;
        // anything else is left unchanged. A resource id passed here would be read as a raw color.
        View title = view instanceof TextView ? view : view.findViewById(R.id.action_bar_title);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(color);
        }
    }

    /** 左上角返回按钮的图标 */
    public void setIcon(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // resId is a drawable resource that replaces the default up arrow.
            actionBar.setHomeAsUpIndicator(resId);
        }
    }

    public void fullScreen() {
        // Passing the flag as both value and mask sets only FLAG_FULLSCREEN, which hides the
        // status bar without touching other window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /** 把样式 styleId 的属性叠加到当前主题，之后创建的视图按它显示 */
    public void setContentViewStyle(int styleId) {
        // Passing force true lets the style's values override attributes already present in the
        // theme.
        getTheme().applyStyle(styleId, true);
    }

    /** 透明（沉浸式）状态栏开关 */
    public void setTransparentType(boolean isTransparentType) {
        if (isTransparentType) {
            // A translucent status bar lets the content draw beneath it; clearing the flag
            // restores the normal bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // ============ 跳转 ============

    /**
     * cls 是 Fragment 时在 EmptyActivity 中打开（extra fragmentName 为类名），是 Activity 时直接打开。
     */
    public void startActivity(Class<?> cls) {
        // Delegates with no parameters, so no JSON_DATA extra is added.
        startActivity(cls, (CommonParams) null);
    }

    /** 同上，参数以 JSON 文本放在 extra JSON_DATA 中 */
    public void startActivity(Class<?> cls, CommonParams params) {
        Intent intent;
        // Only subclasses of the support Fragment take the EmptyActivity path; any other class
        // becomes the intent target directly.
        if (Fragment.class.isAssignableFrom(cls)) {
            intent = new Intent(this, EmptyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", cls.getName());
            if (params != null) {
                // Both branches end up as intent extras under the same JSON_DATA key, so the
                // receiver reads it the same way in either case. The text comes from
                // params.toString().
                bundle.putString("JSON_DATA", params.toString());
            }
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, cls);
            if (params != null) {
                intent.putExtra("JSON_DATA", params.toString());
            }
        }
        startActivity(intent);
    }

    // ============ 提示与进度框 ============

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showShortCenterToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        // Places the toast in the middle of the screen with zero offsets instead of near the
        // bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongCenterToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgress(int messageResId) {
        showProgress(getString(messageResId));
    }

    public void showProgress(String message) {
        // Avoids putting up a dialog on a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Touching outside does not close it, but Back still cancels it because the dialog
            // stays cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A second call while the dialog is showing only updates the message.
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // Does nothing when no dialog was created or it is already hidden, so callers may invoke
        // it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ============ 错误 ============

    /**
     * 与 BaseFragment.onError 相同：只处理 ResponseException，提示其消息；2050 强制退出登录。
     */
    public void onError(Throwable error) {
        // Any other throwable is ignored here, so callers handle network errors themselves, as
        // ConnectActivity does.
        if (error instanceof ResponseException) {
            showToast(error.getMessage());
            ResponseException responseException = (ResponseException) error;
            if (responseException.getCode() == 2050) {
                // 强制退出登录
                User.logout(this);
            }
            // Logged after the logout call, as code and message.
            log(responseException.getCode() + ":" + responseException.getMessage());
        }
    }

    public void log(String msg) {
        // Logs at info level under this activity's TAG.
        NSLog.i(TAG, msg);
    }
}
