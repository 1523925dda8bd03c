/*
 * Holds the settings of one sticker category: asset folder, icon path, display name, grid span
 * count, cell width and height in pixels, pro flag, status, and a from value that picks its
 * download path. Equality and hashing use id alone, so two categories with the same id count as
 * equal whatever their other fields hold. The class is Serializable, and every field is plain data
 * set through its setter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.sticker;

import java.io.Serializable;
import java.util.Objects;

public class StickerCategory implements Serializable {
    private String dir;
    private int from;
    private String icon;
    private int id;
    private int itemHeight;
    private int itemWidth;
    private String name;
    private boolean pro;
    private int spanCount;
    private int status;

    public String getDir() {
        return this.dir;
    }

    public int getFrom() {
        return this.from;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    public int getItemWidth() {
        return this.itemWidth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any other StickerCategory with the same id is equal even when name, dir or other fields
        // differ; because getClass is compared, a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass() || this.id != ((StickerCategory) o).id) {
            return false;
        }
        return true;
    }

    public String getName() {
        return this.name;
    }

    public int getSpanCount() {
        return this.spanCount;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals, so hash sets and maps treat categories with one id as
        // one key.
        return Objects.hash(new Object[]{Integer.valueOf(this.id)});
    }

    public boolean isPro() {
        return this.pro;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Fills name into a path template: from equal to 1 selects the store stickers folder, and any
     * other value, 0 included, selects the common folder. A null name becomes the text "null" in
     * the path.
     */
    public String getZipUrl() {
        if (this.from == 1) {
            return String.format("https://cdn.example/images/v8/store/stickers/%1$s/sticker.zip", new Object[]{this.name});
        }
        return String.format("https://cdn.example/images/v8/common/stickers/%1$s/sticker.zip", new Object[]{this.name});
    }
}
