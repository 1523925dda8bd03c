/*
 * Opens a confirmation dialog for one album row. It keeps the adapter and row position that
 * ConfirmDeleteListener reads to remove the item, while the no button only dismisses the dialog.
 */
package com.prinovik.valentinelovecardphoto.myalbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prinovik.valentinelovecardphoto.R;

class DeleteClickListener implements View.OnClickListener {


    final MyAlbumActivity.AlbumAdapter adapter;
    final int position;

    DeleteClickListener(MyAlbumActivity.AlbumAdapter albumAdapter, int index) {
        adapter=albumAdapter;
        position=index;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view is handed to the dialog builder, not
        // attached to a layout.
        View view = inflater.inflate(R.layout.dialog_delete, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The dialog is created before the listeners are attached so both buttons can dismiss the
        // same instance.
        view.findViewById(R.id.btn_yes).setOnClickListener(new ConfirmDeleteListener(this,dialog));
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
