/*
 * Drives the photo-frame editing screen: it sizes the frame from the screen height, opens the
 * replace, rotate, adjust and filter panels by adding fragments and moving the frame to fit above
 * each panel, and routes back and save clicks. setupLayout starts a GlobalAndFrameDataPresenter,
 * and loadSelectFrameData starts a SelectFrameDataPresenter; both report back through this class
 * as their view. The flags effectActive, replaceActive, cropActive and layoutShown, together with
 * currentFragment, are shared state that decides what handleBackPress and positionSingleLayout do.
 * setupLayout must run first, because every panel method reads frameHeight, frameTop and
 * frameBottom.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.BaseFragment;
import com.prinovik.valentinelovecardphoto.photoframe.CropUtils;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photocache.PhotoCache;
import com.prinovik.valentinelovecardphoto.photoframe.photocache.SelectedPhotoCache;
import com.prinovik.valentinelovecardphoto.photoframe.photolistsource.PhotoListSource;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.AdjustCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.AdjustFragment;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.CropActivity;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideSingleLayoutEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.PhotoListRefreshFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.FilterCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.FilterFragment;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.ReplaceFragment;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplacePhotoEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.RotateCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.RotateFragment;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.ExhibitFragment;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameActivity;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.IFrameView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.IGlobalAndFrameDataView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.ISelectFrameDataView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.StartDragFrameItemEvent;
import com.prinovik.valentinelovecardphoto.photoframe.saveevents.SaveEvent;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.io.File;
import java.util.List;

public class FramePresenter implements IGlobalAndFrameDataView, ISelectFrameDataView {
    private GlobalAndFrameDataPresenter globalAndFrameDataPresenter;
    private SelectFrameDataPresenter selectFrameDataPresenter;
    public IFrameView frameView;
    private PhotoListSource photoListSource;
    /**
     * True until the first refreshPhotoList call, which is swallowed instead of reloading the
     * list.
     */
    private boolean firstLoad;
    /**
     * frameTop, frameHeight and frameBottom are fixed by setupLayout and describe the frame's
     * normal position. The panel methods read them to compute offsets and to restore the layout.
     */
    private int frameTop;
    private int frameHeight;
    /**
     * Vertical shift computed by each show* method as half of (space above the panel minus
     * frameHeight), so it is negative when the panel leaves less room than the frame needs.
     */
    private int frameLeft;
    private int frameBottom;
    /**
     * screenHeight and maxHeight both hold the screen height after setupLayout.
     */
    private int screenHeight;
    private int maxHeight;
    /**
     * Screen height minus the open panel's height, recorded by the show* methods and passed to the
     * view with frameLeft.
     */
    private int detailsHeight;
    /**
     * Set by the rotate, adjust and filter panels. While true, back exits effect mode and
     * positionSingleLayout measures from frameLeft instead of frameTop.
     */
    private boolean effectActive;
    /**
     * True while the single layout is placed by positionSingleLayout; back hides it before
     * anything else.
     */
    private boolean layoutShown;
    private boolean replaceActive;
    private boolean cropActive;
    /**
     * Time of the last accepted save click, 0 at start so the first click always passes the
     * one-second throttle.
     */
    private long lastSaveTime;
    /**
     * Last panel fragment added; the show* methods reuse it when it is already of the wanted type
     * instead of adding another.
     */
    private BaseFragment currentFragment;

    /**
     * Both data presenters take this object as their view. The photo list source's finish and
     * error callbacks both end in notifyRefreshFinished, so listeners hear that a refresh ended
     * whether or not it succeeded.
     */
    public FramePresenter(IFrameView view) {
        this.frameView = view;
        this.globalAndFrameDataPresenter = new GlobalAndFrameDataPresenter(this);
        this.selectFrameDataPresenter = new SelectFrameDataPresenter(this);
        this.photoListSource = new PhotoListSource();
        this.photoListSource.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<String>() {
            @Override public void onError() { FramePresenter.this.notifyRefreshFinished(); }
            @Override public void onFinish(String result) { FramePresenter.this.notifyRefreshFinished(); }
        });
        this.firstLoad = true;
    }

    
    /**
     * Frame height is the screen minus a 69dp top margin, the effect layout and a 30dp gap. For
     * example, a 2000px screen with a 207px margin, a 300px layout and a 90px gap gives 1403px,
     * with frameBottom at 1700. Data loading starts only after these sizes are set.
     */
    public void setupLayout() {
        int screenH = Screen.getScreenHeight();
        int topMargin = Screen.dpToPx(69.0f);
        int layoutH = (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.effect_layout_height);
        this.frameHeight = screenH - topMargin - layoutH - Screen.dpToPx(30.0f);
        int screenW = Screen.getScreenWidth();
        this.frameView.setFrameSize(screenW, this.frameHeight);
        this.frameTop = topMargin;
        this.frameBottom = screenH - layoutH;
        this.screenHeight = screenH;
        this.maxHeight = screenH;
        this.frameView.setFrameMargins(topMargin, this.frameBottom, screenH);
        this.globalAndFrameDataPresenter.startDataLoad();
    }

    
    /**
     * Skips the event once the host is finishing, so nothing reacts to a refresh that ends after
     * the screen closes.
     */
    public void notifyRefreshFinished() {
        if (!this.frameView.isFinishing()) {
            new PhotoListRefreshFinishEvent().post();
        }
    }

    
    /**
     * Starts the source only when its previous run has finished, so a refresh requested mid-load
     * is dropped rather than queued.
     */
    public void loadPhotoList() {
        if (this.photoListSource.isFinished()) {
            this.photoListSource.execute();
        }
    }

    
    /**
     * Start events shift the frame for the open panel; finish events clear layoutShown and set the
     * frame rectangle; any other event changes nothing.
     */
    public void onAdjustEvent(AdjustEvent event) {
        if (event.isStart()) {
            this.frameView.setFrameOffset(this.frameLeft, this.screenHeight, this.detailsHeight);
        } else if (event.isFinish()) {
            this.layoutShown = false;
            this.frameView.setFrameRect(this.frameLeft, this.screenHeight, this.maxHeight, this.detailsHeight);
        }
    }

    
    /**
     * isTypeOne events shift the frame and isTypeTwo events clear layoutShown and set the frame
     * rectangle, mirroring onAdjustEvent; other events do nothing.
     */
    public void onFilterEvent(FilterEvent event) {
        if (event.isTypeOne()) {
            this.frameView.setFrameOffset(this.frameLeft, this.screenHeight, this.detailsHeight);
        } else if (event.isTypeTwo()) {
            this.layoutShown = false;
            this.frameView.setFrameRect(this.frameLeft, this.screenHeight, this.maxHeight, this.detailsHeight);
        }
    }

    
    /**
     * Fits the frame into the space above the replace panel using the offset and heights recorded
     * by showReplaceFragment, and clears layoutShown.
     */
    public void applyScale(float scale) {
        this.layoutShown = false;
        this.frameView.setFrameCrop(this.frameLeft, this.screenHeight, this.maxHeight, this.detailsHeight, scale);
    }

    
    /**
     * Restores the frame to its setupLayout position. When the current fragment is a filter,
     * adjust or rotate panel, it only asks panels to hide; otherwise an open replace panel is
     * closed as well. currentFragment is kept, so reopening the same panel reuses it.
     */
    private void exitEffectMode() {
        this.effectActive = false;
        this.frameView.setFrameScale(this.frameTop, this.frameBottom, this.maxHeight);
        BaseFragment currentFragment = this.currentFragment;
        boolean isActive = currentFragment instanceof FilterFragment || currentFragment instanceof AdjustFragment || currentFragment instanceof RotateFragment;
        if (isActive) {
            new HideSingleLayoutEvent().post();
            return;
        }
        if (this.replaceActive) {
            closeReplacePanel();
        }
    }

    
    /**
     * Scale 1.0 returns the frame to full size between frameTop and frameBottom.
     */
    private void closeReplacePanel() {
        this.replaceActive = false;
        this.frameView.setFrameTransform(this.frameTop, this.frameBottom, this.maxHeight, 1.0f);
        new HideSingleLayoutEvent().post();
    }

    
    /**
     * Clears layoutShown, refreshes the frame and asks panels to hide their single layout.
     */
    private void hidePanelsAndLayout() {
        hideSingleLayout();
        new HideSingleLayoutEvent().post();
    }

    
    private void exitCropMode() {
        resetCropState();
    }

    
    /**
     * Clears the crop flag and restores the gap below the frame.
     */
    private void resetCropState() {
        this.cropActive = false;
        this.frameView.setFrameGap(this.frameBottom, this.maxHeight);
    }

    
    private void onBackClicked() {
        handleBackPress();
    }

    
    public void exitEffect() {
        exitEffectMode();
    }

    
    /**
     * Does nothing while the panel is already open. The scale shrinks the frame only when the
     * space above the panel is smaller than the frame. With 1200px available and a 1400px frame,
     * scale is about 0.857 and frameLeft is -100; with 1500px available, scale stays 1.0 and
     * frameLeft is 50.
     */
    public void showReplaceFragment() {
        if (this.replaceActive) return;
        this.replaceActive = true;
        int available = Screen.getScreenHeight() - (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.effect_details_layout_height_327);
        float scale = available <= this.frameHeight ? (((float) available) * 1.0f) / ((float) this.frameHeight) : 1.0f;
        this.frameLeft = (available - this.frameHeight) / 2;
        this.detailsHeight = available;
        // A new fragment gets its scale 100 ms after being added, while a reused one is scaled at
        // once.
        if (this.currentFragment == null || !(this.currentFragment instanceof ReplaceFragment)) {
            this.currentFragment = ReplaceFragment.newInstance();
            this.frameView.addFragment(this.currentFragment);
            final float s = scale;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() { FramePresenter.this.applyScale(s); }
            }, 100L);
        } else {
            applyScale(scale);
        }
    }

    
    public void onReplacePhoto(ReplacePhotoEvent event) {
        this.globalAndFrameDataPresenter.onReplacePhoto(event);
    }

    
    /**
     * The first call after construction only clears firstLoad. With the replace panel current, the
     * reload is delayed 250 ms; either way loadPhotoList drops it if a load is still running.
     */
    public void refreshPhotoList() {
        if (this.firstLoad) {
            this.firstLoad = false;
            return;
        }
        if (this.currentFragment instanceof ReplaceFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() { FramePresenter.this.loadPhotoList(); }
            }, 250L);
        } else {
            loadPhotoList();
        }
    }

    
    /**
     * Uses the 220-height panel and offsets the frame rectangle without scaling it. The delayed
     * runnable reads the fields when it runs, so a later show* call within 100 ms changes what it
     * applies.
     */
    public void showRotateFragment() {
        this.effectActive = true;
        this.layoutShown = false;
        int available = Screen.getScreenHeight() - (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.effect_details_layout_height_220);
        this.frameLeft = (available - this.frameHeight) / 2;
        this.detailsHeight = available;
        int l = this.frameLeft;
        if (this.currentFragment == null || !(this.currentFragment instanceof RotateFragment)) {
            this.currentFragment = RotateFragment.newInstance();
            this.frameView.addFragment(this.currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() { FramePresenter.this.frameView.setFrameRect(FramePresenter.this.frameLeft, FramePresenter.this.screenHeight, FramePresenter.this.maxHeight, FramePresenter.this.detailsHeight); }
            }, 100L);
        } else {
            this.frameView.setFrameRect(l, this.screenHeight, this.maxHeight, available);
        }
    }

    
    public void loadSelectFrameData() {
        this.selectFrameDataPresenter.start();
    }

    
    public void onStartDrag(StartDragFrameItemEvent event) {
        this.frameView.addDragView(event.getView());
    }

    
    public void resetFrameView() {
        this.frameView.resetFrame();
    }

    
    /**
     * Skipped while a filter or adjust panel is open in effect mode, or while crop or replace is
     * active. The canvas height from ModuleDataCache falls back to frameHeight when it is not
     * positive.
     */
    public void positionSingleLayout() {
        if (!this.effectActive || !(this.currentFragment instanceof FilterFragment || this.currentFragment instanceof AdjustFragment)) {
            if (this.cropActive || this.replaceActive) return;
            this.layoutShown = true;
            int screenH = Screen.getScreenHeight();
            int canvasHeight = ModuleDataCache.getInstance().getCanvasHeight() > 0 ? ModuleDataCache.getInstance().getCanvasHeight() : this.frameHeight;
            int base = this.effectActive ? this.frameLeft : this.frameTop;
            // margin is the bottom edge of a canvas centred in the frame. With frameHeight 1400,
            // canvas 1000 and base 207, it is 1000 + 200 + 207 = 1407; on a 2000px screen with a
            // 150px layout, the index is then 1407 + 296 - 75 = 1628.
            int margin = (canvasHeight + ((this.frameHeight - canvasHeight) / 2)) + base;
            int layoutHeight = (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.single_layout_height);
            // Centre the single layout in the space below the frame
            this.frameView.setFrameIndex(margin + ((screenH - margin) / 2) - (layoutHeight / 2));
        }
    }

    
    public void hideSingleLayout() {
        this.layoutShown = false;
        this.frameView.refreshFrame();
    }

    
    /**
     * Save is throttled: a click within 1000 ms of the last accepted one is ignored. Other view
     * ids do nothing.
     */
    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            onBackClicked();
        } else if (viewId == R.id.save_view && System.currentTimeMillis() - this.lastSaveTime >= 1000) {
            this.lastSaveTime = System.currentTimeMillis();
            new SaveEvent().post();
        }
    }

    
    @Override public void finish() {
        this.frameView.finish();
    }

    @Override
    
    public boolean isFinishing() {
        return this.frameView.isFinishing();
    }

    
    public boolean isReplaceActive() {
        return this.replaceActive;
    }

    
    /**
     * Uses the 180-height panel. A new AdjustFragment receives the event 100 ms after being added,
     * while an existing one receives it at once.
     */
    public void showAdjustFragment(final AdjustEvent event) {
        this.effectActive = true;
        int available = Screen.getScreenHeight() - (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        this.frameLeft = (available - this.frameHeight) / 2;
        this.detailsHeight = available;
        if (this.currentFragment == null || !(this.currentFragment instanceof AdjustFragment)) {
            this.currentFragment = AdjustFragment.newInstance();
            this.frameView.addFragment(this.currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() { FramePresenter.this.onAdjustEvent(event); }
            }, 100L);
        } else {
            onAdjustEvent(event);
        }
    }

    
    /**
     * Each press performs only the first step that applies, in this order: hide the single layout,
     * close replace, let a non-Exhibit BaseFragment consume it, leave effect or crop mode, let an
     * ExhibitFragment consume it, and finally open the exit sheet.
     */
    public void handleBackPress() {
        if (this.layoutShown) {
            hidePanelsAndLayout();
            return;
        }
        if (this.replaceActive) {
            closeReplacePanel();
            return;
        }
        List<Fragment> fragments = this.frameView.getFragments2();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof ExhibitFragment) && (fragment instanceof BaseFragment) && ((BaseFragment) fragment).onBackPressed()) return;
            }
        }
        if (this.effectActive) {
            exitEffectMode();
        } else if (this.cropActive) {
            exitCropMode();
        } else {
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if ((fragment instanceof ExhibitFragment) && ((ExhibitFragment) fragment).onBackPressed()) return;
                }
            }
            // The exit sheet opens only when the frame chooser's visibility and the ad sheet's
            // state equal the checked values; otherwise the press does nothing. Its click
            // listeners are set again on every press, replacing the earlier ones.
            if (FrameActivity.rl_choose_frame.getVisibility() == 8 && FrameActivity.mBsVideoAds.getState() == 5) {
                FrameActivity.mBsExit.setState(3);
                LinearLayout llcancel = FrameActivity.mLinExit.findViewById(R.id.llcancel);
                llcancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) { FrameActivity.mBsExit.setState(5); }
                });
                LinearLayout llexit = FrameActivity.mLinExit.findViewById(R.id.llexit);
                llexit.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) { FrameActivity.mBsExit.setState(5); FramePresenter.this.frameView.finish(); }
                });
                // Swallow clicks on the exit sheet background
                FrameActivity.mLinExit.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) { }
                });
            }
        }
    }

    
    /**
     * Crops the photo at the selected position in ModuleDataCache; if there is no photo, nothing
     * happens. The output file in the crop directory is the source name prefixed with the current
     * time in milliseconds, so repeated crops of one photo get distinct names.
     */
    public void cropCurrentPhoto() {
        Photo photo = ModuleDataCache.getInstance().getPhoto(ModuleDataCache.getInstance().getSelectedPosition());
        if (photo != null) {
            File file = new File(photo.getPath());
            Uri uri = Uri.fromFile(file);
            String outDir = CropUtils.getCropDirectory();
            CropActivity.start(this.frameView.getHostActivity(), uri, Uri.fromFile(new File(outDir, System.currentTimeMillis() + file.getName())));
        }
    }

    
    public void hideAllPanels() {
        hidePanelsAndLayout();
    }

    
    /**
     * Empties every module cache and the crop directory.
     */
    public void clearCaches() {
        ModuleDataCache.getInstance().clear();
        PhotoCache.getInstance().clear();
        SelectedPhotoCache.getInstance().clear();
        FilterCache.getInstance().clearAll();
        AdjustCache.getInstance().clear();
        RotateCache.getInstance().clear();
        CropUtils.clearCropDirectory();
    }

    
    /**
     * Filter counterpart of showAdjustFragment, sharing its 180-height panel, offset math and 100
     * ms delay for a newly added fragment.
     */
    public void showFilterFragment(final FilterEvent event) {
        this.effectActive = true;
        int available = Screen.getScreenHeight() - (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.effect_details_layout_height_180);
        this.frameLeft = (available - this.frameHeight) / 2;
        this.detailsHeight = available;
        if (this.currentFragment == null || !(this.currentFragment instanceof FilterFragment)) {
            this.currentFragment = FilterFragment.newInstance();
            this.frameView.addFragment(this.currentFragment);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() { FramePresenter.this.onFilterEvent(event); }
            }, 100L);
        } else {
            onFilterEvent(event);
        }
    }
}
