package com.daldevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.daldevel.section_intro.helper.IntroManager;
import com.daldevel.section_intro.helper.RegistrationManager;
import com.daldevel.stubserver.StubServer;
import com.daldevel.util.SharedPreferenceUtility;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The replacement backend for the tests, and the waits that let the app's requests and callbacks run. */
public final class TestBackend {
    private static StubServer sServer;

    private TestBackend() {
    }

    /** The server, started once on a free port of 127.0.0.1, with the app's clients pointed at it. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.url", sServer.apiUrl());
        }
        return sServer;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
     * An account on the server, logged in through the app's own login request. Waits for the
     * success broadcast the login screen waits for, sent once the user's content sync has been
     * saved (the logged-in flag is set before it, and stays set from an earlier user).
     */
    public static Context signIn(String email, String password) {
        server().addUser(email, password);
        Context context = RuntimeEnvironment.getApplication();
        boolean[] done = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                done[0] = true;
            }
        };
        context.registerReceiver(receiver, new IntentFilter(IntroManager.KEY_NOTIF_SUCCESS), Context.RECEIVER_NOT_EXPORTED);
        RegistrationManager.attemptToLogin(context, email, password);
        idleUntil("login", () -> done[0] && SharedPreferenceUtility.isUserLoggedIn(context));
        context.unregisterReceiver(receiver);
        return context;
    }
}
