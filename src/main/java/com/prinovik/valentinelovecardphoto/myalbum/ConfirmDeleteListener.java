/*
 * Confirms a pending delete from the album dialog. It closes the dialog, removes the item at the
 * stored position and deletes its file, then either refreshes the grid or puts the item back at
 * the same index if the file could not be deleted.
 */
package com.prinovik.valentinelovecardphoto.myalbum;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class ConfirmDeleteListener implements View.OnClickListener {
    final  DeleteClickListener deleteListener;
    final AlertDialog dialog;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, AlertDialog dialogReference) {
        deleteListener=deleteClickListener;
        dialog=dialogReference;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        MyAlbumActivity.AlbumAdapter albumAdapter= deleteListener.adapter;
        AlbumItem albumItem= albumAdapter.items.remove(deleteListener.position);
        if(albumAdapter.deleteFile(albumItem.path, albumAdapter.context)){
            deleteListener.adapter.notifyItemRemoved(deleteListener.position);
            // The full refresh rebinds every row, so each row's delete listener captures its
            // position after the shift.
            deleteListener.adapter.notifyDataSetChanged();
            if (deleteListener.adapter.items.isEmpty()) {
                MyAlbumActivity.noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            albumAdapter.items.add(deleteListener.position, albumItem);
        }
    }
}
