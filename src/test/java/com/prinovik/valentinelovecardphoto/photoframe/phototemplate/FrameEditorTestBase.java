package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.CommonItemView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.FrameView;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.ContentServer;

/**
 * Starts FrameActivity the way HomeActivity.OnClickFrame does: a frame pack of the content server
 * unpacked into a folder, its config.json read with Gson, frame.png set as the image, the frame put
 * into ModuleDataCache, and the "frame_premium" extra.
 */
public abstract class FrameEditorTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected ActivityController<FrameActivity> controller;
    protected FrameActivity activity;
    /** Pictures the fake media store lists, newest first. */
    protected static final List<File> PICTURES = new ArrayList<>();

    /** Unpacks stubs/data/content/frame/pack/<id>.zip and returns its folder, ending in "/". */
    protected String unpackFrame(String parent, int id) throws Exception {
        File dir = new File(parent, String.valueOf(id));
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File("stubs/data/content/frame/pack/" + id + ".zip").toPath()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Files.copy(zip, new File(dir, e.getName()).toPath());
            }
        }
        return dir.getAbsolutePath() + "/";
    }

    protected FrameActivity startEditor(int premium) throws Exception {
        // as at home: the content server is up and the frame catalogue is read
        try {
            ContentServer.start();
        } catch (IllegalStateException e) {
            // another Robolectric sandbox of this test run serves the port already
        }
        settle();
        String dir = unpackFrame(temp.getRoot().getPath(), 301);
        String json = new String(Files.readAllBytes(new File(dir + "config.json").toPath()), StandardCharsets.UTF_8);
        Frame frame = new Gson().fromJson(json, Frame.class);
        frame.setImage(dir + "frame.png");
        ModuleDataCache.getInstance().setFrame(frame);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class);
        intent.putExtra("frame_category", "love");
        intent.putExtra("frame_premium", premium);
        controller = Robolectric.buildActivity(FrameActivity.class, intent).setup();
        activity = controller.get();
        waitFor(() -> frameView() != null && frameView().getWidth() > 0);
        return activity;
    }

    @After
    public void closeEditor() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PICTURES.clear();
    }

    /** Runs the main looper while the pool threads work, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    protected static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected FrameView frameView() {
        ViewGroup template = activity.findViewById(R.id.template_layout);
        return template == null || template.getChildCount() == 0 ? null : (FrameView) template.getChildAt(0);
    }

    protected CommonItemView slot(int i) {
        return frameView().getItemViewList().get(i);
    }

    /** Draws the window once, as the screen would; the slots build their touch shapes while drawn. */
    protected void draw() {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Clicks the row of a horizontal tool list whose label reads the given text. */
    protected void clickTool(int listId, String label) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name_view);
            if (name != null && label.contentEquals(name.getText())) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no tool " + label);
    }

    /** Fills both slots through the replace panel: the "+" of slot 0, then a picture per slot. */
    protected void fillSlots() throws Exception {
        frameView().findViewWithTag(0).performClick();
        waitFor(() -> {
            RecyclerView photos = activity.findViewById(R.id.photo_list_view);
            return photos != null && photos.getChildCount() == PICTURES.size();
        });
        RecyclerView photos = activity.findViewById(R.id.photo_list_view);
        for (int i = 0; i < 2; i++) {
            final int slot = i;
            photos.getChildAt(i).performClick();
            waitFor(() -> ModuleDataCache.getInstance().getBitmapList().get(slot) != null);
        }
        activity.findViewById(R.id.confirm_view).performClick();
        settle();
        draw();
    }

    /** Two pictures in the device's media store, as the replace panel lists them. */
    protected void addPictures() throws Exception {
        File camera = temp.newFolder("Camera");
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(camera, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PICTURES.add(f);
        }
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    /** Answers the image query of PhotoModel with PICTURES. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA});
            for (int i = 0; i < PICTURES.size(); i++) {
                c.addRow(new Object[]{i + 1, "image/png", PICTURES.get(i).getAbsolutePath()});
            }
            return c;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
