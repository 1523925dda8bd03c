/*
 * Describes a frame template: a named image, two width/height pairs, a status and a list of Item
 * regions. clone builds a new Frame through the setters and copies each Item with Item.clone, so
 * changing the copy's list or its items leaves the source untouched. Equality and hash depend on
 * name alone, so two frames with the same name count as one in sets and map lookups, whatever
 * their other fields hold.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Frame extends FrameAll {
    private int iHeight;
    private int iWidth;
    private String image;
    private List<Item> items;
    private String name;
    /**
     * Defaults to 1 for any Frame built without a setStatus call; clone then copies the source's
     * value over it.
     */
    private int status = 1;
    private int tHeight;
    private int tWidth;

    @Override
    public Frame clone() {
        Frame frame = new Frame();
        frame.setName(this.name);
        frame.setImage(this.image);
        frame.setIWidth(this.iWidth);
        frame.setIHeight(this.iHeight);
        frame.setTWidth(this.tWidth);
        frame.setTHeight(this.tHeight);
        // A null list stays null on the copy rather than becoming an empty list.
        if (this.items != null) {
            ArrayList<Item> arrayList = new ArrayList<>();
            for (Item item : this.items) {
                arrayList.add(item.clone());
            }
            frame.setItems(arrayList);
        }
        frame.setStatus(this.status);
        return frame;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.name.equals(((Frame) obj).name);
    }

    public String getImage() {
        return this.image;
    }

    public List<Item> getItems() {
        return this.items;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name);
    }

    public int getTHeight() {
        return this.tHeight;
    }

    public int getTWidth() {
        return this.tWidth;
    }

    public void setIHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setIWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTHeight(int tHeight) {
        this.tHeight = tHeight;
    }

    public void setTWidth(int tWidth) {
        this.tWidth = tWidth;
    }
}
