package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Bottom layer of the editor view: the plain source image.
 */
public class FilterImageView extends AppCompatImageView {

    public FilterImageView(Context context) {
        super(context);
    }
}
