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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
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

public class LadscapePhotoFrameActivity extends AppCompatActivity {
    /**
     * Newest ImageStickerView; each path that turns a loaded bitmap into a sticker assigns it here
     * before adding it to imageStickers and stickerLayer.
     */
    ImageStickerView selectedSticker;

    int screenWidth;
    /**
     * openPopupButton shows a thumbnail of the chosen photo and toggles the photo menu;
     * pressedIndicator is made visible alongside it whenever a photo result is applied.
     */
    ImageView openPopupButton, pressedIndicator;
    RewardedVideoAd rewardedAd;
    /**
     * Chooses the branch onRewarded takes: true after a locked frame's watch-video tap, false
     * after a locked sticker's. It is a boxed Boolean that stays null until one of those taps, and
     * onRewarded unboxes it, so a reward can only be handled after such a tap.
     */
    Boolean rewardForFrame;
    /**
     * Adapter positions of the locked frame and sticker whose overlay was tapped last; onRewarded
     * reads them back to unlock that entry in LocalDatabase and to fetch its data from frameList
     * or stickerList, so the positions must still match those lists when the reward arrives.
     */
    int pendingFrameIndex;
    int pendingStickerIndex;
    /**
     * URI of the user's photo. loadFrame and loadOnlineFrame reload it into each new slot, so the
     * photo survives a frame change; while it is null the slot keeps the add-image placeholder and
     * the click-to-pick listener. The picker, the path-returning requests and the crop result each
     * overwrite it, and the crop action uses it as its source.
     */
    Uri imageUri;
    public RelativeLayout popupMenuLayout;
    /**
     * PNG written by the latest SaveImageTask; openPhotoShare passes its absolute path on, either
     * directly or from the interstitial's onAdClosed, so it must be set before either runs.
     */
    File savedFile;
    /**
     * Spinner shown when a watch-video button is tapped; it is dismissed when the rewarded ad
     * loads, just before the ad is shown, or when the load fails.
     */
    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    /**
     * Root that saveLayoutToFile renders; onCreate sets its layout width and height to the
     * display's pixel size.
     */
    private FrameLayout captureLayout;

    /**
     * Static so that the static ImageStickerView and the sticker code can reach them without an
     * activity reference. onCreate reassigns textOptionLayout, imageStickers and stickerLayer;
     * currentText is replaced by addTextSticker and by each deselectAllText pass.
     */
    public static RelativeLayout textOptionLayout;
    public static ArrayList<ImageStickerView> imageStickers;
    public static TextStickerView currentText;
    public static RelativeLayout stickerLayer;
    /**
     * Becomes true whenever a photo is loaded into the slot; from then on pickImageClickListener
     * does nothing and the slot reacts to touchListener instead.
     */
    public boolean hasUserImage;


    ArrayList<String> assetUris = new ArrayList<String>();
    ArrayList<String> assetNames = new ArrayList<String>();

    //frame
    public static ImageView frameImageView;
    /**
     * Shows the frame artwork; its measured width and height are the scale reference that maps
     * design coordinates onto the screen.
     */
    public ImageView frameImage;
    /**
     * Holds frameHolder; it is cleared at the start of each frame change, so the previous slot is
     * dropped before a new one is built.
     */
    public FrameLayout framesContainer;
    /**
     * Wrapper whose left and top margins place the slot inside the frame. The slot view itself,
     * frameImageView, is created anew on every layout pass of loadFrame or loadOnlineFrame, and
     * flipping, the picker and crop results all write into whichever instance is current, so it is
     * null until the first such pass has run.
     */
    public FrameLayout frameHolder;
    RelativeLayout frameOptionLayout,
            freeFrameLayout, onlineFrameLayout, onlineFrameContainer,
            stickerOptionLayout,
            freeStickerLayout, onlineStickerLayout,
            stickerContainer;
    /**
     * Shown in place of the online frame or sticker lists when there is no connection or a
     * database read is cancelled; each holds a retry control.
     */
    LinearLayout frameNoInternet, stickerNoInternet;

    RecyclerView freeFrameRecycler, onlineFrameRecycler;
    RecyclerView onlineStickerRecycler, freeStickerRecycler;

    /**
     * Tab markers: each free or online tab click makes its own marker visible and the other one
     * INVISIBLE, together with the matching list layout.
     */
    View freeFrameView, onlineFrameView, freeStickerView, onlineStickerView;
    TextView frameRetry, stickerRetry;
    ProgressBar frameProgress, stickerProgress;

    /**
     * Rebuilt from the database by loadFrames and loadStickers; list positions are the adapter
     * positions and the keys of the unlock records, so their order matters.
     */
    public List<FrameInfo> frameList;
    public List<StickerInfo> stickerList;
    OnlineFrameAdapter frameAdapter;
    OnlineStickerAdapter stickerAdapter;

    //Text Layout
    public RecyclerView freeFrameRecyclerView;

    /**
     * Panel with the style and alignment buttons; only the list tab shows it.
     */
    LinearLayout textOperationLayout;

    RelativeLayout colorOpacityLayout;

    /**
     * Selection markers under the tabs of the text options panel; each tab click shows its own
     * marker and hides the rest.
     */
    View keyBoardView, listView, fontStyleView, colorView, addTextView, doneView;

    /**
     * Row that FontListAdapter highlights; it follows taps, and the chosen font is applied only to
     * a text sticker whose handles are showing.
     */
    public int selectedFontIndex = 0;

    Dialog addTextDialog;
    /**
     * Text field of the latest add-text dialog; the dialog's done button reads it, and an empty
     * value only raises a toast.
     */
    public static EditText addTextInput;
    /**
     * Text of the text sticker most recently pressed, captured on its ACTION_DOWN; the keyboard
     * tab prefills its edit dialog with it.
     */
    String lastText;
    /**
     * Text sticker last clicked; set by addTextSticker and by the click listener it installs.
     */
    public View selectedView;

    //Color
    public int selectedColorIndex;
    /**
     * Parsed with Color.parseColor, so each entry must be a '#' hex color it accepts. Entry 0 is
     * the text color of every new text sticker, and ColorPaletteAdapter shows one swatch per entry
     * in this order.
     */
    public String[] colorPalette = {
            "#373737",
            "#ffffff",
            "#FDA3A4",
            "#FD786A",
            "#DDA0DD",
            "#EE82EE",
            "#FF1493",
            "#FECC52",
            "#FEC675",
            "#F4A460",
            "#B8860B",
            "#A0522D",
            "#FFFF00",
            "#ADD577",
            "#63AEDD",
            "#97D9E6",
            "#6E87AC",
            "#6A5ACD",
            "#9400D3",
            "#663399"};
    public RecyclerView colorRecyclerView;


    //Database
    LocalDatabase localDatabase;

    //Save
    Bitmap cachedBitmap = null;

    /**
     * Slot listener used while no photo is set: it opens a chooser for any image type with request
     * code 1, which onActivityResult handles by loading the photo into the slot. Once hasUserImage
     * is true a click does nothing.
     */
    View.OnClickListener pickImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!hasUserImage) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), 1);
                pickTarget = 0;
            }
        }
    };

    /**
     * A single listener instance created with the activity; every slot that holds a photo gets
     * this same instance.
     */
    View.OnTouchListener touchListener = new LandscapeTouchListener(LadscapePhotoFrameActivity.this);
    public int pickTarget;

    private void listAssets(String path) {
        assetNames.clear();
        assetUris.clear();
        String[] assets = null;
        try {
            assets = getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < assets.length; i++) {
            assetUris.add("assets://" + path + "/" + assets[i]);
            assetNames.add(path + "/" + assets[i]);
        }
    }

    /**
     * Fades view from invisible to opaque and back without end, since REVERSE with INFINITE
     * repeats alternates the direction on each cycle. With duration 250 and offset 20, as
     * onActivityResult calls it, the first fade-in starts 20 ms in and each half of the blink
     * lasts 250 ms. Returns the same view for chaining.
     */
    public View blinkView(View view, int duration, int offset) {
        Animation anime = new AlphaAnimation(0.0f, 1.0f);
        anime.setDuration(duration);//You can manage the blinking time with this parameter
        anime.setStartOffset(offset);
        anime.setRepeatMode(Animation.REVERSE);
        anime.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anime);
        return view;
    }

    /**
     * Last step of a save: when an interstitial has loaded it is shown, and the AdListener's
     * onAdClosed set in onCreate opens the share screen; otherwise the share screen opens at once.
     */
    private void showAdThenOpenShare() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openPhotoShare();
        }
    }

    /**
     * Requests an ad only when none is loading or loaded, so repeated calls don't start parallel
     * requests. onCreate calls it once, after the AdListener is set.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Hands savedFile's absolute path to PhotoShareActivity under the "imagePath" extra; savedFile
     * must already be set by SaveImageTask.
     */
    private void openPhotoShare() {
        Intent i = new Intent(LadscapePhotoFrameActivity.this, PhotoShareActivity.class);
        i.putExtra("imagePath", savedFile.getAbsolutePath().toString());
        startActivity(i);
    }

    /**
     * Reloads the online sticker list. A fresh list is created before the read so a retry starts
     * empty, the container and spinner are shown and the no-internet panel hidden. On success the
     * spinner hides and a new OnlineStickerAdapter is built over the list; on cancellation the
     * no-internet panel replaces the container. onCreate calls it when online, and the retry
     * control calls it again.
     */
    private void loadStickers() {
        stickerList = new ArrayList<>();
        stickerList.clear();
        stickerContainer.setVisibility(View.VISIBLE);
        stickerNoInternet.setVisibility(View.GONE);
        stickerProgress.setVisibility(View.VISIBLE);
        // A single-value listener fires once and is then dropped, so later database changes are
        // not reflected until loadStickers runs again.
        FirebaseDatabase.getInstance().getReference("Sticker/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

                stickerNoInternet.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.GONE);

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is mapped to StickerInfo in snapshot order; that order fixes the
                // positions used by the unlock records and pendingStickerIndex.
                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    StickerInfo info = shot.getValue(StickerInfo.class);
                    stickerList.add(info);
                }
                stickerProgress.setVisibility(View.GONE);
                onlineStickerRecycler.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on every successful load rather than notified, so
                // stickerAdapter points at the adapter for the latest list, which onRewarded
                // notifies.
                stickerAdapter = new LadscapePhotoFrameActivity.OnlineStickerAdapter(LadscapePhotoFrameActivity.this, stickerList);
                onlineStickerRecycler.setAdapter(stickerAdapter);
            }
        });
    }

    /**
     * Same flow as loadStickers for the "LFrame/" node: fresh list, spinner, one read, then a new
     * OnlineFrameAdapter on success or the no-internet panel on cancellation.
     */
    private void loadFrames() {
        frameList = new ArrayList<>();
        frameList.clear();
        onlineFrameContainer.setVisibility(View.VISIBLE);
        frameNoInternet.setVisibility(View.GONE);
        frameProgress.setVisibility(View.VISIBLE);
        FirebaseDatabase.getInstance().getReference("LFrame/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                frameNoInternet.setVisibility(View.VISIBLE);
                onlineFrameContainer.setVisibility(View.GONE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    // FrameInfo keeps its mask and frame sizes as strings that callers parse with
                    // Integer.parseInt before placement, so a non-numeric value throws there.
                    FrameInfo info = shot.getValue(FrameInfo.class);
                    frameList.add(info);
                }
                frameProgress.setVisibility(View.GONE);
                onlineFrameRecycler.setVisibility(View.VISIBLE);
                frameAdapter = new LadscapePhotoFrameActivity.OnlineFrameAdapter(LadscapePhotoFrameActivity.this, frameList);
                onlineFrameRecycler.setAdapter(frameAdapter);
            }
        });
    }

    /**
     * Hides the handles of currentText only, not of other text stickers, and calls hideControls on
     * each image sticker. A failure on one sticker is caught and logged so the loop goes on. The
     * main buttons call it before switching panels, and save and share call it before the layout
     * is captured.
     */
    public void hideStickerControls() {
        if (currentText != null) {
            currentText.closeButton.setVisibility(View.GONE);
            currentText.rotateButton.setVisibility(View.GONE);
            currentText.zoomButton.setVisibility(View.GONE);
            currentText.outlineButton.setVisibility(View.GONE);
            currentText.editButton.setVisibility(View.GONE);
            currentText.textView.setFocusable(false);
        }
        for (int i = 0; i < imageStickers.size(); i++) {
            try {
                imageStickers.get(i).hideControls();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Asks for confirmation instead of leaving at once: only the yes button runs the default back
     * behavior, after dismissing the dialog; no just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.dialog_back, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LadscapePhotoFrameActivity.this);
        dialogBuilder.setView(dialogLayout);
        final AlertDialog dialog = dialogBuilder.create();
        dialogLayout.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LadscapePhotoFrameActivity.super.onBackPressed();
            }
        });
        dialogLayout.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows bundled frame number position. It clears the old slot, registers a global layout
     * listener on frameImage, then starts loading the artwork. The listener runs on the next
     * layout pass, when frameImage has a measured size, builds a new slot and scales the
     * "landscape_" + position entry of the dimensions JSON from the design size to that measured
     * size. position must index both AppConstants.frameResIds and an existing JSON entry.
     */
    public void loadFrame(int position) {

        framesContainer.removeAllViews();


        // The listener removes itself only at the end of a successful pass; if the JSON lookup
        // throws, it stays registered and runs again on the next layout pass.
        frameImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {

                    // The dimensions JSON is loaded and parsed again on every pass. Only the first
                    // object of the position's array is used: x, y, w and h describe the photo
                    // area, Frame_Width and Frame_Height the design size they are measured in, and
                    // both design sizes must be nonzero because they are divisors below.
                    JSONObject obj = new JSONObject(AppConstants.loadDimensionsJson(LadscapePhotoFrameActivity.this));
                    JSONObject dimensions = obj.getJSONObject("dimensions");
                    JSONArray array = dimensions.getJSONArray("landscape_" + position);
                    frameImageView = new ImageView(LadscapePhotoFrameActivity.this);
                    frameHolder = new FrameLayout(LadscapePhotoFrameActivity.this);
                    int leftMargin = array.getJSONObject(0).getInt("x");
                    int topMargin = array.getJSONObject(0).getInt("y");
                    int photoHeight = array.getJSONObject(0).getInt("h");
                    int photoWidth = array.getJSONObject(0).getInt("w");
                    int frameWidth = array.getJSONObject(0).getInt("Frame_Width");
                    int frameHeight = array.getJSONObject(0).getInt("Frame_Height");

                    // With a photo already chosen, the new slot reloads it at original size
                    // (override with Integer.MIN_VALUE, Glide's original-size value), fitted to
                    // the slot, without disk or memory caching, and hands touches to
                    // touchListener; otherwise it shows the add-image placeholder and opens the
                    // picker on click.
                    if (imageUri != null) {
                        RequestOptions opt = new RequestOptions();
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(opt.fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(frameImageView);
                        hasUserImage = true;
                        frameImageView.setOnTouchListener(touchListener);
                    } else {
                        frameImageView.setImageResource(R.drawable.add_image);
                        frameImageView.setOnClickListener(pickImageClickListener);
                    }
                    // Both views are added before their layout params are read: addView gives them
                    // FrameLayout.LayoutParams, whereas a view not yet added returns null from
                    // getLayoutParams and the casts below would fail.
                    framesContainer.addView(frameHolder);
                    frameHolder.addView(frameImageView);

                    //change margin
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameHolder.getLayoutParams();
                    // Design coordinates scale linearly to the rendered frame with integer
                    // division, which truncates. Example: x = 100 on a 1000-wide design shown 800
                    // pixels wide gives a left margin of 100 * 800 / 1000 = 80.
                    params.leftMargin = leftMargin * frameImage.getWidth() / (frameWidth);
                    params.topMargin = topMargin * frameImage.getHeight() / (frameHeight);
                    // The holder wraps the slot, so the slot's own size below decides the photo
                    // area.
                    params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;

                    //change size
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) frameImageView.getLayoutParams();
                    // Same scaling for the size: w = 600 on the 1000-wide design shown at 800
                    // gives 800 * 600 / 1000 = 480 pixels; the height uses h, Frame_Height and the
                    // measured height the same way.
                    params2.width = frameImage.getWidth() * photoWidth / (frameWidth);
                    params2.height = frameImage.getHeight() * photoHeight / (frameHeight);
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        frameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        frameImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        });

        // Glide loads the artwork asynchronously, so frameImage may still show the previous frame
        // when this method returns.
        Glide.with(LadscapePhotoFrameActivity.this).load(AppConstants.frameResIds[position]).into(frameImage);


    }

    /**
     * Online counterpart of loadFrame: the same layout listener and scaling, but the photo area
     * (x_cod, y_cod, width, height) and the design size (f_width, f_height) come from the caller
     * and the artwork from url. f_width and f_height must be nonzero, since a division by zero is
     * not among the exceptions caught here. Callers pass FrameInfo strings converted with
     * Integer.parseInt.
     */
    public void loadOnlineFrame(final String url, final int x_cod, final int y_cod, final int height, final int width, final int f_width, final int f_height) {

        framesContainer.removeAllViews();

        frameImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {

                    frameImageView = new ImageView(LadscapePhotoFrameActivity.this);
                    frameHolder = new FrameLayout(LadscapePhotoFrameActivity.this);
                    int leftMargin = x_cod;
                    int topMargin = y_cod;
                    int photoHeight = height;
                    int photoWidth = width;

                    int frameWidth = f_width;
                    int frameHeight = f_height;

                    if (imageUri != null) {
                        RequestOptions opt = new RequestOptions();
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(opt.fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(frameImageView);
                        hasUserImage = true;
                        frameImageView.setOnTouchListener(touchListener);
                    } else {
                        frameImageView.setImageResource(R.drawable.add_image);
                        frameImageView.setOnClickListener(pickImageClickListener);
                    }
                    framesContainer.addView(frameHolder);
                    frameHolder.addView(frameImageView);

                    //change margin
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameHolder.getLayoutParams();
                    // Example: x_cod = 50 with f_width = 500 and frameImage 1000 pixels wide gives
                    // a left margin of 50 * 1000 / 500 = 100.
                    params.leftMargin = leftMargin * frameImage.getWidth() / (frameWidth);
                    params.topMargin = topMargin * frameImage.getHeight() / (frameHeight);
                    params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;

                    //change size
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) frameImageView.getLayoutParams();
                    params2.width = frameImage.getWidth() * photoWidth / (frameWidth);
                    params2.height = frameImage.getHeight() * photoHeight / (frameHeight);
                    if (Build.VERSION.SDK_INT >= 16) {
                        frameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        frameImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        });


        // The artwork is fetched by URL, so it appears only once Glide has it from the network or
        // its cache.
        Glide.with(LadscapePhotoFrameActivity.this).load(url).into(frameImage);


    }

    /**
     * Adds a text sticker holding text and makes it currentText, so later color, font, style and
     * alignment actions target it. deselectAllText runs first, so existing text stickers lose
     * their handles and empty ones are removed. The first palette color and the first entry of
     * assetNames are applied, so listAssets("fonts") must have found at least one font or get(0)
     * throws.
     */
    public void addTextSticker(String text) {
        deselectAllText();
        currentText = new TextStickerView(this);
        stickerLayer.addView(currentText);
        currentText.textView.setText(text);
        currentText.textView.setTextColor(Color.parseColor(colorPalette[0]));
        currentText.textView.setTypeface(Typeface.createFromAsset(getAssets(), assetNames.get(0)));
        selectedView = currentText;
        // The click listener brings the tapped sticker above its siblings and records it as
        // selectedView; deselectAllText then hides the handles of every text sticker, and the
        // sticker's own touch listener turns its handles back on after calling performClick.
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.bringToFront();
                if (LadscapePhotoFrameActivity.this.selectedView != v) {
                    deselectAllText();
                }
                selectedView = v;
                deselectAllText();
            }
        });
    }

    // Hides the controls of every text sticker, drops empty ones and closes the keyboard
    public void deselectAllText() {
        // Walks stickerLayer's children by index and handles only TextStickerView children.
        // currentText is reassigned on each match, so afterwards it refers to the last text
        // sticker visited in child order.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof TextStickerView) {
                currentText = (TextStickerView) stickerLayer.getChildAt(i);
                currentText.closeButton.setVisibility(View.GONE);
                currentText.rotateButton.setVisibility(View.GONE);
                currentText.zoomButton.setVisibility(View.GONE);
                currentText.outlineButton.setVisibility(View.GONE);
                currentText.editButton.setVisibility(View.GONE);
                currentText.textView.setFocusable(false);
                currentText.textView.setFocusableInTouchMode(false);
                currentText.textView.setClickable(false);
                currentText.textView.setSelected(false);
                currentText.textView.setCursorVisible(false);
                // Empty stickers are removed and the index steps back because removeView shifts
                // later children down one place. Example: children [A, B] with A empty: A goes, B
                // moves to index 0, and the decrement makes the next turn read index 0 again
                // instead of skipping B.
                if (currentText.textView.getText().toString().isEmpty()) {
                    stickerLayer.removeView(currentText);
                    i--;
                }
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentText.getWindowToken(), 0);
            }
        }
    }


    /**
     * Image sticker that can be dragged, scaled, rotated and deleted through its own handles. Its
     * view id is its 1-based position in LadscapePhotoFrameActivity.imageStickers, set by whoever
     * adds it, and a press turns that id back into a list index to choose which sticker shows
     * handles. It reads the activity's static fields, so those must be set before any sticker is
     * touched.
     */
    public static class ImageStickerView extends RelativeLayout {

        ImageView clipartView;
        ImageView deleteButton;
        ImageView rotateButton;
        ImageView scaleButton;
        ImageView stickerImage;
        public RelativeLayout root;
        /**
         * Per-gesture scratch shared by the three handles: dragging stores finger-minus-margin
         * offsets, scaling stores the raw press point, and rotation stores the vector from the
         * center to the finger.
         */
        int touchOffsetX;
        int touchOffsetY;
        int startHeight;
        Bitmap sourceBitmap;
        int startWidth, centerX, centerY;
        float startRotation;
        /**
         * Index into imageStickers, derived from the view id on each press.
         */
        public int stickerIndex;
        public OnStickerRemovedListener removeListener;
        public interface OnStickerRemovedListener {
            public void onStickerRemoved();
        }
        /**
         * showControls and hideControls toggle the delete, rotate and scale handles together with
         * the view with id image; hideControls uses INVISIBLE, so the hidden views keep their
         * layout space.
         */
        public void showControls() {
            deleteButton.setVisibility(VISIBLE);
            rotateButton.setVisibility(VISIBLE);
            scaleButton.setVisibility(VISIBLE);
            stickerImage.setVisibility(VISIBLE);
        }

        public void hideControls() {
            deleteButton.setVisibility(INVISIBLE);
            rotateButton.setVisibility(INVISIBLE);
            scaleButton.setVisibility(INVISIBLE);
            stickerImage.setVisibility(INVISIBLE);
        }
        public int getimageid() {
            return getId();
        }
        /**
         * Recolors the clipart with a color matrix: each output channel is 0.33 times the sum of
         * the pixel's red, green and blue plus the chosen color's channel, with alpha unchanged.
         * Example: a grey pixel (90, 90, 90) with color (200, 0, 0) gives red 89.1 + 200, clamped
         * to 255, and green and blue about 89. The old filter is cleared first and the color is
         * kept as the view's tag.
         */
        public void setColor(int color) {
            clipartView.getDrawable().setColorFilter(null);

            clipartView.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
                    0.33F,0.33F,0.33F,0,Color.red(color),
                    0.33F,0.33F,0.33F,0,Color.green(color),
                    0.33F,0.33F,0.33F,0,Color.blue(color),
                    0,0,0,1,0
            }));
            clipartView.setTag(color);
            root.performLongClick();
        }
        public void setimageid(int id) {
            setId(id);
        }
        /**
         * Uses the system display density rather than the context's; at density 2.0, 200 dp
         * becomes 400 px, with any fraction truncated.
         */
        public int dpToPx(int dp) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        }
        public RelativeLayout.LayoutParams layoutParams;
        Context context;
        public LayoutInflater inflater;
        public RelativeLayout parentLayout;
        int startRightMargin;
        int startBottomMargin;
        int startTopMargin;
        int startLeftMargin;
        /**
         * When true, every handle listener returns before doing anything.
         */
        boolean locked = false;
        /**
         * Inflates the sticker layout into this view and starts it 200 dp wide with the bitmap's
         * aspect ratio. The height is computed in integer dp before conversion: a 400 x 300 bitmap
         * gives 300 * 200 / 400 = 150 dp. The bitmap must have nonzero width.
         */
        public ImageStickerView(final Context context, Bitmap sorce) {
            super(context);
            this.context = context;
            root = this;
            Camera camera = new Camera();
            touchOffsetX = 0;
            touchOffsetY = 0;
            centerX = 0;
            centerY = 0;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(R.layout.image_sticker, this, true);
            }
            deleteButton = findViewById(R.id.del);
            rotateButton = findViewById(R.id.rotate);
            scaleButton = findViewById(R.id.sacle);
            stickerImage = findViewById(R.id.image);
            layoutParams = new RelativeLayout.LayoutParams(dpToPx(200), dpToPx(sorce.getHeight()*200/sorce.getWidth()));
            root.setLayoutParams(layoutParams);
            clipartView = findViewById(R.id.clipart);
            sourceBitmap = sorce;
            clipartView.setImageBitmap(sorce);
            clipartView.setTag(0);
            clipartView.setOnTouchListener(new View.OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(new GestureListener());
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Drag handler. On press it picks the sticker to highlight from its id, hides
                    // the current text sticker's handles, raises this sticker and stores where the
                    // finger sits relative to the margins. Returning true for every event keeps
                    // the following move events coming to this view.
                    if(locked) return true;
                    int action = event.getAction();
                    if(action == MotionEvent.ACTION_DOWN){
                        // Ids are 1-based, so id 3 selects index 2; the match holds only while ids
                        // follow the list order.
                        stickerIndex = getimageid()-1;
                        for (int i = 0; i < LadscapePhotoFrameActivity.imageStickers.size(); i++) {
                            try {
                                if (i == stickerIndex) {
                                    LadscapePhotoFrameActivity.imageStickers.get(i).showControls();
                                } else {
                                    LadscapePhotoFrameActivity.imageStickers.get(i).hideControls();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (LadscapePhotoFrameActivity.currentText != null) {
                            LadscapePhotoFrameActivity.currentText.closeButton.setVisibility(View.GONE);
                            LadscapePhotoFrameActivity.currentText.rotateButton.setVisibility(View.GONE);
                            LadscapePhotoFrameActivity.currentText.zoomButton.setVisibility(View.GONE);
                            LadscapePhotoFrameActivity.currentText.outlineButton.setVisibility(View.GONE);
                            LadscapePhotoFrameActivity.currentText.editButton.setVisibility(View.GONE);
                            LadscapePhotoFrameActivity.currentText.textView.setFocusable(false);
                        }
                        root.invalidate();
                        gestureDetector.onTouchEvent(event);
                        root.bringToFront();
                        // Raw screen position minus the margins gives an offset that stays
                        // constant while dragging, so on move the new margin is the raw position
                        // minus that offset.
                        touchOffsetX = (int)(event.getRawX() - layoutParams.leftMargin);
                        touchOffsetY = (int)(event.getRawY() - layoutParams.topMargin);
                    }else if(action == MotionEvent.ACTION_MOVE){
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        parentLayout = (RelativeLayout) getParent();
                        // A move is accepted per axis only while at least a third of the sticker
                        // stays inside the parent. Example: width 300 in a 1000-wide parent allows
                        // a left margin strictly between -200 and 900.
                        if ((x - touchOffsetX > -(root.getWidth() * 2 / 3) && x - touchOffsetX < parentLayout.getWidth() - root.getWidth() / 3)) {
                            layoutParams.leftMargin = x - touchOffsetX;
                        }
                        if ((y - touchOffsetY > -(root.getHeight() * 2 / 3) && y - touchOffsetY < parentLayout.getHeight() - root.getHeight() / 3)) {
                            layoutParams.topMargin = y - touchOffsetY;
                        }
                        // Large negative right and bottom margins keep RelativeLayout from
                        // shrinking the sticker when it is dragged past the right or bottom edge.
                        layoutParams.rightMargin = -(9999999);
                        layoutParams.bottomMargin = -(9999999);
                        root.setLayoutParams(layoutParams);
                    }
                    return true;
                }
                class GestureListener extends GestureDetector.SimpleOnGestureListener {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {

                        return false;
                    }
                }
            });
            // Scale handle. On press it stores the raw finger point, the current size and the
            // margins. On move the finger's displacement is projected onto the sticker's rotated
            // axes, and only the component along the rotated y axis drives the change: width and
            // height both grow by twice that component and the margins shift back by it, so the
            // sticker grows about its center.
            scaleButton.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("NewApi")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if(locked) return true;
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        root.invalidate();
                        touchOffsetX = x;
                        touchOffsetY = y;
                        startWidth = root.getWidth();
                        startHeight = root.getHeight();
                        int[] location = new int[2];
                        root.getLocationOnScreen(location);
                        startLeftMargin = layoutParams.leftMargin;
                        startTopMargin = layoutParams.topMargin;
                        startRightMargin = layoutParams.rightMargin;
                        startBottomMargin = layoutParams.bottomMargin;
                        return true;
                    } else if (action != MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    // Direction of the displacement in degrees, folded into the range 0 to 360.
                    float cosA = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));
                    if (cosA < 0) {
                        cosA += 360;
                    }
                    int m2X = x - touchOffsetX;
                    int m2Y = y - touchOffsetY;
                    // Subtracting the view's rotation from that direction expresses the
                    // displacement in the sticker's own axes. Example: rotation 0 and the finger
                    // moved 50 px straight down give an angle of 90, so m2Y = 50, width and height
                    // each grow by 100 and the left and top margins drop by 50.
                    m2X = (int) (Math.sqrt(m2X * m2X + m2Y * m2Y) * Math.cos(Math.toRadians(cosA - root.getRotation())));
                    m2Y = (int) (Math.sqrt((x - touchOffsetX) * (x - touchOffsetX) + m2Y * m2Y) * Math.sin(Math.toRadians(cosA - root.getRotation())));
                    int displacement = 2 * m2Y;
                    int newWidth = startWidth + displacement;
                    int newHeight = displacement + startHeight;
                    // Each axis is limited on its own: a change that would leave it at 150 px or
                    // less is skipped while the other axis may still change.
                    if (newWidth > 150) {
                        layoutParams.width = newWidth;
                        layoutParams.leftMargin = startLeftMargin - m2Y;
                    }
                    if (newHeight > 150) {
                        layoutParams.height = newHeight;
                        layoutParams.topMargin = startTopMargin - m2Y;
                    }
                    root.setLayoutParams(layoutParams);
                    root.performLongClick();
                    return true;
                }
            });
            // Rotate handle. Coordinates are taken relative to the parent so they match the
            // margins, and y is flipped so that up is positive. On press it stores the start
            // rotation, the sticker's center and the vector from center to finger; on move the
            // angle between that vector and the current one is added to the start rotation.
            rotateButton.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("NewApi")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if(locked) return true;
                    layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();
                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];
                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        root.invalidate();
                        startRotation = root.getRotation();
                        centerX = layoutParams.leftMargin + getWidth() / 2;
                        centerY = layoutParams.topMargin + getHeight() / 2;
                        touchOffsetX = x - centerX;
                        touchOffsetY = centerY - y;
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // startAngle minus the current angle grows as the finger turns clockwise,
                        // matching setRotation's clockwise direction. Example: a start vector to
                        // the right (0 degrees) and the finger now straight below the center (-90
                        // degrees) give 0 - (-90) = 90, a quarter turn clockwise.
                        double radians = Math.atan2(touchOffsetY, touchOffsetX);
                        double startAngle = Math.toDegrees(radians);
                        radians = Math.atan2(centerY - y, x - centerX);
                        int angleDegree = (int) (startAngle - Math.toDegrees(radians));
                        // Negative differences gain 360, so the angle lies between 0 and 359
                        // before the start rotation is added and the sum is reduced modulo 360.
                        if (angleDegree < 0) {
                            angleDegree += 360;
                        }
                        root.setRotation((angleDegree + startRotation) % 360);
                    }
                    return true;
                }
            });

            // Delete handle: lets the parent run its click handling, removes this view, then
            // notifies removeListener when one is set.
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(locked) return;
                    parentLayout = (RelativeLayout) getParent();
                    parentLayout.performClick();
                    parentLayout.removeView(root);
                    if (removeListener != null)
                        removeListener.onStickerRemoved();
                }
            });
        }

    }


    //Sticker
    @SuppressLint("WrongConstant")
    public class TextStickerView extends RelativeLayout {

        /**
         * Text sticker with close, rotate, zoom, outline and edit buttons; root is the sticker
         * itself and parentLayout the layer it was added to, looked up again on each gesture. As
         * an inner class its handlers use the activity's lastText, imageStickers and
         * textOptionLayout, and each geometry change ends with a call to resizeText on the text
         * view.
         */
        public RelativeLayout root;
        public  RelativeLayout parentLayout;


        public BitmapShader shader;
        public LayoutInflater inflater;
        public AutoResizeTextView textView;
        public Button closeButton, rotateButton, zoomButton,outlineButton,editButton;
        /**
         * gradientTop, gradientCenter and gradientBottom go to textView.setGradient in that order;
         * shadowDx and shadowDy are the offsets of each inner shadow layer; textColor starts black
         * and setColorText replaces it.
         */
        int gradientCenter=9;
        int gradientTop=0;
        int gradientBottom=0;
        int shadowDx=5;
        int shadowDy=5;
        int textColor=Color.BLACK;

        public void setColorText(final int _color){
            textColor=_color;
            textView.setTextColor(textColor);
        }
        public void setFont(Typeface font){

            textView.setTypeface(font);
            textView.resizeText();
            root.performLongClick();

        }
        public void setShadert(BitmapShader shader){
            this.shader=shader;
            applyShader();
        }
        /**
         * The caller supplies only the horizontal part; CENTER_VERTICAL is always added to it.
         */
        public void setTextGravity(int gravity){
            textView.setGravity(gravity|Gravity.CENTER_VERTICAL);
            root.performLongClick();

        }
        public void set__textguj(String text){
            textView.setText(text);
        }

        /**
         * The gradient is first applied with the old value, textColor is set to TRANSPARENT, then
         * the new value is stored and applied again; setGradientBottom and setGradientTop follow
         * the same order.
         */
        public void setGradientCenter(final int value){
            applyGradient();
            textColor=Color.TRANSPARENT;
            gradientCenter=value;
            applyGradient();
        }

        public void setGradientBottom(final int value){
            applyGradient();
            textColor=Color.TRANSPARENT;
            gradientBottom=value;
            applyGradient();
        }

        public void setGradientTop(final int value){
            applyGradient();
            textColor=Color.TRANSPARENT;
            gradientTop=value;
            applyGradient();
        }

        /**
         * TRANSPARENT clears every shadow layer; any other color passes radius 5 and the offsets
         * shadowDx and shadowDy to addInnerShadow, once per call.
         */
        public void setInnerShadowColor(final int color){
            if(color==Color.TRANSPARENT){
                textView.shadowLayers.clear();
            }
            else {
                textView.addInnerShadow(5,shadowDx, shadowDy, color);
            }
        }

        public void setStrokeSize(final float size){
            applyGradient();
        }

        public void setStrokeColor(final int color){
            applyGradient();
        }

        public void setShadowColor(final int color){
            applyGradient();
        }

        /**
         * Pushes the three gradient values to the text view, redraws the sticker and its text, and
         * calls resizeText; applyShader does the same with the stored shader.
         */
        public void applyGradient(){

            textView.setGradient(gradientTop, gradientCenter, gradientBottom);
            root.invalidate();
            textView.invalidate();
            textView.resizeText();
            invalidate();

        }

        public void applyShader(){

            textView.setShader(shader);
            root.invalidate();
            textView.invalidate();
            textView.resizeText();
            invalidate();

        }

        /**
         * Inflates the sticker layout into itself and starts at 500 x 300 px with empty black
         * text, centered horizontally, text size 400 and the text view's size cache on; the handle
         * listeners are wired after that.
         */
        public TextStickerView(Context context) {
            super(context);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.textsticker_view, this, true);
            root=this;
            root.setLayoutParams(new RelativeLayout.LayoutParams(500,300));
            textView=findViewById(R.id.textviewart);
            textView.setText("");
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setEnableSizeCache(true);
            textView.setTextSize(400);
            closeButton=findViewById(R.id.close);
            rotateButton=findViewById(R.id.rotate);
            zoomButton=findViewById(R.id.zoom);
            outlineButton=findViewById(R.id.outring);
            // Returning false leaves every editor action to the default handling.
            textView.setOnEditorActionListener(new TextView.OnEditorActionListener(){

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });
            editButton=findViewById(R.id.edit);
            // Edit button: when the text options panel is INVISIBLE it slides up from one panel
            // height below its place over 700 ms and becomes visible; a visible panel is left
            // alone.
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textOptionLayout.getVisibility() == View.INVISIBLE) {
                        Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        animate.setDuration(700);
                        animate.setInterpolator(new AccelerateInterpolator());
                        textOptionLayout.startAnimation(animate);
                        textOptionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            //OnTouch listener
            textView.setOnTouchListener(new View.OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                        // Move handler for the text. A frozen sticker consumes the event without
                        // acting, and while the text view has focus the event is left to it so
                        // editing works.
                        if (frozen) return frozen;
                        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) root.getLayoutParams();
                        if (textView.isFocused()) {
                                return false;
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN:
                                        // performClick first runs the click listener from
                                        // addTextSticker, which hides the handles of every text
                                        // sticker; the lines after it show this sticker's handles
                                        // again, so this order must stay.
                                        root.performClick();
                                        closeButton.setVisibility(View.VISIBLE);
                                        rotateButton.setVisibility(View.VISIBLE);
                                        zoomButton.setVisibility(View.VISIBLE);
                                        outlineButton.setVisibility(View.VISIBLE);
                                        // Saved so the keyboard tab can prefill its edit dialog
                                        // with this sticker's text.
                                        lastText = textView.getText().toString();

                                        for (int i = 0; i < imageStickers.size(); i++) {
                                                try {
                                                        imageStickers.get(i).hideControls();
                                                } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                }
                                        }
                                        editButton.setVisibility(View.VISIBLE);


                                        // Same finger-minus-margin offset as the image sticker's
                                        // drag.
                                        touchOffsetX = (int) (event.getRawX() - parm.leftMargin);
                                        touchOffsetY = (int) (event.getRawY() - parm.topMargin);
                                        break;
                                case MotionEvent.ACTION_MOVE:
                                        int x = (int) event.getRawX();
                                        int y = (int) event.getRawY();
                                        parentLayout = (RelativeLayout) getParent();
                                        // Pinning width and height to the measured size keeps
                                        // setLayoutParams from resizing the sticker while it
                                        // moves.
                                        parm.width = root.getWidth();
                                        parm.height = root.getHeight();
                                        // Same bounds as image stickers: at least a third of the
                                        // sticker stays inside the parent on each axis.
                                        if ((x - touchOffsetX > -(root.getWidth() * 2 / 3) && x - touchOffsetX < (parentLayout.getWidth() - root.getWidth() / 3))) {
                                                parm.leftMargin = x - touchOffsetX;
                                        }

                                        if ((y - touchOffsetY > -(root.getHeight() * 2 / 3) && y - touchOffsetY < (parentLayout.getHeight() - root.getHeight() / 3))) {
                                                parm.topMargin = y - touchOffsetY;
                                        }
                                        root.setLayoutParams(parm);

                                        break;
                        }
                        root.invalidate();
                        return gestureDetector.onTouchEvent(event);
                        }

                private class GestureListener extends GestureDetector.SimpleOnGestureListener {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                                return false;
                        }
                }


                });

            //Scale Listener
            zoomButton.setOnTouchListener(new OnTouchListener() {

                // Zoom handle. Like the image sticker's scale handle, but both projected
                // components are used: width grows by twice the part along the sticker's x axis
                // and height by twice the part along its y axis, each only while above 100 px,
                // with the margins shifting back by the same parts.
                @Override
                public final boolean onTouch(View view, MotionEvent event) {

                    if (frozen) return frozen;

                    int x = (int) event.getRawX(), y = (int) event.getRawY();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();

                    int touchX;
                    int touchY;
                    int width;
                    int height;


                    switch (MotionEvent.ACTION_MASK & event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            float angle = (float) Math.toDegrees(Math.atan2((double) (y - touchOffsetY), (double) (x - touchOffsetX)));

                            if (angle < 0) {
                                angle += 360;
                            }

                            int dX = x - touchOffsetX;
                            int dY = y - touchOffsetY;


                            touchX = (int) (Math.sqrt((double) (dX * dX + dY * dY)) * Math.cos(Math.toRadians(angle - root.getRotation())));
                            touchY = (int) (Math.sqrt((double) (dX * dX + dY * dY)) * Math.sin(Math.toRadians(angle - root.getRotation())));
                            // Example: rotation 0 and the finger moved 40 px right and 20 px down:
                            // width grows by 80 and height by 40, the left margin drops by 40 and
                            // the top margin by 20.
                            int finalX = 2 * touchX;
                            int finalY = 2 * touchY;

                            width = finalX + startWidth;
                            height = finalY + startHeight;

                            if (width > 100) {
                                layoutParams.width = width;
                                layoutParams.leftMargin = (int) (startLeftMargin - touchX);
                            }
                            if (height > 100) {
                                layoutParams.height = height;
                                layoutParams.topMargin = (int) (startTopMargin - touchY);
                            }

                            root.setLayoutParams(layoutParams);
                            root.invalidate();
                            root.performLongClick();

                            break;
                        // Clearing focus ends any text editing before the box is resized; the
                        // press point, size and margins anchor the moves that follow.
                        case MotionEvent.ACTION_DOWN:
                            textView.clearFocus();
                            touchOffsetX = x;
                            touchOffsetY = y;

                            startWidth = root.getWidth();
                            startHeight = root.getHeight();

                            root.getLocationOnScreen(new int[2]);
                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;
                            break;
                        // Any other action, such as the finger lifting, only fires a long click.
                        default:
                            root.performLongClick();
                    }

                    // After every event the sticker is redrawn and resizeText runs against the new
                    // box.
                    root.invalidate();
                    textView.resizeText();
                    textView.invalidate();
                    invalidate();
                    return true;
                }

            });



            //Rotate Listener
            rotateButton.setOnTouchListener(new OnTouchListener() {

                // Rotate handle with the same geometry as the image sticker's: parent-relative
                // coordinates with y flipped, and the angle between the press vector and the
                // current vector, folded into 0 to 359, added to the start rotation modulo 360.
                @Override
                public final boolean onTouch(View view, MotionEvent event) {

                    if (frozen) return frozen;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();

                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    int x = ((int) event.getRawX()) - location[0];
                    int y = ((int) event.getRawY()) - location[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            textView.clearFocus();
                            startRotation = root.getRotation();

                            centerX = layoutParams.leftMargin + (getWidth() / 2);
                            centerY = layoutParams.topMargin + (getHeight() / 2);
                            touchOffsetX = x - centerX;
                            touchOffsetY = centerY - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double startAngle = Math.toDegrees(Math.atan2((double) touchOffsetY, (double) touchOffsetX));
                            int angle = (int) (startAngle - Math.toDegrees(Math.atan2((double) (centerY - y), (double) (x - centerX))));
                            if (angle < 0) {
                                angle += 360;
                            }
                            root.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                            root.setRotation((((float) angle) + startRotation) % 360);
                            break;
                    }

                    root.invalidate();
                    textView.invalidate();
                    textView.resizeText();
                    return true;
                }
            });


            //Delete Listener
            closeButton.setOnClickListener(new OnClickListener() {

                // Close button: lets the parent run its click handling, then removes the sticker;
                // a frozen sticker ignores it.
                @Override
                public void onClick(View v) {

                    if (frozen) return;
                    parentLayout = (RelativeLayout) getParent();
                    parentLayout.performClick();
                    parentLayout.removeView(root);
                }
            });

        }

        /**
         * When true, the text, zoom, rotate and close listeners all return without acting.
         */
        boolean frozen = false;

        public void setFreeze(boolean value){

            frozen=value;

        }

        /**
         * Gesture scratch shared by the handles: touchOffsetX and touchOffsetY hold
         * finger-minus-margin when moving, the raw press point when zooming and the
         * center-to-finger vector when rotating. The margins are stored as floats and truncated
         * when used.
         */
        int centerY = 0;
        int centerX = 0;
        int touchOffsetX = 0;
        int touchOffsetY = 0;
        int startWidth;
        int startHeight;
        float startLeftMargin;
        float startTopMargin;
        float startRotation;
    }

    //Save Image File Using Thread
    private class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * Saves the canvas as a new PNG. The capture happens in onPreExecute, on the UI thread
         * with the progress dialog up; doInBackground only asks the media scanner to index the
         * file, and onPostExecute checks the file exists before going on to the ad and the share
         * screen.
         */
        ProgressDialog d;

        @Override
        protected String doInBackground(String... strings) {
            // Scanning makes the new file visible to gallery apps; the completion callback does
            // nothing.
            MediaScannerConnection.scanFile(LadscapePhotoFrameActivity.this, new String[]{savedFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            d = new ProgressDialog(LadscapePhotoFrameActivity.this);
            d.setCancelable(false);
            d.setMessage("Please wait...");
            d.show();
            // A random UUID name gives each save its own file, so earlier saves are not
            // overwritten.
            String name = UUID.randomUUID().toString() + ".png";
            saveLayoutToFile(captureLayout, StartActivity.appFolderPath + File.separator + name);
            savedFile = new File(StartActivity.appFolderPath + File.separator + name);
        }

        @Override
        protected void onPostExecute(String s) {

            d.dismiss();
            // saveLayoutToFile deletes the file when writing fails, so a missing file means the
            // save did not succeed.
            if (!savedFile.exists()) {
                Toast.makeText(LadscapePhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            showAdThenOpenShare();
        }
    }

    //Share Image File Using Thread
    private class ShareImageTask extends AsyncTask<String, Void, String> {
        /**
         * Shares the canvas: onPreExecute captures it to a fixed temp.png that each share
         * overwrites, and onPostExecute sends it through a chooser with the share message and link
         * from AppConstants; doInBackground does nothing.
         */
        ProgressDialog d;
        File df;

        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            d = new ProgressDialog(LadscapePhotoFrameActivity.this);
            d.setCancelable(false);
            d.setMessage("Please wait...");
            d.show();
            saveLayoutToFile(captureLayout, StartActivity.appFolderPath + File.separator + "temp.png");
            df = new File(StartActivity.appFolderPath + File.separator + "temp.png");
        }

        @Override
        protected void onPostExecute(String s) {
            d.dismiss();
            if (!df.exists()) {
                Toast.makeText(LadscapePhotoFrameActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                Uri imageUri;
                // Before API 24 a file URI is passed directly; from API 24 handing a file URI to
                // another app throws FileUriExposedException, so a FileProvider content URI is
                // used, and its authority must match the provider declared for the app.
                if (Build.VERSION.SDK_INT < 24) {
                    imageUri = Uri.fromFile(df);
                } else {
                    imageUri = FileProvider.getUriForFile(LadscapePhotoFrameActivity.this, "com.prinovik.valentinelovecardphoto.provider", df);
                }
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.shareMessage + " " + AppConstants.shareLink);
                startActivity(Intent.createChooser(share, "Share"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Single click handler for the editor's buttons, dispatched by view id. The main buttons close
     * the photo menu, slide any other open bottom panel down and out, hide sticker handles, then
     * open their own panel, open the add-text dialog or start the save or share task. Panels slide
     * with a 700 ms TranslateAnimation measured in their own height: Y from 0 to 1.0 moves a panel
     * down out of view, from 1.0 to 0 brings it up into place. Tab ids only swap markers and
     * sub-panels; the style and alignment ids act on currentText, which must exist.
     */
    public void myClickHandler(View view) {
        int vId = view.getId();
        if (vId == R.id.button_background) {
            if (popupMenuLayout.getVisibility() == View.VISIBLE) {
                popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            hideStickerControls();
            if (stickerOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                stickerOptionLayout.startAnimation(animate);
                stickerOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (textOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                textOptionLayout.startAnimation(animate);
                textOptionLayout.setVisibility(View.INVISIBLE);
            }
            // The frame panel is only animated in while hidden, so a repeated tap leaves it open.
            if (frameOptionLayout.getVisibility() == View.INVISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                frameOptionLayout.startAnimation(animate);
                frameOptionLayout.setVisibility(View.VISIBLE);
            }
        } else if (vId == R.id.button_sticker) {
            if (popupMenuLayout.getVisibility() == View.VISIBLE) {
                popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            hideStickerControls();
            if (frameOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                frameOptionLayout.startAnimation(animate);
                frameOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (textOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                textOptionLayout.startAnimation(animate);
                textOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (stickerOptionLayout.getVisibility() == View.INVISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                stickerOptionLayout.startAnimation(animate);
                stickerOptionLayout.setVisibility(View.VISIBLE);
            }
        } else if (vId == R.id.button_text) {
            // The text button leaves the text panel as it is; its dialog's done button opens the
            // panel once a non-empty text is added.
            if (popupMenuLayout.getVisibility() == View.VISIBLE) {
                popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            if (frameOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                frameOptionLayout.startAnimation(animate);
                frameOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (stickerOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                stickerOptionLayout.startAnimation(animate);
                stickerOptionLayout.setVisibility(View.INVISIBLE);
            }
            hideStickerControls();
            // A new non-cancelable dialog is built each time, so only its done or cancel button
            // closes it; addTextDialog and addTextInput are replaced for the listeners below.
            addTextDialog = new Dialog(LadscapePhotoFrameActivity.this);
            addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addTextDialog.setCancelable(false);
            addTextDialog.setContentView(R.layout.dialog_addtext);
            addTextInput = addTextDialog.findViewById(R.id.edit_add_Text);
            LinearLayout done = addTextDialog.findViewById(R.id.addtext_btn);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty text only shows a toast and keeps the dialog open; otherwise the text
                    // panel slides in if hidden, the sticker is added and the dialog closes.
                    if (addTextInput.getText().toString().isEmpty() == false) {
                        if (textOptionLayout.getVisibility() == View.INVISIBLE) {
                            Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                            animate.setDuration(700);
                            animate.setInterpolator(new AccelerateInterpolator());
                            textOptionLayout.startAnimation(animate);
                            textOptionLayout.setVisibility(View.VISIBLE);
                        }
                        addTextSticker(addTextInput.getText().toString());
                        addTextDialog.cancel();
                    } else {
                        Toast.makeText(LadscapePhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                    }

                }
            });
            ImageView cancel = addTextDialog.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTextDialog.cancel();
                }
            });
            addTextDialog.show();
        } else if (vId == R.id.button_share) {
            if (popupMenuLayout.getVisibility() == View.VISIBLE) {
                popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            if (frameOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                frameOptionLayout.startAnimation(animate);
                frameOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (textOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                textOptionLayout.startAnimation(animate);
                textOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (stickerOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                stickerOptionLayout.startAnimation(animate);
                stickerOptionLayout.setVisibility(View.INVISIBLE);
            }
            hideStickerControls();
            // Panels and sticker handles are hidden before the share task captures the layout;
            // save follows the same order.
            new ShareImageTask().execute("");
        } else if (vId == R.id.button_save) {
            if (popupMenuLayout.getVisibility() == View.VISIBLE) {
                popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
                popupMenuLayout.setVisibility(View.INVISIBLE);
            }
            if (frameOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                frameOptionLayout.startAnimation(animate);
                frameOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (textOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                textOptionLayout.startAnimation(animate);
                textOptionLayout.setVisibility(View.INVISIBLE);
            }
            if (stickerOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                stickerOptionLayout.startAnimation(animate);
                stickerOptionLayout.setVisibility(View.INVISIBLE);
            }
            hideStickerControls();
            new SaveImageTask().execute("");
        } else if (vId == R.id.frameclose_Tab) {
            // Closing a panel that is already hidden is ignored, so the slide-out animation does
            // not replay.
            if (frameOptionLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animate.setDuration(700);
            animate.setInterpolator(new AccelerateInterpolator());
            frameOptionLayout.startAnimation(animate);
            frameOptionLayout.setVisibility(View.INVISIBLE);
        } else if (vId == R.id.stickerclose_Tab) {
            if (stickerOptionLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animate.setDuration(700);
            animate.setInterpolator(new AccelerateInterpolator());
            stickerOptionLayout.startAnimation(animate);
            stickerOptionLayout.setVisibility(View.INVISIBLE);
        } else if (vId == R.id.FreeFrameTab) {
            // Free and online tabs exclude each other: each shows its marker and list and sets the
            // other pair INVISIBLE.
            freeFrameView.setVisibility(View.VISIBLE);
            onlineFrameView.setVisibility(View.INVISIBLE);
            freeFrameLayout.setVisibility(View.VISIBLE);
            onlineFrameLayout.setVisibility(View.INVISIBLE);
        } else if (vId == R.id.OnlineFrameTab) {
            freeFrameView.setVisibility(View.INVISIBLE);
            onlineFrameView.setVisibility(View.VISIBLE);
            freeFrameLayout.setVisibility(View.INVISIBLE);
            onlineFrameLayout.setVisibility(View.VISIBLE);
        } else if (vId == R.id.FreeStickerTab) {
            freeStickerView.setVisibility(View.VISIBLE);
            onlineStickerView.setVisibility(View.INVISIBLE);
            freeStickerLayout.setVisibility(View.VISIBLE);
            onlineStickerLayout.setVisibility(View.INVISIBLE);
        } else if (vId == R.id.OnlineStickerTab) {
            freeStickerView.setVisibility(View.INVISIBLE);
            onlineStickerView.setVisibility(View.VISIBLE);
            freeStickerLayout.setVisibility(View.INVISIBLE);
            onlineStickerLayout.setVisibility(View.VISIBLE);
        } else if (vId == R.id.keyBoardTab) {

            // Marks the keyboard tab, hides every text sub-panel and opens an edit dialog
            // prefilled with lastText; a non-empty entry replaces currentText's text and an empty
            // one only toasts. currentText must be set, or the done button throws.
            keyBoardView.setVisibility(View.VISIBLE);
            fontStyleView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            colorView.setVisibility(View.INVISIBLE);
            addTextView.setVisibility(View.INVISIBLE);
            doneView.setVisibility(View.INVISIBLE);
            textOperationLayout.setVisibility(View.INVISIBLE);
            freeFrameRecyclerView.setVisibility(View.INVISIBLE);
            colorOpacityLayout.setVisibility(View.INVISIBLE);

            final Dialog dialog = new Dialog(LadscapePhotoFrameActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_addtext);
            final EditText editText = dialog.findViewById(R.id.edit_add_Text);
            editText.setText(lastText);
            LinearLayout done = dialog.findViewById(R.id.addtext_btn);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editText.getText().toString().isEmpty() == false) {

                        LadscapePhotoFrameActivity.currentText.textView.setText(editText.getText().toString());
                        dialog.cancel();
                    } else {
                        Toast.makeText(LadscapePhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                    }

                }
            });
            ImageView cancel = dialog.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.show();

        } else if (vId == R.id.listTab) {
            keyBoardView.setVisibility(View.INVISIBLE);
            fontStyleView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            colorView.setVisibility(View.INVISIBLE);
            addTextView.setVisibility(View.INVISIBLE);
            doneView.setVisibility(View.INVISIBLE);
            // The list tab is the only one that shows the style and alignment panel.
            textOperationLayout.setVisibility(View.VISIBLE);
            freeFrameRecyclerView.setVisibility(View.INVISIBLE);
            colorOpacityLayout.setVisibility(View.INVISIBLE);
        } else if (vId == R.id.fontStyleTab) {

            keyBoardView.setVisibility(View.INVISIBLE);
            fontStyleView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            colorView.setVisibility(View.INVISIBLE);
            addTextView.setVisibility(View.INVISIBLE);
            doneView.setVisibility(View.INVISIBLE);
            textOperationLayout.setVisibility(View.INVISIBLE);
            // The font-style tab shows the font list.
            freeFrameRecyclerView.setVisibility(View.VISIBLE);
            colorOpacityLayout.setVisibility(View.INVISIBLE);

        } else if (vId == R.id.colorTab) {
            keyBoardView.setVisibility(View.INVISIBLE);
            fontStyleView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            colorView.setVisibility(View.VISIBLE);
            addTextView.setVisibility(View.INVISIBLE);
            doneView.setVisibility(View.INVISIBLE);
            textOperationLayout.setVisibility(View.INVISIBLE);
            freeFrameRecyclerView.setVisibility(View.INVISIBLE);
            // The color tab shows the palette panel.
            colorOpacityLayout.setVisibility(View.VISIBLE);
        } else if (vId == R.id.addTextTab) {
            keyBoardView.setVisibility(View.INVISIBLE);
            fontStyleView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            colorView.setVisibility(View.INVISIBLE);
            addTextView.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.INVISIBLE);
            textOperationLayout.setVisibility(View.INVISIBLE);
            freeFrameRecyclerView.setVisibility(View.INVISIBLE);
            colorOpacityLayout.setVisibility(View.INVISIBLE);
            // Same add-text dialog as the text button, opened after marking this tab and hiding
            // the sub-panels.
            hideStickerControls();
            addTextDialog = new Dialog(LadscapePhotoFrameActivity.this);
            addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addTextDialog.setCancelable(false);
            addTextDialog.setContentView(R.layout.dialog_addtext);
            addTextInput = addTextDialog.findViewById(R.id.edit_add_Text);
            LinearLayout done = addTextDialog.findViewById(R.id.addtext_btn);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addTextInput.getText().toString().isEmpty() == false) {
                        if (textOptionLayout.getVisibility() == View.INVISIBLE) {
                            Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                            animate.setDuration(700);
                            animate.setInterpolator(new AccelerateInterpolator());
                            textOptionLayout.startAnimation(animate);
                            textOptionLayout.setVisibility(View.VISIBLE);
                        }
                        addTextSticker(addTextInput.getText().toString());
                        addTextDialog.cancel();
                    } else {
                        Toast.makeText(LadscapePhotoFrameActivity.this, "Add Text", Toast.LENGTH_LONG).show();
                    }

                }
            });
            ImageView cancel = addTextDialog.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTextDialog.cancel();
                }
            });
            addTextDialog.show();
        } else if (vId == R.id.doneTab) {
            keyBoardView.setVisibility(View.INVISIBLE);
            fontStyleView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            colorView.setVisibility(View.INVISIBLE);
            addTextView.setVisibility(View.INVISIBLE);
            doneView.setVisibility(View.VISIBLE);
            textOperationLayout.setVisibility(View.INVISIBLE);
            freeFrameRecyclerView.setVisibility(View.INVISIBLE);
            colorOpacityLayout.setVisibility(View.INVISIBLE);
            // Besides marking its tab, done slides the whole text options panel out when it is
            // showing.
            if (textOptionLayout.getVisibility() == View.VISIBLE) {
                Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animate.setDuration(700);
                animate.setInterpolator(new AccelerateInterpolator());
                textOptionLayout.startAnimation(animate);
                textOptionLayout.setVisibility(View.INVISIBLE);
            }
        }
        else if (vId == R.id.txtNormal) {
            // A null typeface with NORMAL clears fake bold and skew and falls back to the default
            // family, so a font picked from the list is not kept.
            LadscapePhotoFrameActivity.currentText.textView.setTypeface(null, Typeface.NORMAL);
        }else if(vId == R.id.txtBold){
            // Bold, italic and bold italic keep the current family and ask for that style; when
            // the family lacks it, TextView imitates it with fake bold text and skew.
            LadscapePhotoFrameActivity.currentText.textView.setTypeface(LadscapePhotoFrameActivity.currentText.textView.getTypeface(),Typeface.BOLD);
        }
        else if(vId == R.id.txtItalic){
            LadscapePhotoFrameActivity.currentText.textView.setTypeface(LadscapePhotoFrameActivity.currentText.textView.getTypeface(),Typeface.ITALIC);
        }
        else if(vId == R.id.txtBoldItalic){

            LadscapePhotoFrameActivity.currentText.textView.setTypeface(LadscapePhotoFrameActivity.currentText.textView.getTypeface(),Typeface.BOLD_ITALIC);
        }
        else if(vId == R.id.alignLeft){
            // Alignment replaces the whole gravity, vertical part included, unlike setTextGravity,
            // which adds CENTER_VERTICAL.
            LadscapePhotoFrameActivity.currentText.textView.setGravity(Gravity.LEFT);

        }
        else if(vId == R.id.alignCenter){
            LadscapePhotoFrameActivity.currentText.textView.setGravity(Gravity.CENTER);
        }
        else if(vId == R.id.alignRight){
            LadscapePhotoFrameActivity.currentText.textView.setGravity(Gravity.RIGHT);
        }else if (vId == R.id.imgopenPopup) {
            toggleMenu();
        }
    }

    /**
     * Shows the photo menu with the up animation when it is not visible, otherwise hides it with
     * the down animation.
     */
    public final void toggleMenu() {
        if (popupMenuLayout.getVisibility() != View.VISIBLE) {
            popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_up_tr));
            popupMenuLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (popupMenuLayout.getVisibility() == View.VISIBLE) {
            popupMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.menu_show_down_tr));
            popupMenuLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the photo menu's items, then toggles the menu. Flip mirrors the slot's bitmap
     * horizontally and needs the slot's drawable to be a BitmapDrawable, or the cast throws.
     * Change opens the picker with request code 1 even when a photo is set. Crop starts UCrop with
     * imageUri as source and temp.png under StartActivity.storageRoot as output; the result comes
     * back under UCrop.REQUEST_CROP.
     */
    public void menuClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.ll_flip) {
            if (frameImageView != null) {
                Bitmap bitmap = ((BitmapDrawable) frameImageView.getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                // The -1 x-scale yields a new mirrored bitmap of the same size, which the slot
                // then shows.
                Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (mirroredBitmap != null && frameImageView != null) {
                    frameImageView.setImageBitmap(mirroredBitmap);
                }
            }
        } else if (vId == R.id.ll_change) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        } else if (vId == R.id.ll_crop) {
            UCrop uCrop = UCrop.of(imageUri, Uri.fromFile(new File(StartActivity.storageRoot, "temp.png")));
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            options.setActiveWidgetColor(getResources().getColor(R.color.white));
            uCrop.withOptions(options);
            uCrop.start(LadscapePhotoFrameActivity.this);
        }
        toggleMenu();
    }

    /**
     * Builds the editor in this order: fullscreen window, views and the static shared fields,
     * bundled frame 0, the interstitial, the frame, sticker, text and color panels, the online
     * lists when connected, and the rewarded-video listener that applies unlocks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flag are set before setContentView, since window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ladnscape_frame);

        localDatabase = new LocalDatabase(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait video is loading");

        openPopupButton = findViewById(R.id.imgopenPopup);
        pressedIndicator = findViewById(R.id.pressed_btn);
        popupMenuLayout = (RelativeLayout) findViewById(R.id.ll_popup_menu);

        LinearLayout flipButton = (LinearLayout) findViewById(R.id.ll_flip);
        LinearLayout cropButton = (LinearLayout) findViewById(R.id.ll_crop);
        LinearLayout changeButton = (LinearLayout) findViewById(R.id.ll_change);

        captureLayout = (FrameLayout) findViewById(R.id.mainframelayout);
        framesContainer = (FrameLayout) findViewById(R.id.framesImages);
        frameImage = (ImageView) findViewById(R.id.imgFrame);
        stickerLayer = findViewById(R.id.flSticker);
        // Each new activity starts with an empty static sticker list.
        imageStickers = new ArrayList<>();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        // captureLayout gets the display's pixel width and height from these metrics.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captureLayout.getLayoutParams();
        layoutParams.width = displaymetrics.widthPixels;
        layoutParams.height = displaymetrics.heightPixels;
        captureLayout.setLayoutParams(layoutParams);
        // Loads bundled frame 0; its slot is built on a later layout pass, after onCreate returns.
        loadFrame(0);

        //MAIN OPTION
        LinearLayout backgroundButton = findViewById(R.id.button_background);
        LinearLayout stickerButton = findViewById(R.id.button_sticker);
        LinearLayout textButton = findViewById(R.id.button_text);
        LinearLayout shareButton = findViewById(R.id.button_share);
        LinearLayout saveButton = findViewById(R.id.button_save);


        // onAdClosed opens the share screen, which is how showAdThenOpenShare continues after an
        // ad; one ad is requested right away.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openPhotoShare();
            }
        });
        loadInterstitial();



        //frame option
        frameOptionLayout = findViewById(R.id.rl_frameoption);
        RelativeLayout frameCloseTab = findViewById(R.id.frameclose_Tab);
        RelativeLayout freeFrameTab = findViewById(R.id.FreeFrameTab);
        RelativeLayout onlineFrameTab = findViewById(R.id.OnlineFrameTab);
        freeFrameView = findViewById(R.id.FreeFrame_view);
        onlineFrameView = findViewById(R.id.OnlineFrame_view);


        freeFrameLayout = findViewById(R.id.rl_free_frame);
        freeFrameRecycler = findViewById(R.id.rv_free_frame);
        freeFrameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Bundled frames are never locked; tapping one calls loadFrame with its position.
        freeFrameRecycler.setAdapter(new LadscapePhotoFrameActivity.FreeFrameAdapter(this, AppConstants.frameResIds, screenWidth));
        freeFrameLayout.setVisibility(View.VISIBLE);
        freeFrameView.setVisibility(View.VISIBLE);

        onlineFrameLayout = findViewById(R.id.rl_online_frame);
        onlineFrameContainer = findViewById(R.id.rl_frame);
        onlineFrameRecycler = findViewById(R.id.rv_frame);
        frameProgress = findViewById(R.id.pb_frame);
        frameNoInternet = findViewById(R.id.frame_no_internet_port);
        frameRetry = findViewById(R.id.frame_retry);
        onlineFrameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Retry reloads only when a connection is reported; otherwise it keeps the no-internet
        // panel showing and toasts.
        frameRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    loadFrames();
                } else {
                    Toast.makeText(LadscapePhotoFrameActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    frameNoInternet.setVisibility(View.VISIBLE);
                    onlineFrameContainer.setVisibility(View.GONE);
                }
            }
        });

        //sticker option
        stickerOptionLayout = findViewById(R.id.rl_stickeroption);
        RelativeLayout stickerCloseTab = findViewById(R.id.stickerclose_Tab);
        RelativeLayout freeStickerTab = findViewById(R.id.FreeStickerTab);
        RelativeLayout onlineStickerTab = findViewById(R.id.OnlineStickerTab);
        freeStickerView = findViewById(R.id.FreeSticker_view);
        onlineStickerView = findViewById(R.id.OnlineSticker_view);

        freeStickerLayout = findViewById(R.id.rl_free_sticker);
        freeStickerRecycler = findViewById(R.id.rv_free_sticker);
        freeStickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Bundled stickers come from AppConstants.stickerResIds and are never locked.
        freeStickerRecycler.setAdapter(new LadscapePhotoFrameActivity.FreeStickerAdapter(this, AppConstants.stickerResIds));
        freeStickerLayout.setVisibility(View.VISIBLE);
        freeStickerView.setVisibility(View.VISIBLE);


        onlineStickerLayout = findViewById(R.id.rl_online_sticker);
        stickerContainer = findViewById(R.id.rl_sticker);
        onlineStickerRecycler = findViewById(R.id.rv_sticker);
        stickerProgress = findViewById(R.id.pb_sticker);
        stickerNoInternet = findViewById(R.id.sticker_no_internet_port);
        stickerRetry = findViewById(R.id.sticker_retry);
        onlineStickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        stickerRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    loadStickers();
                } else {
                    Toast.makeText(LadscapePhotoFrameActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    stickerNoInternet.setVisibility(View.VISIBLE);
                    stickerContainer.setVisibility(View.GONE);
                }
            }
        });

        textOptionLayout = findViewById(R.id.rl_textoption);
        RelativeLayout keyBoardTab = findViewById(R.id.keyBoardTab);
        RelativeLayout listTab = findViewById(R.id.listTab);
        RelativeLayout fontStyleTab = findViewById(R.id.fontStyleTab);
        RelativeLayout colorTab = findViewById(R.id.colorTab);
        RelativeLayout addTextTab = findViewById(R.id.addTextTab);
        RelativeLayout doneTab = findViewById(R.id.doneTab);
        keyBoardView = findViewById(R.id.keyBoard_view);
        listView = findViewById(R.id.list_view);
        fontStyleView = findViewById(R.id.fontStyle_view);
        colorView = findViewById(R.id.color_view);
        addTextView = findViewById(R.id.addText_view);
        doneView = findViewById(R.id.done_view);

        textOperationLayout = findViewById(R.id.text_opration_layout);
        RelativeLayout txtNormal = findViewById(R.id.txtNormal);
        RelativeLayout txtBold = findViewById(R.id.txtBold);
        RelativeLayout txtItalic = findViewById(R.id.txtItalic);
        RelativeLayout txtBoldItalic = findViewById(R.id.txtBoldItalic);

        //TextAlignment
        RelativeLayout alignLeft = findViewById(R.id.alignLeft);
        RelativeLayout alignCenter = findViewById(R.id.alignCenter);
        RelativeLayout alignRight = findViewById(R.id.alignRight);

        freeFrameRecyclerView = findViewById(R.id.font_type_view);

        colorOpacityLayout = findViewById(R.id.colorOpacityLayout);

        // The font list (freeFrameRecyclerView, filled with FontListAdapter below) and its tab
        // marker start visible.
        freeFrameRecyclerView.setVisibility(View.VISIBLE);
        fontStyleView.setVisibility(View.VISIBLE);

        // Any exception while listing fonts or building the list is logged, and the font list is
        // then left without an adapter.
        try {
            getAssets();
            listAssets("fonts");
            freeFrameRecyclerView.setLayoutManager(new LinearLayoutManager(LadscapePhotoFrameActivity.this, RecyclerView.VERTICAL, false));
            // The adapter keeps a reference to assetNames rather than a copy, so another
            // listAssets call would change its rows.
            freeFrameRecyclerView.setAdapter(new LadscapePhotoFrameActivity.FontListAdapter(assetNames, "Sample Text"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Color
        colorRecyclerView = findViewById(R.id.color_palette);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(new ColorPaletteAdapter(colorPalette));

        // Connectivity is checked once here; when offline both online lists show their no-internet
        // panels and wait for a retry.
        if (isNetworkAvailable()) {
            loadFrames();
            loadStickers();
        } else {
            frameNoInternet.setVisibility(View.VISIBLE);
            onlineFrameContainer.setVisibility(View.GONE);
            stickerNoInternet.setVisibility(View.VISIBLE);
            stickerContainer.setVisibility(View.GONE);
        }

        // Shared by the frame and sticker lock dialogs: a watch-video tap shows progressDialog and
        // starts a load, the ad is shown as soon as it loads, and onRewarded applies the unlock
        // chosen by rewardForFrame and the pending index.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The progress dialog shown by the watch-video buttons is dismissed inside this
                // check, or when the load fails.
                if (rewardedAd.isLoaded()) {
                    progressDialog.dismiss();
                    rewardedAd.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                // Frame reward: record the unlock for pendingFrameIndex, place that frame at once
                // with its geometry parsed from strings, and refresh the adapter so its lock
                // overlay goes away on rebind.
                if (rewardForFrame) {
                    localDatabase.unlockFrame(pendingFrameIndex);
                    loadOnlineFrame(frameList.get(pendingFrameIndex).getURL(),
                            Integer.parseInt(frameList.get(pendingFrameIndex).get1MaskX()),
                            Integer.parseInt(frameList.get(pendingFrameIndex).get1MaskY()),
                            Integer.parseInt(frameList.get(pendingFrameIndex).get1MaskHight()),
                            Integer.parseInt(frameList.get(pendingFrameIndex).get1MaskWidth()),
                            Integer.parseInt(frameList.get(pendingFrameIndex).getFramesWidth()),
                            Integer.parseInt(frameList.get(pendingFrameIndex).getFramesHight()));
                    frameAdapter.notifyDataSetChanged();
                } else {
                    // Sticker reward: record the unlock, then fetch the sticker bitmap and add it
                    // as a new image sticker once it arrives. The adapter is refreshed right after
                    // the request starts, not after the bitmap arrives.
                    localDatabase.unlockSticker(pendingStickerIndex);

                    RequestBuilder<Bitmap> loadBitmap = Glide.with(LadscapePhotoFrameActivity.this).asBitmap();
                    loadBitmap.load(stickerList.get(pendingStickerIndex).getURL());
                    loadBitmap.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            selectedSticker = new ImageStickerView(LadscapePhotoFrameActivity.this, bitmap);
                            LadscapePhotoFrameActivity.imageStickers.add(selectedSticker);
                            // The id is the new list size, the 1-based position that
                            // ImageStickerView turns back into an index.
                            LadscapePhotoFrameActivity.imageStickers.get(LadscapePhotoFrameActivity.imageStickers.size() - 1).setimageid(LadscapePhotoFrameActivity.imageStickers.size());
                            LadscapePhotoFrameActivity.stickerLayer.addView(selectedSticker);
                            for (int i = 0; i < LadscapePhotoFrameActivity.imageStickers.size(); i++) {
                                try {
                                    LadscapePhotoFrameActivity.imageStickers.get(i - 1).hideControls();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                    stickerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load dismisses the spinner; no reward follows.
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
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
     * One swatch per palette entry. A tap stores the index in selectedColorIndex, sets
     * currentText's color, which needs a text sticker to exist, and rebinds every row so the
     * selection mark moves.
     */
    public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorViewHolder> {
        private String[] colors;

        class ColorViewHolder extends RecyclerView.ViewHolder {
            TextView colorSwatch;
            ImageView selectedMark;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorSwatch = itemView.findViewById(R.id.color);
                selectedMark = itemView.findViewById(R.id.pressed_btn);
            }
        }

        public ColorPaletteAdapter(String[] colors) {
            this.colors = colors;
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {
            holder.colorSwatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColorIndex = position;
                    currentText.textView.setTextColor(Color.parseColor(colors[position]));
                    notifyDataSetChanged();
                }
            });

            // SRC_IN keeps the swatch background's shape and alpha and replaces its color with the
            // entry's; the item's background drawable must be non-null.
            holder.colorSwatch.getBackground().setColorFilter(Color.parseColor(this.colors[position]), PorterDuff.Mode.SRC_IN);
            // Only the row at selectedColorIndex shows the mark; every other row sets it GONE, so
            // recycled rows are reset.
            holder.selectedMark.setVisibility(selectedColorIndex == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }
    }

    /**
     * Font rows, each rendering sampleText in its own asset font; a Typeface is created from the
     * asset on every bind.
     */
    public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {
        private List<String> fontPaths;
        String sampleText;

        public FontListAdapter(ArrayList<String> fontPaths, String sampleText) {
            this.fontPaths = fontPaths;
            this.sampleText = sampleText;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_font, parent, false);
            return new FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, final int position) {
            holder.previewText.setText(sampleText);
            holder.previewText.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), fontPaths.get(position)));
            // Rows other than the selected one are reset to white so a recycled row does not keep
            // an old highlight, and the selected row gets the background from its layout.
            if (position != selectedFontIndex) {
                holder.previewText.setBackground(null);
                holder.previewText.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.previewText.setBackground(holder.defaultBackground);
            }

            holder.previewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap moves the highlight to this row, then applies the font only when
                    // currentText's close button is visible, that is while that sticker shows its
                    // handles; currentText must not be null.
                    selectedFontIndex = position;
                    notifyDataSetChanged();
                    if(currentText.closeButton.getVisibility()==View.VISIBLE)
                    currentText.textView.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths.get(position)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return fontPaths.size();
        }

        class FontViewHolder extends RecyclerView.ViewHolder {

            public TextView previewText;
            /**
             * Background from the row layout, kept so the selected row can get it back after being
             * set to white.
             */
            Drawable defaultBackground;

            public FontViewHolder(View itemView) {
                super(itemView);
                previewText = itemView.findViewById(R.id.tv_preview);
                defaultBackground = previewText.getBackground();
            }
        }
    }

    /**
     * Bundled stickers, always unlocked. A tap loads the resource as a Bitmap through a
     * CustomTarget and, once it is ready, wraps it in a new ImageStickerView, appends it to
     * imageStickers with its 1-based id and adds it to stickerLayer.
     */
    public class FreeStickerAdapter extends RecyclerView.Adapter<FreeStickerAdapter.StickerThumbHolder> {

        int[] stickerResIds;
        Context context;

        class StickerThumbHolder extends RecyclerView.ViewHolder { // Add Sticker Image
            public ImageView thumb, lockOverlay, lockIcon;

            public StickerThumbHolder(View view) {
                super(view);
                this.lockOverlay = view.findViewById(R.id.lock);
                this.lockIcon = view.findViewById(R.id.lock_icon);
                this.thumb = view.findViewById(R.id.unlock);
            }
        }

        public FreeStickerAdapter(Context context, int[] stickers) {
            this.stickerResIds = stickers;
            this.context = context;
        }

        @Override
        public StickerThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerThumbHolder holder, final int position) {
            Glide.with(context).load(stickerResIds[position]).placeholder(R.drawable.placebackground).into(holder.thumb);
            // The lock views are GONE because bundled stickers are free.
            holder.lockOverlay.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
            holder.thumb.setOnClickListener(new View.OnClickListener() { // Add Sticker in Sticker Layout
                public void onClick(View v) {

                    Glide.with(context).asBitmap().load(stickerResIds[position]).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            selectedSticker = new ImageStickerView(context, bitmap);
                            imageStickers.add(selectedSticker);
                            imageStickers.get(imageStickers.size() - 1).setimageid(imageStickers.size());
                            stickerLayer.addView(selectedSticker);
                            for (int i = 0; i < imageStickers.size(); i++) {
                                try {
                                    imageStickers.get(i - 1).hideControls();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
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

        @Override
        public int getItemCount() {
            return stickerResIds.length;
        }
    }

    /**
     * Online stickers from stickerList. Odd positions are always free; even positions are free
     * only when LocalDatabase has a "sticker" unlock for that position. Example: positions 0, 2
     * and 4 start locked while 1 and 3 are free. Free rows add the sticker on a thumbnail tap;
     * locked rows show the lock and offer a rewarded video from the overlay.
     */
    public class OnlineStickerAdapter extends RecyclerView.Adapter<OnlineStickerAdapter.OnlineStickerHolder> {

        List<StickerInfo> stickers;
        Context context;

        class OnlineStickerHolder extends RecyclerView.ViewHolder { // Add Sticker Image
            public ImageView thumb, lockOverlay, lockIcon;

            public OnlineStickerHolder(View view) {
                super(view);
                this.lockOverlay = view.findViewById(R.id.lock);
                this.lockIcon = view.findViewById(R.id.lock_icon);
                this.thumb = view.findViewById(R.id.unlock);
            }
        }

        public OnlineStickerAdapter(Context context, List<StickerInfo> stickers) {
            this.stickers = stickers;
            this.context = context;
        }

        @Override
        public OnlineStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OnlineStickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(OnlineStickerHolder holder, final int position) {
            StickerInfo stickerInfo = stickers.get(position);
            if (position % 2 == 0) {
                // The unlocked-list size check skips the per-position lookup when nothing has been
                // unlocked yet; both locked branches build the same dialog.
                if (localDatabase.getUnlockedStickers().size() > 0) {
                    if (localDatabase.isUnlocked("sticker", "stickerid", position)) {
                        Glide.with(context).load(stickerInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                        holder.lockIcon.setVisibility(View.INVISIBLE);
                        holder.lockOverlay.setVisibility(View.INVISIBLE);
                        holder.thumb.setOnClickListener(new View.OnClickListener() { // Add Sticker in Sticker Layout
                            public void onClick(View v) {

                                RequestBuilder<Bitmap> loadBitmap = Glide.with(context).asBitmap();
                                loadBitmap.load(stickerInfo.getURL());
                                loadBitmap.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        selectedSticker = new ImageStickerView(context, bitmap);
                                        imageStickers.add(selectedSticker);
                                        imageStickers.get(imageStickers.size() - 1).setimageid(imageStickers.size());
                                        stickerLayer.addView(selectedSticker);
                                        for (int i = 0; i < imageStickers.size(); i++) {
                                            try {
                                                imageStickers.get(i - 1).hideControls();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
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
                        Glide.with(context).load(stickerInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                        holder.lockIcon.setVisibility(View.VISIBLE);
                        holder.lockOverlay.setVisibility(View.VISIBLE);
                        // The overlay takes the tap on locked rows; the position is stored before
                        // the dialog so onRewarded knows which sticker to unlock.
                        holder.lockOverlay.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pendingStickerIndex = position;

                                final Dialog d = new Dialog(context);
                                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                d.setCancelable(false);
                                d.setContentView(R.layout.customvideoadsdialog);
                                LinearLayout mWatchLayout = (LinearLayout) d.findViewById(R.id.llwatchvideo);
                                mWatchLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Watch-video: close the dialog, show the spinner and
                                        // request the ad. rewardForFrame is set after loadAd
                                        // returns, which is still before any reward callback,
                                        // since those arrive later.
                                        d.cancel();
                                        progressDialog.show();
                                        rewardedAd.loadAd(getString(R.string.RewardedVideo), new AdRequest.Builder().build());
                                        rewardForFrame = false;
                                    }
                                });
                                ImageView mClose = (ImageView) d.findViewById(R.id.iv_closedialog);
                                mClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        d.cancel();
                                    }
                                });
                                d.show();
                            }
                        });
                    }
                } else {
                    Glide.with(context).load(stickerInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.lockOverlay.setVisibility(View.VISIBLE);
                    holder.lockOverlay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            pendingStickerIndex = position;

                            final Dialog d = new Dialog(context);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setCancelable(false);
                            d.setContentView(R.layout.customvideoadsdialog);
                            LinearLayout mWatchLayout = (LinearLayout) d.findViewById(R.id.llwatchvideo);
                            mWatchLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.cancel();
                                    progressDialog.show();
                                    rewardedAd.loadAd(getString(R.string.RewardedVideo), new AdRequest.Builder().build());
                                    rewardForFrame = false;
                                }
                            });
                            ImageView mClose = (ImageView) d.findViewById(R.id.iv_closedialog);
                            mClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.cancel();
                                }
                            });
                            d.show();
                        }
                    });
                }
            } else {
                // Odd positions are free without a database lookup.
                Glide.with(context).load(stickerInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.lockOverlay.setVisibility(View.INVISIBLE);
                holder.thumb.setOnClickListener(new View.OnClickListener() { // Add Sticker in Sticker Layout
                    public void onClick(View v) {
                        RequestBuilder<Bitmap> loadBitmap = Glide.with(context).asBitmap();
                        loadBitmap.load(stickerInfo.getURL());
                        loadBitmap.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                selectedSticker = new ImageStickerView(context, bitmap);
                                imageStickers.add(selectedSticker);
                                imageStickers.get(imageStickers.size() - 1).setimageid(imageStickers.size());
                                stickerLayer.addView(selectedSticker);
                                for (int i = 0; i < imageStickers.size(); i++) {
                                    try {
                                        imageStickers.get(i - 1).hideControls();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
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

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    /**
     * Bundled landscape frames, always unlocked; a tap calls loadFrame with the row's position, so
     * each position needs its "landscape_" entry in the dimensions JSON.
     */
    public class FreeFrameAdapter extends RecyclerView.Adapter<FreeFrameAdapter.FreeFrameHolder> { // Frame View
        int[] frameResIds;
        Context context;

        class FreeFrameHolder extends RecyclerView.ViewHolder {
            public ImageView lockOverlay, lockIcon, thumb;

            public FreeFrameHolder(View itemView) {
                super(itemView);
                this.lockOverlay = itemView.findViewById(R.id.lock);
                this.lockIcon = itemView.findViewById(R.id.lock_icon);
                this.thumb = itemView.findViewById(R.id.unlock);
            }
        }

        public FreeFrameAdapter(Context context, int[] frames, int screenWidth) {
            this.frameResIds = frames;
            this.context = context;
        }

        @Override
        public FreeFrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FreeFrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_landscape_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(FreeFrameHolder holder, final int position) {
            Glide.with(context).load(frameResIds[position]).placeholder(R.drawable.placebackground).into(holder.thumb);
            holder.lockOverlay.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadFrame(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return frameResIds.length;
        }
    }

    /**
     * Online frames from frameList. Unlike stickers there is no parity rule: every frame is locked
     * until LocalDatabase holds a "landscape" unlock for its position. An unlocked tap places the
     * frame with loadOnlineFrame; a locked overlay tap stores pendingFrameIndex and offers the
     * rewarded video, setting rewardForFrame to true.
     */
    public class OnlineFrameAdapter extends RecyclerView.Adapter<OnlineFrameAdapter.OnlineFrameHolder> {
        List<FrameInfo> frames;
        Context context;

        class OnlineFrameHolder extends RecyclerView.ViewHolder { // Frame Image View
            public ImageView lockOverlay, lockIcon, thumb;

            public OnlineFrameHolder(View view) {
                super(view);
                lockOverlay = view.findViewById(R.id.lock);
                lockIcon = view.findViewById(R.id.lock_icon);
                thumb = view.findViewById(R.id.unlock);
            }
        }

        public OnlineFrameAdapter(Context context, List<FrameInfo> frames) {
            this.frames = frames;
            this.context = context;
        }

        @Override
        public OnlineFrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OnlineFrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_landscape_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(OnlineFrameHolder holder, final int position) {
            final FrameInfo frameInfo = frames.get(position);
            // With no frame unlocked yet the lookup is skipped and the row is shown locked.
            if (localDatabase.getUnlockedFrames().size() > 0) {
                if (localDatabase.isUnlocked("landscape", "frameid", position)) {
                    Glide.with(context).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                    holder.lockOverlay.setVisibility(View.INVISIBLE);

                    holder.thumb.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Geometry strings are parsed here, so a non-numeric value throws
                            // NumberFormatException on tap.
                            loadOnlineFrame(frameInfo.getURL(),
                                    Integer.parseInt(frameInfo.get1MaskX()),
                                    Integer.parseInt(frameInfo.get1MaskY()),
                                    Integer.parseInt(frameInfo.get1MaskHight()),
                                    Integer.parseInt(frameInfo.get1MaskWidth()),
                                    Integer.parseInt(frameInfo.getFramesWidth()),
                                    Integer.parseInt(frameInfo.getFramesHight()));
                        }
                    });
                } else {
                    Glide.with(context).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.lockOverlay.setVisibility(View.VISIBLE);
                    holder.lockOverlay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            pendingFrameIndex = position;
                            final Dialog d = new Dialog(context);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setCancelable(false);
                            d.setContentView(R.layout.customvideoadsdialog);
                            LinearLayout mWatchLayout = d.findViewById(R.id.llwatchvideo);
                            mWatchLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.cancel();
                                    progressDialog.show();

                                    rewardedAd.loadAd(getString(R.string.RewardedVideo), new AdRequest.Builder().build());
                                    rewardForFrame = true;

                                }
                            });
                            ImageView mClose = d.findViewById(R.id.iv_closedialog);
                            mClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.cancel();
                                }
                            });
                            d.show();
                        }
                    });
                }
            } else {
                Glide.with(context).load(frameInfo.getURL()).placeholder(R.drawable.placebackground).into(holder.thumb);
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockOverlay.setVisibility(View.VISIBLE);
                holder.lockOverlay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pendingFrameIndex = position;
                        final Dialog d = new Dialog(context);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setCancelable(false);
                        d.setContentView(R.layout.customvideoadsdialog);
                        LinearLayout mWatchLayout = d.findViewById(R.id.llwatchvideo);
                        mWatchLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.cancel();
                                progressDialog.show();
                                rewardedAd.loadAd(getString(R.string.RewardedVideo), new AdRequest.Builder().build());
                                rewardForFrame = true;
                            }
                        });
                        ImageView mClose = d.findViewById(R.id.iv_closedialog);
                        mClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.cancel();
                            }
                        });
                        d.show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }

    /**
     * Renders fl through its drawing cache and writes it as PNG to path. Only the app folder is
     * created first, so path must lie in StartActivity.appFolderPath. Any failure is logged and
     * the file at path deleted, which the save and share tasks detect with exists(); the drawing
     * cache is destroyed in a finally block and then disabled.
     */
    public Bitmap saveLayoutToFile(FrameLayout fl, String path) {
        fl.setDrawingCacheEnabled(true);
        fl.buildDrawingCache();
        cachedBitmap = fl.getDrawingCache();
        try {
            new File(StartActivity.appFolderPath + File.separator).mkdirs();
            final OutputStream output = new FileOutputStream(path);
            try {
                // PNG is lossless, so compress ignores the quality value 100.
                cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
            } finally {
                // The stream is closed even when compress or flush throws.
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(path).delete();
        } finally {
            fl.destroyDrawingCache();
        }
        fl.setDrawingCacheEnabled(false);
        cachedBitmap.recycle();
        System.gc();
        return cachedBitmap;
    }

    /**
     * Reports a connection when an active network exists and is connected or still connecting;
     * with no active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Applies results to the photo slot. Request 1 is the image picker, 3 and 4 return a file path
     * in the "path" extra, and UCrop.REQUEST_CROP returns the cropped image. Each success stores
     * imageUri, loads it into frameImageView, switches the slot to touchListener, marks
     * hasUserImage and shows the photo on openPopupButton with pressedIndicator. frameImageView
     * must exist; the null-pointer and lookup exceptions of each block are caught and logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    imageUri = data.getData();
                    if (imageUri != null) {
                        // The slot gets the photo fitted to it at original size; the popup button
                        // gets the same photo without fitCenter.
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(frameImageView);
                        hasUserImage = true;
                        frameImageView.setOnTouchListener(touchListener);
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(openPopupButton);
                        // Only the picker result starts the endless blink on the popup button.
                        blinkView(openPopupButton, 250, 20);
                        openPopupButton.setVisibility(View.VISIBLE);
                        pressedIndicator.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    // The path extra must be present; a missing one makes new File throw, which
                    // the catch below logs.
                    imageUri = Uri.fromFile(new File(data.getStringExtra("path")));
                    if (imageUri != null) {
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(frameImageView);
                        hasUserImage = true;
                        frameImageView.setOnTouchListener(touchListener);
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(openPopupButton);
                        pressedIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (requestCode == 4) {
                if (resultCode == RESULT_OK) {
                    imageUri = Uri.fromFile(new File(data.getStringExtra("path")));
                    if (imageUri != null) {
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(frameImageView);
                        hasUserImage = true;
                        frameImageView.setOnTouchListener(touchListener);
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(openPopupButton);
                        pressedIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                imageUri = UCrop.getOutput(data);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_LONG).show();
                } else {
                    if (imageUri != null) {
                        // Caching is off for crops: each crop writes to the same temp.png, so a
                        // cache keyed on that URI could serve an earlier crop.
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().fitCenter().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(frameImageView);
                        hasUserImage = true;
                        frameImageView.setOnTouchListener(touchListener);
                        Glide.with(LadscapePhotoFrameActivity.this).load(imageUri).apply(new RequestOptions().error(R.drawable.add_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888).override(Integer.MIN_VALUE)).into(openPopupButton);
                        pressedIndicator.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // On a crop error the error is fetched and a toast shown; imageUri keeps its previous
            // value.
            UCrop.getError(data);
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_LONG).show();
        }
    }
}
