package com.prinovik.valentinelovecardphoto.blend.crop;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileDescriptor;

public class ExifUtils {
    /**
     * Rotation the EXIF orientation tag asks for, in degrees (0, 90, 180 or 270), ready for
     * Matrix.postRotate. A file without EXIF data, or one that cannot be read, gives 0.
     */
    public static int getExifOrientation(FileDescriptor fileDescriptor) {
        try {
            ExifInterface exifInterface = new ExifInterface(fileDescriptor);
            return exifInterface.getRotationDegrees();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
