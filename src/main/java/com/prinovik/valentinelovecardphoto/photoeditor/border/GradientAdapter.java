/*
 * Builds a fixed list of 66 gradient drawables and shows each one as a tile in a RecyclerView,
 * with a marker on the tile whose index equals pos. Tapping a tile stores its position in pos and
 * casts the callback passed to the constructor to BorderFragment. It then sets the chosen drawable
 * as the background of that fragment's frameLayoutWrapper and rebinds every row so the marker
 * moves. The list, pos and the callback live on the adapter, and the inner ViewHolder class
 * reaches them through its enclosing adapter instance.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.border;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

public final class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry holds a drawable resource id. getItemCount reports the list's size, and both
     * binding and the click handler index into it by adapter position.
     */
    public List<GradientModel> asList = new ArrayList();
    /**
     * Only used through a cast to BorderFragment in the click handler, so the object passed in
     * must be a BorderFragment or the first tap throws ClassCastException.
     */
    public AdapterCallback mAdapterCallback = null;
    /**
     * Index of the selected tile. As an int field it starts at 0, so the first gradient shows as
     * selected before any tap.
     */
    public int pos;

    /**
     * The order of the adds sets each gradient's position: gradient_k lands at index k, so
     * gradient_65 is the last of 66 entries.
     */
    public GradientAdapter(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;
        asList.add(new GradientModel(R.drawable.gradient_0));
        asList.add(new GradientModel(R.drawable.gradient_1));
        asList.add(new GradientModel(R.drawable.gradient_2));
        asList.add(new GradientModel(R.drawable.gradient_3));
        asList.add(new GradientModel(R.drawable.gradient_4));
        asList.add(new GradientModel(R.drawable.gradient_5));
        asList.add(new GradientModel(R.drawable.gradient_6));
        asList.add(new GradientModel(R.drawable.gradient_7));
        asList.add(new GradientModel(R.drawable.gradient_8));
        asList.add(new GradientModel(R.drawable.gradient_9));
        asList.add(new GradientModel(R.drawable.gradient_10));
        asList.add(new GradientModel(R.drawable.gradient_11));
        asList.add(new GradientModel(R.drawable.gradient_12));
        asList.add(new GradientModel(R.drawable.gradient_13));
        asList.add(new GradientModel(R.drawable.gradient_14));
        asList.add(new GradientModel(R.drawable.gradient_15));
        asList.add(new GradientModel(R.drawable.gradient_16));
        asList.add(new GradientModel(R.drawable.gradient_17));
        asList.add(new GradientModel(R.drawable.gradient_18));
        asList.add(new GradientModel(R.drawable.gradient_19));
        asList.add(new GradientModel(R.drawable.gradient_20));
        asList.add(new GradientModel(R.drawable.gradient_21));
        asList.add(new GradientModel(R.drawable.gradient_22));
        asList.add(new GradientModel(R.drawable.gradient_23));
        asList.add(new GradientModel(R.drawable.gradient_24));
        asList.add(new GradientModel(R.drawable.gradient_25));
        asList.add(new GradientModel(R.drawable.gradient_26));
        asList.add(new GradientModel(R.drawable.gradient_27));
        asList.add(new GradientModel(R.drawable.gradient_28));
        asList.add(new GradientModel(R.drawable.gradient_29));
        asList.add(new GradientModel(R.drawable.gradient_30));
        asList.add(new GradientModel(R.drawable.gradient_31));
        asList.add(new GradientModel(R.drawable.gradient_32));
        asList.add(new GradientModel(R.drawable.gradient_33));
        asList.add(new GradientModel(R.drawable.gradient_34));
        asList.add(new GradientModel(R.drawable.gradient_35));
        asList.add(new GradientModel(R.drawable.gradient_36));
        asList.add(new GradientModel(R.drawable.gradient_37));
        asList.add(new GradientModel(R.drawable.gradient_38));
        asList.add(new GradientModel(R.drawable.gradient_39));
        asList.add(new GradientModel(R.drawable.gradient_40));
        asList.add(new GradientModel(R.drawable.gradient_41));
        asList.add(new GradientModel(R.drawable.gradient_42));
        asList.add(new GradientModel(R.drawable.gradient_43));
        asList.add(new GradientModel(R.drawable.gradient_44));
        asList.add(new GradientModel(R.drawable.gradient_45));
        asList.add(new GradientModel(R.drawable.gradient_46));
        asList.add(new GradientModel(R.drawable.gradient_47));
        asList.add(new GradientModel(R.drawable.gradient_48));
        asList.add(new GradientModel(R.drawable.gradient_49));
        asList.add(new GradientModel(R.drawable.gradient_50));
        asList.add(new GradientModel(R.drawable.gradient_51));
        asList.add(new GradientModel(R.drawable.gradient_52));
        asList.add(new GradientModel(R.drawable.gradient_53));
        asList.add(new GradientModel(R.drawable.gradient_54));
        asList.add(new GradientModel(R.drawable.gradient_55));
        asList.add(new GradientModel(R.drawable.gradient_56));
        asList.add(new GradientModel(R.drawable.gradient_57));
        asList.add(new GradientModel(R.drawable.gradient_58));
        asList.add(new GradientModel(R.drawable.gradient_59));
        asList.add(new GradientModel(R.drawable.gradient_60));
        asList.add(new GradientModel(R.drawable.gradient_61));
        asList.add(new GradientModel(R.drawable.gradient_62));
        asList.add(new GradientModel(R.drawable.gradient_63));
        asList.add(new GradientModel(R.drawable.gradient_64));
        asList.add(new GradientModel(R.drawable.gradient_65));
    }

    public int getItemCount() {
        return this.asList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        // The background is set on every bind because a recycled holder may still show the
        // gradient of the row it displayed before.
        viewHolder2.square_view.setBackgroundResource(this.asList.get(i).code);
        // Visibility is set in both branches for the same recycling reason. For example, with pos
        // = 3 only row 3 shows the marker, and every other row hides it.
        if (this.pos == i) {
            viewHolder2.view_selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder2.view_selected.setVisibility(View.GONE);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses item_frame. The row is inflated
        // against the RecyclerView for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new ViewHolder(inflateItemView(viewGroup, R.layout.item_frame, viewGroup, false));
    }

    /**
     * Inflates layout i with a LayoutInflater taken from the first group's context. The second
     * group supplies the layout params, and z says whether to attach the view to it.
     */
    public View inflateItemView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

    public interface AdapterCallback {
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to the adapter that created
     * it. code is the drawable resource id used as a background.
     */
    public class GradientModel {

        public int code;

        public GradientModel(int i) {
            this.code = i;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View square_view, view_selected;

        /**
         * Both child views are looked up once and the click listener is installed here, so
         * onBindViewHolder only has to update them.
         */
        public ViewHolder(final View view) {
            super(view);
            square_view = view.findViewById(R.id.square_view);
            view_selected = view.findViewById(R.id.view_selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the holder has no current adapter position.
                    // Returning early avoids calling asList.get(-1).
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    pos = adapterPosition;
                    GradientModel gradientModel = asList.get(pos);
                    BorderFragment borderFragment = (BorderFragment) mAdapterCallback;
                    borderFragment.frameLayoutWrapper.setBackgroundResource(gradientModel.code);
                    borderFragment.frameLayoutWrapper.invalidate();
                    // Rebinding every row clears the marker from the old selection and shows it on
                    // the new one, because only onBindViewHolder sets the marker's visibility.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
