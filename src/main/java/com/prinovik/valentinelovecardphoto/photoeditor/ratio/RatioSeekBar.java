/*
 * Thin adapter over DegreeSeekBar: setProgress forwards to setDegree, and setScrollingListener
 * wraps a ScrollingListener in the base OnScrollListener, mapping scroll start, each value and
 * scroll end one to one.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.ratio;

import android.content.Context;
import android.util.AttributeSet;

import com.prinovik.valentinelovecardphoto.photoeditor.border.DegreeSeekBar;

/**
 * The border dial (0 to 50) under the names the ratio screen uses.
 */
public class RatioSeekBar extends DegreeSeekBar {

    public interface ScrollingListener {
        void onScrollStarted();

        void onScrolled(int value);

        void onScrollStopped();
    }

    public RatioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        setDegree(progress);
    }

    /**
     * Each call registers a new wrapper. The given listener must be non-null, since the wrapper
     * calls it without a check on every event.
     */
    public void setScrollingListener(final ScrollingListener listener) {
        setScrollingListener(new OnScrollListener() {
            @Override
            public void onScrolling(int value) {
                listener.onScrolled(value);
            }

            @Override
            public void onScrollStart() {
                listener.onScrollStarted();
            }

            @Override
            public void onScrollEnd() {
                listener.onScrollStopped();
            }
        });
    }
}
