/*
 * Runs each editor tool on a solid-colour photo opened through EditorLauncher. Options are picked
 * by tapping the tool's lists and dragging its seek bars, then Done is pressed and the bitmap the
 * editor holds afterwards is checked. As used here, strip positions 0 to 8 are filter, adjust,
 * crop, text, sticker, ratio, border, magic and neon. Pixel checks compare against PHOTO_COLOR: a
 * centre pixel keeping it shows the photo survived, while a differing pixel shows a tool drew on
 * it. The adjust tests read and replace static members of AdjustFragment.
 */
package com.prinovik.valentinelovecardphoto.photoeditor;

import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.PHOTO_COLOR;
import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.drag;
import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.open;
import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.photo;
import static com.prinovik.valentinelovecardphoto.photoeditor.EditorLauncher.tool;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.AdjustFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.border.BorderFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.crop.CropFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Drawable_Sticker;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Magic.MagicFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Neon.NeonDrawFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.FilterFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.ratio.RatioFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.StickerFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.StickerSubFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.text.CustomText;
import com.prinovik.valentinelovecardphoto.photoeditor.text.CustomTextFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.text.CustomeTextView;
import com.prinovik.valentinelovecardphoto.photoeditor.text.TextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.view.ImageGLSurfaceView;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorToolsTest {

    /**
     * This does not scroll, so the position must already be laid out in the list.
     */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The main looper is first idled for 500 ms so work the tool has posted runs before Done. The
     * wait then needs history size 2, the opened photo plus one result, with no tool fragment
     * left. It therefore fits only the first Done in a test.
     */
    private static Bitmap doneAndResult(PhotoEditorActivity activity, View toolView) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        toolView.findViewById(R.id.done_btn).performClick();
        waitFor(() -> activity.photo_editor_view.history.size() == 2 && activity.getVisibleFragment() == null);
        return activity.photo_editor_view.getCurrentBitmap();
    }

    /** Rendering a filter preset needs GL (a device), so Done here hands the unfiltered photo to the editor. */
    @Test
    public void filterDoneLands() throws Exception {
        Bitmap picture = photo(200, 300);
        PhotoEditorActivity activity = open(picture);
        FilterFragment filter = tool(activity, 0);

        // The result is the very same bitmap object that was opened, not a copy.
        assertSame(picture, doneAndResult(activity, filter.getView()));
    }

    @Test
    public void cropWithRatio() throws Exception {
        // The photo is 200x100, so a 1:1 crop gives a square whose centre is still the photo.
        PhotoEditorActivity activity = open(photo(200, 100));
        CropFragment crop = tool(activity, 2);
        tap(crop.getView().findViewById(R.id.recycler_view_ratio_activity), 1); // 1:1
        Bitmap result = doneAndResult(activity, crop.getView());
        assertEquals(result.getWidth(), result.getHeight());
        assertEquals(PHOTO_COLOR, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void textStickerWithFontColourBackgroundAndShadow() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        TextFragment text = tool(activity, 3);
        // The text tool opens its own editing dialog. Its fields are read only once that dialog's
        // view exists.
        waitFor(() -> text.customTextFragment != null && text.customTextFragment.getView() != null);
        CustomTextFragment dialog = text.customTextFragment;
        dialog.mEditText.setText("Love");
        // Each panel is opened before its list is tapped, because tap needs a bound holder there.
        dialog.mFontsImageView.performClick();
        tap(dialog.mFontRecyclerView, 2);
        tap(dialog.mShadowRecyclerView, 1);
        dialog.mColorImageView.performClick();
        tap(dialog.getView().findViewById(R.id.recyclerViewColor), 3);
        tap(dialog.getView().findViewById(R.id.recyclerViewBackground), 2);
        dialog.mSaveImage.performClick();
        waitFor(() -> text.photo_editor_view.getStickers().size() == 1);

        CustomText model = ((CustomeTextView) text.photo_editor_view.getStickers().get(0)).customText;
        assertEquals("Love", model.text);
        assertEquals("ArchivoBlack Regular.ttf", model.fontName);
        // Colour position 3 in the list is expected to match entry 3 of Util.GetColor, parsed the
        // same way.
        assertEquals(Color.parseColor((String) Util.GetColor().get(3)), model.textColor);
        assertTrue(model.showBackground);
        assertEquals(CustomText.getShadowList().get(1), model.textShadow);
        // A positive width shows the sticker was measured from its text.
        assertTrue(model.textWidth > 0);
        Bitmap result = doneAndResult(activity, text.getView());
        // The centre changing after Done shows the text was drawn into the photo.
        assertNotEquals(PHOTO_COLOR, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    /** Done with the only text deleted leaves the view unlocked, so later text can still be moved. */
    @Test
    public void doneWithNoTextLeavesTheViewUnlocked() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        TextFragment text = tool(activity, 3);
        waitFor(() -> text.customTextFragment != null && text.customTextFragment.getView() != null);
        text.customTextFragment.mEditText.setText("Love");
        text.customTextFragment.mSaveImage.performClick();
        waitFor(() -> text.photo_editor_view.getStickers().size() == 1);
        // With the only sticker gone, Done runs with an empty sticker list.
        text.photo_editor_view.removeSticker(); // what the sticker's delete icon does
        text.getView().findViewById(R.id.done_btn).performClick();
        assertFalse(text.photo_editor_view.locked);
    }

    @Test
    public void imageStickerFromDatabase() throws Exception {
        // Content is served before the editor opens, so the sticker tool's load finds it.
        TestSteps.serveContent();
        PhotoEditorActivity activity = open(photo(200, 300));
        StickerFragment sticker = tool(activity, 4);
        waitFor(() -> sticker.stickerViewpager.getVisibility() == View.VISIBLE
                && sticker.relative_layout_loading.getVisibility() == View.GONE);
        StickerFragment.StickerPagerAdapter pages = (StickerFragment.StickerPagerAdapter) sticker.stickerViewpager.getAdapter();
        assertEquals("love", pages.getPageTitle(0));
        // The page fragment is created lazily, so the test waits until page 0 is in sparseArray.
        waitFor(() -> pages.sparseArray.get(0) != null);
        tap(((StickerSubFragment) pages.sparseArray.get(0)).rlRecyclerView, 0);
        waitFor(() -> sticker.photo_editor_view.getStickers().size() == 1);
        assertTrue(sticker.photo_editor_view.getStickers().get(0) instanceof Drawable_Sticker);

        Bitmap result = doneAndResult(activity, sticker.getView());
        assertNotEquals(PHOTO_COLOR, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // Done draws the sticker into the result and leaves the editor's sticker list empty.
        assertTrue(activity.photo_editor_view.getStickers().isEmpty());
    }

    @Test
    public void ratioWithPadding() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        RatioFragment ratio = tool(activity, 5);
        tap(ratio.recyclerViewRatio, 3); // 16:9
        // The wrapper counts as 16:9 when |w*9 - h*16| < 32. For example, 320x180 gives 0, and
        // 320x178 gives 32, which still fails.
        waitFor(() -> Math.abs(ratio.frameLayoutWrapper.getWidth() * 9 - ratio.frameLayoutWrapper.getHeight() * 16) < 32);
        View seekBar = ratio.getView().findViewById(R.id.seekbarOverlay);
        // Dragging the seek bar from x 250 to 150 changes the padding. A positive left margin on
        // the image shows it was applied.
        drag(seekBar, 250, 30, 150, 30);
        waitFor(() -> ((FrameLayout.LayoutParams) ratio.imageViewRatio.getLayoutParams()).leftMargin > 0);

        Bitmap result = doneAndResult(activity, ratio.getView());
        // 16/9 is about 1.778, so any ratio from about 1.728 to 1.828 passes.
        assertEquals(16 / 9f, result.getWidth() / (float) result.getHeight(), 0.05f);
    }

    @Test
    public void borderColourAndGradient() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        BorderFragment border = tool(activity, 6);
        tap(border.recyclerViewColor, 1);
        // The colour at position 1 is read back from the wrapper, so the later pixel check does
        // not depend on the list's contents.
        int colour = ((ColorDrawable) border.frameLayoutWrapper.getBackground()).getColor();
        drag(border.getView().findViewById(R.id.seekbarOverlay), 250, 30, 150, 30);
        waitFor(() -> ((FrameLayout.LayoutParams) border.imageViewFrame.getLayoutParams()).leftMargin > 0);
        border.getView().findViewById(R.id.relativeLayoutGradient).performClick();
        assertEquals(View.VISIBLE, border.recyclerViewGradient.getVisibility());
        // Picking a gradient swaps the wrapper's background to a GradientDrawable.
        tap(border.recyclerViewGradient, 5);
        assertTrue(border.frameLayoutWrapper.getBackground() instanceof GradientDrawable);
        border.recyclerViewGradient.setVisibility(View.GONE);
        border.getView().findViewById(R.id.relativeLayoutColor).performClick();
        // Picking colour 1 again makes the solid colour the final background, which is what the
        // corner pixel check expects.
        tap(border.recyclerViewColor, 1);

        Bitmap result = doneAndResult(activity, border.getView());
        // Pixel 1,1 lies in the border area, since the padding moved the photo inward. The centre
        // still shows the photo.
        assertEquals(colour, result.getPixel(1, 1));
        assertEquals(PHOTO_COLOR, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void magicBrushStrokes() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        MagicFragment magic = tool(activity, 7);
        // The drag coordinates come from the brush view's size, so the test waits for layout to
        // give it a height.
        waitFor(() -> magic.photoEditorView.getHeight() > 0);
        View brush = magic.photoEditorView.getBrushDrawingView();
        drag(brush, 10, 10, brush.getWidth() - 10f, brush.getHeight() - 10f);
        // A stroke across the view is expected to leave more than one entry in strokes.
        assertTrue(magic.photoEditor.brushDrawingView.strokes.size() > 1);

        Bitmap result = doneAndResult(activity, magic.getView());
        assertTrue(differsFromPhoto(result));
    }

    @Test
    public void neonStrokes() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        NeonDrawFragment neon = tool(activity, 8);
        waitFor(() -> neon.photoEditorView.getHeight() > 0);
        View brush = neon.photoEditorView.getBrushDrawingView();
        drag(brush, 10, 10, brush.getWidth() - 10f, brush.getHeight() - 10f);
        assertEquals(2, neon.photoEditor.brushDrawingView.drawMode);

        Bitmap result = doneAndResult(activity, neon.getView());
        assertTrue(differsFromPhoto(result));
    }

    /** The dial sets the selected tool (brightness, -1..1) from its reading (-50..50); rendering it needs GL. */
    @Test
    public void adjustDialSetsTheSelectedTool() throws Exception {
        PhotoEditorActivity activity = open(photo(200, 300));
        AdjustFragment adjust = tool(activity, 1);
        // degreeSeekBar is static in AdjustFragment, so this is the dial of the fragment just
        // opened.
        drag(AdjustFragment.degreeSeekBar, 250, 30, 150, 30);
        assertNotEquals(0, AdjustFragment.degreeSeekBar.currentDegrees);
        // Tool 0 takes the dial's reading divided by 50. For example, a reading of -20 gives -0.4,
        // within 0.001.
        assertEquals(AdjustFragment.degreeSeekBar.currentDegrees / 50f, AdjustFragment.adjustAdapter.adjust_tool_list.get(0).middle_position, 0.001f);

        // The result is ignored. Done only has to land in history, because the adjusted image
        // cannot be rendered here.
        doneAndResult(activity, adjust.getView());
    }

    /**
     * Under a locale with a decimal comma the adjust config still carries decimal points, the
     * exposure value (the eighth) too.
     */
    @Test
    public void adjustConfigUnderDecimalComma() throws Exception {
        // The default locale is restored in finally, so later tests do not run under the German
        // decimal comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PhotoEditorActivity activity = open(photo(200, 300));
            AdjustFragment adjust = tool(activity, 1);
            RecyclerView rows = adjust.getView().findViewById(R.id.rvAdjustView);
            // Row 7 is the eighth, exposure. It is scrolled into place first because tap does not
            // scroll.
            rows.scrollToPosition(7);
            tap(rows, 7);
            final String[] config = new String[1];
            // The listener gets a view whose setFilterWithConfig only records the string, so the
            // config can be read without rendering. A one-element array lets the anonymous class
            // write the value out.
            AdjustFragment.degreeSeekBar.setScrollingListener(adjust.new FilterScrollListener(new ImageGLSurfaceView(activity, null) {
                @Override
                public void setFilterWithConfig(String filter) {
                    config[0] = filter;
                }
            }));
            drag(AdjustFragment.degreeSeekBar, 250, 30, 150, 30);
            // The pattern needs a dot between the digits. Under Locale.GERMANY, default number
            // formatting would give a comma. The config is the failure message.
            assertTrue(config[0], config[0].matches(".*@adjust exposure -?\\d+\\.\\d+ 1"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Returns true at the first pixel that is not PHOTO_COLOR. It returns false for an untouched
     * photo and for a bitmap with no pixels.
     */
    private static boolean differsFromPhoto(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel != PHOTO_COLOR) {
                return true;
            }
        }
        return false;
    }
}
