package com.daldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;

import com.daldevel.notifications.NotificationsManager;
import com.daldevel.notifications.model.NotifCategory;
import com.daldevel.notifications.model.NotifType;
import com.daldevel.util.AppsFlyerManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.klaviyo.analytics.Klaviyo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import io.intercom.android.sdk.Intercom;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationFromTheManifestSetsUpEveryService() {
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
        assertEquals(3, groups.size());
        for (NotifCategory category : NotificationsManager.sNotifCategoryList) {
            assertTrue(groups.contains(category.getTitle()));
            for (NotifType type : category.getNotifTypes()) {
                NotificationChannel channel = manager.getNotificationChannel(type.getNotifChannelID());
                assertEquals(category.getTitle(), channel.getGroup());
            }
        }
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
    }

    @Test
    public void newPushTokenGoesToTheServerAndToKlaviyo() {
        Context context = StudentHome.signedIn("token1@example.com", "California", 3);
        com.daldevel.notifications.MyFirebaseMessagingServiceTest.messagingService(context).onNewToken("fcm-token-4711");

        assertEquals("fcm-token-4711", Klaviyo.INSTANCE.getPushToken());
        TestBackend.idleUntil("token logged", () -> TestBackend.server().events().toString().contains("fcm-token-4711"));
    }
}
