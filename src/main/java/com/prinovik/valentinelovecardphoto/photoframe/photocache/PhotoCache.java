/*
 * Process-wide singleton holding the last photo scan: a map from album name to its photos and the
 * ordered album list built beside it. A loader fills both through the setters, and readers get the
 * live references rather than copies.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photocache;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Album;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;

import java.util.List;
import java.util.Map;

public class PhotoCache {

    private static PhotoCache instance;

    /**
     * Lazy creation with a second null check inside the lock, so only the first caller builds the
     * instance.
     */
    public static PhotoCache getInstance() {
        if (instance == null) {
            synchronized (PhotoCache.class) {
                if (instance == null) {
                    instance = new PhotoCache();
                }
            }
        }

        return instance;
    }
    private Map<String, List<Photo>> photosByAlbum;
    private List<Album> albums;
    private PhotoCache() {
    }

    /**
     * Empties the collections before dropping them, so anyone still holding the returned list or
     * map sees it empty too.
     */
    public void clear() {
        if (photosByAlbum != null) {
            photosByAlbum.clear();
            photosByAlbum = null;
        }

        if (albums != null) {
            albums.clear();
            albums = null;
        }
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public Map<String, List<Photo>> getPhotosByAlbum() {
        return photosByAlbum;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public void setPhotosByAlbum(Map<String, List<Photo>> photosByAlbum) {
        this.photosByAlbum = photosByAlbum;
    }
}
