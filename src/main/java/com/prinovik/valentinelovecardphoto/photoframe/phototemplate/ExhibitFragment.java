/*
 * Fragment that shows the photo frame preview. It inflates a layout with an exhibit area, a
 * template container and a loading animation, and hands the editing logic to an ExhibitPresenter
 * that calls back through IExhibitView. It registers with the app's event Bus in onCreateView and
 * unregisters in onDestroyView. Each subscribed event is forwarded to exactly one presenter
 * method, so the adjust, crop, filter, replace, rotate and save screens steer the preview without
 * a reference to it. The presenter exists only once onActivityCreated has run.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustStartEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.CropFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideSingleLayoutEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterStartEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplaceEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveBottomEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveLeftEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveRightEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateMoveTopEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateResetEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateRotateEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateZoomInEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateZoomOutEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.event.HorizontalEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.event.VerticalEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.DataFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.DataStartEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter.ExhibitPresenter;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.FrameView;
import com.prinovik.valentinelovecardphoto.photoframe.saveevents.SaveEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitFragment extends BaseFragment implements IExhibitView {
    /**
     * Sized through setExhibitSize and handed out through getExhibitLayout; templateLayout holds
     * the FrameView children instead.
     */
    private FrameLayout exhibitLayout;
    /**
     * Null until onActivityCreated runs; every event handler, onBackPressed and onDestroyView
     * dereference it.
     */
    public ExhibitPresenter presenter;
    private FrameLayout templateLayout;

    private LottieAnimationView loading_view;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.exhibitLayout = (FrameLayout) getView().findViewById(R.id.exhibit_layout);
        this.templateLayout = (FrameLayout) getView().findViewById(R.id.template_layout);
        this.loading_view = (LottieAnimationView) getView().findViewById(R.id.loading_view);
        this.presenter = new ExhibitPresenter(this);
        this.presenter.computeAvailableHeight();
    }

    public static ExhibitFragment newInstance() {
        return new ExhibitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Bus.register2(this);
        return layoutInflater.inflate(R.layout.vcs_fragment_exhibit, viewGroup, false);
    }

    @Override
    public void setExhibitSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.exhibitLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.exhibitLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregister2(this);
        this.presenter.showProgress();
    }

    @Override
    public void addTemplateView(FrameView frameView) {
        this.templateLayout.addView(frameView);
    }

    @Override
    public FrameLayout getExhibitLayout() {
        return this.exhibitLayout;
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public boolean onBackPressed() {
        return this.presenter.cancelSelection();
    }

    @Override
    public void showLoading() {
        this.loading_view.setVisibility(View.VISIBLE);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver each event on the main thread, so every handler here
     * may touch views even when the event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustFinishEvent(AdjustFinishEvent adjustFinishEvent) {
        this.presenter.refreshBitmaps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustStartEvent(AdjustStartEvent adjustStartEvent) {
        this.presenter.dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent cropFinishEvent) {
        this.presenter.updateBitmapList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataFinishEvent(DataFinishEvent dataFinishEvent) {
        this.presenter.reloadFrame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataStartEvent(DataStartEvent dataStartEvent) {
        this.presenter.resetFrame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterFinishEvent(FilterFinishEvent filterFinishEvent) {
        this.presenter.refreshPhotos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterStartEvent(FilterStartEvent filterStartEvent) {
        this.presenter.hideDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(HideSingleLayoutEvent hideSingleLayoutEvent) {
        this.presenter.clearSelection();
    }

    /**
     * A HorizontalEvent is routed to undoItemAction; the handler names follow the event type, not
     * the presenter action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorizontalEvent(HorizontalEvent horizontalEvent) {
        this.presenter.undoItemAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceEvent(ReplaceEvent replaceEvent) {
        this.presenter.selectEmptySlot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplacePhotoFinishEvent(ReplacePhotoFinishEvent replacePhotoFinishEvent) {
        this.presenter.refreshAndSelectEmptySlot();
    }

    /**
     * A RotateMoveBottomEvent is routed to flipSelectedItemHorizontal, and a RotateMoveLeftEvent
     * to flipSelectedItemVertical.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveBottomEvent(RotateMoveBottomEvent rotateMoveBottomEvent) {
        this.presenter.flipSelectedItemHorizontal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveLeftEvent(RotateMoveLeftEvent rotateMoveLeftEvent) {
        this.presenter.flipSelectedItemVertical();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveRightEvent(RotateMoveRightEvent rotateMoveRightEvent) {
        this.presenter.scaleSelectedItemUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateMoveTopEvent(RotateMoveTopEvent rotateMoveTopEvent) {
        this.presenter.scaleSelectedItemDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateResetEvent(RotateResetEvent rotateResetEvent) {
        this.presenter.resetSelectedItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateRotateEvent(RotateRotateEvent rotateRotateEvent) {
        // Only this handler passes its event object to the presenter; every other handler ignores
        // the event's contents.
        this.presenter.rotateSelectedItem(rotateRotateEvent);
    }

    /**
     * A zoom-in event calls toggleSelectedItemLock, and a zoom-out event calls
     * invertSelectedItemColor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateZoomInEvent(RotateZoomInEvent rotateZoomInEvent) {
        this.presenter.toggleSelectedItemLock();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateZoomOutEvent(RotateZoomOutEvent rotateZoomOutEvent) {
        this.presenter.invertSelectedItemColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveEvent(SaveEvent saveEvent) {
        this.presenter.saveFrame();
    }

    /**
     * A VerticalEvent calls flipSelectedItem, not either of the directional flip methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerticalEvent(VerticalEvent verticalEvent) {
        this.presenter.flipSelectedItem();
    }

    @Override
    public void hideLoading() {
        loading_view.setVisibility(View.INVISIBLE);
        FrameActivity.save_view.setVisibility(View.VISIBLE);
        FrameActivity.mEffectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearTemplateViews() {
        this.templateLayout.removeAllViews();
    }
}
