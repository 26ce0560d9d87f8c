/*
 * Finds views in a view tree by id or by exact text, and taps a text by climbing to its nearest
 * clickable ancestor, with a variant that searches the last shown dialog. Unlike the TestBackend
 * helpers, tap does not idle the looper afterwards, so callers must pump it themselves before
 * checking results.
 */
package com.daldevel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finds what a user sees and taps on the app's screens and pop-ups. */
public final class TestViews {

    private TestViews() {
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Every view with this id under root, in drawing order. */
    public static List<View> all(View root, int id) {
        // collect fills the list in pre-order, placing each view before its children.
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    /** The first text view showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        // Exact, case-sensitive match on the text as a String; the root is checked before its
        // children.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        // Throws AssertionError, so a missing text fails the test just as a failed assertion
        // would.
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps a button of the dialog shown last (pop-ups and bottom sheets). */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once when no dialog was ever shown or the latest one has been dismissed.
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog showing for \"" + text + "\"");
        tap(dialog.getWindow().getDecorView(), text);
    }

    private static void collect(View view, int id, List<View> found) {
        // The id is checked before descending, so a matching ViewGroup and any matching children
        // are all collected.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}
