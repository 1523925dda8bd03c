/*
 * Reports whether the default locale's text lays out left to right; no view's own direction
 * setting is consulted.
 */
package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class UI {

    public static boolean isLtr() {

        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
    }
}
