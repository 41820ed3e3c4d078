/*
 * Test helpers that act on the app's latest dialog: reading a view's text and clicking the
 * DialogBottomBtn whose name_tv label matches, then idling the main looper so the click's posted
 * work runs.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotor.live.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Finds the app's dialogs (ConfirmDialog, CatchCrashDialog) and clicks their bottom buttons by label. */
public final class DialogButtons {

    private DialogButtons() {
    }

    /** The latest dialog, if it is showing; else null. */
    public static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that was dismissed counts as none, so text and click then fail on null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the view with this id in the showing dialog. */
    public static String text(int id) {
        return ((TextView) showing().findViewById(id)).getText().toString();
    }

    public static void click(String label) {
        View button = find(showing().getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label);
        }
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String label) {
        // Searches depth-first in child order and returns the first button whose label text equals
        // this one exactly.
        if (view instanceof DialogBottomBtn
                && label.equals(((TextView) view.findViewById(R.id.name_tv)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
