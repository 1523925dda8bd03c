/*
 * Supplies the eight image adjustment tools shown in the adjust screen's RecyclerView and holds
 * each tool's current value. Each row shows a tool's name and icon, tinted with the accent color
 * when it is the selected one. Tapping a row selects that tool and moves the shared degree seek
 * bar to the value stored for it. The seek bar then writes new values back into this same list and
 * formats all eight into filterTemplate, so the list order must match the template's placeholders
 * {0} to {7}.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.adjust;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdjustAdapter extends RecyclerView.Adapter<TemplateAdjustAdapter.ViewHolder> {

    public Context ctx;
    public List<AdjustModal> adjust_tool_list;
    /**
     * Filter config passed to the GL view after MessageFormat fills each {n} with the value of
     * list entry n; vignette, sharpen, whitebalance, hue and exposure each carry a fixed trailing
     * argument after their placeholder.
     */
    public String filterTemplate = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @vignette {3} 0.7 @adjust sharpen {4} 1 @adjust whitebalance {5} 1 @adjust hue {6} 1 @adjust exposure {7} 1";
    /**
     * Index of the highlighted tool; it starts at 0, so Brightness is selected before any tap, and
     * the seek bar's drag handler reads it to pick which entry to update.
     */
    public int selectedPosition = 0;

    public TemplateAdjustAdapter(Context context) {
        ctx = context;
        adjust_tool_list = new ArrayList<>();
        // Arguments are name, icon, minimum, starting value and maximum; the starting value is
        // overwritten as the user drags.
        adjust_tool_list.add(new AdjustModal("Brightness", ContextCompat.getDrawable(ctx, R.drawable.ic_brightness), -1f, 0f, 1f));
        adjust_tool_list.add(new AdjustModal("Contrast", ContextCompat.getDrawable(ctx, R.drawable.ic_contrast), 0.5f, 1f, 1.5f));
        adjust_tool_list.add(new AdjustModal("Saturation", ContextCompat.getDrawable(ctx, R.drawable.ic_saturation), 0f, 1f, 2f));
        adjust_tool_list.add(new AdjustModal("Vignette", ContextCompat.getDrawable(ctx, R.drawable.ic_vignette), 0f, 0.6f, 0.6f));
        adjust_tool_list.add(new AdjustModal("Sharpen", ContextCompat.getDrawable(ctx, R.drawable.ic_sharpen), 0f, 0f, 10f));
        adjust_tool_list.add(new AdjustModal("Whitebalance", ContextCompat.getDrawable(ctx, R.drawable.ic_white_balance), -1f, 0f, 1f));
        adjust_tool_list.add(new AdjustModal("Hue", ContextCompat.getDrawable(ctx, R.drawable.ic_hue), -2f, 0f, 2f));
        adjust_tool_list.add(new AdjustModal("Exposure", ContextCompat.getDrawable(ctx, R.drawable.ic_exposure), -2f, 0f, 2f));

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItem(parent, R.layout.item_adjust, parent, false));
    }

    /**
     * Inflates with the parent's context; callers pass attachToRoot false because RecyclerView
     * attaches the row itself.
     */
    public static View inflateItem(ViewGroup root, int layoutID, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(root.getContext()).inflate(layoutID, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.txtTool.setText(adjust_tool_list.get(i).tool_name);
        viewHolder.imgToolIcon.setImageDrawable(adjust_tool_list.get(i).tool_icon);

        // Only the selected row gets the accent tint; the else branch resets recycled rows that
        // were tinted before.
        if (selectedPosition == i) {
            viewHolder.txtTool.setTextColor(ctx.getResources().getColor(R.color.colorAccent));
            viewHolder.imgToolIcon.setColorFilter(ctx.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.txtTool.setTextColor(ctx.getResources().getColor(R.color.color_797A8E));
            viewHolder.imgToolIcon.setColorFilter(ctx.getResources().getColor(R.color.color_505050));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgToolIcon;
        public TextView txtTool;

        public ViewHolder(View view) {
            super(view);
            imgToolIcon = view.findViewById(R.id.image_view_adjust_icon);
            txtTool = view.findViewById(R.id.text_view_adjust_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection uses the row's layout position, then that tool's range and stored
                    // value position the seek bar.
                    selectedPosition = getLayoutPosition();
                    AdjustModal adjust_tool = adjust_tool_list.get(selectedPosition);
                    float mid = adjust_tool.middle_position;
                    float min = adjust_tool.start_position;
                    float max = adjust_tool.last_position;
                    // Maps the tool's current value back onto the seek bar's -50..50 range
                    float f = (max - ((max + min) / 2.0f)) / 50.0f;
                    // Step f is a hundredth of the range, so the value becomes 0..100 steps above
                    // the minimum, shifted by 50: Brightness -1..1 at 0 gives f 0.02, 1 / 0.02 =
                    // 50, degrees 0, while Sharpen 0..10 at 0 gives f 0.1 and degrees -50.
                    int degrees = (int) ((mid - min) / f) - 50;
                    TemplateAdjustFragment.degreeSeekBar.setCurrentDegrees(degrees);
                    // Rebinds every row so the old selection loses its tint and the new one gains
                    // it.
                    notifyDataSetChanged();

                }
            });
        }
    }


    /**
     * Per-tool record whose middle_position is the live value, mutated from the seek bar, so each
     * tool keeps its setting while another tool is selected.
     */
    public class AdjustModal {
        public String tool_name;
        public float start_position, middle_position, last_position;
        public Drawable tool_icon;

        public AdjustModal(String str, Drawable drawable, float start, float middle, float last) {
            tool_name = str;
            tool_icon = drawable;
            start_position = start;
            middle_position = middle;
            last_position = last;
        }
    }

    @Override
    public int getItemCount() {
        return adjust_tool_list.size();
    }
}
