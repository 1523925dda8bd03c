package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

import android.content.Intent;
import android.net.Uri;

import com.prinovik.valentinelovecardphoto.MyApplication;

import java.io.File;

/**
 * Folders of the saved pictures.
 */
public class Storage {

    /**
     * The app's folder under the public Pictures folder, the one My Studio lists.
     */
    public static String getRootDir() {
        return MyApplication.mPhotoEditor;
    }

    /**
     * Creates the folder with its parents when missing and returns its path.
     */
    public static String ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public static void scanFile(File file) {
        MyApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
