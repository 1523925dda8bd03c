package com.prinovik.valentinelovecardphoto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the rate dialog may be shown again, in its own private preference file.
 */
public class RatePreferences {

    private static RatePreferences instance;
    private final SharedPreferences preferences;

    private RatePreferences(Context context) {
        preferences = context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE);
    }

    public static RatePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new RatePreferences(context);
        }
        return instance;
    }

    public void setShowRateDialog(boolean showRateDialog) {
        preferences.edit().putBoolean("show_rate_dialog", showRateDialog).apply();
    }
}
