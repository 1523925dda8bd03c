/*
 * Drives the adjustment panel. A working copy of the chosen adjustment is kept in currentAdjust,
 * resolved from per-photo settings in AdjustCache, then the global ones, then the given template.
 * Seek callbacks write progress into that copy. When a drag ends with a changed value, the copy is
 * saved to AdjustCache and the bitmaps are re-rendered asynchronously, with AdjustStartEvent and
 * AdjustFinishEvent posted around the work. selectAdjust must run before any seek callback, or the
 * edits are dropped.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.AdjustCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.IAdjustView;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustStartEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.SelectAdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideEffectDetailsEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.FilterAdjustBitmapListSource;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.FilterAdjustBitmapSource;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;
import com.prinovik.valentinelovecardphoto.photoframe.warkiz.IndicatorSeekBar;
import com.prinovik.valentinelovecardphoto.photoframe.warkiz.SeekParams;

import java.util.List;

public class AdjustPresenter {
    /**
     * Always a copy, so slider moves never change the option list held by ModuleDataCache.
     */
    private Adjust currentAdjust;

    private IAdjustView view;
    /**
     * Progress when a drag starts. onSeekStop compares it with the final progress to skip a render
     * when nothing changed.
     */
    private int lastProgress;

    /**
     * Kept so that a render still running can be cancelled when a newer one starts.
     */
    private FilterAdjustBitmapListSource listSource;
    private FilterAdjustBitmapSource bitmapSource;

    public AdjustPresenter(IAdjustView view) {
        this.view = view;
    }

    /**
     * Marks the first option as selected and loads its settings before the view gets the list. A
     * null or empty list leaves currentAdjust unset.
     */
    public void loadAdjusts() {
        List<Adjust> adjusts = ModuleDataCache.getInstance().getAdjusts();
        if (adjusts != null && adjusts.size() > 0) {
            Adjust adjust = adjusts.get(0);
            adjust.setSelected(true);
            selectAdjust(adjust);
            view.setAdjusts(adjusts);
        }
    }

    private void hideEffectDetails() {
        new HideEffectDetailsEvent().post();
    }

    /**
     * Fallback to the global settings in AdjustCache, matched by id through Adjust.equals,
     * otherwise a copy of the given option.
     */
    private void selectFromCache(Adjust adjust) {
        List<Adjust> adjusts = AdjustCache.getInstance().getAdjusts();
        if (adjusts != null && adjusts.size() > 0) {
            int index = adjusts.indexOf(adjust);
            if (index >= 0) {
                currentAdjust = adjusts.get(index).copy();
            } else {
                currentAdjust = adjust.copy();
            }
        } else {
            currentAdjust = adjust.copy();
        }
    }


    public void hideView() {
        view.clearAdjusts();
    }

    /**
     * Re-selects the list entry with the same id as currentAdjust, so the seek bar picks up
     * whatever AdjustCache now holds for the selected photo.
     */
    public void refreshAdjust() {
        List<Adjust> adjusts = ModuleDataCache.getInstance().getAdjusts();
        if (adjusts != null && adjusts.size() > 0) {
            int index = adjusts.indexOf(currentAdjust);
            if (index >= 0) {
                selectAdjust(adjusts.get(index));
            }
        }
    }

    public void reload() {
        refreshAdjust();
    }

    /**
     * Updates the label and the filter value on every move but renders nothing. The image is
     * redrawn only in onSeekStop.
     */
    public void onSeekProgress(SeekParams seekParams) {
        if (seekParams != null) {
            int progress = seekParams.progress;
            view.showAdjustValue(String.valueOf(progress));

            if (currentAdjust != null) {
                currentAdjust.getAdjustFilter().setValue(progress);
            }
        }
    }

    public void onAdjustSelected(SelectAdjustEvent event) {
        Adjust adjust = event.getAdjust();
        selectAdjust(adjust);
    }

    public void onSeekStart(IndicatorSeekBar seekBar) {
        lastProgress = seekBar.getProgress();
    }

    public void onSeekStop(IndicatorSeekBar seekBar) {
        // A tap that ends on the starting value, or a drag with no option selected, triggers no
        // render.
        if (lastProgress != seekBar.getProgress() && currentAdjust != null) {
            // Earlier renders are cancelled before a new source replaces the field reference.
            if (listSource != null) {
                listSource.cancel();
            }

            if (bitmapSource != null) {
                bitmapSource.cancel();
            }

            // A null photo at the selected position takes the global path, which stores the
            // setting for all photos and re-renders the whole list.
            final int position = ModuleDataCache.getInstance().getSelectedPosition();
            Photo photo = ModuleDataCache.getInstance().getPhoto(position);
            if (photo == null) {
                // Remove-then-add stores the current copy as the global setting for this option
                // before the list render starts.
                AdjustCache.getInstance().removeAdjust(currentAdjust);
                AdjustCache.getInstance().addAdjust(currentAdjust);

                final List<Photo> photos = ModuleDataCache.getInstance().getPhotos();

                if (photos != null && photos.size() > 0) {
                    int width = Screen.getScreenWidth();
                    // Both dimensions use the screen width, so every render target is square.
                    int height = Screen.getScreenWidth();
                    listSource = new FilterAdjustBitmapListSource();
                    listSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<Bitmap>>() {
                        @Override
                        public void onStart() {
                            new AdjustStartEvent().post();
                        }

                        @Override
                        public void onFinish(List<Bitmap> data) {
                            // A result is accepted only with one bitmap per photo. Otherwise the
                            // cache is left as it was and no finish event is posted.
                            if (data != null && data.size() == photos.size()) {
                                ModuleDataCache.getInstance().setBitmapList(data);
                                new AdjustFinishEvent().post();
                            }
                        }
                    });
                    listSource.execute(photos, width, height);
                }
            } else {
                // Per-photo settings are keyed by the photo's uuid, so they apply only to this
                // photo.
                AdjustCache.getInstance().addAdjustByKey(photo.getuuId(), currentAdjust);
                String key = photo.getuuId();
                // The cropped image is preferred whenever a crop path is set.
                String path = TextUtils.isEmpty(photo.getCropPath()) ? photo.getPath() : photo.getCropPath();
                int width = Screen.getScreenWidth();
                int height = Screen.getScreenWidth();

                bitmapSource = new FilterAdjustBitmapSource();
                bitmapSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<Bitmap>() {
                    @Override
                    public void onStart() {
                        new AdjustStartEvent().post();
                    }

                    @Override
                    public void onFinish(Bitmap data) {
                        if (data != null) {
                            // position was captured when the render started, so the bitmap goes
                            // back to that slot even if the selection changed meanwhile.
                            ModuleDataCache.getInstance().setBitmap(position, data);
                            new AdjustFinishEvent().post();
                        }
                    }
                });
                bitmapSource.execute(key, path, width, height);
            }
        }
    }

    /**
     * Back and done both only close the details panel. Other ids are ignored.
     */
    public void onClick(int viewId) {
        if (viewId == R.id.back_btn) {
            hideEffectDetails();
        } else if (viewId == R.id.done_btn) {
            hideEffectDetails();
        }
    }

    /**
     * The lookup order is the selected photo's own saved settings, then the global settings, then
     * the given option, each taken as a copy. For example, a white-balance option never moved
     * shows min -50, max 50 and progress 0.
     */
    public void selectAdjust(Adjust adjust) {
        Photo photo = ModuleDataCache.getInstance().getPhoto(ModuleDataCache.getInstance().getSelectedPosition());
        if (photo == null) {
            List<Adjust> adjusts = AdjustCache.getInstance().getAdjusts();
            if (adjusts != null && adjusts.size() > 0) {
                int index = adjusts.indexOf(adjust);
                if (index >= 0) {
                    currentAdjust = adjusts.get(index).copy();
                } else {
                    currentAdjust = adjust.copy();
                }
            } else {
                currentAdjust = adjust.copy();
            }
        } else {
            List<Adjust> adjusts = AdjustCache.getInstance().getAdjustsByKey(photo.getuuId());
            if (adjusts != null && adjusts.size() > 0) {
                int index = adjusts.indexOf(adjust);
                if (index >= 0) {
                    currentAdjust = adjusts.get(index).copy();
                } else {
                    selectFromCache(adjust);
                }
            } else {
                selectFromCache(adjust);
            }
        }

        // Every branch above assigns currentAdjust, so the seek bar always reflects the resolved
        // copy.
        view.setSeekMin(currentAdjust.getAdjustFilter().getMin());
        view.setSeekMax(currentAdjust.getAdjustFilter().getMax());
        view.setSeekProgress(currentAdjust.getAdjustFilter().getValue());
        view.showAdjustValue(String.valueOf(currentAdjust.getAdjustFilter().getValue()));
    }
}
