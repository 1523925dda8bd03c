package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.hzy.libp7zip.P7ZipApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** The pack path as the list fragments build it: the folder ends in "/", so the zip path has "//". */
    @Test
    public void zipCommandUnpacksPackIntoItsFolder() throws Exception {
        String dir = MyApplication.mFramepath + "/love/12/";
        String zip = Util.Generate_Real_Path(dir, "12.zip");
        assertTrue(zip.endsWith("/love/12//12.zip"));
        new File(dir).mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }

        String command = Util.ZiptoUnZip(zip, dir);

        assertEquals("7z x '" + zip + "' '-o" + dir + "' ", command);
        assertEquals(0, P7ZipApi.executeCommand(command));
        assertEquals("{}", new String(Files.readAllBytes(new File(dir, "config.json").toPath()), StandardCharsets.UTF_8));
    }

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
    public void noActiveNetworkIsOffline() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Util.isOnline(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Util.isOnline(context));
    }

    @Test
    public void fitWithinUsesTheSmallerScale() {
        Bitmap fitted = Util.fitBitmapWithin(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 400, 400);
        assertEquals(400, fitted.getWidth());
        assertEquals(200, fitted.getHeight());
    }
}
