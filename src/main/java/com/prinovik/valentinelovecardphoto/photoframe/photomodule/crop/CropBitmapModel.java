/*
 * Decodes an image path into a Bitmap with Glide, blocking on submit(...).get() until the load
 * ends. Any failure is printed and yields null, which callers must check.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

public class CropBitmapModel {

    public Bitmap loadBitmap(Context context, String path, int width, int height) {
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .submit(width, height)
                    .get();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

}
