/*
 * Defines the single callback a view needs so the presenter can hand it the list of single-photo
 * edit options.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean.Single;

import java.util.List;

public interface ISingleView {
    void showSingles(List<Single> items);
}
