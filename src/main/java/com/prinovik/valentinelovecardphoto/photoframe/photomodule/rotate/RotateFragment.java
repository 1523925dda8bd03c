/*
 * Android fragment for the rotate screen. Every tool button shares one click handler that passes
 * the clicked view id to RotatePresenter. Angle changes reported by RotateView also go to that
 * presenter. The presenter calls back through IRotateView.setRotation, which forwards to
 * RotateView.applyRotation. The fragment registers on the bus in onCreateView and unregisters in
 * onDestroyView. While registered, each LayoutItemTouchUpEvent re-applies the angle stored for the
 * current index.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.LayoutItemTouchUpEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.view.RotateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RotateFragment extends BaseFragment implements IRotateView {

    public RotatePresenter presenter;
    public RotateView rotateView;

    private View.OnClickListener clickListener = new ClickHandler();

    private Runnable initRunnable = new InitRunnable();

    public RotateView.OnScaleListener scaleListener = new RotationScaleListener();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getView().findViewById(R.id.back_btn).setOnClickListener(clickListener);
        getView().findViewById(R.id.confirm_view).setOnClickListener(clickListener);
        rotateView = (RotateView) getView().findViewById(R.id.rotate_view);
        // The posted runnable runs after onActivityCreated returns, so the presenter created at
        // the end of this method exists by then.
        rotateView.post(initRunnable);
        getView().findViewById(R.id.reset_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.rotate_ninety_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.zoom_in_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.zoom_out_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.move_left_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.move_right_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.move_up_layout).setOnClickListener(clickListener);
        getView().findViewById(R.id.move_down_layout).setOnClickListener(clickListener);

        presenter = new RotatePresenter(this);
    }

    public static RotateFragment newInstance() {
        return new RotateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister2 in onDestroyView, so the subscriber below only receives events
        // while this view exists.
        Bus.register2(this);
        return inflater.inflate(R.layout.vcs_fragment_frame_rotate, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregister2(this);
    }

    @Override
    public void setRotation(int degrees) {
        rotateView.applyRotation(degrees);
    }

    /**
     * Runs on the main thread and re-reads the cached angle, so the view shows the angle stored
     * for whichever index is current now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemTouchUpEvent(LayoutItemTouchUpEvent event) {
        presenter.refreshRotation();
    }

    /**
     * Hands every reported angle to the presenter, which ignores repeats and angles already
     * cached.
     */
    class RotationScaleListener implements RotateView.OnScaleListener {
        @Override
        public void onRotationChanged(int degrees) {
            presenter.handleRotation(degrees);
        }
    }

    class InitRunnable implements Runnable {
        @Override
        public void run() {
            presenter.refreshRotation();
            // Attached only after refreshRotation has set currentRotation to the cached angle, so
            // a report of that same angle is skipped by handleRotation.
            rotateView.setOnScaleListener(scaleListener);
        }
    }


    class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.handleClick(v.getId());
        }
    }
}
