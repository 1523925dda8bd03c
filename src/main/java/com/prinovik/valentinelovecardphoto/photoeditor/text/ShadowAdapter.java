/*
 * Lists shadow styles as sample text rows and applies the tapped style to the text being edited. A
 * tap casts the callback to CustomTextFragment, sets that style's shadow layer on the fragment's
 * text view, and stores the style in its CustomText. It then records the position and rebinds all
 * rows so only the selected row gets the dark border.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.List;

public final class ShadowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;

    public List<CustomText.ShadowStyle> mList;
    /**
     * Index of the selected row. It starts at 0, so the first style is marked before any tap.
     */
    public int mPosition = 0;
    public ShadowAdapter.AdapterCallback mAdapterCallback;

    public interface AdapterCallback {

    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        public TextView text_view_font_item;
        public ConstraintLayout constraint_layout_wrapper_font_item;

        public ViewHolder(View view) {
            super(view);

            text_view_font_item = view.findViewById(R.id.text_view_font_item);
            constraint_layout_wrapper_font_item  = view.findViewById(R.id.constraint_layout_wrapper_font_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps that arrive while the row has no adapter position, such as during
            // removal or before a layout pass.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (mAdapterCallback != null) {
                int poistion = getAdapterPosition();
                // The callback must be the CustomTextFragment. The style is read from
                // CustomText.getShadowStyles() at the tapped position, not from mList.
                CustomTextFragment fragment = (CustomTextFragment) mAdapterCallback;
                CustomText.ShadowStyle style = (CustomText.ShadowStyle) CustomText.getShadowStyles().get(poistion);
                fragment.mMyTextView.setShadowLayer(style.radius, style.dx, style.dy, style.shadowColor);
                fragment.mMyTextView.invalidate();
                fragment.mCustomText.textShadow = style;
            }
            mPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }
    public ShadowAdapter(Context context,List<CustomText.ShadowStyle> shadowStyles) {
        mContext=context;
        mList=shadowStyles;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position at another.
     */
    @Override
    public int getItemViewType(int pos)  { return pos; }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;


        CustomText.ShadowStyle style= mList.get(position);
        // Each row previews its style by applying the same shadow parameters that a tap copies to
        // the edited text.
        viewHolder.text_view_font_item.setShadowLayer(style.radius, style.dx, style.dy, style.shadowColor);

        if(mPosition ==position){
            viewHolder.constraint_layout_wrapper_font_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_black_view));
        }else{
            viewHolder.constraint_layout_wrapper_font_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_view));

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_shadow, parent, false));
    }


}
