/*
 * Connects Firebase Cloud Messaging to the app. Each incoming message goes to
 * NotificationsManager, and each new token is reported both to the API log and to Klaviyo.
 */
package com.daldevel.notifications;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.daldevel.KlaviyoManager;
import com.daldevel.util.APILogManager;

/**
 * Receives the FCM pushes and push tokens: a push becomes a notification; a new token is logged
 * the same way APILogManager.logPushToken(Context) logs the current one at start-up.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        NotificationsManager.sendNotification(this, remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Called whenever FCM issues a new token, so both receivers always hold the latest one.
        APILogManager.getManager().logPushToken(this, token);
        KlaviyoManager.Companion.setKlaviyoPushToken(token);
    }
}
