/*
 * Background task that decodes a bitmap with ImageModel from positional parameters. Index 0 is the
 * file name, and indexes 1 and 2 are the width and height as Integers.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.source;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.model.ImageModel;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;

public class ImageSource extends AsyncSource<Object, Bitmap> {
    @Override
    public Bitmap onBackground(Object... params) {
        //image size
        int imageWidth = (Integer)params[1];
        int imageHeight = (Integer)params[2];

        ImageModel imageModel = new ImageModel();
        return imageModel.loadBitmap((String) params[0], imageWidth, imageHeight);
    }
}
