/*
 * Background task that loads one photo's bitmap; params must be the photo, then width, then height
 * as Integers.
 */
package com.prinovik.valentinelovecardphoto.photoframe;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

public class BitmapSource extends AsyncSource<Object, Bitmap> {

    @Override
    public Bitmap onBackground(Object... params) {
        int width = (int) params[1];
        int height = (int) params[2];
        return new BitmapModel().loadBitmap((Photo) params[0], width, height);
    }
}
