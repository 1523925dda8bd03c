/*
 * Two Robolectric checks of static helpers. Emptying a pack folder under the template path deletes
 * its loose files but leaves a subfolder that still holds a file. Fitting a bitmap into a box
 * scales it by the smaller of the two ratios.
 */
package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void emptyingPackFolderKeepsSubfoldersWithFiles() throws Exception {
        File dir = new File(MyApplication.mTemplatepath, "love/3");
        new File(dir, "sub").mkdirs();
        new File(dir, "a.png").createNewFile();
        new File(dir, "sub/b.png").createNewFile();

        assertTrue(GeneralValues.DeleteAllFolderFile(dir.getPath() + "/"));

        assertFalse(new File(dir, "a.png").exists());
        assertTrue(new File(dir, "sub/b.png").exists());
    }

    @Test
    public void fitWithinUsesTheSmallerScale() {
        // For 1000x500 into 400x400, the width ratio is 0.4 and the height ratio 0.8. The smaller,
        // 0.4, gives 400x200.
        Bitmap fitted = Util.fitBitmapWithin(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 400, 400);
        assertEquals(400, fitted.getWidth());
        assertEquals(200, fitted.getHeight());
    }
}
