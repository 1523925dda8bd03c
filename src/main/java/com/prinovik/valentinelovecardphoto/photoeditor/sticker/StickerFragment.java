/*
 * Lets the user place stickers over a photo and bakes them into it. Sticker data comes once from
 * the Firebase Realtime Database "Sticker" node and is cached in static fields on Util, so later
 * openings reuse it without a network call. Categories become tabs over a ViewPager, and each page
 * is a StickerSubFragment given that category's sticker list and a back-reference to this
 * fragment. Pressing done renders the canvas to a bitmap on a background thread, writes it into
 * the host PhotoEditorActivity's own editor view, and pops this fragment off the back stack.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.photoeditor.PhotoEditorActivity;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Bitmap_StickerIcon;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.DeleteIconEvent;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.FlipHorizontallyEvent;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.OnPhotoEditorListener;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.OnSaveBitmap;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditor;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.PhotoEditorView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Sticker;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.StickerView;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.ViewType;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.ZoomIconEvent;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.HomeModel;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerCategoryModel;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives editor callbacks through OnPhotoEditorListener and handles the back, done and retry
 * buttons through OnClickListener.
 */
public class StickerFragment extends Fragment implements View.OnClickListener, OnPhotoEditorListener {


    /**
     * Host activity, set in onViewCreated by casting getActivity(); the save path writes its
     * result back into this activity's editor view.
     */
    public PhotoEditorActivity mContext;
    public PhotoEditor mPhotoEditor;
    /**
     * Source image shown on the canvas. Nothing here assigns it, so it must be set before
     * onViewCreated reads it.
     */
    public Bitmap mBitmap;

    public PhotoEditorView photo_editor_view;
    public RelativeLayout relative_layout_wrapper_photo;
    public RelativeLayout relative_layout_loading;
    public ConstraintLayout constraint_layout_root_view;

    public TabLayout tab_layoutsticker;
    public ViewPager stickerViewpager;
    public ProgressBar pb_sticker;
    public ConstraintLayout constraint_error_sticker;
    public LinearLayout mBannerAdView;


    public StickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mContext = (PhotoEditorActivity) getActivity();

        mBannerAdView = view.findViewById(R.id.ll_banner_adview);
        BannerUtils bannerUtils = BannerUtils.BannerKey();
        MyApplication.MyApp();
        // The banner is filled using the "BannerAds" value from Firebase Remote Config.
        bannerUtils.Installation(mContext, mBannerAdView, MyApplication.firebaseRemoteConfig.getString("BannerAds"));

        constraint_layout_root_view = view.findViewById(R.id.constraint_layout_root_view);
        relative_layout_loading = view.findViewById(R.id.relative_layout_loading);
        photo_editor_view = view.findViewById(R.id.photo_editor_view);
        relative_layout_wrapper_photo = view.findViewById(R.id.relative_layout_wrapper_photo);


        tab_layoutsticker = view.findViewById(R.id.tab_layoutsticker);
        stickerViewpager = view.findViewById(R.id.stickerViewpager);
        pb_sticker = view.findViewById(R.id.pb_sticker);
        constraint_error_sticker = view.findViewById(R.id.constraint_error_sticker);
        TextView buttonretry_sticker = view.findViewById(R.id.buttonretry_sticker);
        buttonretry_sticker.setOnClickListener(this);

        view.findViewById(R.id.done_btn).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);

        // Registering this fragment as listener routes add, remove and change events to the
        // logging callbacks further down.
        mPhotoEditor = new PhotoEditor.Builder(mContext, photo_editor_view).setBackgroundEnabled(true).build();
        mPhotoEditor.setOnPhotoEditorListener(this);

        photo_editor_view.setImageSource(mBitmap);

        // The resize is posted with a delay, so the canvas is sized only after this method
        // returns.
        resizePhotoEditorView();



        // Each control icon pairs a drawable with the event it fires when touched: delete, zoom
        // and flip.
        final Bitmap_StickerIcon deleteIcon = new Bitmap_StickerIcon(ContextCompat.getDrawable(mContext, R.drawable.vcs_sticker_delete), 0, "REMOVE");
        deleteIcon.setIconEvent(new DeleteIconEvent());

        final Bitmap_StickerIcon zoomIcon = new Bitmap_StickerIcon(ContextCompat.getDrawable(mContext, R.drawable.vcs_sticker_zoom), 3, "ZOOM");
        zoomIcon.setIconEvent(new ZoomIconEvent());

        final Bitmap_StickerIcon flipIcon = new Bitmap_StickerIcon(ContextCompat.getDrawable(mContext, R.drawable.vcs_sticker_flip), 1, "FLIP");
        flipIcon.setIconEvent(new FlipHorizontallyEvent());


        photo_editor_view.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        photo_editor_view.setBackgroundColor(getResources().getColor(R.color.white));
        // Stickers start disabled; the done handler turns them on just before rendering, so a page
        // can add stickers while they are not yet drawn into output.
        photo_editor_view.setStickersEnabled(false);
        photo_editor_view.setAllowDeselect(true);
        // Touch, drag and edit events from stickers are all ignored by this listener.
        photo_editor_view.setStickerViewListener(new StickerViewNoOpListener());

        LoadStickerData();

    }

    /**
     * Fits the canvas to the wrapper at the card's aspect ratio, using the full screen width
     * unless that would make it taller than the wrapper.
     */
    public void resizePhotoEditorView() {
        // The 1000 ms delay gives layout time to run, so the wrapper height and the GL render
        // viewport are measured rather than zero.
        photo_editor_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display display;
                    display = mContext.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    int screenWidth = size.x;
                    int screenHeight = relative_layout_wrapper_photo.getHeight();
                    float cardWidth = photo_editor_view.getGLSurfaceView().getRenderViewport().width;
                    float cardHeight = photo_editor_view.getGLSurfaceView().getRenderViewport().height;

                    // Height the card needs at full screen width. For example, a 800x600 card on a
                    // 1080-wide screen gives 600*1080/800 = 810.
                    int adjustedHeight = (int) ((cardHeight * screenWidth) / cardWidth);

                    // If 810 fits a 1500-high wrapper, the view spans the full width and wraps its
                    // height.
                    if (adjustedHeight <= screenHeight) {

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photo_editor_view.setLayoutParams(layoutParams);
                        photo_editor_view.setVisibility(View.VISIBLE);

                    } else {
                        // Otherwise the width is fitted to the wrapper height instead. For
                        // example, a 700-high wrapper gives 800*700/600 = 933 px wide.
                        int adjustedWidth = (int) ((cardWidth * screenHeight) / cardHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adjustedWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photo_editor_view.setLayoutParams(layoutParams);
                        photo_editor_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the resize succeeded, so the loading overlay and the touch
                // block are always cleared.
                showLoading(false);
            }
        }, 1000);
    }

    /**
     * True blocks touches on the whole activity window and shows the overlay; false undoes both.
     * In this file it is only called with false.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.VISIBLE);
        } else {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn: {
                PopBack();
            }
            break;

            case R.id.done_btn: {
                // Clears the sticker being handled before rendering, so no handle is shown on it.
                photo_editor_view.setHandlingSticker(null);
                photo_editor_view.setStickersEnabled(true);
                // With no stickers placed, done starts no save and the fragment stays open.
                if (!photo_editor_view.getStickers().isEmpty()) {
                    new SaveTask().execute();
                }
            }
            break;

            case R.id.buttonretry_sticker: {
                // Retry reloads only while online, so an offline tap shows a toast and leaves the
                // error panel in place.
                if (Util.isOnline(mContext)) {
                    LoadStickerData();
                } else {
                    Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Assumes the fragment is still attached; getActivity() returns null after detach.
     */
    public void PopBack() {
        ((PhotoEditorActivity) (getActivity())).getSupportFragmentManager().popBackStack();
    }

    /**
     * Chooses among three states. Both caches empty and online starts a fetch; both empty and
     * offline shows the error panel; if either cache is already set, tabs are built straight from
     * the cache.
     */
    public void LoadStickerData() {
        if (Util.mSticker_List == null && Util.mSticker_Cat_List == null) {
            if (Util.isOnline(mContext)) {
                tab_layoutsticker.setVisibility(View.INVISIBLE);
                stickerViewpager.setVisibility(View.INVISIBLE);
                pb_sticker.setVisibility(View.VISIBLE);
                constraint_error_sticker.setVisibility(View.INVISIBLE);
                // Reads the node once rather than keeping a listener. Firebase delivers the
                // callbacks on the main thread, so views can be changed directly there.
                FirebaseDatabase.getInstance().getReference().child("Sticker").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        pb_sticker.setVisibility(View.VISIBLE);
                        ArrayList<HomeModel> data = new ArrayList<>();
                        // Each child key becomes one HomeModel. The child named "Category" is read
                        // as category models and every other child as a sticker list. For example,
                        // children "Category", "Love" and "Hearts" give one category list and two
                        // sticker lists.
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            HomeModel homeModel = new HomeModel();
                            homeModel.setName(ds.getKey());
                            if (homeModel.getName().equals("Category")) {
                                ArrayList<StickerCategoryModel> categorylist = new ArrayList<>();
                                for (DataSnapshot model : ds.getChildren()) {
                                    categorylist.add(model.getValue(StickerCategoryModel.class));
                                }
                                homeModel.setCategorySticker(categorylist);
                            } else {
                                ArrayList<StickerModel> stickerlist = new ArrayList<>();
                                for (DataSnapshot model : ds.getChildren()) {
                                    stickerlist.add(model.getValue(StickerModel.class));
                                }
                                homeModel.setStickerModels(stickerlist);
                            }
                            data.add(homeModel);
                        }
                        // With no children at all, nothing is cached or built and the progress bar
                        // stays visible.
                        if (data.size() >= 1) {
                            // A fresh map replaces any previous one. Sticker lists are keyed by
                            // their child name, which getItem later matches against each
                            // category's name.
                            Util.mSticker_List = new HashMap<>();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getName().equals("Category")) {
                                    Util.mSticker_Cat_List = data.get(i).getCategorySticker();
                                } else {
                                    Util.mSticker_List.put(data.get(i).getName(), data.get(i).getStickerModels());
                                }
                            }
                            // Sorts categories by ascending order value. Collections.sort is
                            // stable, so categories with equal order keep their database order.
                            Collections.sort(Util.mSticker_Cat_List, new Comparator<StickerCategoryModel>() {
                                @Override
                                public int compare(StickerCategoryModel m1, StickerCategoryModel m2) {
                                    if (m1.getOrder() == m2.getOrder()) {
                                        return 0;
                                    } else if (m1.getOrder() > m2.getOrder()) {
                                        return 1;
                                    } else if (m1.getOrder() < m2.getOrder()) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                            SetStickerData();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Every panel is hidden here except the error view.
                        pb_sticker.setVisibility(View.INVISIBLE);
                        constraint_error_sticker.setVisibility(View.VISIBLE);
                        tab_layoutsticker.setVisibility(View.INVISIBLE);
                        stickerViewpager.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                tab_layoutsticker.setVisibility(View.INVISIBLE);
                stickerViewpager.setVisibility(View.INVISIBLE);
                pb_sticker.setVisibility(View.INVISIBLE);
                constraint_error_sticker.setVisibility(View.VISIBLE);
            }
        } else {
            // The progress bar shown here is hidden again by SetStickerData once the tabs are
            // built.
            tab_layoutsticker.setVisibility(View.INVISIBLE);
            stickerViewpager.setVisibility(View.INVISIBLE);
            pb_sticker.setVisibility(View.VISIBLE);
            constraint_error_sticker.setVisibility(View.INVISIBLE);
            SetStickerData();
        }
    }

    public void SetStickerData() {
        try {
            // Pages are hosted by this fragment's child fragment manager. Any IllegalStateException
            // or NullPointerException below is logged, leaving the panels as they were.
            StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), Util.mSticker_Cat_List);
            // Linking the tabs before setting the adapter lets TabLayout build one tab per page
            // from getPageTitle. Passing false means tabs are not rebuilt on later adapter
            // changes.
            tab_layoutsticker.setupWithViewPager(stickerViewpager, false);
            stickerViewpager.setAdapter(stickerPagerAdapter);
            // Each tab's text is replaced by a custom view holding the category icon, loaded by
            // Glide, and an indicator bar.
            for (int i = 0; i < Util.mSticker_Cat_List.size(); i++) {
                TabLayout.Tab tab = tab_layoutsticker.getTabAt(i);
                if (tab != null) {
                    View customView = LayoutInflater.from(tab_layoutsticker.getContext()).inflate(R.layout.item_sticker_tab_layout, null);
                    ImageView imageView = customView.findViewById(R.id.imageView1);
                    Glide.with(this).load(Util.mSticker_Cat_List.get(i).getCaticon()).fitCenter().into(imageView);
                    View indicater = customView.findViewById(R.id.indicater);
                    // Position 0 is the tab selected at start, so only its indicator starts in the
                    // accent colour.
                    indicater.setBackgroundColor(getResources().getColor(i == 0 ? R.color.colorAccent : R.color.white));
                    tab.setCustomView(customView);
                }
            }
            // Keeps the indicators in step with the selection: accent for the selected tab, white
            // for the one left.
            tab_layoutsticker.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        View indicater = tabView.findViewById(R.id.indicater);
                        indicater.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        View indicater = tabView.findViewById(R.id.indicater);
                        indicater.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Reached only when every step above succeeded, so a thrown exception leaves the
            // panels as LoadStickerData set them.
            tab_layoutsticker.setVisibility(View.VISIBLE);
            stickerViewpager.setVisibility(View.VISIBLE);
            pb_sticker.setVisibility(View.INVISIBLE);
            constraint_error_sticker.setVisibility(View.INVISIBLE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages are destroyed and recreated as they scroll away and back, with their state saved by
     * the child fragment manager.
     */
    public class StickerPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to the fragment last instantiated for it, including fragments
         * restored from saved state rather than built by getItem.
         */
        public SparseArray<Fragment> sparseArray = new SparseArray<Fragment>();
        public final ArrayList<StickerCategoryModel> arrayList;

        public StickerPagerAdapter(@NonNull FragmentManager fm, ArrayList<StickerCategoryModel> _arrayList) {
            super(fm);
            arrayList = _arrayList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList.get(position).getCatname();
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass returns either a fragment restored from saved state or a new one from
            // getItem.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            sparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            StickerSubFragment fragment = new StickerSubFragment();
            Bundle args = new Bundle();
            // The stickers are looked up by category name. If no child matches the name, the map
            // yields null and the page gets null data.
            args.putSerializable("data", Util.mSticker_List.get(arrayList.get(position).getCatname()));
            fragment.setArguments(args);
            // The back-reference is a plain field, not part of the arguments Bundle.
            fragment.mStickerFragment = StickerFragment.this;
            return fragment;
        }
    }

    /**
     * The editor callbacks only log, and brush size changes are ignored.
     */
    @Override
    public void onAddViewListener2(ViewType viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity", "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener2(ViewType viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity", "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener2(ViewType viewType) {
        Log.d("EditImageActivity", "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener2(ViewType viewType) {
        Log.d("EditImageActivity", "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
    }

    /**
     * Satisfies StickerView's listener interface while taking no action on any sticker event.
     */
    public class StickerViewNoOpListener implements StickerView.StickerViewListener {
        @Override
        public void onStickerTouchDown(float x, float y) {
        }

        @Override
        public void onStickerDragged(Sticker sticker) {
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
        }

        @Override
        public void onStickerClicked(Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
        }

        @Override
        public void onStickerTouchUp() {
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {
        }

        @Override
        public void onStickerLocked(Sticker sticker) {
        }

        @Override
        public void onStickerRemoved(Sticker sticker) {
        }

        @Override
        public void onStickerScaled(float x, float y) {
        }

        @Override
        public void onStickerRotated(float x, float y) {
        }
    }

    /**
     * Renders the canvas off the main thread, then hands the result to the host activity and
     * closes this fragment.
     */
    public class SaveTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            // Hides this fragment's GL surface while the bitmap is being produced.
            photo_editor_view.getGLSurfaceView().setAlpha(0f);
        }

        /**
         * Requests a render and sleeps in 100 ms steps until the callback supplies a bitmap. The
         * outer loop requests again if an exception escapes before a result arrives, and an
         * interrupt is printed while polling goes on.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            // An AtomicReference lets the anonymous callback write the result, since captured
            // locals must be effectively final, and makes the write seen by this thread.
            final AtomicReference<Bitmap> bitmap = new AtomicReference<>();
            do {
                try {
                    OnSaveBitmap onSaveBitmap = new OnSaveBitmap() {
                        @Override
                        public void onBitmapReady(Bitmap saveBitmap) {
                            bitmap.set(saveBitmap);
                        }
                    };

                    mPhotoEditor.saveAsBitmap(onSaveBitmap);

                    // Poll until the editor delivers the rendered bitmap
                    while (bitmap.get() == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (bitmap.get() == null);

            return bitmap.get();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // These steps act on the activity's own editor view, not this fragment's. Its image
            // becomes the rendered result, its own sticker list is cleared and its GL surface is
            // made fully opaque.
            mContext.photo_editor_view.setImageSource(bitmap);
            mContext.photo_editor_view.getStickers().clear();
            mContext.photo_editor_view.getGLSurfaceView().setAlpha(1f);
            // Refits the activity's photo after its image source changed, then leaves this screen.
            mContext.fitPhotoToView();
            PopBack();
        }
    }

}
