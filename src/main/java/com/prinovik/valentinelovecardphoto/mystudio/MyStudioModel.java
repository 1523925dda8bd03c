/*
 * Pairs a tab's drawable resource id with the label that also names its album.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import java.io.Serializable;

public class MyStudioModel implements Serializable {
    public String mFragment;
    public int mThumb;

    public MyStudioModel(int mThumb, String mFragment) {
        this.mThumb = mThumb;
        this.mFragment = mFragment;
    }
}
