/*
 * Moves, scales and rotates the photo view of the single-frame screen by adjusting the view's
 * translation, pivot, scale and rotation, and detects a quick double tap. Every event first goes
 * to ScaleGestureDetector, whose ScaleListener applies two-finger scale, rotation and focus
 * movement through applyTransform; onTouch drags the view with one finger when no scale gesture is
 * running. On touch-down it hides the sticker controls held in PotraitPhotoFrameActivity's static
 * fields. On a qualifying double tap it sets the owner's photoPickState to 0 when the owner has a
 * photo.
 */
package com.prinovik.valentinelovecardphoto;

import android.view.MotionEvent;
import android.view.View;
import com.prinovik.valentinelovecardphoto.blend.ScaleGestureDetector;
import com.prinovik.valentinelovecardphoto.blend.Vector2DBlend;

class PotraitTouchListener  implements View.OnTouchListener
{
    final PotraitPhotoFrameActivity owner;
    public boolean allowRotate;
    public boolean allowTranslate;
    public boolean allowScale;
    /**
     * Time of the latest ACTION_DOWN; ACTION_UP subtracts it to get the press duration.
     */
    long downTime;

    /**
     * Pointer whose movement drags the view; reset to INVALID_POINTER_ID on up and cancel, so
     * later moves are ignored until the next down.
     */
    private int activePointerId;
    private float downX, downY;
    private ScaleGestureDetector scaleDetector;
    public float minScale;
    public float maxScale;

    PotraitTouchListener(PotraitPhotoFrameActivity owner)
    {
        super();
        this.owner = owner;
        allowRotate = true;
        allowScale = true;
        allowTranslate = true;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        scaleDetector = new ScaleGestureDetector(new ScaleListener());
        maxScale = 10.0f;
        // Gives a scale range of 0.1x to 10x.
        minScale = 1.0f / maxScale;
    }

    /**
     * One 360-degree step keeps rotation near -180..180, e.g. 200 becomes -160.
     */
    private float normalizeAngle(float angle)
    {
        if (angle > 180.0f)
            return angle - 360.0f;
        if (angle < -180.0f)
            return angle + 360.0f;
        return angle;
    }

    /**
     * Event deltas are local to the transformed view. Mapping them through its matrix, which
     * applies only scale and rotation to vectors, gives parent offsets: at scale 2 a 5 local px
     * delta moves the view 10 px, matching the finger.
     */
    private void translateView(View view, float dx, float dy)
    {
        float[] dxdy = new float[]{dx, dy};
        view.getMatrix().mapVectors(dxdy);
        view.setTranslationX(view.getTranslationX() + dxdy[0]);
        view.setTranslationY(view.getTranslationY() + dxdy[1]);
    }

    /**
     * Keeps the view visually in place when the pivot moves, by offsetting the translation with
     * the shift of the local origin measured before and after the change.
     */
    private void setPivot(View view, float pivotX, float pivotY)
    {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY)
            return;

        float[] mapPointsOld = new float[2];
        float[] mapPointsNew = new float[2];
        mapPointsOld[0] = 0.0f;
        mapPointsOld[1] = 0.0f;
        view.getMatrix().mapPoints(mapPointsOld);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        mapPointsNew[0] = 0.0f;
        mapPointsNew[1] = 0.0f;
        view.getMatrix().mapPoints(mapPointsNew);
        float deltaX = mapPointsNew[0] - mapPointsOld[0];
        float deltaY = mapPointsNew[1] - mapPointsOld[1];
        view.setTranslationX(view.getTranslationX() - deltaX);
        view.setTranslationY(view.getTranslationY() - deltaY);
    }

    /**
     * The pivot is set first so scale and rotation act around the gesture focus. Scale is clamped
     * after multiplying, e.g. 0.15 x 0.5 = 0.075 becomes 0.1.
     */
    private void applyTransform(View view, TransformInfo info)
    {
        setPivot(view, info.pivotX, info.pivotY);
        translateView(view, info.deltaX, info.deltaY);
        float newScale = view.getScaleX() * info.scaleFactor;
        newScale = Math.max(info.minScale, Math.min(info.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);
        float newAngle = view.getRotation() + info.rotationDelta;
        newAngle = normalizeAngle(newAngle);
        view.setRotation(newAngle);
    }

    /**
     * Sum of the press durations in the current pair of taps; cleared together with tapCount after
     * each second tap.
     */
    long accumulatedTapTime;
    int tapCount = 0;

    @Override
    public boolean onTouch(View view, MotionEvent ev)
    {

        // Runs before the translate check, so two-finger gestures still work when translation is
        // off; with it off nothing else here runs, not even tap counting.
        scaleDetector.onTouchEvent(view, ev);
        if (!allowTranslate) {
            return true;
        }
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                downTime = System.currentTimeMillis();
                 tapCount++;
                if (PotraitPhotoFrameActivity.currentTextSticker != null) {
                    PotraitPhotoFrameActivity.currentTextSticker.closeButton.setVisibility(View.GONE);
                    PotraitPhotoFrameActivity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                    PotraitPhotoFrameActivity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                    PotraitPhotoFrameActivity.currentTextSticker.outlineButton.setVisibility(View.GONE);
                    PotraitPhotoFrameActivity.currentTextSticker.editButton.setVisibility(View.GONE);
                    PotraitPhotoFrameActivity.currentTextSticker.textView.setFocusable(false);
                }

                // Each sticker's controls are hidden under its own try, so one failure does not
                // skip the rest.
                for (int i = 0; i < PotraitPhotoFrameActivity.stickerViews.size(); i++)
                {
                    try
                    {
                        PotraitPhotoFrameActivity.stickerViews.get(i).hideControls();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // The down point stays fixed during the drag; the view follows the finger, so the
                // finger's local position stays near it.
                downX = ev.getX();
                downY = ev.getY();
                activePointerId = ev.getPointerId(0);
            }

            break;
            case MotionEvent.ACTION_POINTER_UP:
            {
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId)
                {
                    // Tracking moves to pointer 1 when pointer 0 lifted and to pointer 0
                    // otherwise; the down point is reset to it so the drag does not jump.
                    int index = pointerIndex == 0 ? 1 : 0;
                    downX = ev.getX(index);
                    downY = ev.getY(index);
                    activePointerId = ev.getPointerId(index);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
            {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;

                float curX = ev.getX(pointerIndex);
                float curY = ev.getY(pointerIndex);

                // While scaling, ScaleListener moves the view with the focus point, so dragging
                // here too would double the motion.
                if (!scaleDetector.isInProgress())
                {
                    translateView(view, curX - downX, curY - downY);
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            {
                long time = System.currentTimeMillis() - downTime;
                accumulatedTapTime += time;
                // Two taps whose press times add up to at most 500 ms count as a double tap
                if (tapCount == 2) {

                    // Only press durations are summed, not the gap between taps: presses of 120 ms
                    // and 200 ms give 320 and count, while 300 and 250 give 550 and do not. Either
                    // way the pair is then discarded.
                    if (accumulatedTapTime <= 500) {
                        if (owner.hasPhoto) {
                            owner.photoPickState = 0;
                        }
                    }
                    tapCount = 0;
                    accumulatedTapTime = 0;
                }

                activePointerId = MotionEvent.INVALID_POINTER_ID;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
            }
            break;
        }
        // Always consumes events, so the rest of the gesture reaches this listener.
        return true;
    }

    class ScaleListener extends ScaleGestureDetector.EmptyScaleGestureListener
    {
        /**
         * Stored at onScaleBegin and not updated in onScale, so each step's deltas are measured
         * from the gesture's starting focus and span.
         */
        private float focusX, focusY;
        private Vector2DBlend rotationTracker;

        public ScaleListener()
        {
            super();
            rotationTracker = new Vector2DBlend(0, 0);
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector)
        {
            TransformInfo info = new TransformInfo();
            // Disabled transforms become neutral values: a factor of 1, an angle of 0 and an
            // offset of 0.
            info.scaleFactor = allowScale ? detector.getScaleFactor() : 1.0f;
            info.rotationDelta = allowRotate ? Vector2DBlend.angleBetween(rotationTracker, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = allowTranslate ? detector.getFocusX() - focusX : 0.0f;
            info.deltaY = allowTranslate ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            applyTransform(view, info);
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector)
        {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            rotationTracker.set(detector.getCurrentSpanVector());
            return true;
        }
    }

    /**
     * Values for one applyTransform step.
     */
    class TransformInfo
    {
        public float deltaX, deltaY;
        public float pivotX, pivotY;
        public float minScale, maxScale;
        public float scaleFactor;
        public float rotationDelta;
    }
}
