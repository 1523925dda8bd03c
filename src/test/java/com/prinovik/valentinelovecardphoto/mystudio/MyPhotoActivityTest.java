/*
 * Drives the My Studio screen against a fake media store. Two PNGs are written into separate album
 * folders under the static pictures path, then the activity is built and the first pager page's
 * grid is checked to show only the picture in its own folder. A click on that row is followed
 * through the preview screen to a share chooser, the edit button to an editor intent, and the
 * delete button with its confirmation to an empty list. MyApplication.mPhotoEditor must be set
 * before the pictures are saved and before the activity starts, because both resolve their paths
 * from it.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotoActivityTest {

    /**
     * My Studio (Home's settings row opens it): the Blender album lists its saved picture, a tap
     * previews it and shares it, the edit button opens the editor on it, and delete removes it
     * after the confirmation sheet.
     */
    @Test
    public void listsPreviewsSharesEditsAndDeletesSavedPhoto() throws Exception {
        // The provider's db is queried at the end of the test to count what is left in its images
        // table.
        TestSteps.MediaStoreProvider mediaStore = TestSteps.mediaStore();
        // as on a device, Pictures lies under the external storage that the FileProvider's external-path serves
        MyApplication.mPhotoEditor = new File(Environment.getExternalStorageDirectory(), "Pictures/ValentinePhotoEditor").getPath();
        // The blend file is kept so the preview's path can be compared with it. The template
        // picture lies in another folder, so the Blender page is expected to hold exactly one
        // item.
        File blend = savePicture("Blender/blend1.png");
        savePicture("Template/template1.png");

        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        // Page 0 of the adapter's sparseArray is taken as the Blender album. The casts hold only
        // while the pager's adapter and page 0 are those types.
        PhotoFragment blender = (PhotoFragment) ((MyPhotoActivity.StickerPagerAdapter) activity.mVPStudio.getAdapter()).sparseArray.get(0);
        RecyclerView grid = blender.getView().findViewById(R.id.mRecycleview);
        // A holder exists only once the grid has bound position 0. Reading it earlier would give
        // null.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, blender.mPhotolist.size());
        // This one row view is reused below for the preview, edit and delete clicks.
        View row = grid.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.fl_video_thumb).performClick();
        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.Saveblender), previewIntent.getStringExtra("album"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        waitFor(() -> preview.mFilepath != null);
        assertEquals(blend.getPath(), preview.mFilepath);
        // Holders are created only for laid-out positions, so the strip is scrolled before
        // position 6 is looked up.
        preview.recyclerViewTools.scrollToPosition(6);
        waitFor(() -> preview.recyclerViewTools.findViewHolderForAdapterPosition(6) != null);
        preview.recyclerViewTools.findViewHolderForAdapterPosition(6).itemView.performClick(); // More
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content uri under the app's provider authority, not a file uri.
        assertEquals("com.prinovik.valentinelovecardphoto.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        row.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the row's own uri and the Blender album name as its save path.
        assertEquals(blender.mPhotolist.get(0).PhotoUri, edit.getParcelableExtra("KEY_SELECTED_PHOTOS"));
        assertEquals(activity.getString(R.string.Saveblender), edit.getStringExtra("savepath"));

        row.findViewById(R.id.iv_delete).performClick();
        // The confirmation sheet is reached through MyPhotoActivity's static field, so it refers
        // to the sheet of this activity.
        MyPhotoActivity.mLinDeletePhoto.findViewById(R.id.lldelete).performClick();
        assertTrue(blender.mPhotolist.isEmpty());
        assertEquals(View.VISIBLE, blender.mNoDataFound.getVisibility());
        // One row is expected to remain after the delete, the template picture's, since only the
        // Blender picture was removed.
        assertEquals(1, DatabaseUtils.queryNumEntries(mediaStore.db, "images"));
    }

    /**
     * Writes a blank 100x150 PNG at mPhotoEditor/name, creating its folders first, and passes the
     * file to TestSteps.list. The file is returned so callers can compare paths.
     */
    private static File savePicture(String name) throws Exception {
        File file = new File(MyApplication.mPhotoEditor, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG, which is lossless.
            Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestSteps.list(file);
        return file;
    }

}
