/*
 * Adapter that draws each option as an icon with a label and posts the option's event when a row
 * is tapped. The adapter itself is the click listener for every row. Each row view carries its
 * position as a tag, and onClick uses that tag to look the item up in the current list.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean.Single;

import java.util.List;

public class SingleListAdapter extends RecyclerView.Adapter<SingleListAdapter.ItemViewHolder> implements View.OnClickListener {

    private List<Single> items;
    private LayoutInflater inflater;

    public SingleListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be published before any data has arrived.
        return items == null ? 0 : items.size();
    }

    public Single getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
        // The tag is rewritten on every bind because recycled views move to new positions, and
        // onClick depends on the tag matching the bound item.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this, inflater.inflate(R.layout.vcs_single_list_item, parent, false));
    }

    /**
     * Keeps the list reference as given and redraws all rows, since notifyDataSetChanged gives no
     * finer detail about what changed.
     */
    public void setItems(List<Single> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Reads the position stored in onBindViewHolder; for example, tapping the third row posts
        // that item's event, which is the horizontal option in SingleModel's order.
        int position = (Integer) v.getTag();
        items.get(position).getEvent().post();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public ItemViewHolder(SingleListAdapter adapter, View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
        }

        /**
         * getIcon and getName return resource ids, so these resolve through the app's resources
         * rather than using raw values.
         */
        public void bind(Single item) {
            iconView.setImageResource(item.getIcon());
            nameView.setText(item.getName());
        }
    }

}
