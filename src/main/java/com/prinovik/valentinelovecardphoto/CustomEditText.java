/*
 * Gives the layout-inflated EditText the app's font: the constructor reads the android textStyle
 * attribute from the XML, then sets the typeface FontLoader loads from AppConstants.FONT_FILE.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
    /**
     * The only constructor takes an AttributeSet, so the view is built from layout attributes.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextStyle(context, attrs);
    }

    private void applyTextStyle(Context context, AttributeSet attrs) {
        int style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        setTypeface(loadTypeface(context, style));
    }

    private Typeface loadTypeface(Context context, int style) {
        return FontLoader.load(AppConstants.FONT_FILE, context);
    }
}
