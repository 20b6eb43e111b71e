/*
 * Static wrappers over InputMethodManager that show or hide the soft keyboard for a given view's
 * window. Each one does nothing when the input method service is not available, so callers need no
 * null check.
 */
package com.raltedex.live.portal.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {

    /**
     * Hides the keyboard that was opened for editText.
     */
    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token, so the field must be attached to a window; flags 0
            // hides even a keyboard the user opened explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * "open" focuses editText and shows the keyboard for it; any other status hides it.
     */
    public static void keyBoard(EditText editText, String status) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The comparison is case-sensitive and null-safe: null or "Open" hides the keyboard.
        if ("open".equals(status)) {
            // showSoftInput acts for the focused view, so focus is taken first.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of whichever view of the activity has the focus. Nothing happens when no
     * view is focused.
     */
    public static void hideKeyboardForCurrentFous(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
