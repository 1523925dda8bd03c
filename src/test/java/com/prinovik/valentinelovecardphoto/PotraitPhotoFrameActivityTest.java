/*
 * Drives the portrait frame editor through the base class's steps: a photo in its first slot, then
 * edit, save and back with "portrait_" and 1.
 */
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
        editSaveAndBack("portrait_", 1);
    }
}
