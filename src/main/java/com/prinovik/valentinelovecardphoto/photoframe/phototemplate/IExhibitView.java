/*
 * Callbacks that ExhibitFragment implements and passes to ExhibitPresenter: sizing the preview
 * area, adding or clearing template views, toggling loading and reaching the host activity.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import android.app.Activity;
import android.widget.FrameLayout;

import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.FrameView;

public interface IExhibitView {
    void setExhibitSize(int width, int height);

    void addTemplateView(FrameView frameView);

    FrameLayout getExhibitLayout();

    Activity getHostActivity();

    void showLoading();

    void hideLoading();

    void clearTemplateViews();
}
