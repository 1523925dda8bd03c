/*
 * Static bitmap helpers for the blend screen. One decodes an image from the app's assets, one
 * scales a bitmap to fit the screen area left after three dimension values are taken off the
 * height, and one draws a bitmap inside a rectangle whose edges are blurred. Each catches its own
 * failures and returns null or the input bitmap instead of throwing.
 */
package com.prinovik.valentinelovecardphoto.blend;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.util.Log;

import com.prinovik.valentinelovecardphoto.R;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    public static boolean mCutCrop = false;

    /**
     * Decodes the asset at the given path; an IOException while opening or reading returns null,
     * and the stream is closed in every case.
     */
    public static Bitmap AssetstoBitmap(Context context, String str) {

        AssetManager assetManager = null;
        InputStream inputStream = null;
        try
        {
            assetManager = context.getAssets();
            inputStream = assetManager.open(str);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (IOException ex) {
            Log.e("", "");
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Fits the bitmap into the screen width and a reduced height while keeping its aspect ratio.
     * Any Error or Exception during scaling returns the original bitmap unscaled.
     */
    public static Bitmap ResizeBitmap(Activity context,Bitmap layBitmap) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            // Sums three dimension resources, each rounded to whole pixels, and subtracts that
            // total from the screen height to get the height available for the image.
            int fiff = Math.round(context.getResources().getDimension(R.dimen.fivezero))+Math.round(context.getResources().getDimension(R.dimen.sixzero))+Math.round(context.getResources().getDimension(R.dimen.sixzero));
            height = height-fiff;
            float oWidth = layBitmap.getWidth();
            float oHeight = layBitmap.getHeight();
            float ratio = (float) oWidth / oHeight;
            float temp_height = width / ratio;
            float temp_width = height * ratio;
            float deviceWidth = width;
            float deviceHeight = height;

            // Fit to the full width if the scaled height fits, otherwise fit to the full height
            if (temp_height <= deviceHeight) {
                // Example: width 1080, available height 1600, bitmap 2000x1000 gives ratio 2 and
                // temp_height 540, so the result is 1080x540.
                deviceHeight = temp_height;
            } else if (temp_width <= deviceWidth) {
                deviceWidth = temp_width;
            } else {
                deviceWidth = 0;
                deviceHeight = 0;
            }
            return Bitmap.createScaledBitmap(layBitmap, (int) deviceWidth, (int) deviceHeight, true);
        } catch (Error | Exception ex) {
            ex.printStackTrace();
        }
        return layBitmap;
    }

    /**
     * Returns a width by height copy of the bitmap whose edges fade out over about rectFWidth
     * pixels. A null bitmap or a size that is not positive returns the input as it is.
     */
    public static Bitmap createBlurredBitmap(Bitmap bitmap, float rectFWidth, int width, int height) {

        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }

        try {
            Bitmap blurredBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());

            Canvas canvas = new Canvas(blurredBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // A zero width means no blur, which gives a plain hard-edged rectangle.
            if (rectFWidth == 0.0F) {
                paint.setMaskFilter(null);
            } else {
                paint.setMaskFilter(new BlurMaskFilter(rectFWidth, BlurMaskFilter.Blur.NORMAL));
            }

            Path path = new Path();

            // The rectangle is inset by rectFWidth on each side, so the blurred edge falls inside
            // the output rather than being cut off at its border.
            path.moveTo(rectFWidth, rectFWidth);
            path.lineTo(canvas.getWidth() - rectFWidth, rectFWidth);
            path.lineTo(canvas.getWidth() - rectFWidth, canvas.getHeight() - rectFWidth);
            path.lineTo(rectFWidth, canvas.getHeight() - rectFWidth);
            path.lineTo(rectFWidth, rectFWidth);
            path.close();
            canvas.drawPath(path, paint);

            // Set the PorterDuff mode to SRC_IN to keep within our vector paths
            // alpha area
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // The source is drawn at 0,0 without scaling, so any part beyond width and height is
            // cropped and any uncovered area stays transparent.
            canvas.drawBitmap(bitmap, 0, 0, paint);

            return blurredBitmap;

        } catch (OutOfMemoryError oomError) {
            // On running out of memory, asks for garbage collection and tries the same drawing
            // once more; if the second try also fails, the original bitmap is returned unchanged.
            System.gc();
            try {
                Bitmap blurredBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());

                Canvas canvas = new Canvas(blurredBitmap);

                Paint paint = new Paint();
                paint.setAntiAlias(true);

                if (rectFWidth == 0.0F) {
                    paint.setMaskFilter(null);
                } else {
                    paint.setMaskFilter(new BlurMaskFilter(rectFWidth, BlurMaskFilter.Blur.NORMAL));
                }

                Path path = new Path();

                path.moveTo(rectFWidth, rectFWidth);
                path.lineTo(canvas.getWidth() - rectFWidth, rectFWidth);
                path.lineTo(canvas.getWidth() - rectFWidth, canvas.getHeight() - rectFWidth);
                path.lineTo(rectFWidth, canvas.getHeight() - rectFWidth);
                path.lineTo(rectFWidth, rectFWidth);
                path.close();
                canvas.drawPath(path, paint);

                // Set the PorterDuff mode to SRC_IN to keep within our vector paths
                // alpha area
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                canvas.drawBitmap(bitmap, 0, 0, paint);

                return blurredBitmap;
            } catch (OutOfMemoryError mOutOfMemoryError){
                return bitmap;
            }
        }
    }
}
