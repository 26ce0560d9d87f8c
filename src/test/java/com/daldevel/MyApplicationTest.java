/*
 * Robolectric tests of the application class the manifest names. One checks what its startup has
 * registered: Firebase, messaging, Intercom, the install source, and a notification channel group
 * per category holding a channel for each notification type. The other writes a flagged question
 * locally, pushes it to the test server, then empties the table and preferences as a new install
 * of the same account would and checks that the pull brings the flag back.
 */
package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.notifications.model.NotifCategory;
import com.daldevel.notifications.model.NotifType;
import com.daldevel.util.AppsFlyerManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import io.intercom.android.sdk.Intercom;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationFromTheManifestSetsUpEveryService() {
        // The application Robolectric created from the manifest, so MyApplication's startup has
        // already run.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        assertNotNull(FirebaseApp.getInstance());
        assertNotNull(FirebaseMessaging.getInstance());
        assertNotNull(Intercom.client());
        // the attribution stand-in has reported this install, and the app kept its source
        assertEquals("Organic", AppsFlyerManager.getInstallSource(app));

        // every notification type has its channel, in the group of its category
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> groups = new HashSet<>();
        for (NotificationChannelGroup group : manager.getNotificationChannelGroups()) groups.add(group.getId());
        // Exactly three groups must exist, and the loop below requires each category's title to be
        // one of their ids.
        assertEquals(3, groups.size());
        for (NotifCategory category : NotificationsManager.sNotifCategoryList) {
            assertTrue(groups.contains(category.getTitle()));
            for (NotifType type : category.getNotifTypes()) {
                // A channel's group is the id of its group, which must equal the title of the
                // type's category.
                NotificationChannel channel = manager.getNotificationChannel(type.getNotifChannelID());
                assertEquals(category.getTitle(), channel.getGroup());
            }
        }
        // The default channel from the string resource is registered as well as the per-type
        // channels.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
    }


    /**
     * Shared by the push test and flaggedCount below.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void progressPushedByOneInstallComesBackToAFreshOne() throws InterruptedException {
        TestBackend.settle(mApp);
        TestBackend.signIn("wes@example.com", "secret1");
        // The user id the sign-in stored, used to pick this user's requests out of the server's
        // log.
        int userId = SharedPreferenceUtility.getUserId(mApp);
        // a question flagged a moment after the sync of the login
        Thread.sleep(1100);
        ContentValues flag = new ContentValues();
        flag.put("q_id", 101);
        flag.put("cat_id", 5);
        flag.put("session_id", 1);
        flag.put("flagged", 1);
        flag.put("ts", Utility.getUTCTs());
        DBUpdateUtil.getDBWriter(mApp).insert("flagged", null, flag);

        MyApplication.syncUserContentPush(mApp);
        // Waits for a recorded request from this user that carries a flagged_q array.
        TestBackend.idleUntil("push", () -> TestBackend.server().requests(8).stream().anyMatch(params ->
                params.get("user_id").getAsInt() == userId && params.has("flagged_q")));
        // The last recorded request is taken as the push, and its first flagged entry must be
        // question 101.
        JsonObject pushed = TestBackend.server().requests(8).get(TestBackend.server().requests(8).size() - 1);
        assertEquals(101, pushed.getAsJsonArray("flagged_q").get(0).getAsJsonObject().get("q_id").getAsInt());

        // a new install of the same account: empty table, no sync marks
        DBUpdateUtil.getDBWriter(mApp).delete("flagged", null, null);
        // Clearing every preference drops the sync marks; the user id and email are put back so
        // the pull runs for the same account.
        SharedPreferenceUtility.getSPEditor(mApp).clear().commit();
        SharedPreferenceUtility.setUserId(mApp, userId);
        SharedPreferenceUtility.setUserEmail(mApp, "wes@example.com");
        MyApplication.syncUserContentGet(mApp);
        TestBackend.idleUntil("flag back", () -> flaggedCount() == 1);
    }

    /**
     * Counts only rows matching question, category and flag together, so the wait ends on the row
     * the server sent back.
     */
    private int flaggedCount() {
        try (Cursor cursor = DBUpdateUtil.getDBReader(mApp).rawQuery(
                "SELECT count(*) FROM flagged WHERE q_id = 101 AND cat_id = 5 AND flagged = 1", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
