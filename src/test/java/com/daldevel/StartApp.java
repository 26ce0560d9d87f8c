/*
 * Prints a text outline of the launcher's first screen. The package manager's launch intent gives
 * the activity class, which Robolectric takes through its full setup, and the window's view tree
 * is then walked depth first, printing each shown, non-empty text and marking clickable ones as
 * buttons.
 */
package com.daldevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host (Robolectric) creates the application and the launcher activity named in the manifest, as a
 * user's tap on the icon would, and this prints what the first screen shows. The replacement backend
 * (stubs/server) starts first and the app's clients are pointed at it. Run with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Printed first, so the output shows which server the app's clients use.
        System.out.println("== replacement backend at " + TestBackend.server().apiUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not shown ends the walk for its whole subtree, since none of its children
        // can be shown either.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A text counts as a button when it or its direct parent is clickable, which catches
            // labels inside clickable rows; only one level up is checked.
            System.out.println((view.isClickable() || view.getParent() instanceof View && ((View) view.getParent()).isClickable()
                    ? "(button) " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
