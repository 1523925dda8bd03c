package com.prinovik.valentinelovecardphoto;

import static com.prinovik.valentinelovecardphoto.TestSteps.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/**
 * The README's start command: starts the app the way the host does, from the manifest's launcher (or the activity
 * named by -Dstart.activity), with the content server up and the permissions granted as the user would grant them,
 * follows each screen the app starts, writes a PNG of each screen reached into target/screens/ and prints which
 * activities ran. The application, the current version's, reads its own database at start: a firebase.database
 * setting (the other version's database file) is applied after that, for the screens started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static String database;

    @BeforeClass
    public static void holdDatabase() {
        database = System.clearProperty("firebase.database");
    }

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        if (database != null) {
            System.setProperty("firebase.database", database);
        }

        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        int hops = Integer.getInteger("start.hops", 3);
        File dir = new File("target/screens");
        dir.mkdirs();
        List<String> ran = new ArrayList<>();
        for (int hop = 0; intent != null && intent.getComponent() != null && hop < hops; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ran.add(cls.getName());
            settle(Long.getLong("start.settle.ms", 6000));
            View root = activity.getWindow().getDecorView().getRootView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                // a first draw starts the images' fade-in, the second shows them
                root.draw(new Canvas(shot));
                settle(500);
                root.draw(new Canvas(shot));
                File png = new File(dir, (hop + 1) + "-" + cls.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen: " + png.getPath());
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("activities ran: " + String.join(" -> ", ran));
    }
}
