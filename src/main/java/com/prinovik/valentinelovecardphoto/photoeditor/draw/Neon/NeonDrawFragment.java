/*
 * Lets the user paint neon strokes over a bitmap and hands the result back to the hosting
 * PhotoEditorActivity. onViewCreated builds a PhotoEditor over the PhotoEditorView, loads mBitmap
 * and wires the palette adapter, two seek bars and the buttons to that editor. Palette taps arrive
 * through onMethodCallback and change the brush color, while the brush and eraser buttons switch
 * the visible panel and the editor mode. The caller must assign mBitmap before the view is
 * created, because it is read only there. Fitting the photo view to its container runs 300 ms
 * after setup, once layout has given the container a height.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw.Neon;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.OnPhotoEditorListener;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditor;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditorView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.ViewType;

public class NeonDrawFragment extends Fragment implements NeonAdapter.AdapterCallback, OnPhotoEditorListener, View.OnClickListener {
    public PhotoEditor photoEditor;
    public PhotoEditorView photoEditorView;
    /**
     * Current brush color string, kept so that returning from the eraser can restore it. It starts
     * as palette entry 0, matching the adapter's initial selection.
     */
    String mColorCode;
    PhotoEditorActivity mContext;
    public RecyclerView rvColor;
    public SeekBar brushSize, eraseSize;
    public ImageView imageViewSizePaint, imageViewEraserPaint;
    public RelativeLayout relative_layout_loading;
    RelativeLayout rl_erase, rl_brush;

    public ConstraintLayout constraintLayoutCenter;
    public ConstraintLayout constraintLayoutBottom;
    public RelativeLayout rl_photoview;
    /**
     * Source image; this class reads it once in onViewCreated and never assigns it.
     */
    public Bitmap mBitmap;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_neon, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a PhotoEditorActivity; the done button later uses its
        // photo_editor_view and fitPhotoToView.
        mContext = (PhotoEditorActivity) getActivity();
        mColorCode = Util.getPaletteColors().get(0);
        photoEditorView = view.findViewById(R.id.photoEditorView);
        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        rl_erase = view.findViewById(R.id.rl_erase);
        rl_brush = view.findViewById(R.id.rl_brush);


        rvColor = view.findViewById(R.id.rvColor);
        rvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setHasFixedSize(true);
        rvColor.setAdapter(new NeonAdapter(mContext, NeonDrawFragment.this));

        brushSize = view.findViewById(R.id.brushSize);
        // This runs before the listener below is attached, so it only moves the bar; the editor's
        // starting size comes from setBrushSize(10).
        brushSize.setProgress(20);
        eraseSize = view.findViewById(R.id.eraseSize);
        photoEditor = new PhotoEditor.Builder(mContext, photoEditorView).setPinchTextScalable(true).build();
        photoEditor.setOnPhotoEditorListener(NeonDrawFragment.this);
        // Shape 2 is the neon pen. It is selected again when switching back from the eraser to
        // the brush.
        photoEditor.setShape(2);
        photoEditor.setBrushDrawingMode(true);
        photoEditor.setBrushSize(10);
        photoEditor.setBrushColor(Color.parseColor(mColorCode));
        brushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offsets the bar by 5, so the smallest brush size is 5; for example, progress 20
                // gives size 25.
                photoEditor.setBrushSize(progress + 5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The eraser size follows the bar directly, and refreshView redraws at once.
                photoEditor.setBrushEraserSize(progress);
                photoEditor.refreshView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-enters eraser mode when the drag ends, so the next strokes use the new size.
                photoEditor.brushEraser();
            }
        });


        imageViewSizePaint = view.findViewById(R.id.imageViewSizePaint);
        imageViewEraserPaint = view.findViewById(R.id.imageViewEraserPaint);

        imageViewSizePaint.setOnClickListener(NeonDrawFragment.this);
        imageViewEraserPaint.setOnClickListener(NeonDrawFragment.this);

        view.findViewById(R.id.done_btn).setOnClickListener(NeonDrawFragment.this);
        view.findViewById(R.id.back_btn).setOnClickListener(NeonDrawFragment.this);
        view.findViewById(R.id.undo_btn).setOnClickListener(NeonDrawFragment.this);
        view.findViewById(R.id.redo_btn).setOnClickListener(NeonDrawFragment.this);
        view.findViewById(R.id.clean_btn).setOnClickListener(NeonDrawFragment.this);

        constraintLayoutCenter = view.findViewById(R.id.constraintLayoutCenter);
        rl_photoview = view.findViewById(R.id.rl_photoview);
        constraintLayoutBottom = view.findViewById(R.id.constraintLayoutBottom);

        photoEditorView.setImageSource(mBitmap);
        relative_layout_loading.setVisibility(View.GONE);

        // Pins rl_photoview between the top of the center area and the top of the bottom bar, with
        // 10 px margins above and below and none at the sides.
        ConstraintSet constraintSetRotation = new ConstraintSet();
        constraintSetRotation.clone(constraintLayoutCenter);
        constraintSetRotation.connect(rl_photoview.getId(), ConstraintSet.TOP, constraintLayoutCenter.getId(), ConstraintSet.TOP, 10);
        constraintSetRotation.connect(rl_photoview.getId(), ConstraintSet.LEFT, constraintLayoutCenter.getId(), ConstraintSet.LEFT, 0);
        constraintSetRotation.connect(rl_photoview.getId(), ConstraintSet.BOTTOM, constraintLayoutBottom.getId(), ConstraintSet.TOP, 10);
        constraintSetRotation.connect(rl_photoview.getId(), ConstraintSet.RIGHT, constraintLayoutCenter.getId(), ConstraintSet.RIGHT, 0);
        constraintSetRotation.applyTo(constraintLayoutCenter);

        // Deferred so that rl_photoview has been laid out and getHeight returns its real height
        // rather than 0.
        photoEditorView.postDelayed(() -> fitPhotoViewToLayout(), 300);

    }

    @Override
    public void onMethodCallback(@Nullable String mColorCode) {
        // Called by NeonAdapter on a swatch tap. The color is applied to the brush at once and
        // stored so the brush button can restore it later.
        this.mColorCode = mColorCode;
        photoEditor.setBrushColor(Color.parseColor(mColorCode));
    }

    @Override
    public void onColorChanged(int colorCode) {

    }

    @Override
    public void onAddView(ViewType viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity", "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChange(ViewType viewType) {
        Log.d("EditImageActivity", "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChange(ViewType viewType) {
        Log.d("EditImageActivity", "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onRemoveView(ViewType viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity", "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    // Sizes the photo view to the render viewport's aspect ratio within the available area.
    public void fitPhotoViewToLayout() {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;

            int imageViewHeight = 0;
            imageViewHeight = rl_photoview.getHeight();
            int mainWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
            float mainHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;

            // Compares the height the view would need at full screen width with the container's
            // height. For example, a screen width of 1080 and a 1000 x 1500 viewport need 1080 *
            // 1500 / 1000 = 1620. A 1400 container is too short for that, so the width becomes
            // 1400 * 1000 / 1500 = 933 and the height fills the parent. If the height fits, the
            // view takes the full width and wraps its height; either way it is centered.
            float temp = screenWidth * mainHeight;
            temp = temp / mainWidth;
            if ((int) temp <= imageViewHeight) {
                RelativeLayout.LayoutParams LP_WW = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LP_WW.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(LP_WW);
            } else {
                temp = imageViewHeight * (float) mainWidth;
                temp = temp / mainHeight;
                RelativeLayout.LayoutParams LP_WW = new RelativeLayout.LayoutParams((int) temp, ViewGroup.LayoutParams.MATCH_PARENT);
                LP_WW.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditorView.setLayoutParams(LP_WW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            PopBack();
        } else if (id == R.id.done_btn) {
            // The editor's current filter is applied to the drawn bitmap before it replaces the
            // activity's image. The activity then refits the image and this fragment is popped.
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            bitmap = photoEditor.getBitmapFilter().applyFilter(bitmap);
            mContext.photo_editor_view.setImageSource(bitmap);
            mContext.fitPhotoToView();
            PopBack();
        } else if (id == R.id.undo_btn) {
            photoEditor.undo();
        } else if (id == R.id.redo_btn) {
            photoEditor.redo();
        } else if (id == R.id.clean_btn) {
            photoEditor.clearAll();
        } else if (id == R.id.imageViewSizePaint) {
            imageViewSizePaint.setImageResource(R.drawable.ic_brush_select);
            imageViewEraserPaint.setImageResource(R.drawable.ic_eraser);
            rl_brush.setVisibility(View.VISIBLE);
            rl_erase.setVisibility(View.GONE);
            // Re-selects the neon pen and the selected color, so brush strokes resume with the
            // current swatch after using the eraser.
            photoEditor.setShape(2);
            photoEditor.setBrushColor(Color.parseColor(mColorCode));
        } else if (id == R.id.imageViewEraserPaint) {
            // Swaps the icons and panels, switches the editor to eraser mode and resets the erase
            // bar to 20. That setProgress fires the listener above only if the bar was not already
            // at 20, and in that case it sets the eraser size to 20.
            imageViewSizePaint.setImageResource(R.drawable.ic_brush);
            imageViewEraserPaint.setImageResource(R.drawable.ic_eraser_selected);
            rl_erase.setVisibility(View.VISIBLE);
            rl_brush.setVisibility(View.GONE);
            photoEditor.brushEraser();
            eraseSize.setProgress(20);
        }
    }

    /**
     * Pops this fragment off the activity's back stack, returning to the previous screen; both the
     * back and done buttons use it.
     */
    public final void PopBack() {
        ((PhotoEditorActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }
}
