/*
 * Shows the editor's bitmap in a GL-backed preview, lists filter thumbnails in a horizontal strip,
 * and renders whichever filter is tapped off-screen on a worker thread. onViewCreated wires the
 * views, loads a banner, schedules fitPhotoToView and seeds final_effect_bitmap with mBitmap
 * before attaching FilterAdapter. A thumbnail tap runs applyFilter on mBitmap with a filter from
 * FilterValue.SensonEffect, then posts the result through uiHandler to FilterEffectListener, which
 * stores and displays it. Done hands final_effect_bitmap to the activity's own editor view and
 * pops the back stack, while Back only pops.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.ImageRenderer;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.WBAsyncPostIconListener;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.GPUImageFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.inputpass.ImageTwoInputFilter;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.util.PixelBuffer;
import com.prinovik.valentinelovecardphoto.photoeditor.filter.gpu.util.Rotation;

import java.util.Random;

public class FilterFragment extends Fragment implements View.OnClickListener
{
    /**
     * Host activity, cast in onViewCreated; used for the window flags, display size and the final
     * hand-off.
     */
    PhotoEditorActivity mContext;
    public FilterView photoEditorView;
    public LinearLayout mBannerAdView;
    public RelativeLayout loadingLayout;
    public RelativeLayout photoWrapper;
    /**
     * Source image, only read in this class; every filter is applied to it rather than to the last
     * result, so filters replace each other instead of stacking.
     */
    public Bitmap mBitmap;
    /**
     * Latest filtered result; starts as mBitmap, so Done without a tap gives back the unfiltered
     * image.
     */
    public Bitmap final_effect_bitmap;
    public RecyclerView mFilter;


    /**
     * A no-argument Handler binds to the looper of the thread that constructs it; worker threads
     * post their results through it so views are touched only on that thread.
     */
    public final android.os.Handler uiHandler = new Handler();

    /**
     * Stays null until a FilterAdapter is constructed, and the posted callbacks check for null
     * before using it.
     */
    public WBAsyncPostIconListener effectListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws ClassCastException if the fragment is hosted by any other activity.
        mContext=(PhotoEditorActivity)getActivity();

        mBannerAdView = view.findViewById(R.id.ll_banner_adview);
        BannerUtils bannerUtils = BannerUtils.BannerKey();
        MyApplication.MyApp();
        bannerUtils.Installation(mContext,mBannerAdView, MyApplication.firebaseRemoteConfig.getString("BannerAds"));

        loadingLayout=view.findViewById(R.id.relative_layout_loading);
        photoEditorView=view.findViewById(R.id.photo_editor_view);
        photoWrapper=view.findViewById(R.id.relative_layout_wrapper_photo);

        // The root view gets this listener, but onClick ignores its id, so taps there are consumed
        // with no action.
        view.findViewById(R.id.constraint_layout_root_view).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);

        mFilter = view.findViewById(R.id.rlRecyclerView);
        mFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // fitPhotoToView only posts a delayed task, so the assignment below runs before the
        // preview receives its image.
        fitPhotoToView();

        final_effect_bitmap=mBitmap;
        mFilter.setAdapter(new FilterAdapter(GeneralValues.mFilterList));


    }
    /**
     * FLAG_NOT_TOUCHABLE blocks all touch input on the window, so every true call needs a matching
     * false call or the screen stays unresponsive.
     */
    public final void setLoading(boolean isLoading)
    {
        if (isLoading)
        {
            mContext.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.loadingLayout.setVisibility(View.GONE);
        }
    }
    public void fitPhotoToView()
    {
        // The 1000 ms delay gives layout time to finish, so the wrapper height and the GL render
        // viewport are measured before they are read.
        photoEditorView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Display display = mContext.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int windownWidth = size.x;
                    int windownHeight = photoWrapper.getHeight();

                    int imageWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
                    int imageHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;

                    // Height the image would have at full screen width, e.g. width 1080 and
                    // viewport 1000x800 give 1080*800/1000 = 864.
                    float imageResizeWidth = windownWidth *
                            (float)imageHeight / (float)imageWidth;

                    // If 864 fits a 1200 px wrapper, the view takes full width and wraps its
                    // height; a 800x1600 viewport gives 2160, so the other branch is taken.
                    if ((int)imageResizeWidth <= windownHeight) {
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photoEditorView.setLayoutParams(lp2);
                        photoEditorView.setImageSource(mBitmap);
                        photoEditorView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Width that keeps the aspect ratio at full wrapper height, e.g.
                        // 1200*800/1600 = 600 px.
                        float imageResizeHeight = windownHeight *
                                (float)imageWidth / (float)imageHeight;

                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                                (int)imageResizeHeight,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photoEditorView.setLayoutParams(lp2);
                        photoEditorView.setImageSource(mBitmap);
                        photoEditorView.setVisibility(View.VISIBLE);
                    }


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs after the catch as well, so touch input is restored even if sizing fails.
                setLoading(false);
            }
        }, 1000);
    }


    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.done_btn)
        {
            // The activity's editor view receives the filtered bitmap and is re-fitted before this
            // fragment is popped.
            mContext.photo_editor_view.setImageSource(final_effect_bitmap);
            mContext.fitPhotoToView();
            PopBack();
            return;
        }
        if (view.getId() == R.id.back_btn)
        {
            PopBack();
            return;
        }
    }




    @Override
    public void onStart() {
        super.onStart();
    }
    public final void PopBack()
    {
        ((PhotoEditorActivity) getActivity()).getSupportFragmentManager().popBackStack();
    }
    /**
     * Returns source unchanged when the filter or source is null or the source is recycled.
     * Otherwise it draws the source through the filter into an off-screen PixelBuffer of the same
     * size, reads the pixels back as a new bitmap and frees the renderer image and buffer. With
     * shouldRecycle set, the filter is destroyed as well, so it must not be reused afterwards.
     */
    public Bitmap applyFilter(Bitmap source, GPUImageFilter filter, boolean shouldRecycle) {
        Bitmap result = source;

        if (filter == null) {
            return result;
        }

        ImageRenderer mImageRenderer;
        if(source==null){
            return result;
        }else if (!source.isRecycled()){
            configureTwoInputFilter(filter);
            mImageRenderer = new ImageRenderer(filter);
            mImageRenderer.setImageBitmap(source, false);
            mImageRenderer.setRotation(Rotation.NORMAL, false, true);
        }else{
            return result;
        }



        // Sized to the source, so the output bitmap has the input's dimensions.
        PixelBuffer pixelBuffer = new PixelBuffer(source.getWidth(), source.getHeight());
        pixelBuffer.setRenderer(mImageRenderer);
        result = pixelBuffer.getBitmap();
        // Released only after getBitmap has read the pixels back.
        mImageRenderer.deleteImage();
        pixelBuffer.destroy();

        if (shouldRecycle) {
            filter.destroy();
        }


        return result;
    }
    /**
     * Only two-input filters get rotation arguments, the same ones the renderer uses; every other
     * filter passes through untouched.
     */
    public static void configureTwoInputFilter(final GPUImageFilter filter) {
        if (filter instanceof ImageTwoInputFilter) {
            ((ImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, false, true);
        }
    }

    /**
     * Binds one thumbnail per resource id in mFilterList; its constructor installs the fragment's
     * effectListener, so results are only delivered once an adapter exists.
     */
    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public int[] mFilterList;
        public FilterValue filterValue;

        public FilterAdapter(int[] mFilterList)
        {
            this.mFilterList=mFilterList;
            this.filterValue=new FilterValue();
            FilterFragment.this.effectListener=new FilterEffectListener();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
        {
            // Uses the parent both for the inflater context and as the layout root, without
            // attaching the item.
            return new ViewHolder(inflateItem(parent, R.layout.item_effect, parent, false));
        }

        public View inflateItem(
                ViewGroup parent,
                int resId,
                ViewGroup viewRoot,
                @SuppressWarnings("SameParameterValue") boolean attachToRoot)
        {
            return LayoutInflater.from(parent.getContext()).inflate(resId, viewRoot, attachToRoot);
        }




        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position)
        {
            // Indices
            final int index = position;
            // The thumbnail is loaded through a "res:/" URI built from the drawable id, and the
            // tint below shows behind it.
            final ViewHolder thumbHolder = (ViewHolder) genericHolder;
            // Set image
            thumbHolder.ivEffectThumb.setImageURI(Uri.parse("res:/" + mFilterList[index]));
            thumbHolder.ivEffectThumb.setBackgroundColor(randomTint());
            // Listeners
            thumbHolder.ivEffectThumb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view )
                {


                    // Each tap starts a new thread with no cancellation, so quick taps race and
                    // whichever result is posted last stays on screen.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                Bitmap rendered=mBitmap;

                                if (mBitmap != null) {

                                    // The filter is chosen by the holder's adapter position at
                                    // render time, and passing true destroys it after this one
                                    // render.
                                    rendered = ((thumbHolder != null) && (mBitmap != null) && !mBitmap.isRecycled()) ? applyFilter(mBitmap, filterValue.SensonEffect(getActivity(), thumbHolder.getAdapterPosition()), true): mBitmap;
                                }
                                final Bitmap result = rendered;
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (effectListener != null) {
                                            // The position is read again on the UI thread;
                                            // FilterEffectListener ignores it.
                                            effectListener.onEffectApplied(result, thumbHolder.getAdapterPosition());
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                // On any failure the original mBitmap is posted with index 0,
                                // reverting the preview to the unfiltered image.
                                ex.printStackTrace();
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (effectListener != null) {
                                            effectListener.onEffectApplied(mBitmap, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return mFilterList.length;
        }


        /**
         * Color.red/green/blue of -1 (0xFFFFFFFF, white) are each 255, and each channel is
         * averaged with a random 0..255 value, giving 127..255 (e.g. random 100 gives 177). This
         * yields a light colour at alpha 50 of 255.
         */
        public int randomTint()
        {
            int red = Color.red(-1);
            int green = Color.green(-1);
            int blue = Color.blue(-1);
            Random random = new Random();
            return Color.argb(50, (red + random.nextInt(256)) / 2, (green + random.nextInt(256)) / 2, (blue + random.nextInt(256)) / 2);
        }

        /**
         * Holds the thumbnail view found once per inflated item, so binding does no lookup.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public SimpleDraweeView ivEffectThumb;

            public ViewHolder(View view) {
                super(view);

                ivEffectThumb = (SimpleDraweeView) view.findViewById(R.id.ivEffectThumb);
            }
        }
    }

    /**
     * Runs on the uiHandler thread; it keeps the bitmap as the pending result for Done and shows
     * it in the preview, ignoring the index.
     */
    class FilterEffectListener implements  WBAsyncPostIconListener {

        @Override
        public void onEffectApplied(Bitmap bitmap, int index) {

            final_effect_bitmap=bitmap;
            photoEditorView.setImageSource(final_effect_bitmap);



        }


    }

}
