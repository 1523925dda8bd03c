/*
 * Builds the studio screen: a tab row over a ViewPager with one PhotoFragment per saved album,
 * each sent its album name as an argument. The tabs use custom views (icon, label, indicator bar),
 * which are coloured by hand at creation and then swapped by the tab listener as selection
 * changes. A delete-photo bottom sheet is also set up and kept in static fields so it can be
 * reached without this instance. onDestroy clears those fields only when they still belong to this
 * activity's layout.
 */
package com.prinovik.valentinelovecardphoto.mystudio;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;

import java.util.ArrayList;

public class MyPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<MyStudioModel> mList;
    public TabLayout mTabStudio;

    /**
     * These static fields outlive the activity. They are overwritten by each onCreate and nulled
     * in onDestroy only when they still refer to the view of the instance being destroyed.
     */
    public static BottomSheetBehavior<LinearLayout> mBsDeletePhoto;
    public static LinearLayout mLinDeletePhoto;

    public ViewPager mVPStudio;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_studio);

        mLinDeletePhoto = findViewById(R.id.mLinDeletePhoto);
        mBsDeletePhoto = BottomSheetBehavior.from(mLinDeletePhoto);
        // The sheet starts hidden until something else changes its state.
        mBsDeletePhoto.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBsDeletePhoto.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A drag is turned straight into the expanded state, so the user cannot swipe the
                // sheet down or away.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBsDeletePhoto.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // Entry order sets tab order, and the icon choices below depend on it by index (0, 1, 2).
        // Each label is also the album name passed to PhotoFragment. These are the same three
        // resources that ImagePreviewActivity compares its album against.
        this.mList = new ArrayList<>();
        this.mList.add(new MyStudioModel(R.drawable.ic_unselected_background, MyApplication.getSharedContext().getString(R.string.Saveblender)));
        this.mList.add(new MyStudioModel(R.drawable.ic_unselected_template, MyApplication.getSharedContext().getString(R.string.Savetemplate)));
        this.mList.add(new MyStudioModel(R.drawable.ic_unselected_frame, MyApplication.getSharedContext().getString(R.string.SavePhotoFrame)));
        ((ImageView) findViewById(R.id.mback)).setOnClickListener(this);
        this.mTabStudio = (TabLayout) findViewById(R.id.tab_studio);
        this.mVPStudio = (ViewPager) findViewById(R.id.vp_studio);
        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), this.mList);
        // With autoRefresh false, the tabs are built once from the adapter. That happens when
        // setAdapter runs on the next line, because TabLayout reacts to the pager's adapter
        // change. Later data changes do not rebuild them.
        this.mTabStudio.setupWithViewPager(this.mVPStudio, false);
        this.mVPStudio.setAdapter(stickerPagerAdapter);
        for (int i = 0; i < this.mList.size(); i++) {
            TabLayout.Tab tabAt = this.mTabStudio.getTabAt(i);
            if (tabAt != null) {
                // The tab view is inflated without a parent, and setCustomView attaches it to the
                // tab below.
                View inflate = LayoutInflater.from(this.mTabStudio.getContext()).inflate(R.layout.item_studio_tab_layout, (ViewGroup) null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView1);
                TextView textView = (TextView) inflate.findViewById(R.id.txt_name);
                textView.setText(this.mList.get(i).mFragment);
                // Tab 0 starts selected, so it alone gets the accent colour; the other tabs start
                // in black_99_color.
                textView.setTextColor(getResources().getColor(i == 0 ? R.color.colorAccent : R.color.black_99_color));
                // Because each branch applies its own index test, only tab 0 gets a selected icon
                // and tabs 1 and 2 get unselected ones.
                if (i == 0) {
                    ((ImageView) inflate.findViewById(R.id.imageView1)).setImageResource(i == 0 ? R.drawable.ic_selected_background : R.drawable.ic_unselected_background);
                } else if (i == 1) {
                    ((ImageView) inflate.findViewById(R.id.imageView1)).setImageResource(i == 0 ? R.drawable.ic_selected_template : R.drawable.ic_unselected_template);
                } else if (i == 2) {
                    ((ImageView) inflate.findViewById(R.id.imageView1)).setImageResource(i == 0 ? R.drawable.ic_selected_frame : R.drawable.ic_unselected_frame);
                }
                // The indicator bar is accent on tab 0 and white on the rest, matching the initial
                // selection.
                inflate.findViewById(R.id.indicater).setBackgroundColor(getResources().getColor(i == 0 ? R.color.colorAccent : R.color.white));
                tabAt.setCustomView(inflate);
            }
        }
        this.mTabStudio.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Only positions 0 to 2 get an icon swap. A tab added at a higher position would keep
            // its old icon and change only its colours.
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.indicater).setBackgroundColor(MyPhotoActivity.this.getResources().getColor(R.color.colorAccent));
                    ((TextView) customView.findViewById(R.id.txt_name)).setTextColor(MyPhotoActivity.this.getResources().getColor(R.color.colorAccent));
                    if (tab.getPosition() == 0) {
                        ((ImageView) customView.findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_selected_background);
                    } else if (tab.getPosition() == 1) {
                        ((ImageView) customView.findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_selected_template);
                    } else if (tab.getPosition() == 2) {
                        ((ImageView) customView.findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_selected_frame);
                    }
                }
            }

            // Unselected text turns black here, which differs from the black_99_color used when
            // the tabs are first built.
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.indicater).setBackgroundColor(MyPhotoActivity.this.getResources().getColor(R.color.white));
                    ((TextView) customView.findViewById(R.id.txt_name)).setTextColor(MyPhotoActivity.this.getResources().getColor(R.color.black));
                    if (tab.getPosition() == 0) {
                        ((ImageView) customView.findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_unselected_background);
                    } else if (tab.getPosition() == 1) {
                        ((ImageView) customView.findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_unselected_template);
                    } else if (tab.getPosition() == 2) {
                        ((ImageView) customView.findViewById(R.id.imageView1)).setImageResource(R.drawable.ic_unselected_frame);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when the static view is this layout's own view leaves the fields alone if
        // a newer instance has already replaced them.
        if (mLinDeletePhoto != null && mLinDeletePhoto == findViewById(R.id.mLinDeletePhoto)) {
            mBsDeletePhoto = null;
            mLinDeletePhoto = null;
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.mback) {
            onBackPressed();
        }
    }

    /**
     * A FragmentStatePagerAdapter, so off-screen fragments can be destroyed with their state saved
     * and rebuilt through getItem.
     */
    public class StickerPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page index to the fragment last instantiated for it. Entries are added in
         * instantiateItem and never removed here.
         */
        public SparseArray<Fragment> sparseArray = new SparseArray<>();
        public final ArrayList<MyStudioModel> mStudioList;

        public StickerPagerAdapter(FragmentManager fragmentManager, ArrayList<MyStudioModel> arrayList) {
            super(fragmentManager);
            this.mStudioList = arrayList;
        }

        public CharSequence getPageTitle(int i) {
            return this.mStudioList.get(i).mFragment;
        }

        public int getCount() {
            return this.mStudioList.size();
        }

        @Override
        public Fragment getItem(int i) {
            PhotoFragment photoFragment = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Fragment", this.mStudioList.get(i).mFragment);
            photoFragment.setArguments(bundle);
            return photoFragment;
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // The fragment may be one restored by the FragmentManager instead of a new one from
            // getItem; either way it is recorded under its index.
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
            this.sparseArray.put(i, fragment);
            return fragment;
        }

        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            // Any exception while restoring saved pager state is logged and swallowed, so the
            // activity continues without it instead of crashing.
            try {
                super.restoreState(parcelable, classLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
