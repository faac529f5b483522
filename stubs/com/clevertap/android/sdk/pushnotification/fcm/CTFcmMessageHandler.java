// Stand-in for CleverTap's FCM handler (an AAR): posts a notification built from the message's
// "title" and "text" data, and keeps the device's push token.
package com.clevertap.android.sdk.pushnotification.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Shows a plain notification for any message with a "title" or "text" entry and only saves the
 * push token in local preferences, whereas the real handler registers the token with CleverTap.
 */
public class CTFcmMessageHandler {

    private static final String CHANNEL_ID = "push";

    public boolean createNotification(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String text = data.get("text");
        if (title == null && text == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        manager.notify((title + text).hashCode(), notification);
        return true;
    }

    public void onNewToken(Context context, String token) {
        context.getSharedPreferences("clevertap", Context.MODE_PRIVATE).edit().putString("fcm_token", token).apply();
    }
}
