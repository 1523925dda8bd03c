/*
 * Stand-in for Huawei ML Kit's MLImageSegmentationAnalyzer
 * (com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer). The segmentation model is not rebuilt:
 * the whole picture counts as foreground, so the result's foreground is an ARGB copy of the frame.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import java.io.IOException;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {

    /**
     * Listeners hear of the result on the main thread; a frame without a bitmap fails.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame.readBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return new Task<>(null, new IllegalArgumentException("The frame holds no bitmap"));
        }
        return new Task<>(new MLImageSegmentation(bitmap.copy(Bitmap.Config.ARGB_8888, true)), null);
    }

    /** No model is held, so there is nothing to free. */
    public void stop() throws IOException {
    }
}
