/*
 * Feeds the photo grid: square cells sized so four fit across the screen, each showing a photo's
 * image loaded by Glide from its path. Click handling mirrors the album adapter: the position is
 * stored as the cell's tag when it is bound and reported to an OnPhotoClickListener when tapped.
 * The presenter reads photos back through getPhoto using those positions.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> implements View.OnClickListener {
    public Context context;
    private LayoutInflater inflater;
    public int itemSize;
    private List<Photo> photos;
   private OnPhotoClickListener clickListener;

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    /**
     * For example, a 1080-pixel-wide screen with 8-pixel spacing gives (1080 - 40) / 4 = 260
     * pixels per cell. Integer division drops any remainder. The size is fixed at construction and
     * is not updated if the width changes later.
     */
    public PhotoListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Four columns with five spacing gaps across the screen width
        this.itemSize = (Screen.getScreenWidth() - (((int) context.getResources().getDimension(R.dimen.replace_photo_list_item_spacing)) * 5)) / 4;
    }

    private void notifyPhotoClick(int position) {
        if (this.clickListener != null) {
            this.clickListener.onPhotoClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.photos == null ? 0 : this.photos.size();
    }

    /**
     * Returns null only when there is no list; an out-of-range position throws from List.get.
     */
    public Photo getPhoto(int position) {
        return this.photos == null ? null : this.photos.get(position);
    }

    /**
     * The position tag is refreshed on every bind so recycled cells report the right index.
     */
    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.bind(position);
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(this.inflater.inflate(R.layout.vcs_replace_photo_list_item, parent, false));
    }

    @Override
    public void onClick(View v) {
        notifyPhotoClick(((Integer) v.getTag()).intValue());
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private RelativeLayout rootLayout;

        /**
         * The cast holds only if root_layout is the item's top view, whose layout params come from
         * the RecyclerView parent during inflation. Each cell is then forced to a square of
         * itemSize pixels.
         */
        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            this.photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) this.rootLayout.getLayoutParams();
            params.width = PhotoListAdapter.this.itemSize;
            params.height = PhotoListAdapter.this.itemSize;
            this.rootLayout.setLayoutParams(params);
        }

        
        /**
         * Scale type and background are reset on every bind, so a recycled cell never keeps
         * settings from an earlier photo. A background colour of 0 is fully transparent.
         */
        public void bind(int position) {
            Photo photo = PhotoListAdapter.this.getPhoto(position);
            this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(PhotoListAdapter.this.context).load(photo.getPath()).into(this.photoView);
            this.photoView.setBackgroundColor(0);
        }
    }
}
