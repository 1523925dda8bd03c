/*
 * Shows a horizontal palette of color swatches from Util.getPaletteColors and reports the tapped
 * swatch's color string to a callback. Each ViewHolder's click handler records the tapped index in
 * the shared position field, calls the callback, then rebinds every row. onBindViewHolder then
 * draws the row at position as selected. Because position starts at 0, the first palette entry
 * shows as selected before any tap.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw.Neon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;

import java.util.List;

public class NeonAdapter extends RecyclerView.Adapter<NeonAdapter.ViewHolder> {

    /**
     * Color strings in a format Color.parseColor accepts, one per row; binding and the click
     * handler both read it by row index.
     */
    public List<String> asList = Util.getPaletteColors();
    public AdapterCallback mAdapterCallback;
    public Context mContext;
    /**
     * Index of the selected swatch; the click handler writes it and binding compares it with each
     * row index.
     */
    public int position;

    public NeonAdapter(Context context, AdapterCallback callback) {
        mContext = context;
        mAdapterCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.color.setFillColor(Color.parseColor(asList.get(i)));
        viewHolder.color.setStrokeColor(Color.parseColor(asList.get(i)));

        // The selected row gets a white background behind its circle. For the fully transparent
        // entry (alpha 00) it instead gets a transparent background and a fixed accent stroke, so
        // the empty circle still shows an outline. Unselected rows get a background of their own
        // color.
        if (position == i) {
            if (asList.get(i).equals("#00000000")) {
                viewHolder.color.setBackgroundColor(Color.parseColor("#00000000"));
                viewHolder.color.setStrokeColor(Color.parseColor("#FF4081"));
            } else {
                viewHolder.color.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (asList.get(i).equals("#00000000")) {
                viewHolder.color.setBackground(mContext.getDrawable(R.drawable.none));
                viewHolder.color.setBackgroundColor(Color.parseColor("#00000000"));

            } else {
                viewHolder.color.setBackgroundColor(Color.parseColor(asList.get(i)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return asList.size();
    }

    public interface AdapterCallback {
        void onMethodCallback(String colorCode);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleView color;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's index as currently laid out, the same
                    // index onBindViewHolder received for this row.
                    position = getLayoutPosition();
                    if (mAdapterCallback != null) {
                        mAdapterCallback.onMethodCallback(asList.get(position));
                    }
                    // Rebinds all rows, so the previous selection loses its highlight and the new
                    // one gains it.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
