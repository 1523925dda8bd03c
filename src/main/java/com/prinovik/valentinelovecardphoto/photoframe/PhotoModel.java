/*
 * Queries the device's MediaStore for JPEG, PNG and HEIC images, newest modified first. Each row
 * whose path names an existing, non-empty file in an existing folder becomes a Photo carrying that
 * folder's name. Returns null when the query yields no cursor or no rows; otherwise it returns a
 * list, which may be empty if every row is filtered out.
 */
package com.prinovik.valentinelovecardphoto.photoframe;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoModel{

    public List<Photo> LoadAllPhotos() {
        Log.d("Enter ImageLoad", "Enter PhotoList...0-0..");

        Uri images;
        // From Android Q the external volume is addressed by name through getContentUri; older
        // versions use the fixed EXTERNAL_CONTENT_URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA};
        // The four OR'ed placeholders are filled in order by the four MIME types in selectionArgs,
        // so adding a type needs both a new placeholder and a new argument.
        String selection = MediaStore.Images.Media.MIME_TYPE + " = ? OR " + MediaStore.Images.Media.MIME_TYPE + " = ? OR " + MediaStore.Images.Media.MIME_TYPE + " = ? OR " + MediaStore.Images.Media.MIME_TYPE + " = ?";
        String[] selectionArgs = new String[]{"image/jpeg", "image/jpg", "image/png", "image/heic"};
        Cursor cursor = MyApplication.getSharedContext().getContentResolver().query(images, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                Log.d("Enter ImageLoad", "Enter PhotoList...0-1..");
                List<Photo> photoList = new ArrayList<Photo>();
                do {
                    // The row id is read as an int and widened to long for Photo.
                    long id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (TextUtils.isEmpty(path)) {
                        // In a do-while, continue jumps to the moveToNext condition, so a row
                        // without a path is skipped rather than ending the loop.
                        continue;
                    }
                    Log.d("Enter ImageLoad", "Enter PhotoList...0-2..");
                    File file = new File(path);
                    if (file.exists() && !file.isDirectory()){
                        Log.d("Enter ImageLoad", "Enter PhotoList...0-2..");
                        // Zero-length files are left out.
                        if (file.length() > 0){

                            File parentFile = file.getParentFile();
                            if (parentFile.exists()){
                                Log.d("Enter ImageLoad", "Enter PhotoList...0-3..");

                                if (parentFile.isDirectory()){
                                    Log.d("Enter ImageLoad", "Enter PhotoList...0-4..");
                                    // The second argument is the parent folder's name; for
                                    // /sdcard/DCIM/Camera/a.jpg it is "Camera".
                                    photoList.add(new Photo(id, parentFile.getName(), mimeType, path));
                                }
                            }
                        }
                    }

                } while (cursor.moveToNext());

                Log.d("Enter ImageLoad", "Enter PhotoList...0-5..");
                // The cursor is closed here on the success path; when it had no rows, the close
                // further down handles it instead.
                cursor.close();
                return photoList;
            }
        } catch (Throwable throwable) {
            throw throwable;
        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

}
