/*
 * Checks the frame editor as FrameEditorTestBase opens it: the free frame's empty slots, saving it
 * into the photo editor, the premium frame's video prompt and the exit sheet shown on back.
 * Several checks read FrameActivity's static views and bottom sheets directly.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest extends FrameEditorTestBase {

    @Test
    public void frameShowsItsSlotsUnderTheFrameImage() throws Exception {
        startEditor(0);
        // 301 has two slots; both start empty with their "+" showing
        assertEquals(2, frameView().getItemViewList().size());
        // The photo list holds one entry per slot even while both slots are empty.
        assertEquals(2, ModuleDataCache.getInstance().getPhotoList().size());
        assertNotNull(ModuleDataCache.getInstance().getFrameBitmap());
        assertEquals(View.VISIBLE, frameView().findViewWithTag(0).getVisibility());
        // The free frame shows the plain save button and hides the premium one.
        assertEquals(View.VISIBLE, FrameActivity.save_view.getVisibility());
        assertEquals(View.GONE, activity.mSavePremium.getVisibility());
    }

    @Test
    public void saveDrawsTheFrameAndOpensTheEditor() throws Exception {
        startEditor(0);
        // Cleared first, so a bitmap present after the click can only come from this save.
        GeneralValues.mBitSave = null;
        activity.findViewById(R.id.save_view).performClick();
        settle(750);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PhotoFrame", next.getStringExtra("savepath"));
        // -1 differs from the default of 0 passed to getIntExtra, so the extra must really have
        // been set.
        assertEquals(-1, next.getIntExtra("selectionType", 0));
        View exhibit = activity.findViewById(R.id.template_layout);
        assertEquals(frameView().getWidth(), GeneralValues.mBitSave.getWidth());
        // The saved width must match the frame view exactly, while the height may fall up to one
        // pixel short of the template layout's.
        assertTrue(exhibit.getHeight() >= GeneralValues.mBitSave.getHeight() - 1);
        // the frame image's top border lands in the saved picture
        Bitmap frame = BitmapFactory.decodeFile(ModuleDataCache.getInstance().getFrame().getImage());
        // Each bitmap is sampled at its own horizontal centre, two rows from the top, and the two
        // colours must match exactly.
        assertEquals(frame.getPixel(frame.getWidth() / 2, 2), GeneralValues.mBitSave.getPixel(GeneralValues.mBitSave.getWidth() / 2, 2));
    }

    @Test
    public void premiumFrameAsksForAVideoBeforeSaving() throws Exception {
        startEditor(1);
        assertEquals(View.VISIBLE, activity.mSavePremium.getVisibility());
        activity.findViewById(R.id.save_view).performClick();
        settle(750);

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, FrameActivity.mBsVideoAds.getState());
        // No started activity shows that the save stopped at the prompt.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsTheExitSheetAndExitCloses() throws Exception {
        startEditor(0);
        activity.onBackPressed();
        settle(750);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, FrameActivity.mBsExit.getState());
        // Back alone does not finish the screen; only the sheet's exit row does.
        assertTrue(!activity.isFinishing());

        FrameActivity.mLinExit.findViewById(R.id.llexit).performClick();
        assertTrue(activity.isFinishing());
    }
}
