/*
 * On each resume, resets the screen to the app's default locale when the user has stored no
 * language choice.
 */
package com.prinovik.valentinelovecardphoto.photoframe;

import android.text.TextUtils;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Preferences;

public abstract class BaseActivity extends LocalizationActivity {
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(Preferences.getInstance().getLanguage())) {
            // Switching only on a mismatch means a resume where the current language already
            // equals the default changes nothing.
            if (!getCurrentLanguage().getLanguage().equals(MyApplication.getDefaultLocale().getLanguage())) {
                setLanguageWithoutNotification(MyApplication.getDefaultLocale());
            }
        }
    }

}
