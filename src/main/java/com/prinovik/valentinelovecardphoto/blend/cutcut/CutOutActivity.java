/*
 * Lets the user cut a subject out of a photo. The image comes either from Glide or from the
 * application's in-memory bitmap cache, is scaled to the screen, and can be passed through ML
 * image segmentation to get a foreground. The user then refines it with erase and restore brushes
 * and a tolerance-based flood fill. Every edit is drawn through drawCanvas into maskedBitmap,
 * which the TouchImageView shows, while mainBitmap is the base that the bounded undo history is
 * replayed onto and originalBitmap supplies the pixels used for restoring. Saving serializes the
 * result into the bitmap cache and then either returns to the caller or opens the template maker.
 */
package com.prinovik.valentinelovecardphoto.blend.cutcut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.prinovik.valentinelovecardphoto.BannerUtils;
import com.prinovik.valentinelovecardphoto.GeneralValues;
import com.prinovik.valentinelovecardphoto.InterstitialUtils;
import com.prinovik.valentinelovecardphoto.MyApplication;
import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.blend.BlendActivity;
import com.prinovik.valentinelovecardphoto.templatemaker.TemplateMakerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Handles its own button clicks through onClick. The tool modes, history lists and bitmaps are
 * public fields so the static helpers and the inner listener classes can reach them.
 */
public class CutOutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Mutable copy of maskedBitmap taken when the share button is pressed; SaveCutoutTask
     * serializes it on its background thread.
     */
    public static Bitmap resultBitmap;
    /**
     * Created only when segmentation runs; onDestroy stops it and clears the reference.
     */
    private MLImageSegmentationAnalyzer analyzer;
    /**
     * Pixels cleared by the flood fill in progress. pushHistory hands this vector to stageArrList
     * and allocates a new one, so a brush-stroke entry normally records an empty vector.
     */
    public Vector<Point> currentPoints;
    public ProgressBar progressBar;
    /**
     * Bitmap coordinates of the last accepted target-area tap; FillRunnable reruns the fill from
     * here when the threshold slider is released.
     */
    public int seedX;
    public int seedY;
    public LinearLayout thresholdContainer;
    public LinearLayout widthContainer;
    public LinearLayout cutoutContainer;
    public ImageView eraseIcon;
    public ImageView targetAreaIcon;
    public ImageView restoreIcon;
    public ImageView backBtn;
    public ImageView redoBtn;
    public ImageView undoBtn;
    /**
     * Vertical distance in pixels subtracted from the lift-off point before it becomes a fill
     * seed. onCreate truncates density to an int before multiplying, so a density of 2.75 gives 2
     * * 66 = 132.
     */
    public float hy;
    /**
     * Brush width in bitmap pixels. It is fixed at ACTION_DOWN as touchRadius divided by the
     * current zoom and is stored with each history entry.
     */
    public int strokeWidth;
    /**
     * Bitmap shown by imageView and drawn into by drawCanvas; every stroke, fill and history
     * replay ends up here.
     */
    public Bitmap maskedBitmap;
    public SeekBar strokeWidthSeekBar;
    /**
     * Base image that redrawHistory draws before replaying entries. Entries pushed past the
     * history cap are painted into it permanently, and a successful segmentation replaces it with
     * the foreground.
     */
    public Bitmap mainBitmap;
    public SeekBar widthSizeSeekBar;
    /**
     * Unscaled decoded image; scaleSourceBitmap derives originalBitmap from it.
     */
    public Bitmap sourceBitmap;
    /**
     * Screen-scaled image with the same size as maskedBitmap, so it lines up pixel for pixel as
     * the restore shader and as the source of pixels when a fill is reverted.
     */
    public Bitmap originalBitmap;
    public BrushView brushView;
    /**
     * Canvas over maskedBitmap; it is null while LoadImageTask rebuilds the bitmaps, and the move
     * handler checks for null before drawing.
     */
    public Canvas drawCanvas;
    public TouchImageView imageView;
    public Path currentPath;
    public int screenHeight;
    public int screenWidth;
    /**
     * True when a fill is rerun from the threshold slider, which tells FillRunnable to revert the
     * previous fill entry first; false for a fresh tap.
     */
    public boolean removeFlag;
    /**
     * True once a target-area seed has been accepted. floodFill clears it for a transparent seed,
     * which stops FillRunnable from recording history; undo, redo and entering target mode from
     * another tool also clear it, so the slider cannot refill from an old seed.
     */
    public boolean firstProgress;
    /**
     * Set during a stroke once a point lands strictly inside the bitmap; only then is the stroke
     * recorded on lift-off.
     */
    public boolean isTouchOnBitmap;
    public LinearLayout eraseBtn;
    public LinearLayout restoreBtn;
    public LinearLayout targetAreaBtn;
    public Point screenSize;
    /**
     * Move events counted in the current stroke, capped at maxActionCount; a non-zero value means
     * the stroke has already drawn.
     */
    public int mActionCount;
    /**
     * Becomes true when mActionCount reaches maxActionCount. After that, a second finger no longer
     * cancels the stroke into a zoom gesture.
     */
    public boolean isTrans1Setted;
    public LinearLayout mBannerAdView;
    public ImageView shareBtn;
    /**
     * Gesture state: 0 idle, 1 single-finger gesture in progress, 5 multi-finger zoom or pan.
     * Undo, redo and share act only at 0, and the move and up handlers draw or record only at 1.
     */
    public int stage = 0;
    /**
     * Pixels subtracted from the touch y so the brush works above the finger; the offset slider
     * sets it.
     */
    public int viewOffset = 250;
    /**
     * Where saving leads: 0 returns a result to the caller, 2 opens the template maker.
     */
    public int mType = 0;
    /**
     * Per-channel tolerance used by colorsMatch. It is reset to 25 on every target-area tap and
     * replaced by the slider value when the slider is released.
     */
    public int threshold = 50;
    /**
     * Maximum number of undoable entries; when it is reached, pushHistory paints the oldest entry
     * into mainBitmap and drops it.
     */
    public int actionCount = 10;
    /**
     * History is kept as four index-aligned lists: stageArrList (fill pixels), stampPaths,
     * stampStrokes and state. Every push, drop, undo and redo moves the same index in all four
     * lists so they stay aligned.
     */
    public final ArrayList<Vector<Point>> stageArrList = new ArrayList<>();
    public SeekBar threshold_seekBar = null;
    public Boolean cutCutImage = false;
    public Boolean fromEdit = false;
    public final Vector<Integer> stampStrokes = new Vector<>();
    public final Vector<Integer> state = new Vector<>();
    /**
     * Brush size in screen pixels, set by the width slider as progress + 20. The indicator circle
     * uses half of it as its radius, and strokes use it divided by zoom as their width, so a
     * stroke covers the circle on screen.
     */
    public float touchRadius = 60.0F;
    public final ArrayList<Path> stampPaths = new ArrayList<>();
    /**
     * Active tool: 1 erase, 2 restore, 4 target area.
     */
    public int mode = 1;
    /**
     * Number of move events after which a stroke is locked in against turning into a zoom gesture.
     */
    public int maxActionCount = 20;
    /**
     * Redo mirrors of the history lists. Undo fills them, and clearRedoHistory empties them when a
     * new stroke or fill starts.
     */
    public final Vector<Integer> redoStampStrokes = new Vector<>();
    public final Vector<Integer> redoStrokeStates = new Vector<>();
    public final ArrayList<Path> redoStampPaths = new ArrayList<>();
    public final ArrayList<Vector<Point>> redoStageLists = new ArrayList<>();
    /**
     * True after segmentation has produced a foreground. While it is false, undoing or redoing the
     * last remaining entry disables that button.
     */
    public Boolean isSegmented = false;
    /**
     * True while the segmented foreground is displayed; undo with an empty history then reverts to
     * the unsegmented image.
     */
    public Boolean isMasked = false;
    /**
     * Set when undo has reverted the segmentation, so redo with an empty redo stack can re-apply
     * the foreground.
     */
    public Boolean isBackEnabled = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cutcut_activity);
        this.mBannerAdView = (LinearLayout) findViewById(R.id.ll_banner_adview);
        // Installs a banner ad into its layout slot, with the ad key read from the remote config
        // value "BannerAds".
        BannerUtils.BannerKey().Installation(this, this.mBannerAdView, MyApplication.MyApp().firebaseRemoteConfig.getString("BannerAds"));
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.currentPath = new Path();
        this.currentPoints = new Vector<>();
        this.widthContainer = (LinearLayout) findViewById(R.id.widthcontainer);
        this.cutoutContainer = (LinearLayout) findViewById(R.id.ll_cutout);
        this.thresholdContainer = (LinearLayout) findViewById(R.id.thresholdcontainer);
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        this.imageView = (TouchImageView) findViewById(R.id.drawingImageView);
        this.brushView = (BrushView) findViewById(R.id.brushContainingView);
        this.shareBtn = (ImageView) findViewById(R.id.shareBtn);
        this.undoBtn = (ImageView) findViewById(R.id.undoBtn);
        this.redoBtn = (ImageView) findViewById(R.id.redoBtn);
        this.backBtn = (ImageView) findViewById(R.id.backBtn);
        this.eraseBtn = (LinearLayout) findViewById(R.id.eraseBtn);
        this.restoreBtn = (LinearLayout) findViewById(R.id.restoreBtn);
        this.targetAreaBtn = (LinearLayout) findViewById(R.id.targetAreaBtn);
        this.eraseIcon = (ImageView) findViewById(R.id.iveraseBtn);
        this.targetAreaIcon = (ImageView) findViewById(R.id.ivtarget_area_btn);
        this.restoreIcon = (ImageView) findViewById(R.id.ivrestoreBtn);
        this.strokeWidthSeekBar = (SeekBar) findViewById(R.id.offsetSeekBar);
        this.widthSizeSeekBar = ((SeekBar) findViewById(R.id.widthSeekBar));
        this.threshold_seekBar = (SeekBar) findViewById(R.id.thresholdSeekBar);

        this.screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(this.screenSize);
        this.hy = (int) getResources().getDisplayMetrics().density * 66;
        Point screenSize2 = this.screenSize;
        this.screenWidth = screenSize2.x;
        this.screenHeight = screenSize2.y;
        this.undoBtn.setOnClickListener(this);
        this.backBtn.setOnClickListener(this);
        this.redoBtn.setOnClickListener(this);
        this.shareBtn.setOnClickListener(this);
        this.eraseBtn.setOnClickListener(this);
        this.restoreBtn.setOnClickListener(this);
        this.targetAreaBtn.setOnClickListener(this);
        this.targetAreaBtn.setOnClickListener(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        Bundle extras = getIntent().getExtras();
        this.fromEdit = extras.getBoolean("isFromEdit", false);
        this.mType = extras.getInt("type", 0);
        this.cutCutImage = extras.getBoolean("isCutCutImage", false);
        String imageUri = extras.getString("imageUri");
        // When the screen is reopened from editing, the bitmap cached under "cutcrop" is reused
        // and Glide is skipped. With no cached bitmap, nothing is loaded and no progress bar is
        // shown.
        if (this.fromEdit) {
            this.sourceBitmap = MyApplication.Bitmap.get("cutcrop");
            if (this.sourceBitmap != null) {
                new LoadImageTask().execute();
            }
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        // Glide decodes the image with full disk caching and no transformation. submit() runs the
        // load without a target view, so the result arrives only through the listener.
        Glide.with(getApplicationContext()).load(imageUri).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform())
                .listener(new RequestListener() {

                    @Override
                    public boolean onResourceReady(final Object resource, final Object model,
                                                   Target target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The listener can be called off the main thread, so the hand-off to
                        // LoadImageTask goes through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                setSourceFromDrawable((Drawable) resource);
                            }
                        });
                        // Returning false lets Glide continue with its normal handling of the
                        // result.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(CutOutActivity.this, "Image not found, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return false;
                    }

                    public final void setSourceFromDrawable(Drawable drawable) {
                        try {
                            // The cast fails for drawables that are not BitmapDrawable, and the
                            // catch turns that into the same toast as a failed load.
                            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (sourceBitmap != null) {
                                new LoadImageTask().execute();
                            }
                        } catch (Exception unused) {
                            Toast.makeText(CutOutActivity.this, "Image not found, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                }).submit();
    }

    public static StringBuilder newLogBuilder(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    /**
     * Scanline flood fill: clears every pixel connected to the seed point whose colour
     * matches the seed colour within the threshold, recording the cleared points.
     */
    public static void floodFill(CutOutActivity cutoutactivity, Bitmap bitmap, Point point1, int i) {
        // A seed colour of 0 (fully transparent) means there is nothing to fill. Clearing
        // firstProgress here stops FillRunnable from recording an empty history entry.
        if (i == 0) {
            cutoutactivity.firstProgress = false;
            return;
        }
        // Queue of span seeds. Duplicates do no harm: a point whose pixel was already cleared no
        // longer matches when it is polled and is skipped.
        LinkedList<Point> linkedlist = new LinkedList<>();

        linkedlist.add(point1);
        while (linkedlist.size() > 0) {
            Point point2 = linkedlist.poll();
            // Cleared pixels become 0 and colorsMatch rejects 0, so each pixel is cleared at most
            // once and the loop ends.
            if (point2 != null && cutoutactivity.colorsMatch(bitmap.getPixel(point2.x, point2.y), i)) {
                // point3 starts one pixel to the right of the seed, so the leftward and rightward
                // walks together cover the span without visiting the seed twice.
                Point point3 = new Point(point2.x + 1, point2.y);
                // Walks left, clearing each matching pixel, recording it in currentPoints and
                // queuing matching neighbours directly above and below. The x >= 0 test
                // short-circuits before getPixel could read column -1.
                while (point2.x >= 0 && cutoutactivity.colorsMatch(bitmap.getPixel(point2.x, point2.y), i)) {
                    try {
                        bitmap.setPixel(point2.x, point2.y, 0);
                        cutoutactivity.currentPoints.add(new Point(point2.x, point2.y));
                        if (point2.y > 0 && cutoutactivity.colorsMatch(bitmap.getPixel(point2.x, point2.y - 1), i)) {
                            linkedlist.add(new Point(point2.x, point2.y - 1));
                        }
                        if (point2.y < bitmap.getHeight() - 1 && cutoutactivity.colorsMatch(bitmap.getPixel(point2.x, point2.y + 1), i)) {
                            linkedlist.add(new Point(point2.x, point2.y + 1));
                        }
                        point2.x--;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                // Walks right in the same way and stops at the bitmap's width. The recorded points
                // let FillRunnable and redrawHistory revert or replay the fill.
                while (point3.x < bitmap.getWidth() && cutoutactivity.colorsMatch(bitmap.getPixel(point3.x, point3.y), i)) {
                    try {
                        bitmap.setPixel(point3.x, point3.y, 0);
                        cutoutactivity.currentPoints.add(new Point(point3.x, point3.y));
                        if (point3.y > 0 && cutoutactivity.colorsMatch(bitmap.getPixel(point3.x, point3.y - 1), i)) {
                            linkedlist.add(new Point(point3.x, point3.y - 1));
                        }
                        if (point3.y < bitmap.getHeight() - 1 && cutoutactivity.colorsMatch(bitmap.getPixel(point3.x, point3.y + 1), i)) {
                            linkedlist.add(new Point(point3.x, point3.y + 1));
                        }
                        point3.x++;
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Commits the current stroke to the history. Once the history is full, the oldest
     * entry is drawn permanently into mainBitmap and dropped.
     * History states: 1 erase, 2 restore, 6 target area fill.
     */
    public static void pushHistory(CutOutActivity bing) {
        int i;
        // When the history holds actionCount (10) entries, the oldest is painted into mainBitmap
        // with the same paint its replay would use, so later redraws still show it after it is
        // dropped from the lists.
        if (bing.stampPaths.size() >= bing.actionCount) {
            i = bing.stampStrokes.get(0).intValue();
            int k = bing.state.get(0).intValue();
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(1.0F, BlurMaskFilter.Blur.NORMAL));
            if (bing.mainBitmap != null) {
                if (k == 1) {
                    Canvas canvas = new Canvas(bing.mainBitmap);
                    paint.setColor(0);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    // SRC with a transparent colour replaces the pixels under the stroke with
                    // transparency instead of blending over them.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setStrokeWidth(i);
                    canvas.drawPath(bing.stampPaths.get(0), paint);
                } else if (k == 2) {
                    Canvas canvas1 = new Canvas(bing.mainBitmap);
                    paint.setStrokeWidth(i);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    Bitmap bitmap2 = bing.originalBitmap;
                    Shader.TileMode tilemode = Shader.TileMode.REPEAT;
                    // The original bitmap used as a shader from the origin paints each pixel under
                    // the stroke with the original pixel at the same position, because both
                    // bitmaps are the same size.
                    Shader shader = new BitmapShader(bitmap2, tilemode, tilemode);
                    paint.setColor(-1);
                    paint.setShader(shader);
                    canvas1.drawPath(bing.stampPaths.get(0), paint);
                } else if (k == 6) {
                    // A fill entry is baked by zeroing the pixels it recorded.
                    Vector<Point> vector = bing.stageArrList.get(0);
                    for (int j = 0; j < vector.size(); j++) {
                        Point point = vector.get(j);
                        bing.mainBitmap.setPixel(point.x, point.y, 0);
                    }
                }
            }

            // All four lists drop their first element together to stay index-aligned.
            bing.stageArrList.remove(0);
            bing.stampPaths.remove(0);
            bing.state.remove(0);
            bing.stampStrokes.remove(0);
        }
        if (bing.stampPaths.size() == 0) {
            bing.undoBtn.setEnabled(true);
            bing.redoBtn.setEnabled(false);
        }
        // Maps the tool mode to the stored kind: erase 1, restore 2, target area 6.
        if (bing.mode == 1) {
            bing.state.add(Integer.valueOf(1));
        } else if (bing.mode == 2) {
            bing.state.add(Integer.valueOf(2));
        } else if (bing.mode == 4) {
            bing.state.add(Integer.valueOf(6));
        }
        bing.stampStrokes.add(Integer.valueOf(bing.strokeWidth));
        // The entry takes ownership of currentPath and currentPoints, and fresh objects replace
        // them, so later strokes cannot change a recorded entry.
        bing.stampPaths.add(bing.currentPath);
        bing.currentPath = new Path();
        bing.stageArrList.add(bing.currentPoints);
        bing.currentPoints = new Vector<>();
    }

    /**
     * The slider is disabled so no second fill can start until HideProgressRunnable re-enables it.
     */
    public final void runTargetAreaFill() {
        progressBar.setVisibility(View.VISIBLE);
        threshold_seekBar.setEnabled(false);
        // Posting the fill with a 100 ms delay, instead of running it inline, lets the frame with
        // the visible progress bar draw before the fill occupies the main thread.
        new Handler().postDelayed(new FillRunnable(), 100L);
    }

    /**
     * Slides a visible view down by its parent's height over 700 ms and marks it invisible. A view
     * that is already hidden is left alone, so repeated calls do nothing extra.
     */
    public final void slideOut(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            translateAnimation.setDuration(700L);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(translateAnimation);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Compares a pixel with the seed colour channel by channel, ignoring alpha. With threshold 25,
     * seed (200,100,50) matches (220,90,60) because every difference is at most 25, but not
     * (230,100,50), whose red differs by 30.
     */
    public final boolean colorsMatch(int i, int i2) {
        // A transparent value never matches, which keeps the flood fill from revisiting cleared
        // pixels.
        if (i == 0 || i2 == 0) {
            return false;
        }
        if (i == i2) {
            return true;
        }
        if (Math.abs(Color.red(i) - Color.red(i2)) > this.threshold || Math.abs(Color.green(i) - Color.green(i2)) > this.threshold || Math.abs(Color.blue(i) - Color.blue(i2)) > this.threshold) {
            return false;
        }
        return true;
    }

    public final void showSegmentationError() {
        GeneralValues.DismissDialog();
        GeneralValues.ShowToast(this, getResources().getString(R.string.failedtocreating));
    }

    /**
     * Leaving restore mode removes its red overlay. mode is set to 1 before redrawHistory so the
     * overlay step is skipped, and with no history the canvas is simply reset to mainBitmap.
     */
    public final void selectEraseMode() {
        slideOut(this.thresholdContainer);
        slideIn(this.widthContainer);
        if (this.mode == 2) {
            this.mode = 1;
            if (this.stampPaths.size() > 0) {
                redrawHistory(false);
            } else {
                this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.drawCanvas.drawBitmap(this.mainBitmap, 0.0f, 0.0f, null);
            }
        }
        this.mode = 1;
        updateToolSelection(this.eraseBtn);
        this.brushView.setMode(1);
        this.brushView.invalidate();
    }

    public final PointF getImageTranslation() {
        return this.imageView.getTransForm();
    }

    public final float getImageScale() {
        return this.imageView.getCurrentZoom();
    }

    /**
     * Mirror of slideOut: a hidden view slides up from its parent's height into place and becomes
     * visible.
     */
    public final void slideIn(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            translateAnimation.setDuration(700L);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(translateAnimation);
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void selectRestoreMode() {
        Bitmap bitmap = this.maskedBitmap;
        // Unless restore mode is already active, shows what can be restored: the original image,
        // then a translucent red wash (alpha 91), then a snapshot of maskedBitmap on top, so only
        // erased areas look red.
        if (!(bitmap == null || this.mode == 2 || this.originalBitmap == null)) {
            // The snapshot is needed because drawing through drawCanvas overwrites maskedBitmap
            // itself.
            Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
            this.drawCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
            this.drawCanvas.drawColor(Color.argb(91, 253, 2, 2));
            this.drawCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
        }
        slideOut(this.thresholdContainer);
        slideIn(this.widthContainer);
        this.mode = 2;
        updateToolSelection(this.restoreBtn);
        this.brushView.setMode(1);
        this.brushView.invalidate();
    }

    /**
     * Called when a new stroke or fill starts, because the redo entries no longer follow on from
     * the current history.
     */
    public final void clearRedoHistory() {
        this.redoBtn.setEnabled(false);
        this.redoStageLists.clear();
        this.redoStampPaths.clear();
        this.redoStampStrokes.clear();
        this.redoStrokeStates.clear();
    }

    /** Scales the source bitmap down to fit the screen; returns it unchanged if it would have to grow. */
    public final Bitmap scaleSourceBitmap() {
        float srcWidth = (float) this.sourceBitmap.getWidth();
        float srcHeight = (float) this.sourceBitmap.getHeight();
        float width;
        float height;
        // Landscape images are fitted to the screen width, and all others, squares included, to
        // the screen height. A 2000x1000 source on a 1080x1920 screen becomes 1080x540 at scale
        // 0.54.
        if (srcWidth > srcHeight) {
            width = (float) this.screenWidth;
            height = (width * srcHeight) / srcWidth;
        } else {
            height = (float) this.screenHeight;
            width = (height * srcWidth) / srcHeight;
        }
        // Images are never enlarged: an 800x600 source would need to be 1080 wide there, so it is
        // returned as it is.
        if (width > srcWidth || height > srcHeight) {
            return this.sourceBitmap;
        }
        Bitmap createBitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        float scale = width / srcWidth;
        Matrix matrix = new Matrix();
        // Both sides scale by the same factor, so this vertical centring offset works out to zero
        // up to rounding.
        matrix.postTranslate(0.0f, (height - srcHeight * scale) / 2.0f);
        matrix.preScale(scale, scale);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(this.sourceBitmap, matrix, paint);
        return createBitmap;
    }

    /**
     * Resets all three tool icons to unselected and then highlights the one whose id matches the
     * view; any other id leaves all three unselected.
     */
    public final void updateToolSelection(View view) {
        this.eraseIcon.setImageResource(R.drawable.ic_erasers_unselected);
        this.targetAreaIcon.setImageResource(R.drawable.ic_target_area_unselected);
        this.restoreIcon.setImageResource(R.drawable.ic_restore_unselected);
        int id = view.getId();
        if (id != R.id.eraseBtn) {
            if (id != R.id.restoreBtn) {
                if (id == R.id.targetAreaBtn) {
                    this.targetAreaIcon.setImageResource(R.drawable.ic_target_area_selected);
                }
            } else {
                this.restoreIcon.setImageResource(R.drawable.ic_restore_selected);
            }
        } else {
            this.eraseIcon.setImageResource(R.drawable.ic_erasers_selected);
        }
    }

    /**
     * Replaces the canvas content with the given bitmap without touching the history. z records
     * whether the segmented foreground is shown and also decides whether undo is available.
     */
    public final void showResultBitmap(Bitmap bitmap, boolean z) {
        this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        this.imageView.setImageBitmap(this.maskedBitmap);
        this.isMasked = z;
        this.undoBtn.setEnabled(z);
    }

    /**
     * Places the brush indicator at screen coordinates, using the current viewOffset and half of
     * touchRadius as its radius.
     */
    public final void updateBrushPosition(float x, float y) {
        this.brushView.offset = this.viewOffset;
        this.brushView.centerX = x;
        this.brushView.centerY = y;
        this.brushView.radius = this.touchRadius / 2.0F;
        this.brushView.invalidate();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.undoBtn) {
            // Undo while the segmentation is showing and no history exists reverts to the
            // unsegmented original and enables redo to re-apply it.
            if (this.isMasked && this.stageArrList.size() == 0) {
                showResultBitmap(this.originalBitmap, false);
                this.isBackEnabled = true;
                this.redoBtn.setEnabled(true);
            } else if (this.stage == 0) {
                this.firstProgress = false;
                int size = this.stampPaths.size();
                if (size != 0) {
                    if (!this.isSegmented && size == 1) {
                        this.undoBtn.setEnabled(false);
                    }
                    int lastIndex = size - 1;
                    this.redoStageLists.add(this.stageArrList.remove(lastIndex));
                    this.redoStampPaths.add(this.stampPaths.remove(lastIndex));
                    this.redoStrokeStates.add(this.state.remove(lastIndex));
                    this.redoStampStrokes.add(this.stampStrokes.remove(lastIndex));
                    if (!this.redoBtn.isEnabled()) {
                        this.redoBtn.setEnabled(true);
                    }
                    redrawHistory(false);
                }
            }
        } else if (view.getId() == R.id.backBtn) {
            onBackPressed();
        } else if (view.getId() == R.id.redoBtn) {
            // Redo first re-applies a reverted segmentation when no redo entries exist. Otherwise
            // it moves the last redo entries back onto the history and redraws.
            if (this.isBackEnabled && this.redoStageLists.size() == 0) {
                showResultBitmap(this.mainBitmap, true);
                this.isBackEnabled = false;
                this.redoBtn.setEnabled(false);
            } else if (this.stage == 0) {
                this.firstProgress = false;
                int size2 = this.redoStampPaths.size();
                if (size2 != 0) {
                    if (!this.isSegmented && size2 == 1) {
                        this.redoBtn.setEnabled(false);
                    }
                    int lastIndex2 = size2 - 1;
                    this.stageArrList.add(this.redoStageLists.remove(lastIndex2));
                    this.stampPaths.add(this.redoStampPaths.remove(lastIndex2));
                    this.state.add(this.redoStrokeStates.remove(lastIndex2));
                    this.stampStrokes.add(this.redoStampStrokes.remove(lastIndex2));

                    if (!this.undoBtn.isEnabled()) {
                        this.undoBtn.setEnabled(true);
                    }
                    redrawHistory(false);
                }
            }
        } else if (view.getId() == R.id.shareBtn) {
            if (this.stage == 0) {
                // In restore mode the canvas carries the red overlay, so it is redrawn without the
                // overlay (true) before the copy is taken.
                if (this.mode == 2 && this.maskedBitmap != null) {
                    redrawHistory(true);
                    Bitmap bitmap = this.maskedBitmap;
                    if (bitmap != null) {
                        resultBitmap = null;
                        resultBitmap = bitmap.copy(bitmap.getConfig(), true);
                    }
                } else {
                    Bitmap bitmap2 = this.maskedBitmap;
                    if (bitmap2 != null) {
                        resultBitmap = null;
                        resultBitmap = bitmap2.copy(bitmap2.getConfig(), true);
                    }
                }
                // The task serializes resultBitmap, so resultBitmap must be set first; if
                // maskedBitmap is null, the previous resultBitmap is serialized.
                new SaveCutoutTask().execute(new String[0]);
            }
        } else if (view.getId() == R.id.eraseBtn) {
            selectEraseMode();
        } else if (view.getId() == R.id.restoreBtn) {
            // The original may have been recycled or never built. It is then rescaled from
            // sourceBitmap, and with neither bitmap available the button does nothing.
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
                selectRestoreMode();
            } else if (this.sourceBitmap != null) {
                this.originalBitmap = scaleSourceBitmap();
                selectRestoreMode();
            }
        } else if (view.getId() == R.id.targetAreaBtn) {
            // Entering target mode from another tool forgets any previous seed, so the threshold
            // slider cannot refill from it.
            if (this.mode != 4) {
                this.firstProgress = false;
            }
            slideOut(this.widthContainer);
            slideIn(this.thresholdContainer);
            // Coming from restore mode, mode is set to 4 before the redraw so the red overlay is
            // dropped.
            if (this.mode == 2) {
                this.mode = 4;
                redrawHistory(false);
            }
            this.brushView.setMode(2);
            this.mode = 4;
            updateToolSelection(this.targetAreaBtn);
            this.brushView.invalidate();
        }
    }

    @Override
    public final void onDestroy() {
        GeneralValues.DismissDialog();
        // The analyzer exists only if segmentation was started; stop() can throw IOException,
        // which is only logged.
        if (this.analyzer != null) {
            try {
                this.analyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.analyzer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Redraws mainBitmap plus every history entry onto the canvas.
     * History states: 1 erase, 2 restore, 6 target area fill, 7 clip to path.
     */
    public final void redrawHistory(boolean z) {
        // Starts from a cleared canvas plus mainBitmap, so the result depends only on the current
        // lists and entries are always replayed onto the same base.
        this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.drawCanvas.drawBitmap(this.mainBitmap, 0.0f, 0.0f, null);
        for (int i = 0; i < this.stampPaths.size(); i++) {
            int intValue = this.stampStrokes.get(i).intValue();
            int intValue2 = this.state.get(i).intValue();
            Paint paint = new Paint();
            // An erase entry is replayed by painting transparency along its path with its stored
            // width.
            if (intValue2 == 1) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth((float) intValue);
                this.drawCanvas.drawPath(this.stampPaths.get(i), paint);
            } else if (intValue2 == 2) {
                paint.setStrokeWidth((float) intValue);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                Shader bitmapShader = new BitmapShader(this.originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(-1);
                paint.setShader(bitmapShader);
                this.drawCanvas.drawPath(this.stampPaths.get(i), paint);
            } else if (intValue2 == 7) {
                Bitmap copy = this.maskedBitmap;
                Bitmap copy2 = copy.copy(copy.getConfig(), true);
                new Canvas(copy2).drawBitmap(this.maskedBitmap, 0.0f, 0.0f, null);
                Canvas canvas = new Canvas(this.maskedBitmap);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Paint paint2 = new Paint();
                canvas.drawPath(this.stampPaths.get(i), paint2);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(copy2, 0.0f, 0.0f, paint2);
            } else if (intValue2 == 6) {
                Vector<Point> vector = this.stageArrList.get(i);
                for (int i2 = 0; i2 < vector.size(); i2++) {
                    Point point = vector.get(i2);
                    this.maskedBitmap.setPixel(point.x, point.y, 0);
                }
            }
        }
        // With z false the result is for display: in restore mode the red overlay is added as in
        // selectRestoreMode, and the view is invalidated. Saving passes true to get the bare
        // cut-out.
        if (!z) {
            if (this.mode == 2) {
                Bitmap bitmap = this.maskedBitmap;
                Bitmap copy3 = bitmap.copy(bitmap.getConfig(), false);
                this.drawCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
                this.drawCanvas.drawColor(Color.argb(91, 253, 2, 2));
                this.drawCanvas.drawBitmap(copy3, 0.0f, 0.0f, null);
            }
            this.imageView.invalidate();
        }
    }

    public final void onNoOpView(View view) {
    }

    /**
     * Builds the working bitmaps in the background and then, on the main thread, resets all
     * editing state and wires up the touch handler and sliders.
     */
    public final class LoadImageTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void[] voidArr) {
            // drawCanvas stays null while the bitmaps are rebuilt, so a touch arriving in the
            // meantime skips drawing.
            CutOutActivity.this.drawCanvas = null;
            CutOutActivity cutoutactivity = CutOutActivity.this;
            cutoutactivity.originalBitmap = cutoutactivity.scaleSourceBitmap();
            CutOutActivity cutoutactivity2 = CutOutActivity.this;
            // mainBitmap must be a mutable ARGB_8888 copy because history entries are painted into
            // it and setPixel is called on it.
            cutoutactivity2.mainBitmap = cutoutactivity2.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            CutOutActivity cutoutactivity3 = CutOutActivity.this;
            // maskedBitmap starts blank at the same size, so one set of bitmap coordinates is
            // valid in all three bitmaps.
            cutoutactivity3.maskedBitmap = Bitmap.createBitmap(cutoutactivity3.mainBitmap.getWidth(), CutOutActivity.this.mainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            CutOutActivity cutoutactivity4 = CutOutActivity.this;
            cutoutactivity4.drawCanvas = new Canvas(cutoutactivity4.maskedBitmap);
            CutOutActivity.this.drawCanvas.drawBitmap(CutOutActivity.this.mainBitmap, (float) 0, (float) 0, null);
            return "Executed";
        }

        @Override
        public void onPostExecute(String str) {
            CutOutActivity.this.progressBar.setVisibility(View.INVISIBLE);
            CutOutActivity cutoutactivity = CutOutActivity.this;
            cutoutactivity.imageView.setImageBitmap(cutoutactivity.maskedBitmap);
            CutOutActivity.this.undoBtn.setEnabled(false);
            CutOutActivity.this.redoBtn.setEnabled(false);
            // A fresh image invalidates every history and redo entry.
            CutOutActivity.this.stageArrList.clear();
            CutOutActivity.this.redoStageLists.clear();
            CutOutActivity.this.stampPaths.clear();
            CutOutActivity.this.stampStrokes.clear();
            CutOutActivity.this.state.clear();
            CutOutActivity.this.redoStampPaths.clear();
            CutOutActivity.this.redoStampStrokes.clear();
            CutOutActivity.this.redoStrokeStates.clear();
            CutOutActivity.this.selectEraseMode();
            Point point = CutOutActivity.this.screenSize;
            CutOutActivity.this.updateBrushPosition(point.x / 2, point.y / 2);
            CutOutActivity.this.imageView.setOnTouchListener(new DrawTouchListener());
            // The width slider's 0..150 range maps to a touchRadius of 20..170, and it starts at
            // 40 for the default of 60. The listener is attached after setProgress, so this
            // initial value does not trigger it.
            CutOutActivity.this.widthSizeSeekBar.setMax(150);
            CutOutActivity.this.widthSizeSeekBar.setProgress((int) (CutOutActivity.this.touchRadius - 20.0f));
            CutOutActivity.this.widthSizeSeekBar.setOnSeekBarChangeListener(new mOnSeekBarChangeListener());
            CutOutActivity.this.strokeWidthSeekBar.setMax(350);
            CutOutActivity.this.strokeWidthSeekBar.setProgress(CutOutActivity.this.viewOffset);
            CutOutActivity.this.strokeWidthSeekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener());
            // The offset slider first shows viewOffset (250) with no listener attached. This later
            // setProgress(200) does fire the listener, which sets viewOffset to 200 and moves the
            // indicator up by 50.
            CutOutActivity.this.strokeWidthSeekBar.setProgress(200);
            // The threshold slider runs 0..50 and starts at 25; the threshold field keeps its
            // value until a target-area tap or a slider release.
            CutOutActivity.this.threshold_seekBar.setMax(50);
            CutOutActivity.this.threshold_seekBar.setProgress(25);
            CutOutActivity.this.threshold_seekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener());
            Bitmap bitmap = CutOutActivity.this.originalBitmap;
            // Segmentation runs only when an original exists and the isCutCutImage extra was
            // false, and a progress dialog covers the wait.
            if (bitmap != null && !CutOutActivity.this.cutCutImage) {
                GeneralValues.ShowDialog(CutOutActivity.this, 1);
                MLImageSegmentationSetting create = new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(0).setScene(2).create();
                CutOutActivity.this.analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(create);
                MLFrame create2 = new MLFrame.Creator().setBitmap(bitmap).create();
                CutOutActivity.this.analyzer.asyncAnalyseFrame(create2).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation mLImageSegmentationResults) {
                        // A null result, a missing sourceBitmap or a null foreground all end with
                        // the same error toast and leave the unsegmented image editable.
                        if (!(mLImageSegmentationResults == null)) {

                            if (CutOutActivity.this.sourceBitmap == null) {
                                CutOutActivity.this.showSegmentationError();
                                return;
                            }

                            Bitmap foreground = mLImageSegmentationResults.getForeground();
                            if (foreground != null) {
                                CutOutActivity.this.isSegmented = true;
                                // The foreground becomes the base for history replays, so later
                                // strokes and fills work on the cut-out.
                                CutOutActivity.this.mainBitmap = foreground;
                                CutOutActivity.this.showResultBitmap(foreground, true);
                                GeneralValues.DismissDialog();
                                return;
                            } else {
                                CutOutActivity.this.showSegmentationError();
                                return;
                            }
                        } else
                            CutOutActivity.this.showSegmentationError();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CutOutActivity.this.showSegmentationError();
                    }
                });
            }
        }
    }

    /**
     * Turns touches into brush strokes, target-area taps, or zoom and pan gestures passed to
     * TouchImageView.
     */
    public class DrawTouchListener implements View.OnTouchListener {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // A second finger before the stroke reaches maxActionCount moves turns the gesture
            // into zoom or pan. Any partial brush stroke is wiped by a redraw and its path reset,
            // and stage 5 keeps the remaining events from drawing or recording.
            if (event.getPointerCount() != 1 && !CutOutActivity.this.isTrans1Setted) {
                if (CutOutActivity.this.mActionCount > 0) {
                    if (CutOutActivity.this.mode == 1 || CutOutActivity.this.mode == 2) {
                        CutOutActivity.this.redrawHistory(false);
                        CutOutActivity.this.currentPath.reset();
                    }
                    CutOutActivity.this.mActionCount = 0;
                }

                CutOutActivity.this.imageView.onTouchEvent(event);
                CutOutActivity.this.stage = 5;
            } else if (action == MotionEvent.ACTION_DOWN) {
                Log.v("CutActivity", "MotionEvent.ACTION_DOWN=" + action);
                CutOutActivity.this.isTouchOnBitmap = false;
                // Every touch-down also goes to imageView so it can track the start of a possible
                // pan.
                CutOutActivity.this.imageView.onTouchEvent(event);
                CutOutActivity.this.stage = 1;
                CutOutActivity.this.mActionCount = 0;
                CutOutActivity.this.isTrans1Setted = false;
                if (CutOutActivity.this.mode == 1 || CutOutActivity.this.mode == 2) {
                    Log.v("CutActivity", "DRAWING_MODE 1,2");
                    CutOutActivity cutoutactivity = CutOutActivity.this;
                    float x = event.getX();
                    float y = event.getY();
                    float scale = cutoutactivity.getImageScale();
                    float y2 = y - cutoutactivity.viewOffset;
                    // A new stroke makes redo impossible, so its lists are emptied.
                    if (cutoutactivity.redoStampPaths.size() > 0) {
                        cutoutactivity.clearRedoHistory();
                    }
                    PointF pointf = cutoutactivity.getImageTranslation();
                    // Screen to bitmap coordinates: raise y by viewOffset, subtract the view
                    // translation and divide by the zoom. With x 540, y 900, offset 200,
                    // translation (0,100) and zoom 2, the point is (270, 300).
                    cutoutactivity.currentPath.moveTo((int) ((float) ((double) (x - pointf.x) / (double) scale)), (int) ((float) ((double) (y2 - pointf.y) / (double) scale)));
                    // Dividing by zoom keeps the on-screen stroke as wide as touchRadius: 60 at
                    // zoom 2 gives 30 bitmap pixels.
                    cutoutactivity.strokeWidth = (int) (cutoutactivity.touchRadius / scale);
                }

                CutOutActivity.this.updateBrushPosition(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (CutOutActivity.this.stage == 1) {
                    Log.v("CutActivity", " MotionEvent.ACTION_MOVE " + action);
                    float x = event.getX();
                    float y = event.getY();
                    CutOutActivity.this.updateBrushPosition(x, y);
                    CutOutActivity cutoutactivity = CutOutActivity.this;
                    if (cutoutactivity.mode == 1 || cutoutactivity.mode == 2) {
                        Bitmap bitmap = cutoutactivity.maskedBitmap;
                        // Counting stops at maxActionCount, and reaching it locks the stroke in.
                        if (cutoutactivity.mActionCount < cutoutactivity.maxActionCount) {
                            cutoutactivity.mActionCount = cutoutactivity.mActionCount + 1;
                            if (cutoutactivity.mActionCount == cutoutactivity.maxActionCount) {
                                cutoutactivity.isTrans1Setted = true;
                            }
                        }

                        float scale = cutoutactivity.getImageScale();
                        float y2 = y - cutoutactivity.viewOffset;
                        PointF pointf = cutoutactivity.getImageTranslation();
                        int x1 = (int) (float) ((double) (x - pointf.x) / (double) scale);
                        int y1 = (int) (float) ((double) (y2 - pointf.y) / (double) scale);

                        if (bitmap == null) {
                            GeneralValues.ShowToast(cutoutactivity, cutoutactivity.getResources().getString(R.string.please_try_again));
                        } else {
                            try {
                                // The inequalities are strict, so a stroke that only reaches row
                                // or column 0 does not count as on the bitmap.
                                if (!cutoutactivity.isTouchOnBitmap && x1 > 0 && x1 < bitmap.getWidth() && y1 > 0 && y1 < bitmap.getHeight()) {
                                    cutoutactivity.isTouchOnBitmap = true;
                                }
                            } catch (Exception exception) {
                                GeneralValues.ShowToast(cutoutactivity, cutoutactivity.getResources().getString(R.string.please_try_again));
                            }
                        }
                        // The point is added even when it lies outside the bitmap, and the whole
                        // accumulated path is drawn again on every move rather than only the new
                        // segment.
                        cutoutactivity.currentPath.lineTo(x1, y1);
                        Paint paint = new Paint();
                        if (cutoutactivity.mode == 1) {
                            paint.setMaskFilter(new BlurMaskFilter(1.0F, BlurMaskFilter.Blur.NORMAL));
                            paint.setStrokeWidth(cutoutactivity.strokeWidth);
                            paint.setColor(0);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setAntiAlias(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        } else if (cutoutactivity.mode == 2) {
                            paint.setStrokeWidth(cutoutactivity.strokeWidth);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setAntiAlias(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            Shader.TileMode tilemode = Shader.TileMode.REPEAT;
                            BitmapShader shader = new BitmapShader(cutoutactivity.originalBitmap, tilemode, tilemode);
                            paint.setColor(-1);
                            paint.setShader(shader);
                        }
                        Canvas canvas = cutoutactivity.drawCanvas;
                        if (canvas != null) {
                            canvas.drawPath(cutoutactivity.currentPath, paint);
                            cutoutactivity.imageView.invalidate();
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                Log.v("CutActivity", "MotionEvent.ACTION_POINTER_UP " + action);
                if (CutOutActivity.this.stage == 1) {
                    int i = CutOutActivity.this.mode;
                    // A lift-off in target mode starts a fill from the lifted point. The threshold
                    // goes back to 25 first, and the seed uses hy as its vertical offset.
                    if (i == 4) {
                        CutOutActivity.this.threshold = 25;
                        CutOutActivity.this.threshold_seekBar.setProgress(25);
                        CutOutActivity bing1 = CutOutActivity.this;
                        float f1 = event.getX();
                        float f2 = event.getY();
                        bing1.firstProgress = false;
                        float scale = bing1.getImageScale();
                        float y3 = f2 - bing1.hy;
                        PointF pointf1 = bing1.getImageTranslation();
                        int x2 = (int) (float) ((double) (f1 - pointf1.x) / (double) scale);
                        int y4 = (int) (float) ((double) (y3 - pointf1.y) / (double) scale);
                        // Only a seed inside maskedBitmap (0 included) starts a fill; any other
                        // point leaves firstProgress false.
                        if (bing1.maskedBitmap != null && x2 >= 0 && x2 < bing1.maskedBitmap.getWidth() && y4 >= 0 && y4 < bing1.maskedBitmap.getHeight()) {
                            bing1.firstProgress = true;
                            bing1.seedX = x2;
                            bing1.seedY = y4;
                            bing1.removeFlag = false;
                            bing1.runTargetAreaFill();
                        }
                    } else if ((i == 1 || i == 2) && CutOutActivity.this.mActionCount > 0 && CutOutActivity.this.isTouchOnBitmap) {
                        Log.v("CutActivity", newLogBuilder("isTouchOnBitmap ").append(CutOutActivity.this.isTouchOnBitmap).toString());
                        CutOutActivity.pushHistory(CutOutActivity.this);
                    }
                }
                CutOutActivity.this.isTrans1Setted = false;
                CutOutActivity.this.mActionCount = 0;
                CutOutActivity.this.stage = 0;
            }

            // Either returns the gesture to idle, which undo, redo and share require.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                CutOutActivity.this.stage = 0;
            }
            return true;
        }
    }

    public class SaveCutoutTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public final Boolean doInBackground(String... strArr) {
            try {
                // Stores the serialized result under "cutcrop", the key onCreate reads when the
                // screen is reopened with isFromEdit.
                MyApplication.Bitmap.put("cutcrop", BitmapUtils.BitmapSerializer(CutOutActivity.resultBitmap));
                return Boolean.TRUE;
            } catch (Exception unused) {
                return Boolean.FALSE;
            }
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            GeneralValues.DismissDialog();
            // Any exception during serialization ends here with a retry toast and no navigation.
            if (!Boolean.TRUE.equals(bool)) {
                GeneralValues.ShowToast(CutOutActivity.this, CutOutActivity.this.getResources().getString(R.string.please_try_again));
                return;
            }
            int b = CutOutActivity.this.mType;
            // Type 0 hands an OK result (-1) with isFromEdit back to the caller and closes this
            // screen once the interstitial closes.
            if (b == 0) {
                final Intent intent = new Intent(CutOutActivity.this, BlendActivity.class);
                intent.putExtra("isFromEdit", CutOutActivity.this.fromEdit);
                InterstitialUtils.InterstitialKey().Installation(CutOutActivity.this, new InterstitialUtils.AdsCallback() {
                    @Override
                    public void onAdClosed() {
                        CutOutActivity.this.setResult(-1, intent);
                        CutOutActivity.this.finish();
                    }
                }, true);
            } else if (b == 2) {
                final Intent intent2 = new Intent(CutOutActivity.this, TemplateMakerActivity.class);
                intent2.putExtra("isFromCutCut", true);
                intent2.putExtra("template_path", CutOutActivity.this.getIntent().getExtras().getString("template_path"));
                intent2.putExtra("template_category", CutOutActivity.this.getIntent().getExtras().getString("template_category"));
                intent2.putExtra("template_premium", CutOutActivity.this.getIntent().getExtras().getInt("template_premium", 0));
                InterstitialUtils.InterstitialKey().Installation(CutOutActivity.this, new InterstitialUtils.AdsCallback() {
                    @Override
                    public void onAdClosed() {
                        CutOutActivity.this.startActivity(intent2);
                    }
                }, true);
            }
        }

        @Override
        public final void onPreExecute() {
            GeneralValues.ShowDialog(CutOutActivity.this, 1);
        }
    }

    public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            // The threshold is read only when the thumb is released and only in target mode. If a
            // seed is active, the fill is rerun with removeFlag set so the previous fill is
            // reverted first.
            if (CutOutActivity.this.mode == 4) {
                CutOutActivity.this.threshold = seekBar.getProgress();
                if (CutOutActivity.this.firstProgress && CutOutActivity.this.mode == 4) {
                    CutOutActivity.this.removeFlag = true;
                    CutOutActivity.this.runTargetAreaFill();
                }
            }
        }

        /**
         * Dragging alone changes nothing; only the release has an effect.
         */
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }
    }

    public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
            CutOutActivity.this.viewOffset = progress;
            float offset = progress;
            // The indicator moves by the change in offset: going from 250 to 200 shifts centerY by
            // -50, which keeps it where strokes will land.
            CutOutActivity.this.brushView.centerY += offset - CutOutActivity.this.brushView.offset;
            CutOutActivity.this.brushView.offset = offset;
            CutOutActivity.this.brushView.invalidate();
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class mOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // A progress of 40 gives a touchRadius of 60 and an indicator radius of 30; strokes
            // already recorded keep their stored width.
            float pro = progress + 20.0f;
            CutOutActivity.this.touchRadius = pro;
            CutOutActivity.this.brushView.radius = (pro / 2.0f);
            CutOutActivity.this.brushView.invalidate();
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Runs the target area fill from the seed point. When the threshold changed, the
     * previous fill is reverted first.
     */
    public class FillRunnable implements Runnable {
        @Override
        public final void run() {
            int index = CutOutActivity.this.stampPaths.size() - 1;
            CutOutActivity activity = CutOutActivity.this;
            // A rerun reverts the previous fill only if the newest entry is a fill. Its recorded
            // pixels are copied back from originalBitmap, and the entry is dropped from all four
            // lists.
            if (activity.removeFlag && activity.state.size() > activity.stampPaths.size() - 1
                    && activity.state.get(index).intValue() == 6) {
                Vector<Point> vectorT = activity.stageArrList.get(index);
                for (int k = 0; k < vectorT.size(); k++) {
                    Point pixelPoint = vectorT.get(k);
                    activity.maskedBitmap.setPixel(pixelPoint.x, pixelPoint.y, activity.originalBitmap.getPixel(pixelPoint.x, pixelPoint.y));
                }
                activity.stageArrList.remove(index);
                activity.stampPaths.remove(index);
                activity.state.remove(index);
                activity.stampStrokes.remove(index);
            }

            try {
                // The seed colour is read after any revert, so a rerun starts from the restored
                // pixel rather than from the cleared one.
                CutOutActivity.floodFill(activity, activity.maskedBitmap, new Point(activity.seedX, activity.seedY),
                        activity.maskedBitmap.getPixel(activity.seedX, activity.seedY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // firstProgress is still true only if floodFill did not reject a transparent seed. In
            // that case the fill is recorded as a new entry and redo is cleared.
            if (activity.firstProgress) {
                CutOutActivity.pushHistory(activity);
                activity.clearRedoHistory();
                activity.undoBtn.setEnabled(true);
                activity.redoBtn.setEnabled(false);
            }
            // Hiding the progress bar and re-enabling the slider are posted another 100 ms later.
            new Handler().postDelayed(new HideProgressRunnable(), 100L);
        }

        public class HideProgressRunnable implements Runnable {
            @Override
            public final void run() {
                CutOutActivity.this.progressBar.setVisibility(View.INVISIBLE);
                CutOutActivity.this.threshold_seekBar.setEnabled(true);
            }
        }
    }
}
