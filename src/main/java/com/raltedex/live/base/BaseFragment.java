/*
 * Base class for fragments hosted in a BaseActivity. It forwards action bar, toast and progress
 * calls to the host, reads a JSON argument into CommonParams, and opens other fragments inside
 * EmptyActivity. The host reference is captured in onActivityCreated, so each forwarding method
 * does nothing before that point. Data loading goes through the requestServer hook: needRequest
 * calls it at once when the fragment is resumed and visible, and otherwise sets a flag that the
 * next onResume or un-hide consumes. The fragment registers with the default EventBus on resume
 * and unregisters in onDestroy, and a FinishEvent posted in between closes the host activity.
 */
package com.raltedex.live.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.base.WebViewFragment;
import com.raltedex.live.v2.dal.User;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses override requestServer to load data and call needRequest when that data should be
 * reloaded.
 */
public class BaseFragment extends AppCompatFragment
{
    /**
     * Set to the runtime class name in onActivityCreated, so each subclass gets its own name. It
     * is null before then.
     */
    protected String TAG;
    /**
     * Captured in onActivityCreated. Every forwarding method checks it for null and skips the call
     * when it is unset.
     */
    private BaseActivity mActivity;
    private AtomicInteger requestCount;// 请求次数
    /**
     * Set when needRequest is called while the fragment is not resumed or not visible. onResume
     * and onHiddenChanged clear it with compareAndSet, so a deferred request runs once and not
     * twice.
     */
    private AtomicBoolean refresh;
    /**
     * Filled lazily by getApp.
     */
    private AppCompatApplication mApp;
    /**
     * Parsed from the JSON_DATA argument. It stays null when there are no arguments, when the
     * string is empty, or when parsing throws.
     */
    private CommonParams mParams = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        TAG = getClass().getName();
        // These fields are created here and not at construction, so they are null until the host
        // activity exists.
        requestCount = new AtomicInteger(0);
        refresh = new AtomicBoolean(false);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
        getParameters();
    }

    /**
     * Delivered on the main thread while the fragment is registered. onPause does not unregister,
     * so a paused or hidden fragment still finishes its activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event)
    {
        getActivity().finish();
    }

    /**
     * Casts on each call instead of using mActivity, so it also works before onActivityCreated. It
     * returns null once the fragment is detached.
     */
    @Override
    public BaseActivity getSupportActivity()
    {
        return (BaseActivity) getActivity();
    }

    /**
     * Looks up the Application once and caches it. The first call needs an attached activity.
     */
    public AppCompatApplication getApp()
    {
        if (mApp == null)
        {
            mApp = (AppCompatApplication) getActivity().getApplication();
        }
        return mApp;
    }

    /**
     * Empty hook for subclasses. needRequest, onResume and onHiddenChanged call it.
     */
    public void requestServer()
    {
    }

    public void toNewFragment(Fragment fragment)
    {
        if (mActivity != null)
        {
            mActivity.toNewFragment(fragment);
        }
    }

    public void toNewFragmentHideAndShow(Fragment toFragment, Fragment homeFragment)
    {
        if (mActivity != null)
        {
            mActivity.toNewFragmentHideAndShow(toFragment, homeFragment);
        }
    }

    @Override
    public void setTitle(int titleId)
    {
        super.setTitle(titleId);
        // Turns the action bar back to its text title and hides any custom view, which undoes
        // setCustomView.
        if (mActivity != null)
        {
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            mActivity.getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    public void setTitle(String title)
    {
        super.setTitle(title);
        if (mActivity != null)
        {
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            mActivity.getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    public void setCustomView(View view)
    {
        if (mActivity != null)
        {
            mActivity.setCustomView(view);
            // After the host installs the view, the title is hidden and the custom view shown.
            // setTitle reverses these two flags.
            getSupportActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActivity().getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    public void fullScreen()
    {
        if (mActivity != null)
        {
            mActivity.fullScreen();
        }
    }

    public void hideActionBar()
    {
        if (mActivity != null)
        {
            mActivity.hideActionBar();
        }
    }

    public void showActionBar()
    {
        if (mActivity != null)
        {
            mActivity.showActionBar();
        }
    }

    public void setActionBar()
    {
        if (mActivity != null)
        {
            mActivity.setActionBar();
        }
    }

    public void setActionBarTextColor(int resourceId)
    {
        if (mActivity != null)
        {
            mActivity.setActionBarTextColor(resourceId);
        }
    }

    public void setIcon(int resId)
    {
        if (mActivity != null)
        {
            mActivity.setIcon(resId);
        }
    }

    public void setContentViewStyle(int styleId)
    {
        if (mActivity != null)
        {
            mActivity.setContentViewStyle(styleId);
        }
    }

    public void setTransparentType(boolean isTransparentType)
    {
        if (mActivity != null)
        {
            mActivity.setTransparentType(isTransparentType);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onResume runs on every return to the foreground. The isRegistered check stops a second
        // register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // A deferred request is cleared when it runs, so only the next resume or un-hide
        // calls requestServer for it.
        if (refresh.compareAndSet(true, false))
        {
            requestServer();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends FinishEvent delivery. The guard covers a fragment destroyed without ever being
        // resumed.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar's up button behaves like the back key.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showToast(int resId)
    {
        if (mActivity != null)
        {
            mActivity.showToast(resId);
        }
    }

    public void showToast(String text)
    {
        if (mActivity != null)
        {
            mActivity.showToast(text);
        }
    }

    public void showShortToast(String text)
    {
        if (mActivity != null)
        {
            mActivity.showShortToast(text);
        }
    }

    public void showLongToast(String text)
    {
        if (mActivity != null)
        {
            mActivity.showLongToast(text);
        }
    }

    public void showShortCenterToast(String text)
    {
        if (mActivity != null)
        {
            mActivity.showShortCenterToast(text);
        }
    }

    public void showLongCenterToast(String text)
    {
        if (mActivity != null)
        {
            mActivity.showLongCenterToast(text);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment runs a request deferred by needRequest. Hiding it leaves the
        // flag as it is.
        if (!hidden && refresh.compareAndSet(true, false))
        {
            requestServer();
        }

    }

    /**
     * Example: a fragment hidden by a fragment transaction gets needRequest. isVisible is false,
     * so the flag is set, and requestServer runs once when onHiddenChanged(false) arrives. A call
     * while the fragment is not added is dropped, not deferred.
     */
    public void needRequest()
    {
        if (isAdded())
        {
            if (isResumed() && isVisible())
            {
                requestServer();
            } else
            {
                refresh.set(true);
            }
        }
    }

    /**
     * Opens EmptyActivity with only the fragment class name under fragmentName. The overloads
     * below also pass a JSON_DATA string, the same key that getParameters reads.
     */
    public void startActivity(Class<?> cls)
    {
        Intent intent = new Intent(getActivity(), EmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", cls.getName());
        intent.putExtras(bundle);
        super.startActivity(intent);
    }

    /**
     * The params are sent as their toString text, and a null params throws NullPointerException.
     */
    public void startActivity(Class<?> cls, CommonParams params)
    {
        Intent intent = new Intent(getActivity(), EmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", cls.getName());
        bundle.putString("JSON_DATA", params.toString());
        intent.putExtras(bundle);
        super.startActivity(intent);
    }

    public void startActivity(Class<?> cls, String jsonData)
    {
        // jsonData is passed as it is, without being parsed here.
        Intent intent = new Intent(getActivity(), EmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", cls.getName());
        bundle.putString("JSON_DATA", jsonData);
        intent.putExtras(bundle);
        super.startActivity(intent);
    }

    /**
     * Wraps the url in CommonParams under the key url and opens WebViewFragment through
     * EmptyActivity.
     */
    public void startWebActivity(String url)
    {
        Intent intent = new Intent(getActivity(), EmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", WebViewFragment.class.getName());
        CommonParams params = new CommonParams();
        params.add("url", url);
        bundle.putString("JSON_DATA", params.toString());
        intent.putExtras(bundle);
        super.startActivity(intent);
    }

    private void getParameters()
    {
        // Any exception, including one from a malformed JSON string, is printed and swallowed,
        // which leaves mParams null.
        try
        {
            if (getArguments() == null)
            {
                return;
            }
            String json = getArguments().getString("JSON_DATA");
            if (TextUtils.isEmpty(json))
            {
                return;
            }

            mParams = new CommonParams(json);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * May return null; see mParams.
     */
    public CommonParams getParams()
    {
        return mParams;
    }

    public void showProgress(int messageResId)
    {
        if (mActivity != null)
        {
            mActivity.showProgress(messageResId);
        }
    }

    public void showProgress(String message)
    {
        if (mActivity != null)
        {
            mActivity.showProgress(message);
        }
    }

    public void dismissProgress()
    {
        if (mActivity != null)
        {
            mActivity.dismissProgress();
        }
    }

    /**
     * Only ResponseException is handled: its message is shown as a toast, its code is checked, and
     * then the code and message go to log. Any other Throwable is ignored.
     */
    public void onError(Throwable error)
    {
        if (error instanceof ResponseException)
        {
            showToast(error.getMessage());

            ResponseException responseException = (ResponseException) error;
            if (responseException.getCode() == 2050)
            {
                // 强制退出登录
                User.logout(getActivity());
            }
            // Example: code 2050 with message m logs "2050:m" after logout has been started.
            log(responseException.getCode() + ":" + responseException.getMessage());
        }
    }

    /**
     * Empty hook. onError passes each response error here as code:message.
     */
    public void log(String msg)
    {

    }

}
