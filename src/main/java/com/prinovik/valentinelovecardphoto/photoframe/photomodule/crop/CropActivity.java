/*
 * Hosts the crop screen, a CropImageView above a horizontal list of ratio presets, and leaves
 * every decision to CropPresenter. onCreate builds the views and then creates the presenter. The
 * presenter reads the input and output Uris from the launch Intent, loads the image and fills the
 * ratio list. Back and done clicks, ratio picks and the crop-complete callback reach the presenter
 * through three listener objects. The presenter then calls back into the ICropView methods here to
 * lock or unlock the aspect ratio, show progress and write the cropped file.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseActivity;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.adapter.CropRatioListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean.CropRatio;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

public class CropActivity extends BaseActivity implements ICropView {

    /**
     * Created in initPresenter. All three listeners below dereference it, so they rely on onCreate
     * having run first.
     */
    public CropPresenter presenter;

    private CropImageView crop_image_view;
    private RecyclerView crop_ratio_list_view;

    private LinearLayout processing_layout;

    private CropRatioListAdapter ratioListAdapter;

    /**
     * Each listener is created once with the activity. A single click listener serves both the
     * back and done buttons, and the presenter tells them apart by view id.
     */
    private View.OnClickListener buttonClickListener = new ButtonClickListener();
    private CropRatioListAdapter.OnRatioSelectedListener ratioSelectListener = new RatioSelectListener();
    private CropImageView.OnCropImageCompleteListener cropCompleteListener = new CropCompleteListener();

    /**
     * The views must exist before the presenter is made, because handleIntent immediately calls
     * loadImage on crop_image_view. Swapping these two calls would dereference a null field.
     */
    private void initialize() {
        setupViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new CropPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void setupViews() {

        setContentView(R.layout.vcs_activity_crop);

        findViewById(R.id.back_btn).setOnClickListener(buttonClickListener);
        findViewById(R.id.done_btn).setOnClickListener(buttonClickListener);

        crop_image_view = findViewById(R.id.crop_image_view);
        // The library's own spinner is turned off, and processing_layout is shown instead while
        // the crop is being saved.
        crop_image_view.setShowProgressBar(false);
        crop_image_view.setOnCropImageCompleteListener(cropCompleteListener);

        crop_ratio_list_view = findViewById(R.id.crop_ratio_list_view);

        // A horizontal strip that starts empty. The ratios arrive later through showRatios, once
        // CropRatioSource finishes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        crop_ratio_list_view.setLayoutManager(layoutManager);

        ratioListAdapter = new CropRatioListAdapter(this);
        ratioListAdapter.setOnRatioSelectedListener(ratioSelectListener);
        crop_ratio_list_view.setAdapter(ratioListAdapter);

        processing_layout = findViewById(R.id.processing_layout);
    }

    /**
     * The extra keys must match the strings CropPresenter.handleIntent reads. If either Uri is
     * missing, the presenter finishes the activity straight away.
     */
    public static void start(Context context, Uri input, Uri output) {
        Intent starter = new Intent(context, CropActivity.class);
        starter.putExtra("EXTRA_INPUT_URI", input);
        starter.putExtra("EXTRA_OUTPUT_URI", output);
        context.startActivity(starter);
    }

    /* -------------------------------------------------------------- */
    /* Overridden methods
    /* -------------------------------------------------------------- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /* -------------------------------------------------------------- */
    /* Interface methods
     /* -------------------------------------------------------------- */

    @Override
    public void loadImage(Uri uri) {
        crop_image_view.setImageUriAsync(uri);
    }

    @Override
    public void showImage(Uri uri) {
        // Writes the current crop to the given Uri asynchronously. Completion arrives through
        // CropCompleteListener, which passes the result to the presenter.
        crop_image_view.saveCroppedImageAsync(uri);
    }

    @Override
    public void showProgress() {
        processing_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRatios(List<CropRatio> ratios) {
        ratioListAdapter.setRatios(ratios);
    }

    @Override
    public void unlockAspectRatio() {
        // Called for the free preset, so the crop window can take any shape.
        crop_image_view.setFixedAspectRatio(false);
    }

    @Override
    public void setCropSize(int x, int y) {
        // Locks the crop window to x:y. For example, the 4:5 preset passes 4 and 5.
        crop_image_view.setFixedAspectRatio(true);
        crop_image_view.setAspectRatio(x, y);
    }

    @Override
    public Context getContext() {
        // Gives the presenter a Context through the ICropView interface, which it uses for the
        // bitmap load after a crop.
        return this;
    }

    /* -------------------------------------------------------------- */
    /* Inner classes
     /* -------------------------------------------------------------- */

    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes only the view id, and the presenter chooses between back and done.
            presenter.onButtonClick(view.getId());
        }
    }

    class RatioSelectListener implements CropRatioListAdapter.OnRatioSelectedListener {
        @Override
        public void onRatioSelected(CropRatio ratio) {
            presenter.onRatioSelected(ratio);
        }
    }

    class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {
        @Override
        public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
            // The result may be null, in which case the presenter finishes the activity.
            presenter.onCropResult(result);
        }
    }

}
