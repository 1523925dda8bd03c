package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.HomeActivity;
import com.prinovik.valentinelovecardphoto.ListFrameFragment;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.CommonItemView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.FrameView;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens FrameActivity from Home: the frame tab's tile downloads the content server's pack, the app
 * unpacks it and starts the editor.
 */
public abstract class FrameEditorTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected ActivityController<FrameActivity> controller;
    protected FrameActivity activity;
    /** Pictures the fake media store lists, newest first. */
    protected static final List<File> PICTURES = new ArrayList<>();

    /** Taps Home's free (301, two slots) or premium (302) frame tile and opens the editor that it starts. */
    protected FrameActivity startEditor(int premium) throws Exception {
        HomeActivity home = TestSteps.home();
        home.findViewById(R.id.ll_frame).performClick();
        TestSteps.tapTile(home, ListFrameFragment.class, 1 - premium); // newest first: 302, 301
        controller = Robolectric.buildActivity(FrameActivity.class, TestSteps.started(home, FrameActivity.class)).setup();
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
                settle(750);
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
        settle(750);
        draw();
    }

    /** Two pictures in the device's media store, as the replace panel lists them. */
    protected void addPictures() throws Exception {
        TestSteps.mediaStore();
        File camera = temp.newFolder("Camera");
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(camera, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PICTURES.add(0, f);
            TestSteps.list(f);
        }
    }
}
