/*
 * Sets up the application process. onCreate configures Fresco's image pipeline, Firebase Remote
 * Config and an app-open manager, fixes storage paths, builds a shared bitmap cache, and starts
 * four one-shot Firebase Realtime Database reads for backgrounds, stickers, templates and frames.
 * Each read fills static lists and maps in Util when its callback arrives, so other screens must
 * cope with those being unset until then. Locale handling goes through LocalizationApplication:
 * attachBaseContext and onConfigurationChanged record the system locale, and getDefaultLanguage
 * prefers a saved language over it. Static fields expose the instance, the context, paths and the
 * cache, and two lazily built colour maps supply palettes.
 */
package com.prinovik.valentinelovecardphoto;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.akexorcist.localizationactivity.ui.LocalizationApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.prinovik.valentinelovecardphoto.blend.model.BackgroundModel;
import com.prinovik.valentinelovecardphoto.blend.model.CategoryModel;
import com.prinovik.valentinelovecardphoto.blend.model.HomeModel;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerCategoryModel;
import com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.StickerModel;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class MyApplication extends LocalizationApplication {

    /**
     * Assigned at the start of onCreate and returned by MyApp(), so MyApp() gives null if called
     * before the application has been created.
     */
    private static MyApplication myapp;
    /**
     * Process-wide bitmap cache keyed by string id. It is created in onCreate, so GetBitmap and
     * any other reader see null before that, or if creating the cache threw and the exception was
     * only printed.
     */
    public static LruCache<String, Bitmap> Bitmap;
    /**
     * Directory paths fixed in onCreate. The three cache paths come from
     * GeneralValues.GetCacheDirPath and are created on disk there. mPhotoSdcardPath ends with a
     * separator, and mPhotoEditor is that path plus the app name; neither of these two is created
     * here.
     */
    public static String mFramepath,mTemplatepath,mBackgroundpath,mPhotoEditor,mPhotoSdcardPath;

    /**
     * Both maps start null and are filled on the first call to their getters. After that the same
     * map object is returned on every call, so changes a caller makes to it are seen by all later
     * callers.
     */
    public HashMap<Integer, int[]> gradientColors;
    public HashMap<Integer, int[]> solidColors;
    public static boolean defaultEnabled = true, defaultDisabled = false;


    /**
     * Holds the base context passed to attachBaseContext, not the application object itself. Both
     * static getters return this same reference, and they return null before attachment.
     */
    private static Context appContext;
    /**
     * System locale captured at attach time and replaced on each configuration change.
     * getDefaultLanguage returns it when no language has been saved in Preferences.
     */
    private static Locale defaultLocale;
    public static Context getSharedContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return MyApplication.appContext;
    }
    public static int  unusedCountOne=0;
    public static int  unusedCountTwo=0;

    /**
     * Shared Remote Config instance, assigned in onCreate. Reading this field before onCreate runs
     * gives null.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the rest of setup, so MyApp() already returns this instance to any code
        // that runs after this point.
        myapp=this;
        // Java-heap byte buffers and the Java transcoder for the image pipeline; the defaults
        // (native memory chunks, native transcoder) need Fresco's native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The builder is built with no values changed, so the settings keep the builder's
        // defaults.
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
        // Default values from the resource xml, used until remote values are available
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Fetch the remote values and activate them once the fetch succeeds
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // When the fetch fails, the listener does nothing. The active values then
                        // stay at the resource defaults or at whatever was activated earlier.
                        if(task.isSuccessful()){
                            boolean updated = task.getResult();
                            Log.d("params", "Config params updated: " + updated);
                            firebaseRemoteConfig.activate();
                        }
                    }
                });

        // Constructed with this application. No reference to the new object is kept in this class.
        new AppOpenManager(this);

        // Vector support is enabled only when this process name equals the package name, which is
        // the case for the main process. A secondary process, such as one named with a ":remote"
        // suffix, skips it. Any exception thrown by the lookup is caught and printed, and vector
        // support then stays off.
        try {
            if (getPackageName().equals(getCurrentProcessName())) {
                configureVectorSupport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Public Pictures directory followed by a separator. For example, ".../Pictures/" plus the
        // app name gives mPhotoEditor.
        mPhotoSdcardPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator;
        mPhotoEditor=mPhotoSdcardPath + getResources().getString(R.string.app_name);

        // Each cache subdirectory is created if it is missing, so later code can write files
        // straight into it without checking first.
        mBackgroundpath= GeneralValues.GetCacheDirPath(this,"Background");
        if (!(new File(mBackgroundpath)).exists()) {
            (new File(mBackgroundpath)).mkdirs();
        }
        mTemplatepath= GeneralValues.GetCacheDirPath(this,"Template");
        if (!(new File(mTemplatepath)).exists()) {
            (new File(mTemplatepath)).mkdirs();
        }
        mFramepath= GeneralValues.GetCacheDirPath(this,"Frame");
        if (!(new File(mFramepath)).exists()) {
            (new File(mFramepath)).mkdirs();
        }


        try {
            // maxMemory is in bytes, so this value is the heap limit in KiB. For example, a 256
            // MiB heap gives 262144 KiB, and one eighth of that gives a limit of 32768.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;
            Bitmap = new LruCache<String, android.graphics.Bitmap>(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Each loader only starts an asynchronous read and then returns. The Util fields are
        // therefore filled in the order the callbacks arrive, not the order of these calls. If the
        // device is offline at startup, no read is made and the fields keep whatever values they
        // already had.
        LoadBackgroundData();
        LoadStickerData();
        LoadTemplateData();
        LoadFrameData();

    }

    /**
     * Finds this process's name by matching the current pid against ActivityManager's list of
     * running processes. It starts from a single space, so it returns " " when no entry matches;
     * that never equals a package name, which leaves vector support off. If the list is null, the
     * exception reaches the try block in onCreate.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = " ";
        ActivityManager manager = (ActivityManager) MyApplication.this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
    private void configureVectorSupport() {
        enableVectorSupport();
    }

    /**
     * Turns on AppCompat's support for vector drawables referenced from resources, for platform
     * versions without native vector support.
     */
    private void enableVectorSupport() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Locale getDefaultLocale() {
        return defaultLocale;
    }

    /**
     * Returns the language saved in Preferences as a new Locale, for example "fr" gives new
     * Locale("fr"). A null or empty saved value falls back to defaultLocale, which is null only if
     * attachBaseContext has not run yet.
     */
    @Override
    public Locale getDefaultLanguage(@NonNull Context context) {
        String customLanguage = Preferences.getInstance().getLanguage();
        String language;
        if (TextUtils.isEmpty(customLanguage)) {
            return defaultLocale;
        } else {
            language = customLanguage;
        }
        return new Locale(language);

    }

    /**
     * Runs before onCreate. appContext and defaultLocale are set before the superclass attach, so
     * any getDefaultLanguage call made during that attach already has a fallback locale.
     */
    @Override
    public void attachBaseContext(Context base) {
        appContext=base;
        defaultLocale = Locale.getDefault();
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the fallback locale in step when the system language changes while the process is
        // alive. newConfig.locale is the configuration's primary locale.
        defaultLocale = newConfig.locale;
    }


    public static MyApplication MyApp()
    {
        return myapp;
    }

    /**
     * Reads the "Background" node once, and only when Util.isOnline reports a connection. Each
     * direct child becomes a HomeModel named by its key. The child named "Category" holds
     * CategoryModel entries; every other child holds BackgroundModel items keyed by that child's
     * name. The results replace Util.mBackground_List and Util.mBackground_Cat_List.
     */
    public void LoadBackgroundData()
    {
        if(Util.isOnline(MyApplication.this)) {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            DatabaseReference stockRef = databaseReference.child("Background").getRef();

            stockRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Firebase delivers this callback on the main thread. The Util fields are
                    // written here, after onCreate has already returned.
                    ArrayList<HomeModel> arrl = new ArrayList<HomeModel>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        HomeModel homeModel = new HomeModel();
                        homeModel.setName(postSnapshot.getKey());
                        // The key check chooses which model class each entry is decoded into. The
                        // category entries become CategoryModel objects; all other children become
                        // BackgroundModel lists.
                        if (homeModel.getName().equals("Category")) {
                            ArrayList<CategoryModel> myModelobjects = new ArrayList<CategoryModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                CategoryModel data_Bean = childDataSnapshot.getValue(CategoryModel.class);
                                myModelobjects.add(data_Bean);
                            }
                            homeModel.setCategoryBackgrounds(myModelobjects);
                        } else {
                            ArrayList<BackgroundModel> myModelobjects = new ArrayList<BackgroundModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                BackgroundModel data_Bean = childDataSnapshot.getValue(BackgroundModel.class);
                                // Only items whose hide value is 0 are kept. For example, a child
                                // with three items where one has hide 1 gives a list of two.
                                if(data_Bean.getHide()==0) {
                                    myModelobjects.add(data_Bean);
                                }
                            }
                            homeModel.setBackgroundModels(myModelobjects);
                        }
                        arrl.add(homeModel);
                    }
                    // The map is replaced only when the snapshot has at least one child. An empty
                    // node leaves the earlier map and category list in place. With children
                    // "Category", "A" and "B", the map gets keys "A" and "B", and the category
                    // list comes from "Category".
                    if (arrl.size() >= 1) {
                        Util.mBackground_List = new HashMap<>();
                        for (int i = 0; i < arrl.size(); i++) {
                            if (arrl.get(i).getName().equals("Category")) {
                                Util.mBackground_Cat_List = arrl.get(i).getCategoryBackgrounds();
                            } else {
                                Util.mBackground_List.put(arrl.get(i).getName(), arrl.get(i).getBackgroundModels());
                            }
                        }


                        // Sorts the category list in ascending catorder, so orders 3, 1, 2 become
                        // 1, 2, 3. Equal orders compare as 0, and since Collections.sort is
                        // stable, those entries keep their database order.
                        Collections.sort(Util.mBackground_Cat_List, new Comparator<CategoryModel>() {
                            public int compare(CategoryModel obj1, CategoryModel obj2) {
                                // ## Ascending order
                                if (obj1.getCatorder() == obj2.getCatorder()) {
                                    return 0;
                                } else if (obj1.getCatorder() > obj2.getCatorder()) {
                                    return 1;
                                } else if (obj1.getCatorder() < obj2.getCatorder()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                    }
                }

                // When the read is cancelled or denied, nothing is assigned, so the Util
                // background fields keep their previous values.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    databaseError.getMessage();
                    // un successful data read
                }
            });
        }
    }

    /**
     * Works the same way as LoadBackgroundData, but reads the "Template" node and writes
     * Util.mTemplate_List and Util.mTemplate_Cat_List. Hidden items are dropped and categories are
     * sorted by catorder in the same way.
     */
    public void LoadTemplateData()
    {
        if(Util.isOnline(MyApplication.this)) {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            DatabaseReference stockRef = databaseReference.child("Template").getRef();

            stockRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<HomeModel> arrl = new ArrayList<HomeModel>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        HomeModel homeModel = new HomeModel();
                        homeModel.setName(postSnapshot.getKey());
                        if (homeModel.getName().equals("Category")) {
                            ArrayList<CategoryModel> myModelobjects = new ArrayList<CategoryModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                CategoryModel data_Bean = childDataSnapshot.getValue(CategoryModel.class);
                                myModelobjects.add(data_Bean);
                            }
                            homeModel.setCategoryBackgrounds(myModelobjects);
                        } else {
                            ArrayList<BackgroundModel> myModelobjects = new ArrayList<BackgroundModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                BackgroundModel data_Bean = childDataSnapshot.getValue(BackgroundModel.class);
                                if(data_Bean.getHide()==0) {
                                    myModelobjects.add(data_Bean);
                                }
                            }
                            homeModel.setBackgroundModels(myModelobjects);
                        }
                        arrl.add(homeModel);
                    }
                    // With no children, the template map and category list keep whatever they held
                    // before this read.
                    if (arrl.size() >= 1) {
                        Util.mTemplate_List = new HashMap<>();
                        for (int i = 0; i < arrl.size(); i++) {
                            if (arrl.get(i).getName().equals("Category")) {
                                Util.mTemplate_Cat_List = arrl.get(i).getCategoryBackgrounds();
                            } else {
                                Util.mTemplate_List.put(arrl.get(i).getName(), arrl.get(i).getBackgroundModels());
                            }
                        }
                        Collections.sort(Util.mTemplate_Cat_List, new Comparator<CategoryModel>() {
                            public int compare(CategoryModel obj1, CategoryModel obj2) {
                                // ## Ascending order
                                if (obj1.getCatorder() == obj2.getCatorder()) {
                                    return 0;
                                } else if (obj1.getCatorder() > obj2.getCatorder()) {
                                    return 1;
                                } else if (obj1.getCatorder() < obj2.getCatorder()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    databaseError.getMessage();
                    // un successful data read
                }
            });
        }
    }


    /**
     * Works the same way as LoadBackgroundData, but for the "Frame" node, filling Util.mFrame_List
     * and Util.mFrame_Cat_List. Items with a nonzero hide value are left out, and categories are
     * sorted ascending by catorder.
     */
    public void LoadFrameData()
    {
        if(Util.isOnline(MyApplication.this)) {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            DatabaseReference stockRef = databaseReference.child("Frame").getRef();

            stockRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<HomeModel> arrl = new ArrayList<HomeModel>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        HomeModel homeModel = new HomeModel();
                        homeModel.setName(postSnapshot.getKey());
                        if (homeModel.getName().equals("Category")) {
                            ArrayList<CategoryModel> myModelobjects = new ArrayList<CategoryModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                CategoryModel data_Bean = childDataSnapshot.getValue(CategoryModel.class);
                                myModelobjects.add(data_Bean);
                            }
                            homeModel.setCategoryBackgrounds(myModelobjects);
                        } else {
                            ArrayList<BackgroundModel> myModelobjects = new ArrayList<BackgroundModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                BackgroundModel data_Bean = childDataSnapshot.getValue(BackgroundModel.class);
                                if(data_Bean.getHide()==0) {
                                    myModelobjects.add(data_Bean);
                                }
                            }
                            homeModel.setBackgroundModels(myModelobjects);
                        }
                        arrl.add(homeModel);
                    }
                    // With no children, the frame fields are left as they were before this read.
                    if (arrl.size() >= 1) {
                        Util.mFrame_List = new HashMap<>();
                        for (int i = 0; i < arrl.size(); i++) {
                            if (arrl.get(i).getName().equals("Category")) {
                                Util.mFrame_Cat_List = arrl.get(i).getCategoryBackgrounds();
                            } else {
                                Util.mFrame_List.put(arrl.get(i).getName(), arrl.get(i).getBackgroundModels());
                            }
                        }
                        Collections.sort(Util.mFrame_Cat_List, new Comparator<CategoryModel>() {
                            public int compare(CategoryModel obj1, CategoryModel obj2) {
                                // ## Ascending order
                                if (obj1.getCatorder() == obj2.getCatorder()) {
                                    return 0;
                                } else if (obj1.getCatorder() > obj2.getCatorder()) {
                                    return 1;
                                } else if (obj1.getCatorder() < obj2.getCatorder()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    databaseError.getMessage();
                    // un successful data read
                }
            });
        }
    }

    /**
     * Reads the "Sticker" node once when online, using the sticker package's HomeModel. "Category"
     * children decode to StickerCategoryModel; other children decode to StickerModel lists keyed
     * by the child name. Unlike the other loaders, every sticker item is kept, because there is no
     * hide check.
     */
    public void LoadStickerData()
    {
        if(Util.isOnline(MyApplication.this)) {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            DatabaseReference stockRef = databaseReference.child("Sticker").getRef();

            stockRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.HomeModel> arrl = new ArrayList<com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.HomeModel>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.HomeModel homeModel = new com.prinovik.valentinelovecardphoto.photoeditor.sticker.model.HomeModel();
                        homeModel.setName(postSnapshot.getKey());
                        if (homeModel.getName().equals("Category")) {
                            ArrayList<StickerCategoryModel> myModelobjects = new ArrayList<StickerCategoryModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                StickerCategoryModel data_Bean = childDataSnapshot.getValue(StickerCategoryModel.class);
                                myModelobjects.add(data_Bean);
                            }
                            homeModel.setCategorySticker(myModelobjects);
                        } else {
                            ArrayList<StickerModel> myModelobjects = new ArrayList<StickerModel>();
                            for (DataSnapshot childDataSnapshot : postSnapshot.getChildren()) {
                                StickerModel data_Bean = childDataSnapshot.getValue(StickerModel.class);
                                myModelobjects.add(data_Bean);
                            }
                            homeModel.setStickerModels(myModelobjects);
                        }
                        arrl.add(homeModel);
                    }
                    // Replaces Util.mSticker_List only when at least one child arrived; otherwise
                    // the previous sticker data stays.
                    if (arrl.size() >= 1) {
                        Util.mSticker_List = new HashMap<>();
                        for (int i = 0; i < arrl.size(); i++) {
                            if (arrl.get(i).getName().equals("Category")) {
                                Util.mSticker_Cat_List = arrl.get(i).getCategorySticker();
                            } else {
                                Util.mSticker_List.put(arrl.get(i).getName(), arrl.get(i).getStickerModels());
                            }
                        }

                        // Sticker categories are ordered ascending by getOrder instead of
                        // catorder. Equal values keep their database order because the sort is
                        // stable.
                        Collections.sort(Util.mSticker_Cat_List, new Comparator<StickerCategoryModel>() {
                            public int compare(StickerCategoryModel obj1, StickerCategoryModel obj2) {
                                // ## Ascending order
                                if (obj1.getOrder() == obj2.getOrder()) {
                                    return 0;
                                } else if (obj1.getOrder() > obj2.getOrder()) {
                                    return 1;
                                } else if (obj1.getOrder() < obj2.getOrder()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                    }
                }

                // On cancellation, the sticker fields are not touched.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    databaseError.getMessage();
                    // un successful data read
                }
            });
        }
    }

    /**
     * Looks up a cached bitmap by id. It returns null when the id was never put in the cache or
     * has been evicted, and it relies on onCreate having created the cache.
     */
    public Bitmap GetBitmap(String Id)
    {
        return Bitmap.get(Id);
    }


    /**
     * Builds the gradient palette on the first call and caches it in gradientColors. Keys run from
     * 0 to 21, and each value is an array of two or three parsed ARGB colours.
     */
    public HashMap<Integer, int[]> getGradientColorMap(){

        if(gradientColors!=null)
            return gradientColors;
        gradientColors = new HashMap<>();
        gradientColors.put(0, new int[]{Color.parseColor("#ff9d46"), Color.parseColor("#fe5b7a") });
        gradientColors.put(1, new int[]{Color.parseColor("#0a49bd"),Color.parseColor("#cd36a1"),Color.parseColor("#f75e63")});
        gradientColors.put(2, new int[]{Color.parseColor("#3fd4f5"),Color.parseColor("#f08887"),Color.parseColor("#fe6152")});
        gradientColors.put(3, new int[]{Color.parseColor("#6ba3f1"),Color.parseColor("#39e5fa"),Color.parseColor("#abfaaf")});
        gradientColors.put(4, new int[]{Color.parseColor("#6fe4d2"),Color.parseColor("#8d86e5")});
        gradientColors.put(5, new int[]{Color.parseColor("#8ff6e3"),Color.parseColor("#d5f6a7")});
        gradientColors.put(6, new int[]{Color.parseColor("#9bf0eb"),Color.parseColor("#4dccc3")});
        gradientColors.put(7, new int[]{Color.parseColor("#9f84f9"),Color.parseColor("#e6c2fa"),Color.parseColor("#8edfd7")});
        gradientColors.put(8, new int[]{Color.parseColor("#20b5e0"),Color.parseColor("#3c43d1")});
        gradientColors.put(9, new int[]{Color.parseColor("#28b7b5"),Color.parseColor("#beec89") });
        gradientColors.put(10, new int[]{Color.parseColor("#37bd52"),Color.parseColor("#02ac7c"),Color.parseColor("#00458c")});
        gradientColors.put(11, new int[]{Color.parseColor("#69c2fe"),Color.parseColor("#f6c0f2") });
        gradientColors.put(12, new int[]{Color.parseColor("#73cdce"),Color.parseColor("#b9d6ba"),Color.parseColor("#f7ad75")});
        gradientColors.put(13, new int[]{Color.parseColor("#73d885"),Color.parseColor("#c9e078"),Color.parseColor("#ed83b0")});
        gradientColors.put(14, new int[]{Color.parseColor("#5848f1"),Color.parseColor("#8cc7e5")} );
        gradientColors.put(15, new int[]{Color.parseColor("#7684fe"),Color.parseColor("#e27df7") });
        gradientColors.put(16, new int[]{Color.parseColor("#f2a3f6"),Color.parseColor("#d929e4") });
        gradientColors.put(17, new int[]{Color.parseColor("#fa7592"),Color.parseColor("#ff998a") });
        gradientColors.put(18, new int[]{Color.parseColor("#fd7492"),Color.parseColor("#ffdf36") });
        gradientColors.put(19, new int[]{Color.parseColor("#fdd2fd"),Color.parseColor("#fbcbbf") });
        gradientColors.put(20, new int[]{Color.parseColor("#fead92"),Color.parseColor("#fe7fd0")} );
        gradientColors.put(21, new int[]{Color.parseColor("#feae28"),Color.parseColor("#ff389d")} );
        return gradientColors;
    }

    /**
     * Builds the solid palette once and caches it in solidColors. Keys run from 0 to 52, and each
     * value is a one-element array, so this map has the same value type as the gradient map.
     */
    public HashMap<Integer, int[]> getSolidColorMap(){

        if(solidColors!=null)
            return solidColors;
        solidColors = new HashMap<>();
        solidColors.put(0, new int[]{Color.parseColor("#FFFFFF")});
        solidColors.put(1, new int[]{Color.parseColor("#FFFFFF")});
        solidColors.put(2, new int[]{Color.parseColor("#BBBBBB")});
        solidColors.put(3, new int[]{Color.parseColor("#4E4E4E")});
        solidColors.put(4, new int[]{Color.parseColor("#212121")});
        solidColors.put(5, new int[]{Color.parseColor("#000000")});
        solidColors.put(6, new int[]{Color.parseColor("#FFF1CC")});
        solidColors.put(7, new int[]{Color.parseColor("#FEE67E")});
        solidColors.put(8, new int[]{Color.parseColor("#F7B264")});
        solidColors.put(9, new int[]{Color.parseColor("#E5D9C3")});
        solidColors.put(10, new int[]{Color.parseColor("#A6835F")});
        solidColors.put(11, new int[]{Color.parseColor("#77482F")});
        solidColors.put(12, new int[]{Color.parseColor("#3F312A")});
        solidColors.put(13, new int[]{Color.parseColor("#FFD9CE")});
        solidColors.put(14, new int[]{Color.parseColor("#FFAC9F")});
        solidColors.put(15, new int[]{Color.parseColor("#F86064")});
        solidColors.put(16, new int[]{Color.parseColor("#D63747")});
        solidColors.put(17, new int[]{Color.parseColor("#FF8449")});
        solidColors.put(18, new int[]{Color.parseColor("#FA4624")} );
        solidColors.put(19, new int[]{Color.parseColor("#FFF1FA")} );
        solidColors.put(20, new int[]{Color.parseColor("#FFF1E5")} );
        solidColors.put(21, new int[]{Color.parseColor("#FFA5B8")} );
        solidColors.put(22, new int[]{Color.parseColor("#FF69A2")} );
        solidColors.put(23, new int[]{Color.parseColor("#FF3277")} );
        solidColors.put(24, new int[]{Color.parseColor("#9BE6F5")} );
        solidColors.put(25, new int[]{Color.parseColor("#66E1FC")} );
        solidColors.put(26, new int[]{Color.parseColor("#D82327")} );
        solidColors.put(27, new int[]{Color.parseColor("#EAD4D6")} );
        solidColors.put(28, new int[]{Color.parseColor("#D8A5D5")} );
        solidColors.put(29, new int[]{Color.parseColor("#C264AB")} );
        solidColors.put(30, new int[]{Color.parseColor("#AE398C")} );
        solidColors.put(31, new int[]{Color.parseColor("#6D1888")} );
        solidColors.put(32, new int[]{Color.parseColor("#91D0F5")} );
        solidColors.put(33, new int[]{Color.parseColor("#7EAAE6")} );
        solidColors.put(34, new int[]{Color.parseColor("#245DA4")} );
        solidColors.put(35, new int[]{Color.parseColor("#66E1FC")});
        solidColors.put(36, new int[]{Color.parseColor("#00AFCD")});
        solidColors.put(37, new int[]{Color.parseColor("#01427B")});
        solidColors.put(38, new int[]{Color.parseColor("#DCEFE9")});
        solidColors.put(39, new int[]{Color.parseColor("#ADD0C4")});
        solidColors.put(40, new int[]{Color.parseColor("#2CB09E")});
        solidColors.put(41, new int[]{Color.parseColor("#00897B")});
        solidColors.put(42, new int[]{Color.parseColor("#00664F")});
        solidColors.put(43, new int[]{Color.parseColor("#245DA4")});
        solidColors.put(44, new int[]{Color.parseColor("#192685")});
        solidColors.put(45, new int[]{Color.parseColor("#21097E")});
        solidColors.put(46, new int[]{Color.parseColor("#CEE5AB")});
        solidColors.put(47, new int[]{Color.parseColor("#A2CF8D")});
        solidColors.put(48, new int[]{Color.parseColor("#A0B148")});
        solidColors.put(49, new int[]{Color.parseColor("#698435")});
        solidColors.put(50, new int[]{Color.parseColor("#2A6335")});
        solidColors.put(51, new int[]{Color.parseColor("#ffbb00")});
        solidColors.put(52, new int[]{Color.parseColor("#D6C595")});
        return solidColors;
    }
}
