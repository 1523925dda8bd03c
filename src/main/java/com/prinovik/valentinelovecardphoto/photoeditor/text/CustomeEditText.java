/*
 * Edit field that turns the back key, caught before the soft keyboard consumes it, into a cancel
 * of the text-entry dialog. It hides the keyboard, tells the dialog's callback to cancel if one is
 * set, and dismisses the dialog. setTextFragment must be called before the back key reaches this
 * field.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomeEditText extends AppCompatEditText {
    public CustomTextFragment textFragment;


    public CustomeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; every other key passes through untouched.
        if (keyCode == 4) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            CustomTextFragment textFragment = this.textFragment;
            CustomTextFragment.AdapterCallback adapterCallback = textFragment.callback;
            if (adapterCallback != null) {
                adapterCallback.onCancel();
            }
            textFragment.dismiss();
        }
        // Returns false even after dismissing, so the key event still goes on to normal dispatch.
        return false;
    }

    public void setTextFragment(CustomTextFragment customTextFragment) {
        this.textFragment = customTextFragment;
    }
}
