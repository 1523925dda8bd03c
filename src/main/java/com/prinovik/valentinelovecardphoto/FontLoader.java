/*
 * Returns the typeface for an asset path, loading it on the first request and keeping it in a
 * static map for every later call with that path.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the assets, each read once.
 */
public class FontLoader {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface load(String path, Context context) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
