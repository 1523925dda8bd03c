/*
 * Builds one of 41 preset image filters, chosen by an integer from 0 to 40, out of GPU filter
 * stages. Most presets add stages in sequence to a list and wrap it in an ImageFilterGroup, so the
 * group gets them in the order they were added. A few presets instead return a single filter made
 * by ImageFilterCreator1 or by a constructor. Colour-balance arrays and a centre point are created
 * fresh on each call and are changed only by the cases that need them. Any other index throws
 * IllegalStateException.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter;

import android.content.Context;
import android.graphics.PointF;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageGrayscaleFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageLevelsFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.GPUImageNewVibranceFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageFilterCreator1;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageBrightnessFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageContrastFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageExposureFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.adjust.ImageSaturationFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageAddBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageMultiplyBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageNormalBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.blend.ImageSaturationBlendFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.film.FilmFreeSpirit;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.film.FilmPremium31;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageFilterGroup;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix.ColorBalance;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix.Monochrome;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.matrix.PopArt;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.season.SummerIndian;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.season.WinterSnappyBaby;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.sweet.SweetRomance;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteBlend;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteColorInvert;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteContrast;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteExposure;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteRGB;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteToneCurve;

import java.util.LinkedList;

public class FilterValue {

    /**
     * Returns a new filter graph on every call, so each caller gets its own stage objects. The
     * context is used only by ImageFilterCreator1 calls that read assets; cases 15, 28's vignette
     * and the constructor-only stages don't use it. Valid values of sensor are 0 to 40.
     */
    public static GPUImageFilter SensonEffect(Context context,int sensor){

        // These three triples go to ColorBalance in cases 14 and 32. They start at zero, and each
        // case sets only indexes 0 and 2, so index 1 stays 0.0f.
        float[] or = {0.0f, 0.0f, 0.0f};
        float[] gr = {0.0f, 0.0f, 0.0f};
        float[] cr = {0.0f, 0.0f, 0.0f};

        // Default centre (0.5, 0.5) for the vignette stages. Cases 5, 6, 19 and 22 move it before
        // creating their stages; cases 25 to 27 keep the default.
        PointF cen = new PointF();
        cen.x = 0.5f;
        cen.y = 0.5f;
        // Raw LinkedList filled in stage order; changing the order of add calls changes the order
        // the group receives its stages.
        LinkedList filters = new LinkedList<>();
        switch (sensor) {
            // Index 0 still returns a group, holding one base GPUImageFilter, so the result has
            // the same shape as the multi-stage presets.
            case 0:
                filters.add(new GPUImageFilter());
                return new ImageFilterGroup(filters);
            case 1:
                // Brightness is raised by 0.04 before the first curve and by 0.13 after it. The
                // levels pass and the second curve then follow, so moving a stage changes what the
                // later stages receive.
                filters.add(new ImageBrightnessFilter(0.04f));
                filters.add(
                        ImageFilterCreator1.AssestFile(context, "filter/Season/season_1.acv"));
                filters.add(new ImageBrightnessFilter(0.13f));
                // Per-channel levels, three values each. Only blue has a raised first value and a
                // last value below 1.0; red and green keep 0.0 and 1.0 at the ends.
                GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
                levelsFilter.setRedLevels(0.0f, 0.94f, 1.0f);
                levelsFilter.setGreenLevels(0.0f, 0.96f, 1.0f);
                levelsFilter.setBlueLevels(0.05490196f, 0.89f, 0.96862745f);
                filters.add(levelsFilter);
                filters.add(
                        ImageFilterCreator1.AssestFile(context, "filter/Season/season_2.acv"));
                return new ImageFilterGroup(filters);
            case 2:
                GPUImageLevelsFilter levelsFilter2 = new GPUImageLevelsFilter();
                levelsFilter2.setLevels(0.078431375f, 1.0f, 1.0f);
                filters.add(levelsFilter2);
                filters.add(levelsFilter2);
                // After the levels stage, exposure is raised by 0.355, saturation is set to 1.1,
                // and then the season_3 curve is applied last.
                filters.add(new ImageExposureFilter(0.355f));
                filters.add(new ImageSaturationFilter(1.1f));
                filters.add(
                        ImageFilterCreator1.AssestFile(context, "filter/Season/season_3.acv"));
                return new ImageFilterGroup(filters);
            case 3:
                filters.add(new ImageSaturationFilter(1.3f));
                GPUImageLevelsFilter levelsFilter3 = new GPUImageLevelsFilter();
                // The five-argument WithOutput setter adds two values to the three that the plain
                // setLevels takes.
                levelsFilter3.setLevelsWithOutput(0.09019608f, 1.16f, 0.88235295f, 0.07058824f, 0.9607843f);
                filters.add(levelsFilter3);
                // This overload of AssestFile also takes a filter class, so the curve stage is
                // built as SummerIndian instead of the default type from the two-argument form.
                filters.add(
                        ImageFilterCreator1.AssestFile(context, "filter/Season/season_4.acv",
                                SummerIndian.class));
                return new ImageFilterGroup(filters);
            case 4:
                // Index 4 returns the single WinterSnappyBaby curve filter directly, without a
                // group.
                return ImageFilterCreator1.AssestFile(context, "filter/Season/season_5.acv",
                        WinterSnappyBaby.class);
            case 5:
                // The centre moves to (0.55, 0.45) before both vignette stages are built. The
                // vignette map filter and VignetteBlend receive the same PointF object.
                cen.x = 0.55f;
                cen.y = 0.45f;
                filters.add(new ImageContrastFilter(1.1f));
                filters.add(ImageFilterCreator1.createVignetteMapFilter(context,
                        "filter/Classic/Listless/map.png", cen, 0.2f, 0.75f, VignetteToneCurve.class));
                filters.add(new VignetteBlend(cen, 0.05f, -0.27f, 0.3f, 0.75f));
                return new ImageFilterGroup(filters);
            case 6:
                cen.x = 0.6f;
                cen.y = 0.65f;
                filters.add(new ImageContrastFilter(1.1f));
                // The map-filter pattern passes an image asset path and a filter class. Most map
                // presets here use PopArt; cases 25 and 27 use ImageMultiplyBlendFilter for their
                // last map.
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Classic/Icy/map.png", PopArt.class));
                // Same VignetteBlend stage as in case 5, but it is centred at (0.6, 0.65) and
                // given different numbers.
                filters.add(new VignetteBlend(cen, 0.09f, -0.2f, 0.3f, 0.8f));
                return new ImageFilterGroup(filters);
            case 7:
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Classic/Pale/map.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 8:
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Classic/Pizazz/map.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 9:
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Classic/Alone/map.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 10:
                // Index 10 runs two levels passes in sequence: first one setting for all channels,
                // then separate red, green and blue settings.
                GPUImageLevelsFilter levelsFilter4 = new GPUImageLevelsFilter();
                levelsFilter4.setLevels(0.0f, 1.23f, 1.0f);
                filters.add(levelsFilter4);
                GPUImageLevelsFilter levelsFilter5 = new GPUImageLevelsFilter();
                levelsFilter5.setRedLevelsWithOutput(0.0f, 1.1f, 1.0f, 0.0f, 0.827451f);
                levelsFilter5.setGreenLevels(0.0f, 1.0f, 0.98039216f);
                levelsFilter5.setBlueLevels(0.0f, 1.0f, 0.85490197f);
                filters.add(levelsFilter5);
                return new ImageFilterGroup(filters);
            case 11:
                GPUImageLevelsFilter levelsFilter6 = new GPUImageLevelsFilter();
                levelsFilter6.setLevels(0.0f, 0.81f, 1.0f);
                filters.add(levelsFilter6);
                // The second pass of index 11 uses the five-value form on every channel, with
                // different output ranges per channel.
                GPUImageLevelsFilter levelsFilter7 = new GPUImageLevelsFilter();
                levelsFilter7.setRedLevelsWithOutput(0.0f, 1.0f, 1.0f, 0.11764706f, 1.0f);
                levelsFilter7.setGreenLevelsWithOutput(0.0f, 1.0f, 1.0f, 0.0f, 0.95686275f);
                levelsFilter7.setBlueLevelsWithOutput(0.0f, 1.11f, 1.0f, 0.078431375f, 1.0f);
                filters.add(levelsFilter7);
                return new ImageFilterGroup(filters);
            case 12:
                // Index 12 returns one curve filter of type SweetRomance, not a group.
                return ImageFilterCreator1.createCurveFilterOfType(context,
                        "filter/Sweet/romance.acv", SweetRomance.class);
            case 13:
                GPUImageLevelsFilter levelsFilter8 = new GPUImageLevelsFilter();
                // The three channels share the same first two values; only blue's last value
                // differs.
                levelsFilter8.setRedLevels(0.003921569f, 1.0f, 1.0f);
                levelsFilter8.setGreenLevels(0.003921569f, 1.0f, 1.0f);
                levelsFilter8.setBlueLevels(0.003921569f, 1.0f, 0.99607843f);
                filters.add(levelsFilter8);
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Film/3.acv"));
                return new ImageFilterGroup(filters);
            case 14:
                // The free_spirit curves are applied three times in a row: the first as
                // FilmFreeSpirit, the second as a plain curve, then colour balance, and the third
                // as a plain curve last.
                filters.add(ImageFilterCreator1.createCurveFilterOfType(context,
                        "filter/Film/free_spirit_1.acv", FilmFreeSpirit.class));
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Film/free_spirit_2.acv"));
                // Index 14 changes only gr and cr; or stays all zero.
                gr[0] = -0.035f;
                gr[2] = 0.02f;
                cr[0] = 0.015f;
                cr[2] = -0.085f;
                filters.add(new ColorBalance(or, gr, cr));
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Film/free_spirit_3.acv"));
                return new ImageFilterGroup(filters);
            case 15:
                // FilmPremium31 is built with no context or asset, and returned alone.
                return new FilmPremium31();
            case 16:
                // Brightness is raised by 0.07 both before and after the lime curve, so the curve
                // works on already brightened input.
                filters.add(new ImageBrightnessFilter(0.07f));
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Fade/lime.acv"));
                filters.add(new ImageBrightnessFilter(0.07f));
                return new ImageFilterGroup(filters);
            case 17:
                filters.add(new ImageSaturationFilter(0.55f));
                // A colour-blend stage, built from an int colour value and the add-blend class,
                // sits between two saturation stages (0.55, then 0.7) ahead of the retro curve.
                filters.add(ImageFilterCreator1.createColorBlendFilter(context, 862786269, ImageAddBlendFilter.class));
                filters.add(new ImageSaturationFilter(0.7f));
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Fade/retro.acv"));
                return new ImageFilterGroup(filters);
            case 18:
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Fade/white_wash.acv"));
                // A negative vibrance value of -0.3 runs after the white_wash curve.
                filters.add(new GPUImageNewVibranceFilter(-0.3f));
                return new ImageFilterGroup(filters);
            case 19:

                // Index 19 sets saturation to 0.0 and exposure to -0.5, moves the centre to (0.35,
                // 0.35), then adds three vignette stages that share that centre, with the BWRetro
                // curve last.
                filters.add(new ImageSaturationFilter(0.0f));
                filters.add(new ImageExposureFilter(-0.5f));
                cen.x = 0.35f;
                cen.y = 0.35f;
                filters.add(new VignetteContrast(cen, 0.2f, -0.5f, 0.4f, 0.85f));
                filters.add(new VignetteColorInvert(cen, 0.7f, 1.2f, 0.2f, 0.75f));
                filters.add(new VignetteRGB(cen, 0.18f, -0.45f, 0.2f, 0.75f));
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/BW/BWRetro/BWRetro.acv"));
                return new ImageFilterGroup(filters);
            case 20:
                // Indices 20 to 22 all set saturation to 0.0 before their map stage.
                filters.add(new ImageSaturationFilter(0.0f));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/BW/charmes/map.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 21:
                filters.add(new ImageSaturationFilter(0.0f));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/BW/dogpatch/curves1.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 22:
                cen.x = 0.55f;
                cen.y = 0.45f;
                filters.add(new ImageContrastFilter(1.1f));
                // Here the vignette runs before the saturation stage, so it is applied to the
                // image while it still has colour.
                filters.add(new VignetteBlend(cen, 0.18f, -0.2f, 0.2f, 0.75f));
                filters.add(new ImageSaturationFilter(0.0f));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/BW/Selium/willowMap.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 23:
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Vintage/1974/1974.acv"));
                return new ImageFilterGroup(filters);
            case 24:
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/1977/map.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 25:
                // Index 25 chains four Weson maps, the last as a multiply blend, then a vignette
                // at the default centre.
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Weson/curves_map.png", PopArt.class));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Weson/overlay_map.png", PopArt.class));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Weson/blowout_map.png", PopArt.class));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Weson/map_2d.png", ImageMultiplyBlendFilter.class));
                filters.add(new VignetteBlend(cen, 0.12f, -0.3f, 0.2f, 0.75f));
                return new ImageFilterGroup(filters);
            case 26:
                // Index 26 puts the vignette first and the Lethe map after it.
                filters.add(new VignetteBlend(cen, 0.12f, -0.2f, 0.2f, 0.75f));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Lethe/map.png", PopArt.class));
                return new ImageFilterGroup(filters);
            case 27:
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Agx100/map.png", PopArt.class));
                filters.add(new VignetteBlend(cen, 0.06f, -0.2f, 0.2f, 0.75f));
                // VignetteRGB comes after VignetteBlend at the shared default centre; a
                // multiply-blend vignette map finishes the chain.
                filters.add(new VignetteRGB(cen, 0.3f, 0.0f, 0.3f, 0.75f));
                filters.add(ImageFilterCreator1.createMapFilter(context,
                        "filter/Vintage/Agx100/vignette_map.png", ImageMultiplyBlendFilter.class));
                return new ImageFilterGroup(filters);

            case 28:
                filters.add(new GPUImageGrayscaleFilter());
                // This is the only stage in the method that is given an intensity: the l2 curve is
                // set to 0.6 before it is added to the list.
                GPUImageFilter curveFilter = ImageFilterCreator1.createToneCurveFilter(context, "filter/Lomo/l2.acv");
                curveFilter.setIntensity(0.6f);
                filters.add(curveFilter);
                // VignetteExposure is built with no arguments and is the final stage of every Lomo
                // preset, indices 28 to 32.
                filters.add(new VignetteExposure());
                return new ImageFilterGroup(filters);
            case 29:
                filters.add(new ImageSaturationFilter(0.63f));
                GPUImageLevelsFilter levelsFilter9 = new GPUImageLevelsFilter();
                levelsFilter9.setLevels(0.0f, 0.71f, 0.8901961f);
                filters.add(levelsFilter9);
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Lomo/l4.acv"));
                // createBlendFilter receives only a class, with no asset path or colour.
                filters.add(ImageFilterCreator1.createBlendFilter(context, ImageSaturationBlendFilter.class));
                // Monochrome with 0.14 here; index 32 uses 0.09.
                filters.add(new Monochrome(0.14f));
                filters.add(new VignetteExposure());
                return new ImageFilterGroup(filters);
            case 30:
                GPUImageLevelsFilter levelsFilter10 = new GPUImageLevelsFilter();
                levelsFilter10.setLevelsWithOutput(0.0f, 1.0f, 1.0f, 0.11372549f, 0.8745098f);
                filters.add(levelsFilter10);
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Lomo/l15.acv"));
                // A second, separate levels object follows the curve with its own settings, so
                // the first levels pass keeps its values.
                GPUImageLevelsFilter levelsFilter11 = new GPUImageLevelsFilter();
                levelsFilter11.setLevelsWithOutput(0.1764706f, 1.16f, 0.8784314f, 0.08627451f, 0.85882354f);
                filters.add(levelsFilter11);
                filters.add(new VignetteExposure());
                return new ImageFilterGroup(filters);
            case 31:
                filters.add(new ImageContrastFilter(1.25f));
                filters.add(
                        ImageFilterCreator1.createToneCurveFilter(context, "filter/Lomo/l20.acv"));
                filters.add(new VignetteExposure());
                return new ImageFilterGroup(filters);
            case 32:
                filters.add(new ImageSaturationFilter(0.0f));
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Lomo/l28.acv"));
                // Index 32 sets or and gr; cr keeps all zeros, the opposite of index 14, where or
                // stays zero.
                or[0] = 0.145f;
                or[2] = 0.085f;
                gr[0] = -0.055f;
                gr[2] = 0.08f;
                filters.add(new ColorBalance(or, gr, cr));
                // A colour-blend stage built from an int colour value with the normal-blend class,
                // followed by Monochrome and the vignette.
                filters.add(ImageFilterCreator1.createColorBlendFilter(context, -19456, ImageNormalBlendFilter.class));
                filters.add(new Monochrome(0.09f));
                filters.add(new VignetteExposure());
                return new ImageFilterGroup(filters);
            case 33:
                // Data filters read a .dat asset. Index 33 adds a saturation 0.0 stage after it,
                // while 34 to 36 return the data filter alone.
                filters.add(
                        ImageFilterCreator1.createDataFilter(context, "filter/Retro/hei_bai.dat"));
                filters.add(new ImageSaturationFilter(0.0f));
                return new ImageFilterGroup(filters);
            case 34:
                return ImageFilterCreator1.createDataFilter(context, "filter/Retro/lan_diao.dat");
            case 35:
                return ImageFilterCreator1.createDataFilter(context, "filter/Retro/qing_xin.dat");
            case 36:
                return ImageFilterCreator1.createDataFilter(context, "filter/Retro/xiao_zhen.dat");
            case 37:
                // Indices 37 to 40 each wrap a single Mood curve in a group.
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Mood/Garbo.acv"));
                return new ImageFilterGroup(filters);
            case 38:
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Mood/Miho.acv"));
                return new ImageFilterGroup(filters);
            case 39:
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Mood/Sophia.acv"));
                return new ImageFilterGroup(filters);
            case 40:
                filters.add(ImageFilterCreator1.createToneCurveFilter(context, "filter/Mood/Taylor.acv"));
                return new ImageFilterGroup(filters);
            default:
                // Reached for any value outside 0 to 40, including negative ones, so callers must
                // keep the index within that range.
                throw new IllegalStateException("No filter of that type!");
        }


    }

}
