/*
 * Loads a template folder chosen by the caller and lays it out for editing, and shows a tabbed
 * pager of template categories below it. OnClickTemplate reads config.json, then decodes and
 * scales the background and foreground bitmaps on a worker thread, and hands them to a
 * CustomViewTemplate on the UI thread. That view is sized to the scaled background inside
 * mRelSave. The next button draws mRelSave into a bitmap, stores it in GeneralValues.mBitSave and
 * opens PhotoEditorActivity, after a rewarded ad for premium templates or an interstitial
 * otherwise. onCreate must set mWidth, mHeight and mCutcrop before calling OnClickTemplate,
 * because the worker thread reads them.
 */
package com.prinovik.valentinelovecardphoto.templatemaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.RewardFullScreenListener;
import com.prinovik.valentinelovecardphoto.RewardUtils;
import com.prinovik.valentinelovecardphoto.SharedPref;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.blend.model.CategoryModel;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.AdjustFragment;
import com.prinovik.valentinelovecardphoto.templatemaker.models.Background;
import com.prinovik.valentinelovecardphoto.templatemaker.models.Data;
import com.prinovik.valentinelovecardphoto.templatemaker.models.Foreground;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the template editor view and the category pager, handles the back and next buttons, and
 * drives the ad gate that stands before the editor is opened.
 */
public class TemplateMakerActivity extends AppCompatActivity implements View.OnClickListener, CustomViewTemplate.EditorHost {

    public int downloadId;
    /**
     * The area the template may fill: the full screen width, and the screen height minus the
     * toolbar, bottom tool and margin dimensions. It is the fit box for the background and for
     * locked foregrounds.
     */
    public int mHeight, mWidth;
    /**
     * Size of the background after scaling. The worker thread writes it; it then sizes the cutout
     * foregrounds and the mRelSave frame, and that frame size becomes the size of the captured
     * bitmap.
     */
    public int bgWidth, bgHeight;
    /**
     * Two sheets, one for the premium watch-video prompt and one for the exit prompt. Both start
     * hidden, and a drag on either is snapped back to expanded.
     */
    public BottomSheetBehavior<LinearLayout> mBsVideoAds, mBsExit;
    public LinearLayout mLinVideoAds,mLinExit;
    /**
     * User cutout taken from MyApplication.Bitmap under the key "cutcrop". Every foreground with
     * lock 0 is filled from it.
     */
    public Bitmap mCutcrop;

    public TabLayout mTab_Template;
    public ViewPager mViewpager_Template;
    /**
     * Editor intent built in onClick and started later from the ad callbacks, so it must be
     * assigned before any ad flow begins.
     */
    Intent ActivityIntent;
    /**
     * 1 when the intent extra template_premium is 1, which routes the next button through the
     * rewarded-ad sheet instead of an interstitial.
     */
    public int mPremium;
    public ImageView mSavePremium;
    /**
     * Supplies Gson with the Data type when config.json is parsed.
     */
    public class DataTypeToken extends TypeToken<Data> {
    }

    /**
     * Set to true on the UI thread only after the CustomViewTemplate has been added to mRelSave.
     */
    public boolean templateReady = false;
    public SharedPref mSharedPref;
    /**
     * Non-cancelable dialog with a transparent window that shows the dialog_download_zip_file
     * layout; progress_txt is its text view.
     */
    public Dialog mDialog;
    public TextView progress_txt;
    public FrameLayout mRelSave;
    /**
     * Stays null until the worker thread finishes decoding, which is why onClick checks it before
     * it touches the view.
     */
    public CustomViewTemplate mCustomViewTemplate;
    public FrameLayout mNativeAdview;
    /**
     * Set to true only by onUserEarnedReward. EarnedReward opens the editor only when it is true,
     * and RewardAdsLoad clears it before each attempt.
     */
    public Boolean mRewarded = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_maker);
        mNativeAdview = findViewById(R.id.ll_adview);

        mSharedPref = new SharedPref(this);
        mRelSave = findViewById(R.id.relSave);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The dimensions are resolved to pixels and rounded. For example, with heightPixels 2000
        // and dimensions of 150, 50 and 55 px, mHeight = 2000 - 255 = 1745.
        int toolbarHeight = Math.round(getResources().getDimension(R.dimen.onefivezero));
        int bottomToolHeight = Math.round(getResources().getDimension(R.dimen.fivezero));
        int margin = Math.round(getResources().getDimension(R.dimen.fivefive));
        mHeight = metrics.heightPixels - (toolbarHeight + bottomToolHeight + margin);
        mWidth = metrics.widthPixels;
        // Must be read before OnClickTemplate starts its thread, because the foreground loop
        // scales this bitmap.
        mCutcrop = MyApplication.Bitmap.get("cutcrop");

        mTab_Template = findViewById(R.id.tab_template);
        mViewpager_Template = findViewById(R.id.viewpager_template);

        ImageView mBackBtn = findViewById(R.id.backBtn);
        mBackBtn.setOnClickListener(this);

        LinearLayout mNextBtn = findViewById(R.id.nextBtn);
        mNextBtn.setOnClickListener(this);

        mLinVideoAds = (LinearLayout) findViewById(R.id.mLinVideoAds);
        mBsVideoAds = BottomSheetBehavior.from(mLinVideoAds);
        // The sheet is hidden at launch. It is expanded only from the next button for a premium
        // template.
        mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsVideoAds.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Turning a drag back into expanded means a swipe cannot dismiss the sheet. Only
                // its buttons or a back press hide it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING)
                    mBsVideoAds.setState(BottomSheetBehavior.STATE_EXPANDED);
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
                // Same guard for the exit sheet. A back press while it is open expands it again,
                // so only its cancel or exit buttons close it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING)
                    mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


        // A transparent window background lets the rounded layout of the dialog show without the
        // default frame. setCancelable(false) blocks dismissal by back or outside taps.
        mDialog = new Dialog(TemplateMakerActivity.this);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogview = (View) getLayoutInflater().inflate(R.layout.dialog_download_zip_file, null);
        mDialog.setContentView(dialogview);
        mDialog.setCancelable(false);

        progress_txt = dialogview.findViewById(R.id.progress_txt);

        mSavePremium = findViewById(R.id.save_premium);

        // Assumes the launching intent has extras. A missing template_premium key reads as 0 from
        // the Bundle, which counts as a free template.
        if(getIntent().getExtras().getInt("template_premium") == 1){
            mPremium = 1;
            mSavePremium.setVisibility(View.VISIBLE);
        }else{
            mPremium = 0;
            mSavePremium.setVisibility(View.GONE);
        }
        // Loading starts first and runs mostly off the UI thread, so the category tabs are built
        // while the images decode.
        OnClickTemplate(getIntent().getExtras().getString("template_path"));
        SetTemplateData();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, drawn through a color matrix with
     * saturation 0. The source is left unchanged. OnClickTemplate uses it for cutout foregrounds
     * whose color value is 1.
     */
    public final Bitmap desaturate(Bitmap src) {

        // Create a bitmap with the same dimensions
        Bitmap dest = Bitmap.createBitmap(
                src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);

        // Prepare a canvas with that bitmap
        Canvas canvas = new Canvas(dest);

        // Initialize a new Paint instance to draw the bitmap to canvas
        Paint paint = new Paint();

        // Initialize a new ColorMatrix instance
        ColorMatrix cm = new ColorMatrix();

        // Set the matrix to grey scale
        cm.setSaturation(0);

        // Initialize a new ColorMatrixColorFilter to change color of bitmap
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);

        // Set the paint filter to adjust color of bitmap
        paint.setColorFilter(cf);

        // Draw operation for adjusted colors on canvas
        canvas.drawBitmap(src, 0, 0, paint);

        // Return the desaturated bitmap
        return dest;
    }

    /**
     * Removes the whole template folder if the path is non-null and exists, and prints any
     * exception instead of throwing it. The failure paths of OnClickTemplate call it on the UI
     * thread.
     */
    public final void deleteTemplateFile(String mFilepath) {
        if (mFilepath != null && new File(mFilepath).exists()) {
            try {
                deleteRecursive(new File(mFilepath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes depth-first, because a directory can be removed only once it is empty. listFiles
     * returns null for a plain file, which ends the recursion. The result of each delete is
     * ignored.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Reads config.json on the calling thread, then parses and decodes on a new thread and
     * attaches the result on the UI thread. A null path, a missing config file, or any exception
     * leads to deleteTemplateFile for that path.
     */
    public void OnClickTemplate(String mFilepath) {
        try {
            if (mFilepath != null) {
                File mFile = new File(mFilepath, "config.json");
                if (mFile.exists()) {
                    // The file is read whole, with the lines joined and no separators between
                    // them. The finally block closes the reader even if a read fails.
                    BufferedReader reader = new BufferedReader(new FileReader(mFile));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    } finally {
                        reader.close();
                    }

                    // JSON parsing and bitmap decoding run off the UI thread. Nothing here touches
                    // views until runOnUiThread below.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Data data = ImageUtils.getGson().fromJson(sb.toString(), new DataTypeToken().getType());
                                final HashMap<String, Bitmap> hashMap = new HashMap<>();
                                Background bg = data.getBackground();
                                // The background is decoded from the file in the folder named by
                                // bg.getName() and scaled to fit mWidth by mHeight. Its key in the
                                // map is that same name.
                                hashMap.put(bg.getName(), ImageUtils.scaleToFit(BitmapFactory.decodeFile(new File(mFilepath, bg.getName()).getPath()), mWidth, mHeight));
                                bgWidth = hashMap.get(bg.getName()).getWidth();
                                bgHeight = hashMap.get(bg.getName()).getHeight();

                                // Each foreground is stored under its name, so two foregrounds
                                // with the same name leave only the later bitmap in the map.
                                for (int i = 0; i < data.getForeground().size(); i++) {
                                    Foreground fore = data.getForeground().get(i);
                                    // Lock 0 is a slot for the user cutout, scaled to the
                                    // background size: color 0 keeps it as is and color 1 makes it
                                    // grayscale. Any other color value, or any lock value other
                                    // than 0 or 1, adds no entry.
                                    if (fore.getLock() == 0) {
                                        if (fore.getColor() == 0) {
                                            hashMap.put(fore.getName(), ImageUtils.scaleToFit(mCutcrop, bgWidth, bgHeight));
                                        } else if (fore.getColor() == 1) {
                                            hashMap.put(fore.getName(), desaturate(ImageUtils.scaleToFit(mCutcrop, bgWidth, bgHeight)));
                                        }
                                    } else if (fore.getLock() == 1) {
                                        // A locked foreground uses its own image from the folder.
                                        // It is scaled to the full mWidth by mHeight area, not to
                                        // the background size.
                                        hashMap.put(fore.getName(), ImageUtils.scaleToFit(BitmapFactory.decodeFile(new File(mFilepath, fore.getName()).getPath()), mWidth, mHeight));
                                    }
                                }
                                // The view is built, and the frame resized, on the UI thread,
                                // because views may only be changed there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomViewTemplate = new CustomViewTemplate(getApplicationContext(), TemplateMakerActivity.this, hashMap, data);
                                        // The frame takes exactly the scaled background size and
                                        // is centered. onClick later reads these params as the
                                        // size of the captured bitmap.
                                        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(hashMap.get(bg.getName()).getWidth(), hashMap.get(bg.getName()).getHeight());
                                        editParams.width = bgWidth;
                                        editParams.height = bgHeight;
                                        editParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        mRelSave.setLayoutParams(editParams);
                                        // Clearing first means a second load replaces the previous
                                        // template instead of stacking on top of it.
                                        mRelSave.removeAllViews();
                                        mRelSave.addView(mCustomViewTemplate);
                                        templateReady = true;
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteTemplateFile(mFilepath);
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    // A folder without config.json is treated as broken and deleted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteTemplateFile(mFilepath);
                        }
                    });
                }
            } else {
                // deleteTemplateFile ignores a null path, so this branch only logs nothing and
                // returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deleteTemplateFile(mFilepath);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deleteTemplateFile(mFilepath);
                }
            });
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the activity shows no menu entries.
        return true;
    }

    /**
     * A back press first closes an open video-ad sheet. Otherwise it wires the exit sheet and
     * expands it. super is never called, so only the exit button finishes the activity.
     */
    @Override
    public final void onBackPressed() {
        if(mBsVideoAds.getState()==BottomSheetBehavior.STATE_EXPANDED){
            mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else{
            LinearLayout go_back_llcancel = (LinearLayout) mLinExit.findViewById(R.id.llcancel);
            // The listeners are set again on every press and replace the earlier ones.
            go_back_llcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            LinearLayout go_back_llexit = (LinearLayout) mLinExit.findViewById(R.id.llexit);

            go_back_llexit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBsExit.setState(BottomSheetBehavior.STATE_HIDDEN);
                    finish();

                }
            });
            // An empty listener makes the sheet body clickable, so taps on it are consumed and do
            // not reach the views behind it.
            mLinExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            mBsExit.setState(BottomSheetBehavior.STATE_EXPANDED);

        }

    }

    /**
     * Handles the next and back buttons registered in onCreate.
     */
    @Override
    public void onClick(View view) {

        if (R.id.nextBtn == view.getId()) {
            // Controls are turned off before the capture so that they do not appear in the saved
            // image.
            if (mCustomViewTemplate != null && mCustomViewTemplate.bitmapMap != null) {
                mCustomViewTemplate.showControls = false;
                mCustomViewTemplate.invalidate();
            }
            Bitmap closetBitmap = null;
            try {


                // The bitmap is sized from the frame's layout params, which OnClickTemplate sets
                // to bgWidth by bgHeight. Any failure here is caught and printed, and nothing is
                // opened.
                closetBitmap = Bitmap.createBitmap(mRelSave.getLayoutParams().width, mRelSave.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(closetBitmap);
                int left = mRelSave.getLeft();
                int top = mRelSave.getTop();
                int right = mRelSave.getRight();
                int bottom = mRelSave.getBottom();
                // The frame is laid out again at its current bounds before it is drawn directly
                // onto the canvas.
                mRelSave.layout(left, top, right, bottom);

                mRelSave.setDrawingCacheQuality(LinearLayout.DRAWING_CACHE_QUALITY_HIGH);
                mRelSave.draw(canvas);
                mRelSave.setDrawingCacheEnabled(false);

                if (closetBitmap != null) {
                    // The image reaches the editor through the static GeneralValues.mBitSave
                    // rather than the intent. The intent carries only the save-path string and
                    // selectionType -1.
                    GeneralValues.mBitSave =closetBitmap;
                    ActivityIntent = new Intent(TemplateMakerActivity.this, PhotoEditorActivity.class);
                    ActivityIntent.putExtra("savepath", MyApplication.getSharedContext().getString(R.string.Savetemplate));
                    ActivityIntent.putExtra("selectionType", -1);
                    // Premium path: wires the video sheet and shows it. Watch hides the sheet and
                    // starts RewardAdsLoad; cancel only hides it.
                    if (mPremium == 1) {
                        LinearLayout llwatchvideo = (LinearLayout) mLinVideoAds.findViewById(R.id.llwatchvideo);
                        llwatchvideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
                                RewardAdsLoad();
                            }
                        });
                        LinearLayout llcancel = (LinearLayout) mLinVideoAds.findViewById(R.id.llcancel);
                        llcancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBsVideoAds.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        });
                        // The empty listener consumes taps on the sheet body, as on the exit
                        // sheet.
                        mLinVideoAds.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        mBsVideoAds.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        // Free path: an interstitial is shown and the editor opens from
                        // onAdClosed.
                        InterstitialUtils.InterstitialKey().Installation(TemplateMakerActivity.this, new InterstitialUtils.AdsCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(ActivityIntent);
                            }
                        }, true);
                    }


                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.backBtn == view.getId()) {
            // The back button shares the system back logic, so both show the same sheets.
            onBackPressed();
        }
    }

    /**
     * Creates the shared RewardUtils lazily. If an ad is already cached, it is shown at once.
     * Otherwise the callback is replaced with an equivalent one and a fresh load is started behind
     * a progress dialog.
     */
    public void RewardAdsLoad() {
        // The RewardUtils instance is kept in a static field and shared, so each call overwrites
        // its callback and flags for this activity.
        if(RewardUtils.mRewardLoadAds== null)
            RewardUtils.mRewardLoadAds = new RewardUtils();

        // mRewarded is cleared so that a reward from an earlier showing cannot open the editor.
        RewardUtils.mRewardLoadAds.reloadOnDismiss = false;
        mRewarded = false;
        // Cached-ad path: attaches the full-screen listener, then calls the callback's own success
        // method directly to show the ad without a load.
        if(RewardUtils.mRewardLoadAds.mRewardedAd!=null){
            RewardUtils.mRewardLoadAds.retried = false;
            RewardUtils.mRewardLoadAds.mAdsCallback = new RewardUtils.AdsCallback() {
                @Override
                public void RewardAdsLoadFailed() {
                    GeneralValues.DismissDialog();
                    GeneralValues.ShowToast(TemplateMakerActivity.this,getString(R.string.reward_ads_failed));
                    InterstitialUtils.InterstitialKey().Installation(TemplateMakerActivity.this, new InterstitialUtils.AdsCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(ActivityIntent);
                        }
                    }, true);
                }

                @Override
                public void RewardAdsLoadSuccessfully(RewardedAd rewardedAd) {
                    GeneralValues.DismissDialog();
                    rewardedAd.show(TemplateMakerActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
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
            RewardUtils.mRewardLoadAds.mRewardedAd.setFullScreenContentCallback(new RewardFullScreenListener(RewardUtils.mRewardLoadAds, TemplateMakerActivity.this));
            RewardUtils.mRewardLoadAds.mAdsCallback.RewardAdsLoadSuccessfully(RewardUtils.mRewardLoadAds.mRewardedAd);
            return;
        }

        RewardUtils.mRewardLoadAds.retried = false;
        RewardUtils.mRewardLoadAds.mAdsCallback = new RewardUtils.AdsCallback() {
            @Override
            public void RewardAdsLoadFailed() {
                GeneralValues.DismissDialog();
                GeneralValues.ShowToast(TemplateMakerActivity.this,getString(R.string.reward_ads_failed));
                InterstitialUtils.InterstitialKey().Installation(TemplateMakerActivity.this, new InterstitialUtils.AdsCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(ActivityIntent);
                    }
                }, true);
            }

            @Override
            public void RewardAdsLoadSuccessfully(RewardedAd rewardedAd) {
                GeneralValues.DismissDialog();
                rewardedAd.show(TemplateMakerActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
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
        // The progress dialog is shown before loading starts; each callback dismisses it.
        GeneralValues.ShowDialog(TemplateMakerActivity.this, 3);
        // The load result arrives through the mAdsCallback assigned above, so that callback must
        // be set before this call.
        RewardUtils.mRewardLoadAds.loadAd(TemplateMakerActivity.this, RewardUtils.mRewardKey);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * One SubTemplateFragment page per category. sparseArray records the fragment returned for
     * each position, including fragments the manager restored instead of creating.
     */
    public class TemplateAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<CategoryModel> arrayList;
        public SparseArray<Fragment> sparseArray = new SparseArray<>();

        public TemplateAdapter(FragmentManager fm, ArrayList<CategoryModel> arrayList) {
            super(fm);
            this.arrayList = arrayList;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The pager title is the category name, but SetTemplateData replaces each tab with a
            // custom view that shows the category title.
            return arrayList.get(position).getCatname();
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            sparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            SubTemplateFragment fragment = new SubTemplateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cat_name", arrayList.get(position).getCatname());
            // The page's template list is looked up in Util.mTemplate_List by category name and
            // passed as a Serializable argument.
            bundle.putSerializable("data", Util.mTemplate_List.get(arrayList.get(position).getCatname()));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the category pager and tabs from Util.mTemplate_Cat_List, then selects the category
     * named by the template_category extra. Only IllegalStateException and NullPointerException
     * are caught here.
     */
    public void SetTemplateData() {
        try {

            TemplateAdapter adapter = new TemplateAdapter(getSupportFragmentManager(), Util.mTemplate_Cat_List);
            // The tabs are linked before the adapter is set, so setting the adapter creates them.
            // autoRefresh false means later data changes in the adapter do not rebuild the tabs
            // and undo the custom views.
            mTab_Template.setupWithViewPager(mViewpager_Template, false);
            mViewpager_Template.setAdapter(adapter);

            // Each tab gets a custom view holding the category title. Tab 0 is styled as selected
            // because the pager starts on page 0.
            for(int i = 0; i < Util.mTemplate_Cat_List.size(); i++) {
                TabLayout.Tab tabmTab = mTab_Template.getTabAt(i);
                if (tabmTab != null) {
                    View view = LayoutInflater.from(TemplateMakerActivity.this).inflate(R.layout.template_item_tab_layout, null);
                    TextView mTabtxt= view.findViewById(R.id.tv_tab);
                    mTabtxt.setText(Util.mTemplate_Cat_List.get(i).getCattitle());
                    if(i==0) {
                        mTabtxt.setTextColor(getResources().getColor(R.color.white));
                        mTabtxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_selected_tab));
                    }else {
                        mTabtxt.setTextColor(getResources().getColor(R.color.black));
                        mTabtxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_unselected_tab));
                    }
                    tabmTab.setCustomView(view);
                }

            }
            // Swaps text color and background between the selected and unselected styles as the
            // tab selection moves.
            mTab_Template.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View mTabLayout = tab.getCustomView();

                    if (mTabLayout != null) {
                        ((TextView) mTabLayout.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) mTabLayout.findViewById(R.id.tv_tab)).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_selected_tab));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View mTabLayout = tab.getCustomView();

                    if (mTabLayout != null) {
                        ((TextView) mTabLayout.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.black));
                        ((TextView) mTabLayout.findViewById(R.id.tv_tab)).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ultimate_unselected_tab));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {


                }
            });

            // Jumps to the first category whose name equals the extra. setCurrentItem fires the
            // tab listener, which restyles both tabs. If nothing matches, page 0 stays selected.
            for(int i = 0; i < Util.mTemplate_Cat_List.size(); i++) {
                if(Util.mTemplate_Cat_List.get(i).getCatname().equals(getIntent().getExtras().getString("template_category"))) {
                    mViewpager_Template.setCurrentItem(i);
                    break;
                }
            }
        } catch (IllegalStateException illegalState) {
            illegalState.printStackTrace();
        } catch (NullPointerException nullPointer) {
            nullPointer.printStackTrace();
        }
    }

    /**
     * Adds the fragment over fl_editorfragment and records the transaction on the back stack under
     * the AdjustFragment class name, whatever the fragment's actual type is.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_editorfragment, fragment);

        // Adding a fragment to a backstack
        ft.addToBackStack(AdjustFragment.class.getName());
        ft.commit();
    }
}
