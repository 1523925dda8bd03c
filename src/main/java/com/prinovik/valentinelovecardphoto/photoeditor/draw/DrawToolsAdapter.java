/*
 * Lists five fixed drawing tools (Paint, Magic, Neon, Mosaic, Colored) in a RecyclerView. Each row
 * shows a name and an icon from ToolsModel. Each row's click handler on its wrapper layout has an
 * empty body, and AdapterCallback declares no methods. Rows are built from the item_effet_tool
 * layout via inflateView.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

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

public final class DrawToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AdapterCallback mAdapterCallback;
    public interface AdapterCallback {

    }

    /**
     * tools_pos values 0 to 4 match each tool's position in mList.
     */
    public DrawToolsAdapter(AdapterCallback callback) {
        this.mList = new ArrayList<>();
        mAdapterCallback = callback;
        mList.add(new ToolsModel("Paint", R.drawable.ic_paint, 0));
        mList.add(new ToolsModel("Magic", R.drawable.ic_magic, 1));
        mList.add(new ToolsModel("Neon", R.drawable.ic_neon_edit, 2));
        mList.add(new ToolsModel("Mosaic", R.drawable.ic_mosaic, 3));
        mList.add(new ToolsModel("Colored", R.drawable.ic_splash, 4));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DrawToolsAdapter.ViewHolder(this.inflateView(parent,R.layout.item_effet_tool, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder only creates this holder type.
        DrawToolsAdapter.ViewHolder vh = (DrawToolsAdapter.ViewHolder) holder;
        ToolsModel item = mList.get(position);
        vh.text_view_adjust_name.setText(item.tools_name);
        vh.image_view_adjust_icon.setImageResource(item.tools_icon);
    }

    public List<ToolsModel> mList;

    public static class ToolsModel {
        public String tools_name;
        public int tools_icon;
        public int tools_pos;

        public ToolsModel(String tools_name, int tools_icon,int pos) {
            this.tools_name = tools_name;
            this.tools_icon = tools_icon;
            this.tools_pos= pos;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public ImageView image_view_adjust_icon;
        public TextView text_view_adjust_name;

        public ViewHolder(View itemView) {
            super(itemView);
            image_view_adjust_icon = ((ImageView) itemView.findViewById(R.id.image_view_adjust_icon));
            text_view_adjust_name = ((TextView) itemView.findViewById(R.id.text_view_adjust_name));
            RelativeLayout linear_layout_wrapper_adjust = (RelativeLayout) itemView.findViewById(R.id.linear_layout_wrapper_adjust);
            linear_layout_wrapper_adjust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * With attachToRoot false the inflated row takes its layout params from parent but is left for
     * the RecyclerView to attach.
     */
    public View inflateView(ViewGroup parent , int layoutRes, ViewGroup root , boolean attachToRoot ) {
        LayoutInflater inflater = LayoutInflater.from( parent .getContext());

        return inflater.inflate(layoutRes, root, attachToRoot);
    }
}
