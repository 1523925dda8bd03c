/*
 * Shows one category's templates as a horizontal strip of thumbnails and opens the chosen template
 * in the hosting TemplateMakerActivity, downloading and unpacking it first when needed.
 * onCreateView reads the category name and template list from the fragment arguments, sorts the
 * list newest first, and builds one reusable progress dialog. Tapping a thumbnail stores that
 * template's folder path in the shared mDirpath field and sets the activity's premium state. It
 * then opens the folder at once if a SharedPref flag keyed by that path is true, or otherwise
 * calls DownloadData. DownloadData fetches the zip with PRDownloader, extracts it with p7zip, sets
 * the flag and opens the folder.
 */
package com.prinovik.valentinelovecardphoto.templatemaker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class SubTemplateFragment extends Fragment {
    public RecyclerView rlRecyclerView;
    public String mCategory = null;
    public ArrayList<BackgroundModel> mTemplateList;
    public TemplateAdapter mTemplateAdapter;
    public SharedPref mSharedPref;
    TemplateMakerActivity mContext;

    /**
     * Folder path of the most recently tapped template; DownloadData and its download callbacks
     * read this field instead of taking a path parameter, so the click handler must set it before
     * calling DownloadData.
     */
    public StringBuilder mDirpath;

    public Dialog mDownloadDialog;
    public TextView mDownloadCount;
    /**
     * Id returned by PRDownloader.download, kept so onDestroyView can cancel the transfer; it
     * stays 0 until a download has been started.
     */
    int downloadId;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle mSavedInstanceState) {

        View v = mInflater.inflate(R.layout.recyclerview_fragment, mContainer, false);
        mSharedPref = new SharedPref(getActivity());
        mContext = (TemplateMakerActivity) getActivity();
        rlRecyclerView = v.findViewById(R.id.rlRecyclerView);

        // The arguments carry the category name under "cat_name" and the serialized template list
        // under "data".
        if (getArguments() != null) {
            mCategory = getArguments().getString("cat_name");
            mTemplateList = (ArrayList<BackgroundModel>) getArguments().getSerializable("data");
        }
        rlRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rlRecyclerView.setHasFixedSize(true);
        // The adapter is attached only when there is at least one template; with an empty list the
        // RecyclerView is left without an adapter.
        if (mTemplateList.size() >= 1) {
            // Newest templates (highest id) first
            Collections.sort(mTemplateList, new Comparator<BackgroundModel>() {
                @Override
                public int compare(BackgroundModel arg0, BackgroundModel arg1) {
                    // Sorts by descending id: for ids 3 and 7, comparing 3 with 7 returns 1, so 7
                    // comes first.
                    if (arg0.getId() == arg1.getId()) {
                        return 0;
                    } else if (arg0.getId() < arg1.getId()) {
                        return 1;
                    } else if (arg0.getId() > arg1.getId()) {
                        return -1;
                    }
                    return 0;
                }
            });

            mTemplateAdapter = new TemplateAdapter(mTemplateList);
            rlRecyclerView.setAdapter(mTemplateAdapter);
        }

        // One dialog is built per view and reused for every download. Because it is not
        // cancelable, only the download callbacks or onDestroyView dismiss it, and the transparent
        // window background leaves just the inflated layout visible.
        mDownloadDialog = new Dialog(mContext);
        mDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View DownloadEmailView = getLayoutInflater().inflate(R.layout.dialog_download_zip_file, null);
        mDownloadDialog.setContentView(DownloadEmailView);
        mDownloadDialog.setCancelable(false);
        mDownloadCount = DownloadEmailView.findViewById(R.id.progress_txt);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops any running transfer before the view goes away, so its callbacks stop updating
        // this fragment's dialog and views.
        PRDownloader.cancel(downloadId);
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        super.onDestroyView();
    }

    public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<BackgroundModel> mList;
        public StringBuilder mCheckDirPath = new StringBuilder();

        public TemplateAdapter(ArrayList list) {
            this.mList = list;
            Util.appendPair(mCheckDirPath, MyApplication.mTemplatepath, "/" + mCategory + "/");
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup mViewGroup, int mInt) {
            return new ViewHolder(inflateItemView(mViewGroup, R.layout.item_template, mViewGroup, false));
        }

        public View inflateItemView(ViewGroup mViewGroup, int mInt, ViewGroup mViewGroup1, boolean mIsAttachRoot) {
            return LayoutInflater.from(mViewGroup.getContext()).inflate(mInt, mViewGroup1, mIsAttachRoot);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, final int pos) {

            final ViewHolder mViewHolder = (ViewHolder) viewholder;
            // Reads the item through getAdapterPosition rather than the pos argument, so the
            // holder's current position is used.
            final BackgroundModel mTemplate = mList.get(mViewHolder.getAdapterPosition());
            mViewHolder.thumb_view.setImageURI(mTemplate.getIcon());
            mViewHolder.thumb_view.setBackgroundColor(randomBackgroundColor());
            // Only a paid value of 1 shows the premium badge; INVISIBLE hides it but keeps its
            // space in the row layout.
            if (mTemplate.getPaid() == 1) {
                mViewHolder.img_premium.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.img_premium.setVisibility(View.INVISIBLE);
            }

            mViewHolder.thumb_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {

                    if (mTemplate != null) {
                        mDirpath = new StringBuilder();
                        // The path combines the template root, category and id; for category
                        // "Love" and id 12 the appended suffix is "/Love/12/".
                        Util.appendPair(mDirpath, MyApplication.mTemplatepath, "/" + mCategory + "/" + mTemplate.getId() + "/");

                        // The premium state lives on the activity, so each tap overwrites mPremium
                        // and the save-premium button's visibility for whichever template was
                        // picked last.
                        if (mTemplate.getPaid() == 1) {
                            mContext.mPremium = 1;
                            mContext.mSavePremium.setVisibility(View.VISIBLE);
                        } else {
                            mContext.mPremium = 0;
                            mContext.mSavePremium.setVisibility(View.GONE);
                        }
                        // Already downloaded templates open directly, others are fetched first
                        if (mSharedPref.mTemplateSharedPref.getBoolean(mDirpath.toString(), false)) {
                            mContext.OnClickTemplate(mDirpath.toString());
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
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public final SimpleDraweeView thumb_view;
            public final ImageView img_premium;

            public ViewHolder(View RowView) {
                super(RowView);
                thumb_view = RowView.findViewById(R.id.thumb_view);
                img_premium = RowView.findViewById(R.id.img_premium);
            }
        }

        /**
         * Each channel averages white's 255 with a random 0–255 value, so it lands between 127 and
         * 255; for example, a random 1 gives (255+1)/2 = 128. An alpha of 50 out of 255 keeps the
         * tint faint.
         */
        public int randomBackgroundColor() {
            int intRCode = Color.red(Color.WHITE);
            int intGCode = Color.green(Color.WHITE);
            int intBCode = Color.blue(Color.WHITE);
            int intAlpha = 50;
            Random random = new Random();
            int rbackground = Color.argb(intAlpha, (intRCode + random.nextInt(256)) / 2, (intGCode + random.nextInt(256)) / 2, (intBCode + random.nextInt(256)) / 2);
            return rbackground;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    public void DownloadData(BackgroundModel mTemplate) {

        // The download starts only when GeneralValues.DeleteAllFolderFile returns true for the
        // template folder; otherwise the tap has no visible effect.
        if (GeneralValues.DeleteAllFolderFile(mDirpath.toString())) {
            if (Util.isOnline(mContext)) {
                // The dialog is reused, so its text is reset from the previous download's last
                // percentage before it is shown.
                mDownloadCount.setText("0 %");
                mDownloadDialog.show();

                // This is the same folder and "<id>.zip" file name passed to PRDownloader below,
                // so the extraction and the cleanup both target the downloaded file.
                final String zipfilepath = Util.Generate_Real_Path(mDirpath.toString(), mTemplate.getId() + ".zip");
                downloadId = PRDownloader.download(mTemplate.getStore(), mDirpath.toString(), mTemplate.getId() + ".zip")
                        .build()
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // The guard skips updates while the total size is unknown or zero,
                                // which avoids dividing by zero; 512 of 2048 bytes shows "25 %".
                                if (progress.totalBytes > 0) {
                                    long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                    mDownloadCount.setText((int) (progressPercent) + " %");
                                }
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {

                                // An exit code of 0 from the p7zip command means the extraction
                                // succeeded. The zip is deleted in both branches, but only success
                                // marks the folder as downloaded and opens it.
                                if (P7ZipApi.executeCommand(Util.ZiptoUnZip(zipfilepath, mDirpath.toString())) == 0) {
                                    if (new File(zipfilepath).exists()) {
                                        new File(zipfilepath).delete();
                                    }
                                    mDownloadDialog.dismiss();
                                    mSharedPref.mTemplateEditor.putBoolean(mDirpath.toString(), true);
                                    // apply() writes the flag in the background; the in-memory
                                    // preferences already return true for later taps.
                                    mSharedPref.mTemplateEditor.apply();
                                    mContext.OnClickTemplate(mDirpath.toString());
                                } else {
                                    if (new File(zipfilepath).exists()) {
                                        new File(zipfilepath).delete();
                                    }
                                    mDownloadDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // Concatenating with "" turns the exception into its text, or into
                                // the string "null" when no connection exception is present.
                                GeneralValues.ShowToast(getActivity(), error.getConnectionException() + "");
                                mDownloadDialog.dismiss();
                            }
                        });
            } else {
                GeneralValues.ShowToast(getActivity(), getString(R.string.no_internet_connection));
            }
        }
    }
}
