/*
 * Shows a row of text colour swatches built from Util.GetColor and reports the tapped one through
 * AdapterCallback. A tap stores the position and passes that ColorModel to onColorMethodCallback.
 * It then rebinds all rows so only the selected swatch shows its marker.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;

import java.util.ArrayList;
import java.util.List;

public final class TetxColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public AdapterCallback mAdapterCallback;
    public List<ColorModel> mList = new ArrayList<>();
    /**
     * Selected index, 0 by default, so the first swatch is marked before any tap.
     */
    public int mPosition;

    public TetxColorAdapter(AdapterCallback callback) {
        mAdapterCallback = callback;
        List colors;
        // Every entry of Util.GetColor except the last two becomes a swatch. Color.parseColor
        // throws on a string it cannot read.
        for (int i = 0; i < (colors = Util.GetColor()).size() - 2; i++) {
            mList.add(new ColorModel(Color.parseColor((String) colors.get(i))));
        }

    }

    public interface AdapterCallback {
        void onColorMethodCallback(ColorModel model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View square_view;
        public ImageView view_selected;
        public ViewHolder(View view) {
            super(view);
            square_view = view.findViewById(R.id.square_view);
            view_selected = view.findViewById(R.id.view_selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Ignores taps while the row has no adapter position, such as during removal
                    // or before a layout pass.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mPosition = position;
                    // mAdapterCallback must be set, since it is called without a null check.
                    mAdapterCallback.onColorMethodCallback(mList.get(mPosition));
                    notifyDataSetChanged();
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        ColorModel model = mList.get(position);
        // mColor is a colour int when mIsColor is true, which is the default, and a drawable
        // resource id otherwise.
        if (model.mIsColor) {
            viewHolder.square_view.setBackgroundColor(model.mColor);
        } else {
            viewHolder.square_view.setBackgroundResource(model.mColor);
        }
        if (mPosition == position) {
            viewHolder.view_selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_selected.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return new TetxColorAdapter.ViewHolder(inflateItem(parent, R.layout.item_color_text,parent,false));
    }

    public View inflateItem(ViewGroup parent, int layoutId, final ViewGroup viewGroup, boolean b) {
        View dataView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, viewGroup, b);
        return dataView;
    }

    public static class ColorModel {
        public int mColor;
        public boolean mIsColor = true;

        public ColorModel(int color) {
            mColor = color;
        }
    }
}
