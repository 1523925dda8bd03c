/*
 * Shows a swipeable gallery of saved images for one album and shares the image on screen to a
 * chosen app. onCreate reads the start page and album name from the intent and runs LoadPhoto.
 * LoadPhoto queries MediaStore in the background, filters rows into mPhotolist, then fills the
 * ViewPager on the UI thread. mFilepath holds the path of the image on screen. The load sets it
 * first and the page listener updates it, and ShareToolsClick reads it. Until a load finishes with
 * at least one photo it stays null, so share taps do nothing.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.prinovik.valentinelovecardphoto.AppOpenManager;
import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImagePreviewActivity extends AppCompatActivity implements ToolsAdapter.AdapterCallback {
    public LinearLayout mBannerAdView;
    /**
     * Index of the page on screen. It starts from the intent's "position" extra and must fall
     * inside mPhotolist when the load finishes, because onPostExecute indexes the list with it.
     */
    int position;
    public String mFilepath;
    public RelativeLayout mLoading;
    public String mFragment;
    public RecyclerView recyclerViewTools;
    public ArrayList<PhotosData> mPhotolist;
    /**
     * Every column that GetArrayList reads with getColumnIndexOrThrow must be listed here, or that
     * call throws for the missing column.
     */
    private String[] mProjection = {"_id", "title", "_data", "_display_name", "height", "width"};
    public ViewPager mViewPager;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_preview_activity);
        this.mBannerAdView = (LinearLayout) findViewById(R.id.ll_banner_adview);
        BannerUtils.BannerKey().Installation(this, this.mBannerAdView, MyApplication.MyApp().firebaseRemoteConfig.getString("BannerAds"));
        this.mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        this.mLoading = (RelativeLayout) findViewById(R.id.mLoading);
        // The load only starts when the intent carries extras. Without them mPhotolist stays null
        // and mFilepath is never set.
        if (getIntent().getExtras() != null) {
            this.position = getIntent().getIntExtra("position", 0);
            this.mFragment = getIntent().getStringExtra("album");
            // The album is passed as an argument, but doInBackground reads the mFragment field
            // instead of its parameter.
            new LoadPhoto().execute(new String[]{this.mFragment});
        }
        findViewById(R.id.mback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImagePreviewActivity.this.onBackPressed();
            }
        });
        recyclerViewTools = findViewById(R.id.recyclerViewTools);
        recyclerViewTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets this activity as its callback, so taps on the share icons arrive in
        // ShareToolsClick.
        recyclerViewTools.setAdapter(new ToolsAdapter(this));
        recyclerViewTools.setHasFixedSize(true);
    }

    /**
     * Copies the row the cursor is on, without moving it. PhotoUri is the collection uri with the
     * row's _id appended; for example, _id 42 gives the collection uri ending in "/42".
     */
    public PhotosData GetArrayList(Cursor cursor, Uri uri) throws FileNotFoundException {
        PhotosData photosData = new PhotosData();
        photosData.Id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        photosData.Title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        photosData._Data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        photosData.Display_name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        photosData.PhotoUri = ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        photosData.Height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
        photosData.Width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
        return photosData;
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps position and mFilepath in step with the page the user swipes to, so a share always
     * sends the image on screen.
     */
    ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int i) {
        }

        public void onPageScrolled(int i, float f, int i2) {
        }

        public void onPageSelected(int i) {
            ImagePreviewActivity.this.position = i;
            ImagePreviewActivity imagePreviewActivity = ImagePreviewActivity.this;
            imagePreviewActivity.mFilepath = imagePreviewActivity.mPhotolist.get(i)._Data;
        }
    };

    /**
     * Rebuilds mPhotolist off the main thread and shows it in the pager. The UI is only touched in
     * onPreExecute and onPostExecute, which run on the main thread.
     */
    private class LoadPhoto extends AsyncTask<String, Void, String> {
        private LoadPhoto() {
        }

        protected void onPreExecute() {
            // A fresh list replaces any earlier one before the background step starts adding to
            // it. The spinner stays up and the pager hidden until results arrive.
            ImagePreviewActivity.this.mPhotolist = new ArrayList<>();
            ImagePreviewActivity.this.mLoading.setVisibility(View.VISIBLE);
            ImagePreviewActivity.this.mViewPager.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strArr) {
             Uri uri;
            // From API 29 the external image collection is taken by volume name; older releases
            // use the fixed constant.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = MediaStore.Images.Media.getContentUri("external");
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            Cursor query = null;
            try {
                // Matches only files whose path starts with MyApplication.mPhotoEditor, newest
                // modified first. The list order, and so the page indexes, follow this sort.
                query = ImagePreviewActivity.this.getContentResolver().query(uri, ImagePreviewActivity.this.mProjection, "_data LIKE ?", new String[]{MyApplication.mPhotoEditor + "%"}, "date_modified DESC");
                while (query.moveToNext()) {
                    // File.length() is 0 for files that are empty or missing, so rows whose file
                    // was deleted outside MediaStore are skipped.
                    if (new File(query.getString(query.getColumnIndexOrThrow("_data"))).length() > 0) {
                        PhotosData photosData = ImagePreviewActivity.this.GetArrayList(query, uri);
                        // A row is kept only when the album equals one of the three saved-album
                        // strings and the lower-cased path contains the lower-cased album name.
                        // String.matches treats the resource string as a regular expression that
                        // must match the whole album name. For example, album "Frame" keeps
                        // "/x/frame/a.jpg" but drops "/x/template/b.jpg".
                        if (ImagePreviewActivity.this.mFragment.matches(ImagePreviewActivity.this.getResources().getString(R.string.Saveblender)) && photosData._Data.toLowerCase().indexOf(ImagePreviewActivity.this.mFragment.toLowerCase()) > -1) {
                            ImagePreviewActivity.this.mPhotolist.add(photosData);
                        } else if (ImagePreviewActivity.this.mFragment.matches(ImagePreviewActivity.this.getResources().getString(R.string.Savetemplate)) && photosData._Data.toLowerCase().indexOf(ImagePreviewActivity.this.mFragment.toLowerCase()) > -1) {
                            ImagePreviewActivity.this.mPhotolist.add(photosData);
                        } else if (ImagePreviewActivity.this.mFragment.matches(ImagePreviewActivity.this.getResources().getString(R.string.SavePhotoFrame)) && photosData._Data.toLowerCase().indexOf(ImagePreviewActivity.this.mFragment.toLowerCase()) > -1) {
                            ImagePreviewActivity.this.mPhotolist.add(photosData);
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                throw new RuntimeException(e2);
            } finally {
                // The cursor is closed on every path, including when the RuntimeException is
                // thrown.
                if (query != null) {
                    query.close();
                }
            }
            // onPostExecute ignores this result and reads mPhotolist directly.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // When no photo matched, nothing changes: the spinner stays visible, the pager stays
            // hidden and mFilepath stays null.
            if (ImagePreviewActivity.this.mPhotolist.size() != 0) {
                ImagePreviewActivity imagePreviewActivity = ImagePreviewActivity.this;
                // The first path has to be set by hand here. The page listener is attached only
                // after setCurrentItem, so it does not fire for the starting page.
                imagePreviewActivity.mFilepath = imagePreviewActivity.mPhotolist.get(imagePreviewActivity.position)._Data;
                ImagePreviewActivity.this.mViewPager.setAdapter(new ImageAdapter(ImagePreviewActivity.this, ImagePreviewActivity.this.mPhotolist));
                ImagePreviewActivity.this.mViewPager.setCurrentItem(ImagePreviewActivity.this.position);
                ImagePreviewActivity.this.mViewPager.setOnPageChangeListener(ImagePreviewActivity.this.myOnPageChangeListener);
                ImagePreviewActivity.this.mViewPager.setVisibility(View.VISIBLE);
                ImagePreviewActivity.this.mLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pages are plain ImageViews built on demand from the photo list. They are not cached, and the
     * adapter keeps no state across recreation.
     */
    private static class ImageAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<PhotosData> mList;

        /**
         * Returning null here and doing nothing in restoreState means the pager saves nothing of
         * this adapter.
         */
        public Parcelable saveState() {
            return null;
        }

        ImageAdapter(Context context, ArrayList<PhotosData> arrayList) {
            this.mList = arrayList;
            this.mContext = context;
        }

        public int getCount() {
            return this.mList.size();
        }

        /**
         * instantiateItem returns the view itself as the page key, so view and key are compared
         * directly.
         */
        public boolean isViewFromObject(View view, Object obj) {
            return view.equals(obj);
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(viewGroup.getContext());
            // Glide decodes the image from its file path (_Data), not from PhotoUri.
            Glide.with(this.mContext).load(this.mList.get(i)._Data).into(imageView);
            // The two -1 values are MATCH_PARENT for width and height, so each image fills the
            // page.
            viewGroup.addView(imageView, -1, -1);
            return imageView;
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }
    }

    /**
     * Sends one image with ACTION_SEND through a chooser. A non-empty packageName limits the
     * chooser to that app; an empty one offers every app that accepts images.
     */
    public void shareFile(final Activity activity, final File file, String packageName) {
        // Clears the two static fields of AppOpenManager before control leaves for the other app.
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
        try {
            Uri fromFile;
            // From API 24 the file is exposed as a content uri through the FileProvider whose
            // authority is the package name plus ".provider". Older releases use a plain file uri.
            if (Build.VERSION.SDK_INT >= 24) {
                fromFile = FileProvider.
                        getUriForFile(activity, activity.getPackageName() + ".provider", file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fromFile);
            // The caption is the shared text followed by a space and the package name from
            // GeneralValues.
            intent.putExtra(Intent.EXTRA_TEXT, GeneralValues.share_string + " " + GeneralValues.package_name);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Lets the receiving app read the content uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ShareToolsClick(int position) {
        if (position == 0) {
            if (TextUtils.isEmpty(this.mFilepath) || !new File(this.mFilepath).exists()) {
                return;
            }
            // The target app must be installed; otherwise a toast is shown instead of the chooser.
            if (!App.isPackageInstalled("com.whatsapp")) {
                Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
            } else {
                shareFile(this, new File(this.mFilepath), "com.whatsapp");
            }
        } else if (position == 1) {
            if (TextUtils.isEmpty(this.mFilepath) || !new File(this.mFilepath).exists()) {
                return;
            }
            if (!App.isPackageInstalled("com.facebook.katana")) {
                Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
            } else {
                shareFile(this, new File(this.mFilepath), "com.facebook.katana");
            }
        } else if (position == 2) {
            if (TextUtils.isEmpty(this.mFilepath) || !new File(this.mFilepath).exists()) {
                return;
            }
            if (!App.isPackageInstalled("com.instagram.android")) {
                Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
            } else {
                shareFile(this, new File(this.mFilepath), "com.instagram.android");
            }
        } else if (position == 3) {
            if (TextUtils.isEmpty(this.mFilepath) || !new File(this.mFilepath).exists()) {
                return;
            }
            if (!App.isPackageInstalled("com.twitter.android")) {
                Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
            } else {
                shareFile(this, new File(this.mFilepath), "com.twitter.android");
            }
        } else if (position == 4) {
            if (TextUtils.isEmpty(this.mFilepath) || !new File(this.mFilepath).exists()) {
                return;
            }
            if (!App.isPackageInstalled("org.telegram.messenger")) {
                Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
            } else {
                shareFile(this, new File(this.mFilepath), "org.telegram.messenger");
            }
        } else if (position == 5) {
            if (TextUtils.isEmpty(this.mFilepath) || !new File(this.mFilepath).exists()) {
                return;
            }
            if (!App.isPackageInstalled("com.facebook.orca")) {
                Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show();
            } else {
                shareFile(this, new File(this.mFilepath), "com.facebook.orca");
            }
        } else if (position == 6 && !TextUtils.isEmpty(this.mFilepath) && new File(this.mFilepath).exists()) {
            shareFile(this, new File(this.mFilepath), "");
        }
    }

}
