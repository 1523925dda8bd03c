/*
 * Touch handler that drags, pinch-scales and rotates the view it is attached to. Every event first
 * goes to a ScaleGestureDetector whose ScaleListener handles two-finger scaling, rotation and
 * focus movement. onTouch itself handles one-finger dragging, but only while no scale gesture is
 * in progress. The listener's Hide is called when a touch starts and Show when it ends, so other
 * UI can step aside during a gesture.
 */
package com.prinovik.valentinelovecardphoto.blend;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener1 implements View.OnTouchListener {

    public final ShowHideViewInterface listener;
    public boolean rotationEnabled = true;
    public boolean scaleEnabled = true;

    /**
     * Id of the pointer that drives dragging; -1 means no active pointer.
     */
    public int activePointerId = -1;
    public float downX;
    public float downY;
    public ScaleGestureDetector scaleGestureDetector;
    /**
     * Bounds that onScale keeps the view's scale within.
     */
    public float maxScale = 10.0f;
    public float minScale = 0.1f;

    public MultiTouchListener1(ShowHideViewInterface listener) {
        this.scaleGestureDetector = new ScaleGestureDetector(new ScaleListener());
        this.listener = listener;
    }

    /**
     * Maps the offset through the view's matrix before adding it to the translation, so a drag
     * follows the finger even when the view is scaled or rotated.
     */
    public static void translate(View v, float dx, float dy) {
        float[] mappedVector = new float[]{dx, dy};
        v.getMatrix().mapVectors(mappedVector);
        v.setTranslationX(v.getTranslationX() + mappedVector[0]);
        v.setTranslationY(v.getTranslationY() + mappedVector[1]);
    }

    /**
     * Changes the pivot without moving the view visibly: it compares where the local origin lands
     * before and after the change, then shifts the translation back by that difference.
     */
    public static void setPivot(View v, float pivotX, float pivotY) {
        if (!(v.getPivotX() == pivotX && v.getPivotY() == pivotY)) {
            float[] mappedPoints = new float[]{0.0f, 0.0f};
            v.getMatrix().mapPoints(mappedPoints);
            v.setPivotX(pivotX);
            v.setPivotY(pivotY);
            float[] mappedPoints2 = new float[]{0.0f, 0.0f};
            v.getMatrix().mapPoints(mappedPoints2);
            float diffY = mappedPoints2[1] - mappedPoints[1];
            v.setTranslationX(v.getTranslationX() -( mappedPoints2[0] - mappedPoints[0]));
            v.setTranslationY(v.getTranslationY() - diffY);
        }
    }

    /**
     * Always returns true, so the view receives the whole gesture sequence.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view == null || this.scaleGestureDetector == null)) {
            this.scaleGestureDetector.onTouchEvent(view, event);
            int action = event.getAction();
            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.activePointerId = event.getPointerId(0);

                    listener.Hide();
                    break;
                case MotionEvent.ACTION_UP:
                    this.activePointerId = -1;
                    listener.Show();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = event.findPointerIndex(this.activePointerId);
                    if (pointerIndex != -1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        if (!this.scaleGestureDetector.mInProgress) {
                            // downX and downY are not updated here because the event coordinates
                            // are local to the view, which moves along with the translation, so
                            // the same offset stays correct.
                            translate(view, x - this.downX, y - this.downY);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // If the active pointer went up, continue with the other one
                    int upIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(upIndex) == this.activePointerId) {
                        // Only indices 0 and 1 are considered, so the replacement is whichever of
                        // the first two pointers did not lift; its position becomes the new drag
                        // anchor so the view does not jump.
                        int largestIndex = upIndex == 0 ? 1 : 0;
                        this.downX = event.getX(largestIndex);
                        this.downY = event.getY(largestIndex);
                        this.activePointerId = event.getPointerId(largestIndex);
                        break;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Applies focus movement, scale and rotation to the view on each scale event, using the focus
     * point and span vector recorded when the gesture began.
     */
    public class ScaleListener extends ScaleGestureDetector.EmptyScaleGestureListener {
        public float prevFocusX;
        public float prevFocusY;
        public Vector2DBlend focusVector = new Vector2DBlend(MultiTouchListener1.this.downX, MultiTouchListener1.this.downY);

        @Override
        public boolean onScale(View v, ScaleGestureDetector scaleGestureDetector) {
            float angle = 0.0f;
            float scale = MultiTouchListener1.this.scaleEnabled ? scaleGestureDetector.getScaleFactor() : 1.0f;
            if (MultiTouchListener1.this.rotationEnabled) {
                // The rotation step is the angle between the span vector recorded at gesture start
                // and the current span vector between the fingers.
                angle = Vector2DBlend.angleBetween(this.focusVector, scaleGestureDetector.getCurrentSpanVector());
            }
            float dx = scaleGestureDetector.getFocusX() - this.prevFocusX;
            float dy = scaleGestureDetector.getFocusY() - this.prevFocusY;
            float minimumScale = MultiTouchListener1.this.minScale;
            float maximumScale = MultiTouchListener1.this.maxScale;
            // All of a step's changes to pivot, translation, scale and rotation happen while
            // holding the class lock.
            synchronized (MultiTouchListener1.class) {
                try {
                    MultiTouchListener1.setPivot(v, this.prevFocusX, this.prevFocusY);
                    MultiTouchListener1.translate(v, dx, dy);
                    float scaleX = v.getScaleX() * scale;
                    // The new scale is clamped to minScale..maxScale; for example, a scale of 9.5
                    // times a factor of 1.2 gives 11.4, which is stored as 10.
                    scale = Math.max(minimumScale, Math.min(maximumScale, scaleX));
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                    float rotation = v.getRotation() + angle;
                    // Keeps the rotation within -180..180 degrees; for example, 170 plus 20 gives
                    // 190, which becomes -170.
                    if (rotation > 180.0f) {
                        rotation -= 360.0f;
                    } else if (rotation < -180.0f) {
                        rotation += 360.0f;
                    }
                    v.setRotation(rotation);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(View v, ScaleGestureDetector detector) {
            // Records the focus point and the starting span vector that onScale measures movement
            // and rotation from.
            this.prevFocusX = detector.getFocusX();
            this.prevFocusY = detector.getFocusY();
            this.focusVector.set(detector.getCurrentSpanVector());
            return true;
        }
    }

}
