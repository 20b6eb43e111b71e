/*
 * A base fragment that passes activity-created, resume, pause and visibility-hint calls to a
 * FragmentUserVisibleController, and answers the visibility queries from that controller. The
 * controller calls back through callSuperSetUserVisibleHint and onVisibleToUserChanged. The second
 * of these is empty here, so subclasses can override it.
 */
package com.raltedex.live.v2.common.base;

import android.os.Bundle;

import com.raltedex.live.base.BaseFragment;

public class BaseFragmentWhitUserVis
        extends BaseFragment implements FragmentUserVisibleController.UserVisibleCallback {

    private FragmentUserVisibleController userVisibleController
            = new FragmentUserVisibleController(this, this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // In activityCreated, resume and pause, the controller is told before the superclass call
        // runs.
        userVisibleController.activityCreated();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        userVisibleController.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        userVisibleController.pause();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Here the order is reversed: the platform hint is stored first, then the controller is
        // told.
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }

}
