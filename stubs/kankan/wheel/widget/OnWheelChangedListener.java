// Stand-in for the android-wheel widget (kankan.wheel.widget), which is not served: only the
// members this project calls, written from the callers.
package kankan.wheel.widget;

/**
 * Told each time the current item of a WheelView changes (by scrolling, flinging or
 * setCurrentItem).
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
