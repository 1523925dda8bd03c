/*
 * Holds app-wide static state shared between screens, such as ad flags, the loaded native ad, a
 * bitmap slot and filter preview ids, along with file and dialog helpers. The path helpers build
 * folders under the app's data directory or the public Pictures folder and create missing folders
 * with mkdirs. ShowDialog and DismissDialog share the static mDialog, so at most one loading
 * dialog is open: ShowDialog closes any earlier one before it builds a new one.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.Locale;

public class GeneralValues {

    public static String share_string = "Hey!Check Out Valentine's Day Photo Editor,You can easily add beautiful Valentine template,frames,background to your photos and share with friends.";
    public static String package_name = "https://play.google.com/store/apps/details?id=com.prinovik.valentinelovecardphoto";

    public static String FontStyle = "appfont.ttf";
    public static boolean NativeAdsSucessFailed = false;
    public static int CountnativeAd = 2;

    public static Dialog mDialog;

    public static int ActivityIntent = 0;

    public static NativeAd mNativeAd;

    public static Bitmap mBitSave;


    /**
     * Works the same as fileExists and returns true for an existing file as well as an existing
     * folder.
     */
    public static boolean CheckFileFolder(String FolderName) {
        File folder = new File(FolderName);
        if (folder.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The folder sits beside the cache directory under its parent, so the name "work" gives the
     * cache directory's parent followed by "/work". The mkdirs result is not checked, so the
     * returned path may still be missing.
     */
    public static  String GetCacheDirPath( Context act,  String FolderName)
    {


        if (GeneralValues.fileExists( act.getCacheDir().getParent() + "/" + FolderName))
        {
            return act.getCacheDir().getParent() + "/" + FolderName;
        } else
        {
            new File( act.getCacheDir().getParent() + "/" + FolderName).mkdirs();

            return act.getCacheDir().getParent() + "/" + FolderName;
        }

    }

    /**
     * The path is built from the shared Pictures directory, the app_name string resource, a
     * separator and FolderName. The File is returned whether or not creating it worked.
     */
    public static File GetPhotos(String FolderName)  {
        StringBuilder Folder = new StringBuilder()
                .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).append(File.separator)
                .append(MyApplication.MyApp().getString(R.string.app_name)).append(File.separator);

        String extra_folder=  appendToString(Folder, File.separator, FolderName);

        File f2 = new File(extra_folder);

        try {

            if (!f2.exists()) {

                f2.mkdirs();

            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return f2;
    }



    /**
     * Changes the caller's builder in place by adding p and then resourcePath; appendToString does
     * the same and also returns the resulting string.
     */
    public static void append(StringBuilder path, String p, String resourcePath)
    {
        path.append(p);
        path.append(resourcePath);
    }

    /**
     * Locale.ENGLISH keeps digits and number formatting the same whatever the device locale is.
     */
    public static String Path_Formate(String format,  Object... params)
    {
        return String.format(Locale.ENGLISH, format, params);
    }


    public static boolean fileExists(String pathOfFile)
    {

        File f = new File(pathOfFile);
        return f.exists();

    }


    /**
     * Null parts are rejected with IllegalStateException before joining, so directory "a" and file
     * "b.png" give "a/b.png".
     */
    public static String Generate_Real_Path(String directoryPath,  String fileName)
    {

        if (fileName == null)
            throw new IllegalStateException("can't generate real path, the file name is null");

        if (directoryPath == null)
            throw new IllegalStateException("can't generate real path, the directory is null");

        return Path_Formate("%s%s%s", directoryPath, File.separator, fileName);
    }

    /**
     * Builds a 7z extract command with both paths in single quotes, so ("in.7z", "out") gives "7z
     * x 'in.7z' '-oout' " with a trailing space.
     */
    public static String ZiptoUnZip(String str1, String str2){

        String str=String.format("7z x '%s' '-o%s' ", str1,str2);
        return  str;
    }

    public static String appendToString(StringBuilder path, String p, String resourcePath)
    {
        path.append(p);
        path.append(resourcePath);
        return path.toString();
    }


    /**
     * Deletes only the folder's direct entries and ignores each delete result, so subfolders that
     * are not empty stay. It returns true in every case, including when listFiles gives null for a
     * missing path.
     */
    public static boolean DeleteAllFolderFile(String path)
    {
        File dir = new File(path);
        File[] files = dir.listFiles();

        if (files != null)
        {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }

            return true;

        }
        return true;
    }


    public static void ShowToast(Activity activity, String msg)
    {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
    public static void DismissDialog() {

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Callers must pass an Activity, because the context is cast to one to check isFinishing.
     */
    public static void ShowDialog(Context context,int type) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        DismissDialog();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(true);

        TextView textView = (TextView) mDialog.findViewById(R.id.txt_loading);

        // Type 1, 2 and 3 each set their own text; any other type keeps the text from the layout.
        if(type==1)
        {
            textView.setText("Auto Process");
        }
        if(type == 2)
        {
            textView.setText("Please wait a moment");

        }
        else if(type == 3)
        {
            textView.setText("Ad Loading..");

        }


        if (mDialog.getWindow() != null) {
            // The transparent window background lets only the layout's own drawing show.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.show();

    }


    /**
     * Drawable ids for filter previews, 41 in all, with the none entry at index 0.
     */
    public static int[] mFilterList= {R.drawable.none,R.drawable.season_1,
            R.drawable.season_2,R.drawable.season_3,
            R.drawable.season_4,R.drawable.classic_103,
            R.drawable.classic_104,R.drawable.classic_109,
            R.drawable.classic_111,R.drawable.classic_112,
            R.drawable.sweet_203,R.drawable.sweet_204,
            R.drawable.sweet_210,R.drawable.film_302,
            R.drawable.film_309,R.drawable.film_314,
            R.drawable.fade_403,R.drawable.fade_404,
            R.drawable.fade_405,R.drawable.bw_502,
            R.drawable.bw_503,R.drawable.bw_505,
            R.drawable.bw_509,R.drawable.vintage_602,
            R.drawable.vintage_603,R.drawable.vintage_604,
            R.drawable.vintage_605,R.drawable.vintage_606,
            R.drawable.lomo_702,R.drawable.lomo_704,
            R.drawable.lomo_712,R.drawable.lomo_716,
            R.drawable.lomo_717,R.drawable.retro_804,
            R.drawable.retro_805,R.drawable.retro_808,
            R.drawable.retro_810,R.drawable.mood_904,
            R.drawable.mood_908,R.drawable.mood_911,R.drawable.mood_913};
}
