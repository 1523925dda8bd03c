/*
 * Runs the app's home screen: a bottom bar switches between three content tabs (template, frame,
 * background) and a settings panel. Each content tab goes through a Load...Data method that reads
 * a Firebase Realtime Database node once, caches the category list and per-category item lists in
 * static Util fields, and hands them to a Set...Data method that fills a TabLayout and ViewPager
 * with one list fragment per category. Tab switches show the progress bar first and run the loader
 * 500 ms later through a Handler; ActiveFragment records which loader last ran so the retry button
 * can run it again. The list fragments report picks back through OnClickTemplate, OnClickFrame and
 * OnClickBackground. Template and background picks open the EasyImage gallery and store a flow
 * number in GeneralValues.ActivityIntent, and onActivityResult reads that number to choose the
 * next screen. Most screen changes are gated behind InterstitialUtils, and links to other apps
 * first reset the static AppOpenManager ad fields.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.prinovik.valentinelovecardphoto.blend.BitmapUtils;
import com.prinovik.valentinelovecardphoto.blend.BlendActivity;
import com.prinovik.valentinelovecardphoto.blend.crop.CropActivity;
import com.prinovik.valentinelovecardphoto.blend.cutcut.CutOutActivity;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;
import com.prinovik.valentinelovecardphoto.blend.model.CategoryModel;
import com.prinovik.valentinelovecardphoto.blend.model.HomeModel;
import com.prinovik.valentinelovecardphoto.firebase.GIFActivity;
import com.prinovik.valentinelovecardphoto.firebase.ImageActivity;
import com.prinovik.valentinelovecardphoto.mystudio.MyPhotoActivity;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.FrameActivity;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Frame;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * One onClick method serves the bottom bar, every settings row, the store and mail links and the
 * retry button. It tells them apart by comparing view ids in a single if/else chain.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Holds 1 for template, 2 for frame and 3 for background. It is set only inside the delayed
     * runnables, never at the tap itself. It stays 0 until the first runnable fires, and the retry
     * branch does nothing in that case.
     */
    public int ActiveFragment;
    /**
     * Only one of these two panels is shown at a time. Both are hidden while a delayed tab load is
     * pending.
     */
    public RelativeLayout rl_template_background_frame, rl_setting;
    public LinearLayout ll_background_back, ll_frame_back, ll_setting_back, ll_template_back, ll_bottom, mLinRateApp;
    public ImageView img_template, img_frame, img_background, img_setting;
    public TextView txt_template, txt_frame, txt_background, txt_setting;
    public ProgressBar mProgress;
    public ConstraintLayout mError;
    /**
     * The CutOutActivity intent for the template flow. OnClickTemplate fills its template extras,
     * and onActivityResult adds "imageUri" later, so it has to outlive the trip to the gallery. It
     * is separate from the static int GeneralValues.ActivityIntent, which only selects the flow.
     */
    Intent ActivityIntent;
    /**
     * Runs CropActivity for the background flow. Its callback starts BlendActivityIntent only when
     * the crop returns RESULT_OK.
     */
    public ActivityResultLauncher<Intent> mExposureLauncher;
    /**
     * Picker used by both gallery flows. Its results come back through onActivityResult, not
     * through mExposureLauncher.
     */
    public EasyImage mEasyimage;
    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    /**
     * Bottom sheet that asks the user to rate the app. onCreate hides it and onBackPressed expands
     * it.
     */
    public BottomSheetBehavior<LinearLayout> mBsRateApp;
    /**
     * A handler created with the activity and tied to the main looper. Every delayed tab load is
     * posted here, which is what lets the settings branch cancel them all at once.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_1);
        new Gdrp(this).setGdrp();
        mLinRateApp = findViewById(R.id.mLinRateApp);
        // The sheet starts hidden, so it only appears when onBackPressed expands it.
        mBsRateApp = BottomSheetBehavior.from(mLinRateApp);
        mBsRateApp.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsRateApp.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag is turned straight back into the expanded state. The user therefore
                // cannot swipe the sheet away; only its buttons hide it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBsRateApp.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        mProgress = findViewById(R.id.mProgress);
        rl_template_background_frame = findViewById(R.id.rl_template_background_frame);
        rl_setting = findViewById(R.id.rl_setting);
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        mError = findViewById(R.id.mError);
        findViewById(R.id.mRetry).setOnClickListener(this);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_template_back = findViewById(R.id.ll_template_back);
        ll_frame_back = findViewById(R.id.ll_frame_back);
        ll_background_back = findViewById(R.id.ll_background_back);
        ll_setting_back = findViewById(R.id.ll_setting_back);
        txt_template = findViewById(R.id.txt_template);
        txt_frame = findViewById(R.id.txt_frame);
        txt_background = findViewById(R.id.txt_background);
        txt_setting = findViewById(R.id.txt_setting);
        img_template = findViewById(R.id.img_template);
        img_frame = findViewById(R.id.img_frame);
        img_background = findViewById(R.id.img_background);
        img_setting = findViewById(R.id.img_setting);
        findViewById(R.id.ll_template).setOnClickListener(this);
        findViewById(R.id.ll_frame).setOnClickListener(this);
        findViewById(R.id.ll_background).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);

        // Registered here in onCreate because registerForActivityResult must be called before the
        // activity is started. The flow is OnClickBackground, then the gallery, then CropActivity
        // through this launcher, then BlendActivity.
        mExposureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult o) {

                // A cancelled or failed crop stops here. BlendActivityIntent keeps its extras and
                // is simply never started.
                if (o.getResultCode() != RESULT_OK) {
                    return;
                }
                // Waits for the interstitial step and starts BlendActivity from onAdClosed. It
                // uses the field BlendActivityIntent, so the values from the latest
                // OnClickBackground call are the ones passed on.
                InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(BlendActivityIntent);
                    }
                },true);
            }

        });

        // Multiple selection is allowed, but onMediaFilesPicked only uses the first picked file.
        // Picks are not copied to the public gallery folder.
        mEasyimage = new EasyImage.Builder(this).setCopyImagesToPublicGalleryFolder(false).setFolderName("EasyImage sample").allowMultiple(true).build();
        // The start-up state matches a template tab tap: both panels hidden and the progress bar
        // shown. After 500 ms the template tab becomes active and its data loads.
        rl_template_background_frame.setVisibility(View.GONE);
        rl_setting.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ActiveFragment is set before the panel is shown, so a retry tapped after this
                // point reloads the template data.
                ActiveFragment = 1;
                rl_template_background_frame.setVisibility(View.VISIBLE);
                rl_setting.setVisibility(View.GONE);
                LoadTemplateData();
            }
        }, 500);
        findViewById(R.id.ll_language).setOnClickListener(this);
        findViewById(R.id.ll_request).setOnClickListener(this);
        findViewById(R.id.ll_image_collections).setOnClickListener(this);
        findViewById(R.id.ll_gif_collections).setOnClickListener(this);
        findViewById(R.id.ll_valentine_video_maker).setOnClickListener(this);
        findViewById(R.id.ll_image_save_location).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_rate_us).setOnClickListener(this);
        findViewById(R.id.ll_contact_us).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_privacy_policy).setOnClickListener(this);
        findViewById(R.id.ll_terms_condition).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The three content-tab branches follow one pattern: highlight the icon, hide both panels,
        // show progress, then after 500 ms set ActiveFragment, show the content panel and call the
        // loader. These branches do not remove earlier pending runnables, so two quick taps run
        // both loaders, in tap order.
        if (v.getId() == R.id.ll_template) {
            highlightSelectedTab(img_template);
            rl_template_background_frame.setVisibility(View.GONE);
            rl_setting.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActiveFragment = 1;
                    rl_template_background_frame.setVisibility(View.VISIBLE);
                    rl_setting.setVisibility(View.GONE);
                    LoadTemplateData();
                }
            }, 500);
        } else if (v.getId() == R.id.ll_frame) {
            // Same sequence as the template branch, with ActiveFragment 2 and LoadFrameData.
            highlightSelectedTab(img_frame);
            rl_template_background_frame.setVisibility(View.GONE);
            rl_setting.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActiveFragment = 2;
                    rl_template_background_frame.setVisibility(View.VISIBLE);
                    rl_setting.setVisibility(View.GONE);
                    LoadFrameData();
                }
            }, 500);
        } else if (v.getId() == R.id.ll_background) {
            // Same sequence again, with ActiveFragment 3 and LoadBackgroundData.
            highlightSelectedTab(img_background);
            rl_template_background_frame.setVisibility(View.GONE);
            rl_setting.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActiveFragment = 3;
                    rl_template_background_frame.setVisibility(View.VISIBLE);
                    rl_setting.setVisibility(View.GONE);
                    LoadBackgroundData();
                }
            }, 500);
        } else if (v.getId() == R.id.ll_setting) {
            // Settings is shown right away, with no delay.
            highlightSelectedTab(img_setting);
            // Passing null removes every callback and message queued on mHandler. A tab load
            // queued in the last 500 ms therefore never runs and cannot replace the settings
            // panel. ActiveFragment is left unchanged, so it still names the last content tab.
            mHandler.removeCallbacksAndMessages(null);
            mProgress.setVisibility(View.GONE);
            rl_template_background_frame.setVisibility(View.GONE);
            rl_setting.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ll_share) {
            // Clears the static app-open ad state before control passes to another app through the
            // chooser.
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // The shared text is the two GeneralValues strings joined with no separator.
            String share = GeneralValues.share_string + GeneralValues.package_name;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, share);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_rate_us) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // The same GeneralValues.package_name that ends the share text is parsed here as the
            // whole URI. If no app can handle it, startActivity throws ActivityNotFoundException,
            // which becomes a toast.
            Uri uri = Uri.parse(GeneralValues.package_name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.ll_valentine_video_maker) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // Opens a fixed store listing URL with ACTION_VIEW. If no app handles it, a toast is
            // shown instead of a crash.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.valentinedayvideomaker");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.ll_image_save_location) {
            // Starts the saved-photos screen only from onAdClosed. Unlike the external links, this
            // branch and the two after it leave the AppOpenManager fields as they are.
            InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(HomeActivity.this, MyPhotoActivity.class));
                }
            },true);

        } else if (v.getId() == R.id.ll_image_collections) {
            // Same gating, leading to the image collection screen.
            InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(HomeActivity.this, ImageActivity.class));
                }
            },true);

        } else if (v.getId() == R.id.ll_gif_collections) {
            // Same gating, leading to the GIF collection screen.
            InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(HomeActivity.this, GIFActivity.class));
                }
            },true);

        } else if (v.getId() == R.id.ll_contact_us) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // setPackage limits the send intent to a single mail app package. If that app is
            // missing, startActivity throws ActivityNotFoundException and the toast appears.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/email");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@photoeditor.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Valentine's Photo Editor Contact");
            // The body carries the device's Settings.Secure.ANDROID_ID and a fixed version label,
            // so the recipient can match messages to a device.
            intent.putExtra(Intent.EXTRA_TEXT, "Do not change Device Id :- " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + " App Version :- 2.0");
            intent.setPackage("com.google.android.gm");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find mail app", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.ll_feedback) {
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // Same single-package mail intent as contact, with its own subject and an empty body.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/email");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@photoeditor.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Valentine's Photo Editor Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.setPackage("com.google.android.gm");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find mail app", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.mRetry) {
            // Retry re-runs the loader for whichever tab ActiveFragment names, but only when
            // Util.isOnline reports a connection. Offline, a toast appears and the error panel
            // stays. With ActiveFragment still 0, nothing happens.
            if (ActiveFragment == 1) {
                if (Util.isOnline(HomeActivity.this)) {
                    rl_template_background_frame.setVisibility(View.GONE);
                    rl_setting.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActiveFragment = 1;
                            rl_template_background_frame.setVisibility(View.VISIBLE);
                            rl_setting.setVisibility(View.GONE);
                            LoadTemplateData();
                        }
                    }, 500);
                } else {
                    Toast.makeText(HomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            } else if (ActiveFragment == 2) {
                // Frame retry: same offline check and the same 500 ms delay as the frame tab tap.
                if (Util.isOnline(HomeActivity.this)) {
                    rl_template_background_frame.setVisibility(View.GONE);
                    rl_setting.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActiveFragment = 2;
                            rl_template_background_frame.setVisibility(View.VISIBLE);
                            rl_setting.setVisibility(View.GONE);
                            LoadFrameData();
                        }
                    }, 500);
                } else {
                    Toast.makeText(HomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            } else if (ActiveFragment == 3) {
                // Background retry: same pattern, ending in LoadBackgroundData.
                if (Util.isOnline(HomeActivity.this)) {
                    rl_template_background_frame.setVisibility(View.GONE);
                    rl_setting.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActiveFragment = 3;
                            rl_template_background_frame.setVisibility(View.VISIBLE);
                            rl_setting.setVisibility(View.GONE);
                            LoadBackgroundData();
                        }
                    }, 500);
                } else {
                    Toast.makeText(HomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Resets all four bottom-bar entries to their unselected state, then marks the one whose id
     * matches the argument with its selected icon and accent text. An ImageView with any other id
     * leaves all four unselected.
     */
    public final void highlightSelectedTab(ImageView selectedImageView) {
        // Reset all images, text colors and backgrounds to default
        img_template.setImageResource(R.drawable.ic_unselected_template);
        img_frame.setImageResource(R.drawable.ic_unselected_frame);
        img_background.setImageResource(R.drawable.ic_unselected_background);
        img_setting.setImageResource(R.drawable.ic_unselected_studio);

        txt_template.setTextColor(ContextCompat.getColor(this, R.color.black));
        txt_frame.setTextColor(ContextCompat.getColor(this, R.color.black));
        txt_background.setTextColor(ContextCompat.getColor(this, R.color.black));
        txt_setting.setTextColor(ContextCompat.getColor(this, R.color.black));

        // Resource id 0 removes any background from the four wrappers. Nothing in this method sets
        // one back for the selected entry.
        ll_template_back.setBackgroundResource(0);
        ll_frame_back.setBackgroundResource(0);
        ll_background_back.setBackgroundResource(0);
        ll_setting_back.setBackgroundResource(0);

        // Set the image of the selected ImageView and change text color of the associated TextView
        if (selectedImageView.getId() == R.id.img_template) {
            img_template.setImageResource(R.drawable.ic_selected_template);
            txt_template.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (selectedImageView.getId() == R.id.img_frame) {
            img_frame.setImageResource(R.drawable.ic_selected_frame);
            txt_frame.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (selectedImageView.getId() == R.id.img_background) {
            img_background.setImageResource(R.drawable.ic_selected_background);
            txt_background.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (selectedImageView.getId() == R.id.img_setting) {
            img_setting.setImageResource(R.drawable.ic_selected_studio);
            txt_setting.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
    }

    @Override
    public void onBackPressed() {

        // Back never reaches super.onBackPressed, so pressing back never closes the screen
        // directly. It only wires the sheet's buttons and expands the sheet.
        LinearLayout txtLater = mLinRateApp.findViewById(R.id.lllater);
        LinearLayout txtRateNow = mLinRateApp.findViewById(R.id.llrateapp);
        LinearLayout txtRateDisMiss = mLinRateApp.findViewById(R.id.lldissmiss);

        // setOnClickListener keeps one listener per view, so wiring these again on every back
        // press replaces the old listeners instead of stacking them.
        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBsRateApp.setState(BottomSheetBehavior.STATE_HIDDEN);

                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity. This is the only exit path that goes through back.
                finishAffinity();
            }
        });

        txtRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate now hides the sheet, resets the app-open ad fields and opens the same URI
                // as the settings rate row.
                mBsRateApp.setState(BottomSheetBehavior.STATE_HIDDEN);
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;
                Uri uri = Uri.parse(GeneralValues.package_name);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, "unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        txtRateDisMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss only hides the sheet and leaves the activity running.
                mBsRateApp.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // An empty listener makes the sheet's root clickable. Taps on empty parts of the sheet are
        // consumed there and do not reach the views underneath.
        mLinRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mBsRateApp.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Fetches only when both background caches are null; if either one is set, the cached path is
     * used. Both paths still require Util.isOnline, so cached data is not shown while offline.
     */
    public void LoadBackgroundData() {
        if (Util.mBackground_List == null && Util.mBackground_Cat_List == null)
        {
            if (Util.isOnline(this))
            {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);

                // A single-value listener delivers one snapshot and then detaches. The node is
                // expected to hold a "Category" child of CategoryModel entries plus one child per
                // category key holding BackgroundModel items.
                FirebaseDatabase.getInstance().getReference().child("Background").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The progress bar stays up until SetBackgroundData hides it. If that call
                        // never happens, it stays visible.
                        mProgress.setVisibility(View.VISIBLE);
                        ArrayList<HomeModel> homeModels = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            HomeModel homeModel = new HomeModel();
                            homeModel.setName(snapshot.getKey());

                            // The "Category" key is matched exactly, so any other key, whatever
                            // its case, is read as a list of items.
                            if (homeModel.getName().equals("Category")) {
                                ArrayList<CategoryModel> categoryBackgrounds = new ArrayList<>();
                                for (DataSnapshot categorySnapshot : snapshot.getChildren()) {
                                    CategoryModel categoryModel = categorySnapshot.getValue(CategoryModel.class);
                                    categoryBackgrounds.add(categoryModel);
                                }
                                homeModel.setCategoryBackgrounds(categoryBackgrounds);
                            } else {
                                ArrayList<BackgroundModel> models = new ArrayList<>();
                                for (DataSnapshot categorySnapshot : snapshot.getChildren()) {
                                    BackgroundModel categoryModel = categorySnapshot.getValue(BackgroundModel.class);
                                    // Only items whose hide value is 0 are kept. For example,
                                    // items with hide 0, 1 and 0 yield a list of two.
                                    if (categoryModel.getHide() == 0) {
                                        models.add(categoryModel);
                                    }
                                }
                                homeModel.setBackgroundModels(models);
                            }
                            homeModels.add(homeModel);
                        }

                        // If the node has no children, neither cache is set, SetBackgroundData is
                        // not called, and the progress bar stays visible with no content.
                        if (homeModels.size() >= 1)
                        {
                            // The item map is rebuilt from scratch. mBackground_Cat_List is
                            // assigned only when a "Category" child came back.
                            Util.mBackground_List = new HashMap<>();
                            for (int i = 0; i < homeModels.size(); i++)
                            {
                                if (homeModels.get(i).getName().equals("Category")) {
                                    Util.mBackground_Cat_List = homeModels.get(i).getCategoryBackgrounds();
                                } else {
                                    Util.mBackground_List.put(homeModels.get(i).getName(), homeModels.get(i).getBackgroundModels());
                                }
                            }

                            // Sorts categories by ascending catorder, so orders 3, 1, 2 become 1,
                            // 2, 3. Collections.sort is stable, so equal orders keep the order the
                            // database returned them in.
                            Collections.sort(Util.mBackground_Cat_List, new Comparator<CategoryModel>() {
                                @Override
                                public int compare(CategoryModel cleanken, CategoryModel moveOn) {

                                    if (cleanken.getCatorder() == moveOn.getCatorder()) {

                                        return 0;
                                    } else if ((cleanken.getCatorder() > moveOn.getCatorder())) {
                                        return 1;
                                    } else if ((cleanken.getCatorder() < moveOn.getCatorder())) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });

                            SetBackgroundData();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Shows the database error text, then shows the error panel with its retry
                        // button in place of the content.
                        Toast.makeText(HomeActivity.this, "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        mProgress.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                    }
                });

            } else {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        } else {
            // The cached path skips the database entirely. It shows progress only until
            // SetBackgroundData hides it again in the same call.
            if (Util.isOnline(this)) {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);

                SetBackgroundData();
            } else {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the background pager from the cached category list. Calling setupWithViewPager before
     * setAdapter lets the TabLayout react to the adapter being set and create one tab per page.
     * The false argument means later changes to the adapter's data do not rebuild the tabs.
     */
    public void SetBackgroundData()
    {
        try {
            BackgroundAdapter adapter = new BackgroundAdapter(getSupportFragmentManager(), Util.mBackground_Cat_List);
            mTabLayout.setupWithViewPager(mViewPager, false);
            mViewPager.setAdapter(adapter);

            // Each tab gets an inflated custom view titled with getCattitle; the adapter's own
            // page title, getCatname, is not what appears on screen. Index 0 starts in the
            // selected style because the pager opens on page 0.
            for (int i = 0; i < Util.mBackground_Cat_List.size(); i++)
            {
                TabLayout.Tab tab1 = mTabLayout.getTabAt(i);
                if (tab1 != null) {
                    View customTabView = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.ultimate_item_tab_layout, null);
                    TextView tvTabTitle = customTabView.findViewById(R.id.tv_tab);
                    tvTabTitle.setText(Util.mBackground_Cat_List.get(i).getCattitle());
                    tvTabTitle.setTextColor(getResources().getColor(i == 0 ? R.color.white : R.color.black));
                    tvTabTitle.setBackground(i == 0 ? ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_selected_tab) : ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_unselected_tab));
                    tab1.setCustomView(customTabView);
                }
            }
            // The selected and unselected callbacks swap the white and black text and the two tab
            // drawables on the custom views created above.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customTabView = tab.getCustomView();
                    if (customTabView != null) {
                        TextView tabTextView = customTabView.findViewById(R.id.tv_tab);
                        tabTextView.setTextColor(getResources().getColor(R.color.white));
                        tabTextView.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_selected_tab));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Reset the text color and background when the tab is unselected
                    View customTabView = tab.getCustomView();
                    if (customTabView != null) {
                        TextView tabTextView = customTabView.findViewById(R.id.tv_tab);
                        tabTextView.setTextColor(getResources().getColor(R.color.black));
                        tabTextView.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_unselected_tab));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);

            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter that turns each background category into a ListBackgroundFragment page. The
     * pages are built by getItem from the static Util caches.
     */
    public class BackgroundAdapter extends FragmentStatePagerAdapter
    {
        public final ArrayList<CategoryModel> mArrayList;
        /**
         * Maps a page position to the fragment most recently instantiated there. instantiateItem
         * updates it, and entries are never removed.
         */
        public SparseArray<Fragment> sparseArray = new SparseArray();

        public BackgroundAdapter(FragmentManager fm, ArrayList<CategoryModel> list)
        {
            super(fm);
            mArrayList = list;
        }

        /**
         * The page title comes from catname, which is also the key used to look up the category's
         * items.
         */
        public CharSequence getPageTitle(int paramInt)
        {
            return (this.mArrayList.get(paramInt)).getCatname();
        }

        public int getCount()
        {
            return this.mArrayList.size();
        }

        public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
        {
            Fragment localFragment = (Fragment)super.instantiateItem(paramViewGroup, paramInt);
            this.sparseArray.put(paramInt, localFragment);
            return localFragment;
        }

        /**
         * Any exception while restoring saved pager state is printed and ignored, so the pager
         * carries on with a fresh state.
         */
        public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
        {
            try
            {
                super.restoreState(paramParcelable, paramClassLoader);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }

        public Fragment getItem(int paramInt)
        {
            String title = mArrayList.get(paramInt).getCatname();
            ListBackgroundFragment fragment = new ListBackgroundFragment();

            // Sorts the cached list in place, descending by id, each time this page is created.
            // Example: ids 5, 9, 7 become 9, 7, 5. The key is the category's catname, so a
            // category with no matching item node gets an empty list here.
            if (!Util.mBackground_List.containsKey(title)) Util.mBackground_List.put(title, new ArrayList<>());
            Collections.sort(Util.mBackground_List.get(mArrayList.get(paramInt).getCatname()), new Comparator<BackgroundModel>() {
                @Override
                public int compare(BackgroundModel o1, BackgroundModel o2) {
                    if (o1.getId() == o2.getId())
                    {
                        return 0;
                    }
                    else if (o1.getId() < o2.getId())
                    {
                        return 1;
                    }
                    else if (o1.getId() > o2.getId())
                    {
                        return -1;
                    }
                    return 0;
                }
            });
            // The fragment receives the category name and that category's item list from the cache
            // under the keys "cat_name" and "data".
            Bundle bundle = new Bundle();
            bundle.putString("cat_name", title);
            bundle.putSerializable("data", Util.mBackground_List.get(mArrayList.get(paramInt).getCatname()));
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Same flow as LoadBackgroundData, but it reads the "Template" node and fills mTemplate_List
     * and mTemplate_Cat_List. The fetch still runs only when both caches are null.
     */
    public void LoadTemplateData() {
        if (Util.mTemplate_List == null && Util.mTemplate_Cat_List == null)
        {
            if (Util.isOnline(this))
            {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);

                // One read of the "Template" node. Its "Category" child supplies the tab list, and
                // each other child supplies the templates for the category with that key.
                FirebaseDatabase.getInstance().getReference().child("Template").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot)
                    {
                        ArrayList<HomeModel> homeModels = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren())
                        {
                            HomeModel homeModel = new HomeModel();

                            // Initializing HomeModels
                            homeModel.setName(snapshot.getKey());
                            if (homeModel.getName().equals("Category"))
                            {
                                // Initializing Category Models
                                ArrayList<CategoryModel> categoryBackgrounds = new ArrayList<>();
                                for (DataSnapshot categorySnapshot : snapshot.getChildren())
                                {
                                    CategoryModel categoryModel = categorySnapshot.getValue(CategoryModel.class);
                                    categoryBackgrounds.add(categoryModel);
                                }
                                homeModel.setCategoryBackgrounds(categoryBackgrounds);
                            }
                            else
                            {
                                // Initializing Background Models
                                ArrayList<BackgroundModel> models = new ArrayList<>();

                                for (DataSnapshot categorySnapshot : snapshot.getChildren())
                                {
                                    BackgroundModel categoryModel = categorySnapshot.getValue(BackgroundModel.class);
                                    // Templates with a non-zero hide value are dropped before
                                    // caching, so they never reach the list fragments.
                                    if (categoryModel.getHide() == 0) {
                                        models.add(categoryModel);
                                    }
                                }
                                homeModel.setBackgroundModels(models);
                            }
                            homeModels.add(homeModel);
                        }

                        // An empty node leaves both template caches null and the progress bar
                        // showing. The next visit to the tab will try the fetch again.
                        if (homeModels.size() >= 1)
                        {
                            Util.mTemplate_List = new HashMap<>();
                            for (int i = 0; i < homeModels.size(); i++)
                            {
                                if (homeModels.get(i).getName().equals("Category"))
                                {
                                    // If the node has no "Category" child, mTemplate_Cat_List
                                    // stays as it was, while the item map has just been replaced.
                                    Util.mTemplate_Cat_List = homeModels.get(i).getCategoryBackgrounds();
                                } else
                                    {
                                    Util.mTemplate_List.put(homeModels.get(i).getName(), homeModels.get(i).getBackgroundModels());
                                }
                            }

                            // Orders template categories by ascending catorder before the adapter
                            // reads them, so the tab order follows catorder, not database order.
                            Collections.sort(Util.mTemplate_Cat_List, new Comparator<CategoryModel>() {
                                @Override
                                public int compare(CategoryModel cleanken, CategoryModel moveOn) {

                                    if (cleanken.getCatorder() == moveOn.getCatorder()) {

                                        return 0;
                                    } else if ((cleanken.getCatorder() > moveOn.getCatorder())) {
                                        return 1;
                                    } else if ((cleanken.getCatorder() < moveOn.getCatorder())) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });

                            // Runs on the listener's callback, after both template caches have
                            // been filled.
                            SetTemplateData();
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read leaves the caches untouched and switches the screen to
                        // the error panel and retry button.
                        Toast.makeText(HomeActivity.this, "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        mProgress.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                    }
                });

            }
            else
                {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        }
        else
            {
            // Cached template data is reused, but only while Util.isOnline reports a connection;
            // offline, the error panel is shown instead.
            if (Util.isOnline(this))
            {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);

                SetTemplateData();
            }
            else
                {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the shared TabLayout and ViewPager with template categories. This replaces any adapter
     * a previous tab had set on the same pager.
     */
    public void SetTemplateData()
    {
        try {
            TemplateAdapter adapter = new TemplateAdapter(this.getSupportFragmentManager(), Util.mTemplate_Cat_List);
            mTabLayout.setupWithViewPager(mViewPager, false);
            mViewPager.setAdapter(adapter);

            // Builds one custom tab view per category, titled with getCattitle, with the first tab
            // styled as selected.
            for (int i = 0; i < Util.mTemplate_Cat_List.size(); i++)
            {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    View customTabView = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.ultimate_item_tab_layout, null);
                    TextView tvTabTitle = customTabView.findViewById(R.id.tv_tab);
                    tvTabTitle.setText(Util.mTemplate_Cat_List.get(i).getCattitle());
                    tvTabTitle.setTextColor(getResources().getColor(i == 0 ? R.color.white : R.color.black));
                    tvTabTitle.setBackground(i == 0 ? ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_selected_tab) : ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_unselected_tab));
                    tab.setCustomView(customTabView);
                }
            }
            // Adds another selection listener to the shared TabLayout each time this method runs;
            // this code never removes any.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customTabView = tab.getCustomView();
                    if (customTabView != null) {
                        TextView tabTextView = customTabView.findViewById(R.id.tv_tab);
                        tabTextView.setTextColor(getResources().getColor(R.color.white));
                        tabTextView.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_selected_tab));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Reset the text color and background when the tab is unselected
                    View customTabView = tab.getCustomView();
                    if (customTabView != null) {
                        TextView tabTextView = customTabView.findViewById(R.id.tv_tab);
                        tabTextView.setTextColor(getResources().getColor(R.color.black));
                        tabTextView.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_unselected_tab));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);

            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter for template categories, one ListTemplateFragment per category. It works the
     * same way as BackgroundAdapter but reads mTemplate_List.
     */
    public class TemplateAdapter extends FragmentStatePagerAdapter
    {

        public TemplateAdapter(FragmentManager fm, ArrayList<CategoryModel> list)
        {
            super(fm);
            mArrayList = list;
        }

        public final ArrayList<CategoryModel> mArrayList;
        /**
         * Position-to-fragment record, filled in instantiateItem and otherwise unused in the code
         * shown.
         */
        public SparseArray<Fragment> sparseArray = new SparseArray();

        public CharSequence getPageTitle(int paramInt)
        {
            return (this.mArrayList.get(paramInt)).getCatname();
        }

        public int getCount()
        {
            return this.mArrayList.size();
        }

        public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
        {
            Fragment localFragment = (Fragment)super.instantiateItem(paramViewGroup, paramInt);
            this.sparseArray.put(paramInt, localFragment);
            return localFragment;
        }

        /**
         * Saved-state restore failures are printed and swallowed, so the pager falls back to fresh
         * pages.
         */
        public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
        {
            try
            {
                super.restoreState(paramParcelable, paramClassLoader);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }

        /**
         * Builds the page for one template category.
         */
        public Fragment getItem(int paramInt)
        {
            String title = mArrayList.get(paramInt).getCatname();
            ListTemplateFragment fragment = new ListTemplateFragment();

            // A category whose catname has no matching node gets an empty list, so the sort and
            // the bundle below never see null. For example, a category named "Love" with no "Love"
            // node shows an empty page.
            if (!Util.mTemplate_List.containsKey(title)) Util.mTemplate_List.put(title, new ArrayList<>());
            // Sorts the cached template list in place, highest id first; equal ids keep their
            // relative order.
            Collections.sort(Util.mTemplate_List.get(mArrayList.get(paramInt).getCatname()), new Comparator<BackgroundModel>() {
                @Override
                public int compare(BackgroundModel o1, BackgroundModel o2) {
                    if (o1.getId() == o2.getId())
                    {
                        return 0;
                    }
                    else if (o1.getId() < o2.getId())
                    {
                        return 1;
                    }
                    else if (o1.getId() > o2.getId())
                    {
                        return -1;
                    }
                    return 0;
                }
            });

            // The list fragment reads its data from the "cat_name" and "data" arguments.
            Bundle bundle = new Bundle();
            bundle.putString("cat_name", title);
            bundle.putSerializable("data", Util.mTemplate_List.get(mArrayList.get(paramInt).getCatname()));
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Frame version of the same cache-or-fetch logic, reading the "Frame" node into mFrame_List
     * and mFrame_Cat_List.
     */
    public void LoadFrameData() {
        if (Util.mFrame_List == null && Util.mFrame_Cat_List == null)
        {
            if (Util.isOnline(this))
            {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);

                // One read of the "Frame" node, with the same layout: a "Category" child plus one
                // child of items per category key.
                FirebaseDatabase.getInstance().getReference().child("Frame").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        ArrayList<HomeModel> homeModels = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            HomeModel homeModel = new HomeModel();

                            // Initializing HomeModels
                            homeModel.setName(snapshot.getKey());
                            if (homeModel.getName().equals("Category")) {

                                // Initializing Category Models
                                ArrayList<CategoryModel> categoryBackgrounds = new ArrayList<>();
                                for (DataSnapshot
                                        categorySnapshot : snapshot.getChildren()) {
                                    CategoryModel categoryModel = categorySnapshot.getValue(CategoryModel.class);
                                    categoryBackgrounds.add(categoryModel);
                                }
                                homeModel.setCategoryBackgrounds(categoryBackgrounds);
                            } else {
                                // Initializing Background Models
                                ArrayList<BackgroundModel> models = new ArrayList<>();

                                for (DataSnapshot categorySnapshot : snapshot.getChildren()) {
                                    BackgroundModel categoryModel = categorySnapshot.getValue(BackgroundModel.class);
                                    // Only frames with hide equal to 0 are kept, as in the other
                                    // two loaders.
                                    if (categoryModel.getHide() == 0) {
                                        models.add(categoryModel);
                                    }
                                }
                                homeModel.setBackgroundModels(models);
                            }
                            homeModels.add(homeModel);
                        }

                        // Nothing is cached and no pager is built unless the "Frame" node returned
                        // at least one child.
                        if (homeModels.size() >= 1)
                        {
                            Util.mFrame_List = new HashMap<>();

                            for (int i = 0; i < homeModels.size(); i++)
                            {
                                if (homeModels.get(i).getName().equals("Category")) {
                                    Util.mFrame_Cat_List = homeModels.get(i).getCategoryBackgrounds();
                                } else {
                                    Util.mFrame_List.put(homeModels.get(i).getName(), homeModels.get(i).getBackgroundModels());
                                }
                            }

                            // Frame categories are sorted by ascending catorder, so the tab order
                            // follows catorder, not the order the database returned them in.
                            Collections.sort(Util.mFrame_Cat_List, new Comparator<CategoryModel>() {
                                @Override
                                public int compare(CategoryModel cleanken, CategoryModel moveOn) {

                                    if (cleanken.getCatorder() == moveOn.getCatorder()) {

                                        return 0;
                                    } else if ((cleanken.getCatorder() > moveOn.getCatorder())) {
                                        return 1;
                                    } else if ((cleanken.getCatorder() < moveOn.getCatorder())) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });

                            SetFrameData();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a cancelled read, the toast shows the database message and the retry
                        // button becomes available.
                        Toast.makeText(HomeActivity.this, "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        mProgress.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                    }
                });

            }
            else
                {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        }
        else
            {
            // Cached frame data is rebuilt into the pager without any network access, but only
            // while Util.isOnline reports a connection.
            if (Util.isOnline(this))
            {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);

                SetFrameData();

            }
            else
                {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                mProgress.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the frame pager and its custom tab views from mFrame_Cat_List, then shows the tabs
     * and pager and hides the progress bar and error panel.
     */
    public void SetFrameData()
    {
        try {
            FrameAdapter adapter = new FrameAdapter(this.getSupportFragmentManager(), Util.mFrame_Cat_List);
            mTabLayout.setupWithViewPager(mViewPager, false);
            mViewPager.setAdapter(adapter);

            // The first tab gets the white text and selected drawable; every other tab starts
            // black with the unselected drawable.
            for (int i = 0; i < Util.mFrame_Cat_List.size(); i++)
            {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    View customTabView = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.ultimate_item_tab_layout, null);
                    TextView tvTabTitle = customTabView.findViewById(R.id.tv_tab);
                    tvTabTitle.setText(Util.mFrame_Cat_List.get(i).getCattitle());
                    tvTabTitle.setTextColor(getResources().getColor(i == 0 ? R.color.white : R.color.black));
                    tvTabTitle.setBackground(i == 0 ? ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_selected_tab) : ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_unselected_tab));
                    tab.setCustomView(customTabView);
                }
            }
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customTabView = tab.getCustomView();
                    if (customTabView != null) {
                        TextView tabTextView = customTabView.findViewById(R.id.tv_tab);
                        tabTextView.setTextColor(getResources().getColor(R.color.white));
                        tabTextView.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_selected_tab));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Reset the text color and background when the tab is unselected
                    View customTabView = tab.getCustomView();
                    if (customTabView != null) {
                        TextView tabTextView = customTabView.findViewById(R.id.tv_tab);
                        tabTextView.setTextColor(getResources().getColor(R.color.black));
                        tabTextView.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ultimate_unselected_tab));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);

            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter for frame categories, producing ListFrameFragment pages from mFrame_List.
     */
    public class FrameAdapter extends FragmentStatePagerAdapter
    {
        public final ArrayList<CategoryModel> mArrayList;
        public SparseArray<Fragment> sparseArray = new SparseArray();

        public FrameAdapter(FragmentManager fm, ArrayList<CategoryModel> list)
        {
            super(fm);
            mArrayList = list;
        }

        public CharSequence getPageTitle(int paramInt)
        {
            return (this.mArrayList.get(paramInt)).getCatname();
        }

        public int getCount()
        {
            return this.mArrayList.size();
        }

        public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
        {
            Fragment localFragment = (Fragment)super.instantiateItem(paramViewGroup, paramInt);
            this.sparseArray.put(paramInt, localFragment);
            return localFragment;
        }

        /**
         * Restore errors are printed and ignored, as in the other two adapters.
         */
        public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
        {
            try
            {
                super.restoreState(paramParcelable, paramClassLoader);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
        /**
         * Builds the page for one frame category.
         */
        public Fragment getItem(int paramInt)
        {
            String title = mArrayList.get(paramInt).getCatname();
            ListFrameFragment fragment = new ListFrameFragment();

            // A category with no item node gets an empty list, which stays in the cache from then
            // on.
            if (!Util.mFrame_List.containsKey(title)) Util.mFrame_List.put(title, new ArrayList<>());
            // Sorts the cached frame list in place by descending id. For example, ids 2, 8, 4
            // become 8, 4, 2.
            Collections.sort(Util.mFrame_List.get(mArrayList.get(paramInt).getCatname()), new Comparator<BackgroundModel>() {
                @Override
                public int compare(BackgroundModel o1, BackgroundModel o2) {
                    if (o1.getId() == o2.getId())
                    {
                        return 0;
                    }
                    else if (o1.getId() < o2.getId())
                    {
                        return 1;
                    }
                    else if (o1.getId() > o2.getId())
                    {
                        return -1;
                    }
                    return 0;
                }
            });

            // Passes the category name and its sorted frame list to the fragment.
            Bundle bundle = new Bundle();
            bundle.putString("cat_name", title);
            bundle.putSerializable("data", Util.mFrame_List.get(mArrayList.get(paramInt).getCatname()));
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Starts the template flow: it prepares the CutOutActivity intent with type 2 and the
     * template's path, category and premium flag, then opens the gallery. The picked image is
     * added in onActivityResult.
     */
    public void OnClickTemplate(String path, String type, int premium)
    {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        // Flow number 1 tells onActivityResult to finish and start ActivityIntent. Because the
        // number is static, whichever of OnClickTemplate and OnClickBackground ran last decides
        // the route.
        GeneralValues.ActivityIntent = 1;

        ActivityIntent = new Intent(getApplicationContext(), CutOutActivity.class);
        ActivityIntent.putExtra("type", 2);
        ActivityIntent.putExtra("template_path", path);
        ActivityIntent.putExtra("template_category", type);
        ActivityIntent.putExtra("template_premium", premium);
        // The gallery result comes back through onActivityResult, not through mExposureLauncher.
        mEasyimage.openGallery(HomeActivity.this);
    }

    /**
     * Receives the EasyImage gallery result. handleActivityResult turns the raw result into one of
     * the three callbacks below.
     */
    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent data) {

        super.onActivityResult(paramInt1, paramInt2, data);
        this.mEasyimage.handleActivityResult(paramInt1, paramInt2, data, this, new EasyImage.Callbacks() {

            public void onMediaFilesPicked(MediaFile[] paramArrayOfMediaFile, MediaSource paramMediaSource)
            {
                // An empty pick shows "Not Found". A non-empty pick is sent down the flow chosen
                // by GeneralValues.ActivityIntent; for any value other than 1 or 2, nothing
                // happens.
                if (paramArrayOfMediaFile.length > 0) {
                    // Template flow: the first file's path becomes "imageUri", and CutOutActivity
                    // starts once the interstitial step calls onAdClosed.
                    if (GeneralValues.ActivityIntent == 1) {
                        ActivityIntent.putExtra("imageUri", paramArrayOfMediaFile[0].getFile().toString());
                        InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(ActivityIntent);
                            }
                        },true);
                    } else if (GeneralValues.ActivityIntent == 2) {
                        // Background flow: resets BitmapUtils.mCutCrop, then sends the first file
                        // to CropActivity with type 1. Going through mExposureLauncher routes the
                        // crop result to the callback registered in onCreate, which then starts
                        // BlendActivity.
                        BitmapUtils.mCutCrop = false;
                        Intent intent2 = new Intent(getApplicationContext(), CropActivity.class);
                        intent2.putExtra("type", 1);
                        intent2.putExtra("imageUri", paramArrayOfMediaFile[0].getFile().toString());
                        InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
                            @Override
                            public void onAdClosed() {
                                mExposureLauncher.launch(intent2);
                            }
                        },true);
                    }
                } else
                    {
                    Toast.makeText(HomeActivity.this, "Not Found", Toast.LENGTH_LONG).show();
                }
            }

            // A cancelled pick is ignored, and the prepared intents stay as they are.
            public void onCanceled(MediaSource mediaSource) {}

            // Picker errors are only printed, and the user sees no message.
            public void onImagePickerError(Throwable throwable, MediaSource mediaSource) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * sAction is a directory prefix that is joined directly with the file names, so it must end
     * with a path separator. For example, ".../f1/" gives ".../f1/config.json" and
     * ".../f1/frame.png".
     */
    public void OnClickFrame(String sAction, String type, int premium)
    {
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are appended without line breaks, which still yields valid JSON. Any failure to
        // open or read the file shows "Not Found" and stops before the frame screen.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(sAction + "config.json"))) {
            while (true) {
                String sLine = bufferedReader.readLine();
                if (sLine != null) {
                    stringBuilder.append(sLine);
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(HomeActivity.this, "Not Found", Toast.LENGTH_LONG).show();
            return;
        }
        // Gson fills a Frame from the config, and its image is set to the frame.png beside that
        // config.
        final Frame frame = new Gson().fromJson(stringBuilder.toString(), Frame.class);
        frame.setImage(sAction + "frame.png");
        // The parsed Frame is handed to FrameActivity through the ModuleDataCache singleton; only
        // the category and premium values travel in the intent.
        ModuleDataCache.getInstance().setFrame(frame);
        Intent intent = new Intent(getApplicationContext(), FrameActivity.class);
        intent.putExtra("frame_category", type);
        intent.putExtra("frame_premium", premium);
        // FrameActivity starts only after the interstitial step calls onAdClosed.
        InterstitialUtils.InterstitialKey().Installation(HomeActivity.this, new InterstitialUtils.AdsCallback() {
            @Override
            public void onAdClosed() {
                startActivity(intent);
            }
        },true);
    }

    /**
     * Set by OnClickBackground and started later by the mExposureLauncher callback. It must
     * already be filled before a crop result arrives.
     */
    public Intent BlendActivityIntent;
    /**
     * Starts the background flow: it builds the BlendActivity intent with the background's path,
     * category and premium flag, selects flow 2, and opens the gallery. The picked photo then goes
     * to CropActivity before BlendActivity.
     */
    public void OnClickBackground(String path, String type, int premium)
    {
        BlendActivityIntent = new Intent(this, BlendActivity.class);
        BlendActivityIntent.putExtra("Check", true);
        BlendActivityIntent.putExtra("background_path", path);
        BlendActivityIntent.putExtra("background_category", type);
        BlendActivityIntent.putExtra("background_premium", premium);
        // Flow number 2 sends the next gallery pick to CropActivity instead of CutOutActivity.
        GeneralValues.ActivityIntent = 2;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
        mEasyimage.openGallery(HomeActivity.this);
    }
}
