/*
 * Static helpers for the photo editor, with no instance state. Most methods return a new bitmap
 * that has been scaled, fitted, cropped, given a soft edge, or filtered through CGEImageHandler;
 * several return the input bitmap unchanged when they fail. Each filter helper creates, uses and
 * releases its own SharedContext, so none of them depends on another. The only state shared
 * between calls is held in static fields: the loading dialog, which Show fills and Dismiss clears,
 * and the caches built on first use by getXfermodes and getIndexMap. The remaining methods convert
 * dp to pixels, animate view visibility, build path and command strings, and return fixed lists of
 * colors.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;
import com.prinovik.valentinelovecardphoto.blend.model.CategoryModel;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerCategoryModel;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerModel;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.wysaid.common.SharedContext;
import org.wysaid.nativePort.CGEImageHandler;

public class Util {


    /**
     * Empty until getXfermodes first runs; after that it holds the list that every caller shares.
     */
    public static ArrayList<PorterDuffXfermode> xfermodes;

    /**
     * Holds 101 entries, so valid indices are 0 to 100. Entry 0 is cos(45°), about 0.7071. From
     * index 1 the values rise from 0.01 to 10.00, and 1.00 sits at index 50.
     */
    public static double levelValues[] = new double[]{

            Math.cos(Math.toRadians(45)),

            0.01, 0.02, 0.04, 0.05, 0.06, 0.07, 0.08, 0.10, 0.11, 0.12,

            0.14, 0.15, 0.16, 0.17, 0.18, 0.20, 0.21, 0.22, 0.24, 0.25,

            0.27, 0.28, 0.30, 0.32, 0.34, 0.36, 0.38, 0.40,

            0.42, 0.44, 0.46, 0.48, 0.50, 0.53, 0.56, 0.59,

            0.62, 0.65, 0.68, 0.71, 0.74, 0.77, 0.80, 0.83,

            0.86, 0.89, 0.92, 0.95, 0.98, 1.00, 1.06, 1.12,

            1.18, 1.24, 1.30, 1.36, 1.42, 1.48, 1.54, 1.60,

            1.66, 1.72, 1.78, 1.84, 1.90, 1.96, 2.00, 2.12,

            2.25, 2.37, 2.50, 2.62, 2.75, 2.87, 3.00,

            3.20, 3.40, 3.60, 3.80, 4.00, 4.30, 4.70, 4.90,

            5.00, 5.50, 6.00, 6.50, 6.80, 7.00, 7.30,

            7.50, 7.80, 8.00, 8.40, 8.70, 9.00, 9.40, 9.60,

            9.80, 10.00

    };
    /**
     * Label inside the current loading dialog; Show sets it each time it builds a dialog.
     */
    public static TextView txt_loading_ads;
    /**
     * The one loading dialog Show created. Dismiss sets it back to null only if the dialog was
     * showing when called.
     */
    public static Dialog dialog;

    /**
     * Because these are static, any code that assigns them shares one copy per process; this class
     * only declares them.
     */
    public static ArrayList<CategoryModel> mFrame_Cat_List;
    public static ArrayList<CategoryModel> mTemplate_Cat_List;
    public static ArrayList<CategoryModel> mBackground_Cat_List;
    public static ArrayList<StickerCategoryModel> mSticker_Cat_List;

    public static HashMap<String,ArrayList<BackgroundModel>> mFrame_List;

    public static HashMap<String,ArrayList<BackgroundModel>> mTemplate_List;

    public static HashMap<String,ArrayList<BackgroundModel>> mBackground_List;

    public static HashMap<String,ArrayList<StickerModel>> mSticker_List;
    public static Map<Integer, Integer> indexMap;

    /**
     * Adds the key and then the value with no separator, so ("a", "b") adds "ab".
     */
    public static void appendPair(StringBuilder sb, String k, String v) {
        sb.append(k);
        sb.append(v);
    }

    public static String Path_Formate(String str,Object... obj) {

        // Locale.ENGLISH keeps numeric specifiers in ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH,str,obj);
    }

    public static String Generate_Real_Path(String dir, String name) {

        // Name is checked before dir, so when both are null the exception names the file.
        if (name == null)
        {
            throw new IllegalStateException("can't generate real path, the file name is null");
        }
        if (dir == null)
        {
            throw new IllegalStateException("can't generate real path, the directory is null");
        }

        // Joins with the platform separator, so ("photos", "a.png") gives "photos/a.png". A dir
        // that already ends in a separator gives a doubled one.
        return  Util.Path_Formate("%s%s%s",dir,File.separator,name);

    }

    public static String ZiptoUnZip(String ZipPath,String UnzipPath){
        // Builds a 7z extract command: each path goes inside single quotes, and -o is joined to
        // the output path with no space. The returned string ends in a space.
        return String.format("7z x '%s' '-o%s' ", ZipPath, UnzipPath);
    }

    public static Bitmap scaleBitmap(Bitmap incomingBitmap, int reqWidth, int reqHeight) {
        Bitmap scaledBitmap = null;
        try {
            if (incomingBitmap == null)
            {
                return  null;
            }
            float oldWidth = incomingBitmap.getWidth();
            float oldHeight = incomingBitmap.getHeight();

            // Width-to-height ratio of the source. The next two lines give the height that fits
            // reqWidth and the width that fits reqHeight.
            float reqHWRatio = ((float) incomingBitmap.getWidth()) / incomingBitmap.getHeight();
            float reqWVRatio = reqWidth / reqHWRatio;
            float reqHHRatio = reqHeight * reqHWRatio;


            // Branch worked through with numbers. A 2000x1000 source with a 1000x800 target gives
            // ratio 2 and a height of 500, which is not over 800, so the else path gives 1000x500.
            // A 1000x2000 source with the same target gives ratio 0.5 and a height of 2000, which
            // is over 800, so the width becomes 400 and the result is 400x800.
            if (reqWidth > reqWidth || reqWVRatio > reqHeight) {
                if (reqHHRatio <= reqWidth && reqHeight <= reqHeight) {
                    oldWidth = (int) reqHHRatio;
                    oldHeight = reqHeight;
                }
            } else {
                oldWidth = reqWidth;
                oldHeight = (int) reqWVRatio;
            }

            // The filter flag is false, so scaling uses nearest-neighbour sampling.
            scaledBitmap = Bitmap.createScaledBitmap(incomingBitmap, (int) oldWidth, (int) oldHeight, false);

        } catch (Error | Exception e)
        {
            e.printStackTrace();
            return incomingBitmap;
        }
        return scaledBitmap;
    }

    public static void Show(Context context,int object) {
        // The context is cast to Activity, so callers must pass an Activity; a context that is not
        // one throws ClassCastException. No dialog is shown when the Activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            // Only one dialog is kept, in a static field, so one still showing is closed first.
            Dismiss();
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.chasingdotsprogress);
            // The loading dialog can be cancelled with the back key or an outside tap.
            dialog.setCancelable(true);
            txt_loading_ads = dialog.findViewById(R.id.txt_loading_ads);

            // The loading text is shown only when object is 3. INVISIBLE hides it for any other
            // value but keeps its space in the layout.
            if(object==3){
                txt_loading_ads.setVisibility(View.VISIBLE);
            }else{
                txt_loading_ads.setVisibility(View.INVISIBLE);
            }

            if (dialog.getWindow() != null) {
                // The transparent window background leaves only the layout's own content visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        }

    }

    public static void Dismiss() {

        // A dialog that exists but is not showing stays in the field, and the next Show dismisses
        // it again before replacing it.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }

    }

    public static int dpToPixels(Context context,float dpi) {
        Resources resources = context.getResources();
        // Density comes from the system Resources, not from the given context. At density 3.0, for
        // example, 2 dp gives 6 px; fractional results are truncated.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dpi * metrics.density);
    }

    public static Bitmap scaleToDisplay(Bitmap bitmap, Activity activity) {
        Bitmap scaledBitmapToDisplay = null;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Area worked through: a 1080x1920 screen at density 3.0 leaves a 1074x1614 target,
            // after taking 2 dp from the width and 102 dp from the height. scaleBitmap then fits
            // the image into that area.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            scaledBitmapToDisplay = scaleBitmap(bitmap,
                    displayMetrics.widthPixels - dpToPixels(activity,2),
                    displayMetrics.heightPixels -
                            dpToPixels(activity,102));
        } catch (Error | Exception e){
            e.printStackTrace();
            return bitmap;
        }
        return scaledBitmapToDisplay;
    }

    /**
     * Returns a copy whose edges fade out over roughly `shadow` pixels. Any failure returns the
     * source bitmap itself.
     */
    public static Bitmap applyBlurredFrame(Bitmap srcBitmap, int shadow) {
        Bitmap shadowBitmap = null;
        try {
            shadowBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
            Canvas srcCanvas = new Canvas(shadowBitmap);
            Paint shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            // The blur radius equals the inset, so the softened edge of the mask reaches the
            // bitmap border.
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadow, BlurMaskFilter.Blur.NORMAL));
            Path mPath = new Path();
            // Rectangle inset by `shadow` on every side. With shadow 20 on a 400x300 bitmap it
            // runs from (20,20) to (380,280).
            mPath.moveTo((float) shadow, (float) shadow);
            mPath.lineTo((float) (srcCanvas.getWidth() - shadow), (float) shadow);
            mPath.lineTo((float) (srcCanvas.getWidth() - shadow), (float) (srcCanvas.getHeight() - shadow));
            mPath.lineTo((float) shadow, (float) (srcCanvas.getHeight() - shadow));
            mPath.lineTo((float) shadow, (float) shadow);
            mPath.close();
            // Drawing the blurred rectangle leaves an alpha mask in the empty bitmap: opaque in
            // the middle and fading toward the edges.
            srcCanvas.drawPath(mPath, shadowPaint);
            // SRC_IN keeps source pixels only where the mask has alpha, so the mask is painted
            // first and the bitmap second; drawing in the other order would give no fade.
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            srcCanvas.drawBitmap(srcBitmap, 0.0f, 0.0f, shadowPaint);
        } catch (Error | Exception e) {
            e.printStackTrace();
            return srcBitmap;
        }
        return shadowBitmap;
    }

    public static void Visible(View view){

        // Acts only on INVISIBLE views; GONE and already visible views are left as they are.
        if(view.getVisibility()==View.INVISIBLE) {
            TranslateAnimation animate = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,         // fromXDelta
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,         // toXDelta
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f, // fromYDelta
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);                // toYDelta
            animate.setDuration(300);
            animate.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animate);
            // Visibility changes as soon as the animation starts; nothing waits for the 300 ms
            // slide to end.
            view.setVisibility(View.VISIBLE);
        }

    }

    public static void InVisible(View view){

        // Acts only on VISIBLE views. The slide goes down by one view height, and visibility
        // changes at once.
        if(view.getVisibility()==View.VISIBLE) {
            TranslateAnimation animate = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,                 // fromXDelta
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,                // toXDelta
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,         // fromYDelta
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);// toYDelta
            animate.setDuration(300);
            animate.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animate);
            view.setVisibility(View.INVISIBLE);
        }

    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is queried twice. A null result means no active network, and the
        // method returns false.
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    public static Bitmap fitBitmapWithin(Bitmap bitmap, float reqWidth, float reqHeight) {
        Bitmap result = null;



        if(bitmap == null)
            return null;

        // Uses the smaller of the two ratios, so the whole image fits and keeps its aspect ratio.
        // A 400x200 image into 300x300 gives scales of 0.75 and 1.5, and 0.75 yields 300x150.
        // Small images are enlarged, so 100x50 gives scale 3 and the same 300x150.
        float ratioX = (float) reqWidth / bitmap.getWidth()  ;
        float ratioY = (float) reqHeight / bitmap.getHeight()  ;
        float scale = (float) Math.min( ratioX  , ratioY  ) ;

        int width = Math.round(bitmap.getWidth() * scale) ;
        int height = Math.round(bitmap.getHeight() * scale) ;


        // When rounding makes either side 0, createBitmap throws IllegalArgumentException. The
        // output is always ARGB_8888, whatever the source config is.
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(result) ;
        Matrix matrix = new Matrix() ;
        matrix.postScale(scale, scale) ;
        Paint mPaint = new Paint() ;
        // Bitmap filtering smooths the scaled pixels in place of nearest-neighbour sampling.
        mPaint.setFilterBitmap(true) ;
        canvas.drawBitmap(bitmap, matrix, mPaint) ;

        return result ;
    }

    /**
     * Builds a new list on each call, so callers can change it without affecting others. It is a
     * raw List whose entries are "#RRGGBB" strings, and entries keep the order they were added in.
     */
    public static List GetColor() {
        ArrayList color_list = new ArrayList<>();

        color_list.add("#FFFFFF");

        color_list.add("#BBBBBB");
        color_list.add("#4E4E4E");
        color_list.add("#212121");
        color_list.add("#000000");

        color_list.add("#FFD7CD");
        color_list.add("#F9AB9D");
        color_list.add("#EC5C60");
        color_list.add("#CB3243");

        color_list.add("#CD181F");
        color_list.add("#FF0000");
        color_list.add("#FFF2CA");
        color_list.add("#FDE472");

        color_list.add("#F3AF59");
        color_list.add("#FC7F3D");
        color_list.add("#ED3F0F");
        color_list.add("#FFF1F1");

        color_list.add("#FFE1E4");
        color_list.add("#FFA4B9");
        color_list.add("#FF679F");
        color_list.add("#FB2C78");

        color_list.add("#E7D5E7");
        color_list.add("#D3A6D8");
        color_list.add("#BA66AF");
        color_list.add("#A53B8E");

        color_list.add("#65218C");
        color_list.add("#99D2F9");
        color_list.add("#81ADEA");
        color_list.add("#2961A9");

        color_list.add("#0E2E89");
        color_list.add("#171982");
        color_list.add("#A5E7F6");
        color_list.add("#7CE3FF");

        color_list.add("#00B0D0");
        color_list.add("#058BC0");
        color_list.add("#08447E");
        color_list.add("#DEEEE9");

        color_list.add("#B3D0C5");
        color_list.add("#4DAF9D");
        color_list.add("#21887C");
        color_list.add("#0F664E");

        color_list.add("#D3E5A6");
        color_list.add("#AACE87");
        color_list.add("#A3AF38");
        color_list.add("#6D822B");

        color_list.add("#366131");
        color_list.add("#E4D9C0");
        color_list.add("#D6C392");
        color_list.add("#A3815A");

        color_list.add("#72462F");
        color_list.add("#3E3129");
        color_list.add("#A7A7A7");
        color_list.add("#995452");

        color_list.add("#E1D6D7");
        color_list.add("#CCBFD4");
        color_list.add("#A67C80");
        color_list.add("#D4D3CF");

        color_list.add("#7A7185");
        color_list.add("#6E5055");
        color_list.add("#666563");
        color_list.add("#F0E4FB");

        color_list.add("#EED0D5");
        color_list.add("#E1CCD1");
        color_list.add("#C3C9DF");
        color_list.add("#929493");

        color_list.add("#807D5C");
        color_list.add("#E2E4E1");
        color_list.add("#8596A4");
        color_list.add("#ECECEC");

        color_list.add("#96A48C");
        color_list.add("#AFB0B2");
        color_list.add("#BEC0BF");
        color_list.add("#B7C5B3");

        color_list.add("#A0A7BA");
        color_list.add("#FFFAF7");
        color_list.add("#7D8970");
        color_list.add("#FF7063");
        color_list.add("#FF3274");
        color_list.add("#3EA2D7");
        color_list.add("#FFA258");
        color_list.add("#F22D52");
        color_list.add("#F2A0B6");

        color_list.add("#7285F2");
        color_list.add("#3ADB7C");
        color_list.add("#F2C4CD");
        color_list.add("#129AEF");
        color_list.add("#0278A6");
       color_list.add("#0D8C39");
        color_list.add("#5639A5");

        color_list.add("#A482F4");
        color_list.add("#4AE3D2");
        color_list.add("#00D28E");
        color_list.add("#FA4848");

        color_list.add("#434882");
        color_list.add("#730068");
        color_list.add("#729D38");
        color_list.add("#C6E377");

        color_list.add("#022D3C");
        color_list.add("#900C3F");
        color_list.add("#FF5733");
        color_list.add("#FFC300");

        return color_list;
    }

    /**
     * Appends the four strings in argument order; the list is raw, so nothing checks their type.
     */
    public static void addColorGroup(ArrayList colorlist,String one,String two,String third,String fourthv){
        colorlist.add(one);
        colorlist.add(two);
        colorlist.add(third);
        colorlist.add(fourthv);
    }

    public static Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap bitmap1 = null;
        try {
            // The GL context is made current before the handler is created, because the handler
            // runs its filters on the GPU.
            SharedContext context = SharedContext.create();
            context.makeCurrent();
            CGEImageHandler ips = new CGEImageHandler();
            ips.initWithBitmap(bitmap);
            // A fixed blur config; blurBitmapByAmount uses the same filter with a strength the
            // caller chooses.
            ips.setFilterWithConfig("@blur lerp 0.6");
            ips.processFilters();
            bitmap1 = ips.getResultBitmap();

            // The handler and the context are both released after the result is read, so nothing
            // GPU-side lives past the call.
            ips.release();
            context.release();


        } catch (Exception e){
            e.printStackTrace();
            return bitmap;
        }
        return bitmap1;
    }

    public static Bitmap blurBitmapByAmount(final Bitmap bitmap, float progress) {
        SharedContext context = SharedContext.create();
        context.makeCurrent();
        // Progress is divided by 10, so a progress of 6 gives "@blur lerp 0.6".
        float value = progress / 10.0f;
        CGEImageHandler ips = new CGEImageHandler();
        ips.initWithBitmap(bitmap);
        // Concatenating with "" passes a String, not a Number, so MessageFormat skips locale
        // number formatting; a decimal comma such as "0,6" would not be accepted.
        ips.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "" + value));
        ips.processFilters();
        // This method has no try/catch, so any failure goes straight to the caller.
        Bitmap result = ips.getResultBitmap();
        ips.release();
        context.release();
        return result;
    }

    public static Bitmap adjustHue(Bitmap bitmap) {
        Bitmap bitmap1 = null;
        try {
            SharedContext context = SharedContext.create();
            context.makeCurrent();
            CGEImageHandler ips = new CGEImageHandler();
            ips.initWithBitmap(bitmap);
            // Same hue config as adjustHueDefault; this version returns the input when an
            // Exception is thrown.
            ips.setFilterWithConfig("@adjust hue 2.0");
            ips.processFilters();
            bitmap1 = ips.getResultBitmap();
            ips.release();
            context.release();
        }catch (Exception e){
            e.printStackTrace();
            return bitmap;
        }
        return bitmap1;
    }

    public static int scaleByDensity(Context context, int value) {
        // Unlike dpToPixels, this takes density from the given context. A value of 10 at density
        // 2.75 gives 27.5, which truncates to 27.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) value * density);
    }

    /**
     * Same hue filter as adjustHue but with no catch, so exceptions reach the caller.
     */
    public static Bitmap adjustHueDefault(Bitmap bitmap) {
        Bitmap bitmap1 = null;
        SharedContext context = SharedContext.create();
        context.makeCurrent();
        CGEImageHandler ips = new CGEImageHandler();
        ips.initWithBitmap(bitmap);
        ips.setFilterWithConfig("@adjust hue 2.0");
        ips.processFilters();
        bitmap1 = ips.getResultBitmap();
        ips.release();
        context.release();

        return bitmap1;
    }

    /**
     * Returns a new list on each call, holding "#RRGGBB" strings in a fixed order.
     */
    public static List<String> getPaletteColors() {
        ArrayList<String> currentColors = new ArrayList<String>();
        currentColors.add("#f44336");
        currentColors.add("#E91E63");
        currentColors.add("#EC407A");
        currentColors.add("#9C27B0");
        currentColors.add("#673AB7");
        currentColors.add("#3F51B5");
        currentColors.add("#2196F3");
        currentColors.add("#03A9F4");

        currentColors.add("#00BFA5");


        currentColors.add("#00BCD4");
        currentColors.add("#009688");
        currentColors.add("#4CAF50");
        currentColors.add("#8BC34A");
        currentColors.add("#CDDC39");
        currentColors.add("#FFEB3B");
        currentColors.add("#FFC107");
        currentColors.add("#FF9800");
        currentColors.add("#FF5722");
        currentColors.add("#795548");

        currentColors.add("#9E9E9E");
        currentColors.add("#607D8B");
        currentColors.add("#FFFFFF");
        currentColors.add("#000000");
        return  currentColors;
    }

    // Crops away the fully transparent border around the bitmap's content.
    public static Bitmap cropToContent(Bitmap bitmap) {
        // Example: in a 10x10 bitmap whose content spans columns 2 to 5 and rows 3 to 7, the
        // result is firstX=2, firstY=3, lastX=6 and lastY=8, which gives a 4x5 crop. The last
        // values are exclusive.
        int firstX = 0, firstY = 0;
        int lastX = bitmap.getWidth();
        int lastY = bitmap.getHeight();
        // Reads the whole bitmap into one int array, stored row-major at x + y*width, so memory
        // grows with width times height.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        loop:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Color.TRANSPARENT is 0, so only pixels with every channel at zero count as
                // empty. A pixel with zero alpha but non-zero RGB counts as content.
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    firstX = x;
                    break loop;
                }
            }
        }
        loop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Starts at firstX because the columns to the left were already found empty.
            for (int x = firstX; x < bitmap.getWidth(); x++) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    firstY = y;
                    break loop;
                }
            }
        }
        loop:
        for (int x = bitmap.getWidth() - 1; x >= firstX; x--) {
            for (int y = bitmap.getHeight() - 1; y >= firstY; y--) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    lastX = x + 1;
                    break loop;
                }
            }
        }
        loop:
        for (int y = bitmap.getHeight() - 1; y >= firstY; y--) {
            for (int x = bitmap.getWidth() - 1; x >= firstX; x--) {
                if (pixels[x + (y * bitmap.getWidth())] != Color.TRANSPARENT) {
                    lastY = y + 1;
                    break loop;
                }
            }
        }
        return Bitmap.createBitmap(bitmap, firstX, firstY, lastX - firstX, lastY - firstY);
    }

    public static void VisibleInVisible(View view){

        // INVISIBLE and GONE views both become VISIBLE; only a VISIBLE view is hidden, and it
        // becomes INVISIBLE, not GONE.
        if(view.getVisibility()==View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    public static Bitmap ResizeBitmap(Bitmap bitmap, float reqWidth, float reqHeight) {
        Bitmap result = null;

        if(bitmap == null)
            return null;

        float ratioX = (float) reqWidth / bitmap.getWidth()  ;
        float ratioY = (float) reqHeight / bitmap.getHeight()  ;
        // Same fit-inside scaling as fitBitmapWithin: 400x200 into 300x300 gives ratio 0.75 and a
        // 300x150 result.
        float ratio = (float) Math.min( ratioX  , ratioY  ) ;
        int width = Math.round(bitmap.getWidth() * ratio) ;
        int height = Math.round(bitmap.getHeight() * ratio) ;

        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(result) ;
        Matrix matrix = new Matrix() ;
        matrix.postScale(ratio, ratio) ;
        Paint mPaint = new Paint() ;
        mPaint.setFilterBitmap(true) ;
        canvas.drawBitmap(bitmap, matrix, mPaint) ;

        return result ;
    }

    public static Bitmap CreateFilePathBitmap(String filename,int reqSize) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        Bitmap bitmap = null;
        File file = new File(filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            if (reqSize > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A bounds-only decode reads the image size without allocating pixels. The stream
                // is then closed, because it has been consumed.
                BitmapFactory.decodeStream(fis, (Rect) null, options);
                fis.close();
                // Integer division of the shorter side: a 4000x3000 image with reqSize 1000 gives
                // 3000/1000 = 3.
                int scale = Math.min(options.outWidth, options.outHeight) / reqSize;
                if (scale >= 2) {

                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;

                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    fis = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(fis, (Rect) null, options);
                    fis.close();
                }

                fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis);

                if (bitmap != null) {

                    try {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int size = Math.min(width, height);

                        // Scales down only when the shorter side is larger than reqSize, and keeps
                        // the aspect ratio. 3000x2000 with reqSize 1000 gives factor 0.5 and a
                        // 1500x1000 result. Smaller images are returned at their own size.
                        if (size > reqSize) {
                            float cropSize = reqSize * 1.0f / size;
                            Matrix matrix = new Matrix();
                            matrix.postScale(cropSize, cropSize);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        // When scaling fails, the decoded but unscaled bitmap is returned; the
                        // finally block still closes the stream.
                        return bitmap;
                    }
                }

                try {
                    fis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return bitmap;
            } else {
                // A reqSize of zero or less decodes the file at full size with no scaling.
                bitmap = BitmapFactory.decodeStream(fis);

                try {
                    fis.close();

                } catch (Throwable e) {
                    e.printStackTrace();

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;

    }

    public static Bitmap fitBitmapInside(Bitmap bitmap, float reqWidth, float reqHeight) {
        Bitmap result = null;

        if(bitmap == null)
            return null;

        float ratioX = (float) reqWidth / bitmap.getWidth()  ;
        float ratioY = (float) reqHeight / bitmap.getHeight()  ;
        float scale = (float) Math.min( ratioX  , ratioY  ) ;

        // Same fit-inside scaling as fitBitmapWithin, for example a 400x200 bitmap into 300x300
        // gives 300x150.
        int width = Math.round(bitmap.getWidth() * scale) ;
        int height = Math.round(bitmap.getHeight() * scale) ;

        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(result) ;
        Matrix matrix = new Matrix() ;
        matrix.postScale(scale, scale) ;
        Paint mPaint = new Paint() ;
        mPaint.setFilterBitmap(true) ;
        canvas.drawBitmap(bitmap, matrix, mPaint) ;
        return result ;
    }

    public static float clamp(float value, float max) {

        // Limits value to the range from -max to max: clamp(5, 3) gives 3 and clamp(-5, 3) gives
        // -3. With a negative max the result is always max.
        return Math.min(max, Math.max(-max, value));
    }

    static public Map<Integer, Integer> getIndexMap() {

        // Built on the first call and cached in the static field; later calls return the same map,
        // so any change a caller makes is seen by all.
        if (indexMap != null) return indexMap;

        indexMap = new HashMap<Integer, Integer>();

        // Keys 0 to 5 map to themselves and key 6 maps to 17; any other key returns null from get.
        indexMap.put(0, 0);
        indexMap.put(1, 1);
        indexMap.put(2, 2);
        indexMap.put(3, 3);
        indexMap.put(4, 4);
        indexMap.put(5, 5);
        indexMap.put(6, 17);


        return indexMap;
    }

    public static ArrayList<PorterDuffXfermode> getXfermodes() {

        // Cached after the first call, so every caller shares one list and one set of Xfermode
        // objects.
        if (xfermodes != null) return xfermodes;

        xfermodes = new ArrayList<>();
        // Index 0 is null, which on Paint.setXfermode gives plain source-over drawing. The list
        // holds 19 entries (indices 0 to 18), and index 17 is ADD.
        xfermodes.add(null);
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        xfermodes.add(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        return xfermodes;
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        // Same result as dpToPixels: density from the system Resources, truncated to int.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }





}
