/*
 * Exercises the frame editor's effect panels under Robolectric, each test starting from the editor
 * that FrameEditorTestBase opens. It checks that the filter list matches FilterModel's filters,
 * that a free filter becomes FilterCache's current filter and that a pro one leaves it unchanged.
 * It also checks that a filter picked for the one selected slot is stored under that photo's uuid,
 * and that the adjust slider writes its value into AdjustCache and shows it. The singleton caches
 * are read after each UI step settles.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.GlobalFrameDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.AdjustCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect.IFAmaroFilter;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameEditorTestBase;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.warkiz.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectPanelTest extends FrameEditorTestBase {

    @Test
    public void filterPanelPicksAFreeFilterAndKeepsProFiltersLocked() throws Exception {
        startEditor(0);
        clickTool(R.id.effect_list_view, "Filter");
        // Waits for more than two laid-out rows, because clickTool only searches rows that already
        // exist as child views.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.filter_list_view);
            return list != null && list.getChildCount() > 2;
        });
        RecyclerView list = activity.findViewById(R.id.filter_list_view);
        // The row count must equal a freshly built FilterModel list, so the panel neither drops
        // nor adds filters.
        assertEquals(new FilterModel().createFilters().size(), list.getAdapter().getItemCount());

        clickTool(R.id.filter_list_view, "Amaro");
        Filter picked = FilterCache.getInstance().getCurrentFilter();
        assertEquals(R.string.filter_amaro, picked.getName());
        // what the render hands to GPUImage; GL itself does not run here
        assertTrue(picked.getFilterFilter().createFilter() instanceof IFAmaroFilter);

        // a pro filter stays locked while the rating flag is unset
        int pro = 0;
        // Stops at the first filter marked pro; if no filter is marked pro, get runs past the end
        // and throws IndexOutOfBoundsException.
        while (!GlobalFrameDataCache.getInstance().getFilters().get(pro).isPro()) {
            pro++;
        }
        // The pro row may be off screen, so it is scrolled to and laid out first; otherwise
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(pro);
        settle(750);
        list.findViewHolderForAdapterPosition(pro).itemView.performClick();
        settle(750);
        assertEquals(picked, FilterCache.getInstance().getCurrentFilter());
    }

    @Test
    public void filterForOneSelectedSlotIsKeptForItsPhotoEvenWithTheFirstSlotEmpty() throws Exception {
        addPictures();
        startEditor(0);
        // only the second slot gets a picture
        frameView().findViewWithTag(1).performClick();
        waitFor(() -> {
            RecyclerView photos = activity.findViewById(R.id.photo_list_view);
            return photos != null && photos.getChildCount() > 0;
        });
        ((RecyclerView) activity.findViewById(R.id.photo_list_view)).getChildAt(0).performClick();
        // The chosen picture must land at index 1 of the bitmap list, matching the tapped slot.
        waitFor(() -> ModuleDataCache.getInstance().getBitmapList().get(1) != null);
        activity.findViewById(R.id.confirm_view).performClick();
        settle(750);
        // Drawn before the touches below, which otherwise would not reach slot 1.
        draw();
        slot(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        slot(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        settle(750);
        assertEquals(1, ModuleDataCache.getInstance().getSelectedPosition());

        clickTool(R.id.single_list_view, "Filter");
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.filter_list_view);
            return list != null && list.getChildCount() > 2;
        });
        clickTool(R.id.filter_list_view, "Rise");

        Photo photo = ModuleDataCache.getInstance().getPhoto(1);
        // The filter is looked up by the photo's uuid, not by its slot index.
        assertEquals(R.string.filter_rise, FilterCache.getInstance().getFilter(photo.getuuId()).getName());
        assertNull(ModuleDataCache.getInstance().getPhoto(0));
        // the render of that one photo has started (it shows the loading view while it runs)
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void adjustPanelSeekStoresTheValueForEveryPhoto() throws Exception {
        startEditor(0);
        clickTool(R.id.effect_list_view, "Adjust");
        waitFor(() -> activity.findViewById(R.id.adjust_seek_bar) != null);
        settle(750);
        IndicatorSeekBar bar = activity.findViewById(R.id.adjust_seek_bar);
        assertEquals(0, bar.getProgress());

        // the user drags the bar from the middle towards the right end
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; dragging from the middle to 80% of the width must raise
        // the progress, which is checked only as above 10.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.8f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, y, 0));
        settle(750);

        int value = bar.getProgress();
        assertTrue(value > 10);
        assertEquals(String.valueOf(value), ((TextView) activity.findViewById(R.id.adjust_value_view)).getText().toString());
        // Index 0 of AdjustCache's list is the brightness entry, as the createFilter check below
        // confirms.
        Adjust brightness = AdjustCache.getInstance().getAdjusts().get(0);
        assertEquals(value, brightness.getAdjustFilter().getValue());
        assertTrue(brightness.getAdjustFilter().createFilter() instanceof GPUImageBrightnessFilter);

        // another slider shows its own value; coming back shows the stored one
        clickTool(R.id.adjust_list_view, "Pixelate");
        // Pixelate reads 0 right after the drag, so the bar shows each slider's own stored value.
        assertEquals(0, bar.getProgress());
        clickTool(R.id.adjust_list_view, "Brightness");
        assertEquals(value, bar.getProgress());
    }
}
