/*
 * Checks that picking a frame in the editor's Frame panel replaces the current frame. The panel
 * opens and its first cell is tapped. The test then waits until the cached frame image path points
 * into frame 302's unpacked folder. After that it expects the chooser hidden, the premium flag and
 * premium save button on, one slot view per item of the new frame, and the save button passed with
 * the video sheet to the shared reward check.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import static com.prinovik.valentinelovecardphoto.TestSteps.rewardOpensOnlyWhenWatched;
import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListFrameFragment1Test extends FrameEditorTestBase {

    @Test
    public void frameListDownloadsUnpacksAndSwapsTheFrame() throws Exception {
        startEditor(0);
        clickTool(R.id.effect_list_view, "Frame");
        assertEquals(View.VISIBLE, FrameActivity.rl_choose_frame.getVisibility());
        waitFor(() -> {
            RecyclerView cells = activity.findViewById(R.id.rlRecyclerView);
            return cells != null && cells.getChildCount() > 0;
        });

        // newest first: the "love" page lists 302 (premium), then 301
        RecyclerView cells = activity.findViewById(R.id.rlRecyclerView);
        cells.getChildAt(0).findViewById(R.id.fl_video_thumb).performClick();
        // The download and unpack finish later, so the test polls the path suffix instead of
        // checking once.
        waitFor(() -> ModuleDataCache.getInstance().getFrame().getImage().endsWith("/love/302/frame.png"));
        settle(750);

        assertEquals(View.GONE, FrameActivity.rl_choose_frame.getVisibility());
        assertEquals(1, FrameActivity.mPremium);
        assertEquals(View.VISIBLE, activity.mSavePremium.getVisibility());
        // Slot views must be rebuilt from the new frame's items, one view per item.
        assertEquals(ModuleDataCache.getInstance().getFrame().getItems().size(), frameView().getItemViewList().size());
        assertTrue(frameView().getWidth() > 0);
        rewardOpensOnlyWhenWatched(activity, activity.findViewById(R.id.save_view), FrameActivity.mLinVideoAds);
    }
}
