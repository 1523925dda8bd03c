/*
 * Wraps the IFLordKelvinFilter effect as a FilterFilter and builds a new instance on each
 * createFilter call.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect.IFLordKelvinFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class LordKelvinFilter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        // The context comes from MyApplication.getAppContext(), so callers need not pass one.
        return new IFLordKelvinFilter(MyApplication.getAppContext());
    }
}
