package com.prinovik.valentinelovecardphoto;

import android.content.Context;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared constants of the frame screens: links and share text, fonts, the bundled frames and
 * stickers, and the frame dimensions asset.
 */
public class AppConstants {

    public static String appLink = "https://play.google.com/store/apps/details?id=com.prinovik.valentinelovecardphoto";
    public static String shareLink = appLink;
    public static String shareText = "Make your own valentine love cards with this app: ";
    public static String shareMessage = shareText;

    public static String fontPath = "fonts/Default.ttf";
    public static String FONT_FILE = "fonts/Default.ttf";
    public static Typeface typeface;
    public static Typeface titleTypeface;

    public static int selectedIndex;

    /**
     * Bundled frames. Frame N of an array has its photo boxes under "prefix_N" in the dimensions
     * asset: landscape_N and dual_N for frameResIds, portrait_N, pdual_N, square_N and sdual_N
     * for the others.
     */
    public static int[] frameResIds = {R.drawable.old_lframe_1, R.drawable.old_lframe_2};
    public static int[] portraitFrames = {R.drawable.old_pframe_1, R.drawable.old_pframe_2};
    public static int[] portraitDualFrames = {R.drawable.old_pdframe_1, R.drawable.old_pdframe_2};
    public static int[] squareFrames = {R.drawable.old_sframe_1, R.drawable.old_sframe_2};
    public static int[] squareDualFrames = {R.drawable.old_sdframe_1, R.drawable.old_sdframe_2};

    public static int[] stickerResIds = {R.drawable.old_sticker_1, R.drawable.old_sticker_2};
    public static int[] stickerImages = stickerResIds;
    public static int[] stickers = stickerResIds;

    public static String DIMENSIONS_FILE = "frame_dimensions.json";

    /**
     * The dimensions asset as text, or null when it cannot be read.
     */
    public static String readDimensionsJson(Context context) {
        try {
            InputStream in = context.getAssets().open(DIMENSIONS_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String loadDimensionsJson(Context context) {
        return readDimensionsJson(context);
    }

    public static String loadFrameJson(Context context) {
        return readDimensionsJson(context);
    }

    public static String loadFrameDimensions(Context context) {
        return readDimensionsJson(context);
    }
}
