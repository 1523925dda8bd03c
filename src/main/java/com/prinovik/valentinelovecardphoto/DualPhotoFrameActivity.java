/*
 * Lets the user place up to two photos into a decorative frame, add image and text stickers on
 * top, and save or share the result as a PNG. A frame comes either from the bundled drawables,
 * whose photo boxes are read from a dimensions asset, or from a Firebase node, whose records carry
 * their own box values. In both cases loadFrame or loadDualFrame waits for the frame image to be
 * laid out, scales the design-unit boxes to screen pixels and refills the slots from photoUri1 and
 * photoUri2. Picked and cropped photos come back through onActivityResult, keyed by slot index or
 * crop request code. Static fields share the slot views, the sticker layer, the sticker list and
 * the selected text sticker with the nested sticker views and adapters. Locked online frames and
 * even-position online stickers are unlocked by a rewarded video, and rewardedFlag tells the
 * reward callback which kind is pending.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

/**
 * All editor state lives in one activity instance plus a handful of static fields. onCreate
 * assigns stickerLayer, stickerViews and textOptionsPanel, and the nested sticker views and
 * adapters read those fields directly instead of receiving them as arguments. Any new entry point
 * that touches stickers must therefore run after onCreate.
 */
public class DualPhotoFrameActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * What sets this frame screen apart from the square one, which sets its own: the bundled
     * frames, the key prefix of their photo boxes in the dimensions asset and the
     * Firebase node of the online frames.
     */
    int[] bundledFrames = AppConstants.frameResIds;
    /**
     * The frame position is appended to this prefix to form a key in the asset's "dimensions"
     * object. Position 3, for example, reads the array stored under "dual_3", and the length of
     * that array fixes how many slots loadFrame builds.
     */
    String dimensionKey = "dual_";
    /**
     * Read once on each call to loadFrames. The children become FrameInfo objects in the order the
     * snapshot yields them, and that order is the position that FrameListAdapter and the unlock
     * database key on.
     */
    String frameNode = "DFrame/";
    /**
     * Static array with one ImageView per photo slot of the frame on screen. loadFrame and
     * loadDualFrame replace it on every frame switch, so a reference taken earlier points at views
     * that are no longer attached. Its indices are the slot numbers that also serve as picker
     * request codes.
     */
    public static ImageView[] frameImageViews;
    /**
     * Static container that every image sticker and every text sticker is added to.
     * hideTextEditors walks its children to find text stickers, so any other kind of child is
     * skipped by that scan.
     */
    public static RelativeLayout stickerLayer;
    /**
     * Static so that TextStickerView's edit button and the add-text dialog listeners can slide the
     * panel in without holding an activity reference.
     */
    public static RelativeLayout textOptionsPanel;
    /**
     * Target of the style, alignment, colour, font and keyboard controls. addTextSticker reassigns
     * it, and so does hideTextEditors as a side effect, leaving it on the last text sticker it
     * scans. Every control that dereferences it assumes at least one text sticker has been
     * created.
     */
    public static TextStickerView currentTextSticker;
    /**
     * Every image sticker, in creation order. Each sticker's view id is set to its 1-based place
     * in this list, and its touch handler subtracts one to find itself again, so entries must only
     * ever be appended.
     */
    public static ArrayList<ImageStickerView> stickerViews;
    public static EditText addTextInput;
    /**
     * One flag per slot. It is reset to all false whenever a frame loads and set true once a photo
     * is placed. imageClickListener reads it to decide whether a tap opens the picker.
     */
    public boolean[] frameFilled;
    /**
     * Position in frameInfoList of the locked frame whose unlock dialog was opened last.
     * onRewarded reads it after the video finishes to know which frame to unlock and load.
     */
    int selectedFrameIndex;
    public FrameLayout framesContainer;
    public List<StickerInfo> stickerList;
    private FrameLayout mainFrameLayout;
    StickerListAdapter stickerAdapter;
    public RecyclerView fontRecyclerView;
    /**
     * Position in stickerList of the locked sticker whose unlock dialog was opened last.
     * onRewarded reads it the same way it reads selectedFrameIndex.
     */
    int selectedStickerIndex;
    public RecyclerView colorRecyclerView;
    /**
     * The most recently created image sticker. Each creation path stores the new view here before
     * appending it to stickerViews.
     */
    DualPhotoFrameActivity.ImageStickerView lastStickerView;
    Dialog addTextDialog;
    public RelativeLayout popupMenuLayout;
    /**
     * The text sticker that was created or tapped last, kept by addTextSticker and by the click
     * listener it installs.
     */
    public View selectedView;
    /**
     * File written by SaveTask. openShareActivity sends its absolute path, so the field has to be
     * set before the share screen opens, which SaveTask.onPreExecute does.
     */
    File shareImageFile;
    /**
     * Palette position that shows the selected mark. It starts at 0, which matches colors[0], the
     * colour addTextSticker gives every new text sticker.
     */
    public int selectedColorIndex;
    /**
     * URI of the photo in slot 0, kept so that a frame switch can load the same photo into the new
     * slot 0. A crop of slot 0 replaces it with uCrop's output file.
     */
    Uri photoUri1;
    /**
     * Same as photoUri1 but for slot 1. loadFrame also uses it for any slot past index 1.
     */
    Uri photoUri2;
    /**
     * Bound to the imgopenPopup view. After a photo is picked this view shows that photo blinking,
     * and tapping it toggles the popup menu through myClickHandler.
     */
    ImageView previewImageView;
    ImageView pressedButton;
    RecyclerView freeFrameRecycler;
    RecyclerView frameRecycler;
    RecyclerView freeStickerRecycler;
    RecyclerView stickerRecycler;
    int screenWidth;
    TextView retryFrameButton;
    TextView retryStickerButton;
    RelativeLayout frameOptionsPanel;
    RelativeLayout freeFrameLayout;
    RelativeLayout onlineFrameLayout;
    RelativeLayout frameListLayout;
    RelativeLayout stickerOptionsPanel;
    RelativeLayout freeStickerLayout;
    RelativeLayout onlineStickerLayout;
    RelativeLayout stickerListLayout;
    LinearLayout frameNoInternetLayout;
    LinearLayout stickerNoInternetLayout;
    ProgressBar frameProgressBar;
    ProgressBar stickerProgressBar;
    RelativeLayout colorOpacityLayout;
    LinearLayout textOperationLayout;
    /**
     * Text of the text sticker touched last, copied on ACTION_DOWN. The keyboard tab prefills its
     * edit dialog with this text.
     */
    String lastEnteredText ;
    View keyBoardView ;
    View listView ;
    View fontStyleView ;
    View colorView ;
    View addTextView ;
    View doneView ;
    View freeFrameView ;
    View onlineFrameView ;
    View freeStickerView ;
    View onlineStickerView ;
    /**
     * Records which online frames and stickers have been unlocked, keyed by their position in the
     * Firebase lists.
     */
    LocalDatabase database;
    /**
     * Shared progress dialog for rewarded-video loading. It is not cancelable, so it stays up
     * until the ad listener dismisses it on load or on failure.
     */
    ProgressDialog progressDialog ;
    com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd ;
    /**
     * Tells onRewarded what the pending reward unlocks: true for a frame, false for a sticker. It
     * stays null until a watch-video button is tapped, and onRewarded unboxes it.
     */
    Boolean rewardedFlag ;
    /**
     * Shown after a successful save. Its listener opens the share screen when the ad is closed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Displays the frame art. Its laid-out width and height are the scale base that turns the
     * design-unit mask boxes into on-screen margins and sizes.
     */
    public ImageView frameImageView ;
    /**
     * Online frames in Firebase child order. Each call to loadFrames replaces it with a new list.
     */
    public List<FrameInfo> frameInfoList ;

    /**
     * One wrapper per slot, added to framesContainer. The wrapper's margins place the slot, and
     * the ImageView inside it carries the slot size.
     */
    public FrameLayout[] frameLayouts ;
    FrameListAdapter frameAdapter ;
    ArrayList<String> assetPaths = new ArrayList();
    /**
     * Asset paths relative to the assets root, such as "fonts/" followed by a file name, which is
     * the form Typeface.createFromAsset expects. FontListAdapter holds this same list object, and
     * addTextSticker uses its first entry as the default font.
     */
    ArrayList<String> assetNames = new ArrayList();
    /**
     * The font-list row drawn with its layout background; every other row is painted white.
     */
    public int selectedFontIndex = 0;
    /**
     * Palette shown by ColorPaletteAdapter. Every entry is in #RRGGBB form, which Color.parseColor
     * accepts, and index 0 is the default colour for new text.
     */
    public String[] colors = new String[]{"#373737", "#ffffff", "#FDA3A4", "#FD786A", "#DDA0DD", "#EE82EE", "#FF1493", "#FECC52", "#FEC675", "#F4A460", "#B8860B", "#A0522D", "#FFFF00", "#ADD577", "#63AEDD", "#97D9E6", "#6E87AC", "#6A5ACD", "#9400D3", "#663399"};
    /**
     * The crop request codes are kept apart from the slot codes 0 and 1. That lets
     * onActivityResult tell a fresh pick from a crop and still map each result to its slot.
     */
    public int cropRequestCode1 = 105;
    public int cropRequestCode2 = 106;
    /**
     * Holds the drawing-cache bitmap from the last save or share capture.
     */
    Bitmap cachedBitmap = null;
    /**
     * The slot that the picker result, the popup menu and the crop act on. It is -1 until
     * imageClickListener records a tapped slot.
     */
    public int selectedImageIndex = -1;
    /**
     * Finds the tapped slot by identity search over frameImageViews. The loop runs to the end and
     * keeps the last match, and clickedIndex stays 0 if the view is not in the array. Tapping the
     * second slot gives index 1, which becomes both selectedImageIndex and the request code, so
     * onActivityResult routes the photo into photoUri2.
     */
    OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = 0;
            int clickedIndex = 0;
            while (i < DualPhotoFrameActivity.frameImageViews.length) {
                if (DualPhotoFrameActivity.frameImageViews[i] == v) {
                    clickedIndex = i;
                }
                i++;
            }
            // Filled slots keep this listener attached, but the flag check makes their taps do
            // nothing here; imageTouchListener handles them instead.
            if (!DualPhotoFrameActivity.this.frameFilled[clickedIndex]) {
                DualPhotoFrameActivity.this.selectedImageIndex = clickedIndex;
                Intent intent = new Intent();
                intent.setType("image/*");
                // ACTION_GET_CONTENT with an image MIME type lets any installed app that offers
                // images answer. The chooser title is what the user sees.
                intent.setAction("android.intent.action.GET_CONTENT");
                DualPhotoFrameActivity dualPhotoFrameActivity = DualPhotoFrameActivity.this;
                dualPhotoFrameActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), dualPhotoFrameActivity.selectedImageIndex);
            }
        }
    };
    /**
     * A single PhotoTouchListener instance, built with this activity, is shared by every filled
     * slot.
     */
    OnTouchListener imageTouchListener = new PhotoTouchListener(this);

    /**
     * Shows the spinner, reads frameNode once and rebuilds the adapter from scratch on success. A
     * fresh list is created on every call, so pressing retry never appends duplicates to earlier
     * results.
     */
    private void loadFrames() {
        this.frameInfoList = new ArrayList();
        this.frameInfoList.clear();
        this.frameListLayout.setVisibility(View.VISIBLE);
        this.frameNoInternetLayout.setVisibility(View.GONE);
        this.frameProgressBar.setVisibility(View.VISIBLE);
        // addListenerForSingleValueEvent delivers one snapshot and then detaches, so later edits
        // on the server are not pushed into the open list.
        FirebaseDatabase.getInstance().getReference(frameNode).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                // A cancelled read replaces the list area with the no-internet layout, whose retry
                // button calls loadFrames again.
                DualPhotoFrameActivity.this.frameNoInternetLayout.setVisibility(View.VISIBLE);
                DualPhotoFrameActivity.this.frameListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                // Each child is mapped with getValue(FrameInfo.class), so its keys must match
                // FrameInfo's properties. An empty node simply produces an empty list and an empty
                // strip.
                for (com.google.firebase.database.DataSnapshot screenShot : dataSnapshot.getChildren()) {
                    DualPhotoFrameActivity.this.frameInfoList.add(screenShot.getValue(FrameInfo.class));
                }
                // The spinner is hidden and the recycler shown only after every child has been
                // added, so the adapter never sees a half-filled list.
                DualPhotoFrameActivity.this.frameProgressBar.setVisibility(View.GONE);
                DualPhotoFrameActivity.this.frameRecycler.setVisibility(View.VISIBLE);
                DualPhotoFrameActivity dualPhotoFrameActivity = DualPhotoFrameActivity.this;
                // The adapter receives the list itself, so adapter positions equal child positions
                // in the snapshot, which the unlock logic depends on.
                dualPhotoFrameActivity.frameAdapter = new FrameListAdapter(dualPhotoFrameActivity, dualPhotoFrameActivity.frameInfoList);
                DualPhotoFrameActivity dualPhotoFrameActivity2 = DualPhotoFrameActivity.this;
                dualPhotoFrameActivity2.frameRecycler.setAdapter(dualPhotoFrameActivity2.frameAdapter);
            }
        });
    }



    /**
     * Requests a new ad only when none is loading and none is waiting to be shown, so repeated
     * calls do not stack requests.
     */
    private void loadInterstitialAd() {
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    /**
     * Follows the same flow as loadFrames, against the "Sticker/" node and the sticker widgets.
     */
    private void loadStickers() {
        this.stickerList = new ArrayList();
        this.stickerList.clear();
        this.stickerListLayout.setVisibility(View.VISIBLE);
        this.stickerNoInternetLayout.setVisibility(View.GONE);
        this.stickerProgressBar.setVisibility(View.VISIBLE);
        // One-shot read like the frame read. Children become StickerInfo objects in snapshot
        // order, and that order is the position that the even/odd lock rule and the database use.
        FirebaseDatabase.getInstance().getReference("Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                DualPhotoFrameActivity.this.stickerNoInternetLayout.setVisibility(View.VISIBLE);
                DualPhotoFrameActivity.this.stickerListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                for (com.google.firebase.database.DataSnapshot screenShot : dataSnapshot.getChildren()) {
                    DualPhotoFrameActivity.this.stickerList.add(screenShot.getValue(StickerInfo.class));
                }

                DualPhotoFrameActivity.this.stickerProgressBar.setVisibility(View.GONE);
                DualPhotoFrameActivity.this.stickerRecycler.setVisibility(View.VISIBLE);
                DualPhotoFrameActivity dualPhotoFrameActivity = DualPhotoFrameActivity.this;
                dualPhotoFrameActivity.stickerAdapter = new StickerListAdapter(dualPhotoFrameActivity, dualPhotoFrameActivity.stickerList);
                DualPhotoFrameActivity dualPhotoFrameActivity2 = DualPhotoFrameActivity.this;
                dualPhotoFrameActivity2.stickerRecycler.setAdapter(dualPhotoFrameActivity2.stickerAdapter);

            }
        });
    }

    /**
     * Starts PhotoShareActivity with the saved file's absolute path in the "imagePath" extra. It
     * is reached from showAdThenShare and from the interstitial's close callback, and both follow
     * a successful SaveTask.
     */
    private void openShareActivity() {
        Intent i = new Intent(this, PhotoShareActivity.class);
        i.putExtra("imagePath", this.shareImageFile.getAbsolutePath().toString());
        startActivity(i);
    }

    private void listAssets(String assetDir) {
        String[] list;
        this.assetNames.clear();
        this.assetPaths.clear();
        try {
            list = getAssets().list(assetDir);
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }
        // AssetManager.list returns bare names, so each one is joined to assetDir here. Adding to
        // both lists in the same step keeps them index-aligned.
        for (int i = 0; i < list.length; i++) {
            this.assetPaths.add("assets://" + assetDir + "/" + list[i]);
            this.assetNames.add(assetDir + "/" + list[i]);
        }
    }

    /**
     * With an ad object that reports isLoaded() as true, the ad is shown and the share screen opens from
     * the listener registered in onCreate. Otherwise the share screen opens right away.
     */
    private void showAdThenShare() {
        InterstitialAd ad = this.interstitialAd;
        if (ad == null || !ad.isLoaded()) {
            openShareActivity();
        } else {
            this.interstitialAd.show();
        }
    }

    /**
     * Hides the handles of currentTextSticker and of every image sticker, so no selected sticker
     * shows handles in a capture; save and share call this just before their tasks draw the
     * layout. Only the text sticker held in currentTextSticker is touched, not every text sticker
     * in the layer.
     */
    public void clearStickerSelection() {
        if (currentTextSticker != null) {
            currentTextSticker.closeButton.setVisibility(View.GONE);
            currentTextSticker.rotateButton.setVisibility(View.GONE);
            currentTextSticker.zoomButton.setVisibility(View.GONE);
            currentTextSticker.outRingButton.setVisibility(View.GONE);
            currentTextSticker.editButton.setVisibility(View.GONE);
            currentTextSticker.textView.setFocusable(false);
        }
        // Each image sticker is handled in its own try, so one failing sticker does not stop the
        // others from being hidden.
        for (int i = 0; i < stickerViews.size(); i++) {
            try {
                ((ImageStickerView) stickerViews.get(i)).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches to bundled frame framePosition. It clears the slot views, registers a layout
     * listener and then starts loading the frame image. Once that load lays out frameImageView
     * with real dimensions, the listener builds one slot per mask entry and refills the slots from
     * photoUri1 and photoUri2.
     */
    public void loadFrame(final int framePosition) {
        this.framesContainer.removeAllViews();
        // The listener is attached before the load starts so it catches the layout pass caused by
        // the new drawable. Reading getWidth() immediately could return the previous frame's size
        // or 0.
        this.frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Looks up the mask list stored under dimensionKey plus the frame position. The
                    // number of entries there sets how many photo slots this frame gets.
                    JSONArray json = new JSONObject(AppConstants.readDimensionsJson(DualPhotoFrameActivity.this)).getJSONObject("dimensions").getJSONArray(dimensionKey + framePosition);
                    // All three arrays are rebuilt with the mask count, so every earlier slot view
                    // and filled flag is dropped.
                    DualPhotoFrameActivity.frameImageViews = new ImageView[json.length()];
                    DualPhotoFrameActivity.this.frameLayouts = new FrameLayout[json.length()];
                    DualPhotoFrameActivity.this.frameFilled = new boolean[json.length()];
                    for (int i = 0; i < json.length(); i++) {
                        DualPhotoFrameActivity.frameImageViews[i] = new ImageView(DualPhotoFrameActivity.this);
                        DualPhotoFrameActivity.this.frameLayouts[i] = new FrameLayout(DualPhotoFrameActivity.this);
                        int x = json.getJSONObject(i).getInt("x");
                        int y = json.getJSONObject(i).getInt("y");
                        int height = json.getJSONObject(i).getInt("h");
                        int width = json.getJSONObject(i).getInt("w");
                        int framesWidth = json.getJSONObject(i).getInt("Frame_Width");
                        int framesHeight = json.getJSONObject(i).getInt("Frame_Height");
                        // Slot 0 takes photoUri1 and every later slot takes photoUri2. With a null
                        // URI the slot shows the add-image placeholder and opens the picker on
                        // tap.
                        if (i == 0) {
                            if (DualPhotoFrameActivity.this.photoUri1 == null) {
                                DualPhotoFrameActivity.frameImageViews[i].setImageResource(R.drawable.add_image);
                                DualPhotoFrameActivity.frameImageViews[i].setOnClickListener(DualPhotoFrameActivity.this.imageClickListener);
                            } else {
                                // Glide options: fitCenter inside the slot, the add-image drawable
                                // on error, no disk or memory cache, ARGB_8888 output, and
                                // override(Integer.MIN_VALUE), which is Glide's original-size
                                // marker. Skipping the caches matters because a crop writes back
                                // to the same temp.png or temp1.png path, and a cached entry would
                                // keep showing the previous crop.
                                com.bumptech.glide.Glide.with(DualPhotoFrameActivity.this).load(DualPhotoFrameActivity.this.photoUri1).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(DualPhotoFrameActivity.frameImageViews[i]);
                                DualPhotoFrameActivity.this.frameFilled[i] = true;
                                // A filled slot gets the shared touch listener; on this path the
                                // click listener is not attached.
                                DualPhotoFrameActivity.frameImageViews[i].setOnTouchListener(DualPhotoFrameActivity.this.imageTouchListener);
                            }
                        } else if (DualPhotoFrameActivity.this.photoUri2 == null) {
                            DualPhotoFrameActivity.frameImageViews[i].setImageResource(R.drawable.add_image);
                            DualPhotoFrameActivity.frameImageViews[i].setOnClickListener(DualPhotoFrameActivity.this.imageClickListener);
                        } else {
                            com.bumptech.glide.Glide.with(DualPhotoFrameActivity.this).load(DualPhotoFrameActivity.this.photoUri2).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(DualPhotoFrameActivity.frameImageViews[i]);
                            DualPhotoFrameActivity.this.frameFilled[i] = true;
                            DualPhotoFrameActivity.frameImageViews[i].setOnTouchListener(DualPhotoFrameActivity.this.imageTouchListener);
                        }
                        // The wrapper is attached before its child, and both are attached before
                        // getLayoutParams is called. addView supplies default
                        // FrameLayout.LayoutParams, and those are null until the view has a
                        // parent.
                        DualPhotoFrameActivity.this.framesContainer.addView(DualPhotoFrameActivity.this.frameLayouts[i]);
                        DualPhotoFrameActivity.this.frameLayouts[i].addView(DualPhotoFrameActivity.frameImageViews[i]);
                        // Mask positions are given in frame design units; scale them to the shown frame size
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) DualPhotoFrameActivity.this.frameLayouts[i].getLayoutParams();
                        // Margins and sizes scale by shown size over design size. With Frame_Width
                        // 1000, x 100, w 400 and a frameImageView 500 px wide, leftMargin is
                        // 500*100/1000 = 50 and the slot width is 500*400/1000 = 200. Multiplying
                        // before dividing stops integer division from truncating the ratio to 0.
                        params.leftMargin = (DualPhotoFrameActivity.this.frameImageView.getWidth() * x) / framesWidth;
                        params.topMargin = (DualPhotoFrameActivity.this.frameImageView.getHeight() * y) / framesHeight;
                        // -2 is WRAP_CONTENT, so each wrapper takes the size of the ImageView it
                        // holds.
                        params.width = -2;
                        params.height = -2;
                        // The params are edited in place without setLayoutParams. The addView
                        // calls above have already requested the layout pass that applies them.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) DualPhotoFrameActivity.frameImageViews[i].getLayoutParams();
                        lp.width = (DualPhotoFrameActivity.this.frameImageView.getWidth() * width) / framesWidth;
                        lp.height = (DualPhotoFrameActivity.this.frameImageView.getHeight() * height) / framesHeight;
                    }
                    // API 16 added removeOnGlobalLayoutListener, and older levels use the earlier
                    // name. Removing the listener stops later layout passes from rebuilding every
                    // slot and reloading its photo.
                    if (Build.VERSION.SDK_INT >= 16) {
                        DualPhotoFrameActivity.this.frameImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        DualPhotoFrameActivity.this.frameImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                }
            }
        });
        // Free frames come from bundledFrames, so framePosition must be a valid index
        // into that array as well as match a dimensionKey entry in the dimensions JSON.
        com.bumptech.glide.Glide.with(this).load(bundledFrames[framePosition]).into(this.frameImageView);
    }

    /**
     * Online counterpart of loadFrame: the same deferred slot building, but with exactly two slots
     * whose boxes come from the caller instead of the asset. The ten integers are mask 1 x, y, h,
     * w, then mask 2 x, y, h, w, then the frame design width and height, in that order.
     * FrameListAdapter and onRewarded parse them from FrameInfo strings. framesWidth and
     * framesHeight are divisors and must be nonzero.
     */
    public void loadDualFrame(String url, final int json1mask1x, final int json1mask1y, final int json1mask1h, final int json1mask1w, final int json1mask2x, final int json1mask2y, final int json1mask2h, final int json1mask2w, final int framesWidth, final int framesHeight) {
        this.framesContainer.removeAllViews();
        this.frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    DualPhotoFrameActivity.frameImageViews = new ImageView[2];
                    DualPhotoFrameActivity.this.frameLayouts = new FrameLayout[2];
                    DualPhotoFrameActivity.this.frameFilled = new boolean[2];
                    // The two branches differ only in which URI and which mask values they use:
                    // pass 0 uses photoUri1 and mask 1, and pass 1 uses photoUri2 and mask 2.
                    for (int i = 0; i < 2; i++) {
                        FrameLayout.LayoutParams lp;
                        if (i == 0) {
                            DualPhotoFrameActivity.frameImageViews[i] = new ImageView(DualPhotoFrameActivity.this);
                            DualPhotoFrameActivity.this.frameLayouts[i] = new FrameLayout(DualPhotoFrameActivity.this);
                            if (DualPhotoFrameActivity.this.photoUri1 != null) {
                                com.bumptech.glide.Glide.with(DualPhotoFrameActivity.this).load(DualPhotoFrameActivity.this.photoUri1).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(DualPhotoFrameActivity.frameImageViews[i]);
                                DualPhotoFrameActivity.this.frameFilled[i] = true;
                                DualPhotoFrameActivity.frameImageViews[i].setOnTouchListener(DualPhotoFrameActivity.this.imageTouchListener);
                            } else {
                                DualPhotoFrameActivity.frameImageViews[i].setImageResource(R.drawable.add_image);
                                DualPhotoFrameActivity.frameImageViews[i].setOnClickListener(DualPhotoFrameActivity.this.imageClickListener);
                            }
                            DualPhotoFrameActivity.this.framesContainer.addView(DualPhotoFrameActivity.this.frameLayouts[i]);
                            DualPhotoFrameActivity.this.frameLayouts[i].addView(DualPhotoFrameActivity.frameImageViews[i]);
                            lp = (FrameLayout.LayoutParams) DualPhotoFrameActivity.this.frameLayouts[i].getLayoutParams();
                            // Same scaling as in loadFrame. With framesHeight 800, mask y 160 and
                            // a frame view 400 px tall, topMargin is 400*160/800 = 80.
                            lp.leftMargin = (DualPhotoFrameActivity.this.frameImageView.getWidth() * json1mask1x) / framesWidth;
                            lp.topMargin = (DualPhotoFrameActivity.this.frameImageView.getHeight() * json1mask1y) / framesHeight;
                            lp.width = -2;
                            lp.height = -2;
                            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) DualPhotoFrameActivity.frameImageViews[i].getLayoutParams();
                            lp2.width = (DualPhotoFrameActivity.this.frameImageView.getWidth() * json1mask1w) / framesWidth;
                            lp2.height = (DualPhotoFrameActivity.this.frameImageView.getHeight() * json1mask1h) / framesHeight;
                        } else if (i == 1) {
                            DualPhotoFrameActivity.frameImageViews[i] = new ImageView(DualPhotoFrameActivity.this);
                            DualPhotoFrameActivity.this.frameLayouts[i] = new FrameLayout(DualPhotoFrameActivity.this);
                            if (DualPhotoFrameActivity.this.photoUri2 != null) {
                                com.bumptech.glide.Glide.with(DualPhotoFrameActivity.this).load(DualPhotoFrameActivity.this.photoUri2).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(DualPhotoFrameActivity.frameImageViews[i]);
                                DualPhotoFrameActivity.this.frameFilled[i] = true;
                                DualPhotoFrameActivity.frameImageViews[i].setOnTouchListener(DualPhotoFrameActivity.this.imageTouchListener);
                            } else {
                                DualPhotoFrameActivity.frameImageViews[i].setImageResource(R.drawable.add_image);
                                DualPhotoFrameActivity.frameImageViews[i].setOnClickListener(DualPhotoFrameActivity.this.imageClickListener);
                            }
                            DualPhotoFrameActivity.this.framesContainer.addView(DualPhotoFrameActivity.this.frameLayouts[i]);
                            DualPhotoFrameActivity.this.frameLayouts[i].addView(DualPhotoFrameActivity.frameImageViews[i]);
                            lp = (FrameLayout.LayoutParams) DualPhotoFrameActivity.this.frameLayouts[i].getLayoutParams();
                            lp.leftMargin = (DualPhotoFrameActivity.this.frameImageView.getWidth() * json1mask2x) / framesWidth;
                            lp.topMargin = (DualPhotoFrameActivity.this.frameImageView.getHeight() * json1mask2y) / framesHeight;
                            lp.width = -2;
                            lp.height = -2;
                            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) DualPhotoFrameActivity.frameImageViews[i].getLayoutParams();
                            lp2.width = (DualPhotoFrameActivity.this.frameImageView.getWidth() * json1mask2w) / framesWidth;
                            lp2.height = (DualPhotoFrameActivity.this.frameImageView.getHeight() * json1mask2h) / framesHeight;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        DualPhotoFrameActivity.this.frameImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        DualPhotoFrameActivity.this.frameImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        });
        // The frame URL goes through Glide with default options, so the frame art can come from
        // cache on later loads, unlike the photos.
        com.bumptech.glide.Glide.with(this).load(url).into(this.frameImageView);
    }

    /**
     * Adds a new text sticker holding mystring. hideTextEditors runs first, so earlier text
     * stickers lose their handles and empty ones are dropped. The new view then becomes
     * currentTextSticker with colors[0] and the first font in assetNames, so at least one font
     * must have been listed.
     */
    public void addTextSticker(String mystring) {
        hideTextEditors();
        currentTextSticker = new TextStickerView(this);
        // The sticker is added before its text is set. addView keeps the 500 by 300 layout params
        // that its constructor assigned.
        stickerLayer.addView(currentTextSticker);
        currentTextSticker.textView.setText(mystring);
        currentTextSticker.textView.setTextColor(Color.parseColor(this.colors[0]));
        currentTextSticker.textView.setTypeface(Typeface.createFromAsset(getAssets(), (String) this.assetNames.get(0)));
        this.selectedView = currentTextSticker;
        // The tap listener brings the sticker to the top of the layer and closes the text editors.
        // TextStickerView's touch handler calls performClick on ACTION_DOWN, which runs this
        // listener, and only then shows its own handles.
        this.selectedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // bringToFront also moves the sticker to the end of stickerLayer's child list,
                // which is the order hideTextEditors scans in.
                v.bringToFront();
                if (DualPhotoFrameActivity.this.selectedView != v) {
                    DualPhotoFrameActivity.this.hideTextEditors();
                }
                DualPhotoFrameActivity.this.selectedView = v;
                DualPhotoFrameActivity.this.hideTextEditors();
            }
        });
    }

    /**
     * Draws the given layout into a PNG at _path after creating the save folder if needed.
     * Returns null when the PNG could not be written.
     */
    public Bitmap saveLayoutToBitmap(FrameLayout frame_layout, String _path) {
        // The drawing cache renders the layout's current appearance, stickers included, into a
        // bitmap owned by the view. It is built here and destroyed in the finally block, so each
        // call captures fresh content.
        frame_layout.setDrawingCacheEnabled(true);
        frame_layout.buildDrawingCache();
        this.cachedBitmap = frame_layout.getDrawingCache();
        OutputStream fOut = null;
        boolean saved = false;
        try {
            // mkdirs creates the save folder and any parents and does nothing if the folder
            // already exists. Both callers place _path directly inside that folder.
            new File(StartActivity.saveFolderPath + File.separator).mkdirs();
            fOut = new FileOutputStream(_path);
            // PNG is lossless, so the quality value 100 is ignored. saved keeps compress's own
            // result, so a false from the encoder also ends in a null return.
            saved = this.cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
            // The exception skipped the close inside the try, so the stream is closed here. A
            // second failure is only logged.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } finally {
            // Runs on both the success and failure paths and releases the cache, so the next
            // capture reflects the layout at that moment.
            frame_layout.destroyDrawingCache();
        }
        frame_layout.setDrawingCacheEnabled(false);
        this.cachedBitmap.recycle();
        System.gc();
        // Both callers only compare the result with null, to choose between the success path and
        // the error toast.
        return saved ? this.cachedBitmap : null;
    }


    /**
     * Reports whether the device has an active network that is connected or connecting. It says
     * nothing about whether Firebase is reachable. "connectivity" is the CONNECTIVITY_SERVICE
     * name.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Fades myview from transparent to opaque and back indefinitely: repeat mode 2 is REVERSE and
     * count -1 is INFINITE. With duration 250 and offset 20, as onActivityResult passes, each fade
     * takes 250 ms after a 20 ms start delay. The view is returned so the caller can reassign it
     * in one expression.
     */
    public View blinkView(View myview, int duration, int startOffset) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration((long) duration);
        anim.setStartOffset((long) startOffset);
        anim.setRepeatMode(2);
        anim.setRepeatCount(-1);
        myview.startAnimation(anim);
        return myview;
    }


    /**
     * Slides the popup menu in when it is not visible and out when it is. 0 is VISIBLE, and hiding
     * uses INVISIBLE so the menu keeps its layout space.
     */
    public final void toggleMenuPopup() {
        if (this.popupMenuLayout.getVisibility() != 0) {
            this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_up_tr));
            this.popupMenuLayout.setVisibility(View.VISIBLE);
        } else if (this.popupMenuLayout.getVisibility() == 0) {
            this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
            this.popupMenuLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Walks every child of stickerLayer. For each text sticker it hides the handles, turns off
     * focus, clickability, selection and the cursor, removes the sticker if its text is empty, and
     * hides the soft keyboard. As a side effect, currentTextSticker ends on the last text sticker
     * in child order.
     */
    public void hideTextEditors() {
        int i = 0;
        while (i < stickerLayer.getChildCount()) {
            if (stickerLayer.getChildAt(i) instanceof TextStickerView) {
                currentTextSticker = (TextStickerView) stickerLayer.getChildAt(i);
                currentTextSticker.closeButton.setVisibility(View.GONE);
                currentTextSticker.rotateButton.setVisibility(View.GONE);
                currentTextSticker.zoomButton.setVisibility(View.GONE);
                currentTextSticker.outRingButton.setVisibility(View.GONE);
                currentTextSticker.editButton.setVisibility(View.GONE);
                currentTextSticker.textView.setFocusable(false);
                currentTextSticker.textView.setFocusableInTouchMode(false);
                currentTextSticker.textView.setClickable(false);
                currentTextSticker.textView.setSelected(false);
                currentTextSticker.textView.setCursorVisible(false);
                // A text sticker whose text has been cleared is removed from the layer here rather
                // than left as an empty box.
                if (currentTextSticker.textView.getText().toString().isEmpty()) {
                    stickerLayer.removeView(currentTextSticker);
                }
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentTextSticker.getWindowToken(), 0);
            }
            i++;
        }
    }

    /**
     * Handles the popup menu entries for the slot in selectedImageIndex. Flip mirrors the shown
     * bitmap, crop sends that slot's photo URI to uCrop, and change reopens the picker. The popup
     * is toggled after any entry.
     */
    public void menuClicked(View view) {
        Bitmap sourceBitmap;

        if (view.getId() == R.id.ll_flip) {
            if (frameImageViews[selectedImageIndex] != null) {
                // The cast requires the slot's current drawable to be a BitmapDrawable.
                sourceBitmap = ((BitmapDrawable) frameImageViews[selectedImageIndex].getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                // preScale(-1, 1) mirrors around the vertical axis, and createBitmap with
                // filtering builds the result. A pixel in column 0 of a 400 px wide photo ends up
                // in column 399.
                matrix.preScale(-1, 1);
                Bitmap flip = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                if (flip != null && frameImageViews[selectedImageIndex] != null) {
                    // Only the displayed bitmap changes; photoUri1 and photoUri2 stay as they are,
                    // so loading another frame shows the photo unflipped.
                    frameImageViews[selectedImageIndex].setImageBitmap(flip);
                }
            }
        }  else if (view.getId() == R.id.ll_crop) {
            UCrop crop;
            if (selectedImageIndex == 0) {
                // Slot 0 crops into temp.png under the crop folder with cropRequestCode1. Separate
                // output files keep one slot's crop from overwriting the other's.
                crop = UCrop.of(photoUri1, Uri.fromFile(new File(StartActivity.cropFolderPath, "temp.png")));
                UCrop.Options options = new UCrop.Options();
                // uCrop's toolbar and status bar use colorPrimary, and its active widgets use
                // white, all read from the app's resources.
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                options.setActiveWidgetColor(getResources().getColor(R.color.white));
                crop.withOptions(options);
                crop.start(this, cropRequestCode1);
            } else {
                // Any index other than 0 takes the second slot's source URI, temp1.png and
                // cropRequestCode2.
                crop = UCrop.of(photoUri2, Uri.fromFile(new File(StartActivity.cropFolderPath, "temp1.png")));
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                options.setActiveWidgetColor(getResources().getColor(R.color.white));
                crop.withOptions(options);
                crop.start(this, cropRequestCode2);
            }
        } else if (view.getId() == R.id.ll_change) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            // The request code is the slot index again, so onActivityResult stores the new photo
            // in that slot's URI even though the slot is already filled.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), selectedImageIndex);
        }
        // Runs after every entry, so the menu slides away once its action has started.
        toggleMenuPopup();

    }

    /**
     * Single click entry point for the toolbar, the panel tabs, the text style buttons and the
     * preview image, dispatched by view id. Toolbar buttons close the popup and some of the
     * sliding panels before acting, and most of them also clear the sticker selection.
     */
    public void myClickHandler(View v) {
        if (v.getId() == R.id.button_background) {
            if (this.popupMenuLayout.getVisibility() == 0) {
                this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                this.popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            clearStickerSelection();
            if (this.stickerOptionsPanel.getVisibility() == 0) {
                // Animation type 2 is RELATIVE_TO_PARENT. A Y move from 0 to 1.0 shifts the panel
                // down by a full parent height, so this form slides a panel out, and the 1.0-to-0
                // form below slides one in. Each slide lasts 700 ms and accelerates.
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.stickerOptionsPanel.startAnimation(animation);
                this.stickerOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
            // 4 is INVISIBLE. Opening only from that state stops a second tap from replaying the
            // slide-in on a panel that is already showing.
            if (this.frameOptionsPanel.getVisibility() == 4) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.frameOptionsPanel.startAnimation(animation);
                this.frameOptionsPanel.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.button_sticker) {
            if (this.popupMenuLayout.getVisibility() == 0) {
                this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                this.popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            // Clearing here drops the handles of whatever sticker was selected before the sticker
            // panel opens.
            clearStickerSelection();
            if (this.frameOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.frameOptionsPanel.startAnimation(animation);
                this.frameOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (this.stickerOptionsPanel.getVisibility() == 4) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.stickerOptionsPanel.startAnimation(animation);
                this.stickerOptionsPanel.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.button_text) {
            if (this.popupMenuLayout.getVisibility() == 0) {
                this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                this.popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            if (this.frameOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.frameOptionsPanel.startAnimation(animation);
                this.frameOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (this.stickerOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.stickerOptionsPanel.startAnimation(animation);
                this.stickerOptionsPanel.setVisibility(View.INVISIBLE);
            }
            clearStickerSelection();
            // The add-text dialog is rebuilt on each tap. Feature 1 is FEATURE_NO_TITLE, and the
            // dialog is not cancelable, so only its two buttons close it. addTextInput is static
            // so the button listener below can read the field.
            this.addTextDialog = new Dialog(this);
            this.addTextDialog.requestWindowFeature(1);
            this.addTextDialog.setCancelable(false);
            this.addTextDialog.setContentView(R.layout.dialog_addtext);
            addTextInput = (EditText) this.addTextDialog.findViewById(R.id.edit_add_Text);
            ((LinearLayout) this.addTextDialog.findViewById(R.id.addtext_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input keeps the dialog open and shows a toast. Otherwise the text
                    // panel slides in, the sticker is created and the dialog closes.
                    if (DualPhotoFrameActivity.addTextInput.getText().toString().isEmpty()) {
                        Toast.makeText(DualPhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (DualPhotoFrameActivity.textOptionsPanel.getVisibility() == 4) {
                        TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                        animation.setDuration(700);
                        animation.setInterpolator(new AccelerateInterpolator());
                        DualPhotoFrameActivity.textOptionsPanel.startAnimation(animation);
                        DualPhotoFrameActivity.textOptionsPanel.setVisibility(View.VISIBLE);
                    }
                    DualPhotoFrameActivity.this.addTextSticker(DualPhotoFrameActivity.addTextInput.getText().toString());
                    DualPhotoFrameActivity.this.addTextDialog.cancel();
                }
            });
            ((ImageView) this.addTextDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DualPhotoFrameActivity.this.addTextDialog.cancel();
                }
            });
            this.addTextDialog.show();
        } else if (v.getId() == R.id.button_share) {
            if (this.popupMenuLayout.getVisibility() == 0) {
                this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                this.popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            if (this.frameOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.frameOptionsPanel.startAnimation(animation);
                this.frameOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
            // The selection is cleared before the task starts, so handles are not drawn into the
            // shared image.
            clearStickerSelection();
            // ShareTask writes temp.png and opens the system share chooser directly, with no ad.
            new ShareTask().execute(new String[]{""});
        } else if (v.getId() == R.id.button_save) {
            if (this.popupMenuLayout.getVisibility() == 0) {
                this.popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                this.popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            if (this.frameOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.frameOptionsPanel.startAnimation(animation);
                this.frameOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
            clearStickerSelection();
            // SaveTask writes a new PNG, has it scanned into the media store, and then goes
            // through showAdThenShare to the app's own share screen.
            new SaveTask().execute(new String[]{""});
        } else if (v.getId() == R.id.frameclose_Tab) {
            if (this.frameOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.frameOptionsPanel.startAnimation(animation);
                this.frameOptionsPanel.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.stickerclose_Tab) {
            if (this.stickerOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                this.stickerOptionsPanel.startAnimation(animation);
                this.stickerOptionsPanel.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.FreeFrameTab) {
            // The free and online frame tabs each pair an indicator view with a content layout.
            // One pair is made visible and the other invisible, so both keep their space.
            this.freeFrameView.setVisibility(View.VISIBLE);
            this.onlineFrameView.setVisibility(View.INVISIBLE);
            this.freeFrameLayout.setVisibility(View.VISIBLE);
            this.onlineFrameLayout.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.OnlineFrameTab) {
            this.freeFrameView.setVisibility(View.INVISIBLE);
            this.onlineFrameView.setVisibility(View.VISIBLE);
            this.freeFrameLayout.setVisibility(View.INVISIBLE);
            this.onlineFrameLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.FreeStickerTab) {
            this.freeStickerView.setVisibility(View.VISIBLE);
            this.onlineStickerView.setVisibility(View.INVISIBLE);
            this.freeStickerLayout.setVisibility(View.VISIBLE);
            this.onlineStickerLayout.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.OnlineStickerTab) {
            this.freeStickerView.setVisibility(View.INVISIBLE);
            this.onlineStickerView.setVisibility(View.VISIBLE);
            this.freeStickerLayout.setVisibility(View.INVISIBLE);
            this.onlineStickerLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.keyBoardTab) {
            // Keyboard tab: marks its own indicator, hides the other tab contents and opens an
            // edit dialog for currentTextSticker, prefilled with lastEnteredText.
            this.keyBoardView.setVisibility(View.VISIBLE);
            this.fontStyleView.setVisibility(View.INVISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
            this.colorView.setVisibility(View.INVISIBLE);
            this.addTextView.setVisibility(View.INVISIBLE);
            this.doneView.setVisibility(View.INVISIBLE);
            this.textOperationLayout.setVisibility(View.INVISIBLE);
            this.fontRecyclerView.setVisibility(View.INVISIBLE);
            this.colorOpacityLayout.setVisibility(View.INVISIBLE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_addtext);
            final EditText input = (EditText) dialog.findViewById(R.id.edit_add_Text);
            input.setText(this.lastEnteredText);
            ((LinearLayout) dialog.findViewById(R.id.addtext_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (input.getText().toString().isEmpty()) {
                        Toast.makeText(DualPhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                    } else {
                        // Replaces the text of currentTextSticker. A tap on a text sticker copies
                        // its text into lastEnteredText and, through its click listener, also
                        // leaves it as currentTextSticker, so the two normally refer to the same
                        // sticker.
                        DualPhotoFrameActivity.currentTextSticker.textView.setText(input.getText().toString());
                        dialog.cancel();
                    }
                }
            });
            ((ImageView) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.listTab) {
            this.keyBoardView.setVisibility(View.INVISIBLE);
            this.fontStyleView.setVisibility(View.INVISIBLE);
            this.listView.setVisibility(View.VISIBLE);
            this.colorView.setVisibility(View.INVISIBLE);
            this.addTextView.setVisibility(View.INVISIBLE);
            this.doneView.setVisibility(View.INVISIBLE);
            // List tab: the only tab that shows textOperationLayout.
            this.textOperationLayout.setVisibility(View.VISIBLE);
            this.fontRecyclerView.setVisibility(View.INVISIBLE);
            this.colorOpacityLayout.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.fontStyleTab) {
            this.keyBoardView.setVisibility(View.INVISIBLE);
            this.fontStyleView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
            this.colorView.setVisibility(View.INVISIBLE);
            this.addTextView.setVisibility(View.INVISIBLE);
            this.doneView.setVisibility(View.INVISIBLE);
            this.textOperationLayout.setVisibility(View.INVISIBLE);
            // Font tab: shows the font list, which applies a font on tap.
            this.fontRecyclerView.setVisibility(View.VISIBLE);
            this.colorOpacityLayout.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.colorTab) {
            this.keyBoardView.setVisibility(View.INVISIBLE);
            this.fontStyleView.setVisibility(View.INVISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
            this.colorView.setVisibility(View.VISIBLE);
            this.addTextView.setVisibility(View.INVISIBLE);
            this.doneView.setVisibility(View.INVISIBLE);
            this.textOperationLayout.setVisibility(View.INVISIBLE);
            this.fontRecyclerView.setVisibility(View.INVISIBLE);
            // Colour tab: shows colorOpacityLayout.
            this.colorOpacityLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.addTextTab) {
            this.keyBoardView.setVisibility(View.INVISIBLE);
            this.fontStyleView.setVisibility(View.INVISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
            this.colorView.setVisibility(View.INVISIBLE);
            this.addTextView.setVisibility(View.VISIBLE);
            this.doneView.setVisibility(View.INVISIBLE);
            this.textOperationLayout.setVisibility(View.INVISIBLE);
            this.fontRecyclerView.setVisibility(View.INVISIBLE);
            this.colorOpacityLayout.setVisibility(View.INVISIBLE);
            // Same add-text flow as the text toolbar button, run after the tab indicator switches.
            clearStickerSelection();
            this.addTextDialog = new Dialog(this);
            this.addTextDialog.requestWindowFeature(1);
            this.addTextDialog.setCancelable(false);
            this.addTextDialog.setContentView(R.layout.dialog_addtext);
            addTextInput = (EditText) this.addTextDialog.findViewById(R.id.edit_add_Text);
            ((LinearLayout) this.addTextDialog.findViewById(R.id.addtext_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DualPhotoFrameActivity.addTextInput.getText().toString().isEmpty()) {
                        Toast.makeText(DualPhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (DualPhotoFrameActivity.textOptionsPanel.getVisibility() == 4) {
                        TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                        animation.setDuration(700);
                        animation.setInterpolator(new AccelerateInterpolator());
                        DualPhotoFrameActivity.textOptionsPanel.startAnimation(animation);
                        DualPhotoFrameActivity.textOptionsPanel.setVisibility(View.VISIBLE);
                    }
                    DualPhotoFrameActivity.this.addTextSticker(DualPhotoFrameActivity.addTextInput.getText().toString());
                    DualPhotoFrameActivity.this.addTextDialog.cancel();
                }
            });
            ((ImageView) this.addTextDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DualPhotoFrameActivity.this.addTextDialog.cancel();
                }
            });
            this.addTextDialog.show();
        } else if (v.getId() == R.id.doneTab) {
            this.keyBoardView.setVisibility(View.INVISIBLE);
            this.fontStyleView.setVisibility(View.INVISIBLE);
            this.listView.setVisibility(View.INVISIBLE);
            this.colorView.setVisibility(View.INVISIBLE);
            this.addTextView.setVisibility(View.INVISIBLE);
            this.doneView.setVisibility(View.VISIBLE);
            this.textOperationLayout.setVisibility(View.INVISIBLE);
            this.fontRecyclerView.setVisibility(View.INVISIBLE);
            this.colorOpacityLayout.setVisibility(View.INVISIBLE);
            // Done tab: slides the text panel out if it is showing. The text sticker itself keeps
            // its text, style and position.
            if (textOptionsPanel.getVisibility() == 0) {
                TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.txtNormal) {
            // Each style is applied to currentTextSticker, which must exist.
            currentTextSticker.textView.setTypeface(null, Typeface.NORMAL);
        } else if (v.getId() == R.id.txtBold) {
            // Bold, italic and bold-italic keep the current typeface and add the style, so a font
            // picked from the list survives. The normal button above passes null instead, which
            // falls back to the default family with a normal style.
            currentTextSticker.textView.setTypeface(currentTextSticker.textView.getTypeface(), Typeface.BOLD);
        } else if (v.getId() == R.id.txtItalic) {
            currentTextSticker.textView.setTypeface(currentTextSticker.textView.getTypeface(), Typeface.ITALIC);
        } else if (v.getId() == R.id.txtBoldItalic) {
            currentTextSticker.textView.setTypeface(currentTextSticker.textView.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (v.getId() == R.id.alignLeft) {
            // These buttons replace the whole gravity, so vertical centring is dropped.
            // setTextGravity, by contrast, ORs CENTER_VERTICAL back in.
            currentTextSticker.textView.setGravity(Gravity.LEFT);
        } else if (v.getId() == R.id.alignCenter) {
            currentTextSticker.textView.setGravity(Gravity.CENTER);
        } else if (v.getId() == R.id.alignRight) {
            currentTextSticker.textView.setGravity(Gravity.RIGHT);
        } else if (v.getId() == R.id.imgopenPopup) {
            toggleMenuPopup();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 means the first slot (cropRequestCode1 its crop, with uCrop's output)
        // and resultCode -1 is RESULT_OK. The URI is stored in photoUri1 so a later frame switch
        // can reload it. A null Intent surfaces as the NullPointerException caught below.
        if ((requestCode == 0 || requestCode == cropRequestCode1) && resultCode == -1) {
            try {
                // A pick returns its URI in the Intent data, and a crop returns its output in the
                // extra that UCrop.getOutput reads.
                this.photoUri1 = requestCode == 0 ? data.getData() : UCrop.getOutput(data);
                if (this.photoUri1 != null) {
                    // The photo goes into frameImageViews[selectedImageIndex] with the same
                    // uncached original-size options as loadFrame. For a pick, imageClickListener
                    // has already set selectedImageIndex to the same slot number used as the
                    // request code.
                    com.bumptech.glide.Glide.with(this).load(this.photoUri1).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(frameImageViews[this.selectedImageIndex]);
                    this.frameFilled[this.selectedImageIndex] = true;
                    // The click listener stays attached to the view, but with frameFilled now true
                    // it no longer opens the picker, and touches go to the shared touch listener.
                    frameImageViews[this.selectedImageIndex].setOnTouchListener(this.imageTouchListener);
                    // The preview gets the same photo without fitCenter and starts blinking, and
                    // pressedButton is made visible.
                    com.bumptech.glide.Glide.with(this).load(this.photoUri1).apply(((RequestOptions) new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(this.previewImageView);
                    this.previewImageView = (ImageView) blinkView(this.previewImageView, 250, 20);
                    this.previewImageView.setVisibility(View.VISIBLE);
                    this.pressedButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            // Request code 1 is the second slot (cropRequestCode2 its crop). This branch stores
            // the result in photoUri2 under the same rules as the first.
            if ((requestCode == 1 || requestCode == cropRequestCode2) && resultCode == -1) {
                // A pick for slot 1 comes from the Intent data, and a crop with cropRequestCode2
                // comes from uCrop's output.
                this.photoUri2 = requestCode == 1 ? data.getData() : UCrop.getOutput(data);
                if (this.photoUri2 != null) {
                    // As for slot 0, the photo goes into the view at selectedImageIndex, and the
                    // slot is marked filled and handed to the touch listener.
                    com.bumptech.glide.Glide.with(this).load(this.photoUri2).apply(((RequestOptions) new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(frameImageViews[this.selectedImageIndex]);
                    this.frameFilled[this.selectedImageIndex] = true;
                    frameImageViews[this.selectedImageIndex].setOnTouchListener(this.imageTouchListener);
                    com.bumptech.glide.Glide.with(this).load(this.photoUri2).apply(((RequestOptions) new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE)).into(this.previewImageView);
                    this.previewImageView = (ImageView) blinkView(this.previewImageView, 250, 20);
                    this.previewImageView.setVisibility(View.VISIBLE);
                    this.pressedButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
        View mView = mInflater.inflate(R.layout.dialog_back, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(mView);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        mView.findViewById(R.id.btn_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Calling the superclass method runs the default back handling, which leaves the
                // activity; this override is not re-entered, so the dialog does not reopen.
                DualPhotoFrameActivity.super.onBackPressed();
            }
        });
        mView.findViewById(R.id.btn_no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE and has to be requested before setContentView. Flag 1024
        // is FLAG_FULLSCREEN, which hides the status bar.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_ladnscape_frame);

        this.database = new LocalDatabase(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        // This message is shown while a rewarded video loads.
        this.progressDialog.setMessage("Please wait video is loading");

        this.previewImageView = (ImageView) findViewById(R.id.imgopenPopup);
        this.pressedButton = (ImageView) findViewById(R.id.pressed_btn);
        this.popupMenuLayout = (RelativeLayout) findViewById(R.id.ll_popup_menu);

        LinearLayout llFlip = (LinearLayout) findViewById(R.id.ll_flip);
        LinearLayout llCrop = (LinearLayout) findViewById(R.id.ll_crop);
        LinearLayout llChange = (LinearLayout) findViewById(R.id.ll_change);

        this.mainFrameLayout = (FrameLayout) findViewById(R.id.mainframelayout);

        this.framesContainer = (FrameLayout) findViewById(R.id.framesImages);
        this.frameImageView = (ImageView) findViewById(R.id.imgFrame);
        stickerLayer = (RelativeLayout) findViewById(R.id.flSticker);
        stickerViews = new ArrayList();
        DisplayMetrics metrics = new DisplayMetrics();
        this.screenWidth = metrics.widthPixels;

        // getMetrics fills metrics with the display size, which then sizes mainFrameLayout to the
        // whole display, for example 1080 by 2160 px on such a screen.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainFrameLayout.getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        this.mainFrameLayout.setLayoutParams(layoutParams);




        // This can run before the toolbar and panels are looked up because it only needs
        // framesContainer and frameImageView. Its slot building happens later, on the first layout
        // pass.
        loadFrame(0);

        LinearLayout ll_background = (LinearLayout) findViewById(R.id.button_background);
        LinearLayout ll_sticker = (LinearLayout) findViewById(R.id.button_sticker);
        LinearLayout ll_text = (LinearLayout) findViewById(R.id.button_text);
        LinearLayout ll_share = (LinearLayout) findViewById(R.id.button_share);
        LinearLayout ll_save = (LinearLayout) findViewById(R.id.button_save);

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        // The close callback is the second route to openShareActivity. Closing the interstitial
        // shown by showAdThenShare continues to the share screen.
        this.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                DualPhotoFrameActivity.this.openShareActivity();
            }
        });
        // The first interstitial is requested right away, so one may be ready by the first save.
        loadInterstitialAd();
        this.frameOptionsPanel = (RelativeLayout) findViewById(R.id.rl_frameoption);
        RelativeLayout rl_FrameClose_Tab = (RelativeLayout) findViewById(R.id.frameclose_Tab);
        RelativeLayout rl_frame_Free = (RelativeLayout) findViewById(R.id.FreeFrameTab);
        RelativeLayout rl_frame_Online = (RelativeLayout) findViewById(R.id.OnlineFrameTab);
        this.freeFrameView = findViewById(R.id.FreeFrame_view);
        this.onlineFrameView = findViewById(R.id.OnlineFrame_view);
        this.freeFrameLayout = (RelativeLayout) findViewById(R.id.rl_free_frame);
        this.freeFrameRecycler = (RecyclerView) findViewById(R.id.rv_free_frame);
        // Orientation 0 is HORIZONTAL, so the frame and sticker strips scroll sideways.
        this.freeFrameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        // Bundled frames are bound immediately. Their list positions are the framePosition values
        // that loadFrame receives.
        this.freeFrameRecycler.setAdapter(new FreeFrameAdapter(this, bundledFrames, this.screenWidth));
        this.freeFrameLayout.setVisibility(View.VISIBLE);
        this.freeFrameView.setVisibility(View.VISIBLE);
        this.onlineFrameLayout = (RelativeLayout) findViewById(R.id.rl_online_frame);
        this.frameListLayout = (RelativeLayout) findViewById(R.id.rl_frame);
        this.frameRecycler = (RecyclerView) findViewById(R.id.rv_frame);
        this.frameProgressBar = (ProgressBar) findViewById(R.id.pb_frame);
        this.frameNoInternetLayout = (LinearLayout) findViewById(R.id.frame_no_internet_port);
        this.retryFrameButton = (TextView) findViewById(R.id.frame_retry);
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        // Retry checks connectivity first. With a network it reruns the Firebase read; otherwise
        // it shows a toast and keeps the no-internet layout.
        this.retryFrameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DualPhotoFrameActivity.this.isNetworkConnected()) {
                    DualPhotoFrameActivity.this.loadFrames();
                    return;
                }
                Toast.makeText(DualPhotoFrameActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                DualPhotoFrameActivity.this.frameNoInternetLayout.setVisibility(View.VISIBLE);
                DualPhotoFrameActivity.this.frameListLayout.setVisibility(View.GONE);
            }
        });
        this.stickerOptionsPanel = (RelativeLayout) findViewById(R.id.rl_stickeroption);
        RelativeLayout rl_StickerClose_Tab = (RelativeLayout) findViewById(R.id.stickerclose_Tab);
        RelativeLayout rl_Sticker_Free = (RelativeLayout) findViewById(R.id.FreeStickerTab);
        RelativeLayout rl_Sticker_Online = (RelativeLayout) findViewById(R.id.OnlineStickerTab);
        this.freeStickerView = findViewById(R.id.FreeSticker_view);
        this.onlineStickerView = findViewById(R.id.OnlineSticker_view);
        this.freeStickerLayout = (RelativeLayout) findViewById(R.id.rl_free_sticker);
        this.freeStickerRecycler = (RecyclerView) findViewById(R.id.rv_free_sticker);
        this.freeStickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        // Bundled stickers come from AppConstants.stickerResIds and need no network.
        this.freeStickerRecycler.setAdapter(new StickerFrameAdapter(this, AppConstants.stickerResIds));
        this.freeStickerLayout.setVisibility(View.VISIBLE);
        this.freeStickerView.setVisibility(View.VISIBLE);
        this.onlineStickerLayout = (RelativeLayout) findViewById(R.id.rl_online_sticker);
        this.stickerListLayout = (RelativeLayout) findViewById(R.id.rl_sticker);
        this.stickerRecycler = (RecyclerView) findViewById(R.id.rv_sticker);
        this.stickerProgressBar = (ProgressBar) findViewById(R.id.pb_sticker);
        this.stickerNoInternetLayout = (LinearLayout) findViewById(R.id.sticker_no_internet_port);
        this.retryStickerButton = (TextView) findViewById(R.id.sticker_retry);
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        this.retryStickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DualPhotoFrameActivity.this.isNetworkConnected()) {
                    DualPhotoFrameActivity.this.loadStickers();
                    return;
                }
                Toast.makeText(DualPhotoFrameActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                DualPhotoFrameActivity.this.stickerNoInternetLayout.setVisibility(View.VISIBLE);
                DualPhotoFrameActivity.this.stickerListLayout.setVisibility(View.GONE);
            }
        });
        textOptionsPanel = (RelativeLayout) findViewById(R.id.rl_textoption);
        RelativeLayout rl_keyboard = (RelativeLayout) findViewById(R.id.keyBoardTab);
        RelativeLayout rl_list = (RelativeLayout) findViewById(R.id.listTab);
        RelativeLayout rl_fontstyle = (RelativeLayout) findViewById(R.id.fontStyleTab);
        RelativeLayout rl_color = (RelativeLayout) findViewById(R.id.colorTab);
        RelativeLayout rl_addtext = (RelativeLayout) findViewById(R.id.addTextTab);
        RelativeLayout rl_done = (RelativeLayout) findViewById(R.id.doneTab);
        this.keyBoardView = findViewById(R.id.keyBoard_view);
        this.listView = findViewById(R.id.list_view);
        this.fontStyleView = findViewById(R.id.fontStyle_view);
        this.colorView = findViewById(R.id.color_view);
        this.addTextView = findViewById(R.id.addText_view);
        this.doneView = findViewById(R.id.done_view);
        this.textOperationLayout = (LinearLayout) findViewById(R.id.text_opration_layout);
        RelativeLayout rl_txt_normal = (RelativeLayout) findViewById(R.id.txtNormal);
        RelativeLayout rl_txt_bold = (RelativeLayout) findViewById(R.id.txtBold);
        RelativeLayout rl_txt_italic = (RelativeLayout) findViewById(R.id.txtItalic);
        RelativeLayout rl_txt_bold_italic = (RelativeLayout) findViewById(R.id.txtBoldItalic);
        RelativeLayout rl_align_left = (RelativeLayout) findViewById(R.id.alignLeft);
        RelativeLayout rl_align_center = (RelativeLayout) findViewById(R.id.alignCenter);
        RelativeLayout rl_align_right = (RelativeLayout) findViewById(R.id.alignRight);
        this.fontRecyclerView = (RecyclerView) findViewById(R.id.font_type_view);
        this.colorOpacityLayout = (RelativeLayout) findViewById(R.id.colorOpacityLayout);
        // The font tab starts selected: the font list and its indicator are visible at launch.
        this.fontRecyclerView.setVisibility(View.VISIBLE);
        this.fontStyleView.setVisibility(View.VISIBLE);
        try {
            getAssets();
            // Must run before the adapter is built and before any text sticker is added, because
            // both read assetNames; the adapter holds the same list object.
            listAssets("fonts");
            // Orientation 1 is VERTICAL, so fonts stack in a column, while the palette below
            // scrolls horizontally.
            this.fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            this.fontRecyclerView.setAdapter(new FontListAdapter(this.assetNames, "Sample Text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.colorRecyclerView = (RecyclerView) findViewById(R.id.color_palette);
        this.colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.colorRecyclerView.setAdapter(new ColorPaletteAdapter(this.colors));
        // Online lists load only when a network is present. Otherwise both tabs open on their
        // no-internet layouts and wait for retry.
        if (isNetworkConnected()) {
            loadFrames();
            loadStickers();
        } else {
            this.frameNoInternetLayout.setVisibility(View.VISIBLE);
            this.frameListLayout.setVisibility(View.GONE);
            this.stickerNoInternetLayout.setVisibility(View.VISIBLE);
            this.stickerListLayout.setVisibility(View.GONE);
        }
        // One rewarded-video instance serves both frame and sticker unlocks. rewardedFlag, set
        // when the video is requested, tells onRewarded which one is pending.
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The progress dialog opened when the ad was requested is dismissed here when
                // isLoaded() reports true, or when the load fails.
                if (DualPhotoFrameActivity.this.rewardedAd.isLoaded()) {
                    DualPhotoFrameActivity.this.progressDialog.dismiss();
                    // The video is shown as soon as it finishes loading, straight after the
                    // progress dialog closes.
                    DualPhotoFrameActivity.this.rewardedAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load only closes the progress dialog, so the item stays locked and can
                // be tried again.
                DualPhotoFrameActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                // Frame reward: the frame at selectedFrameIndex is unlocked in the database,
                // loaded at once through loadDualFrame with its parsed mask values, and the list
                // is rebound so its row loses the lock.
                if (DualPhotoFrameActivity.this.rewardedFlag.booleanValue()) {
                    DualPhotoFrameActivity.this.database.unlockFrame(DualPhotoFrameActivity.this.selectedFrameIndex);
                    DualPhotoFrameActivity.this.loadDualFrame(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).getURL(), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get1MaskX()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get1MaskY()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get1MaskHight()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get1MaskWidth()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get2MaskX()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get2MaskY()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get2MaskHight()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).get2MaskWidth()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).getFramesWidth()), Integer.parseInt(DualPhotoFrameActivity.this.frameInfoList.get(DualPhotoFrameActivity.this.selectedFrameIndex).getFramesHight()));
                    DualPhotoFrameActivity.this.frameAdapter.notifyDataSetChanged();
                    return;
                }
                // Sticker reward: the sticker at selectedStickerIndex is unlocked and its bitmap
                // is fetched, and a new image sticker is added once the bitmap is ready. The
                // adapter refresh at the end runs right away, before the bitmap arrives.
                DualPhotoFrameActivity.this.database.unlockSticker(DualPhotoFrameActivity.this.selectedStickerIndex);
                com.bumptech.glide.RequestBuilder<Bitmap> glideBitmap = com.bumptech.glide.Glide.with(DualPhotoFrameActivity.this).asBitmap();
                glideBitmap.load(((StickerInfo) DualPhotoFrameActivity.this.stickerList.get(DualPhotoFrameActivity.this.selectedStickerIndex)).getURL());
                glideBitmap.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Glide calls onResourceReady on the main thread, so the sticker view can
                        // be created and added here directly.
                        DualPhotoFrameActivity.this.lastStickerView = new DualPhotoFrameActivity.ImageStickerView(DualPhotoFrameActivity.this, bitmap);
                        DualPhotoFrameActivity.stickerViews.add(DualPhotoFrameActivity.this.lastStickerView);
                        ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(DualPhotoFrameActivity.stickerViews.size() - 1)).setimageid(DualPhotoFrameActivity.stickerViews.size());
                        DualPhotoFrameActivity.stickerLayer.addView(DualPhotoFrameActivity.this.lastStickerView);
                        // Each call sits in its own try. The loop hides the handles of the
                        // stickers before the newest one, which keeps its handles visible as the
                        // current selection.
                        for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                            try {
                                ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i - 1)).hideControls();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                DualPhotoFrameActivity.this.stickerAdapter.notifyDataSetChanged();
            }
        });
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
     * Image sticker: a static nested RelativeLayout built from the image_sticker layout, showing
     * one bitmap with delete, rotate and scale handles. Dragging the picture moves it by changing
     * its margins in its RelativeLayout parent, the scale handle resizes it around its centre, and
     * the rotate handle turns it. It reads the activity's static stickerViews and
     * currentTextSticker to deselect other stickers.
     */
    public static class ImageStickerView extends RelativeLayout {
        public LayoutInflater inflater;
        public RelativeLayout.LayoutParams layoutParams;
        ImageView deleteButton;
        ImageView rotateButton;
        ImageView scaleButton;
        ImageView imageButton;
        ImageView clipArtView;
        /**
         * Width and height captured when a scale gesture starts.
         */
        int oldWidth;
        int oldHeight;
        public interface OnStickerRemovedListener {
            void onStickerRemoved();
        }
        /**
         * Margins captured when a scale gesture starts; each move step offsets from these.
         */
        int startTopMargin;
        int startLeftMargin;
        Context context;
        /**
         * When true, every touch handler returns at once and delete does nothing, so the sticker
         * can be neither moved nor removed.
         */
        boolean locked = false;
        /**
         * Index in stickerViews, derived from the view id on each ACTION_DOWN.
         */
        public int stickerIndex;
        public OnStickerRemovedListener removeListener;
        public RelativeLayout parentLayout;
        int startRightMargin;
        int startBottomMargin;
        /**
         * Rotation in degrees when a rotate gesture starts.
         */
        float startRotation;
        /**
         * downX and downY mean different things per gesture: the finger-to-margin offset when
         * dragging, the raw start point when scaling, and the start vector from the centre when
         * rotating.
         */
        int downX = 0;
        int downY = 0;
        /**
         * Centre of the sticker in parent coordinates, taken from its margins plus half its size
         * when a rotation starts.
         */
        int centerX = 0;
        int centerY = 0;
        Bitmap bitmap;
        public RelativeLayout stickerLayout;
        public ImageStickerView(final Context context, Bitmap _bitmap) {
            super(context);
            this.context = context;
            this.stickerLayout = this;
            new Camera();
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            if (this.inflater != null) {
                // attachToRoot true places the inflated handles and image directly inside this
                // view.
                this.inflater.inflate(R.layout.image_sticker, this, true);
            }
            this.deleteButton = (ImageView) findViewById(R.id.del);
            this.rotateButton = (ImageView) findViewById(R.id.rotate);
            this.scaleButton = (ImageView) findViewById(R.id.sacle);
            this.imageButton = (ImageView) findViewById(R.id.image);
            // The sticker starts 200 dp wide, with a height that keeps the bitmap's aspect ratio:
            // a 400 by 300 bitmap gives 300*200/400 = 150, so 200 by 150 dp. The ratio is computed
            // in integers before the dp conversion, and the bitmap width must be nonzero.
            this.layoutParams = new RelativeLayout.LayoutParams(dpToPx(200), dpToPx((_bitmap.getHeight() * 200) / _bitmap.getWidth()));
            this.stickerLayout.setLayoutParams(this.layoutParams);
            this.clipArtView = (ImageView) findViewById(R.id.clipart);
            bitmap = _bitmap;
            this.clipArtView.setImageBitmap(bitmap);
            // The tag starts at 0, and setColor replaces it with the colour it applies.
            this.clipArtView.setTag(Integer.valueOf(0));
            this.clipArtView.setOnTouchListener(new OnTouchListener() {
                // This detector is fed only on ACTION_DOWN, and its double-tap callback returns
                // false.
                final GestureDetector gestureDetector = new GestureDetector(new TouchGestureListener());

                class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
                    TouchGestureListener() {
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (ImageStickerView.this.locked) {
                        return true;
                    }
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Ids are 1-based, so subtracting one gives this sticker's index. The
                            // loop shows its handles and hides every other image sticker's, each
                            // call guarded separately.
                            ImageStickerView.this.stickerIndex = ImageStickerView.this.getimageid() - 1;
                            for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                                try {
                                    if (i == ImageStickerView.this.stickerIndex) {
                                        ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i)).showControls();
                                    } else {
                                        ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i)).hideControls();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Also hides the handles of currentTextSticker, so only one sticker
                            // looks selected.
                            if (DualPhotoFrameActivity.currentTextSticker != null) {
                                DualPhotoFrameActivity.currentTextSticker.closeButton.setVisibility(View.GONE);
                                DualPhotoFrameActivity.currentTextSticker.rotateButton.setVisibility(View.GONE);
                                DualPhotoFrameActivity.currentTextSticker.zoomButton.setVisibility(View.GONE);
                                DualPhotoFrameActivity.currentTextSticker.outRingButton.setVisibility(View.GONE);
                                DualPhotoFrameActivity.currentTextSticker.editButton.setVisibility(View.GONE);
                                DualPhotoFrameActivity.currentTextSticker.textView.setFocusable(false);
                            }
                            ImageStickerView.this.stickerLayout.invalidate();
                            this.gestureDetector.onTouchEvent(motionEvent);
                            ImageStickerView.this.stickerLayout.bringToFront();
                            // Stores the finger's offset from the current margins. On move, margin
                            // = finger position minus offset, which keeps the same point of the
                            // sticker under the finger. With leftMargin 100 and a touch at raw x
                            // 300, downX is 200, and a move to 350 sets leftMargin to 150.
                            ImageStickerView.this.downX = (int) (motionEvent.getRawX() - ImageStickerView.this.layoutParams.leftMargin);
                            ImageStickerView.this.downY = (int) (motionEvent.getRawY() - ImageStickerView.this.layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int nextX = (int) motionEvent.getRawX();
                            int nextY = (int) motionEvent.getRawY();
                            ImageStickerView.this.parentLayout = (RelativeLayout) ImageStickerView.this.getParent();
                            // Keeps at least a third of the sticker inside the parent. For a 300
                            // px sticker in a 1080 px parent, the left margin must stay above -200
                            // and below 980. A step that would leave the range is ignored on that
                            // axis while the other axis still moves.
                            if (nextX - ImageStickerView.this.downX > (-(ImageStickerView.this.stickerLayout.getWidth() * 2)) / 3 && nextX - ImageStickerView.this.downX < ImageStickerView.this.parentLayout.getWidth() - (ImageStickerView.this.stickerLayout.getWidth() / 3)) {
                                ImageStickerView.this.layoutParams.leftMargin = nextX - ImageStickerView.this.downX;
                            }
                            if (nextY - ImageStickerView.this.downY > (-(ImageStickerView.this.stickerLayout.getHeight() * 2)) / 3 && nextY - ImageStickerView.this.downY < ImageStickerView.this.parentLayout.getHeight() - (ImageStickerView.this.stickerLayout.getHeight() / 3)) {
                                ImageStickerView.this.layoutParams.topMargin = nextY - ImageStickerView.this.downY;
                            }
                            ImageStickerView.this.layoutParams.rightMargin = -9999999;
                            ImageStickerView.this.layoutParams.bottomMargin = -9999999;
                            ImageStickerView.this.stickerLayout.setLayoutParams(ImageStickerView.this.layoutParams);
                            break;
                    }
                    return true;
                }
            });
            // Scale handle: on down it records the raw start point, the size and the margins; on
            // move it resizes the sticker around its centre.
            this.scaleButton.setOnTouchListener(new OnTouchListener() {
                @Override
                @SuppressLint("NewApi")
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (ImageStickerView.this.locked) {
                        return true;
                    }
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();
                    ImageStickerView.this.layoutParams = (RelativeLayout.LayoutParams) ImageStickerView.this.stickerLayout.getLayoutParams();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ImageStickerView.this.stickerLayout.invalidate();
                            ImageStickerView.this.downX = x;
                            ImageStickerView.this.downY = y;
                            ImageStickerView.this.oldWidth = ImageStickerView.this.stickerLayout.getWidth();
                            ImageStickerView.this.oldHeight = ImageStickerView.this.stickerLayout.getHeight();
                            ImageStickerView.this.stickerLayout.getLocationOnScreen(new int[2]);
                            ImageStickerView.this.startLeftMargin = ImageStickerView.this.layoutParams.leftMargin;
                            ImageStickerView.this.startTopMargin = ImageStickerView.this.layoutParams.topMargin;
                            ImageStickerView.this.startRightMargin = ImageStickerView.this.layoutParams.rightMargin;
                            ImageStickerView.this.startBottomMargin = ImageStickerView.this.layoutParams.bottomMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The drag vector's angle, shifted into 0 to 360 degrees. Subtracting
                            // the sticker's rotation below measures the drag in the sticker's own
                            // axes.
                            float angle = (float) Math.toDegrees(Math.atan2((double) (y - ImageStickerView.this.downY), (double) (x - ImageStickerView.this.downX)));
                            if (angle < 0.0f) {
                                angle += 360.0f;
                            }
                            int dx = x - ImageStickerView.this.downX;
                            int dy = y - ImageStickerView.this.downY;
                            int dySquared = dy * dy;
                            // dw is the drag component along the sticker's x axis and dh the
                            // component across it. The new width and the new height are both grown
                            // by twice dh.
                            int dw = (int) (Math.sqrt((double) (dx * dx + dySquared)) * Math.cos(Math.toRadians((double) (angle - ImageStickerView.this.stickerLayout.getRotation()))));
                            int dh = (int) (Math.sqrt((double) (dx * dx + dySquared)) * Math.sin(Math.toRadians((double) (angle - ImageStickerView.this.stickerLayout.getRotation()))));
                            // Growing by 2*dh while pulling the margins back by dh keeps the
                            // centre in place. Unrotated, a straight 50 px drag down gives dh 50:
                            // width and height both grow by 100, and the left and top margins drop
                            // by 50.
                            int w = ImageStickerView.this.oldWidth + (dh * 2);
                            int h = (dh * 2) + ImageStickerView.this.oldHeight;
                            // Each dimension changes only while its new value stays above 150 px;
                            // beyond that, the axis keeps its last size.
                            if (w > 150) {
                                ImageStickerView.this.layoutParams.width = w;
                                ImageStickerView.this.layoutParams.leftMargin = ImageStickerView.this.startLeftMargin - dh;
                            }
                            if (h > 150) {
                                ImageStickerView.this.layoutParams.height = h;
                                ImageStickerView.this.layoutParams.topMargin = ImageStickerView.this.startTopMargin - dh;
                            }
                            ImageStickerView.this.stickerLayout.setLayoutParams(ImageStickerView.this.layoutParams);
                            ImageStickerView.this.stickerLayout.performLongClick();
                            break;
                    }
                    return true;
                }
            });
            // Rotate handle: works in parent coordinates by subtracting the parent's screen
            // position from the raw touch point.
            this.rotateButton.setOnTouchListener(new OnTouchListener() {
                @Override
                @SuppressLint("NewApi")
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (ImageStickerView.this.locked) {
                        return true;
                    }
                    ImageStickerView.this.layoutParams = (RelativeLayout.LayoutParams) ImageStickerView.this.stickerLayout.getLayoutParams();
                    ImageStickerView.this.parentLayout = (RelativeLayout) ImageStickerView.this.getParent();
                    int[] location = new int[2];
                    ImageStickerView.this.parentLayout.getLocationOnScreen(location);
                    int x = ((int) motionEvent.getRawX()) - location[0];
                    int y = ((int) motionEvent.getRawY()) - location[1];
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ImageStickerView.this.stickerLayout.invalidate();
                            ImageStickerView.this.startRotation = ImageStickerView.this.stickerLayout.getRotation();
                            // Centre from margins plus half size. downY is flipped so that up is
                            // positive, as atan2 expects.
                            ImageStickerView.this.centerX = ImageStickerView.this.layoutParams.leftMargin + (ImageStickerView.this.getWidth() / 2);
                            ImageStickerView.this.centerY = ImageStickerView.this.layoutParams.topMargin + (ImageStickerView.this.getHeight() / 2);
                            ImageStickerView.this.downX = x - ImageStickerView.this.centerX;
                            ImageStickerView.this.downY = ImageStickerView.this.centerY - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The angle is start direction minus current direction, in degrees, so
                            // a clockwise sweep of the finger gives a positive angle, matching
                            // setRotation's clockwise sense. Starting due right of the centre and
                            // moving to due below gives 0 − (−90) = 90, a quarter turn clockwise.
                            // The int cast drops fractional degrees.
                            int angle = (int) (Math.toDegrees(Math.atan2((double) ImageStickerView.this.downY, (double) ImageStickerView.this.downX)) - Math.toDegrees(Math.atan2((double) (ImageStickerView.this.centerY - y), (double) (x - ImageStickerView.this.centerX))));
                            if (angle < 0) {
                                angle += 360;
                            }
                            // Added to the rotation at touch-down and wrapped modulo 360.
                            ImageStickerView.this.stickerLayout.setRotation((ImageStickerView.this.startRotation + angle) % 360.0f);
                            break;
                    }
                    return true;
                }
            });
            this.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unless locked, delete clicks the parent, removes this sticker from it and
                    // then calls removeListener if one has been set.
                    if (!ImageStickerView.this.locked) {
                        ImageStickerView.this.parentLayout = (RelativeLayout) ImageStickerView.this.getParent();
                        ImageStickerView.this.parentLayout.performClick();
                        ImageStickerView.this.parentLayout.removeView(ImageStickerView.this.stickerLayout);
                        if (ImageStickerView.this.removeListener != null) {
                            ImageStickerView.this.removeListener.onStickerRemoved();
                        }
                    }
                }
            });
        }

        /**
         * Uses the system display density: at density 3.0, 200 dp becomes 600 px.
         */
        public int dpToPx(int dp) {
            return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
        }

        /**
         * INVISIBLE rather than GONE keeps the handles' space, so hiding them does not shift the
         * picture.
         */
        public void hideControls() {
            this.deleteButton.setVisibility(View.INVISIBLE);
            this.rotateButton.setVisibility(View.INVISIBLE);
            this.scaleButton.setVisibility(View.INVISIBLE);
            this.imageButton.setVisibility(View.INVISIBLE);
        }

        public void showControls() {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.rotateButton.setVisibility(View.VISIBLE);
            this.scaleButton.setVisibility(View.VISIBLE);
            this.imageButton.setVisibility(View.VISIBLE);
        }

        /**
         * Returns the id stored by setimageid, which is the 1-based position in stickerViews.
         */
        public int getimageid() {
            return getId();
        }

        /**
         * Tints the picture. Each output channel is 0.33 times the sum of red, green and blue,
         * plus the matching channel of paramInt, so the image turns grey and shifts toward the
         * colour, while alpha passes through unchanged. A pure white pixel gives 0.33*765 ≈ 252
         * before the offset and then clamps at 255. The old filter is cleared first, and the
         * colour is kept in the tag.
         */
        public void setColor(int paramInt) {
            this.clipArtView.getDrawable().setColorFilter(null);
            this.clipArtView.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(paramInt), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(paramInt), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(paramInt), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            this.clipArtView.setTag(paramInt);
            this.stickerLayout.performLongClick();
        }

        public void setimageid(int id) {
            setId(id);
        }
    }
    /**
     * Text sticker: an inner class, so its touch handler can write lastEnteredText on the
     * activity. It is built from the textsticker_view layout around an AutoResizeTextView with
     * closeButton, rotateButton, zoomButton, outRingButton and editButton. Dragging the text moves
     * it, zoom resizes it around its centre and rotate turns it, and locked blocks all three.
     */
    @SuppressLint("WrongConstant")
    public class TextStickerView extends RelativeLayout {
        float startTopMargin;
        float startRotation;
        public BitmapShader shader;
        int startHeight;
        int startWidth;
        public RelativeLayout parentLayout;
        float startLeftMargin;
        int downX = 0;
        int downY = 0;
        int centerX = 0;
        int centerY = 0;
        /**
         * Colours passed to setGradientColors by applyGradient, in top, centre, bottom order.
         */
        int gradientTop = 0;
        int gradientCenter = 9;
        int gradientBottom = 0;
        /**
         * Offsets passed with each call to addInnerShadow.
         */
        int innerShadowX = 5;
        int innerShadowY = 5;
        /**
         * -16777216 is 0xFF000000, opaque black, the starting text colour. The setGradient methods
         * set this field to 0.
         */
        int textColor = -16777216;
        boolean locked = false;
        /**
         * self aliases this view for the anonymous listeners below.
         */
        public RelativeLayout self = this;
        public LayoutInflater inflater;
        public AutoResizeTextView textView;
        public Button closeButton;
        public Button rotateButton;
        public Button zoomButton;
        public Button outRingButton;
        public Button editButton;

        public void set__textguj(String gujtxt){
            textView.setText(gujtxt);
        }


        /**
         * Setting this to true makes every touch handler and the close button of this sticker do
         * nothing.
         */
        public void setFreeze(boolean freeze) {
            this.locked = freeze;
        }

        public void setStrokeSize(float size) {
            this.applyGradient();

        }

        public void setShadowColor(int color) {
            this.applyGradient();
        }

        public void setStrokeColor(int color) {
            this.applyGradient();

        }

        /**
         * ORs in 16, which is CENTER_VERTICAL, so horizontal alignment keeps vertical centring.
         * Gravity.LEFT (3) becomes 19.
         */
        public void setTextGravity(int gravity) {
            this.textView.setGravity(gravity | 16);
            this.self.performLongClick();
        }

        /**
         * Colour 0 clears every inner shadow. Any other colour calls addInnerShadow with 5f and
         * the stored offsets of 5 and 5.
         */
        public void setInnerShadowColor(int color) {
            if (color == 0) {
                this.textView.innerShadows.clear();
            } else {
                this.textView.addInnerShadow(5f, this.innerShadowX, this.innerShadowY, color);
            }
        }

        /**
         * Sets textColor to 0, stores the new top colour and reapplies all three gradient colours.
         */
        public void setGradientTop(int col) {
            this.applyGradient();
            this.textColor = 0;
            this.gradientTop = col;
            this.applyGradient();
        }

        public void setGradientCenter(int col) {
            this.applyGradient();
            this.textColor = 0;
            this.gradientCenter = col;
            this.applyGradient();
        }

        public void setGradientBottom(int col) {
            this.applyGradient();
            this.textColor = 0;
            this.gradientBottom = col;
            this.applyGradient();
        }

        /**
         * Sends the three gradient colours to the text view, redraws and asks the view to refit
         * its text size.
         */
        public void applyGradient() {
            this.textView.setGradientColors(this.gradientTop, this.gradientCenter, this.gradientBottom);
            this.self.invalidate();
            this.textView.invalidate();
            this.textView.refreshTextSize();
            this.invalidate();
        }

        /**
         * Stores the shader and hands it to the text view through applyShader.
         */
        public void setShadert(BitmapShader s) {
            this.shader = s;
            this.applyShader();
        }

        public void applyShader() {
            this.textView.setShader(this.shader);
            this.self.invalidate();
            this.textView.invalidate();
            this.textView.refreshTextSize();
            this.invalidate();
        }

        /**
         * Keeps the textColor field in step with the colour shown on the view.
         */
        public void setColorText(int color) {
            this.textColor = color;
            this.textView.setTextColor(color);
        }

        /**
         * A new typeface changes glyph widths, so the text size is refit.
         */
        public void setFont(Typeface tf) {
            this.textView.setTypeface(tf);
            this.textView.refreshTextSize();
            this.self.performLongClick();
        }

        public TextStickerView(Context context) {
            super(context);
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            this.inflater.inflate(R.layout.textsticker_view, this, true);
            // The sticker starts at a fixed 500 by 300 px, since RelativeLayout params are in
            // pixels, and addView keeps that size.
            this.self.setLayoutParams(new RelativeLayout.LayoutParams(500, 300));
            this.textView = (AutoResizeTextView) findViewById(R.id.textviewart);
            this.textView.setText("");
            this.textView.setTextColor(this.textColor);
            // Gravity 1 is CENTER_HORIZONTAL. Size caching is enabled and a size of 400 is
            // requested on the next lines.
            this.textView.setGravity(1);
            this.textView.setEnableSizeCache(true);
            this.textView.setTextSize(400.0F);
            this.closeButton = (Button) findViewById(R.id.close);
            this.rotateButton = (Button) findViewById(R.id.rotate);
            this.zoomButton = (Button) findViewById(R.id.zoom);
            this.outRingButton = (Button) findViewById(R.id.outring);
            // Returning false leaves editor actions to the default handling.
            this.textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });
            this.editButton = (Button) findViewById(R.id.edit);
            this.editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit button slides the text panel in from below when the panel is
                    // hidden.
                    if (DualPhotoFrameActivity.textOptionsPanel.getVisibility() == 4) {
                        TranslateAnimation animation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                        animation.setDuration(700);
                        animation.setInterpolator(new AccelerateInterpolator());
                        DualPhotoFrameActivity.textOptionsPanel.startAnimation(animation);
                        DualPhotoFrameActivity.textOptionsPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            this.textView.setOnTouchListener(new OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(new TouchGestureListener());

                class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
                    TouchGestureListener() {
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }

                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // When locked this returns true, consuming the event.
                    if (TextStickerView.this.locked) {
                        return TextStickerView.this.locked;
                    }
                    LayoutParams layoutParams = (LayoutParams) TextStickerView.this.self.getLayoutParams();
                    // While the text view has focus, the touch goes to the view's own handling, so
                    // the text can be edited instead of dragged.
                    if (TextStickerView.this.textView.isFocused()) {
                        return false;
                    }
                    // ACTION_MASK strips the pointer index bits, so a second finger's events match
                    // their base action.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // performClick runs the click listener set by addTextSticker, which
                            // brings this sticker to the front and hides every text sticker's
                            // handles. The handles are shown again on the following lines, so this
                            // order must stay. Because bringToFront makes this sticker the last
                            // child, hideTextEditors also leaves currentTextSticker pointing here.
                            TextStickerView.this.self.performClick();
                            TextStickerView.this.closeButton.setVisibility(View.VISIBLE);
                            TextStickerView.this.rotateButton.setVisibility(View.VISIBLE);
                            TextStickerView.this.zoomButton.setVisibility(View.VISIBLE);
                            TextStickerView.this.outRingButton.setVisibility(View.VISIBLE);
                            // Copied so the keyboard tab's dialog opens with this sticker's text.
                            DualPhotoFrameActivity.this.lastEnteredText = TextStickerView.this.textView.getText().toString();
                            // Image sticker handles are hidden so only this text sticker appears
                            // selected.
                            for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                                try {
                                    ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i)).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            TextStickerView.this.editButton.setVisibility(View.VISIBLE);
                            // Same offset bookkeeping as the image sticker drag: margin = finger
                            // position minus offset on each move.
                            TextStickerView.this.downX = (int) (event.getRawX() - ((float) layoutParams.leftMargin));
                            TextStickerView.this.downY = (int) (event.getRawY() - ((float) layoutParams.topMargin));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int nextX = (int) event.getRawX();
                            int nextY = (int) event.getRawY();
                            TextStickerView.this.parentLayout = (RelativeLayout) TextStickerView.this.getParent();
                            // Writing the current size into the params keeps a drag from changing
                            // it.
                            layoutParams.width = TextStickerView.this.self.getWidth();
                            layoutParams.height = TextStickerView.this.self.getHeight();
                            // Same one-third bound as the image sticker: for a 500 px sticker in a
                            // 1080 px parent, the left margin must stay above -333 and below 914.
                            if (nextX - TextStickerView.this.downX > (-(TextStickerView.this.self.getWidth() * 2)) / 3 && nextX - TextStickerView.this.downX < TextStickerView.this.parentLayout.getWidth() - (TextStickerView.this.self.getWidth() / 3)) {
                                layoutParams.leftMargin = nextX - TextStickerView.this.downX;
                            }
                            if (nextY - TextStickerView.this.downY > (-(TextStickerView.this.self.getHeight() * 2)) / 3 && nextY - TextStickerView.this.downY < TextStickerView.this.parentLayout.getHeight() - (TextStickerView.this.self.getHeight() / 3)) {
                                layoutParams.topMargin = nextY - TextStickerView.this.downY;
                            }
                            TextStickerView.this.self.setLayoutParams(layoutParams);
                            break;
                    }
                    TextStickerView.this.self.invalidate();
                    return this.gestureDetector.onTouchEvent(event);
                }
            });
            // Zoom handle: on down it records the raw start point, the size and the margins; on
            // move it resizes the sticker around its centre with a 100 px minimum per axis.
            this.zoomButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    if (TextStickerView.this.locked) {
                        return TextStickerView.this.locked;
                    }
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    LayoutParams par = (LayoutParams) TextStickerView.this.self.getLayoutParams();
                    int action = event.getAction() & MotionEvent.ACTION_MASK;
                    if (action == MotionEvent.ACTION_DOWN) {
                        TextStickerView.this.textView.clearFocus();
                        TextStickerView.this.downX = x;
                        TextStickerView.this.downY = y;
                        TextStickerView.this.startWidth = TextStickerView.this.self.getWidth();
                        TextStickerView.this.startHeight = TextStickerView.this.self.getHeight();
                        TextStickerView.this.self.getLocationOnScreen(new int[2]);
                        TextStickerView.this.startLeftMargin = (float) par.leftMargin;
                        TextStickerView.this.startTopMargin = (float) par.topMargin;
                    } else {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float angle = (float) Math.toDegrees(Math.atan2((double) (y - TextStickerView.this.downY), (double) (x - TextStickerView.this.downX)));
                            if (angle < 0.0f) {
                                angle += 360.0f;
                            }
                            int dx = x - TextStickerView.this.downX;
                            int dy = y - TextStickerView.this.downY;
                            int dySquared = dy * dy;
                            // w and h are the drag's components along and across the sticker's
                            // axes. Unrotated, a drag 40 px right and 30 px down has length 50 at
                            // about 36.87°, so w is 40 and h is 30: width grows by 80, height by
                            // 60, the left margin drops by 40 and the top margin by 30.
                            int w = (int) (Math.sqrt((double) (dx * dx + dySquared)) * Math.cos(Math.toRadians((double) (angle - TextStickerView.this.self.getRotation()))));
                            int h = (int) (Math.sqrt((double) (dySquared + dx * dx)) * Math.sin(Math.toRadians((double) (angle - TextStickerView.this.self.getRotation()))));
                            int newW = w * 2 + TextStickerView.this.startWidth;
                            int newH = h * 2 + TextStickerView.this.startHeight;
                            if (newW > 100) {
                                par.width = newW;
                                par.leftMargin = (int) (TextStickerView.this.startLeftMargin - w);
                            }
                            if (newH > 100) {
                                par.height = newH;
                                par.topMargin = (int) (TextStickerView.this.startTopMargin - h);
                            }
                            TextStickerView.this.self.setLayoutParams(par);
                            TextStickerView.this.self.invalidate();
                        }
                        // Every event after the down, including the up, performs a long click on
                        // the sticker.
                        TextStickerView.this.self.performLongClick();
                    }
                    TextStickerView.this.self.invalidate();
                    // The text is refit after every event so it follows the new box size.
                    TextStickerView.this.textView.refreshTextSize();
                    TextStickerView.this.textView.invalidate();
                    TextStickerView.this.invalidate();
                    return true;
                }
            });
            this.rotateButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    if (TextStickerView.this.locked) {
                        return TextStickerView.this.locked;
                    }
                    LayoutParams par = (LayoutParams) TextStickerView.this.self.getLayoutParams();
                    TextStickerView.this.parentLayout = (RelativeLayout) TextStickerView.this.getParent();
                    int[] location = new int[2];
                    TextStickerView.this.parentLayout.getLocationOnScreen(location);
                    int x = ((int) event.getRawX()) - location[0];
                    int y = ((int) event.getRawY()) - location[1];
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            TextStickerView.this.textView.clearFocus();
                            TextStickerView.this.startRotation = TextStickerView.this.self.getRotation();
                            TextStickerView.this.centerX = par.leftMargin + (TextStickerView.this.getWidth() / 2);
                            TextStickerView.this.centerY = par.topMargin + (TextStickerView.this.getHeight() / 2);
                            TextStickerView.this.downX = x - TextStickerView.this.centerX;
                            TextStickerView.this.downY = TextStickerView.this.centerY - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int angle = (int) (Math.toDegrees(Math.atan2((double) TextStickerView.this.downY, (double) TextStickerView.this.downX)) - Math.toDegrees(Math.atan2((double) (TextStickerView.this.centerY - y), (double) (x - TextStickerView.this.centerX))));
                            if (angle < 0) {
                                angle += 360;
                            }
                            // Layer type 2 is LAYER_TYPE_HARDWARE, so the rotated sticker is drawn
                            // from a GPU layer.
                            TextStickerView.this.self.setLayerType(2, null);
                            // Same arithmetic as the image sticker: start direction minus current
                            // direction, added to the rotation at touch-down, modulo 360.
                            TextStickerView.this.self.setRotation((angle + TextStickerView.this.startRotation) % 360.0f);
                            break;
                    }
                    TextStickerView.this.self.invalidate();
                    TextStickerView.this.textView.invalidate();
                    TextStickerView.this.textView.refreshTextSize();
                    return true;
                }
            });
            this.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unless locked, close clicks the parent and removes this sticker from it.
                    if (!TextStickerView.this.locked) {
                        TextStickerView.this.parentLayout = (RelativeLayout) TextStickerView.this.getParent();
                        TextStickerView.this.parentLayout.performClick();
                        TextStickerView.this.parentLayout.removeView(TextStickerView.this.self);
                    }
                }
            });
        }
    }

    /**
     * Colour palette list. A tap recolours currentTextSticker and moves the selected mark to the
     * tapped row.
     */
    public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorViewHolder> {
        private String[] colorValues;

        class ColorViewHolder extends RecyclerView.ViewHolder {
            TextView colorText;
            ImageView selectedMark;

            public ColorViewHolder(View itemView) {
                super(itemView);
                this.colorText = (TextView) itemView.findViewById(R.id.color);
                this.selectedMark = (ImageView) itemView.findViewById(R.id.pressed_btn);
            }
        }

        public ColorPaletteAdapter(String[] colorValues) {
            this.colorValues = colorValues;
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {
            holder.colorText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DualPhotoFrameActivity.this.selectedColorIndex = position;
                    DualPhotoFrameActivity.currentTextSticker.textView.setTextColor(Color.parseColor(ColorPaletteAdapter.this.colorValues[position]));
                    // Rebinding every row moves the mark from the previous colour to this one.
                    ColorPaletteAdapter.this.notifyDataSetChanged();
                }
            });
            // SRC_IN keeps the background's shape and replaces its colour with the swatch colour.
            holder.colorText.getBackground().setColorFilter(Color.parseColor(this.colorValues[position]), PorterDuff.Mode.SRC_IN);
            // 0 is VISIBLE and 8 is GONE, so only the row at selectedColorIndex shows the mark.
            holder.selectedMark.setVisibility(DualPhotoFrameActivity.this.selectedColorIndex == position ? 0 : 8);
        }

        @Override
        public int getItemCount() {
            return this.colorValues.length;
        }
    }

    /**
     * Font list. Each row previews sampleText in one asset font; a tap marks that row and applies
     * the font if a text sticker is selected.
     */
    public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {
        String sampleText;
        private List<String> fontPaths;

        class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView previewText;
            Drawable defaultBackground;

            public FontViewHolder(View itemView) {
                super(itemView);
                this.previewText = (TextView) itemView.findViewById(R.id.tv_preview);
                this.defaultBackground = this.previewText.getBackground();
            }
        }

        public FontListAdapter(ArrayList<String> fontPaths, String sampleText) {
            // Stores the list reference, so the rows follow any later changes listAssets makes to
            // assetNames.
            this.fontPaths = fontPaths;
            this.sampleText = sampleText;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_font, parent, false));
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, final int position) {
            holder.previewText.setText(this.sampleText);
            // A new Typeface is created from the asset on every bind. The path must be relative to
            // the assets root, as in assetNames.
            holder.previewText.setTypeface(Typeface.createFromAsset(DualPhotoFrameActivity.this.getApplication().getAssets(), (String) this.fontPaths.get(position)));
            // Unselected rows get a plain white background, and the selected row gets the
            // background from its layout.
            if (position != DualPhotoFrameActivity.this.selectedFontIndex) {
                holder.previewText.setBackground(null);
                holder.previewText.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.previewText.setBackground(holder.defaultBackground);
            }
            holder.previewText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DualPhotoFrameActivity.this.selectedFontIndex = position;
                    FontListAdapter.this.notifyDataSetChanged();
                    // The font is applied only when the sticker's close button is VISIBLE (0),
                    // that is, while its handles show it as selected.
                    if (DualPhotoFrameActivity.currentTextSticker.closeButton.getVisibility() == 0) {
                        DualPhotoFrameActivity.currentTextSticker.textView.setTypeface(Typeface.createFromAsset(DualPhotoFrameActivity.this.getAssets(), (String) FontListAdapter.this.fontPaths.get(position)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.fontPaths.size();
        }
    }

    /**
     * Online frame list. Every frame starts locked, and a row is bound unlocked only when the
     * database marks its position unlocked; a tap on it then loads the frame through
     * loadDualFrame. A locked row opens the watch-video dialog instead.
     */
    public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameViewHolder> {
        List<FrameInfo> frameInfos;
        Context context;

        class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockImage;
            public ImageView unlockImage;
            public ImageView lockIconImage;

            public FrameViewHolder(View itemView) {
                super(itemView);
                this.lockImage = (ImageView) itemView.findViewById(R.id.lock);
                this.lockIconImage = (ImageView) itemView.findViewById(R.id.lock_icon);
                this.unlockImage = (ImageView) itemView.findViewById(R.id.unlock);
            }
        }

        public FrameListAdapter(Context context, List<FrameInfo> frameInfos) {
            this.frameInfos = frameInfos;
            this.context = context;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_landscape_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            final FrameInfo frame = (FrameInfo) this.frameInfos.get(position);
            // Checking the size of the unlocked list first skips the per-row lookup while nothing
            // is unlocked. Both locked paths below bind the row the same way.
            if (DualPhotoFrameActivity.this.database.getUnlockedFrames().size() > 0) {
                // The lookup key is the list position, so unlock state stays tied to positions in
                // the Firebase node rather than to a frame's content.
                if (DualPhotoFrameActivity.this.database.isUnlocked("dual", "frameid", position)) {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(frame.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
                    holder.lockIconImage.setVisibility(View.INVISIBLE);
                    holder.lockImage.setVisibility(View.INVISIBLE);
                    holder.unlockImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mask fields are strings in FrameInfo and go through
                            // Integer.parseInt, so each must hold a decimal integer.
                            DualPhotoFrameActivity.this.loadDualFrame(frame.getURL(), Integer.parseInt(frame.get1MaskX()), Integer.parseInt(frame.get1MaskY()), Integer.parseInt(frame.get1MaskHight()), Integer.parseInt(frame.get1MaskWidth()), Integer.parseInt(frame.get2MaskX()), Integer.parseInt(frame.get2MaskY()), Integer.parseInt(frame.get2MaskHight()), Integer.parseInt(frame.get2MaskWidth()), Integer.parseInt(frame.getFramesWidth()), Integer.parseInt(frame.getFramesHight()));
                        }
                    });
                    return;
                }
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(frame.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
                holder.lockIconImage.setVisibility(View.VISIBLE);
                holder.lockImage.setVisibility(View.VISIBLE);
                holder.lockImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is stored before the dialog opens because the reward
                        // arrives later, through the rewarded-video listener, which reads it at
                        // that point.
                        DualPhotoFrameActivity.this.selectedFrameIndex = position;
                        final Dialog dialog = new Dialog(FrameListAdapter.this.context);
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.customvideoadsdialog);
                        ((LinearLayout) dialog.findViewById(R.id.llwatchvideo)).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                DualPhotoFrameActivity.this.progressDialog.show();
                                // Shows the progress dialog, requests the video and marks the
                                // pending reward as a frame. The listener set up in onCreate shows
                                // the video once it has loaded.
                                DualPhotoFrameActivity.this.rewardedAd.loadAd(DualPhotoFrameActivity.this.getString(R.string.RewardedVideo), new com.google.android.gms.ads.AdRequest.Builder().build());
                                DualPhotoFrameActivity.this.rewardedFlag = Boolean.valueOf(true);
                            }
                        });
                        ((ImageView) dialog.findViewById(R.id.iv_closedialog)).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                return;
            }
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(frame.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
            holder.lockIconImage.setVisibility(View.VISIBLE);
            holder.lockImage.setVisibility(View.VISIBLE);
            holder.lockImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DualPhotoFrameActivity.this.selectedFrameIndex = position;
                    final Dialog dialog = new Dialog(FrameListAdapter.this.context);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.customvideoadsdialog);
                    ((LinearLayout) dialog.findViewById(R.id.llwatchvideo)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            DualPhotoFrameActivity.this.progressDialog.show();
                            DualPhotoFrameActivity.this.rewardedAd.loadAd(DualPhotoFrameActivity.this.getString(R.string.RewardedVideo), new com.google.android.gms.ads.AdRequest.Builder().build());
                            DualPhotoFrameActivity.this.rewardedFlag = Boolean.valueOf(true);
                        }
                    });
                    ((ImageView) dialog.findViewById(R.id.iv_closedialog)).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.frameInfos.size();
        }
    }

    /**
     * Bundled frame list. Rows have no lock, and a tap loads the frame at that position through
     * loadFrame.
     */
    public class FreeFrameAdapter extends RecyclerView.Adapter<FreeFrameAdapter.FreeFrameViewHolder> {
        Context context;
        int[] frameResIds;


        class FreeFrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockImage;
            public ImageView unlockImage;
            public ImageView lockIconImage;

            public FreeFrameViewHolder(View itemView) {
                super(itemView);
                this.lockImage = (ImageView) itemView.findViewById(R.id.lock);
                this.lockIconImage = (ImageView) itemView.findViewById(R.id.lock_icon);
                this.unlockImage = (ImageView) itemView.findViewById(R.id.unlock);
            }
        }

        public FreeFrameAdapter(Context context, int[] frameResIds, int screenWidth) {
            this.frameResIds = frameResIds;
            this.context = context;
        }

        @Override
        public FreeFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FreeFrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_landscape_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(FreeFrameViewHolder holder, final int position) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(this.frameResIds[position]).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
            holder.lockImage.setVisibility(View.GONE);
            holder.lockIconImage.setVisibility(View.GONE);
            holder.unlockImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is passed straight through as framePosition, which
                    // selects both the drawable and the "dual_" key.
                    DualPhotoFrameActivity.this.loadFrame(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.frameResIds.length;
        }
    }

    /**
     * Bundled sticker list. A tap fetches the drawable as a bitmap and, when it is ready, adds a
     * new image sticker to the layer with the same id and handle steps as the reward path.
     */
    public class StickerFrameAdapter extends RecyclerView.Adapter<StickerFrameAdapter.StickerFrameViewHolder> {
        Context context;
        int[] stickerResIds;


        class StickerFrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockImage;
            public ImageView unlockImage;
            public ImageView lockIconImage;

            public StickerFrameViewHolder(View itemView) {
                super(itemView);
                this.lockImage = (ImageView) itemView.findViewById(R.id.lock);
                this.lockIconImage = (ImageView) itemView.findViewById(R.id.lock_icon);
                this.unlockImage = (ImageView) itemView.findViewById(R.id.unlock);
            }
        }

        public StickerFrameAdapter(Context context, int[] stickerResIds) {
            this.stickerResIds = stickerResIds;
            this.context = context;
        }

        @Override
        public StickerFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerFrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerFrameViewHolder holder, final int position) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(this.stickerResIds[position]).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
            holder.lockImage.setVisibility(View.GONE);
            holder.lockIconImage.setVisibility(View.GONE);
            holder.unlockImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Glide decodes off the main thread and calls onResourceReady on it, so the
                    // sticker view is created only after the bitmap exists.
                    com.bumptech.glide.Glide.with(StickerFrameAdapter.this.context).asBitmap().load(StickerFrameAdapter.this.stickerResIds[position]).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            DualPhotoFrameActivity.this.lastStickerView = new DualPhotoFrameActivity.ImageStickerView(StickerFrameAdapter.this.context, resource);
                            DualPhotoFrameActivity.stickerViews.add(DualPhotoFrameActivity.this.lastStickerView);
                            ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(DualPhotoFrameActivity.stickerViews.size() - 1)).setimageid(DualPhotoFrameActivity.stickerViews.size());
                            DualPhotoFrameActivity.stickerLayer.addView(DualPhotoFrameActivity.this.lastStickerView);
                            for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                                try {
                                    ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i - 1)).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.stickerResIds.length;
        }
    }

    /**
     * Online sticker list. Odd positions are always free, and even positions follow the same
     * unlock scheme as frames, with rewardedFlag false. With five stickers, positions 1 and 3 are
     * free and 0, 2 and 4 start locked.
     */
    public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerViewHolder> {
        Context context;
        List<StickerInfo> stickers;

        class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockImage;
            public ImageView unlockImage;
            public ImageView lockIconImage;

            public StickerViewHolder(View itemView) {
                super(itemView);
                this.lockImage = (ImageView) itemView.findViewById(R.id.lock);
                this.lockIconImage = (ImageView) itemView.findViewById(R.id.lock_icon);
                this.unlockImage = (ImageView) itemView.findViewById(R.id.unlock);
            }
        }

        public StickerListAdapter(Context context, List<StickerInfo> stickers) {
            this.stickers = stickers;
            this.context = context;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {
            final StickerInfo sticker = (StickerInfo) this.stickers.get(position);
            // Stickers at even positions stay locked until unlocked by a rewarded video
            if (position % 2 == 0) {
                if (DualPhotoFrameActivity.this.database.getUnlockedStickers().size() > 0) {
                    // Unlock state is looked up under "sticker" by list position.
                    if (DualPhotoFrameActivity.this.database.isUnlocked("sticker", "stickerid", position)) {
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(sticker.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
                        holder.lockIconImage.setVisibility(View.INVISIBLE);
                        holder.lockImage.setVisibility(View.INVISIBLE);
                        holder.unlockImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bumptech.glide.RequestBuilder<Bitmap> glideBitmap = com.bumptech.glide.Glide.with(StickerListAdapter.this.context).asBitmap();
                                glideBitmap.load(sticker.getURL());
                                glideBitmap.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        DualPhotoFrameActivity.this.lastStickerView = new DualPhotoFrameActivity.ImageStickerView(StickerListAdapter.this.context, resource);
                                        DualPhotoFrameActivity.stickerViews.add(DualPhotoFrameActivity.this.lastStickerView);
                                        ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(DualPhotoFrameActivity.stickerViews.size() - 1)).setimageid(DualPhotoFrameActivity.stickerViews.size());
                                        DualPhotoFrameActivity.stickerLayer.addView(DualPhotoFrameActivity.this.lastStickerView);
                                        for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                                            try {
                                                ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i - 1)).hideControls();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        return;
                    }
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(sticker.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
                    holder.lockIconImage.setVisibility(View.VISIBLE);
                    holder.lockImage.setVisibility(View.VISIBLE);
                    holder.lockImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DualPhotoFrameActivity.this.selectedStickerIndex = position;
                            final Dialog dialog = new Dialog(StickerListAdapter.this.context);
                            dialog.requestWindowFeature(1);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.customvideoadsdialog);
                            ((LinearLayout) dialog.findViewById(R.id.llwatchvideo)).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    DualPhotoFrameActivity.this.progressDialog.show();
                                    DualPhotoFrameActivity.this.rewardedAd.loadAd(DualPhotoFrameActivity.this.getString(R.string.RewardedVideo), new com.google.android.gms.ads.AdRequest.Builder().build());
                                    // false marks the pending reward as a sticker, so onRewarded
                                    // takes its sticker branch.
                                    DualPhotoFrameActivity.this.rewardedFlag = Boolean.valueOf(false);
                                }
                            });
                            ((ImageView) dialog.findViewById(R.id.iv_closedialog)).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    });
                    return;
                }
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(sticker.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
                holder.lockIconImage.setVisibility(View.VISIBLE);
                holder.lockImage.setVisibility(View.VISIBLE);
                holder.lockImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DualPhotoFrameActivity.this.selectedStickerIndex = position;
                        final Dialog dialog = new Dialog(StickerListAdapter.this.context);
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.customvideoadsdialog);
                        ((LinearLayout) dialog.findViewById(R.id.llwatchvideo)).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                DualPhotoFrameActivity.this.progressDialog.show();
                                DualPhotoFrameActivity.this.rewardedAd.loadAd(DualPhotoFrameActivity.this.getString(R.string.RewardedVideo), new com.google.android.gms.ads.AdRequest.Builder().build());
                                DualPhotoFrameActivity.this.rewardedFlag = Boolean.valueOf(false);
                            }
                        });
                        ((ImageView) dialog.findViewById(R.id.iv_closedialog)).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                return;
            }
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(sticker.getURL()).placeholder(R.drawable.placebackground)).into(holder.unlockImage);
            holder.lockIconImage.setVisibility(View.INVISIBLE);
            holder.lockImage.setVisibility(View.INVISIBLE);
            holder.unlockImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bumptech.glide.RequestBuilder<Bitmap> glideBitmap = com.bumptech.glide.Glide.with(StickerListAdapter.this.context).asBitmap();
                    glideBitmap.load(sticker.getURL());
                    glideBitmap.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            DualPhotoFrameActivity.this.lastStickerView = new DualPhotoFrameActivity.ImageStickerView(StickerListAdapter.this.context, resource);
                            DualPhotoFrameActivity.stickerViews.add(DualPhotoFrameActivity.this.lastStickerView);
                            ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(DualPhotoFrameActivity.stickerViews.size() - 1)).setimageid(DualPhotoFrameActivity.stickerViews.size());
                            DualPhotoFrameActivity.stickerLayer.addView(DualPhotoFrameActivity.this.lastStickerView);
                            for (int i = 0; i < DualPhotoFrameActivity.stickerViews.size(); i++) {
                                try {
                                    ((ImageStickerView) DualPhotoFrameActivity.stickerViews.get(i - 1)).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.stickers.size();
        }
    }

    /**
     * Save flow: onPreExecute writes the PNG, doInBackground asks for a media scan, and
     * onPostExecute closes the dialog and either reports a failure or moves on to the ad and the
     * share screen.
     */
    private class SaveTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        boolean saved;

        private SaveTask() {
        }


        @Override
        protected void onPreExecute() {
            // This dialog belongs to the task and is separate from the activity's rewarded-video
            // progressDialog.
            this.progressDialog = new ProgressDialog(DualPhotoFrameActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
            // A random UUID name makes every save a new file, so earlier saves are never
            // overwritten. The capture draws views, so it runs here on the main thread.
            String _path = UUID.randomUUID().toString() + ".png";
            DualPhotoFrameActivity dualPhotoFrameActivity = DualPhotoFrameActivity.this;
            this.saved = dualPhotoFrameActivity.saveLayoutToBitmap(dualPhotoFrameActivity.mainFrameLayout, StartActivity.saveFolderPath + File.separator + _path) != null;
            // shareImageFile is set even when the write failed; onPostExecute continues to sharing
            // only when saved is true.
            dualPhotoFrameActivity.shareImageFile = new File(StartActivity.saveFolderPath + File.separator + _path);
        }


        @Override
        protected String doInBackground(String... strArr) {
            // Nothing is scanned for a failed save.
            if (!this.saved) {
                return null;
            }
            DualPhotoFrameActivity dualPhotoFrameActivity = DualPhotoFrameActivity.this;
            // The scan lets the gallery and other apps see the new file. Null MIME types make the
            // scanner infer the type from the .png extension.
            MediaScannerConnection.scanFile(dualPhotoFrameActivity, new String[]{dualPhotoFrameActivity.shareImageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            this.progressDialog.dismiss();
            if (!this.saved) {
                Toast.makeText(DualPhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Shows the interstitial if one is ready; otherwise it opens the share screen straight
            // away.
            DualPhotoFrameActivity.this.showAdThenShare();
        }
    }

    /**
     * Share flow: the capture happens in onPreExecute, doInBackground does nothing, and
     * onPostExecute sends the file through the system chooser.
     */
    private class ShareTask extends AsyncTask<String, Void, String> {
        File shareFile;
        ProgressDialog progressDialog;
        boolean saved;

        private ShareTask() {
        }


        @Override
        protected void onPreExecute() {
            this.progressDialog = new ProgressDialog(DualPhotoFrameActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
            DualPhotoFrameActivity dualPhotoFrameActivity = DualPhotoFrameActivity.this;
            // Sharing always writes the same temp.png, so each share replaces the previous
            // temporary image. The capture draws views, so it runs here on the main thread.
            this.saved = dualPhotoFrameActivity.saveLayoutToBitmap(dualPhotoFrameActivity.mainFrameLayout, StartActivity.saveFolderPath + File.separator + "temp.png") != null;
            // This temp.png sits in the save folder, apart from the crop folder's temp.png.
            this.shareFile = new File(StartActivity.saveFolderPath + File.separator + "temp.png");
        }


        @Override
        protected String doInBackground(String... strArr) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before the outcome is checked, so it never stays up after a
            // failure.
            this.progressDialog.dismiss();
            if (!this.saved) {
                Toast.makeText(DualPhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT < 24 ? Uri.fromFile(this.shareFile) : FileProvider.getUriForFile(DualPhotoFrameActivity.this, "com.prinovik.valentinelovecardphoto.provider", this.shareFile));
                // AppConstants.shareMessage and shareLink, joined by a space, go along as
                // EXTRA_TEXT.
                shareIntent.putExtra("android.intent.extra.TEXT", AppConstants.shareMessage + " " + AppConstants.shareLink);
                DualPhotoFrameActivity.this.startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (Exception e) {
                // Any failure while building the intent or starting the chooser is only logged.
                e.printStackTrace();
            }
        }
    }
}
