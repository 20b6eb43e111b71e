// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: only the
// members this project calls, written from the callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the index (in the page data list) of a tapped banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
