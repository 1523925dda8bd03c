/*
 * Writes a bitmap to a file as PNG on a newly started thread, then reports the file through
 * OnSaveListener from that same background thread, not the UI thread. Every failure goes to
 * CommonException.logError rather than being thrown. onSaved is still called with the file
 * afterwards, so receiving it does not by itself mean the write succeeded.
 */
package com.prinovik.valentinelovecardphoto.photoeditor;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.CommonException;

import java.io.File;
import java.io.FileOutputStream;

public class Save {
    public static void saveAsPng(Bitmap bitmap, File outFile, OnSaveListener callback) {
        new SaveThread(outFile, bitmap, callback).start();
    }

    public interface OnSaveListener {
        void onSaved(File file);
    }

    static class SaveThread extends Thread {
        final OnSaveListener callback;
        final Bitmap bitmap;
        final File outFile;

        SaveThread(File file, Bitmap bitmap, OnSaveListener callback) {
            this.outFile = file;
            this.bitmap = bitmap;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                FileOutputStream outStream = new FileOutputStream(this.outFile);
                try {
                    // The quality argument 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                } catch (Throwable e) {
                    CommonException.logError(e);
                }
                try {
                    outStream.flush();
                    outStream.close();
                } catch (Throwable e) {
                    CommonException.logError(e);
                }
            } catch (Throwable e) {
                CommonException.logError(e);

            }
            if (callback != null) {
                callback.onSaved(outFile);
            }
        }
    }
}
