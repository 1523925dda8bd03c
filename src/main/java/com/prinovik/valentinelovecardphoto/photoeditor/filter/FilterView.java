/*
 * Stacks three child views: an image view holding the bitmap, a wysaid ImageGLSurfaceView that
 * renders filter configs over it, and a brush drawing view that starts hidden. Both of the other
 * views are aligned to the top and bottom of the image view. setImageSource sends a bitmap to both
 * image views and adds it to a linear undo history; setImageSourceUndoRedo shows a bitmap without
 * changing that history. If the GL surface has no image handler yet, the bitmap is handed over
 * from the surface-created callback. Scale-gesture callbacks keep a zoom value clamped to 1 to 4.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.BrushDrawingView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.FilterImageView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.StickerView;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterView extends StickerView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Updated only by onScale and kept within [1, 4]; nothing shown here applies it to the child
     * views.
     */
    public float currentScale = 1.0f;
    /**
     * Starts at 1.8. onScale resets it to 0 when the sign of the factor flips, and otherwise
     * stores the last factor.
     */
    public float lastScaleFactor = 1.8f;

    public FilterImageView sourceImageView;
    public ImageGLSurfaceView glSurfaceView;
    public BrushDrawingView drawingView1;


    /**
     * The exact Bitmap object last passed to either setter; it is not copied.
     */
    public Bitmap currentBitmap;

    // History for undo/redo
    public List<Bitmap> bitmapHistory;
    /**
     * Index of the current entry in bitmapHistory. It is -1 when the history is empty, and after
     * setImageSource it is on the last entry.
     */
    public int historyIndex;

    /**
     * Ids 1, 2 and 3 let the GL and drawing views' layout rules refer to the image view. The image
     * view is added first, then the GL view, then the drawing view.
     */
    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.currentTimeMillis();

        bitmapHistory = new ArrayList<>();
        historyIndex = -1; // Start with an invalid index

        // Create ImageView for source image
        sourceImageView = new FilterImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // This id is required because params1 and params2 align to sourceImageView.getId().
        sourceImageView.setId(1);
        sourceImageView.setAdjustViewBounds(true);
        sourceImageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        drawingView1 = new BrushDrawingView(getContext());
        drawingView1.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Starts GONE and takes no space; callers reach it through getBrushDrawingView to show it.
        drawingView1.setVisibility(View.GONE);

        drawingView1.setId(2);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.ALIGN_TOP, sourceImageView.getId());
        params2.addRule(RelativeLayout.ALIGN_BOTTOM, sourceImageView.getId());


        // Create GLSurfaceView for filters/effects
        glSurfaceView = new ImageGLSurfaceView(getContext(),attrs);
        glSurfaceView.setId(3);
        glSurfaceView.setVisibility(View.VISIBLE);
        glSurfaceView.setAlpha(1f);
        glSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // setZOrderOnTop places the surface above the window, so it draws over sibling views
        // whatever order they were added in.
        glSurfaceView.setZOrderOnTop(true);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_TOP, sourceImageView.getId());
        params1.addRule(RelativeLayout.ALIGN_BOTTOM, sourceImageView.getId());

        // Add the ImageView and GLSurfaceView to the RelativeLayout
        addView(sourceImageView, params);
        addView(glSurfaceView, params1);
        addView(drawingView1, params2);
    }

    public BrushDrawingView getBrushDrawingView() {
        return drawingView1;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }


    // Call this method to set an effect on the GLSurfaceView
    public void setFilterEffect(String effect ) {
          // The string goes unchanged to wysaid's setFilterWithConfig; intensity is set separately
          // through setFilterIntensity.
          glSurfaceView.setFilterWithConfig(effect);

    }

    // Call this method to adjust the intensity of the effect
    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    // Sets the image and records it in the undo/redo history
    public void setImageSource(final Bitmap bitmap) {
        sourceImageView.setImageBitmap(bitmap);

        // Set the bitmap to the GLSurfaceView
        if (glSurfaceView.getImageHandler() != null) {
            glSurfaceView.setImageBitmap(bitmap);


        } else {
            // The image handler is null until the GL surface exists, so the bitmap is handed over
            // from the surface-created callback instead of right away.
            glSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    glSurfaceView.setImageBitmap(bitmap);
                }
            });
        }

        // Update the current bitmap
        currentBitmap = bitmap;

        // Add the bitmap to the history for undo/redo, after dropping the entries that were undone
        bitmapHistory.subList(historyIndex + 1, bitmapHistory.size()).clear();
        // Example: history [A, B, C] with historyIndex 1 after an undo. Setting D clears C, giving
        // [A, B, D] with index 2. On the first call, index -1 clears the empty range (0, 0) and
        // index becomes 0.
        bitmapHistory.add(bitmap);
        historyIndex++;
    }

    /**
     * Shows a bitmap exactly as setImageSource does, but leaves bitmapHistory and historyIndex
     * unchanged, so undo and redo callers have to move the index themselves.
     */
    public void setImageSourceUndoRedo(final Bitmap bitmap) {
        sourceImageView.setImageBitmap(bitmap);

        // Set the bitmap to the GLSurfaceView
        if (glSurfaceView.getImageHandler() != null) {
            glSurfaceView.setImageBitmap(bitmap);


        } else {
            glSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    glSurfaceView.setImageBitmap(bitmap);
                }
            });
        }

        // Update the current bitmap
        currentBitmap = bitmap;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        Log.i("ZoomLayout", "onScale" + scaleFactor);
        // A sign change from a non-zero last factor skips one scaling step and sets
        // lastScaleFactor to 0. The next event then scales normally.
        if (lastScaleFactor != 0 && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;
            return true;
        } else {
            currentScale *= scaleFactor;
            // Example: with currentScale at 3.0 and a factor of 1.5, the result 4.5 is clamped to
            // 4.0; a factor of 0.2 from 3.0 gives 0.6, which is raised to 1.0.
            currentScale = Math.max(1.0f, Math.min(currentScale, 4f));
            lastScaleFactor = scaleFactor;
            return true;
        }
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        Log.i("ZoomLayout", "onScaleBegin");
        // Returning true lets the detector go on sending onScale events for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
        // Only logs; currentScale keeps its value into the next gesture.
        Log.i("ZoomLayout", "onScaleEnd");
    }
}
