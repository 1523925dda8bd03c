package com.prinovik.valentinelovecardphoto;

/**
 * Square frames with one photo box: the portrait screen and layout with its own bundled frames,
 * "square_N" dimension keys, Firebase node and touch listener.
 */
public class SqaurePhotoFrameActivity extends PotraitPhotoFrameActivity {

    public SqaurePhotoFrameActivity() {
        contentLayout = R.layout.activity_potrait_frame;
        bundledFrames = AppConstants.squareFrames;
        dimensionKey = "square_";
        frameNode = "SFrame/";
        photoTouchListener = new SquarePhotoTouchListener(this);
    }
}
