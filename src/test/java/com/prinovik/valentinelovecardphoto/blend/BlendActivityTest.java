package com.prinovik.valentinelovecardphoto.blend;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static com.prinovik.valentinelovecardphoto.TestSteps.unzip;
import static com.prinovik.valentinelovecardphoto.TestSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.crop.CropActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendActivityTest {

    /**
     * Home opens the blend screen on a downloaded background with the cropped photo: the layer is
     * moved, pinched and turned, faded, edge-blurred, flipped, duplicated, reordered, re-cropped on
     * the crop screen and deleted, another photo comes from the gallery through the crop screen,
     * another (premium) background comes from the list, and Next goes through the reward sheet to
     * the editor.
     */
    @Test
    public void blendsPhotoOverBackgroundAndOpensEditor() throws Exception {
        try {
            ContentServer.start();
        } catch (IllegalStateException portTaken) {
            // another run on this machine already serves the same files on that port
        }
        waitFor(() -> Util.mBackground_Cat_List != null && Util.mBackground_List != null);
        // the cropped photo: left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 60, 180);
        canvas.drawColor(Color.RED);
        MyApplication.Bitmap.put("cutcrop", photo);
        String dir = MyApplication.mBackgroundpath + "/love/101/";
        unzip(new File("stubs/data/content/background/pack/101.zip"), new File(dir));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlendActivity.class)
                .putExtra("Check", true).putExtra("background_path", dir + "background.png")
                .putExtra("background_category", "love").putExtra("background_premium", 0);
        BlendActivity activity = Robolectric.buildActivity(BlendActivity.class, intent).setup().get();
        waitFor(() -> activity.mCenterProgressBar.getVisibility() == View.INVISIBLE);
        assertEquals(1, activity.mPhotoViewList.size());
        View layer = activity.selectedLayout;

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 50));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 70, 50));
        assertEquals(20, layer.getTranslationX(), 0.5);
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 40, 40, 80, 80));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 30, 30, 90)); // spread and turn a quarter
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 90, 30, 30, 90));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 90, 30));
        assertEquals(1.5, layer.getScaleX(), 0.01);
        assertEquals(90, layer.getRotation(), 0.5);

        activity.mBorderSeekBar.setProgress(100);
        assertEquals(155, activity.selectedFrameImage.getImageAlpha());
        activity.onStartTrackingTouch(activity.mOpacitySeekBar);
        activity.mOpacitySeekBar.setProgress(10);
        activity.onStopTrackingTouch(activity.mOpacitySeekBar);
        waitFor(() -> "10".contentEquals(activity.selectedFrameImage.getContentDescription()));

        activity.findViewById(R.id.mFlip).performClick();
        Bitmap shown = ((BitmapDrawable) activity.selectedTagImage.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(0, shown.getHeight() / 2)); // the original stays unblurred

        activity.findViewById(R.id.mDuplicate).performClick();
        assertEquals(2, activity.mPhotoViewList.size());
        View copy = activity.mPhotoViewList.get(0);
        activity.findViewById(R.id.mMoveDown).performClick();
        assertEquals(1, activity.mPhotoViewList.indexOf(copy));
        assertTrue(activity.mRelSave.indexOfChild(copy) < activity.mRelSave.indexOfChild(layer));

        activity.findViewById(R.id.mCrop).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertTrue(crop.intent.getBooleanExtra("isFromEdit", false));
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        ((RecyclerView) cropScreen.findViewById(R.id.recycler_view_ratio_activity)).findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        cropScreen.findViewById(R.id.msave).performClick();
        waitFor(cropScreen::isFinishing);
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        shadowOf(activity).clearNextStartedActivities();
        Bitmap cropped = ((BitmapDrawable) activity.selectedTagImage.getDrawable()).getBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight());

        activity.findViewById(R.id.mDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mPhotoViewList.size());

        // another photo from the gallery, through the crop screen
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.mAddImage).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, add.intent.getIntExtra("type", 0));
        MyApplication.Bitmap.put("cutcrop", photo);
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(2, activity.mPhotoViewList.size());

        // another background from the list: 102 (premium) is downloaded and unpacked
        BlendActivity.BackgroundAdapter pages = (BlendActivity.BackgroundAdapter) activity.mViewPager.getAdapter();
        BackgroundFragment love = (BackgroundFragment) pages.sparseArray.get(activity.mViewPager.getCurrentItem()); // the requested category
        waitFor(() -> love.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        Bitmap background = ((BitmapDrawable) activity.mBackgroundImage.getDrawable()).getBitmap();
        love.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_video_thumb).performClick();
        waitFor(() -> ((BitmapDrawable) activity.mBackgroundImage.getDrawable()).getBitmap() != background);
        assertEquals(1, activity.mPremium);

        activity.findViewById(R.id.btn_next).performClick();
        activity.mLinVideoAds.findViewById(R.id.llwatchvideo).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(activity.getString(R.string.Saveblender), editor.getStringExtra("savepath"));
        assertEquals(activity.mRelSave.getLayoutParams().width, GeneralValues.mBitSave.getWidth());
    }

}
