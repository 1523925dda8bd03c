/*
 * Background task producing one filtered, adjusted bitmap through
 * FilterAdjustBitmapModel.createAdjustedBitmap. Arguments are positional: uuid, path, width,
 * height.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

public class FilterAdjustBitmapSource extends AsyncSource<Object, Bitmap> {

    @Override
    public Bitmap onBackground(Object... args) {

        String uuid = (String) args[0];
        String path = (String) args[1];
        // Width and height must be passed as Integers; the casts unbox them.
        int width = (int) args[2];
        int height = (int) args[3];

        return new FilterAdjustBitmapModel().createAdjustedBitmap(uuid, path, width, height);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // A bitmap that arrives after cancellation is not passed on to the base class.
        if (!isCancelled()) {
            super.onResult(bitmap);
        }
    }
}
