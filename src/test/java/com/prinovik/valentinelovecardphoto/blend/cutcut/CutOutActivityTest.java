/*
 * Runs the cut-out screen on a 200x300 photo file with template extras, as Home's template flow
 * does, and waits for segmentation. It then maps bitmap pixels to screen points through the image
 * translation and scale to drive erase, restore and target-area fills. Each step is checked on
 * maskedBitmap pixels and on stampPaths, the undo list. The stroke helper swipes 40 px across a
 * point. shareBtn comes last: it starts the template maker and leaves the cut-out in the shared
 * bitmap map under "cutcrop".
 */
package com.prinovik.valentinelovecardphoto.blend.cutcut;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static com.prinovik.valentinelovecardphoto.TestSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.prinovik.valentinelovecardphoto.templatemaker.TemplateMakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutActivityTest {

    /**
     * Starts the cut-out as Home's template flow does (type 2, a template and the picked file):
     * segmentation, an erase stroke, undo/redo, a restore stroke, a target-area fill and a pinch
     * zoom, then Done goes on to the template maker with the cut-out.
     */
    @Test
    public void cutsOutAndGoesOnToTemplateMaker() throws Exception {
        // 200x300: top half red, bottom half green
        Bitmap photo = TestSteps.picture(200, 300, Color.GREEN, 200, 150, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutOutActivity.class)
                .putExtra("type", 2).putExtra("template_path", "/templates/love/201/")
                .putExtra("template_category", "love").putExtra("template_premium", 0)
                .putExtra("imageUri", file.getPath());
        CutOutActivity activity = Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
        // No touch is sent until isSegmented turns true.
        waitFor(() -> activity.isSegmented);

        // erase across the green half at bitmap (100, 225); strokes land viewOffset above the finger
        PointF t = activity.getImageTranslation();
        float s = activity.getImageScale();
        // A screen point is translation plus bitmap pixel times scale; bitmap (100,225) lies in
        // the green half, rows 150 to 299.
        float x = t.x + 100 * s, y = t.y + 225 * s + activity.viewOffset;
        stroke(activity, x, y);
        assertEquals(0, Color.alpha(activity.maskedBitmap.getPixel(100, 225)));
        // One stroke adds one stampPaths entry, which undo reverts and redo replays.
        assertEquals(1, activity.stampPaths.size());

        activity.findViewById(R.id.undoBtn).performClick();
        assertEquals(Color.GREEN, activity.maskedBitmap.getPixel(100, 225));
        activity.findViewById(R.id.redoBtn).performClick();
        assertEquals(0, Color.alpha(activity.maskedBitmap.getPixel(100, 225)));

        // In restore mode the same stroke paints the erased pixel back to its original green.
        activity.findViewById(R.id.restoreBtn).performClick();
        stroke(activity, x, y);
        assertEquals(Color.GREEN, activity.maskedBitmap.getPixel(100, 225));

        // target area: the seed sits hy above the finger and clears the red half
        activity.findViewById(R.id.targetAreaBtn).performClick();
        // Bitmap (100,75) lies in the red half. The seed is taken hy above the finger, so hy is
        // added to put it there.
        float fx = t.x + 100 * s, fy = t.y + 75 * s + activity.hy;
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fx, fy));
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, fx, fy));
        // idleFor moves the main looper clock on by 300 ms so that posted fill work runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, Color.alpha(activity.maskedBitmap.getPixel(50, 50)));
        // The fill stops at the colour edge: red (50,50) is cleared while green (50,250) is kept.
        assertEquals(Color.GREEN, activity.maskedBitmap.getPixel(50, 250));
        // the fill reaches the first and the last column
        assertEquals(0, Color.alpha(activity.maskedBitmap.getPixel(0, 50)));
        assertEquals(0, Color.alpha(activity.maskedBitmap.getPixel(199, 50)));
        // a tap just past the right edge starts no fill and adds no undo step
        int steps = activity.stampPaths.size();
        // Bitmap column 200.5 lies past the last column, 199, so the tap is outside the image.
        float px = t.x + 200.5f * s;
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, px, fy));
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, px, fy));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(steps, activity.stampPaths.size());

        // two fingers spread: zoom in
        float zoom = activity.getImageScale();
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 200, 200));
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 80, 240, 240));
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 80, 80, 240, 240));
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 80));
        // The finger gap grows from 141 to 226 px, about ×1.6; only the direction of the change is
        // asserted.
        assertTrue(activity.getImageScale() > zoom);

        activity.findViewById(R.id.shareBtn).performClick();
        // The template maker is started asynchronously after shareBtn, so this polls until a start
        // is recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateMakerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/templates/love/201/", next.getStringExtra("template_path"));
        assertEquals("love", next.getStringExtra("template_category"));
        Bitmap cutout = MyApplication.Bitmap.get("cutcrop");
        // The cut-out keeps the photo's full width, with the red half transparent and the green
        // kept.
        assertEquals(200, cutout.getWidth());
        assertEquals(0, Color.alpha(cutout.getPixel(50, 50)));
        assertEquals(Color.GREEN, cutout.getPixel(50, 250));
    }

    /**
     * Presses 20 px left of the point, moves from x-15 to x+20 in 5 px steps and lifts at x+20: a
     * 40 px horizontal stroke.
     */
    private static void stroke(CutOutActivity activity, float x, float y) {
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 20, y));
        for (int i = -15; i <= 20; i += 5) {
            activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + i, y));
        }
        activity.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 20, y));
    }

}
