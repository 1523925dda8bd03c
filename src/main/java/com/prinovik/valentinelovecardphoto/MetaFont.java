/*
 * Text view that sets its typeface from an asset whose path is GeneralValues.FontStyle. All three
 * constructors call loadFontFromAttributes, but only the XML-style ones pass an attribute set.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView {

    private static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};

    public MetaFont(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(attrs);
    }

    public MetaFont(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(attrs);
    }

    public MetaFont(@NonNull Context context) {
        super(context);
        loadFontFromAttributes(null);
    }

    private void loadFontFromAttributes(final AttributeSet attr) {
        // A view built with the one-argument constructor gets null here, so it keeps the default
        // typeface.
        if (attr != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attr, ATTRS);
            // The font asset is loaded again for each view that is created.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), GeneralValues.FontStyle);
            this.setTypeface(myTypeface);
            // Recycling returns the styled-attribute array to the system after use.
            typedArray.recycle();
        }
    }
}
