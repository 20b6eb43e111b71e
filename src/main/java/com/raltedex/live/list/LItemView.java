/*
 * Base class for one list row. create inflates the row view once, and LMgr then calls setData and
 * refresh every time that row is bound to an item. setPosition stores a position that subclasses
 * can read; LMgr does not call it.
 */
package com.raltedex.live.list;

import android.view.LayoutInflater;
import android.view.View;

public abstract class LItemView<ItemData> {

    protected ItemData data;
    protected int mPosition;

    public abstract View create(LayoutInflater inflater);

    public abstract void refresh(ItemData data);

    public void setData(ItemData data) {
        this.data = data;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
