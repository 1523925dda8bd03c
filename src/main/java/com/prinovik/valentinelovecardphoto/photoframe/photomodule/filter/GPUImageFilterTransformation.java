/*
 * Wraps a GPUImage filter as a Glide bitmap transformation, so images loaded through Glide come
 * back filtered. The caller's filterKey is the transformation's identity: its bytes feed the disk
 * cache key, and it alone decides equals and hashCode. Each distinct filter setup therefore needs
 * its own key, or Glide may reuse a bitmap cached for another filter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageFilterTransformation extends BitmapTransformation {
    private Context context;
    private GPUImageFilter gpuFilter;
    private String filterKey;
    private byte[] keyBytes;

    /**
     * Without a filter, transform returns the input bitmap untouched, but the key still takes part
     * in caching.
     */
    public GPUImageFilterTransformation(Context context, String filterKey) {
        this.context = context;
        this.filterKey = filterKey;
        this.keyBytes = filterKey.getBytes(Key.CHARSET);
    }

    public GPUImageFilterTransformation(Context context, GPUImageFilter gpuFilter, String filterKey) {
        this.context = context;
        this.gpuFilter = gpuFilter;
        this.filterKey = filterKey;
        this.keyBytes = filterKey.getBytes(Key.CHARSET);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (this.gpuFilter == null) return toTransform;
        // A new GPUImage is created on each call and renders at the input bitmap's size; outWidth,
        // outHeight and the pool are not used.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(gpuFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GPUImageFilterTransformation.class != o.getClass()) return false;
        return filterKey.equals(((GPUImageFilterTransformation) o).filterKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.filterKey);
    }
}
