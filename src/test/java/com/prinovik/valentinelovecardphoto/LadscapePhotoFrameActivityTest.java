package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LadscapePhotoFrameActivityTest extends OldFrameEditorTestBase {

    @Test
    public void photoFrameStickerTextSaveAndBack() throws Exception {
        start(LadscapePhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        popupFlipAndCrop();
        chooseFrame("landscape_", 1);
        lockedOnlineFrame();
        addAndDeleteSticker();
        addText();
        save();
        back();
    }
}
