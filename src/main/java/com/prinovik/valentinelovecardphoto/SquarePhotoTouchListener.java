/*
 * Lets the user drag, pinch and rotate the photo view of SqaurePhotoFrameActivity, and resets the
 * activity's photoPickState after two quick presses. Every event first goes to the
 * ScaleGestureDetector, whose ScaleRotateListener turns two-finger motion into a Transform for
 * applyTransform. One-finger drags move the view in onTouch unless the detector reports a gesture
 * in progress. Touch-down hides the controls of the activity's current text sticker and image
 * stickers. tapCount, downTime and holdDuration carry the tap state across events, and only the
 * second ACTION_UP clears them.
 */
package com.prinovik.valentinelovecardphoto;

import android.view.MotionEvent;
import android.view.View;
import com.prinovik.valentinelovecardphoto.blend.ScaleGestureDetector;
import com.prinovik.valentinelovecardphoto.blend.Vector2DBlend;

class SquarePhotoTouchListener implements View.OnTouchListener {
    final SqaurePhotoFrameActivity activity;
    public boolean rotateEnabled, scaleEnabled, translateEnabled;
    public float minScale, maxScale;
    /**
     * downTime marks the latest ACTION_DOWN. holdDuration adds up the down-to-up times of the
     * presses counted since the last reset, not the gaps between them.
     */
    long downTime, holdDuration;
    int tapCount;
    private ScaleGestureDetector detector;
    private int activePointerId;
    private float lastTouchX;
    private float lastTouchY;


    SquarePhotoTouchListener(SqaurePhotoFrameActivity activity) {
        this.activity = activity;
        rotateEnabled = true;
        scaleEnabled = true;
        translateEnabled = true;
        activePointerId = -1;
        detector = new ScaleGestureDetector(new ScaleRotateListener());
        maxScale = 10f;
        // maxScale 10 gives minScale 0.1, a tenth to ten times the unscaled size.
        minScale = 1f / maxScale;
        tapCount = 0;
    }

    /**
     * One 360 step only, so input must stay within (-540, 540); 200 becomes -160.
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
     * Maps a local delta through the view matrix (translation is ignored) into parent pixels
     * before adding it to the translation.
     */
    private void translateBy(View view, float tx, float ty) {
        float[] vec = new float[]{tx, ty};
        view.getMatrix().mapVectors(vec);
        view.setTranslationX(view.getTranslationX() + vec[0]);
        view.setTranslationY(view.getTranslationY() + vec[1]);
    }

    /**
     * Keeps the view visually fixed when the pivot changes by taking the shift of the mapped local
     * origin off the translation.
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

    private void applyTransform(View view, Transform transform) {
        setPivot(view, transform.pivotX, transform.pivotY);
        translateBy(view, transform.translateX, transform.translateY);
        // Clamped to [minScale, maxScale]: scale 0.12 times factor 0.5 gives 0.06, stored as 0.1.
        float scale = Math.max(transform.minScale, Math.min(transform.maxScale, view.getScaleX() * transform.scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        float rotation = normalizeAngle(view.getRotation() + transform.rotation);
        view.setRotation(rotation);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector receives every event, so scaling and rotating work even with
        // translateEnabled false.
        detector.onTouchEvent(view, event);
        if (!translateEnabled)
            return true;
        int action = event.getAction();
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // Any press counts, a drag included; a long drag adds its full duration and so
                // pushes the sum past the limit.
                tapCount++;
                if (activity.currentTextSticker != null) {
                    activity.currentTextSticker.closeButton.setVisibility(View.GONE);
                    activity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                    activity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                    activity.currentTextSticker.outlineButton.setVisibility(View.GONE);
                    activity.currentTextSticker.editButton.setVisibility(View.GONE);
                    activity.currentTextSticker.textView.setFocusable(false);
                }
                for (int i = 0; i < activity.stickerViews.size(); i++) {
                    try {
                        // Each sticker hides its controls on its own. A failure is only logged and
                        // does not skip the remaining stickers.
                        activity.stickerViews.get(i).hideControls();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // The sole pointer at ACTION_DOWN is index 0.
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // During a two-finger gesture the detector's callback already moves the view, so
                // the single-finger step is skipped.
                if (!detector.isInProgress()) {
                    // Coordinates are local to the moving view, so the offset from the fixed
                    // anchor is the step for this event.
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    translateBy(view, dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the active pointer lifts, dragging hands over to index 1 if index 0 lifted,
                // otherwise to index 0, and the anchor is reset to that pointer.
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
            case MotionEvent.ACTION_UP:
                // Presses of 180 ms and 220 ms sum to 400 ms, within the 500 ms limit; presses of
                // 300 ms each reach 600 ms and change nothing.
                holdDuration += (System.currentTimeMillis() - downTime);
                // two quick taps reset the picker mode
                if (tapCount == 2) {
                    if (holdDuration <= 500) {
                        if (activity.hasPhoto) {
                            activity.photoPickState = 0;

                        }
                    }
                    // Both counters clear on the second release whether or not the reset happened,
                    // so the next pair starts from zero.
                    tapCount = 0;
                    holdDuration = 0;
                }
            // ACTION_UP has no break and continues here, so the active pointer is also cleared
            // whenever the last finger lifts.
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        return true;
    }

    /**
     * The focus and span vector are taken once at onScaleBegin. In view coordinates that follow
     * the transform, the current values minus these give each step's translation and rotation.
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
     * Holds one gesture step's scale factor, rotation delta in view degrees, translation, pivot
     * and scale bounds.
     */
    class Transform {
        public float translateX, translateY, scale, rotation, minScale, maxScale, pivotX, pivotY;
    }
}
