/*
 * Runs the shared frame-editor walk-through on the two-photo editor after filling both of its
 * photo boxes.
 */
package com.prinovik.valentinelovecardphoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DualPhotoFrameActivityTest extends OldFrameEditorTestBase {

    @Test
    public void photoFrameStickerTextSaveAndBack() throws Exception {
        start(DualPhotoFrameActivity.class);
        pickPhoto(slots().get(0));
        pickPhoto(slots().get(1));
        // Reads dimensions key dual_1 and expects two boxes.
        editSaveAndBack("dual_", 2);
    }
}
