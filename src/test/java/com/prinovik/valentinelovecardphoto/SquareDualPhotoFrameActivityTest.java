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
        popupFlipAndCrop();
        chooseFrame("sdual_", 2);
        addAndDeleteSticker();
        addText();
        save();
        back();
    }
}
