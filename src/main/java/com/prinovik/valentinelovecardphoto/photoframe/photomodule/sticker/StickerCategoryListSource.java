/*
 * Returns the sticker category list from onBackground by building a new StickerCategoryModel on
 * each call; the Void parameters are ignored.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.sticker;

import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class StickerCategoryListSource extends AsyncSource<Void, List<StickerCategory>> {
    @Override
    public List<StickerCategory> onBackground(Void... params) {
        return new StickerCategoryModel().getStickerList();
    }
}
