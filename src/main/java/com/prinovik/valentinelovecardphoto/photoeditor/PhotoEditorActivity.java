/*
 * Hosts the photo editor: loads the chosen image off the main thread, sizes the editing view to
 * the image's aspect, and opens one tool fragment over the fl_editorfragment container for each
 * tap on the tool strip. Loading runs onCreate → LoadBitmapTask (decode and EXIF-rotate, or take
 * GeneralValues.mBitSave) → PhotoEditorView.setImageSource → fitPhotoToView. setLoading blocks
 * touches from the task's start until the fitting run ends. Undo and redo move
 * PhotoEditorView.historyIndex through its history list. Saving waits for an interstitial ad to
 * close, writes the current bitmap as a PNG, registers it with the media store and opens
 * PhotoShareActivity with the file.
 */
package com.prinovik.valentinelovecardphoto.photoeditor;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.AdjustFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.border.BorderFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.crop.CropFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.DrawToolsAdapter;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Magic.MagicFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Neon.NeonDrawFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditorView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Sticker;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.StickerView;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.FilterFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.ratio.RatioFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.StickerFragment;
import com.prinovik.valentinelovecardphoto.photoeditor.text.TextFragment;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.CommonException;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Storage;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoEditorActivity extends AppCompatActivity implements EditToolsAdapter.AdapterCallback,
        DrawToolsAdapter.AdapterCallback, View.OnClickListener {

    public ConstraintLayout constraint_layout_root_view;
    public ConstraintLayout constraintLayoutSave;
    public RelativeLayout relative_layout_loading;
    public RelativeLayout relative_layout_wrapper_photo;
    public PhotoEditorView photo_editor_view;
    public RecyclerView recyclerViewTools;
    /**
     * Read from the "selectionType" extra. The value -1 makes LoadBitmapTask return
     * GeneralValues.mBitSave instead of decoding the passed Uri; any other value decodes the Uri.
     */
    public int selectionType = 0;
    /**
     * Images collection that a saved file is inserted into, used only on the pre-R branch of
     * savePhoto.
     */
    public Uri mCollection;
    /**
     * Main-thread handler that runs the delayed save steps.
     */
    public Handler mainHandler;
    /**
     * Exit-confirmation sheet built around mLinExit and opened from onBackPressed.
     */
    public BottomSheetBehavior<LinearLayout> mBsExit;
    public LinearLayout mLinExit;
    public FrameLayout mNativeAdview;
    /**
     * Non-cancelable progress dialog shown while saving. savePhoto dismisses it after a saved file
     * is confirmed or when saving throws.
     */
    public Dialog mDownloadDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        // Q and later address the external images collection through
        // getContentUri(VOLUME_EXTERNAL); older releases use the fixed EXTERNAL_CONTENT_URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            mCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }


        mNativeAdview = findViewById(R.id.ll_adview);
        mLinExit = findViewById(R.id.mLinExit);
        mBsExit = BottomSheetBehavior.from(mLinExit);
        // The sheet starts hidden, so it does not appear until onBackPressed expands it.
        mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsExit.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag snaps the sheet back to expanded, so the user cannot swipe it away. It
                // closes through the cancel and exit rows wired in onBackPressed.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        constraintLayoutSave = findViewById(R.id.constraintLayoutSave);
        constraint_layout_root_view = findViewById(R.id.constraint_layout_root_view);
        relative_layout_loading = findViewById(R.id.relative_layout_loading);
        photo_editor_view = findViewById(R.id.photo_editor_view);
        // The listener's callbacks are all empty, so sticker events trigger nothing here.
        photo_editor_view.setStickerEventListener(new StickerEventListener());

        relative_layout_wrapper_photo = findViewById(R.id.relative_layout_wrapper_photo);


        recyclerViewTools = (RecyclerView) findViewById(R.id.recyclerViewTools);
        // A single horizontal row of tools. setHasFixedSize suits it because the adapter's list
        // never changes size.
        recyclerViewTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTools.setAdapter(new EditToolsAdapter(this));
        recyclerViewTools.setHasFixedSize(true);

        // Loading starts only when the launching Intent carries extras. Without them no image is
        // set, and fitPhotoToView never runs.
        if (getIntent().getExtras() != null) {
            selectionType = getIntent().getIntExtra("selectionType",
                    0);
            // The "KEY_SELECTED_PHOTOS" Uri becomes the task's single parameter, read as uris[0].
            new PhotoEditorActivity.LoadBitmapTask().execute(
                    (Uri) getIntent().getParcelableExtra("KEY_SELECTED_PHOTOS"));
        }

        ((ImageView) findViewById(R.id.undo)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.redo)).setOnClickListener(this);
        findViewById(R.id.image_view_exit).setOnClickListener(this);
        findViewById(R.id.text_view_save).setOnClickListener(this);
        mDownloadDialog = new Dialog(this);
        // A transparent window background leaves only the dialog_loading layout visible.
        mDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        mDownloadDialog.setContentView(view);
        mDownloadDialog.setCancelable(false);

        mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Uses AsyncTask's three phases. onPreExecute turns on the loading overlay on the main thread.
     * doInBackground produces the bitmap off the main thread. onPostExecute hands the bitmap to
     * the editor view and starts fitPhotoToView, which later turns the overlay off.
     */
    public class LoadBitmapTask extends AsyncTask<Uri, Bitmap, Bitmap> {

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }

        @Override
        public final Bitmap doInBackground(Uri[] uris) {
            try {
                // Reuses a bitmap already held in GeneralValues.mBitSave. The Uri is then ignored,
                // and no EXIF rotation is applied.
                if (selectionType == -1) {
                    return GeneralValues.mBitSave;
                }
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uris[0]);
                int orientation;
                // The Uri is opened a second time only for ExifInterface. A missing "Orientation"
                // tag defaults to 1, which rotateBitmap leaves untouched.
                try (InputStream in = getContentResolver().openInputStream(uris[0])) {
                    orientation = new ExifInterface(in).getAttributeInt("Orientation", 1);
                }
                Bitmap rotateBitmap = rotateBitmap(bitmap, orientation);
                // The same object coming back means no transform was applied, so the decoded
                // bitmap is returned as is.
                if (rotateBitmap == bitmap) {
                    return rotateBitmap;
                }
                bitmap.recycle();
                return rotateBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            photo_editor_view.setImageSource(bitmap);
            fitPhotoToView();
        }
    }

    // Applies the EXIF orientation to the bitmap; the source bitmap is recycled when a new one is created.
    public static Bitmap rotateBitmap(Bitmap bitmap, int i) {
        // Cases follow the EXIF orientation tag. 2 mirrors horizontally, 3 rotates 180, 4 rotates
        // 180 then mirrors, 5 rotates 90 then mirrors, 6 rotates 90, 7 rotates -90 then mirrors, 8
        // rotates -90. 1 and all other values return the input unchanged. postScale applies the
        // mirror after the rotation.
        Matrix matrix = new Matrix();
        switch (i) {
            case 8:
                matrix.setRotate(-90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            default:
                return bitmap;
        }
        try {
            // The 90-degree cases swap the dimensions, so a 4000x3000 source with orientation 6
            // becomes 3000x4000. Filtering is off.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap.recycle();
            return bitmap2;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    // Sizes the editor view to the image aspect ratio inside the available area.
    public void fitPhotoToView() {
        // Runs 300 ms later on the view's thread, after setImageSource, so the wrapper height and
        // render viewport are read after layout has had time to happen.
        photo_editor_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    // Screen width in pixels, taken as the widest the editor view can be.
                    int i = point.x;
                    int height = relative_layout_wrapper_photo.getHeight();
                    int width = photo_editor_view.getGLSurfaceView().getRenderViewport().width;
                    float f = photo_editor_view.getGLSurfaceView().getRenderViewport().height;
                    float f2 = (float) width;
                    // Compares the height the image needs at full screen width with the wrapper
                    // height. For example, with screen width 1080 and a 1000x1500 viewport,
                    // 1080*1500/1000 = 1620; a 1400 px wrapper is too short, so the else branch
                    // sets the width to 1400*1000/1500 = 933. A 1000x1000 viewport needs 1080 ≤
                    // 1400 and takes full width.
                    if ((int) ((((float) i) * f) / f2) <= height) {
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and rule 13 is
                        // CENTER_IN_PARENT.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(13);
                        photo_editor_view.setLayoutParams(layoutParams);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    } else {
                        // Fits by height: the width is scaled to keep the aspect ratio, the height
                        // is MATCH_PARENT, and the view stays centred.
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) ((((float) height) * f2) / f), -1);
                        layoutParams2.addRule(13);
                        photo_editor_view.setLayoutParams(layoutParams2);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if sizing threw, so the overlay and touch block from
                // LoadBitmapTask.onPreExecute are cleared whenever this runnable runs.
                setLoading(false);
            }
        }, 300);
    }

    /**
     * 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE. While loading, the window ignores
     * touches, so tools and buttons cannot act on a half-loaded image. Passing false clears the
     * flag and hides the overlay.
     */
    public final void setLoading(boolean z) {
        if (z) {
            getWindow().setFlags(16, 16);
            relative_layout_loading.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(16);
        relative_layout_loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_view_exit) {

            onBackPressed();

        } else if (id == R.id.text_view_save) {
            // The save waits until InterstitialUtils reports onAdClosed. After 500 ms the progress
            // dialog appears, and savePhoto posts the write another 500 ms later, about one second
            // after the ad closes.
            InterstitialUtils.InterstitialKey().Installation(this, new InterstitialUtils.AdsCallback() {
                @Override
                public void onAdClosed() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadDialog.show();
                            savePhoto();
                        }
                    }, 500);

                }
            }, true);
            return;

        } else if (id == R.id.undo) {
            // historyIndex points at the history entry on screen, and undo steps back only while
            // it is above 0. For example, with three entries and index 2, undo shows entry 1, and
            // redo would then show entry 2 again.
            if (photo_editor_view.historyIndex > 0) {
                PhotoEditorView photo_editor_view2 = photo_editor_view;
                int i = photo_editor_view2.historyIndex - 1;
                photo_editor_view2.historyIndex = i;
                PhotoEditorView photo_editor_view3 = photo_editor_view;
                photo_editor_view3.setImageSourceUndoRedo(photo_editor_view3.history.get(i));
            }
        } else if (id == R.id.redo && photo_editor_view.historyIndex + 1 < photo_editor_view.history.size()) {
            PhotoEditorView photo_editor_view4 = photo_editor_view;
            int i2 = photo_editor_view4.historyIndex + 1;
            photo_editor_view4.historyIndex = i2;
            PhotoEditorView photo_editor_view5 = photo_editor_view;
            photo_editor_view5.setImageSourceUndoRedo(photo_editor_view5.history.get(i2));
        }
    }

    /**
     * Writes the editor's current bitmap as a PNG to the path from createImagePath, using the
     * "savepath" extra as the sub-folder, then hands the file to the media store and the share
     * screen.
     */
    public void savePhoto() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Save.saveAsPng(photo_editor_view.getCurrentBitmap(),
                            new File(createImagePath(getIntent().getStringExtra("savepath"))), new Save.OnSaveListener() {


                                @Override
                                public void onSaved(File file) {
                                    // Everything below runs only for a non-null file that exists
                                    // on disk.
                                    if (file != null && file.exists()) {

                                        try {
                                            // From API R the file Uri is sent straight to the
                                            // media scanner.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                Uri contentUri = Uri.fromFile(file);
                                                mediaScanIntent.setData(contentUri);
                                                sendBroadcast(mediaScanIntent);
                                            } else {

                                                // Below R a row is inserted into mCollection with
                                                // the file path in DATA, the byte size and the PNG
                                                // type. DATE_ADDED and DATE_MODIFIED are in seconds
                                                // (millis / 1000), while DATE_TAKEN is in
                                                // milliseconds, as MediaStore defines them. The scan
                                                // broadcast then carries the new row's Uri.
                                                String folderToSave = file.getAbsolutePath();
                                                File savedFile = new File(folderToSave);
                                                long fileSize = savedFile.length();
                                                ContentValues values = new ContentValues();
                                                values.put(MediaStore.Images.Media.DATA, folderToSave);
                                                values.put(MediaStore.Images.Media.SIZE, fileSize);
                                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                                values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                                                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                                                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                                Uri uri = getContentResolver().insert(mCollection, values);
                                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                                            }

                                        } catch (Exception ex) {
                                            // A failed media registration is only logged; the
                                            // dialog still closes and the share screen still
                                            // opens.
                                            ex.printStackTrace();
                                        }
                                        mDownloadDialog.dismiss();
                                        // PhotoShareActivity receives the saved file both as a
                                        // file Uri under "KEY_SELECTED_PHOTOS" and as an absolute
                                        // path under "mFilepath".
                                        Intent intent = new Intent(PhotoEditorActivity.this, PhotoShareActivity.class);
                                        intent.putExtra("KEY_SELECTED_PHOTOS",
                                                Uri.fromFile(file));
                                        intent.putExtra("mFilepath",
                                                file.getAbsolutePath());
                                        startActivity(intent);


                                    }

                                }

                            });

                } catch (Throwable th) {
                    // Anything thrown by getCurrentBitmap, createImagePath or saveAsPng itself,
                    // errors included, closes the dialog and goes to CommonException.logError.
                    mDownloadDialog.dismiss();
                    CommonException.logError(th);
                }
            }
        }, 500);


    }

    public static String resolveSaveDir(String subDir) {
        // Appends subDir to Storage.getRootDir() and returns whatever Storage.ensureDirectory
        // gives back for that path. A null subDir becomes the text "null" through string
        // concatenation.
        return Storage.ensureDirectory(Storage.getRootDir() + "/" + subDir);
    }

    public static String createImagePath(String subDir) {
        String ext = "png";
        String filename = "";
        String timestamp;
        // Names follow the local time down to milliseconds in the pattern yyyy_MM_dd_HH_mm_ss_SSS,
        // plus ".png", so two saves in the same millisecond produce the same path.
        timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date());
        filename = timestamp;
        return resolveSaveDir(subDir) + "/" + filename + "." + ext;
    }

    /**
     * i is the tools_pos sent by EditToolsAdapter: 0 Filter, 1 Adjust, 2 Crop, 3 Text, 4 Sticker,
     * 5 Ratio, 6 Border, 7 Magic, 8 Doodle (NeonDrawFragment). Each branch gives the new fragment
     * the editor's current bitmap through its mBitmap field, adds it over fl_editorfragment
     * without removing earlier ones, and puts the transaction on the back stack. A value outside
     * 0–8 commits nothing.
     */
    public void EditToolsClick(int i) {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // The slide animations apply to every branch that commits this transaction.
        beginTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right);
        if (i == 0) {
            FragmentManager fragmentManager = supportFragmentManager;
            if (fragmentManager != null) {
                FilterFragment newInstance = new FilterFragment();
                newInstance.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance);
                beginTransaction.addToBackStack(FilterFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        } else if (i == 1) {
            FragmentManager fragmentManager2 = supportFragmentManager;
            if (fragmentManager2 != null) {
                AdjustFragment newInstance2 = new AdjustFragment();
                newInstance2.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance2);
                beginTransaction.addToBackStack(AdjustFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        } else if (i == 2) {
            FragmentManager fragmentManager3 = supportFragmentManager;
            if (fragmentManager3 != null) {
                CropFragment newInstance3 = new CropFragment();
                newInstance3.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance3);
                beginTransaction.addToBackStack(AdjustFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        } else if (i == 3) {
            if (getSupportFragmentManager() != null) {
                // This branch builds its own transaction, so the Text tool opens without the slide
                // animations set above.
                FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
                TextFragment newInstance4 = new TextFragment();
                newInstance4.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction2.add(R.id.fl_editorfragment, newInstance4);
                beginTransaction2.addToBackStack(TextFragment.class.getName());
                beginTransaction2.commit();
                return;
            }
        } else if (i == 4) {
            FragmentManager fragmentManager4 = supportFragmentManager;
            if (fragmentManager4 != null) {
                StickerFragment newInstance5 = new StickerFragment();
                newInstance5.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance5);
                beginTransaction.addToBackStack(StickerFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        } else if (i == 5) {
            FragmentManager fragmentManager5 = supportFragmentManager;
            if (fragmentManager5 != null) {
                RatioFragment newInstance6 = new RatioFragment();
                newInstance6.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance6);
                beginTransaction.addToBackStack(RatioFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        }
        // Branches 0–5 return after committing, so this chain is reached only for other values.
        if (i == 6) {
            FragmentManager fragmentManager6 = supportFragmentManager;
            if (fragmentManager6 != null) {
                BorderFragment newInstance7 = new BorderFragment();
                newInstance7.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance7);
                beginTransaction.addToBackStack(BorderFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        } else if (i == 7) {
            FragmentManager fragmentManager7 = supportFragmentManager;
            if (fragmentManager7 != null) {
                MagicFragment newInstance8 = new MagicFragment();
                newInstance8.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance8);
                beginTransaction.addToBackStack(MagicFragment.class.getName());
                beginTransaction.commit();
                return;
            }
        } else if (i == 8) {
            FragmentManager fragmentManager8 = supportFragmentManager;
            if (fragmentManager8 != null) {
                NeonDrawFragment newInstance9 = new NeonDrawFragment();
                newInstance9.mBitmap = photo_editor_view.getCurrentBitmap();
                beginTransaction.add(R.id.fl_editorfragment, newInstance9);
                beginTransaction.addToBackStack(NeonDrawFragment.class.getName());
                beginTransaction.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getVisibleFragment() == null) {
            ((LinearLayout) mLinExit.findViewById(R.id.llcancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            ((LinearLayout) mLinExit.findViewById(R.id.llexit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
                    finish();
                }
            });
            mLinExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible;
     * onBackPressed uses this to tell whether a tool screen is open.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment next : fragments) {
                if (next != null && next.isVisible()) {
                    return next;
                }
            }
        }
        return null;
    }

    public class StickerEventListener implements StickerView.StickerViewListener {
        @Override
        public void onStickerAdded(Sticker sticker) {

        }

        @Override
        public void onStickerClicked(Sticker sticker) {

        }

        @Override
        public void onStickerDeleted(Sticker sticker) {

        }

        @Override
        public void onStickerDrag(float f, float f2) {

        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {

        }

        @Override
        public void onStickerTouchUp() {

        }

        @Override
        public void onStickerFlipped(Sticker sticker) {

        }

        @Override
        public void onStickerScaled(float f, float f2) {

        }

        @Override
        public void onStickerRotated(float f, float f2) {

        }

        @Override
        public void onStickerTouched(Sticker sticker) {

        }

        @Override
        public void onStickerAddedToView(Sticker sticker) {

        }

        @Override
        public void onStickerRemoved(Sticker sticker) {

        }
    }
}
