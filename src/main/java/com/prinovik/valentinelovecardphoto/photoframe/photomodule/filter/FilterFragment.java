/*
 * Shows a horizontal list of filters with back and done buttons and hands user actions and bus
 * events to a FilterPresenter, which calls back through IFilterView. The fragment registers on the
 * bus in onCreateView and unregisters in onDestroyView, while the adapter and presenter are
 * created in onActivityCreated. Selecting a layout or frame item triggers refreshFilters; hiding
 * the single layout or unselecting a layout or frame item triggers reloadFilters; a
 * SelectFilterEvent goes to applyFilter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideSingleLayoutEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.LayoutItemSelectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.LayoutItemUnselectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.adapter.FilterListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.SelectFilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemSelectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemUnselectedEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterFragment extends BaseFragment implements IFilterView {

    public FilterPresenter mPresenter;
    private FilterListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes before onActivityCreated creates mPresenter, so the subscriber
        // methods depend on that step having run before an event arrives.
        Bus.register2(this);
        return inflater.inflate(R.layout.vcs_fragment_filter, container, false);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both buttons share this listener; the presenter tells them apart by view id.
            mPresenter.onButtonClick(view.getId());
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.back_btn).setOnClickListener(mOnClick);
        getView().findViewById(R.id.done_btn).setOnClickListener(mOnClick);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.filter_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Filters scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FilterListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter and RecyclerView are set up before the presenter is created and asked to
        // load, since the IFilterView callbacks write to mAdapter and mRecyclerView.
        mPresenter = new FilterPresenter(this);
        mPresenter.loadFilters();
    }

    @Override
    public void showLoading() {
        // Loading is shown only by clearing the adapter's selection.
        mAdapter.clearSelection();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register2 in onCreateView, so the fragment stops getting events once its view
        // is gone.
        Bus.unregister2(this);
    }


    /**
     * All subscribers run on the main thread, so they may touch the views and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSingleLayoutEvent(HideSingleLayoutEvent event) {
        mPresenter.reloadFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemSelectedEvent(LayoutItemSelectedEvent event) {
        mPresenter.refreshFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutItemUnselectedEvent(LayoutItemUnselectedEvent event) {
        mPresenter.reloadFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFilterEvent(SelectFilterEvent event) {
        mPresenter.applyFilter(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemSelectedEvent(FrameItemSelectedEvent event) {
        mPresenter.refreshFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemUnselectedEvent(FrameItemUnselectedEvent event) {
        mPresenter.reloadFilters();
    }

    @Override
    public void setFilters(List<Filter> filters) {
        mAdapter.setFilters(filters);
    }

    @Override
    public void clearFilters() {
        // The filter list stays in place; only the adapter's selection is reset.
        mAdapter.resetSelection();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        // Scrolls the list so the index is visible; it does not change the selection.
        mRecyclerView.scrollToPosition(selectedIndex);
    }
}
