/*
 * Background task that turns a list of photos into filtered, adjusted bitmaps of one size through
 * FilterAdjustBitmapModel. A result that arrives after the task was cancelled is not passed on to
 * the base class.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

import java.util.List;

public class FilterAdjustBitmapListSource extends AsyncSource<Object, List<Bitmap>> {

    @Override
    public List<Bitmap> onBackground(Object... args) {

        // Arguments are positional: args[0] the photo list, args[1] the width, args[2] the height;
        // a wrong type fails on these casts.
        List<Photo> photos = (List<Photo>) args[0];
        int width = (int) args[1];
        int height = (int) args[2];

        return new FilterAdjustBitmapModel().createAdjustedBitmaps(photos, width, height);
    }

    @Override
    public void onResult(List<Bitmap> bitmaps) {
        if (!isCancelled()) {
            super.onResult(bitmaps);
        }
    }
}
