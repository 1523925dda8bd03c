package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.prinovik.valentinelovecardphoto.photoeditor.filter.FilterView;

import java.util.List;

/**
 * The editor view: FilterView's image, GL and brush layers with their undo/redo history, under
 * the stickers of StickerView. history is the same list as FilterView's bitmapHistory.
 */
public class PhotoEditorView extends FilterView {

    public List<Bitmap> history;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        history = bitmapHistory;
    }
}
