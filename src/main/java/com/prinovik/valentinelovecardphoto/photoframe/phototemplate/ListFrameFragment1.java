/*
 * Shows one category's frames in a two-column staggered grid and can mix native ad rows into it.
 * Tapping a frame opens its folder through the hosting FrameActivity if that folder was already
 * extracted. Otherwise the fragment downloads the frame's zip, extracts it, saves a flag and then
 * opens the folder. The click handler, DownloadData and the download callbacks share mDirpath,
 * mDownloadDialog and mDownloadCount. The shared-preferences key is the folder path itself, so a
 * true value means that folder was extracted successfully.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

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
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.SharedPref;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ListFrameFragment1 extends Fragment {
    public RecyclerView mRecyclerView;
    public FrameAdapter mFrameAdapter;
    /**
     * Set by casting the host activity, so this fragment must be hosted by a FrameActivity, which
     * receives OnClickFrame when a frame is ready.
     */
    public FrameActivity mContext;
    public ArrayList<BackgroundModel> mFrameList;
    /**
     * Read from the "cat_name" argument and used inside every frame's folder path, so frames from
     * different categories get separate folders and preference keys.
     */
    public String mCategory = null;
    /**
     * Id returned by PRDownloader for the latest download, kept so onDestroyView can cancel it.
     */
    int downloadId;
    public Dialog mDownloadDialog;
    public TextView mDownloadCount;
    /**
     * Rebuilt on each thumbnail tap and then read by DownloadData and its completion callback, so
     * it always holds the folder of the most recently tapped frame.
     */
    public StringBuilder mDirpath;
    public SharedPref mSharedPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recyclerview_fragment, container, false);
        mSharedPref = new SharedPref(getActivity());
        mContext = ((FrameActivity) getActivity());
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rlRecyclerView);
        if (getArguments() != null){
            mCategory = getArguments().getString("cat_name");
            mFrameList = (ArrayList<BackgroundModel>) getArguments().getSerializable("data");
        }

        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is only attached when the list has at least one frame and the device is
        // online, so otherwise the grid shows nothing.
        if (mFrameList.size() >=1 ) {
            if (Util.isOnline(getActivity())){
                if (GeneralValues.NativeAdsSucessFailed) {
                    // Insert a native ad placeholder after every CountnativeAd frames
                    ArrayList<BackgroundModel> list = new ArrayList<>();
                    // m counts frames added since the last placeholder. With CountnativeAd = 2 the
                    // result is F0 F1 AD F2 F3 F4 F5 AD F6, because m restarts at -1 after each
                    // insert.
                    int m = 0;
                    for (int i = 0; i < mFrameList.size(); i++) {
                        list.add((BackgroundModel) mFrameList.get(i));
                        if (m == GeneralValues.CountnativeAd) {
                            BackgroundModel mBackgroundModel = new BackgroundModel();
                            mBackgroundModel.setIcon("nads");
                            // Inserting at size() - 1 places the placeholder before the frame that
                            // was just added. Its "nads" icon is what getItemViewType checks.
                            list.add(list.size() - 1, mBackgroundModel);
                            m = -1;
                        } else {
                            m++;
                        }
                    }
                    mFrameAdapter = new FrameAdapter(list);
                    mRecyclerView.setAdapter(mFrameAdapter);
                }else {
                    mFrameAdapter = new FrameAdapter(mFrameList);
                    mRecyclerView.setAdapter(mFrameAdapter);
                }
            }

        }

        // One dialog is built per view and reused by every download, which is why DownloadData
        // resets its text before showing it.
        mDownloadDialog = new Dialog(mContext);
        mDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View mDownLoadView = getLayoutInflater().inflate(R.layout.dialog_download_zip_file, null);
        mDownloadDialog.setContentView(mDownLoadView);
        // The dialog can't be dismissed by the user. Only a finished extraction or a download
        // error closes it.
        mDownloadDialog.setCancelable(false);
        mDownloadCount = (TextView) mDownLoadView.findViewById(R.id.progress_txt);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the download that DownloadData started so its callbacks don't keep driving this
        // view's dialog after the view is gone.
        PRDownloader.cancel(downloadId);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * Binds two kinds of rows to one list: frame thumbnails (type 0) and native ad slots (type 1),
     * which are told apart by the "nads" icon marker.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<BackgroundModel> mList;
        public StringBuilder mCheckDirPath;

        public FrameAdapter(ArrayList<BackgroundModel> mList) {
            this.mCheckDirPath = new StringBuilder();
            this.mList = mList;
            // Holds the category folder path, built from the frame root and the category name.
            Util.appendPair(mCheckDirPath, MyApplication.mFramepath, "/" + mCategory + "/");

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 0 gets the native ad layout and a NativeHolder, matching
            // the 0 or 1 that getItemViewType returns.
            if (viewType == 0) {
                return new ViewHolder(this.inflateLayout(parent,R.layout.ultimate_item_frame_background_template, parent, false));
            }
            View layoutInflater = this.inflateLayout(parent, R.layout.nativeviewtemplate, parent, false);
            return new NativeHolder(layoutInflater);
        }

        @Override
        public int getItemViewType(int position) {
            // Every entry needs a non-null icon, since frames and placeholders are both
            // distinguished by comparing it.
            if (!mList.get(position).getIcon().equals("nads")){
                return 0;
            }else {
                return 1;
            }

        }

        public View inflateLayout(ViewGroup mViewGroup, int id, ViewGroup root, boolean attachToRoot) {
            return LayoutInflater.from(mViewGroup.getContext()).inflate(id, root, attachToRoot);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if(holder instanceof ViewHolder) {
                final BackgroundModel mFrame = mList.get(((ViewHolder)holder).getAdapterPosition());
                // Each cell is half the screen width, and its height keeps the frame's aspect
                // ratio. For example, a 1080-pixel screen gives 540, and a 600x900 frame gives 540
                // * 900 / 600 = 810. The frame width must not be zero.
                int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels/2;
                int deviceHeight = (deviceWidth* mFrame.getHeight())/mFrame.getWidth();

                ((ViewHolder) holder).thumb_view.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth,deviceHeight));
                ((ViewHolder)holder).thumb_view.setImageURI(mFrame.getIcon());
                ((ViewHolder)holder).fl_video_thumb.setBackgroundColor(randomBackgroundColor());
                // A paid value of 1 shows the premium badge. INVISIBLE, unlike GONE, keeps the
                // badge's space so the layout doesn't shift.
                if (mFrame.getPaid()== 1){
                    ((ViewHolder)holder).img_premium.setVisibility(View.VISIBLE);
                }else {
                    ((ViewHolder)holder).img_premium.setVisibility(View.INVISIBLE);

                }
                ((ViewHolder)holder).fl_video_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mFrame!= null) {
                            mDirpath = new StringBuilder();
                            // The frame's own folder comes from the frame root, the category and
                            // the frame id. It is also the preference key and the download target.
                            Util.appendPair(mDirpath, MyApplication.mFramepath, "/" + mCategory + "/" + mFrame.getId() + "/");
                            // A true flag is written only after a successful extraction, so the
                            // folder can be opened without downloading.
                            if (mSharedPref.mFrameSharedPref.getBoolean(mDirpath.toString(),false)) {
                                mContext.OnClickFrame(mDirpath.toString(),mFrame.getPaid());
                            }else {
                                if (Util.isOnline(getActivity())){
                                    DownloadData(mFrame);
                                }else {
                                    GeneralValues.ShowToast(getActivity(),getString(R.string.no_internet_connection));

                                }

                            }
                        }
                    }
                });
            }else if (holder instanceof  NativeHolder) {
                NativeHolder mNativeHolder = (NativeHolder) holder;
                NativeAd mAd = GeneralValues.mNativeAd;
                // Without a loaded ad, the placeholder row stays unbound and shows its layout as
                // inflated.
                if(mAd == null){
                    return;
                }
                NativeAdView adView = mNativeHolder.nativeAdView;
                ((TextView) adView.getHeadlineView()).setText(mAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(mAd.getBody());
                ((Button) adView.getCallToActionView()).setText(mAd.getCallToAction());
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                com.google.android.gms.ads.nativead.NativeAd.Image icon = mAd.getIcon();
                // When the ad has a main image it is shown in the plain ImageView and the
                // MediaView is hidden. Otherwise the MediaView plays the media content.
                if(mAd.getMediaContent().getMainImage() != null){
                    ((ImageView) adView.getImageView()).setImageDrawable(mAd.getMediaContent().getMainImage());
                    adView.getMediaView().setVisibility(View.GONE);
                    adView.getImageView().setVisibility(View.VISIBLE);
                }else {
                    adView.getMediaView().setMediaContent(mAd.getMediaContent());
                    adView.getMediaView().setVisibility(View.VISIBLE);
                    adView.getImageView().setVisibility(View.GONE);
                }
                if(icon == null){
                    adView.getIconView().setVisibility(View.GONE);
                }else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                // Called after every asset view is filled, which binds the ad to this view.
                adView.setNativeAd(mAd);
            }

        }


        public int randomBackgroundColor() {
            int i = Color.red(Color.WHITE);
            int j = Color.green(Color.WHITE);
            int k = Color.blue(Color.WHITE);
            Random random = new Random();
            // Averaging each random channel with 255 keeps colors light: a roll of 0 gives 127,
            // and 255 gives 255. Alpha 50 out of 255 keeps the tint faint behind the thumbnail.
            return Color.argb(50,(i + random.nextInt(256)) / 2, (j + random.nextInt(256)) / 2, (k + random.nextInt(256)) / 2);
        }
        @Override
        public int getItemCount() {
            return mList.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView img_premium;
            public final SimpleDraweeView thumb_view;
            public final FrameLayout fl_video_thumb;
            public ViewHolder(View itemView) {
                super(itemView);
                img_premium = (ImageView) itemView.findViewById(R.id.img_premium);
                thumb_view = (SimpleDraweeView) itemView.findViewById(R.id.thumb_view);
                fl_video_thumb = (FrameLayout) itemView.findViewById(R.id.fl_video_thumb);
            }
        }
        public class NativeHolder extends RecyclerView.ViewHolder {
            public NativeAdView nativeAdView;
            public NativeHolder(View itemView) {
                super(itemView);
                this.nativeAdView = (NativeAdView) itemView.findViewById(R.id.ad_view);
                // Each asset view is registered with the NativeAdView here, once per holder, so
                // onBindViewHolder can look them up through its getters.
                this.nativeAdView.setImageView( itemView.findViewById(R.id.ad_media_image));
                this.nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
                this.nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                this.nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                this.nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                this.nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
            }
        }
    }

    public void DownloadData(BackgroundModel mFrame) {
        // Connectivity is checked again here because DownloadData is public and may be reached
        // without the click handler's check.
        if (Util.isOnline(mContext)) {
            // Clears the last download's percentage, since the same dialog is reused.
            mDownloadCount.setText("0 %");
            mDownloadDialog.show();
            // The zip is saved as "<id>.zip" inside the frame's own folder, and the extractor
            // unpacks it into that same folder.
            String zipfilepath = Util.Generate_Real_Path(mDirpath.toString(), mFrame.getId() + ".zip");
            // Fetches the frame's store URL into mDirpath. The returned id is kept for
            // cancellation.
            downloadId = PRDownloader.download(mFrame.getStore(), mDirpath.toString(), mFrame.getId() + ".zip").build().setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                    // Multiplying by 100 before dividing keeps the result from truncating to 0,
                    // for example 512,000 of 2,048,000 bytes gives 25.
                    if (progress.totalBytes > 0) {
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        mDownloadCount.setText((int) progressPercent + " %");
                    }
                }
            }).

                    start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Only exit code 0 from the extractor deletes the zip, marks the
                            // folder as ready and opens the frame. If extraction fails, the dialog
                            // is closed and the flag stays unset, so the next click downloads again.
                            if (P7ZipApi.executeCommand(Util.ZiptoUnZip(zipfilepath, mDirpath.toString())) == 0) {
                                if (new File(zipfilepath).exists()) {
                                    new File(zipfilepath).delete();
                                }
                                mDownloadDialog.dismiss();
                                mSharedPref.mFrameEditor.putBoolean(mDirpath.toString(), true);
                                mSharedPref.mFrameEditor.apply();
                                // The frame is opened only after the flag is written, so a later
                                // tap on the same frame skips the download.
                                mContext.OnClickFrame(mDirpath.toString(),mFrame.getPaid());
                            } else {
                                mDownloadDialog.dismiss();
                                GeneralValues.ShowToast(getActivity(), "Unable to extract frame");
                            }
                        }


                        @Override
                        public void onError(com.downloader.Error error) {
                            // The toast shows the downloader's connection exception text, and the
                            // dialog is closed so the user can tap again.
                            GeneralValues.ShowToast(getActivity(), "" + error.getConnectionException());
                            mDownloadDialog.dismiss();
                        }

                    });
        } else {
            GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
        }
    }

}
