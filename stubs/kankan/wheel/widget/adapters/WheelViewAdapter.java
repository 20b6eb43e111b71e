// Stand-in for the android-wheel widget (kankan.wheel.widget), which is not served: the adapter
// type the WheelView stand-in reads.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The view of item index, reusing convertView when it is not null. An index outside
     * [0, getItemsCount()) gives a blank view of the same kind (the slots above the first and
     * below the last item).
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
