/*
 * Inspects the filter objects that FilterValue.SensonEffect builds for each preset index, stopping
 * short of rendering. A preset yields either a single filter or an ImageFilterGroup whose wrapped
 * GPUImage group holds the chain of passes. Helpers unwrap that chain, read one tone-curve lookup
 * entry and read private fields by reflection, so each pass's settings can be compared with fixed
 * values.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageGrayscaleFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageLevelsFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageToneCurveFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageFilterGroup;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.season.WinterSnappyBaby;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteExposure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** What SensonEffect builds for a preset, up to the GL call (rendering itself needs a device). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterValueTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Casts straight to ImageFilterGroup, so it only suits presets that build a group; a
     * single-filter preset such as 4 would throw ClassCastException here.
     */
    private List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> chain(int preset) {
        return ((ImageFilterGroup) FilterValue.SensonEffect(context, preset)).filterGroup.getFilters();
    }

    /**
     * Entries are stored four per input level, channel first, so index input*4+channel is read and
     * masked to 0..255; input 10 on channel 2 reads index 42.
     */
    private static int curve(ImageToneCurveFilter filter, int channel, int input) {
        return filter.toneCurve[input * 4 + channel] & 0xff;
    }

    /**
     * Reflection by field name means a renamed field fails here at run time, not at compile time.
     */
    private static Object field(Object filter, String name) {
        return ReflectionHelpers.getField(filter, name);
    }

    @Test
    public void everyListedPresetBuildsWithItsAssetsRead() {
        for (int preset = 0; preset < GeneralValues.mFilterList.length; preset++) {
            GPUImageFilter filter = FilterValue.SensonEffect(context, preset);
            // A preset that is not a group is wrapped as a one-element list, so one loop covers
            // both shapes.
            List<?> filters = filter instanceof ImageFilterGroup
                    ? ((ImageFilterGroup) filter).filterGroup.getFilters() : java.util.Collections.singletonList(filter);
            for (Object f : filters) {
                if (f instanceof ImageTwoInputFilter) {
                    assertNotNull("second input of preset " + preset, ((ImageTwoInputFilter) f).bitmap);
                }
                if (f instanceof ImageToneCurveFilter) {
                    // A curve left at identity fails, so every built curve must change at least
                    // one level of red, green or blue.
                    assertTrue("curve of preset " + preset, !isIdentity((ImageToneCurveFilter) f));
                }
            }
        }
    }

    /**
     * True only when all 256 levels map to themselves on channels 0 to 2; the fourth slot of each
     * entry is never checked.
     */
    private static boolean isIdentity(ImageToneCurveFilter filter) {
        for (int i = 0; i < 256; i++) {
            if (curve(filter, 0, i) != i || curve(filter, 1, i) != i || curve(filter, 2, i) != i) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aGroupChainsItsFiltersInTheOrderAdded() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(1);
        assertEquals(5, filters.size());
        assertEquals(0.04f, (float) field(filters.get(0), "brightness"), 0f);
        assertTrue(filters.get(1) instanceof ImageToneCurveFilter);
        assertEquals(0.13f, (float) field(filters.get(2), "brightness"), 0f);
        assertTrue(filters.get(3) instanceof GPUImageLevelsFilter);
        assertTrue(filters.get(4) instanceof ImageToneCurveFilter);
    }

    @Test
    public void onlyTheLomoCurveOfPreset28HasIntensity06() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(28);
        assertTrue(filters.get(0) instanceof GPUImageGrayscaleFilter);
        // A delta of 0 requires the exact float, and preset 37's first curve must hold exactly
        // 1.0, so 0.6 is specific to this pass.
        assertEquals(0.6f, ((ImageToneCurveFilter) filters.get(1)).intensity, 0f);
        assertTrue(filters.get(2) instanceof VignetteExposure);
        assertEquals(1.0f, ((ImageToneCurveFilter) chain(37).get(0)).intensity, 0f);
    }

    @Test
    public void eachLevelsPassOfPreset30KeepsItsOwnValues() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(30);
        // The two levels passes must be distinct objects, so setting one cannot alter the other;
        // their min and minOutput arrays are then read separately.
        assertNotSame(filters.get(0), filters.get(2));
        assertEquals(0f, ((float[]) field(filters.get(0), "min"))[0], 0f);
        assertEquals(0.11372549f, ((float[]) field(filters.get(0), "minOutput"))[2], 0f);
        assertEquals(0.1764706f, ((float[]) field(filters.get(2), "min"))[0], 0f);
        assertEquals(0.08627451f, ((float[]) field(filters.get(2), "minOutput"))[2], 0f);
    }

    @Test
    public void aSingleFilterPresetComesWithoutGroup() {
        // Compares the exact class, so a subclass or a group wrapping it would fail.
        assertSame(WinterSnappyBaby.class, FilterValue.SensonEffect(context, 4).getClass());
    }

    @Test
    public void indexBeyondTheListThrows() {
        try {
            // The index equal to the list length is the first past the end; only
            // IllegalStateException passes, and any other exception propagates and fails the test.
            FilterValue.SensonEffect(context, GeneralValues.mFilterList.length);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
