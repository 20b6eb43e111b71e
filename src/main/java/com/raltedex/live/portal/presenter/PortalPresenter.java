/*
 * Presenter that holds the portal view. changeSexIcon removes every compound drawable from the
 * view's user-name label. Its listener callback does nothing.
 */
package com.raltedex.live.portal.presenter;

import com.raltedex.live.common.utils.CommonListener;
import com.raltedex.live.portal.inter.IPortalView;

public class PortalPresenter implements CommonListener {

    private IPortalView mIportalView;

    public PortalPresenter(IPortalView iportalView) {
        mIportalView = iportalView;
    }

    public void changeSexIcon() {
        mIportalView.getUserName().setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void commonTrigger(Object obj, Object... args) {

    }
}
