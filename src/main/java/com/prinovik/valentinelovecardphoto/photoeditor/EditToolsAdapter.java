/*
 * Supplies the photo editor's horizontal tool strip. The constructor fills a fixed list of nine
 * tool entries, each a label, a drawable and an integer code. onCreateViewHolder inflates one
 * item_editing_tool row per entry, and onBindViewHolder sets that row's label and icon. A tap on a
 * row's wrapper looks up the entry at the row's position and passes its code to
 * PhotoEditorActivity.EditToolsClick, which opens the matching tool screen.
 */
package com.prinovik.valentinelovecardphoto.photoeditor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

public final class EditToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdapterCallback {
    }

    /**
     * Holds exactly the nine entries the constructor adds, and nothing in this class changes it
     * later. Each tools_pos equals its index (Filter 0 through Doodle 8). EditToolsClick chooses
     * the fragment from that code, so changing a code changes which tool opens.
     */
    public List<ToolsModel> mList = new ArrayList<>();
    /**
     * Cast to PhotoEditorActivity on every tap, so the adapter must be built with that activity;
     * any other AdapterCallback implementation throws ClassCastException on click.
     */
    public AdapterCallback mAdapterCallback;

    public EditToolsAdapter(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;

        mList.add(new ToolsModel("Filter", R.drawable.editor_ic_filter, 0));
        mList.add(new ToolsModel("Adjust", R.drawable.ultimate_ic_adjust, 1));
        mList.add(new ToolsModel("Crop", R.drawable.editor_ic_crop, 2));
        mList.add(new ToolsModel("Text", R.drawable.editor_ic_text, 3));
        mList.add(new ToolsModel("Sticker", R.drawable.editor_ic_sticker, 4));
        mList.add(new ToolsModel("Ratio", R.drawable.editor_ic_ratio, 5));
        mList.add(new ToolsModel("Border", R.drawable.edtor_ic_border, 6));
        mList.add(new ToolsModel("Magic", R.drawable.ic_magic, 7));
        mList.add(new ToolsModel("Doodle", R.drawable.editor_ic_draw, 8));

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_view_tool_icon;
        public TextView text_view_tool_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            image_view_tool_icon = (ImageView) itemView.findViewById(R.id.image_view_tool_icon);
            text_view_tool_name = (TextView) itemView.findViewById(R.id.text_view_tool_name);
            ((RelativeLayout) itemView.findViewById(R.id.relative_layout_wrapper_tool)).setOnClickListener(new View.OnClickListener() {
                // getLayoutPosition gives the row as currently laid out; tapping the fourth row
                // sends mList.get(3).tools_pos, which is 3 (Text).
                @Override
                public void onClick(View v) {
                    ((PhotoEditorActivity) mAdapterCallback).EditToolsClick(mList.get(getLayoutPosition()).tools_pos);
                }
            });
        }
    }

    public static class ToolsModel {
        public String tools_name;
        public int tools_icon;
        public int tools_pos;

        public ToolsModel(String tools_name, int tools_icon, int tools_pos) {
            this.tools_name = tools_name;
            this.tools_icon = tools_icon;
            this.tools_pos = tools_pos;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent, R.layout.item_editing_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes mList directly, and getItemCount returns mList.size(), so the index
        // stays in range.
        ToolsModel mData = this.mList.get(position);
        viewHolder.text_view_tool_name.setText(mData.tools_name);
        viewHolder.image_view_tool_icon.setImageResource(mData.tools_icon);
    }


    /**
     * The first ViewGroup only supplies the Context, and the second is the parent used for layout
     * params. Passing false leaves attaching the row to RecyclerView.
     */
    public View inflateView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

}
