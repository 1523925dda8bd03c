/*
 * Handles notification actions. An intent with an "ID" extra dismisses the notification with that
 * id; otherwise a direct-reply result posts a thank-you notification.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

public class NotificationReceiver extends BroadcastReceiver {

    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the notification manager.
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent.hasExtra("ID")) {
            // The default 0 is used only when the extra exists but is not an int.
            int id = intent.getIntExtra("ID", 0);
            notificationManager.cancel(id);
        } else {
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            if (remoteInput != null) {

                remoteInput.getCharSequence("DirectReplyNotification");

                NotificationCompat.Builder repliedNotification =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("Thank you for your feedback!!!");

                // Id 0 is reused, so repeated replies replace one notification instead of
                // stacking. An intent with neither an ID nor reply results does nothing.
                notificationManager.notify(0, repliedNotification.build());
            }
        }
    }
}
