/*
 * Holds shared helpers created lazily and kept in static fields: an indexed list of Porter-Duff
 * blend modes, one Gson instance, and an aspect-keeping resize. The list position is what a
 * layer's overlay type selects, so the entries must keep their order.
 */
package com.prinovik.valentinelovecardphoto.templatemaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ImageUtils
{
    public static ArrayList<PorterDuffXfermode> xfermodes;

    /**
     * Built on the first call and reused after that. It holds 19 entries, indexes 0 to 18; index 0
     * is null, meaning plain drawing, and an index outside that range throws from get.
     */
    public static ArrayList<PorterDuffXfermode> getXfermodes()
    {
        if(xfermodes != null)
            return xfermodes;

        xfermodes = new ArrayList<>();

        xfermodes.add(null);
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        return xfermodes;
    }

    public static Gson gson;
    public static Gson getGson()
    {
        // A single Gson instance is created on first use and shared.
        if(gson == null)
            gson = new Gson();

        return gson;
    }

    /**
     * Uses the smaller of the two ratios, so the result fits inside the box on both sides, and can
     * enlarge as well as shrink. Fitting 400x200 into 100x100 gives ratios 0.25 and 0.5, so 0.25
     * and an output of 100x50. A null input gives null.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, float width, float height)
    {
        if(bitmap == null)
            return null;

        float imgW = bitmap.getWidth();
        float imgH = bitmap.getHeight();

        float ratioW = width/imgW;
        float ratioH = height/imgH;

        float ratio = Math.min(ratioW, ratioH);

        Bitmap output = Bitmap.createBitmap(Math.round(imgW * ratio), Math.round(imgH * ratio), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        Paint paint = new Paint();
        // Filtering smooths pixels while the bitmap is resized.
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);

        return output;
    }
}
