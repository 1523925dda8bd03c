/*
 * Shows the images saved under the app's folder as a two-column grid. A background task queries
 * MediaStore for image rows whose path starts with that folder and turns them into AlbumItem
 * objects. Back on the UI thread it shows either the grid or the empty-state layout. The nested
 * adapter gives each row a thumbnail, a share action and a delete action, and a thumbnail tap
 * shows an interstitial ad when one is loaded before opening the preview.
 */
package com.prinovik.valentinelovecardphoto.myalbum;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinovik.valentinelovecardphoto.AppConstants;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.StartActivity;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends AppCompatActivity {

    /**
     * Static so ConfirmDeleteListener can reach it without a reference to the activity; onDestroy
     * clears it only while it still points at this instance's view.
     */
    public static RelativeLayout noDataLayout;
    private Toolbar toolbar;
    RecyclerView recyclerView ;
    /**
     * Written by the background task and read in onPostExecute; stays null if the query threw a
     * SecurityException.
     */
    ArrayList<AlbumItem> albums;

    /**
     * Matches rows by a LIKE prefix on the stored path: a directory "/sdcard/Cards" becomes
     * "/sdcard/Cards%", which matches "/sdcard/Cards/a.jpg" and any other path starting with the
     * same text.
     */
    public static ArrayList<AlbumItem> loadAlbums(Context context, String appImageDir) {
        Cursor allImages = queryImages(context,"_data LIKE ?", new String[]{appImageDir + "%"}, null);
        return readAlbums(allImages);
    }

    /**
     * Prepends conditions that drop rows with an empty display name or title, keeping the caller's
     * "?" placeholders aligned with queryArgs. The projection order _ID, DATA, TITLE is what
     * readAlbums relies on when reading columns 0, 1 and 2.
     */
    private static Cursor queryImages(Context context, String query, String[] queryArgs, String order) {
        if (!TextUtils.isEmpty(query))
            query = MediaStore.Files.FileColumns.DISPLAY_NAME + " != '' AND " +
                    MediaStore.Images.Media.TITLE + " != '' AND " + query;
        else
            query = MediaStore.Files.FileColumns.DISPLAY_NAME + " != '' AND " +
                    MediaStore.Images.Media.TITLE + " != ''";
        System.gc();
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        return context.getContentResolver().query(queryUri,
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                        MediaStore.Images.ImageColumns.TITLE}, query,
                queryArgs, MediaStore.Images.Media.TITLE + " DESC");
    }

    /**
     * Builds one AlbumItem per row from id, path and title, closing the cursor on both exits. A
     * null or empty cursor gives an empty list, never null.
     */
    private static ArrayList<AlbumItem> readAlbums(Cursor contentCursor) {
        ArrayList<AlbumItem> result = new ArrayList<>();
        if (contentCursor != null && contentCursor.moveToFirst()) {
            do {
                AlbumItem albumItem = new AlbumItem(contentCursor.getLong(0),
                        contentCursor.getString(1), contentCursor.getString(2));
                //add albumItem to result;
                result.add(albumItem);
            } while (contentCursor.moveToNext());
            if(contentCursor!=null){
                contentCursor.close();
            }
            return result;
        }
        if(contentCursor!=null){
            contentCursor.close();
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back starts StartActivity with a new intent instead of the default finish; the toolbar
        // home button routes here too.
        Intent intent = new Intent(MyAlbumActivity.this, StartActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myalbumactivity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("My Album");
        title.setTypeface(AppConstants.typeface);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.song_recycler);
        noDataLayout = findViewById(R.id.no_data_relative);
        // Runs the MediaStore query off the main thread; the views found above must exist before
        // onPostExecute touches them.
        new LoadAlbumsTask().execute("");

    }

    /**
     * The loaded list travels through the outer albums field, written in doInBackground and read
     * in onPostExecute after the task completes.
     */
    private class LoadAlbumsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        //background thread
        @Override
        protected String doInBackground(String... strings) {
            return loadAlbumsInBackground(strings);
        }

        protected String loadAlbumsInBackground(String... strings) {
            // A SecurityException from the content resolver is logged and leaves albums unchanged,
            // which on the first run means null.
            try {
                albums = loadAlbums(MyAlbumActivity.this,StartActivity.appFolderPath);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        protected void displayAlbums(String result) {
            // Null means the query threw: the grid is hidden, but the empty-state layout keeps
            // whatever visibility the layout file gives it.
            if (albums == null) {
                recyclerView.setVisibility(View.GONE);
            } else if (albums.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));

                AlbumAdapter albumAdapter = new AlbumAdapter(MyAlbumActivity.this, albums);
                recyclerView.setAdapter(albumAdapter);

            }

        }

        @Override
        protected void onPostExecute(String result) {
            displayAlbums(result);
        }
    }

    /**
     * Owns the list shown in the grid; the delete listeners change items directly and then notify
     * this adapter. Each adapter holds its own interstitial ad, which starts loading in the
     * constructor.
     */
    public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
        ArrayList<AlbumItem> items;
        Context context;
        private InterstitialAd interstitialAd;


        class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        }

        /**
         * Finds the MediaStore image row whose DATA equals filePath exactly, deletes it by its
         * content URI and rescans the path. If no row matches, nothing is deleted or scanned.
         */
        private void deleteFromMediaStore(String filePath, Context context){

            String[] projection = {MediaStore.Images.Media._ID};
            String selection = MediaStore.Images.Media.DATA + " = ?";
            String[] selectionArgs = new String[] { filePath };
            ContentResolver contentResolver = context.getContentResolver();
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri,  null, null);
                scanMedia(filePath,context);
            }
            c.close();
        }

        /**
         * The MediaStore cleanup runs whether or not the file deletion succeeded; the result
         * reports only File.delete, which ConfirmDeleteListener uses to decide whether to put the
         * item back.
         */
        public Boolean deleteFile(String path, Context context) {
            File targetFile = new File(path);
            Boolean isCompleted;
            isCompleted = targetFile.delete();
            deleteFromMediaStore(targetFile.getAbsolutePath(),context);
            return isCompleted;
        }

        public void scanMedia(String path, Context context) {

            // API 14 and later use MediaScannerConnection; older releases fall back to a
            // media-mounted broadcast carrying a file URI for the path.
            if (Build.VERSION.SDK_INT >= 14) {
                String[] paths = new String[1];
                paths[0] = path;

                MediaScannerConnection.scanFile(context, paths, null, new AlbumAdapter.ScanCompletedListener());
            } else {
                Intent mediaScanIntent;
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + path));

                context.sendBroadcast(mediaScanIntent);
            }
        }

        /**
         * The ad's close callback opens the preview, so a thumbnail tap that shows the ad reaches
         * the preview only after the user closes it.
         */
        public AlbumAdapter(Context context, ArrayList<AlbumItem> _items) {
            items = _items;
            this.context = context;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.InterstitialAd));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openPreview();
                }
            });
            loadAd();
        }

        /**
         * Opens the preview directly when no ad is loaded, so a tap does not wait on the ad.
         */
        private void showAdOrPreview() {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                openPreview();
            }
        }

        private void loadAd() {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

        private void openPreview() {
            // No extras are passed; the only selection state set beforehand is
            // AppConstants.selectedIndex in the thumbnail click handler.
            Intent intent = new Intent(context, PreviewActivity.class);
            context.startActivity(intent);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, final int position) {

            // Each bind creates new listeners that capture this position; ConfirmDeleteListener
            // calls notifyDataSetChanged after a removal so rows rebind with updated positions.
            Glide.with(context).load(items.get(position).path).into(holder.thumbView);

            holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConstants.selectedIndex = position;
                    showAdOrPreview();
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        Uri uri;
                        // Before Android N a plain file URI is shared. From N on, file URIs passed
                        // to other apps raise FileUriExposedException, so a content URI from the
                        // FileProvider under this authority is used instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(new File(items.get(position).path));
                        } else {
                            uri = FileProvider.getUriForFile(context,  "com.prinovik.valentinelovecardphoto.provider",  new File(items.get(position).path));
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage+" "+AppConstants.appLink);
                        context.startActivity(Intent.createChooser(shareIntent, "Share"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The confirmation dialog and the actual removal happen in DeleteClickListener and
            // ConfirmDeleteListener, using this adapter and the bound position.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return new AlbumViewHolder(inflater.inflate(R.layout.myalbum_row_adapter, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbView;
            private LinearLayout shareButton;
            private LinearLayout deleteButton;

            public AlbumViewHolder(View view) {
                super(view);
                thumbView = (ImageView) view.findViewById(R.id.list_item_video_thumb);
                shareButton = (LinearLayout) view.findViewById(R.id.btnshare);
                deleteButton = (LinearLayout) view.findViewById(R.id.btndelete);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Home goes through onBackPressed to StartActivity, share_app sends the message and link as
     * plain text, and rate_us opens the link or shows a toast if no app handles it. Every branch
     * still reaches the superclass call.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        } else if (i == R.id.share_app) {
            final String appPackageName = AppConstants.appLink;
            String shareBody =AppConstants.shareMessage+appPackageName;
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(shareIntent);
        } else if (i == R.id.rate_us) {
            final String appPackageName = AppConstants.appLink;
            Uri uri =Uri.parse(appPackageName);
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still holds this activity's view, because a newer
        // instance may already have stored its own layout there.
        if (noDataLayout == findViewById(R.id.no_data_relative)) {
            noDataLayout = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
