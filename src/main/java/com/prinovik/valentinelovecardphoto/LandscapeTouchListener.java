/*
 * Lets the user drag, pinch-scale and twist a view on the LadscapePhotoFrameActivity screen, and
 * turns a short double tap into a pick request. Every event goes first to the
 * ScaleGestureDetector, whose LandscapeScaleListener builds a LandscapeTransform from two-finger
 * motion for applyTransform. onTouch then drags with one tracked finger when no scale gesture
 * runs. On touch-down it also hides the buttons of the activity's current text sticker and the
 * controls of every image sticker in its static list.
 */
package com.prinovik.valentinelovecardphoto;

import android.view.MotionEvent;
import android.view.View;
import com.prinovik.valentinelovecardphoto.blend.ScaleGestureDetector;
import com.prinovik.valentinelovecardphoto.blend.Vector2DBlend;

class LandscapeTouchListener implements View.OnTouchListener {
    final LadscapePhotoFrameActivity activity;
    public boolean rotateEnabled;
    public boolean scaleEnabled;
    public boolean translateEnabled;
    /**
     * -1 means no finger is tracked; findPointerIndex(-1) then yields -1, so moves drag nothing.
     */
    private int activePointerId;
    private ScaleGestureDetector gestureDetector;
    /**
     * Drag reference in view-local coordinates, set only on touch-down or pointer switch;
     * translateView keeps it valid during a move.
     */
    private float lastX;
    private float lastY;
    /**
     * Scale clamp used by applyTransform. minScale is set once in the constructor (1 / 10 = 0.1),
     * so later changes to maxScale leave it unchanged.
     */
    public float maxScale;
    public float minScale;
    /**
     * tapCount counts touch-downs, downTime marks the latest one, and holdTime sums the pressed
     * durations; all three feed the double-tap check on release.
     */
    int tapCount;
     long  downTime, holdTime;

    class LandscapeTransform {
        public float rotation;
        public float scale;
        public float translateX;
        public float translateY;
        public float maxScaleLimit;
        public float minScaleLimit;
        public float pivotX;
        public float pivotY;
    }

    class LandscapeScaleListener extends ScaleGestureDetector.EmptyScaleGestureListener {
        private Vector2DBlend angleTracker;
        private float focusX;
        private float focusY;

        private LandscapeScaleListener() {
            this.angleTracker = new Vector2DBlend(0, 0);
        }

        /**
         * Fixes the focus and the span vector at gesture start. onScale measures shift and
         * rotation against these values, and the focus becomes the pivot.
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
            // A new transform is built per callback. Disabled features get neutral values (factor
            // 1, zero rotation and shift), so the view keeps those properties.
            LandscapeTransform transform = new LandscapeTransform();
            transform.scale = LandscapeTouchListener.this.scaleEnabled ? detector.getScaleFactor() : 1.0f;
            float f = 0.0f;
            transform.rotation = LandscapeTouchListener.this.rotateEnabled ? Vector2DBlend.angleBetween(this.angleTracker, detector.getCurrentSpanVector()) : 0.0f;
            transform.translateX = LandscapeTouchListener.this.translateEnabled ? detector.getFocusX() - this.focusX : 0.0f;
            if (LandscapeTouchListener.this.translateEnabled) {
                f = detector.getFocusY() - this.focusY;
            }
            transform.translateY = f;
            transform.pivotX = this.focusX;
            transform.pivotY = this.focusY;
            transform.minScaleLimit = LandscapeTouchListener.this.minScale;
            transform.maxScaleLimit = LandscapeTouchListener.this.maxScale;
            LandscapeTouchListener.this.applyTransform(view, transform);
            return false;
        }
    }

    LandscapeTouchListener(LadscapePhotoFrameActivity activity) {
        this.rotateEnabled = true;
        this.scaleEnabled = true;
        this.translateEnabled = true;
        this.activePointerId = -1;
        this.maxScale = 10.0f;
        this.minScale = 1.0f / this.maxScale;
        this.tapCount = 0;
        this.gestureDetector = new ScaleGestureDetector(new LandscapeScaleListener());
        this.activity = activity;
    }

    /**
     * Uses one ±360 step, e.g. 170 + 20 = 190 becomes -170.
     */
    private float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            return angle - 360.0f;
        }
        return angle < -180.0f ? angle + 360.0f : angle;
    }

    /**
     * The deltas are local; mapVectors applies the view's scale and rotation, but not its
     * translation, to get the parent movement. At scale 2, a 5 px move becomes 10 px, which keeps
     * the touched spot under the finger.
     */
    private void translateView(View view, float deltaX, float deltaY) {
        float[] trackedDeltas = new float[]{deltaX, deltaY};
        view.getMatrix().mapVectors(trackedDeltas);
        view.setTranslationX(view.getTranslationX() + trackedDeltas[0]);
        view.setTranslationY(view.getTranslationY() + trackedDeltas[1]);
    }

    /**
     * Changing the pivot would make a scaled view jump. The local origin is mapped before and
     * after the change, and the difference is taken off the translation. At scale 2, moving the
     * pivot x from 0 to 100 shifts the origin by -100, so 100 is added back.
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
     * The pivot is set first so scale and rotation turn about the gesture focus. Scale is clamped
     * and applied to both axes, e.g. 8 × 1.5 = 12 becomes 10.
     */
    private void applyTransform(View view, LandscapeTransform landscapeTransform) {
        pivotView(view, landscapeTransform.pivotX, landscapeTransform.pivotY);
        translateView(view, landscapeTransform.translateX, landscapeTransform.translateY);
        float newScaleX = Math.max(landscapeTransform.minScaleLimit, Math.min(landscapeTransform.maxScaleLimit, view.getScaleX() * landscapeTransform.scale));
        view.setScaleX(newScaleX);
        view.setScaleY(newScaleX);
        view.setRotation(normalizeAngle(view.getRotation() + landscapeTransform.rotation));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.gestureDetector.onTouchEvent(view, event);
        if (this.translateEnabled) {
            int action = event.getAction();
            int index;
            int newPointerIndex;
            // getAction also carries pointer-index bits. ANDing with the masked action removes
            // them: 0x0106 & 6 = 6, which is ACTION_POINTER_UP.
            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    this.tapCount++;

                    if (LadscapePhotoFrameActivity.currentText != null) {
                        LadscapePhotoFrameActivity.currentText.closeButton.setVisibility(View.GONE);
                        LadscapePhotoFrameActivity.currentText.rotateButton.setVisibility(View.GONE);
                        LadscapePhotoFrameActivity.currentText.zoomButton.setVisibility(View.GONE);
                        LadscapePhotoFrameActivity.currentText.outlineButton.setVisibility(View.GONE);
                        LadscapePhotoFrameActivity.currentText.editButton.setVisibility(View.GONE);
                        LadscapePhotoFrameActivity.currentText.textView.setFocusable(false);
                    }

                    for (int i = 0; i < LadscapePhotoFrameActivity.imageStickers.size(); i++) {
                        try {
                            LadscapePhotoFrameActivity.imageStickers.get(i).hideControls();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    index = 0;
                    this.activePointerId = event.getPointerId(index);
                    break;

                // On the second release, the summed pressed time of both taps is compared, e.g.
                // 120 + 150 = 270 ms ≤ 500. Only then is pickTarget set to 0, and only if a user
                // image exists. The gap between taps is not measured.
                case MotionEvent.ACTION_UP:
                    // Finger released - calculate hold time
                    long upTime = System.currentTimeMillis();
                    long touchDuration = upTime - downTime;
                    holdTime += touchDuration;

                    if (this.tapCount == 2) {
                        // Check double tap hold duration
                        if (holdTime <= 500) {
                            if (this.activity.hasUserImage) {
                                this.activity.pickTarget = 0;
                            }

                        }
                        tapCount = 0;
                        holdTime = 0;
                    }

                    activePointerId = -1;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    newPointerIndex = event.findPointerIndex(this.activePointerId);
                    // No drag runs while a two-finger gesture is in progress.
                    if (!(newPointerIndex == -1 || this.gestureDetector.isInProgress())) {
                        translateView(view, event.getX(newPointerIndex) - this.lastX, event.getY(newPointerIndex) - this.lastY);
                        return true;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    break;
                // The lifted finger's index comes from bits 8–15, e.g. 0x0106 gives 1. If that
                // finger was the tracked one, tracking passes to the other of index 0 or 1.
                case MotionEvent.ACTION_POINTER_UP:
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
        return true;
    }
}
