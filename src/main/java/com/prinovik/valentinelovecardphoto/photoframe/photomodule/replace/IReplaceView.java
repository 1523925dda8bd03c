/*
 * Contract the presenter uses to drive the photo-replace screen: read a tapped photo, fill the
 * album and photo lists, set the title, and show or hide the album list.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace;

import androidx.fragment.app.Fragment;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Album;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.util.List;

public interface IReplaceView {

    Fragment getFragment();

    /**
     * Returns the photo currently at that grid position.
     */
    Photo getPhoto(int position);

    void setAlbums(List<Album> albums);

    void setTitle(String title);

    void hideAlbumList();

    void setPhotos(List<Photo> photos);

    void showAlbumList();
}
