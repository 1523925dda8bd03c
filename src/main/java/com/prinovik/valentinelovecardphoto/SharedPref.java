/*
 * Opens three private preference files (templates, backgrounds, frames) and keeps one editor per
 * file, each created once in the constructor. Writes made through an editor stay pending until a
 * caller runs apply or commit on it.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    public SharedPreferences mTemplateSharedPref;
    public SharedPreferences.Editor mTemplateEditor;
    public SharedPreferences mBackgroundSharedPref;
    public SharedPreferences.Editor mBackgroundEditor;
    public SharedPreferences mFrameSharedPref;
    public SharedPreferences.Editor mFrameEditor;

    public SharedPref(Context context){

        this.mTemplateSharedPref = context.getSharedPreferences("template_sharedpref", Context.MODE_PRIVATE);
        this.mTemplateEditor = this.mTemplateSharedPref.edit();
        this.mBackgroundSharedPref = context.getSharedPreferences("background_sharedpref", Context.MODE_PRIVATE);
        this.mBackgroundEditor = this.mBackgroundSharedPref.edit();
        this.mFrameSharedPref = context.getSharedPreferences("frame_sharedpref", Context.MODE_PRIVATE);
        this.mFrameEditor = this.mFrameSharedPref.edit();
    }
}
