/*
 * Serves as the entry screen. onCreate sets the shared typeface and the static storage paths,
 * requests a native ad and wires one extra store-link button. Its public View-taking methods open
 * the frame editors, album, wishes screens, rating and sharing. A back press opens a rate dialog
 * instead of closing the screen; only the dialog's neutral button finishes it. The loaded ad is
 * kept in nativeAd so it can be destroyed when replaced and in onDestroy.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.prinovik.valentinelovecardphoto.firebase.GIFActivity;
import com.prinovik.valentinelovecardphoto.firebase.ImageActivity;
import com.prinovik.valentinelovecardphoto.myalbum.MyAlbumActivity;

import java.io.File;

public class StartActivity extends AppCompatActivity {
    // Set here as well as in onCreate, so that a frame editor started without this screen has its
    // folders too.
    public static String storageRoot = Environment.getExternalStorageDirectory() + File.separator;
    public static String appFolderPath = storageRoot + "Valentine Photo Frame";
    // The same folders under the names DualPhotoFrameActivity reads.
    public static String saveFolderPath = appFolderPath;
    public static String cropFolderPath = storageRoot;
    FrameLayout adPlaceholder;
    /**
     * Holds the ad now shown, or null. It is destroyed when a newer ad arrives and in onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    public StartActivity() {
    }

    /**
     * Builds, without showing, a three-button dialog. Rate and feedback open their targets and
     * leave the activity running, while the neutral button closes it.
     */
    private AlertDialog buildRateDialog(String title, String content) {
        return (new AlertDialog.Builder(this))
                .setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartActivity.openPlayStore(StartActivity.this);
                        // Passes false to RatePreferences.setShowRateDialog after the store link
                        // opens. An exception from startActivity skips this call.
                        RatePreferences.getInstance(StartActivity.this.getApplicationContext()).setShowRateDialog(false);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartActivity.sendFeedback(StartActivity.this);
                        RatePreferences.getInstance(StartActivity.this.getApplicationContext()).setShowRateDialog(false);
                    }
                })
                .setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button is the only path that finishes this activity, after
                        // sending a broadcast with action "ACTION_CLOSE".
                        dialog.dismiss();
                        StartActivity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                        StartActivity.this.finish();
                    }
                })
                .setMessage(content)
                .setTitle(title).create();
    }

    /**
     * Static so that other screens can open AppConstants.appLink with their own Context. No
     * ActivityNotFoundException is caught here.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse(AppConstants.appLink);
        Intent it = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(it);
    }

    /**
     * Prepares an email with a fixed recipient and subject and a body listing the OS version, app
     * version and device brand, model and manufacturer, then opens a chooser.
     */
    public static void sendFeedback(Context context) {
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@developer.example"});
        emailIntent.putExtra("android.intent.extra.CC", "");
        try {
            // getPackageInfo and startActivity share one try, so a failed package lookup or
            // chooser launch only logs under "OpenFeedback" and opens nothing.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback for Valentine Day Photo Frame: ");
            emailIntent.putExtra("android.intent.extra.TEXT", "\n\n----------------------------------\n Device OS: Android \n Device OS version: " + Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER);
            // Sets the MIME type of an email message, so the chooser lists apps that handle mail.
            emailIntent.setType("message/rfc822");
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        } catch (Exception e) {
            Log.d("OpenFeedback", e.getMessage());
        }

    }

    /**
     * Registers each asset view with the ad view, fills or hides each optional asset, then binds
     * the ad.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing asset is made INVISIBLE, keeping its space in the layout, except for the icon,
        // which is made GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ((Button) adView.getCallToActionView()).setTypeface(AppConstants.typeface);
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private void showRateDialog() {
        AlertDialog dialog = buildRateDialog(getString(R.string.app_name), getString(R.string.rate_app_message));
        dialog.show();
    }

    /**
     * The launcher methods have the public void (View) shape a layout onClick attribute binds to.
     * Each starts one screen with an explicit intent and no extras.
     */
    public void Landscape(View view) {
        Intent i;
        i = new Intent(this, LadscapePhotoFrameActivity.class);
        startActivity(i);
    }

    public void Landscape_Dual(View view) {
        Intent i;
        i = new Intent(this, DualPhotoFrameActivity.class);
        startActivity(i);
    }

    public void MyAlbum(View view) {
        Intent i;
        i = new Intent(this, MyAlbumActivity.class);
        startActivity(i);
    }

    public void Portrait(View view) {
        Intent i;
        i = new Intent(this, PotraitPhotoFrameActivity.class);
        startActivity(i);
    }

    public void Portrait_Dual(View view) {
        Intent i;
        i = new Intent(this, PortraitDualPhotoFrameActivity.class);
        startActivity(i);
    }

    /**
     * Same link as openPlayStore, but a missing handler shows a toast instead of throwing.
     */
    public void RateUs(View view) {
        Intent ratingIntent;
        Uri uri = Uri.parse(AppConstants.appLink);
        ratingIntent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(ratingIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }

    }

    public void ShareApp(View view) {
        // The text is AppConstants.shareText with the app link appended. It is sent without a
        // chooser and without a catch.
        String shareBody = AppConstants.shareText + AppConstants.appLink;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction("android.intent.action.SEND");
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra("android.intent.extra.TEXT", shareBody);
        startActivity(sharingIntent);
    }

    public void Square(View view) {
        Intent i;
        i = new Intent(this, SqaurePhotoFrameActivity.class);
        startActivity(i);
    }

    public void Square_Dual(View view) {
        Intent i;
        i = new Intent(this, SquareDualPhotoFrameActivity.class);
        startActivity(i);
    }

    public void WishesGIF(View view) {
        Intent i;
        i = new Intent(this, GIFActivity.class);
        startActivity(i);
    }

    public void WishesImage(View view) {
        Intent i;
        i = new Intent(this, ImageActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. The dialog appears on
        // every press, whatever value the rate buttons passed to RatePreferences.
        showRateDialog();
    }

    @Override
    protected void onDestroy() {
        // The ad is released and the reference cleared before the activity's own teardown.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.start_activity);
        // Loaded before any ad callback can run, because populateNativeAd applies this typeface to
        // the call-to-action button.
        AppConstants.typeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), AppConstants.fontPath);
        // The paths are recomputed on each creation from the current external storage directory.
        storageRoot = Environment.getExternalStorageDirectory() + File.separator;
        appFolderPath = storageRoot + "Valentine Photo Frame";
        saveFolderPath = appFolderPath;
        cropFolderPath = storageRoot;
        startup.core.init.Initializer.initialize(this);
        this.adPlaceholder = this.findViewById(R.id.fl_adplaceholder);

        // The ad unit id comes from the NativeAd string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, this.getString(R.string.NativeAd));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // A newer ad replaces the old one, and the old one is destroyed first so that only
                // one is held.
                if (StartActivity.this.nativeAd != null) {
                    StartActivity.this.nativeAd.destroy();
                }
                StartActivity.this.nativeAd = nativeAd;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) StartActivity.this.getLayoutInflater().inflate(R.layout.ads_native_admob, null);
                StartActivity.this.populateNativeAd(nativeAd, adView);
                // The placeholder is emptied before the new ad view is added, so repeated loads
                // never stack views.
                StartActivity.this.adPlaceholder.removeAllViews();
                StartActivity.this.adPlaceholder.addView(adView);
                StartActivity.this.adPlaceholder.setVisibility(View.VISIBLE);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load hides the placeholder so it takes no space.
                StartActivity.this.adPlaceholder.setVisibility(View.GONE);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
        // Opens a fixed store link; like RateUs, a missing handler only shows a toast.
        Button videomakerads = this.findViewById(R.id.videomakerads);
        videomakerads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.valentinedayvideomaker");
                Intent ratingIntent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(ratingIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}
