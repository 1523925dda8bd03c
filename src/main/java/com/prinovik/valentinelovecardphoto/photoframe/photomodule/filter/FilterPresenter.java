/*
 * Drives the filter picker: it reads the shared filter list, marks which filter is selected for
 * the current photo, and on a selection runs a background bitmap task whose start and finish are
 * announced as posted events. Selection state lives in FilterCache. Filters are stored per photo
 * uuid, with a shared current filter used when no photo sits at the current index.
 * resolveSelectedIndex must run before the view gets the index, because it rewrites every filter's
 * selected flag. Output sizes come from the layout type in ModuleDataCache.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.GlobalFrameDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.HideEffectDetailsEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.bean.Filter;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterFinishEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterStartEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.SelectFilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.source.AsyncSource;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.List;

public class FilterPresenter {
    private IFilterView view;
    /**
     * At most one pending batch task and one single-photo task; applyFilter cancels both before
     * starting a new one, so a task from an older selection is stopped.
     */
    private FilterAdjustBitmapListSource bitmapListTask;
    private FilterAdjustBitmapSource bitmapTask;

    public FilterPresenter(IFilterView view) {
        this.view = view;
    }

    public void loadFilters() {
        // Resolved first so the Filter objects' selected flags are already set when the list
        // reaches the view.
        int lastSelectedIndex = resolveSelectedIndex();
        List<Filter> filters = GlobalFrameDataCache.getInstance().getFilters();
        view.setFilters(filters);
        view.setSelectedIndex(lastSelectedIndex);
    }

    private void hideEffectDetails() {
        HideEffectDetailsEvent event = new HideEffectDetailsEvent();
        event.post();
    }

    /**
     * Clears every selected flag, then picks the filter to mark: the current photo's own filter by
     * uuid, else the cache's current filter, else the first in the list. Returns its position, or
     * 0 when the list is null or empty.
     */
    private int resolveSelectedIndex() {
        List<Filter> filters = GlobalFrameDataCache.getInstance().getFilters();
        int selectedIndex = 0;
        if (filters != null && filters.size() > 0) {
            view.showLoading();
            for (Filter tmpFilte : filters) {
                tmpFilte.setSelected(false);
            }
            Filter lastFilter = null;
            Photo currentPhoto = ModuleDataCache.getInstance().getPhoto(ModuleDataCache.getInstance().getCurrentIndex());
            // No photo at the current index means all photos share one filter, so only the cache's
            // current filter can apply.
            if (currentPhoto == null) {
                lastFilter = FilterCache.getInstance().getCurrentFilter();
            } else {
                lastFilter = FilterCache.getInstance().getFilter(currentPhoto.getuuId());
                if (lastFilter == null) {
                    lastFilter = FilterCache.getInstance().getCurrentFilter();
                }
            }
            if (lastFilter == null) {
                lastFilter = filters.get(0);
            }
            lastFilter.setSelected(true);
            int index = filters.indexOf(lastFilter);
            // Index 0 already matches the default. An index of -1 (a cached filter not found in
            // the list by equals) also falls back to 0, while that filter object keeps its
            // selected flag.
            if (index > 0) {
                selectedIndex = index;
            }
        }
        return selectedIndex;
    }

    /**
     * Re-marks the selection and clears the view's filters without handing the list over again;
     * reloadFilters below does exactly the same.
     */
    public void refreshFilters() {
        int selectedIndex = resolveSelectedIndex();
        view.clearFilters();
        view.setSelectedIndex(selectedIndex);
    }

    public void reloadFilters() {
        int selectedIndex = resolveSelectedIndex();
        view.clearFilters();
        view.setSelectedIndex(selectedIndex);
    }

    /**
     * Does nothing while the global status is 4 or when the event carries no filter. Otherwise it
     * filters every photo when there is no photo at the current index, or only the current photo
     * when there is one.
     */
    public void applyFilter(SelectFilterEvent event) {
        if (GlobalFrameDataCache.getInstance().getStatus() == 4)
            return;
        if (event == null || event.getFilter() == null) return;
        if (bitmapListTask != null) {
            bitmapListTask.cancel();
            bitmapListTask = null;
        }
        if (bitmapTask != null) {
            bitmapTask.cancel();
            bitmapTask = null;
        }
        // Captured as final so the callback writes into the slot that was current when the filter
        // was picked, even if the index changes before the task ends.
        final int index = ModuleDataCache.getInstance().getCurrentIndex();

        Photo photo = ModuleDataCache.getInstance().getPhoto(index);
        if (photo == null) {
            // 将上次滤镜效果清除，使用这次选择的滤镜
            FilterCache.getInstance().setCurrentFilter(event.getFilter());
            FilterCache.getInstance().clearFilterMap();
            final List<Photo> photos = ModuleDataCache.getInstance().getPhotos();

            if (photos != null && photos.size() > 0) {
                // Batch mode renders each photo into a square as wide as the screen.
                int target_width = Screen.getScreenWidth();
                int target_height = Screen.getScreenWidth();
                bitmapListTask = new FilterAdjustBitmapListSource();
                bitmapListTask.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<List<Bitmap>>() {
                    @Override
                    public void onStart() {
                        FilterStartEvent startEvent = new FilterStartEvent();
                        startEvent.post();
                    }

                    @Override
                    public void onFinish(List<Bitmap> result) {
                        // A missing result, or one whose count differs from the photo list, is
                        // dropped whole: the cached bitmaps stay as they were and no finish event
                        // is posted.
                        if (result == null || result.size() != photos.size()) {
                            return;
                        }
                        ModuleDataCache.getInstance().setBitmapList(result);
                        FilterFinishEvent finishEvent = new FilterFinishEvent();
                        finishEvent.post();
                    }
                });
                bitmapListTask.execute(photos, target_width, target_height);
            }
        } else {
            // Remembers the filter per photo uuid, so resolveSelectedIndex marks it again when
            // this photo is current.
            FilterCache.getInstance().putFilter(photo.getuuId(), event.getFilter());
            String uuid = photo.getuuId();
            String path;
            // A cropped copy, when present, is filtered in place of the original file.
            if (TextUtils.isEmpty(photo.getCropPath())) {
                path = photo.getPath();
            } else {
                path = photo.getCropPath();
            }
            // The single-photo size depends on the layout type; see getTargetWidth and
            // getTargetHeight.
            int target_width = getTargetWidth();
            int target_height = getTargetHeight();
            bitmapTask = new FilterAdjustBitmapSource();
            bitmapTask.setAsyncSourceListener(new AsyncSource.AsyncSourceListener<Bitmap>() {
                @Override
                public void onStart() {
                    FilterStartEvent startEvent = new FilterStartEvent();
                    startEvent.post();
                }

                @Override
                public void onFinish(Bitmap result) {
                    // A null bitmap leaves the photo's cached bitmap unchanged and posts no finish
                    // event.
                    if (result == null) {
                        return;
                    }
                    ModuleDataCache.getInstance().setBitmap(index, result);
                    FilterFinishEvent finishEvent = new FilterFinishEvent();
                    finishEvent.post();
                }
            });
            bitmapTask.execute(uuid, path, target_width, target_height);
        }

    }

    /**
     * Back and done behave the same: both only post the hide-details event, since the chosen
     * filter was already applied on selection.
     */
    public void onButtonClick(int id) {
        if (id == R.id.back_btn) {
            hideEffectDetails();
        } else if (id == R.id.done_btn) {
            hideEffectDetails();
        }
    }

    /**
     * Layout types 2 to 20 map to a fraction of the screen width in groups of three or four. For
     * example, screen width 1080 with type 19 gives (int)(1080 * 0.5f) = 540. getTargetHeight uses
     * the same fractions, so those layouts get square targets.
     */
    public int getTargetWidth() {
        int width;
        switch (ModuleDataCache.getInstance().getLayoutType()) {
            case 2:
            case 3:
            case 4:
            case 5:
                width = Screen.getScreenWidth();
                break;
            case 6:
            case 7:
            case 8:
                width = (int) (Screen.getScreenWidth() * 0.9f);
                break;
            case 9:
            case 10:
            case 11:
                width = (int) (Screen.getScreenWidth() * 0.8f);
                break;
            case 12:
            case 13:
            case 14:
                width = (int) (Screen.getScreenWidth() * 0.7f);
                break;
            case 15:
            case 16:
            case 17:
                width = (int) (Screen.getScreenWidth() * 0.6f);
                break;
            case 18:
            case 19:
            case 20:
                width = (int) (Screen.getScreenWidth() * 0.5f);
                break;
            // Any other layout type uses the pixel size of the first photo, even when a different
            // photo is being filtered, and throws if there is no photo.
            default:
                if (!ModuleDataCache.getInstance().hasPhoto()) {
                    throw new RuntimeException();
                }
                Photo photo = ModuleDataCache.getInstance().getPhoto(0);
                if (photo == null) {
                    throw new RuntimeException();
                }

                String path;
                if (TextUtils.isEmpty(photo.getCropPath())) {
                    path = photo.getPath();
                } else {
                    path = photo.getCropPath();
                }
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header into outWidth and outHeight, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = options.outWidth;
                int height = options.outHeight;
                int orientation = getExifOrientation(path);
                // EXIF orientations 6 and 8 are the quarter-turn rotations, so the stored sides
                // are swapped: a 4000x3000 file tagged 6 yields width 3000.
                if (orientation == 6 || orientation == 8) {
                    int temp = width;
                    width = height;
                    height = temp;
                }
                break;
        }
        return width;
    }

    /**
     * Mirror of getTargetWidth that returns the other side; for the same 4000x3000 file tagged 6
     * it returns 4000.
     */
    public int getTargetHeight() {
        int height;
        switch (ModuleDataCache.getInstance().getLayoutType()) {
            case 2:
            case 3:
            case 4:
            case 5:
                height = Screen.getScreenWidth();
                break;
            case 6:
            case 7:
            case 8:
                height = (int) (Screen.getScreenWidth() * 0.9f);
                break;
            case 9:
            case 10:
            case 11:
                height = (int) (Screen.getScreenWidth() * 0.8f);
                break;
            case 12:
            case 13:
            case 14:
                height = (int) (Screen.getScreenWidth() * 0.7f);
                break;
            case 15:
            case 16:
            case 17:
                height = (int) (Screen.getScreenWidth() * 0.6f);
                break;
            case 18:
            case 19:
            case 20:
                height = (int) (Screen.getScreenWidth() * 0.5f);
                break;
            default:
                if (!ModuleDataCache.getInstance().hasPhoto()) {
                    throw new RuntimeException();
                }
                Photo photo = ModuleDataCache.getInstance().getPhoto(0);
                if (photo == null) {
                    throw new RuntimeException();
                }

                String path;
                if (TextUtils.isEmpty(photo.getCropPath())) {
                    path = photo.getPath();
                } else {
                    path = photo.getCropPath();
                }
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int width = options.outWidth;
                height = options.outHeight;
                int orientation = getExifOrientation(path);
                if (orientation == 6 || orientation == 8) {
                    int temp = width;
                    width = height;
                    height = temp;
                }
                break;
        }
        return height;
    }

    /**
     * Any failure to read the file or the tag is logged and swallowed and yields
     * ORIENTATION_NORMAL, so callers keep the unswapped size.
     */
    private int getExifOrientation(String targetPath) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exifInterface = new ExifInterface(targetPath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return orientation;
    }
}
