/*
 * Serializable grouping of a name with a list of stickers and a list of sticker categories. The
 * getters and setters pass the lists by reference, so a caller that edits a returned list changes
 * the model's own list.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.sticker.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModel implements Serializable {


    private String name;

    private ArrayList<StickerModel> stickerModels;

    private ArrayList<StickerCategoryModel> categorySticker;

    public ArrayList<StickerModel> getStickerModels() {
        return this.stickerModels;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<StickerCategoryModel> getCategorySticker() {
        return this.categorySticker;
    }

    public void setStickerModels(ArrayList<StickerModel> arrayList) {
        this.stickerModels = arrayList;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setCategorySticker(ArrayList<StickerCategoryModel> arrayList) {
        this.categorySticker = arrayList;
    }
}
