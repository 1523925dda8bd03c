/*
 * Shows one category's frames in a two-column staggered grid, optionally interleaving native ad
 * cells, and opens a frame when it is tapped. onCreateView reads the category name and frame list
 * from the arguments, builds the adapter and prepares a non-cancelable progress dialog. A tap
 * builds the frame's folder path in mDirpath; if shared preferences mark that folder as ready it
 * opens at once, otherwise DownloadData fetches a zip, extracts it with 7-Zip, records the folder
 * and then opens it. The download callbacks read mDirpath when they run, and onDestroyView cancels
 * the pending download and closes the dialog.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hzy.libp7zip.P7ZipApi;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ListFrameFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public String mCategory = null;
    public ArrayList<BackgroundModel> mFrameList;
    public FrameAdapter mFrameAdapter;
    /**
     * Id returned by PRDownloader for the latest download; onDestroyView passes it to cancel so a
     * download does not keep running after the view is gone.
     */
    int downloadId;
    public TextView mDownloadCount;
    public Dialog mDownloadDialog;
    public HomeActivity mContext;
    public SharedPref mSharedPref;
    /**
     * Target folder of the last tapped frame, rebuilt on every tap; DownloadData and its
     * completion callback read it to know where to save, extract and which preference key to set.
     */
    public StringBuilder mDirpath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.recyclerview_fragment, container, false);
        mSharedPref = new SharedPref(getActivity());
        mContext = (HomeActivity) getActivity();

        mRecyclerView = (RecyclerView) rootview.findViewById(R.id.rlRecyclerView);
        if (getArguments() != null) {
            mCategory = getArguments().getString("cat_name");
            mFrameList = (ArrayList<BackgroundModel>) getArguments().getSerializable("data");
        }

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);

        // The adapter is set only when the list has at least one frame and the device is online;
        // otherwise the grid stays without an adapter.
        if (mFrameList.size() >= 1 && Util.isOnline(getActivity())) {
            if (GeneralValues.NativeAdsSucessFailed) {
                // Insert a "nads" placeholder entry for a native ad every CountnativeAd frames
                ArrayList<BackgroundModel> mNativeAdsArray = new ArrayList<>();
                // Counter of frames since the last ad. With CountnativeAd = 2: F0 and F1 raise it
                // to 2, F2 triggers an ad inserted before F2, giving [F0, F1, ad, F2]; the reset
                // to -1 then means F3, F4 and F5 pass before F6 triggers the next ad.
                int NativeAdscount = 0;
                for (int i = 0; i < mFrameList.size(); i++) {
                    mNativeAdsArray.add(mFrameList.get(i));
                    if (NativeAdscount == GeneralValues.CountnativeAd) {
                        BackgroundModel backgroundModel = new BackgroundModel();
                        backgroundModel.setIcon("nads");
                        // Inserting at size - 1 puts the placeholder just before the frame added
                        // in this iteration, not after it.
                        mNativeAdsArray.add(mNativeAdsArray.size() - 1, backgroundModel);
                        NativeAdscount = -1;
                    } else {
                        NativeAdscount++;
                    }
                }
                mFrameAdapter = new FrameAdapter(mNativeAdsArray);
                mRecyclerView.setAdapter(mFrameAdapter);
            } else {
                mFrameAdapter = new FrameAdapter(mFrameList);
                mRecyclerView.setAdapter(mFrameAdapter);
            }
        }
        // The dialog is built even when no adapter was set; being non-cancelable, only the
        // download callbacks or onDestroyView close it.
        mDownloadDialog = new Dialog(mContext);
        mDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogview = getLayoutInflater().inflate(R.layout.dialog_download_zip_file, null);
        mDownloadDialog.setContentView(dialogview);
        mDownloadDialog.setCancelable(false);
        mDownloadCount = (TextView) dialogview.findViewById(R.id.progress_txt);
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        PRDownloader.cancel(downloadId);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Starts a download of the frame's store URL into mDirpath as <id>.zip and shows live percent
     * progress. On completion the zip is extracted into the same folder and deleted either way;
     * only an exit code of 0 records the folder in preferences and opens the frame, so a failed
     * extraction leaves the frame to be downloaded again on the next tap.
     */
    public void DownloadData(final BackgroundModel mFrame) {
        if (!Util.isOnline(mContext)) {
            GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
        } else {
            mDownloadCount.setText("0 %");
            mDownloadDialog.show();
            String zipfilepath = Util.Generate_Real_Path(mDirpath.toString(), mFrame.getId() + ".zip");
            downloadId = PRDownloader.download(mFrame.getStore(), mDirpath.toString(), mFrame.getId() + ".zip")
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Skips updates while the total size is unknown, which also avoids
                            // dividing by zero; e.g. 512000 of 2048000 bytes gives 512000 * 100 /
                            // 2048000 = 25 %.
                            if (progress.totalBytes > 0) {
                                long mProgressval = progress.currentBytes * 100 / progress.totalBytes;
                                mDownloadCount.setText((int) mProgressval + " %");
                            }
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // The command string from Util.ZiptoUnZip is run by the 7-Zip library;
                            // a result of 0 is treated as success.
                            int res = P7ZipApi.executeCommand(Util.ZiptoUnZip(zipfilepath, mDirpath.toString()));
                            if (res == 0) {
                                if (new File(zipfilepath).exists()) {
                                    new File(zipfilepath).delete();
                                }
                                mDownloadDialog.dismiss();
                                // The folder path itself is the preference key; the click handler
                                // checks the same key to skip downloading next time.
                                mSharedPref.mFrameEditor.putBoolean(mDirpath.toString(), true);
                                mSharedPref.mFrameEditor.apply();
                                mContext.OnClickFrame(mDirpath.toString(), mCategory, mFrame.getPaid());
                            } else {
                                if (new File(zipfilepath).exists()) {
                                    new File(zipfilepath).delete();
                                }
                                mDownloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Shows the connection exception text, which is empty-prefixed so a
                            // null exception still yields a string.
                            GeneralValues.ShowToast(getActivity(), "" + error.getConnectionException());
                            mDownloadDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Serves two view types from one list: 0 for frame thumbnails and 1 for entries whose icon is
     * "nads", which show the shared native ad.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<BackgroundModel> mList;
        public StringBuilder mCheckDirPath = new StringBuilder();

        public class ViewHolder extends RecyclerView.ViewHolder {

            public final ImageView img_premium;
            public final SimpleDraweeView thumb_view;
            public final FrameLayout fl_video_thumb;

            public ViewHolder(View view) {
                super(view);
                img_premium = (ImageView) view.findViewById(R.id.img_premium);
                thumb_view = (SimpleDraweeView) view.findViewById(R.id.thumb_view);
                fl_video_thumb = (FrameLayout) view.findViewById(R.id.fl_video_thumb);
            }
        }

        public FrameAdapter(ArrayList<BackgroundModel> mFrameList) {
            mList = mFrameList;
            // Builds the category folder path mFramepath + "/" + category + "/" once per adapter.
            Util.appendPair(mCheckDirPath, MyApplication.mFramepath, "/" + mCategory + "/");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 0) {
                holder = new ViewHolder(inflateLayout(parent, R.layout.ultimate_item_frame_background_template, parent, false));
            } else {
                holder = new NativeHolder(inflateLayout(parent, R.layout.nativeviewtemplate, parent, false));
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            int viewtype = 0;
            // The "nads" icon value is the only marker separating ad placeholders from real
            // frames.
            if (mList.get(position).getIcon().equals("nads")) {
                viewtype = 1;
            }
            return viewtype;
        }

        public View inflateLayout(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
            return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int ii) {
            if (holder instanceof ViewHolder) {
                final ViewHolder holder1 = (ViewHolder) holder;
                // The position is taken from the holder rather than the ii parameter.
                final int pos = holder1.getAdapterPosition();
                final BackgroundModel mFrame = mList.get(pos);

                // Each thumbnail is half the screen width, with height scaled to the frame's
                // aspect ratio; e.g. a 1080 px screen gives 540, and a 600 x 900 frame gives 900 *
                // 540 / 600 = 810 px high (integer division).
                final int dWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
                final int dHeight = (mFrame.getHeight() * dWidth) / mFrame.getWidth();
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(dWidth, dHeight);
                holder1.thumb_view.setLayoutParams(layout);
                holder1.thumb_view.setImageURI(mFrame.getIcon());

                // A fresh random tint is drawn on each bind, so a recycled cell may change colour
                // when scrolled back into view.
                holder1.fl_video_thumb.setBackgroundColor(randomTranslucentColor());
                // Only paid == 1 shows the premium badge; INVISIBLE keeps its space in the layout.
                if (mFrame.getPaid() == 1) {
                    holder1.img_premium.setVisibility(View.VISIBLE);
                } else {
                    holder1.img_premium.setVisibility(View.INVISIBLE);
                }

                holder1.fl_video_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recomputes the frame folder as mFramepath/category/id/ and stores it in
                        // the fragment field that DownloadData and its callbacks use.
                        if (mFrame != null) {
                            mDirpath = new StringBuilder();
                            Util.appendPair(mDirpath, MyApplication.mFramepath, "/" + mCategory + "/" + mFrame.getId() + "/");

                            if (mSharedPref.mFrameSharedPref.getBoolean(mDirpath.toString(), false)) {
                                mContext.OnClickFrame(mDirpath.toString(), mCategory, mFrame.getPaid());
                            } else {
                                if (Util.isOnline(getActivity())) {
                                    DownloadData(mFrame);
                                } else {
                                    GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
                                }
                            }
                        }
                    }
                });

            } else if (holder instanceof NativeHolder) {
                final NativeHolder holder1 = (NativeHolder) holder;
                NativeAd nativeAd = GeneralValues.mNativeAd;
                // With no loaded ad in GeneralValues the cell keeps its layout defaults.
                if (nativeAd != null) {
                    NativeAdView adView = holder1.nativeAdView;

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    NativeAd.Image icon1 = nativeAd.getIcon();
                    // A static main image is preferred; the MediaView is used only when the media
                    // content has no main image, and exactly one of the two stays visible.
                    if (nativeAd.getMediaContent().getMainImage() != null) {
                        ((ImageView) adView.getImageView()).setImageDrawable(nativeAd.getMediaContent().getMainImage());
                        adView.getMediaView().setVisibility(View.GONE);
                        adView.getImageView().setVisibility(View.VISIBLE);
                    } else {
                        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                        adView.getMediaView().setVisibility(View.VISIBLE);
                        adView.getImageView().setVisibility(View.GONE);
                    }

                    // The icon view is hidden when the ad supplies no icon.
                    if (icon1 == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon1.getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    // Registering the ad comes after the asset views are filled so the SDK sees
                    // the final populated view.
                    adView.setNativeAd(nativeAd);
                }
            }
        }

        /**
         * Averages white (255) with a random value 0 to 255 per channel, so each channel lands in
         * 127 to 255, giving pastel tones; e.g. a random 100 yields (255 + 100) / 2 = 177. Alpha
         * 50 of 255 keeps the tint faint.
         */
        public int randomTranslucentColor() {
            int red = Color.red(Color.WHITE);
            int green = Color.green(Color.WHITE);
            int blue = Color.blue(Color.WHITE);

            Random random = new Random();

            red = (red + random.nextInt(256)) / 2;
            green = (green + random.nextInt(256)) / 2;
            blue = (blue + random.nextInt(256)) / 2;
            int color = Color.argb(50, red, green, blue);
            return color;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds the ad layout and registers each asset view with the NativeAdView once, so
         * onBindViewHolder can fetch them back through the view's getters instead of looking them
         * up again.
         */
        public class NativeHolder extends RecyclerView.ViewHolder {
            public NativeAdView nativeAdView;

            public NativeHolder(View itemView) {
                super(itemView);
                this.nativeAdView = (NativeAdView) itemView.findViewById(R.id.ad_view);
                // The image view is found from itemView, while the other assets are looked up
                // inside the NativeAdView.
                nativeAdView.setImageView(itemView.findViewById(R.id.ad_media_image));
                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
            }
        }
    }
}
