/*
 * Runs the crop screen. It shows the bitmap held in mBitmap in a CropImageView, lets the user
 * rotate, flip and pick an aspect ratio from a horizontal CropAdapter list, and on done crops
 * asynchronously. The crop result replaces the image in the host PhotoEditorActivity's
 * photo_editor_view. mBitmap must be assigned before onViewCreated runs, because that is where it
 * is handed to the crop view. The fragment leaves by popping the activity's back stack, either
 * after a crop that returned a bitmap or when back is tapped.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropFragment extends Fragment implements CropAdapter.AdapterCallback, View.OnClickListener {

    /**
     * Set in onViewCreated by casting the host activity, so this fragment only works when attached
     * to a PhotoEditorActivity. It is used for the banner, the layout manager, the window flags
     * and handing back the crop.
     */
    PhotoEditorActivity mContext;
    public Bitmap mBitmap;
    public CropImageView crop_image_view;
    public RelativeLayout relative_layout_loading;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    public LinearLayout mBannerAdView;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mContext = (PhotoEditorActivity) getActivity();

        mBannerAdView = view.findViewById(R.id.ll_banner_adview);

        // The banner shown in mBannerAdView is chosen by the BannerAds string read from the
        // application's remote config.
        BannerUtils bannerUtils = BannerUtils.BannerKey();
        MyApplication.MyApp();
        bannerUtils.Installation(mContext,
                mBannerAdView, MyApplication.firebaseRemoteConfig.getString("BannerAds"));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_ratio_activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment as its callback, so a chosen ratio arrives in
        // onMethodCallback.
        CropAdapter mAdapterInstagram = new CropAdapter(this);
        recyclerView.setAdapter(mAdapterInstagram);

        crop_image_view = view.findViewById(R.id.crop_image_view);
        // The crop box starts free-form until a ratio is picked.
        crop_image_view.setFixedAspectRatio(false);

        view.findViewById(R.id.relativeLayoutRotate).setOnClickListener(this);
        view.findViewById(R.id.relativeLayouRotate90).setOnClickListener(this);
        view.findViewById(R.id.relativeLayoutVFlip).setOnClickListener(this);
        view.findViewById(R.id.relativeLayoutHFlip).setOnClickListener(this);
        // The root view also gets this listener. onClick matches none of its checked ids for it,
        // so a tap there does nothing, but the root becomes clickable and consumes touches instead
        // of passing them to views behind it.
        view.findViewById(R.id.constraint_layout_root_view).setOnClickListener(this);

        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        relative_layout_loading.setVisibility(View.GONE);


        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);


        // The loading state is switched on and off around setImageBitmap within this one call, so
        // FLAG_NOT_TOUCHABLE is cleared before the method returns.
        setLoading(true);
        crop_image_view.setImageBitmap(mBitmap);
        setLoading(false);
        crop_image_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMethodCallback(final RatioModel ratioModel) {
        // A 10 by 10 model is treated as the free option, not as a square. For example, 16 by 9
        // locks the box to 16:9, while 10 by 10 unlocks it.
        boolean isFreeRatio = ratioModel.getWidth() == 10 && ratioModel.getHeight() == 10;

        if (isFreeRatio) {
            crop_image_view.setFixedAspectRatio(false);
        } else {
            int wr = ratioModel.getWidth();
            int hr = ratioModel.getHeight();
            // Width and height act only as a ratio, so 4 by 3 and 8 by 6 give the same box shape.
            crop_image_view.setAspectRatio(wr, hr);
            crop_image_view.setFixedAspectRatio(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.relativeLayoutRotate) {
            // Rotate and Rotate90 turn the image by 90 degrees in opposite directions, and each
            // tap adds to the current rotation.
            crop_image_view.rotateImage(-90);
        } else if (view.getId() == R.id.relativeLayouRotate90) {
            crop_image_view.rotateImage(90);
        } else if (view.getId() == R.id.relativeLayoutVFlip) {
            crop_image_view.flipImageVertically();
        } else if (view.getId() == R.id.relativeLayoutHFlip) {
            crop_image_view.flipImageHorizontally();
        } else if (view.getId() == R.id.done_btn) {
            // Util.Show opens the dialog that Util.Dismiss closes in the listener below.
            Util.Show(mContext, 1);
            // The listener is registered before getCroppedImageAsync is called, so the result
            // always has a handler. Tapping done again replaces the listener with a new one.
            crop_image_view.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
                @Override
                public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                    // The dialog is dismissed either way; PopBack runs only when the result holds a
                    // bitmap.
                    Util.Dismiss();
                    if (result.getBitmap() != null) {
                        // The cropped bitmap replaces the editor image and is refitted to the view
                        // before this fragment pops itself off the back stack.
                        mContext.photo_editor_view.setImageSource(result.getBitmap());
                        mContext.fitPhotoToView();
                        PopBack();
                    }
                }
            });
            crop_image_view.getCroppedImageAsync();
        } else if (view.getId() == R.id.back_btn) {
            PopBack();
        }
    }


    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches. A later call with false
     * is needed, or the screen stays unresponsive.
     */
    public final void setLoading(boolean isShow) {
        if (isShow) {
            mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.VISIBLE);
        } else {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Pops the latest entry from the host activity's fragment back stack. It casts getActivity()
     * afresh instead of reading mContext.
     */
    public final void PopBack() {
        ((PhotoEditorActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }
}
