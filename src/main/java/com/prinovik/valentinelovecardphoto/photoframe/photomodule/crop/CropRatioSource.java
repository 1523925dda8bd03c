/*
 * Supplies the crop ratio presets through AsyncSource. onBackground returns a newly built
 * CropRatioModel list, which CropPresenter's listener forwards to showRatios.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean.CropRatio;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class CropRatioSource extends AsyncSource<Void, List<CropRatio>> {

    @Override
    public List<CropRatio> onBackground(Void... voids) {
        return new CropRatioModel().getRatios();
    }

}
