/*
 * Stand-in for Huawei ML Kit's MLImageSegmentationAnalyzer
 * (com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer). The segmentation model is not rebuilt:
 * the whole picture counts as foreground, so the result's foreground is an ARGB copy of the frame.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {

    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /**
     * Listeners hear of the result on the main thread; a frame without a bitmap fails.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        TaskCompletionSource<MLImageSegmentation> source = new TaskCompletionSource<>();
        Bitmap bitmap = frame.readBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            source.setException(new IllegalArgumentException("The frame holds no bitmap"));
        } else {
            source.setResult(new MLImageSegmentation(bitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
        return source.getTask();
    }
}
