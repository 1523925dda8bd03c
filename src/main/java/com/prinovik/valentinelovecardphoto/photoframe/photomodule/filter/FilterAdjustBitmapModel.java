/*
 * Builds photo bitmaps with a colour filter and adjustments applied, waiting on Glide's blocking
 * get(), which the two AsyncSource subclasses in this package call from onBackground. For each
 * photo a GPUImageFilterGroup is assembled from the filter stored for its uuid in FilterCache,
 * then the non-zero adjustments stored for that uuid in AdjustCache, then the non-zero shared
 * adjustments that are not already in the per-photo list. An empty group loads the image
 * untransformed; otherwise a GPUImageFilterTransformation is applied. Failures become null results
 * instead of propagating.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.AdjustCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Create the bitmap filtered and adjusted.
 */

public class FilterAdjustBitmapModel {


    /**
     * Returns the bitmap applied the current selected filter and adjust.
     *
     * @param uuid   The uuid of Photo
     * @param path   The path of the photo
     * @param width  The width of bitmap required
     * @param height The height of bitmap required
     * @return The Bitmap
     */
    public Bitmap createAdjustedBitmap(String uuid, String path, int width, int height) {
        // Any Throwable, including a failed or interrupted load, is caught and returned as null.
        try {
            //Get the current filter.
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            // Only the per-photo filter is used here; unlike createAdjustedBitmaps, there is no
            // fallback to the current filter.
            Filter filter = FilterCache.getInstance().getFilter(uuid);
            if (filter != null) {
                filterGroup.addFilter(filter.getFilterFilter().createFilter());
            }

            //Get the current adjust.
            List<Adjust> adjustedList = AdjustCache.getInstance().getAdjustsByKey(uuid);
            if (null != adjustedList && adjustedList.size() > 0) {
                for (Adjust adjust : adjustedList) {
                    // Adjustments whose value is 0 are left out of the group.
                    if (adjust.getAdjustFilter().getValue() != 0) {
                        filterGroup.addFilter(adjust.getAdjustFilter().createFilter());
                    }
                }
            }

            //Get the common adjust data.
            List<Adjust> adjustListAll = AdjustCache.getInstance().getAdjusts();
            if (adjustListAll != null && adjustListAll.size() > 0) {
                for (Adjust adjust : adjustListAll) {
                    // A shared adjustment already in the per-photo list, as judged by
                    // Adjust.equals, is skipped so it is not added twice; zero values are skipped
                    // too.
                    if ((null != adjustedList && adjustedList.contains(adjust)) || adjust.getAdjustFilter().getValue() == 0) {
                        continue;
                    }
                    filterGroup.addFilter(adjust.getAdjustFilter().createFilter());
                }
            }

            // With no filters the plain load is used, so no transformation runs on the image.
            if (filterGroup.getFilters() != null && filterGroup.getFilters().size() > 0) {
                return Glide.with(MyApplication.getAppContext())
                        .asBitmap()
                        .apply(RequestOptions.bitmapTransform(new GPUImageFilterTransformation(MyApplication.getAppContext(), filterGroup, UUID.randomUUID().toString())))
                        .load(path)
                        .submit(width, height)
                        .get();
            } else {
                // The result is sized by submit(width, height) and get() blocks until Glide
                // delivers it or throws.
                return Glide.with(MyApplication.getAppContext())
                        .asBitmap()
                        .load(path)
                        .submit(width, height)
                        .get();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Returns one entry per input photo in the same order, because every iteration adds exactly
     * one item, either a bitmap or null. For example, photos [a, null, c] where c fails to load
     * give [bitmapA, null, null]. photoList itself must be non-null, since its size call sits
     * outside the try.
     */
    public List<Bitmap> createAdjustedBitmaps(List<Photo> photoList, int width, int height) {
        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            try {
                Photo photo = photoList.get(i);
                // A null photo keeps its slot as null so positions still line up with the input.
                if (photo == null) {
                    bitmapList.add(null);
                } else {
                    //Get the current filter.
                    GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
                    Filter filter = FilterCache.getInstance().getFilter(photo.getuuId());
                    if (filter == null) {
                        // When no filter is stored for this photo, the currently selected filter
                        // is used instead, if any.
                        filter = FilterCache.getInstance().getCurrentFilter();
                    }
                    if (filter != null) {
                        filterGroup.addFilter(filter.getFilterFilter().createFilter());
                    }

                    //Get the current adjust.
                    List<Adjust> adjustedList = AdjustCache.getInstance().getAdjustsByKey(photo.getuuId());
                    if (null != adjustedList && adjustedList.size() > 0) {
                        for (Adjust adjust : adjustedList) {
                            if (adjust.getAdjustFilter().getValue() != 0) {
                                filterGroup.addFilter(adjust.getAdjustFilter().createFilter());
                            }
                        }
                    }

                    //Get the common adjust data.
                    List<Adjust> adjustListAll = AdjustCache.getInstance().getAdjusts();
                    if (adjustListAll != null && adjustListAll.size() > 0) {
                        for (Adjust adjust : adjustListAll) {
                            if ((null != adjustedList && adjustedList.contains(adjust)) || adjust.getAdjustFilter().getValue() == 0) {
                                continue;
                            }
                            filterGroup.addFilter(adjust.getAdjustFilter().createFilter());
                        }
                    }

                    // The cropped image is preferred; the original path is used only when the crop
                    // path is null or empty.
                    String path = TextUtils.isEmpty(photo.getCropPath()) ? photo.getPath() : photo.getCropPath();
                    if (filterGroup.getFilters() != null && filterGroup.getFilters().size() > 0) {
                        Bitmap bitmap = Glide.with(MyApplication.getAppContext())
                                .asBitmap()
                                .apply(RequestOptions.bitmapTransform(new GPUImageFilterTransformation(MyApplication.getAppContext(), filterGroup, UUID.randomUUID().toString())))
                                .load(path)
                                .into(width, height)
                                .get();
                        bitmapList.add(bitmap);
                    } else {
                        Bitmap bitmap = Glide.with(MyApplication.getAppContext())
                                .asBitmap()
                                .load(path)
                                .into(width, height)
                                .get();
                        bitmapList.add(bitmap);
                    }
                }
            } catch (Throwable throwable) {
                // A failure for one photo stores null at its slot and the loop goes on with the
                // next photo.
                bitmapList.add(null);
                throwable.printStackTrace();
            }
        }
        return bitmapList;
    }
}
