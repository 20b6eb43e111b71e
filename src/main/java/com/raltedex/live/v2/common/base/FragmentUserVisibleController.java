/*
 * The host fragment forwards activityCreated, resume, pause and setUserVisibleHint here, and the
 * controller reports back through UserVisibleCallback, which the host implements. A change reaches
 * the callback either from resume and pause, with invokeInResumeOrPause true, or from a hint
 * change while resumed, with false. setUserVisibleHint also walks the child fragments that
 * implement the callback. It hides their visible children and shows the ones left waiting, which
 * is how nested pagers follow their parent.
 */
package com.raltedex.live.v2.common.base;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 判断 Fragment 是否真正对用户可见（已 resume 且 userVisibleHint 为 true），并在可见性变化时回调。
 * ViewPager 嵌套时，父 Fragment 不可见而子 Fragment 先被设为可见，子 Fragment 会先记为“等待显示”，
 * 等父 Fragment 可见时再显示。
 */
public class FragmentUserVisibleController {

    private Fragment fragment;
    private UserVisibleCallback callback;
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Does the same parking as setUserVisibleHint, for a hint that was already true when the
     * activity was created.
     */
    public void activityCreated() {
        if (fragment.getUserVisibleHint()) {
            Fragment parent = fragment.getParentFragment();
            if (parent != null && !parent.getUserVisibleHint()) {
                callback.setWaitingShowToUser(true);
                callback.callSuperSetUserVisibleHint(false);
            }
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment parent = fragment.getParentFragment();
        if (isVisibleToUser && parent != null && !parent.getUserVisibleHint()) {
            // 父 Fragment 还不可见：先等待，父 Fragment 可见时再设置
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
            return;
        }

        // Before resume nothing is reported; resume() reports later if the hint is still true.
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(isVisibleToUser, false);
        }

        // The child fragment manager can only be reached while the fragment is attached.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        if (children == null) {
            return;
        }
        for (Fragment child : children) {
            if (!(child instanceof UserVisibleCallback)) {
                continue;
            }
            UserVisibleCallback childCallback = (UserVisibleCallback) child;
            // Example: hiding the parent while its child page is visible marks the child as
            // waiting and hides it. When the parent is shown again, only children still waiting
            // are shown, so pages that were hidden on their own stay hidden.
            if (isVisibleToUser) {
                if (childCallback.isWaitingShowToUser()) {
                    childCallback.setWaitingShowToUser(false);
                    child.setUserVisibleHint(true);
                }
            } else if (child.getUserVisibleHint()) {
                childCallback.setWaitingShowToUser(true);
                child.setUserVisibleHint(false);
            }
        }
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    /**
     * True only when the fragment is resumed and its hint is true; the waiting flag plays no part.
     */
    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
