/*
 * Backs a RecyclerView of seven share targets, each built in the constructor with a label, an icon
 * resource and a numeric code from 0 to 6. Each ViewHolder sets a click listener on its wrapper
 * layout that looks up the item at the current layout position and passes its code to the
 * callback. The callback must be an ImagePreviewActivity, since the listener casts it to that
 * class.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;
import java.util.List;

public final class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class ToolsModel {
        public String tools_name;
        public int tools_icon;
        /**
         * The value reported by ShareToolsClick. It is kept apart from the list index, although
         * the two coincide in the current order.
         */
        public int tools_pos;

        public ToolsModel(String tools_name, int tools_icon, int ShareEnum) {
            this.tools_name = tools_name;
            this.tools_icon = tools_icon;
            this.tools_pos = ShareEnum;
        }

    }

    /**
     * ShareToolsClick gets the tapped item's tools_pos. The object passed in must be an
     * ImagePreviewActivity, because the click handler casts it to one.
     */
    public interface AdapterCallback {
        void ShareToolsClick(int position);
    }

    public List<ToolsModel> mList = new ArrayList<>();
    public ToolsAdapter.AdapterCallback mAdapterCallback;

    public ToolsAdapter(AdapterCallback mAdapterCallback) {

        this.mAdapterCallback = mAdapterCallback;

        // Add order is display order, and each code equals the item's index, for example Twitter
        // at index 3 has code 3.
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder class.
        ViewHolder obj_holder = (ViewHolder) holder;
        ToolsModel m = mList.get(position);
        obj_holder.text_view_tool_name.setText(m.tools_name);
        obj_holder.image_view_tool_icon.setImageResource(m.tools_icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the item layout's params are resolved against it.
        View root = inflateLayout(viewGroup, R.layout.item_share_tool, viewGroup, false);
        return new ViewHolder(root);
    }

    public View inflateLayout(ViewGroup viewGroup, @LayoutRes int resId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(resId, root, attachToRoot);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_view_tool_icon;
        public TextView text_view_tool_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_view_tool_icon = itemView.findViewById(R.id.image_view_tool_icon);
            text_view_tool_name = itemView.findViewById(R.id.text_view_tool_name);
            RelativeLayout layout = itemView.findViewById(R.id.relative_layout_wrapper_tool);
            // getLayoutPosition is read at click time, so a recycled holder reports the item it
            // currently shows, not the one it was created for.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImagePreviewActivity) mAdapterCallback).ShareToolsClick(mList.get(getLayoutPosition()).tools_pos);
                }
            });
        }

    }

}
