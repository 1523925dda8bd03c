/*
 * Shows a bitmap in an editor view, collects text through a CustomTextFragment dialog and places
 * each saved text on the image as a CustomeTextView sticker. onViewCreated builds the PhotoEditor
 * and sticker icons and loads mBitmap, and showAddTextDialog then fits the view to the image's
 * aspect ratio and opens the first dialog. Clicking a text sticker reopens the dialog on that
 * sticker's model, and TextCallback either restores or replaces the sticker. The done button runs
 * SaveTask, which renders the edited image, gives it to the hosting PhotoEditorActivity's own
 * editor view and pops this fragment off the back stack.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Bitmap_StickerIcon;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.DeleteIconEvent;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.EditTextIconEvent;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.OnPhotoEditorListener;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.OnSaveBitmap;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditor;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditorView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Sticker;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.StickerView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.ViewType;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.ZoomIconEvent;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class TextFragment extends Fragment implements View.OnClickListener, OnPhotoEditorListener {

    /**
     * Cast from getActivity() in onViewCreated and null before that, so every dialog, callback and
     * save step depends on onViewCreated having run first.
     */
    PhotoEditorActivity mContext;

    public PhotoEditorView photo_editor_view;
    public RelativeLayout relative_layout_loading;
    public RelativeLayout relative_layout_wrapper_photo;
    public ConstraintLayout constraintLayoutTop;

    /**
     * Source image passed to setImageSource in onViewCreated, so it must be assigned before the
     * view is created.
     */
    public Bitmap mBitmap;
    public PhotoEditor mPhotoEditor;
    /**
     * Holds only the most recently shown dialog; each new dialog overwrites it.
     */
    public CustomTextFragment customTextFragment;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the host activity is a PhotoEditorActivity; any other host throws
        // ClassCastException here.
        mContext = (PhotoEditorActivity) getActivity();
        constraintLayoutTop = view.findViewById(R.id.constraintLayoutTop);
        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        photo_editor_view = view.findViewById(R.id.photo_editor_view);
        photo_editor_view.setStickerViewListener(new StickerEventListener());
        relative_layout_wrapper_photo = view.findViewById(R.id.relative_layout_wrapper_photo);
        mPhotoEditor = new PhotoEditor.Builder(mContext, photo_editor_view).setScalable(true).build();
        mPhotoEditor.setOnPhotoEditorListener(this);
        photo_editor_view.setImageSource(mBitmap);
        // Runs deferred, so the layout code inside it sees measured sizes instead of zeros.
        showAddTextDialog();

        // Three handle icons are built, each with its own event object, and installed together as
        // one list at the setIcons call below.
        Bitmap_StickerIcon delete = new Bitmap_StickerIcon(ContextCompat.getDrawable(mContext, R.drawable.vcs_sticker_delete), 0, "REMOVE");
        delete.setIconEvent(new DeleteIconEvent());
        Bitmap_StickerIcon zoom = new Bitmap_StickerIcon(ContextCompat.getDrawable(mContext, R.drawable.vcs_sticker_zoom), 3, "ZOOM");
        zoom.setIconEvent(new ZoomIconEvent());
        Bitmap_StickerIcon edit = new Bitmap_StickerIcon(ContextCompat.getDrawable(mContext, R.drawable.vcs_sticker_edit), 1, "EDIT");
        edit.setIconEvent(new EditTextIconEvent());
        this.photo_editor_view.setIcons(Arrays.asList(delete, zoom, edit));
        this.photo_editor_view.setBackgroundColor(getResources().getColor(R.color.white));
        // Stickers start unlocked; the done button locks the view just before saving.
        this.photo_editor_view.setLocked(false);
        this.photo_editor_view.setConstrained(true);
        this.photo_editor_view.setStickerViewListener(new StickerEventListener());

        view.findViewById(R.id.done_btn).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.relative_layout_add_text).setOnClickListener(this);
    }

    public void showAddTextDialog() {
        // The 300 ms delay lets the wrapper and the GL render viewport finish layout, since the
        // sizing below reads their dimensions.
        photo_editor_view.postDelayed(new Runnable() {
            @Override public void run() {
                try {
                    Display display = mContext.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;
                    int wrapper_view_screenheight = relative_layout_wrapper_photo.getHeight();
                    int photViewWidth = photo_editor_view.getGLSurfaceView().getRenderViewport().width;
                    int photViewHeight = photo_editor_view.getGLSurfaceView().getRenderViewport().height;
                    // Height the image would need at full screen width. Example: screen width 1080
                    // and viewport 800x600 give 1080*600/800 = 810; a wrapper 1500 tall fits that,
                    // so the view spans the width and wraps its height, centred.
                    int estimated_ImageView_Height = (int) (((float) screenWidth * (float) photViewHeight) / (float) photViewWidth);
                    if (estimated_ImageView_Height <= wrapper_view_screenheight) {
                        RelativeLayout.LayoutParams  params_img = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params_img.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photo_editor_view.setLayoutParams(params_img);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    } else {
                        // Image too tall for full width, so it is fitted to the wrapper height
                        // instead. Example: viewport 600x1200 on a 1080-wide screen needs 2160 of
                        // height; with a 1500-tall wrapper the width becomes 1500*600/1200 = 750.
                        int estimated_ImageView_Width = (int) (((float) wrapper_view_screenheight * (float) photViewWidth) / (float) photViewHeight);
                        RelativeLayout.LayoutParams  params_img = new RelativeLayout.LayoutParams(estimated_ImageView_Width, ViewGroup.LayoutParams.MATCH_PARENT);
                        params_img.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photo_editor_view.setLayoutParams(params_img);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the overlay is cleared and the dialog opened even when
                // sizing throws.
                setLoading(false);

                CustomTextFragment dialog = new CustomTextFragment();
                dialog.show(mContext.getSupportFragmentManager(), "CustomTextFragment");
                customTextFragment = dialog;

                // show() only commits a fragment transaction that runs later, so this callback is
                // in place before the dialog can call it.
                dialog.callback = new CustomTextFragment.AdapterCallback() {
                    @Override public void onCancel() {
                        // Cancelling while no sticker exists leaves nothing to edit, so the whole
                        // fragment is popped.
                        if (photo_editor_view.getStickers().isEmpty()) {
                            PopBack();
                        }
                    }
                    @Override public void onSave(CustomText textModel) {
                        constraintLayoutTop.setVisibility(View.VISIBLE);
                        // Each save adds a new sticker and brings the top bar back.
                        photo_editor_view.addSticker(new CustomeTextView(mContext, textModel));
                    }
                };

            }
        }, 300);
    }

    /**
     * While shown, FLAG_NOT_TOUCHABLE blocks touches on the whole activity window, not just the
     * overlay.
     */
    public final void setLoading(boolean show) {
        if (show) {
            mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.VISIBLE);
        } else {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            PopBack();
        } else if (id == R.id.done_btn) {
            // Deselects any sticker so none is selected when the bitmap is rendered.
            photo_editor_view.setHandlingSticker(null);
            // With no stickers, done does nothing and the fragment stays open.
            if (!photo_editor_view.getStickers().isEmpty()) {
                photo_editor_view.setLocked(true);
                new SaveTask().execute();
            }
        } else if (id == R.id.relative_layout_add_text) {
            // The top bar stays hidden while the dialog is open and reappears only through onSave;
            // a cancel that keeps the fragment leaves it invisible.
            constraintLayoutTop.setVisibility(View.INVISIBLE);
            setLoading(false);

            CustomTextFragment dialog = new CustomTextFragment();
            dialog.show(mContext.getSupportFragmentManager(), "CustomTextFragment");
            customTextFragment = dialog;

            dialog.callback = new CustomTextFragment.AdapterCallback() {
                @Override public void onCancel() {
                    if (photo_editor_view.getStickers().isEmpty()) {
                        PopBack();
                    }
                }
                @Override public void onSave(CustomText textModel) {
                    constraintLayoutTop.setVisibility(View.VISIBLE);
                    photo_editor_view.addSticker(new CustomeTextView(mContext, textModel));
                }
            };
        }
    }

    /**
     * Pops the top entry of the activity's fragment back stack, casting the host again the same
     * way onViewCreated does.
     */
    public final void PopBack() {
        FragmentManager fm = ((PhotoEditorActivity) getActivity()).getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Reacts only to sticker clicks; the other events are received and ignored.
     */
    public class StickerEventListener implements StickerView.StickerViewListener {

        @Override public void onStickerAdded(@NonNull Sticker sticker) {

        }
        @Override public void onStickerClicked(@NonNull Sticker sticker) {
            // Only text stickers open the editor; other sticker types pass through untouched.
            if (sticker instanceof CustomeTextView) {
                constraintLayoutTop.setVisibility(View.INVISIBLE);
                // hide the text sticker while it is being edited
                sticker.visible = false;
                // TextCallback later finds this sticker through
                // photo_editor_view.lastHandlingSticker, so it relies on the view still
                // remembering it after the handling sticker is cleared here.
                photo_editor_view.setHandlingSticker(null);
                CustomeTextView holder_sticker = (CustomeTextView) sticker;
                CustomText txtModelHolder = holder_sticker.customText;
                CustomTextFragment dialog = new CustomTextFragment();
                // The dialog gets the sticker's existing model, so editing starts from the current
                // text settings.
                dialog.mCustomText = txtModelHolder;
                dialog.show(mContext.getSupportFragmentManager(), "CustomTextFragment");
                customTextFragment = dialog;
                customTextFragment.callback = new TextCallback();
            }
        }
        @Override public void onStickerDeleted(@NonNull Sticker sticker) {

        }
        @Override public void onStickerDragFinished(@NonNull Sticker sticker) {

        }
        @Override public void onStickerFlipped(@NonNull Sticker sticker) {

        }
        @Override public void onStickerMoved(float x, float y) {

        }
        @Override public void onStickerRotated(float x, float y) {

        }
        @Override public void onStickerScaled(float x, float y) {

        }
        @Override public void onStickersCleared() {

        }
        @Override public void onStickerRemoved(@NonNull Sticker sticker) {

        }
        @Override public void onStickerSelected(@NonNull Sticker sticker) {

        }
        @Override public void onStickerZoomFinished(@NonNull Sticker sticker) {

        }

        /**
         * Callback used only for dialogs opened on an existing sticker, in contrast to the
         * anonymous callbacks that only add new stickers.
         */
        public class TextCallback implements CustomTextFragment.AdapterCallback {
            @Override
            public final void onCancel() {
                // editing was cancelled: show the hidden sticker again
                Sticker lastHandlingSticker = photo_editor_view.lastHandlingSticker;
                // Unhides the sticker only if it is still hidden, then redraws so it appears
                // again.
                if (lastHandlingSticker != null && !lastHandlingSticker.visible) {
                    lastHandlingSticker.visible = true;
                    photo_editor_view.invalidate();
                }
            }
            @Override public final void onSave(CustomText textModel) {
                constraintLayoutTop.setVisibility(View.VISIBLE);
                // Replaces rather than edits: the old sticker is removed from the list and a new
                // one is built from the saved model and added.
                photo_editor_view.getStickers().remove(photo_editor_view.getLastHandlingSticker());
                photo_editor_view.addSticker(new CustomeTextView(mContext, textModel));
            }
        }
    }

    @Override
    public void onAddViewListener3(ViewType viewType, int numberOfAddedViews) {
        // Logging only; no editor state changes in these listener methods.
        Log.d("EditImageActivity", "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onStartViewChangeListener3(ViewType viewType) {
        Log.d("EditImageActivity", "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener3(ViewType viewType) {
        Log.d("EditImageActivity", "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onRemoveViewListener3(ViewType viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity", "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    /**
     * Renders the edited image off the main thread and then hands it to the activity on the main
     * thread.
     */
    public class SaveTask extends AsyncTask<Void, Void, Bitmap> {
        @Override public void onPreExecute() {
            // Hides this fragment's GL surface during rendering; the alpha restored afterwards
            // belongs to the activity's editor view.
            photo_editor_view.getGLSurfaceView().setAlpha(0.0f);
        }
        @Override public Bitmap doInBackground(Void... param) {
            // AtomicReference lets this background thread see the bitmap that the onBitmapReady
            // callback sets.
            AtomicReference<Bitmap> bitmapHolder = new AtomicReference<>();
            // request the rendered bitmap and poll until the callback delivers it
            while (bitmapHolder.get() == null) {
                try {
                    mPhotoEditor.saveAsBitmap(new OnSaveBitmap() {
                        @Override public void onBitmapReady(Bitmap bitmap) {
                            bitmapHolder.set(bitmap);
                        }
                    });
                    // Waits in 100 ms steps with no time limit until onBitmapReady fills the
                    // holder; an interrupt is printed and the waiting goes on.
                    while (bitmapHolder.get() == null) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Never null here, because both loops exit only once the holder is set.
            return bitmapHolder.get();
        }
        @Override public void onPostExecute(Bitmap result_holder) {
            // The result goes to the activity's own editor view, whose stickers are cleared so
            // only the rendered image remains before it is refitted.
            mContext.photo_editor_view.setImageSource(result_holder);
            mContext.photo_editor_view.getStickers().clear();
            mContext.photo_editor_view.getGLSurfaceView().setAlpha(1.0f);
            mContext.fitPhotoToView();

            // Pops this fragment after the handoff, the same as PopBack.
            FragmentManager fm = ((PhotoEditorActivity) getActivity()).getSupportFragmentManager();
            fm.popBackStack();
        }
    }




}
