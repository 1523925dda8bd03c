/*
 * Runs the photo-frame editing screen: a frame preview area, an effect toolbar, an effect details
 * panel, a single-photo panel, a drag overlay and a frame chooser overlay with one tab per
 * category. Taps and event-bus events go to FramePresenter, which calls back through the
 * IFrameView methods here to size, place and animate those layouts. Several views, the premium
 * flag and two bottom sheets sit in static fields so other classes can reach them, and onDestroy
 * clears them only when they still belong to this instance. Choosing a frame reads its
 * config.json, caches the parsed Frame in ModuleDataCache and asks the presenter to load it.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;
import com.prinovik.valentinelovecardphoto.blend.model.CategoryModel;
import com.prinovik.valentinelovecardphoto.photoframe.BaseActivity;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.baseevent.Bus;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.CropEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.CropFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.effect.EffectFragment;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideEffectDetailsEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplaceEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.SingleFragment;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemClickedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemUnselectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.HomeEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.SelectFrameEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.StartDragFrameItemEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.StopDragFrameItemEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter.FramePresenter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter calls these IFrameView methods to move panels. The
 * View.OnClickListener side only handles the chooser overlay's back arrow.
 */
public class FrameActivity extends BaseActivity implements IFrameView, View.OnClickListener {
    private FrameLayout mDragLayout, mExhibitLayout, mEffectDetailsLayout, mSingleLayout;
    /**
     * Static so other classes can reach the effect toolbar without holding the activity; it is set
     * to null in onDestroy.
     */
    public static FrameLayout mEffectLayout;
    private RelativeLayout mTitleLayout;
    public FramePresenter presenter;
    /**
     * Chooser overlay: a FrameEvent makes it visible, and the back arrow or a successful frame
     * pick hides it.
     */
    public static RelativeLayout rl_choose_frame;

    public static LinearLayout save_view;
    public ImageView mSavePremium;
    /**
     * 1 when the current frame is premium and 0 otherwise; it is set in onCreate from the intent
     * and again in OnClickFrame, and the save_premium badge is shown or hidden to match.
     */
    public static int mPremium = 0;

    public static LinearLayout mLinVideoAds;
    /**
     * Both bottom sheets start hidden. Their callbacks answer a drag by setting the sheet
     * expanded, so a swipe does not close them.
     */
    public static BottomSheetBehavior<LinearLayout> mBsVideoAds;
    public static LinearLayout mLinExit;
    public static BottomSheetBehavior<LinearLayout> mBsExit;

    public TabLayout mTabLayout;
    public ViewPager mViewPager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcs_activity_template);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mSavePremium = findViewById(R.id.save_premium);
        // A missing "frame_premium" extra reads as 0, and any value other than 1 counts as not
        // premium. This means start(), which adds no extras, always opens in the non-premium
        // state.
        if (getIntent().getIntExtra("frame_premium", 0) == 1) {
            mPremium = 1;
            mSavePremium.setVisibility(View.VISIBLE);
        } else {
            mPremium = 0;
            mSavePremium.setVisibility(View.GONE);
        }

        mLinVideoAds = (LinearLayout) findViewById(R.id.mLinVideoAds);
        mBsVideoAds = BottomSheetBehavior.from(mLinVideoAds);
        mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsVideoAds.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBsVideoAds.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mLinExit = (LinearLayout) findViewById(R.id.mLinExit);
        mBsExit = BottomSheetBehavior.from(mLinExit);
        mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsExit.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        rl_choose_frame = (RelativeLayout) findViewById(R.id.rl_choose_frame);
        // The overlay and the back arrow use this activity's onClick. back_view and save_view go
        // through clickListener to the presenter instead.
        rl_choose_frame.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.mback);
        back.setOnClickListener(this);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        save_view = (LinearLayout) findViewById(R.id.save_view);
        save_view.setOnClickListener(clickListener);

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Builds the category tabs and pager from Util.mFrame_Cat_List, so that list must already
        // be filled. Errors inside are caught and printed, so the rest of onCreate still runs.
        SetFrameData();

        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mExhibitLayout = (FrameLayout) findViewById(R.id.exhibit_layout);
        mEffectLayout = (FrameLayout) findViewById(R.id.effect_layout);
        mEffectDetailsLayout = (FrameLayout) findViewById(R.id.effect_details_layout);
        mSingleLayout = (FrameLayout) findViewById(R.id.single_layout);
        mDragLayout = (FrameLayout) findViewById(R.id.drag_layout);

        // Adds the preview, effect toolbar and single-photo fragments in one transaction. The
        // details container starts empty and is filled later by addFragment. The drag container is
        // filled by addDragView.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.exhibit_layout, ExhibitFragment.newInstance())
                .add(R.id.effect_layout, EffectFragment.newInstance())
                .add(R.id.single_layout, SingleFragment.newInstance())
                .commit();

        // Every @Subscribe method below forwards to presenter, which is assigned just after this.
        Bus.register2(this);

        presenter = new FramePresenter(this);
        // The presenter receives this activity as its view before it is asked to set up the
        // layout.
        presenter.setupLayout();
    }

    /**
     * Hands only the view id to the presenter, so the presenter decides what back_view and
     * save_view do.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClick(v.getId());
        }
    };

    /**
     * Launches with no extras, so the premium badge starts hidden.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FrameActivity.class));
    }

    @Override
    public void setFrameSize(int mExhibitLayoutWidth, int mExhibitLayoutHeight) {
        ViewGroup.LayoutParams para = mExhibitLayout.getLayoutParams();
        RelativeLayout.LayoutParams relPara = (RelativeLayout.LayoutParams) para;
        relPara.width = mExhibitLayoutWidth;
        relPara.height = mExhibitLayoutHeight;
        mExhibitLayout.setLayoutParams(relPara);
    }

    @Override
    public void setFrameTransform(int exhibitLayoutY, int effectLayoutY, int effectDetailsLayoutY, float scale) {
        ObjectAnimator tAnimator1 = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, 0f, 1f);
        tAnimator1.setDuration(250);
        tAnimator1.start();

        ObjectAnimator tAnimator2 = ObjectAnimator.ofFloat(mExhibitLayout, View.TRANSLATION_Y, mExhibitLayout.getTranslationY(), exhibitLayoutY);
        ObjectAnimator tAnimator3 = ObjectAnimator.ofFloat(mExhibitLayout, View.SCALE_X, mExhibitLayout.getScaleX(), scale);
        ObjectAnimator tAnimator4 = ObjectAnimator.ofFloat(mExhibitLayout, View.SCALE_Y, mExhibitLayout.getScaleY(), scale);
        AnimatorSet tAnimatorSet = new AnimatorSet();
        tAnimatorSet.playTogether(tAnimator2, tAnimator3, tAnimator4);
        tAnimatorSet.setDuration(250);
        tAnimatorSet.start();

        ObjectAnimator tAnimator5 = ObjectAnimator.ofFloat(mEffectLayout, View.TRANSLATION_Y, mEffectLayout.getTranslationY(), effectLayoutY);
        tAnimator5.setDuration(250);
        tAnimator5.start();

        ObjectAnimator tAnimator6 = ObjectAnimator.ofFloat(mEffectDetailsLayout, View.TRANSLATION_Y, mEffectDetailsLayout.getTranslationY(), effectDetailsLayoutY);
        tAnimator6.setDuration(250);
        tAnimator6.start();
    }

    /**
     * Drag views pile up in this overlay until resetFrame removes all of them.
     */
    @Override
    public void addDragView(View view) {
        mDragLayout.addView(view);
    }

    @Override
    public List<Fragment> getFragments2() {
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void setFrameMargins(int mExhibitLayout, int mEffectLayout, int mEffectDetailsLayout) {
        this.mExhibitLayout.setY(mExhibitLayout);
        this.mEffectLayout.setY(mEffectLayout);
        this.mEffectDetailsLayout.setY(mEffectDetailsLayout);
    }

    @Override
    public void setFrameOffset(int mExhibitLayoutOffset, int mEffectLayoutOffset, int mEffectDetailsLayoutOffset) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, 1f, 0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mExhibitLayout, View.TRANSLATION_Y, mExhibitLayout.getTranslationY(), mExhibitLayoutOffset);
        objectAnimator1.setDuration(250);
        objectAnimator1.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mEffectLayout, View.TRANSLATION_Y, mEffectLayout.getTranslationY(), mEffectLayoutOffset);
        objectAnimator2.setDuration(250);
        objectAnimator2.start();

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mEffectDetailsLayout, View.TRANSLATION_Y, mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayoutOffset);
        objectAnimator3.setDuration(250);
        objectAnimator3.start();
    }

    @Override
    public void setFrameScale(int mExhibitLayout, int mEffectLayout, int mEffectDetailsLayout) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, 0f, 1f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this.mExhibitLayout, View.TRANSLATION_Y, this.mExhibitLayout.getTranslationY(), mExhibitLayout);
        objectAnimator1.setDuration(250);
        objectAnimator1.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.mEffectLayout, View.TRANSLATION_Y, this.mEffectLayout.getTranslationY(), mEffectLayout);
        objectAnimator2.setDuration(250);
        objectAnimator2.start();

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(this.mEffectDetailsLayout, View.TRANSLATION_Y, this.mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayout);
        objectAnimator3.setDuration(250);
        objectAnimator3.start();
    }

    @Override
    public void setFrameColor(int mExhibitLayout, int mEffectDetailsStartY, int mEffectDetailsLayout) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, 0f, 1f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this.mExhibitLayout, View.TRANSLATION_Y, this.mExhibitLayout.getTranslationY(), mExhibitLayout);
        objectAnimator1.setDuration(250);
        objectAnimator1.start();

        // jump the details panel to its start position before animating it
        this.mEffectDetailsLayout.setTranslationY(mEffectDetailsStartY);

        // The start value read here is the offset just set. For example, a start of 800 and a
        // target of 400 slides the panel up 400 px over 250 ms.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.mEffectDetailsLayout, View.TRANSLATION_Y, this.mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayout);
        objectAnimator2.setDuration(250);
        objectAnimator2.start();
    }

    @Override
    public void setFrameGap(int mEffectLayout, int mEffectDetailsLayout) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.mEffectLayout, View.TRANSLATION_Y, this.mEffectLayout.getTranslationY(), mEffectLayout);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this.mEffectDetailsLayout, View.TRANSLATION_Y, this.mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayout);
        objectAnimator1.setDuration(250);
        objectAnimator1.start();
    }

    /**
     * True while the presenter's replace mode is active.
     */
    public boolean canHandleBack() {
        return presenter.isReplaceActive();
    }

    @Override
    public void addFragment(BaseFragment baseFragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.effect_details_layout, baseFragment).commit();
    }

    @Override
    public void setPhotoSize(int mExhibitLayout, int mEffectDetailsLayout) {
        ObjectAnimator tAnimator1 = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, 0f, 1f);
        tAnimator1.setDuration(250);
        tAnimator1.start();

        ObjectAnimator tAnimator2 = ObjectAnimator.ofFloat(this.mExhibitLayout, View.TRANSLATION_Y, this.mExhibitLayout.getTranslationY(), mExhibitLayout);
        tAnimator2.setDuration(250);
        tAnimator2.start();
        ObjectAnimator tAnimator3 = ObjectAnimator.ofFloat(this.mEffectDetailsLayout, View.TRANSLATION_Y, this.mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayout);
        tAnimator3.setDuration(250);
        tAnimator3.start();
    }

    @Override
    public void setFrameIndex(int y) {
        mSingleLayout.setY(y);
        mSingleLayout.setVisibility(View.VISIBLE);
        mEffectLayout.setVisibility(View.INVISIBLE);
        mEffectDetailsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setFrameRect(int exhibitLayoutY, int effectLayoutY, int effectDetailsLayoutY, int effectDetailsLayoutTargetY) {
        mEffectLayout.setY(effectLayoutY);
        mEffectDetailsLayout.setY(effectDetailsLayoutY);
        refreshFrame();


        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, mTitleLayout.getAlpha(), 0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mExhibitLayout, View.TRANSLATION_Y, mExhibitLayout.getTranslationY(), exhibitLayoutY);
        objectAnimator1.setDuration(250);
        objectAnimator1.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mEffectDetailsLayout, View.TRANSLATION_Y, mEffectDetailsLayout.getTranslationY(), effectDetailsLayoutTargetY);
        objectAnimator2.setDuration(250);
        objectAnimator2.start();
    }

    @Override
    public void refreshFrame() {
        mSingleLayout.setVisibility(View.INVISIBLE);
        mEffectLayout.setVisibility(View.VISIBLE);
        mEffectDetailsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * ThreadMode.MAIN delivers each bus event on the UI thread, so these handlers can touch views
     * and call the presenter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustEvent(AdjustEvent adjustEvent) {
        presenter.showAdjustFragment(adjustEvent);
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropEvent(CropEvent cropEvent) {
        presenter.cropCurrentPhoto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropFinishEvent(CropFinishEvent cropFinishEvent) {
        presenter.hideAllPanels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(FilterEvent filterEvent) {
        presenter.showFilterFragment(filterEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEffectDetailsEvent(HideEffectDetailsEvent hideEffectDetailsEvent) {
        presenter.exitEffect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent homeEvent) {
        // A HomeEvent closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceEvent(ReplaceEvent replaceEvent) {
        presenter.showReplaceFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplacePhotoEvent(ReplacePhotoEvent replacePhotoEvent) {
        presenter.onReplacePhoto(replacePhotoEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateEvent(RotateEvent rotateEvent) {
        presenter.showRotateFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTemplateEvent(SelectFrameEvent selectFrameEvent) {
        presenter.loadSelectFrameData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDragTemplateItemEvent(StartDragFrameItemEvent startDragFrameItemEvent) {
        presenter.onStartDrag(startDragFrameItemEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDragTemplateItemEvent(StopDragFrameItemEvent stopDragFrameItemEvent) {
        presenter.resetFrameView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemClickedEvent(FrameItemClickedEvent templateItemClickedEvent) {
        presenter.positionSingleLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateItemUnselectedEvent(FrameItemUnselectedEvent templateItemUnselectedEvent) {
        presenter.hideSingleLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplatesEvent(FrameEvent FrameEvent) {
        rl_choose_frame.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void scrollFrame(int mEffectLayout, int mEffectDetailsLayout) {
        ObjectAnimator tAnimator2 = ObjectAnimator.ofFloat(this.mEffectLayout, View.TRANSLATION_Y, this.mEffectLayout.getTranslationY(), mEffectLayout);
        tAnimator2.setDuration(250);
        tAnimator2.start();

        ObjectAnimator tAnimator3 = ObjectAnimator.ofFloat(this.mEffectDetailsLayout, View.TRANSLATION_Y, this.mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayout);
        tAnimator3.setDuration(250);
        tAnimator3.start();
    }

    @Override
    public void resetFrame() {
        mDragLayout.removeAllViews();
    }

    @Override
    public void setFrameCrop(int mExhibitLayoutNew, int mEffectLayoutY, int mEffectDetailsLayoutNew, int mEffectDetailsLayoutTargetY, float layoutRatio) {
        mEffectLayout.setY(mEffectLayoutY);
        mEffectDetailsLayout.setY(mEffectDetailsLayoutNew);
        refreshFrame();


        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleLayout, View.ALPHA, mTitleLayout.getAlpha(), 0f);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mExhibitLayout, View.TRANSLATION_Y, mExhibitLayout.getTranslationY(), mExhibitLayoutNew);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mExhibitLayout, View.SCALE_X, mExhibitLayout.getScaleX(), layoutRatio);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mExhibitLayout, View.SCALE_Y, mExhibitLayout.getScaleY(), layoutRatio);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
        animatorSet.setDuration(250);
        animatorSet.start();

        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(mEffectDetailsLayout, View.TRANSLATION_Y, mEffectDetailsLayout.getTranslationY(), mEffectDetailsLayoutTargetY);
        objectAnimator5.setDuration(250);
        objectAnimator5.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.unregister2(this);
        presenter.clearCaches();
        if (save_view == findViewById(R.id.save_view)) {
            mEffectLayout = null;
            rl_choose_frame = null;
            save_view = null;
            mLinVideoAds = null;
            mBsVideoAds = null;
            mLinExit = null;
            mBsExit = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshPhotoList();
    }

    /**
     * Creates one pager page and one tab per category and gives every tab a custom view. The first
     * tab starts with the selected style. An IllegalStateException or NullPointerException is
     * printed and swallowed, which can leave the tabs partly set up.
     */
    public void SetFrameData() {
        try {
            FrameAdapter adapter = new FrameAdapter(getSupportFragmentManager(), Util.mFrame_Cat_List);

            // The tab layout listens for the pager's adapter and builds one tab per page once
            // setAdapter runs, so the loop below finds its tabs. Passing false stops it from
            // rebuilding tabs when the adapter's data changes later.
            mTabLayout.setupWithViewPager(mViewPager, false);
            mViewPager.setAdapter(adapter);

            // Loops over the category count. The null check skips positions that have no tab.
            for (int i = 0; i < Util.mFrame_Cat_List.size(); i++) {
                TabLayout.Tab mTabAt = mTabLayout.getTabAt(i);
                if (mTabAt != null) {
                    View inflate = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.ultimate_item_tab_layout, null);
                    TextView tv_tab = (TextView) inflate.findViewById(R.id.tv_tab);
                    tv_tab.setText(Util.mFrame_Cat_List.get(i).getCattitle());
                    // Index 0 gets white text on the selected background and the rest get black
                    // text on the unselected one, matching the pager's opening page.
                    tv_tab.setTextColor(getResources().getColor((i == 0) ? R.color.white : R.color.black));
                    tv_tab.setBackground((i == 0) ? ContextCompat.getDrawable(this, R.drawable.ultimate_selected_tab) : ContextCompat.getDrawable(this, R.drawable.ultimate_unselected_tab));
                    mTabAt.setCustomView(inflate);
                }

            }

            // Only the colours and backgrounds change on selection. Switching pages is handled by
            // the link made in setupWithViewPager.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View mView = tab.getCustomView();
                    if (mView != null) {
                        TextView tv_tab = (TextView) mView.findViewById(R.id.tv_tab);
                        ((TextView) mView.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
                        tv_tab.setBackground(ContextCompat.getDrawable(FrameActivity.this, R.drawable.ultimate_selected_tab));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View mView = tab.getCustomView();
                    if (mView != null) {
                        TextView tv_tab = (TextView) mView.findViewById(R.id.tv_tab);
                        ((TextView) mView.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.black));
                        tv_tab.setBackground(ContextCompat.getDrawable(FrameActivity.this, R.drawable.ultimate_unselected_tab));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * FragmentStatePagerAdapter discards and recreates page fragments as the user swipes.
     * sparseArray keeps the last fragment made for each position, and its entries are never
     * removed.
     */
    public class FrameAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<CategoryModel> mArrayList;
        public SparseArray<Fragment> sparseArray = new SparseArray<>();

        public FrameAdapter(FragmentManager fragmentManager, ArrayList<CategoryModel> arrayList) {
            super(fragmentManager);
            mArrayList = arrayList;
        }

        @Override
        public int getCount() {
            return this.mArrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
            sparseArray.put(i, fragment);
            return fragment;
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            try {
                super.restoreState(parcelable, classLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int i) {
            String str = mArrayList.get(i).getCatname();
            // newest frames (highest id) first
            Collections.sort(Util.mFrame_List.get(mArrayList.get(i).getCatname()), new Comparator<BackgroundModel>() {
                @Override
                public int compare(BackgroundModel backgroundModel, BackgroundModel t1) {
                    // Returns 0 for equal ids, 1 when the first id is smaller so it goes after,
                    // and -1 when it is larger.
                    if (backgroundModel.getId() == t1.getId()) {
                        return 0;
                    } else if (backgroundModel.getId() < t1.getId()) {
                        return 1;
                    } else {
                        return backgroundModel.getId() > t1.getId() ? -1 : 0;
                    }
                }
            });
            ListFrameFragment1 listFrameFragment1 = new ListFrameFragment1();
            Bundle bundle = new Bundle();
            // The page fragment gets the category name under "cat_name" and the sorted frame list
            // under "data".
            bundle.putString("cat_name", str);
            bundle.putSerializable("data", Util.mFrame_List.get(mArrayList.get(i).getCatname()));
            listFrameFragment1.setArguments(bundle);
            return listFrameFragment1;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return mArrayList.get(i).getCatname();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mback) {
            rl_choose_frame.setVisibility(View.GONE);
        }
    }


    /**
     * path must end with a separator because file names are appended directly. For example,
     * "/x/frames/heart/" reads "/x/frames/heart/config.json". The premium flag and badge are
     * updated before the read, so they change even if the read then fails.
     */
    public void OnClickFrame(String path, int premium) {
        if (premium == 1) {
            mPremium = 1;
            mSavePremium.setVisibility(View.VISIBLE);
        } else {
            mPremium = 0;
            mSavePremium.setVisibility(View.GONE);
        }

        // the frame folder holds its layout description in config.json
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader. Lines are joined without newlines, which does not
        // matter for JSON.
        try (BufferedReader reader = new BufferedReader(new FileReader(path + "config.json"))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } catch (Throwable e) {
            // On any read failure the method returns early, so the overlay stays open and no frame
            // is cached.
            e.printStackTrace();
            return;
        }

        Frame frame = new Gson().fromJson(builder.toString(), Frame.class);
        // The frame image is expected to be frame.png in the same folder as config.json.
        frame.setImage(path + "frame.png");
        // The frame is cached before loadSelectFrameData is called, so it is already in place when
        // the presenter loads it.
        ModuleDataCache.getInstance().setFrame(frame);
        rl_choose_frame.setVisibility(View.GONE);
        presenter.loadSelectFrameData();
    }
}
