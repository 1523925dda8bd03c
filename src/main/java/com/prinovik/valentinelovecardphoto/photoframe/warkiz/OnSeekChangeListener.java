/*
 * IndicatorSeekBar's callbacks: user moves already shifted by min, plus touch start and stop.
 */
package com.prinovik.valentinelovecardphoto.photoframe.warkiz;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
