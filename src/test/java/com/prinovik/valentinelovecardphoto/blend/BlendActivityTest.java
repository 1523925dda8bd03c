/*
 * Drives the blend screen end to end under Robolectric with native graphics, reaching it the way
 * Home does: a background tile is tapped, a photo is picked and cropped, and the intent Home
 * started is used to build the activity. Each step either waits on a condition through TestSteps
 * or dispatches synthetic touches and clicks. It then checks layer transforms, pixels, layer order
 * and the intents handed on. The private crop helper plays the crop screen for whatever request is
 * pending and returns its result, so it must follow a click that asked for a crop.
 */
package com.prinovik.valentinelovecardphoto.blend;

import static com.prinovik.valentinelovecardphoto.TestSteps.pick;
import static com.prinovik.valentinelovecardphoto.TestSteps.requested;
import static com.prinovik.valentinelovecardphoto.TestSteps.rewardOpensOnlyWhenWatched;
import static com.prinovik.valentinelovecardphoto.TestSteps.started;
import static com.prinovik.valentinelovecardphoto.TestSteps.tapTile;
import static com.prinovik.valentinelovecardphoto.TestSteps.touch;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.HomeActivity;
import com.prinovik.valentinelovecardphoto.ListBackgroundFragment;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.TestSteps;
import com.prinovik.valentinelovecardphoto.blend.crop.CropActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendActivityTest {

    /**
     * Home opens the blend screen on a downloaded background with the cropped photo: the layer is
     * moved, pinched and turned, pinched on by two fingers after a third lifts, faded, edge-blurred,
     * flipped, duplicated, reordered, re-cropped on the crop screen and deleted, another photo comes
     * from the gallery through the crop screen, another (premium) background comes from the list,
     * and Next goes through the reward sheet to the editor, but not past a rewarded ad
     * closed early.
     */
    @Test
    public void blendsPhotoOverBackgroundAndOpensEditor() throws Exception {
        // the picked photo: left half red, right half blue
        Bitmap photo = TestSteps.picture(120, 180, Color.BLUE, 60, 180, Color.RED);
        HomeActivity home = TestSteps.home();
        home.findViewById(R.id.ll_background).performClick();
        tapTile(home, ListBackgroundFragment.class, 1); // newest first: 102, 101 (downloaded and unpacked)
        pick(home, photo);
        crop(home, 0);
        // started returns the intent Home launched, so the blend screen gets the same extras the
        // background flow sends.
        BlendActivity activity = Robolectric.buildActivity(BlendActivity.class, started(home, BlendActivity.class)).setup().get();
        // The layer list is read only after the centre progress bar turns INVISIBLE, so the first
        // assertion sees the loaded layer.
        waitFor(() -> activity.mCenterProgressBar.getVisibility() == View.INVISIBLE);
        assertEquals(1, activity.mPhotoViewList.size());
        View layer = activity.selectedLayout;

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 50));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 70, 50));
        // A one-finger drag from (50,50) to (70,50) moves the layer 20 px right.
        assertEquals(20, layer.getTranslationX(), 0.5);
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
        // The pointer index is packed into the action with (1 << 8), Android's pointer index
        // shift, so this is a second finger going down at (80,80).
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 40, 40, 80, 80));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 30, 30, 90)); // spread and turn a quarter
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 90, 30, 30, 90));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 90, 30));
        // The vector between the fingers goes from (40,40) to (-60,60). Its length grows from 56.6
        // to 84.9, a factor of 1.5. Its angle goes from 45° to 135°, a turn of 90°.
        assertEquals(1.5, layer.getScaleX(), 0.01);
        assertEquals(90, layer.getRotation(), 0.5);
        // a third finger lifted mid-pinch hands the pinch on to the two fingers left
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 40, 40, 80, 80));
        // A third finger, index 2, goes down at (60,20) and lifts again before any move.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (2 << 8), 40, 40, 80, 80, 60, 20));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (2 << 8), 40, 40, 80, 80, 60, 20));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 30, 90, 90));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 30, 30, 90, 90));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 30));
        // The two fingers left move from (40,40)-(80,80) to (30,30)-(90,90): length 56.6 to 84.9,
        // again ×1.5, with no turn. On top of the earlier 1.5 this gives 2.25.
        assertEquals(2.25, layer.getScaleX(), 0.01);

        activity.mBorderSeekBar.setProgress(100);
        assertEquals(155, activity.selectedFrameImage.getImageAlpha());
        // The opacity change is wrapped in start and stop tracking calls as a real drag would be.
        // Its effect shows later as the frame image's content description, hence the wait.
        activity.onStartTrackingTouch(activity.mOpacitySeekBar);
        activity.mOpacitySeekBar.setProgress(10);
        activity.onStopTrackingTouch(activity.mOpacitySeekBar);
        waitFor(() -> "10".contentEquals(activity.selectedFrameImage.getContentDescription()));

        activity.findViewById(R.id.mFlip).performClick();
        Bitmap shown = ((BitmapDrawable) activity.selectedTagImage.getDrawable()).getBitmap();
        // Before the flip the left half is red; after it, a quarter of the way across the layer is
        // blue.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(0, shown.getHeight() / 2)); // the original stays unblurred

        activity.findViewById(R.id.mDuplicate).performClick();
        assertEquals(2, activity.mPhotoViewList.size());
        View copy = activity.mPhotoViewList.get(0);
        // Move down acts on the copy at list index 0 and puts it at index 1. In mRelSave it moves
        // to a lower child index than the original, so list order and drawing order run opposite
        // ways.
        activity.findViewById(R.id.mMoveDown).performClick();
        assertEquals(1, activity.mPhotoViewList.indexOf(copy));
        assertTrue(activity.mRelSave.indexOfChild(copy) < activity.mRelSave.indexOfChild(layer));

        activity.findViewById(R.id.mCrop).performClick();
        // Chip 1 is 1:1. The re-crop request carries isFromEdit, and its result replaces the
        // selected layer's bitmap with a square.
        assertTrue(crop(activity, 1).getBooleanExtra("isFromEdit", false)); // 1:1
        Bitmap cropped = ((BitmapDrawable) activity.selectedTagImage.getDrawable()).getBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight());

        activity.findViewById(R.id.mDelete).performClick();
        // Delete first asks for confirmation; the main looper is idled so the removal runs before
        // the count drops from 2 to 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mPhotoViewList.size());

        // another photo from the gallery, through the crop screen
        activity.findViewById(R.id.mAddImage).performClick();
        pick(activity, photo);
        // The gallery photo goes through the crop screen with the free ratio; that request carries
        // type 1, and its result adds a second layer.
        assertEquals(1, crop(activity, 0).getIntExtra("type", 0));
        assertEquals(2, activity.mPhotoViewList.size());

        // another background from the list: 102 (premium) is downloaded and unpacked
        BlendActivity.BackgroundAdapter pages = (BlendActivity.BackgroundAdapter) activity.mViewPager.getAdapter();
        // sparseArray maps each page position to its fragment, so the current item gives the
        // requested category's list.
        BackgroundFragment love = (BackgroundFragment) pages.sparseArray.get(activity.mViewPager.getCurrentItem()); // the requested category
        waitFor(() -> love.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // The old bitmap is kept so the change of background can be seen as a different Bitmap
        // object.
        Bitmap background = ((BitmapDrawable) activity.mBackgroundImage.getDrawable()).getBitmap();
        love.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_video_thumb).performClick();
        waitFor(() -> ((BitmapDrawable) activity.mBackgroundImage.getDrawable()).getBitmap() != background);
        // Tile 0 is background 102, the premium one, so mPremium becomes 1.
        assertEquals(1, activity.mPremium);

        activity.findViewById(R.id.btn_next).performClick();
        // Next shows the reward sheet; tapping the watch-video row leads on to the editor.
        activity.mLinVideoAds.findViewById(R.id.llwatchvideo).performClick();
        Intent editor = started(activity, PhotoEditorActivity.class);
        assertEquals(activity.getString(R.string.Saveblender), editor.getStringExtra("savepath"));
        // The bitmap handed to the editor is as wide as the laid-out mRelSave.
        assertEquals(activity.mRelSave.getLayoutParams().width, GeneralValues.mBitSave.getWidth());

        // Repeats Next but closes the rewarded ad early, and expects the editor not to open.
        rewardOpensOnlyWhenWatched(activity, activity.findViewById(R.id.btn_next), activity.mLinVideoAds);
    }

    /** A photo taller than the space above the tools is fitted to its height, not to the width. */
    @Test
    public void tallPhotoFitsTheHeight() throws Exception {
        HomeActivity home = TestSteps.home();
        home.findViewById(R.id.ll_background).performClick();
        tapTile(home, ListBackgroundFragment.class, 1);
        pick(home, TestSteps.picture(400, 480, Color.BLUE, 200, 480, Color.RED));
        crop(home, 0);
        BlendActivity activity = Robolectric.buildActivity(BlendActivity.class, started(home, BlendActivity.class)).setup().get();
        waitFor(() -> activity.mCenterProgressBar.getVisibility() == View.INVISIBLE);
        Bitmap layer = ((BitmapDrawable) activity.selectedTagImage.getDrawable()).getBitmap();
        // The 400x480 photo is limited by height, mDisplayheight less 120. Its width follows from
        // the ratio and stays under mDisplaywidth.
        assertEquals(activity.mDisplayheight - 120, layer.getHeight());
        assertTrue(layer.getWidth() < activity.mDisplaywidth);
    }

    /** Lets the crop screen that the activity asks for crop with a ratio chip (0: free), hands its result back, returns its request. */
    private static Intent crop(Activity activity, int ratio) throws Exception {
        // Finds the startActivityForResult request for CropActivity that the caller made; it fails
        // the test if there is none.
        ShadowActivity.IntentForResult request = requested(activity, CropActivity.class);
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, request.intent).setup().get();
        ((RecyclerView) screen.findViewById(R.id.recycler_view_ratio_activity)).findViewHolderForAdapterPosition(ratio).itemView.performClick();
        screen.findViewById(R.id.msave).performClick();
        waitFor(screen::isFinishing);
        // receiveResult delivers the crop screen's result code and intent to the caller's
        // onActivityResult, as the system would on return.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return request.intent;
    }
}
