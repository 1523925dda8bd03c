/*
 * Drives the frame-editing screen. It scales the cached frame template to fit the free screen
 * area, builds a FrameView from the cached items and bitmaps, and passes item edit actions to the
 * selected item view. It also draws the finished layout into a bitmap for the photo editor.
 * computeAvailableHeight must run before reloadFrame, because fitFrameToScreen reads
 * availableHeight and createFrameView uses the frameWidth and frameHeight it sets. The editor is
 * opened through either a rewarded-ad sheet or an interstitial, so the intent built in saveFrame
 * is kept in a field for those later callbacks.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.RewardFullScreenListener;
import com.prinovik.valentinelovecardphoto.RewardUtils;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateRotateEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameActivity;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.IExhibitView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Item;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.CommonItemView;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view.FrameView;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.List;

public class ExhibitPresenter {
    /**
     * Set to true only from onUserEarnedReward and reset to false at the start of each
     * RewardAdsLoad; EarnedReward opens the editor only when it is true.
     */
    public Boolean mRewarded = false;
    /**
     * Pixel height left for the exhibit, set by computeAvailableHeight and used as the height
     * bound in fitFrameToScreen.
     */
    private int availableHeight;
    /**
     * Null before createFrameView and after clearFrameView; every item action checks it, so those
     * actions do nothing until a frame has been built.
     */
    private FrameView frameView;
    /**
     * Exhibit size in pixels after fitting, passed to FrameView.setup and to the view's
     * setExhibitSize.
     */
    private int frameWidth;
    private int frameHeight;
    public IExhibitView view;
    /**
     * Built in saveFrame and kept so the ad callbacks can start it later; those callbacks assume
     * saveFrame has already run.
     */
    Intent ActivityIntent;

    public ExhibitPresenter(IExhibitView view) {
        this.view = view;
    }

    /**
     * Removes the template views only when a frame view exists, then drops the reference so later
     * item actions skip their work.
     */
    private void clearFrameView() {
        if (frameView != null) {
            view.clearTemplateViews();
            frameView = null;
        }
    }

    /**
     * Fits the template inside screen width by availableHeight. Example: screen 1080 wide,
     * availableHeight 1500, template 1200x1600 gives factorW 0.9 and factorH 0.9375. The smaller
     * factor, 0.9, wins, so the frame becomes 1080x1440 and every item is scaled by 0.9.
     */
    private void fitFrameToScreen() {
        frameWidth = Screen.getScreenWidth();
        frameHeight = availableHeight;

        // The cached Frame and its items are changed in place. After one call the template already
        // fits, so a repeat call with the same bounds gets factor 1 and changes nothing.
        Frame frame = ModuleDataCache.getInstance().getFrame();
        if (frame != null) {
            int w = frame.getTWidth();
            int h = frame.getTHeight();
            float factor = 1;
            // Only shrinks: a template that already fits keeps factor 1 and is never enlarged.
            if (w > frameWidth || h > frameHeight) {
                float factorW = (float) frameWidth / (float) w;
                float factorH = (float) frameHeight / (float) h;
                factor = Math.min(factorW, factorH);
            }
            float scaledW = w * factor;
            float scaledH = h * factor;

            // 更新Frame尺寸
            frame.setTWidth(Math.round(scaledW));
            frame.setTHeight(Math.round(scaledH));

            // 更新Item尺寸
            List<Item> items = frame.getItems();
            if (items != null && items.size() > 0) {
                for (Item item : items) {
                    item.setWidth(Math.round(item.getWidth() * factor));
                    item.setHeight(Math.round(item.getHeight() * factor));
                    // Positions use the same factor as sizes, so each item keeps its place
                    // relative to the scaled frame.
                    item.setX(Math.round(item.getX() * factor));
                    item.setY(Math.round(item.getY() * factor));
                }
            }


            frameWidth = Math.round(scaledW);
            frameHeight = Math.round(scaledH);

        }
        // With no cached frame the exhibit falls back to the full screen width and
        // availableHeight.
        ModuleDataCache.getInstance().setExhibitHeight(frameHeight);

        view.setExhibitSize(frameWidth, frameHeight);


    }
    /**
     * Relies on fitFrameToScreen having set frameWidth, frameHeight and scaled items; with no
     * cached frame, frameView stays null.
     */
    private void createFrameView() {
        Frame frame = ModuleDataCache.getInstance().getFrame();
        if (frame != null) {
            frameView = new FrameView(view.getHostActivity(), this);
            frameView.setup(frameWidth, frameHeight, frame.getItems());
            frameView.setImage(ModuleDataCache.getInstance().getFrameBitmap());
            frameView.setBitmapList(ModuleDataCache.getInstance().getBitmapList());
            view.addTemplateView(frameView);
        }
    }

    /**
     * Does nothing without a frame view or while the exhibit layout has not been measured yet
     * (zero width or height).
     */
    public void saveFrame() {
        if (frameView != null) {
            FrameLayout exhibitLayout = view.getExhibitLayout();
            if (exhibitLayout.getWidth() > 0 && exhibitLayout.getHeight() > 0) {
                // The selection is cleared before drawing, so the captured bitmap shows the layout
                // with no item selected.
                clearSelection();
                Bitmap bitmap = Bitmap.createBitmap(exhibitLayout.getWidth(), exhibitLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                exhibitLayout.draw(c);

                // The bitmap reaches the editor through this static field; the intent only carries
                // the save path and a selectionType of -1.
                GeneralValues.mBitSave = bitmap;
                ActivityIntent = new Intent(view.getHostActivity(), PhotoEditorActivity.class);
                ActivityIntent.putExtra("savepath", MyApplication.getSharedContext().getString(R.string.SavePhotoFrame));
                ActivityIntent.putExtra("selectionType", -1);

                // When mPremium is 1, the watch-video sheet is opened instead of an interstitial.
                // Its click listeners are set again on every save, replacing earlier ones.
                if(FrameActivity.mPremium == 1) {
                    LinearLayout llwatchvideo = FrameActivity.mLinVideoAds.findViewById(R.id.llwatchvideo);
                    llwatchvideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FrameActivity.mBsVideoAds.setState(5);
                            RewardAdsLoad();
                        }
                    });

                    LinearLayout llcancel = FrameActivity.mLinVideoAds.findViewById(R.id.llcancel);
                    llcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FrameActivity.mBsVideoAds.setState(5);
                        }
                    });

                    // Swallows clicks on the sheet itself
                    FrameActivity.mLinVideoAds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                    // Sets the sheet to state 3. Both buttons set it to 5, but only the watch
                    // button goes on to RewardAdsLoad; cancel opens no editor.
                    FrameActivity.mBsVideoAds.setState(3);
                }else {
                    // The editor starts only when the interstitial helper calls onAdClosed.
                    InterstitialUtils.InterstitialKey().Installation(view.getHostActivity(), new InterstitialUtils.AdsCallback() {
                        @Override
                        public void onAdClosed() {
                            view.getHostActivity().startActivity(ActivityIntent);
                        }
                    },true);
                }
            }
        }
    }

    /**
     * If an ad is already held, it gets a full-screen listener and is shown at once. Otherwise
     * the callback is replaced and a new load starts behind a dialog. The editor opens from
     * EarnedReward once the reward was earned, or from the interstitial fallback after a failed
     * load.
     */
    public void RewardAdsLoad(){
        // One RewardUtils instance is kept in a static field and created on first use. Assigning
        // mAdsCallback below replaces whatever callback an earlier attempt left there.
        if(RewardUtils.mRewardLoadAds == null){
            RewardUtils.mRewardLoadAds = new RewardUtils();
        }

        // retried, reloadOnDismiss and mRewarded are reset before each attempt.
        RewardUtils.mRewardLoadAds.reloadOnDismiss = false;
        mRewarded = false;
        // An ad already held by the shared loader is shown directly instead of being loaded again.
        if(RewardUtils.mRewardLoadAds.mRewardedAd != null){
            RewardUtils.mRewardLoadAds.retried = false;
            RewardUtils.mRewardLoadAds.mAdsCallback = new RewardUtils.AdsCallback() {
                @Override
                public void RewardAdsLoadFailed() {
                    GeneralValues.DismissDialog();
                    GeneralValues.ShowToast(view.getHostActivity(), view.getHostActivity().getString(R.string.reward_ads_failed));

                    InterstitialUtils.InterstitialKey().Installation(view.getHostActivity(), new InterstitialUtils.AdsCallback() {
                        @Override
                        public void onAdClosed() {
                            view.getHostActivity().startActivity(ActivityIntent);
                        }
                    },true);
                }

                @Override
                public void RewardAdsLoadSuccessfully(RewardedAd mRewardedAd) {
                    GeneralValues.DismissDialog();
                    mRewardedAd.show(view.getHostActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // This listener is the only place that sets mRewarded, so the flag
                            // reflects this attempt alone.
                            mRewarded = true;
                        }
                    });
                }

                @Override
                public void EarnedReward() {
                    GeneralValues.DismissDialog();
                    // If the ad ends without a reward, the user stays on this screen.
                    if (mRewarded) {
                        view.getHostActivity().startActivity(ActivityIntent);
                    }
                }
            };
            // The full-screen listener is attached before the ad is shown, so this ad's
            // full-screen events reach the shared loader.
            RewardUtils.mRewardLoadAds.mRewardedAd.setFullScreenContentCallback(new RewardFullScreenListener(RewardUtils.mRewardLoadAds, view.getHostActivity()));
            // Calls its own success callback directly. This shows the held ad without ShowDialog,
            // although DismissDialog is still called.
            RewardUtils.mRewardLoadAds.mAdsCallback.RewardAdsLoadSuccessfully(RewardUtils.mRewardLoadAds.mRewardedAd);
            return;
        }
        RewardUtils.mRewardLoadAds.retried = false;
        RewardUtils.mRewardLoadAds.mAdsCallback = new RewardUtils.AdsCallback() {
            @Override
            public void RewardAdsLoadFailed() {
                // A failed load falls back to an interstitial, and the editor opens when that ad
                // closes.
                GeneralValues.DismissDialog();
                GeneralValues.ShowToast(view.getHostActivity(), view.getHostActivity().getString(R.string.reward_ads_failed));
                InterstitialUtils.InterstitialKey().Installation(view.getHostActivity(), new InterstitialUtils.AdsCallback() {
                    @Override
                    public void onAdClosed() {
                        view.getHostActivity().startActivity(ActivityIntent);
                    }
                },true);
            }

            @Override
            public void RewardAdsLoadSuccessfully(RewardedAd mRewardedAd) {
                GeneralValues.DismissDialog();
                mRewardedAd.show(view.getHostActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        mRewarded = true;
                    }
                });
            }

            @Override
            public void EarnedReward() {
                GeneralValues.DismissDialog();
                if (mRewarded) {
                    view.getHostActivity().startActivity(ActivityIntent);
                }
            }
        };

        // The dialog is shown before loadAd, and each callback branch dismisses it.
        GeneralValues.ShowDialog(view.getHostActivity(),3);
        RewardUtils.mRewardLoadAds.loadAd(view.getHostActivity(), RewardUtils.mRewardKey);
    }

    /**
     * Calls flipVertical on the selected item view; does nothing with no frame view or no
     * selection.
     */
    public void flipSelectedItem() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.flipVertical();
            }
        }
    }

    /**
     * Subtracts 69 dp, the effect_layout_height dimension and 30 dp from the screen height.
     * Example: a 2000 px screen with 207 px, 300 px and 90 px taken off leaves 1403 px.
     */
    public void computeAvailableHeight() {
        availableHeight = Screen.getScreenHeight();
        availableHeight -= Screen.dpToPx(69);
        availableHeight -= (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.effect_layout_height);
        availableHeight -= Screen.dpToPx(30);
        // The old frame view is dropped and loading is shown, so reloadFrame must run to rebuild
        // at the new size.
        resetFrame();
    }

    /**
     * Casts the host activity, so the host must be a FrameActivity or a ClassCastException is
     * thrown.
     */
    public boolean checkActivityState() {
        return ((FrameActivity) view.getHostActivity()).canHandleBack();
    }

    /**
     * Hides loading, then pushes the cached bitmap list into the frame view if one exists.
     */
    public void refreshBitmaps() {
        view.hideLoading();
        if (frameView != null) {
            frameView.setBitmapList(ModuleDataCache.getInstance().getBitmapList());
        }
    }


    /**
     * Calls showLoading on the view.
     */
    public void dismissLoading() {
        view.showLoading();
    }

    /**
     * Returns true only when an item was selected and has now been cleared; otherwise returns
     * false and changes nothing.
     */
    public boolean cancelSelection() {
        if (frameView != null) {
            if (frameView.getSelectedItemView() != null) {
                frameView.clearSelection();
                return true;
            }
        }
        return false;
    }

    /**
     * Pushes the cached bitmap list without touching the loading state.
     */
    public void updateBitmapList() {
        if (frameView != null) {
            frameView.setBitmapList(ModuleDataCache.getInstance().getBitmapList());
        }
    }

    /**
     * Fitting must come before creation, since createFrameView reads the sizes and scaled items
     * that fitFrameToScreen produces.
     */
    public void reloadFrame() {
        view.hideLoading();
        fitFrameToScreen();
        clearFrameView();
        createFrameView();
    }

    /**
     * Leaves no frame view, so every item action does nothing until reloadFrame builds a new one.
     */
    public void resetFrame() {
        clearFrameView();
        view.showLoading();
    }

    /**
     * Calls hideLoading on the view.
     */
    public void showProgress() {
        view.hideLoading();
    }

    /**
     * Same steps as refreshBitmaps.
     */
    public void refreshPhotos() {
        view.hideLoading();

        if (frameView != null) {
            frameView.setBitmapList(ModuleDataCache.getInstance().getBitmapList());
        }
    }

    /**
     * Calls showLoading on the view.
     */
    public void hideDialog() {
        view.showLoading();
    }

    public void clearSelection() {
        if (frameView != null) {
            frameView.clearSelection();
        }
    }

    /**
     * Calls flipHorizontal on the selected item view, with the usual null guards.
     */
    public void undoItemAction() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.flipHorizontal();
            }
        }
    }

    /**
     * Acts only when nothing is selected. It selects the first slot whose photo is null, or slot 0
     * when none is null. Example: [p, null, null] selects 1; [p, p] selects 0.
     */
    public void selectEmptySlot() {
        if (frameView != null) {
            if (frameView.getSelectedItemView() == null) {
                List<Photo> photos = ModuleDataCache.getInstance().getPhotoList();
                if (photos != null && photos.size() > 0) {
                    int index = 0;
                    for (int i = 0; i < photos.size(); i++) {
                        if (photos.get(i) == null) {
                            index = i;
                            break;
                        }
                    }
                    frameView.selectItemAt(index);
                }
            }
        }
    }

    /**
     * Refreshes bitmaps, then selects the first null slot whatever is selected now; when every
     * slot is filled, nothing new is selected.
     */
    public void refreshAndSelectEmptySlot() {
        if (frameView != null) {
            frameView.setBitmapList(ModuleDataCache.getInstance().getBitmapList());

            List<Photo> photos = ModuleDataCache.getInstance().getPhotoList();
            if (photos != null && photos.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i) == null) {
                        frameView.selectItemAt(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Calls moveDown on the selected item view.
     */
    public void flipSelectedItemHorizontal() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.moveDown();
            }
        }
    }

    /**
     * Calls moveLeft on the selected item view.
     */
    public void flipSelectedItemVertical() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.moveLeft();
            }
        }
    }

    /**
     * Calls moveRight on the selected item view.
     */
    public void scaleSelectedItemUp() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.moveRight();
            }
        }
    }

    /**
     * Calls moveUp on the selected item view.
     */
    public void scaleSelectedItemDown() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.moveUp();
            }
        }
    }

    /**
     * Calls fitImage on the selected item view.
     */
    public void resetSelectedItem() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.fitImage();
            }
        }
    }

    /**
     * Rotates the selected item by the degrees carried in the event.
     */
    public void rotateSelectedItem(RotateRotateEvent event) {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.rotateBy(event.getDegrees());
            }
        }
    }

    /**
     * Calls zoomIn on the selected item view.
     */
    public void toggleSelectedItemLock() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.zoomIn();
            }
        }
    }

    /**
     * Calls zoomOut on the selected item view.
     */
    public void invertSelectedItemColor() {
        if (frameView != null) {
            CommonItemView itemView = frameView.getSelectedItemView();
            if (itemView != null) {
                itemView.zoomOut();
            }
        }
    }
}
