/*
 * Builds StartActivity fresh for each test and checks what start-up leaves behind: the folder
 * path, the typeface and the hidden ad placeholder. Buttons are found by their visible text, and
 * each must start its screen or intent. A back press must show a three-button rate dialog. Because
 * lookup goes by label through a recursive walk of the content view, renaming a button's text
 * breaks these tests.
 */
package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prinovik.valentinelovecardphoto.firebase.GIFActivity;
import com.prinovik.valentinelovecardphoto.firebase.ImageActivity;
import com.prinovik.valentinelovecardphoto.myalbum.MyAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first Button whose text equals the label. contentEquals
     * compares a CharSequence, so styled text still matches. Returns null when no button matches,
     * and click then throws a NullPointerException.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the click started nothing.
     */
    private Intent click(String text) {
        button(activity.findViewById(android.R.id.content), text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSetsTheFoldersAndHidesTheUnfilledAd() {
        // appFolderPath is static and is set while StartActivity starts.
        assertTrue(StartActivity.appFolderPath.endsWith(File.separator + "Valentine Photo Frame"));
        assertNotNull(AppConstants.typeface);
        // The native ad never fills, so its placeholder is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // Pairs each button label with the screen it should open. Each click's intent is popped
        // before the next click, so each check sees only its own button's start.
        Object[][] screens = {
                {"Landscape", LadscapePhotoFrameActivity.class},
                {"Landscape Dual", DualPhotoFrameActivity.class},
                {"Portrait", PotraitPhotoFrameActivity.class},
                {"Portrait Dual", PortraitDualPhotoFrameActivity.class},
                {"Square", SqaurePhotoFrameActivity.class},
                {"Square Dual", SquareDualPhotoFrameActivity.class},
                {"My Album", MyAlbumActivity.class},
                {"GIF Wishes", GIFActivity.class},
                {"Image Wishes", ImageActivity.class},
        };
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(), click((String) screen[0]).getComponent().getClassName());
        }
    }

    @Test
    public void shareAppAndRateUsStartTheirIntents() {
        Intent share = click("Share App");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The extra is the share text and the link joined with no separator.
        assertEquals(AppConstants.shareText + AppConstants.appLink, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = click("Rate Us");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(AppConstants.appLink, rate.getDataString());

        // This button is found by id rather than label, and only its action is checked.
        activity.findViewById(R.id.videomakerads).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backOpensTheRateDialogWhoseButtonsDoWhatTheySay() {
        // Back must not finish the activity; it shows the dialog instead.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button's handler posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConstants.appLink, store.getDataString());

        activity.onBackPressed();
        // Each back press builds a new dialog, and getLatestAlertDialog returns the newest one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // The chooser wraps an email-typed intent.
        assertEquals("message/rfc822", ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the neutral button ends the activity.
        assertTrue(activity.isFinishing());
    }
}
