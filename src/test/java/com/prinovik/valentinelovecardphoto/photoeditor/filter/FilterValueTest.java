package com.prinovik.valentinelovecardphoto.photoeditor.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageGrayscaleFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageLevelsFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageNewVibranceFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageToneCurveFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageBrightnessFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageContrastFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageSaturationFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageMultiplyBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageNormalBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageSaturationBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.film.FilmPremium31;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageFilterGroup;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix.ColorBalance;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix.Monochrome;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix.PopArt;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.season.WinterSnappyBaby;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.sweet.SweetRomance;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteBlend;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteExposure;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteToneCurve;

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

    private List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> chain(int preset) {
        return ((ImageFilterGroup) FilterValue.SensonEffect(context, preset)).filterGroup.getFilters();
    }

    private static int curve(ImageToneCurveFilter filter, int channel, int input) {
        return filter.toneCurve[input * 4 + channel] & 0xff;
    }

    private static Object field(Object filter, String name) {
        return ReflectionHelpers.getField(filter, name);
    }

    @Test
    public void everyListedPresetBuildsWithItsAssetsRead() {
        for (int preset = 0; preset < GeneralValues.mFilterList.length; preset++) {
            GPUImageFilter filter = FilterValue.SensonEffect(context, preset);
            List<?> filters = filter instanceof ImageFilterGroup
                    ? ((ImageFilterGroup) filter).filterGroup.getFilters() : java.util.Collections.singletonList(filter);
            for (Object f : filters) {
                if (f instanceof ImageTwoInputFilter) {
                    assertNotNull("second input of preset " + preset, ((ImageTwoInputFilter) f).bitmap);
                }
                if (f instanceof ImageToneCurveFilter) {
                    assertTrue("curve of preset " + preset, !isIdentity((ImageToneCurveFilter) f));
                }
            }
        }
    }

    private static boolean isIdentity(ImageToneCurveFilter filter) {
        for (int i = 0; i < 256; i++) {
            if (curve(filter, 0, i) != i || curve(filter, 1, i) != i || curve(filter, 2, i) != i) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void noneIsOnePassThroughFilter() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(0);
        assertEquals(1, filters.size());
        assertSame(GPUImageFilter.class, filters.get(0).getClass());
    }

    @Test
    public void season1ChainsBrightnessCurveBrightnessLevelsCurve() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(1);
        assertEquals(5, filters.size());
        assertEquals(0.04f, (float) field(filters.get(0), "brightness"), 0f);
        assertTrue(filters.get(1) instanceof ImageToneCurveFilter);
        assertEquals(0.13f, (float) field(filters.get(2), "brightness"), 0f);
        GPUImageLevelsFilter levels = (GPUImageLevelsFilter) filters.get(3);
        assertArrayEquals(new float[]{0.0f, 0.0f, 0.05490196f}, (float[]) field(levels, "min"), 0f);
        assertArrayEquals(new float[]{0.94f, 0.96f, 0.89f}, (float[]) field(levels, "mid"), 0f);
        assertArrayEquals(new float[]{1.0f, 1.0f, 0.96862745f}, (float[]) field(levels, "max"), 0f);
        assertTrue(filters.get(4) instanceof ImageToneCurveFilter);
    }

    @Test
    public void whiteWashCurveLiftsBlacksThenVibranceDrops() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(18);
        ImageToneCurveFilter curve = (ImageToneCurveFilter) filters.get(0);
        // Fade/white_wash.acv: composite curve through (0,70), (128,170), (255,250).
        for (int channel = 0; channel < 3; channel++) {
            assertEquals(70, curve(curve, channel, 0));
            assertEquals(170, curve(curve, channel, 128));
            assertEquals(250, curve(curve, channel, 255));
        }
        assertEquals(-0.3f, (float) field((GPUImageNewVibranceFilter) filters.get(1), "vibrance"), 0f);
    }

    @Test
    public void onlyTheLomoCurveOfPreset28HasIntensity06() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(28);
        assertTrue(filters.get(0) instanceof GPUImageGrayscaleFilter);
        assertEquals(0.6f, ((ImageToneCurveFilter) filters.get(1)).intensity, 0f);
        assertTrue(filters.get(2) instanceof VignetteExposure);
        assertEquals(1.0f, ((ImageToneCurveFilter) chain(37).get(0)).intensity, 0f);
    }

    @Test
    public void classicPresetPutsVignetteMapAndBlendAroundOneCentre() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(5);
        assertEquals(1.1f, (float) field((ImageContrastFilter) filters.get(0), "contrast"), 0f);
        VignetteToneCurve map = (VignetteToneCurve) filters.get(1);
        assertEquals(0.55f, map.vignetteCenter.x, 0f);
        assertEquals(0.45f, map.vignetteCenter.y, 0f);
        assertEquals(0.2f, map.vignetteStart, 0f);
        assertEquals(0.75f, map.vignetteEnd, 0f);
        assertEquals(256, map.bitmap.getWidth());
        VignetteBlend blend = (VignetteBlend) filters.get(2);
        assertEquals(0.55f, blend.vignetteCenter.x, 0f);
        assertEquals(0.05f, blend.centreAmount, 0f);
        assertEquals(-0.27f, blend.edgeAmount, 0f);
        assertEquals(0.3f, blend.vignetteStart, 0f);
        assertEquals(0.75f, blend.vignetteEnd, 0f);
    }

    @Test
    public void paleMapIsTheSecondInputOfPopArt() {
        PopArt popArt = (PopArt) chain(7).get(0);
        // Classic/Pale/map.png, column 0: the washed-out black.
        assertEquals(0xFF2D2A26, popArt.bitmap.getPixel(0, 0));
        assertEquals(1, popArt.bitmap.getHeight());
    }

    @Test
    public void wesonStacksThreeMapsMultiplyAndVignette() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(25);
        assertEquals(5, filters.size());
        for (int i = 0; i < 3; i++) {
            assertSame(PopArt.class, filters.get(i).getClass());
        }
        ImageMultiplyBlendFilter multiply = (ImageMultiplyBlendFilter) filters.get(3);
        assertEquals(64, multiply.bitmap.getWidth());
        assertEquals(0.5f, ((VignetteBlend) filters.get(4)).vignetteCenter.x, 0f);
    }

    @Test
    public void lomo717BalancesColourThenLaysAmberOver() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(32);
        assertEquals(0.0f, (float) field((ImageSaturationFilter) filters.get(0), "saturation"), 0f);
        ColorBalance balance = (ColorBalance) filters.get(2);
        assertArrayEquals(new float[]{0.145f, 0.0f, 0.085f}, (float[]) field(balance, "showdows"), 0f);
        assertArrayEquals(new float[]{-0.055f, 0.0f, 0.08f}, (float[]) field(balance, "midtones"), 0f);
        assertArrayEquals(new float[]{0.0f, 0.0f, 0.0f}, (float[]) field(balance, "highlights"), 0f);
        Bitmap amber = ((ImageNormalBlendFilter) filters.get(3)).bitmap;
        assertEquals(0xFFFFB400, amber.getPixel(0, 0));
        assertEquals(0.09f, (float) field((Monochrome) filters.get(4), "intensity"), 0f);
        assertTrue(filters.get(5) instanceof VignetteExposure);
    }

    @Test
    public void lomo704BlendsSaturationFromASolidColour() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(29);
        assertEquals(6, filters.size());
        assertEquals(0.0f, ((float[]) field(filters.get(1), "min"))[0], 0f);
        assertEquals(0.71f, ((float[]) field(filters.get(1), "mid"))[1], 0f);
        ImageSaturationBlendFilter blend = (ImageSaturationBlendFilter) filters.get(3);
        assertEquals(1, blend.bitmap.getWidth());
        assertEquals(0.14f, (float) field(filters.get(4), "intensity"), 0f);
    }

    @Test
    public void levelsChangedAfterAddingHoldTheLastValuesInBothPlaces() {
        List<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter> filters = chain(30);
        assertSame(filters.get(0), filters.get(2));
        assertEquals(0.1764706f, ((float[]) field(filters.get(0), "min"))[0], 0f);
        assertEquals(0.08627451f, ((float[]) field(filters.get(0), "minOutput"))[2], 0f);
    }

    @Test
    public void singleFilterPresetsComeWithoutGroup() {
        assertSame(WinterSnappyBaby.class, FilterValue.SensonEffect(context, 4).getClass());
        assertSame(SweetRomance.class, FilterValue.SensonEffect(context, 12).getClass());
        assertSame(FilmPremium31.class, FilterValue.SensonEffect(context, 15).getClass());
        // Retro/lan_diao.dat: red 0.85 x, blue 30 + 0.88 x.
        ImageToneCurveFilter blueTone = (ImageToneCurveFilter) FilterValue.SensonEffect(context, 34);
        assertEquals(217, curve(blueTone, 0, 255));
        assertEquals(30, curve(blueTone, 2, 0));
    }

    @Test
    public void indexBeyondTheListThrows() {
        try {
            FilterValue.SensonEffect(context, GeneralValues.mFilterList.length);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
