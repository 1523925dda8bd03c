/*
 * RecyclerView adapter over a fixed list of eight ratio entries built in the constructor.
 * mSelectedPosition decides which row binds its selected drawable. A tap stores the row's
 * position, passes that entry to mAdapterCallback, and rebinds every row so the previous selection
 * goes back to its plain icon.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.ratio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of frame ratios, one icon each. The chosen row shows its selected icon and is
 * passed to mAdapterCallback.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.ViewHolder> {

    public interface AdapterCallback {
        void onMethodCallback(RatioModel ratioModel);
    }

    public List<RatioModel> mList = new ArrayList<>();
    public AdapterCallback mAdapterCallback;
    /**
     * Adapter position of the chosen row, or -1 when there is none; -1 matches no position, so
     * every row binds unselected.
     */
    public int mSelectedPosition;

    /**
     * With firstSelected the first row, 1:1, starts selected, matching the square frame the ratio
     * screen opens with; otherwise no row is selected until a tap.
     */
    public RatioAdapter(boolean firstSelected) {
        mSelectedPosition = firstSelected ? 0 : -1;
        // List order is the on-screen order and positions index into it, so inserting an entry
        // shifts which row a stored mSelectedPosition refers to.
        mList.add(new RatioModel(1, 1, R.drawable.ic_instagram_1_1, R.drawable.ic_instagram_1_1_click, "1:1"));
        mList.add(new RatioModel(4, 5, R.drawable.ic_instagram_4_5, R.drawable.ic_instagram_4_5_click, "4:5"));
        mList.add(new RatioModel(9, 16, R.drawable.ic_instagram_story, R.drawable.ic_instagram_story_click, "9:16"));
        mList.add(new RatioModel(16, 9, R.drawable.ic_crop_16_9, R.drawable.ic_crop_16_9_click, "16:9"));
        mList.add(new RatioModel(3, 2, R.drawable.ic_crop_3_2, R.drawable.ic_crop_3_2_click, "3:2"));
        mList.add(new RatioModel(2, 3, R.drawable.ic_crop_2_3, R.drawable.ic_crop_2_3_click, "2:3"));
        mList.add(new RatioModel(4, 3, R.drawable.ic_crop_4_3, R.drawable.ic_crop_4_3_click, "4:3"));
        mList.add(new RatioModel(3, 4, R.drawable.ic_crop_3_4, R.drawable.ic_crop_3_4_click, "3:4"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // A square tile of 60 dp, for example 150 px at density 2.5.
        int size = (int) (60 * parent.getContext().getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RatioModel ratioModel = mList.get(position);
        holder.imageView.setImageResource(position == mSelectedPosition ? ratioModel.img_Selected : ratioModel.img_Unselected);
        // The label, such as "1:1", gives the icon-only tile text for accessibility services to
        // read.
        holder.imageView.setContentDescription(ratioModel.XY);
    }

    /**
     * Inner rather than static, so the click listener can update mSelectedPosition, reach mList
     * and call notifyDataSetChanged on this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(ImageView view) {
            super(view);
            imageView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the holder's row is being removed or the data
                    // is waiting for a new layout, and such taps are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelectedPosition = position;
                    // mAdapterCallback must be set before the first tap, since it is called
                    // without a null check; it runs before the rows are rebound.
                    mAdapterCallback.onMethodCallback(mList.get(mSelectedPosition));
                    notifyDataSetChanged();
                }
            });
        }
    }
}
