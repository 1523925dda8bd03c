/*
 * Shows a wishes screen against a local content server and a database file named by the
 * "firebase.database" system property, then checks the grid's items. start sets the property
 * before the activity is built. currentDatabase clears it after every test so later tests read the
 * default database.
 */
package com.prinovik.valentinelovecardphoto.firebase;

import static com.prinovik.valentinelovecardphoto.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishesActivityTest {

    /** Starts a wishes screen with the content server up and the other version's database; waits until its first cell shows its picture. */
    private static RecyclerView start(Class<? extends ImageActivity> screen) throws InterruptedException {
        ContentServer.start();
        System.setProperty("firebase.database", "stubs/data/database-old.json");
        RecyclerView grid = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.rv_wishes);
        // The grid fills asynchronously; this polls until the first cell exists and holds a
        // drawable.
        waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        return grid;
    }

    @After
    public void currentDatabase() {
        System.clearProperty("firebase.database");
    }

    /** The database's WishesImage node lists two pictures on the content server. */
    @Test
    public void imageWishesShowTheirNodesPictures() throws Exception {
        RecyclerView grid = start(ImageActivity.class);
        assertEquals(2, grid.getAdapter().getItemCount());
        // items holds picture addresses; the second ends with the content server's path for
        // picture 2.
        assertTrue(((ImageActivity.WishesAdapter) grid.getAdapter()).items.get(1).endsWith("/wishes/image/2.png"));
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }
}
