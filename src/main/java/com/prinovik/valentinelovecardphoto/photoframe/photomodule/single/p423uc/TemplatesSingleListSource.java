/*
 * Returns the Single template list from onBackground by building a new SingleModel on each call
 * and returning its items; the Void parameters are ignored.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.p423uc;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.SingleModel;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean.Single;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class TemplatesSingleListSource extends AsyncSource<Void, List<Single>> {
    @Override
    public List<Single> onBackground(Void... params) {
        return new SingleModel().getItems();
    }
}
