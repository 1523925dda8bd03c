/*
 * Describes one rectangular region by its position x, y and its size width, height. clone returns
 * a new Item with the same four values, and Frame.clone uses it to copy its item list.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean;

import java.io.Serializable;

public class Item implements Serializable {
    private int height;
    private int width;
    private int x;
    private int y;

    /**
     * All fields are primitives, so the copy shares nothing with the source.
     */
    @Override
    public Item clone() {
        Item item = new Item();
        item.setWidth(this.width);
        item.setHeight(this.height);
        item.setX(this.x);
        item.setY(this.y);
        return item;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
