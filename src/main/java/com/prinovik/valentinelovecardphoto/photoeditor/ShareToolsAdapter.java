/*
 * Supplies the fixed row of seven share buttons for PhotoShareActivity. The constructor fills a
 * list of entries, each a label, a drawable and a position code from 0 to 6, and each row binds
 * one entry into the item_share_tool layout. A tap on a row's wrapper reads the entry at that
 * row's layout position and passes its code to ShareToolsClick, which maps it to a target app.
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

public final class ShareToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ToolsModel> mList = new ArrayList<>();
    public AdapterCallback mAdapterCallback;

    /**
     * The callback must be a PhotoShareActivity, because the row click handler casts it to that
     * class. The codes assigned here must stay in step with the branches of ShareToolsClick.
     */
    public ShareToolsAdapter(AdapterCallback adapterCallback) {
        mAdapterCallback = adapterCallback;
        mList.add(new ToolsModel("Whatsapp", R.drawable.ic_whatsapp, 0));
        mList.add(new ToolsModel("Facebook", R.drawable.ic_facebook, 1));
        mList.add(new ToolsModel("Instagram", R.drawable.ic_instagram, 2));
        mList.add(new ToolsModel("Twitter", R.drawable.ic_twitter, 3));
        mList.add(new ToolsModel("Telegram", R.drawable.ic_telegram, 4));
        mList.add(new ToolsModel("Messenger", R.drawable.ic_messenger, 5));
        mList.add(new ToolsModel("More", R.drawable.ic_more, 6));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        ToolsModel item = mList.get(i);
        viewHolder2.text_view_tool_name.setText(item.tools_name);
        viewHolder2.image_view_tool_icon.setImageResource(item.tools_icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflateView(viewGroup, R.layout.item_share_tool, viewGroup, false));
    }

    /**
     * onCreateViewHolder passes attachToRoot as false because RecyclerView attaches rows itself;
     * inflating with attachment would return the parent rather than the row.
     */
    public View inflateView(ViewGroup viewGroup, int viewId, ViewGroup viewGroup2, boolean attachToRoot) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(viewId, viewGroup2, attachToRoot);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_view_tool_icon;
        public TextView text_view_tool_name;

        public ViewHolder(View itemView) {
            super(itemView);
            image_view_tool_icon = itemView.findViewById(R.id.image_view_tool_icon);
            text_view_tool_name = itemView.findViewById(R.id.text_view_tool_name);

            RelativeLayout relative_layout_wrapper_t = itemView.findViewById(R.id.relative_layout_wrapper_tool);
            // The position is read at click time rather than captured at bind time, so a recycled
            // holder reports the entry it currently shows.
            relative_layout_wrapper_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PhotoShareActivity) mAdapterCallback).ShareToolsClick(mList.get(getLayoutPosition()).tools_pos);
                }
            });
        }
    }

    /**
     * Empty interface, used only as the constructor's parameter type.
     */
    public interface AdapterCallback {
    }

    public static class ToolsModel {
        public String tools_name;
        public int tools_icon;
        public int tools_pos;

        public ToolsModel(String name, int icon, int pos) {
            tools_name = name;
            tools_icon = icon;
            tools_pos = pos;
        }
    }
}
