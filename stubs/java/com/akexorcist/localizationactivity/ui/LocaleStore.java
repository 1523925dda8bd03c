/*
 * Part of the stand-in for LocalizationActivity (com.akexorcist.localizationactivity): keeps the
 * chosen locale in SharedPreferences and applies a locale to a Context or its Resources.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

final class LocaleStore {

    private static final String PREFS = "localization";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private LocaleStore() {
    }

    /**
     * The saved locale, or fallback when none was saved yet.
     */
    static Locale load(Context context, Locale fallback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String language = prefs.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return fallback;
        }
        return new Locale(language, prefs.getString(KEY_COUNTRY, ""));
    }

    static void save(Context context, Locale locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
    }

    /**
     * The application's default language when the application provides one, else the system's.
     */
    static Locale defaultLocale(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof LocalizationApplication) {
            return ((LocalizationApplication) app).getDefaultLanguage(context);
        }
        return Locale.getDefault();
    }

    static Context wrap(Context base, Locale locale) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    static void apply(Resources resources, Configuration from, Locale locale) {
        Configuration config = new Configuration(from);
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
