/*
 * Lets a caller check whether its view is finishing.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

public interface IGlobalAndFrameDataView {
    boolean isFinishing();
}
