/*
 * Shows a list of Adjust items in a RecyclerView with single selection. Each bound row stores its
 * position as its view tag, and a click looks the item up by that tag. The click then moves the
 * selected flag onto that item, posts a SelectAdjustEvent and rebinds every row. Selection is held
 * both in each item's selected flag and in selectedAdjust, so the two must be changed together.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.SelectAdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;

import java.util.List;

public class AdjustListAdapter extends RecyclerView.Adapter<AdjustListAdapter.ItemViewHolder> implements View.OnClickListener {

    private List<Adjust> adjusts;
    private LayoutInflater inflater;

    /**
     * Returns null while no list has been set; otherwise it indexes the list directly, so the
     * position must lie inside the list.
     */
    private Adjust getAdjust(int position) {
        if (adjusts == null) {
            return null;
        }
        return adjusts.get(position);
    }

    /**
     * The item currently chosen; it is null before the first click and again after clearSelection.
     */
    private Adjust selectedAdjust;

    /**
     * Ignores null. Clicking the item that is already selected (same id) returns early, so no
     * duplicate event is posted and nothing is rebound.
     */
    private void selectAdjust(Adjust adjust) {
        if (adjust == null) {
            return;
        }
        // With no remembered selection, clears the first list item already flagged as selected, so
        // an item preselected in the data gives way to the clicked one.
        if (selectedAdjust == null) {
            for (Adjust a : adjusts) {
                if (a.isSelected()) {
                    a.setSelected(false);
                    break;
                }
            }
        } else if (selectedAdjust.getId() != adjust.getId()) {
            selectedAdjust.setSelected(false);
        } else {
            return;
        }
        // Flags are set before posting, so a receiver reading isSelected sees the new state; the
        // full rebind recolours both the old and the new row.
        adjust.setSelected(true);
        selectedAdjust = adjust;
        new SelectAdjustEvent(adjust).post();
        notifyDataSetChanged();
    }

    public AdjustListAdapter(Context context) {
        resources = context.getResources();
        theme = context.getTheme();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Used by ItemViewHolder.bind to build vector icons and resolve tint colours against this
     * theme.
     */
    public Resources resources;
    public Resources.Theme theme;

    @Override
    public int getItemCount() {
        return adjusts == null ? 0 : adjusts.size();
    }

    /**
     * Resets only the flag and the field without notifying the adapter, so visible colours change
     * on the next bind.
     */
    public void clearSelection() {
        if (selectedAdjust != null) {
            selectedAdjust.setSelected(false);
            selectedAdjust = null;
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(getAdjust(position));
        // The tag is rewritten on every bind, so a recycled row always reports its current
        // position to onClick.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        selectAdjust(getAdjust((int) v.getTag()));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.vcs_adjust_list_item, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        /**
         * Builds a fresh vector icon from the item's drawable resource on each bind, then tints
         * the icon and label with one colour when selected and another otherwise.
         */
        public void bind(Adjust adjust) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(resources, adjust.getIcon(), theme);
            if (adjust.isSelected()) {
                drawable.setTint(resources.getColor(R.color.black_dd_color));
                nameView.setTextColor(resources.getColor(R.color.black_dd_color));
            } else {
                drawable.setTint(resources.getColor(R.color.black_55_color));
                nameView.setTextColor(resources.getColor(R.color.black_55_color));
            }
            iconView.setImageDrawable(drawable);
            nameView.setText(adjust.getName());
        }
    }

    /**
     * Accepts only the first non-empty list: once a list with items is held, later calls,
     * including null or empty ones, change nothing.
     */
    public void setAdjusts(List<Adjust> adjusts) {
        if (adjusts != null && adjusts.size() > 0 && (this.adjusts == null || this.adjusts.size() <= 0)) {
            this.adjusts = adjusts;
            notifyDataSetChanged();
        }
    }
}
