/*
 * Shared setup for the tutoring tests. It creates unique accounts on the shared stub server, signs
 * them in with the California course, clears the TutoringManager singleton, and opens MainActivity
 * on the tutoring tab directly or through a push deep link. It also offers lookups for the
 * dashboard fragment, dialog fragments and pop-up texts, plus click and looper helpers that idle
 * the main looper so posted work runs before the next check. dashboardOf chains these steps in the
 * order they need: seed the server, sign in, wait for the sync flag, open the tab, then wait for
 * the dashboard answer.
 */
package com.daldevel.section_tutoring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daldevel.R;
import com.daldevel.TestBackend;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_intro.view.WelcomeActivity;
import com.daldevel.section_course_flow.view.MainActivity;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.section_tutoring.view.fragment.TutoringDashboardFragment;
import com.daldevel.stubserver.StubServer;
import com.daldevel.util.SharedPreferenceUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

/** A signed-in bar student on the main screen's tutoring tab, against the replacement server. */
public final class TutoringTestSupport {

    /**
     * A static counter kept for the whole JVM, so two addresses made in the same nanosecond still
     * differ.
     */
    private static int sUsers;

    private TutoringTestSupport() {
    }

    /** A fresh e-mail address for each account, so the tests of one run share the server without meeting. */
    public static String newEmail(String what) {
        // The result joins what, the counter and System.nanoTime() with hyphens ahead of the
        // domain.
        return what + "-" + (++sUsers) + "-" + System.nanoTime() + "@example.com";
    }

    /**
     * Signs in (the sync that follows brings has_purch_tutor), picks California like the state
     * screen does, and empties the process-wide tutoring holder that an earlier test of this JVM
     * may have left.
     */
    public static Context signIn(String email) {
        // The singleton is emptied before sign-in, so the sync that sign-in starts fills a fresh
        // holder.
        resetTutoringManager();
        Context context = TestBackend.signIn(email, "secret1");
        SharedPreferenceUtility.setState(context, "California");
        SharedPreferenceUtility.setCourseSelected(context, 3);
        return context;
    }

    public static void resetTutoringManager() {
        try {
            // The private static sManager field is set to null through reflection, with null as
            // the target because the field is static. Renaming the field makes this throw
            // IllegalStateException.
            Field manager = TutoringManager.class.getDeclaredField("sManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MainActivity as the launcher forwards a signed-in user to it, moved to the tutoring tab. */
    public static ActivityController<MainActivity> openTutoringTab() {
        // setup runs through resume before the tab is tapped, and idle lets the fragment switch
        // commit.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.action_tutoring).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static TutoringDashboardFragment dashboard(FragmentActivity activity) {
        // Only the activity's own fragments are searched, so a dashboard nested inside another
        // fragment is not found and the call throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TutoringDashboardFragment) return (TutoringDashboardFragment) fragment;
        }
        throw new AssertionError("no tutoring dashboard");
    }

    /** The dialog fragment of that class shown by the host (looked for in its child fragments too), or null. */
    public static <T extends DialogFragment> T dialog(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Fragments that are no longer added are skipped, and only added fragments' child
            // managers are searched, depth-first; the first match wins.
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            T child = fragment.isAdded() ? dialog(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" in UTC, hours from now, on a whole hour. */
    public static String utcHoursFromNow(int hours) {
        // withMinute(0) moves down to the hour, and the pattern drops seconds. At 14:37 UTC with
        // hours 3, the result ends in 17:00.
        return LocalDateTime.now(ZoneOffset.UTC).plusHours(hours).withMinute(0)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /**
     * Taps the first start time the schedule screen offers once its availability is in, moving on
     * to the next month when this one has no day left (the screen never offers today).
     */
    public static void pickFirstFreeSlot(View schedule) {
        ViewGroup times = schedule.findViewById(R.id.timeLayout);
        // At most two months are tried, the current one and the next.
        for (int month = 0; month < 2; month++) {
            // Each month gets up to ten seconds of wall time, with the looper idled and the thread
            // parked for 20 ms on each round.
            long end = System.currentTimeMillis() + 10000;
            // A first time entry with a click listener counts as an offered slot; the wait ends
            // either on that or on the deadline.
            while (!(times.getChildCount() > 0 && times.getChildAt(0).hasOnClickListeners()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                LockSupport.parkNanos(20_000_000);
            }
            if (times.getChildCount() > 0 && times.getChildAt(0).hasOnClickListeners()) {
                click(times.getChildAt(0));
                return;
            }
            // With no slot this month, the right arrow moves to the next month and the loop waits
            // for its times again.
            click(schedule.findViewById(R.id.monthRightButton));
        }
        throw new AssertionError("no free start time offered");
    }

    /** Runs the main looper with its clock moved on, for the screens' delayed steps. */
    public static void idleFor(int seconds) {
        // Moves the looper's clock on, so messages posted with delays up to that many seconds run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    /**
     * A signed-in user with the tutoring the server was given (and the has_purch_tutor flag the
     * sync brings), on the tutoring tab once the dashboard answer is in.
     */
    public static ActivityController<MainActivity> dashboardOf(String email, Consumer<StubServer> tutoringBefore) {
        // The account and its tutoring are put on the server before sign-in, so the sync that
        // sign-in starts already sees them.
        StubServer server = TestBackend.server();
        server.addUser(email, "secret1");
        tutoringBefore.accept(server);
        Context context = signIn(email);
        // Waits for the sync to set has_purch_tutor before opening the tab, since the tab's
        // content can depend on it.
        TestBackend.idleUntil("the sync's has_purch_tutor", () -> TutoringManager.hasPurchasedTutoring(context));
        ActivityController<MainActivity> main = openTutoringTab();
        // A non-null response time marks that the dashboard answer has been stored.
        TestBackend.idleUntil("the dashboard answer", () -> TutoringManager.getInstance(context).getUserTutoringInfo().getAPIResponseTs() != null);
        return main;
    }

    /**
     * The main screen as a tapped push opens it: the launcher with the push's extras, which
     * forwards a signed-in user to MainActivity with the deep link.
     */
    public static ActivityController<MainActivity> openFromPush(String deepLink, int notifType) {
        // The notification type travels as a string, as a push payload carries it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra(NotificationsManager.KEY_PUSH_DEEP_LINK, deepLink)
                .putExtra(NotificationsManager.KEY_PUSH_NOTIF_TYPE, String.valueOf(notifType));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup().get();
        // WelcomeActivity forwards a signed-in user, and building MainActivity from the intent it
        // started carries the deep link along.
        Intent main = shadowOf(welcome).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the button of the pop-up on top that shows this text. */
    public static void clickPopUpButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The whole decor view is searched, so any text in the dialog's layout can be found.
        View label = find(dialog.getWindow().getDecorView(), text);
        if (label == null) throw new AssertionError("no pop-up button " + text);
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        click(label);
    }

    /** Whether the dialog on top (a pop-up or a progress view) shows this text. */
    public static boolean latestDialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives false instead of throwing.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence, so styled text matches as long as its
        // characters are equal.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void click(View view) {
        // Unlike the office-hours helper, this does not climb to a clickable parent, so callers
        // pass the view that has the listener.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
