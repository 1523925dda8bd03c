/*
 * Checks what application start leaves behind: the three pack folders exist and a bitmap field is
 * set. Once queued main-thread work runs, the category and item lists from the database are
 * filled.
 */
package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startMakesPackFoldersAndReadsTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(new File(MyApplication.mTemplatepath).isDirectory());
        assertTrue(new File(MyApplication.mFramepath).isDirectory());
        assertTrue(new File(MyApplication.mBackgroundpath).isDirectory());
        assertNotNull(MyApplication.Bitmap);

        // The lists are filled by main-looper work, so the looper is drained before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Categories come sorted by catorder; each has its item list under its catname.
        assertEquals("love", Util.mBackground_Cat_List.get(0).getCatname());
        // The love category holds exactly two backgrounds; the other lists are only checked for
        // two or more categories.
        assertEquals(2, Util.mBackground_List.get("love").size());
        assertTrue(Util.mTemplate_Cat_List.size() >= 2);
        assertTrue(Util.mFrame_Cat_List.size() >= 2);
        assertTrue(Util.mSticker_Cat_List.size() >= 2);
    }
}
