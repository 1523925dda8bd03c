/*
 * Runs the landscape frame editor through the shared steps: a photo in its first box, then every
 * tool, save and back.
 */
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
        // Checks boxes against the dimensions asset's "landscape_1" entry and expects exactly one
        // box.
        editSaveAndBack("landscape_", 1);
    }
}
