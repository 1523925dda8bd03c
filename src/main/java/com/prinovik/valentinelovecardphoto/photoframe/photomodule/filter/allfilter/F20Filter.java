/*
 * Builds a GPUImage lookup filter that remaps each pixel's colour through the vcs_lookup_amatorka
 * drawable. The drawable is decoded from app resources again on every call, so each thumbnail bind
 * decodes its own bitmap.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class F20Filter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.vcs_lookup_amatorka));
        return filter;
    }
    
}
