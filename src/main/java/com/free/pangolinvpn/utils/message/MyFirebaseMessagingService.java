/*
 * Turns each incoming push message into a system notification and logs newly issued registration
 * tokens. onMessageReceived reads the message's notification payload. On Android O and later it
 * registers the low-importance channel "channel_001" and builds with the platform builder; on
 * older versions it uses the support builder. It then posts the notification. Title and body fall
 * back to empty strings when the message carries no notification payload.
 */
package com.free.pangolinvpn.utils.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.free.pangolinvpn.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        NotificationManager mNotificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        Notification not;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; the builder below must name this same channel id, or the
            // notification has no channel to appear in on O and later.
            NotificationChannel channel=new NotificationChannel("channel_001","name",NotificationManager.IMPORTANCE_LOW);

            mNotificationManager.createNotificationChannel(channel);

            Notification.Builder builder=new Notification.Builder(MyFirebaseMessagingService.this)
                    .setChannelId("channel_001")
                    .setContentTitle(notification == null ? "":notification.getTitle())
                    .setContentText(notification == null ? "":notification.getBody())
                    .setSmallIcon(R.mipmap.ic_launcher_round);
            not= builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                    .setContentTitle(notification == null ? "":notification.getTitle())
                    .setContentText(notification == null ? "":notification.getBody())
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setAutoCancel(true)
                    .setChannelId("channel_001");
            not=builder.build();

        }

        // The fixed id 1 means each new message replaces the notification posted for the previous
        // one rather than adding another.
        mNotificationManager.notify(1,not);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("pushdev","token:"+s);
    }
}
