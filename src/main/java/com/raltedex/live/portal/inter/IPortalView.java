/*
 * Contract letting a presenter reach a portal screen's name label and edit screen.
 */
package com.raltedex.live.portal.inter;

import android.widget.TextView;

public interface IPortalView {
    TextView getUserName();

    void enterEditFragment();
}
