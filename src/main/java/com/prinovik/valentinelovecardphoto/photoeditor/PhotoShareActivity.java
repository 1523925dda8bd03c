/*
 * Shows a preview of a photo passed by content URI and offers a row of buttons that send a saved
 * image file to other apps. onCreate reads two intent extras. The first is the URI, which
 * LoadPhotoTask decodes off the UI thread and turns upright by its EXIF orientation. The second is
 * the file path, which ShareToolsClick later hands to shareImage. The loading overlay shown in
 * onPreExecute stays up, with window touches blocked, until fitPhotoEditorToScreen has sized the
 * preview to the screen and cleared it.
 */
package com.prinovik.valentinelovecardphoto.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.AppOpenManager;
import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditorView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Sticker;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.StickerView;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.App;

import java.io.File;
import java.io.InputStream;

/**
 * Implements AdapterCallback so it can be passed to ShareToolsAdapter, whose row click handler
 * casts the callback back to this class and calls ShareToolsClick.
 */
public class PhotoShareActivity extends AppCompatActivity implements View.OnClickListener, ShareToolsAdapter.AdapterCallback {

    public Handler uiHandler;
    public ConstraintLayout constraint_layout_root_view;
    public RelativeLayout relative_layout_loading;
    public PhotoEditorView photo_editor_view;
    public RecyclerView recyclerViewTools;
    public RelativeLayout relative_layout_wrapper_photo;
    public Uri mCollection;
    /**
     * Absolute path of the image file that the share buttons send. It stays null when the activity
     * starts without extras, and then every share button does nothing.
     */
    public String mFilepath;


    public LinearLayout mBannerAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcs_activity_save);


        mBannerAdView = findViewById(R.id.ll_banner_adview);
        BannerUtils utils = BannerUtils.BannerKey();
        MyApplication.MyApp();
        utils.Installation(this, mBannerAdView, MyApplication.firebaseRemoteConfig.getString("BannerAds"));


        // Images collection URI chosen by API level: from API 29 the external volume's URI from
        // getContentUri, otherwise the older EXTERNAL_CONTENT_URI constant.
        if (Build.VERSION.SDK_INT >= 29) {
            mCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else mCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        constraint_layout_root_view = findViewById(R.id.constraint_layout_root_view);
        relative_layout_loading = findViewById(R.id.relative_layout_loading);
        photo_editor_view = findViewById(R.id.photo_editor_view);
        // Installs a listener whose callbacks all do nothing, so sticker events from the preview
        // have no effect.
        photo_editor_view.setStickerViewListener(new EmptyStickerListener());
        relative_layout_wrapper_photo = findViewById(R.id.relative_layout_wrapper_photo);
        recyclerViewTools = findViewById(R.id.recyclerViewTools);
        // Horizontal, non-reversed row of share buttons; fixed size is set because the adapter's
        // list never changes after construction.
        recyclerViewTools.setLayoutManager(new LinearLayoutManager(PhotoShareActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTools.setAdapter(new ShareToolsAdapter(PhotoShareActivity.this));
        recyclerViewTools.setHasFixedSize(true);
        // Without extras no photo load starts and mFilepath stays null.
        if (getIntent().getExtras() != null) {
            mFilepath = getIntent().getStringExtra("mFilepath");
            new LoadPhotoTask().execute((Uri) getIntent().getParcelableExtra("KEY_SELECTED_PHOTOS"));
        }
        findViewById(R.id.mImgBack).setOnClickListener(this);
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Maps a position code from ShareToolsAdapter to a share target. Codes 0 to 5 each name one
     * fixed app package, which must be installed or a short "App not Installed" toast is shown
     * instead. Code 6 passes an empty package, so any app that accepts the image can be picked.
     * Every branch first requires mFilepath to be non-empty and to exist on disk, and silently
     * does nothing otherwise; codes outside 0..6 are ignored.
     */
    public void ShareToolsClick(int pos) {
        if (pos == 0) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                if (!App.isPackageInstalled("com.whatsapp")) {
                    Toast.makeText(PhotoShareActivity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(PhotoShareActivity.this, new File(mFilepath), "com.whatsapp");
            }
        } else if (pos == 1) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                if (!App.isPackageInstalled("com.facebook.katana")) {
                    Toast.makeText(PhotoShareActivity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(PhotoShareActivity.this, new File(mFilepath), "com.facebook.katana");
            }
        } else if (pos == 2) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                if (!App.isPackageInstalled("com.instagram.android")) {
                    Toast.makeText(PhotoShareActivity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(PhotoShareActivity.this, new File(mFilepath), "com.instagram.android");

            }
        } else if (pos == 3) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                if (!App.isPackageInstalled("com.twitter.android")) {
                    Toast.makeText(PhotoShareActivity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(PhotoShareActivity.this, new File(mFilepath), "com.twitter.android");
            }
        } else if (pos == 4) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                if (!App.isPackageInstalled("org.telegram.messenger")) {
                    Toast.makeText(PhotoShareActivity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(PhotoShareActivity.this, new File(mFilepath), "org.telegram.messenger");
            }
        } else if (pos == 5) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                if (!App.isPackageInstalled("com.facebook.orca")) {
                    Toast.makeText(PhotoShareActivity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(PhotoShareActivity.this, new File(mFilepath), "com.facebook.orca");
            }
        } else if (pos == 6) {
            if (!TextUtils.isEmpty(mFilepath) && new File(mFilepath).exists()) {
                // An empty package name tells shareImage not to restrict the intent to one app.
                shareImage(PhotoShareActivity.this, new File(mFilepath), "");
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent for one image plus a text line joined from two GeneralValues
     * fields, optionally pinned to packageName, and starts it through a chooser titled with
     * R.string.share_to.
     */
    public void shareImage(Activity activity, File file, String packageName) {
        // Clears AppOpenManager's static isShowingAd flag and its held appOpenAd before control
        // passes to another app.
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, GeneralValues.share_string + " " + GeneralValues.package_name);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Grants the receiving app temporary read access to the content URI; without it the
            // target cannot open the FileProvider file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LoadPhotoTask extends AsyncTask<Uri, Bitmap, Bitmap> {

        public LoadPhotoTask() {
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Uri[] uriArr) {
            Bitmap bitmap = null;
            try {
                Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), uriArr[0]);
                Bitmap rotateBitmapByExif;
                try (InputStream exifStream = getContentResolver().openInputStream(uriArr[0])) {
                    rotateBitmapByExif = rotateBitmapByExif(bitmap2, new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
                }
                // rotateBitmapByExif returns its input unchanged for orientation 1 or unknown
                // codes. Otherwise it returns a new bitmap, or null after an OutOfMemoryError, and
                // in that case bitmap2.recycle() is called here before returning.
                if (rotateBitmapByExif == bitmap2) {
                    return rotateBitmapByExif;
                }
                bitmap2.recycle();
                return rotateBitmapByExif;
            } catch (Exception e) {
                e.printStackTrace();
                return bitmap;
            }
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            photo_editor_view.setImageSource(bitmap);
            fitPhotoEditorToScreen();
        }
    }

    public class EmptyStickerListener implements StickerView.StickerViewListener {
        @Override
        public void onStickerAdded(Sticker imageStickerView2) {
        }

        @Override
        public void onStickerClicked(Sticker imageStickerView2) {
        }

        @Override
        public void onStickerDeleted(Sticker imageStickerView2) {
        }

        @Override
        public void onTouchDown(float f, float f2) {
        }

        @Override
        public void onStickerDragFinished(Sticker imageStickerView2) {
        }

        @Override
        public void onStickersCleared() {
        }

        @Override
        public void onStickerTouchedDown(Sticker imageStickerView2) {
        }

        @Override
        public void onTouchMove(float f, float f2) {
        }

        @Override
        public void onTouchUp(float f, float f2) {
        }

        @Override
        public void onStickerZoomFinished(Sticker imageStickerView2) {
        }

        @Override
        public void onStickerFlipped(Sticker imageStickerView2) {
        }

        @Override
        public void onStickerDoubleTapped(Sticker imageStickerView2) {
        }
    }

    /**
     * Sizes the preview 300 ms later on the UI thread so that it keeps the aspect ratio of the GL
     * surface's render viewport. The preview fills either the full screen width or the wrapper's
     * height, whichever fits.
     */
    public void fitPhotoEditorToScreen() {
        photo_editor_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    int width = point.x;
                    int height = relative_layout_wrapper_photo.getHeight();
                    int width2 = photo_editor_view.getGLSurfaceView().getRenderViewport().width;
                    float viewportHeight = photo_editor_view.getGLSurfaceView().getRenderViewport().height;
                    // Height the preview would need at full screen width with the viewport's
                    // aspect kept. For example, width 1080 and a viewport of 800x1000 give
                    // 1080*1000/800 = 1350. The float height keeps the ratio exact, and only the
                    // result is cut to int.
                    int scaledHeight = (int) (width * viewportHeight / width2);
                    // Fits by width: MATCH_PARENT (-1) width, WRAP_CONTENT (-2) height, and rule
                    // 13 (RelativeLayout.CENTER_IN_PARENT) centres it. For example, a 1000x800
                    // viewport gives 1080*800/1000 = 864, which fits in a 1200 wrapper.
                    if (scaledHeight <= height) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(13);
                        photo_editor_view.setLayoutParams(layoutParams);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    } else {
                        // Too tall, so the width is scaled to the wrapper height instead, with
                        // MATCH_PARENT height and the same centring. For example, 1350 exceeds
                        // 1200, giving 1200*800/1000 = 960.
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) (height * (float) width2 / viewportHeight), -1);
                        layoutParams2.addRule(13);
                        photo_editor_view.setLayoutParams(layoutParams2);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try so the overlay and the touch block are lifted even if
                // sizing threw.
                setLoading(false);
            }
        }, 300);
    }

    /**
     * Applies an EXIF orientation code 2 to 8 as a flip, a rotation or both through a Matrix; code
     * 1 or any other value returns the same bitmap object untouched. On success the input bitmap
     * is recycled and must not be used again by the caller. On OutOfMemoryError, null is returned
     * and the input is left unrecycled.
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, int i) {
        Matrix matrix = new Matrix();
        switch (i) {
            // Code 2 mirrors horizontally. Code 4 rotates 180 degrees and then mirrors, which
            // amounts to a vertical flip. Codes 5 and 7 rotate a quarter turn one way or the other
            // and then mirror.
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
                return bitmap;
        }
        try {
            // Quarter turns swap width and height, so 4000x3000 becomes 3000x4000. Filtering is
            // off because whole quarter turns and flips move pixels exactly.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap.recycle();
            return createBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE. While loading, the whole window
     * ignores touches, including the share row and the back icon, and the overlay is visible.
     * Passing false clears the flag and removes the overlay from layout.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            getWindow().setFlags(16, 16);
            relative_layout_loading.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(16);
        relative_layout_loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mImgBack) {
            onBackPressed();
        }
    }
}
