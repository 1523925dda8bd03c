/*
 * Hosts the adjust screen: it shows mBitmap in a GL image view, lists the adjustment tools and
 * wires a degree seek bar that rewrites the GL filter as it is dragged. The seek bar and adapter
 * are published through static fields so the adapter's row clicks and the seek bar's touch handler
 * can reach each other. Pressing done reads the filtered image on the GL thread, masks it by the
 * original bitmap's alpha on the UI thread, hands it to the activity's template view if present
 * and pops this fragment; back pops without applying.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.adjust;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.templatemaker.TemplateMakerActivity;

import java.util.Objects;

import org.wysaid.view.ImageGLSurfaceView;

public class TemplateAdjustFragment extends Fragment implements View.OnClickListener {


    public TemplateMakerActivity mContext;
    public ImageGLSurfaceView glImageview;
    public static TemplateDegreeSeekBar degreeSeekBar;
    public static TemplateAdjustAdapter adjustAdapter;
    public RelativeLayout relative_layout_loading;
    public Bitmap mBitmap;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_template_adjust, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The host must be a TemplateMakerActivity; done reaches mCustomViewTemplate through this
        // reference.
        mContext = (TemplateMakerActivity) getActivity();
        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        glImageview = view.findViewById(R.id.glImageview);
        glImageview.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // The bitmap is given both in this callback and directly below, so it reaches the GL view
        // whether or not the surface exists yet; mBitmap is read here and again on done, so it has
        // to be set before either.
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

        RecyclerView recyclerView = view.findViewById(R.id.rvAdjustView);
        degreeSeekBar = view.findViewById(R.id.adjustLevel);
        Objects.requireNonNull(degreeSeekBar);
        // Narrows the ruler from its default -100..100 to -50..50, the range the adapter and the
        // drag handler map each tool onto.
        degreeSeekBar.minDegrees = -50;
        degreeSeekBar.maxDegrees = 50;
        if (degreeSeekBar.currentDegrees > 50 || degreeSeekBar.currentDegrees < -50) {
            degreeSeekBar.currentDegrees = 0;
        }
        // Keeps scrollOffset consistent with currentDegrees so the next drag continues from the
        // shown value; before layout unitWidth is still 0, so this gives 0.
        degreeSeekBar.scrollOffset = (int) (degreeSeekBar.currentDegrees * degreeSeekBar.unitWidth / degreeSeekBar.degreesPerPixel);
        degreeSeekBar.invalidate();
        degreeSeekBar.setTextColor(getResources().getColor(R.color.black));
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.black));
        // The seek bar casts its listener to ImageScrollListener, so this is the only listener
        // type it accepts.
        degreeSeekBar.setScrollingListener(new ImageScrollListener(glImageview));
        // Reassigned on every view creation, replacing the static reference the seek bar reads.
        adjustAdapter = new TemplateAdjustAdapter(mContext);
        recyclerView.setAdapter(adjustAdapter);
        // The root id matches neither branch in onClick, so its clicks are consumed with no
        // action.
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
            // The result bitmap is read inside queueEvent so it runs on the GL thread, then the
            // compositing moves back to the UI thread.
            glImageview.queueEvent(new Runnable() {
                public void run() {

                    final Bitmap resultBitmap = glImageview.getImageHandler().getResultBitmap();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Keeps the adjusted pixels only where the original bitmap is opaque
                            Paint paint = new Paint();
                            // The output matches the original's size; drawColor(0) clears it to
                            // transparent, the original is drawn first as the destination, and
                            // SRC_IN then draws the result scaled by that destination's alpha.
                            Bitmap bitmap = Bitmap.createBitmap(TemplateAdjustFragment.this.mBitmap.getWidth(), TemplateAdjustFragment.this.mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawColor(0);
                            canvas.drawBitmap(TemplateAdjustFragment.this.mBitmap, 0.0f, 0.0f, (Paint) null);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(resultBitmap, 0.0f, 0.0f, paint);
                            // Without a template view the composite is dropped, but the fragment
                            // still pops.
                            if (TemplateAdjustFragment.this.mContext.mCustomViewTemplate != null) {
                                TemplateAdjustFragment.this.mContext.mCustomViewTemplate.setUserBitmap(bitmap);
                            }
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


    /**
     * Carries the GL view for the seek bar, which reaches it through a cast in its touch handler.
     */
    public class ImageScrollListener implements TemplateDegreeSeekBar.ScrollingListener {
        public final ImageGLSurfaceView imageView;

        public ImageScrollListener(ImageGLSurfaceView glSurfaceView) {
            this.imageView = glSurfaceView;
        }

    }

    /**
     * Removes the top entry of the activity's fragment back stack; both back and done end here.
     */
    public final void PopBack() {
        ((TemplateMakerActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }

}
