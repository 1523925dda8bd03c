/*
 * Supplies the list of adjust entries through AsyncSource. Its onBackground builds a new
 * AdjustModel on each run and returns whatever createAdjusts produces.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.source;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.AdjustModel;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class AdjustListSource extends AsyncSource<Void, List<Adjust>> {

    @Override
    public List<Adjust> onBackground(Void... voids) {
        return new AdjustModel().createAdjusts();
    }

}
