/*
 * Holds app-wide activity state in one eagerly created singleton: the current activity as a weak
 * reference, and a list of registered activities that callers add to and remove from. The static
 * startActivity overloads open a fragment inside EmptyActivity by passing the fragment's class
 * name in the extras. getActivity searches the registered list by exact class.
 */
package com.raltedex.live.v2.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.base.EmptyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtil {
    private static ActivityManagerUtil sInstance = new ActivityManagerUtil();
    /**
     * A weak reference, so the current activity can still be collected; getCurrentActivity then
     * returns null.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;
    /**
     * Entries stay here until removeActivity is called; this class does not follow activity
     * lifecycles by itself.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    private ActivityManagerUtil() {

    }

    public static ActivityManagerUtil getInstance() {
        return sInstance;
    }

    /**
     * EmptyActivity receives the fragment's fully qualified class name under "fragmentName", for
     * example "com.example.SomeFragment".
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, EmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", cls.getName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus params.toString() stored under "JSON_DATA".
     */
    public static void startActivity(Context context, Class<?> cls, CommonParams params) {
        Intent intent = new Intent(context, EmptyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", cls.getName());
        bundle.putString("JSON_DATA", params.toString());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns null if no activity was ever set or if the referenced one has been collected.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    public void addActivity(Activity activity) {
        // contains uses equals, so adding the same activity twice keeps a single entry.
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public <T extends Activity> T getActivity(Class<T> cls) {
        for (Activity activity : activities) {
            // Exact class match: a subclass of cls is not returned. The first match in insertion
            // order wins.
            if (activity.getClass() == cls) {
                return (T) activity;
            }
        }
        return null;
    }
}
