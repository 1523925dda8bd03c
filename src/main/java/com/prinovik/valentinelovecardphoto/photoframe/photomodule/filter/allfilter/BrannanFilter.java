/*
 * Supplies the Brannan effect by returning a new IFBrannanFilter on the application context, so
 * each thumbnail bind gets its own instance.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.allfilter;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect.IFBrannanFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class BrannanFilter extends FilterFilter {
    
    @Override
    public GPUImageFilter createFilter() {
        return new IFBrannanFilter(MyApplication.getAppContext());
    }
    
}
