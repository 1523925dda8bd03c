package com.prinovik.valentinelovecardphoto.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishesActivityTest {

    /** Starts a wishes screen with the content server up and the other version's database; waits until its first cell shows its picture. */
    private static RecyclerView start(Class<? extends ImageActivity> screen) throws InterruptedException {
        ContentServer.start();
        System.setProperty("firebase.database", "stubs/data/database-old.json");
        RecyclerView grid = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.rv_wishes);
        for (int i = 0; i < 100 && (grid.getChildCount() == 0 || ((ImageView) grid.getChildAt(0)).getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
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
        assertTrue(((ImageActivity.WishesAdapter) grid.getAdapter()).items.get(1).endsWith("/wishes/image/2.png"));
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }

    /** The database's WishesGIF node lists two GIFs on the content server. */
    @Test
    public void gifWishesShowTheirNodesGifs() throws Exception {
        RecyclerView grid = start(GIFActivity.class);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(((ImageActivity.WishesAdapter) grid.getAdapter()).items.get(1).endsWith("/wishes/gif/2.gif"));
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }
}
