/*
 * Shows a two-column grid of MediaStore images whose path starts with MyApplication.mPhotoEditor
 * and contains the album name from the "Fragment" argument, and lets the user preview, edit, share
 * or delete each one. onCreateView reads that argument and starts LoadPhoto. LoadPhoto fills
 * mPhotolist off the main thread, then in onPostExecute wraps that same list object in
 * PhotoAdapter, so a removal through either reference changes both. A delete first tries a direct
 * resolver delete. If that throws, the system is asked for confirmation, and onActivityResult
 * later removes the row whose index the adapter saved in pos.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prinovik.valentinelovecardphoto.AppOpenManager;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PhotoFragment extends Fragment {

    private RecyclerView mRecycleview;
    public ArrayList<PhotosData> mPhotolist;
    public LinearLayout mNoDataFound, mProgressbar;
    public PhotoAdapter mPhotoAdapter;
    /**
     * GetArrayList reads every column through getColumnIndexOrThrow, which throws
     * IllegalArgumentException for a column left out of this projection, so a column read there
     * must also be listed here.
     */
    private String[] mProjection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
    public String mFragment;
    /**
     * One request code serves both confirmation paths, the Q RecoverableSecurityException intent
     * and the R createDeleteRequest, and onActivityResult checks only this code.
     */
    public int PHOTO_DELETE_REQUEST_CODE = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myalbum, container, false);

        // The album name is used three ways: as the path substring filter, as the "album" extra
        // for the preview and as the "savepath" extra for the editor.
        if (getArguments() != null)
            mFragment = getArguments().getString("Fragment");

        mRecycleview = (RecyclerView) view.findViewById(R.id.mRecycleview);
        mProgressbar = (LinearLayout) view.findViewById(R.id.progressbar);
        mNoDataFound = (LinearLayout) view.findViewById(R.id.no_data_found);

        // Started only after the views are looked up, because onPreExecute immediately changes the
        // visibility of mProgressbar and mRecycleview.
        new LoadPhoto().execute(mFragment);

        return view;
    }

    private class LoadPhoto extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the query and starts each load from an empty list.
            mPhotolist = new ArrayList<PhotosData>();
            mProgressbar.setVisibility(View.VISIBLE);
            mRecycleview.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String[] params) {
            Uri externalContentUri;
            // The URI chosen here also serves as the base for every row's PhotoUri in
            // GetArrayList.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                externalContentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            Cursor mCursor = null;
            try {

                Activity mActivity = getActivity();
                // When the fragment is detached the query is skipped, so onPostExecute receives an
                // empty list and shows the no-data view.
                if (mActivity == null) {
                    return "Executed";
                }
                // The LIKE pattern is the editor folder prefix followed by %, and the rows are
                // sorted newest-modified first; the adapter positions passed to the preview follow
                // this order.
                mCursor = mActivity.getContentResolver().query
                        (externalContentUri, mProjection, MediaStore.Images.Media.DATA + " LIKE ?", new String[]{MyApplication.mPhotoEditor + "%"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                while (mCursor.moveToNext()) {
                    File mFile = new File(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    // Rows whose file is missing or empty have length 0 and are skipped.
                    if (mFile.length() > 0) {

                        PhotosData mGetArrayList = GetArrayList(mCursor, externalContentUri);

                        // All three branches apply the same case-insensitive substring test on the
                        // path. A row is kept only when mFragment, read as a regular expression,
                        // matches the whole of one of the three album resource strings.
                        if (mFragment.matches(getResources().getString(R.string.Saveblender)) && mGetArrayList._Data.toLowerCase().indexOf(mFragment.toLowerCase()) > -1) {
                            mPhotolist.add(mGetArrayList);
                        } else if (mFragment.matches(getResources().getString(R.string.Savetemplate)) && mGetArrayList._Data.toLowerCase().indexOf(mFragment.toLowerCase()) > -1) {
                            mPhotolist.add(mGetArrayList);
                        } else if (mFragment.matches(getResources().getString(R.string.SavePhotoFrame)) && mGetArrayList._Data.toLowerCase().indexOf(mFragment.toLowerCase()) > -1) {
                            mPhotolist.add(mGetArrayList);
                        }

                    }
                }

            } catch (IllegalStateException e) {
                // Rows gathered before the error stay in mPhotolist and are still shown by
                // onPostExecute.
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                // GetArrayList declares this checked exception, and it leaves doInBackground
                // wrapped as a RuntimeException.
                throw new RuntimeException(e);
            } finally {
                // The cursor is closed on every path. The early return at the detached check
                // leaves it null, so the guard matters.
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            return "Executed";

        }


        @Override
        protected void onPostExecute(String result) {

            if (mPhotolist == null) {
                mRecycleview.setVisibility(View.GONE);
            } else {

                // A non-empty list gets a vertical staggered grid with 2 spans. An empty one hides
                // the spinner and shows the no-data layout instead.
                if (mPhotolist.size() != 0) {
                    mPhotoAdapter = new PhotoAdapter(mPhotolist);
                    mRecycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mRecycleview.setHasFixedSize(true);
                    mRecycleview.setAdapter(mPhotoAdapter);
                    mProgressbar.setVisibility(View.GONE);
                    mRecycleview.setVisibility(View.VISIBLE);
                } else {
                    mRecycleview.setVisibility(View.GONE);
                    mProgressbar.setVisibility(View.GONE);
                    mNoDataFound.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * Copies the current cursor row into a new PhotosData. PhotoUri is the base URI with _ID
     * appended, so id 42 gives the base URI followed by /42.
     */
    public PhotosData GetArrayList(Cursor cursor, Uri externalContentUri) throws FileNotFoundException {
        PhotosData obj_model = new PhotosData();
        obj_model.Id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        obj_model.Title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
        obj_model._Data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        obj_model.Display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
        obj_model.PhotoUri = ContentUris.withAppendedId(externalContentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
        obj_model.Height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        obj_model.Width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));

        return obj_model;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // Before R the system only granted access, so the delete is run again here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    mPhotoAdapter.deleteAPI28(mPhotolist.get(mPhotoAdapter.getPos()).PhotoUri, getActivity());
                }
                // pos was stored in the adapter's delete catch block just before the confirmation
                // was launched. It indexes the shared list, so this removal also shrinks the
                // adapter's mList.
                mPhotolist.remove(mPhotoAdapter.getPos());
                mPhotoAdapter.notifyItemRemoved(mPhotoAdapter.getPos());
                // The full refresh rebinds the visible cells. Their click listeners capture the
                // bind-time position, so after a removal they would otherwise refer to shifted
                // indexes.
                mPhotoAdapter.notifyDataSetChanged();
                if (mPhotolist.isEmpty()) {
                    mNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Binds each PhotosData to a cell with a thumbnail and share, delete and edit buttons. The
     * confirmation flow and onActivityResult share state through pos.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

        ArrayList<PhotosData> mList;
        /**
         * Holds the adapter position of the row whose delete is waiting for system confirmation;
         * it is read back in onActivityResult.
         */
        public int pos = 0;
        int getPos() {
            return pos;
        }
        public PhotoAdapter(ArrayList<PhotosData> List) {
            this.mList = List;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public SimpleDraweeView thumb_view;
            public ImageView iv_share, iv_delete, iv_edit;
            public FrameLayout fl_video_thumb;

            public MyViewHolder(View view) {
                super(view);

                thumb_view = (SimpleDraweeView) view.findViewById(R.id.thumb_view);
                fl_video_thumb = (FrameLayout) view.findViewById(R.id.fl_video_thumb);
                iv_share = (ImageView) view.findViewById(R.id.iv_share);
                iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                iv_edit = view.findViewById(R.id.iv_edit);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflating recycler item view
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_my_album, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Each cell is half the screen width and keeps the image's aspect ratio. A 1080 px
            // screen and a 4000x3000 image give 540 x 405. A row with WIDTH 0 gets a square
            // cell.
            int widthLT = Resources.getSystem().getDisplayMetrics().widthPixels;
            int newwidthLT = widthLT / 2;
            int newheight = mList.get(position).Width > 0 ? mList.get(position).Height * newwidthLT / mList.get(position).Width : newwidthLT;

            holder.thumb_view.setLayoutParams(new FrameLayout.LayoutParams(newwidthLT, newheight));
            holder.thumb_view.setImageURI(mList.get(position).PhotoUri);
            // A new random tint is drawn on every bind, so a cell's background changes whenever it
            // is rebound.
            holder.fl_video_thumb.setBackgroundColor(randomTint());


            holder.fl_video_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The preview opens only from onAdClosed. The position is read when that
                    // callback runs, not when the cell was tapped.
                    InterstitialUtils.InterstitialKey().Installation(getActivity(), new InterstitialUtils.AdsCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent imagePreviewIntent = new Intent(getActivity(), ImagePreviewActivity.class);
                            imagePreviewIntent.putExtra("album", mFragment);
                            imagePreviewIntent.putExtra("position", holder.getAdapterPosition());
                            startActivity(imagePreviewIntent);
                        }
                    }, true);


                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bottom sheet is a static view on MyPhotoActivity shared by all cells.
                    // Its cancel and delete listeners are replaced on every tap so that they act
                    // on the row tapped last.
                    MyPhotoActivity.mBsDeletePhoto.setState(BottomSheetBehavior.STATE_EXPANDED);

                    LinearLayout mLlcancel = MyPhotoActivity.mLinDeletePhoto.findViewById(R.id.llcancel);
                    mLlcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyPhotoActivity.mBsDeletePhoto.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    });

                    LinearLayout mLldelete = MyPhotoActivity.mLinDeletePhoto.findViewById(R.id.lldelete);
                    mLldelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A direct delete returns the number of rows removed. If the
                                // resolver throws instead, the catch asks the system for
                                // confirmation.
                                int result = deleteAPI28(mList.get(position).PhotoUri, getActivity());
                                // Only a count of exactly 1 counts as success. A count of 0 leaves
                                // the list and grid unchanged.
                                if (result == 1) {
                                    mList.remove(holder.getAdapterPosition());
                                    PhotoAdapter.this.notifyItemRemoved(holder.getAdapterPosition());
                                    PhotoAdapter.this.notifyDataSetChanged();
                                    if (mList.isEmpty()) {
                                        mNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                // Saved before the confirmation starts, because the result arrives
                                // later in the fragment's onActivityResult and has no other way to
                                // know the row.
                                pos = holder.getAdapterPosition();
                                try {
                                    // From R onward, any exception leads to a createDeleteRequest.
                                    // On Q, only a RecoverableSecurityException launches its own
                                    // confirmation intent. Below Q, nothing further happens.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        deleteAPI30(mList.get(position).PhotoUri);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                                        startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender(), PHOTO_DELETE_REQUEST_CODE, null, 0, 0, 0, null);
                                    }
                                } catch (IntentSender.SendIntentException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // The sheet is hidden whether the delete succeeded, failed or is
                            // awaiting confirmation.
                            MyPhotoActivity.mBsDeletePhoto.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    });

                    // consumes clicks on the sheet background
                    MyPhotoActivity.mLinDeletePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });

            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The static AppOpenManager ad state is cleared before the share chooser
                    // leaves the app.
                    AppOpenManager.isShowingAd = false;
                    AppOpenManager.appOpenAd = null;

                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < 24 ? Uri.fromFile(new File(mList.get(holder.getAdapterPosition())._Data)) : FileProvider.getUriForFile(getActivity(), "com.prinovik.valentinelovecardphoto.provider", new File(mList.get(holder.getAdapterPosition())._Data)));
                        share.putExtra(Intent.EXTRA_TEXT, GeneralValues.share_string + " " + GeneralValues.package_name);
                        startActivity(Intent.createChooser(share, "Share"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the interstitial closes, the editor gets the image URI, the album name
                    // as "savepath" and a selectionType of 0.
                    InterstitialUtils.InterstitialKey().Installation(getActivity(), new InterstitialUtils.AdsCallback() {
                        @Override
                        public void onAdClosed() {

                            Intent mIntent = new Intent(getActivity(), PhotoEditorActivity.class);
                            mIntent.putExtra("KEY_SELECTED_PHOTOS", mList.get(position).PhotoUri);
                            mIntent.putExtra("savepath", mFragment);
                            mIntent.putExtra("selectionType", 0);
                            startActivity(mIntent);
                        }
                    }, true);

                }
            });
        }

        /**
         * Returns the number of rows the resolver deleted. On Q and later, deleting media the app
         * does not own throws RecoverableSecurityException, which feeds the confirmation path.
         * Before R it is also called again from onActivityResult once access is granted.
         */
        public int deleteAPI28(Uri uri, Context ctx) {
            ContentResolver resolver = ctx.getContentResolver();
            return resolver.delete(uri, null, null);
        }

        @RequiresApi(api = Build.VERSION_CODES.R)
        private void deleteAPI30(Uri uri) throws IntentSender.SendIntentException {
            ContentResolver mContentResolver = getActivity().getContentResolver();
            ArrayList<Uri> moveUriList = new ArrayList<>();
            Collections.addAll(moveUriList, uri);
            PendingIntent mPendingIntent = MediaStore.createDeleteRequest(mContentResolver, moveUriList);
            startIntentSenderForResult(mPendingIntent.getIntentSender(), PHOTO_DELETE_REQUEST_CODE, null, 0, 0, 0, null);
        }

        /**
         * Color.red/green/blue of -1 (opaque white) are each 255. Every channel is the average of
         * 255 and a random 0–255, so it falls in 127–255. For example, a random 1 gives (255+1)/2
         * = 128. Alpha 50 keeps the pastel tint faint.
         */
        public int randomTint() {
            int red = Color.red(-1);
            int green = Color.green(-1);
            int blue = Color.blue(-1);
            final Random generator = new Random();
            return Color.argb(50, (red + generator.nextInt(256)) / 2, (green + generator.nextInt(256)) / 2, (blue + generator.nextInt(256)) / 2);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

    }

}
