/*
 * Groups a named set of backgrounds with its category list. The fields start as null until the
 * setters run, and both getters and setters pass the same list objects in and out.
 */
package com.prinovik.valentinelovecardphoto.blend.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModel implements Serializable {

    private ArrayList<BackgroundModel> backgroundModels;
    private String name;
    private ArrayList<CategoryModel> categoryBackgrounds;

    public ArrayList<BackgroundModel> getBackgroundModels() {
        return backgroundModels;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CategoryModel> getCategoryBackgrounds() {
        return categoryBackgrounds;
    }

    public void setBackgroundModels(ArrayList<BackgroundModel> backgroundModels) {
        this.backgroundModels = backgroundModels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryBackgrounds(ArrayList<CategoryModel> categoryBackgrounds) {
        this.categoryBackgrounds = categoryBackgrounds;
    }
}
