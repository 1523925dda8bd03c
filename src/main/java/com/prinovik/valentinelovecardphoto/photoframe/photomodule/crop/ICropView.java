/*
 * Declares what a crop screen must offer the code that drives it: progress display, aspect-ratio
 * unlocking, lifecycle checks, crop sizing, a ratio list, and loading or showing an image.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import android.content.Context;
import android.net.Uri;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean.CropRatio;

import java.util.List;

public interface ICropView {

    void showProgress();

    void unlockAspectRatio();

    void finish();

    boolean isFinishing();

    boolean isDestroyed();

    Context getContext();

    void setCropSize(int width, int height);

    void showRatios(List<CropRatio> ratios);

    void loadImage(Uri imageUri);

    void showImage(Uri imageUri);
}
