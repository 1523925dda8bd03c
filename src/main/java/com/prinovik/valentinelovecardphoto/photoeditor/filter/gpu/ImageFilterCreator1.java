package com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.vignette.VignetteToneCurve;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the filters that read an asset: tone curves from .acv and .dat files, two-input filters
 * whose second input is a map .png or a solid colour. A filter class given as argument is built
 * with its no-argument constructor. An asset that can't be read leaves the filter's default
 * (identity curve, no second texture).
 */
public class ImageFilterCreator1 {

    /**
     * Second input of createBlendFilter: an opaque colour of saturation 0.6.
     */
    public static final int BLEND_COLOR = Color.rgb(204, 102, 51);

    public static ImageToneCurveFilter AssestFile(Context context, String acv) {
        return createToneCurveFilter(context, acv);
    }

    public static <T extends ImageToneCurveFilter> T AssestFile(Context context, String acv, Class<T> filterClass) {
        return createCurveFilterOfType(context, acv, filterClass);
    }

    public static ImageToneCurveFilter createToneCurveFilter(Context context, String acv) {
        return createCurveFilterOfType(context, acv, ImageToneCurveFilter.class);
    }

    public static <T extends ImageToneCurveFilter> T createCurveFilterOfType(Context context, String acv, Class<T> filterClass) {
        T filter = newFilter(filterClass);
        try {
            InputStream in = context.getAssets().open(acv);
            filter.setFromCurveFileInputStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }

    public static ImageToneCurveFilter createDataFilter(Context context, String dat) {
        ImageToneCurveFilter filter = new ImageToneCurveFilter();
        try {
            InputStream in = context.getAssets().open(dat);
            filter.setFromDataInputStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }

    public static <T extends ImageTwoInputFilter> T createMapFilter(Context context, String png, Class<T> filterClass) {
        T filter = newFilter(filterClass);
        try {
            InputStream in = context.getAssets().open(png);
            filter.setBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }

    public static <T extends VignetteToneCurve> T createVignetteMapFilter(Context context, String png, PointF center,
                                                                        float start, float end, Class<T> filterClass) {
        T filter = createMapFilter(context, png, filterClass);
        filter.setVignetteCenter(center);
        filter.setVignetteStart(start);
        filter.setVignetteEnd(end);
        return filter;
    }

    public static <T extends ImageTwoInputFilter> T createColorBlendFilter(Context context, int color, Class<T> filterClass) {
        T filter = newFilter(filterClass);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        filter.setBitmap(bitmap);
        return filter;
    }

    public static <T extends ImageTwoInputFilter> T createBlendFilter(Context context, Class<T> filterClass) {
        return createColorBlendFilter(context, BLEND_COLOR, filterClass);
    }

    public static <T> T newFilter(Class<T> filterClass) {
        try {
            return filterClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("No filter of that class: " + filterClass, e);
        }
    }
}
