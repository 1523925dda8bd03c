/*
 * Feeds the album list: one row per Album with a cover loaded by Glide, a name and a photo count.
 * The adapter itself is each row's click listener. Each row's position is stored as its view tag
 * at bind time and is read back on click to report the index to an OnAlbumClickListener. The list
 * is replaced as a whole through setAlbums.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Album;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> implements View.OnClickListener {
    public Context context;
    private LayoutInflater inflater;
    private List<Album> albums;
   private OnAlbumClickListener clickListener;

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }

    public AlbumListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setAlbums.
        return this.albums == null ? 0 : this.albums.size();
    }

    /**
     * Returns null only when there is no list; an out-of-range position throws from List.get.
     */
    public Album getAlbum(int position) {
        return this.albums == null ? null : this.albums.get(position);
    }

    /**
     * The tag is rewritten on every bind, so a recycled row always reports its current position.
     */
    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        holder.bind(getAlbum(position));
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(this.inflater.inflate(R.layout.vcs_replace_album_list_item, parent, false));
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /**
     * Clicks are dropped silently when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onAlbumClick(((Integer) v.getTag()).intValue());
        }
    }

    public void setClickListener(OnAlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private TextView countView;
        private ImageView coverView;
        private TextView nameView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.photo_view);
            this.nameView = (TextView) itemView.findViewById(R.id.name_view);
            this.countView = (TextView) itemView.findViewById(R.id.count_view);
        }

        
        /**
         * The count is shown as its plain decimal string, for example 12 becomes "12".
         */
        public void bind(Album album) {
            Glide.with(AlbumListAdapter.this.context).load(album.getCover()).into(this.coverView);
            this.nameView.setText(album.getName());
            this.countView.setText(String.valueOf(album.getCount()));
        }
    }
}
