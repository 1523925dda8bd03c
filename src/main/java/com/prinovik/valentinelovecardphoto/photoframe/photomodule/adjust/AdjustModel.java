/*
 * Builds a fixed catalogue of sixteen image adjustments. Each Adjust gets an id, a drawable
 * resource for its icon, a string resource for its name and its own filter object, and is then
 * appended to a new list. Nothing is cached: every call returns a new list with new Adjust and
 * filter instances. Two lists from separate calls therefore share no selection or filter state.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.BrightnessFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.BulgeDistortionFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.ColorBalanceFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.ContrastFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.ExposureFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.HueFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.PixelationFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.PosterizeFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.SaturationFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.SepiaFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.SharpenFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.SolarizeFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.SwirlFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.ToonFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.VignetteFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustfilter.WhiteBalanceFilter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;

import java.util.ArrayList;
import java.util.List;

public class AdjustModel {

    /**
     * Ids run from 1 to 16 in list order, so the item at index i has id i + 1. For example, index
     * 9 holds id 10, White Balance. Inserting or reordering entries changes that pairing unless
     * the ids are renumbered to match.
     */
    public List<Adjust> createAdjusts() {
        List<Adjust> adjusts = new ArrayList<>();

        //1 Brightness
        Adjust brightness = new Adjust();
        // setIcon and setName take resource ids, not a bitmap or text. The name is an R.string id,
        // so showing it needs a resource lookup.
        brightness.setId(1);
        brightness.setIcon(R.drawable.vcs_adjust_brightness);
        brightness.setName(R.string.adjust_brightness);
        // Each entry gets a fresh filter instance, so no filter object is shared between entries
        // or between calls.
        brightness.setAdjustFilter(new BrightnessFilter());
        // Each entry is appended only after its id, icon, name and filter are set, so the list
        // never holds a half-configured item.
        adjusts.add(brightness);

        //2 Contrast
        Adjust contrast = new Adjust();
        contrast.setId(2);
        contrast.setIcon(R.drawable.vcs_adjust_contrast);
        contrast.setName(R.string.adjust_contrast);
        contrast.setAdjustFilter(new ContrastFilter());
        adjusts.add(contrast);

        //3 Saturation
        Adjust saturation = new Adjust();
        saturation.setId(3);
        saturation.setIcon(R.drawable.vcs_adjust_saturation);
        saturation.setName(R.string.adjust_saturation);
        saturation.setAdjustFilter(new SaturationFilter());
        adjusts.add(saturation);

        //4 Pixelation
        Adjust pixelation = new Adjust();
        pixelation.setId(4);
        pixelation.setIcon(R.drawable.vcs_adjust_pixelation);
        pixelation.setName(R.string.adjust_pixelation);
        pixelation.setAdjustFilter(new PixelationFilter());
        adjusts.add(pixelation);

        //5 Bulge Distortion
        Adjust bulgeDistortion = new Adjust();
        bulgeDistortion.setId(5);
        bulgeDistortion.setIcon(R.drawable.vcs_adjust_bulge_distortion);
        bulgeDistortion.setName(R.string.adjust_bulge_distortion);
        bulgeDistortion.setAdjustFilter(new BulgeDistortionFilter());
        adjusts.add(bulgeDistortion);

        //6 Hue
        Adjust hue = new Adjust();
        hue.setId(6);
        hue.setIcon(R.drawable.vcs_adjust_hue);
        hue.setName(R.string.adjust_hue);
        hue.setAdjustFilter(new HueFilter());
        adjusts.add(hue);

        //7 Sharpness
        Adjust sharpen = new Adjust();
        sharpen.setId(7);
        sharpen.setIcon(R.drawable.vcs_adjust_sharpness);
        sharpen.setName(R.string.adjust_sharpness);
        sharpen.setAdjustFilter(new SharpenFilter());
        adjusts.add(sharpen);

        //8 Exposure
        Adjust exposure = new Adjust();
        exposure.setId(8);
        exposure.setIcon(R.drawable.vcs_adjust_exposure);
        exposure.setName(R.string.adjust_exposure);
        exposure.setAdjustFilter(new ExposureFilter());
        adjusts.add(exposure);

        //9 Sepia
        Adjust sepia = new Adjust();
        sepia.setId(9);
        sepia.setIcon(R.drawable.vcs_adjust_sepia);
        sepia.setName(R.string.adjust_sepia);
        sepia.setAdjustFilter(new SepiaFilter());
        adjusts.add(sepia);

        //10 White Balance
        Adjust temperature = new Adjust();
        temperature.setId(10);
        temperature.setIcon(R.drawable.vcs_adjust_white_balance);
        temperature.setName(R.string.adjust_white_balance);
        temperature.setAdjustFilter(new WhiteBalanceFilter());
        adjusts.add(temperature);

        //11 Vignette
        Adjust vignette = new Adjust();
        vignette.setId(11);
        vignette.setIcon(R.drawable.vcs_adjust_vignette);
        vignette.setName(R.string.adjust_vignette);
        vignette.setAdjustFilter(new VignetteFilter());
        adjusts.add(vignette);

        //12 Toon
        Adjust toon = new Adjust();
        toon.setId(12);
        toon.setIcon(R.drawable.vcs_adjust_toon);
        toon.setName(R.string.adjust_toon);
        toon.setAdjustFilter(new ToonFilter());
        adjusts.add(toon);

        //13 Swirl
        Adjust swirl = new Adjust();
        swirl.setId(13);
        swirl.setIcon(R.drawable.vcs_adjust_swirl);
        swirl.setName(R.string.adjust_swirl);
        swirl.setAdjustFilter(new SwirlFilter());
        adjusts.add(swirl);

        //14 Color Balance
        Adjust colorBalance = new Adjust();
        colorBalance.setId(14);
        colorBalance.setIcon(R.drawable.vcs_adjust_color_balance);
        colorBalance.setName(R.string.adjust_color_balance);
        colorBalance.setAdjustFilter(new ColorBalanceFilter());
        adjusts.add(colorBalance);

        //15 Solarize
        Adjust solarize = new Adjust();
        solarize.setId(15);
        solarize.setIcon(R.drawable.vcs_adjust_solarize);
        solarize.setName(R.string.adjust_solarize);
        solarize.setAdjustFilter(new SolarizeFilter());
        adjusts.add(solarize);

        //16 Posterize
        Adjust posterize = new Adjust();
        posterize.setId(16);
        posterize.setIcon(R.drawable.vcs_adjust_posterize);
        posterize.setName(R.string.adjust_posterize);
        posterize.setAdjustFilter(new PosterizeFilter());
        adjusts.add(posterize);

        // The caller gets a new ArrayList it may change freely. Entries appear in the order they
        // were appended, from Brightness first to Posterize last.
        return adjusts;
    }
}
