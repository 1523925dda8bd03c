package com.prinovik.valentinelovecardphoto.photoeditor;

import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.open;
import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.photo;
import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.tool;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.border.BorderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    /**
     * My Studio opens a saved photo by its uri (selectionType 0): it is decoded and shown.
     * (Robolectric's MediaStore.getBitmap hands back a blank stand-in of its own size.)
     */
    @Test
    public void showsPhotoFromUri() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(60, 40).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("KEY_SELECTED_PHOTOS", Uri.fromFile(file))
                .putExtra("savepath", "Album").putExtra("selectionType", 0);
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(() -> activity.photo_editor_view.getCurrentBitmap() != null);

        Bitmap shown = activity.photo_editor_view.getCurrentBitmap();
        assertSame(shown, ((BitmapDrawable) activity.photo_editor_view.sourceImageView.getDrawable()).getBitmap());
        assertEquals(1, activity.photo_editor_view.history.size());
    }

    /**
     * The blend and template screens hand their picture over in GeneralValues.mBitSave.
     */
    @Test
    public void showsSharedBitmap() throws Exception {
        Bitmap picture = photo(80, 120);
        PhotoEditorActivity activity = open(picture);
        assertSame(picture, activity.photo_editor_view.getCurrentBitmap());
        assertEquals(View.VISIBLE, activity.photo_editor_view.getVisibility());
        assertEquals(9, activity.recyclerViewTools.getAdapter().getItemCount());
    }

    /**
     * Undo goes back to the photo before a tool's result, redo forward to it again; a new result
     * after an undo replaces the undone one.
     */
    @Test
    public void undoAndRedoStepThroughResults() throws Exception {
        Bitmap picture = photo(80, 120);
        PhotoEditorActivity activity = open(picture);
        BorderFragment border = tool(activity, 6);
        border.getView().findViewById(R.id.done_btn).performClick();
        waitFor(() -> activity.photo_editor_view.history.size() == 2);
        Bitmap bordered = activity.photo_editor_view.getCurrentBitmap();

        activity.findViewById(R.id.undo).performClick();
        assertSame(picture, activity.photo_editor_view.getCurrentBitmap());
        activity.findViewById(R.id.undo).performClick();
        assertSame(picture, activity.photo_editor_view.getCurrentBitmap());
        activity.findViewById(R.id.redo).performClick();
        assertSame(bordered, activity.photo_editor_view.getCurrentBitmap());
        assertEquals(1, activity.photo_editor_view.historyIndex);

        // a new result after an undo replaces the undone one: undo then redo come back to it
        activity.findViewById(R.id.undo).performClick();
        BorderFragment again = tool(activity, 6);
        again.getView().findViewById(R.id.done_btn).performClick();
        waitFor(() -> activity.photo_editor_view.getCurrentBitmap() != picture);
        Bitmap result = activity.photo_editor_view.getCurrentBitmap();

        activity.findViewById(R.id.undo).performClick();
        activity.findViewById(R.id.redo).performClick();
        assertSame(result, activity.photo_editor_view.getCurrentBitmap());
    }

    /**
     * Save writes a PNG into the app's Pictures folder under the savepath and opens the share
     * screen, which hands the file to a share intent.
     */
    @Test
    public void savesPngAndSharesIt() throws Exception {
        PhotoEditorActivity activity = open(photo(80, 120));
        activity.findViewById(R.id.text_view_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent shareScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        File saved = new File(shareScreen.getStringExtra("mFilepath"));
        assertEquals(new File(MyApplication.mPhotoEditor, MyApplication.getSharedContext().getString(R.string.Saveblender)),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(80, BitmapFactory.decodeStream(in).getWidth());
        }

        // On a device Pictures lies under the external storage root that the provider shares;
        // Robolectric keeps them apart, and FileProvider caches each authority's roots.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        PhotoShareActivity share = Robolectric.buildActivity(PhotoShareActivity.class, shareScreen).setup().get();
        waitFor(() -> share.photo_editor_view.getCurrentBitmap() != null);
        share.ShareToolsClick(6);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
    }

    /**
     * Back with no tool open shows the exit sheet; its exit button closes the editor.
     */
    @Test
    public void backShowsExitSheet() throws Exception {
        PhotoEditorActivity activity = open(photo(80, 120));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.mBsExit.getState());
        activity.onBackPressed();
        waitFor(() -> activity.mBsExit.getState() == BottomSheetBehavior.STATE_EXPANDED);
        activity.findViewById(R.id.llcancel).performClick();
        waitFor(() -> activity.mBsExit.getState() == BottomSheetBehavior.STATE_HIDDEN);

        activity.findViewById(R.id.image_view_exit).performClick();
        activity.findViewById(R.id.llexit).performClick();
        assertTrue(activity.isFinishing());
    }
}
