/*
 * Lets the user place the edited bitmap inside a frame of a chosen aspect ratio, over a blurred
 * copy of the same picture. onViewCreated builds the views, blurs mBitmap with CGE for the
 * background, and sizes the wrapper as a square of screen width. RatioAdapter then calls
 * onMethodCallback when a ratio is picked, which resizes the wrapper, and the seek bar insets the
 * image. When Done is tapped, the wrapper is drawn to a bitmap, CropSaveTask passes it through CGE
 * in the background, and the result goes to PhotoEditorActivity before the fragment pops itself.
 * mBitmap must be assigned before the view is created.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.ratio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import java.text.MessageFormat;

import org.wysaid.common.SharedContext;
import org.wysaid.nativePort.CGEImageHandler;

public class RatioFragment extends Fragment implements RatioAdapter.AdapterCallback, View.OnClickListener {
    /**
     * Source picture, which is read by onViewCreated both for the framed image and for the blurred
     * background, so it must be set before the fragment's view is created.
     */
    public Bitmap mBitmap;
    public ImageView imageViewRatio;
    public FrameLayout frameLayoutWrapper;
    public RecyclerView recyclerViewRatio;
    public ConstraintLayout constraintLayoutRatio;
    PhotoEditorActivity mContext;
    public RelativeLayout relative_layout_loading;
    public LinearLayout mBannerAdView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ratio, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = (PhotoEditorActivity) getActivity();
        mBannerAdView = view.findViewById(R.id.ll_banner_adview);
        BannerUtils.BannerKey().Installation(mContext, mBannerAdView, MyApplication.MyApp().firebaseRemoteConfig.getString("BannerAds"));

        RatioAdapter adapter = new RatioAdapter(true);
        // Registers this fragment as the adapter's callback so that a tapped ratio reaches
        // onMethodCallback.
        adapter.mAdapterCallback = this;

        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        relative_layout_loading.setVisibility(View.GONE);

        recyclerViewRatio = view.findViewById(R.id.recyclerViewRatio);
        recyclerViewRatio.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRatio.setAdapter(adapter);

        RatioSeekBar seekBar = view.findViewById(R.id.seekbarOverlay);
        seekBar.setCenterTextColor(getResources().getColor(R.color.colorAccent));
        seekBar.setTextColor(getResources().getColor(R.color.color_797A8E));
        seekBar.setPointColor(getResources().getColor(R.color.color_797A8E));
        seekBar.setProgress(0);
        // The listener reads imageViewRatio only when a scroll happens, and that field is assigned
        // further down in this method, before the user can scroll.
        seekBar.setScrollingListener(new RatioSeekBar.ScrollingListener() {
            @Override
            public void onScrollStarted() {
            }

            @Override
            public void onScrolled(int delta) {
                // Turns the seek bar delta from dp into pixels and applies it as an equal margin
                // on all four sides, so the image shrinks inside the wrapper and more blur shows
                // around it; for example, delta 10 at density 2.0 gives a 20 px margin.
                int padding = dpToPx(mContext, delta);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageViewRatio.getLayoutParams();
                lp.setMargins(padding, padding, padding, padding);
                imageViewRatio.setLayoutParams(lp);
            }

            @Override
            public void onScrollStopped() {
            }
        });

        imageViewRatio = view.findViewById(R.id.imageViewRatio);
        imageViewRatio.setImageBitmap(mBitmap);
        imageViewRatio.setAdjustViewBounds(true);

        // The screen width read here sets the wrapper's starting square size below.
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        constraintLayoutRatio = view.findViewById(R.id.constraintLayoutRatio);
        // CGE needs a current GL context before the handler is created, and both are released once
        // the result bitmap is read.
        SharedContext sharedContext = SharedContext.create();
        sharedContext.makeCurrent();
        CGEImageHandler imageHandler = new CGEImageHandler();

        imageHandler.initWithBitmap(mBitmap);
        // Builds the CGE blur config with argument 0.5; the filtered copy fills imageViewBlur as
        // the background behind the framed image.
        final String filterConfig = MessageFormat.format("@blur lerp {0}", "0.5");
        imageHandler.setFilterWithConfig(filterConfig);
        imageHandler.processFilters();
        final Bitmap resultBitmap = imageHandler.getResultBitmap();
        imageHandler.release();
        sharedContext.release();
        ((ImageView) view.findViewById(R.id.imageViewBlur)).setImageBitmap(resultBitmap);
        frameLayoutWrapper = view.findViewById(R.id.frameLayoutWrapper);
        // The starting size is a square of screen width; for example, on a screen 1080 px wide the
        // wrapper is 1080x1080.
        frameLayoutWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(size.x, size.x));
        // Connecting all four sides to the parent centres the wrapper inside
        // constraintLayoutRatio.
        ConstraintSet mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(constraintLayoutRatio);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.TOP, constraintLayoutRatio.getId(), ConstraintSet.TOP);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.LEFT, constraintLayoutRatio.getId(), ConstraintSet.LEFT);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.BOTTOM, constraintLayoutRatio.getId(), ConstraintSet.BOTTOM);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.RIGHT, constraintLayoutRatio.getId(), ConstraintSet.RIGHT);
        mConstraintSet.applyTo(constraintLayoutRatio);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);
    }

    @Override
    public final void onMethodCallback(RatioModel ratioModel) {
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int y = constraintLayoutRatio.getHeight();
        int[] wh;
        if (ratioModel.Y > ratioModel.X) {
            int y1 = (int) (y * ratioModel.aspectRatio());
            if (y1 < size.x) {
                wh = new int[]{y1, y};
            } else {
                int y2 = (int) (size.x / ratioModel.aspectRatio());
                wh = new int[]{size.x, y2};
            }
        } else {
            int y1 = (int) (size.x / ratioModel.aspectRatio());
            if (y1 > y) {
                int x = (int) (y * ratioModel.aspectRatio());
                wh = new int[]{x, y};
            } else {
                wh = new int[]{size.x, y1};
            }
        }
        // The new LayoutParams carry no constraints, so the four connects below are needed to
        // centre the wrapper again.
        frameLayoutWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(wh[0], wh[1]));
        ConstraintSet mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(constraintLayoutRatio);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.TOP, constraintLayoutRatio.getId(), ConstraintSet.TOP);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.LEFT, constraintLayoutRatio.getId(), ConstraintSet.LEFT);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.BOTTOM, constraintLayoutRatio.getId(), ConstraintSet.BOTTOM);
        mConstraintSet.connect(frameLayoutWrapper.getId(), ConstraintSet.RIGHT, constraintLayoutRatio.getId(), ConstraintSet.RIGHT);
        mConstraintSet.applyTo(constraintLayoutRatio);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.done_btn) {
            // Draws the whole wrapper, blurred background and inset image together, at its current
            // on-screen pixel size into an ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(frameLayoutWrapper.getWidth(), frameLayoutWrapper.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            frameLayoutWrapper.draw(canvas);
            // The CGE pass runs in CropSaveTask instead of here on the UI thread.
            new CropSaveTask().execute(bitmap);
        } else if (view.getId() == R.id.back_btn) {
            PopBack();
        }
    }

    /**
     * Processes the captured frame off the UI thread, then delivers the result to the activity on
     * the UI thread.
     */
    public class CropSaveTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final Bitmap doInBackground(Bitmap... bitmaps) {
            SharedContext sharedContext = SharedContext.create();
            sharedContext.makeCurrent();
            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(bitmaps[0]);
            imageHandler.setFilterWithConfig("");
            imageHandler.processFilters();
            Bitmap resultBitmap = imageHandler.getResultBitmap();
            imageHandler.release();
            sharedContext.release();
            // The input capture is recycled once CGE has produced its own result bitmap, so it
            // must not be used again after the task runs.
            bitmaps[0].recycle();
            bitmaps[0] = null;
            return resultBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            // Replaces the editor's image with the framed result, refits it to the view, then
            // closes this fragment.
            mContext.photo_editor_view.setImageSource(result);
            mContext.fitPhotoToView();
            PopBack();
        }
    }

    /**
     * The product is truncated to an int; for example, 5 dp at density 2.625 gives 13.125, which
     * becomes 13 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Pops the activity's back stack; both the back button and a finished save use this to close
     * the fragment.
     */
    public final void PopBack() {
        ((PhotoEditorActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }

}
