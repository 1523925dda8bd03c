/*
 * Process-wide store for the current frame edit: the chosen photos, their bitmaps by slot, the
 * selected slot, adjust settings, sticker categories, and the frame with its bitmap. Photos and
 * bitmaps are separate lists indexed by slot, and setPhoto, setBitmap and the swap methods each
 * touch one list only. The two lists stay aligned only when both are updated for the same
 * positions. clear resets everything except frameIndex, exhibitHeight and layoutType.
 */
package com.prinovik.valentinelovecardphoto.photoframe;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.sticker.StickerCategory;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModuleDataCache {
    private static ModuleDataCache instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ModuleDataCache getInstance() {
        if (instance == null) {
            synchronized (ModuleDataCache.class) {
                if (instance == null) {
                    instance = new ModuleDataCache();
                }
            }
        }
        return instance;
    }

    private ModuleDataCache() {
    }

    private List<Photo> photos;
    private List<Integer> photoIds;
    private List<Bitmap> bitmaps;
    /**
     * -1 means no slot is selected; clear restores it.
     */
    private int selectedPosition = -1;
    private List<Adjust> adjusts;
    private List<StickerCategory> stickerCategories;
    private Frame frame;
    private Bitmap frameBitmap;
    private int frameIndex;
    /**
     * Height of the exhibit area once the frame is fitted to the screen; 0 until then.
     */
    private int exhibitHeight;
    /**
     * Size class of the slot renders in FilterPresenter. The frames here have free slot sizes,
     * so every render takes the screen-width square that replace and adjust use too.
     */
    private int layoutType = 2;

    /**
     * Out-of-range positions are dropped instead of throwing, as are all calls before setBitmaps
     * supplies a list; with 3 bitmaps, positions -1 and 3 are ignored.
     */
    public void setBitmap(int position, Bitmap bitmap) {
        if (bitmaps != null && bitmaps.size() > position && position > -1) {
            bitmaps.set(position, bitmap);
        }
    }

    public void setBitmaps(List<Bitmap> bitmapArrayList) {
        // Keeps the caller's list itself, so setBitmap, swapBitmaps and clear change that same
        // list.
        this.bitmaps = bitmapArrayList;
    }

    /**
     * Returns null for a negative index, an index past the end, or before any photos are set.
     */
    public Photo getPhoto(int i) {
        if (i >= 0 && photos != null) {
            if (photos.size() > i) {
                return photos.get(i);
            }
        }
        return null;
    }

    public int getPhotoCount() {
        return photos == null ? 0 : photos.size();
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getCurrentIndex() {
        return getSelectedPosition();
    }

    public List<Photo> getPhotoList() {
        return getPhotos();
    }

    public List<Bitmap> getBitmapList() {
        return getBitmaps();
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        setBitmaps(bitmapList);
    }

    public void setExhibitHeight(int exhibitHeight) {
        this.exhibitHeight = exhibitHeight;
    }

    public int getCanvasHeight() {
        return exhibitHeight;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public boolean hasPhoto() {
        return getPhotoCount() > 0;
    }

    public Frame getFrame() {
        return frame;
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public boolean hasSinglePhoto() {
        return 1 == getPhotoCount();
    }

    /**
     * Lists are emptied before being dropped. For bitmaps, adjusts and sticker categories, which
     * are stored by reference, this also empties the list any caller still holds.
     */
    public void clear() {
        if (photos != null) {
            photos.clear();
            photos = null;
        }

        if (photoIds != null) {
            photoIds.clear();
            photoIds = null;
        }

        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
        selectedPosition = -1;

        if (adjusts != null) {
            adjusts.clear();
            adjusts = null;
        }

        if (stickerCategories != null) {
            stickerCategories.clear();
            stickerCategories = null;
        }
        frame = null;
        frameBitmap = null;
    }

    public List<Adjust> getAdjusts() {
        return adjusts;
    }

    public void setPhoto(int position, Photo photo) {
        if (photos != null && photos.size() > position && position > -1) {
            photos.set(position, photo);
        }
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    /**
     * Copies the entries into a list the cache owns, so later changes to photoList don't show
     * here. Null or empty input leaves an empty list rather than null, so getPhotoCount returns 0.
     */
    public void setPhotos(List<Photo> photoList) {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        photos.clear();

        if (photoList != null && photoList.size() > 0) {
            photos.addAll(photoList);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setStickerCategories(List<StickerCategory> stickerCategories) {
        this.stickerCategories = stickerCategories;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public void setFrameBitmap(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void swapBitmaps(int first, int second) {
        // Only the upper bound is checked, so callers must pass non-negative indices.
        if (bitmaps != null && (bitmaps.size() > first && bitmaps.size() > second)) {
            Collections.swap(bitmaps, first, second);
        }
    }

    public void setAdjusts(List<Adjust> adjustList) {
        this.adjusts = adjustList;
    }

    public void swapPhotos(int first, int second) {
        if (photos != null && (photos.size() > first && photos.size() > second)) {
            Collections.swap(photos, first, second);
        }
    }
}
