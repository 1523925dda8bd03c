/*
 * Shows a RecyclerView list of filter options. Each thumbnail is drawn by running that filter's
 * GPU effect over the photo at the shared selected position in ModuleDataCache, or over a bundled
 * preview image when there is no such photo. The adapter is the single click listener for every
 * row: the position stored in a row's tag finds the Filter, and pro filters are ignored unless
 * unlocked. A chosen filter gets the selected flag and is announced with a SelectFilterEvent.
 * Selection is held twice, in each Filter's selected flag and in selectedFilter, and selectFilter
 * keeps the two in step.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.GPUImageFilterTransformation;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.SelectFilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Preferences;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterViewHolder> implements View
        .OnClickListener {
    
    private LayoutInflater inflater;
    private List<Filter> filters;
    public Context context;
    public Resources resources;
    /**
     * Filter last chosen through selectFilter; null before any choice and after clearSelection or
     * resetSelection.
     */
    private Filter selectedFilter;

    /**
     * Read once when the adapter is built, so a later preference change is not seen unless this
     * public field is assigned; it gates both taps and the lock icon.
     */
    public boolean unlocked = Preferences.getInstance().isRatingToUnlockDialogYesClicked();//标识用户是否点击了评分对话框的YES

    public FilterListAdapter(Context context) {
        this.context = context;
        this.resources = this.context.getResources();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns null only when no list has been set; an index outside the list throws from List.get.
     */
    private Filter getFilter(int index) {
        if (filters == null) {
            return null;
        }
        return filters.get(index);
    }

    private void selectFilter(Filter filter) {

        if (filter == null) {
            return;
        }

        // With no tracked filter, a flag can still be set (from the data or after resetSelection),
        // so the first flagged entry is cleared; e.g. A selected, reset, then tap B: the scan
        // clears A.
        if (selectedFilter == null) {

            for (Filter f: filters) {
                if (f.isSelected()) {
                    f.setSelected(false);
                    break;
                }
            }

        } else {
            // Filters are compared by id, so tapping the current filter again returns before any
            // event or refresh.
            if (selectedFilter.getFilterId() == filter.getFilterId()) {
                return;
            }

            selectedFilter.setSelected(false);
        }

        filter.setSelected(true);
        selectedFilter = filter;
        new SelectFilterEvent(selectedFilter).post();
        // Full refresh because both the old and the new row change name colour and marker.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (filters == null) {
            return 0;
        }
        return filters.size();
    }

    /**
     * Clears the flag and tracking without notifying the adapter or posting an event, so rows keep
     * their current look until the next bind.
     */
    public void clearSelection() {

        if (selectedFilter != null) {
            selectedFilter.setSelected(false);
            selectedFilter = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The tag holds the adapter position as an Integer, set in onBindViewHolder.
        Filter filter = getFilter((int)view.getTag());
        // locked filters can only be selected once unlocked
        if (!filter.isPro() || unlocked) {
            selectFilter(filter);
        }
    }

    /**
     * Forgets the tracked filter but leaves its selected flag set, so after this refresh that row
     * still shows as selected.
     */
    public void resetSelection() {
        selectedFilter = null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bindFilter(getFilter(position));
        // Rewritten on every bind because recycled views move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.vcs_filter_list_item, parent, false));
    }

    /**
     * Only the first non-empty list is taken; null, empty, or any later list while one is held is
     * ignored, e.g. a 20-item list stays after setFilters with 25 items.
     */
    public void setFilters(List<Filter> filters) {
        if (filters != null && filters.size() > 0) {
            if (this.filters == null || this.filters.size() <= 0) {
                this.filters = filters;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inner class so binding can read the adapter's context, resources and unlocked flag.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private View selectedView;
        private ImageView lockView;
        private TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.icon_view);
            this.selectedView = itemView.findViewById(R.id.selected_view);
            this.lockView = itemView.findViewById(R.id.lock_view);
            this.nameView = itemView.findViewById(R.id.name_view);
        }

        public void bindFilter(Filter filter) {
            // Glide's MultiTransformation applies these in order: the filter effect first, then
            // CenterCrop; createFilter gives a new GPU filter on each bind.
            MultiTransformation transformation = new MultiTransformation<>(
                    new GPUImageFilterTransformation(MyApplication.getAppContext(), filter.getFilterFilter().createFilter(),
                            String.valueOf(filter.getFilterId())), new CenterCrop());
            // A negative position means no photo is selected, so the bundled preview is filtered
            // instead.
            int position = ModuleDataCache.getInstance().getSelectedPosition();
            if (position < 0) {
                ((RequestBuilder) Glide.with(context).load(R.drawable.vcs_filter_preview).transform(transformation)).into(iconView);
            } else {
                List<Photo> items = ModuleDataCache.getInstance().getPhotos();
                // A missing photo list or a position past its end, e.g. position 3 with three
                // photos, also falls back to the preview.
                if (items == null || items.size() <= position) {
                    ((RequestBuilder) Glide.with(context).load(R.drawable.vcs_filter_preview).transform(transformation)).into(iconView);
                } else {
                    Photo item = items.get(position);
                    if (item != null) {
                        ((RequestBuilder) Glide.with(context).load(item.getPath()).transform(transformation)).into(iconView);
                    } else {
                        ((RequestBuilder) Glide.with(context).load(R.drawable.vcs_filter_preview).transform(transformation)).into(iconView);
                    }
                }
            }

            // The lock shows only for a pro filter while still locked; INVISIBLE keeps the row's
            // layout space.
            if (!filter.isPro()) {
                lockView.setVisibility(View.INVISIBLE);
            } else {
                if (unlocked) {
                    lockView.setVisibility(View.INVISIBLE);
                } else {
                    lockView.setVisibility(View.VISIBLE);
                }
            }

            this.nameView.setText(filter.getName());
            // Both branches set colour and marker because recycled holders keep the previous row's
            // state.
            if (filter.isSelected()) {
                nameView.setTextColor(resources.getColor(R.color.black_dd_color));
                selectedView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(resources.getColor(R.color.black_55_color));
                selectedView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
