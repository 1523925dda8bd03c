/*
 * Lets a caller ask its view whether frame data is ready.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

public interface IFrameDataView {
    boolean isDataReady();
}
