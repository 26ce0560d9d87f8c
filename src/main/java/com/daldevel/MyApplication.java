/*
 * Runs the app-wide start-up once per process in onCreate, and gives screens static helpers they
 * can call without holding the Application. The helpers hide the keyboard, run work on the main
 * thread, and pull or push the user's MCQ progress through ContentSyncManager, each time with a
 * new McqServerSyncUtility. The only static state is the Handler bound to the main looper.
 */
package com.daldevel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldevel.notifications.NotificationsManager;
import com.daldevel.section_mcq_lsac.helper.McqServerSyncUtility;
import com.daldevel.util.AppsFlyerManager;
import com.daldevel.util.Constants;
import com.daldevel.util.ContentSyncManager;
import com.daldevel.util.KeyboardUtils;
import com.daldevel.util.Utility;
import com.daldevel.util.database.TestDatesDbUtil;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import io.intercom.android.sdk.Intercom;

/**
 * The application: sets up the app-wide services once per process, and offers the static helpers
 * the screens share.
 */
public class MyApplication extends Application {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the UI
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK or database set-up, so code later in this process that asks Utility
        // for a context gets this one.
        Utility.setApplicationContext(this);

        FirebaseApp.initializeApp(this);
        // the SDK's own start-up provider is in its library manifest, which this build does not merge
        FacebookSdk.sdkInitialize(this);
        Intercom.initialize(this, Constants.INTERCOM_YOUR_API_KEY, Constants.INTERCOM_APP_ID);
        AppsFlyerManager.intializeAppsFlyerInstance(this, this);
        KlaviyoManager.Companion.initializeKlaviyo(this);

        // Notification channels are created on every start, after the SDKs are set up and before
        // the test-dates database check.
        NotificationsManager.createNotifChannelsAndGroups(this);
        TestDatesDbUtil.checkForDBUpdate(this);
    }

    public static void hideCurrentKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    /**
     * Runs at once on the main thread, otherwise posts to it, as Activity.runOnUiThread does.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread. A direct run
        // finishes before this method returns; a post runs after the main thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * Fetches the user's progress from the server into the local database.
     */
    public static void syncUserContentGet(Context context) {
        ContentSyncManager.getUserContent(context, new McqServerSyncUtility(context));
    }

    /**
     * Sends the progress made since the last sync to the server.
     */
    public static void syncUserContentPush(Context context) {
        ContentSyncManager.pushUserContent(context, new McqServerSyncUtility(context));
    }
}
