/*
 * Shows one category of backgrounds in a two-column staggered grid and downloads a background the
 * first time it is chosen. onCreateView takes the category name and list from the arguments, may
 * mix in native ad slots, and builds a reusable progress dialog. A tap on a tile writes that
 * background's folder path into mDirpath. If shared preferences already mark that folder as done,
 * the HomeActivity gets the path of its background.png at once. Otherwise DownloadData fetches the
 * zip, unpacks it with 7-Zip, records the folder and then hands on the same path; mDirpath must be
 * set before DownloadData runs, since it and its callbacks read the field.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hzy.libp7zip.P7ZipApi;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ListBackgroundFragment extends Fragment {
    /**
     * Id of the latest download, kept so onDestroyView can cancel it.
     */
    int downloadId;
    public RecyclerView mRecyclerView;

    public BackgroundAdapter mBackgroundAdapter;
    public ArrayList<BackgroundModel> mBackgroundList;
    public HomeActivity mContext;
    public String mCategory = null;

    public Dialog mDownloadDialog;
    public TextView mDownloadCount;
    /**
     * Folder of the background being opened; rewritten on each tap and read by DownloadData and
     * its completion callback.
     */
    public StringBuilder mDirpath;
    public SharedPref mSharedPref;

    public ListBackgroundFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_fragment, container, false);

        mSharedPref = new SharedPref(getActivity());
        // The host must be a HomeActivity, because taps call its OnClickBackground.
        mContext = (HomeActivity) getActivity();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rlRecyclerView);

        // "data" must hold a serializable ArrayList of BackgroundModel; without arguments
        // mBackgroundList stays null.
        if (getArguments() != null) {
            mCategory = getArguments().getString("cat_name");
            mBackgroundList = (ArrayList<BackgroundModel>) getArguments().getSerializable("data");
        }

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // With an empty list or no connection no adapter is set and the grid stays blank.
        if (mBackgroundList.size() >= 1 && Util.isOnline(getActivity())) {
            // Slots are mixed in only when this flag is set; the ad content itself is read from
            // GeneralValues.mNativeAd at bind time.
            if (GeneralValues.NativeAdsSucessFailed) {
                ArrayList<BackgroundModel> dataWithAds = new ArrayList<>();
                int count = 0;
                for (int index = 0; index < mBackgroundList.size(); index++) {
                    BackgroundModel bean = mBackgroundList.get(index);
                    dataWithAds.add(bean);
                    // A placeholder is inserted each time count reaches CountnativeAd, and count
                    // then restarts at -1. With CountnativeAd 2, the items at source indices 2, 6
                    // and 10 each bring one placeholder, inserted just before that item.
                    if (count == GeneralValues.CountnativeAd) {
                        // A model whose icon is "nads" marks an ad slot; getItemViewType tells the
                        // two row kinds apart by that string.
                        BackgroundModel beanAds = new BackgroundModel();
                        beanAds.setIcon("nads");
                        dataWithAds.add(dataWithAds.size() - 1, beanAds);
                        count = -1;
                    } else {
                        count = count + 1;
                    }
                }
                mBackgroundAdapter = new BackgroundAdapter(dataWithAds);
                mRecyclerView.setAdapter(mBackgroundAdapter);

            } else {
                mBackgroundAdapter = new BackgroundAdapter(mBackgroundList);
                mRecyclerView.setAdapter(mBackgroundAdapter);
            }
        }

        // Built once and reused for every download; being non-cancelable, it stays up until a
        // download callback dismisses it.
        mDownloadDialog = new Dialog(getActivity());
        // ColorDrawable(0) is fully transparent, so only the dialog layout's own shape shows.
        mDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View things = getLayoutInflater().inflate(R.layout.dialog_download_zip_file, null);
        mDownloadDialog.setContentView(things);
        mDownloadDialog.setCancelable(false);
        mDownloadCount = things.findViewById(R.id.progress_txt);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops any running download and closes its dialog before the view is torn down.
        PRDownloader.cancel(downloadId);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Binds two row kinds: type 0 background tiles and type 1 native ad slots.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<BackgroundModel> mList;

        public class NativeHolder extends RecyclerView.ViewHolder {

            public NativeAdView nativeAdView;

            /**
             * Registers each asset view with the NativeAdView so the ad SDK knows which view shows
             * which asset; onBindViewHolder fills them later.
             */
            public NativeHolder(View view) {
                super(view);

                nativeAdView = view.findViewById(R.id.ad_view);
                nativeAdView.setImageView(view.findViewById(R.id.ad_media_image));
                nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView img_premium;
            public final SimpleDraweeView thumb_view;
            public final FrameLayout fl_video_thumb;

            public ViewHolder(View view) {
                super(view);

                img_premium = view.findViewById(R.id.img_premium);
                thumb_view = view.findViewById(R.id.thumb_view);
                fl_video_thumb = view.findViewById(R.id.fl_video_thumb);
            }
        }

        /**
         * Keeps the given list itself; the adapter reads from that same list.
         */
        public BackgroundAdapter(ArrayList mList) {
            this.mList = mList;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // View type 1 from getItemViewType gets the ad layout instead of the tile layout.
            if (viewType == 0) {
                View mView_Single = this.inflateItemView(viewGroup, R.layout.ultimate_item_frame_background_template, viewGroup, false);
                return new ViewHolder(mView_Single);
            }
            View mView_NativeAds = this.inflateItemView(viewGroup, R.layout.nativeviewtemplate, viewGroup, false);
            return new NativeHolder(mView_NativeAds);
        }

        @Override
        public int getItemViewType(int position) {
            if (!mList.get(position).getIcon().equals("nads")) {
                return 0;
            } else {
                return 1;
            }
        }

        public View inflateItemView(ViewGroup mRootParent, int mSubLayoutId, ViewGroup viewGroup, boolean mAttachToRoot) {
            return LayoutInflater.from(mRootParent.getContext()).inflate(mSubLayoutId, viewGroup, mAttachToRoot);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ViewHolder) {

                ViewHolder mViewHolder_Single = (ViewHolder) viewHolder;

                final BackgroundModel mBackground = mList.get(mViewHolder_Single.getAdapterPosition());

                // Half the screen width, the width of one column in the two-column grid.
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;

                // The height keeps the source aspect ratio in integer math: on a screen 1080
                // pixels wide each tile is 540 wide, and a 600 by 900 background gets 900 * 540 /
                // 600 = 810 pixels.
                mViewHolder_Single.thumb_view.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, mBackground.getHeight() * screenWidth / mBackground.getWidth()));

                mViewHolder_Single.thumb_view.setImageURI(mBackground.getIcon());

                // A new random tint is drawn on every bind, so a tile's shade can change when it
                // scrolls back into view.
                mViewHolder_Single.fl_video_thumb.setBackgroundColor(getRandomTintColor());

                // Only a paid value of 1 shows the badge; INVISIBLE keeps the badge's space in the
                // layout.
                if (mBackground.getPaid() == 1) {
                    mViewHolder_Single.img_premium.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder_Single.img_premium.setVisibility(View.INVISIBLE);
                }

                mViewHolder_Single.fl_video_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBackground != null) {
                            mDirpath = new StringBuilder();
                            // The path is mBackgroundpath, then /category/id/, and the same string
                            // is the shared-preference key that marks a finished download.
                            Util.appendPair(mDirpath, MyApplication.mBackgroundpath, "/" + mCategory + "/" + mBackground.getId() + "/");
                            // The key is set true only after a successful unpack in DownloadData.
                            if (mSharedPref.mBackgroundSharedPref.getBoolean(mDirpath.toString(), false)) {
                                mContext.OnClickBackground(mDirpath.toString() + "background.png", mCategory, mBackground.getPaid());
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
            } else if (viewHolder instanceof NativeHolder) {

                NativeHolder mViewholder_native = (NativeHolder) viewHolder;

                // Every ad slot shows the same shared ad; when none is loaded the slot keeps its
                // layout's default content.
                if (GeneralValues.mNativeAd != null) {
                    NativeAdView mNativeView = mViewholder_native.nativeAdView;

                    ((TextView) mNativeView.getHeadlineView()).setText(GeneralValues.mNativeAd.getHeadline());
                    ((TextView) mNativeView.getBodyView()).setText(GeneralValues.mNativeAd.getBody());
                    ((Button) mNativeView.getCallToActionView()).setText(GeneralValues.mNativeAd.getCallToAction());

                    mNativeView.getCallToActionView().setVisibility(View.VISIBLE);

                    NativeAd.Image icon = GeneralValues.mNativeAd.getIcon();

                    // A main image is shown in the ImageView with the MediaView hidden; without
                    // one the MediaView shows the media content instead.
                    if (GeneralValues.mNativeAd.getMediaContent().getMainImage() != null) {
                        ((ImageView) mNativeView.getImageView()).setImageDrawable(GeneralValues.mNativeAd.getMediaContent().getMainImage());
                        mNativeView.getMediaView().setVisibility(View.GONE);
                        mNativeView.getImageView().setVisibility(View.VISIBLE);
                    } else {
                        mNativeView.getMediaView().setMediaContent(GeneralValues.mNativeAd.getMediaContent());
                        mNativeView.getMediaView().setVisibility(View.VISIBLE);
                        mNativeView.getImageView().setVisibility(View.GONE);
                    }


                    if (icon == null) {
                        mNativeView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) mNativeView.getIconView()).setImageDrawable(icon.getDrawable());
                        mNativeView.getIconView().setVisibility(View.VISIBLE);
                    }

                    // Called after the assets are filled, handing the ad to the view that displays
                    // it.
                    mNativeView.setNativeAd(GeneralValues.mNativeAd);

                }

            }
        }

        /**
         * -1 is opaque white, so each channel starts at 255; averaging with a random value from 0
         * to 255 gives 127 to 255, for example (255 + 101) / 2 = 178. The result is a light shade
         * drawn at alpha 50 of 255.
         */
        public int getRandomTintColor() {
            int red = Color.red(-1);
            int green = Color.green(-1);
            int blue = Color.blue(-1);
            Random rnd = new Random();
            red = (red + rnd.nextInt(256)) / 2;
            green = (green + rnd.nextInt(256)) / 2;
            blue = (blue + rnd.nextInt(256)) / 2;
            return Color.argb(50, red, green, blue);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Downloads the background's zip as id.zip into mDirpath, then unpacks it into that same
     * folder.
     */
    public void DownloadData(final BackgroundModel mBackground) {
        if (Util.isOnline(getActivity())) {
            // Reset because the dialog is reused and would still show the last download's figure.
            mDownloadCount.setText("0 %");
            mDownloadDialog.show();

            // Worked out before the download starts so the completion callback can find and delete
            // the archive.
            final String zipfilepath = Util.Generate_Real_Path(mDirpath.toString(), mBackground.getId() + ".zip");
            downloadId = PRDownloader.download(mBackground.getStore(), mDirpath.toString(), mBackground.getId() + ".zip")
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Skipped while totalBytes is not positive, which also avoids dividing
                            // by zero; 512 of 2048 bytes shows "25 %".
                            if (progress.totalBytes > 0) {
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                mDownloadCount.setText((int) progressPercent + " %");
                            }
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            // Runs the extract command that Util.ZiptoUnZip builds from the
                            // archive path and the target folder.
                            int response = P7ZipApi.executeCommand(Util.ZiptoUnZip(zipfilepath, mDirpath.toString()));

                            // Exit code 0 means the archive unpacked. Only then is the background
                            // marked as downloaded.
                            if (response == 0) {
                                if (new File(zipfilepath).exists()) {
                                    new File(zipfilepath).delete();
                                }
                                mDownloadDialog.dismiss();
                                // Recorded only after extraction, so a later tap goes straight to
                                // background.png without downloading again.
                                mSharedPref.mBackgroundEditor.putBoolean(mDirpath.toString(), true);
                                mSharedPref.mBackgroundEditor.apply();

                                mContext.OnClickBackground(mDirpath.toString() + "background.png", mCategory, mBackground.getPaid());
                            } else {
                                // On failure the archive is deleted and no key is stored, so the
                                // next tap downloads again.
                                new File(zipfilepath).delete();
                                mDownloadDialog.dismiss();
                                GeneralValues.ShowToast(getActivity(), "Unzip failed (" + response + ")");
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Shows the connection exception text and closes the dialog; nothing
                            // is recorded, so a retry starts a fresh download.
                            GeneralValues.ShowToast(getActivity(), "" + error.getConnectionException());
                            mDownloadDialog.dismiss();
                        }
                    });
        } else {
            GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
        }
    }
}
