/*
 * Helpers shared by the editor tests. photo builds a solid-colour bitmap, open hands it to the
 * editor through the shared static and waits until it is shown, tool taps a strip entry and
 * returns the visible fragment, and drag replays a touch gesture on a view. Tests call open first,
 * because tool and drag need a live activity and its views.
 */
package com.prinovik.valentinelovecardphoto.photoeditor;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the editor the way the blend and template screens do: the picture in
 * GeneralValues.mBitSave, selectionType -1 and a savepath.
 */
final class EditorLauncher {

    /**
     * The tool tests treat a pixel equal to this colour as untouched photo, and any other value as
     * something a tool drew.
     */
    static final int PHOTO_COLOR = Color.rgb(200, 30, 30);

    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // drawColor fills every pixel, so each pixel of an unedited photo equals PHOTO_COLOR.
        new Canvas(bitmap).drawColor(PHOTO_COLOR);
        return bitmap;
    }

    static PhotoEditorActivity open(Bitmap photo) throws InterruptedException {
        // Set before buildActivity, so the bitmap is already in place when setup() runs the
        // activity's creation.
        GeneralValues.mBitSave = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("savepath", MyApplication.getSharedContext().getString(R.string.Saveblender))
                .putExtra("selectionType", -1);
        PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The test waits for both conditions, a shown bitmap and a hidden loading overlay, so
        // callers never act while loading is still on screen.
        waitFor(() -> activity.photo_editor_view.getCurrentBitmap() != null
                && activity.relative_layout_loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Taps tool i of the tool strip and returns its fragment once its view is up.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tool(PhotoEditorActivity activity, int i) throws InterruptedException {
        // The holder for position i exists only once it is laid out, hence the scroll and then the
        // wait.
        activity.recyclerViewTools.scrollToPosition(i);
        waitFor(() -> activity.recyclerViewTools.findViewHolderForAdapterPosition(i) != null);
        activity.recyclerViewTools.findViewHolderForAdapterPosition(i).itemView
                .findViewById(R.id.relative_layout_wrapper_tool).performClick();
        // The fragment shows up only after the click has been handled. The unchecked cast means a
        // wrong T fails with ClassCastException at the caller's assignment.
        waitFor(() -> activity.getVisibleFragment() != null);
        return (T) activity.getVisibleFragment();
    }

    /**
     * A finger put down at the first point, moved through the others in steps and lifted.
     */
    static void drag(View view, float... xy) {
        // Every event shares down time t, and event times rise: moves at t+p*10+s, the lift at
        // t+500.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Each segment between consecutive points gets ten evenly spaced moves. For xy =
        // 250,30,150,30, p=2 gives x = 250 - 100*s/10, so 240, 230 and on to 150, all at y 30. A
        // single point gives a down and an up with no moves.
        for (int p = 2; p < xy.length; p += 2) {
            for (int s = 1; s <= 10; s++) {
                float x = xy[p - 2] + (xy[p] - xy[p - 2]) * s / 10f;
                float y = xy[p - 1] + (xy[p + 1] - xy[p - 1]) * s / 10f;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + p * 10 + s, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // The finger lifts at the last x,y pair.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /**
     * Only static helpers, so no instances.
     */
    private EditorLauncher() {
    }
}
