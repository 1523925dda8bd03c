/*
 * Display measurement helpers that read MyApplication's shared context: dp and sp to pixel
 * conversion, screen width and height from the default display, and status bar height with a
 * reflection fallback.
 */
package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.prinovik.valentinelovecardphoto.MyApplication;

import java.lang.reflect.Field;

public class Screen {

    public static int dpToPx(float valueInDp) {

        float scale = MyApplication.getSharedContext().getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to nearest for positive values: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (valueInDp * scale + 0.5f);
    }

    public static int getScreenHeight() {

        Point point = new Point();

        ((WindowManager) MyApplication.getSharedContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getStatusBarHeight() {

        int result = 0;

        try {

            // getIdentifier returns 0 when no such resource exists, hence the positive check.
            int resourceId = MyApplication.getSharedContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
                result = MyApplication.getSharedContext().getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {

            e.printStackTrace();
        }

        if (result > 0)
            return result;

        // Reached only when the first lookup gave 0; if reflection also fails, 0 is returned.
        try {

            // fall back to the internal status bar height resource via reflection
            Class<?> c = Class.forName("com.android.internal.R$dimen");

            Field field = c.getField("status_bar_height");

            Object obj = c.newInstance();

            // field.get receives the new instance, and the value's string form is parsed as the
            // resource id passed to getDimensionPixelSize.
            int x = Integer.parseInt(field.get(obj).toString());

            result = MyApplication.getSharedContext().getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();
        }

        return result;
    }

    public static int getScreenWidth() {

        Point point = new Point();

        ((WindowManager) MyApplication.getSharedContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Scales the argument by scaledDensity with no rounding, so 14 at scale 2.0 returns 28.0.
     */
    public static float spToPx(float px) {

        final float scale = MyApplication.getSharedContext().getResources().getDisplayMetrics().scaledDensity;

        return px * scale;
    }
}
