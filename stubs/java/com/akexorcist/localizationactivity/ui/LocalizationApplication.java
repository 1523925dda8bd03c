/*
 * Stand-in for LocalizationActivity's LocalizationApplication
 * (com.akexorcist.localizationactivity.ui): an Application that runs in the saved language, or in
 * getDefaultLanguage(Context) while none is saved.
 */
package com.akexorcist.localizationactivity.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public abstract class LocalizationApplication extends Application {

    public abstract Locale getDefaultLanguage(Context context);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleStore.wrap(base, LocaleStore.load(base, getDefaultLanguage(base))));
    }

    /**
     * A system locale change would replace the app's language; the chosen one is applied again.
     * newConfig itself is left as the system gave it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleStore.apply(getBaseContext().getResources(), newConfig,
                LocaleStore.load(this, getDefaultLanguage(this)));
    }
}
