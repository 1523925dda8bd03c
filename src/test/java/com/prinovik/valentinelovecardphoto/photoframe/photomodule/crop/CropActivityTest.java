/*
 * Drives the crop flow end to end under Robolectric. With both slots filled, a tap on slot 0 and
 * the Crop tool must start CropActivity with that picture as input and an output file inside the
 * crop directory. The test then launches that intent, picks the 1:1 ratio and confirms. Once the
 * screen finishes, it checks the photo's stored crop path, that the output file is square and that
 * the slot holds a new bitmap.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.CropUtils;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameEditorTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest extends FrameEditorTestBase {

    @Test
    public void cropScreenCropsTheSelectedPhotoIntoItsSlot() throws Exception {
        addPictures();
        startEditor(0);
        fillSlots();
        // A down and an up at the same point act as a tap that selects slot 0; settle then lets
        // posted work run before the Crop row is looked up.
        slot(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        slot(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        settle(750);
        clickTool(R.id.single_list_view, "Crop");

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(PICTURES.get(0)), crop.getParcelableExtra("EXTRA_INPUT_URI"));
        Uri out = crop.getParcelableExtra("EXTRA_OUTPUT_URI");
        assertEquals(CropUtils.getCropDirectory(), new File(out.getPath()).getParent());

        // Kept so the test can show afterwards that the slot's bitmap was replaced by a different
        // object.
        Bitmap before = ModuleDataCache.getInstance().getBitmapList().get(0);
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        settle(750);
        RecyclerView ratios = screen.findViewById(R.id.crop_ratio_list_view);
        // Checked before clicking child 1, which needs at least two rows.
        assertTrue(ratios.getAdapter().getItemCount() > 20);
        // the 1:1 preset
        ratios.getChildAt(1).performClick();
        screen.findViewById(R.id.done_btn).performClick();
        waitFor(screen::isFinishing);

        assertEquals(out.getPath(), ModuleDataCache.getInstance().getPhoto(0).getCropPath());
        Bitmap cropped = BitmapFactory.decodeFile(out.getPath());
        // A square output is the visible effect of the 1:1 ratio.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertNotSame(before, ModuleDataCache.getInstance().getBitmapList().get(0));
    }
}
