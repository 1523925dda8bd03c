package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareDualPhotoFrameActivityTest extends OldFrameEditorTestBase {

    /**
     * Only what differs from the parent editor: its own bundled frames and its own touch listener,
     * whose tap shows the box's photo in the popup button.
     */
    @Test
    public void ownFramesAndTouchListener() throws Exception {
        start(SquareDualPhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        pickPhoto(slots().get(1));
        popupFlipCropAndChange();
        moveScaleAndTurn(slots().get(0));
        chooseFrame("sdual_", 2);
    }
}
