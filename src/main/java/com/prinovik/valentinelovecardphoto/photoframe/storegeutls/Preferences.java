/*
 * Lazily created singleton over the default SharedPreferences of MyApplication's shared context.
 * getInstance builds the one instance under double-checked locking, and the constructor fills the
 * static prefs field. Each getter reads one fixed key and returns false, an empty string or 0 when
 * the key is absent or prefs is null. Each setter writes one key and commits synchronously,
 * ignoring commit's result.
 */
package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prinovik.valentinelovecardphoto.MyApplication;

public class Preferences {

    /**
     * Set once on the first getInstance call and never reset afterwards.
     */
    private static Preferences instance = null;

    /**
     * Static but assigned only in the constructor, so it stays null until the first getInstance
     * call.
     */
    private static SharedPreferences prefs = null;

    private Preferences() {

        prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getSharedContext());
    }

    /**
     * The outer null check skips locking once created; the inner check stops two threads that both
     * saw null from building two instances.
     */
    public static Preferences getInstance() {

        if (instance == null) {

            synchronized (Preferences.class) {

                if (instance == null)
                    instance = new Preferences();
            }
        }

        return instance;
    }

    /**
     * Getter and setter each repeat the same key literal; renaming one side leaves older stored
     * values unread, and the getter then returns its default.
     */
    public boolean isDoNotAskStoragePermissionAgain() {

        if (prefs != null)
            return prefs.getBoolean("DO_NOT_ASK_STORAGE_PERMISSION_AGAIN", false);

        return false;
    }

    /**
     * An unset key returns the empty string, the same as a stored empty string, so callers cannot
     * tell the two apart.
     */
    public String getFreeStoreBackgrounds() {

        if (prefs != null)
            return prefs.getString("FREE_STORE_BACKGROUNDS", "");

        return "";
    }

    public String getFreeStoreFrames() {

        if (prefs != null)
            return prefs.getString("FREE_STORE_FRAMES", "");

        return "";
    }

    public String getFreeStoreStickers() {

        if (prefs != null)
            return prefs.getString("FREE_STORE_STICKERS", "");

        return "";
    }

    public String getFreeStoreTemplates() {

        if (prefs != null)
            return prefs.getString("FREE_STORE_TEMPLATES", "");

        return "";
    }

    public String getLanguage() {

        if (prefs != null)
            return prefs.getString("LANGUAGE", "");

        return "";
    }

    public String getMusic() {

        if (prefs != null)
            return prefs.getString("MUSIC", "");

        return "";
    }

    /**
     * Returns the stored long unchanged; 0 comes back both when the key is unset and when 0 was
     * saved.
     */
    public long getRatingDialogShowTime() {

        if (prefs != null)
            return prefs.getLong("RATING_DIALOG_SHOW_TIME", 0);

        return 0;
    }

    public boolean isRatingDialogYesClicked() {

        if (prefs != null)
            return prefs.getBoolean("RATING_DIALOG_YES_CLICKED", false);

        return false;
    }

    public boolean isRatingToUnlockDialogYesClicked() {

        if (prefs != null)
            return prefs.getBoolean("RATING_TO_UNLOCK_DIALOG_YES_CLICKED", false);

        return false;
    }

    public long getRemoveAllAdEndTime() {

        if (prefs != null)
            return prefs.getLong("REMOVE_ALL_AD_END_TIME", 0);

        return 0;
    }

    public long getSatisfiedDialogShowTime() {

        if (prefs != null)
            return prefs.getLong("SATISFIED_DIALOG_SHOW_TIME", 0);

        return 0;
    }

    /**
     * Stored as an int; the setter writes whatever count the caller passes, with no increment done
     * here.
     */
    public int getSaveSuccessCount() {

        if (prefs != null)
            return prefs.getInt("SAVE_SUCCESS_COUNT", 0);

        return 0;
    }

    public boolean isMusicStorage() {

        if (prefs != null)
            return prefs.getBoolean("MUSIC_STORAGE", false);

        return false;
    }

    /**
     * commit writes to disk on the calling thread before returning, so each setter blocks briefly;
     * its boolean result is discarded.
     */
    public void setDoNotAskStoragePermissionAgain(boolean newValue) {

        if (prefs != null)
            prefs.edit().putBoolean("DO_NOT_ASK_STORAGE_PERMISSION_AGAIN", newValue).commit();
    }

    public void setFreeStoreBackgrounds(String newValue) {

        if (prefs != null)
            prefs.edit().putString("FREE_STORE_BACKGROUNDS", newValue).commit();
    }

    public void setFreeStoreFrames(String newValue) {

        if (prefs != null)
            prefs.edit().putString("FREE_STORE_FRAMES", newValue).commit();
    }

    public void setFreeStoreStickers(String newValue) {

        if (prefs != null)
            prefs.edit().putString("FREE_STORE_STICKERS", newValue).commit();
    }

    public void setFreeStoreTemplates(String newValue) {

        if (prefs != null)
            prefs.edit().putString("FREE_STORE_TEMPLATES", newValue).commit();
    }

    public void setLanguage(String newValue) {

        if (prefs != null)
            prefs.edit().putString("LANGUAGE", newValue).commit();
    }

    public void setMusic(String newValue) {

        if (prefs != null)
            prefs.edit().putString("MUSIC", newValue).commit();
    }

    public void setMusicStorage(boolean newValue) {

        if (prefs != null)
            prefs.edit().putBoolean("MUSIC_STORAGE", newValue).commit();
    }

    public void setRatingDialogShowTime(long newValue) {

        if (prefs != null)
            prefs.edit().putLong("RATING_DIALOG_SHOW_TIME", newValue).commit();
    }

    public void setRatingDialogYesClicked(boolean newValue) {

        if (prefs != null)
            prefs.edit().putBoolean("RATING_DIALOG_YES_CLICKED", newValue).commit();
    }

    /**
     * Each setter opens its own editor, so two setters called back to back cause two separate
     * commits.
     */
    public void setRemoveAllAdEndTime(long newValue) {

        if (prefs != null)
            prefs.edit().putLong("REMOVE_ALL_AD_END_TIME", newValue).commit();
    }

    public void setRatingToUnlockDialogShowTime(long newValue) {

        if (prefs != null)
            prefs.edit().putLong("RATING_TO_UNLOCK_DIALOG_SHOW_TIME", newValue).commit();
    }

    public void setRatingToUnlockDialogYesClicked(boolean newValue) {

        if (prefs != null)
            prefs.edit().putBoolean("RATING_TO_UNLOCK_DIALOG_YES_CLICKED", newValue).commit();
    }

    public void setSatisfiedDialogShowTime(long newValue) {

        if (prefs != null)
            prefs.edit().putLong("SATISFIED_DIALOG_SHOW_TIME", newValue).commit();
    }

    /**
     * Overwrites the stored count; an increment is a getSaveSuccessCount read followed by this
     * write.
     */
    public void setSaveSuccessCount(int newValue) {

        if (prefs != null)
            prefs.edit().putInt("SAVE_SUCCESS_COUNT", newValue).commit();
    }
}
