/*
 * Lets the user paint over the photo with bitmap-pattern brushes and then hands the painted image
 * back to the hosting PhotoEditorActivity. onViewCreated builds a PhotoEditor in magic mode over
 * photoEditorView, fills a horizontal brush list whose adapter reports picks through
 * onMagicModelSelected, and wires three seek bars for brush size, opacity and eraser size. Clicks
 * on the tool icons change which controls are visible and whether the editor paints or erases. The
 * done button renders the strokes onto the current bitmap, sets that image on the activity's view
 * and pops this fragment. mBitmap is read only in onViewCreated, so callers set it before the
 * fragment's view is created.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw.Magic;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.prinovik.valentinelovecardphoto.photoeditor.draw.BrushDrawingView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.BrushMagicListener;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.DrawBitmapModel;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.OnPhotoEditorListener;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditor;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditorView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.ViewType;

/**
 * Serves as the brush-pick listener for MagicBrushAdapter, the view-change listener for
 * PhotoEditor and the click handler for every button on the screen.
 */
public class MagicFragment extends Fragment implements BrushMagicListener, OnPhotoEditorListener, View.OnClickListener {
    public PhotoEditor photoEditor;
    public PhotoEditorView photoEditorView;
    PhotoEditorActivity mContext;
    /**
     * Currently chosen brush model; the tool tabs hand it back to the editor, so a pick survives a
     * trip through eraser mode.
     */
    DrawBitmapModel mDrawBitmapModel;
    public RecyclerView rvColorMagicBush;
    public RelativeLayout relative_layout_loading;
    RelativeLayout rl_erase;
    public ConstraintLayout constraintLayoutBottom,constraintLayoutCenter;
    public SeekBar brushSize,eraseSize,opacitySize;
    public Bitmap mBitmap;
    public ImageView imageViewSizePaint,imageViewOpacityPaint,imageViewEraserPaint;
    public TextView text_brush_opacity;
    public RelativeLayout rl_photoview;
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paint, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext=(PhotoEditorActivity) getActivity();
        // The first entry of the brush list is the default brush, so the list from loadBrushList
        // must not be empty.
        mDrawBitmapModel = MagicBrushAdapter.loadBrushList(getActivity()).get(0);
        photoEditorView = view.findViewById(R.id.photoEditorView);
        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        rl_erase = view.findViewById(R.id.rl_erase);
        text_brush_opacity = view.findViewById(R.id.text_brush_opacity);
        rvColorMagicBush = view.findViewById(R.id.rvColorMagicBush);
        rvColorMagicBush.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvColorMagicBush.setHasFixedSize(true);
        // Passing this lets the adapter call onMagicModelSelected when a brush is tapped.
        rvColorMagicBush.setAdapter(new MagicBrushAdapter(mContext,this));
        brushSize = view.findViewById(R.id.brushSize);
        // The seek bar listener is registered only later, so this call fires no callback; the
        // editor size is set to 25 below, which matches the progress+5 mapping for a progress of
        // 20.
        brushSize.setProgress((int) 20);
        eraseSize = view.findViewById(R.id.eraseSize);
        opacitySize = view.findViewById(R.id.opacitySize);
        photoEditor = new PhotoEditor.Builder(mContext, photoEditorView)
                .setMagicEnabled(true).build();
        photoEditor.setOnPhotoEditorListener(this);
        photoEditor.setShape(3);
        photoEditor.setBrushDrawingEnabled(true);
        photoEditor.setMagicModel(mDrawBitmapModel);
        // Kept equal to the brush bar's starting progress plus 5, so the first drag does not jump
        // the width.
        photoEditor.setBrushSize((float)25);
        imageViewSizePaint=view.findViewById(R.id.imageViewSizePaint);
        imageViewOpacityPaint =view.findViewById(R.id.imageViewOpacityPaint);
        imageViewEraserPaint =view.findViewById(R.id.imageViewEraserPaint);
        imageViewSizePaint.setOnClickListener(this);
        imageViewOpacityPaint.setOnClickListener(this);
        imageViewEraserPaint.setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.undo_btn).setOnClickListener(this);
        view.findViewById(R.id.redo_btn).setOnClickListener(this);
        view.findViewById(R.id.clean_btn).setOnClickListener(this);
        eraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each move of the eraser bar sets the eraser width and switches the editor to the
                // opaque eraser, so the new size shows at once.
                photoEditor.setEraserSize( progress);
                photoEditor.enableOpaqueEraser();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar puts the editor back into brush-eraser mode.
                photoEditor.setBrushEraserMode();
            }
        });

        brushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The offset of 5 keeps the brush from ever having zero width: a progress of 0
                // gives 5 and a progress of 20 gives 25.
                photoEditor.setBrushSize( progress+5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        opacitySize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The field is read directly and may be null, so the opacity change is skipped
                // when no drawing view exists yet.
                BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
                if (brushDrawingView != null) {
                    // Scales progress from 0–100 to the 0–255 alpha range: 100 gives 255, and 50
                    // gives 127.5, which the cast truncates to 127.
                    brushDrawingView.setMagicOpacity( (int) (255 * (progress / 100.0)));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        constraintLayoutCenter = view.findViewById(R.id.constraintLayoutCenter);
        rl_photoview = view.findViewById(R.id.rl_photoview);
        constraintLayoutBottom = view.findViewById(R.id.constraintLayoutBottom);
        photoEditorView.setImageSource(mBitmap);
        // Hides the loading overlay once the image source is set.
        relative_layout_loading.setVisibility(View.GONE);

        // Pins the photo container between the top of the centre area and the top of the bottom
        // toolbar, with a 10-pixel gap at each end.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayoutCenter);
        set.connect(rl_photoview.getId(), ConstraintSet.TOP, constraintLayoutCenter.getId(), ConstraintSet.TOP, 10);
        set.connect(rl_photoview.getId(), ConstraintSet.LEFT, constraintLayoutCenter.getId(), ConstraintSet.LEFT, 0);
        set.connect(rl_photoview.getId(), ConstraintSet.BOTTOM, constraintLayoutBottom.getId(), ConstraintSet.TOP, 10);
        set.connect(rl_photoview.getId(), ConstraintSet.RIGHT, constraintLayoutCenter.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(constraintLayoutCenter);
        // Measuring is delayed by 300 ms because heights read before layout and rendering have
        // settled would give wrong sizes.
        photoEditorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fitPhotoEditorView();
            }
        }, 300);
    }

    @Override
    public void onMagicModelSelected(DrawBitmapModel drawBitmapModel) {
        // Stored as well as applied, so the brush and opacity tabs can reapply it after eraser
        // mode.
        mDrawBitmapModel = drawBitmapModel;
        photoEditor.setMagicModel(drawBitmapModel);

    }

    @Override
    public void onBrushSizeChanged(int brushSize) {

    }

    @Override
    public void onAddView(ViewType viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity", "onAddViewListener() called with: viewType = [" + viewType + "], " +
                "numberOfAddedViews = [" + numberOfAddedViews + "]");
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
        Log.d("EditImageActivity", "onRemoveViewListener() called with: viewType = [" + viewType + "], " +
                "numberOfAddedViews = [" + numberOfAddedViews + "]");
    }
  /**
   * Sizes photoEditorView to the image's aspect ratio inside rl_photoview, first trying full
   * screen width. Example: a 1080-wide screen and an 800×600 render viewport give a height of
   * 1080·600/800 = 810; if the container is 1500 tall the view fills the width and wraps its
   * height, centred. If any step throws, for example when the fragment is already detached, the
   * stack trace is printed and the layout is left as it was.
   */
  public void fitPhotoEditorView() {
    try {
      Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int screenWidth = size.x;
      int rl_photoviewHeight = rl_photoview.getHeight();
      int imageWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
      int imageHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;
      int currentCalculatedHeight = (int)(((float)screenWidth* (float)imageHeight)/((float)imageWidth));
      if (currentCalculatedHeight <= rl_photoviewHeight) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoEditorView.setLayoutParams(params);
      } else {
        currentCalculatedHeight = rl_photoviewHeight;
        int currentCalculatedImageWidth = (int)(((float)currentCalculatedHeight* (float)imageWidth)/((float)imageHeight));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(currentCalculatedImageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoEditorView.setLayoutParams(params);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

    @Override
    public void onClick(View v) {
        // Holds two separate if-chains, one for the action buttons and one for the tool tabs; a
        // view id matches at most one branch across both.
        int id = v.getId();
        if (id == R.id.back_btn) {
            PopBack();
        } else if (id == R.id.done_btn) {
            // Merges the brush strokes into the current bitmap and hands the result to the
            // activity's main editor view before this fragment is popped.
            mContext.photo_editor_view.setImageSource(photoEditor.getBrushDrawingView().renderOnto(photoEditorView.getCurrentBitmap()));
            mContext.fitPhotoToView();
            PopBack();
        } else if (id == R.id.undo_btn) {
            photoEditor.undo();
        } else if (id == R.id.redo_btn) {
            photoEditor.redo();
        } else if (id == R.id.clean_btn) {
            photoEditor.clearAll();
        }
        // Each tool tab swaps the three icons to their selected or plain state and shows only the
        // controls that belong to that tool.
        if (id == R.id.imageViewSizePaint) {
            text_brush_opacity.setText("Brush");
            imageViewSizePaint.setImageResource(R.drawable.ic_brush_select);
            imageViewOpacityPaint.setImageResource(R.drawable.ic_opacity);
            imageViewEraserPaint.setImageResource(R.drawable.ic_eraser);
            text_brush_opacity.setVisibility(View.VISIBLE);
            brushSize.setVisibility(View.VISIBLE);
            opacitySize.setVisibility(View.GONE);
            rvColorMagicBush.setVisibility(View.VISIBLE);
            rl_erase.setVisibility(View.GONE);
            // Reapplies shape and brush model, since the eraser tab may have left the editor in
            // eraser mode.
            photoEditor.setShape(3);
            photoEditor.setMagicModel(mDrawBitmapModel);
        } else if (id == R.id.imageViewOpacityPaint) {
            text_brush_opacity.setText("Opacity");
            imageViewSizePaint.setImageResource(R.drawable.ic_brush);
            imageViewOpacityPaint.setImageResource(R.drawable.ic_opacity_selected);
            imageViewEraserPaint.setImageResource(R.drawable.ic_eraser);
            text_brush_opacity.setVisibility(View.VISIBLE);
            brushSize.setVisibility(View.GONE);
            opacitySize.setVisibility(View.VISIBLE);
            rvColorMagicBush.setVisibility(View.VISIBLE);
            rl_erase.setVisibility(View.GONE);
            // The opacity tab also returns the editor to painting with the stored brush, so it
            // behaves like the brush tab with a different slider.
            photoEditor.setShape(3);
            photoEditor.setMagicModel(mDrawBitmapModel);
        } else if (id == R.id.imageViewEraserPaint) {
            imageViewSizePaint.setImageResource(R.drawable.ic_brush);
            imageViewOpacityPaint.setImageResource(R.drawable.ic_opacity);
            imageViewEraserPaint.setImageResource(R.drawable.ic_eraser_selected);
            text_brush_opacity.setVisibility(View.GONE);
            rl_erase.setVisibility(View.VISIBLE);
            brushSize.setVisibility(View.GONE);
            opacitySize.setVisibility(View.GONE);
            rvColorMagicBush.setVisibility(View.GONE);
            // Setting progress to 20 runs the eraser listener only if the value changes; when it
            // is already 20, the size and opaque setting from the last drag stay in place.
            photoEditor.setBrushEraserMode();
            eraseSize.setProgress(20);
        }
    }

    /**
     * Pops the top back-stack entry of the host activity, which closes this screen; it relies on
     * the host being a PhotoEditorActivity.
     */
    public final void PopBack() {
        ((PhotoEditorActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }
    /**
     * Puts the given bitmap on the activity's main editor view, placing the work between Util.Show
     * and Util.Dismiss.
     */
    public class SaveTask extends AsyncTask<Bitmap, Void, Boolean> {

        @Override
        public void onPreExecute() {
            Util.Show(mContext,1);
        }

        @Override
        public Boolean doInBackground(Bitmap... selectedBitmap) {
            try {
                mContext.photo_editor_view.setImageSource(selectedBitmap[0]);
                return true;
            } catch (Exception e) {
                // A failure to set the image returns false instead of throwing.
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs whatever doInBackground returned: it dismisses, refits the activity's view and
            // pops the fragment in every case.
            Util.Dismiss();
            mContext.fitPhotoToView();
            PopBack();
        }
    }

}
