/*
 * Calls NotificationReceiver.onReceive directly with intents and then checks the notification
 * manager. An ID extra cancels just that notification, and a direct-reply result posts a thank-you
 * notification under id 0.
 */
package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void idExtraCancelsThatNotificationOnly() {
        // Two notifications are posted, so the test shows the receiver cancels by id instead of
        // clearing them all.
        manager.notify(7, new NotificationCompat.Builder(app, "FCM").setSmallIcon(R.drawable.ic_notification).build());
        manager.notify(8, new NotificationCompat.Builder(app, "FCM").setSmallIcon(R.drawable.ic_notification).build());

        new NotificationReceiver().onReceive(app, new Intent().putExtra("ID", 7));

        ShadowNotificationManager shadow = shadowOf(manager);
        assertNull(shadow.getNotification(7));
        assertNotNull(shadow.getNotification(8));
    }

    @Test
    public void directReplyPostsThanksUnderIdZero() {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("DirectReplyNotification", "Nice cards");
        // addResultsToIntent packs the typed reply under the DirectReplyNotification key, as the
        // system does when the user replies from a notification.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("DirectReplyNotification").build()}, intent, results);

        // This intent carries no ID extra, only the reply results.
        new NotificationReceiver().onReceive(app, intent);

        // The thank-you is read back under id 0, where the receiver posts it.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Thank you for your feedback!!!", posted.extras.getString(Notification.EXTRA_TITLE));
    }
}
