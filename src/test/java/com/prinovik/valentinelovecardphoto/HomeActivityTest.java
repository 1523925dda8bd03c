/*
 * Drives HomeActivity, started through TestSteps.home, under Robolectric with native graphics. Its
 * tabs and grids must match the Util category and item lists. A frame tile downloads its pack once
 * and then opens the frame editor. Each settings row starts its own intent, back opens a rate
 * sheet, and with no active network an error view replaces the pager. The TestSteps helpers settle
 * or wait on the main looper so that async loads and dialogs finish before the asserts run.
 */
package com.prinovik.valentinelovecardphoto;

import static com.prinovik.valentinelovecardphoto.TestSteps.grid;
import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.started;
import static com.prinovik.valentinelovecardphoto.TestSteps.tapTile;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prinovik.valentinelovecardphoto.firebase.GIFActivity;
import com.prinovik.valentinelovecardphoto.firebase.ImageActivity;
import com.prinovik.valentinelovecardphoto.mystudio.MyPhotoActivity;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /**
     * Set by start, so each test can reach the activity's views and fields.
     */
    private HomeActivity home;

    private HomeActivity start() throws InterruptedException {
        home = TestSteps.home();
        return home;
    }

    @Test
    public void tabsListTheDatabaseCategoriesAndItems() throws Exception {
        start();
        // One tab per template category in Util.mTemplate_Cat_List; the label in the first tab's
        // custom view reads Love.
        assertEquals(Util.mTemplate_Cat_List.size(), home.mTabLayout.getTabCount());
        assertEquals("Love", ((TextView) home.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        // The template list under the love key sets the grid's item count.
        assertEquals(Util.mTemplate_List.get("love").size(), grid(home, ListTemplateFragment.class).getAdapter().getItemCount());
        // The thumbnail comes from the content server.
        SimpleDraweeView thumb = grid(home, ListTemplateFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb_view);
        // waitFor polls until the drawee has an image, because the thumbnail loads asynchronously.
        waitFor(() -> thumb.getHierarchy().hasImage());

        // The frame button switches the tabs to frame categories; settle gives the switch time to
        // finish before the counts are read.
        home.findViewById(R.id.ll_frame).performClick();
        settle(1000);
        assertEquals(Util.mFrame_Cat_List.size(), home.mTabLayout.getTabCount());
        assertEquals(Util.mFrame_List.get("love").size(), grid(home, ListFrameFragment.class).getAdapter().getItemCount());

        home.findViewById(R.id.ll_background).performClick();
        settle(1000);
        // In background mode the second tab is labelled Romance.
        assertEquals("Romance", ((TextView) home.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        assertEquals(Util.mBackground_List.get("love").size(), grid(home, ListBackgroundFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void frameDownloadsOnceThenOpensTheFrameEditor() throws Exception {
        start();
        home.findViewById(R.id.ll_frame).performClick();
        settle(1000);

        tapTile(home, ListFrameFragment.class, 0);
        // started checks that the tile leads to FrameActivity and returns that intent.
        Intent frame = started(home, FrameActivity.class);

        // The download dialog's progress text reads 100 % once the pack is fetched.
        assertEquals("100 %", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_txt)).getText().toString());
        // The pack is unpacked under mFramepath/love/<id>/, where config.json stays and the zip no
        // longer exists.
        File dir = new File(MyApplication.mFramepath + "/love/" + Util.mFrame_List.get("love").get(0).getId() + "/");
        assertTrue(new File(dir, "config.json").isFile());
        assertFalse(new File(dir, Util.mFrame_List.get("love").get(0).getId() + ".zip").exists());
        // ModuleDataCache holds the chosen frame, whose image points at frame.png inside the pack
        // folder.
        assertEquals(new File(dir, "frame.png"), new File(ModuleDataCache.getInstance().getFrame().getImage()));
        // The frame's paid value is passed on as the frame_premium extra; -1 would show only if
        // the extra were missing.
        assertEquals(Util.mFrame_List.get("love").get(0).getPaid(), frame.getIntExtra("frame_premium", -1));

        // Second tap: the pack is on disk, so the editor opens at once, with no download.
        tapTile(home, ListFrameFragment.class, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With no download, the editor start only needs the main looper to run, so idle is enough
        // before reading the next started activity.
        assertEquals(FrameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRowsStartTheirIntents() throws Exception {
        start();
        home.findViewById(R.id.ll_setting).performClick();
        // The settings button reveals rl_setting; each row below starts one activity, read back in
        // order from the shadow's started-activity queue.
        assertEquals(View.VISIBLE, home.rl_setting.getVisibility());

        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the share string followed by the package name.
        assertEquals(GeneralValues.share_string + GeneralValues.package_name, share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.ll_rate_us).performClick();
        assertEquals(Uri.parse(GeneralValues.package_name), shadowOf(home).getNextStartedActivity().getData());

        home.findViewById(R.id.ll_valentine_video_maker).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().endsWith("id=com.example.valentinedayvideomaker"));

        home.findViewById(R.id.ll_contact_us).performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        // Contact targets a fixed mail package with its own subject; feedback uses a different
        // subject.
        assertEquals("com.google.android.gm", contact.getPackage());
        assertEquals("Valentine's Photo Editor Contact", contact.getStringExtra(Intent.EXTRA_SUBJECT));

        home.findViewById(R.id.ll_feedback).performClick();
        assertEquals("Valentine's Photo Editor Feedback", shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

        home.findViewById(R.id.ll_image_save_location).performClick();
        assertEquals(MyPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.ll_image_collections).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_gif_collections).performClick();
        assertEquals(GIFActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheRateSheet() throws Exception {
        start();
        home.onBackPressed();
        settle(1000);
        // The first back press shows the rate sheet expanded instead of leaving.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.mBsRateApp.getState());

        // lldissmiss hides the sheet; a later back press followed by lllater finishes the
        // activity.
        home.findViewById(R.id.lldissmiss).performClick();
        settle(1000);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.mBsRateApp.getState());

        home.onBackPressed();
        home.findViewById(R.id.lllater).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineShowsErrorAndRetryStaysOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network before start makes the activity see no connection at launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();

        assertEquals(View.VISIBLE, home.mError.getVisibility());
        assertEquals(View.GONE, home.mViewPager.getVisibility());
        home.findViewById(R.id.mRetry).performClick();
        // Retry is still offline, so it only shows the no-internet toast.
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
