/*
 * Offers background options for the edited text: a gradient tile that removes the background,
 * followed by solid colours from Util.GetColor. A tap records the position and casts the callback
 * to CustomTextFragment. For a colour, it paints a rounded, alpha-blended background on the
 * fragment's text view; for the tile, it clears the background and resets the view to wrap
 * content. Every row is then rebound so the selection marker moves.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;

import java.util.ArrayList;
import java.util.List;

public final class TetxBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public TetxBackgroundAdapter.AdapterCallback mCallback;
    public List<BackgroundModel> mList = new ArrayList<>();
    /**
     * Selected index, starting at 0, so the no-background tile is marked first.
     */
    public int mPosition;

    public TetxBackgroundAdapter(TetxBackgroundAdapter.AdapterCallback callback) {
        mCallback = callback;
        // Entry 0 holds a drawable resource id with mIsColor false. The click handler treats it as
        // the option that turns the background off.
        mList.add(new BackgroundModel(R.drawable.gradient_10, false));
        List colors;
        // Every entry of Util.GetColor except the last two is parsed into a colour, so a list of
        // two or fewer adds none. Color.parseColor throws on a string it cannot read.
        for (int i = 0; i < (colors = Util.GetColor()).size() - 2; i++) {
            mList.add(new BackgroundModel(Color.parseColor((String) colors.get(i)), true));
        }
    }

    public int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)( (float) dp * density);
    }

    public interface AdapterCallback {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View square_view;
        public ImageView view_selected;
        public ViewHolder(View view) {
            super(view);
            square_view = view.findViewById(R.id.square_view);
            view_selected = view.findViewById(R.id.view_selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mPosition = getAdapterPosition();
                    CustomTextFragment fragment = (CustomTextFragment) mCallback;
                    BackgroundModel model = mList.get(mPosition);
                    if (model.mIsColor) {
                        fragment.mMyTextView.setBackgroundColor(model.mColorCode);
                        fragment.mCustomText.backgroundColor = model.mColorCode;
                        fragment.mRadius.setEnabled(true);
                        fragment.mCustomText.showBackground = true;
                        // The drawable combines the chosen RGB with the stored backgroundAlpha, so
                        // colour 0xFF336699 with alpha 128 becomes 0x80336699. Its corner radius
                        // is backgroundBorder, read as dp and converted to pixels.
                        int red = Color.red(fragment.mCustomText.backgroundColor);
                        int green = Color.green(fragment.mCustomText.backgroundColor);
                        int blue = Color.blue(fragment.mCustomText.backgroundColor);
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(Color.argb(fragment.mCustomText.backgroundAlpha, red, green, blue));
                        background.setCornerRadius(dpToPx(fragment.requireContext(), fragment.mCustomText.backgroundBorder));
                        fragment.mMyTextView.setBackground(background);
                        fragment.mChangebackground.setProgress(0);
                    } else {
                        fragment.mCustomText.showBackground = false;
                        // Resource id 0 removes the background. New wrap-content LinearLayout
                        // params then replace the text view's size.
                        fragment.mMyTextView.setBackgroundResource(0);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                        fragment.mMyTextView.setLayoutParams(params);
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        BackgroundModel model = mList.get(position);
        // mColorCode is a colour int when mIsColor is true and a drawable resource id otherwise,
        // so each case needs its matching setter.
        if (model.mIsColor) {
            viewHolder.square_view.setBackgroundColor(model.mColorCode);
        } else {
            viewHolder.square_view.setBackgroundResource(model.mColorCode);
        }
        if (mPosition == position) {
            viewHolder.view_selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_selected.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return new TetxBackgroundAdapter.ViewHolder(inflateItem(parent, R.layout.item_color_text,parent,false));
    }

    /**
     * The parent supplies layout params. The flag b is false at its call site, because
     * RecyclerView attaches rows itself.
     */
    public View inflateItem(ViewGroup parent, int layoutId, final ViewGroup viewGroup, boolean b) {
        View dataView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, viewGroup, b);
        return dataView;
    }

    public static class BackgroundModel {
        public int mColorCode;
        public boolean mIsColor;

        public BackgroundModel(int colorCode, boolean isColor) {
            mColorCode = colorCode;
            mIsColor = isColor;
        }
    }
}
