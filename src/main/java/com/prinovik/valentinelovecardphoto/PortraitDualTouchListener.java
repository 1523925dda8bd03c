/*
 * Moves, scales and rotates one frame image of the dual-frame screen by setting the view's own
 * translation, pivot, scale and rotation. Every event first goes to ScaleGestureDetector, whose
 * callbacks land in ScaleListener and apply two-finger changes through applyTransform; onTouch
 * handles one-finger drags with translateView only while no scale gesture runs. onTouch also uses
 * state shared with PortraitDualPhotoFrameActivity: its static sticker fields on touch-down, and
 * the owner's frame flags, URIs, selected index and preview view on touch-up.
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

/**
 * Touch handler for one frame image in the dual-frame screen. One finger drags the view, and two
 * fingers scale, rotate and drag it through ScaleGestureDetector. Lifting the finger shows that
 * frame's photo in the owner's preview.
 */
class PortraitDualTouchListener  implements View.OnTouchListener
{
    /**
     * Activity whose image flags, frame URIs, selected index and preview view ACTION_UP reads and
     * sets.
     */
    final PortraitDualPhotoFrameActivity owner;
    public boolean allowRotate;
    public boolean allowTranslate;
    public boolean allowScale;

    /**
     * Id of the pointer driving one-finger drags; INVALID_POINTER_ID makes ACTION_MOVE find no
     * index and do nothing.
     */
    private int activePointerId;
    private float downX, downY;
    private ScaleGestureDetector scaleDetector;
    /**
     * Scale bounds copied into every TransformInfo; with maxScale 10 the view stays between 0.1x
     * and 10x.
     */
    public float minScale;
    public float maxScale;

    PortraitDualTouchListener(PortraitDualPhotoFrameActivity owner)
    {
        super();
        this.owner = owner;
        allowRotate = true;
        allowScale = true;
        allowTranslate = true;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        scaleDetector = new ScaleGestureDetector(new ScaleListener());
        maxScale = 10.0f;
        minScale = 1.0f / maxScale;
    }

    /**
     * Wraps by one turn so rotation stays near -180..180, e.g. 190 becomes -170 and -200 becomes
     * 160.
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
     * dx and dy come from event coordinates local to the transformed view. mapVectors applies the
     * view's scale and rotation, but not its translation, to turn them into parent-space offsets:
     * at scale 2 a 10 px finger move reads as 5 local px and maps back to 10.
     */
    private void translateView(View view, float dx, float dy)
    {
        float[] dxdy = new float[]{dx, dy};
        view.getMatrix().mapVectors(dxdy);
        view.setTranslationX(view.getTranslationX() + dxdy[0]);
        view.setTranslationY(view.getTranslationY() + dxdy[1]);
    }

    /**
     * Changing the pivot alone would visually shift a scaled or rotated view. The method maps the
     * local origin before and after the change and subtracts the shift from the translation, so
     * the view stays where it was on screen.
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
     * Order matters: the pivot is moved to the gesture focus first, so the scale and rotation that
     * follow happen around the fingers. Scale is clamped after multiplying, e.g. 8 x 1.5 = 12
     * becomes 10, and X and Y always share one value.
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

    int tapCount = 0;

    @Override
    public boolean onTouch(View view, MotionEvent ev)
    {
        // Fed every event before the action switch, so it tracks pointers even when translation is
        // off.
        scaleDetector.onTouchEvent(view, ev);

        // With translation off, the whole switch is skipped, including the frame selection on
        // ACTION_UP.
        if (allowTranslate)
        {
            int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    System.currentTimeMillis();
                    tapCount++;
                    // Touching a frame hides the active text sticker's controls and those of each
                    // image sticker. Each sticker has its own try, so one failure does not skip
                    // the rest.
                    if (PortraitDualPhotoFrameActivity.currentTextSticker != null) {
                        PortraitDualPhotoFrameActivity.currentTextSticker.closeButton.setVisibility(View.GONE);
                        PortraitDualPhotoFrameActivity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                        PortraitDualPhotoFrameActivity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                        PortraitDualPhotoFrameActivity.currentTextSticker.outlineButton.setVisibility(View.GONE);
                        PortraitDualPhotoFrameActivity.currentTextSticker.editButton.setVisibility(View.GONE);
                        PortraitDualPhotoFrameActivity.currentTextSticker.textView.setFocusable(false);
                    }

                        for (int i = 0; i < PortraitDualPhotoFrameActivity.stickerViews.size(); i++)
                        {
                            try
                            {
                                PortraitDualPhotoFrameActivity.stickerViews.get(i).hideControls();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }



                    // Recorded once, in local coordinates. Because the view then follows the
                    // finger, the finger's local position stays near this point, and each move
                    // delta is measured from it rather than from the previous event.
                    downX = ev.getX();
                    downY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                }

                break;
                case MotionEvent.ACTION_POINTER_UP:
                {
                    // Index of the pointer going up, decoded from the action's high bits.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId)
                    {
                        // If the tracked finger lifts, tracking moves to pointer 1 when pointer 0
                        // lifted and to pointer 0 otherwise; the down point is reset there so the
                        // view does not jump.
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

                    // During a two-finger gesture ScaleListener already moves the view with the
                    // focus point, so dragging here too would double the motion.
                    if (!scaleDetector.isInProgress())
                    {
                        translateView(view, curX - downX, curY - downY);
                    }
                }
                break;

                case MotionEvent.ACTION_UP:
                {
                    // Show the image of the touched frame in the preview
                    int pointerIndex = 0;
                    // Finds the touched view among the frame views; with no match the index stays
                    // 0, so the first frame is assumed.
                    for (int i = 0; i < PortraitDualPhotoFrameActivity.frameImageViews.length; i++) {
                        if (PortraitDualPhotoFrameActivity.frameImageViews[i] == view) {
                            pointerIndex = i;
                        }
                    }
                    // Only a frame that already has an image changes the selection. Index 0 loads
                    // frameImageUri1, and any other index loads frameImageUri2. Both caches are
                    // skipped so the preview reloads from the Uri each time;
                    // override(Integer.MIN_VALUE) asks Glide for the original size, and add_image
                    // shows on a load error.
                    if (owner.imageSetFlags[pointerIndex]) {
                        owner.selectedFrameIndex = pointerIndex;
                        if (pointerIndex == 0) {
                            Glide.with(owner).load(owner.frameImageUri1).apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(owner.previewImage);
                        } else {
                            Glide.with(owner).load(owner.frameImageUri2).apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(owner.previewImage);
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
            }
        }

        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    class ScaleListener extends ScaleGestureDetector.EmptyScaleGestureListener
    {
        /**
         * Focus and span vector are stored at onScaleBegin and never updated in onScale, so each
         * step is measured against the gesture's start.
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
            // Disabled transforms become neutral values: a scale factor of 1, a rotation of 0 and
            // a focus offset of 0. rotationDelta is the angle between the starting span vector and
            // the current one.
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
