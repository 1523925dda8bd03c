package com.prinovik.valentinelovecardphoto;

/**
 * Square frames with one photo box: the portrait screen with its own bundled frames,
 * "square_N" dimension keys, Firebase node and touch listener.
 */
public class SqaurePhotoFrameActivity extends PotraitPhotoFrameActivity {

    public SqaurePhotoFrameActivity() {
        bundledFrames = AppConstants.squareFrames;
        dimensionKey = "square_";
        frameNode = "SFrame/";
        photoTouchListener = new SquarePhotoTouchListener(this);
    }
}
