package com.prinovik.valentinelovecardphoto;

/**
 * Square frames with two photo boxes: the dual screen with its own bundled frames,
 * "sdual_N" dimension keys, Firebase node and touch listener.
 */
public class SquareDualPhotoFrameActivity extends DualPhotoFrameActivity {

    public SquareDualPhotoFrameActivity() {
        bundledFrames = AppConstants.squareDualFrames;
        dimensionKey = "sdual_";
        frameNode = "SDualFrame/";
        imageTouchListener = new SquareDualTouchListener(this);
    }
}
