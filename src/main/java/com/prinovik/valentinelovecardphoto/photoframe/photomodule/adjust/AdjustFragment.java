/*
 * Hosts the adjust panel, which has a horizontal list of adjusts, a seek bar, a value label, and
 * back and done buttons. Clicks, seek-bar gestures and bus events are all passed straight to an
 * AdjustPresenter. The presenter calls back through IAdjustView to set the label, the seek range
 * and position, and the list contents. The fragment registers on the event bus when its view is
 * created and unregisters when the view is destroyed. Views, adapter and presenter are set up in
 * onActivityCreated, in that order.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adapter.AdjustListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.SelectAdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.presenter.AdjustPresenter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideSingleLayoutEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemSelectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemUnselectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.warkiz.IndicatorSeekBar;
import com.prinovik.valentinelovecardphoto.photoframe.warkiz.OnSeekChangeListener;
import com.prinovik.valentinelovecardphoto.photoframe.warkiz.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdjustFragment extends BaseFragment implements IAdjustView{

    /**
     * Built in onActivityCreated, not at construction, so it is null until then.
     */
    public AdjustPresenter mPresenter;
    private TextView mAdjustValue;
    private IndicatorSeekBar mIndicatorSeekBar;

    private AdjustListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bus.register2(this);
        return inflater.inflate(R.layout.vcs_fragment_adjust, container, false);
    }

    public static AdjustFragment newInstance(){
        return new AdjustFragment();
    }

    /**
     * Shared by both buttons; the presenter tells them apart by the view id it receives.
     */
    private View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onClick(v.getId());

        }
    };

    /**
     * Forwards each stage of a drag to the presenter unchanged: the start, every progress change
     * and the stop.
     */
    private OnSeekChangeListener OnSeekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            mPresenter.onSeekProgress(seekParams);
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            mPresenter.onSeekStart(seekBar);
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            mPresenter.onSeekStop(seekBar);
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.back_btn).setOnClickListener(OnClick);
        getView().findViewById(R.id.done_btn).setOnClickListener(OnClick);
        mIndicatorSeekBar = (IndicatorSeekBar) getView().findViewById(R.id.adjust_seek_bar);
        mIndicatorSeekBar.setOnSeekChangeListener(OnSeekListener);
        mAdjustValue = (TextView) getView().findViewById(R.id.adjust_value_view);

        // The list scrolls sideways because its LinearLayoutManager is switched to HORIZONTAL
        // before the adapter is attached.
        RecyclerView rvAdjusts = (RecyclerView) getView().findViewById(R.id.adjust_list_view);
        LinearLayoutManager landScape = new LinearLayoutManager(getContext());
        landScape.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAdjusts.setLayoutManager(landScape);
        mAdapter = new AdjustListAdapter(getContext());
        rvAdjusts.setAdapter(mAdapter);
        // The presenter is created last, so the label, seek bar and adapter that its view
        // callbacks touch are already assigned when loadAdjusts runs.
        mPresenter = new AdjustPresenter(this);
        mPresenter.loadAdjusts();
    }

    @Override
    public void showAdjustValue(String text) {
        mAdjustValue.setText(text);
    }

    @Override
    public void setSeekMin(int min) {
        mIndicatorSeekBar.setMin(min);
    }

    @Override
    public void setSeekProgress(int progress) {
        mIndicatorSeekBar.setProgress(progress);
    }

    @Override
    public void setSeekMax(int max) {
        mIndicatorSeekBar.setMax(max);
    }

    @Override
    public void clearAdjusts() {
        mAdapter.clearSelection();
    }

    @Override
    public void setAdjusts(List<Adjust> adjusts) {
        mAdapter.setAdjusts(adjusts);
    }

    /**
     * All bus handlers run on the main thread, because the seek bar, label and adapter they end up
     * touching must be updated there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(HideSingleLayoutEvent event){
        mPresenter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAdjustEvent(SelectAdjustEvent event) {
        mPresenter.onAdjustSelected(event);
    }

    /**
     * Selecting a frame item refreshes the current adjust. Unselecting one, or hiding the single
     * layout, reloads instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemSelectedEvent(FrameItemSelectedEvent event) {
        mPresenter.refreshAdjust();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemUnselectedEvent(FrameItemUnselectedEvent event) {
        mPresenter.reload();
    }

    /**
     * Unregistering here pairs with the registration in onCreateView, so no bus events reach the
     * presenter after the view is gone.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        Bus.unregister2(this);
        mPresenter.hideView();
    }

}
