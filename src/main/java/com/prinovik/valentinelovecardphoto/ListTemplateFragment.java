/*
 * Shows one category's templates as a two-column staggered grid, can mix native-ad slots into it,
 * and on a tap either opens an extracted template or downloads and extracts it first. onCreateView
 * reads the category name and model list from the arguments, builds the adapter and prepares a
 * non-cancelable progress dialog. The adapter's click handler sets the shared mDirpath and then
 * either opens the template at once, when a SharedPreferences flag keyed by that path is true, or
 * calls DownloadData. DownloadData reads the same mDirpath and sets that flag once extraction
 * succeeds. onDestroyView cancels the download held in downloadId and closes the dialog.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hzy.libp7zip.P7ZipApi;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ListTemplateFragment extends Fragment {
    public RecyclerView rlRecyclerView;
    /**
     * Folder of the most recently tapped template. The click handler sets it just before
     * DownloadData runs, and DownloadData and its callbacks read it, so a later tap replaces the
     * path they use.
     */
    public StringBuilder mDirpath;
    public String mCategory = null;
    HomeActivity mContext;
    public TemplateAdapter mTemplateAdapter;
    public ArrayList<BackgroundModel> mTemplateList;

    public Dialog mDownloadDialog;
    public TextView mDownloadCount;
    public SharedPref mSharedPref;
    /**
     * Id returned by PRDownloader for the last started download, kept so onDestroyView can cancel
     * it; it stays 0 until a download starts.
     */
    int downloadId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_fragment, container, false);
        mSharedPref=new SharedPref(getActivity());
        mContext = (HomeActivity) getActivity();
        rlRecyclerView = view.findViewById(R.id.rlRecyclerView);

        if (getArguments() != null) {
            // "cat_name" supplies the category folder segment used in every template path; "data"
            // supplies the models to show.
            mCategory = getArguments().getString("cat_name");
            mTemplateList = (ArrayList<BackgroundModel>) getArguments().getSerializable("data");
        }

        rlRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rlRecyclerView.setHasFixedSize(true);
        // An adapter is created only when there is at least one template and the device is online;
        // otherwise the grid gets no adapter and shows nothing.
        if (mTemplateList.size() >= 1 && Util.isOnline(getActivity())) {
            // This flag, set outside this class, decides whether ad placeholders are mixed into a
            // copy of the list or the list is shown as it is.
            if (GeneralValues.NativeAdsSucessFailed) {
                ArrayList<BackgroundModel> mDummyArray = new ArrayList<>();
                int count1 = 0;
                for (int i = 0; i < mTemplateList.size(); i++) {
                    mDummyArray.add(mTemplateList.get(i));

                    if (count1 == GeneralValues.CountnativeAd) {
                        BackgroundModel temp2 = new BackgroundModel();
                        temp2.setIcon("nads");
                        // Inserting at size - 1 puts the placeholder just before the item added on
                        // this pass. The placeholder is marked only by the icon value "nads",
                        // which getItemViewType checks.
                        mDummyArray.add(mDummyArray.size() - 1, temp2);
                        // Resetting to -1 rather than 0 puts one more source item between later
                        // slots than before the first. With CountnativeAd 3, slots are inserted
                        // before source items i = 3, 8, 13.
                        count1 = -1;
                    } else {
                        count1++;
                    }
                }
                mTemplateAdapter = new TemplateAdapter(mDummyArray);
                rlRecyclerView.setAdapter(mTemplateAdapter);
            } else {
                mTemplateAdapter = new TemplateAdapter(mTemplateList);
                rlRecyclerView.setAdapter(mTemplateAdapter);
            }
        }


        // One dialog is built per view and reused by every download. Being non-cancelable, it
        // stays up until the download completes or fails, and mDownloadCount is its percentage
        // label.
        mDownloadDialog = new Dialog(mContext);
        mDownloadDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        View dialogview = getLayoutInflater().inflate(R.layout
                .dialog_download_zip_file, null);
        mDownloadDialog.setContentView(dialogview);
        mDownloadDialog.setCancelable(false);
        mDownloadCount = dialogview.findViewById(R.id.progress_txt);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops any running download when the view goes away; downloadId is 0 if none was started.
        PRDownloader.cancel(downloadId);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void DownloadData(final BackgroundModel mTemplate) {
        // The download is attempted only when DeleteAllFolderFile returns true for the template
        // folder; otherwise the method returns with no message.
        if (GeneralValues.DeleteAllFolderFile(mDirpath.toString())) {
            if (Util.isOnline(mContext)) {
                // The dialog is reused, so its label is reset before each download.
                mDownloadCount.setText("0 " + "%");
                mDownloadDialog.show();

                    // Path of the archive inside the template folder, named after the template id;
                    // extraction reads it and the success branch deletes it.
                    final String zipfilepath = Util.Generate_Real_Path(mDirpath.toString(), mTemplate.getId() + ".zip");

                    // Fetches the archive from the model's store address into mDirpath under the
                    // name id.zip, reporting progress and the result through the listeners below.
                    downloadId = PRDownloader.download(mTemplate.getStore(), mDirpath.toString(), mTemplate.getId() + ".zip")
                        .build()
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // totalBytes can be 0 when the size is unknown, and this guard
                                // avoids dividing by it. Example: 512 of 2048 bytes gives 51200 /
                                // 2048 = 25, shown as "25 %"; integer division drops fractions.
                                if (progress.totalBytes > 0) {
                                    long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                    mDownloadCount.setText((int) progressPercent + " %");
                                }

                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {

                                // Builds a 7-Zip command that extracts the archive into the same
                                // folder; executeCommand returning 0 means it succeeded.
                                String command = Util.ZiptoUnZip(zipfilepath, mDirpath.toString());
                                if (P7ZipApi.executeCommand(command) == 0) {

                                    // Once extraction succeeds the archive is removed, so only the
                                    // extracted files stay in the folder.
                                    if (new File(zipfilepath).exists()) {
                                        new File(zipfilepath).delete();
                                    }
                                    mDownloadDialog.dismiss();
                                    // The flag is written only on success, so a failed extraction
                                    // leads to a fresh download on the next tap.
                                    mSharedPref.mTemplateEditor.putBoolean(mDirpath.toString(), true);
                                    mSharedPref.mTemplateEditor.apply();
                                    // Passes the template folder, its category and its paid value
                                    // to the host activity to open it.
                                    mContext.OnClickTemplate(mDirpath.toString(), mCategory, mTemplate.getPaid());
                                } else {
                                    mDownloadDialog.dismiss();
                                    GeneralValues.ShowToast(getActivity(), "Unable to extract template");
                                }

                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // The message shows the connection exception carried by the
                                // downloader's error.
                                GeneralValues.ShowToast(getActivity(), "" + error.getConnectionException());
                                mDownloadDialog.dismiss();
                            }
                        });
                
            } else {
                GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Serves two view types: 0 for template thumbnails and 1 for ad placeholders. mList is either
     * the fragment's list or the copy with placeholders mixed in.
     */
    public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<BackgroundModel> mList;
        public StringBuilder mCheckDirPath=new StringBuilder();
        public TemplateAdapter(final ArrayList<BackgroundModel> mList) {
            this.mList = mList;

            Util.appendPair(mCheckDirPath, MyApplication.mTemplatepath,
                    "/" + mCategory + "/");
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type comes from getItemViewType: 0 inflates the template card, and any
            // other value inflates the native ad layout.
            if (viewType==0){
                return new ViewHolder(inflateItemView(parent,R.layout.ultimate_item_frame_background_template,parent,false));
            }else{
                return new NativeHolder(inflateItemView(parent,R.layout.nativeviewtemplate,parent,false));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Real templates hold an image URI in the icon field (see the binding below), so only
            // the placeholders added in onCreateView match "nads".
            String checker = mList.get(position).getIcon();
            if (checker.equals("nads")) {
                return 1; //if its native ads
            } else {
                return 0;//its regular icon
            }
        }

        public View inflateItemView(@NonNull ViewGroup parents, int id, ViewGroup root, boolean attach) {
            return LayoutInflater.from(parents.getContext()).inflate(id, root, attach);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                final ViewHolder mHolder = ((ViewHolder) holder);

                final BackgroundModel mTemplate =  mList.get(mHolder.getAdapterPosition());

                // Each thumbnail is half the full screen width, and its height keeps the
                // template's aspect ratio. Example: a 1080 px screen gives 540 wide, and a 600x800
                // template gives 540 * 800 / 600 = 720 high; multiplying before dividing keeps
                // integer precision.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * mTemplate.getHeight() / mTemplate.getWidth());
                mHolder.thumb_view.setLayoutParams(params);
                mHolder.thumb_view.setImageURI(mTemplate.getIcon());
                // A new random light tint is set on every bind and shows behind the image.
                mHolder.thumb_view.setBackgroundColor(randomBackgroundColor());

                // Holders are recycled, so the badge must be set both ways; INVISIBLE keeps its
                // layout space so the card does not shift.
                if (mTemplate.getPaid() == 1) {
                    mHolder.img_premium.setVisibility(View.VISIBLE);
                } else {
                    mHolder.img_premium.setVisibility(View.INVISIBLE);
                }

                mHolder.thumb_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTemplate != null) {
                            // A new builder on each tap gives the full folder path: template root,
                            // then category, then template id.
                            mDirpath = new StringBuilder();
                            Util.appendPair(mDirpath, MyApplication.mTemplatepath,
                                    "/" + mCategory + "/" + mTemplate.getId() + "/");

                            // True means this folder was already downloaded and extracted, so no
                            // network is needed.
                            if (mSharedPref.mTemplateSharedPref.getBoolean(mDirpath.toString(), false)) {

                                mContext.OnClickTemplate(mDirpath.toString(), mCategory,mTemplate.getPaid());

                            } else {
                                if (Util.isOnline(getActivity())) {
                                    DownloadData(mTemplate);
                                } else {
                                    GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
                                }

                            }

                        }
                    }
                });

            } else if (holder instanceof NativeHolder) {
                final NativeHolder mHolder = ((NativeHolder) holder);

                // With no loaded ad, the placeholder keeps its inflated layout with no content.
                if (GeneralValues.mNativeAd != null) {
                    // Map headline and other assets onto the adview
                    NativeAdView adView = mHolder.nativeAdView;

                    ((TextView) adView.getHeadlineView()).setText(GeneralValues.mNativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(GeneralValues.mNativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(GeneralValues.mNativeAd.getCallToAction());
                    // Show the call-to-action button.
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    //getting icon of nads
                    NativeAd.Image icon = GeneralValues.mNativeAd.getIcon();

                    // When the ad has a main image it goes into the plain image view and the media
                    // view is hidden; otherwise the media view plays the ad's media content.
                    if (GeneralValues.mNativeAd.getMediaContent().getMainImage() != null) {
                        ((ImageView) adView.getImageView()).setImageDrawable(GeneralValues.mNativeAd.getMediaContent().getMainImage());
                        adView.getMediaView().setVisibility(View.GONE);
                        adView.getImageView().setVisibility(View.VISIBLE);
                    } else {
                        adView.getMediaView().setMediaContent(GeneralValues.mNativeAd.getMediaContent());
                        adView.getMediaView().setVisibility(View.VISIBLE);
                        adView.getImageView().setVisibility(View.GONE);
                    }

                    // The ad icon is optional, so its view is hidden when the ad has none.
                    if (icon == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    // Finish up and place ad in view
                    adView.setNativeAd(GeneralValues.mNativeAd);
                }
            }
        }


        /**
         * Averages each channel with white's 255 to give light colours: a random value of 0 gives
         * 127 and 255 gives 255. Alpha 50 out of 255 keeps the tint faint, and each call creates a
         * new Random.
         */
        public int randomBackgroundColor() {
            //RGB Value of Color and Opacity of Color
            int startr = Color.red(Color.WHITE);
            int startg = Color.green(Color.WHITE);
            int startb = Color.blue(Color.WHITE);
            int opacity = 50;
            Random rand = new Random();
            return Color.argb(opacity, (startr + rand.nextInt(256)) / 2, (startg + rand.nextInt(256)) / 2,
                    (startb + rand.nextInt(256)) / 2);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds the SimpleDraweeView that loads the thumbnail by URI and the premium badge.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final SimpleDraweeView thumb_view;
            public final ImageView img_premium;

            public ViewHolder(View itemView) {
                super(itemView);
                thumb_view = (SimpleDraweeView) itemView.findViewById(R.id.thumb_view);
                img_premium = itemView.findViewById(R.id.img_premium);
            }
        }

        public class NativeHolder extends RecyclerView.ViewHolder {
            public NativeAdView nativeAdView;

            /**
             * Registers each asset view with the NativeAdView once, when the holder is created, so
             * binding only fills them through the ad view's getters.
             */
            public NativeHolder(View itemView) {
                super(itemView);
                nativeAdView = itemView.findViewById(R.id.ad_view);
                nativeAdView.setImageView(itemView.findViewById(R.id.ad_media_image));
                // Set the media view.
                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
                // Set other ad assets.
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
            }

        }

    }


}
