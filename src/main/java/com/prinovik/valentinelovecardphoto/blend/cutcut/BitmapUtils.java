package com.prinovik.valentinelovecardphoto.blend.cutcut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * Returns a copy of bitmap made through a PNG round trip, so the transparent cut-out keeps its
     * alpha and no longer shares pixels with the bitmap being edited.
     */
    public static Bitmap BitmapSerializer(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
