/*
 * Stand-in for android-gpuimage-plus's ImageGLSurfaceView (org.wysaid.view.ImageGLSurfaceView).
 * The GL renderer is not rebuilt: this is an ImageView that shows the bitmap it is given, fitted
 * in its bounds. Filter configs go to its CGEImageHandler, which hands the bitmap back unchanged.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    private final CGEImageHandler imageHandler = new CGEImageHandler();
    private Bitmap bitmap;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * There is no GL surface to wait for: the callback runs soon after, on the main thread.
     */
    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.surfaceCreated();
            }
        });
    }

    /**
     * A plain view has no surface to order; kept for the callers.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        imageHandler.initWithBitmap(bm);
        super.setImageBitmap(bm);
    }

    public void setFilterWithConfig(String config) {
        imageHandler.setFilterWithConfig(config);
        imageHandler.processFilters();
    }

    /**
     * The picture is shown unfiltered, so the intensity is not kept.
     */
    public void setFilterIntensity(float intensity) {
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    /**
     * Runs the event at once on the calling thread; there is no GL thread.
     */
    public void queueEvent(Runnable event) {
        event.run();
    }

    /**
     * The area the image takes in the view, fitted with its aspect ratio. Before layout it is the
     * image's own size, and without an image the view's size.
     */
    public TextureRenderer.Viewport getRenderViewport() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null) {
            return new TextureRenderer.Viewport(viewWidth, viewHeight);
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            return new TextureRenderer.Viewport(bitmap.getWidth(), bitmap.getHeight());
        }
        float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        return new TextureRenderer.Viewport(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }
}
