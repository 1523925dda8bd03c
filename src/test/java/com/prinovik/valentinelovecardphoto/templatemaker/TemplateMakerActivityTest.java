package com.prinovik.valentinelovecardphoto.templatemaker;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static com.prinovik.valentinelovecardphoto.TestSteps.unzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.TemplateAdjustFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.TemplateDegreeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.nativePort.CGEImageHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateMakerActivityTest {

    /**
     * The cut-out screen opens the template maker on a downloaded pack: the cut-out fills the photo
     * slot, is flipped and moved, Next hands the composed picture to the editor, and a tap on another
     * template downloads and unpacks it and composes that one.
     */
    @Test
    public void composesCutOutIntoTemplateAndSwitchesTemplate() throws Exception {
        TemplateMakerActivity activity = openWithCutOut();
        String dir = MyApplication.mTemplatepath + "/love/201/";
        CustomViewTemplate view = activity.mCustomViewTemplate;
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));

        Rect flip = view.flipBounds;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, flip.centerX(), flip.centerY()));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, flip.centerX(), flip.centerY()));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 60, 100));
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        assertEquals(10, values[2], 0.01);

        activity.findViewById(R.id.nextBtn).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(activity.getString(R.string.Savetemplate), editor.getStringExtra("savepath"));
        Bitmap saved = GeneralValues.mBitSave;
        int h = saved.getHeight() / 2;
        assertEquals(Color.YELLOW, saved.getPixel(saved.getWidth() / 4, h));   // flipped
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() * 3 / 4, h));
        int frame = BitmapFactory.decodeFile(dir + "overlay.png").getPixel(5, 5);
        assertEquals(frame, saved.getPixel(3, 3));                            // the pack's artwork on top

        TemplateMakerActivity.TemplateAdapter pages = (TemplateMakerActivity.TemplateAdapter) activity.mViewpager_Template.getAdapter();
        SubTemplateFragment love = (SubTemplateFragment) pages.sparseArray.get(activity.mViewpager_Template.getCurrentItem()); // the requested category
        waitFor(() -> love.rlRecyclerView.findViewHolderForAdapterPosition(0) != null);
        love.rlRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb_view).performClick(); // 202
        waitFor(() -> activity.mCustomViewTemplate != view && activity.templateReady);
        assertEquals(1, activity.mCustomViewTemplate.templateData.getBackground().getType());
        assertEquals(1, activity.mPremium);
        assertTrue(new File(MyApplication.mTemplatepath + "/love/202/config.json").exists());
    }

    /**
     * The adjust panel, opened in the template maker the way the template view opens it (no touch
     * reaches it: its hit box is never placed); under a locale with a decimal comma its config
     * still carries decimal points, exposure's too.
     */
    @Test
    public void adjustConfigUnderDecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TemplateMakerActivity activity = openWithCutOut();
            TemplateAdjustFragment adjust = new TemplateAdjustFragment();
            adjust.mBitmap = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
            adjust.mContext = activity;
            activity.addFragment(adjust);
            waitFor(() -> adjust.getView() != null);
            RecyclerView rows = adjust.getView().findViewById(R.id.rvAdjustView);
            rows.scrollToPosition(7);
            waitFor(() -> rows.findViewHolderForAdapterPosition(7) != null);
            rows.findViewHolderForAdapterPosition(7).itemView.performClick();
            TemplateDegreeSeekBar bar = TemplateAdjustFragment.degreeSeekBar;
            bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 250, 10));
            bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 10));
            bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 10));
            Field config = CGEImageHandler.class.getDeclaredField("filterConfig");
            config.setAccessible(true);
            String exposure = (String) config.get(adjust.glImageview.getImageHandler());
            assertTrue(exposure, exposure.matches(".*@adjust exposure -?\\d+\\.\\d+ 1"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The template maker on pack 201 with a cut-out, left half green, right half yellow.
     */
    private static TemplateMakerActivity openWithCutOut() throws Exception {
        try {
            ContentServer.start();
        } catch (IllegalStateException portTaken) {
            // another run on this machine already serves the same files on that port
        }
        waitFor(() -> Util.mTemplate_Cat_List != null && Util.mTemplate_List != null);
        Bitmap cutout = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cutout);
        canvas.drawColor(Color.YELLOW);
        canvas.clipRect(0, 0, 75, 200);
        canvas.drawColor(Color.GREEN);
        MyApplication.Bitmap.put("cutcrop", cutout);
        String dir = MyApplication.mTemplatepath + "/love/201/";
        unzip(new File("stubs/data/content/template/pack/201.zip"), new File(dir));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateMakerActivity.class)
                .putExtra("isFromCutCut", true).putExtra("template_path", dir)
                .putExtra("template_category", "love").putExtra("template_premium", 0);
        TemplateMakerActivity activity = Robolectric.buildActivity(TemplateMakerActivity.class, intent).setup().get();
        waitFor(() -> activity.templateReady && activity.mCustomViewTemplate.getWidth() > 0);
        return activity;
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

}
