package com.raltedex.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.welcome.CountActivity;
import com.raltedex.live.welcome.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Runs the app as a user would under Robolectric, against the stand-in servers: starts them, points
 * the app at them (the "live.api" setting), launches activities, follows the ones the app starts,
 * and waits while the app's background requests come back to the main thread.
 */
public class Driver {

    /** One pair of servers for the test JVM: the app's HTTP clients are built once. */
    private static StandIns started;

    public final StandIns servers;
    public Activity current;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public Driver() {
        // the app's EventBus is static, as TcpClient is: a new one for each test, as with a new
        // process. Robolectric empties the main looper after each test, and an old bus whose
        // main-thread poster had its wake-up queued there would deliver no push again
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (started == null) {
            try {
                started = new StandIns().start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("live.api", started.api.baseUrl());
        }
        servers = started;
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
        return controller.get();
    }

    /**
     * Starts the app from its launcher as this seed user, already logged in on this device (the
     * saved token of an earlier log-in), and returns on the main screen once its chat connection
     * is up.
     */
    public MainActivity startAs(int uid) {
        // the chat connection that an earlier test of this JVM left open (TcpClient is static)
        // closes, as with the app's process: else the server's room holds it until this start's
        // connection replaces it, and what the room says meanwhile is lost
        TcpClient.getInstance().disConnect();
        waitFor("the earlier chat connection to close", () -> !servers.chat.online(uid));
        JSONObject session = servers.store.login(servers.store.user(uid));
        LocalStorage.setItem("token", session.getString("token"));
        LocalStorage.setItem("cometToken", session.getString("cometToken"));
        launch(WelcomeActivity.class);
        followTo(CountActivity.class);
        advance(10000);
        MainActivity main = followTo(MainActivity.class);
        waitFor("the chat log-in", () -> servers.chat.online(uid));
        return main;
    }

    /**
     * Opens a fragment screen as the app opens them (BaseFragment.startActivity): EmptyActivity
     * with the class name in "fragmentName" and its parameters (or null) in "JSON_DATA".
     */
    public EmptyActivity open(Class<?> fragment, String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("fragmentName", fragment.getName());
        if (json != null) {
            intent.putExtra("JSON_DATA", json);
        }
        return launch(EmptyActivity.class, intent);
    }

    /** Opens the activity the app started last, as the system would; null when it started none. */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits (running the main looper) until the app starts the given activity, then opens it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T followTo(Class<T> type) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (intent != null) {
                Activity next = follow();
                if (type.isInstance(next)) {
                    return (T) next;
                }
                continue;
            }
            sleep(20);
        }
        throw new AssertionError("the app did not start " + type.getSimpleName());
    }

    /**
     * Destroys the activities opened so far, as leaving the app does, so that none of them stays
     * subscribed to the app's events (EventBus is static) into the next test of the class.
     */
    public void closeAll() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop();
            } catch (RuntimeException ignored) {
                // already paused or stopped
            }
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        controllers.clear();
    }

    /**
     * Ends every activity opened so far, as the system does when they go (their onDestroy
     * unregisters them): activities left from an earlier test of the class would otherwise still
     * receive the app's events.
     */
    public void destroyAll() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        controllers.clear();
    }

    /** The user leaves the app and comes back to it: the activity on top stops, then restarts. */
    public void leaveAndComeBack() {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == current) {
                controller.pause().stop();
                idle();
                controller.restart().resume();
                idle();
                return;
            }
        }
        throw new IllegalStateException("no activity on top");
    }

    /** Destroys the activities that have finished, as the system does soon after they finish. */
    public void destroyFinished() {
        controllers.removeIf(controller -> {
            if (!controller.get().isFinishing()) {
                return false;
            }
            controller.pause().stop().destroy();
            return true;
        });
    }

    /** Runs what is due on the main looper. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (timers, countdowns). */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background replies arriving), or fails. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Counts the adapter's data changes from now on, so a test can wait until a reply is shown. */
    public static int[] changesOf(Adapter adapter) {
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        return changes;
    }

    /** A frame to the chat server, as the app frames it: u16 length, i32 cmd, the fields as UTF. */
    public static void frame(DataOutputStream out, int cmd, String... fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(body);
        for (String field : fields) {
            data.writeUTF(field);
        }
        out.writeShort(4 + body.size());
        out.writeInt(cmd);
        body.writeTo(out);
        out.flush();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The shown view whose text is exactly this, in the activity or the dialog on top. */
    public View text(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text);
        }
        // then the other windows (pop-ups) from the top, then the screen
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; found == null && i >= 0; i--) {
            // pop-ups only: the windows of activities (this one, or those beneath) and dialogs
            // have a DecorView at their root
            if (windows.get(i).isAttachedToWindow()
                    && !windows.get(i).getClass().getName().equals("com.android.internal.policy.DecorView")) {
                found = find(windows.get(i), text);
            }
        }
        return found != null ? found : find(current.getWindow().getDecorView(), text);
    }

    /** The shown view with this id in the pop-up, dialog or screen on top, or null. */
    public View view(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).isAttachedToWindow() ? windows.get(i).findViewById(id) : null;
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The shown view under root whose text is exactly this (e.g. in one page of a pager), or null. */
    public static View within(View root, String text) {
        return find(root, text);
    }

    public boolean shows(String text) {
        return text(text) != null;
    }

    public void click(String text) {
        View view = text(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen; it shows " + texts());
        }
        tap(view);
    }

    /** A tap on the view; a row of a list goes through the list, as a finger would. */
    public void tap(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        view.performClick();
        idle();
    }

    /** A finger's tap at the middle of the view, for lists that watch the touches (RecyclerView rows). */
    public void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * A finger's drag from the middle of the view by (dx, dy) pixels, in ten moves (lists scroll,
     * rows swipe, a pull at the top refreshes).
     */
    public void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    public void click(int id) {
        current.findViewById(id).performClick();
        idle();
    }

    /** The visible texts under root (e.g. one page of a pager), in order. */
    public static List<String> textsOf(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The visible texts of the screen, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
