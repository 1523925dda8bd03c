package com.prinovik.valentinelovecardphoto.myalbum;

/**
 * One saved image of the album: its media store id, file path and title.
 */
public class AlbumItem {
    public long id;
    public String path;
    public String title;

    public AlbumItem(long id, String path, String title) {
        this.id = id;
        this.path = path;
        this.title = title;
    }
}
