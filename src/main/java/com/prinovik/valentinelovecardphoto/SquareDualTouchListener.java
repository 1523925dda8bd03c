/*
 * Lets the user move, scale and rotate the photo views of SquareDualPhotoFrameActivity by touch,
 * and loads a filled slot's photo into the preview when the finger lifts. Each event goes first to
 * the ScaleGestureDetector, whose ScaleRotateListener builds a Transform that applyTransform
 * applies to the view. One-finger drags are handled in onTouch and are skipped while the detector
 * reports a gesture in progress. On touch-down, the text sticker and image stickers held
 * statically on the activity hide their controls. The enabled flags and scale limits are read by
 * both onTouch and the nested listener.
 */
package com.prinovik.valentinelovecardphoto;

import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinovik.valentinelovecardphoto.blend.ScaleGestureDetector;
import com.prinovik.valentinelovecardphoto.blend.Vector2DBlend;

class SquareDualTouchListener implements View.OnTouchListener {
    final SquareDualPhotoFrameActivity activity;
    public boolean rotateEnabled, scaleEnabled, translateEnabled;
    /**
     * Bounds on the view's absolute scale, enforced in applyTransform; the constructor makes them
     * 0.1 and 10.
     */
    public float minScale, maxScale;
    int tapCount;
    private ScaleGestureDetector detector;
    /**
     * Id of the pointer that drives dragging, or -1 for none; with -1, findPointerIndex finds no
     * match and ACTION_MOVE does nothing.
     */
    private int activePointerId;
    /**
     * Anchor of the active pointer, set on ACTION_DOWN or on a pointer switch and left unchanged
     * on ACTION_MOVE. Event coordinates are local to the view, which moves with each translation,
     * so the offset from this anchor is already the per-event step: a finger down at local x 100
     * that moves 10 px shifts the view 10 px, and the finger is back at local 100.
     */
    private float lastTouchX;
    private float lastTouchY;


    SquareDualTouchListener(SquareDualPhotoFrameActivity activity) {
        this.activity = activity;
        rotateEnabled = true;
        scaleEnabled = true;
        translateEnabled = true;
        activePointerId = -1;
        // The detector's callback object is an inner class, so it reads this listener's flags and
        // limits live.
        detector = new ScaleGestureDetector(new ScaleRotateListener());
        maxScale = 10f;
        minScale = 1f / maxScale;
        tapCount = 0;
    }

    /**
     * Folds the angle into [-180, 180] with a single 360 step, so it only holds for input in
     * (-540, 540): 170 + 30 = 200 becomes -160.
     */
    private float normalizeAngle(float angle) {
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle < -180f) {
            angle += 360f;
        }
        return angle;
    }

    /**
     * mapVectors uses the view matrix without its translation, turning a local delta into parent
     * pixels. At scale 2, a 10-unit local delta becomes 20 px of translation.
     */
    private void translateBy(View view, float tx, float ty) {
        float[] vec = new float[]{tx, ty};
        view.getMatrix().mapVectors(vec);
        view.setTranslationX(view.getTranslationX() + vec[0]);
        view.setTranslationY(view.getTranslationY() + vec[1]);
    }

    /**
     * Changing the pivot moves where scale and rotation place the view, so the shift of the local
     * origin is measured before and after and taken off the translation. At scale 2, moving pivotX
     * from 0 to 50 maps the origin 50 px left, so translationX grows by 50 and the view stays put.
     */
    private void setPivot(View v, float x, float y) {
        if (v.getPivotX() != x || v.getPivotY() != y) {
            float[] pivot = new float[]{0, 0};
            v.getMatrix().mapPoints(pivot);
            float oldX = pivot[0];
            float oldY = pivot[1];
            v.setPivotX(x);
            v.setPivotY(y);
            pivot = new float[]{0, 0};
            v.getMatrix().mapPoints(pivot);
            float newX = pivot[0];
            float newY = pivot[1];
            v.setTranslationX(v.getTranslationX() - (newX - oldX));
            v.setTranslationY(v.getTranslationY() - (newY - oldY));
        }
    }

    /**
     * The pivot is set first so that scale and rotation act around the gesture's starting focus,
     * and the focus movement is then applied as translation.
     */
    private void applyTransform(View view, Transform transform) {
        setPivot(view, transform.pivotX, transform.pivotY);
        translateBy(view, transform.translateX, transform.translateY);
        // The factor multiplies the current scale and the product is clamped: at 8 with factor 1.5
        // the result is 12, stored as 10. Y takes the same value as X.
        float scale = Math.max(transform.minScale, Math.min(transform.maxScale, view.getScaleX() * transform.scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        float rotation = normalizeAngle(view.getRotation() + transform.rotation);
        view.setRotation(rotation);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, even when translation is off, so pinch and rotate keep
        // working; returning true on every path keeps the gesture stream coming to this view.
        detector.onTouchEvent(view, event);
        if (!translateEnabled)
            return true;
        int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                System.currentTimeMillis();
                tapCount++;
                if (SquareDualPhotoFrameActivity.currentTextSticker != null) {
                    SquareDualPhotoFrameActivity.currentTextSticker.closeButton.setVisibility(View.GONE);
                    SquareDualPhotoFrameActivity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                    SquareDualPhotoFrameActivity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                    SquareDualPhotoFrameActivity.currentTextSticker.outRingButton.setVisibility(View.GONE);
                    SquareDualPhotoFrameActivity.currentTextSticker.editButton.setVisibility(View.GONE);
                    SquareDualPhotoFrameActivity.currentTextSticker.textView.setFocusable(false);
                }
                // Every image sticker hides its controls. An exception from one is logged and the
                // loop continues.
                for (int i = 0; i < SquareDualPhotoFrameActivity.stickerViews.size(); i++) {
                    try {
                        SquareDualPhotoFrameActivity.stickerViews.get(i).hideControls();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // At ACTION_DOWN only one pointer exists, so index 0 is the finger that started
                // the drag.
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // While two fingers drive the detector, its onScale already applies the focus
                // movement, so the drag step is skipped.
                if (!detector.isInProgress()) {
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    translateBy(view, dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // find which frame slot the touched view belongs to
                int slot = 0;
                for (int i = 0; i < SquareDualPhotoFrameActivity.frameImageViews.length; i++)
                    if (SquareDualPhotoFrameActivity.frameImageViews[i] == view)
                        slot = i;
                // Only a filled slot is selected; slot 0 previews photoUri1 and every other slot
                // previews photoUri2.
                if (activity.frameFilled[slot]) {
                    activity.selectedImageIndex = slot;
                    if (slot == 0)
                        Glide.with(activity).load(activity.photoUri1).apply((new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))).into(activity.previewImageView);
                    else
                        Glide.with(activity).load(activity.photoUri2).apply((new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))).into(activity.previewImageView);
                }
                break;
            // With the pointer id cleared, later ACTION_MOVE events find no index until the next
            // ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The action bits give the index of the lifted pointer. If it was the active one,
                // dragging moves to index 1 when 0 lifted and to index 0 otherwise, re-anchoring
                // so the view does not jump.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId != activePointerId)
                    break;
                int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                lastTouchX = event.getX(newPointerIndex);
                lastTouchY = event.getY(newPointerIndex);
                activePointerId = event.getPointerId(newPointerIndex);
                break;
            }
        }
        return true;
    }

    /**
     * focusX, focusY and rotationTracker are captured once in onScaleBegin and never updated.
     * Since they are in view coordinates that follow the transform, comparing the current focus
     * and span with them gives each step's change.
     */
    class ScaleRotateListener extends ScaleGestureDetector.EmptyScaleGestureListener {
        private float focusX;
        private float focusY;
        private Vector2DBlend rotationTracker = new Vector2DBlend(0, 0);

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            Transform transform = new Transform();
            transform.scale = scaleEnabled ? detector.getScaleFactor() : 1f;
            transform.rotation = rotateEnabled ? Vector2DBlend.angleBetween(rotationTracker, detector.getCurrentSpanVector()) : 0f;
            transform.translateX = translateEnabled ? detector.getFocusX() - focusX : 0f;
            transform.translateY = translateEnabled ? detector.getFocusY() - focusY : 0f;
            transform.pivotX = focusX;
            transform.pivotY = focusY;
            transform.minScale = minScale;
            transform.maxScale = maxScale;
            applyTransform(view, transform);
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            rotationTracker.set(detector.getCurrentSpanVector());
            return true;
        }
    }

    /**
     * One gesture step: multiplicative scale, rotation added to the view's degrees, translation,
     * pivot and the scale bounds.
     */
    class Transform {
        public float translateX, translateY, scale, rotation, minScale, maxScale, pivotX, pivotY;
    }
}
