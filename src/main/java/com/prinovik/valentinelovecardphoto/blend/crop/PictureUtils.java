/*
 * Bitmap helpers for the crop screen. decodeSampledBitmap reads an image through a content
 * resolver file descriptor in two passes: one for bounds only, then one subsampled via
 * calculateInSampleSize. It then downscales with createScaledOptions and applies the EXIF rotation
 * in a single createBitmap call. resizeBitmap scales a bitmap uniformly to fit a box. Failures
 * return a fallback rather than throwing: null for a failed decode, the input bitmap for a failed
 * resize.
 */
package com.prinovik.valentinelovecardphoto.blend.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;

public class PictureUtils {
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, float reqWidth, float reqHeight) {
        ParcelFileDescriptor pfDescriptor = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.getPersistedUriPermissions();

            pfDescriptor = contentResolver.openFileDescriptor(uri, "r");

            FileDescriptor fileDescriptor = pfDescriptor.getFileDescriptor();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            // Calculate inSampleSize
            BitmapFactory.Options scaled = new BitmapFactory.Options();
            // The target is the larger requested side, compared against the image's longer side.
            int scaledInSize = calculateInSampleSize(options.outWidth, options.outHeight,
                    (int)Math.max(reqWidth, reqHeight));
            scaled.inSampleSize = scaledInSize;
            // Decode bitmap with inSampleSize set
            Bitmap tmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, scaled);
            Matrix m = new Matrix();
            // Subsampling only gets near the target, so any side still above it is scaled down by
            // the matrix.
            if (tmp.getWidth() > (int)Math.max(reqWidth, reqHeight) || tmp.getHeight() > (int)Math.max(reqWidth, reqHeight)) {
                BitmapFactory.Options change = createScaledOptions(tmp.getWidth(), tmp.getHeight(), (int)Math.max(reqWidth, reqHeight));
                m.postScale((float) change.outWidth / tmp.getWidth(), (float) change.outHeight / tmp.getHeight());
            }
            // The orientation is applied as a rotation in degrees after the scale, and one
            // createBitmap performs both.
            int orientation = ExifUtils.getExifOrientation(fileDescriptor);
            if (orientation != 0) {
                m.postRotate(orientation);
            }
            tmp = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(),
                    tmp.getHeight(), m, true);
            pfDescriptor.close();
            return tmp;
        } catch(Error | Exception e) {
            e.printStackTrace();
            if (pfDescriptor != null) {
                try {
                    pfDescriptor.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }
    /**
     * Returns the longer side divided by max, rounded down, at least 1; example: 4000 with max
     * 1078 stops at i=4 since 4312 > 4000, giving 3, which BitmapFactory rounds down to the power
     * of two 2; a 500 pixel image gives 0, raised to 1.
     */
    public static int calculateInSampleSize(int rawWidth, int rawHeight, int max) {
        int size = Integer.MAX_VALUE;
        int toCompare = Math.max(rawWidth, rawHeight);
        for (int i = 1; i < Integer.MAX_VALUE; i += 1) {
            if (i * max > toCompare) {
                size = i - 1;
                break;
            }
        }
        return size > 0 ? size : 1;
    }
    // Scales so that the longer side becomes dstMax
    private static BitmapFactory.Options createScaledOptions(int rawWidth, int rawHeight, int dstMax) {
        BitmapFactory.Options ret = new BitmapFactory.Options();
        float factor = rawHeight > rawWidth
                ? (float) dstMax / rawHeight : (float) dstMax / rawWidth;
        // Adding 0.5 rounds to nearest; example: 2000x1000 to 1078 gives factor 0.539 and
        // 1078x539. The Options object only carries the two sizes.
        ret.outWidth = (int) (rawWidth * factor + 0.5f);
        ret.outHeight = (int) (rawHeight * factor + 0.5f);
        return ret;
    }
    public static Bitmap resizeBitmap(Bitmap mBitmap, int deviceWidth, int deviceHeight) {
        try {

            if (mBitmap == null) {
                return null;
            }

            float scaleWidth = deviceWidth / (float) mBitmap.getWidth();
            float scaleHeight = deviceHeight / (float) mBitmap.getHeight();
            // The smaller ratio keeps the aspect ratio and fits both sides inside the box.
            float scale = Math.min(scaleWidth, scaleHeight);

            Bitmap scaledBitmap = Bitmap.createBitmap(Math.round(mBitmap.getWidth() * scale), Math.round(mBitmap.getHeight() * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            Paint paint = new Paint();
            // Filtering smooths pixels when the bitmap is enlarged.
            paint.setFilterBitmap(true);
            canvas.drawBitmap(mBitmap, matrix, paint);
            return scaledBitmap;
        } catch(Error | Exception e) {
            e.printStackTrace();
            return mBitmap;
        }
    }

}
