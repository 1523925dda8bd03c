package com.prinovik.valentinelovecardphoto.blend.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** Starts as Home's background flow does (type 1, the picked file): a 400x200 photo, left half red, right half blue. */
    private static CropActivity start() throws Exception {
        Bitmap photo = TestSteps.picture(400, 200, Color.BLUE, 200, 200, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("type", 1).putExtra("imageUri", file.getPath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger drags on the crop view from one point of the photo to another (photo pixels). */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        view.getImageMatrix().mapPoints(points);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    private static Bitmap save(CropActivity activity) {
        activity.findViewById(R.id.msave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return MyApplication.Bitmap.get("cutcrop");
    }

    /** Free ratio: the left edge dragged to the middle keeps the blue half; a drag inside moves the window left. */
    @Test
    public void cropsTheWindowTheUserDragsAndResizes() throws Exception {
        CropActivity activity = start();
        drag(activity.crop_image_view, 0, 100, 200, 100);
        drag(activity.crop_image_view, 300, 100, 200, 100);

        Bitmap result = save(activity);
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(Color.RED, result.getPixel(50, 100));
        assertEquals(Color.BLUE, result.getPixel(150, 100));
    }

    /** 1:1: the window's top left corner dragged in by 100 across and 40 down gives a 100x100 square at the bottom right. */
    @Test
    public void aFixedRatioWindowKeepsItsRatioWhenResized() throws Exception {
        CropActivity activity = start();
        RecyclerView ratios = activity.findViewById(R.id.recycler_view_ratio_activity);
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1, window (100, 0)-(300, 200)
        drag(activity.crop_image_view, 100, 0, 200, 40);

        Bitmap result = save(activity);
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
    }

    /** The 1:1 chip, a 90 degree turn and a flip shape the result. */
    @Test
    public void cropsPickedPhotoWithRatioRotateAndFlip() throws Exception {
        CropActivity activity = start();

        RecyclerView ratios = activity.findViewById(R.id.recycler_view_ratio_activity);
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        activity.findViewById(R.id.relativeLayouRotate90).performClick();  // clockwise: red on top
        activity.findViewById(R.id.relativeLayoutVFlip).performClick();    // red at the bottom

        Bitmap result = save(activity);
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(100, 10));
        assertEquals(Color.RED, result.getPixel(100, 190));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
