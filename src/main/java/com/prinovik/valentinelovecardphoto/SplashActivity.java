/*
 * Splash screen that starts ad and messaging setup and then gates navigation to HomeActivity on
 * storage or media permissions. onCreate draws the splash image, preloads an interstitial unless
 * MyApplication.defaultDisabled is set, requests a native ad into GeneralValues, creates the
 * notification channel and fetches the messaging token. It then either schedules navigation 3000
 * ms later or asks for permissions through Dexter. A denial opens a dialog that leads to app
 * settings or closes the activity. The scheduled HomeNavigationTask is kept in pendingNavigation
 * so onStop can cancel it and onRestart can post it again.
 */
package com.prinovik.valentinelovecardphoto;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.downloader.PRDownloader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.NoSuchElementException;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so the navigation runnable
     * runs on the UI thread.
     */
    private final Handler navigationHandler = new Handler();
    /**
     * Holds a task that is scheduled but has not run yet; null before scheduling and once the task
     * starts.
     */
    private Runnable pendingNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PRDownloader.initialize(getApplicationContext());

        Glide.with(this)
                .load(Integer.valueOf(R.drawable.splash))
                .transform(new BitmapTransformation() {
                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {
                        messageDigest.update("com.bumptech.glide.transformations.GlideImageTransformation".getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        try {
                            int imageWidth = toTransform.getWidth();
                            int imageHeight = toTransform.getHeight();
                            float screenWidth = getResources().getDisplayMetrics().widthPixels;

                            // Scale uniformly so the image fits within the screen width
                            float scale = Math.min(screenWidth / imageWidth, screenWidth / imageHeight);

                            // Example: a screen width of 1080 and a 540 x 1200 image give min(2.0,
                            // 0.9) = 0.9, so the bitmap becomes 486 x 1080. Both sides are
                            // measured against the width, and outWidth and outHeight are not used.
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            return Bitmap.createBitmap(toTransform, 0, 0, imageWidth, imageHeight, matrix, true);
                        } catch (NullPointerException e) {
                            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
                        }
                    }
                })
                .into((ImageView) findViewById(R.id.imgsplash));

        MyApplication.MyApp();
        // When defaults are disabled, any cached interstitial in the shared InterstitialUtils is
        // cleared instead of a new one being loaded.
        if (!MyApplication.defaultDisabled){
            InterstitialUtils interstitialUtils = InterstitialUtils.InterstitialKey();
            MyApplication.MyApp();
            interstitialUtils.InterstitialAdsLoad(this, MyApplication.firebaseRemoteConfig.getString("InterstitialAds"));
        }else {
            InterstitialUtils.InterstitialKey().mInterstitialAd = null;
        }

        // The two-argument Installation delivers a cached ad at once, or later when a load
        // finishes. The callback stores the ad in GeneralValues and sets the flag rather than
        // showing it here.
        NativeUtils.NativeKey().Installation(SplashActivity.this, new NativeUtils.AdsCallback() {
            @Override
            public void onAdShow(NativeAd mNativeAd) {
                GeneralValues.mNativeAd = mNativeAd;
                GeneralValues.NativeAdsSucessFailed = true;
            }
        });


        // Channels exist only from API 26. This one uses the id "PushNotifications" at low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel notificationChannel = new NotificationChannel("PushNotifications",
                    "Fcm notifications",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                task.isSuccessful();
            }

        });

        // Before API 23, permissions are granted at install time, so navigation is scheduled
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startDelayedNavigation();
        } else {
            // From API 33 the three media read permissions are checked instead of storage. All
            // three must be granted, otherwise the request runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startDelayedNavigation();
                } else {
                    requestMediaPermissions();
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    startDelayedNavigation();
                } else {
                    requestStoragePermissions();
                }
            }


        }

    }

    private void requestMediaPermissions() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Both checks read the same report, so exactly one branch runs. Clearing
                        // isShowingAd makes HomeNavigationTask skip the app-open path and start
                        // HomeActivity directly.
                        if (!report.areAllPermissionsGranted()) {
                            AppOpenManager.isShowingAd = false;
                            AppOpenManager.appOpenAd = null;

                            showPermissionDeniedDialog();
                        }
                        if (report.areAllPermissionsGranted()) {
                            startDelayedNavigation();
                        }
                    }

                    // The request continues at once, without any explanation screen of its own.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.appOpenAd = null;

                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Same flow as requestMediaPermissions, applied to the storage permissions used below API 33.
     */
    private void requestStoragePermissions() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (!report.areAllPermissionsGranted()) {
                            AppOpenManager.isShowingAd = false;
                            AppOpenManager.appOpenAd = null;
                            showPermissionDeniedDialog();
                        }
                        if (report.areAllPermissionsGranted()) {
                            startDelayedNavigation();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.appOpenAd = null;
                        token.continuePermissionRequest();
                    }
                }).check();

    }


    /**
     * Not cancelable, so back or an outside touch cannot dismiss it. The user must open settings
     * or press Cancel, which finishes the activity.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle((CharSequence) getString(R.string.msg_need_permission));
        builder.setMessage((CharSequence) getString(R.string.msg_need_write_setting_permission));
        builder.setPositiveButton((CharSequence) getString(R.string.goto_settings), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton((CharSequence) getString(R.string.cancel), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;

                finish();
            }
        });
        builder.show();
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Request code 123 is matched in onActivityResult. Returning from settings runs the
        // request again, which navigates if permission is now granted or shows this dialog again.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        // Picks the same permission set as onCreate, by SDK level.
        if (i == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestMediaPermissions();
            } else {
                requestStoragePermissions();
            }
        }
    }



    private void startDelayedNavigation() {
        pendingNavigation = new HomeNavigationTask();
        navigationHandler.postDelayed(pendingNavigation, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes every queued message, but pendingNavigation keeps the task that has not run.
        // Example: if the activity stops 2000 ms in, onRestart waits a full 3000 ms again.
        navigationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (pendingNavigation != null) {
            navigationHandler.postDelayed(pendingNavigation, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request code 101 clears the app-open ad state and schedules navigation without checking
        // the grant results.
        if (i == 101) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            startDelayedNavigation();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class HomeNavigationTask implements Runnable {
        HomeNavigationTask() {

        }


        @Override
        public void run() {
            // Cleared first, so a restart after this run has nothing to post again.
            pendingNavigation = null;
            // Navigation waits only when an app-open ad is flagged and available. The task then
            // attaches callbacks and returns, and HomeActivity starts from the dismissal or
            // failure-to-show callback.
            if (AppOpenManager.isShowingAd && AppOpenManager.isAdAvailable()) {
                AppOpenManager.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The app-open state is reset and the next ad fetched before the home
                        // screen opens.
                        AppOpenManager.appOpenAd = null;
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.fetchAd();
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        AppOpenManager.isShowingAd = true;
                    }
                });
                return;
            } else {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            }
        }
    }



}
