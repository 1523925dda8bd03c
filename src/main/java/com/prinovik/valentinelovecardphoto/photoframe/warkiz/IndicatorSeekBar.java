package com.prinovik.valentinelovecardphoto.photoframe.warkiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.prinovik.valentinelovecardphoto.R;

/**
 * A seek bar whose range may start below zero, e.g. -50..50. The platform bar inside always runs
 * 0..(max - min); this view adds min back before anyone sees a value.
 */
public class IndicatorSeekBar extends FrameLayout {
    private SeekBar seekBar;
    private int min;
    private int max;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = (int) a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0);
        max = (int) a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100);
        int progress = (int) a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        a.recycle();

        seekBar = new AppCompatSeekBar(context);
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only the user's own moves are reported; the setters below stay quiet, so a
                // new range does not overwrite the value that is being shown.
                if (listener != null && fromUser) {
                    listener.onSeeking(new SeekParams(value + min));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the shown value where it is when it still fits the new range.
     */
    public void setMin(int min) {
        int progress = getProgress();
        this.min = min;
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
    }

    public void setMax(int max) {
        int progress = getProgress();
        this.max = max;
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress - min);
    }

    public int getProgress() {
        return seekBar.getProgress() + min;
    }
}
