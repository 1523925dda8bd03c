/*
 * Checks, under Robolectric, which presets the filter fragment's adapter lists and when
 * applyFilter returns its input unchanged. The first test counts the adapter's rows and groups the
 * preset ids by category, taken from their resource entry names; the second passes in bitmaps that
 * must come back as the same object.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    @Test
    public void presetsAreListedByCategory() {
        // FilterAdapter is an inner class, so a throwaway fragment is created only to construct
        // it, and the adapter is never attached to a view.
        FilterFragment.FilterAdapter adapter = new FilterFragment().new FilterAdapter(GeneralValues.mFilterList);
        assertEquals(41, adapter.getItemCount());

        Resources res = RuntimeEnvironment.getApplication().getResources();
        StringBuilder categories = new StringBuilder();
        String last = "";
        for (int id : GeneralValues.mFilterList) {
            // Drops a trailing underscore plus digits, so an entry named, say, lomo_3 counts as
            // lomo, and a name without such a suffix is kept whole.
            String category = res.getResourceEntryName(id).replaceAll("_\\d+$", "");
            // A category is appended only when it differs from the previous id's, so the expected
            // string holds only if each category forms one unbroken run in the list.
            if (!category.equals(last)) {
                categories.append(category).append(' ');
                last = category;
            }
        }
        assertEquals("none season classic sweet film fade bw vintage lomo retro mood ", categories.toString());
    }

    @Test
    public void applyFilterHandsBackTheSourceWithoutFilterOrWhenRecycled() {
        FilterFragment fragment = new FilterFragment();
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertSame(source, fragment.applyFilter(source, null, true));

        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        assertSame(recycled, fragment.applyFilter(recycled, new GPUImageFilter(), true));
    }
}
