/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived logs the
 * payload map and passes it to showNotification, which reads the optional title, text and link
 * keys, chooses the tap action, and posts the result. Every notification is posted with id 0, so a
 * newer message replaces the one already shown instead of adding another.
 */
package com.alnotec.rnkdsh.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alnotec.app.MainActivity;
import com.alnotec.app.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Missing title falls back to a fixed text. Missing text or link stay empty strings.
     */
    private void showNotification(Map<String, String> data) {

        String title = "";
        String text = "";
        String link = "";

        if (data.containsKey("title")) {
            title = data.get("title");
        } else {
            title = "New Message Received!";
        }
        if (data.containsKey("text")) {
            text = data.get("text");
        }
        if (data.containsKey("link")) {
            link = data.get("link");
        }

        Intent intent = new Intent(this, MainActivity.class);

        // A non-empty link swaps the default main-activity intent for an ACTION_VIEW on the parsed
        // URI, so a tap opens the link's target, such as a web page, instead of the app.
        if (!link.equals("")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }

        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras
        // instead of keeping older ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The big-text style shows the full text when the notification is expanded; collapsed,
        // only the content text line shows.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.bigText(text);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_stat_white_font_512)//notification icon
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))//small icon background
                .setAutoCancel(true)//click auto remove
                .setStyle(bigStyle)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))//large icon
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 , builder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", remoteMessage.getData().toString());
        showNotification(remoteMessage.getData());
    }
}
