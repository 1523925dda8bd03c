/*
 * Turns rotate-screen input into bus events and keeps the per-index angles in RotateCache in step
 * with the view. Most button ids map to one parameterless event each. The ninety-degree button
 * instead updates the view and the cache itself, then posts a RotateRotateEvent of 90. Continuous
 * angle reports become a signed delta against the angle cached for ModuleDataCache's current
 * index, and that delta is posted. refreshRotation copies the cached angle into the view and into
 * currentRotation.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideEffectDetailsEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveBottomEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveLeftEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveRightEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveTopEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateResetEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateRotateEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateZoomInEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateZoomOutEvent;

public class RotatePresenter {

    private IRotateView view;
    /**
     * Last angle received from the view listener, or pushed to the view by refreshRotation. It
     * starts at an out-of-range value, so the first angle is handled.
     */
    private int currentRotation = Integer.MIN_VALUE;

    public RotatePresenter(IRotateView view) {
        this.view = view;
    }

    private void postHideEffectDetails() {
        new HideEffectDetailsEvent().post();
    }

    private void postReset() {
        new RotateResetEvent().post();
    }

    /**
     * Adds 90 to the cached angle, truncated to int, and wraps results above 180 down by 360: 120
     * gives 210, then -150; 180 gives 270, then -90. The event carries the step of 90, not the new
     * angle.
     */
    private void rotateNinety() {
        int value = ((int) RotateCache.getInstance().getRotation(ModuleDataCache.getInstance().getCurrentIndex())) + 90;
        if (value > 180) {
            value = value - 360;
        }
        view.setRotation(value);
        RotateCache.getInstance().putRotation(ModuleDataCache.getInstance().getCurrentIndex(), value);
        new RotateRotateEvent(90).post();
    }

    private void postZoomIn() {
        new RotateZoomInEvent().post();
    }

    private void postZoomOut() {
        new RotateZoomOutEvent().post();
    }

    private void postMoveLeft() {
        new RotateMoveLeftEvent().post();
    }

    private void postMoveRight() {
        new RotateMoveRightEvent().post();
    }

    private void postMoveTop() {
        new RotateMoveTopEvent().post();
    }

    private void postMoveBottom() {
        new RotateMoveBottomEvent().post();
    }

    /**
     * The delta is taken against the cached angle, not the last report; both branches equal
     * degrees minus oldRotation. Cached 30 and degrees -45 give -75.
     */
    public void handleRotation(int degrees) {
        if (currentRotation != degrees) {
            currentRotation = degrees;
            int oldRotation = ((int) RotateCache.getInstance().getRotation(ModuleDataCache.getInstance().getCurrentIndex()));
            // If the view reports an angle already cached, for instance one set by rotateNinety,
            // nothing is stored or posted.
            if (oldRotation != degrees) {
                int distance;
                if (degrees > oldRotation) {
                    distance = degrees - oldRotation;
                } else {
                    distance = -(oldRotation - degrees);
                }
                RotateCache.getInstance().putRotation(ModuleDataCache.getInstance().getCurrentIndex(), degrees);
                new RotateRotateEvent(distance).post();
            }
        }
    }

    /**
     * Back and confirm post the same hide event; any other id matches no case and does nothing.
     */
    public void handleClick(int viewId) {
        switch (viewId) {
            case R.id.back_btn:
            case R.id.confirm_view:
                postHideEffectDetails();
                break;
            case R.id.reset_layout:
                postReset();
                break;
            case R.id.rotate_ninety_layout:
                rotateNinety();
                break;
            case R.id.zoom_in_layout:
                postZoomIn();
                break;
            case R.id.zoom_out_layout:
                postZoomOut();
                break;
            case R.id.move_left_layout:
                postMoveLeft();
                break;
            case R.id.move_right_layout:
                postMoveRight();
                break;
            case R.id.move_up_layout:
                postMoveTop();
                break;
            case R.id.move_down_layout:
                postMoveBottom();
                break;
        }
    }

    /**
     * The cached float is truncated toward zero, so 45.9 shows as 45, and an index never rotated
     * shows 0.
     */
    public void refreshRotation() {
        int degrees = (int) RotateCache.getInstance().getRotation(ModuleDataCache.getInstance().getCurrentIndex());
        currentRotation = degrees;
        view.setRotation(degrees);
    }
}
