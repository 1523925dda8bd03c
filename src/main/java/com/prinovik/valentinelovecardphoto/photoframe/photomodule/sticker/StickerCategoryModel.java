/*
 * Builds the fixed list of sticker categories kept in app assets, one per numbered folder. It also
 * loads the shared frame data cache before returning the list.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.sticker;

import android.util.Log;

import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.GlobalFrameDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Preferences;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StickerCategoryModel {

    public List<StickerCategory> getStickerList() {
        StickerCategory item;
        // Three asset folders are listed, with ids 1 to 3 matching the loop index.
        int count = 3;
        List<StickerCategory> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // The folder name is the sticker_name string resource formatted with the index under
            // the English locale, so the digits stay ASCII on any device; a pattern "s%d" would
            // give "s2" for index 2, used for both the icon path and the Stickers/ dir.
            String name = String.format(Locale.ENGLISH, MyApplication.MyApp()
                    .getString(R.string.sticker_name), i);
            item = new StickerCategory();
            item.setId(i);
            item.setIcon("file:///android_asset/Stickers/" + name + "/icon.png");
            item.setName(name);
            item.setSpanCount(3);
            // Cells are 90 dp square, converted to pixels for the current screen.
            item.setItemWidth(Screen.dpToPx(90f));
            item.setItemHeight(Screen.dpToPx(90f));
            item.setDir("Stickers/" + name);
            item.setPro(false);
            item.setStatus(2);
            list.add(item);
        }
        // Loading the frame data cache is a side effect of building the list; the log line after
        // it only reports a preference value.
        GlobalFrameDataCache.getInstance().loadData();
        Log.i("myc", "getStickerList, freeStoreStickers: " + Preferences.getInstance().getFreeStoreStickers());
        return list;
    }
}
