/*
 * Supplies the one stub server that every test talks to, plus helpers that pump Robolectric's main
 * looper until an asynchronous condition holds, clear process-wide app state between tests, and
 * find and tap views by their text. server() starts the StubServer lazily, once per JVM, and
 * publishes its URL in the api.url system property. signIn runs these steps in order: newInstall,
 * account creation on the server, the app's own login request, and two waits. It returns the
 * application context only once the login broadcast has arrived and the wall clock has passed the
 * second stamped by the login's sync.
 */
package com.daldevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.helper.RegistrationManager;
import com.daldevel.stubserver.StubServer;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.ContentUpdateManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The replacement backend for the tests, and the waits that let the app's requests and callbacks run. */
public final class TestBackend {
    /**
     * One server for the whole JVM, shared by every test class in the run; nothing here stops or
     * clears it, so its accounts and event log build up from test to test.
     */
    private static StubServer sServer;

    private TestBackend() {
    }

    /** The server, started once on a free port of 127.0.0.1, with the app's clients pointed at it. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            try {
                // Port 0 lets the operating system choose a free port, which is then known only
                // through apiUrl().
                sServer = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first start; later calls return the same server and leave the
            // property alone.
            System.setProperty("api.url", sServer.apiUrl());
        }
        return sServer;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The deadline is measured on the wall clock, so the 20-second limit counts real time even
        // though idle() never moves the looper's own clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs only tasks that are already due; posts delayed into the future stay
            // queued, and runUntil is the helper that covers those.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short real sleep gives work running off the main thread time to post its
                // result back before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle leaves the looper drained before the last check, whether the condition
        // became true or the deadline passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** As idleUntil, and the main looper's clock moves on with the wait, so delayed posts come due too. */
    public static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock forward 20 ms and also sleeps 20 ms of real time,
            // so across about 1000 rounds a post delayed by up to 20 s comes due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Ends what an earlier test in this JVM left half done in the app's process-wide update state (a
     * content update or user sync still marked running or parked), as a new start of the app would.
     */
    public static void settle(Context context) {
        // The content update's parked save is started before the sync's; both calls get this
        // context and a null callback.
        ContentUpdateManager.startDelayedSaving(context, null);
        ContentSyncManager.startDelayedSaving(context, null);
    }

    /** The first TextView under root (a window's decor view) showing exactly this text, or null. */
    public static TextView viewWithText(View root, String text) {
        // Depth-first search that checks the parent before its children, so the first match in
        // child order wins; the text comparison is exact and case-sensitive.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest parent that handles taps. */
    public static void clickText(View root, String text) {
        View view = viewWithText(root, text);
        // The null check comes before the climb below, which would otherwise dereference null.
        assertTrue("no view shows " + text, view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // The climb stops at the first ancestor that has a click listener, or at the topmost View
        // when none has one.
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An account on the server, logged in through the app's own login request. Waits for the
     * success broadcast the login screen waits for, sent once the user's content sync has been
     * saved (the logged-in flag is set before it, and stays set from an earlier user).
     */
    public static Context signIn(String email, String password) {
        // newInstall runs first, so the device id and the static caches are fresh before the
        // account is created and the login runs.
        newInstall(email);
        server().addUser(email, password);
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver set a flag that this method reads, since
        // captured locals must be effectively final.
        boolean[] done = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                done[0] = true;
            }
        };
        // The receiver is registered before the login starts, so a broadcast sent early is still
        // caught; RECEIVER_NOT_EXPORTED accepts only broadcasts from within the app.
        context.registerReceiver(receiver, new IntentFilter(IntroManager.KEY_NOTIF_SUCCESS), Context.RECEIVER_NOT_EXPORTED);
        RegistrationManager.attemptToLogin(context, email, password);
        idleUntil("login", () -> done[0] && SharedPreferenceUtility.isUserLoggedIn(context));
        context.unregisterReceiver(receiver);
        // the login's sync marks progress as pushed up to its second, and later pushes take only newer rows:
        // the test goes on in a later second, as a user would
        String synced = SharedPreferenceUtility.getTimeStampAnswered(context);
        // The timestamps are compared as strings, which orders them only while both values share
        // one fixed-width format; for example, a current time ending in :05 against a stored :04
        // ends the wait.
        idleUntil("a second after the login's sync", () -> Utility.getUTCTs().compareTo(synced) > 0);
        return context;
    }

    /**
     * Each test's application is a new install on its own device: the server binds one account per device id, and the
     * app (and the view-model factory) keep the database helper, purchase cache, busy flags and application in static
     * fields, which outlive the test's application in this JVM.
     */
    public static void newInstall(String deviceName) {
        Context context = RuntimeEnvironment.getApplication();
        // The device id is derived from the name's hash, so one name always gives the same id and
        // different names normally give different ids; for example, a hash of 255 gives
        // "device-ff".
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                "device-" + Integer.toHexString(deviceName.hashCode()));
        try {
            // Nulling these statics makes the app build them again for the current test's
            // application, instead of keeping ones tied to an earlier application.
            setStatic(com.daldevel.util.database.CustomDatabaseHelper.class, "cdHelper", null);
            setStatic(com.daldevel.util.database.PurchasesDBUtil.class, "purchasedPackages", null);
            // view models of later tests would otherwise get the first test's application
            setStatic(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The three busy flags are cleared so that one left set by an earlier test does not carry
        // into this one.
        com.daldevel.util.ContentDownloadManager.sIsCurrentlyDownloading = false;
        com.daldevel.util.ContentSyncManager.sIsCurrentlySyncing = false;
        com.daldevel.util.ContentUpdateManager.sIsCurrentlyUpdating = false;
    }

    private static void setStatic(Class<?> owner, String field, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the named class and not its superclasses; setAccessible
        // allows writing a private field, and the null target works because the field is static.
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
