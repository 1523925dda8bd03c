/*
 * Shows the single-photo edit options as a horizontal list and refreshes it when a frame item is
 * clicked. The fragment registers on the event bus while its view exists. After the activity is
 * created, it builds the list and then starts the presenter's load. Loaded items are not shown
 * straight away: each FrameItemClickedEvent makes the presenter push its current items into the
 * adapter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.adapter.SingleListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean.Single;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemClickedEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleFragment extends BaseFragment implements ISingleView {

	private SingleListAdapter adapter;
	private SinglePresenter presenter;

	/**
	 * The adapter is created before the presenter so that showSingles has a target once items are
	 * published.
	 */
	private void initialize() {
		setupRecyclerView();
		setupPresenter();
	}

	private void setupPresenter() {
		presenter = new SinglePresenter(this);
		presenter.load();
	}

	private void setupRecyclerView() {
		// getView() is non-null here because this runs from onActivityCreated, after onCreateView
		// has returned the inflated layout.
		RecyclerView listView = (RecyclerView) getView().findViewById(R.id.single_list_view);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		listView.setLayoutManager(mLayoutManager);
		adapter = new SingleListAdapter(getContext());
		listView.setAdapter(adapter);
	}

	public static SingleFragment newInstance() {
		return new SingleFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration is paired with unregister2 in onDestroyView, so events are received only
		// while the view exists.
		Bus.register2(this);
		return inflater.inflate(R.layout.vcs_fragment_single, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Bus.unregister2(this);
	}

	@Override
	public void showSingles(List<Single> items) {
		adapter.setItems(items);
	}

	/**
	 * Runs on the main thread, as the adapter update in showSingles requires. If the presenter's
	 * source has not finished yet, the items are null and the adapter shows zero rows.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTemplateItemClickedEvent(FrameItemClickedEvent event) {
		presenter.publishItems();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}
}
