/*
 * Prepares the data for the frame-selection screen. It posts a start event, resizes the cached
 * photo and bitmap lists to the current frame's item count, and then loads the frame image in the
 * background through ImageSource. When a bitmap arrives, it is stored in the ModuleDataCache
 * singleton and a DataFinishEvent is posted. An error or a null bitmap finishes the view instead,
 * unless the view is already finishing.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter;

import android.graphics.Bitmap;

import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.ISelectFrameDataView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Item;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.DataFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.DataStartEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.source.ImageSource;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.List;

public class SelectFrameDataPresenter {
    public ISelectFrameDataView view;

    private ImageSource imageSource;

    /**
     * Both callbacks check view.isFinishing() first, so a result that arrives after the screen
     * started closing neither finishes it twice nor writes to the cache.
     */
    public SelectFrameDataPresenter(ISelectFrameDataView view) {
        this.view = view;

        this.imageSource = new ImageSource();
        this.imageSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<Bitmap>() {
            @Override
            public void onError() {
                if(!SelectFrameDataPresenter.this.view.isFinishing()) {
                    SelectFrameDataPresenter.this.view.finish();
                }
            }

            @Override
            public void onFinish(Bitmap bitmap) {
                if(SelectFrameDataPresenter.this.view.isFinishing()) {
                    return;
                }
                // A null bitmap is handled like an error: the view is finished and no finish event
                // is posted.
                if(bitmap != null) {
                    ModuleDataCache.getInstance().setFrameBitmap(bitmap);
                    new DataFinishEvent().post();
                }else{
                    SelectFrameDataPresenter.this.view.finish();
                }
            }
        });
    }

    /**
     * The lists are resized before the image load starts, so they already match the frame's items
     * by the time DataFinishEvent is posted.
     */
    public void start() {
        new DataStartEvent().post();
        this.syncPhotoLists();
        this.loadFrameImage();
    }

    private void loadFrameImage() {
        // No new load is started unless imageSource.isFinished() returns true.
        if(this.imageSource.isFinished()) {
            // With no cached frame, an empty file name and the full screen size are passed
            // instead.
            String fileName = "";
            int width = Screen.getScreenWidth();
            int height = Screen.getScreenHeight();

            Frame frame = ModuleDataCache.getInstance().getFrame();
            if(frame != null) {
                fileName = frame.getImage();
                width = frame.getTWidth();
                height = frame.getTHeight();
            }

            // The argument order (name, width, height) must match the indexes that
            // ImageSource.onBackground reads.
            this.imageSource.execute(fileName, width, height);
        }
    }

    /**
     * Keeps the photo and bitmap lists the same size as the current frame's items
     */
    private void syncPhotoLists() {
        Frame frame = ModuleDataCache.getInstance().getFrame();
        if(frame == null) {
            return;
        }
        List<Item> itemList = frame.getItems();
        if(itemList == null || itemList.size() <= 0) {
            return;
        }

        List<Photo> photoList = ModuleDataCache.getInstance().getPhotoList();
        List<Bitmap> bitmapList = ModuleDataCache.getInstance().getBitmapList();
        // When the two lists differ in size, both are discarded and refilled with one null per
        // item. For example, 3 items, 2 photos and 1 bitmap become two lists of 3 nulls.
        if(photoList.size() != bitmapList.size()) {
            photoList.clear();
            bitmapList.clear();
            //init photo list/bitmap list
            for(int i = 0; i < itemList.size(); i++) {
                photoList.add(i, null);
                bitmapList.add(i, null);
            }
        }else {
            //grow or shrink to the item count
            int itemSize = itemList.size();
            int photoSize = photoList.size();
            // Sizes already agree here, so both lists are padded or trimmed at the end together.
            // For example, 4 items against 2 entries appends 2 nulls, and 2 items against 5
            // entries removes the last 3.
            if(itemSize > photoSize) {
                for(int i = photoSize; i < itemSize; i++) {
                    photoList.add(null);
                    bitmapList.add(null);
                }
            }else if(itemSize < photoSize) {
                for(int i = itemSize; i < photoSize; i++) {
                    // A failed removal is only printed, and the loop goes on with the next entry.
                    try {
                        photoList.remove(photoList.size() - 1);
                        bitmapList.remove(bitmapList.size() - 1);
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
