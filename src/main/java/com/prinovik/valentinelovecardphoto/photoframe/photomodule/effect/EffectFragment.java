/*
 * Shows the available editing effects in a horizontal RecyclerView and refreshes their frame state
 * when frame events arrive. The fragment subscribes to Bus when its view is created and
 * unsubscribes when the view is destroyed. Its MAIN-thread handlers forward HideFrameEvent and
 * ShowFrameEvent to the adapter. Once the activity is created, initView builds the list and then
 * starts an EffectPresenter, which delivers effects back through showEffects.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.adapter.EffectListAdapter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.bean.Effect;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.event.HideFrameEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.event.ShowFrameEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.presenter.EffectPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectFragment extends BaseFragment implements IEffectView {

    private EffectPresenter effectPresenter;

    private EffectListAdapter effectAdapter;

    private void initView() {
        initList();
        // The list is built first because showEffects writes to effectAdapter, which stays null
        // until initList has run.
        initPresenter();
    }

    private void initPresenter() {
        effectPresenter = new EffectPresenter(this);
        effectPresenter.start();
    }

    private void initList() {
        // getView is non-null here because initView runs from onActivityCreated, after
        // onCreateView has returned the inflated layout.
        RecyclerView effect_list_view = getView().findViewById(R.id.effect_list_view);
        LinearLayoutManager layout_manager = new LinearLayoutManager(getContext());
        layout_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effect_list_view.setLayoutManager(layout_manager);
        effect_list_view.setAdapter(effectAdapter = new EffectListAdapter(getContext()));
    }

    public static EffectFragment newInstance() {
        EffectFragment effectFragment = new EffectFragment();
        return effectFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView tie event delivery to the lifetime
        // of the fragment's view.
        Bus.register2(this);
        return inflater.inflate(R.layout.vcs_fragment_effect, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregister2(this);
    }

    @Override
    public void showEffects(List<Effect> effects) {
        effectAdapter.setEffects(effects);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFrameEvent(HideFrameEvent event) {
        // Hide and show events call different adapter sync methods, and the Subscribe threadMode
        // runs both on the main thread.
        effectAdapter.syncFrameStateOnRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFrameEvent(ShowFrameEvent event) {
        effectAdapter.syncFrameState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}
