/*
 * Drives the crop screen through ICropView and two AsyncSource loaders. handleIntent checks the
 * launch Intent, loads the input image and starts the ratio list load, and ratio picks then set or
 * clear a fixed aspect ratio. On done, the view writes the crop to outputUri. onCropResult records
 * the cropped file's path on the selected Photo in ModuleDataCache and loads that file as a
 * bitmap. The bitmap listener stores the bitmap in the cache at the same selected position, posts
 * a CropFinishEvent and closes the screen.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean.CropRatio;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

public class CropPresenter {

    public ICropView view;
    /**
     * Set by handleIntent and read by saveCrop when done is pressed.
     */
    private Uri outputUri;

    private CropRatioSource cropRatioSource;
    private CropBitmapSource cropBitmapSource;

    public CropPresenter(ICropView view) {

        this.view = view;

        cropRatioSource = new CropRatioSource();
        cropRatioSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<CropRatio>>(){
            @Override
            public void onFinish(List<CropRatio> ratios) {
                CropPresenter.this.view.showRatios(ratios);
            }
        });

        cropBitmapSource = new CropBitmapSource();
        cropBitmapSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<Bitmap>() {
            @Override
            public void onFinish(Bitmap bitmap) {

                // The bitmap load can finish after the screen has started closing, so a dying
                // activity is left alone.
                if (CropPresenter.this.view.isFinishing() || CropPresenter.this.view.isDestroyed()) {
                    return;
                }

                // A null bitmap from a failed load still closes the screen, but it neither touches
                // the cache nor posts the event.
                if (bitmap != null) {
                    ModuleDataCache.getInstance().setBitmap(ModuleDataCache.getInstance().getSelectedPosition(), bitmap);
                    new CropFinishEvent().post();
                }

                CropPresenter.this.view.finish();
            }
        });
    }

    private void loadRatios() {
        // Starts the ratio load only when the source reports isFinished().
        if (cropRatioSource.isFinished()) {
            cropRatioSource.execute();
        }
    }

    private void closeActivity() {
        view.finish();
    }

    private void saveCrop() {
        // Progress is shown first. The crop result comes back later through onCropResult.
        view.showProgress();
        view.showImage(outputUri);
    }

    /**
     * Each of the three checks finishes the screen on failure, so loadImage and loadRatios run
     * only when both Uris are present.
     */
    public void handleIntent(Intent intent) {

        if (intent == null) {
            view.finish();
            return;
        }

        Uri inputUri = intent.getParcelableExtra("EXTRA_INPUT_URI");
        if (inputUri == null) {
            view.finish();
            return;
        }

        outputUri = intent.getParcelableExtra("EXTRA_OUTPUT_URI");
        if (outputUri == null) {
            view.finish();
            return;
        }

        view.loadImage(inputUri);
        loadRatios();
    }

    /* -------------------------------------------------------------- */
    /* Events
     /* -------------------------------------------------------------- */

    public void onCropResult(CropImageView.CropResult result) {

        if (result == null) {
            view.finish();
            return;
        }

        // Unlike the null-result case, this path calls no finish, because the activity is already
        // going away.
        if (view.isFinishing() || view.isDestroyed()) {
            return;
        }

        Uri uri = result.getUri();
        if (uri == null) {
            view.finish();
            return;
        }

        // The Uri path is used as a local file path. A missing file closes the screen without
        // touching the cache.
        String croppedPath = uri.getPath();
        File croppedFile = new File(croppedPath);

        if (!croppedFile.exists()) {
            view.finish();
            return;
        }

        // The crop path is stored on the selected photo before the bitmap load, so it is kept even
        // if decoding later returns null.
        Photo photo = ModuleDataCache.getInstance().getPhoto(ModuleDataCache.getInstance().getSelectedPosition());
        if (photo != null) {
            photo.setCropPath(croppedPath);
        }

        Context context = view.getContext();
        // Both bounds come from getScreenWidth. For example, a 1080-pixel-wide screen requests the
        // bitmap at 1080 by 1080.
        int w = Screen.getScreenWidth();
        int h = Screen.getScreenWidth();

        // The argument order must match the casts in CropBitmapSource.onBackground: Context, path,
        // width, height.
        cropBitmapSource.execute(context, croppedPath, w, h);
    }

    /**
     * The free preset has id Integer.MAX_VALUE and goes to unlockAspectRatio.
     * Its -1 sizes never reach setCropSize.
     */
    public void onRatioSelected(CropRatio ratio) {

        if (ratio == null) {
            return;
        }

        if (Integer.MAX_VALUE == ratio.getRatioId()) {
            view.unlockAspectRatio();
        } else {
            view.setCropSize(ratio.getCropX(), ratio.getCropY());
        }
    }

    public void onButtonClick(int id) {
        // Any id other than back or done is ignored.
        if (id == R.id.back_btn) {
            closeActivity();
        } else if (id == R.id.done_btn) {
            saveCrop();
        }
    }

}
