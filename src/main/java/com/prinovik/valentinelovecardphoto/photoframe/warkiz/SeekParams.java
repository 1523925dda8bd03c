package com.prinovik.valentinelovecardphoto.photoframe.warkiz;

/**
 * What a seek bar reports while it moves.
 */
public class SeekParams {
    /**
     * The value shown by the bar, already inside its min..max range.
     */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
