/*
 * Covers editing photos inside the frame's slots under Robolectric, each test first filling both
 * slots with the two generated pictures. It checks that pictures land in slot order and that a
 * long-press drag swaps them. It checks that one- and two-finger gestures move, scale and turn a
 * slot's image matrix, and that the rotate panel and single bar change that matrix and
 * RotateCache. Results are read from the slot's image matrix and the ModuleDataCache and
 * RotateCache singletons.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static com.prinovik.valentinelovecardphoto.TestSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.RotateCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.CommonItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotEditTest extends FrameEditorTestBase {

    /**
     * Copies out all nine matrix values and returns one, indexed by constants such as
     * Matrix.MTRANS_X.
     */
    private static float value(Matrix m, int i) {
        float[] v = new float[9];
        m.getValues(v);
        return v[i];
    }

    private void tap(CommonItemView slot) throws Exception {
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 20));
        settle(750);
    }

    @Test
    public void emptySlotTakesAPhotoFromTheDevice() throws Exception {
        addPictures();
        startEditor(0);
        fillSlots();

        Photo first = ModuleDataCache.getInstance().getPhoto(0);
        // PICTURES is newest first and fillSlots clicks the photo rows in order, so the picture at
        // index 0 fills slot 0.
        assertEquals(PICTURES.get(0).getAbsolutePath(), first.getPath());
        assertEquals(PICTURES.get(1).getAbsolutePath(), ModuleDataCache.getInstance().getPhoto(1).getPath());
        assertEquals(View.INVISIBLE, frameView().findViewWithTag(0).getVisibility());
        // The slot's drawable must wrap the bitmap that ModuleDataCache holds for slot 0.
        assertEquals(ModuleDataCache.getInstance().getBitmapList().get(0), ((android.graphics.drawable.BitmapDrawable) slot(0).getDrawable()).getBitmap());
    }

    @Test
    public void longPressDragSwapsTwoPhotos() throws Exception {
        addPictures();
        startEditor(0);
        fillSlots();
        CommonItemView from = slot(0);
        Rect target = new Rect();
        slot(1).getGlobalVisibleRect(target);

        from.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 30));
        // Advancing the main looper past the long-press timeout lets the long press fire before
        // the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        from.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, target.centerX(), target.centerY()));
        from.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, target.centerX(), target.centerY()));
        settle(750);

        // The two paths must have traded slots.
        assertEquals(PICTURES.get(1).getAbsolutePath(), ModuleDataCache.getInstance().getPhoto(0).getPath());
        assertEquals(PICTURES.get(0).getAbsolutePath(), ModuleDataCache.getInstance().getPhoto(1).getPath());
    }

    @Test
    public void slotPansPinchesAndTwists() throws Exception {
        addPictures();
        startEditor(0);
        fillSlots();
        CommonItemView slot = slot(0);
        // The starting x translation, so the pan can be checked relative to it.
        float x = value(slot.getImageMatrix(), Matrix.MTRANS_X);

        // one finger drags the picture 40 px to the right (and selects the slot)
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 30));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 30));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 70, 30));
        // Moving from x 30 to 70 must add 40 to MTRANS_X, within half a pixel.
        assertEquals(x + 40, value(slot.getImageMatrix(), Matrix.MTRANS_X), 0.5f);
        assertEquals(0, ModuleDataCache.getInstance().getSelectedPosition());

        // two fingers: the second swings a quarter turn while spreading to twice the distance
        float scale = slot.getScaleX(slot.getImageMatrix());
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
        // The second pointer goes down 50 px right of the first; the index shift marks pointer 1
        // as the one going down.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 90, 40));
        // The second pointer moves to 100 px straight below the first: distance 50 becomes 100 and
        // the line between the pointers turns from 0 to 90 degrees, giving the scale of 2x and the
        // rotation of 90 checked below.
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 40, 40, 140));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 40, 140));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 40));

        assertEquals(2 * scale, slot.getScaleX(slot.getImageMatrix()), 0.01f);
        // The rotation is read from RotateCache for slot 0, so the gesture must store it there as
        // well as in the matrix.
        assertEquals(90f, RotateCache.getInstance().getRotation(0), 0.5f);
    }

    @Test
    public void rotatePanelTurnsZoomsNudgesAndResets() throws Exception {
        addPictures();
        startEditor(0);
        fillSlots();
        CommonItemView slot = slot(0);
        // The tap selects slot 0 so that the single bar, with its Rotate row, can be used.
        tap(slot);
        clickTool(R.id.single_list_view, "Rotate");
        waitFor(() -> activity.findViewById(R.id.rotate_view) != null);
        settle(750);

        activity.findViewById(R.id.rotate_ninety_layout).performClick();
        settle(750);
        assertEquals(90f, RotateCache.getInstance().getRotation(0), 0f);
        assertEquals(90f, slot.getRotation(slot.getImageMatrix()), 0.5f);

        float scale = slot.getScaleX(slot.getImageMatrix());
        activity.findViewById(R.id.zoom_in_layout).performClick();
        settle(750);
        // One zoom-in step multiplies the x scale by 1.05.
        assertEquals(scale * 1.05f, slot.getScaleX(slot.getImageMatrix()), 0.001f);

        Matrix before = new Matrix(slot.getImageMatrix());
        activity.findViewById(R.id.move_left_layout).performClick();
        settle(750);
        // Only a change is checked, not the nudge's size or direction.
        assertNotEquals(before, slot.getImageMatrix());

        // the dial: dragging it to the left turns the slot further
        View dial = activity.findViewById(R.id.rotate_view);
        // Dragging the dial 40 px left, from x 200 to 160, raises the stored rotation from 90 to
        // 100.
        dial.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 20));
        dial.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 20));
        dial.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 20));
        settle(750);
        assertEquals(100f, RotateCache.getInstance().getRotation(0), 0f);
        assertEquals(100f, slot.getRotation(slot.getImageMatrix()), 0.5f);

        activity.findViewById(R.id.reset_layout).performClick();
        settle(750);
        // Reset clears both the stored rotation and the matrix's rotation.
        assertEquals(0f, RotateCache.getInstance().getRotation(0), 0f);
        assertEquals(0f, slot.getRotation(slot.getImageMatrix()), 0.5f);
    }

    @Test
    public void singleBarFlipsTheSlot() throws Exception {
        addPictures();
        startEditor(0);
        fillSlots();
        CommonItemView slot = slot(0);
        tap(slot);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_layout).getVisibility());
        // Scale entries before flipping; each flip must negate only its own axis.
        float sx = value(slot.getImageMatrix(), Matrix.MSCALE_X);
        float sy = value(slot.getImageMatrix(), Matrix.MSCALE_Y);

        clickTool(R.id.single_list_view, "Flip H");
        assertEquals(-sx, value(slot.getImageMatrix(), Matrix.MSCALE_X), 0.001f);
        clickTool(R.id.single_list_view, "Flip V");
        assertEquals(-sy, value(slot.getImageMatrix(), Matrix.MSCALE_Y), 0.001f);
    }
}
