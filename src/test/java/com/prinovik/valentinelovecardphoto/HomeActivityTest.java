package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prinovik.valentinelovecardphoto.blend.BlendActivity;
import com.prinovik.valentinelovecardphoto.blend.crop.CropActivity;
import com.prinovik.valentinelovecardphoto.blend.cutcut.CutOutActivity;
import com.prinovik.valentinelovecardphoto.firebase.GIFActivity;
import com.prinovik.valentinelovecardphoto.firebase.ImageActivity;
import com.prinovik.valentinelovecardphoto.mystudio.MyPhotoActivity;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        ContentServer.start();
    }

    private HomeActivity start() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(1000);
        return home;
    }

    @Test
    public void tabsListTheDatabaseCategoriesAndItems() throws Exception {
        start();
        assertEquals(Util.mTemplate_Cat_List.size(), home.mTabLayout.getTabCount());
        assertEquals("Love", ((TextView) home.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        assertEquals(Util.mTemplate_List.get("love").size(), grid(ListTemplateFragment.class).getAdapter().getItemCount());
        // The thumbnail comes from the content server.
        SimpleDraweeView thumb = (SimpleDraweeView) tile(ListTemplateFragment.class);
        for (int i = 0; i < 200 && !thumb.getHierarchy().hasImage(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(thumb.getHierarchy().hasImage());

        home.findViewById(R.id.ll_frame).performClick();
        settle(1000);
        assertEquals(Util.mFrame_Cat_List.size(), home.mTabLayout.getTabCount());
        assertEquals(Util.mFrame_List.get("love").size(), grid(ListFrameFragment.class).getAdapter().getItemCount());

        home.findViewById(R.id.ll_background).performClick();
        settle(1000);
        assertEquals("Romance", ((TextView) home.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        assertEquals(Util.mBackground_List.get("love").size(), grid(ListBackgroundFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void frameDownloadsOnceThenOpensTheFrameEditor() throws Exception {
        start();
        home.findViewById(R.id.ll_frame).performClick();
        settle(1000);

        tile(ListFrameFragment.class).performClick();
        Intent frame = waitFor(FrameActivity.class);

        assertEquals("100 %", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_txt)).getText().toString());
        File dir = new File(MyApplication.mFramepath + "/love/" + Util.mFrame_List.get("love").get(0).getId() + "/");
        assertTrue(new File(dir, "config.json").isFile());
        assertFalse(new File(dir, Util.mFrame_List.get("love").get(0).getId() + ".zip").exists());
        assertEquals(new File(dir, "frame.png"), new File(ModuleDataCache.getInstance().getFrame().getImage()));
        assertEquals(Util.mFrame_List.get("love").get(0).getPaid(), frame.getIntExtra("frame_premium", -1));

        // Second tap: the pack is on disk, so the editor opens at once, with no download.
        tile(ListFrameFragment.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FrameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void templateGoesThroughGalleryPickToCutOut() throws Exception {
        start();
        tile(ListTemplateFragment.class).performClick();
        waitForPicker();

        pick(shadowOf(home).getNextStartedActivityForResult());
        Intent cutOut = waitFor(CutOutActivity.class);

        assertEquals(2, cutOut.getIntExtra("type", 0));
        assertEquals("love", cutOut.getStringExtra("template_category"));
        assertTrue(new File(cutOut.getStringExtra("template_path")).isDirectory());
        assertTrue(new File(cutOut.getStringExtra("imageUri")).isFile());
    }

    @Test
    public void backgroundGoesThroughPickAndCropToBlend() throws Exception {
        start();
        home.findViewById(R.id.ll_background).performClick();
        settle(1000);
        tile(ListBackgroundFragment.class).performClick();
        waitForPicker();

        pick(shadowOf(home).getNextStartedActivityForResult());
        Intent crop = waitFor(CropActivity.class);
        assertEquals(1, crop.getIntExtra("type", 0));

        ShadowActivity.IntentForResult cropRequest = shadowOf(home).getNextStartedActivityForResult();
        while (!cropRequest.intent.getComponent().getClassName().equals(CropActivity.class.getName())) {
            cropRequest = shadowOf(home).getNextStartedActivityForResult();
        }
        shadowOf(home).receiveResult(cropRequest.intent, Activity.RESULT_OK, new Intent());
        Intent blend = waitFor(BlendActivity.class);

        assertTrue(new File(blend.getStringExtra("background_path")).isFile());
        assertTrue(blend.getStringExtra("background_path").endsWith("background.png"));
    }

    @Test
    public void settingsRowsStartTheirIntents() throws Exception {
        start();
        home.findViewById(R.id.ll_setting).performClick();
        assertEquals(View.VISIBLE, home.rl_setting.getVisibility());

        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(GeneralValues.share_string + GeneralValues.package_name, share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.ll_rate_us).performClick();
        assertEquals(Uri.parse(GeneralValues.package_name), shadowOf(home).getNextStartedActivity().getData());

        home.findViewById(R.id.ll_valentine_video_maker).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().endsWith("id=com.example.valentinedayvideomaker"));

        home.findViewById(R.id.ll_contact_us).performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals("com.google.android.gm", contact.getPackage());
        assertEquals("Valentine's Photo Editor Contact", contact.getStringExtra(Intent.EXTRA_SUBJECT));

        home.findViewById(R.id.ll_feedback).performClick();
        assertEquals("Valentine's Photo Editor Feedback", shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

        home.findViewById(R.id.ll_image_save_location).performClick();
        assertEquals(MyPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wishesRowsStartTheirScreens() throws Exception {
        start();
        home.findViewById(R.id.ll_setting).performClick();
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
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.mBsRateApp.getState());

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
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();

        assertEquals(View.VISIBLE, home.mError.getVisibility());
        assertEquals(View.GONE, home.mViewPager.getVisibility());
        home.findViewById(R.id.mRetry).performClick();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    /** The grid of the first page ("love", first by catorder in every tree) of the given list fragment class. */
    private RecyclerView grid(Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null
                    && "love".equals(fragment.getArguments().getString("cat_name"))) {
                return fragment.getView().findViewById(R.id.rlRecyclerView);
            }
        }
        throw new AssertionError("no page of " + type.getSimpleName());
    }

    /** The click target of the first tile of the first page. */
    private View tile(Class<? extends Fragment> type) {
        RecyclerView grid = grid(type);
        View item = grid.findViewHolderForAdapterPosition(0).itemView;
        return type == ListTemplateFragment.class ? item.findViewById(R.id.thumb_view) : item.findViewById(R.id.fl_video_thumb);
    }

    /** Hands a picked PNG back to the gallery request. */
    private void pick(ShadowActivity.IntentForResult request) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Runs the main looper until the pack is in and the gallery is asked for. */
    private void waitForPicker() throws InterruptedException {
        assertEquals(Intent.ACTION_GET_CONTENT, waitFor(null).getAction());
    }

    /** Runs the main looper (downloads go on in the background) until an activity of the class (any when null) is started. */
    private Intent waitFor(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(home).getNextStartedActivity()) != null) {
                if (type == null || (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()))) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not started: " + type);
    }

    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
