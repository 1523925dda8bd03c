/*
 * Feeds MyFirebaseMessagingService hand-built RemoteMessage bundles and reads back the
 * notification it posts under id 0. The checks cover its title, text, channel, auto-cancel flag
 * and the activity a tap opens. With a picture URL served by the local content server, the
 * notification uses a big picture.
 */
package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The gcm.notification keys become the notification's title and body; picture is added only
     * when given, so null tests the plain path.
     */
    private static RemoteMessage message(String picture) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/all");
        bundle.putString("gcm.notification.title", "Happy Valentine's Day");
        bundle.putString("gcm.notification.body", "New cards are in");
        if (picture != null) {
            bundle.putString("picture", picture);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void messageShowsNotificationThatOpensTheApp() {
        // setupService creates the service, and the message is then passed straight to
        // onMessageReceived.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message(null));

        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Happy Valentine's Day", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New cards are in", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("FCM", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("FCM"));
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pictureUrlShowsBigPicture() {
        // ContentServer.start returns the port that the image URL must use.
        int port = ContentServer.start();
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(message("http://localhost:" + port + "/background/thumb/101.png"));

        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // With a picture, the body is shown as the big-picture summary text.
        assertEquals("New cards are in", shown.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
    }
}
