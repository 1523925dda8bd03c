/*
 * Stand-in for Huawei ML Kit's MLImageSegmentationSetting
 * (com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting): the analyzer's options, as set through
 * its Factory. The stand-in analyzer has one way only (the whole picture is the foreground), so
 * the options are not kept.
 */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    public static class Factory {

        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
