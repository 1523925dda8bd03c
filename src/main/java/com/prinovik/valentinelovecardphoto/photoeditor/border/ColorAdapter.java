/*
 * Lists colour swatches built from Util.GetColor() and, when one is tapped, paints that colour
 * onto the owning BorderFragment's frameLayoutWrapper and moves the selection mark to it. Each row
 * binds from a ColorModel in asList, while pos records the selected index so onBindViewHolder
 * shows view_selected only on that row.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.border;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;

import java.util.ArrayList;
import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public List<ColorModel> asList;
	public interface AdapterCallback {
    }

	/**
	 * Must be a BorderFragment, since the click handler casts it to reach frameLayoutWrapper.
	 */
	public AdapterCallback mAdapterCallback;

	public ColorAdapter(AdapterCallback adapterCallback) {
		super();
		this.asList = new ArrayList();
		this.mAdapterCallback = adapterCallback;

		// Each string must be parseable by Color.parseColor, which throws IllegalArgumentException
		// otherwise; a list with two or fewer entries yields no swatches at all.
		List<String> color= Util.GetColor();

		// the last two colors of the list are skipped
		for (int i = 0; i<color.size()-2; i++){
			asList.add(new ColorModel(Color.parseColor(color.get(i))));
		}
	}

	/**
	 * Starts at 0, so the first swatch shows as selected before any tap, although the wrapper
	 * background changes only on a tap.
	 */
	public int pos;

	public int getItemCount() {
		return this.asList.size();
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;

		ColorModel model = asList.get(position);

		// isColor decides whether code is read as a colour int or as a drawable resource id.
		if (model.isColor) {
			viewHolder.square_view.setBackgroundColor(model.code);
		} else {
			viewHolder.square_view.setBackgroundResource(model.code);
		}

		if (pos == position) {
			viewHolder.view_selected.setVisibility(View.VISIBLE);
		} else {
			viewHolder.view_selected.setVisibility(View.GONE);
		}
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new com.prinovik.valentinelovecardphoto.photoeditor.border.ColorAdapter.ViewHolder(this.inflateLayout(parent, R.layout.item_paint, parent, false));
	}

	public View inflateLayout(ViewGroup parent, int layoutId, ViewGroup viewGroup, boolean attachToRoot) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return inflater.inflate(layoutId, viewGroup, attachToRoot);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public View square_view;
		public ImageView view_selected;

		public ViewHolder(View view) {
			super(view);

			this.square_view = view.findViewById(R.id.square_view);
			this.view_selected = (ImageView)view.findViewById(R.id.view_selected);

			ConstraintLayout constraint_layout_wrapper_square_view = (ConstraintLayout)view.findViewById(R.id.constraint_layout_wrapper_square_view);

			view.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View clickedView) {
					int position = ViewHolder.this.getAdapterPosition();
					// Ignores clicks on a holder that is no longer bound to an adapter position,
					// such as during a layout change.
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					pos = position;
					ColorModel model = asList.get(pos);
					BorderFragment fragment = (BorderFragment) mAdapterCallback;
					if (model.isColor) {
						fragment.frameLayoutWrapper.setBackgroundColor(model.code);
					} else {
						fragment.frameLayoutWrapper.setBackgroundResource(model.code);
					}
					fragment.frameLayoutWrapper.invalidate();

					// Rebinds every row so the previously selected swatch hides its mark and the
					// new one shows it.
					notifyDataSetChanged();
				}
			});
		}
	}

	public class ColorModel {
		public boolean isColor;
		public int code;

		/**
		 * Always marks the model as a plain colour.
		 */
		public ColorModel(int code) {
			this.isColor = true;
			this.code = code;
		}
	}
}
