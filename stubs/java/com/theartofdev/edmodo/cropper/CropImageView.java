/*
 * Stand-in for Android-Image-Cropper 2.8 (com.theartofdev.edmodo.cropper.CropImageView): shows a
 * bitmap with a crop window over it. The window starts as the whole image while the ratio is free,
 * else as the largest centred rect of the set ratio; a drag inside it moves it, a drag at an edge or
 * corner resizes it (keeping a fixed ratio), always within the image and no smaller than a tenth of
 * its shorter side. Rotation and flips turn the bitmap itself and start the window anew; the crop
 * is the window, delivered as a bitmap or saved to a Uri, to the OnCropImageCompleteListener on
 * the main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    // The window in bitmap pixels (null until first used), the sides that a drag holds (none: it
    // moves the window) and the last touch point in bitmap pixels.
    private RectF window;
    private boolean holdLeft, holdTop, holdRight, holdBottom;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        window = null;
        super.setImageBitmap(bm);
    }

    /**
     * Loads the image later on the main thread; a Uri that cannot be read leaves the view empty.
     */
    public void setImageUriAsync(final Uri uri) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try (InputStream in = openInput(uri)) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setImageBitmap(loaded);
            }
        });
    }

    /**
     * This view shows no progress bar of its own.
     */
    public void setShowProgressBar(boolean show) {
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        window = null;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        window = null;
        invalidate();
    }

    /**
     * Positive degrees turn clockwise.
     */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(matrix);
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        transform(matrix);
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        if (bitmap != null) {
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * The cropped bitmap arrives in the listener's CropResult.getBitmap() (null without an image).
     */
    public void getCroppedImageAsync() {
        final CropResult result = new CropResult(getCroppedImage(), null);
        deliver(result);
    }

    /**
     * Writes the crop to uri (PNG when its path ends in .png, else JPEG); the listener's
     * CropResult.getUri() is uri once written, or null when the crop could not be saved.
     */
    public void saveCroppedImageAsync(final Uri uri) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = getCroppedImage();
                Uri saved = null;
                if (cropped != null) {
                    String path = uri.getPath();
                    Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    try (OutputStream out = openOutput(uri)) {
                        if (cropped.compress(format, 90, out)) {
                            saved = uri;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(new CropResult(cropped, saved));
            }
        });
    }

    private void deliver(final CropResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                }
            }
        });
    }

    private Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect crop = new Rect();
        cropWindow().round(crop);
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, Math.max(1, crop.width()), Math.max(1, crop.height()));
    }

    private boolean fixedRatio() {
        return fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0;
    }

    /**
     * The crop window in bitmap pixels.
     */
    private RectF cropWindow() {
        if (window != null) {
            return window;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float cropWidth = width;
        float cropHeight = height;
        if (fixedRatio()) {
            cropHeight = width * aspectRatioY / aspectRatioX;
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = height * aspectRatioX / aspectRatioY;
            }
        }
        window = new RectF((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
        return window;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(point);
        RectF crop = cropWindow();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A side is held when the touch is within 24dp of it, along the window, and nearer to it
            // than to the opposite side; the grip reaches at most a third of the window's side, so a
            // drag from the middle always moves the window.
            float reach = toBitmap.mapRadius(24 * getResources().getDisplayMetrics().density);
            float reachX = Math.min(reach, crop.width() / 3);
            float reachY = Math.min(reach, crop.height() / 3);
            boolean alongX = point[0] > crop.left - reachX && point[0] < crop.right + reachX;
            boolean alongY = point[1] > crop.top - reachY && point[1] < crop.bottom + reachY;
            float left = Math.abs(point[0] - crop.left), right = Math.abs(point[0] - crop.right);
            float top = Math.abs(point[1] - crop.top), bottom = Math.abs(point[1] - crop.bottom);
            holdLeft = alongY && left < reachX && left <= right;
            holdRight = alongY && !holdLeft && right < reachX;
            holdTop = alongX && top < reachY && top <= bottom;
            holdBottom = alongX && !holdTop && bottom < reachY;
            if (!holdLeft && !holdRight && !holdTop && !holdBottom && !crop.contains(point[0], point[1])) {
                return false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = point[0] - lastX;
            float dy = point[1] - lastY;
            if (!holdLeft && !holdRight && !holdTop && !holdBottom) {
                crop.offset(Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right)),
                        Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom)));
            } else {
                resize(crop, holdLeft ? dx : 0, holdTop ? dy : 0, holdRight ? dx : 0, holdBottom ? dy : 0);
            }
            invalidate();
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    /**
     * Moves the held sides; the opposite sides stay, and an axis with no side held keeps its centre.
     */
    private void resize(RectF crop, float left, float top, float right, float bottom) {
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        float width = Math.max(min, crop.width() - left + right);
        float height = Math.max(min, crop.height() - top + bottom);
        if (fixedRatio()) {
            float ratio = (float) aspectRatioY / aspectRatioX;
            if (holdLeft || holdRight) {
                height = width * ratio;
            } else {
                width = height / ratio;
            }
            if (Math.min(width, height) < min) {
                float grow = min / Math.min(width, height);
                width *= grow;
                height *= grow;
            }
        }
        // Where the anchor sits along each axis of the window: 1 at its right/bottom, 0 at its left/top.
        float fx = holdLeft ? 1 : holdRight ? 0 : 0.5f;
        float fy = holdTop ? 1 : holdBottom ? 0 : 0.5f;
        float ax = crop.left + fx * crop.width();
        float ay = crop.top + fy * crop.height();
        float sx = Math.min(1, room(ax, fx, bitmap.getWidth()) / width);
        float sy = Math.min(1, room(ay, fy, bitmap.getHeight()) / height);
        if (fixedRatio()) {
            sx = Math.min(sx, sy);
            sy = sx;
        }
        width *= sx;
        height *= sy;
        crop.set(ax - fx * width, ay - fy * height, ax + (1 - fx) * width, ay + (1 - fy) * height);
    }

    /**
     * The largest size along an axis of the image that keeps the anchor at that place of the window.
     */
    private static float room(float anchor, float place, float size) {
        float room = Float.MAX_VALUE;
        if (place > 0) {
            room = anchor / place;
        }
        if (place < 1) {
            room = Math.min(room, (size - anchor) / (1 - place));
        }
        return room;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF window = new RectF(cropWindow());
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        // Shade the image outside the window: above, below, left and right of it.
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    private InputStream openInput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        return getContext().getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        return getContext().getContentResolver().openOutputStream(uri);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {

        private final Bitmap bitmap;
        private final Uri uri;

        CropResult(Bitmap bitmap, Uri uri) {
            this.bitmap = bitmap;
            this.uri = uri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
