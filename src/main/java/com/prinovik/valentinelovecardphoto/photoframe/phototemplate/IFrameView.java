/*
 * Operations a frame screen offers to the code that lays out and edits a photo frame. They set the
 * overall frame size, rect, transform, crop, gap and scroll, and add drag views and fragments.
 * Methods with an index parameter act on one numbered item rather than the whole frame. Others
 * cover refresh and reset, host activity access, and the finish and isFinishing checks.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;

import java.util.List;

public interface IFrameView {
    void addDragView(View dragView);

    void finish();

    boolean isFinishing();

    void setFrameSize(int width, int height);

    void setFrameTransform(int left, int top, int angle, float scale);

    Activity getHostActivity();

    List<Fragment> getFragments2();

    void setFrameMargins(int index, int horizontal, int vertical);

    void setFrameOffset(int index, int dx, int dy);

    void setFrameScale(int index, int width, int height);

    void setFrameColor(int index, int color, int alpha);

    void setFrameGap(int outer, int inner);

    void addFragment(BaseFragment fragment);

    void setPhotoSize(int width, int height);

    void setFrameIndex(int index);

    void setFrameRect(int left, int top, int right, int bottom);

    void refreshFrame();

    void scrollFrame(int dx, int dy);

    void resetFrame();

    void setFrameCrop(int left, int top, int right, int bottom, float ratio);
}
