/*
 * Moves, pinch-scales and rotates a photo view on the two-photo frame screen, and on release shows
 * the touched slot's photo in the activity's preview. Each event reaches the ScaleGestureDetector
 * first, and PhotoScaleListener turns two-finger motion into a PhotoTransform for applyTransform.
 * onTouch drags with one tracked finger when no scale gesture runs. On touch-down it hides the
 * current text sticker's buttons and every sticker's controls. On release it finds the view's
 * index in DualPhotoFrameActivity.frameImageViews to choose photoUri1 or photoUri2.
 */
package com.prinovik.valentinelovecardphoto;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.valentinelovecardphoto.blend.ScaleGestureDetector;
import com.prinovik.valentinelovecardphoto.blend.Vector2DBlend;

class PhotoTouchListener implements View.OnTouchListener {
    final DualPhotoFrameActivity activity;
    public boolean rotateEnabled;
    public boolean scaleEnabled;
    public boolean translateEnabled;
    /**
     * -1 when no finger is tracked; ACTION_CANCEL restores it. findPointerIndex(-1) yields -1, so
     * moves then do nothing.
     */
    private int activePointerId;
    private ScaleGestureDetector gestureDetector;
    /**
     * Drag reference in view-local coordinates, set on touch-down or pointer switch and left
     * unchanged on move, since translateView keeps the touched spot under the finger.
     */
    private float lastX;
    private float lastY;
    /**
     * Clamp bounds for applyTransform, 10 and 0.1 by default; minScale is computed only once in
     * the constructor.
     */
    public float maxScale;
    public float minScale;
    int tapCount;

     /**
      * Deltas for one onScale call: a factor multiplied into the current scale, degrees added to
      * the current rotation, a shift, the pivot and the scale bounds.
      */
     class PhotoTransform {
        public float rotation;
        public float scale;
        public float translateX;
        public float translateY;
        public float maxScaleLimit;
        public float minScaleLimit;
        public float pivotX;
        public float pivotY;
    }

    class PhotoScaleListener extends ScaleGestureDetector.EmptyScaleGestureListener {
        private Vector2DBlend angleTracker;
        private float focusX;
        private float focusY;

        private PhotoScaleListener() {
            this.angleTracker = new Vector2DBlend(0, 0);
        }

        /**
         * Fixes the start focus and span vector. Each later onScale measures shift and rotation
         * against them, so these values are relative to the gesture start.
         */
        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            this.focusX = detector.getFocusX();
            this.focusY = detector.getFocusY();
            this.angleTracker.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            // Disabled features get neutral values (factor 1, zero rotation or shift), so those
            // view properties stay as they are.
            PhotoTransform transform = new PhotoTransform();
            transform.scale = PhotoTouchListener.this.scaleEnabled ? detector.getScaleFactor() : 1.0f;
            float f = 0.0f;
            transform.rotation = PhotoTouchListener.this.rotateEnabled ? Vector2DBlend.angleBetween(this.angleTracker, detector.getCurrentSpanVector()) : 0.0f;
            transform.translateX = PhotoTouchListener.this.translateEnabled ? detector.getFocusX() - this.focusX : 0.0f;
            if (PhotoTouchListener.this.translateEnabled) {
                f = detector.getFocusY() - this.focusY;
            }
            transform.translateY = f;
            transform.pivotX = this.focusX;
            transform.pivotY = this.focusY;
            transform.minScaleLimit = PhotoTouchListener.this.minScale;
            transform.maxScaleLimit = PhotoTouchListener.this.maxScale;
            PhotoTouchListener.this.applyTransform(view, transform);
            return false;
        }
    }

    PhotoTouchListener(DualPhotoFrameActivity activity) {
        this.rotateEnabled = true;
        this.scaleEnabled = true;
        this.translateEnabled = true;
        this.activePointerId = -1;
        this.maxScale = 10.0f;
        this.minScale = 1.0f / this.maxScale;
        this.tapCount = 0;
        this.gestureDetector = new ScaleGestureDetector(new PhotoScaleListener());
        this.activity = activity;
    }

    /**
     * One ±360 step into [-180, 180], e.g. -175 - 10 = -185 becomes 175.
     */
    private float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            return angle - 360.0f;
        }
        return angle < -180.0f ? angle + 360.0f : angle;
    }

    /**
     * mapVectors applies the view's scale and rotation, without its translation, to turn local
     * deltas into parent movement; 5 px at scale 2 becomes 10 px. The view then follows the finger
     * exactly, so lastX/lastY need no update during a drag.
     */
    private void translateView(View view, float deltaX, float deltaY) {
        float[] trackedDeltas = new float[]{deltaX, deltaY};
        view.getMatrix().mapVectors(trackedDeltas);
        view.setTranslationX(view.getTranslationX() + trackedDeltas[0]);
        view.setTranslationY(view.getTranslationY() + trackedDeltas[1]);
    }

    /**
     * A new pivot shifts where a scaled or rotated view draws. The local origin is mapped before
     * and after the change, and the difference is taken off the translation. At scale 2, moving
     * the pivot x from 0 to 100 moves the origin by -100, so 100 is added back and nothing jumps.
     */
    private void pivotView(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] prevPt = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(prevPt);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] currPt = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(currPt);
            float newX = view.getTranslationX() - (currPt[0] - prevPt[0]);
            float newY = view.getTranslationY() - (currPt[1] - prevPt[1]);
            view.setTranslationX(newX);
            view.setTranslationY(newY);
        }
    }

    /**
     * The pivot is set first so scale and rotation turn around the gesture focus. Scale is clamped
     * and applied to both axes, e.g. 0.12 × 0.5 = 0.06 rises to 0.1.
     */
    private void applyTransform(View view, PhotoTransform photoTransform) {
        pivotView(view, photoTransform.pivotX, photoTransform.pivotY);
        translateView(view, photoTransform.translateX, photoTransform.translateY);
        float newScaleX = Math.max(photoTransform.minScaleLimit, Math.min(photoTransform.maxScaleLimit, view.getScaleX() * photoTransform.scale));
        view.setScaleX(newScaleX);
        view.setScaleY(newScaleX);
        view.setRotation(normalizeAngle(view.getRotation() + photoTransform.rotation));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.gestureDetector.onTouchEvent(view, event);
        if (this.translateEnabled) {
            int action = event.getAction();
            int index;
            int newPointerIndex;
            // getAction keeps the pointer-index bits, and the AND strips them: 0x0106 & 6 = 6,
            // which is ACTION_POINTER_UP.
            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    long currentTimeMillis = System.currentTimeMillis();
                    this.tapCount++;

                    if (DualPhotoFrameActivity.currentTextSticker != null) {
                        DualPhotoFrameActivity.currentTextSticker.closeButton.setVisibility(View.GONE);
                        DualPhotoFrameActivity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                        DualPhotoFrameActivity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                        DualPhotoFrameActivity.currentTextSticker.outRingButton.setVisibility(View.GONE);
                        DualPhotoFrameActivity.currentTextSticker.editButton.setVisibility(View.GONE);
                        DualPhotoFrameActivity.currentTextSticker.textView.setFocusable(false);
                    }

                    // A sticker that throws is logged, and the rest are still hidden.
                    for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                        try {
                            DualPhotoFrameActivity.stickerViews.get(i).hideControls();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    index = 0;
                    this.activePointerId = event.getPointerId(index);
                    break;
                // Linear search for the touched view; if it is absent, the index stays 0. The loop
                // ends only through return true, so control never falls into ACTION_MOVE.
                case MotionEvent.ACTION_UP:
                    int selectedFrameIndex = 0;
                    index = 0;
                    while (true) {
                        ImageView[] imageViews = DualPhotoFrameActivity.frameImageViews;
                        if (index >= imageViews.length) {
                            // Only a filled slot is previewed. The second view in frameImageViews
                            // gives index 1 and photoUri2; index 0 gives photoUri1.
                            if (this.activity.frameFilled[selectedFrameIndex]) {
                                this.activity.selectedImageIndex = selectedFrameIndex;
                                RequestManager requestManager = Glide.with(this.activity);
                                RequestBuilder glideRequest;
                                BaseRequestOptions<RequestOptions> requestOptions;
                                if (selectedFrameIndex == 0) {
                                    glideRequest = requestManager.load(this.activity.photoUri1);
                                    requestOptions = new RequestOptions();
                                } else {
                                    glideRequest = requestManager.load(this.activity.photoUri2);
                                    requestOptions = new RequestOptions();
                                }
                                // Without disk or memory cache, each release decodes the URI
                                // afresh. Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which keeps
                                // full resolution; add_image shows if loading fails.
                                glideRequest.apply(
                                        requestOptions.error(R.drawable.add_image)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .format(DecodeFormat.PREFER_ARGB_8888)
                                                .override(Integer.MIN_VALUE)
                                ).into(this.activity.previewImageView);
                            }
                            return true;
                        }
                        if (imageViews[index] == view) {
                            selectedFrameIndex = index;
                        }
                        index++;
                    }
                case MotionEvent.ACTION_MOVE:
                    newPointerIndex = event.findPointerIndex(this.activePointerId);
                    // No drag happens while a two-finger gesture runs or no pointer is tracked.
                    if (!(newPointerIndex == -1 || this.gestureDetector.isInProgress())) {
                        translateView(view, event.getX(newPointerIndex) - this.lastX, event.getY(newPointerIndex) - this.lastY);
                        return true;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Bits 8–15 hold the lifted finger's index, e.g. 0x0106 gives 1. If that
                    // finger was tracked, tracking passes to whichever of index 0 or 1 remains,
                    // and its position becomes the new reference.
                    newPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(newPointerIndex) == this.activePointerId) {
                        int newPointerIndex2 = newPointerIndex == 0 ? 1 : 0;
                        this.lastX = event.getX(newPointerIndex2);
                        this.lastY = event.getY(newPointerIndex2);
                        this.activePointerId = event.getPointerId(newPointerIndex2);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
