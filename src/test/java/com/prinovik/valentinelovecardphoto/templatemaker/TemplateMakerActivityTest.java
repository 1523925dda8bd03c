package com.prinovik.valentinelovecardphoto.templatemaker;

import static com.prinovik.valentinelovecardphoto.TestSteps.pick;
import static com.prinovik.valentinelovecardphoto.TestSteps.rewardOpensOnlyWhenWatched;
import static com.prinovik.valentinelovecardphoto.TestSteps.started;
import static com.prinovik.valentinelovecardphoto.TestSteps.touch;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.HomeActivity;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.ListTemplateFragment;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.prinovik.valentinelovecardphoto.blend.cutcut.CutOutActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.TemplateAdjustFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.TemplateDegreeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateMakerActivityTest {

    /**
     * Home's template tile downloads and unpacks a pack and the picked photo goes through the cut-out
     * screen, which opens the template maker: the cut-out fills the photo slot, is flipped and moved,
     * Next hands the composed picture to the editor, and a tap on another template downloads and
     * unpacks it and composes that one, a premium one that Next opens only after a watched reward.
     */
    @Test
    public void composesCutOutIntoTemplateAndSwitchesTemplate() throws Exception {
        TemplateMakerActivity activity = openWithCutOut();
        CustomViewTemplate view = activity.mCustomViewTemplate;

        Rect flip = view.flipBounds;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, flip.centerX(), flip.centerY()));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, flip.centerX(), flip.centerY()));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 100));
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
        int frame = BitmapFactory.decodeFile(activity.getIntent().getStringExtra("template_path") + "overlay.png").getPixel(5, 5);
        assertEquals(frame, saved.getPixel(3, 3));                            // the pack's artwork on top

        TemplateMakerActivity.TemplateAdapter pages = (TemplateMakerActivity.TemplateAdapter) activity.mViewpager_Template.getAdapter();
        SubTemplateFragment love = (SubTemplateFragment) pages.sparseArray.get(activity.mViewpager_Template.getCurrentItem()); // the requested category
        waitFor(() -> love.rlRecyclerView.findViewHolderForAdapterPosition(0) != null);
        love.rlRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb_view).performClick(); // 202
        waitFor(() -> activity.mCustomViewTemplate != view && activity.templateReady);
        assertEquals(1, activity.mCustomViewTemplate.templateData.getBackground().getType());
        assertEquals(1, activity.mPremium);
        assertTrue(new File(MyApplication.mTemplatepath + "/love/202/config.json").exists());
        rewardOpensOnlyWhenWatched(activity, activity.findViewById(R.id.nextBtn), activity.mLinVideoAds);
    }

    /**
     * A tap on the adjust icon at the picture's bottom-right corner opens the adjust panel; under a
     * locale with a decimal comma its dial hands the image view a config with decimal points,
     * exposure's too, and Done closes the panel.
     */
    @Test
    public void adjustConfigUnderDecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TemplateMakerActivity activity = openWithCutOut();
            CustomViewTemplate view = activity.mCustomViewTemplate;
            Rect icon = view.adjustBounds;
            // the icon is centred on the corner: the tap falls on its quarter inside the view
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, icon.centerX() - 10, icon.centerY() - 10));
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, icon.centerX() - 10, icon.centerY() - 10));
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_editorfragment) != null);
            TemplateAdjustFragment adjust = (TemplateAdjustFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_editorfragment);
            waitFor(() -> adjust.getView() != null);
            RecyclerView rows = adjust.getView().findViewById(R.id.rvAdjustView);
            rows.scrollToPosition(7);
            waitFor(() -> rows.findViewHolderForAdapterPosition(7) != null);
            rows.findViewHolderForAdapterPosition(7).itemView.performClick();
            final String[] config = new String[1];
            TemplateDegreeSeekBar bar = TemplateAdjustFragment.degreeSeekBar;
            bar.setScrollingListener(adjust.new ImageScrollListener(new ImageGLSurfaceView(activity, null) {
                @Override
                public void setFilterWithConfig(String filter) {
                    config[0] = filter;
                }
            }));
            bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 10));
            bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 10));
            bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 10));
            assertTrue(config[0], config[0].matches(".*@adjust exposure -?\\d+\\.\\d+ 1"));

            adjust.getView().findViewById(R.id.done_btn).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_editorfragment) == null);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Home's template tile (pack 201) and the cut-out screen open the template maker on a picked photo, drawn once. */
    private static TemplateMakerActivity openWithCutOut() throws Exception {
        // the picked photo, all of it foreground: left half green, right half yellow
        Bitmap photo = TestSteps.picture(150, 200, Color.YELLOW, 75, 200, Color.GREEN);
        HomeActivity home = TestSteps.home();
        TestSteps.tapTile(home, ListTemplateFragment.class, 1); // newest first: 202, 201
        pick(home, photo);
        CutOutActivity cutOut = Robolectric.buildActivity(CutOutActivity.class, started(home, CutOutActivity.class)).setup().get();
        waitFor(() -> cutOut.isSegmented);
        cutOut.findViewById(R.id.shareBtn).performClick();
        Intent intent = started(cutOut, TemplateMakerActivity.class);
        TemplateMakerActivity activity = Robolectric.buildActivity(TemplateMakerActivity.class, intent).setup().get();
        waitFor(() -> activity.templateReady && activity.mCustomViewTemplate.getWidth() > 0);
        // one draw places the picture's flip and adjust icons
        CustomViewTemplate view = activity.mCustomViewTemplate;
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return activity;
    }
}
