/*
 * Shows one page of stickers as a horizontal list and adds the chosen sticker to the editor when
 * it is tapped. The list arrives as a serialized argument, is copied and reversed, and is handed
 * to the inner adapter, which loads each thumbnail with Glide. A tap starts a second Glide load of
 * the same source. When that load succeeds, the drawable is turned into a bitmap sticker and
 * passed to the editor view held by mStickerFragment, which must be set before the first tap.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.sticker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Drawable_Sticker;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerModel;

import java.util.ArrayList;
import java.util.Collections;

public class StickerSubFragment extends Fragment {


    public int mDownloadId;
    public RecyclerView rlRecyclerView;
    /**
     * Editor fragment that receives tapped stickers; it is read only on the click path, so a null
     * here ends in the caught exception and the error toast.
     */
    public StickerFragment mStickerFragment;
    public ArrayList<StickerModel> mStickerList;
    public Boolean mRewarded = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_sub_sticker, viewGroup, false);


        if (getArguments() != null) {
            // Copying the serialized list means the reversal below never alters the ArrayList held
            // in the arguments bundle.
            mStickerList = new ArrayList<>((ArrayList<StickerModel>) getArguments().getSerializable("data"));
        }


        rlRecyclerView = view.findViewById(R.id.rlRecyclerView);
        rlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Reversed so the last entry of the argument list shows first: stickers [a, b, c] display
        // as c, b, a. The adapter then shares this same reversed list.
        Collections.reverse(mStickerList);
        StickerAdapter stickerAdapter = new StickerAdapter(mStickerList);
        rlRecyclerView.setAdapter(stickerAdapter);


        return view;
    }


    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<StickerModel> mStickerList;

        public StickerAdapter(ArrayList<StickerModel> mStickerList) {
            this.mStickerList = mStickerList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes parent as the inflation root with attachToRoot false, so the item gets the
            // parent's layout params without being added to it; RecyclerView adds it later.
            return new StickerAdapter.ViewHolder(inflateItem(parent, R.layout.item_sticker, parent, false));
        }


        public View inflateItem(final ViewGroup parent, @LayoutRes final int layoutResource, final ViewGroup root, final boolean attachToRoot) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return inflater.inflate(layoutResource, root, attachToRoot);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            StickerAdapter.ViewHolder viewHolder = (StickerAdapter.ViewHolder) holder;
            // The sticker string goes straight to Glide as its model, and AUTOMATIC lets Glide
            // choose which form of the image to cache on disk.
            Glide.with(getActivity()).load(this.mStickerList.get(viewHolder.getAdapterPosition()).getSticker()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.thumb_view);


            viewHolder.fl_sticker_thumb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // A fresh load of the same source that is not bound to any view: the result
                    // reaches the editor only through the listener below, and submit() starts it.
                    RequestBuilder<Drawable> load = Glide.with(getActivity())
                            .load(StickerAdapter.this.mStickerList.get(viewHolder.getAdapterPosition()).getSticker());


                    load.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The fragment may be detached by the time the load finishes; with no
                            // activity the sticker is dropped.
                            if (getActivity() == null) {
                                return false;
                            }
                            // Posts the editor update to the UI thread, since view changes must
                            // happen there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSticker(resource);
                                }
                            });
                            // Returning false lets Glide still deliver the resource to the
                            // submit() target.
                            return false;


                        }


                        // Only BitmapDrawable results work: any other drawable type fails the
                        // cast, and that or any other exception shows the toast instead. The
                        // bitmap is rewrapped with this fragment's resources so the sticker is
                        // sized for the screen density.
                        public void showSticker(Drawable resource) {
                            try {
                                Bitmap bitmapResult = ((BitmapDrawable) resource).getBitmap();
                                if (bitmapResult != null) {
                                    mStickerFragment.photo_editor_view.addSticker(new Drawable_Sticker(new BitmapDrawable(getResources(), bitmapResult)));
                                }
                            } catch (Exception e) {

                                GeneralValues.ShowToast(getActivity(), "Image not found, Please try again");
                            }
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // No handling on failure; returning false lets Glide run its default
                            // failure path, so a failed tap adds nothing.
                            return false;
                        }
                    });
                    load.submit();

                }
            });

        }

        @Override
        public int getItemCount() {
            return this.mStickerList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumb_view;
            public FrameLayout fl_sticker_thumb;


            public ViewHolder(View itemView) {
                super(itemView);

                thumb_view = itemView.findViewById(R.id.thumb_view);
                fl_sticker_thumb = itemView.findViewById(R.id.fl_sticker_thumb);

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
