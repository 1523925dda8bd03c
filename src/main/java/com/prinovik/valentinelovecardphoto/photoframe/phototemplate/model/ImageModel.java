/*
 * Loads a path into a width-by-height Bitmap through Glide, blocking on get() until the load ends;
 * any Throwable is printed and the method returns null.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.model;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.prinovik.valentinelovecardphoto.MyApplication;

public class ImageModel {
    public Bitmap loadBitmap(String path, int width, int height) {
        try {
            return Glide.with(MyApplication.getAppContext()).asBitmap().load(path).into(width, height).get();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
