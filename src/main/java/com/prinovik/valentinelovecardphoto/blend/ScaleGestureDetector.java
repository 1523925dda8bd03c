/*
 * Tracks a two-finger pinch from raw MotionEvents and reports it to an OnScaleGestureListener as
 * begin, scale and end callbacks. onTouchEvent is the entry point. It chooses which pointer ids
 * serve as pointer1 and pointer2 and keeps a copy of the last accepted event in mPrevEvent. It
 * then calls updateState, which compares that copy with the current event to fill the span, focus
 * and pressure fields. The getters derive span and scale factor lazily from those fields, so they
 * reflect the event most recently passed to updateState.
 */
package com.prinovik.valentinelovecardphoto.blend;

import android.view.MotionEvent;
import android.view.View;

public class ScaleGestureDetector {

    /**
     * onScaleBegin's return value decides whether the gesture counts as in progress, and onScale's
     * return value decides whether the current event becomes the baseline for the next scale
     * factor.
     */
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);
        boolean onScaleBegin(View view, ScaleGestureDetector detector);
        void  onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * onScaleBegin returns false here, so a detector built with this listener never enters the
     * in-progress state.
     */
    public static class EmptyScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) { return false; }
        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) { return false; }
        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {}
    }
    public final OnScaleGestureListener mListener;

    /**
     * Set only from onScaleBegin's return value; while false, MOVE events are not treated as
     * scaling.
     */
    public boolean mInProgress;
    /**
     * Span and scale caches use -1 to mean not computed since the last updateState; the getters
     * fill them on demand.
     */
    public float mCurrSpan;

    public float mPrevSpan;

    /**
     * Components of the vector from pointer1 to pointer2 in the current and baseline events.
     */
    public float mCurrFingerDiffX,mCurrFingerDiffY,mPrevFingerDiffX,mPrevFingerDiffY;

    /**
     * Sum of both tracked pointers' pressures per event; their ratio filters MOVE events.
     */
    public float mCurrPressure,mPrevPressure;

    public float mFocusX,mFocusY;

    public float mScaleFactor;

    /**
     * Owned copies from MotionEvent.obtain; each replacement recycles the old copy first, and
     * reset recycles both.
     */
    public MotionEvent mCurrEvent;

    public MotionEvent mPrevEvent;

    /**
     * Pointer ids stay stable across events while indexes can shift, so every position lookup goes
     * through findPointerIndex; -1 after reset.
     */
    public int pointer1Id,pointer2Id;

    /**
     * Once set, every event returns false until the next ACTION_DOWN clears it through reset.
     */
    public boolean mInvalidGesture;

    public Vector2DBlend mCurrentSpanVector;

    public ScaleGestureDetector(OnScaleGestureListener mListener) {
        // The focus fields still hold their default of 0 here, so the vector starts at (0,0).
        mCurrentSpanVector = new Vector2DBlend(getFocusX(), getFocusY());
        this.mListener = mListener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();

        // Clearing here, before the invalid check below, lets a new touch sequence recover from an
        // invalid gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if(mInvalidGesture) {
            return false;
        }
        if (!mInProgress) {
            //first action pointer
            if(action == MotionEvent.ACTION_DOWN) {
                pointer1Id = event.getPointerId(0);
                mSwapPointers = true;
                return true;
            } else if(action == MotionEvent.ACTION_UP) {
                reset();
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                if (mPrevEvent != null) mPrevEvent.recycle();
                // The baseline is this same event, so the first updateState sees identical
                // positions and a scale factor of 1.
                mPrevEvent = MotionEvent.obtain(event);
                final int upIndex = event.getActionIndex();
                final int id0 = event.findPointerIndex(pointer1Id);
                pointer2Id = event.getPointerId(upIndex);
                // If the remembered first pointer is gone or is the one that just went down,
                // another pointer other than pointer2 becomes pointer1.
                if (id0 < 0 || id0 == upIndex) {
                    pointer1Id = event.getPointerId(findNewPointerIndex(event, pointer2Id, -1));
                }
                mSwapPointers = false;
                updateState(view, event);
                if ((mInProgress = mListener.onScaleBegin(view, this))) {
                    return true;
                }
            }
        //gesture in progress
        } else {
            if (action == MotionEvent.ACTION_UP) {
                reset();
                return true;
            } else if(action == MotionEvent.ACTION_MOVE){
                updateState(view, event);
                // Only accept the event if our relative pressure is within
                // a certain limit. This can help filter shaky data as a
                // finger is lifted

                if ((mCurrPressure / mPrevPressure ) > 0.67f &&
                        mListener.onScale(view, this)) {
                    // The baseline advances only when the pressure ratio passes and onScale
                    // accepts; example: pressures 1.0 then 0.6 give 0.6, onScale is skipped, and
                    // the next MOVE still measures from the older event.
                    mPrevEvent.recycle();
                    mPrevEvent = MotionEvent.obtain(event);
                }
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mListener.onScaleEnd(view, this);
                reset();
                return true;
            }else if (action == MotionEvent.ACTION_POINTER_DOWN) {
              //third action pointer
                mListener.onScaleEnd(view, this);

                // Restart the gesture with the new pointer as the second one
                final int oldPointer1Id = pointer1Id;
                // reset clears both ids, so they are saved first to rebuild the pair.
                final int oldPointer2Id = pointer2Id;
                reset();

                // Baseline and current event are the same, so the restarted gesture begins at a
                // scale factor of 1.
                mPrevEvent = MotionEvent.obtain(event);
                // mSwapPointers picks which old pointer keeps the pointer1 role; the pointer that
                // just went down becomes pointer2.
                pointer1Id = mSwapPointers ? oldPointer1Id : oldPointer2Id;
                pointer2Id = event.getPointerId(event.getActionIndex());
                mSwapPointers = false;
                if (event.findPointerIndex(pointer1Id) < 0 ||
                        pointer1Id == pointer2Id) {
                    pointer1Id = event.getPointerId(findNewPointerIndex(event, pointer2Id,
                            -1));
                }

                updateState(view, event);
                mInProgress = mListener.onScaleBegin(view, this);
                return true;
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                final int pointerCount = event.getPointerCount();
                final int actionIndex = event.getActionIndex();
                final int actionId = event.getPointerId(actionIndex);

                // With three or more pointers down, a lifted tracked pointer is replaced by
                // another pointer still down and the gesture restarts with the new pair.
                if (pointerCount > 2) {
                    if (actionId == pointer1Id) {
                        // The first pointer is transferred
                        final int newPointerIndex = findNewPointerIndex(event,pointer2Id, actionIndex);
                        // -1 when no pointer besides the lifted one and pointer2 is found, leaving
                        // the pair as it was apart from the refresh below.
                        if (newPointerIndex >= 0) {
                            mListener.onScaleEnd(view, this);
                            pointer1Id = event.getPointerId(newPointerIndex);
                            mSwapPointers = true;
                            mPrevEvent.recycle();
                            mPrevEvent = MotionEvent.obtain(event);
                            updateState(view,event);
                            mInProgress = mListener.onScaleBegin(view, this);
                            // Refreshing the baseline again means the next MOVE measures from the
                            // pointers' current positions, not from before the swap.
                            mPrevEvent.recycle();
                            mPrevEvent = MotionEvent.obtain(event);
                            updateState(view,event);
                        }
                    } else {
                        if (actionId == pointer2Id) {
                            // The second pointer is transferred
                            final int newPointerIndex = findNewPointerIndex(event, pointer1Id, actionIndex);
                            if (newPointerIndex >= 0) {
                                mListener.onScaleEnd(view, this);
                                pointer2Id = event.getPointerId(newPointerIndex);
                                mSwapPointers = false;
                                mPrevEvent.recycle();
                                mPrevEvent = MotionEvent.obtain(event);
                                updateState(view,event);
                                mInProgress = mListener.onScaleBegin(view, this);
                            }
                        }
                        mPrevEvent.recycle();
                        mPrevEvent = MotionEvent.obtain(event);
                        updateState(view,event);
                    }
                    // Whatever changed, this event becomes the baseline; when an untracked pointer
                    // was lifted this refresh is the only effect.
                    mPrevEvent.recycle();
                    mPrevEvent = MotionEvent.obtain(event);
                    updateState(view,event);
                    return true;
                }
                // End the gesture and keep tracking the remaining pointer
                updateState(view,event);
                // Only one pointer remains. The surviving tracked pointer becomes pointer1 for the
                // next pinch.
                int otherActiveId = (actionId == pointer1Id) ? pointer2Id : pointer1Id;
                // The lifted pointer is still present in a POINTER_UP event, so the survivor's
                // index is looked up by id.
                final int newPointerIndex = event.findPointerIndex(otherActiveId);
                // Set after updateState, overriding the midpoint, so onScaleEnd reports the
                // remaining finger's position.
                mFocusX = event.getX(newPointerIndex);
                mFocusY = event.getY(newPointerIndex);
                mListener.onScaleEnd(view, this);
                reset();
                // Assigned after reset, which would clear it, so a later POINTER_DOWN pairs the
                // new finger with the survivor.
                pointer1Id = otherActiveId;
                mSwapPointers = true;
            }
        }

        // Also reached for unhandled actions and for a declined onScaleBegin, so the detector
        // keeps receiving the sequence.
        return true;
    }

    /**
     * Leaves focus, span fields and mSwapPointers untouched; callers set those afterwards where
     * needed.
     */
    private void reset() {
        if (mPrevEvent != null) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        mInProgress = false;
        pointer1Id = -1;
        pointer2Id = -1;
        mInvalidGesture = false;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    /**
     * Computed on the first call after updateState; example: a baseline difference of (30,40)
     * gives 50.
     */
    public float getPreviousSpan() {
        if (mPrevSpan == -1) {
            final float pspanX = mPrevFingerDiffX;
            final float pspanY = mPrevFingerDiffY;
            mPrevSpan = (float) Math.sqrt(pspanX * pspanX + pspanY * pspanY);
        }
        return mPrevSpan;
    }

    public float getCurrentSpan() {
        if (mCurrSpan == -1) {
            final float cspanX = mCurrFingerDiffX;
            final float cspanY = mCurrFingerDiffY;
            mCurrSpan = (float) Math.sqrt(cspanX * cspanX + cspanY * cspanY);
        }
        return mCurrSpan;
    }

    /**
     * True when pointer1 is the first-down or surviving pointer; read when a third pointer
     * restarts the gesture.
     */
    public boolean mSwapPointers;

    /**
     * Current span over baseline span; example: 50 and 25 give 2.0, fingers spreading, while an
     * identical baseline gives 1.
     */
    public float getScaleFactor() {
        if (mScaleFactor == -1) {
            mScaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return mScaleFactor;
    }

    private void updateState(View view, MotionEvent event) {
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
        }
        mCurrEvent = MotionEvent.obtain(event);
        // -1 invalidates the caches so the getters recompute from the vectors set below.
        mCurrSpan = mPrevSpan = -1;
        mScaleFactor = -1;
        // Zeroed first so the vector stays (0,0) if a pointer is missing below.
        mCurrentSpanVector.set(0, 0);

        MotionEvent prev = mPrevEvent;

        final int prevIndex0 = prev.findPointerIndex(pointer1Id);
        final int prevIndex1 = prev.findPointerIndex(pointer2Id);

        final int curIndex0 = event.findPointerIndex(pointer1Id);
        final int curIndex1 = event.findPointerIndex(pointer2Id);

        // Both tracked pointers must exist in both events; otherwise the gesture is marked invalid
        // and, if it had begun, the listener gets onScaleEnd.
        if (prevIndex0 < 0 || prevIndex1 < 0 || curIndex0 < 0 || curIndex1 < 0) {
            mInvalidGesture = true;
            if (mInProgress) {
                mListener.onScaleEnd(view, this);
            }
            return;
        }

        final float px0 = prev.getX(prevIndex0);
        final float py0 = prev.getY(prevIndex0);
        final float px1 = prev.getX(prevIndex1);
        final float py1 = prev.getY(prevIndex1);
        final float cx0 = event.getX(curIndex0);
        final float cy0 = event.getY(curIndex0);
        final float cx1 = event.getX(curIndex1);
        final float cy1 = event.getY(curIndex1);

        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;
        mCurrentSpanVector.set(cvx, cvy);

        mPrevFingerDiffX = pvx;
        mPrevFingerDiffY = pvy;
        mCurrFingerDiffX = cvx;
        mCurrFingerDiffY = cvy;

        // Focus is the midpoint of the two pointers; example: (100,200) and (300,400) give
        // (200,300).
        mFocusX = cx0 + cvx * 0.5f;
        mFocusY = cy0 + cvy * 0.5f;
        final long time = event.getEventTime();
        final long timePrev = prev.getEventTime();
        mCurrPressure = event.getPressure(curIndex0) +
                event.getPressure(curIndex1);
        mPrevPressure = prev.getPressure(prevIndex0) +
                prev.getPressure(prevIndex1);
    }

    /**
     * Returns the first index that is neither removedPointerIndex nor the index of
     * activePointerId, or -1; example: three pointers, index 0 removed and the active one at 1,
     * returns 2. Passing -1 excludes only the active pointer.
     */
    private int findNewPointerIndex(MotionEvent event, int activePointerId, int removedPointerIndex) {
        int newPointerIndex = -1;
        int i = 0;
        final int pointerCount = event.getPointerCount();
        final int otherActiveId = event.findPointerIndex(activePointerId);
        while (i < pointerCount) {
            if (i != removedPointerIndex && i != otherActiveId) {
                newPointerIndex = i;
                break;
            }
            i++;
        }
        return newPointerIndex;
    }

    public boolean isInProgress() {
        return mInProgress;
    }
    /**
     * Returns the live instance that updateState overwrites on every event, so callers needing a
     * stable value must copy it.
     */
    public Vector2DBlend getCurrentSpanVector() {
        return mCurrentSpanVector;
    }
}
