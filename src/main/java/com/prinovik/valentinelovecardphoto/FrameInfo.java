/*
 * Holds one frame's description as strings: its ID, image URL, width and height, and the position
 * and size of two mask areas. The getters return the raw fields without parsing, so callers
 * convert numbers themselves.
 */
package com.prinovik.valentinelovecardphoto;

public class FrameInfo {
    public String FrameID;
    public String FrameURL;
    public String FrameWidth;
    public String FrameHight;
    public String OneMaskX;
    public String OneMaskY;
    public String OneMaskWidth;
    public String OneMaskHight;
    public String SecondMaskX;
    public String SecondMaskY;
    public String SecondMaskWidth;
    public String SecondMaskHight;

    /**
     * The get1 getters read the One fields and the get2 getters read the Second fields. Because
     * the fields are public, a direct assignment shows up in these getters too.
     */
    public String get1MaskHight() {
        return OneMaskHight;
    }

    public String get1MaskWidth() {
        return OneMaskWidth;
    }

    public String get1MaskX() {
        return OneMaskX;
    }

    public String get1MaskY() {
        return OneMaskY;
    }

    public String get2MaskHight() {
        return SecondMaskHight;
    }

    public String get2MaskWidth() {
        return SecondMaskWidth;
    }

    public String get2MaskX() {
        return SecondMaskX;
    }

    public String get2MaskY() {
        return SecondMaskY;
    }

    public String getFramesHight() {
        return FrameHight;
    }

    public String getFramesWidth() {
        return FrameWidth;
    }

    public String getID() {
        return FrameID;
    }

    public String getURL() {
        return FrameURL;
    }
}
