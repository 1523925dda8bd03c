/*
 * Turns Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification. onMessageReceived logs the sender and passes the notification and the data map to
 * showNotification. That method builds a notification that reopens SplashActivity with the
 * "picture" data value as an extra. If that value is a non-empty URL, the image is downloaded and
 * shown in big-picture style. On Android O and later, the channel is created before posting, and
 * every post uses id 0.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Incremented per shown notification and passed to setNumber. It belongs to this service
     * instance, so a new instance starts again at 0.
     */
    private int notificationCount = 0;

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> obj) {

        Bundle bundle = new Bundle();
        bundle.putString("picture", obj.get("picture"));

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtras(bundle);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new
        // notification overwrites its "picture" extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int icon = R.drawable.ic_notification;
        int notificationColor = getColor(R.color.colorAccent);

        // The same channel id is used when the channel is created below, so on API 26+ the
        // notification posts to that channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id));
        notificationBuilder.setContentTitle(notification.getTitle());
        notificationBuilder.setContentText(notification.getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentInfo("Hello");

        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));
        notificationBuilder.setColor(notificationColor);
        notificationBuilder.setLights(Color.RED, 1000, 300);
        notificationBuilder.setDefaults(2);
        notificationBuilder.setNumber(++notificationCount);
        notificationBuilder.setSmallIcon(icon);
        try {
            String picture_url = obj.get("picture");
            // A null or empty value skips the download. A bad URL (MalformedURLException) or a
            // network error is an IOException; it is printed, and the notification is posted
            // without the picture.
            if (picture_url != null && !"".equals(picture_url)) {
                URL url = new URL(picture_url);
                // Downloaded synchronously; try-with-resources closes the stream even if decoding
                // throws.
                try (InputStream in = url.openConnection().getInputStream()) {
                    Bitmap bigPicture = BitmapFactory.decodeStream(in);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bigPicture);
                    bigPictureStyle.setSummaryText(notification.getBody());
                    notificationBuilder.setStyle(bigPictureStyle);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Below that level, the builder's own sound, lights and
        // defaults take effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id), "FCM",NotificationManager.IMPORTANCE_DEFAULT); //id, name, importance
            channel.setDescription("Firebase Cloud Messaging");
            channel.setShowBadge(true);
            boolean canShowBadge = channel.canShowBadge();

            channel.enableLights(true);
            channel.setLightColor(Color.RED);

            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each notification replaces the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> obj = remoteMessage.getData();
        Log.d("FROM", remoteMessage.getFrom()); //print Log

        // Data-only messages have no notification payload and post nothing.
        if (notification != null) {
            showNotification(notification, obj);
        }

    }
}
