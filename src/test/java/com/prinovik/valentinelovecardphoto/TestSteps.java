package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

/**
 * Steps the screen tests share: waiting while the app works, Home's tiles and the screens that they
 * start, a picked photo, the device's media store, a touch with fingers.
 */
public final class TestSteps {

    private TestSteps() {
    }

    /** Runs the main looper (timers included) for millis of app time while background work (downloads, images) goes on. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Settles until condition holds, at most 25 s of app time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Brings the content server up. */
    public static void serveContent() {
        try {
            ContentServer.start();
        } catch (IllegalStateException portTaken) {
            // another run on this machine already serves the same files on that port
        }
    }

    /** Starts Home with the content server up and lets its first list load. */
    public static HomeActivity home() throws InterruptedException {
        serveContent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(1000);
        return home;
    }

    /** The grid of the "love" page (first by catorder in every tree) of Home's list fragment of that class, or null. */
    public static RecyclerView grid(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null
                    && "love".equals(fragment.getArguments().getString("cat_name"))) {
                return fragment.getView().findViewById(R.id.rlRecyclerView);
            }
        }
        return null;
    }

    /** Taps tile i of that grid once it shows, as the user does. */
    public static void tapTile(HomeActivity home, Class<? extends Fragment> type, int i) throws InterruptedException {
        waitFor(() -> grid(home, type) != null && grid(home, type).findViewHolderForAdapterPosition(i) != null);
        View item = grid(home, type).findViewHolderForAdapterPosition(i).itemView;
        item.findViewById(type == ListTemplateFragment.class ? R.id.thumb_view : R.id.fl_video_thumb).performClick();
    }

    private static boolean is(Intent intent, Class<?> type) {
        return type == null ? Intent.ACTION_GET_CONTENT.equals(intent.getAction())
                : intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /** The next start of an activity of that class (the gallery when null) by the activity, waiting while it works. */
    public static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = is(next, type) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next request of the activity for a result from that class (the gallery when null), waiting while it works. */
    public static ShadowActivity.IntentForResult requested(Activity activity, Class<?> type) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                found[0] = is(next.intent, type) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A test picture in one colour, its top left part up to (right, bottom) in another. */
    public static Bitmap picture(int width, int height, int colour, int right, int bottom, int partColour) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        Canvas canvas = new Canvas(picture);
        canvas.clipRect(0, 0, right, bottom);
        canvas.drawColor(partColour);
        return picture;
    }

    /** Answers the activity's gallery request with a PNG of the photo. */
    public static void pick(Activity activity, Bitmap photo) throws Exception {
        ShadowActivity.IntentForResult gallery = requested(activity, null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The device's media store, as far as the app lists, reads and deletes its images: one table. */
    public static class MediaStoreProvider extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                    + " mime_type TEXT, width INTEGER, height INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    /** Sets up an empty media store. */
    public static MediaStoreProvider mediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Lists a PNG in the media store as the device's scan does, newer than those listed before. */
    public static void list(File png) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), size);
        ContentValues values = new ContentValues();
        values.put("_data", png.getPath());
        values.put("title", png.getName().replace(".png", ""));
        values.put("_display_name", png.getName());
        values.put("mime_type", "image/png");
        values.put("width", size.outWidth);
        values.put("height", size.outHeight);
        values.put("date_modified", System.nanoTime());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Saves through the reward sheet with a loaded rewarded ad that is closed before its reward,
     * then with one watched to its reward: only the watched one opens the next screen.
     */
    public static void rewardOpensOnlyWhenWatched(Activity activity, View save, View sheet) {
        if (RewardUtils.mRewardLoadAds == null) {
            RewardUtils.mRewardLoadAds = new RewardUtils();
        }
        try {
            for (boolean watched : new boolean[]{false, true}) {
                RewardUtils.mRewardLoadAds.mRewardedAd = new RewardedAd() {
                    FullScreenContentCallback callback;

                    @Override
                    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                        callback = fullScreenContentCallback;
                    }

                    @Override
                    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
                        if (watched) {
                            onUserEarnedRewardListener.onUserEarnedReward(new RewardItem() {
                            });
                        }
                        callback.onAdDismissedFullScreenContent();
                    }
                };
                save.performClick();
                sheet.findViewById(R.id.llwatchvideo).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(watched, shadowOf(activity).getNextStartedActivity() != null);
            }
        } finally {
            RewardUtils.mRewardLoadAds = null;
        }
    }

    /** A touch event with one finger per (x, y) pair. */
    public static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
