// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: only the
// members this project calls, written from the callers.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Adapter whose rows are drawn by providers, one per view type. Subclasses call finishInitialize()
 * in their constructor, which creates mProviderDelegate and calls registerItemProvider().
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** The view type of an item; it must match the viewType() of a registered provider. */
    protected abstract int getViewType(T t);

    /** Registers the providers on mProviderDelegate. */
    public abstract void registerItemProvider();

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mProviderDelegate.getProvider(viewType).layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = mProviderDelegate.getProvider(helper.getItemViewType());
        provider.mContext = mContext;
        // Only convert is called here; the library's adapter also routes row clicks and long
        // clicks to the provider's onClick and onLongClick.
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
