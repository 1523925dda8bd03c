/*
 * Tests the album screen against a stub media store. Before each test two PNGs are saved in the
 * app folder and one outside it, each listed in the media store, with AsyncTasks run inline.
 * openAlbum idles the main looper and lays the grid out at 1080x1920 so view holders exist before
 * item views are clicked. resetExecutor undoes the inline executor after each test.
 */
package com.prinovik.valentinelovecardphoto.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.AppConstants;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.StartActivity;
import com.prinovik.valentinelovecardphoto.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    /** FileProvider keeps each authority's roots in a static cache: a test's own storage folder needs fresh roots. */
    static void forgetProviderRoots() throws Exception {
        // Reads the private static map by reflection; clearing it makes the next lookup rebuild
        // the roots from the current storage folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private TestSteps.MediaStoreProvider mediaStore;
    private File saved1;
    private File saved2;

    @Before
    public void saveTwoImages() throws Exception {
        // The inline executor runs AsyncTask work on the calling thread, so the album's load
        // completes while the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        forgetProviderRoots();
        // Only files under this folder should appear in the album; other.png sits outside it, as a
        // file that must be left out.
        StartActivity.appFolderPath = new File(Environment.getExternalStorageDirectory(), "Valentine Photo Frame").getPath();
        new File(StartActivity.appFolderPath).mkdirs();
        mediaStore = TestSteps.mediaStore();
        saved1 = save(new File(StartActivity.appFolderPath, "card1.png"));
        saved2 = save(new File(StartActivity.appFolderPath, "card2.png"));
        save(new File(Environment.getExternalStorageDirectory(), "other.png"));
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    private File save(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Adds the file to the stub media store; the delete test counts these three rows.
        TestSteps.list(file);
        return file;
    }

    private RecyclerView openAlbum(MyAlbumActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.song_recycler);
        // RecyclerView creates view holders only once measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private View item(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsOnlyTheImagesOfTheAppFolder() {
        RecyclerView grid = openAlbum(Robolectric.buildActivity(MyAlbumActivity.class).setup().get());

        assertEquals(2, grid.getAdapter().getItemCount());
        // Sorted by title, descending.
        assertEquals(saved2.getPath(), ((MyAlbumActivity.AlbumAdapter) grid.getAdapter()).items.get(0).path);
    }

    @Test
    public void emptyAlbumShowsTheNoDataView() {
        // Only the media store rows go; the files stay on disk, so the empty view shows that the
        // album is built from the store, not from the folder.
        mediaStore.db.execSQL("DELETE FROM images");
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        openAlbum(activity);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_relative).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.song_recycler).getVisibility());
    }

    @Test
    public void tapOpensThePreviewWhichShowsThatImage() throws Exception {
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = openAlbum(activity);

        // The interstitial never fills, so the tap goes straight to the preview.
        item(grid, 1, R.id.list_item_video_thumb).performClick();

        // The tapped position is stored before the preview starts.
        assertEquals(1, AppConstants.selectedIndex);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        ImageView image = preview.findViewById(R.id.iv_preview);
        // The preview loads its image asynchronously, so this polls until the ImageView has a
        // drawable.
        TestSteps.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void shareHandsTheFileToAShareIntent() {
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = openAlbum(activity);

        item(grid, 0, R.id.btnshare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's FileProvider authority, and its path ends with item 0's
        // file name, card2.
        assertEquals("com.prinovik.valentinelovecardphoto.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + saved2.getName()));
    }

    @Test
    public void deleteAsksFirstThenRemovesFileRowAndItem() {
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = openAlbum(activity);

        item(grid, 0, R.id.btndelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No" closes the dialog and leaves the file alone.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(saved2.exists());

        item(grid, 0, R.id.btndelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

        assertFalse(saved2.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // Yes removes card2 from disk, from the adapter and from the store, leaving card1 and
        // other.png: 3 rows become 2.
        assertEquals(2, mediaStore.db.query("images", null, null, null, null, null, null).getCount());
    }
}
