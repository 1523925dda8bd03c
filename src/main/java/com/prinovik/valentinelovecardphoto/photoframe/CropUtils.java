package com.prinovik.valentinelovecardphoto.photoframe;

import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;

import java.io.File;

/**
 * The private folder that crop results are written to, beside the app's other cache folders.
 */
public class CropUtils {

    /**
     * Creates the folder when it is missing, so the crop screen can write into it at once.
     */
    public static String getCropDirectory() {
        return GeneralValues.GetCacheDirPath(MyApplication.getAppContext(), "Crop");
    }

    /**
     * Deletes the files in the crop folder; the folder itself stays.
     */
    public static void clearCropDirectory() {
        File[] files = new File(getCropDirectory()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
