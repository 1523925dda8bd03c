package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqaurePhotoFrameActivityTest extends OldFrameEditorTestBase {

    @Test
    public void photoFrameStickerTextSaveAndBack() throws Exception {
        start(SqaurePhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        popupFlipCropAndChange();
        moveScaleAndTurn(slots().get(0));
        chooseFrame("square_", 1);
        addMoveAndDeleteSticker();
        addText();
        save();
        back();
    }
}
