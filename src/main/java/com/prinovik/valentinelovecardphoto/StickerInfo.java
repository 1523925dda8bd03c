/*
 * Holds a sticker's category name, id and URL as public fields, with getters returning each value
 * unchanged.
 */
package com.prinovik.valentinelovecardphoto;

public class StickerInfo {
    public String CatName;
    public String StickerID;
    public String StickerURL;

    public String getID() {
        return this.StickerID;
    }

    public String getName() {
        return this.CatName;
    }

    public String getURL() {
        return this.StickerURL;
    }
}
