/*
 * Names the two kinds of editor content: brush drawing and text.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

public enum ViewType {
    BRUSH_DRAWING,
    TEXT
}
