/*
 * Routes Firebase Cloud Messaging events to CleverTap: each incoming message becomes a CleverTap
 * notification, and each refreshed token is registered with both Adjust and CleverTap.
 */
package com.brisaria.twa;

import com.adjust.sdk.Adjust;
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Pass the message to CleverTap's FCM handler
        new CTFcmMessageHandler().createNotification(getApplicationContext(), remoteMessage);
    }
    @Override
    public void onNewToken(String newToken) {
        // Adjust receives the token first, then CleverTap; a fresh handler is created per call
        // instead of being kept in a field.
        Adjust.setPushToken(newToken, this);

        // Pass the FCM token into CleverTap
        new CTFcmMessageHandler().onNewToken(getApplicationContext(), newToken);
    }
}
