/*
 * Wraps the IF1977Filter effect under the OnssFilter name and builds a new instance on each
 * createFilter call.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect.IF1977Filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class OnssFilter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        // The context comes from MyApplication.getAppContext(), so callers pass nothing.
        return new IF1977Filter(MyApplication.getAppContext());
    }
}
