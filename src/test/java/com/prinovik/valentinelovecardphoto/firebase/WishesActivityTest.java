package com.prinovik.valentinelovecardphoto.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.prinovik.valentinelovecardphoto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WishesActivityTest {

    /** The database stand-in reads its file once: a fresh instance reads the file named now. */
    private static void reopenDatabase() throws Exception {
        Field instance = FirebaseDatabase.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void useWishesData() throws Exception {
        File json = File.createTempFile("wishes", ".json");
        json.deleteOnExit();
        Files.write(json.toPath(), ("{\"WishesGIF\": [\"{content}/wishes/gif/1.gif\", \"{content}/wishes/gif/2.gif\"],"
                + " \"WishesImage\": [\"{content}/wishes/image/1.png\", \"{content}/wishes/image/2.png\","
                + " \"{content}/wishes/image/3.png\"]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", json.getPath());
        reopenDatabase();
    }

    @After
    public void restoreData() throws Exception {
        System.clearProperty("firebase.database");
        reopenDatabase();
    }

    private static ImageActivity.WishesAdapter listOf(Class<? extends ImageActivity> screen) {
        ImageActivity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageActivity.WishesAdapter) ((RecyclerView) activity.findViewById(R.id.rv_wishes)).getAdapter();
    }

    @Test
    public void imageWishesListTheirNodesItems() {
        ImageActivity.WishesAdapter adapter = listOf(ImageActivity.class);
        assertEquals(3, adapter.getItemCount());
        assertEquals(true, adapter.items.get(0).endsWith("/wishes/image/1.png"));
    }

    @Test
    public void gifWishesListTheirNodesItems() {
        ImageActivity.WishesAdapter adapter = listOf(GIFActivity.class);
        assertEquals(2, adapter.getItemCount());
        assertEquals(true, adapter.items.get(1).endsWith("/wishes/gif/2.gif"));
    }
}
