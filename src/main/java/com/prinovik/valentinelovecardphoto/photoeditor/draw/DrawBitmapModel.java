/*
 * Holds a magic brush: its asset paths, lazily decoded bitmaps and the stamps placed with it.
 * getBitmap loads every asset the first time the bitmap list is empty. clearBitmaps empties that
 * list to free memory, after which the next getBitmap decodes them again. inUse marks models whose
 * cache BrushDrawingView.clearAll should release.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DrawBitmapModel {

    public String name;

    public List<String> assetPaths;
    public List<Bitmap> bitmaps;
    public List<BrushDrawingView.MagicStamp> points;
    public boolean inUse;
    public Context context;

    public DrawBitmapModel(String name, List<String> assetPaths, boolean mbFavorite, Context context) {

        // Stamps from all gestures accumulate here; BrushDrawingView reads the last one to avoid
        // repeating its bitmap.
        this.points = new ArrayList<>(100);
        this.name = name;
        this.assetPaths = assetPaths;
        this.context = context;
    }

    public void clearBitmaps(){
        if (bitmaps!=null && !bitmaps.isEmpty()){
            bitmaps.clear();
        }
    }

    /**
     * Indexes follow load order of assetPaths; the list is rebuilt on demand after clearBitmaps.
     */
    public Bitmap getBitmap(int index) {
        if (bitmaps == null || bitmaps.isEmpty()){
            loadBitmaps();
        }
        return bitmaps.get(index);
    }

    public List<String> getAssetPaths(){
        return assetPaths;
    }

    public String getName() {
        return name;
    }

    public List<BrushDrawingView.MagicStamp> getPoints() {
        return points;
    }

    /**
     * An asset that fails to open is logged and skipped, and the stream is closed even if decoding
     * throws.
     */
    public void loadBitmaps(){
        if (bitmaps == null || bitmaps.isEmpty()){
            bitmaps = new ArrayList<>();
            for (String bitmapPath: assetPaths) {
                try {
                    InputStream in = context.getAssets().open(bitmapPath);
                    try {
                        bitmaps.add(BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }
}
