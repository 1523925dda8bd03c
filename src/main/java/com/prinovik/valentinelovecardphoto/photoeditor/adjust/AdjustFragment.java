/*
 * Runs the adjust screen: the photo in a GL preview, a dial limited to -50..50, and the list of
 * tools, with the dial and adapter kept in static fields so AdjustAdapter and DegreeSeekBar can
 * reach each other. Dragging updates the preview through the GL view that FilterScrollListener
 * carries. Done reads the filtered bitmap back from the GL view and gives it to
 * PhotoEditorActivity's editor view before popping this fragment, while Back pops without touching
 * that view.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.adjust;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import java.util.Objects;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFragment extends Fragment implements View.OnClickListener {

    PhotoEditorActivity mContext;
    /**
     * Static so AdjustAdapter's tap handler can move the dial; it is replaced each time the view
     * is created.
     */
    public static DegreeSeekBar degreeSeekBar;
    public ImageGLSurfaceView glImageview;
    public Bitmap mBitmap;
    public RelativeLayout relative_layout_loading;
    /**
     * Static so DegreeSeekBar's drag handler can read the selected tool and every tool's value.
     */
    public static AdjustAdapter adjustAdapter;
    public LinearLayout mBannerAdView;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    @Override
    public final void onViewCreated(final @NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = (PhotoEditorActivity) getActivity();

        mBannerAdView=view.findViewById(R.id.ll_banner_adview);
        BannerUtils.BannerKey().Installation(mContext,mBannerAdView,MyApplication.MyApp().firebaseRemoteConfig.getString("BannerAds"));

        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        glImageview = view.findViewById(R.id.glImageview);
        glImageview.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // The bitmap is set now and again once the GL surface is created, so it is shown whether
        // or not the surface already exists.
        glImageview.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                glImageview.setImageBitmap(mBitmap);
            }
        });
        glImageview.setZOrderOnTop(true);
        glImageview.setImageBitmap(mBitmap);

        relative_layout_loading.setVisibility(View.GONE);
        glImageview.setVisibility(View.VISIBLE);

        RecyclerView rvAdjustView = view.findViewById(R.id.rvAdjustView);

        degreeSeekBar = Objects.requireNonNull(view.findViewById(R.id.adjustLevel));
        // Narrows the constructor's -100..100 to the -50..50 that the +50 arithmetic in
        // AdjustAdapter and DegreeSeekBar assumes.
        degreeSeekBar.minDegrees=-50;
        degreeSeekBar.maxDegrees=50;
        if (!(degreeSeekBar.currentDegrees<=50 && degreeSeekBar.currentDegrees>=-50)){
            degreeSeekBar.currentDegrees=0;
        }
        // Inverse of the drag formula in onTouchEvent; while pixelsPerDegree is still 0, before
        // the bar's first onSizeChanged, this gives 0.
        degreeSeekBar.scrollOffset= (int) ((degreeSeekBar.currentDegrees) * degreeSeekBar.pixelsPerDegree/degreeSeekBar.sensitivity);
        degreeSeekBar.invalidate();

        degreeSeekBar.setTextColor(getResources().getColor(R.color.black));
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.black));
        // DegreeSeekBar casts its listener to FilterScrollListener, so any other ScrollingListener
        // registered here would throw on the first drag.
        degreeSeekBar.setScrollingListener(new FilterScrollListener(glImageview));

        // A new adapter on each view creation means every tool starts again from its default
        // value.
        adjustAdapter=new AdjustAdapter(mContext);
        rvAdjustView.setAdapter(adjustAdapter);

        // The listener makes the root clickable, so taps on empty space end here; onClick has no
        // branch for its id.
        view.findViewById(R.id.constraint_layout_root_view).setOnClickListener(this);

        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            PopBack();
        } else if (id == R.id.done_btn) {
            // getResultBitmap needs the GL context, so it runs on the GL thread. The photo is set,
            // fitted and the fragment popped back on the UI thread.
            glImageview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    final Bitmap resultBitmap = glImageview.getImageHandler().getResultBitmap();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.photo_editor_view.setImageSource(resultBitmap);
                            mContext.fitPhotoToView();
                            PopBack();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void PopBack() {
        ((PhotoEditorActivity)
                getActivity()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Carries the GL view to DegreeSeekBar, which builds and applies the filter string itself.
     */
    public class FilterScrollListener implements DegreeSeekBar.ScrollingListener {

        public final ImageGLSurfaceView imageView;

        public FilterScrollListener(ImageGLSurfaceView imageView) {
            this.imageView = imageView;
        }
    }
}
