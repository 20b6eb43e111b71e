// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: only the
// members this project calls, written from the callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new page holder (a Holder) for each banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
