/*
 * Shows a saved card image as the background of a preview layout and shares it, either through the
 * system chooser or aimed at one installed social app, with a fixed message and app link attached.
 * onCreate reads the image path from the launching intent, decodes and resizes the bitmap, wires
 * the share icons to onClick, and posts the banner-ad load until the ad container has been laid
 * out. onClick sends each social icon through isAppInstalled to shareImageToPackage, and the
 * generic icon to shareImage; both share methods read the filepath field that onCreate sets. The
 * lifecycle callbacks pause, resume and destroy the banner once loadBannerAd has created it.
 */
package com.prinovik.valentinelovecardphoto;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PhotoShareActivity extends AppCompatActivity implements View.OnClickListener {
	private AdView adView;

	private FrameLayout adContainer ;
	private LinearLayout drawingLayout;
	private String imagePath;
	/**
	 * File built from the raw intent extra in onCreate; both share methods turn it into the
	 * EXTRA_STREAM Uri, so it stays null when the extra was missing.
	 */
	private File filepath;


	/**
	 * Target bitmap size, set in onCreate: each side of the image capped at the matching screen
	 * side.
	 */
	private int scaledWidth;
	private int scaledHeight;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Converts the container's pixel width to dp, as the adaptive banner API expects; e.g. 1080 px
	 * at density 2.75 gives 392 dp, since the cast truncates.
	 */
	private AdSize createAdSize(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density  = outMetrics.density;

		float adWidthPixels = adContainer.getWidth();

		// If the ad hasn't been laid out, default to the full screen width.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
	}
	/**
	 * Needs adContainer assigned and measured. The adView field stays null until this runs, which
	 * is why the lifecycle methods check it.
	 */
	private void loadBannerAd(){
		adView =new AdView(this);
		adView.setAdUnitId(getString(R.string.BannerAd));
		adContainer.removeAllViews();
		adContainer.addView(adView);

		AdSize adSize = createAdSize();
		adView.setAdSize(adSize);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
		AdRequest request = adRequestBuilder.build();

		// Start loading the ad in the background.
		adView.loadAd(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_share);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
		tv.setText("Preview");
		tv.setTypeface(AppConstants.titleTypeface);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);

		drawingLayout = (LinearLayout) findViewById(R.id.ll_shareDrawing);

			try {
				// getExtras() is null when the intent carries no extras, and new File(null)
				// throws; both end in the NullPointerException catch below, which leaves the
				// layout without a background.
				imagePath = getIntent().getExtras().getString("imagePath");
				filepath = new File(imagePath);
				String uriPath = filepath.getPath().toString();
				// Drops everything up to and including the first colon, e.g.
				// "file:/sdcard/card.png" becomes "/sdcard/card.png"; with no colon, indexOf gives
				// -1 and the whole path is kept. This local shadows the field, and only decoding
				// uses the stripped path, while sharing uses filepath.
				String imagePath = uriPath.substring(uriPath.indexOf(":") + 1, uriPath.length());
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Bounds-only pass: fills outWidth and outHeight without allocating pixel memory.
				options.inJustDecodeBounds = true;
				try (FileInputStream in = new FileInputStream(imagePath)) {
					BitmapFactory.decodeStream(in, null, options);
				} catch (IOException e) {
					e.printStackTrace();
				}

				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;

				// Each side is capped at the screen side on its own, so the aspect ratio can
				// change: a 2000x1000 image on a 1080x1920 screen becomes 1080x1000.
				if (options.outHeight >= screenHeight) {
					scaledHeight = screenHeight;
				} else {
					scaledHeight = options.outHeight;
				}

				if (options.outWidth >= screenWidth) {
					scaledWidth = screenWidth;
				} else {
					scaledWidth = options.outWidth;
				}

				// Second pass decodes at full size, then createScaledBitmap resizes to the capped
				// dimensions with filtering.
				BitmapFactory.Options scaleopt = new BitmapFactory.Options();
				scaleopt.inTempStorage = new byte[scaledWidth * scaledHeight];
				Bitmap scaledbitmap = BitmapFactory.decodeFile(imagePath, scaleopt);
				Bitmap scaledbitmap2 = Bitmap.createScaledBitmap(scaledbitmap, scaledWidth, scaledHeight, true);
				// The bitmap becomes the layout's background drawable, so it is drawn stretched to
				// the layout's bounds.
				drawingLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), scaledbitmap2));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}


		ImageView fb_image = (ImageView) findViewById(R.id.img_facebook);
		ImageView insta_image = (ImageView) findViewById(R.id.img_instagram);
		ImageView whtsapp_image = (ImageView) findViewById(R.id.img_whatspp);
		ImageView twetter_image = (ImageView) findViewById(R.id.img_twitter);
		ImageView share_ativity = (ImageView) findViewById(R.id.img_share);

		fb_image.setOnClickListener(this);
		insta_image.setOnClickListener(this);
		whtsapp_image.setOnClickListener(this);
		twetter_image.setOnClickListener(this);
		share_ativity.setOnClickListener(this);

		// Assigned only here, after the share icons; createAdSize and loadBannerAd rely on it
		// being set before the posted runnable runs.
		adContainer = findViewById(R.id.ad_view_container);


		// Since we're loading the banner based on the adContainerView size, we need to wait until this
		// view is laid out before we can get the width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBannerAd();
			}
		});
	}

	@SuppressLint("WrongConstant")
	private void shareImage() {

		try {
			// Initialise Object of Intent and bind it with correct Action performed which is
			// ACTION_SEND in our case, meaning the activity to be started
			Intent s = new Intent(android.content.Intent.ACTION_SEND);

			// Type of data to be sent which is image* which can be jpeg, jpg, png
			s.setType("image/*");

			// From API 24 on the file is shared through the FileProvider
			Uri fileUri;
			if (Build.VERSION.SDK_INT < 24) {
				fileUri = Uri.fromFile(filepath);

			} else {
				// The authority must match the FileProvider declared for the app. getUriForFile
				// throws for files outside its configured paths, and a null filepath throws in
				// either branch; the catch below then logs the error and nothing is shared.
				fileUri = FileProvider.getUriForFile(this, "com.prinovik.valentinelovecardphoto.provider", filepath);
			}
			s.putExtra(Intent.EXTRA_STREAM, fileUri);
			String shareBody = AppConstants.shareMessage+" "+AppConstants.appLink;


			s.putExtra(Intent.EXTRA_TEXT, shareBody);

			// Start activity with "Share" as the title of chooser dialog
			startActivity(Intent.createChooser(s, "Share"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("WrongConstant")
	private void shareImageToPackage(String pkg) {
		try {

			// Initialise Object of Intent and bind it with correct Action performed which is
			// ACTION_SEND in our case, meaning the activity to be started
			Intent s = new Intent(android.content.Intent.ACTION_SEND);

			// Type of data to be sent which is image* which can be jpeg, jpg, png
			s.setType("image/*");

			Uri fileUri;
			if (Build.VERSION.SDK_INT < 24) {
				fileUri = Uri.fromFile(filepath);

			} else {
				fileUri = FileProvider.getUriForFile(this, "com.prinovik.valentinelovecardphoto.provider", filepath);
			}
			s.putExtra(Intent.EXTRA_STREAM, fileUri);
			String shareBody = AppConstants.shareMessage+" "+AppConstants.appLink;


			s.putExtra(Intent.EXTRA_TEXT, shareBody);

			// Set package name for the targeted application
			if (!"".equals(pkg)) {
				s.setPackage(pkg);
			}

			// Start activity with "Share" as the title of chooser dialog
			startActivity(Intent.createChooser(s, "Share"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each social icon checks its package first, so the user gets a toast instead of an empty
		// chooser; the generic share icon skips the check.
		switch (id) {

			case R.id.img_facebook:
				if(isAppInstalled("com.facebook.katana")){
					shareImageToPackage("com.facebook.katana");
				}else{
					Toast.makeText(PhotoShareActivity.this, "Application is not currently installed.",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.img_instagram:
				if(isAppInstalled("com.instagram.android")){
					shareImageToPackage("com.instagram.android");
				}else{
					Toast.makeText(PhotoShareActivity.this, "Application is not currently installed.",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.img_whatspp:
				if(isAppInstalled("com.whatsapp")){
					shareImageToPackage("com.whatsapp");
				}else{
					Toast.makeText(PhotoShareActivity.this, "Application is not currently installed.",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.img_twitter:
				if(isAppInstalled("com.twitter.android")){
					shareImageToPackage("com.twitter.android");
				}else{
					Toast.makeText(PhotoShareActivity.this, "Application is not currently installed.",
							Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.img_share:
				shareImage();
				break;
		}

	}


	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed or not
	 * visible to this app, which maps to false.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean installed;
		try {
			pm.getApplicationInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		int id = item.getItemId();
		// App share sends text only and is started directly, without a chooser.
		if (id == R.id.share_app) {
			String link = AppConstants.shareMessage+AppConstants.appLink;
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, link);
			startActivity(shareIntent);
		} else if (id == R.id.rate_us) {
			// ACTION_VIEW on the app link; when no app handles that Uri, ActivityNotFoundException
			// shows a toast instead.
			Uri uri = Uri.parse(AppConstants.appLink);
			Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(gotoPlayStore);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG)
						.show();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// adView is null until the posted loadBannerAd has run, so each lifecycle hook checks it.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			// The ad is paused before super.onPause here and resumed after super.onResume below.
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

}
