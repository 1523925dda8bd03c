/*
 * Loads the data a frame screen needs and writes it into ModuleDataCache: the photo list, the
 * frame image, the adjust list and the sticker categories. Each load runs asynchronously and sets
 * its own done flag on completion. notifyIfAllLoaded calls the listener once all four flags are
 * true. Every completion handler skips its work when view.isDataReady() is true, so later results
 * neither overwrite the cache nor count toward completion. The flags are only ever set to true
 * here, so a completion that arrives after all four are set calls onAllLoaded again.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.BitmapSource;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photolistsource.PhotoListSource;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.source.AdjustListSource;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.sticker.StickerCategory;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.sticker.StickerCategoryListSource;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.IFrameDataView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Item;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.source.ImageSource;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.ArrayList;
import java.util.List;

public class FrameDataPresenter {

    /**
     * Called from notifyIfAllLoaded once the photo, image, adjust and sticker loads have all been
     * counted.
     */
    public interface LoadCompleteListener {
        void onAllLoaded();
    }

    public IFrameDataView view;

    private PhotoListSource photoListSource;
    private ImageSource imageSource;
    private LoadCompleteListener listener;
    private AdjustListSource adjustListSource;
    private StickerCategoryListSource stickerCategoryListSource;
    /**
     * One flag per source, set only in the completion handlers and never reset in this class.
     */
    private boolean photoDone;
    private boolean imageDone;
    private boolean adjustDone;
    private boolean stickerDone;


    /**
     * Builds the four sources and wires each listener to its completion step; nothing is loaded
     * until loadAll.
     */
    public FrameDataPresenter(IFrameDataView view) {
        this.view = view;

        photoListSource = new PhotoListSource();
        // Both error and finish count as done for the photo list, and its string result is
        // ignored, so a failure still lets loading complete.
        photoListSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<String>() {
            @Override
            public void onError() {
                onPhotoListLoaded();
            }

            @Override
            public void onFinish(String s) {
                onPhotoListLoaded();
            }

        });

        imageSource = new ImageSource();
        imageSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<Bitmap>() {

            @Override
            public void onError() {
                onImageLoaded();
            }

            @Override
            public void onFinish(Bitmap bitmap) {
                // A null bitmap is not cached, but the load still counts as done through
                // onImageLoaded.
                if (!FrameDataPresenter.this.view.isDataReady() && bitmap != null) {
                    ModuleDataCache.getInstance().setFrameBitmap(bitmap);
                }
                onImageLoaded();
            }
        });

        adjustListSource = new AdjustListSource();
        adjustListSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<Adjust>>() {

            @Override
            public void onFinish(List<Adjust> adjustList) {
                // The adjust result is cached and counted only while the view is not yet ready.
                if (!FrameDataPresenter.this.view.isDataReady() ) {
                    ModuleDataCache.getInstance().setAdjusts(adjustList);
                    adjustDone = true;

                    notifyIfAllLoaded();
                }
            }
        });

        stickerCategoryListSource = new StickerCategoryListSource();
        stickerCategoryListSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<StickerCategory>>() {

            @Override
            public void onFinish(List<StickerCategory> stickerCategories) {
                onStickersLoaded(stickerCategories);
            }
        });
    }

    /**
     * Needs to be set before the loads finish, since notifyIfAllLoaded does nothing while the
     * listener is null.
     */
    public void setListener(LoadCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the source only when isFinished() is true; otherwise the call does nothing.
     */
    private void loadPhotoList() {
        if (photoListSource.isFinished()) {
            photoListSource.execute();
        }
    }

    private void loadAdjustList() {
        if (adjustListSource.isFinished()) {
            adjustListSource.execute();
        }
    }

    /**
     * Without a cached frame, an empty path and the screen size are passed. Otherwise the frame's
     * image path and template size are used.
     */
    private void loadImage() {
        if (imageSource.isFinished()) {
            String filePath = "";
            int width = Screen.getScreenWidth();
            int height = Screen.getScreenHeight();

            Frame frame = ModuleDataCache.getInstance().getFrame();
            if (frame != null) {
                filePath = frame.getImage();
                width = frame.getTWidth();
                height = frame.getTHeight();
            }
            imageSource.execute(filePath, width, height);
        }
    }

    /**
     * Fills the photo and bitmap caches with one null per frame item, so 3 items give [null, null,
     * null] in each. ExhibitPresenter looks for these nulls to find empty slots. With no frame or
     * no items, the caches are left unchanged.
     */
    private void initPhotoSlots() {
        Frame frame = ModuleDataCache.getInstance().getFrame();
        if (frame != null) {
            List<Item> items = frame.getItems();
            if (items != null && items.size() > 0) {
                ArrayList<Photo> photos = new ArrayList<Photo>();
                ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

                for (int i = 0; i < items.size(); i++) {
                    photos.add(i, null);
                    bitmaps.add(i, null);
                }
                ModuleDataCache.getInstance().setPhotos(photos);
                ModuleDataCache.getInstance().setBitmapList(bitmaps);
            }
        }
    }

    private void loadStickerCategories() {
        if (stickerCategoryListSource.isFinished()) {
            stickerCategoryListSource.execute();
        }
    }

    /**
     * Counts the image as done only while the view is not yet ready.
     */
    public void onImageLoaded() {
        if (!view.isDataReady()) {
            imageDone = true;
            notifyIfAllLoaded();
        }
    }

    public void onPhotoListLoaded() {
        if (!view.isDataReady()) {
            photoDone = true;
            notifyIfAllLoaded();
        }
    }

    public void onStickersLoaded(List<StickerCategory> stickers) {
        if (!view.isDataReady()) {
            ModuleDataCache.getInstance().setStickerCategories(stickers);
            stickerDone = true;
            notifyIfAllLoaded();
        }
    }

    /**
     * Fires only when a listener is set and all four flags are true.
     */
    public void notifyIfAllLoaded() {
        if (listener != null && isAllLoaded()) {
            listener.onAllLoaded();
        }
    }

    public boolean isAllLoaded() {
        return photoDone && imageDone && adjustDone && stickerDone;
    }

    /**
     * initPhotoSlots runs synchronously, before the image, adjust and sticker loads are started.
     */
    public void loadAll() {
        loadPhotoList();
        initPhotoSlots();
        loadImage();
        loadAdjustList();
        loadStickerCategories();
    }


    /**
     * Each call creates its own BitmapSource, so several replacements can be in flight at once.
     * Nothing happens when the event carries no photo.
     */
    public void onReplacePhoto(ReplacePhotoEvent event) {
        final Photo photo = event.getPhoto();
        if (photo != null) {
            int width = Screen.getScreenWidth();
            // Both bounds are taken from the screen width.
            int height = Screen.getScreenWidth();

            BitmapSource bitmapSource = new BitmapSource();
            bitmapSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<Bitmap>() {

                @Override
                public void onFinish(Bitmap bitmap) {
                    // The target index is read when the bitmap arrives, not when the request is
                    // made. A null bitmap or a ready view stores nothing and posts no event.
                    if (!view.isDataReady() && bitmap != null) {
                        int index = ModuleDataCache.getInstance().getSelectedPosition();
                        ModuleDataCache.getInstance().setPhoto(index, photo);
                        ModuleDataCache.getInstance().setBitmap(index, bitmap);

                        ReplacePhotoFinishEvent replacePhotoFinishEvent = new ReplacePhotoFinishEvent();
                        replacePhotoFinishEvent.post();
                    }
                }
            });
            bitmapSource.execute(photo, width, height);
        }
    }
}
