/*
 * Describes one aspect-ratio choice: X and Y parts, two int image values for the unselected and
 * selected states, and a label string.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.ratio;

public class RatioModel {

    public int X;
    public int Y;
    public int img_Unselected;
    public int img_Selected;
    public String XY;

    public RatioModel(int X, int Y, int img_Unselected, int img_Selected, String XY) {
        this.X = X;
        this.Y = Y;
        this.img_Unselected = img_Unselected;
        this.img_Selected = img_Selected;
        this.XY = XY;
    }

    /**
     * Width over height as a float; for example, X 4 and Y 3 give about 1.333.
     */
    public float aspectRatio() {
        return (float) X / (float) Y;
    }
}
