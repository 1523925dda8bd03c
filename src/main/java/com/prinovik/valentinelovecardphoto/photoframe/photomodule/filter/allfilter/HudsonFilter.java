/*
 * Wraps the IFHudsonFilter effect as a FilterFilter and builds a new instance on each createFilter
 * call.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect.IFHudsonFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class HudsonFilter extends FilterFilter {

    @Override
    public GPUImageFilter createFilter() {
        // The context comes from MyApplication.getAppContext(), so callers pass nothing.
        return new IFHudsonFilter(MyApplication.getAppContext());
    }
}
