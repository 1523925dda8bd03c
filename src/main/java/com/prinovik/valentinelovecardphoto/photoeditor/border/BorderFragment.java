/*
 * Shows the photo inside a wrapper frame whose background the user picks from a colour list or a
 * gradient list, lets a dial set how far the photo is inset inside that frame, and on done renders
 * the wrapper into a new bitmap handed back to PhotoEditorActivity. onViewCreated wires everything
 * together: the two tab rows toggle which RecyclerView is visible, the dial changes the margins of
 * imageViewFrame, and the colour adapter writes the chosen background straight onto
 * frameLayoutWrapper. Both back and done leave by popping the host activity's fragment back stack.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

/**
 * Implements both adapters' callback interfaces so it can be passed to them; ColorAdapter casts
 * that callback back to BorderFragment to reach frameLayoutWrapper.
 */
public class BorderFragment extends Fragment implements View.OnClickListener, GradientAdapter.AdapterCallback, ColorAdapter.AdapterCallback {
    public PhotoEditorActivity mContext;
    public RecyclerView recyclerViewGradient;
    public RecyclerView recyclerViewColor;
    public TextView textViewColor, textViewGradient;

    public RelativeLayout relative_layout_loading;

    /**
     * Holds the chosen background and the inset photo; its drawn content is exactly what done
     * saves, so anything placed inside it ends up in the result.
     */
    public FrameLayout frameLayoutWrapper;

    /**
     * Read only once, in onViewCreated, so it has to be assigned before the view is created to
     * appear in the frame.
     */
    public Bitmap mBitmap;
    public ImageView imageViewFrame;

    public BorderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_border, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException under any other host; done later needs this
        // activity's photo_editor_view and fitPhotoToView.
        mContext = (PhotoEditorActivity) getActivity();

        relative_layout_loading = (RelativeLayout)view.findViewById(R.id.relative_layout_loading);
        relative_layout_loading.setVisibility(View.GONE);

        textViewColor = (TextView) view.findViewById(R.id.textViewColor);
        textViewGradient = (TextView) view.findViewById(R.id.textViewGradient);

        recyclerViewGradient = (RecyclerView) view.findViewById(R.id.recyclerViewGradient);
        recyclerViewGradient.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewGradient.setAdapter(new GradientAdapter(this));
        // The colour list is the one shown at start; the gradient list appears only after its tab
        // is tapped.
        recyclerViewGradient.setVisibility(View.GONE);

        recyclerViewColor = (RecyclerView) view.findViewById(R.id.recyclerViewColor);
        recyclerViewColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewColor.setAdapter(new ColorAdapter(this));
        recyclerViewColor.setVisibility(View.VISIBLE);

        // Each tab handler keeps exactly one list visible and gives its own label colorAccent
        // while greying the other label.
        view.findViewById(R.id.relativeLayoutColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewColor.setVisibility(View.VISIBLE);
                recyclerViewGradient.setVisibility(View.GONE);

                textViewColor.setTextColor(getResources().getColor(R.color.colorAccent));
                textViewGradient.setTextColor(getResources().getColor(R.color.color_797A8E));
            }
        });

        view.findViewById(R.id.relativeLayoutGradient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewColor.setVisibility(View.GONE);

                textViewColor.setTextColor(getResources().getColor(R.color.color_797A8E));
                textViewGradient.setTextColor(getResources().getColor(R.color.colorAccent));

                recyclerViewGradient.setVisibility(View.VISIBLE);
            }
        });


        DegreeSeekBar degreeSeekBarTransparency = (DegreeSeekBar) view.findViewById(R.id.seekbarOverlay);
        degreeSeekBarTransparency.setCenterTextColor(getResources().getColor(R.color.colorAccent));
        degreeSeekBarTransparency.setTextColor(getResources().getColor(R.color.color_797A8E));
        degreeSeekBarTransparency.setPointColor(getResources().getColor(R.color.color_797A8E));
        degreeSeekBarTransparency.setDegree(0);
        degreeSeekBarTransparency.setScrollingListener(new DegreeSeekBar.OnScrollListener() {
            @Override
            public void onScrolling(int i) {
                // The dial value is taken as a dp inset on all four sides, e.g. i = 10 on a
                // density 3 screen gives 30 px margins, shrinking the photo and exposing more of
                // the wrapper background as border. imageViewFrame is assigned further below,
                // which happens before any scroll can fire.
                int px = dpToPx(mContext, i);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imageViewFrame.getLayoutParams();

                params.setMargins(px, px, px, px);

                imageViewFrame.setLayoutParams(params);
            }

            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd() {

            }
        });

        //display image in center
        imageViewFrame = (ImageView) view.findViewById(R.id.imageViewFrame);
        imageViewFrame.setImageBitmap(mBitmap);
        // Lets the ImageView resize to keep the photo's aspect ratio when the margins change its
        // available space.
        imageViewFrame.setAdjustViewBounds(true);

        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);

        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayoutFrame);

        frameLayoutWrapper = (FrameLayout) view.findViewById(R.id.frameLayoutWrapper);

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        // Pinning all four sides of the wrapper to the parent's matching sides centres it within
        // constraintLayout.
        set.connect(frameLayoutWrapper.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);
        set.connect(frameLayoutWrapper.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        set.connect(frameLayoutWrapper.getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(frameLayoutWrapper.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);
        set.applyTo(constraintLayout);

        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);
    }

    /**
     * The cast truncates toward zero: 5 dp at density 2.75 is 13.75, returned as 13.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            PopBack();
        } else if (view.getId() == R.id.done_btn) {
            // The wrapper must already be laid out, because Bitmap.createBitmap throws
            // IllegalArgumentException for a zero width or height. Drawing the wrapper onto this
            // canvas captures its background and the inset photo together.
            Bitmap bitmap = Bitmap.createBitmap(frameLayoutWrapper.getWidth(), frameLayoutWrapper.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            frameLayoutWrapper.draw(canvas);

            if (bitmap != null) {
                // Replaces the editor's image with the framed result and refits it before this
                // screen is popped.
                mContext.photo_editor_view.setImageSource(bitmap);
                mContext.fitPhotoToView();

                PopBack();
            }else{
                PopBack();
            }
        }
    }

    /**
     * Pops the host activity's fragment back stack; this is the single way both buttons leave the
     * screen.
     */
    public void PopBack() {
        ((PhotoEditorActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }
}
