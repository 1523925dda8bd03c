/*
 * Shows a list of CropRatio tiles in a RecyclerView and keeps one of them selected. Each bind
 * stores the row position as the item view's tag and makes the adapter the click listener. onClick
 * reads that tag back, and selectRatio then moves the selected flag, notifies the
 * OnRatioSelectedListener and redraws every row. The selection lives in two places: the selected
 * flag on each CropRatio object and the cropRatio field.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.bean.CropRatio;

import java.util.List;

public class CropRatioListAdapter extends RecyclerView.Adapter<CropRatioListAdapter.CropRatioViewHolder>
        implements View.OnClickListener {

    private List<CropRatio> ratios;

    /**
     * Ratio picked through this adapter. It is null until the first tap, which is why selectRatio
     * then scans the list for an entry that came preselected.
     */
    private CropRatio cropRatio;

    private LayoutInflater inflater;

    public Context mContext;

    public CropRatioListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list renders as an empty list rather than failing.
        return ratios == null ? 0 : ratios.size();
    }

    public CropRatio getRatio(int position) {
        return ratios == null ? null : ratios.get(position);
    }

    @Override
    public void onBindViewHolder(CropRatioViewHolder holder, int position) {
        holder.bind(getRatio(position));
        // The tag is rewritten on every bind, so a recycled row view always reports its current
        // position to onClick.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public CropRatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CropRatioViewHolder(this, inflater.inflate(R.layout.vcs_crop_ratio_list_item, parent, false));
    }

    public void setRatios(List<CropRatio> ratios) {
        this.ratios = ratios;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in onBindViewHolder, so the unboxing cast matches
        // it.
        int position = (int) v.getTag();
        selectRatio(position);
    }

    private OnRatioSelectedListener ratioListener;

    private void selectRatio(int position) {
        CropRatio ratio = getRatio(position);
        if (ratio == null) {
            return;
        }
        if (cropRatio == null) {
            // nothing picked yet: clear whichever ratio came preselected
            for (CropRatio cropRatio : ratios) {
                if (cropRatio.isSelected()) {
                    cropRatio.setSelected(false);
                    break;
                }
            }
        } else {
            // Tapping the current ratio again returns here, before the listener is called or
            // anything is redrawn. Ids are compared rather than objects, so two entries sharing an
            // id count as the same choice.
            if (cropRatio.getRatioId() == ratio.getRatioId()) {
                return;
            }
            cropRatio.setSelected(false);
        }
        // Example: index 0 came preselected and the user taps index 2. The loop clears index 0,
        // index 2 is flagged here, the listener receives it, and the refresh repaints both rows.
        ratio.setSelected(true);
        cropRatio = ratio;
        if (ratioListener != null) {
            ratioListener.onRatioSelected(cropRatio);
        }
        // A full refresh is used because both the old and the new selection change look, and bind
        // reads isSelected to pick their colors.
        notifyDataSetChanged();
    }

    public void setOnRatioSelectedListener(OnRatioSelectedListener listener) {
        this.ratioListener = listener;
    }

    public interface OnRatioSelectedListener {

        void onRatioSelected(CropRatio ratio);
    }

    public class CropRatioViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon_view;

        private TextView name_view;

        private LinearLayout crop_ratio_layout;

        public CropRatioViewHolder(CropRatioListAdapter adapter, View view) {
            super(view);
            crop_ratio_layout = view.findViewById(R.id.crop_ratio_layout);
            icon_view = view.findViewById(R.id.icon_view);
            name_view = view.findViewById(R.id.name_view);
        }

        public void bind(CropRatio ratio) {
            if (ratio == null) {
                return;
            }
            // These casts require the tile's parent to be a RelativeLayout and the icon's parent
            // to be a LinearLayout; any other parent type throws ClassCastException.
            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) crop_ratio_layout.getLayoutParams();
            layout_params.width = ratio.getViewWidth();
            layout_params.height = ratio.getViewHeight();
            crop_ratio_layout.setLayoutParams(layout_params);
            LinearLayout.LayoutParams icon_params = (LinearLayout.LayoutParams) icon_view.getLayoutParams();
            icon_params.width = ratio.getNormalIconWidth();
            icon_params.height = ratio.getNormalIconHeight();
            icon_view.setLayoutParams(icon_params);
            // An icon id of 0 means there is no icon. Setting the transparent color clears any
            // drawable left over from a recycled row.
            if (ratio.hasIcon()) {
                icon_view.setImageResource(ratio.getIcon());
            } else {
                icon_view.setImageResource(android.R.color.transparent);
            }
            // Selected rows get the accent background with white text and a white icon tint; all
            // others get black_dd_color with black text and tint.
            if (ratio.isSelected()) {
                crop_ratio_layout.setBackgroundResource(R.color.colorAccent);
                name_view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                icon_view.setColorFilter(mContext.getResources().getColor(R.color.white));
            } else {
                crop_ratio_layout.setBackgroundResource(R.color.black_dd_color);
                name_view.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                icon_view.setColorFilter(mContext.getResources().getColor(R.color.black));
            }
            name_view.setText(ratio.getName());
        }
    }
}
