/*
 * Lets the user crop, rotate and flip one image and hands the cropped bitmap back through the
 * shared MyApplication.Bitmap map under the key "cutcrop". onCreate loads the source either from
 * that same map, when the intent flag isFromEdit is set, or by decoding the file path in
 * "imageUri" near screen size through PictureUtils. The ratio list calls onMethodCallback to
 * switch between free and fixed aspect ratios. The save button crops asynchronously, stores the
 * result and finishes with RESULT_OK, after an interstitial ad when type is 0 or at once when type
 * is 1.
 */
package com.prinovik.valentinelovecardphoto.blend.crop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.HomeActivity;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.BlendActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.crop.CropAdapter;
import com.prinovik.valentinelovecardphoto.photoeditor.crop.RatioModel;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class CropActivity extends AppCompatActivity implements CropAdapter.AdapterCallback, View.OnClickListener {
    //Crop Constants For UI
    public CropImageView crop_image_view;
    public RelativeLayout relative_layout_loading;

    /**
     * Read from the intent extra "type", defaulting to 0, the ad path.
     */
    public int mType=0;

    public LinearLayout mBannerAdView;
    /**
     * Decoded, possibly enlarged source for the file path case; not set when loading from the
     * shared map.
     */
    Bitmap mSourceBitmap;
    public Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);

        //Banner Initialisation.
        mBannerAdView = findViewById(R.id.ll_banner_adview);
        // The banner ad id comes from the remote config value "BannerAds".
        BannerUtils.BannerKey().Installation(this, mBannerAdView, MyApplication.MyApp().firebaseRemoteConfig.getString("BannerAds"));

        //Getting Device size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A 2 dp margin is subtracted so the decode and enlarge targets sit just inside the
        // screen.
        int deviceWidth = displayMetrics.widthPixels - dpToPx(this, 2);
        int deviceHeight = displayMetrics.heightPixels - dpToPx(this, 2);

        //Recycler View
        RecyclerView recycler_view_ratio_activity = findViewById(R.id.recycler_view_ratio_activity);

        //LinearLayout Manager for Recycle View, and it's adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_ratio_activity.setLayoutManager(layoutManager);
        CropAdapter cropAdapter = new CropAdapter(this);
        recycler_view_ratio_activity.setAdapter(cropAdapter);

        //Cropped View for Crop Action. It is library class.
        crop_image_view = findViewById(R.id.crop_image_view);
        //Rotation of Image
        findViewById(R.id.relativeLayoutRotate).setOnClickListener(this);
        //90 Rotation of Image
        findViewById(R.id.relativeLayouRotate90).setOnClickListener(this);
        //Vertical Flip of Image
        findViewById(R.id.relativeLayoutVFlip).setOnClickListener(this);
        //Horizontal Flip of Image
        findViewById(R.id.relativeLayoutHFlip).setOnClickListener(this);
        findViewById(R.id.constraint_layout_root_view).setOnClickListener(this);

        relative_layout_loading = findViewById(R.id.relative_layout_loading);
        relative_layout_loading.setVisibility(View.GONE);

        findViewById(R.id.mback).setOnClickListener(this);
        findViewById(R.id.msave).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        mType = bundle.getInt("type", 0);

        //if is Directly from Edit this is true otherwise goes to else part

        if (bundle.getBoolean("isFromEdit", false)) {
            // Touches are blocked only around the synchronous setImageBitmap call between these
            // two setLoading calls.
            setLoading(true);
            crop_image_view.setImageBitmap(MyApplication.Bitmap.get("cutcrop"));
            setLoading(false);
            crop_image_view.setVisibility(View.VISIBLE);
        }
        else {
            try {
                //Image Loading
                File destination = new File(bundle.getString("imageUri"));
                Uri inputs = Uri.fromFile(destination);

                //image Sampling
                mSourceBitmap = PictureUtils.decodeSampledBitmap(this, inputs, deviceWidth, deviceHeight);

                // A failed decode returns null, so it is turned into an exception to reach the
                // toast and finish below.
                if (mSourceBitmap == null) {
                    throw new NullPointerException("Bitmap is Null");
                }

                crop_image_view.setFixedAspectRatio(false);

                //Image with Small Size is scaled up to fit the screen.
                if (mSourceBitmap.getWidth() < deviceWidth &&
                        mSourceBitmap.getHeight() < deviceHeight) {
                    // Only images smaller than the target in both dimensions are enlarged;
                    // example: 500x400 on a 1078x2000 target scales by 2.156 to 1078x862.
                    mSourceBitmap = PictureUtils.resizeBitmap(mSourceBitmap, deviceWidth, deviceHeight);
                }

                setLoading(true);
                crop_image_view.setImageBitmap(mSourceBitmap);
                setLoading(false);
                crop_image_view.setVisibility(View.VISIBLE);

            } catch (Error | Exception e) {
                // Catching Error too covers out-of-memory while decoding; the screen closes
                // because there is nothing to crop.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import).toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    /**
     * Converts dp with the system display density, truncating; example: 2 dp at density 3.0 gives
     * 6 px.
     */
    public int dpToPx(Context context, int dip) {
        context.getResources();

        return (int) (dip * Resources.getSystem().getDisplayMetrics().density);

    }

    @Override
    public void onMethodCallback(RatioModel ratioModel) {
        if (ratioModel.getWidth() == 10 && ratioModel.getHeight() == 10) {
            crop_image_view.setFixedAspectRatio(false);
            //ratio is 10x10 for free form
        }
        else {
            // Any other ratio locks the crop frame; example: 16x9 fixes a wide frame.
            int aspectWidth = ratioModel.getWidth();
            int aspectHeight = ratioModel.getHeight();
            crop_image_view.setAspectRatio(aspectWidth, aspectHeight);
            crop_image_view.setFixedAspectRatio(true);
        }
    }


    @Override
    public void onClick(View view) {
        // Rotate turns the image by -90 degrees and Rotate90 by +90.
        if (view.getId() == R.id.relativeLayoutRotate) {
            crop_image_view.rotateImage(-90);
        } else if (view.getId() == R.id.relativeLayouRotate90) {
            crop_image_view.rotateImage(90);
        } else if (view.getId() == R.id.relativeLayoutVFlip) {
            crop_image_view.flipImageVertically();
        } else if (view.getId() == R.id.relativeLayoutHFlip) {
            crop_image_view.flipImageHorizontally();
        } else if (view.getId() == R.id.msave) {
            // The progress dialog stays up until the crop callback dismisses it.
            Util.Show(CropActivity.this,1);

            // The listener is registered before the asynchronous crop starts so the result reaches
            // it.
            crop_image_view.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {

                @Override
                public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                    Bitmap bitmap=result.getBitmap();
                    Util.Dismiss();
                    if (bitmap != null) {
                        // Overwrites the shared entry, so it is also what the next isFromEdit
                        // launch displays.
                        MyApplication.Bitmap.put("cutcrop",bitmap);

                        if (mType==0) {

                            InterstitialUtils.InterstitialKey().Installation(CropActivity.this, new InterstitialUtils.AdsCallback() {
                                @Override
                                public void onAdClosed() {
                                    // The result is set only after the ad closes, so finishing
                                    // waits on the ad flow.
                                    setResult(RESULT_OK, new Intent(CropActivity.this, BlendActivity.class));
                                    finish();
                                }
                            }, true);

                        }
                        else if(mType==1){
                            setResult(RESULT_OK, new Intent(CropActivity.this, HomeActivity.class));
                            finish();
                        }

                    } else {
                        // On a failed crop the screen stays open so the user can try again.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            crop_image_view.getCroppedImageAsync();
        } else if (view.getId() == R.id.mback) {
            finish();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while the loading overlay shows; clearing
     * it restores input.
     */
    public final void setLoading(boolean f) {
        if (f) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.GONE);
        }
    }

}
