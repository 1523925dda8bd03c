/*
 * Adapts CropBitmapModel to AsyncSource. onBackground unpacks a positional argument array and
 * returns the loaded Bitmap, or null.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import android.content.Context;
import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

public class CropBitmapSource extends AsyncSource<Object, Bitmap> {

    @Override
    public Bitmap onBackground(Object... objects) {
        // The positions are fixed as Context, path, width, height. A wrong type or a short array
        // throws.
        Context context = (Context) objects[0];
        String path = (String) objects[1];
        int width = (int) objects[2];
        int height = (int) objects[3];
        return new CropBitmapModel().loadBitmap(context, path, width, height);
    }

}
