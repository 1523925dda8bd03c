/*
 * Shows one category's backgrounds as a three-column staggered grid of thumbnails and hands the
 * chosen background image to the hosting BlendActivity. The category name and item list come from
 * the fragment arguments in onCreateView, which also builds the non-cancelable progress dialog
 * that DownloadData reuses. A tap stores the item's folder path in the shared mDirpath field and
 * sets the activity's premium state. If a stored flag says that folder was already unpacked, the
 * tap loads background.png straight away; otherwise it downloads the item's zip, unpacks it into
 * that folder, records the flag and then loads the image.
 */
package com.prinovik.valentinelovecardphoto.blend;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hzy.libp7zip.P7ZipApi;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.SharedPref;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class BackgroundFragment extends Fragment {
    public BlendActivity mContext;
    public RecyclerView mRecyclerView;
    public BackgroundAdapter mBackgroundAdapter;
    public SharedPref mSharedPref;

    public Dialog mDownloadDialog;
    public TextView mDownloadCount;
    /**
     * Rebuilt on every thumbnail tap and read later by DownloadData and its callbacks, so it must
     * hold the path of the tapped item before a download starts.
     */
    public StringBuilder mDirpath;
    public ArrayList<BackgroundModel> mBackgroundList;
    public String mCategory = null;
    /**
     * Id returned by PRDownloader for the latest download, kept so onDestroyView can cancel it.
     */
    int downloadId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are expected under "cat_name" (folder name used in the storage path) and
        // "data" (a serialized ArrayList of BackgroundModel).
        View view = inflater.inflate(R.layout.recyclerview_fragment, container, false);
        mSharedPref = new SharedPref(getActivity());

        mContext = ((BlendActivity) getActivity());
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.rlRecyclerView);

        if (getArguments() != null) {
            this.mCategory = getArguments().getString("cat_name");
            mBackgroundList = (ArrayList<BackgroundModel>) getArguments().getSerializable("data");
        }

        // Three spans, and orientation 1 is vertical, so items flow in three columns that scroll
        // downward.
        this.mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        this.mRecyclerView.setHasFixedSize(true);

        if (mBackgroundList.size() >= 1) {
            // Sorts by id in descending order, so the newest ids show first; for ids 3, 9, 5 the
            // grid order becomes 9, 5, 3.
            Collections.sort(mBackgroundList, new Comparator<BackgroundModel>() {
                public int compare(BackgroundModel new_feed1, BackgroundModel new_feed2) {
                    if (new_feed1.getId() == new_feed2.getId()) {
                        return 0;
                    }
                    if (new_feed1.getId() < new_feed2.getId()) {
                        return 1;
                    }
                    if (new_feed1.getId() > new_feed2.getId()) {
                        return -1;
                    }
                    return 0;
                }
            });
            // The adapter only exists when the list has at least one item; an empty list leaves
            // the RecyclerView without an adapter.
            this.mBackgroundAdapter = new BackgroundAdapter(this.mBackgroundList);
            this.mRecyclerView.setAdapter(this.mBackgroundAdapter);
        }

        mDownloadDialog = new Dialog(mContext);
        mDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View downLoadDilogLayout = getLayoutInflater().inflate(R.layout.dialog_download_zip_file, null);
        mDownloadDialog.setContentView(downLoadDilogLayout);
        // Not cancelable, so the user cannot dismiss the dialog by hand while the download and
        // unzip are still running; only the callbacks close it.
        mDownloadDialog.setCancelable(false);
        mDownloadCount = (TextView) downLoadDilogLayout.findViewById(R.id.progress_txt);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cancels any running download by its stored id and closes the dialog so neither outlives
        // the fragment's view.
        PRDownloader.cancel(downloadId);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Downloads the item's store URL into mDirpath as "<id>.zip" and shows percentage progress in
     * the dialog; the caller must have set mDirpath for this item first.
     */
    public void DownloadData(final BackgroundModel mBackground) {
        if (Util.isOnline(mContext)) {
            mDownloadCount.setText("0 %");
            mDownloadDialog.show();
            final String zipfilepath = Util.Generate_Real_Path(mDirpath.toString(), mBackground.getId() + ".zip");
            downloadId = PRDownloader.download(mBackground.getStore(), mDirpath.toString(), mBackground.getId() + ".zip")
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // totalBytes can be 0 or less when the size is unknown, so the
                            // percentage is skipped to avoid dividing by zero; for example, 512 of
                            // 2048 bytes shows "25 %".
                            if (progress.totalBytes > 0) {
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                mDownloadCount.setText((int) progressPercent + " %");
                            }
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Runs the 7-Zip command that Util builds to unpack the zip into the
                            // same folder; a status of 0 means success.
                            final int p7zipstatus = P7ZipApi.executeCommand(Util.ZiptoUnZip(zipfilepath, mDirpath.toString()));
                            if (p7zipstatus == 0) {
                                if (new File(zipfilepath).exists()) {
                                    // The archive is deleted after unpacking, so only the unpacked
                                    // files stay on disk.
                                    new File(zipfilepath).delete();
                                }
                                mDownloadDialog.dismiss();
                                // The flag key is the folder path itself, which is what the click
                                // handler checks to skip a later download.
                                mSharedPref.mBackgroundEditor.putBoolean(mDirpath.toString(), true);
                                mSharedPref.mBackgroundEditor.apply();
                                // -1 is passed through unchanged to Util.CreateFilePathBitmap, and
                                // the resulting bitmap goes to the activity as the new background.
                                mContext.OnClickBackground(Util.CreateFilePathBitmap(mDirpath.toString() + "background.png", -1));
                            } else {
                                // On a failed unpack the partial zip is removed and no flag is
                                // written, so the next tap downloads again.
                                if (new File(zipfilepath).exists()) {
                                    new File(zipfilepath).delete();
                                }
                                mDownloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            GeneralValues.ShowToast(getActivity(), "" + error.getConnectionException());
                            mDownloadDialog.dismiss();
                        }
                    });
        } else {
            GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
        }
    }

    /**
     * Binds BackgroundModel items to thumbnail cells and turns a tap into either a local load or a
     * download for that item.
     */
    public class BackgroundAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        public ArrayList<BackgroundModel> mList;

        public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public final ImageView img_premium;
            public final SimpleDraweeView thumb_view;
            public final FrameLayout fl_video_thumb;

            public ViewHolder(View view) {
                super(view);
                this.img_premium = (ImageView) view.findViewById(R.id.img_premium);
                this.thumb_view = (SimpleDraweeView) view.findViewById(R.id.thumb_view);
                this.fl_video_thumb = (FrameLayout) view.findViewById(R.id.fl_video_thumb);
            }
        }

        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflate2(parent, R.layout.ultimate_item_frame_background_template, parent, false));
        }

        public View inflate2(ViewGroup viewGroup, int layoutId, ViewGroup root, boolean attachToRoot) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, root, attachToRoot);
        }

        public BackgroundAdapter(ArrayList<BackgroundModel> list) {
            this.mList = list;
        }

        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            final ViewHolder mHolder = (ViewHolder) holder;
            final BackgroundModel mBackground = mList.get(mHolder.getAdapterPosition());
            // Each cell is one third of the screen width, and its height keeps the item's aspect
            // ratio; with a 1080-pixel screen and a 600x900 item, the cell is 360 wide and
            // 900*360/600 = 540 tall.
            int imageWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            int containerHeight = mBackground.getHeight() * imageWidth / mBackground.getWidth();

            mHolder.thumb_view.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, containerHeight));
            mHolder.thumb_view.setImageURI(mBackground.getIcon());
            // A random faint tint fills the cell behind the thumbnail while the image loads.
            mHolder.fl_video_thumb.setBackgroundColor(getRandomColor());

            // Items with paid == 1 show the premium badge; INVISIBLE keeps its space in the
            // layout, unlike GONE.
            if (mBackground.getPaid() == 1) {
                mHolder.img_premium.setVisibility(View.VISIBLE);
            } else {
                mHolder.img_premium.setVisibility(View.INVISIBLE);
            }

            mHolder.fl_video_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBackground != null) {
                        mDirpath = new StringBuilder();
                        Util.appendPair(mDirpath, MyApplication.mBackgroundpath, "/" + mCategory + "/" + mBackground.getId() + "/");

                        // The activity's premium field and save button follow the last tapped
                        // item, whether it loads from disk or must be downloaded.
                        if (mBackground.getPaid() == 1) {
                            mContext.mPremium = 1;
                            mContext.mSavePremium.setVisibility(View.VISIBLE);

                        } else {
                            mContext.mPremium = 0;
                            mContext.mSavePremium.setVisibility(View.GONE);
                        }

                        // A true flag stored under this folder path means the archive was already
                        // unpacked there, so background.png is read without network access.
                        if (mSharedPref.mBackgroundSharedPref.getBoolean(mDirpath.toString(), false)) {
                            mContext.OnClickBackground(Util.CreateFilePathBitmap(mDirpath.toString() + "background.png", -1));
                        } else {
                            if (Util.isOnline(getActivity())) {
                                DownloadData(mBackground);
                            } else {
                                GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
                            }
                        }
                    }
                }
            });
        }

        /**
         * Averages white with a random RGB value, so each channel falls between 127 and 255; that
         * gives pale colours, drawn at alpha 50 of 255 to keep them faint.
         */
        public int getRandomColor() {
            int r = Color.red(Color.WHITE);
            int g = Color.green(Color.WHITE);
            int b = Color.blue(Color.WHITE);

            Random rand = new Random();
            int red = (r + rand.nextInt(256)) / 2;
            int green = (g + rand.nextInt(256)) / 2;
            int blue = (b + rand.nextInt(256)) / 2;

            return Color.argb(50, red, green, blue);
        }

        public int getItemCount() {
            return this.mList.size();
        }
    }
}
