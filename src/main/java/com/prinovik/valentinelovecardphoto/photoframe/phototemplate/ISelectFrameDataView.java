/*
 * Lets a caller finish its view or check whether it is finishing.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

public interface ISelectFrameDataView {
    void finish();

    boolean isFinishing();
}
