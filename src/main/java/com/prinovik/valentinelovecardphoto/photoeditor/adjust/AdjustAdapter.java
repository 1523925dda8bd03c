/*
 * Shows eight image adjustments as tappable rows and keeps each tool's range and current value in
 * an AdjustModal. Tapping a row stores it in selectedPosition and moves AdjustFragment's shared
 * dial to the spot matching that tool's value. While the dial is dragged, DegreeSeekBar writes the
 * selected tool's middle_position and fills adjustFormat from all eight values in list order.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.adjust;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    public Context ctx;
    /**
     * Order matters: index n fills placeholder {n} of adjustFormat, and DegreeSeekBar reads
     * indices 0 to 7 directly.
     */
    public List<AdjustModal> adjust_tool_list;
    public int selectedPosition=0;

    public String adjustFormat = "@adjust brightness {0} " +
            "@adjust contrast {1} " +
            "@adjust saturation {2} " +
            "@vignette {3} 0.7 " +
            "@adjust sharpen {4} 1 " +
            "@adjust whitebalance {5} 1 " +
            "@adjust hue {6} 1 " +
            "@adjust exposure {7} 1";

    public AdjustAdapter(Context context) {
        ctx = context;
        adjust_tool_list = new ArrayList<>();

        // Arguments are start, middle and last: dial -50 maps to start, +50 maps to last, and
        // middle is the live value, so these middles are the defaults each new adapter starts
        // from.
        adjust_tool_list.add(new AdjustModal("Brightness", ContextCompat.getDrawable(ctx, R.drawable.ic_brightness), -1f, 0.0f, 1f));
        adjust_tool_list.add(new AdjustModal("Contrast", ContextCompat.getDrawable(ctx, R.drawable.ic_contrast), 0.5f, 1.0f, 1.5f));
        adjust_tool_list.add(new AdjustModal("Saturation", ContextCompat.getDrawable(ctx, R.drawable.ic_saturation), 0.0f, 1.0f, 2f));
        adjust_tool_list.add(new AdjustModal("Vignette", ContextCompat.getDrawable(ctx, R.drawable.ic_vignette), 0.0f, 0.6f, 0.6f));
        adjust_tool_list.add(new AdjustModal("Sharpen", ContextCompat.getDrawable(ctx, R.drawable.ic_sharpen), 0.0f, 0.0f, 10f));
        adjust_tool_list.add(new AdjustModal("Whitebalance", ContextCompat.getDrawable(ctx, R.drawable.ic_white_balance), -1f, 0.0f, 1f));
        adjust_tool_list.add(new AdjustModal("Hue", ContextCompat.getDrawable(ctx, R.drawable.ic_hue), -2.0f, 0.0f, 2f));
        adjust_tool_list.add(new AdjustModal("Exposure", ContextCompat.getDrawable(ctx, R.drawable.ic_exposure), -2.0f, 0.0f, 2f));

    }

    @Override
    public int getItemCount() {
        return adjust_tool_list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(inflateItemView(parent,R.layout.item_adjust, parent, false));
    }

    /**
     * Inflates layout i with viewGroup's context, taking layout params from viewGroup2 and
     * attaching only when z is true; onCreateViewHolder passes false because RecyclerView attaches
     * item views itself.
     */
    public static View inflateItemView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtTool.setText(adjust_tool_list.get(position).tool_name);
        holder.imgToolIcon.setImageDrawable(adjust_tool_list.get(position).tool_icon);
        // Both branches set colours because a holder reused for another row would otherwise keep
        // its old highlight.
        if (selectedPosition==position){
            holder.txtTool.setTextColor(ctx.getResources().getColor(R.color.colorAccent));
            holder.imgToolIcon.setColorFilter(ctx.getResources().getColor(R.color.colorAccent));
        } else{
            holder.txtTool.setTextColor(ctx.getResources().getColor(R.color.color_797A8E));
            holder.imgToolIcon.setColorFilter(ctx.getResources().getColor(R.color.color_505050));
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTool;
        public ImageView imgToolIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.image_view_adjust_icon);
            txtTool = itemView.findViewById(R.id.text_view_adjust_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition=getLayoutPosition();
                    AdjustModal modal=adjust_tool_list.get(selectedPosition);
                    // Map the tool's current value back onto the dial's -50..50 range
                    float half=(modal.last_position-(modal.last_position+modal.start_position)/2)/ 50;
                    // half is (last - start) / 100, the value per dial step, and target counts
                    // steps from start. For Brightness (-1, 0, 1), half is 0.02 and target is 1 /
                    // 0.02 = 50, giving dial 0; after Brightness is dragged to 0.5, target is 75
                    // and the dial is 25.
                    float target_position= (modal.middle_position - modal.start_position)/half;

                    // The cast truncates target_position toward zero before 50 is subtracted;
                    // setCurrentDegrees ignores results outside the dial's range.
                    AdjustFragment.degreeSeekBar.setCurrentDegrees((int) target_position-50);
                    // Rebinds every row so the old highlight clears and the new one shows.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class AdjustModal {
        public String tool_name;
        public Drawable tool_icon;
        public float start_position;
        public float middle_position;
        public float last_position;

        public AdjustModal(String tool_name, Drawable tool_icon, float start_position, float middle_position, float last_position) {
            this.tool_name = tool_name;
            this.tool_icon = tool_icon;
            this.start_position = start_position;
            this.middle_position = middle_position;
            this.last_position = last_position;
        }
    }

}
