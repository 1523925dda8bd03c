package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PotraitPhotoFrameActivityTest extends OldFrameEditorTestBase {

    @Test
    public void photoFrameStickerTextSaveAndBack() throws Exception {
        start(PotraitPhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        popupFlipCropAndChange();
        moveScaleAndTurn(slots().get(0));
        chooseFrame("portrait_", 1);
        lockedOnlineFrame();
        addMoveAndDeleteSticker();
        onlineSticker();
        addText();
        save();
        back();
    }
}
