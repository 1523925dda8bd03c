/*
 * Feeds a RecyclerView with Effect items, inflating one row per item and binding its icon and name
 * resources. Each bound row stores its position as a view tag and uses the adapter itself as click
 * listener, so a tap looks the position back up and posts that effect's event. The list is swapped
 * in whole through setEffects, which rebinds every row. Both sync methods clear ModuleDataCache
 * only when the list is non-empty and the global frame mode equals 1.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.GlobalFrameDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean.Effect;

import java.util.List;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<Effect> effects;

    public EffectListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setEffects has been called.
        return effects == null ? 0 : effects.size();
    }

    public void syncFrameState() {
        if (effects != null && effects.size() > 0) {
            if (1 == GlobalFrameDataCache.getInstance().getMode()) {
                ModuleDataCache.getInstance().clear();
            } else {
                GlobalFrameDataCache.getInstance().getMode();
            }
        }
    }

    public Effect getItem(int position) {
        return effects == null ? null : effects.get(position);
    }

    @Override
    public void onBindViewHolder(EffectListAdapter.ViewHolder holder, int position) {

        holder.bind(getItem(position));
        // The tag is the position at bind time; onClick casts it back to int, so the tag must stay
        // an Integer.
        holder.itemView.setTag(position);
        // One listener serves every row; the row is told apart only by its tag, not by the
        // listener instance.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public EffectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectListAdapter.ViewHolder(inflater.inflate(R.layout.vcs_effect_list_item, parent, false));
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag set in onBindViewHolder; the position read is the one from the
        // last bind of this row.
        int index = (int) view.getTag();
        Effect effect = getItem(index);
        effect.getEvent().post();
    }

    public void setEffects(List<Effect> effects) {
        this.effects = effects;
        // notifyDataSetChanged rebinds every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
        }

        public void bind(Effect effect) {
            // Effect holds resource ids, so setImageResource and setText(int) look up the drawable
            // and string from resources.
            iconView.setImageResource(effect.getIcon());
            nameView.setText(effect.getName());
        }
    }

    public void syncFrameStateOnRefresh() {
        if (effects != null && effects.size() > 0) {
            if (1 == GlobalFrameDataCache.getInstance().getMode()) {
                ModuleDataCache.getInstance().clear();
            } else {
                GlobalFrameDataCache.getInstance().getMode();
            }
        }
    }
}
