/*
 * Builds a photo card: a background image fixes the size of the mRelSave canvas, photos are
 * stacked on it as layers, and the drawn canvas is handed to PhotoEditorActivity. Each layer is a
 * RelativeLayout of three ImageViews: a hidden source bitmap whose Integer tag indexes
 * mPhotoWidthHeightList, the shown image that may be blurred and faded, and a hidden copy used for
 * duplicate and crop. mPhotoViewList keeps the layers newest first, the reverse of mRelSave's
 * child order, and PhotoViewAdapter shows that same list as thumbnails. Selecting a layer through
 * setSelectedIndex or selectLayer copies its views into the selected* fields, which the seek bars,
 * the popup menu and crop results then act on. Bitmaps travel to and from CropActivity through the
 * shared MyApplication.Bitmap map under the key "cutcrop".
 */
package com.prinovik.valentinelovecardphoto.blend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.prinovik.valentinelovecardphoto.AppOpenManager;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.RewardFullScreenListener;
import com.prinovik.valentinelovecardphoto.RewardUtils;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.crop.CropActivity;
import com.prinovik.valentinelovecardphoto.blend.model.CategoryModel;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * Acts as the click handler for its own buttons, as the listener for both seek bars, and as the
 * ShowHideViewInterface whose Hide and Show toggle mBottomBlendDisplay.
 */
public class BlendActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, OnClickListener, ShowHideViewInterface {
    /**
     * mBorderSeekBar sets the shown image's alpha inversely (alpha = max - progress).
     * mOpacitySeekBar sets the blur radius, which OpacityTask then applies.
     */
    public SeekBar mBorderSeekBar, mOpacitySeekBar;
    public RecyclerView mPhotoViewRecycler;
    public PhotoViewAdapter mPhotoViewAdapter;
    /**
     * Layer views, newest first. Index 0 is the last child of mRelSave and so is drawn on top. The
     * adapter holds this same list object, so every edit here needs a notifyDataSetChanged.
     */
    public ArrayList<View> mPhotoViewList;
    /**
     * Scaled size of every layer ever added, indexed by the Integer tag on the layer's child 0.
     * Entries are only appended and updated, never removed, so deleting a layer leaves the other
     * layers' tags valid.
     */
    public ArrayList<WidthHeightModel> mPhotoWidthHeightList;
    public LinearLayout mNestedScrollPhotoView;
    /**
     * Editor intent built by the save click. Ad callbacks that fire later start it, so it must be
     * set before RewardAdsLoad or the interstitial callback runs.
     */
    Intent ActivityIntent;
    public ProgressBar mCenterProgressBar;
    public EasyImage mEasyImage;
    // fallback backgrounds from the assets
    public String[] mBackgroundList = {"bg/bg1.webp", "bg/bg2.webp"};
    //fetch device display height and width
    public int mDisplayheight;
    public int mDisplaywidth;
    // size, list position and layer index of the selected photo
    public int selectedWidth = 0, selectedHeight = 0, selectedPosition = -1, selectedIndex = 0;
    public ImageView mBackgroundImage;
    /**
     * Canvas container. setCanvasSize gives it the background's size, layers are added as its
     * children, and the save click draws it into the output bitmap.
     */
    public RelativeLayout mRelSave;
    public LinearLayout mBlendDisplay, mBackground, mAddImage, mBlend;
    // ads
    public LinearLayout mLinVideoAds, mLinExit;
    public BottomSheetBehavior<LinearLayout> mBsVideoAds, mBsExit;
    public ImageView mOpenPopup;
    public RelativeLayout mPopupMenu;
    /**
     * When true, picked and cropped images replace the background instead of adding or editing a
     * layer. The mAddImage and mCrop actions set it back to false.
     */
    public boolean isBackgroundMode = false;
    /**
     * Unblurred source that OpacityTask blurs. selectLayer, flip and applyCutBitmap refresh it
     * from the selected layer.
     */
    public Bitmap currentBitmap = null;
    public RelativeLayout selectedLayout = null;
    public ImageView selectedFrameImage = null;
    public ImageView selectedTagImage = null;
    public ImageView selectedDuplicateImage = null;
    /**
     * True only while the user drags mOpacitySeekBar, so programmatic setProgress calls such as
     * the one in selectLayer do not start a blur.
     */
    public boolean isTrackingOpacity = false;
    public OpacityTask opacityTask;
    /**
     * currentOpacity holds the last blur radius applied or computed, not an alpha. backgroundWidth
     * and backgroundHeight hold the canvas size set by setCanvasSize.
     */
    public int currentOpacity, backgroundWidth, backgroundHeight;
    public FrameLayout mBottomBlendDisplay;
    public RelativeLayout mBottomBackgroundDisplay;

    public ImageView mImgUp, mImgDown, mSavePremium;
    public TextView mTxtUp, mTxtDown;
    public LinearLayout mMoveUp, mMoveDown;
    /**
     * Set to 1 when the background_premium extra is 1. The save click then offers the rewarded ad
     * instead of an interstitial.
     */
    public int mPremium;
    // Rewarded ads
    public Boolean mRewarded = false;

    public ViewPager mViewPager;
    public TabLayout mTabLayout;
    // launchers for the crop screen
    public ActivityResultLauncher<Intent> pickCropLauncher, editCropLauncher;

    /**
     * Wires views and listeners, loads the background, adds the first layer from "cutcrop",
     * registers the crop launchers and fills the background tabs. The launchers are registered
     * here because registerForActivityResult must run before the activity reaches STARTED.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        mSavePremium = findViewById(R.id.save_premium);

        // A "background_premium" value of 1 puts the reward sheet before saving and shows the
        // save_premium view. getExtras() must not be null here.
        int mSelectedPremium = getIntent().getExtras().getInt("background_premium");
        if (mSelectedPremium == 1) {
            mPremium = 1;
            mSavePremium.setVisibility(View.VISIBLE);
        } else {
            mSavePremium.setVisibility(View.GONE);
        }
        // The gallery picker does not copy images into a public folder. allowMultiple lets several
        // be chosen, though onActivityResult uses only the first file.
        mEasyImage = new EasyImage.Builder(this)
                .setCopyImagesToPublicGalleryFolder(false)
                .setFolderName("EasyImage sample")
                .allowMultiple(true)
                .build();
        mLinVideoAds = findViewById(R.id.mLinVideoAds);
        // Both bottom sheets start hidden. Each callback sets STATE_EXPANDED as soon as a drag
        // begins, and the sheets are hidden through their own buttons.
        mBsVideoAds = BottomSheetBehavior.from(mLinVideoAds);
        mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsVideoAds.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBsVideoAds.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        mLinExit = findViewById(R.id.mLinExit);
        mBsExit = BottomSheetBehavior.from(mLinExit);
        mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsExit.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        mPhotoViewList = new ArrayList<>();
        mPhotoWidthHeightList = new ArrayList<>();
        // Display size in pixels. addPhotoLayer scales every new photo to fit within it.
        mDisplayheight = this.getResources().getDisplayMetrics().heightPixels;
        mDisplaywidth = this.getResources().getDisplayMetrics().widthPixels;
        mBorderSeekBar = findViewById(R.id.mBorderSeek);
        mOpacitySeekBar = findViewById(R.id.mOpacitySeek);
        mPhotoViewRecycler = findViewById(R.id.mPhotoViewRecycler);
        mNestedScrollPhotoView = findViewById(R.id.mNestedScrollPhotoView);
        mCenterProgressBar = findViewById(R.id.mCenterProgress);
        mBlendDisplay = findViewById(R.id.mBlendDisplay);
        mMoveUp = findViewById(R.id.mMoveUp);
        mMoveDown = findViewById(R.id.mMoveDown);
        mBottomBlendDisplay = findViewById(R.id.mBottomBlendDisplay);
        mBottomBackgroundDisplay = findViewById(R.id.mBottomBackgroundDisplay);

        mBorderSeekBar.setOnSeekBarChangeListener(this);
        mOpacitySeekBar.setOnSeekBarChangeListener(this);

        mBackgroundImage = findViewById(R.id.mBackgroundImage);
        mRelSave = findViewById(R.id.mRelSave);

        mImgUp = findViewById(R.id.mImgUp);
        mImgDown = findViewById(R.id.mImgDown);
        mTxtUp = findViewById(R.id.mTxtUp);
        mTxtDown = findViewById(R.id.mTxtDown);
        mOpenPopup = findViewById(R.id.mOpenPopup);
        mBlend = findViewById(R.id.mBlend);
        mBackground = findViewById(R.id.mBackground);
        mPopupMenu = findViewById(R.id.mPopupMenu);
        mAddImage = findViewById(R.id.mAddImage);

        findViewById(R.id.mPhotoView).setOnClickListener(this);
        mPhotoViewRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mPhotoViewRecycler.setNestedScrollingEnabled(false);
        // The spinner stays up until the background is decoded and the canvas is sized.
        mCenterProgressBar.setVisibility(View.VISIBLE);
        mBackgroundImage.setBackground(null);
        try {
            // The worker thread only posts back to the UI thread, so decoding, resizing and
            // setCanvasSize all run on the main thread. If building the bitmap from
            // background_path throws, the inner catch uses one of the two asset backgrounds;
            // nextInt(2) returns 0 or 1, so both indexes are in range.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap resizedswap;
                            try {
                                resizedswap = BitmapUtils.ResizeBitmap(BlendActivity.this, Util.CreateFilePathBitmap(getIntent().getExtras().getString("background_path"), -1));
                                setCanvasSize(resizedswap.getWidth(), resizedswap.getHeight());
                            } catch (Exception e) {
                                resizedswap = BitmapUtils.ResizeBitmap(BlendActivity.this, BitmapUtils.AssetstoBitmap(BlendActivity.this, mBackgroundList[new Random().nextInt(2) + 0]));
                                setCanvasSize(resizedswap.getWidth(), resizedswap.getHeight());
                            }
                            mBackgroundImage.setImageBitmap(resizedswap);
                            mCenterProgressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            // This catch handles only a failure to create or start the thread; exceptions thrown
            // inside the posted runnable never reach it. Its runnable works directly on the new
            // thread and always uses a random asset background.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap asset = BitmapUtils.AssetstoBitmap(BlendActivity.this, mBackgroundList[new Random().nextInt(2) + 0]);
                    Bitmap resizedswap = BitmapUtils.ResizeBitmap(BlendActivity.this, asset);
                    int width = resizedswap.getWidth();
                    int height = resizedswap.getHeight();
                    setCanvasSize(width, height);
                    mBackgroundImage.setImageBitmap(resizedswap);
                    mCenterProgressBar.setVisibility(View.INVISIBLE);
                }
            }).start();
        }

        // The first layer comes from the bitmap left under "cutcrop", with BitmapUtils.mCutCrop
        // choosing whether it is blurred. A null bitmap adds nothing, and any exception shows a
        // toast instead of ending onCreate.
        try {
            addPhotoLayer(MyApplication.Bitmap.get("cutcrop"), BitmapUtils.mCutCrop);

        } catch (Exception e) {
            GeneralValues.ShowToast(BlendActivity.this, "Image not found");
        }

        mBlend.setOnClickListener(this);
        mBackground.setOnClickListener(this);
        mAddImage.setOnClickListener(this);
        mOpenPopup.setOnClickListener(this);

        // After a crop that started from a gallery pick, a successful result adds the cropped
        // bitmap as a new top layer. A cancelled crop adds nothing.
        pickCropLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.getResultCode() == RESULT_OK) {
                                    addPhotoLayer(MyApplication.Bitmap.get("cutcrop"), BitmapUtils.mCutCrop);
                                }
                            }
                        });
        // Shared by the background pick and by editing a layer. In background mode the crop
        // replaces the background and resizes the canvas to it. Otherwise applyCutBitmap swaps it
        // into the selected layer and re-blurs it with that layer's stored radius.
        editCropLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.getResultCode() == RESULT_OK) {
                                    if (isBackgroundMode) {
                                        mBackgroundImage.setBackground(null);
                                        Bitmap bitmap = MyApplication.Bitmap.get("cutcrop");
                                        Bitmap resizedswap = BitmapUtils.ResizeBitmap(BlendActivity.this, bitmap);
                                        int previousWidth = resizedswap.getWidth();
                                        int previousHeight = resizedswap.getHeight();
                                        setCanvasSize(previousWidth, previousHeight);
                                        mBackgroundImage.setImageBitmap(resizedswap);
                                        InVisible(mBottomBackgroundDisplay);
                                    } else {

                                        applyCutBitmap(MyApplication.Bitmap.get("cutcrop"), false);
                                    }
                                }
                            }
                        });

        findViewById(R.id.mBackgroundClose).setOnClickListener(this);
        findViewById(R.id.mBackgroundDone).setOnClickListener(this);
        mTabLayout = findViewById(R.id.tab_portrait);
        mViewPager = findViewById(R.id.viewpager_portrait);

        // Needs mTabLayout and mViewPager to be found first. It reads the background_category
        // extra to open the matching tab.
        SetBackgroundData();

    }

    /**
     * Dispatches by view id. The panel branches use Visible, which flips between VISIBLE and
     * INVISIBLE, so clicking mBlend or Done while the blend panel is already shown hides it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_next) {
            System.gc();

            try {
                // Draws the canvas at its layout size, which setCanvasSize made equal to the
                // background's size. A width or height of zero or less makes createBitmap throw;
                // the catch below only logs it, and nothing opens.
                Bitmap b = Bitmap.createBitmap(mRelSave.getLayoutParams().width, mRelSave.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                mRelSave.layout(mRelSave.getLeft(), mRelSave.getTop(), mRelSave.getRight(), mRelSave.getBottom());
                mRelSave.draw(c);
                if (b != null) {
                    // The rendered card is passed on through the static GeneralValues.mBitSave,
                    // not through the intent. The intent carries only the save folder string and
                    // selectionType -1.
                    GeneralValues.mBitSave = b;
                    ActivityIntent = new Intent(this, PhotoEditorActivity.class);
                    ActivityIntent.putExtra("savepath", MyApplication.getSharedContext().getString(R.string.Saveblender));
                    ActivityIntent.putExtra("selectionType", -1);
                    // Premium backgrounds go through the rewarded-ad sheet: Watch hides it and
                    // calls RewardAdsLoad, while Cancel just hides it and the editor is not
                    // opened. Other backgrounds show an interstitial and open the editor once it
                    // closes.
                    if (mPremium == 1) {
                        mLinVideoAds.findViewById(R.id.llwatchvideo).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
                                RewardAdsLoad();
                            }
                        });
                        mLinVideoAds.findViewById(R.id.llcancel).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        });
                        // An empty listener makes the sheet clickable, so taps on its blank area
                        // are consumed instead of reaching the views beneath it.
                        mLinVideoAds.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        mBsVideoAds.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        InterstitialUtils.InterstitialKey().Installation(this, new InterstitialUtils.AdsCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(ActivityIntent);
                            }
                        }, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.mBlend) {
            InVisible(mBottomBackgroundDisplay);
            Visible(mBlendDisplay);

        } else if (v.getId() == R.id.mBackground) {
            InVisible(mBlendDisplay);
            Visible(mBottomBackgroundDisplay);

        } else if (v.getId() == R.id.mAddImage) {
            // Clearing isBackgroundMode routes the picked image to pickCropLauncher as a new
            // layer. The two static AppOpenManager fields are reset before the gallery opens.
            isBackgroundMode = false;
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            mEasyImage.openGallery(this);

        } else if (v.getId() == R.id.mOpenPopup) {
            // The popup menu acts on the selected layer, so it opens only after a layer has been
            // selected.
            if (selectedLayout != null) {
                togglePopupMenu();
            } else {
                GeneralValues.ShowToast(BlendActivity.this, "Please touch on image first.");
            }
        } else if (v.getId() == R.id.mBackgroundDone || v.getId() == R.id.mBackgroundClose) {
            InVisible(mBottomBackgroundDisplay);
            Visible(mBlendDisplay);
        } else if (v.getId() == R.id.mPhotoView) {
            // Slides the layer list in from one parent height below, or slides it back out.
            // Visibility changes at once, but a parent still draws a child with a running
            // animation, so the slide-out is seen before the list vanishes.
            if (mNestedScrollPhotoView.getVisibility() == View.INVISIBLE) {
                TranslateAnimation animate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
                animate.setDuration(500);
                animate.setInterpolator(new AnticipateOvershootInterpolator());
                mNestedScrollPhotoView.startAnimation(animate);
                mNestedScrollPhotoView.setVisibility(View.VISIBLE);
            } else {
                TranslateAnimation animate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1);
                animate.setDuration(500);
                animate.setInterpolator(new AnticipateOvershootInterpolator());
                mNestedScrollPhotoView.startAnimation(animate);
                mNestedScrollPhotoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows a rewarded ad before opening ActivityIntent, which the save click must have set first.
     * A load failure falls back to an interstitial and still opens the editor, while EarnedReward
     * opens it only if the reward was earned before the ad closed.
     */
    public void RewardAdsLoad() {
        // Creates the shared RewardUtils holder on first use.
        if (RewardUtils.mRewardLoadAds == null) {
            RewardUtils.mRewardLoadAds = new RewardUtils();
        }
        RewardUtils.mRewardLoadAds.reloadOnDismiss = false;
        // mRewarded is cleared on each call, so a reward earned on an earlier save cannot open the
        // editor for this one.
        mRewarded = false;

        // A preloaded ad is shown at once. The callbacks are installed, the full-screen listener
        // is attached, and RewardAdsLoadSuccessfully is called directly instead of waiting for a
        // load.
        if (RewardUtils.mRewardLoadAds.mRewardedAd != null) {
            RewardUtils.mRewardLoadAds.retried = false;
            RewardUtils.mRewardLoadAds.mAdsCallback = new RewardUtils.AdsCallback() {
                @Override
                public void RewardAdsLoadFailed() {
                    GeneralValues.DismissDialog();
                    GeneralValues.ShowToast(BlendActivity.this, getString(R.string.reward_ads_failed));
                    InterstitialUtils.InterstitialKey().Installation(BlendActivity.this, new InterstitialUtils.AdsCallback() {
                        @Override
                        public void onAdClosed() {

                            startActivity(ActivityIntent);
                        }
                    }, true);
                }

                @Override
                public void RewardAdsLoadSuccessfully(RewardedAd mRewardedAd) {
                    GeneralValues.DismissDialog();
                    // onUserEarnedReward only records the reward. The editor is opened later, in
                    // EarnedReward.
                    mRewardedAd.show(BlendActivity.this, new OnUserEarnedRewardListener() {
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
                        startActivity(ActivityIntent);
                    }
                }
            };
            RewardUtils.mRewardLoadAds.mRewardedAd.setFullScreenContentCallback(new RewardFullScreenListener(RewardUtils.mRewardLoadAds, BlendActivity.this));
            RewardUtils.mRewardLoadAds.mAdsCallback.RewardAdsLoadSuccessfully(RewardUtils.mRewardLoadAds.mRewardedAd);
            return;
        }
        // No ad is ready, so the same callbacks are installed, progress dialog type 3 is shown,
        // and a load starts with RewardUtils.mRewardKey. Each callback closes the dialog first.
        RewardUtils.mRewardLoadAds.retried = false;
        RewardUtils.mRewardLoadAds.mAdsCallback = new RewardUtils.AdsCallback() {
            @Override
            public void RewardAdsLoadFailed() {
                GeneralValues.DismissDialog();
                GeneralValues.ShowToast(BlendActivity.this, getString(R.string.reward_ads_failed));
                InterstitialUtils.InterstitialKey().Installation(BlendActivity.this, new InterstitialUtils.AdsCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(ActivityIntent);
                    }
                }, true);
            }

            @Override
            public void RewardAdsLoadSuccessfully(RewardedAd mRewardedAd) {
                GeneralValues.DismissDialog();
                mRewardedAd.show(BlendActivity.this, new OnUserEarnedRewardListener() {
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
                    startActivity(ActivityIntent);
                }
            }
        };
        GeneralValues.ShowDialog(BlendActivity.this, 3);
        RewardUtils.mRewardLoadAds.loadAd(BlendActivity.this, RewardUtils.mRewardKey);
    }


    // click on back button on bottom side of device
    @Override
    public final void onBackPressed() {
        // The back key closes the background panel first, then the blend panel, and only when both
        // are hidden shows the exit sheet. Each press does one step.
        if (mBottomBackgroundDisplay.getVisibility() == View.VISIBLE) {
            InVisible(mBottomBackgroundDisplay);
            return;
        }
        if (mBlendDisplay.getVisibility() == View.VISIBLE) {
            InVisible(mBlendDisplay);
            return;
        } else {
            // The listeners are set each time the sheet opens, and setting them again replaces the
            // old ones. Exit hides the sheet and finishes the activity.
            mLinExit.findViewById(R.id.llcancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            mLinExit.findViewById(R.id.llexit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
                    finish();
                }
            });
            mLinExit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Hides only a VISIBLE view. GONE and INVISIBLE views are left as they are.
     */
    public final void InVisible(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles between INVISIBLE and VISIBLE. A VISIBLE view goes through InVisible and is hidden,
     * while a GONE view stays GONE.
     */
    public final void Visible(View v) {
        if (v.getVisibility() == View.INVISIBLE) {
            v.setVisibility(View.VISIBLE);
        } else {
            InVisible(v);
        }
    }

    /**
     * Shows or hides the layer menu with its animation, and swaps the button icon between close
     * and add to match.
     */
    public final void togglePopupMenu() {
        if (mPopupMenu.getVisibility() != View.VISIBLE) {
            Animation menuAnimShowUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_up_tr);
            mPopupMenu.startAnimation(menuAnimShowUp);
            mPopupMenu.setVisibility(View.VISIBLE);
            mOpenPopup.setImageResource(R.drawable.blend_ic_close);
        } else if (mPopupMenu.getVisibility() == View.VISIBLE) {
            Animation menuAnimDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
            mPopupMenu.startAnimation(menuAnimDown);
            mPopupMenu.setVisibility(View.INVISIBLE);
            mOpenPopup.setImageResource(R.drawable.blend_ic_add);
        }
    }

    /**
     * Runs the popup-menu action chosen by view id on the selected layer. togglePopupMenu runs
     * after every branch, including delete before its dialog is answered.
     */
    public void menuClicked(View v) {
        if (v.getId() == R.id.mFlip) {
            if (selectedFrameImage != null) {
                // Mirrors the shown child-1 bitmap horizontally, and the unblurred original in
                // child 0, which also becomes the duplicate/crop source in child 2, so later blur,
                // duplicate and crop keep the flip.
                Bitmap oldBitmap = ((BitmapDrawable) selectedFrameImage.getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                // preScale(-1, 1) mirrors around x = 0, and createBitmap shifts the result back
                // into positive coordinates. A 400 x 300 bitmap therefore stays 400 x 300,
                // mirrored left to right.
                matrix.preScale(-1, 1);
                Bitmap flippedBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
                Bitmap tagBitmap = ((BitmapDrawable) selectedTagImage.getDrawable()).getBitmap();
                Bitmap flippedTag = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), matrix, true);
                if (flippedBitmap != null && selectedFrameImage != null) {
                    selectedFrameImage.setImageBitmap(flippedBitmap);
                    selectedTagImage.setImageBitmap(flippedTag);
                    selectedDuplicateImage.setImageBitmap(flippedTag);
                    currentBitmap = flippedTag;
                    selectLayer(selectedLayout);
                }
            }
        } else if (v.getId() == R.id.mDuplicate) {
            if (selectedFrameImage != null) {
                // Tags are compared through toString because addPhotoLayer stores the Strings
                // "1"/"0" while applyCutBitmap stores the Integers 1/0; both give "1" for an
                // unblurred layer. The copy is added as a new top layer with the same blur
                // setting.
                if (selectedDuplicateImage.getTag().toString().equals("1")) {
                    addPhotoLayer(((BitmapDrawable) selectedDuplicateImage.getDrawable()).getBitmap(), true);
                } else {
                    addPhotoLayer(((BitmapDrawable) selectedDuplicateImage.getDrawable()).getBitmap(), false);
                }
            }
        } else if (v.getId() == R.id.mCrop) {
            isBackgroundMode = false;
            // EditCrop hands the layer's child-2 copy to CropActivity. The result comes back
            // through editCropLauncher into applyCutBitmap.
            new EditCrop().execute();
        } else if (v.getId() == R.id.mMoveUp) {
            // The local selectedIndex is the layer's child index in mRelSave, and
            // this.selectedIndex is its position in mPhotoViewList, where index 0 is drawn on top.
            // Example: children [A, B, C], list [C, B, A], B selected at list 1 and child 1.
            // nextView is C at child 2. After both removals only [A] is left; C goes in at 1 and B
            // at 2, giving [A, C, B], so B is now on top. The list becomes [B, C, A].
            int selectedIndex = mRelSave.indexOfChild(selectedLayout);
            if (this.selectedIndex > 0) {
                View nextView = mPhotoViewList.get(this.selectedIndex - 1);
                int nextIndex = mRelSave.indexOfChild(nextView);
                // Both views are removed first, and the lower target index is filled first so that
                // the higher index is still in range when it is added.
                mRelSave.removeView(selectedLayout);
                mRelSave.removeView(nextView);
                mRelSave.addView(nextView, selectedIndex);
                mRelSave.addView(selectedLayout, nextIndex);
                Collections.swap(mPhotoViewList, this.selectedIndex, this.selectedIndex - 1);
                // Rebinding updates this.selectedIndex: onBindViewHolder sets it to the adapter
                // position of the row whose tag matches selectedPosition, and it refreshes the
                // move buttons.
                mPhotoViewAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.mMoveDown) {
            // Works like move up in the other direction. Example: children [A, B, C], list [C, B,
            // A], B selected. nextView is A at child 0. After the removals only [C] is left; B
            // goes in at 0 and A at 1, giving [B, A, C], so B now sits under A. The list becomes
            // [C, A, B].
            int selectedIndex = mRelSave.indexOfChild(selectedLayout);
            if (mPhotoViewList.size() - 1 > this.selectedIndex) {
                View nextView = mPhotoViewList.get(this.selectedIndex + 1);
                int nextIndex = mRelSave.indexOfChild(nextView);
                mRelSave.removeView(selectedLayout);
                mRelSave.removeView(nextView);
                mRelSave.addView(selectedLayout, nextIndex);
                mRelSave.addView(nextView, selectedIndex);
                Collections.swap(mPhotoViewList, this.selectedIndex, this.selectedIndex + 1);
                mPhotoViewAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.mDelete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure, You wanted to Delete this Image?");
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Finds the list entry by its child-0 tag rather than by position. The (int)
                    // casts unbox the Integer tags for comparison.
                    for (int i = 0; i < mPhotoViewList.size(); i++) {
                        ImageView tmp = (ImageView) ((RelativeLayout) mPhotoViewList.get(i)).getChildAt(0);
                        if ((int) tmp.getTag() == (int) selectedTagImage.getTag()) {
                            mPhotoViewList.remove(i);
                            mPhotoViewAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    // mPhotoWidthHeightList keeps the deleted entry, so the remaining tags still
                    // index it. The bottom-most remaining layer, last in the list, is then
                    // selected; when no layers are left, only selectedLayout is cleared.
                    mRelSave.removeView(selectedLayout);
                    selectedLayout = null;
                    if (mPhotoViewList.size() != 0) {
                        selectLayer(mPhotoViewList.get(mPhotoViewList.size() - 1));
                        updateMoveButtons();
                    }
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.show();
        }
        togglePopupMenu();
    }

    /**
     * EasyImage handles gallery results through this older activity-result path, and only the
     * first picked file is used. Background mode crops with type 0 into editCropLauncher. A new
     * layer crops with type 1 into pickCropLauncher after BitmapUtils.mCutCrop is reset; that
     * launcher's callback passes mCutCrop on as isNoBlur.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mEasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onMediaFilesPicked(MediaFile[] mf, MediaSource source) {
                if (mf.length > 0) {
                    if (isBackgroundMode) {
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("imageUri", mf[0].getFile().toString());
                        editCropLauncher.launch(intent);
                    } else {
                        BitmapUtils.mCutCrop = false;
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("imageUri", mf[0].getFile().toString());
                        pickCropLauncher.launch(intent);
                    }
                } else {
                    Toast.makeText(BlendActivity.this, "Not Found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }

    /**
     * Swaps a new bitmap into the selected layer. Child 0 and child 2 take it as it is, and child
     * 1 takes it raw when noBlur is true or re-blurred with the radius stored in its content
     * description. The layer's size entry is updated so later blurs use the new dimensions. A null
     * bitmap, or no selected layer, does nothing.
     */
    public final void applyCutBitmap(Bitmap fusedBitmap, boolean noBlur) {

        if (fusedBitmap != null) {
            if (selectedFrameImage != null) {
                selectedTagImage.setImageBitmap(fusedBitmap);
                selectedDuplicateImage.setImageBitmap(fusedBitmap);

                if (noBlur) {
                    selectedFrameImage.setImageBitmap(fusedBitmap);
                    selectedFrameImage.setContentDescription("0");
                    // An Integer 1 on child 2 marks the layer as unblurred for Duplicate.
                    selectedDuplicateImage.setTag(1);
                } else {
                    // The content description holds the blur radius as a decimal string, written
                    // by addPhotoLayer and OpacityTask. parseInt throws on anything else.
                    int originalBlur = Integer.parseInt(selectedFrameImage.getContentDescription().toString());
                    currentOpacity = originalBlur;
                    selectedFrameImage.setImageBitmap(BitmapUtils.createBlurredBitmap(fusedBitmap, originalBlur, fusedBitmap.getWidth(), fusedBitmap.getHeight()));
                    selectedDuplicateImage.setTag(0);
                }

                int index = (Integer) selectedTagImage.getTag();
                mPhotoWidthHeightList.get(index).setHeight(fusedBitmap.getHeight());
                mPhotoWidthHeightList.get(index).setWidth(fusedBitmap.getWidth());
                currentBitmap = fusedBitmap;
                selectLayer(selectedLayout);
            }
        }
    }

    /**
     * Sizes mRelSave to the background in pixels and centres it. The cast needs mRelSave's layout
     * params to be RelativeLayout.LayoutParams, and -1 is RelativeLayout.TRUE, which turns the
     * centring rule on.
     */
    public final void setCanvasSize(int selectedWidth, int selectedHeight) {
        backgroundWidth = selectedWidth;
        backgroundHeight = selectedHeight;
        ViewGroup.LayoutParams layoutParams = mRelSave.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        params.width = selectedWidth;
        params.height = selectedHeight;
        mRelSave.setLayoutParams(layoutParams);
        mRelSave.requestLayout();
    }

    /**
     * Scales the photo to fit the screen, records its size, builds the three-view layer, adds it
     * on top of mRelSave and at the front of mPhotoViewList, and selects it. A null bitmap adds
     * nothing.
     */
    public final void addPhotoLayer(Bitmap bitmap, boolean isNoBlur) {

        if (bitmap != null) {
            int canvasWidth = mDisplaywidth;
            int canvasHeight = mDisplayheight;
            float imageWidth = bitmap.getWidth();
            float imageHeight = bitmap.getHeight();
            float targetWidth = canvasWidth;
            float targetHeight = canvasHeight - 120;
            // scale is width over height and scale1 its inverse. With a 1080 x 2340 display the
            // target is 1080 x 2220. A 600 x 3000 photo is too tall and becomes 444 x 2220 (2220 *
            // 0.2). A 2000 x 1500 photo takes the width branch and becomes 1080 x 810. Smaller
            // photos are scaled up the same way.
            float scale = imageWidth / imageHeight;
            float scale1 = imageHeight / imageWidth;
            // fit the photo to the screen width, or to the height when it is too tall
            if (targetWidth * scale1 > targetHeight) {
                targetWidth = targetHeight * scale;
            } else {
                targetHeight = targetWidth * scale1;
            }
            // With filtering off, scaling uses nearest-neighbour sampling.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, false);

            int firstWidth = bitmap.getWidth();
            int firstHeight = bitmap.getHeight();
            WidthHeightModel widthHeightModel = new WidthHeightModel();
            widthHeightModel.setHeight(firstHeight);
            widthHeightModel.setWidth(firstWidth);
            // This entry's index becomes the tag of child 0 below.
            mPhotoWidthHeightList.add(widthHeightModel);

            // a layer holds the original (child 0), the shown image (child 1) and the source for duplicate/crop (child 2)
            RelativeLayout photoViewLayer = new RelativeLayout(getApplicationContext());
            photoViewLayer.setId(1);

            ImageView tag = new ImageView(getApplicationContext());
            tag.setImageBitmap(bitmap);
            // size - 1 is the index of the entry just appended: 0 for the first layer and 3 for
            // the fourth, even after deletions, since the list never shrinks.
            tag.setTag(mPhotoWidthHeightList.size() - 1);
            tag.setVisibility(View.INVISIBLE);
            photoViewLayer.addView(tag);

            ImageView blurImage = new ImageView(getApplicationContext());
            ImageView duplicate = new ImageView(getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            blurImage.setLayoutParams(params);

            if (isNoBlur) {
                duplicate.setTag("1");
                blurImage.setImageBitmap(bitmap);
                currentOpacity = 0;
            } else {
                duplicate.setTag("0");
                // The default blur radius is a sixth of the shorter side, using integer steps.
                // 1080 x 810 gives 810 / 3 = 270, then / 2 = 135. 444 x 2220 gives 444 / 3 = 148,
                // then / 2 = 74. Equal sides use the width, which gives the same value.
                if (firstHeight < firstWidth) {
                    currentOpacity = firstHeight / 3 / 2;
                } else if (firstWidth < firstHeight) {
                    currentOpacity = firstWidth / 3 / 2;
                } else {
                    currentOpacity = firstWidth / 3 / 2;
                }
                blurImage.setImageBitmap(BitmapUtils.createBlurredBitmap(bitmap, currentOpacity, firstWidth, firstHeight));
                blurImage.setImageAlpha(255);
            }
            blurImage.setTag("0");
            // The radius is kept as a string in the content description. selectLayer reads it back
            // into mOpacitySeekBar, and applyCutBitmap re-blurs with it.
            blurImage.setContentDescription("" + currentOpacity);
            photoViewLayer.addView(blurImage);

            duplicate.setImageBitmap(bitmap);
            duplicate.setVisibility(View.INVISIBLE);
            photoViewLayer.addView(duplicate);

            selectedFrameImage = blurImage;
            selectedTagImage = tag;
            selectedDuplicateImage = duplicate;
            // The layer goes to the front of the list but to the end of mRelSave's children, so
            // the newest layer is both first among the thumbnails and drawn on top.
            mPhotoViewList.add(0, photoViewLayer);
            mRelSave.addView(photoViewLayer);
            // The adapter is created with the first layer and wraps mPhotoViewList itself, so
            // later layers need only a notify.
            if (mPhotoViewAdapter == null) {
                mPhotoViewAdapter = new PhotoViewAdapter(mPhotoViewList);
                mPhotoViewRecycler.setAdapter(mPhotoViewAdapter);
            } else {
                mPhotoViewAdapter.notifyDataSetChanged();
            }
            // Position 0 is the layer just added.
            setSelectedIndex(0);
        }
    }

    /**
     * Selects the layer at a list position and clears the touch listener of every other layer, so
     * only the selected one responds to MultiTouchListener1 gestures. A position outside the list,
     * such as RecyclerView.NO_POSITION (-1), selects nothing and leaves every layer without a
     * listener.
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < mPhotoViewList.size(); i++) {
            if (index == i) {
                selectLayer(mPhotoViewList.get(i));
            } else {
                mPhotoViewList.get(i).setOnTouchListener(null);
            }
        }
    }

    /**
     * Makes view the selected layer: it reads the three children into the selected* fields, syncs
     * both seek bars, looks up the layer's size and attaches the touch listener. The view must be
     * a RelativeLayout built by addPhotoLayer, and nothing happens until at least one size entry
     * exists.
     */
    public final void selectLayer(View view) {
        if (mPhotoWidthHeightList != null) {
            if (mPhotoWidthHeightList.size() > 0) {
                selectedLayout = (RelativeLayout) view;

                selectedTagImage = (ImageView) selectedLayout.getChildAt(0);
                selectedFrameImage = (ImageView) selectedLayout.getChildAt(1);
                selectedDuplicateImage = (ImageView) selectedLayout.getChildAt(2);

                if (selectedFrameImage != null) {
                    // The border bar is the inverse of alpha: alpha 255 on a bar with max 255
                    // gives progress 0. setProgress here fires onProgressChanged, which writes
                    // back the same alpha.
                    mBorderSeekBar.setProgress(mBorderSeekBar.getMax() - selectedFrameImage.getImageAlpha());
                }

                int positionTag = (int) selectedTagImage.getTag();
                // A tag beyond the size list falls back to entry 0. notifyDataSetChanged redraws
                // the selection border and, through onBindViewHolder, updates selectedIndex.
                if (mPhotoWidthHeightList.size() > positionTag) {
                    selectedPosition = positionTag;
                    mPhotoViewAdapter.notifyDataSetChanged();
                    WidthHeightModel widthHeightModel = mPhotoWidthHeightList.get(positionTag);
                    selectedHeight = widthHeightModel.getHeight();
                    selectedWidth = widthHeightModel.getWidth();
                } else {
                    selectedPosition = 0;
                    mPhotoViewAdapter.notifyDataSetChanged();
                    WidthHeightModel widthHeightModel = mPhotoWidthHeightList.get(0);
                    selectedHeight = widthHeightModel.getHeight();
                    selectedWidth = widthHeightModel.getWidth();
                }
                currentBitmap = ((BitmapDrawable) selectedTagImage.getDrawable()).getBitmap();
                // isTrackingOpacity is false here, so this setProgress does not start an
                // OpacityTask.
                mOpacitySeekBar.setProgress(Integer.parseInt((String) selectedFrameImage.getContentDescription()));
                view.setOnTouchListener(new MultiTouchListener1(this));
                updateMoveButtons();
            }
        }
    }

    /**
     * Move up needs a layer above (a list index above 0) and move down needs one below (an index
     * before the last). An unavailable button is tinted grey and disabled.
     */
    public final void updateMoveButtons() {
        if (selectedIndex > 0) {
            mImgUp.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_505050), PorterDuff.Mode.MULTIPLY);
            mTxtUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_505050));
            mMoveUp.setEnabled(true);
        } else {
            mImgUp.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2), PorterDuff.Mode.MULTIPLY);
            mTxtUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2));
            mMoveUp.setEnabled(false);
        }
        if (mPhotoViewList.size() - 1 > selectedIndex) {
            mImgDown.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_505050), PorterDuff.Mode.MULTIPLY);
            mTxtDown.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_505050));
            mMoveDown.setEnabled(true);
        } else {
            mImgDown.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2), PorterDuff.Mode.MULTIPLY);
            mTxtDown.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2));
            mMoveDown.setEnabled(false);
        }
    }

    /**
     * For the border bar, sets alpha to max minus progress. For the opacity bar during a drag,
     * each change cancels a running OpacityTask and starts a new blur with the progress as its
     * radius. Exceptions, for example before any layer is selected, are only logged.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        int id = seekBar.getId();
        if (id == R.id.mBorderSeek) {
            try {
                selectedFrameImage.setImageAlpha(mBorderSeekBar.getMax() - i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {

                if (id == R.id.mOpacitySeek && isTrackingOpacity) {
                    if (opacityTask != null) {

                        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a
                        // superseded blur is never shown. execute runs the tasks one at a time on
                        // the serial executor.
                        if (opacityTask.getStatus() == AsyncTask.Status.RUNNING)
                            opacityTask.cancel(true);
                    }
                    opacityTask = new OpacityTask();
                    opacityTask.execute(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isTrackingOpacity brackets the user's drag on the opacity bar.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.mOpacitySeek) {
            isTrackingOpacity = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.mOpacitySeek) {
            isTrackingOpacity = false;
        }
    }


    /**
     * Hide and Show toggle the bottom blend bar for ShowHideViewInterface. Show uses Visible, so
     * it hides the bar if it is already shown.
     */
    @Override
    public final void Hide() {
        InVisible(mBottomBlendDisplay);
    }

    @Override
    public final void Show() {
        Visible(mBottomBlendDisplay);
    }

    /**
     * Copies the selected layer's child-2 bitmap into the "cutcrop" slot while the spinner shows,
     * then opens CropActivity in edit mode (isFromEdit, type 0) through editCropLauncher. The
     * launch happens whatever doInBackground returned.
     */
    public class EditCrop extends AsyncTask<String, Void, Boolean> {
        @Override
        public final void onPreExecute() {
            mCenterProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final Boolean doInBackground(String[] strings) {
            try {
                MyApplication.Bitmap.put("cutcrop", ((BitmapDrawable) selectedDuplicateImage.getDrawable()).getBitmap());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            mCenterProgressBar.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(BlendActivity.this, CropActivity.class);
            intent.putExtra("isFromEdit", true);
            intent.putExtra("type", 0);
            editCropLauncher.launch(intent);
        }
    }

    /**
     * Blurs currentBitmap off the UI thread, using the seek-bar progress as radius and the
     * selected layer's size. It then shows the result in child 1 and stores the radius in that
     * view's content description.
     */
    public class OpacityTask extends AsyncTask<Integer, Void, Void> {
        public Integer prog;
        public Bitmap resultBitmap;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Integer[] integers) {
            prog = integers[0];
            // currentBitmap and the selected size are read when the task runs, so a selection
            // change during a drag blurs the newly selected layer's source.
            resultBitmap = BitmapUtils.createBlurredBitmap(currentBitmap, prog, selectedWidth, selectedHeight);
            return null;
        }

        @Override
        public final void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                // Progress 0 stores radius 0 and shows whatever createBlurredBitmap returned for
                // it. A nonzero radius with no currentBitmap shows a toast and disables the
                // opacity bar.
                if (prog != 0) {
                    if (currentBitmap != null) {
                        mOpacitySeekBar.setEnabled(true);
                        selectedFrameImage.setImageBitmap(resultBitmap);
                        selectedFrameImage.setContentDescription("" + prog);
                        currentOpacity = prog;
                    } else {
                        GeneralValues.ShowToast(BlendActivity.this, "Please touch on image first.");
                        mOpacitySeekBar.setEnabled(false);
                    }
                } else {
                    selectedFrameImage.setImageBitmap(resultBitmap);
                    selectedFrameImage.setContentDescription("0");
                    currentOpacity = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Thumbnail list over the same ArrayList as mPhotoViewList. Each row shows a layer's child-0
     * bitmap, and the selected layer's row also gets a border.
     */
    public class PhotoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ArrayList<View> mViewList;

        /**
         * Stores the reference, not a copy, so the activity's edits to the list appear after a
         * notify.
         */
        public PhotoViewAdapter(ArrayList arrayList) {
            mViewList = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflateItem(parent, R.layout.frameitem, parent, false));
        }

        public View inflateItem(ViewGroup parent, int resId, ViewGroup root, boolean attachToRoot) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return inflater.inflate(resId, root, attachToRoot);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            RelativeLayout relativeLayout = (RelativeLayout) mViewList.get(position);
            ImageView tag = (ImageView) relativeLayout.getChildAt(0);

            // Glide loads the in-memory drawable of child 0, center-cropped with rounded corners,
            // with disk caching turned off. Both listener methods return false, so Glide goes on
            // to set or clear the image itself.
            Glide.with(BlendActivity.this)
                    .asDrawable()
                    .load(tag.getDrawable())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .transform(new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCorners(((int)
                                    BlendActivity.this.getResources().getDimension(R.dimen.five)))
                    ))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(viewHolder.imageView);
            // The selected row is found by tag, not by position, and its adapter position is
            // written back to selectedIndex. This keeps the move buttons correct after reordering.
            if (selectedPosition == (int) tag.getTag()) {
                selectedIndex = holder.getAdapterPosition();
                updateMoveButtons();
                viewHolder.selectedBorderView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedBorderView.setVisibility(View.GONE);
            }
        }

        @Override
        public final int getItemCount() {
            return mViewList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final ImageView selectedBorderView;

            public ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.frame_image);
                selectedBorderView = view.findViewById(R.id.frame_image_selected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row selects the layer at that row's current adapter position.
                        setSelectedIndex(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Builds one background page per category in Util.mBackground_Cat_List, styles the tabs, and
     * opens the category named by the background_category extra; if none matches, the first tab
     * stays open. Missing data that throws IllegalStateException or NullPointerException is logged
     * and leaves the pager partly set up.
     */
    public void SetBackgroundData() {
        try {
            BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getSupportFragmentManager(), Util.mBackground_Cat_List);
            // Linking the tabs before setAdapter lets TabLayout build its tabs from the adapter
            // when it is set, so the loop below finds one tab per category.
            mTabLayout.setupWithViewPager(mViewPager, false);
            mViewPager.setAdapter(backgroundAdapter);
            for (int i = 0; i < Util.mBackground_Cat_List.size(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    // Tab 0 starts styled as selected (white text, selected background) and the
                    // others as unselected, and the listener below keeps the styles in step. The
                    // tab text uses getCattitle, while the pages are keyed by getCatname.
                    View v = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.ultimate_item_tab_layout, null);
                    TextView tv_tab = v.findViewById(R.id.tv_tab);
                    tv_tab.setText(Util.mBackground_Cat_List.get(i).getCattitle());
                    tv_tab.setTextColor(i == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
                    tv_tab.setBackground(i == 0 ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_selected_tab) : ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_unselected_tab));
                    tab.setCustomView(v);
                }
            }
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab selected_tab) {
                    View v = selected_tab.getCustomView();
                    if (v != null) {
                        TextView tv_tab = v.findViewById(R.id.tv_tab);
                        tv_tab.setTextColor(getResources().getColor(R.color.white));
                        tv_tab.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_selected_tab));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab unselected_tab) {
                    View v = unselected_tab.getCustomView();
                    if (v != null) {
                        TextView tv_tab = v.findViewById(R.id.tv_tab);
                        tv_tab.setTextColor(getResources().getColor(R.color.black));
                        tv_tab.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_unselected_tab));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab reselected_tab) {
                }
            });
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            for (int i = 0; i < Util.mBackground_Cat_List.size(); i++) {
                if (Util.mBackground_Cat_List.get(i).getCatname().equals(getIntent().getExtras().getString("background_category"))) {
                    // Moving to another page selects its tab, so the listener restyles both the
                    // old and the new tab.
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the background with the given bitmap, resized by BitmapUtils.ResizeBitmap, and
     * resizes the canvas to match. The thread only posts to the UI thread, so all the work runs
     * there.
     */
    public void OnClickBackground(Bitmap background) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap resizedswap = BitmapUtils.ResizeBitmap(BlendActivity.this, background);
                        mBackgroundImage.setImageBitmap(resizedswap);
                        setCanvasSize(resizedswap.getWidth(), resizedswap.getHeight());
                    }
                });
            }
        }).start();
    }

    /**
     * Pages are BackgroundFragments, and each gets its category name and that category's entry
     * from Util.mBackground_List.
     */
    public class BackgroundAdapter extends FragmentStatePagerAdapter {

        public final ArrayList<CategoryModel> mList;
        public SparseArray<Fragment> sparseArray = new SparseArray<>();

        public BackgroundAdapter(FragmentManager fm, ArrayList<CategoryModel> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getCatname();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return a fragment restored from saved state; either way it
            // is recorded by position. Entries are replaced but never removed.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            // save the appropriate reference depending on position
            sparseArray.put(position, createdFragment);
            return createdFragment;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Errors while restoring saved pager state are logged instead of ending the activity.
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int position) {
            BackgroundFragment backgroundFragment = new BackgroundFragment();
            Bundle bundle = new Bundle();
            // The data is put as a Serializable, so the values in Util.mBackground_List must
            // implement Serializable.
            bundle.putString("cat_name", mList.get(position).getCatname());
            bundle.putSerializable("data", Util.mBackground_List.get(mList.get(position).getCatname()));
            backgroundFragment.setArguments(bundle);
            return backgroundFragment;
        }
    }
}
