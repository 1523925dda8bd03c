/*
 * Lists fonts, drawing each row's label in its own typeface and highlighting the selected row.
 * mPosition marks the selection and starts at the first row. A tap moves the selection, applies
 * the font to the callback fragment's preview text, stores the font name and index in that
 * fragment's CustomText, and rebinds every row so the highlight follows. The callback is an empty
 * marker interface that onClick casts to CustomTextFragment, so any other implementation fails
 * there.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.io.File;
import java.util.List;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<FontModel> mList;
    public int mPosition = 0;

    public AdapterCallback mAdapterCallback;

    public FontAdapter(Context context, List<FontModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface AdapterCallback {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Same lookup as in binding: an existing file path loads from disk, and anything else loads
     * from Fonts/ in the assets.
     */
    public static void applyFontTypeface(final Context context, TextView tvToApplyFont, String font) {
        final File file = new File(font);
        if (file.exists()) {
            tvToApplyFont.setTypeface(Typeface.createFromFile(font));
        } else {
            tvToApplyFont.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "Fonts/" + font));
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        final String font = this.mList.get(i).mFont;
        final String fontName = this.mList.get(i).mFontName;


        final File file = new File(font);
        if (file.exists()) {
            viewHolder2.text_view_font_item.setText(fontName);
            viewHolder2.text_view_font_item.setTypeface(Typeface.createFromFile(font));
        } else {
            viewHolder2.text_view_font_item.setText(fontName);
            viewHolder2.text_view_font_item.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    "Fonts/" + font));
        }


        // The selected row uses colorAccent and all others use color_797A8E.
        if (this.mPosition != i) {
            viewHolder2.text_view_font_item.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_797A8E));
        } else {
            viewHolder2.text_view_font_item.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorAccent));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text_view_font_item;


        public ViewHolder(View view) {
            super(view);

            this.text_view_font_item = view.findViewById(R.id.text_view_font_item);
            ConstraintLayout constraint_layout_wrapper_font_item = view.findViewById(R.id.constraint_layout_wrapper_font_item);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A holder whose row is being removed or not yet laid out reports NO_POSITION, and the
            // tap is ignored then.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            FontAdapter.this.mPosition = getAdapterPosition();
            if (FontAdapter.this.mAdapterCallback != null) {
                int i = FontAdapter.this.mPosition;
                String str = FontAdapter.this.mList.get(i).mFont;
                CustomTextFragment customTextFragment = (CustomTextFragment) FontAdapter.this.mAdapterCallback;
                // Updates the preview at once, while fontName and fontIndex record the choice in
                // the fragment's CustomText.
                applyFontTypeface(customTextFragment.requireContext(), customTextFragment.mMyTextView, str);
                CustomText customText = customTextFragment.mCustomText;
                customText.fontName = str;
                customText.fontIndex = i;
            }
            // A full rebind makes both the previously selected row and the new one update their
            // colours.
            FontAdapter.this.notifyDataSetChanged();
        }

    }
}
