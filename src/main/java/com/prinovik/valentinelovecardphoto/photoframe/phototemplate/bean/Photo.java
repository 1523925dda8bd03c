/*
 * Represents one image entry with an id, album name, MIME type, path, optional uuid and crop path,
 * plus selection state made of a flag and a counter. Equality and hash use only id, so two Photo
 * objects with the same id match in collections even if their paths differ. incSelectCount raises
 * the counter and decSelectCount lowers it without letting it drop below zero. The selected flag
 * is set separately and is not tied to the counter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean;

import java.io.Serializable;
import java.util.Objects;

public class Photo implements Serializable {
    public String cropPath;
    public boolean selected;
    public int selectedCount;
    public long id;
    public String albumName;
    public String mimeType;
    public String path;
    public String uuid;

    public Photo() {
    }

    public void incSelectCount() {
        this.selectedCount++;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public String getCropPath() {
        return this.cropPath;
    }

    public long getID() {
        return this.id;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.id == ((Photo) obj).id;
    }

    public String getPath() {
        return this.path;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public String getuuId() {
        return this.uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Long.valueOf(this.id));
    }

    public boolean getSelected() {
        return this.selected;
    }

    /**
     * Decrements and then clamps: from 1 the count becomes 0, and from 0 it would become -1 and is
     * reset to 0.
     */
    public void decSelectCount() {
        int count = this.selectedCount - 1;
        this.selectedCount = count;
        if (count < 0) {
            this.selectedCount = 0;
        }
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setuuId(String uuid) {
        this.uuid = uuid;
    }

    public Photo(long id, String albumName, String mimeType, String path) {
        this.id = id;
        this.albumName = albumName;
        this.mimeType = mimeType;
        this.path = path;
    }

    /**
     * Leaves id at 0, so every Photo made this way equals every other Photo whose id is 0.
     */
    public Photo(String path) {
        this.path = path;
    }

    public Photo(long id, String albumName, String mimeType, String path, String uuid) {
        this.id = id;
        this.albumName = albumName;
        this.mimeType = mimeType;
        this.path = path;
        this.uuid = uuid;
    }
}
