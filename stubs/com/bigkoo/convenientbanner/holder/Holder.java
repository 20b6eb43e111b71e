// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: only the
// members this project calls, written from the callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes the page view once, UpdateUI fills it with the data of a
 * position.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
