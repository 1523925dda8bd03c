/*
 * Wraps the BrushDrawingView of a PhotoEditorView. The drawing setters, undo, redo and clearAll
 * are passed straight to it, and getBitmapFilter renders its strokes onto a given bitmap. The
 * constructor registers this object as the brush view's change listener. As a result, stroke
 * start, stroke end, state change and undo reach the OnPhotoEditorListener set with
 * setOnPhotoEditorListener, when one is set. saveAsBitmap instead captures the whole
 * PhotoEditorView.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

/**
 * Drives the brush layer of a PhotoEditorView and captures the view as a bitmap. Brush events are
 * passed on to the OnPhotoEditorListener as BRUSH_DRAWING view changes.
 */
public class PhotoEditor implements BrushViewChangeListener {

    public final PhotoEditorView parentView;
    /**
     * Taken from the parent view once at construction; every later call goes to this same brush
     * view.
     */
    public final BrushDrawingView brushDrawingView;
    /**
     * May stay null; each callback below checks it first, so events that arrive before
     * setOnPhotoEditorListener are dropped.
     */
    public OnPhotoEditorListener mOnPhotoEditorListener;

    public PhotoEditor(Builder builder) {
        this.parentView = builder.parentView;
        this.brushDrawingView = builder.parentView.getBrushDrawingView();
        // This registration is what routes stroke events to the four listener methods at the end
        // of this class.
        brushDrawingView.setBrushViewChangeListener(this);
    }

    /**
     * The options are taken as the screens pass them; the editor behaves the same for each.
     */
    public static class Builder {
        public final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.parentView = photoEditorView;
        }

        /**
         * Ignored; it only returns the builder so calls can be chained.
         */
        public Builder setMagicEnabled(boolean enabled) {
            return this;
        }

        public Builder setPinchTextScalable(boolean scalable) {
            return this;
        }

        public Builder setScalable(boolean scalable) {
            return this;
        }

        public Builder setBackgroundEnabled(boolean enabled) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * Composites the brush strokes onto a bitmap.
     */
    public interface BitmapFilter {
        Bitmap applyFilter(Bitmap bitmap);
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.mOnPhotoEditorListener = listener;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /**
     * 1 paint, 2 neon, 3 magic brush, 4 eraser (BrushDrawingView's draw modes).
     */
    public void setShape(int shape) {
        brushDrawingView.setDrawMode(shape);
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.setBrushDrawingMode(enabled);
    }

    /**
     * Same effect as setBrushDrawingMode.
     */
    public void setBrushDrawingEnabled(boolean enabled) {
        setBrushDrawingMode(enabled);
    }

    public void setMagicModel(DrawBitmapModel model) {
        brushDrawingView.setCurrentMagicBrush(model);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setBrushEraserSize(float size) {
        brushDrawingView.setBrushEraserSize(size);
    }

    public void setEraserSize(float size) {
        setBrushEraserSize(size);
    }

    public void enableOpaqueEraser() {
        brushDrawingView.enableOpaqueEraser();
    }

    public void brushEraser() {
        brushDrawingView.enableEraser();
    }

    /**
     * Same effect as brushEraser.
     */
    public void setBrushEraserMode() {
        brushEraser();
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    public void refreshView() {
        brushDrawingView.invalidate();
    }

    public boolean undo() {
        return brushDrawingView.undo();
    }

    public boolean redo() {
        return brushDrawingView.redo();
    }

    public void clearAll() {
        brushDrawingView.clearAll();
    }

    public BitmapFilter getBitmapFilter() {
        return new BitmapFilter() {
            @Override
            public Bitmap applyFilter(Bitmap bitmap) {
                // The filter holds this editor's brush view, so it renders the strokes present
                // when applyFilter runs, not those present when getBitmapFilter was called.
                return brushDrawingView.renderOnto(bitmap);
            }
        };
    }

    /**
     * Draws the editor view (photo and stickers) into a bitmap of its size on the main thread and
     * hands it over there, so it can be called from a worker thread that waits for the result.
     */
    public void saveAsBitmap(final OnSaveBitmap onSaveBitmap) {
        // The capture is posted even when called on the main thread, so it runs after the current
        // message and never inside saveAsBitmap itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the view's current width and height; before layout both are 0, and
                // createBitmap then throws IllegalArgumentException.
                Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
                // draw renders the view with all its children into the bitmap, at the view's own
                // pixel size.
                parentView.draw(new Canvas(bitmap));
                onSaveBitmap.onBitmapReady(bitmap);
            }
        });
    }

    @Override
    public void onStrokeStarted() {
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStartViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStrokeFinished() {
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onStopViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStateChanged(BrushDrawingView brushDrawingView) {
        if (mOnPhotoEditorListener != null) {
            // The count is the size of the brush view's undoStack at the time of the call.
            mOnPhotoEditorListener.onAddView(ViewType.BRUSH_DRAWING, brushDrawingView.undoStack.size());
        }
    }

    @Override
    public void onUndo(BrushDrawingView brushDrawingView) {
        if (mOnPhotoEditorListener != null) {
            // The count after an undo is read from the same undoStack.
            mOnPhotoEditorListener.onRemoveView(ViewType.BRUSH_DRAWING, brushDrawingView.undoStack.size());
        }
    }
}
