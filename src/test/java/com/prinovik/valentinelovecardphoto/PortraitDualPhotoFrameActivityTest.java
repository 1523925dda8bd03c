/*
 * Drives the portrait dual frame editor through the base class's steps: a photo for each of its
 * first two slots, then edit, save and back with "pdual_" and 2.
 */
package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortraitDualPhotoFrameActivityTest extends OldFrameEditorTestBase {

    @Test
    public void photoFrameStickerTextSaveAndBack() throws Exception {
        start(PortraitDualPhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        pickPhoto(slots().get(1));
        editSaveAndBack("pdual_", 2);
    }
}
