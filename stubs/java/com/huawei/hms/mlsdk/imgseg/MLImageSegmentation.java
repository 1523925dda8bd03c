/*
 * Stand-in for Huawei ML Kit's MLImageSegmentation
 * (com.huawei.hms.mlsdk.imgseg.MLImageSegmentation): the result of a segmentation.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {

    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /**
     * The picture cut to its foreground, transparent elsewhere.
     */
    public Bitmap getForeground() {
        return foreground;
    }
}
