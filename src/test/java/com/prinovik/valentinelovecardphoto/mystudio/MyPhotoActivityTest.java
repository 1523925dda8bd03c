package com.prinovik.valentinelovecardphoto.mystudio;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotoActivityTest {

    /** The saved pictures as the media store lists them. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String prefix = args[0].substring(0, args[0].length() - 1);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if (file.getPath().startsWith(prefix)) {
                    cursor.addRow(new Object[]{i + 1, file.getName(), file.getPath(), file.getName(), 150, 100});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            files.set((int) ContentUris.parseId(uri) - 1, new File("/deleted"));
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Home's settings row opens My Studio: the Blender album lists its saved picture, a tap previews
     * it and shares it, the edit button opens the editor on it, and delete removes it after the
     * confirmation sheet.
     */
    @Test
    public void listsPreviewsSharesEditsAndDeletesSavedPhoto() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // as on a device, Pictures lies under the external storage that the FileProvider's external-path serves
        MyApplication.mPhotoEditor = new File(Environment.getExternalStorageDirectory(), "Pictures/ValentinePhotoEditor").getPath();
        MediaStoreProvider.files.clear();
        File blend = savePicture("Blender/blend1.png");
        MediaStoreProvider.files.add(blend);
        MediaStoreProvider.files.add(savePicture("Template/template1.png"));

        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        PhotoFragment blender = (PhotoFragment) ((MyPhotoActivity.StickerPagerAdapter) activity.mVPStudio.getAdapter()).sparseArray.get(0);
        RecyclerView grid = blender.getView().findViewById(R.id.mRecycleview);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, blender.mPhotolist.size());
        View row = grid.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.fl_video_thumb).performClick();
        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.Saveblender), previewIntent.getStringExtra("album"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        waitFor(() -> preview.mFilepath != null);
        assertEquals(blend.getPath(), preview.mFilepath);
        preview.recyclerViewTools.scrollToPosition(6);
        waitFor(() -> preview.recyclerViewTools.findViewHolderForAdapterPosition(6) != null);
        preview.recyclerViewTools.findViewHolderForAdapterPosition(6).itemView.performClick(); // More
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.prinovik.valentinelovecardphoto.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        row.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(blender.mPhotolist.get(0).PhotoUri, edit.getParcelableExtra("KEY_SELECTED_PHOTOS"));
        assertEquals(activity.getString(R.string.Saveblender), edit.getStringExtra("savepath"));

        row.findViewById(R.id.iv_delete).performClick();
        MyPhotoActivity.mLinDeletePhoto.findViewById(R.id.lldelete).performClick();
        assertTrue(blender.mPhotolist.isEmpty());
        assertEquals(View.VISIBLE, blender.mNoDataFound.getVisibility());
        assertFalse(MediaStoreProvider.files.contains(blend));
    }

    private static File savePicture(String name) throws Exception {
        File file = new File(MyApplication.mPhotoEditor, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

}
