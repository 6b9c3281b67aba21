package com.alnotec.rnkdsh.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.bo;
import android.support.v4.b.a_2;
import android.support.v7.a.az;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alnotec.app.MainActivity;
import com.alnotec.app.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Missing title falls back to a fixed text. Missing text or link stay empty strings. Values
     * are cast to String.
     */
    private void showNotification(Map data) {

        String title = "";
        String text = "";
        String link = "";

        if (data.containsKey("title")) {
            title = (String) data.get("title");
        } else {
            title = "New Message Received!";
        }
        if (data.containsKey("text")) {
            text = (String) data.get("text");
        }
        if (data.containsKey("link")) {
            link = (String) data.get("link");
        }

        Intent intent = new Intent(this, MainActivity.class);

        // An empty link opens MainActivity. Any other value is parsed as a URI and opened with
        // ACTION_VIEW.
        if (!link.equals("")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per equal intent and
        // replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        bo bigStyle = new bo();
        bigStyle.a(title);
        bigStyle.b(text);

        az builder = new az(this);
        builder.a(title)
                .b(text)
                .c(text)
                .a(R.drawable.ic_stat_white_font_512)//notification icon
                .c(a_2.c(this, R.color.colorPrimary))//small icon background
                .a(true)//click auto remove
                .a(bigStyle)
                .a(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))//large icon
                .b(Color.WHITE)
                .a(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0 , builder.a());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", remoteMessage.getData().toString());
        // Every data message posts a notification. Empty data still shows the default title with
        // empty text.
        showNotification(remoteMessage.getData());
    }
}
