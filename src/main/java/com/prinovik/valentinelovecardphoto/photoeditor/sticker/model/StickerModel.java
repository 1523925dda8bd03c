/*
 * Serializable sticker entry whose sticker string, empty by default, is what Glide loads as the
 * image source.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.sticker.model;

import java.io.Serializable;

public class StickerModel implements Serializable{


    private String sticker = "";

    public int id;

    public String getSticker() {

        return this.sticker;
    }

    public int getId() {
        return this.id;
    }

}
