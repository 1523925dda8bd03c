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
import android.view.Display;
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

public class PortraitDualPhotoFrameActivity extends androidx.appcompat.app.AppCompatActivity {

    ArrayList<String> assetUris = new ArrayList<String>();
    ArrayList<String> assetPaths = new ArrayList<String>();
    public  RecyclerView fontRecycler;
    /**
     * Position in stickerInfos of the locked sticker whose watch-video button was tapped;
     * onRewarded reads it after the video to unlock that row and add its sticker to the canvas.
     */
    int pendingStickerIndex;
    com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter stickerAdapter;
    /**
     * Position in frameInfos of the locked frame whose watch-video button was tapped; onRewarded
     * reads it to unlock the row and apply that frame at once.
     */
    int pendingFrameIndex;
    /**
     * Row of FontAdapter drawn with its layout background; it starts at 0, which matches the font
     * addTextSticker gives each new sticker, assetPaths.get(0).
     */
    public int selectedFontIndex = 0;
    /**
     * Colour strings for Color.parseColor; ColorAdapter shows one swatch per entry, and
     * addTextSticker uses entry 0 as the starting colour of each new text sticker.
     */
    public String [] colorPalette = new String [] { "#373737" , "#ffffff" , "#FDA3A4", "#FD786A", "#DDA0DD", "#EE82EE","#FF1493", "#FECC52","#FEC675", "#F4A460", "#B8860B","#A0522D", "#FFFF00","#ADD577","#63AEDD","#97D9E6","#6E87AC","#6A5ACD","#9400D3","#663399"};

    public  RecyclerView colorRecycler;
    /**
     * Swatch that shows the selected mark; as an int field it starts at 0, the same entry new text
     * stickers are given.
     */
    public  int selectedColorIndex;
    /**
     * Crop request codes. They must differ from 0 and 1, which onActivityResult reads as slot
     * indexes for plain picks; cropRequestCode routes uCrop's result to the first slot and
     * cropRequestCodeSecond to the second.
     */
    public int cropRequestCode = 105;  // The request code
    public  int cropRequestCodeSecond = 106;
    /**
     * Holds the drawing-cache bitmap while saveLayoutToFile writes it; that method recycles it
     * before returning.
     */
    Bitmap cachedBitmap = null;

    /**
     * Rebuilt by loadStickers and loadFrames from Firebase. Each adapter is built on the same list
     * object, so the pending indexes that onRewarded reads refer to the rows the user tapped.
     */
    public List<com.prinovik.valentinelovecardphoto.StickerInfo> stickerInfos;
    public List<com.prinovik.valentinelovecardphoto.FrameInfo> frameInfos;
    /**
     * Records which frame and sticker indexes have been unlocked; the adapters ask it for each row
     * whether to draw the lock overlay.
     */
    LocalDatabase unlockStore;
    /**
     * Non-cancelable wait dialog shown while a rewarded video loads; the ad listener dismisses it
     * when the ad loads or fails to load.
     */
    ProgressDialog progressDialog;
    /**
     * Single rewarded-video instance used for both frame and sticker unlocks.
     */
    com.google.android.gms.ads.reward.RewardedVideoAd adsController;
    /**
     * Set to true by a frame's watch-video button and to false by a sticker's; onRewarded branches
     * on it to decide whether to unlock pendingFrameIndex or pendingStickerIndex.
     */
    Boolean rewardedAdRequested;
    /**
     * For Interstitial Ads
     */
    private InterstitialAd interstitialAd;

    /**
     * Stores all the Image Views that act as the individual frames for the composition
     */
    public static ImageView[] frameImageViews;

    /**
     The parent frame layout for all the frames.
     */
    public  FrameLayout framesContainer;

    /**
     * Shows the frame image; its size is used to place the photo slots
     */
    public ImageView frameImageView;

    /**
     * Adapter for the online frame list; onRewarded calls notifyDataSetChanged on it so the newly
     * unlocked row is redrawn without its lock.
     */
    com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FrameAdapter frameAdapter;

    /**
     an array of frame layouts where each layout wraps around the respective imageview
     */
    public FrameLayout [] frameLayouts;

    /**
     Denotes whether local image is selected or not
     */
    public boolean[] imageSetFlags;

    RecyclerView frameRecycler;

    /**
     No Internet Views
     */
    TextView frameRetryText , stickerRetryText;
    RecyclerView freeStickerRecycler, stickerRecycler;
    ProgressBar framesProgress,stickersProgress;
    LinearLayout noInternetFrameLayout, noInternetStickerLayout;
    /**
     * Static so the static nested ImageStickerView and the sticker listeners can reach the sticker
     * layer and the text options panel without holding an activity reference.
     */
    public static RelativeLayout stickerContainer, textOptionsPanel;
    public RelativeLayout menuPopup;
    /**
     * Bottom panels. frameOptionsPanel and stickerOptionsPanel slide in and out through
     * myClickHandler and each holds a free tab and an online tab; framePanel and stickerPanel hold
     * the online lists and swap places with their no-internet layouts.
     */
    RelativeLayout framePanel, onlineFramePanel, frameOptionsPanel , stickerPanel, onlineStickerPanel, stickerOptionsPanel;
    private FrameLayout canvasLayout;

    RelativeLayout freeFramePanel;
    /**
     * Text sticker last tapped; addTextSticker sets it to the new sticker and the sticker's click
     * listener replaces it with whichever sticker is tapped.
     */
    public View selectedView;
    RecyclerView freeFrameRecycler;
    /**
     * Underline views for the tabs; myClickHandler sets the underline of the chosen tab VISIBLE
     * and the others of its group INVISIBLE, which marks the open tab.
     */
    View freeFrameView , onlineFrameView , freeStickerView , onlineStickerView ,keyboardView , listView,fontStyleView,colorView,addTextView ,doneView;

    RelativeLayout freeStickerPanel;
    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     *  This is for Tabs for New Text Option
     */
    LinearLayout textOperationLayout;
    /**
     * Colour panel inside the text options; the colour tab shows it and each other text tab hides
     * it.
     */
    RelativeLayout colorOpacityPanel;

    /**
     * Reads the PDualFrame node once, maps each child to a FrameInfo in the order the snapshot
     * returns them, then swaps the progress bar for the list. The panel is shown and the
     * no-internet layout hidden before the read, so a retry from that layout brings the list back;
     * a cancelled read reverses both.
     */
    private void loadFrames(){
        frameInfos = new ArrayList<>();
        frameInfos.clear();
        framePanel.setVisibility(View.VISIBLE);
        noInternetFrameLayout.setVisibility(View.GONE);
        framesProgress.setVisibility(View.VISIBLE);
        // addListenerForSingleValueEvent delivers one snapshot and then detaches, so later changes
        // on the server are not seen; a retry has to call loadFrames again.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("PDualFrame/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                for (com.google.firebase.database.DataSnapshot message: dataSnapshot.getChildren())
                {
                    // getValue fills a FrameInfo from the child's fields; its slot and size values
                    // are held as strings and parsed with Integer.parseInt only when the frame is
                    // applied.
                    com.prinovik.valentinelovecardphoto.FrameInfo frameInfo = message.getValue(com.prinovik.valentinelovecardphoto.FrameInfo.class);
                    frameInfos.add(frameInfo);
                }
                framesProgress.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built on each successful read, so any later pendingFrameIndex
                // refers to this list's order.
                frameAdapter = new FrameAdapter(PortraitDualPhotoFrameActivity.this,frameInfos);
                frameRecycler.setAdapter(frameAdapter);

            }
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                // A cancelled read shows the retry layout in place of the list; the retry link
                // calls loadFrames again.
                noInternetFrameLayout.setVisibility(View.VISIBLE);
                framePanel.setVisibility(View.GONE);
            }
        });


    }


    /*
    Interstitial Ads
     */
    private void loadInterstitialAd() {
        // Returning while a load is in flight or an ad is already ready keeps a second request
        // from starting.
        if (interstitialAd.isLoading() || interstitialAd.isLoaded())
            return;

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Last step of SaveTask. When an interstitial is ready it is shown and the listener's
     * onAdClosed opens the share screen; otherwise the share screen opens at once, so the user
     * reaches it either way.
     */
    private void showAdThenSave(){
        if (interstitialAd!=null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else{
            openPhotoShare();
        }
    }

    /**
     * Every ImageStickerView created in this activity, in creation order. Each sticker's id is its
     * 1-based position here, and the delete handle removes only the view from its parent, so
     * entries and ids stay aligned.
     */
    public static ArrayList<ImageStickerView> stickerViews ;
    /**
     * Input of the add-text dialog built most recently by myClickHandler; that dialog's add button
     * reads it.
     */
    public static EditText addTextInput;
    int screenWidth;
    /**
     * Sticker created most recently by any of the sticker-loading callbacks.
     */
    ImageStickerView lastStickerView;

    /**
     * Same flow as loadFrames for the Sticker node: show the panel and progress, read once, fill
     * stickerInfos, then attach a fresh StickerAdapter; a cancelled read shows the retry layout
     * instead.
     */
    private void loadStickers(){
        stickerInfos = new ArrayList<>();
        stickerInfos.clear();
        stickerPanel.setVisibility(View.VISIBLE);
        noInternetStickerLayout.setVisibility(View.GONE);
        stickersProgress.setVisibility(View.VISIBLE);
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                for (com.google.firebase.database.DataSnapshot message: dataSnapshot.getChildren())
                {
                    com.prinovik.valentinelovecardphoto.StickerInfo stickerInfo = message.getValue(com.prinovik.valentinelovecardphoto.StickerInfo.class);
                    stickerInfos.add(stickerInfo);


                }
                stickersProgress.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.VISIBLE);
                stickerAdapter = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter(PortraitDualPhotoFrameActivity.this,stickerInfos);

                stickerRecycler.setAdapter(stickerAdapter);

            }


            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                noInternetStickerLayout.setVisibility(View.VISIBLE);
                stickerPanel.setVisibility(View.GONE);
            }
        });




    }
    /**
     * Photos chosen for the first slot and for the slots after it. They outlive frame changes, so
     * loadFrameTemplate and loadFrameOverlay reload them into the slots of the new frame.
     */
    Uri frameImageUri1;
    Uri frameImageUri2;
    /**
     * Slot that the picker and the slot menu act on; -1 until a slot is chosen. onActivityResult
     * and menuClicked index frameImageViews with it, so they need a valid slot.
     */
    public  int selectedFrameIndex = -1;
    /**
     * Set by SaveTask.onPreExecute to the PNG just written; openPhotoShare passes its path on.
     */
    File sharedImageFile;
    /**
     * Opens PhotoShareActivity with the saved file's absolute path in the imagePath extra; it
     * relies on SaveTask having set sharedImageFile first.
     */
    private void openPhotoShare(){
        Intent shareIntent = new Intent(this,PhotoShareActivity.class);
        shareIntent.putExtra("imagePath",sharedImageFile.getAbsolutePath().toString());
        startActivity(shareIntent);
    }



    /**
     * True when the system reports an active network that is connected or connecting; it checks
     * only local network state, not whether Firebase answers, so the read callbacks still handle
     * failure.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }




    /**
     * Click handler for empty slots. It finds the tapped view's slot by identity, stores it in
     * selectedFrameIndex and starts a picker for any image type, passing the slot index as request
     * code so onActivityResult can tell which slot and which URI field to fill.
     */
    View.OnClickListener frameClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Stays 0 when the view is not found among frameImageViews, so an unknown view counts
            // as the first slot.
            int imageIndex = 0;
            for (int i=0; i<frameImageViews.length; i++){
                if (frameImageViews[i] == view){
                    imageIndex = i;
                }
            }

            // Filled slots ignore clicks here; they respond through frameTouchListener, which is
            // attached when their photo loads.
            if (!imageSetFlags[imageIndex]) {

                selectedFrameIndex = imageIndex;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), selectedFrameIndex);
            }
        }
    };

    /**
     * Shows an online frame that always has two slots. The arguments give each slot's left, top,
     * height and width in the frame art's own pixels, then that art's width and height, and each
     * value is scaled by the displayed size of frameImageView. Example: art 1000 px wide, slot
     * left 200, view 540 px wide gives a left margin of 540*200/1000 = 108.
     */
    public  void loadFrameOverlay (String URL, int l1 , int t1 , int h1, int w1, int l2, int t2, int h2, int w2, int actualWidth, int actualHeight ){


        // Old slot views are removed at once; new ones are built only after frameImageView has
        // been laid out with the new art.
        framesContainer.removeAllViews();

        // Before layout getWidth and getHeight return 0, which would give every slot margin 0 and
        // size 0, so the slots are built in a global layout callback; the Glide load at the end of
        // this method causes that layout.
        frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                try{


                    // Fresh arrays replace those of the previous frame, so every flag starts false
                    // and is set again below only for slots whose photo exists.
                    frameImageViews = new ImageView[2];
                    frameLayouts = new FrameLayout[2];

                    imageSetFlags = new boolean[2];

                    for (int i=0; i<2; i++){
                        if (i==0) {

                            frameImageViews[i] = new ImageView(PortraitDualPhotoFrameActivity.this);
                            frameLayouts[i] = new FrameLayout(PortraitDualPhotoFrameActivity.this);

                            // A photo kept from an earlier frame is reloaded at full size with
                            // memory and disk caching off, and the slot gets the touch handler
                            // instead of the picker.
                            if (frameImageUri1 != null) {
                                com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                                        .load(frameImageUri1)
                                        .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                                        .into(frameImageViews[i]);
                                imageSetFlags[i] = true;
                                frameImageViews[i].setOnTouchListener(frameTouchListener);
                            } else {
                                frameImageViews[i].setImageResource(R.drawable.add_image);
                                frameImageViews[i].setOnClickListener(frameClickListener);
                            }
                            // The wrapper is added to framesContainer before its params are read,
                            // because a view created without params gets them only when added to a
                            // parent; the ImageView is likewise added to the wrapper before its
                            // params are read.
                            framesContainer.addView(frameLayouts[i]);
                            frameLayouts[i].addView(frameImageViews[i]);

                            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameLayouts[i].getLayoutParams();
                            // Multiplying before dividing keeps integer precision: 540*200/1000 is
                            // 108, while 540*(200/1000) would be 0.
                            frameLayoutParams.leftMargin = frameImageView.getWidth() * l1 / actualWidth;
                            frameLayoutParams.topMargin = frameImageView.getHeight() * t1 / actualHeight;
                            // The wrapper wraps its ImageView, so the slot's size comes from the
                            // ImageView params set next.
                            frameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) frameImageViews[i].getLayoutParams();
                            // These params are changed in place without setLayoutParams; the
                            // addView calls above already request a layout pass, which picks them
                            // up.
                            imageViewParams.width = frameImageView.getWidth() * w1 / actualWidth;
                            imageViewParams.height = frameImageView.getHeight() * h1 / actualHeight;
                        }
                        else if(i==1)
                        {   frameImageViews[i] = new ImageView(PortraitDualPhotoFrameActivity.this);
                            frameLayouts[i] = new FrameLayout(PortraitDualPhotoFrameActivity.this);

                            if (frameImageUri2 != null) {
                                com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                                        .load(frameImageUri2)
                                        .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                                        .into(frameImageViews[i]);
                                imageSetFlags[i] = true;
                                frameImageViews[i].setOnTouchListener(frameTouchListener);
                            } else {
                                frameImageViews[i].setImageResource(R.drawable.add_image);
                                frameImageViews[i].setOnClickListener(frameClickListener);
                            }
                            framesContainer.addView(frameLayouts[i]);
                            frameLayouts[i].addView(frameImageViews[i]);

                            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameLayouts[i].getLayoutParams();
                            frameLayoutParams.leftMargin = frameImageView.getWidth() * l2 / actualWidth;
                            frameLayoutParams.topMargin = frameImageView.getHeight() * t2 / actualHeight;
                            frameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) frameImageViews[i].getLayoutParams();
                            imageViewParams.width = frameImageView.getWidth() * w2 / actualWidth;
                            imageViewParams.height = frameImageView.getHeight() * h2 / actualHeight;
                        }

                    }

                    // The listener removes itself after one full pass, so later layouts, such as a
                    // sticker drag, do not rebuild the slots. removeOnGlobalLayoutListener exists
                    // from API 16 and the older name serves before it. When an exception is caught
                    // the removal is skipped, so the build runs again on the next layout.
                    if (Build.VERSION.SDK_INT >= 16)
                        frameImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else frameImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch (OutOfMemoryError e) {
                    e.printStackTrace(); }
            }
        });
        // Loading the art changes frameImageView's size, which fires the layout callback
        // registered above.
        com.bumptech.glide.Glide.with(this)
                .load(URL).into(frameImageView);
    }




    /**
     * Shows bundled frame number index. Slot geometry comes from the JSON text returned by
     * AppConstants.loadFrameDimensions, under dimensions then pdual_<index>: one object per slot
     * with x, y, w, h and the art's Frame_Width and Frame_Height. The number of slots is that
     * array's length, and slot views are built after frameImageView is laid out.
     */
    public  void loadFrameTemplate (final int index){
        framesContainer.removeAllViews();

        frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    // Parsed again on every layout callback until one succeeds, because the
                    // listener removes itself only at the end of the try block.
                    JSONObject jsonObject = new JSONObject(AppConstants.loadFrameDimensions(PortraitDualPhotoFrameActivity.this));
                    JSONObject dimensionsObject = jsonObject.getJSONObject("dimensions");
                    // Index 0 reads pdual_0. A missing key throws JSONException, which is printed,
                    // leaving framesContainer with no slots.
                    JSONArray frameDimensionsArray = dimensionsObject.getJSONArray("pdual_"+index);

                    frameImageViews = new ImageView[frameDimensionsArray.length()] ;
                    frameLayouts = new FrameLayout[frameDimensionsArray.length()] ;

                    imageSetFlags = new boolean[frameDimensionsArray.length()];

                    for (int i=0; i<frameDimensionsArray.length(); i++){

                        frameImageViews[i] = new ImageView(PortraitDualPhotoFrameActivity.this);
                        frameLayouts[i] = new FrameLayout(PortraitDualPhotoFrameActivity.this);
                        // Each slot object carries the art's reference width and height as well,
                        // and those are the divisors used in the scaling below.
                        int l = frameDimensionsArray.getJSONObject(i).getInt("x");
                        int t = frameDimensionsArray.getJSONObject(i).getInt("y");
                        int h = frameDimensionsArray.getJSONObject(i).getInt("h");
                        int w = frameDimensionsArray.getJSONObject(i).getInt("w");
                        int actualWidth = frameDimensionsArray.getJSONObject(i).getInt("Frame_Width");
                        int actualHight = frameDimensionsArray.getJSONObject(i).getInt("Frame_Height");

                        // Slot 0 takes frameImageUri1; every later index falls to the else branch
                        // and takes frameImageUri2.
                        if (i==0) {
                            if (frameImageUri1 == null){


                                frameImageViews[i].setImageResource(R.drawable.add_image);
                                frameImageViews[i].setOnClickListener(frameClickListener);

                            }
                            else{

                                com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                                        .load(frameImageUri1)
                                        .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                                        .into(frameImageViews[i]);
                                imageSetFlags[i] = true;
                                frameImageViews[i].setOnTouchListener(frameTouchListener);


                            }
                        }
                        else
                        {
                            if (frameImageUri2 == null){


                                frameImageViews[i].setImageResource(R.drawable.add_image);
                                frameImageViews[i].setOnClickListener(frameClickListener);

                            }
                            else{

                                com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                                        .load(frameImageUri2)
                                        .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                                        .into(frameImageViews[i]);
                                imageSetFlags[i] = true;
                                frameImageViews[i].setOnTouchListener(frameTouchListener);


                            }
                        }

                        framesContainer.addView(frameLayouts[i]);
                        frameLayouts[i].addView(frameImageViews[i]);

                        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameLayouts[i].getLayoutParams();
                        // Same scaling as loadFrameOverlay: displayed size times offset over art
                        // size. Example: view 720 px high, y 300, Frame_Height 1200 gives a top
                        // margin of 720*300/1200 = 180.
                        frameLayoutParams.leftMargin = frameImageView.getWidth()*l/actualWidth;
                        frameLayoutParams.topMargin = frameImageView.getHeight() * t / actualHight;
                        frameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;




                        FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) frameImageViews[i].getLayoutParams();
                        imageViewParams.width = frameImageView.getWidth() * w / actualWidth;
                        imageViewParams.height = frameImageView.getHeight()*h/actualHight;

                    }

                    // Removed only after every slot is built, so a parse error leaves the listener
                    // registered for the next layout.
                    if(Build.VERSION.SDK_INT >= 16)
                        frameImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else frameImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

            }
        });

        // portraitDualFrames[index] and the pdual_<index> JSON entry are matched only by index, so
        // both must exist for each bundled frame.
        com.bumptech.glide.Glide.with(this)
                .load(AppConstants.portraitDualFrames[index]).into(frameImageView);
    }

    /**
     * Touch handling for filled slots lives in PortraitDualTouchListener, which is given this
     * activity.
     */
    View.OnTouchListener frameTouchListener = new PortraitDualTouchListener(this);
    /**
     * Text sticker that the style, align, keyboard, font and colour tools act on; addTextSticker
     * sets it, and deselectTextStickers reassigns it while walking the layer.
     */
    public static TextStickerView currentTextSticker;
    /**
     * Builds the whole screen: full-screen window, view lookups, a canvas sized to the display,
     * the first bundled frame, the interstitial, the frame, sticker and text panels, the online
     * lists when a network is up, and the rewarded-ad listener. loadFrameTemplate(0) needs
     * framesContainer and frameImageView, which are looked up before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_potrait_frame);
        unlockStore=new LocalDatabase(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        progressDialog.setMessage("Please wait video is loading");
        // Thumbnail of the last picked photo; it blinks after each pick and toggles the slot menu
        // through myClickHandler's imgopenPopup case.
        previewImage = (ImageView) findViewById(R.id.imgopenPopup);
        pressedButton = (ImageView) findViewById(R.id.pressed_btn);

        menuPopup = (RelativeLayout) findViewById(R.id.ll_popup_menu);
        LinearLayout ll_flip = (LinearLayout) findViewById(R.id.ll_flip);


        LinearLayout ll_crop = (LinearLayout) findViewById(R.id.ll_crop);

        LinearLayout ll_change = (LinearLayout) findViewById(R.id.ll_change);


        canvasLayout = (FrameLayout) findViewById(R.id.mainframelayout);
        framesContainer = (FrameLayout) findViewById(R.id.framesImages);
        frameImageView = (ImageView) findViewById(R.id.imgFrame);
        stickerContainer = (RelativeLayout) findViewById(R.id.flSticker);
        stickerViews = new ArrayList<>();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // The canvas takes the full display width and height from getMetrics, so frame, slots and
        // stickers are laid out against the screen size and the saved PNG has the canvas's size.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        RelativeLayout.LayoutParams canvasLayoutParams = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
        canvasLayoutParams.width = outMetrics.widthPixels;
        canvasLayoutParams.height = outMetrics.heightPixels ;
        canvasLayout.setLayoutParams(canvasLayoutParams);
        loadFrameTemplate (0);
        LinearLayout ll_background = (LinearLayout)findViewById(R.id.button_background);
        LinearLayout ll_sticker = (LinearLayout)findViewById(R.id.button_sticker);
        LinearLayout ll_text = (LinearLayout)findViewById(R.id.button_text);
        LinearLayout ll_share = (LinearLayout)findViewById(R.id.button_share);

        LinearLayout ll_save = (LinearLayout)findViewById(R.id.button_save);

        // The interstitial's close handler is what moves on to the share screen after
        // showAdThenSave shows an ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                openPhotoShare();
            }
        });
        // Requested at start-up; showAdThenSave uses the ad only if it has finished loading by the
        // time the user saves.
        loadInterstitialAd();

        // New Frame Implementation
        frameOptionsPanel = (RelativeLayout)findViewById(R.id.rl_frameoption);
        RelativeLayout FrameCloseTab =(RelativeLayout) findViewById(R.id.frameclose_Tab);
        RelativeLayout FreeFrameTab =(RelativeLayout) findViewById(R.id.FreeFrameTab);
        RelativeLayout OnlineFrameTab =(RelativeLayout) findViewById(R.id.OnlineFrameTab);

        freeFrameView = (View)findViewById(R.id.FreeFrame_view);
        onlineFrameView = (View)findViewById(R.id.OnlineFrame_view);

        freeFramePanel = (RelativeLayout)findViewById(R.id.rl_free_frame);
        freeFrameRecycler = (RecyclerView)findViewById(R.id.rv_free_frame);
        // Free frames are the bundled drawables in AppConstants.portraitDualFrames; each row's
        // position is passed to loadFrameTemplate.
        freeFrameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        freeFrameRecycler.setAdapter(new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FreeFrameAdapter(PortraitDualPhotoFrameActivity.this,AppConstants.portraitDualFrames,screenWidth));
        // The free frame tab starts open with its underline shown.
        freeFramePanel.setVisibility(View.VISIBLE);
        freeFrameView.setVisibility(View.VISIBLE);

        onlineFramePanel= (RelativeLayout)findViewById(R.id.rl_online_frame);
        framePanel = (RelativeLayout)findViewById(R.id.rl_frame);
        frameRecycler = (RecyclerView)findViewById(R.id.rv_frame);
        framesProgress = (ProgressBar)findViewById(R.id.pb_frame);
        noInternetFrameLayout = (LinearLayout)findViewById(R.id.frame_no_internet_port);
        frameRetryText = (TextView)findViewById(R.id.frame_retry);

        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // The retry link checks the network first; with none it keeps the retry layout showing and
        // gives a toast instead of starting a read.
        frameRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    loadFrames();
                } else {
                    Toast.makeText(PortraitDualPhotoFrameActivity.this,"No Internet Connection!", Toast.LENGTH_LONG).show();
                    noInternetFrameLayout.setVisibility(View.VISIBLE);
                    framePanel.setVisibility(View.GONE);
                }
            }
        });

        // Stickers
        stickerOptionsPanel = (RelativeLayout)findViewById(R.id.rl_stickeroption);
        RelativeLayout StickerCloseTab =(RelativeLayout) findViewById(R.id.stickerclose_Tab);
        RelativeLayout FreeStickerTab =(RelativeLayout) findViewById(R.id.FreeStickerTab);
        RelativeLayout OnlineStickerTab =(RelativeLayout) findViewById(R.id.OnlineStickerTab);

        freeStickerView = (View)findViewById(R.id.FreeSticker_view);
        onlineStickerView = (View)findViewById(R.id.OnlineSticker_view);

        freeStickerPanel = (RelativeLayout)findViewById(R.id.rl_free_sticker);
        freeStickerRecycler = (RecyclerView)findViewById(R.id.rv_free_sticker);
        freeStickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Bundled stickers from AppConstants.stickerImages, placed on the canvas as image stickers
        // when tapped.
        freeStickerRecycler.setAdapter(new StickerFrameAdapter(PortraitDualPhotoFrameActivity.this,AppConstants.stickerImages));
        freeStickerPanel.setVisibility(View.VISIBLE);
        freeStickerView.setVisibility(View.VISIBLE);


        onlineStickerPanel= (RelativeLayout)findViewById(R.id.rl_online_sticker);
        stickerPanel = (RelativeLayout)findViewById(R.id.rl_sticker);
        stickerRecycler = (RecyclerView)findViewById(R.id.rv_sticker);
        stickersProgress = (ProgressBar)findViewById(R.id.pb_sticker);
        noInternetStickerLayout = (LinearLayout)findViewById(R.id.sticker_no_internet_port);
        stickerRetryText = (TextView)findViewById(R.id.sticker_retry);

        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Same retry rule as for frames, applied to the online sticker list.
        stickerRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    loadStickers();
                } else {
                    Toast.makeText(PortraitDualPhotoFrameActivity.this,"No Internet Connection!", Toast.LENGTH_LONG).show();
                    noInternetStickerLayout.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.GONE);
                }
            }
        });


        textOptionsPanel = (RelativeLayout)findViewById(R.id.rl_textoption);
        RelativeLayout keyboard =(RelativeLayout) findViewById(R.id.keyBoardTab);
        RelativeLayout list =(RelativeLayout) findViewById(R.id.listTab);
        RelativeLayout fontStyle =(RelativeLayout) findViewById(R.id.fontStyleTab);
        RelativeLayout color =(RelativeLayout) findViewById(R.id.colorTab);
        RelativeLayout addTextTab =(RelativeLayout) findViewById(R.id.addTextTab);
        RelativeLayout doneTab =(RelativeLayout) findViewById(R.id.doneTab);


        keyboardView = (View)findViewById(R.id.keyBoard_view);
        listView = (View)findViewById(R.id.list_view);
        fontStyleView = (View)findViewById(R.id.fontStyle_view);
        colorView = (View)findViewById(R.id.color_view);
        addTextView = (View)findViewById(R.id.addText_view);
        doneView = (View)findViewById(R.id.done_view);

        textOperationLayout = (LinearLayout)findViewById(R.id.text_opration_layout);
        RelativeLayout txtNormal =(RelativeLayout) findViewById(R.id.txtNormal);
        RelativeLayout txtBold =(RelativeLayout) findViewById(R.id.txtBold);
        RelativeLayout txtItalic =(RelativeLayout) findViewById(R.id.txtItalic);
        RelativeLayout txtBoldItalic =(RelativeLayout) findViewById(R.id.txtBoldItalic);
        RelativeLayout alignLeft =(RelativeLayout) findViewById(R.id.alignLeft);
        RelativeLayout alignCenter =(RelativeLayout) findViewById(R.id.alignCenter);
        RelativeLayout alignRight =(RelativeLayout) findViewById(R.id.alignRight);
        fontRecycler = (RecyclerView)findViewById(R.id.font_type_view);

        colorOpacityPanel = (RelativeLayout)findViewById(R.id.colorOpacityLayout);

        //FontRecycler
        fontRecycler.setVisibility(View.VISIBLE);
        fontStyleView.setVisibility(View.VISIBLE);


        // Fills assetPaths from the fonts asset folder and lists one preview per font. Any failure
        // is printed and leaves the font list without an adapter; addTextSticker reads
        // assetPaths.get(0), so the folder must hold at least one font.
        try {
            getAssets();
            loadAssetList("fonts");
            fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            fontRecycler.setAdapter(new FontAdapter(assetPaths,"Sample Text" ));

        } catch (Exception e) {
            e.printStackTrace();
        }

        colorRecycler = (RecyclerView)findViewById(R.id.color_palette);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One swatch for each colorPalette entry, in a horizontal row.
        colorRecycler.setAdapter(new ColorAdapter(colorPalette));

        // Online frames and stickers load only when a network is reported; otherwise both retry
        // layouts show at once.
        if (isNetworkAvailable()) {
            loadFrames();
            loadStickers();
        } else  {
            noInternetFrameLayout.setVisibility(View.VISIBLE);
            framePanel.setVisibility(View.GONE);
            noInternetStickerLayout.setVisibility(View.VISIBLE);
            stickerPanel.setVisibility(View.GONE);
        }


        ImageView mButtonBack = (ImageView) findViewById(R.id.btn_back);

        // The back arrow is hidden; leaving goes through onBackPressed and its confirm dialog.
        mButtonBack.setVisibility(View.INVISIBLE);

        // The listener below serves both unlock kinds and reads rewardedAdRequested to tell them
        // apart.
        adsController= MobileAds.getRewardedVideoAdInstance(this);
        adsController.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Closes the wait dialog so the screen can be used again; nothing is unlocked.
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown as soon as it has loaded, after the wait dialog is dismissed.
                if (adsController.isLoaded()){
                    progressDialog.dismiss();
                    adsController.show();
                }

            }

            @Override
            public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {

                // Frame unlock: record it in unlockStore, apply that frame at once with its slot
                // values parsed from the FrameInfo strings, then redraw the list so the row loses
                // its lock.
                if (rewardedAdRequested) {
                    unlockStore.unlockFrame(pendingFrameIndex);
                    String frameurl = frameInfos.get(pendingFrameIndex).getURL();
                    // Values are passed in loadFrameOverlay's order: left, top, height and width
                    // for each slot, then art width and art height.
                    int s1m1 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get1MaskX());
                    int s2m1 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get1MaskY());
                    int s3m1 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get1MaskHight());
                    int s4m1 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get1MaskWidth());
                    int s1m2 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get2MaskX());
                    int s2m2 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get2MaskY());
                    int s3m2 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get2MaskHight());
                    int s4m2 = Integer.parseInt(frameInfos.get(pendingFrameIndex).get2MaskWidth());
                    int s5m2 = Integer.parseInt(frameInfos.get(pendingFrameIndex).getFramesWidth());
                    int s6m2 = Integer.parseInt(frameInfos.get(pendingFrameIndex).getFramesHight());
                    loadFrameOverlay(frameurl,
                            s1m1, s2m1, s3m1, s4m1,
                            s1m2, s2m2, s3m2, s4m2,
                            s5m2, s6m2
                    );
                    frameAdapter.notifyDataSetChanged();

                } else {

                    // Sticker unlock: record it, then fetch the sticker as a Bitmap and place it
                    // as a new ImageStickerView.
                    unlockStore.unlockSticker(pendingStickerIndex);

                    com.bumptech.glide.RequestBuilder<Bitmap> image = com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                            .asBitmap();
                    image.load(stickerInfos.get(pendingStickerIndex).getURL());
                    image.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                      com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                            lastStickerView= new ImageStickerView(PortraitDualPhotoFrameActivity.this,bitmap);
                            stickerViews.add(lastStickerView);
                            // The id is set to the list size after the add, so it equals the
                            // sticker's 1-based position; ImageStickerView subtracts 1 from it to
                            // find itself.
                            stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                            stickerContainer.addView((View) lastStickerView);
                            // The index j-1 walks the stickers before the new one and hides their
                            // handles, so only the new sticker shows its controls; a lookup that
                            // throws is printed and the loop goes on.
                            for (int j = 0; j < stickerViews.size(); j++) {
                                try {
                                    stickerViews.get(j - 1).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {

                        }
                    });

                    // Rebinds the sticker rows so the unlocked one is drawn without its lock.
                    stickerAdapter.notifyDataSetChanged();
                }


            }
        });


    }

    /**
     * Lists the files in an assets folder and records two forms of each path at matching indexes.
     * Both lists are cleared first, so a second call replaces rather than appends. If listing
     * throws, list stays null and the loop throws; onCreate's call sits inside a try that catches
     * any exception.
     */
    private void loadAssetList(String path){
        assetPaths.clear();
        assetUris.clear();

        String[] list = null;
        try {
            list = this.getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i=0; i<list.length; i++){
            assetUris.add("assets://"+path+"/"+list[i]);
            assetPaths.add(path+"/"+list[i]);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 0 and 1 are slot indexes. frameClickListener and the "change" menu item
        // both pass selectedFrameIndex as the request code. Code 0 fills the first slot and keeps
        // its picture in frameImageUri1; code 1 fills the second slot and keeps it in
        // frameImageUri2. The crop codes cropRequestCode and cropRequestCodeSecond fill the same
        // slots with uCrop's output.
        if ((requestCode == 0 || requestCode == cropRequestCode) && resultCode == RESULT_OK) {
            try {
                // For a plain pick the image URI is the result's data; for a crop it is uCrop's
                // output file.
                frameImageUri1 = requestCode == 0 ? intent.getData() : UCrop.getOutput(intent);
                if (frameImageUri1 != null) {
                    com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                            .load(frameImageUri1)
                            .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                            .into(frameImageViews[selectedFrameIndex]);
                    // Marking the slot filled makes frameClickListener ignore later taps on it,
                    // and the touch handler takes over.
                    imageSetFlags[selectedFrameIndex] = true;
                    frameImageViews[selectedFrameIndex].setOnTouchListener(frameTouchListener);

                    // The same photo goes into previewImage without fitCenter, and the blink draws
                    // attention to the button that opens the slot menu.
                    com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                            .load(frameImageUri1)
                            .apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                            .into(previewImage);
                    startBlinkAnimation(previewImage, 250, 20);

                    previewImage.setVisibility(View.VISIBLE);
                    pressedButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(PortraitDualPhotoFrameActivity.this, "", Toast.LENGTH_LONG).show();
                }
            } catch (NullPointerException e) {
                // A NullPointerException anywhere in this block is printed and the result is
                // ignored.
                e.printStackTrace();
            }
        }
        // This block runs after the first on every result. Its condition assigns frameImageUri2
        // only when the code is 1 or the second crop code and the result is OK, so other results
        // leave the field as it was.
        try {
        if ((requestCode == 1 || requestCode == cropRequestCodeSecond) && resultCode == RESULT_OK
                && (frameImageUri2 = requestCode == 1 ? intent.getData() : UCrop.getOutput(intent)) != null) {
            // Loads into the slot named by selectedFrameIndex; for a crop this is the slot chosen
            // when the crop was started.
            com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                    .load(frameImageUri2)
                    .apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                    .into(frameImageViews[selectedFrameIndex]);
            imageSetFlags[selectedFrameIndex] = true;
            frameImageViews[selectedFrameIndex].setOnTouchListener(frameTouchListener);

            com.bumptech.glide.Glide.with(PortraitDualPhotoFrameActivity.this)
                    .load(frameImageUri2)
                    .apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE))
                    .into(previewImage);
            startBlinkAnimation(previewImage, 250, 20);

            previewImage.setVisibility(View.VISIBLE);
            pressedButton.setVisibility(View.VISIBLE);
        } }  catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks before leaving. The dialog's yes button calls the inherited onBackPressed, which
     * finishes the activity as usual; no only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_back, null);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(popupView);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        View btnChoose = popupView.findViewById(R.id.btn_yes);
        View btnCancel = popupView.findViewById(R.id.btn_no);

        btnChoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                // The qualified super call reaches AppCompatActivity's handler from inside the
                // listener; calling onBackPressed here would show the dialog again.
                PortraitDualPhotoFrameActivity.super.onBackPressed();

            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Adds a text sticker with the given text on top of the sticker layer. Other text stickers are
     * deselected first so only the new one is current; it gets the first palette colour and the
     * first font in assetPaths.
     */
    public void addTextSticker(String inputText) {

        deselectTextStickers();

        currentTextSticker = (TextStickerView) new TextStickerView(PortraitDualPhotoFrameActivity.this);
        stickerContainer.addView((View) currentTextSticker);
        currentTextSticker.textView.setText(inputText);
        currentTextSticker.textView.setTextColor(Color.parseColor(colorPalette[0]));
        currentTextSticker.textView.setTypeface(Typeface.createFromAsset(getAssets(),assetPaths.get(0)));
        selectedView = currentTextSticker;
        // Tapping a text sticker raises it above its siblings and makes it selectedView; the text
        // view's ACTION_DOWN triggers this through performClick on the sticker.
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.bringToFront();
                if(selectedView != view){
                    deselectTextStickers();
                }
                selectedView = view;
                deselectTextStickers();
            }
        });

    }

    // Renders the layout's drawing cache into a PNG file at the given path
    public Bitmap saveLayoutToFile(FrameLayout layout, String filePath) {
        // The cache is drawn from the layout as it looks now, so callers hide sticker handles
        // first; myClickHandler calls hideStickerControls before starting either task.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        cachedBitmap = layout.getDrawingCache();
        OutputStream outputStream = null;
        try {
            // Creates the app folder when it is missing; filePath is expected to lie inside that
            // folder.
            new File(StartActivity.appFolderPath + File.separator).mkdirs();
            outputStream = new FileOutputStream(filePath);
            // PNG is lossless, so the quality value 100 does not change the output.
            cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted; SaveTask and ShareTask detect failure by checking
            // afterwards that the file exists.
            new File(filePath).delete();
        } finally {
            // The finally block releases the drawing cache and closes the stream on both success
            // and failure; closing a FileOutputStream that is already closed has no effect.
            layout.destroyDrawingCache();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        layout.setDrawingCacheEnabled(false);
        // The pixels are released right after writing; both callers ignore the returned value and
        // work with the file on disk.
        cachedBitmap.recycle();
        System.gc();
        return cachedBitmap;
    }

    /**
     * Hides editing handles before a capture or when another panel opens: the current text sticker
     * loses its handles and focus, and each image sticker hides its handles and border. Unlike
     * deselectTextStickers, it touches only one text sticker and keeps empty ones.
     */
    public void hideStickerControls() {

        if(currentTextSticker!=null) {

            currentTextSticker.closeButton.setVisibility(View.GONE);
            currentTextSticker.rotateButton.setVisibility(View.GONE);
            currentTextSticker.zoomButton.setVisibility(View.GONE);
            currentTextSticker.outlineButton.setVisibility(View.GONE);
            currentTextSticker.editButton.setVisibility(View.GONE);

            currentTextSticker.textView.setFocusable(false);
        }

        for (int i = 0; i < stickerViews.size(); i++) {
            try {
                stickerViews.get(i).hideControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks every text sticker in the layer: hides its handles, turns off focus, clicks, selection
     * and cursor, removes it if its text is empty, and hides the keyboard. As it walks,
     * currentTextSticker is reassigned, so it ends pointing at the last text sticker visited.
     */
    public void deselectTextStickers() {

        for (int i = 0; i < stickerContainer.getChildCount(); i++) {

            if (stickerContainer.getChildAt(i) instanceof TextStickerView) {
                currentTextSticker = (TextStickerView) stickerContainer.getChildAt(i);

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

                // A sticker whose text is empty has nothing to show, so it is taken out of the
                // layer.
                if (currentTextSticker.textView.getText().toString().isEmpty()){
                    stickerContainer.removeView(currentTextSticker);
                }

                // hideSoftInputFromWindow needs a window token; the sticker's own token is used.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentTextSticker.getWindowToken(), 0);
            }
        }
    }

    /**
     * Used on previewImage after each photo pick with 250 ms per fade and a 20 ms start delay. It
     * keeps running until the view's animation is cleared or replaced, and returns target so calls
     * can be chained.
     */
    public View startBlinkAnimation(View target, int duration, int offset) {
        final Animation animation = new AlphaAnimation((float) 0.0, 1); // Change alpha from invisible to fully visible
        animation.setDuration(duration);
        animation.setStartOffset(offset);
        animation.setRepeatMode(Animation.REVERSE); // alternate between fading in and out
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely

        target.startAnimation(animation);

        return target;
    }

    /**
     * Slides the slot menu into view when it is hidden and out of view when it is shown, using the
     * two menu animations.
     */
    public final void toggleMenuPopup(){
        if (menuPopup.getVisibility() != View.VISIBLE) {
            final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_up_tr);
            menuPopup.startAnimation(animShow);
            menuPopup.setVisibility(View.VISIBLE);
        }
        else if (menuPopup.getVisibility() == View.VISIBLE){
            final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
            menuPopup.startAnimation(animShow);
            menuPopup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * previewImage toggles the slot menu; pressedButton is shown alongside it once a photo has
     * been picked.
     */
    ImageView previewImage, pressedButton;

    /**
     * Handles the slot menu's flip, crop and change items for the slot in selectedFrameIndex, then
     * closes the menu. Each item needs selectedFrameIndex to name a valid slot.
     */
    public void menuClicked(View view){

        switch (view.getId()) {
            case R.id.ll_flip:
                // Flip works on the bitmap on screen, so repeated flips alternate; the stored URI
                // is unchanged, so reloading a frame shows the photo unflipped again.
                final ImageView imageView = frameImageViews[selectedFrameIndex];
                if (imageView != null) {
                    // The slot's drawable is cast to BitmapDrawable to get the bitmap to mirror.
                    Bitmap bitmapOrg = ((BitmapDrawable) imageView.getDrawable()).getBitmap();


                    // create new matrix for transformation
                    Matrix mirror = new Matrix();
                    // prescale matrix so convert to mirror image
                    mirror.preScale(-1, 1);

                    // create flipped bitmap using the matrix
                    Bitmap dstBmp = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), mirror, true);

                    if (dstBmp != null) {
                        final ImageView imageView1 = frameImageViews[selectedFrameIndex];

                        if (imageView1 != null) imageView1.setImageBitmap(dstBmp);
                    }
                }

                break;

            case R.id.ll_crop:
                UCrop cropIntent;
                // Slot 0 crops frameImageUri1 into temp.png and returns with cropRequestCode; any
                // other slot crops frameImageUri2 into temp1.png and returns with
                // cropRequestCodeSecond. Separate output files keep the two crops from overwriting
                // each other.
                if (selectedFrameIndex ==0) {
                    cropIntent = UCrop.of(frameImageUri1,
                            Uri.fromFile(new File(StartActivity.storageRoot, "temp.png")));

                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                    options.setActiveWidgetColor(getResources().getColor(R.color.white));

                    cropIntent.withOptions(options);
                    cropIntent.start(this, cropRequestCode);
                }
                else {
                    cropIntent = UCrop.of(frameImageUri2,
                            Uri.fromFile(new File(StartActivity.storageRoot, "temp1.png")));

                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                    options.setActiveWidgetColor(getResources().getColor(R.color.white));

                    cropIntent.withOptions(options);
                    cropIntent.start(this, cropRequestCodeSecond);
                }
                break;

            case R.id.ll_change:

                // Picks a new photo for the current slot; as in frameClickListener the request
                // code is the slot index, so the result fills the same slot.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), selectedFrameIndex);
                break;

        }

        // Runs after every item, so the menu closes whichever one was chosen.
        toggleMenuPopup();
    }

    /**
     * Dispatches the editor's buttons and tabs by view id. The toolbar buttons close the slot menu
     * and other open panels before acting, so one bottom panel shows at a time; tab ids swap the
     * visible sub-panel and its underline; style and align ids act on currentTextSticker.
     */
    public  void myClickHandler(View view) {
        Animation animation;

        switch (view.getId()) {

            case R.id.button_background:


                if (menuPopup.getVisibility() == View.VISIBLE){
                    final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
                    menuPopup.startAnimation(animShow);
                    menuPopup.setVisibility(View.INVISIBLE);
                }
                hideStickerControls();
                if(stickerOptionsPanel.getVisibility()==View.VISIBLE) {
                    // Panels hide by sliding down one parent height over 700 ms, to-Y going from 0
                    // to 1.0 relative to the parent, and show by sliding up from that offset back
                    // to 0.
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    stickerOptionsPanel.startAnimation(animation);
                    stickerOptionsPanel.setVisibility(View.INVISIBLE);
                }
                if(textOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    textOptionsPanel.startAnimation(animation);
                    textOptionsPanel.setVisibility(View.INVISIBLE);
                }
                // Opens the frame panel only when it is INVISIBLE; a second tap on the same button
                // leaves it open.
                if(frameOptionsPanel.getVisibility()==View.INVISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    frameOptionsPanel.startAnimation(animation);
                    frameOptionsPanel.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.button_sticker:

                if (menuPopup.getVisibility() == View.VISIBLE){
                    final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
                    menuPopup.startAnimation(animShow);
                    menuPopup.setVisibility(View.INVISIBLE);
                }
                hideStickerControls();
                if(frameOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    frameOptionsPanel.startAnimation(animation);
                    frameOptionsPanel.setVisibility(View.INVISIBLE);
                }
                if(textOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    textOptionsPanel.startAnimation(animation);
                    textOptionsPanel.setVisibility(View.INVISIBLE);
                }
                // Opens the sticker panel only when it is INVISIBLE, after the other panels have
                // been sent down.
                if(stickerOptionsPanel.getVisibility()==View.INVISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    stickerOptionsPanel.startAnimation(animation);
                    stickerOptionsPanel.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.button_text:


                if (menuPopup.getVisibility() == View.VISIBLE){
                    final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
                    menuPopup.startAnimation(animShow);
                    menuPopup.setVisibility(View.INVISIBLE);
                }
                if(frameOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    frameOptionsPanel.startAnimation(animation);
                    frameOptionsPanel.setVisibility(View.INVISIBLE);
                }
                if(stickerOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    stickerOptionsPanel.startAnimation(animation);
                    stickerOptionsPanel.setVisibility(View.INVISIBLE);
                }
                hideStickerControls();

                // Each text tap builds a new dialog. Its add button accepts only non-empty text,
                // opens the text options panel if hidden, then adds the sticker; empty text gives
                // a toast and keeps the dialog open.
                addTextDialog = new Dialog(PortraitDualPhotoFrameActivity.this);
                addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addTextDialog.setCancelable(false);
                addTextDialog.setContentView(R.layout.dialog_addtext);

                addTextInput  = (EditText) addTextDialog.findViewById(R.id.edit_add_Text);


                LinearLayout addtext_btn = (LinearLayout) addTextDialog.findViewById(R.id.addtext_btn);
                addtext_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        if(!addTextInput.getText().toString().isEmpty()) {

                            if (textOptionsPanel.getVisibility() == View.INVISIBLE) {
                                TranslateAnimation animation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                                        Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                                animation.setDuration(700);
                                animation.setInterpolator(new AccelerateInterpolator());
                                textOptionsPanel.startAnimation(animation);
                                textOptionsPanel.setVisibility(View.VISIBLE);
                            }
                            addTextSticker(addTextInput.getText().toString());
                            addTextDialog.cancel();

                        }
                        else {
                            Toast.makeText(PortraitDualPhotoFrameActivity.this,"Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ImageView cancelButton = (ImageView) addTextDialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        addTextDialog.cancel();
                    }
                });
                addTextDialog.show();

                break;
            case R.id.button_share:

                if (menuPopup.getVisibility() == View.VISIBLE){
                    final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
                    menuPopup.startAnimation(animShow);
                    menuPopup.setVisibility(View.INVISIBLE);
                }
                if(frameOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    frameOptionsPanel.startAnimation(animation);
                    frameOptionsPanel.setVisibility(View.INVISIBLE);
                }
                if(textOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    textOptionsPanel.startAnimation(animation);
                    textOptionsPanel.setVisibility(View.INVISIBLE);
                }

                if(textOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    textOptionsPanel.startAnimation(animation);
                    textOptionsPanel.setVisibility(View.INVISIBLE);
                }
                // Handles are hidden before ShareTask captures the canvas in its onPreExecute.
                hideStickerControls();

                // ShareTask writes temp.png and opens the system share chooser.
                new ShareTask().execute("");

                break;
            case R.id.button_save:

                if (menuPopup.getVisibility() == View.VISIBLE){
                    final Animation animShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr);
                    menuPopup.startAnimation(animShow);
                    menuPopup.setVisibility(View.INVISIBLE);
                }
                if(frameOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    frameOptionsPanel.startAnimation(animation);
                    frameOptionsPanel.setVisibility(View.INVISIBLE);
                }
                if(textOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    textOptionsPanel.startAnimation(animation);
                    textOptionsPanel.setVisibility(View.INVISIBLE);
                }

                if(textOptionsPanel.getVisibility()==View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    textOptionsPanel.startAnimation(animation);
                    textOptionsPanel.setVisibility(View.INVISIBLE);
                }
                hideStickerControls();

                // SaveTask writes a uniquely named PNG, has the media scanner index it and then
                // goes to the share screen, after an interstitial when one is ready.
                new SaveTask().execute("");


                break;
            case R.id.frameclose_Tab:

                if(frameOptionsPanel.getVisibility() == View.VISIBLE) {
                    animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    frameOptionsPanel.startAnimation(animation);
                    frameOptionsPanel.setVisibility(View.INVISIBLE);
                }

                break;

            case R.id.stickerclose_Tab:
                if(stickerOptionsPanel.getVisibility() == View.VISIBLE) {
                    animation = new TranslateAnimation(
                             Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                             Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    animation.setDuration(700);
                    animation.setInterpolator(new AccelerateInterpolator());
                    stickerOptionsPanel.startAnimation(animation);

                    stickerOptionsPanel.setVisibility(View.INVISIBLE);
                }
                break;

            case  R.id.FreeFrameTab:

                // The free and online tabs swap the visibility of both the underline and the list
                // panel.
                freeFrameView.setVisibility(View.VISIBLE);
                onlineFrameView.setVisibility(View.INVISIBLE);

                freeFramePanel.setVisibility(View.VISIBLE);
                onlineFramePanel.setVisibility(View.INVISIBLE);
                break;

            case  R.id.OnlineFrameTab:

                freeFrameView.setVisibility(View.INVISIBLE);
                onlineFrameView.setVisibility(View.VISIBLE);
                freeFramePanel.setVisibility(View.INVISIBLE);
                onlineFramePanel.setVisibility(View.VISIBLE);

                break;

            case  R.id.FreeStickerTab:

                freeStickerView.setVisibility(View.VISIBLE);
                onlineStickerView.setVisibility(View.INVISIBLE);

                freeStickerPanel.setVisibility(View.VISIBLE);
                onlineStickerPanel.setVisibility(View.INVISIBLE);
                break;

            case  R.id.OnlineStickerTab:

                freeStickerView.setVisibility(View.INVISIBLE);
                onlineStickerView.setVisibility(View.VISIBLE);
                freeStickerPanel.setVisibility(View.INVISIBLE);
                onlineStickerPanel.setVisibility(View.VISIBLE);

                break;

            case  R.id.keyBoardTab:

                keyboardView.setVisibility(View.VISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);

                // The keyboard tab hides every text sub-panel and opens an edit dialog instead.
                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);

                final Dialog  updateText = new Dialog(PortraitDualPhotoFrameActivity.this);
                updateText.requestWindowFeature(Window.FEATURE_NO_TITLE);
                updateText.setCancelable(false);
                updateText.setContentView(R.layout.dialog_addtext);

                final EditText  editText  = (EditText) updateText.findViewById(R.id.edit_add_Text);
                // lastText was stored on the most recent ACTION_DOWN on a text sticker, so the
                // dialog starts with that sticker's text.
                editText.setText(lastText);

                LinearLayout addtextbtn = (LinearLayout) updateText.findViewById(R.id.addtext_btn);
                addtextbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty input is refused with a toast and the dialog stays open; otherwise
                        // the text replaces currentTextSticker's text.
                        if(!editText.getText().toString().isEmpty()) {

                            currentTextSticker.textView.setText(editText.getText().toString());
                            updateText.cancel();

                        }
                        else {
                            Toast.makeText(PortraitDualPhotoFrameActivity.this,"Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ImageView cancelBtn = (ImageView) updateText.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        updateText.cancel();
                    }
                });
                updateText.show();


                break;

            case R.id.listTab:

                keyboardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);

                textOperationLayout.setVisibility(View.VISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);
                break;

            case  R.id.fontStyleTab:

                keyboardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);

                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.VISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);

                break;
            case  R.id.colorTab:

                keyboardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.VISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.INVISIBLE);

                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.VISIBLE);

                break;
            case  R.id.addTextTab:

                keyboardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.INVISIBLE);

                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);

                hideStickerControls();

                // Same add-text flow as the text button, reached from the tab inside the text
                // options.
                addTextDialog = new Dialog(PortraitDualPhotoFrameActivity.this);
                addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addTextDialog.setCancelable(false);
                addTextDialog.setContentView(R.layout.dialog_addtext);

                addTextInput  = (EditText) addTextDialog.findViewById(R.id.edit_add_Text);

                LinearLayout  addtext = (LinearLayout) addTextDialog.findViewById(R.id.addtext_btn);
                addtext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        if(!addTextInput.getText().toString().isEmpty()) {

                            if (textOptionsPanel.getVisibility() == View.INVISIBLE) {
                                TranslateAnimation animation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                                        Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                                animation.setDuration(700);
                                animation.setInterpolator(new AccelerateInterpolator());
                                textOptionsPanel.startAnimation(animation);
                                textOptionsPanel.setVisibility(View.VISIBLE);
                            }
                            addTextSticker(addTextInput.getText().toString());
                            addTextDialog.cancel();

                        }
                        else {
                            Toast.makeText(PortraitDualPhotoFrameActivity.this,"Add Text", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ImageView cancelbtn = (ImageView) addTextDialog.findViewById(R.id.cancel_btn);
                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        addTextDialog.cancel();
                    }
                });
                addTextDialog.show();
                break;

            case  R.id.doneTab:

                keyboardView.setVisibility(View.INVISIBLE);
                fontStyleView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
                colorView.setVisibility(View.INVISIBLE);
                addTextView.setVisibility(View.INVISIBLE);
                doneView.setVisibility(View.VISIBLE);

                textOperationLayout.setVisibility(View.INVISIBLE);
                fontRecycler.setVisibility(View.INVISIBLE);
                colorOpacityPanel.setVisibility(View.INVISIBLE);

                // Done closes the text options panel only when it is showing.
                if(textOptionsPanel.getVisibility()!= View.VISIBLE)
                    return;

                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                animation.setDuration(700);
                animation.setInterpolator(new AccelerateInterpolator());
                textOptionsPanel.startAnimation(animation);
                textOptionsPanel.setVisibility(View.INVISIBLE);

                break;

            case R.id.txtNormal:
                // A null typeface with NORMAL falls back to the default family, dropping the
                // chosen font; the bold and italic cases keep the current typeface and change only
                // its style.
                currentTextSticker.textView.setTypeface(null, Typeface.NORMAL);
                break;
            case  R.id.txtBold:
                currentTextSticker.textView.setTypeface(currentTextSticker.textView.getTypeface(), Typeface.BOLD);
                break;

            case R.id.txtItalic:
                currentTextSticker.textView.setTypeface(currentTextSticker.textView.getTypeface(), Typeface.ITALIC);
               break;
            case  R.id.txtBoldItalic:
                currentTextSticker.textView.setTypeface(currentTextSticker.textView.getTypeface(), Typeface.BOLD_ITALIC);
                break;

            case R.id.alignLeft:
                // Gravity places the text inside the sticker; the sticker's position on the canvas
                // is unchanged.
                currentTextSticker.textView.setGravity(Gravity.LEFT);
                break;
            case R.id.alignCenter:
                currentTextSticker.textView.setGravity(Gravity.CENTER);
                break;
            case R.id.alignRight:
                currentTextSticker.textView.setGravity(Gravity.RIGHT);
                break;

            // The preview thumbnail opens or closes the slot menu.
            case R.id.imgopenPopup:
                toggleMenuPopup();
                break;
        }

    }
    /**
     * Movable image sticker: a RelativeLayout inflated from image_sticker with the picture, a
     * border and delete, rotate and scale handles. It moves by changing its left and top margins
     * in the parent RelativeLayout, scales around its centre and rotates with setRotation; locked
     * stops all three. Being static, it reaches other stickers only through stickerViews and
     * currentTextSticker.
     */
    public static class ImageStickerView extends RelativeLayout {
        /**
         * When true, the picture and every handle ignore touches.
         */
        boolean locked = false;
        public RelativeLayout.LayoutParams layoutParams;
        public LayoutInflater inflater;
        public RelativeLayout parentLayout;
        /**
         * Optional callback run after the delete handle has removed the sticker from its parent.
         */
        public interface StickerDeleteListener{
            void onStickerDeleted();
        }

        public StickerDeleteListener deleteListener;

        ImageView deleteButton, rotateButton, scaleButton, clipArt,borderImage;
        Context context;
        public RelativeLayout root;
        /**
         * Size and margins captured on a scale ACTION_DOWN; each MOVE computes from these rather
         * than from the previous move, so rounding errors do not build up.
         */
        int startWidth, startHeight;
        float startRotation;
        /**
         * touchOffsetX and touchOffsetY serve three gestures: for a drag they hold finger position
         * minus margin, for scale the down point, and for rotate the down point relative to the
         * centre with y pointing up.
         */
        int centerX, centerY, touchOffsetY, touchOffsetX, startRightMargin,
                startLeftMargin, startTopMargin, startBottomMargin;

        /**
         * Zero-based position of this sticker in stickerViews, worked out from its id on each
         * touch-down.
         */
        public int stickerIndex;
        Bitmap bitmap;

        public ImageStickerView(Context context, Bitmap bitmap) {
            super(context);
            this.context = context;
            root = this;
            new Camera();
            touchOffsetX = 0;
            touchOffsetY = 0;
            centerX = 0;
            centerY = 0;

            inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            if (inflater != null) {
                inflater.inflate(R.layout.image_sticker, this, true);
            }


            deleteButton = (ImageView) findViewById(R.id.del);
            rotateButton = (ImageView) findViewById(R.id.rotate);
            scaleButton = (ImageView) findViewById(R.id.sacle);
            borderImage = (ImageView) findViewById(R.id.image);
            // Width is 200 dp and height keeps the picture's aspect ratio. Example: a 400 by 300
            // bitmap gives 300*200/400 = 150 dp, so at density 2 the sticker is 400 by 300 px;
            // integer division rounds the dp value down.
            layoutParams = new RelativeLayout.LayoutParams(dpToPx(200),dpToPx(bitmap.getHeight() *200/bitmap.getWidth()));
            root.setLayoutParams(layoutParams);
            clipArt = (ImageView) findViewById(R.id.clipart);
            this.bitmap=bitmap;
            clipArt.setImageBitmap(bitmap);
            // Tag 0 marks the picture as untinted; setColor stores the applied colour here.
            clipArt.setTag(0);
            clipArt.setOnTouchListener(new View.OnTouchListener() {
                final GestureDetector fling_GestureDetector = new GestureDetector(new NoDoubleTapListener());

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ImageStickerView.this.locked) {
                        return true;
                    }
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Ids come from setimageid(stickerViews.size()) right after the add,
                            // so id minus 1 is this sticker's list index. Example: the third
                            // sticker added has id 3 and index 2.
                            stickerIndex = getimageid() -1;
                            // Shows this sticker's handles and hides every other image sticker's,
                            // then hides the current text sticker's handles, so one sticker looks
                            // selected.
                            for (int j = 0; j < stickerViews.size(); j++) {
                                try {
                                    if (j == stickerIndex){
                                        stickerViews.get(j).showControls();
                                    }
                                    else
                                        stickerViews.get(j).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (currentTextSticker != null){
                                currentTextSticker.closeButton.setVisibility(GONE);
                                currentTextSticker.rotateButton.setVisibility(GONE);
                                currentTextSticker.zoomButton.setVisibility(GONE);
                                currentTextSticker.outlineButton.setVisibility(GONE);
                                currentTextSticker.editButton.setVisibility(GONE);

                                currentTextSticker.textView.setFocusable(false);
                            }
                            root.invalidate();
                            fling_GestureDetector.onTouchEvent(event);
                            // bringToFront puts the touched sticker above the others in the layer.
                            root.bringToFront();
                            // The finger's offset from the sticker's margins, so that during MOVE
                            // the same point of the sticker stays under the finger.
                            ImageStickerView.this.touchOffsetX = (int) (event.getRawX() - ImageStickerView.this.layoutParams.leftMargin);
                            ImageStickerView.this.touchOffsetY = (int) (event.getRawY() - ImageStickerView.this.layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            ImageStickerView.this.parentLayout = ((RelativeLayout) ImageStickerView.this.getParent());
                            // A new left margin is taken only while at least a third of the
                            // sticker stays in the parent on either side. Example: width 300 in a
                            // parent 1080 wide allows margins from -199 to 979; beyond that the
                            // sticker stops moving along that axis.
                            if ((x - ImageStickerView.this.touchOffsetX > -(ImageStickerView.this.root.getWidth() * 2 / 3))
                                    && (x - ImageStickerView.this.touchOffsetX < ImageStickerView.this.parentLayout.getWidth() - ImageStickerView.this.root.getWidth() / 3)) {
                                layoutParams.leftMargin =x - touchOffsetX;
                            }
                            if ((y - ImageStickerView.this.touchOffsetY > -(ImageStickerView.this.root.getHeight() * 2 / 3))
                                    && (y - ImageStickerView.this.touchOffsetY < ImageStickerView.this.parentLayout.getHeight() - ImageStickerView.this.root.getHeight() / 3)) {
                                layoutParams.topMargin =y - touchOffsetY;
                            }
                            // Large negative right and bottom margins keep RelativeLayout from
                            // shrinking the sticker when its left or top margin pushes it past the
                            // far edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            ImageStickerView.this.root.setLayoutParams(layoutParams);
                            break;
                        default:
                            break;
                    }

                    return true;
                }


                // Returning false from onDoubleTap leaves double taps unconsumed by the detector.
                class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }
            });
            // Dragging the scale handle grows or shrinks the sticker evenly about its centre.
            this.scaleButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint({"NewApi"})
                public boolean onTouch(View v, MotionEvent event) {
                    if (ImageStickerView.this.locked) {
                        return true;
                    }
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    ImageStickerView.this.layoutParams = (RelativeLayout.LayoutParams) ImageStickerView.this.root.getLayoutParams();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ImageStickerView.this.root.invalidate();
                            ImageStickerView.this.touchOffsetX = x;
                            ImageStickerView.this.touchOffsetY = y;
                            ImageStickerView.this.startWidth = ImageStickerView.this.root.getWidth();
                            ImageStickerView.this.startHeight = ImageStickerView.this.root.getHeight();
                            int[] rl = new int[2];
                            ImageStickerView.this.root.getLocationOnScreen(rl);
                            ImageStickerView.this.startLeftMargin = ImageStickerView.this.layoutParams.leftMargin;
                            ImageStickerView.this.startTopMargin = ImageStickerView.this.layoutParams.topMargin;
                            ImageStickerView.this.startRightMargin = ImageStickerView.this.layoutParams.rightMargin;
                            ImageStickerView.this.startBottomMargin = ImageStickerView.this.layoutParams.bottomMargin;
                            return true;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Direction of the drag from the down point, shifted into the range 0
                            // to 360 degrees.
                            float angle = (float) Math.toDegrees(Math.atan2(y - ImageStickerView.this.touchOffsetY, x - ImageStickerView.this.touchOffsetX));
                            if (angle < 0) {
                                angle += 360;
                            }
                            int w = (int) (Math.sqrt((x - ImageStickerView.this.touchOffsetX) * (x - ImageStickerView.this.touchOffsetX) + (y - ImageStickerView.this.touchOffsetY) * (y - ImageStickerView.this.touchOffsetY)) * Math.cos(Math.toRadians(angle - ImageStickerView.this.root.getRotation())));
                            // h is the drag length along the sticker's own vertical axis, found by
                            // taking the sticker's rotation off the drag direction. Example:
                            // unrotated sticker, finger moved 50 px straight down: angle 90, h =
                            // 50.
                            int h = (int) (Math.sqrt((x - ImageStickerView.this.touchOffsetX) * (x - ImageStickerView.this.touchOffsetX) + (y - ImageStickerView.this.touchOffsetY) * (y - ImageStickerView.this.touchOffsetY)) * Math.sin(Math.toRadians(angle - ImageStickerView.this.root.getRotation())));
                            // both sides grow by the same amount
                            int growth = h * 2;
                            int newWidth = ImageStickerView.this.startWidth + growth;
                            int newHeight = growth + ImageStickerView.this.startHeight;
                            // Width and height change only while the result stays over 150 px, and
                            // each margin moves back by h so the centre stays put. Example: 300 by
                            // 200 at margins 100,100 with h 50 becomes 400 by 300 at 50,50.
                            if (newWidth > 150) {
                                ImageStickerView.this.layoutParams.width = newWidth;
                                ImageStickerView.this.layoutParams.leftMargin = ImageStickerView.this.startLeftMargin - h;
                            }
                            if (newHeight > 150) {
                                ImageStickerView.this.layoutParams.height = newHeight;
                                ImageStickerView.this.layoutParams.topMargin = ImageStickerView.this.startTopMargin - h;
                            }
                            ImageStickerView.this.root.setLayoutParams(ImageStickerView.this.layoutParams);
                            ImageStickerView.this.root.performLongClick();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            // Rotation follows the angle the finger sweeps around the sticker's centre, measured
            // in the parent's coordinates.
            this.rotateButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint({"NewApi"})
                public boolean onTouch(View v, MotionEvent event) {
                    if (ImageStickerView.this.locked) {
                        return true;
                    }
                    ImageStickerView.this.layoutParams = (RelativeLayout.LayoutParams) ImageStickerView.this.root.getLayoutParams();
                    ImageStickerView.this.parentLayout = ((RelativeLayout) ImageStickerView.this.getParent());
                    int[] location = new int[2];
                    ImageStickerView.this.parentLayout.getLocationOnScreen(location);
                    // Raw screen coordinates minus the parent's screen position give points in the
                    // same space as the margins.
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ImageStickerView.this.root.invalidate();
                            ImageStickerView.this.startRotation = ImageStickerView.this.root.getRotation();
                            // Centre from the margins plus half the size; the unrotated layout box
                            // shares its centre with the rotated view, since rotation pivots on
                            // the centre by default.
                            ImageStickerView.this.centerX = (ImageStickerView.this.layoutParams.leftMargin + ImageStickerView.this.getWidth() / 2);
                            ImageStickerView.this.centerY = (ImageStickerView.this.layoutParams.topMargin + ImageStickerView.this.getHeight() / 2);
                            ImageStickerView.this.touchOffsetX = (x - ImageStickerView.this.centerX);
                            // y is flipped so angles run counter-clockwise as in ordinary maths.
                            ImageStickerView.this.touchOffsetY = (ImageStickerView.this.centerY - y);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double angle1 = Math.toDegrees(Math.atan2(ImageStickerView.this.touchOffsetY, ImageStickerView.this.touchOffsetX));
                            double angle2 = Math.toDegrees(Math.atan2(ImageStickerView.this.centerY - y, x - ImageStickerView.this.centerX));
                            // Start angle minus current angle is the clockwise sweep, matching
                            // setRotation's clockwise-positive direction. Example: the finger
                            // starts right of centre at 0 degrees and moves below it to -90: angle
                            // 90, so the sticker turns 90 degrees clockwise.
                            int angle = (int) (angle1 - angle2);
                            if (angle < 0) {
                                angle += 360;
                            }
                            // Adds the sweep to the rotation held at touch-down and wraps at 360.
                            ImageStickerView.this.root.setRotation((ImageStickerView.this.startRotation + angle) % 360);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                    }
                    return true;
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ImageStickerView.this.locked) {
                        ImageStickerView.this.parentLayout = ((RelativeLayout) ImageStickerView.this.getParent());
                        // The parent's click runs before the removal, and deleteListener, if set,
                        // is told afterwards.
                        ImageStickerView.this.parentLayout.performClick();
                        ImageStickerView.this.parentLayout.removeView(ImageStickerView.this.root);
                        if (deleteListener != null){
                            deleteListener.onStickerDeleted();
                        }

                    }
                }
            });

        }


        /**
         * Converts dp to px with the system display density, truncating. Example: 200 dp at
         * density 2.75 gives 550 px.
         */
        public  int dpToPx(int dp) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        }
        /**
         * Hides the three handles and the border; used on every sticker but the touched one and
         * before a capture.
         */
        public void hideControls() {


            this.deleteButton.setVisibility(View.INVISIBLE);
            this.rotateButton.setVisibility(View.INVISIBLE);
            this.scaleButton.setVisibility(View.INVISIBLE);
            this.borderImage.setVisibility(INVISIBLE);
        }

        public void showControls() {


            this.deleteButton.setVisibility(View.VISIBLE);
            this.rotateButton.setVisibility(View.VISIBLE);
            this.scaleButton.setVisibility(View.VISIBLE);
            this.borderImage.setVisibility(VISIBLE);
        }

        /**
         * The view id doubles as the sticker's 1-based position in stickerViews.
         */
        public int getimageid() {
            return getId();
        }
        /**
         * Tints the picture: each output channel is 0.33 times the sum of red, green and blue plus
         * that channel of color, alpha kept, and results are clamped to 0 to 255. Example: a grey
         * pixel 100,100,100 with a colour whose red is 50 gives red 99+50 = 149.
         */
        public void setColor(int color) {
            clipArt.getDrawable().setColorFilter(null);
            clipArt.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
                    0.33F, 0.33F, 0.33F, 0, Color.red(color),
                    0.33F, 0.33F, 0.33F, 0, Color.green(color),
                    0.33F, 0.33F, 0.33F, 0, Color.blue(color),
                    0, 0, 0, 1, 0}));
            clipArt.setTag(color);
            root.performLongClick();

        }
        public void setimageid(int imageId) {
            setId(imageId);
        }
    }


    /**
     * Lists the online frames from Firebase. Each row shows its frame thumbnail; a locked row
     * covers it with lockView and lockIconView and opens the watch-video dialog on tap, while an
     * unlocked row applies the frame through loadFrameOverlay.
     */
    public  class FrameAdapter extends RecyclerView.Adapter<com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FrameAdapter.FrameViewHolder> {
        List<com.prinovik.valentinelovecardphoto.FrameInfo> frames;
        Context context ;
        public FrameAdapter(Context context, List<com.prinovik.valentinelovecardphoto.FrameInfo> frames) {
            this.frames = frames;
            this.context = context;
        }
        @Override
        public com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_potriat_frame, viewGroup, false);
            com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FrameAdapter.FrameViewHolder pvh = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FrameAdapter.FrameViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FrameAdapter.FrameViewHolder frameViewHolder, final int i )
        {
            final com.prinovik.valentinelovecardphoto.FrameInfo frameInfo = frames.get(i);
            // While nothing at all has been unlocked, every frame row is drawn locked without
            // asking unlockStore about each row.
            if (unlockStore.getUnlockedFrames().size() <= 0) {
                com.bumptech.glide.Glide.with(context)
                        .load(frameInfo.getURL())
                        .placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);

                frameViewHolder.lockIconView.setVisibility(View.VISIBLE);
                frameViewHolder.lockView.setVisibility(View.VISIBLE);
                frameViewHolder.lockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The tapped row is kept for onRewarded, which runs after the video.
                        pendingFrameIndex = i;
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        // Back and outside taps don't close this dialog; only its two buttons do.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.customvideoadsdialog);

                        LinearLayout llwatchvideo = (LinearLayout) dialog.findViewById(R.id.llwatchvideo);
                        llwatchvideo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.cancel();

                                // The wait dialog stays up until the ad loads or fails; the ad
                                // listener dismisses it.
                                progressDialog.show();
                                adsController.loadAd(getString(R.string.RewardedVideo),
                                        new com.google.android.gms.ads.AdRequest.Builder().build());

                                // Marks this request as a frame unlock for onRewarded.
                                rewardedAdRequested=true;

                            }
                        });

                        ImageView imgcanceldialog = (ImageView) dialog.findViewById(R.id.iv_closedialog);
                        imgcanceldialog.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();


                    }
                });
            }
            else { if (unlockStore.isUnlocked("pdual","frameid", i)){

                // Reached when unlockStore reports row i unlocked under the pdual and frameid
                // keys; the lock overlays are hidden and tapping the thumbnail applies the frame.
                com.bumptech.glide.Glide.with(context)
                        .load(frameInfo.getURL())
                        .placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);

                frameViewHolder.lockIconView.setVisibility(View.INVISIBLE);
                frameViewHolder.lockView.setVisibility(View.INVISIBLE);
                frameViewHolder.unlockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String frameurl = frameInfo.getURL();
                        // Each FrameInfo getter returns a string; Integer.parseInt needs plain
                        // decimal digits and throws NumberFormatException for anything else.
                        int s1m1 = Integer.parseInt(frameInfo.get1MaskX());
                        int s2m1 = Integer.parseInt(frameInfo.get1MaskY());
                        int s3m1 = Integer.parseInt(frameInfo.get1MaskHight());
                        int s4m1 = Integer.parseInt(frameInfo.get1MaskWidth());
                        int s1m2 =Integer.parseInt(frameInfo.get2MaskX());
                        int s2m2 = Integer.parseInt(frameInfo.get2MaskY());
                        int s3m2 = Integer.parseInt(frameInfo.get2MaskHight());
                        int s4m2 = Integer.parseInt(frameInfo.get2MaskWidth());
                        int s5m2 = Integer.parseInt(frameInfo.getFramesWidth());
                        int s6m2 = Integer.parseInt(frameInfo.getFramesHight());
                        loadFrameOverlay(frameurl,
                                s1m1, s2m1, s3m1, s4m1,
                                s1m2, s2m2, s3m2, s4m2,
                                s5m2, s6m2
                        );
                    }
                });
            }
            else  {
                // Row not yet unlocked: same dialog and ad flow as when nothing is unlocked.
                com.bumptech.glide.Glide.with(context)
                        .load(frameInfo.getURL())
                        .placeholder(R.drawable.placebackground).into(frameViewHolder.unlockView);

                frameViewHolder.lockIconView.setVisibility(View.VISIBLE);
                frameViewHolder.lockView.setVisibility(View.VISIBLE);
                frameViewHolder.lockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        pendingFrameIndex = i;
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.customvideoadsdialog);

                        LinearLayout llwatchvideo = (LinearLayout) dialog.findViewById(R.id.llwatchvideo);
                        llwatchvideo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.cancel();

                                progressDialog.show();
                                adsController.loadAd(getString(R.string.RewardedVideo),
                                        new com.google.android.gms.ads.AdRequest.Builder().build());

                                rewardedAdRequested=true;

                            }
                        });

                        ImageView imgcanceldialog = (ImageView) dialog.findViewById(R.id.iv_closedialog);
                        imgcanceldialog.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();


                    }
                });
            } }

        }
        @Override
        public int getItemCount() {
            return frames.size();
        }

        /**
         * lockView covers the thumbnail and takes taps on locked rows; unlockView shows the
         * thumbnail and takes taps on unlocked rows.
         */
        class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockView ,lockIconView, unlockView;
            public FrameViewHolder(View itemView) {
                super(itemView);
                lockView =  (ImageView) itemView.findViewById(R.id.lock);
                lockIconView = (ImageView) itemView.findViewById(R.id.lock_icon);
                unlockView =  (ImageView) itemView.findViewById(R.id.unlock);
            }
        }
    }


    /**
     * Lists the online stickers. Only even positions can be locked; odd positions are always free.
     * Example: rows 0, 2 and 4 show locks until unlocked, while rows 1, 3 and 5 add their sticker
     * on tap.
     */
    public  class StickerAdapter extends RecyclerView.Adapter<com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter.StickerViewHolder> {
        List<com.prinovik.valentinelovecardphoto.StickerInfo> stickers;
        Context context ;
        public StickerAdapter(Context context, List<com.prinovik.valentinelovecardphoto.StickerInfo> stickers) {
            this.stickers = stickers;
            this.context = context;
        }
        @Override
        public com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_frame, viewGroup, false);
            com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter.StickerViewHolder pvh = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter.StickerViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(final com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerAdapter.StickerViewHolder stickerViewHolder, final int i )
        {
            final com.prinovik.valentinelovecardphoto.StickerInfo stickerInfo = stickers.get(i);
            // Even row: locked while nothing has been unlocked at all, and otherwise unless
            // unlockStore lists it under the sticker and stickerid keys.
            if (i % 2 == 0) {
                if (unlockStore.getUnlockedStickers().size() <= 0) {
                    com.bumptech.glide.Glide.with(context)
                            .load(stickerInfo.getURL())
                            .placeholder(R.drawable.placebackground).into(stickerViewHolder.unlockView);

                    stickerViewHolder.lockIconView.setVisibility(View.VISIBLE);
                    stickerViewHolder.lockView.setVisibility(View.VISIBLE);
                    stickerViewHolder.lockView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The tapped row is kept for onRewarded.
                            pendingStickerIndex = i;

                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.customvideoadsdialog);

                            LinearLayout llwatchvideo = (LinearLayout) dialog.findViewById(R.id.llwatchvideo);
                            llwatchvideo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();

                                    progressDialog.show();
                                    adsController.loadAd(getString(R.string.RewardedVideo),
                                            new com.google.android.gms.ads.AdRequest.Builder().build());
                                    // false marks this request as a sticker unlock for onRewarded.
                                    rewardedAdRequested=false;


                                }
                            });

                            ImageView imgcanceldialog = (ImageView) dialog.findViewById(R.id.iv_closedialog);
                            imgcanceldialog.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();


                        }
                    });
                } else if (!unlockStore.isUnlocked("sticker", "stickerid", i)){
                    com.bumptech.glide.Glide.with(context)
                            .load(stickerInfo.getURL())
                            .placeholder(R.drawable.placebackground).into(stickerViewHolder.unlockView);

                    stickerViewHolder.lockIconView.setVisibility(View.VISIBLE);
                    stickerViewHolder.lockView.setVisibility(View.VISIBLE);
                    stickerViewHolder.lockView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            pendingStickerIndex = i;

                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.customvideoadsdialog);

                            LinearLayout llwatchvideo = (LinearLayout) dialog.findViewById(R.id.llwatchvideo);
                            llwatchvideo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();

                                    progressDialog.show();
                                    adsController.loadAd(getString(R.string.RewardedVideo),
                                            new com.google.android.gms.ads.AdRequest.Builder().build());
                                    rewardedAdRequested=false;


                                }
                            });

                            ImageView imgcanceldialog = (ImageView) dialog.findViewById(R.id.iv_closedialog);
                            imgcanceldialog.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();


                        }
                    });
                }else { com.bumptech.glide.Glide.with(context)
                        .load(stickerInfo.getURL())
                        .placeholder(R.drawable.placebackground).into(stickerViewHolder.unlockView);

                    // Unlocked even row: tapping fetches the bitmap and adds a sticker, as for odd
                    // rows.
                    stickerViewHolder.lockIconView.setVisibility(View.INVISIBLE);
                    stickerViewHolder.lockView.setVisibility(View.INVISIBLE);
                    stickerViewHolder.unlockView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Glide decodes the image in the background and calls onResourceReady
                            // on the main thread, where adding the view is allowed.
                            com.bumptech.glide.RequestBuilder<Bitmap> image = com.bumptech.glide.Glide.with(context)
                                    .asBitmap();
                            image.load(stickerInfo.getURL());
                            image.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap,
                                              com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                    lastStickerView= new ImageStickerView(context,bitmap);
                                    stickerViews.add(lastStickerView);
                                    stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                                    stickerContainer.addView((View) lastStickerView);
                                    for (int j = 0; j < stickerViews.size(); j++) {
                                        try {
                                            stickerViews.get(j - 1).hideControls();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {

                                }
                            });

                        }
                    }); }

            } else {
                // Odd rows are always free and add their sticker on tap.
                com.bumptech.glide.Glide.with(context)
                        .load(stickerInfo.getURL())
                        .placeholder(R.drawable.placebackground).into(stickerViewHolder.unlockView);

                stickerViewHolder.lockIconView.setVisibility(View.INVISIBLE);
                stickerViewHolder.lockView.setVisibility(View.INVISIBLE);
                stickerViewHolder.unlockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        com.bumptech.glide.RequestBuilder<Bitmap> image = com.bumptech.glide.Glide.with(context)
                                .asBitmap();
                        image.load(stickerInfo.getURL());
                        image.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap,
                                          com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                lastStickerView= new ImageStickerView(context,bitmap);
                                stickerViews.add(lastStickerView);
                                stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                                stickerContainer.addView((View) lastStickerView);
                                for (int j = 0; j < stickerViews.size(); j++) {
                                    try {
                                        stickerViews.get(j - 1).hideControls();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onLoadCleared(Drawable errorDrawable) {

                            }
                        });

                    }
                });
            }

        }
        @Override
        public int getItemCount() {
            return stickers.size();
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockView ,lockIconView, unlockView;
            public StickerViewHolder(View itemView) {
                super(itemView);
                lockView =  (ImageView) itemView.findViewById(R.id.lock);
                lockIconView = (ImageView) itemView.findViewById(R.id.lock_icon);
                unlockView =  (ImageView) itemView.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * Lists the bundled frame drawables with no locks; tapping row i shows template i through
     * loadFrameTemplate.
     */
    public  class FreeFrameAdapter extends RecyclerView.Adapter<com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FreeFrameAdapter.FreeFrameViewHolder> {

        int[] images ;
        Context context;

        public FreeFrameAdapter(Context context, int[] images, int screenWidth) {
            this.images = images;
            this.context = context;
        }
        @Override
        public com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FreeFrameAdapter.FreeFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_potriat_frame, viewGroup, false);
            com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FreeFrameAdapter.FreeFrameViewHolder pvh = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FreeFrameAdapter.FreeFrameViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FreeFrameAdapter.FreeFrameViewHolder freeFrameViewHolder, final int i )
        {
            com.bumptech.glide.Glide.with(context)
                    .load(images[i])
                    .placeholder(R.drawable.placebackground).into(freeFrameViewHolder.unlockView);
            // Lock overlays are set GONE, so bundled frames never show a lock.
            freeFrameViewHolder.lockView.setVisibility(View.GONE);
            freeFrameViewHolder.lockIconView.setVisibility(View.GONE);
            freeFrameViewHolder.unlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFrameTemplate (i);

                }
            });


        }
        @Override
        public int getItemCount() {
            return images.length;
        }

        class FreeFrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockView,lockIconView,unlockView;
            public FreeFrameViewHolder(View itemView) {
                super(itemView);
                lockView =  (ImageView) itemView.findViewById(R.id.lock);
                lockIconView = (ImageView)itemView.findViewById(R.id.lock_icon);
                unlockView =  (ImageView)itemView.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * Lists the bundled sticker drawables; tapping one decodes it to a Bitmap with Glide and adds
     * it as an ImageStickerView with the next id.
     */
    public  class StickerFrameAdapter extends RecyclerView.Adapter<com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerFrameAdapter.StickerFrameViewHolder> {

        int[] images ;
        Context context;

        public StickerFrameAdapter(Context context, int[] images) {
            this.images = images;
            this.context = context;
        }
        @Override
        public com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerFrameAdapter.StickerFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_frame, viewGroup, false);
            com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerFrameAdapter.StickerFrameViewHolder pvh = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerFrameAdapter.StickerFrameViewHolder(v);
            return pvh;
        }
        @Override
        public void onBindViewHolder(com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.StickerFrameAdapter.StickerFrameViewHolder stickerFrameViewHolder, final int i )
        {
            com.bumptech.glide.Glide.with(context)
                    .load(images[i])
                    .placeholder(R.drawable.placebackground).into(stickerFrameViewHolder.unlockView);
            stickerFrameViewHolder.lockView.setVisibility(View.GONE);
            stickerFrameViewHolder.lockIconView.setVisibility(View.GONE);
            stickerFrameViewHolder.unlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bumptech.glide.Glide.with(context)
                            .asBitmap()
                            .load(images[i])
                            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                      com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                            lastStickerView= new ImageStickerView(context,bitmap);
                            stickerViews.add(lastStickerView);
                            stickerViews.get(stickerViews.size() - 1).setimageid(stickerViews.size());
                            stickerContainer.addView((View) lastStickerView);
                            for (int j = 0; j < stickerViews.size(); j++) {
                                try {
                                    stickerViews.get(j - 1).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {

                        }
                    });
                }
            });


        }
        @Override
        public int getItemCount() {
            return images.length;
        }

        class StickerFrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView lockView,lockIconView,unlockView;
            public StickerFrameViewHolder(View itemView) {
                super(itemView);
                lockView =  (ImageView) itemView.findViewById(R.id.lock);
                lockIconView = (ImageView)itemView.findViewById(R.id.lock_icon);
                unlockView =  (ImageView)itemView.findViewById(R.id.unlock);
            }
        }
    }

    /**
     * Lists each font in fontPaths, showing sampleText in that font. The selected row keeps its
     * layout background while others turn white; tapping selects the row and, when the current
     * text sticker shows its handles, applies the font to it.
     */
    public  class FontAdapter extends RecyclerView.Adapter<com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FontAdapter.FontViewHolder> {
        String sampleText;
        private List<String> fontPaths;

        public FontAdapter(ArrayList<String> fontPaths, String sampleText) {
            this.fontPaths = fontPaths;
            this.sampleText = sampleText;
        }

        @Override
        public com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_font, viewGroup, false);
            com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FontAdapter.FontViewHolder pvh = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FontAdapter.FontViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.FontAdapter.FontViewHolder fontViewHolder, final int i) {

            fontViewHolder.fontPreview.setText(sampleText);
            // The typeface is created from the asset on every bind, so each row loads its font
            // again as it scrolls into view.
            fontViewHolder.fontPreview.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), fontPaths.get(i)));
            if (i != selectedFontIndex) {
                fontViewHolder.fontPreview.setBackground(null);
                // The layout background is removed, then a plain white colour is set.
                fontViewHolder.fontPreview.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                fontViewHolder.fontPreview.setBackground(fontViewHolder.defaultBackground);
            }

            fontViewHolder.fontPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedFontIndex = i;
                    // Rebinds all rows so the old selection turns white and the new one gets its
                    // layout background.
                    notifyDataSetChanged();

                    // A visible close handle marks the current text sticker as selected; a
                    // deselected sticker keeps its font.
                    if (currentTextSticker.closeButton.getVisibility() == View.VISIBLE) {
                        currentTextSticker.textView.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths.get(i)));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return fontPaths.size();
        }

        class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontPreview;
            Drawable defaultBackground;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontPreview = (TextView) itemView.findViewById(R.id.tv_preview);
                // Kept at creation so onBindViewHolder can give the layout background back to a
                // recycled row that was drawn white.
                defaultBackground = fontPreview.getBackground();
            }
        }
    }

    /**
     * Shows one tinted swatch per colour string; tapping sets the current text sticker's colour
     * and moves the selection mark.
     */
    public  class ColorAdapter extends RecyclerView.Adapter<com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.ColorAdapter.ColorViewHolder> {

        private String[] colors;


        public ColorAdapter( String[] colors ) {

            this.colors = colors;
        }

        @Override
        public com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false);
            com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.ColorAdapter.ColorViewHolder pvh = new com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.ColorAdapter.ColorViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(com.prinovik.valentinelovecardphoto.PortraitDualPhotoFrameActivity.ColorAdapter.ColorViewHolder colorViewHolder, final int i) {

            colorViewHolder.colorSwatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The colour goes straight to currentTextSticker, and rebinding moves the
                    // mark.
                    selectedColorIndex = i;
                    currentTextSticker.textView.setTextColor(Color.parseColor(colors[i]));
                    notifyDataSetChanged();

                }
            });
            // SRC_IN keeps the shape of the swatch's background and fills it with the colour.
            colorViewHolder.colorSwatch.getBackground().setColorFilter(Color.parseColor(colors[i]), PorterDuff.Mode.SRC_IN);
            // Only the row equal to selectedColorIndex shows its mark.
            colorViewHolder.selectedMark.setVisibility(selectedColorIndex == i ? View.VISIBLE : View.GONE);

        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {
            ImageView selectedMark;

            TextView colorSwatch;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorSwatch = (TextView) itemView.findViewById(R.id.color);
                selectedMark = (ImageView) itemView.findViewById(R.id.pressed_btn);



            }
        }
    }

    /**
     * Saves the canvas under a random name and moves on to the share screen. The capture happens
     * in onPreExecute on the main thread, doInBackground only asks the media scanner to index the
     * file, and onPostExecute checks the file exists before the ad or the share screen.
     */
    private  class SaveTask extends AsyncTask<String, Void, String> {
        /**
         * The task's own wait dialog, separate from the activity field of the same name used for
         * rewarded ads.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // scanFile adds the new PNG to the media store so galleries can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(PortraitDualPhotoFrameActivity.this, new String[] { sharedImageFile.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // saveLayoutToFile deletes the file when writing fails, so a missing file means the
            // save failed.
            if (!sharedImageFile.exists()) {
                Toast.makeText(PortraitDualPhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            showAdThenSave();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PortraitDualPhotoFrameActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            String fileName;

            // A random UUID name keeps saves from overwriting each other.
            fileName = UUID.randomUUID().toString() + ".png";

            saveLayoutToFile(canvasLayout, StartActivity.appFolderPath + File.separator + fileName);

            sharedImageFile = new File(StartActivity.appFolderPath + File.separator + fileName);

        }
    }




    /**
     * Captures the canvas to a fixed temp.png in the app folder and offers it to other apps
     * through the system chooser with a share message; each share overwrites the previous temp
     * file.
     */
    private class ShareTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        File sharedFile;
        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (!sharedFile.exists()) {
                Toast.makeText(PortraitDualPhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            try {

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");


                final Uri uri;
                // From API 24 on, file URIs must go through the FileProvider

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(sharedFile);

                } else {
                    // getUriForFile throws when no provider is registered for this authority or
                    // the file lies outside its paths; the catch below prints that and no chooser
                    // opens.
                    uri = FileProvider.getUriForFile(PortraitDualPhotoFrameActivity.this,
                            "com.prinovik.valentinelovecardphoto.provider", sharedFile);
                }

                i.putExtra(Intent.EXTRA_STREAM, uri);
                // The message and link go with the image as extra text.
                i.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage+" "+AppConstants.shareLink);

                startActivity(Intent.createChooser(i, "Share"));

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PortraitDualPhotoFrameActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            saveLayoutToFile(canvasLayout, StartActivity.appFolderPath + File.separator + "temp.png");
            sharedFile = new File(StartActivity.appFolderPath + File.separator + "temp.png");

        }
    }


    /**
     * Movable, resizable, rotatable text sticker: a RelativeLayout inflated from textsticker_view
     * with an AutoResizeTextView and close, rotate, zoom, outline and edit buttons. It moves by
     * margins like ImageStickerView, with the same one-third bounds, and frozen blocks every
     * gesture. As an inner class it reaches activity state through outerActivity.
     */
    @SuppressLint("WrongConstant")
    public class TextStickerView extends RelativeLayout{
        /**
         * Margins and rotation captured on ACTION_DOWN of the zoom and rotate handles.
         */
        float startTopFloat,startRotationValue,startLeftFloat;
        int startWidth, startHeight;
        public RelativeLayout textRoot=this;
        public RelativeLayout parentLayout;
        int touchOffsetX=0,centerY=0,touchOffsetY=0,centerX=0;
        /**
         * Colours handed to the text view's gradient; each gradient setter stores one of them and
         * reapplies all three.
         */
        int gradientTop=0,gradientCenter=9,gradientBottom=0;
        public BitmapShader shader;
        /**
         * Offsets passed to addInnerShadow for each inner shadow added.
         */
        int innerShadowDx=5,innerShadowDy=5;
        /**
         * Last colour given through setColorText; the gradient setters reset it to 0.
         */
        int textColor=Color.BLACK;
        public Button closeButton,rotateButton,zoomButton,outlineButton,editButton;

        public AutoResizeTextView textView;
        public LayoutInflater inflater;
        boolean frozen=false;

        public TextStickerView (Context context){
            super(context);

            inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            inflater.inflate(R.layout.textsticker_view,this, true);
            // Starts at 500 by 300 px in the sticker layer.
            textRoot.setLayoutParams(new LayoutParams(500,300));
            textView=((AutoResizeTextView)this.findViewById(R.id.textviewart));
            textView.setText("");
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setEnableSizeCache(true);
            // Starts with a large text size; refreshTextSize is called after each resize and
            // rotation.
            textView.setTextSize(400);
            closeButton = (Button)this.findViewById(R.id.close);
            rotateButton = (Button)this.findViewById(R.id.rotate);
            zoomButton = (Button)this.findViewById(R.id.zoom);
            outlineButton = (Button)this.findViewById(R.id.outring);
            textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning false leaves editor actions to the default handling.
                    return false;
                }
            });
            editButton = (Button)this.findViewById(R.id.edit);
            editButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {



                    // The edit handle opens the text options panel when it is hidden; the tools
                    // there act on currentTextSticker.
                    if (textOptionsPanel.getVisibility() == View.INVISIBLE) {
                        TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                        animation.setDuration(700);
                        animation.setInterpolator(new AccelerateInterpolator());
                        textOptionsPanel.startAnimation(animation);
                        textOptionsPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            textView.setOnTouchListener(new View.OnTouchListener() {
                final GestureDetector fling_GestureDetector= new GestureDetector(new NoDoubleTapListener());
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // A frozen sticker consumes the touch and does nothing with it.
                    if(frozen)return frozen;

                    final TextStickerView textStickerView = TextStickerView.this;
                    final RelativeLayout.LayoutParams layoutParams = (LayoutParams) textStickerView.textRoot.getLayoutParams();


                    // While the text view has focus the touch is passed on, so the user can place
                    // the cursor instead of dragging.
                    if(textView.isFocused())
                        return false;
                    // Masking with 255 drops the pointer-index bits, leaving the bare action code.
                    switch(event.getAction()&255) {


                        case MotionEvent.ACTION_DOWN:
                            // performClick runs the listener set in addTextSticker, which raises
                            // this sticker and makes it selectedView.
                            TextStickerView.this.textRoot.performClick();
                            closeButton.setVisibility(View.VISIBLE);
                            rotateButton.setVisibility(View.VISIBLE);
                            zoomButton.setVisibility(View.VISIBLE);
                            outlineButton.setVisibility(View.VISIBLE);
                            // Stores this sticker's text so the keyboard tab's dialog can start
                            // with it.
                            outerActivity().lastText = textView.getText().toString();

                            for (int j = 0; j < stickerViews.size(); j++) {
                                try {
                                    stickerViews.get(j).hideControls();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            editButton.setVisibility(View.VISIBLE);
                            textStickerView.touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            textStickerView.touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:

                            textStickerView.parentLayout = (RelativeLayout) textStickerView.getParent();
                            final int x = (int) event.getRawX();
                            final int y = (int) event.getRawY();
                            // Width and height are pinned to the current size so the drag changes
                            // only the margins.
                            layoutParams.width=textStickerView.textRoot.getWidth();
                            layoutParams.height=textStickerView.textRoot.getHeight();



                            if ((x - textStickerView.touchOffsetX > -(textStickerView.textRoot.getWidth() * 2 / 3))
                                    && (x - textStickerView.touchOffsetX < textStickerView.parentLayout.getWidth() - textStickerView.textRoot.getWidth() / 3)) {

                                layoutParams.leftMargin = x - textStickerView.touchOffsetX;



                            }

                            // Y-axis bounds check
                            if ((y - textStickerView.touchOffsetY > -(textStickerView.textRoot.getHeight() * 2 / 3))
                                    && (y - textStickerView.touchOffsetY < (textStickerView.parentLayout.getHeight() - textStickerView.textRoot.getHeight() / 3))) {

                                layoutParams.topMargin =y - textStickerView.touchOffsetY;


                            }

                            textStickerView.textRoot.setLayoutParams(layoutParams);

                            break;

                    }





                    textStickerView.textRoot.invalidate();
                    // The gesture detector's result decides whether the touch is consumed.
                    return fling_GestureDetector.onTouchEvent(event);
                }
                class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                }
            });

            zoomButton.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public final boolean onTouch(View v, MotionEvent event) {

                    if(frozen)return frozen;

                    final TextStickerView textStickerView = TextStickerView.this;

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) textStickerView.textRoot.getLayoutParams();

                    // Same masking as for the text view, so a second finger's events carry their
                    // bare action codes.
                    int action = event.getAction()&255;
                    switch(action) {
                        case MotionEvent.ACTION_DOWN:
                            textView.clearFocus();
                            textStickerView.touchOffsetX = x;
                            textStickerView.touchOffsetY = y;
                            textStickerView.startWidth = textStickerView.textRoot.getWidth();
                            textStickerView.startHeight = textStickerView.textRoot.getHeight();
                            int[] rl = new int[2];
                            textStickerView.textRoot.getLocationOnScreen(rl);
                            textStickerView.startLeftFloat = (float) layoutParams.leftMargin;
                            textStickerView.startTopFloat = (float) layoutParams.topMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            float angle = (float) Math.toDegrees(Math.atan2((double) (y - textStickerView.touchOffsetY), (double) (x - textStickerView.touchOffsetX)));
                            if (angle < 0.0f) {
                                angle += 360.0f;
                            }
                            int w = (int) (Math.sqrt((double) ((x - textStickerView.touchOffsetX) * (x - textStickerView.touchOffsetX) + (y - textStickerView.touchOffsetY) * (y - textStickerView.touchOffsetY))) * Math.cos(Math.toRadians((double) (angle - textStickerView.textRoot.getRotation()))));
                            int h = (int) (Math.sqrt((double) ((x - textStickerView.touchOffsetX) * (x - textStickerView.touchOffsetX) + (y - textStickerView.touchOffsetY) * (y - textStickerView.touchOffsetY))) * Math.sin(Math.toRadians((double) (angle - textStickerView.textRoot.getRotation()))));
                            // Unlike the image sticker, width uses w and height uses h, the drag
                            // projected onto the sticker's own axes and doubled. Example:
                            // unrotated sticker, finger moved 40 px right and 0 down: w 40, h 0,
                            // so width grows by 80 and the left margin moves 40 px left.
                            int newWidth = w * 2 + textStickerView.startWidth;
                            int newHeight = h * 2 + textStickerView.startHeight;
                            // Each dimension changes only while it stays over 100 px, and the
                            // margin shift keeps the centre in place.
                            if (newWidth > 100) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = (int) (textStickerView.startLeftFloat - w);
                            }
                            if (newHeight > 100) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = (int) (textStickerView.startTopFloat - h);
                            }
                            textStickerView.textRoot.setLayoutParams(layoutParams);
                            textStickerView.textRoot.invalidate();
                            break;
                    }

                    // Long click fires on every event but the down.
                    if (action != MotionEvent.ACTION_DOWN) {
                        textStickerView.textRoot.performLongClick();
                    }

                    textStickerView.textRoot.invalidate();
                    textStickerView.textView.refreshTextSize();
                    textStickerView.textView.invalidate();
                    textStickerView.invalidate();
                    return true;
                }
            });
            rotateButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    if(frozen)return frozen;

                    TextStickerView textStickerView = TextStickerView.this;
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) textStickerView.textRoot.getLayoutParams();

                    textStickerView.parentLayout = (RelativeLayout) textStickerView.getParent();

                    int[] location = new int[2];
                    textStickerView.parentLayout.getLocationOnScreen(location);
                    final int x = (int) event.getRawX() - location[0];
                    final int y = (int) event.getRawY() - location[1];
                    switch(event.getAction()) {


                        case MotionEvent.ACTION_DOWN:
                            textView.clearFocus();
                            // Same rotation steps as ImageStickerView: start rotation and centre
                            // are captured here, and MOVE adds the swept angle.
                            textStickerView.startRotationValue = textStickerView.textRoot.getRotation();
                            textStickerView.centerX = layoutParams.leftMargin + textStickerView.getWidth() / 2;
                            textStickerView.centerY = layoutParams.topMargin + textStickerView.getHeight() / 2;
                            textStickerView.touchOffsetX = x - textStickerView.centerX;
                            textStickerView.touchOffsetY = textStickerView.centerY - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double angle1 = Math.toDegrees(Math.atan2((double) textStickerView.touchOffsetY, (double) textStickerView.touchOffsetX));
                            double angle2 = Math.toDegrees(Math.atan2((double) (textStickerView.centerY - y), (double) (x - textStickerView.centerX)));
                            int angle = (int) (angle1 - angle2);
                            if (angle < 0) {
                                angle += 360;
                            }
                            textStickerView.textRoot.setLayerType(LAYER_TYPE_HARDWARE, null);
                            // The sum wraps at 360 degrees.
                            textStickerView.textRoot.setRotation(((float) angle + textStickerView.startRotationValue) % 360.0f);
                            break;

                    }

                    textStickerView.textRoot.invalidate();
                    textStickerView.textView.invalidate();
                    textStickerView.textView.refreshTextSize();
                    return true;
                }
            });

            // Removes the sticker from its parent after clicking the parent; a frozen sticker
            // ignores the tap.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    if(!frozen) {
                        TextStickerView textStickerView = TextStickerView.this;
                        textStickerView.parentLayout = (RelativeLayout) textStickerView.getParent();
                        textStickerView.parentLayout.performClick();
                        textStickerView.parentLayout.removeView(textStickerView.textRoot);

                    }
                }
            });

        }

        /**
         * Applies a typeface, then refreshes the text size and fires a long click on the sticker.
         */
        public void setFont(Typeface fontStyle){


            this.textView.setTypeface(fontStyle);
            this.textView.refreshTextSize();
            this.textRoot.performLongClick();
        }

        public void setTextGravity(int alignment_gravity)
        {
            // CENTER_VERTICAL is always added, so callers pass only the horizontal part. Example:
            // Gravity.LEFT gives LEFT combined with CENTER_VERTICAL.
            this.textView.setGravity(Gravity.CENTER_VERTICAL| alignment_gravity);
            this.textRoot.performLongClick();
        }

        public void set__textguj(String content)
        {
            // Sets the text without refreshing the size or firing a long click.
            this.textView.setText(content);
        }


        /**
         * Hands the stored shader to the text view, then redraws and refreshes the text size.
         */
        public void applyShader()
        {

            this.textView.setShader(this.shader);
            this.textRoot.invalidate();
            this.textView.invalidate();
            this.textView.refreshTextSize();
            this.invalidate();
        }
        public void applyGradient(){

            this.textView.setGradientColors(gradientTop, gradientCenter, gradientBottom);
            this.textRoot.invalidate();
            this.textView.invalidate();
            this.textView.refreshTextSize();
            this.invalidate();
        }
        public void setShadowColor(int color)
        {
            applyGradient();
        }

        public void setShadert(BitmapShader shader)
        {
            this.shader=shader;
            applyShader();
        }

        /**
         * Colour 0 clears every inner shadow; any other colour adds one, passing 5 first and then
         * the stored offsets of 5 and 5.
         */
        public void setInnerShadowColor(int color)
        {
            if(color==0)
                this.textView.innerShadows.clear();
            else this.textView.addInnerShadow(5, innerShadowDx,innerShadowDy, color);
        }


        /**
         * Stores the colour in textColor and applies it to the text.
         */
        public void setColorText(int color)
        {
            textColor=color;
            this.textView.setTextColor(color);
        }

        /**
         * Resets textColor to 0 and reapplies the gradient with the new top colour; the centre and
         * bottom setters do the same for their colours.
         */
        public void setGradientTop(int color)
        { applyGradient();
            textColor=0;
            gradientTop=color;
            applyGradient();


        }public void setGradientCenter(int color)
        { applyGradient();
            textColor=0;
            gradientCenter=color;
            applyGradient();


        }
        public void setGradientBottom(int color)
        {
            applyGradient();
            textColor=0;
            gradientBottom=color;
            applyGradient();
        }

        public void setStrokeColor(int color)
        {
            applyGradient();
        }

        public  void setStrokeSize(float size)
        {
            applyGradient();
        }

        /**
         * While frozen, touches on the text and on the zoom, rotate and close handles do nothing.
         */
        public void setFreeze(boolean value)
        {
            frozen=value;
        }


        /**
         * Gives listeners nested in this class the enclosing activity, used to write lastText.
         */
        final  PortraitDualPhotoFrameActivity outerActivity() {return PortraitDualPhotoFrameActivity.this;}
    }


    /**
     * Dialog from the latest add-text tap; its own buttons cancel it.
     */
    Dialog addTextDialog;
    /**
     * Text of the last text sticker touched, used to prefill the edit dialog.
     */
    String lastText;
}
