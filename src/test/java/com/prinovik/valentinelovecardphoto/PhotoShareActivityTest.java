/*
 * Writes a 60×40 PNG into the app's "Valentine Photo Frame" folder and opens PhotoShareActivity
 * with that path in the "imagePath" extra. The tests then check three things. The preview gets a
 * background. Each share button starts a chooser wrapping an ACTION_SEND whose stream is a content
 * URI under the app's provider authority. A per-app button targets its package only when that
 * package is installed; otherwise it starts nothing and shows a toast.
 */
package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoShareActivityTest {

    private PhotoShareActivity activity;

    /** FileProvider keeps each authority's roots in a static cache: a test's own storage folder needs fresh roots. */
    static void forgetProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field by this exact
        // name, which would fail every test here in setup.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void openSavedImage() throws Exception {
        // Cleared before this test asks the provider for any URI, so the roots are rebuilt from
        // this test's own storage directory.
        forgetProviderRoots();
        // This is the same folder name that StartActivityTest expects at the end of
        // StartActivity.appFolderPath.
        File folder = new File(Environment.getExternalStorageDirectory(), "Valentine Photo Frame");
        folder.mkdirs();
        File saved = new File(folder, "card.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("imagePath", saved.getPath());
        activity = Robolectric.buildActivity(PhotoShareActivity.class, intent).setup().get();
        // Runs work the activity posted during setup before any test inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity pops the intent, so each call sees only what this click started. A
     * null there fails with a NullPointerException before the asserts. The inner send intent is
     * returned so callers can check its target package.
     */
    private Intent sharedBy(int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.prinovik.valentinelovecardphoto.provider", stream.getAuthority());
        return share;
    }

    @Test
    public void previewsTheSavedImage() {
        assertNotNull(activity.findViewById(R.id.ll_shareDrawing).getBackground());
    }

    @Test
    public void shareButtonHandsTheImageToAnyApp() {
        // A null package leaves the chooser free to offer any app.
        assertEquals(null, sharedBy(R.id.img_share).getPackage());
    }

    @Test
    public void eachAppButtonSharesToItsApp() {
        // Package manager state is fresh for each test, so these four are the only installed
        // packages. Each is checked against its own button below.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        assertEquals("com.facebook.katana", sharedBy(R.id.img_facebook).getPackage());
        assertEquals("com.instagram.android", sharedBy(R.id.img_instagram).getPackage());
        assertEquals("com.whatsapp", sharedBy(R.id.img_whatspp).getPackage());
        assertEquals("com.twitter.android", sharedBy(R.id.img_twitter).getPackage());
    }

    @Test
    public void missingAppGetsAToastInstead() {
        // No package is installed in this test, so the app's installed check fails for WhatsApp.
        activity.findViewById(R.id.img_whatspp).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Application is not currently installed.", ShadowToast.getTextOfLatestToast());
    }
}
