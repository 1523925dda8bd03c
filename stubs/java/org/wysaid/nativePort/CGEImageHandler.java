/*
 * Stand-in for android-gpuimage-plus's CGEImageHandler (org.wysaid.nativePort.CGEImageHandler).
 * The native CGE filters are not rebuilt: the filter config is not kept, processFilters changes
 * nothing, and getResultBitmap returns a copy of the bitmap it was given.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {

    private Bitmap bitmap;

    public void initWithBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilterWithConfig(String config) {
    }

    public void processFilters() {
    }

    /**
     * A new bitmap, so the caller may recycle the one it gave; null before initWithBitmap.
     */
    public Bitmap getResultBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /** Lets go of the bitmap it was given. */
    public void release() {
        bitmap = null;
    }
}
