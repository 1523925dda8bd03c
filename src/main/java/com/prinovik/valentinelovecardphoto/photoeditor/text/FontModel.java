/*
 * Pairs a font's file path or asset name with the label shown for it.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

public final class FontModel {

    public String mFont;
    public String mFontName;

}
