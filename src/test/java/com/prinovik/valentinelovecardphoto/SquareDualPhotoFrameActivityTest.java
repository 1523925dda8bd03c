package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareDualPhotoFrameActivityTest extends OldFrameEditorTestBase {

    @Test
    public void photoFrameStickerTextSaveAndBack() throws Exception {
        start(SquareDualPhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        pickPhoto(slots().get(1));
        popupFlipCropAndChange();
        moveScaleAndTurn(slots().get(0));
        chooseFrame("sdual_", 2);
        addMoveAndDeleteSticker();
        addText();
        save();
        back();
    }
}
