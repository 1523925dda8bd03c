package com.prinovik.valentinelovecardphoto.photoframe;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Swiping stays disabled unless a subclass overrides this to return true.
     */
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Returns true when the fragment consumed the back press; by default it does not.
     */
    public boolean onBackPressed() {
        return false;
    }
}
