/*
 * Opens a store page for a package id after resetting two static AppOpenManager fields. An
 * activity of package com.android.vending that resolves a market details intent is launched
 * explicitly; if none exists, the https details page opens in whatever app handles it.
 */
package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prinovik.valentinelovecardphoto.AppOpenManager;

import java.util.Iterator;

public class GooglePlay {

    public static void openStorePage(Context context, String appPackage) {

        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;

        boolean found = false;

        // appPackage is appended unescaped as the id query value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        Iterator allApps = context.getPackageManager().queryIntentActivities(intent, 0).iterator();

        while (allApps.hasNext()) {

            ResolveInfo info = (ResolveInfo) allApps.next();

            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo activityInfo = info.activityInfo;
                ComponentName component = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK lets the launch work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(component);
                context.startActivity(intent);
                found = true;

                // Stops at the first matching activity, so at most one launch happens in this
                // loop.
                break;
            }
        }

        // Also reached when the query returns no activities; with no handler for the web intent,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        if (!found) {

            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
