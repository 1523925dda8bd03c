/*
 * Runs a portrait photo-frame editor. The user picks a photo, places it inside a bundled or
 * downloaded frame, adds picture and text stickers, and saves or shares the result as a PNG. Each
 * frame load clears framesContainer and rebuilds photoView inside a FrameLayout. That box's
 * margins and size are scaled from the frame's own pixel space to the on-screen frame view once
 * that view has been laid out. Image stickers live in stickerContainer and in the static
 * stickerViews list, whose order must match their view ids; text stickers are found only by
 * walking the container's children. Locked online items are unlocked through a rewarded video,
 * with pendingFrameReward and the pending index telling onRewarded what to apply. Save and share
 * both render mainFrame on the UI thread in onPreExecute, after hideAllControls has hidden the
 * sticker handles.
 */
package com.prinovik.valentinelovecardphoto;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prinovik.valentinelovecardphoto.autoresizetextsview.AutoResizeTextView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PotraitPhotoFrameActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * What sets this frame screen apart from the square one, which sets its own: the bundled
     * frames, the key prefix of their photo boxes in the dimensions asset and the
     * Firebase node of the online frames.
     */
    int[] bundledFrames = AppConstants.portraitFrames;
    /**
     * Concatenated with a frame's position to form the JSON key of its photo box, so bundled frame
     * 0 is looked up under dimensionKey + 0 and frame 3 under dimensionKey + 3.
     */
    String dimensionKey = "portrait_";
    /**
     * Read once per loadOnlineFrames call as the database path of the frame list; the sticker list
     * uses its own fixed path in loadOnlineStickers.
     */
    String frameNode = "PFrame/";

    /**
     * These six fields are static, so the static nested ImageStickerView can reach stickerViews
     * and currentTextSticker without an activity reference. Each assignment replaces the value
     * seen by every instance of this activity.
     */
    public static RelativeLayout textOptionPanel;
    public static RelativeLayout stickerContainer;
    /**
     * The text sticker that the font, color, style, alignment and edit tools act on.
     * addTextSticker points it at the new sticker, and deselectTextStickers leaves it on the last
     * text sticker it visits. It is null until the first text sticker exists, and the style and
     * alignment cases in myClickHandler need it non-null.
     */
    public static TextStickerView currentTextSticker;
    /**
     * Replaced by a new ImageView on every frame load. Picker and crop results draw into whichever
     * instance is current, and the flip item reads its drawable.
     */
    public static ImageView photoView;
    public static EditText addTextInput;
    /**
     * Holds every image sticker in creation order. Each sticker's view id is set to its 1-based
     * position in this list, and its touch handler maps the id back to an index to decide which
     * sticker shows its handles. A sticker's delete button removes it from the layout only, so the
     * list keeps it and the ids of later stickers still count it.
     */
    public static ArrayList<ImageStickerView> stickerViews;
    public RecyclerView fontRecycler;
    RelativeLayout colorOpacityPanel;
    public RecyclerView colorRecycler;
    LinearLayout textOperationLayout;
    public View selectedView;
    public FrameLayout framesContainer;
    public FrameLayout frameHolder;
    public int photoPickState;
    /**
     * Position in assetPaths of the font drawn as selected in FontAdapter. The default 0 matches
     * the font that addTextSticker gives every new text sticker.
     */
    public int selectedFont = 0;
    /**
     * Index into paletteColors of the swatch that shows the check mark. The default 0 matches the
     * color addTextSticker applies to new text.
     */
    public int selectedColor;
    /**
     * Set once a photo has been loaded into photoView, after which pickPhotoListener ignores taps.
     * Nothing in this class sets it back to false.
     */
    public boolean hasPhoto;
    public ImageView frameImageView;
    /**
     * Hex strings passed to Color.parseColor. ColorAdapter shows them in this order, and
     * addTextSticker uses entry 0 for new text.
     */
    public String[] paletteColors = {"#373737", "#ffffff", "#FDA3A4", "#FD786A", "#DDA0DD",
            "#EE82EE", "#FF1493", "#FECC52", "#FEC675", "#F4A460",
            "#B8860B", "#A0522D", "#FFFF00", "#ADD577", "#63AEDD",
            "#97D9E6", "#6E87AC", "#6A5ACD", "#9400D3", "#663399"};
    Dialog addTextDialog;
    /**
     * The current photo source, kept across frame changes so each new frame shows the same photo
     * again. Every accepted result in onActivityResult replaces it, and the crop item uses it as
     * its input.
     */
    Uri photoUri;
    /**
     * Set by SaveTask and read by openShareScreen. Both paths into openShareScreen start in
     * SaveTask.onPostExecute, so it is set by the time it is read.
     */
    File savedFile;
    ArrayList<String> assetUris = new ArrayList<>();
    ArrayList<String> assetPaths = new ArrayList<>();
    /**
     * The most recently created image sticker; each of the places that create one overwrites it.
     */
    ImageStickerView currentSticker;
    /**
     * Text of the text sticker that last received a touch-down. The keyboard tab uses it to
     * prefill its edit dialog.
     */
    String lastText;
    /**
     * Position in onlineStickers of the sticker whose lock was tapped. onRewarded unlocks and adds
     * this sticker when pendingFrameReward is false.
     */
    int pendingStickerIndex;
    int screenWidth;
    RecyclerView stickerRecycler;
    RecyclerView freeStickerRecycler;
    RecyclerView frameRecycler;
    RecyclerView freeFrameRecycler;
    /**
     * Made visible together with openPopupButton once a photo is loaded. openPopupButton carries a
     * thumbnail of that photo and toggles popupMenu.
     */
    ImageView pressedButton;
    ImageView openPopupButton;
    public RelativeLayout popupMenu;
    View keyBoardView, listView, fontStyleView, colorView, addTextView, doneView;
    View freeStickerView, onlineStickerView;
    View freeFrameView, onlineFrameView;
    RelativeLayout stickerOptionPanel, stickerPanel;
    RelativeLayout frameOptionPanel, framePanel;
    RelativeLayout freeStickerPanel, onlineStickerPanel;
    RelativeLayout freeFramePanel, onlineFramePanel;
    ProgressBar framesProgress;
    ProgressBar stickersProgress;
    LinearLayout frameNoInternetPanel;
    LinearLayout stickerNoInternetPanel;
    TextView frameRetry;
    TextView stickerRetry;
    private FrameLayout mainFrame;
    /**
     * Attached to the placeholder photoView while no photo is chosen. It opens a chooser for any
     * image type under request code 1, which onActivityResult handles.
     */
    View.OnClickListener pickPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once a photo is present, the view is driven by photoTouchListener instead, so a late
            // tap here does nothing.
            if (!PotraitPhotoFrameActivity.this.hasPhoto) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
                PotraitPhotoFrameActivity.this.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 1);
                PotraitPhotoFrameActivity.this.photoPickState = 0;
            }
        }
    };
    /**
     * Holds the bitmap taken from the drawing cache in exportLayoutToFile, and is recycled before
     * that method returns.
     */
    Bitmap drawingBitmap = null;
    /**
     * One listener instance is attached to every photoView built by the frame loaders and by
     * onActivityResult.
     */
    View.OnTouchListener photoTouchListener = new PotraitTouchListener(this);
    private InterstitialAd interstitialAd;
    /**
     * Stores which online frames and stickers are unlocked. The adapters query it on every bind,
     * and onRewarded writes to it.
     */
    LocalDatabase unlockDb;
    /**
     * Non-cancelable wait dialog shown while a rewarded video loads. The rewarded listener
     * dismisses it when the ad loads or fails.
     */
    ProgressDialog loadingDialog;
    com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    StickerAdapter onlineStickerAdapter;
    OnlineFrameAdapter onlineFrameAdapter;
    /**
     * TRUE when the rewarded video was requested from a frame lock and FALSE when it came from a
     * sticker lock. It is null until the first watch tap, and onRewarded unboxes it.
     */
    Boolean pendingFrameReward;
    /**
     * Position in onlineFrames of the frame whose lock was tapped; onRewarded unlocks and loads
     * this frame.
     */
    int pendingFrameIndex;
    /**
     * Replaced with a new list on each loadOnlineFrames call. onRewarded and OnlineFrameAdapter
     * index into it by adapter position, so list position acts as the frame's id.
     */
    public List<FrameInfo> onlineFrames;
    public List<StickerInfo> onlineStickers;

    /**
     * Requests an interstitial only when none is loading or already loaded, so repeated calls do
     * not stack requests. In this class it is called once, from onCreate.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Hands the absolute path of savedFile to the share screen in the imagePath extra, so
     * savedFile must already point at the written PNG.
     */
    private void openShareScreen() {
        Intent intent = new Intent(this, PhotoShareActivity.class);
        intent.putExtra("imagePath", savedFile.getAbsolutePath().toString());
        PotraitPhotoFrameActivity.this.startActivity(intent);
    }

    private void loadAssetPaths(String fontsFolder) {
        assetPaths.clear();
        assetUris.clear();
        String[] fileNames = null;

        try {
            fileNames = getAssets().list(fontsFolder);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Entries follow the order returned by the asset listing. FontAdapter positions and
        // selectedFont refer to this order.
        for (int i = 0; i < fileNames.length; i++) {
            assetUris.add("assets://" + fontsFolder + "/" + fileNames[i]);
            assetPaths.add(fontsFolder + "/" + fileNames[i]);
        }
    }

    /**
     * If the interstitial is shown, the share screen opens later from the listener's onAdClosed() set in
     * onCreate. Otherwise it opens at once. Both paths end in openShareScreen.
     */
    private void showInterstitialThenShare() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        openShareScreen();
    }

    /**
     * Hides the handles of currentTextSticker and of every image sticker, so that a following save
     * or share renders only content. Unlike deselectTextStickers, it touches only the current text
     * sticker, leaves other text stickers as they are and removes nothing.
     */
    public void hideAllControls() {
        if (currentTextSticker != null) {
            currentTextSticker.closeButton.setVisibility(View.GONE);
            currentTextSticker.rotateButton.setVisibility(View.GONE);
            currentTextSticker.zoomButton.setVisibility(View.GONE);
            currentTextSticker.outlineButton.setVisibility(View.GONE);
            currentTextSticker.editButton.setVisibility(View.GONE);
            currentTextSticker.textView.setFocusable(false);
        }
        // Each sticker gets its own try, so one failing sticker does not stop the rest from being
        // hidden.
        for (int j = 0; j < stickerViews.size(); j++) {
            try {
                stickerViews.get(j).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the previous photo box and registers a layout listener before Glide starts loading
     * frame i into frameImageView. The listener is registered before the load, so the layout pass
     * that the new image triggers finds it in place. When it runs, frameImageView has a real width
     * and height, and the photo box is built and scaled from them. Position i must exist in
     * bundledFrames, and the frame JSON must hold a matching key.
     */
    public void loadPortraitFrame(final int i) {
        framesContainer.removeAllViews();

        frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                (new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        try {
                            // Index i must match both bundledFrames[i] and a
                            // dimensionKey + i array in the frame JSON. Only element 0 of that array
                            // is read.
                            JSONArray dimensions = new JSONObject(AppConstants.loadFrameJson(PotraitPhotoFrameActivity.this))
                                    .getJSONObject("dimensions").getJSONArray(dimensionKey + i);

                            // Fresh views each time, because removeAllViews dropped the previous
                            // ones. The static photoView now points at this new instance, so later
                            // picker results draw here.
                            photoView = new ImageView(PotraitPhotoFrameActivity.this);
                            frameHolder = new FrameLayout(PotraitPhotoFrameActivity.this);

                            // Box position and size are given in the frame image's own pixel
                            // space, whose full size is Frame_Width by Frame_Height.
                            int X = dimensions.getJSONObject(0).getInt("x");
                            int Y = dimensions.getJSONObject(0).getInt("y");
                            int H = dimensions.getJSONObject(0).getInt("h");
                            int W = dimensions.getJSONObject(0).getInt("w");

                            int frameWidth = dimensions.getJSONObject(0).getInt("Frame_Width");
                            int frameHeight = dimensions.getJSONObject(0).getInt("Frame_Height");

                            // When a photo has already been chosen, the new box shows it again and
                            // gets the move handler. Otherwise it shows the add-image placeholder
                            // and opens the picker on tap.
                            if (photoUri != null) {

                                com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter()
                                        .error(R.drawable.add_image))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                        .skipMemoryCache(true))
                                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(photoView);
                                hasPhoto = true;
                                photoView.setOnTouchListener(photoTouchListener);
                            } else {
                                photoView.setImageResource(R.drawable.add_image);
                                photoView.setOnClickListener(pickPhotoListener);
                            }

                            // The views must be attached before their LayoutParams are read.
                            // FrameLayout assigns params during addView, and getLayoutParams
                            // returns null before that.
                            framesContainer.addView(frameHolder);
                            frameHolder.addView(photoView);

                            FrameLayout.LayoutParams frameHolderParams = (android.widget.FrameLayout.LayoutParams) frameHolder.getLayoutParams();

                            // Scales the box from frame space to screen space, multiplying before
                            // dividing so that integer division keeps precision. For example, a
                            // frame 1080 wide shown 540 pixels wide with x 200 gives a left margin
                            // of 540 * 200 / 1080 = 100. Dividing first would give 540 * (200 /
                            // 1080) = 0.
                            frameHolderParams.leftMargin = frameImageView.getWidth() * X / frameWidth;
                            frameHolderParams.topMargin = frameImageView.getHeight() * Y / frameHeight;
                            frameHolderParams.width = -2;
                            frameHolderParams.height = -2;

                            FrameLayout.LayoutParams params__ = (android.widget.FrameLayout.LayoutParams) photoView.getLayoutParams();
                            // The photo view gets the scaled box size: w 600 in a frame 1080 wide
                            // shown at 540 pixels becomes 300 pixels. The params objects are
                            // changed in place, and the views were just added, so the layout pass
                            // already requested by addView applies them.
                            params__.width = frameImageView.getWidth() * W / frameWidth;
                            params__.height = frameImageView.getHeight() * H / frameHeight;

                            // Unregisters so the box is built once per load.
                            // removeOnGlobalLayoutListener exists from API 16; older releases have
                            // only the removeGlobalOnLayoutListener name. On the exception paths
                            // below this removal is skipped, so the listener stays registered and
                            // runs again on the next layout pass.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                frameImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                frameImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        } catch (JSONException e) {
                            // Failures are only printed. The frame image still loads, but the
                            // photo box may be missing or half built.
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();

                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Starts the frame image load. Its arrival changes frameImageView's layout, which fires
        // the listener registered above.
        com.bumptech.glide.Glide.with(this).load(bundledFrames[i]).into(frameImageView);
    }

    /**
     * Same flow as loadPortraitFrame, except that the box comes from the caller rather than the
     * asset JSON, and the frame image comes from a URL. Height comes before width in the parameter
     * list, so callers pass the mask height fourth and the mask width fifth. frameWidth and
     * frameHeight are divisors below and must be non-zero.
     */
    public void loadOnlineFrame(String url, final int X, final int Y, final int H, final int W, final int frameWidth, final int frameHeight) {
        framesContainer.removeAllViews();

        frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                try {

                    // A new photo view and holder replace the ones cleared above, and the static
                    // photoView is repointed to this instance.
                    photoView = new ImageView(PotraitPhotoFrameActivity.this);
                    frameHolder = new FrameLayout(PotraitPhotoFrameActivity.this);

                    if (photoUri != null) {

                        com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter()
                                .error(R.drawable.add_image))
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .skipMemoryCache(true))
                                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(photoView);
                        hasPhoto = true;
                        photoView.setOnTouchListener(photoTouchListener);
                    } else {
                        photoView.setImageResource(R.drawable.add_image);
                        photoView.setOnClickListener(pickPhotoListener);
                    }

                    framesContainer.addView(frameHolder);
                    frameHolder.addView(photoView);

                    FrameLayout.LayoutParams frameHolderParams = (android.widget.FrameLayout.LayoutParams) frameHolder.getLayoutParams();

                    frameHolderParams.leftMargin = frameImageView.getWidth() * X / frameWidth;
                    frameHolderParams.topMargin = frameImageView.getHeight() * Y / frameHeight;
                    frameHolderParams.width = -2;
                    frameHolderParams.height = -2;

                    FrameLayout.LayoutParams params__ = (android.widget.FrameLayout.LayoutParams) photoView.getLayoutParams();
                    params__.width = frameImageView.getWidth() * W / frameWidth;
                    params__.height = frameImageView.getHeight() * H / frameHeight;

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        frameImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        frameImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                } catch (IndexOutOfBoundsException e) {
                    // There is no JSON here, so only index and memory errors are caught. As in
                    // loadPortraitFrame, a thrown error leaves the listener registered.
                    e.printStackTrace();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        });
        // The frame URL is loaded after the listener is registered, so the layout caused by the
        // image's arrival triggers the box build.
        com.bumptech.glide.Glide.with(this).load(url).into(frameImageView);
    }

    /**
     * Deselects every existing text sticker first, which also drops any whose text is empty. It
     * then adds a new sticker with palette color 0 and the first font in assetPaths. A fonts
     * folder with no files makes assetPaths.get(0) throw. The new sticker becomes both
     * currentTextSticker and selectedView.
     */
    public void addTextSticker(String text) {
        deselectTextStickers();
        currentTextSticker = new TextStickerView(this);
        stickerContainer.addView(currentTextSticker);
        currentTextSticker.textView.setText(text);
        currentTextSticker.textView.setTextColor(Color.parseColor(paletteColors[0]));

        currentTextSticker.textView.setTypeface(
                Typeface.createFromAsset(getAssets(), assetPaths.get(0)));

        selectedView = currentTextSticker;
        // On a tap, the sticker moves to the top of the container and becomes selectedView, and
        // the handles of every text sticker are hidden. deselectTextStickers also leaves
        // currentTextSticker on the last text sticker in the container, which need not be the one
        // tapped.
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.bringToFront();

                if (selectedView != view) {
                    deselectTextStickers();
                }
                selectedView = view;
                deselectTextStickers();
            }
        });

    }

    /**
     * Renders frame through its drawing cache and writes it as a PNG to path. Only
     * StartActivity.appFolderPath is created here, so path must lie in that folder. On a write
     * failure the partial file is deleted, which lets callers test success with File.exists. It
     * reads views, so it runs on the UI thread. The bitmap is recycled before the method returns,
     * so the returned reference cannot be drawn.
     */
    public Bitmap exportLayoutToFile(FrameLayout frame, String path) {

        frame.setDrawingCacheEnabled(true);
        frame.buildDrawingCache();

        drawingBitmap = frame.getDrawingCache();

        // Creates the output folder and any missing parents; mkdirs simply returns false when the
        // folder already exists.
        try {
            (new File(StartActivity.appFolderPath + File.separator)).mkdirs();

            OutputStream fout = new FileOutputStream(path);
            try {
                // PNG is lossless, so the encoder ignores the quality value 100.
                drawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);

                fout.flush();
            } finally {
                fout.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file keeps the exists() checks in SaveTask and ShareTask from
            // treating a broken write as success.
            new File(path).delete();
        } finally {
            // The cache is destroyed in finally, so it is released whether or not the write
            // succeeded.
            frame.destroyDrawingCache();
        }
        frame.setDrawingCacheEnabled(false);

        drawingBitmap.recycle();

        System.gc();
        return drawingBitmap;
    }

    /**
     * Builds the editor in this order: window flags, view lookup, the first bundled frame, the
     * interstitial, the frame, sticker and text panels with their adapters, the online lists when
     * a network is up, and finally the rewarded video listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_potrait_frame);

        unlockDb = new LocalDatabase(this);
        // Shared wait dialog for rewarded videos. Each watch tap shows it, and the rewarded
        // listener dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Please wait video is loading");

        openPopupButton = (ImageView) findViewById(R.id.imgopenPopup);
        pressedButton = (ImageView) findViewById(R.id.pressed_btn);
        popupMenu = (RelativeLayout) findViewById(R.id.ll_popup_menu);

        LinearLayout flip = (LinearLayout) findViewById(R.id.ll_flip);
        LinearLayout crop = (LinearLayout) findViewById(R.id.ll_crop);
        LinearLayout change = (LinearLayout) findViewById(R.id.ll_change);
        mainFrame = (FrameLayout) findViewById(R.id.mainframelayout);
        framesContainer = (FrameLayout) findViewById(R.id.framesImages);
        frameImageView = (ImageView) findViewById(R.id.imgFrame);

        stickerContainer = (RelativeLayout) findViewById(R.id.flSticker);
        stickerViews = new ArrayList<>();

        // getMetrics fills display with the screen size in pixels. mainFrame is then sized to that
        // full width and height.
        final DisplayMetrics display = new DisplayMetrics();
        screenWidth = display.widthPixels;
        getWindowManager().getDefaultDisplay().getMetrics(display);

        // mainFrame's params are changed in place and then set again, so the new size takes
        // effect.
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mainFrame.getLayoutParams();
        layoutParams.width = display.widthPixels;
        layoutParams.height = display.heightPixels;

        mainFrame.setLayoutParams(layoutParams);
        // Loads bundled frame 0 at once. Its photo box is built when frameImageView is laid out
        // with the frame image.
        loadPortraitFrame(0);

        LinearLayout bgButton = (LinearLayout) findViewById(R.id.button_background);
        LinearLayout stickerButton = (LinearLayout) findViewById(R.id.button_sticker);
        LinearLayout textButton = (LinearLayout) findViewById(R.id.button_text);
        LinearLayout shareButton = (LinearLayout) findViewById(R.id.button_share);
        LinearLayout saveButton = (LinearLayout) findViewById(R.id.button_save);

        // The interstitial's ad unit id comes from a string resource. Its close listener is what
        // opens the share screen after the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // When the listener's onAdClosed() runs, the share screen opens. This is the deferred path of
        // showInterstitialThenShare.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                openShareScreen();
            }
        });
        // Starts loading early, so the ad may be ready by the time SaveTask finishes.
        loadInterstitialAd();

        frameOptionPanel = (RelativeLayout) findViewById(R.id.rl_frameoption);
        RelativeLayout frameCloseTab = (RelativeLayout) findViewById(R.id.frameclose_Tab);

        RelativeLayout freeFrameTab = (RelativeLayout) findViewById(R.id.FreeFrameTab);
        RelativeLayout onlineFrameTab = (RelativeLayout) findViewById(R.id.OnlineFrameTab);
        freeFrameView = (View) findViewById(R.id.FreeFrame_view);
        onlineFrameView = (View) findViewById(R.id.OnlineFrame_view);

        freeFramePanel = (RelativeLayout) findViewById(R.id.rl_free_frame);
        freeFrameRecycler = (RecyclerView) findViewById(R.id.rv_free_frame);
        freeFrameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Bundled frames are listed in bundledFrames order. The adapter's positions are the
        // indices that loadPortraitFrame uses for both the drawable and the dimension key.
        freeFrameRecycler.setAdapter(new FreeFrameAdapter(PotraitPhotoFrameActivity.this, bundledFrames, screenWidth));

        // The free tabs start selected. The online panels are shown only by the tab cases in
        // myClickHandler.
        freeFramePanel.setVisibility(View.VISIBLE);
        freeFrameView.setVisibility(View.VISIBLE);

        onlineFramePanel = (RelativeLayout) findViewById(R.id.rl_online_frame);
        framePanel = (RelativeLayout) findViewById(R.id.rl_frame);
        frameRecycler = (RecyclerView) findViewById(R.id.rv_frame);
        framesProgress = (ProgressBar) findViewById(R.id.pb_frame);
        frameNoInternetPanel = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        frameRetry = (TextView) findViewById(R.id.frame_retry);

        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Retry checks the network again. When the network is up, loadOnlineFrames shows the panel
        // and starts a fresh read; otherwise the no-internet view stays up.
        frameRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected()) {
                    loadOnlineFrames();
                } else {
                    Toast.makeText(PotraitPhotoFrameActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    frameNoInternetPanel.setVisibility(View.VISIBLE);
                    framePanel.setVisibility(View.GONE);
                }
            }
        });

        stickerOptionPanel = (RelativeLayout) findViewById(R.id.rl_stickeroption);
        RelativeLayout stickercloseTab = (RelativeLayout) findViewById(R.id.stickerclose_Tab);

        RelativeLayout freeStickerTab = (RelativeLayout) findViewById(R.id.FreeStickerTab);
        RelativeLayout onlineStickerTab = (RelativeLayout) findViewById(R.id.OnlineStickerTab);
        freeStickerView = (View) findViewById(R.id.FreeSticker_view);
        onlineStickerView = (View) findViewById(R.id.OnlineSticker_view);

        freeStickerPanel = (RelativeLayout) findViewById(R.id.rl_free_sticker);
        freeStickerRecycler = (RecyclerView) findViewById(R.id.rv_free_sticker);
        freeStickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Bundled stickers come from AppConstants.stickers and are never locked.
        freeStickerRecycler.setAdapter(new FreeStickerAdapter(PotraitPhotoFrameActivity.this, AppConstants.stickers));

        freeStickerPanel.setVisibility(View.VISIBLE);
        freeStickerView.setVisibility(View.VISIBLE);

        onlineStickerPanel = (RelativeLayout) findViewById(R.id.rl_online_sticker);
        stickerPanel = (RelativeLayout) findViewById(R.id.rl_sticker);
        stickerRecycler = (RecyclerView) findViewById(R.id.rv_sticker);
        stickersProgress = (ProgressBar) findViewById(R.id.pb_sticker);
        stickerNoInternetPanel = (LinearLayout) findViewById(R.id.sticker_no_internet_port);
        stickerRetry = (TextView) findViewById(R.id.sticker_retry);

        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkConnected()) {
                    loadOnlineStickers();
                } else {
                    Toast.makeText(PotraitPhotoFrameActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    stickerNoInternetPanel.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.GONE);
                }
            }
        });


        textOptionPanel = (RelativeLayout) findViewById(R.id.rl_textoption);
        RelativeLayout keybordTab = (RelativeLayout) findViewById(R.id.keyBoardTab);
        RelativeLayout listTab = (RelativeLayout) findViewById(R.id.listTab);
        RelativeLayout fontTab = (RelativeLayout) findViewById(R.id.fontStyleTab);
        RelativeLayout colorTab = (RelativeLayout) findViewById(R.id.colorTab);
        RelativeLayout addTextTab = (RelativeLayout) findViewById(R.id.addTextTab);
        RelativeLayout doneTab = (RelativeLayout) findViewById(R.id.doneTab);

        keyBoardView = (View) findViewById(R.id.keyBoard_view);
        listView = (View) findViewById(R.id.list_view);
        fontStyleView = (View) findViewById(R.id.fontStyle_view);
        colorView = (View) findViewById(R.id.color_view);
        addTextView = (View) findViewById(R.id.addText_view);
        doneView = (View) findViewById(R.id.done_view);
        textOperationLayout = (LinearLayout) findViewById(R.id.text_opration_layout);

        RelativeLayout txtNormal = (RelativeLayout) findViewById(R.id.txtNormal);
        RelativeLayout txtBold = (RelativeLayout) findViewById(R.id.txtBold);
        RelativeLayout txtItalic = (RelativeLayout) findViewById(R.id.txtItalic);
        RelativeLayout txtBoldItalic = (RelativeLayout) findViewById(R.id.txtBoldItalic);
        RelativeLayout alignLeft = (RelativeLayout) findViewById(R.id.alignLeft);
        RelativeLayout alignCenter = (RelativeLayout) findViewById(R.id.alignCenter);
        RelativeLayout alignRight = (RelativeLayout) findViewById(R.id.alignRight);
        fontRecycler = (RecyclerView) findViewById(R.id.font_type_view);
        colorOpacityPanel = (RelativeLayout) findViewById(R.id.colorOpacityLayout);

        fontRecycler.setVisibility(View.VISIBLE);
        fontStyleView.setVisibility(View.VISIBLE);

        try {
            getAssets();
            // Both the font list and the default font of new text stickers come from the fonts
            // asset folder. A failure here leaves fontRecycler without an adapter, and it is only
            // printed.
            loadAssetPaths("fonts");

            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false);
            fontRecycler.setLayoutManager(layoutManager);
            fontRecycler.setAdapter(
                    new FontAdapter(this.assetPaths, "Sample Text"));
        } catch (Exception obEx) {
            obEx.printStackTrace();
        }

        colorRecycler = (RecyclerView) findViewById(R.id.color_palette);

        colorRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        // ColorAdapter shares paletteColors with addTextSticker, so swatch 0 is the color new text
        // starts with.
        colorRecycler.setAdapter(
                new ColorAdapter(this.paletteColors));

        // Online frames and stickers are read only when a network is active at start. Otherwise
        // both panels show their no-internet views, and the retry links start the reads later.
        if (isNetworkConnected()) {
            loadOnlineFrames();
            loadOnlineStickers();
        } else {
            frameNoInternetPanel.setVisibility(View.VISIBLE);
            framePanel.setVisibility(View.GONE);
            stickerNoInternetPanel.setVisibility(View.VISIBLE);
            stickerPanel.setVisibility(View.GONE);
        }
        ImageView back = (ImageView) findViewById(R.id.btn_back);
        back.setVisibility(View.INVISIBLE);
        // One rewarded ad object serves both frame and sticker unlocks; pendingFrameReward tells
        // onRewarded which of the two asked.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The video is shown as soon as it loads, so a watch tap leads straight from the
                // wait dialog into the video.
                if (rewardedAd.isLoaded()) {
                    loadingDialog.dismiss();
                    rewardedAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // On a load failure the wait dialog closes and nothing is unlocked. The user can
                // tap the lock again to retry.
                loadingDialog.dismiss();
            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem b) {
                // Frame branch: records the unlock for pendingFrameIndex, loads that frame at once
                // with its mask box, and rebinds the adapter so its lock overlay goes away. The
                // FrameInfo fields go through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException here.
                if (pendingFrameReward) {
                    unlockDb.unlockFrame(pendingFrameIndex);
                    String frameURI = onlineFrames.get(pendingFrameIndex).getURL();
                    int x = Integer.parseInt(onlineFrames.get(pendingFrameIndex).get1MaskX());
                    int y = Integer.parseInt(onlineFrames.get(pendingFrameIndex).get1MaskY());
                    int h = Integer.parseInt(onlineFrames.get(pendingFrameIndex).get1MaskHight());
                    int w = Integer.parseInt(onlineFrames.get(pendingFrameIndex).get1MaskWidth());
                    int fw = Integer.parseInt(onlineFrames.get(pendingFrameIndex).getFramesWidth());
                    int fh = Integer.parseInt(onlineFrames.get(pendingFrameIndex).getFramesHight());

                    loadOnlineFrame(frameURI, x, y, h, w, fw, fh);

                    onlineFrameAdapter.notifyDataSetChanged();
                } else {
                    // Sticker branch: records the unlock and then adds the sticker to the canvas
                    // the same way a tap on an unlocked sticker does.
                    unlockDb.unlockSticker(pendingStickerIndex);

                    com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide
                            .with(PotraitPhotoFrameActivity.this)
                            .asBitmap();
                    requestBuilder.load(onlineStickers.get(pendingStickerIndex).getURL());
                    requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The sticker is appended before its id is set, so the id equals the
                            // new list size. Ids run 1, 2, 3 and so on, and getimageid() - 1 is
                            // the list index: the third sticker gets id 3 and index 2.
                            currentSticker = new ImageStickerView(PotraitPhotoFrameActivity.this, resource);

                            stickerViews.add(currentSticker);
                            stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                            stickerContainer.addView(currentSticker);

                            // With h2 - 1 as the index, this loop hides the handles of every
                            // sticker but the newest. At h2 0 the lookup of index -1 throws, and
                            // the catch skips it.
                            for (int h2 = 0; h2 < stickerViews.size(); h2++) {
                                try {
                                    stickerViews.get(h2 - 1).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

                    // Rebinds the online sticker list so that the unlocked item loses its lock
                    // overlay. This happens right away, while the bitmap load above is still
                    // running.
                    onlineStickerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A fresh list is built on every call. An adapter from an earlier load keeps its old list
     * until onDataChange() installs a new adapter.
     */
    private void loadOnlineFrames() {
        onlineFrames = new ArrayList<>();
        onlineFrames.clear();
        // Shows the frame panel and its spinner while the single read runs, and hides any
        // no-internet view from an earlier failure.
        framePanel.setVisibility(View.VISIBLE);
        frameNoInternetPanel.setVisibility(View.GONE);
        framesProgress.setVisibility(View.VISIBLE);

        // addListenerForSingleValueEvent reads frameNode once and does not keep listening, so
        // later database changes appear only after another loadOnlineFrames call.
        FirebaseDatabase.getInstance().getReference(frameNode).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError b) {
                // A cancelled read swaps the panel for the no-internet view, from which retry can
                // start again.
                frameNoInternetPanel.setVisibility(View.VISIBLE);
                framePanel.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                // Each child becomes one FrameInfo, in the order the snapshot gives. The resulting
                // list position serves as the frame's unlock id, so reordering or inserting
                // entries in the database shifts which frames count as unlocked.
                for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FrameInfo info = snapshot.getValue(FrameInfo.class);
                    onlineFrames.add(info);
                }

                framesProgress.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.VISIBLE);
                // A new adapter is installed, rather than notifying the old one, because the list
                // object itself was replaced.
                onlineFrameAdapter = new OnlineFrameAdapter(PotraitPhotoFrameActivity.this, onlineFrames);
                frameRecycler.setAdapter(onlineFrameAdapter);
            }
        });
    }

    /**
     * Same flow as loadOnlineFrames, but for the Sticker node, the sticker panel and
     * StickerAdapter.
     */
    private void loadOnlineStickers() {
        onlineStickers = new ArrayList<>();
        onlineStickers.clear();
        stickerPanel.setVisibility(View.VISIBLE);
        stickerNoInternetPanel.setVisibility(View.GONE);
        stickersProgress.setVisibility(View.VISIBLE);

        FirebaseDatabase.getInstance().getReference("Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError b) {
                stickerNoInternetPanel.setVisibility(View.VISIBLE);
                stickerPanel.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                // As with frames, list positions double as sticker unlock ids.
                for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    StickerInfo info = snapshot.getValue(StickerInfo.class);
                    onlineStickers.add(info);
                }

                stickersProgress.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.VISIBLE);
                onlineStickerAdapter = new StickerAdapter(PotraitPhotoFrameActivity.this, onlineStickers);
                stickerRecycler.setAdapter(onlineStickerAdapter);
            }
        });
    }

    /**
     * Lists the bundled sticker drawables with no locks. A tap decodes the tapped resource to a
     * bitmap and adds it as a new image sticker on the canvas.
     */
    public class FreeStickerAdapter extends RecyclerView.Adapter<FreeStickerAdapter.FreeStickerViewHolder> {
        Context context;
        int[] imageIds;

        public FreeStickerAdapter(Context context, int[] imageIds) {
            this.imageIds = imageIds;
            this.context = context;
        }

        @Override
        public FreeStickerAdapter.FreeStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FreeStickerAdapter.FreeStickerViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_sticker_frame, parent, false));
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        @Override
        public void onBindViewHolder(FreeStickerAdapter.FreeStickerViewHolder holder, final int position) {

            // The thumbnail uses a placeholder until Glide has decoded the drawable.
            com.bumptech.glide.Glide.with(context)
                    .load(imageIds[position])
                    .placeholder(R.drawable.placebackground)
                    .into(holder.unlockView);


            // Bundled stickers are never locked, so both lock views are hidden on every bind,
            // including recycled holders.
            holder.lockView.setVisibility(View.GONE);
            holder.lockIconView.setVisibility(View.GONE);

            holder.unlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bitmap target receives the decoded image, which ImageStickerView then
                    // fits to a box 200 dp wide with the same aspect ratio.
                    com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
                    requestBuilder.load(imageIds[position]).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            currentSticker = new ImageStickerView(context, resource);

                            stickerViews.add(currentSticker);
                            stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                            stickerContainer.addView(currentSticker);

                            // The same index shift as in onRewarded applies here: the newest
                            // sticker keeps its handles, and the rest are hidden.
                            for (int i = 0; i < stickerViews.size(); i++) {
                                try {
                                    stickerViews.get(i - 1).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                }
            });

        }

        class FreeStickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView unlockView;
            public ImageView lockIconView;
            public ImageView lockView;

            public FreeStickerViewHolder(View view) {
                super(view);
                lockView = (ImageView) view.findViewById(R.id.lock);
                lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
                unlockView = (ImageView) view.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * Lists the bundled portrait frames. A tap loads that frame through loadPortraitFrame, so item
     * positions must line up with both bundledFrames and the dimension keys in the frame JSON.
     */
    public class FreeFrameAdapter extends RecyclerView.Adapter<FreeFrameAdapter.FreeFrameViewHolder> {

        Context context;
        int[] imageIds;

        public FreeFrameAdapter(Context context, int[] imageIds, int screenWidth) {
            this.imageIds = imageIds;
            this.context = context;
        }

        @Override
        public FreeFrameAdapter.FreeFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FreeFrameAdapter.FreeFrameViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_free_potriat_frame, parent, false));
        }

        @Override
        public int getItemCount() {
            return imageIds.length;
        }

        @Override
        public void onBindViewHolder(FreeFrameAdapter.FreeFrameViewHolder holder, final int position) {

            // Thumbnails come straight from the drawable ids; the photo box data is read only when
            // a frame is chosen.
            com.bumptech.glide.Glide.with(context).load(imageIds[position]).placeholder(R.drawable.placebackground).into(holder.unlockView);


            holder.lockView.setVisibility(View.GONE);
            holder.lockIconView.setVisibility(View.GONE);

            holder.unlockView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // position is captured as final at bind time. Because this adapter's data
                    // never changes, the captured position stays correct.
                    loadPortraitFrame(position);
                }
            });
        }

        class FreeFrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView unlockView;
            public ImageView lockIconView;
            public ImageView lockView;

            public FreeFrameViewHolder(View view) {
                super(view);
                lockView = (ImageView) view.findViewById(R.id.lock);
                lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
                unlockView = (ImageView) view.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * Lists the downloaded frames and shows a lock overlay over each one that is not yet unlocked.
     * Tapping an unlocked item loads it with its mask box. Tapping a lock opens the watch-video
     * dialog, whose reward path unlocks and loads the frame.
     */
    public class OnlineFrameAdapter extends RecyclerView.Adapter<OnlineFrameAdapter.OnlineFrameViewHolder> {
        Context context;
        List<FrameInfo> frames;

        public OnlineFrameAdapter(Context context, List<FrameInfo> frames) {
            this.frames = frames;
            this.context = context;
        }

        @Override
        public OnlineFrameAdapter.OnlineFrameViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new OnlineFrameAdapter.OnlineFrameViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_free_potriat_frame, parent, false));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        @Override
        public void onBindViewHolder(OnlineFrameAdapter.OnlineFrameViewHolder holder, final int position) {

            final FrameInfo frame = frames.get(position);

            // When no unlocks are stored at all, every item is shown locked without a lookup.
            // Otherwise each position is checked in the database under the portrait type and the
            // frameid column.
            if (unlockDb.getUnlockedFrames().size() > 0) {

                if (unlockDb.isUnlocked("portrait", "frameid", position)) {
                    com.bumptech.glide.Glide.with(context)
                            .load(frame.getURL())
                            .placeholder(R.drawable.placebackground)
                            .into(holder.unlockView);

                    // Unlocked: both lock views are hidden and the click is set on unlockView, the
                    // thumbnail.
                    holder.lockIconView.setVisibility(View.INVISIBLE);
                    holder.lockView.setVisibility(View.INVISIBLE);

                    holder.unlockView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            loadOnlineFrame(frame.getURL(), Integer.parseInt(frame.get1MaskX()), Integer.parseInt(frame.get1MaskY()), Integer.parseInt(frame.get1MaskHight()), Integer.parseInt(frame.get1MaskWidth()), Integer.parseInt(frame.getFramesWidth()), Integer.parseInt(frame.getFramesHight()));
                        }
                    });


                } else {

                    com.bumptech.glide.Glide.with(context)
                            .load(frame.getURL())
                            .placeholder(R.drawable.placebackground)
                            .into(holder.unlockView);

                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.lockView.setVisibility(View.VISIBLE);


                    holder.lockView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Records which frame the reward should unlock. A later lock tap
                            // overwrites it, so only the last lock tapped before the video is
                            // unlocked.
                            pendingFrameIndex = position;
                            final Dialog dd = new Dialog(context);
                            dd.requestWindowFeature(dd.getWindow().FEATURE_NO_TITLE);
                            // The dialog can be left only through its close icon or the watch
                            // button.
                            dd.setCancelable(false);
                            dd.setContentView(R.layout.customvideoadsdialog);
                            LinearLayout LLWatchVideo = (LinearLayout) dd.findViewById(R.id.llwatchvideo);

                            LLWatchVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The choice dialog closes, and the wait dialog shows until
                                    // the ad loads or fails. pendingFrameReward is set so that
                                    // onRewarded unlocks a frame rather than a sticker.
                                    dd.cancel();
                                    loadingDialog.show();
                                    rewardedAd.loadAd(getString(R.string.RewardedVideo), new com.google.android.gms.ads.AdRequest.Builder().build());
                                    pendingFrameReward = Boolean.TRUE;
                                }
                            });
                            ImageView iv_closedialog = (ImageView) dd.findViewById(R.id.iv_closedialog);

                            iv_closedialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dd.cancel();
                                }
                            });
                            dd.show();
                        }
                    });
                }
            } else {
                // This branch runs when nothing has been unlocked yet. It shows the item locked
                // with the same dialog flow as the locked branch above.
                com.bumptech.glide.Glide.with(context)
                        .load(frame.getURL())
                        .placeholder(R.drawable.placebackground)
                        .into(holder.unlockView);

                holder.lockIconView.setVisibility(View.VISIBLE);
                holder.lockView.setVisibility(View.VISIBLE);

                holder.lockView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        pendingFrameIndex = position;
                        final Dialog dd = new Dialog(context);
                        dd.requestWindowFeature(dd.getWindow().FEATURE_NO_TITLE);
                        dd.setCancelable(false);
                        dd.setContentView(R.layout.customvideoadsdialog);
                        LinearLayout LLWatchVideo = (LinearLayout) dd.findViewById(R.id.llwatchvideo);

                        LLWatchVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dd.cancel();
                                loadingDialog.show();

                                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                rewardedAd.loadAd(getString(R.string.RewardedVideo), adRequest);
                                pendingFrameReward = Boolean.TRUE;
                            }
                        });
                        ImageView iv_closedialog = (ImageView) dd.findViewById(R.id.iv_closedialog);

                        iv_closedialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dd.cancel();
                            }
                        });
                        dd.show();
                    }
                });
            }
        }

        class OnlineFrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView unlockView;
            public ImageView lockIconView;
            public ImageView lockView;

            public OnlineFrameViewHolder(View view) {
                super(view);
                lockView = (ImageView) view.findViewById(R.id.lock);
                lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
                unlockView = (ImageView) view.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * Lists the online stickers. Only even positions can be locked; odd positions are always free.
     * For example, positions 0, 2 and 4 start locked, while 1 and 3 can be added at once.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        Context context;
        List<StickerInfo> stickers;

        public StickerAdapter(Context context, List<StickerInfo> stickers) {
            this.stickers = stickers;
            this.context = context;
        }

        @Override
        public StickerAdapter.StickerViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new StickerAdapter.StickerViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_sticker_frame, parent, false));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        @Override
        public void onBindViewHolder(StickerAdapter.StickerViewHolder holder, final int position) {

            final StickerInfo sticker = stickers.get(position);

            // Even positions go through the unlock checks; the odd branch at the end never shows a
            // lock.
            if (position % 2 == 0) {

                // When nothing is unlocked yet, the even item is shown locked without a database
                // lookup.
                if (unlockDb.getUnlockedStickers().size() <= 0) {

                    com.bumptech.glide.Glide.with(context)
                            .load(sticker.getURL())
                            .placeholder(R.drawable.placebackground)
                            .into(holder.unlockView);

                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.lockView.setVisibility(View.VISIBLE);

                    holder.lockView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            pendingStickerIndex = position;
                            final Dialog dd = new Dialog(context);
                            dd.requestWindowFeature(dd.getWindow().FEATURE_NO_TITLE);
                            dd.setCancelable(false);
                            dd.setContentView(R.layout.customvideoadsdialog);
                            LinearLayout LLWatchVideo = (LinearLayout) dd.findViewById(R.id.llwatchvideo);

                            LLWatchVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dd.cancel();
                                    loadingDialog.show();
                                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                    rewardedAd.loadAd(getString(R.string.RewardedVideo), adRequest);
                                    // FALSE routes the coming reward to the sticker branch of
                                    // onRewarded.
                                    pendingFrameReward = Boolean.FALSE;
                                }
                            });
                            ImageView iv_closedialog = (ImageView) dd.findViewById(R.id.iv_closedialog);

                            iv_closedialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dd.cancel();
                                }
                            });
                            dd.show();
                        }
                    });

                } else {

                    // With at least one unlock stored, the position is looked up under the sticker
                    // type and the stickerid column.
                    if (unlockDb.isUnlocked("sticker", "stickerid", position)) {

                        com.bumptech.glide.Glide.with(context)
                                .load(sticker.getURL())
                                .placeholder(R.drawable.placebackground)
                                .into(holder.unlockView);

                        holder.lockIconView.setVisibility(View.INVISIBLE);
                        holder.lockView.setVisibility(View.INVISIBLE);

                        holder.unlockView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // An unlocked sticker is fetched as a bitmap from its URL and
                                // added as a new image sticker once Glide delivers it.
                                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder =
                                        com.bumptech.glide.Glide.with(context).asBitmap();
                                requestBuilder.load(sticker.getURL());

                                requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        currentSticker = new ImageStickerView(context, resource);

                                        stickerViews.add(currentSticker);
                                        stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                                        stickerContainer.addView(currentSticker);

                                        for (int i = 0; i < stickerViews.size(); i++) {
                                            try {
                                                stickerViews.get(i - 1).hideControls();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });
                            }
                        });


                    } else {

                        com.bumptech.glide.Glide.with(context)
                                .load(sticker.getURL())
                                .placeholder(R.drawable.placebackground)
                                .into(holder.unlockView);

                        holder.lockIconView.setVisibility(View.VISIBLE);
                        holder.lockView.setVisibility(View.VISIBLE);

                        holder.lockView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                pendingStickerIndex = position;
                                final Dialog dd = new Dialog(context);
                                dd.requestWindowFeature(dd.getWindow().FEATURE_NO_TITLE);
                                dd.setCancelable(false);
                                dd.setContentView(R.layout.customvideoadsdialog);
                                LinearLayout LLWatchVideo = (LinearLayout) dd.findViewById(R.id.llwatchvideo);

                                LLWatchVideo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dd.cancel();
                                        loadingDialog.show();

                                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                        rewardedAd.loadAd(getString(R.string.RewardedVideo), adRequest);
                                        pendingFrameReward = Boolean.FALSE;
                                    }
                                });
                                ImageView iv_closedialog = (ImageView) dd.findViewById(R.id.iv_closedialog);

                                iv_closedialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dd.cancel();
                                    }
                                });
                                dd.show();
                            }
                        });
                    }
                }
            } else {

                // Odd positions are free. They get the thumbnail, hidden lock views and the
                // add-sticker click on unlockView.
                com.bumptech.glide.Glide.with(context)
                        .load(sticker.getURL())
                        .placeholder(R.drawable.placebackground)
                        .into(holder.unlockView);

                holder.lockIconView.setVisibility(View.INVISIBLE);
                holder.lockView.setVisibility(View.INVISIBLE);

                holder.unlockView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
                        requestBuilder.load(sticker.getURL());
                        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                currentSticker = new ImageStickerView(context, resource);

                                stickerViews.add(currentSticker);
                                stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                                stickerContainer.addView(currentSticker);

                                for (int i = 0; i < stickerViews.size(); i++) {
                                    try {
                                        stickerViews.get(i - 1).hideControls();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                    }
                });

            }

        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView unlockView;
            public ImageView lockIconView;
            public ImageView lockView;

            public StickerViewHolder(View view) {
                super(view);
                lockView = (ImageView) view.findViewById(R.id.lock);
                lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
                unlockView = (ImageView) view.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline. A
     * network that is still connecting counts as online.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fades the view from transparent to opaque and back, without end. With blinkInterval 250,
     * each fade takes 250 ms and a full blink 500 ms, after a startOffset delay. The animation
     * runs until another animation replaces it or it is cleared.
     */
    public View blinkView(View view, int blinkInterval, int startOffset) {

        Animation blinkAnim = new AlphaAnimation(0.0f, 1.0f);
        blinkAnim.setDuration(blinkInterval);
        blinkAnim.setStartOffset(startOffset);
        blinkAnim.setRepeatMode(Animation.REVERSE);
        blinkAnim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blinkAnim);

        return view;
    }

    /**
     * Any state other than VISIBLE, including GONE, counts as hidden and slides the menu in. A
     * visible menu slides out and becomes INVISIBLE, keeping its space in the layout.
     */
    public final void toggleMenuPopup() {

        if (popupMenu.getVisibility() != View.VISIBLE) {
            popupMenu.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.menu_show_up_tr));
            popupMenu.setVisibility(View.VISIBLE);
        } else if (popupMenu.getVisibility() == View.VISIBLE) {
            popupMenu.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.menu_show_down_tr));
            popupMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the handles of every text sticker in the container, turns off focus, clicks and the
     * cursor, removes any whose text is empty, and closes the soft keyboard. currentTextSticker is
     * left on the last text sticker visited, even when that one has just been removed.
     */
    public void deselectTextStickers() {

        for (int j = 0; j < stickerContainer.getChildCount(); j++) {

            if (stickerContainer.getChildAt(j) instanceof TextStickerView) {

                // The field is reused as a loop cursor, which is why it ends on the last text
                // sticker visited.
                currentTextSticker = (TextStickerView) stickerContainer.getChildAt(j);
                currentTextSticker.closeButton.setVisibility(View.GONE);
                currentTextSticker.rotateButton.setVisibility(View.GONE);
                currentTextSticker.zoomButton.setVisibility(View.GONE);
                currentTextSticker.outlineButton.setVisibility(View.GONE);
                currentTextSticker.editButton.setVisibility(View.GONE);
                currentTextSticker.textView.setFocusable(false);
                currentTextSticker.textView.setFocusableInTouchMode(false);
                currentTextSticker.textView.setClickable(false);
                currentTextSticker.textView.setSelected(false);
                currentTextSticker.textView.setCursorVisible(false);

                if (currentTextSticker.textView.getText().toString().isEmpty()) {
                    stickerContainer.removeView(currentTextSticker);
                    // Removal shifts the next child down to index j, so j steps back to test that
                    // child too. With children [empty A, B], A is removed at 0, B moves to 0, and
                    // the loop reads index 0 again.
                    j--;
                }

                // The keyboard is hidden using this sticker's window token, once for each text
                // sticker found.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        currentTextSticker.getWindowToken(), 0);
            }
        }
    }

    /**
     * Handles the photo popup's flip, crop and change items. It then toggles the popup for any id.
     */
    public void menuClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_flip:
                if (photoView != null) {
                    // Flip mirrors the current photo horizontally: preScale(-1, 1) negates x, and
                    // createBitmap draws the source through that matrix into a new bitmap. The
                    // drawable must be a BitmapDrawable for the cast to succeed.
                    Bitmap bmp_ = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);

                    Bitmap mutableBmp = Bitmap.createBitmap(bmp_, 0, 0, bmp_.getWidth(), bmp_.getHeight(), matrix, true);

                    if (mutableBmp != null && photoView != null)
                        photoView.setImageBitmap(mutableBmp);
                }
                break;
            case R.id.ll_crop:
                // Crops photoUri into temp.png under StartActivity.storageRoot. UCrop returns
                // under request code 69, so photoUri must be non-null when this runs.
                final UCrop uCrop = UCrop.of(
                        photoUri,
                        Uri.fromFile(new File(StartActivity.storageRoot, "temp.png")));
                UCrop.Options uOptions = new UCrop.Options();

                uOptions.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                uOptions.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                uOptions.setActiveWidgetColor(getResources().getColor(R.color.white));

                uCrop.withOptions(uOptions);
                uCrop.start(this);
                break;
            case R.id.ll_change:
                // Change opens the picker under request code 1 even when hasPhoto is true, unlike
                // pickPhotoListener.
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
                this.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 1);
                break;
        }

        // Runs after every case, so an item tap also closes or opens the popup.
        toggleMenuPopup();
    }

    /**
     * Central click handler for the bottom bar, the panel tabs and the text tools. Each tool
     * button closes the popup menu and every other bottom panel before opening its own, so at most
     * one of the frame, sticker and text panels is open after it runs.
     */
    public void myClickHandler(View view) {
        switch (view.getId()) {
            case R.id.button_background:
                if (popupMenu.getVisibility() == View.VISIBLE) {
                    popupMenu.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.menu_show_down_tr));
                    popupMenu.setVisibility(View.INVISIBLE);
                }

                hideAllControls();

                if (stickerOptionPanel.getVisibility() == View.VISIBLE) {

                    // Closing slides a panel down by its own height (to-Y 1 relative to itself)
                    // over 700 ms before making it INVISIBLE. Opening slides it up from that same
                    // offset.
                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    stickerOptionPanel.startAnimation(animate);
                    stickerOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (textOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    textOptionPanel.startAnimation(animate);
                    textOptionPanel.setVisibility(View.INVISIBLE);
                }

                // Opening tests for INVISIBLE, so a panel set to GONE elsewhere would not reopen
                // here.
                if (frameOptionPanel.getVisibility() == View.INVISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    frameOptionPanel.startAnimation(animate);
                    frameOptionPanel.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.button_sticker:

                if (popupMenu.getVisibility() == View.VISIBLE) {
                    popupMenu.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.menu_show_down_tr));
                    popupMenu.setVisibility(View.INVISIBLE);
                }

                hideAllControls();

                if (frameOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    frameOptionPanel.startAnimation(animate);
                    frameOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (textOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    textOptionPanel.startAnimation(animate);
                    textOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (stickerOptionPanel.getVisibility() == View.INVISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 0);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    stickerOptionPanel.startAnimation(animate);
                    stickerOptionPanel.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.button_text:
                if (popupMenu.getVisibility() == View.VISIBLE) {
                    popupMenu.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.menu_show_down_tr));
                    popupMenu.setVisibility(View.INVISIBLE);
                }


                // The text panel is not opened in this case. It slides up only when the dialog is
                // confirmed with non-empty text.
                if (frameOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    frameOptionPanel.startAnimation(animate);
                    frameOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (stickerOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    stickerOptionPanel.startAnimation(animate);
                    stickerOptionPanel.setVisibility(View.INVISIBLE);
                }

                hideAllControls();

                // A new dialog is built on each tap. The static addTextInput points at the newest
                // dialog's input, which the confirm listener reads.
                this.addTextDialog = new Dialog(PotraitPhotoFrameActivity.this);
                this.addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.addTextDialog.setCancelable(false);
                this.addTextDialog.setContentView(R.layout.dialog_addtext);
                addTextInput = (EditText) this.addTextDialog.findViewById(R.id.edit_add_Text);
                LinearLayout ll_add_text = (LinearLayout) this.addTextDialog.findViewById(R.id.addtext_btn);

                ll_add_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty input shows a toast and keeps the dialog open. Non-empty input
                        // opens the text panel if needed and adds the sticker.
                        if (!addTextInput.getText().toString().isEmpty()) {

                            if (textOptionPanel.getVisibility() == View.INVISIBLE) {

                                TranslateAnimation animate = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0,
                                        Animation.RELATIVE_TO_SELF, 0,
                                        Animation.RELATIVE_TO_SELF, 1,
                                        Animation.RELATIVE_TO_SELF, 0);
                                animate.setDuration(700);
                                animate.setInterpolator(new AccelerateInterpolator());
                                textOptionPanel.startAnimation(animate);
                                textOptionPanel.setVisibility(View.VISIBLE);
                            }

                            addTextSticker(addTextInput.getText().toString());
                            addTextDialog.cancel();
                        } else {
                            Toast.makeText(PotraitPhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                ImageView iv_close_add_text = (ImageView) this.addTextDialog.findViewById(R.id.cancel_btn);

                iv_close_add_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTextDialog.cancel();
                    }
                });

                this.addTextDialog.show();

                break;
            case R.id.button_share:
                if (popupMenu.getVisibility() == View.VISIBLE) {
                    popupMenu.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.menu_show_down_tr));
                    popupMenu.setVisibility(View.INVISIBLE);
                }

                if (frameOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    frameOptionPanel.startAnimation(animate);
                    frameOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (textOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    textOptionPanel.startAnimation(animate);
                    textOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (stickerOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    stickerOptionPanel.startAnimation(animate);
                    stickerOptionPanel.setVisibility(View.INVISIBLE);
                }

                // Handles are hidden before ShareTask starts, because its onPreExecute renders
                // mainFrame immediately.
                hideAllControls();

                // The string argument is not read by ShareTask.
                new ShareTask().execute("");

                break;
            case R.id.button_save:
                if (popupMenu.getVisibility() == View.VISIBLE) {
                    popupMenu.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.menu_show_down_tr));
                    popupMenu.setVisibility(View.INVISIBLE);
                }

                if (frameOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    frameOptionPanel.startAnimation(animate);
                    frameOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (textOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    textOptionPanel.startAnimation(animate);
                    textOptionPanel.setVisibility(View.INVISIBLE);
                }

                if (stickerOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    stickerOptionPanel.startAnimation(animate);
                    stickerOptionPanel.setVisibility(View.INVISIBLE);
                }

                // As with share, handles are hidden first, since SaveTask renders in onPreExecute.
                hideAllControls();

                new SaveTask().execute("");
                break;

            case R.id.frameclose_Tab:

                if (frameOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    frameOptionPanel.startAnimation(animate);
                    frameOptionPanel.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.stickerclose_Tab:

                if (stickerOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    stickerOptionPanel.startAnimation(animate);
                    stickerOptionPanel.setVisibility(View.INVISIBLE);
                }
                break;

            // The tab cases swap the underline view and the panel of one pair and load nothing.
            // The online lists were loaded in onCreate or by retry.
            case R.id.FreeFrameTab:

                freeFrameView.setVisibility(View.VISIBLE);
                onlineFrameView.setVisibility(View.INVISIBLE);
                freeFramePanel.setVisibility(View.VISIBLE);
                onlineFramePanel.setVisibility(View.INVISIBLE);

                break;

            case R.id.OnlineFrameTab:
                freeFrameView.setVisibility(View.INVISIBLE);
                onlineFrameView.setVisibility(View.VISIBLE);
                freeFramePanel.setVisibility(View.INVISIBLE);
                onlineFramePanel.setVisibility(View.VISIBLE);

                break;

            case R.id.FreeStickerTab:

                freeStickerView.setVisibility(View.VISIBLE);
                onlineStickerView.setVisibility(View.INVISIBLE);
                freeStickerPanel.setVisibility(View.VISIBLE);
                onlineStickerPanel.setVisibility(View.INVISIBLE);

                break;

            case R.id.OnlineStickerTab:
                freeStickerView.setVisibility(View.INVISIBLE);
                onlineStickerView.setVisibility(View.VISIBLE);
                freeStickerPanel.setVisibility(View.INVISIBLE);
                onlineStickerPanel.setVisibility(View.VISIBLE);

                break;

            // Opens an edit dialog prefilled with lastText and writes the confirmed text into
            // currentTextSticker. lastText comes from the last touch-down on a text sticker, which
            // need not be the sticker that currentTextSticker points at.
            case R.id.keyBoardTab:
                keyBoardView.setVisibility(View.VISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);
                // Each of the six text tab cases makes exactly one of the six underline views
                // visible, along with its own content panel where it has one.
                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_addtext);
                final EditText text = (EditText) dialog.findViewById(R.id.edit_add_Text);
                text.setText(lastText);
                LinearLayout ll_update = (LinearLayout) dialog.findViewById(R.id.addtext_btn);

                ll_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty text is refused with a toast, so a text sticker edited here never
                        // becomes empty.
                        if (!text.getText().toString().isEmpty()) {

                            currentTextSticker.textView.setText(text.getText().toString());
                            dialog.cancel();

                        } else {
                            Toast.makeText(PotraitPhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                ImageView iv_close = (ImageView) dialog.findViewById(R.id.cancel_btn);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();

                break;

            case R.id.listTab:
                keyBoardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);
                // The style and alignment buttons sit in textOperationLayout and act on
                // currentTextSticker.
                textOperationLayout.setVisibility(View.VISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);
                break;

            case R.id.fontStyleTab:
                keyBoardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);
                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.VISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);

                break;

            case R.id.colorTab:
                keyBoardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.VISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);
                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.addTextTab:
                keyBoardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.INVISIBLE);
                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);
                hideAllControls();

                this.addTextDialog = new Dialog(PotraitPhotoFrameActivity.this);
                this.addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.addTextDialog.setCancelable(false);
                this.addTextDialog.setContentView(R.layout.dialog_addtext);
                addTextInput = (EditText) this.addTextDialog.findViewById(R.id.edit_add_Text);
                LinearLayout ll_add = (LinearLayout) this.addTextDialog.findViewById(R.id.addtext_btn);

                ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!addTextInput.getText().toString().isEmpty()) {

                            if (textOptionPanel.getVisibility() == View.INVISIBLE) {

                                TranslateAnimation animate = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0,
                                        Animation.RELATIVE_TO_SELF, 0,
                                        Animation.RELATIVE_TO_SELF, 1,
                                        Animation.RELATIVE_TO_SELF, 0);
                                animate.setDuration(700);
                                animate.setInterpolator(new AccelerateInterpolator());
                                textOptionPanel.startAnimation(animate);
                                textOptionPanel.setVisibility(View.VISIBLE);
                            }

                            addTextSticker(addTextInput.getText().toString());
                            addTextDialog.cancel();
                        } else {
                            Toast.makeText(PotraitPhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                ImageView iv_close_addtext = (ImageView) this.addTextDialog.findViewById(R.id.cancel_btn);

                iv_close_addtext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTextDialog.cancel();
                    }
                });

                this.addTextDialog.show();
                break;

            case R.id.doneTab:
                keyBoardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.VISIBLE);
                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);

                if (textOptionPanel.getVisibility() == View.VISIBLE) {

                    TranslateAnimation animate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    animate.setDuration(700);
                    animate.setInterpolator(new AccelerateInterpolator());
                    textOptionPanel.startAnimation(animate);
                    textOptionPanel.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.txtNormal:
                // A null typeface with NORMAL resets the text to the default family and drops any
                // font picked from the list. The bold and italic cases below keep the current
                // typeface and add their style.
                currentTextSticker.textView.setTypeface(null, Typeface.NORMAL);
                break;

            case R.id.txtBold:
                currentTextSticker.textView.setTypeface(
                        currentTextSticker.textView.getTypeface(), Typeface.BOLD);
                break;

            case R.id.txtItalic:
                currentTextSticker.textView.setTypeface(
                        currentTextSticker.textView.getTypeface(), Typeface.ITALIC);
                break;

            case R.id.txtBoldItalic:
                currentTextSticker.textView.setTypeface(
                        currentTextSticker.textView.getTypeface(), Typeface.BOLD_ITALIC);
                break;

            case R.id.alignLeft:
                // Alignment replaces the whole gravity, so the CENTER_HORIZONTAL set by
                // TextStickerView's constructor is dropped as well.
                currentTextSticker.textView.setGravity(Gravity.LEFT);
                break;

            case R.id.alignCenter:
                currentTextSticker.textView.setGravity(Gravity.CENTER);
                break;

            case R.id.alignRight:
                currentTextSticker.textView.setGravity(Gravity.RIGHT);
                break;

            case R.id.imgopenPopup:
                toggleMenuPopup();
                break;
        }
    }

    /**
     * Request codes: 1 is the system picker, 3 and 4 carry a file path in the "path" extra, and 69
     * comes from cropping, with result code 96 on a crop error. Codes 1, 3 and 4 each sit in
     * their own try, so a failure in one still lets the later checks run.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {

        super.onActivityResult(requestCode, responseCode, data);

        // Code 1 loads the picked photo into the current photoView with fitCenter and makes it
        // draggable. It then shows the same photo as a thumbnail on openPopupButton and starts the
        // thumbnail blinking. If no frame layout has completed yet, photoView is null and the
        // NullPointerException is caught below.
        if (requestCode == 1 && responseCode == this.RESULT_OK) {
            try {
                photoUri = data.getData();
                if (photoUri != null) {
                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter()
                            .error(R.drawable.add_image))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(photoView);
                    hasPhoto = true;
                    photoView.setOnTouchListener(photoTouchListener);

                    // The thumbnail load has no fitCenter, so it follows the button's own scale
                    // type.
                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().error(R.drawable.add_image))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(openPopupButton);
                    blinkView(openPopupButton, 250, 20);
                    openPopupButton.setVisibility(View.VISIBLE);
                    pressedButton.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }

            } catch (NullPointerException noFile) {
                noFile.printStackTrace();
            } catch (IndexOutOfBoundsException nofile) {
                nofile.printStackTrace();
            } catch (android.content.res.Resources.NotFoundException nofile) {
                nofile.printStackTrace();
            }
        }

        try {
            // Codes 3 and 4 read a local file path from the path extra. A missing extra makes new
            // File(null) throw a NullPointerException, which is caught below. Both load the photo
            // like code 1, but without the error placeholder on photoView and without the blink.
            if (requestCode == 3 && responseCode == this.RESULT_OK) {
                photoUri = Uri.fromFile(
                        new File(data.getStringExtra("path")));

                if (photoUri != null) {
                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter())
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(photoView);
                    hasPhoto = true;
                    photoView.setOnTouchListener(photoTouchListener);

                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().error(R.drawable.add_image))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(openPopupButton);
                    pressedButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException noFile) {
            noFile.printStackTrace();
        } catch (IndexOutOfBoundsException nofile) {
            nofile.printStackTrace();
        } catch (android.content.res.Resources.NotFoundException nofile) {
            nofile.printStackTrace();
        }

        try {
            if (requestCode == 4 && responseCode == this.RESULT_OK) {
                photoUri = Uri.fromFile(
                        new File(data.getStringExtra("path")));

                if (photoUri != null) {
                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter())
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(photoView);
                    hasPhoto = true;
                    photoView.setOnTouchListener(photoTouchListener);

                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().error(R.drawable.add_image))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(openPopupButton);
                    pressedButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException noFile) {
            noFile.printStackTrace();
        } catch (IndexOutOfBoundsException nofile) {
            nofile.printStackTrace();
        } catch (android.content.res.Resources.NotFoundException nofile) {
            nofile.printStackTrace();
        }


        // 69: crop finished, 96: crop error
        if (requestCode == 69 && responseCode == this.RESULT_OK) {
            try {
                // The cropped output replaces photoUri, so a later crop starts from the cropped
                // image. Caching is off because the crop always writes the same temp.png, and a
                // cache keyed on that Uri could return an earlier crop.
                photoUri = UCrop.getOutput(data);

                if (photoUri == null) {
                    Toast.makeText(
                            this,
                            R.string.toast_cannot_retrieve_cropped_image,
                            Toast.LENGTH_LONG).show();
                } else if (photoUri != null) {

                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().fitCenter()
                            .error(R.drawable.add_image))
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(photoView);
                    hasPhoto = true;
                    photoView.setOnTouchListener(photoTouchListener);

                    com.bumptech.glide.Glide.with(PotraitPhotoFrameActivity.this).load(photoUri).apply(((((RequestOptions) ((RequestOptions) new RequestOptions().error(R.drawable.add_image))
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .skipMemoryCache(true))
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(openPopupButton);
                    pressedButton.setVisibility(View.VISIBLE);
                }

            } catch (IndexOutOfBoundsException i_of_e) {
                i_of_e.printStackTrace();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == 69 && responseCode == UCrop.RESULT_ERROR) {
            // The error returned by getError is discarded; only the toast reports the failure.
            UCrop.getError(data);
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation instead of leaving at once. Only the yes button calls the default back
     * handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_back, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog backDialog = builder.create();

        dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
                // The outer class's super is named explicitly because a plain super call would
                // refer to the anonymous listener.
                PotraitPhotoFrameActivity.super.onBackPressed();
            }
        });

        dialogView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });

        backDialog.show();
    }

    /**
     * A movable text box: dragging the text moves it, the zoom handle resizes it about its center,
     * the rotate handle turns it about its center, and the close handle removes it. It is an inner
     * class, so it reads the activity's stickerViews and writes lastText directly. Setting frozen
     * blocks all four gestures.
     */
    @SuppressLint("WrongConstant")
    public class TextStickerView extends RelativeLayout {

        public BitmapShader shader;
        public RelativeLayout selfLayout = this;
        public AutoResizeTextView textView;
        public Button closeButton;
        public Button rotateButton;
        public Button zoomButton;
        public Button editButton;
        public Button outlineButton;
        public RelativeLayout parentLayout;
        public LayoutInflater inflater;
        /**
         * Gesture state shared by the three touch handlers. dragOffsetX and dragOffsetY hold the
         * finger's offset from the margins while dragging, the raw touch point while zooming, and
         * the vector from the center while rotating, so only one gesture should run at a time.
         */
        float startRotation;
        float startLeftMargin;
        float startTopMargin;
        int startHeight;
        int startWidth;
        int dragOffsetX = 0;
        int centerY = 0;
        int dragOffsetY = 0;
        int centerX = 0;
        /**
         * When true, each touch handler returns at once and the close handle does nothing, which
         * fixes the sticker in place.
         */
        boolean frozen = false;
        /**
         * Fixed values passed with every inner shadow that setInnerShadowColor adds.
         */
        int dx = 5;
        int dy = 5;
        /**
         * Stored gradient colors; applyGradient sends all three together on every call.
         */
        int gradientTop = 0;
        int gradientCenter = 9;
        int gradientBottom = 0;
        /**
         * Last plain text color set through setColorText. The gradient setters set it to 0.
         */
        int textColor = Color.BLACK;

        public TextStickerView(Context textstickerview) {
            super(textstickerview);

            this.inflater = ((LayoutInflater) textstickerview.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE));
            this.inflater.inflate(R.layout.textsticker_view, this, true);

            // The box starts at 500 by 300 pixels. The params object created here is the one the
            // drag and zoom handlers later change.
            selfLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    500,
                    300));

            textView = (AutoResizeTextView) findViewById(R.id.textviewart);

            textView.setText("");
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setEnableSizeCache(true);
            textView.setTextSize(400.0f);

            closeButton = (Button) findViewById(R.id.close);
            rotateButton = (Button) findViewById(R.id.rotate);
            zoomButton = (Button) findViewById(R.id.zoom);
            outlineButton = (Button) findViewById(R.id.outring);

            textView.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(
                                TextView v, int actionId, KeyEvent event) {
                            return false;
                        }
                    });

            editButton = (Button) findViewById(R.id.edit);
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The edit handle reopens the text panel with the same slide-up used
                    // elsewhere, reaching it through the static field.
                    if (PotraitPhotoFrameActivity.textOptionPanel.getVisibility() == View.INVISIBLE) {

                        TranslateAnimation animate = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 1,
                                Animation.RELATIVE_TO_SELF, 0);
                        animate.setDuration(700);
                        animate.setInterpolator(new AccelerateInterpolator());
                        PotraitPhotoFrameActivity.textOptionPanel.startAnimation(animate);
                        PotraitPhotoFrameActivity.textOptionPanel.setVisibility(View.VISIBLE);
                    }

                }
            });

            textView.setOnTouchListener(new View.OnTouchListener() {

                final GestureDetector gestureDetector =
                        new GestureDetector(new NoDoubleTapListener());

                class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
                    NoDoubleTapListener() {
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent event) {
                        return false;
                    }
                }

                @Override
                public final boolean onTouch(View v, MotionEvent te) {
                    // A frozen sticker consumes the touch without moving.
                    if (frozen) {
                        return frozen;
                    }

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selfLayout.getLayoutParams();
                    // While the text view has focus, touches go to text editing instead of
                    // dragging.
                    if (textView.isFocused()) {
                        return false;
                    }

                    // The & 0xFF mask keeps the action code without the pointer index, which is
                    // the same as getActionMasked().
                    int action = te.getAction() & 0xFF;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Touch-down selects the sticker. performClick runs the click listener
                            // set in addTextSticker, the four handles show, and every image
                            // sticker hides its handles.
                            selfLayout.performClick();
                            closeButton.setVisibility(View.VISIBLE);
                            rotateButton.setVisibility(View.VISIBLE);
                            zoomButton.setVisibility(View.VISIBLE);
                            outlineButton.setVisibility(View.VISIBLE);

                            // Captured for the keyboard tab's edit dialog.
                            lastText = textView.getText().toString();

                            for (int j = 0; j < stickerViews.size(); j++) {
                                try {
                                    stickerViews.get(j).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            editButton.setVisibility(View.VISIBLE);
                            // Stores the finger's offset from the box's margins, so that moves
                            // keep the same point of the box under the finger.
                            dragOffsetX =
                                    (int) (te.getRawX() - layoutParams.leftMargin);
                            dragOffsetY =
                                    (int) (te.getRawY() - layoutParams.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int X = (int) te.getRawX();
                            int Y = (int) te.getRawY();

                            // The parent size bounds the move; the sticker must be attached to a
                            // RelativeLayout for this cast.
                            parentLayout = ((RelativeLayout) getParent());
                            layoutParams.width = selfLayout.getWidth();
                            layoutParams.height = selfLayout.getHeight();

                            // A move is accepted on each axis only while at least a third of the
                            // box stays inside the parent. For a box 300 pixels wide, the left
                            // margin must stay strictly between -200 and the parent width minus
                            // 100. Outside that range the margin keeps its last value.
                            if ((X - dragOffsetX) > (-selfLayout.getWidth() * 2 / 3)) {

                                if (((X - dragOffsetX) < (parentLayout.getWidth() -
                                        (selfLayout.getWidth() / 3)))) {
                                    layoutParams.leftMargin = X - dragOffsetX;
                                }
                            }

                            if ((Y - dragOffsetY) > (-selfLayout.getHeight() * 2 / 3)) {

                                if ((Y - dragOffsetY) < (parentLayout.getHeight() -
                                        (selfLayout.getHeight() / 3))) {
                                    layoutParams.topMargin = Y - dragOffsetY;
                                }
                            }

                            selfLayout.setLayoutParams(layoutParams);
                            break;

                    }
                    selfLayout.invalidate();

                    // The detector's result decides whether the touch counts as handled;
                    // NoDoubleTapListener returns false for double taps.
                    return gestureDetector.onTouchEvent(te);
                }
            });
            // Resizes the box symmetrically. The drag vector is projected onto the box's own
            // rotated axes, width and height grow by twice each projection, and the margins move
            // back by one projection so the center stays put.
            zoomButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent te) {
                    if (frozen) {
                        return frozen;
                    }

                    int X = (int) te.getRawX();
                    int Y = (int) te.getRawY();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selfLayout.getLayoutParams();

                    int action = te.getAction() & 0xFF;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            textView.clearFocus();

                            // The raw touch point, starting size and starting margins are captured
                            // on touch-down; every move is measured from them.
                            dragOffsetX = X;
                            dragOffsetY = Y;

                            startWidth = selfLayout.getWidth();
                            startHeight = selfLayout.getHeight();

                            int[] location = new int[2];
                            selfLayout.getLocationOnScreen(location);

                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Angle of the drag vector, mapped from atan2's -180 to 180 range into
                            // 0 to 360.
                            float rotation = (float) Math.toDegrees(
                                    Math.atan2(Y - dragOffsetY, X - dragOffsetX));
                            if (rotation < 0) {
                                rotation = rotation + 360;
                            }

                            int diffX = X - dragOffsetX;
                            int diffY = Y - dragOffsetY;

                            // With no rotation, a drag of 30 right and 20 down gives an angle of
                            // about 33.7 degrees and a length of about 36.06. diffX therefore
                            // comes out near 30 and diffY near 20 (the int casts can drop a
                            // fraction). Width grows by about 60 with the left margin about 30
                            // smaller, and height grows by about 40 with the top margin about 20
                            // smaller.
                            diffX = (int) (Math.sqrt((diffX * diffX) + (diffY * diffY)) *
                                    Math.cos(Math.toRadians(
                                            rotation - selfLayout.getRotation())));

                            int diffWidth = (int) (2 * diffX);

                            diffY = (int) (Math.sqrt(((X - dragOffsetX) * (X - dragOffsetX)) + (diffY * diffY)) *
                                    Math.sin(Math.toRadians(
                                            rotation - selfLayout.getRotation())));

                            int diffHeight = (int) (2 * diffY);

                            int width = startWidth + diffWidth;
                            int height = startHeight + diffHeight;

                            // A result of 100 pixels or less on an axis skips that axis entirely,
                            // margin included.
                            if (width > 100) {
                                layoutParams.width = width;
                                layoutParams.leftMargin = (int) (startLeftMargin - diffX);
                            }

                            if (height > 100) {
                                layoutParams.height = height;
                                layoutParams.topMargin = (int) (startTopMargin - diffY);
                            }

                            selfLayout.setLayoutParams(layoutParams);
                            selfLayout.invalidate();
                            selfLayout.performLongClick();
                            break;
                        default:
                            selfLayout.performLongClick();
                            break;
                    }

                    selfLayout.invalidate();
                    textView.resizeText();
                    textView.invalidate();
                    invalidate();
                    return true;
                }
            });

            // Rotates the box about its center. Touch coordinates are made relative to the parent
            // so they match the margins, and the center is the margin plus half the box size.
            // Screen y grows downward, so centerY - Y flips it before atan2.
            rotateButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent te) {

                    if (frozen) {
                        return frozen;
                    }

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selfLayout.getLayoutParams();
                    parentLayout = ((RelativeLayout) getParent());

                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);

                    int X = (int) te.getRawX() - location[0];
                    int Y = (int) te.getRawY() - location[1];
                    int action = te.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:

                            textView.clearFocus();

                            // The starting rotation is kept so each move adds an angle to it
                            // rather than to the last move's result.
                            startRotation = selfLayout.getRotation();
                            centerX = layoutParams.leftMargin + (getWidth() / 2);
                            centerY = layoutParams.topMargin + (getHeight() / 2);

                            dragOffsetX = X - centerX;
                            dragOffsetY = centerY - Y;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // angle1 is the bearing of the touch-down point from the center and
                            // angle2 that of the current point. For a down point 100 to the right
                            // of the center and a current point straight above it, angle1 is 0 and
                            // angle2 is 90. The difference -90 becomes 270, and the box ends 270
                            // degrees past its starting rotation.
                            double angle1 = Math.toDegrees(Math.atan2(dragOffsetY, dragOffsetX));
                            double angle2 = Math.toDegrees(Math.atan2(centerY - Y, X - centerX));

                            int angle = (int) (angle1 - angle2);

                            if (angle < 0) {
                                angle = angle + 360;
                            }

                            selfLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            // The modulo keeps the stored rotation below 360 degrees.
                            selfLayout.setRotation((angle + startRotation) % 360);
                            break;
                        default:
                            break;
                    }

                    selfLayout.invalidate();
                    textView.invalidate();
                    textView.resizeText();

                    return true;
                }
            });

            // Text stickers are found only through the container's children, so removing the view
            // drops this sticker from every later walk. The parent's click runs first.
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!frozen) {

                        parentLayout = ((RelativeLayout) getParent());
                        parentLayout.performClick();
                        parentLayout.removeView(selfLayout);
                    }
                }
            });
        }

        public void setStrokeColor(int i) {
            applyGradient();
        }

        public void setStrokeSize(float f) {
            applyGradient();
        }

        public void setShadowColor(int i) {
            applyGradient();
        }

        /**
         * Stores the color as well as applying it.
         */
        public void setColorText(int i) {
            textColor = i;
            textView.setTextColor(i);
        }

        public void setTextGravity(int i) {
            textView.setGravity(16 | i);
            selfLayout.performLongClick();
        }

        /**
         * Each gradient setter applies the current gradient, sets textColor to 0, stores its own
         * color and applies again, so setGradientColors receives all three stored values.
         */
        public void setGradientTop(int i) {
            applyGradient();
            this.textColor = 0;
            this.gradientTop = i;
            applyGradient();
        }

        public void setGradientCenter(int i) {
            applyGradient();
            this.textColor = 0;
            this.gradientCenter = i;
            applyGradient();
        }

        public void setGradientBottom(int i) {
            applyGradient();
            this.textColor = 0;
            this.gradientBottom = i;
            applyGradient();
        }

        public void applyGradient() {
            textView.setGradientColors(this.gradientTop, this.gradientCenter, this.gradientBottom);
            selfLayout.invalidate();
            textView.invalidate();
            textView.resizeText();
            invalidate();
        }

        public void setShadert(BitmapShader bitmapShader) {
            shader = bitmapShader;
            applyShader();
        }

        public void applyShader() {
            textView.setShader(shader);
            selfLayout.invalidate();
            textView.invalidate();
            textView.resizeText();
            invalidate();
        }

        /**
         * Color 0 clears every inner shadow. Any other value appends one more shadow with the
         * fixed dx and dy, so repeated calls stack shadows.
         */
        public void setInnerShadowColor(int color) {
            if (color == 0) {
                textView.innerShadows.clear();
                return;
            }
            textView.addInnerShadow(5.0f, dx, dy, color);
        }

        /**
         * Freezing blocks drag, zoom, rotate and close for this sticker until it is unfrozen.
         */
        public void setFreeze(boolean value) {
            this.frozen = value;
        }

        /**
         * The text is refit after the typeface changes, since a new face can change the text's
         * width.
         */
        public void setFont(Typeface typeface) {
            this.textView.setTypeface(typeface);
            this.textView.resizeText();
            this.selfLayout.performLongClick();
        }

        public void set__textguj(String text) {
            this.textView.setText(text);

        }
    }

    /**
     * Shows sampleText in each font from fontPaths. The selected position keeps the item's
     * original background, and every other position gets a plain color background. A tap records
     * the selection and applies the font to the current text sticker.
     */
    public class FontAdapter
            extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        String sampleText;
        private List<String> fontPaths;

        public FontAdapter(ArrayList<String> fontPaths, String text) {
            this.fontPaths = fontPaths;
            this.sampleText = text;
        }

        @Override
        public FontAdapter.FontViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new FontAdapter.FontViewHolder(
                    LayoutInflater.
                            from(parent.getContext()).
                            inflate(R.layout.item_list_font, parent, false));
        }

        @Override
        public int getItemCount() {
            return fontPaths.size();
        }

        @Override
        public void onBindViewHolder(
                FontAdapter.FontViewHolder holder, final int position) {

            holder.previewText.setText(this.sampleText);
            holder.previewText.setTypeface(
                    Typeface.createFromAsset(
                            getApplication().getAssets(),
                            this.fontPaths.get(position)));

            // Both branches run on every bind, so a recycled holder never keeps the highlight of
            // another position.
            if (position != selectedFont) {
                holder.previewText.setBackground(null);
                holder.previewText.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.previewText.setBackground(holder.defaultBackground);
            }

            holder.previewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectedFont changes before notifyDataSetChanged() so the rebind sees the new selection.
                    selectedFont = position;
                    notifyDataSetChanged();

                    // The font is applied only while currentTextSticker shows its close handle,
                    // that is while its controls are visible. currentTextSticker must be non-null
                    // here.
                    if (currentTextSticker.closeButton.getVisibility() ==
                            View.VISIBLE) {
                        currentTextSticker.textView.setTypeface(
                                Typeface.createFromAsset(
                                        getAssets(), fontPaths.get(position)));
                    }
                }
            });
        }

        class FontViewHolder
                extends RecyclerView.ViewHolder {
            public TextView previewText;
            Drawable defaultBackground;

            public FontViewHolder(View view) {
                super(view);
                previewText = ((TextView) view.findViewById(R.id.tv_preview));
                // The original background is captured before any bind changes it, so the selected
                // item can get it back after its holder has been recycled.
                defaultBackground = previewText.getBackground();
            }
        }
    }

    /**
     * Tints each swatch's background with its palette entry and shows the check mark on
     * selectedColor. A tap colors the text of currentTextSticker.
     */
    public class ColorAdapter
            extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        private String[] colors;

        public ColorAdapter(String[] colors) {
            this.colors = colors;
        }

        @Override
        public ColorAdapter.ColorViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new ColorAdapter.ColorViewHolder(
                    LayoutInflater.
                            from(parent.getContext()).
                            inflate(R.layout.item_color, parent, false));
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        @Override
        public void onBindViewHolder(
                ColorAdapter.ColorViewHolder holder,
                final int position) {

            holder.colorSwatch.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // selectedColor changes before notifyDataSetChanged() so the check mark moves on rebind.
                            // currentTextSticker must be non-null.
                            selectedColor = position;
                            currentTextSticker.textView.setTextColor(Color.parseColor(colors[position]));
                            notifyDataSetChanged();
                        }
                    });

            // SRC_IN keeps the background drawable's shape and replaces its color with the swatch
            // color.
            holder.colorSwatch.getBackground().setColorFilter(Color.parseColor(this.colors[position]), PorterDuff.Mode.SRC_IN);
            // Set on every bind, so a recycled holder shows the check mark only at selectedColor.
            holder.checkMark.setVisibility(selectedColor == position ? View.VISIBLE : View.GONE);

        }

        class ColorViewHolder
                extends RecyclerView.ViewHolder {
            TextView colorSwatch;
            ImageView checkMark;


            public ColorViewHolder(View view) {
                super(view);
                colorSwatch = (TextView) view.findViewById(R.id.color);
                checkMark = (ImageView) view.findViewById(R.id.pressed_btn);

            }
        }
    }

    /**
     * A movable, resizable, rotatable picture sticker. Being a static nested class, it reaches
     * stickerViews and currentTextSticker only through the static fields. Its view id doubles as a
     * 1-based index into stickerViews. Setting frozen blocks every gesture and the delete handle.
     */
    public static class ImageStickerView
            extends RelativeLayout {

        public LayoutInflater inflater;
        ImageView borderImage;
        ImageView clipartView;
        ImageView deleteButton;
        ImageView rotateButton;
        ImageView scaleButton;
        public RelativeLayout.LayoutParams layoutParams;
        public RelativeLayout parentLayout;
        public RelativeLayout stickerRoot;
        public RemoveListener removeListener;
        public int stickerIndex;
        Bitmap sourceBitmap;
        Context context;
        boolean frozen = false;
        int dragOffsetX;
        int dragOffsetY;
        int centerX;
        int centerY;
        int startWidth;
        int startHeight;
        int startLeftMargin;
        int startTopMargin;
        int startRightMargin;
        int startBottomMargin;
        float startRotation;

        public ImageStickerView(Context context, Bitmap bitmap) {
            super(context);

            this.context = context;
            this.stickerRoot = this;
            new Camera();
            this.dragOffsetX = 0;
            this.dragOffsetY = 0;
            this.centerX = 0;
            this.centerY = 0;
            this.inflater =
                    (LayoutInflater) this.context
                            .getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);

            // If no inflater is available, the child views are missing and the lookups below
            // return null.
            if (this.inflater != null) {
                this.inflater.inflate(R.layout.image_sticker, this, true);
            }

            deleteButton = (ImageView) findViewById(R.id.del);
            rotateButton = (ImageView) findViewById(R.id.rotate);
            scaleButton = (ImageView) findViewById(R.id.sacle);
            borderImage = (ImageView) findViewById(R.id.image);

            // The box is 200 dp wide, with its height chosen to keep the bitmap's aspect ratio. A
            // 400 by 300 bitmap gives 200 by 150 dp, which is 400 by 300 pixels at density 2. The
            // height is computed in integer dp before conversion, and a bitmap of width 0 would
            // divide by zero.
            this.layoutParams =
                    new RelativeLayout.LayoutParams(
                            dpToPx(200),
                            dpToPx((bitmap.getHeight() * 200) /
                                    bitmap.getWidth()));
            this.stickerRoot.setLayoutParams(this.layoutParams);

            this.clipartView = ((ImageView) findViewById(R.id.clipart));
            this.sourceBitmap = bitmap;
            this.clipartView.setImageBitmap(bitmap);
            // The tag holds the sticker's tint color; 0 means none, and setColor replaces it.
            this.clipartView.setTag(0);

            this.clipartView.setOnTouchListener(new View.OnTouchListener() {

                final GestureDetector gestureDetector =
                        new GestureDetector(new NoDoubleTapListener());

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (frozen) {
                        return true;
                    }

                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {

                        // Maps the view id back to a list index, for example id 3 to index 2. This
                        // holds only while ids are assigned from the list size.
                        stickerIndex = getimageid() - 1;

                        // Shows the handles of this sticker and hides those of every other image
                        // sticker.
                        for (int j = 0; j < stickerViews.size(); j++) {
                            try {
                                if (j == stickerIndex) {
                                    stickerViews.get(j).showControls();
                                } else {
                                    stickerViews.get(j).hideControls();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The current text sticker also loses its handles, so only one sticker
                        // appears selected.
                        if (currentTextSticker != null) {
                            currentTextSticker.closeButton.setVisibility(View.GONE);
                            currentTextSticker.rotateButton.setVisibility(View.GONE);
                            currentTextSticker.zoomButton.setVisibility(View.GONE);
                            currentTextSticker.outlineButton.setVisibility(View.GONE);
                            currentTextSticker.editButton.setVisibility(View.GONE);
                            currentTextSticker.textView.setFocusable(false);
                        }

                        stickerRoot.invalidate();
                        gestureDetector.onTouchEvent(motionEvent);
                        stickerRoot.bringToFront();

                        // Offset of the finger from the margins, so the sticker moves without
                        // jumping under the finger.
                        dragOffsetX =
                                (int) (motionEvent.getRawX() -
                                        layoutParams.leftMargin);
                        dragOffsetY =
                                (int) (motionEvent.getRawY() -
                                        layoutParams.topMargin);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        int curX = (int) motionEvent.getRawX();
                        int curY = (int) motionEvent.getRawY();

                        parentLayout = ((RelativeLayout) getParent());
                        // The same keep-a-third-inside rule as TextStickerView: for a sticker 300
                        // pixels wide, the left margin must stay between -200 and the parent width
                        // minus 100, exclusive.
                        if ((curX - dragOffsetX) > (-stickerRoot.getWidth() * 2 / 3)) {

                            if ((curX - dragOffsetX) <
                                    (parentLayout.getWidth() -
                                            (stickerRoot.getWidth() / 3))) {
                                layoutParams.leftMargin = curX - dragOffsetX;
                            }
                        }

                        if ((curY - dragOffsetY) > (-stickerRoot.getHeight() * 2 / 3)) {

                            if ((curY - dragOffsetY) <
                                    (parentLayout.getHeight() -
                                            (stickerRoot.getHeight() / 3))) {
                                layoutParams.topMargin = curY - dragOffsetY;
                            }
                        }

                        layoutParams.rightMargin = -9999999;
                        layoutParams.bottomMargin = -9999999;
                        stickerRoot.setLayoutParams(layoutParams);
                    }

                    return true;
                }

                class NoDoubleTapListener
                        extends GestureDetector.SimpleOnGestureListener {
                    @Override
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        return false;
                    }
                }
            });

            // Resizes the sticker about its center from the scale handle. The params are re-read
            // from the view, and the starting size and margins are captured on touch-down.
            this.scaleButton.setOnTouchListener(new OnTouchListener() {
                @Override
                @SuppressLint({"NewApi"})
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (frozen) {
                        return true;
                    }
                    int rawX = ((int) motionEvent.getRawX());
                    int rawY = ((int) motionEvent.getRawY());

                    layoutParams = ((RelativeLayout.LayoutParams) stickerRoot.getLayoutParams());
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        stickerRoot.invalidate();
                        dragOffsetX = rawX;
                        dragOffsetY = rawY;

                        startWidth = stickerRoot.getWidth();
                        startHeight = stickerRoot.getHeight();

                        int[] location = new int[2];
                        stickerRoot.getLocationOnScreen(location);

                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;
                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;

                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // Angle of the drag vector, mapped into the 0 to 360 range and then taken
                        // relative to the sticker's current rotation.
                        float rotationAngle = (float) Math
                                .toDegrees(Math
                                        .atan2(
                                                (double) (rawY - dragOffsetY),
                                                (double) (rawX - dragOffsetX)));

                        if (rotationAngle < 0.0f) {
                            rotationAngle = 360.0f + rotationAngle;
                        }

                        int differenceX = rawX - dragOffsetX;
                        int differenceY = rawY - dragOffsetY;
                        int differenceYSquared = differenceY * differenceY;

                        differenceX = (int) (Math
                                .sqrt((double) ((differenceX * differenceX) + differenceYSquared))
                                * Math
                                .cos(Math
                                        .toRadians((double) (rotationAngle
                                                - stickerRoot.getRotation()))));

                        differenceY = (int) (Math
                                .sqrt((double) (((rawX - dragOffsetX) * (rawX - dragOffsetX)) + differenceYSquared))
                                * Math
                                .sin(Math
                                        .toRadians((double) (rotationAngle
                                                - stickerRoot.getRotation()))));

                        // both sides grow by the same amount
                        int differenceSize = 2 * differenceY;

                        // Only the projection on the sticker's own vertical axis is used, for both
                        // sides. With no rotation, dragging 25 pixels straight down gives
                        // differenceY 25, so width and height each grow by 50 and both margins
                        // drop by 25, keeping the center fixed. A purely sideways drag gives
                        // differenceY 0 and no change.
                        int newWidth = startWidth + differenceSize;
                        int newHeight = startHeight + differenceSize;

                        // A size of 150 pixels or less on an axis skips that axis, margin
                        // included.
                        if (newWidth > 150) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = startLeftMargin - differenceY;
                        }

                        if (newHeight > 150) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = startTopMargin - differenceY;
                        }

                        stickerRoot.setLayoutParams(layoutParams);
                        stickerRoot.performLongClick();
                    }
                    return true;
                }
            });

            this.rotateButton.setOnTouchListener(new OnTouchListener() {
                @Override
                @SuppressLint({"NewApi"})
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (frozen) {
                        return true;
                    }

                    // Same rotation math as TextStickerView: coordinates are taken relative to the
                    // parent, the center is the margin plus half the size, and the y axis is
                    // flipped.
                    layoutParams = ((RelativeLayout.LayoutParams) stickerRoot.getLayoutParams());
                    parentLayout = ((RelativeLayout) getParent());

                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);

                    int X = ((int) motionEvent.getRawX()) - location[0];
                    int Y = ((int) motionEvent.getRawY()) - location[1];
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        stickerRoot.invalidate();
                        startRotation = stickerRoot.getRotation();
                        centerX = layoutParams.leftMargin + (getWidth() / 2);
                        centerY = layoutParams.topMargin + (getHeight() / 2);
                        dragOffsetX = X - centerX;
                        dragOffsetY = centerY - Y;
                    } else if (action == MotionEvent.ACTION_MOVE) {

                        // The difference of bearings between the touch-down point and the current
                        // point, seen from the center. A down point to the right of the center and
                        // a current point above it give 0 - 90 = -90, which becomes 270.
                        int angle = (int) (Math.toDegrees(Math.atan2(
                                (double) dragOffsetY,
                                (double) dragOffsetX))
                                - Math.toDegrees(Math.atan2(
                                (double) (centerY - Y), (double) (X - centerX))));

                        if (angle < 0) {
                            angle += 360;
                        }

                        // The rotation is added to the one captured at touch-down and kept below
                        // 360.
                        stickerRoot.setRotation(
                                (startRotation + angle) % 360.0f);
                    }

                    return true;
                }
            });

            // Deletes the sticker from its parent and then notifies removeListener if one is set.
            // The sticker stays in stickerViews.
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!frozen) {

                        parentLayout = ((RelativeLayout) getParent());
                        parentLayout.performClick();
                        parentLayout.removeView(stickerRoot);

                        if (removeListener != null) {
                            removeListener.onRemoved();
                        }
                    }
                }
            });
        }

        /**
         * Converts with the system display density, truncating: 200 dp at density 2.0 is 400
         * pixels, and at 1.5 it is 300.
         */
        public int dpToPx(int dp) {
            return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
        }

        /**
         * INVISIBLE hides the handles but keeps their space, so the sticker's size does not change
         * when it is deselected.
         */
        public void hideControls() {
            deleteButton.setVisibility(View.INVISIBLE);
            rotateButton.setVisibility(View.INVISIBLE);
            scaleButton.setVisibility(View.INVISIBLE);
            borderImage.setVisibility(View.INVISIBLE);
        }

        public void showControls() {
            deleteButton.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            scaleButton.setVisibility(View.VISIBLE);
            borderImage.setVisibility(View.VISIBLE);
        }

        /**
         * The view id, set by setimageid from the list size; touch-down subtracts 1 to get the
         * list index.
         */
        public int getimageid() {
            return this.getId();
        }

        /**
         * The color matrix makes each of R, G and B 0.33 of the sum of the three input channels
         * plus the chosen color's channel, with alpha unchanged. A pixel (100, 100, 100) tinted
         * with (50, 0, 0) becomes about (149, 99, 99).
         */
        public void setColor(int i) {
            this.clipartView.getDrawable().setColorFilter(null);
            this.clipartView.getDrawable()
                    .setColorFilter(
                            new ColorMatrixColorFilter(
                                    new float[]{
                                            0.33F, 0.33F, 0.33F, 0.0F, Color.red(i),
                                            0.33F, 0.33F, 0.33F, 0.0F, Color.green(i),
                                            0.33F, 0.33F, 0.33F, 0.0F, Color.blue(i),
                                            0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));

            // The tag keeps the tint color so it can be read back from the view.
            this.clipartView.setTag(i);
            stickerRoot.performLongClick();
        }

        public void setimageid(int k) {
            this.setId(k);
        }

        public interface RemoveListener {
            void onRemoved();
        }
    }

    /**
     * Saves the composed screen under a fresh random name, asks the media scanner to index it, and
     * then either shows the interstitial or goes straight to the share screen. The render and
     * write happen in onPreExecute, before the background step.
     */
    private class SaveTask
            extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;
        String fileName;

        @Override
        protected String doInBackground(String... params) {
            // doInBackground only builds the File and starts the media scan. The write has already
            // finished by the time it runs.
            savedFile = new File(
                    StartActivity.appFolderPath + File.separator + fileName);

            // The scan completion callback does nothing, so the share screen can open before
            // indexing finishes.
            MediaScannerConnection.scanFile(PotraitPhotoFrameActivity.this,
                    new String[]{savedFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(
                                String path, Uri uri) {
                        }
                    });

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before the existence check, so it closes on both
            // outcomes.
            progressDialog.dismiss();
            // A failed write leaves no file, and then nothing is shared.
            if (!savedFile.exists()) {
                Toast.makeText(PotraitPhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            showInterstitialThenShare();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PotraitPhotoFrameActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // A random UUID name means each save writes a new file and never overwrites an earlier
            // one.
            fileName = UUID.randomUUID().toString() + ".png";

            // The layout is drawn here on the UI thread, the only thread that may touch views.
            exportLayoutToFile(
                    mainFrame,
                    StartActivity.appFolderPath + File.separator + fileName);
        }
    }

    /**
     * Renders the screen to a fixed temp.png and opens the system share chooser with that image
     * and the share text. Like SaveTask, it writes in onPreExecute and only builds the File in the
     * background.
     */
    private class ShareTask
            extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        File shareFile;

        @Override
        protected String doInBackground(String... params) {

            // The same path that onPreExecute wrote; the existence check in onPostExecute tells
            // whether that write succeeded.
            shareFile = new File(
                    StartActivity.appFolderPath +
                            File.separator + "temp.png");

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            if (!shareFile.exists()) {
                Toast.makeText(PotraitPhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                Uri shareUri = (Build.VERSION.SDK_INT
                        < Build.VERSION_CODES.N) ?
                        Uri.fromFile(shareFile) :
                        FileProvider.getUriForFile(
                                PotraitPhotoFrameActivity.this,
                                "com.prinovik.valentinelovecardphoto.provider",
                                shareFile);

                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The chooser receives the image stream together with a text made of the share
                // message and the share link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage + " " + AppConstants.shareLink);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PotraitPhotoFrameActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Sharing always overwrites the same temp.png and does not touch savedFile.
            // The layout is drawn here on the UI thread, the only thread that may touch views.
            exportLayoutToFile(
                    mainFrame,
                    StartActivity.appFolderPath +
                            File.separator + "temp.png");
        }
    }
}
