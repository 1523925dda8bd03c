/*
 * Serializable category entry holding a name, an icon string and a numeric order; order can be
 * read only through its getter.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.sticker.model;

import java.io.Serializable;

public class StickerCategoryModel implements Serializable{

    public String catname;
    public String caticon;
    private long order ;

    public String getCatname() {
        return this.catname;
    }

    public String getCaticon() {
        return this.caticon;
    }
    public long getOrder() {
        return this.order;
    }
}
