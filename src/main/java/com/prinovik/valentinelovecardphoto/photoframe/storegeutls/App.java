/*
 * Reports whether a package is installed by asking the package manager for its application info;
 * any Throwable, including the not-found exception, yields false.
 */
package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

import com.prinovik.valentinelovecardphoto.MyApplication;

public class App {

    public static boolean isPackageInstalled(String packageName) {

        try {

            MyApplication.getSharedContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch (Throwable e) {

            return false;
        }
    }
}
