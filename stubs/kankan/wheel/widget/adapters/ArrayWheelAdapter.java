// Stand-in for the android-wheel widget (kankan.wheel.widget), which is not served: only the
// members this project calls, written from the callers.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items from an array, shown as text (String.valueOf of each element). Each item view is
 * inflated from the item layout (setItemResource) with its text in the view setItemTextResource
 * names; without an item layout a centred TextView is used.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;
    private int textSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResource != 0) {
                view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            } else {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(0, padding, 0, padding);
                view = textView;
            }
        }
        TextView text = null;
        if (itemTextResource != 0) {
            text = (TextView) view.findViewById(itemTextResource);
        } else if (view instanceof TextView) {
            text = (TextView) view;
        }
        if (text != null) {
            // This stub sets the text size on inflated item layouts too. In android-wheel only the
            // default text view item gets the text size and styling.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // For an index outside the items, this stub fills the row with empty text. The
            // library's getItem returns null there, and WheelView asks the adapter's getEmptyItem
            // for those slots.
            text.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
        }
        return view;
    }
}
