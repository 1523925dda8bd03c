package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqaurePhotoFrameActivityTest extends OldFrameEditorTestBase {

    /** Only what differs from the parent editor: its own bundled frames and its own touch listener. */
    @Test
    public void ownFramesAndTouchListener() throws Exception {
        start(SqaurePhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        moveScaleAndTurn(slots().get(0));
        chooseFrame("square_", 1);
    }
}
