/*
 * Loads photos as bitmaps through Glide at a requested size, preferring a photo's cropped file
 * over its original. Both methods wait on Glide's result, so they block the caller and belong on a
 * background thread. Failures are logged and never thrown.
 */
package com.prinovik.valentinelovecardphoto.photoframe;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.CommonException;

import java.util.ArrayList;
import java.util.List;

public class BitmapModel {

    public Bitmap loadBitmap(Photo photo, int w, int h) {
        try {
            // An empty or null crop path falls back to the original path.
            String path = TextUtils.isEmpty(photo.getCropPath()) ? photo.getPath() : photo.getCropPath();
            return Glide.with(MyApplication.getSharedContext())
                    .asBitmap()
                    .load(path)
                    .submit(w, h)
                    .get();
        } catch (Throwable e) {
            CommonException.logError(e);
        }
        // Reached only after a logged failure, so a null return means the load failed.
        return null;
    }

    /**
     * Returns one entry per input photo in the same order, with null for a null photo, so
     * positions line up with the photo list. A failure on any photo ends the loop, and the list
     * then holds only the entries added before it.
     */
    public List<Bitmap> loadBitmaps(List<Photo> photos, int w, int h) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            for (Photo photo : photos) {
                if (photo != null) {
                    // Each loaded photo has its selected flag cleared as a side effect.
                    photo.setSelected(false);
                    String path = TextUtils.isEmpty(photo.getCropPath()) ? photo.getPath() : photo.getCropPath();
                    bitmaps.add(Glide.with(MyApplication.getSharedContext())
                            .asBitmap()
                            .load(path)
                            .into(w, h)
                            .get());
                } else {
                    bitmaps.add(null);
                }
            }
        } catch (Throwable e) {
            CommonException.logError(e);
        }
        return bitmaps;
    }
}
