/*
 * Stand-in for LocalizationActivity (com.akexorcist.localizationactivity.ui.LocalizationActivity):
 * an AppCompatActivity that runs in the saved language (else the application's default) and lets
 * the screen change it.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleStore.wrap(newBase, LocaleStore.load(newBase, LocaleStore.defaultLocale(newBase))));
    }

    public Locale getCurrentLanguage() {
        return LocaleStore.load(this, LocaleStore.defaultLocale(this));
    }

    /**
     * Saves the language and applies it to this screen's resources without recreating the screen.
     */
    public void setLanguageWithoutNotification(Locale locale) {
        LocaleStore.save(this, locale);
        LocaleStore.apply(getResources(), getResources().getConfiguration(), locale);
    }
}
