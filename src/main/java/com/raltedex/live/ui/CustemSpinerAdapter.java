/*
 * Fixes AbstractSpinerAdapter to CustemObject items and adds no behavior of its own.
 */
package com.raltedex.live.ui;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {
    public CustemSpinerAdapter(Context context) {
        super(context);
    }
}
