/*
 * Collects finger-drawn strokes on a transparent view over a photo and can flatten them onto that
 * photo. Touches flow from onTouchEvent into startStroke, handleMove and finishStroke. Normal,
 * neon and eraser modes grow currentPath and store a copied PaintedPath on release, while magic
 * mode pushes bitmap stamps into strokes as the finger moves. The strokes stack is what onDraw and
 * renderOnto paint. undoStack and redoStack hold per-gesture batches of those same BrushStroke
 * objects, so undo and redo move whole gestures. Paint setters go through setBrushDrawingMode into
 * applyPaintSettings, which rebuilds the paints from the current fields.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinovik.valentinelovecardphoto.Util;
import com.prinovik.valentinelovecardphoto.photoeditor.draw.Magic.MagicBrushAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class BrushDrawingView extends View {

    /**
     * Notified on stroke start and finish, on redo (onStateChanged) and on undo (onUndo); every
     * call site checks for null first.
     */
    @Nullable
    public BrushViewChangeListener changeListener;
    public float brushSize, eraserSize;
    public Paint brushPaint, blurPaint,bitmapPaint;

    /**
     * Stamps placed during the current magic gesture; finishStroke copies them into one undo batch
     * and then empties the list.
     */
    public List<BrushStroke> magicStrokes;
    /**
     * Everything currently visible, in paint order; onDraw and renderOnto iterate it bottom to
     * top.
     */
    public Stack<BrushStroke> strokes;
    /**
     * Each entry is one finished gesture: one stroke for normal or eraser, two for neon (line plus
     * glow), or every stamp of a magic gesture.
     */
    public Stack<List<BrushStroke>> undoStack;
    public Stack<List<BrushStroke>> redoStack;
    public int opacity;
    public boolean drawingEnabled;
    // 1 = normal, 2 = neon, 3 = magic, 4 = eraser.
    public int drawMode;
    /**
     * Live path of the gesture in progress; it is drawn by onDraw but is not in strokes until
     * finishStroke.
     */
    public Path currentPath;
    /**
     * lastX/lastY feed the quadratic smoothing in handleMove; lastMagicX/lastMagicY mark where the
     * previous stamp was placed.
     */
    public float lastX, lastY,lastMagicX, lastMagicY;
    // In pixels.
    public int brushSizePx;
    /**
     * Gap added to the stamp size when spacing magic stamps, e.g. 3 dp at density 2 gives 6 px.
     */
    public int magicSpacingPx;
    public Rect drawRect;
    public Canvas cacheCanvas;

    /**
     * Source of stamp bitmaps for magic mode; it must be set with setCurrentMagicBrush before a
     * magic gesture moves, since handleMove reads it unchecked.
     */
    public DrawBitmapModel magicModel;

    /**
     * CLEAR makes the stroke wipe pixels already drawn under it rather than paint colour;
     * PaintedPath copies this paint, so finished eraser strokes keep clearing.
     */
    public void enableEraser(){
        drawingEnabled=true;
        drawMode = 4;
        brushPaint.setStrokeWidth(eraserSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Same as enableEraser but also forces brush alpha to 255.
     */
    public void enableOpaqueEraser(){
        drawingEnabled=true;
        drawMode = 4;
        brushPaint.setStrokeWidth(eraserSize);
        brushPaint.setAlpha(255);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Returns null unchanged when given null. Otherwise the view must already have a non-zero
     * size, because both bitmaps are created at getWidth() by getHeight().
     */
    public Bitmap renderOnto(@Nullable Bitmap bitmap) {
        if (bitmap==null){
            return bitmap;
        }

        int w = this.getWidth();
        int h = this.getHeight();

        // Draw drawings onto separate transparent bitmap
        Bitmap brushBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(brushBitmap);

        // Strokes go onto their own transparent bitmap so eraser (CLEAR) strokes only remove
        // earlier strokes and never punch holes in the photo.
        for (BrushStroke brushStroke : strokes) {
            if (brushStroke.magicStamp != null){
                // Draw magic brush drawRect.
                drawRect.set(brushStroke.magicStamp.left, brushStroke.magicStamp.top,brushStroke.magicStamp.right,brushStroke.magicStamp.bottom);
                tempCanvas.drawBitmap(brushStroke.magicStamp.bitmap,null,drawRect, bitmapPaint);

            }else {
                // Draw normal path.
                PaintedPath pp = brushStroke.pathStroke;
                if (pp!=null){
                    tempCanvas.drawPath(pp.getPath(), pp.getPaint());
                }
            }

        }


        // Draw temporary main background bitmap and current drawings onto final bitmap
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(result);

        // The photo is scaled to fill the view size, then the stroke layer is laid over it at the
        // same size.
        finalCanvas.drawBitmap(bitmap, null, new RectF(0, 0, w, h),null);
        finalCanvas.drawBitmap(brushBitmap, null,new RectF(0, 0, w, h),null);

        return result;
    }

    /**
     * Screen rectangle for one magic bitmap plus the index of that bitmap in its model, used to
     * avoid repeating the same bitmap twice in a row.
     */
    public static final class MagicStamp {
        public int left, top, right, bottom,bitmapIndex;
        public Bitmap bitmap;
        public MagicStamp(int left, int top, int right, int bottom, int bitmapIndex, Bitmap bitmap) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.bitmap=bitmap;
            this.bitmapIndex=bitmapIndex;
        }
    }

    /**
     * Snapshot of a path with the paint it was drawn with.
     */
    public static class PaintedPath {
        public Paint paint;
        public Path path;

        public PaintedPath(Path path2, Paint paint2) {
            // Both are copied so later edits to brushPaint or currentPath do not change strokes
            // already stored.
            paint = new Paint(paint2);
            path = new Path(path2);
        }

        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }
    }

    /**
     * Holds either a magicStamp or a pathStroke; the drawing loops test magicStamp first.
     */
    public class BrushStroke {
        public MagicStamp magicStamp;
        public PaintedPath pathStroke;

        public BrushStroke(PaintedPath pathStroke) {
            this.pathStroke = pathStroke;
        }

        public BrushStroke(MagicStamp magicStamp) {
            this.magicStamp = magicStamp;
        }
    }

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    /**
     * Field initialisers such as magicOpacity = 255 have already run when initPaints is called
     * here.
     */
    public BrushDrawingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        drawRect = new Rect();
        strokes = new Stack<>();
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        brushSize = 25f;
        eraserSize = 50f;
        opacity = 255;
        // dpToPx truncates, e.g. 25 dp at density 2.625 gives 65 px.
        brushSizePx=dpToPx(getContext(),25);
        magicSpacingPx=dpToPx(getContext(),3);
        magicStrokes = new ArrayList<>();
        initPaints();
    }

    public BrushDrawingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawRect = new Rect();
        strokes = new Stack<>();
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        brushSize = 25f;
        eraserSize = 50f;
        opacity = 255;
        brushSizePx=dpToPx(getContext(),25);
        magicSpacingPx=dpToPx(getContext(),3);
        magicStrokes = new ArrayList<>();
        initPaints();
    }

    /**
     * Sets up the paints with the first palette colour, then hides the view until
     * setBrushDrawingMode(true) shows it.
     */
    public final void initPaints() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        brushPaint = new Paint();
        currentPath = new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setColor(Color.parseColor((String) Util.getPaletteColors().get(0)));
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        // OUTER blur draws only a halo outside the stroke, which gives the neon glow around the
        // brush line.
        blurPaint.setMaskFilter(new BlurMaskFilter(25f, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        // The glow is 10% wider than the line, e.g. 25 gives 27.5.
        blurPaint.setStrokeWidth(brushSize * 1.1f);
        blurPaint.setColor(Color.parseColor((String) Util.getPaletteColors().get(0)));
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setStrokeWidth(brushSize);
        bitmapPaint.setAlpha(magicOpacity);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        setVisibility(GONE);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Also releases cached bitmaps of every magic model marked in use and clears that mark, so
     * getBitmap will reload them from assets later.
     */
    public void clearAll() {
        redoStack.clear();
        strokes.clear();
        undoStack.clear();
        // Clear cache of magic brushes that are in use for memory.
        for (DrawBitmapModel magicModel : MagicBrushAdapter.mList) {
            if (magicModel.isInUse()){
                magicModel.clearBitmaps();
                magicModel.setInUse(false);
            }
        }
        // Clear drawings.
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        invalidate();
    }

    /**
     * Replays the newest undone batch onto strokes and makes it undoable again; it returns true
     * while more batches remain to redo.
     */
    public boolean redo() {
        if (!redoStack.empty()) {
            List<BrushStroke> l = redoStack.pop();
            for (BrushStroke ps: l) {
                strokes.push(ps);
            }
            undoStack.push(l);
            invalidate();
        }

        if (changeListener != null) {
            changeListener.onStateChanged(this);
        }
        return !redoStack.empty();
    }

    /**
     * Moves the newest batch to redoStack; it returns true while more batches remain to undo.
     */
    public boolean undo() {
        if (!undoStack.empty()) {
            List<BrushStroke> l = undoStack.pop();
            redoStack.push(l);
            // BrushStroke does not override equals, so this removes exactly those stroke objects
            // by identity, even if they are no longer on top.
            strokes.removeAll(l);
            invalidate();
        }

        if (changeListener != null) {
            changeListener.onUndo(this);
        }
        return !undoStack.empty();
    }

    /**
     * Stored strokes first, then the live path on top; in neon mode the glow is drawn under the
     * live line.
     */
    @Override
    public void onDraw(Canvas canvas) {
        for (BrushStroke brushStroke : strokes) {
            if (brushStroke.magicStamp != null) {
                // Draw magic brush drawRect.
                drawRect.set(brushStroke.magicStamp.left, brushStroke.magicStamp.top,brushStroke.magicStamp.right,brushStroke.magicStamp.bottom);
                canvas.drawBitmap(brushStroke.magicStamp.bitmap,null,drawRect, bitmapPaint);

            }else {
                // Draw normal path.
                if (brushStroke.pathStroke!= null) {
                    canvas.drawPath(brushStroke.pathStroke.getPath(), brushStroke.pathStroke.getPaint());
                }
            }
        }
        if (drawMode == 2) {
            // Glow around the current path.
            canvas.drawPath(currentPath, blurPaint);
        }
        canvas.drawPath(currentPath, brushPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            Bitmap newCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(newCacheBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so touches reach whatever is under the view
        // while drawing is off.
        if (!drawingEnabled) {
            return false;
        }
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(touchX, touchY);
                break;

            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
        }

        invalidate();
        // Consuming the event is what keeps MOVE and UP events coming for the gesture.
        return true;
    }

    /**
     * Starting a new gesture discards the redo history.
     */
    public final void startStroke(float touchX, float touchY) {
        redoStack.clear();
        currentPath.reset();
        currentPath.moveTo(touchX, touchY);
        lastX = touchX;
        lastY = touchY;

        if (changeListener != null) {
            changeListener.onStrokeStarted();
        }
        // Prepare for new magic strokes.
        if (drawMode==3) {
            magicStrokes.clear();
        }
    }


    /**
     * Moves under 4 px on both axes are ignored, e.g. from (10,10) to (13,12) nothing happens.
     */
    public final void handleMove(int touchX, int touchY) {
        float dx = Math.abs(touchX - lastX);
        float dy = Math.abs(touchY - lastY);

        if (dx >= 4 || dy >= 4) {
            // A stamp is placed once the finger is more than brushSizePx + magicSpacingPx from the
            // last stamp on either axis, e.g. 50 + 6 = 56 px at density 2.
            if (drawMode== 3){
                // Place a magic bitmap only once the finger moved far enough from the last one.
                if (Math.abs(touchX - lastMagicX) > (brushSizePx + magicSpacingPx)
                        || Math.abs(touchY - lastMagicY) > (brushSizePx + magicSpacingPx)){

                    Random rand = new Random();
                    List<MagicStamp> magicPoints = magicModel.getPoints();
                    // A model with no earlier points leaves this at -1, so any index is accepted.
                    int lastMagicIndex = -1;
                    if (magicPoints.size()>0){
                        lastMagicIndex = magicPoints.get(magicPoints.size()-1).bitmapIndex;
                    }
                    int index;
                    while (true){
                        // Ensure two same consecutive bitmaps are not next to eachother.
                        index = rand.nextInt(magicModel.getAssetPaths().size());
                        if (index!=lastMagicIndex){
                            break;
                        }
                    }

                    // The touch point is the stamp's top-left corner, e.g. touch (100,200) with
                    // size 50 gives rect (100,200,150,250).
                    MagicStamp mStamp = new MagicStamp(touchX, touchY, touchX + brushSizePx, touchY + brushSizePx,index,magicModel.getBitmap(index));
                    magicPoints.add(mStamp);
                    BrushStroke magicStroke = new BrushStroke(mStamp);
                    strokes.push(magicStroke);
                    magicStrokes.add(magicStroke);
                    lastMagicX = touchX;
                    lastMagicY = touchY;

                }

            }else {
                // The previous point is the control point and the midpoint is the end, e.g. last
                // (10,10) and touch (20,14) give quadTo(10,10,15,12), which smooths the line.
                currentPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                lastX = touchX;
                lastY = touchY;
            }
        }
    }

    /**
     * Turns the gesture into one undo batch, replaces currentPath so the stored copy is
     * independent, then notifies the listener.
     */
    public final void finishStroke() {
        if (drawMode!=3){
            List<BrushStroke> batch = new ArrayList<>();

            BrushStroke brushStroke = new BrushStroke(new PaintedPath(currentPath, brushPaint));
            strokes.push(brushStroke);
            batch.add(brushStroke);

            // The glow is stored as a separate stroke in the same batch, so one undo removes both.
            if (drawMode == 2) {
                brushStroke = new BrushStroke(new PaintedPath(currentPath, blurPaint));
                strokes.push(brushStroke);
                batch.add(brushStroke);
            }
            undoStack.push(batch);
        }else {
            // Magic stamps are already in strokes; only the undo batch is recorded here.
            undoStack.push(new ArrayList<>(magicStrokes));
            magicStrokes.clear();
        }

        currentPath = new Path();

        if (changeListener != null) {
            changeListener.onStrokeFinished();
            changeListener.onStateChanged(this);
        }
        // The next magic gesture measures its first stamp distance from (0,0).
        lastMagicX = lastMagicY = 0;
    }

    /**
     * Enables drawing and rebuilds brush, glow and stamp paints from brushSize, opacity and
     * magicOpacity, with SRC_OVER blending.
     */
    public final void applyPaintSettings() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        drawingEnabled =true;

        currentPath = new Path();

        brushPaint.setAntiAlias(true);

        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(brushSize * 1.1f);
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setAlpha(magicOpacity);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setStrokeWidth(brushSize);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


    }

    /**
     * Only normal mode (brush line) and neon mode (glow) take the colour; other modes keep their
     * paint colour.
     */
    public void setBrushColor(int color) {
        if (drawMode == 1) {
            brushPaint.setColor(color);

        } else if (drawMode == 2) {
            blurPaint.setColor(color);
        }
        setBrushDrawingMode(true);
    }

    /**
     * In magic mode the size is read as dp for stamp size; in other modes it becomes the stroke
     * width as given.
     */
    public void setBrushSize(float size) {
        if (drawMode==3){
            brushSizePx = dpToPx(getContext(), (int) size);
        } else {
            brushSize = size;
            setBrushDrawingMode(true);
        }

    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        setBrushDrawingMode(true);
    }
    public int magicOpacity = 255;
    public void setMagicOpacity(int opacity) {
        this.magicOpacity = opacity;
        setBrushDrawingMode(true);
    }

    public void setBrushEraserSize(float brushEraserSize) {
        this.eraserSize = brushEraserSize;
        setBrushDrawingMode(true);
    }

    /**
     * Passing false only stops touch handling; the view stays visible and paints are left as they
     * are.
     */
    public void setBrushDrawingMode(boolean enabled) {
        this.drawingEnabled = enabled;
        if (drawingEnabled) {
            setVisibility(View.VISIBLE);
            applyPaintSettings();
        }
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Neon draws a white core with a palette-coloured glow; the other modes put the first palette
     * colour on the brush.
     */
    public void setDrawMode(int drawModeId) {
        drawMode = drawModeId;
        if (drawModeId==2){
            brushPaint.setColor(Color.WHITE);
            blurPaint.setColor(Color.parseColor((String) Util.getPaletteColors().get(0)));
            applyPaintSettings();
        }else {
            brushPaint.setColor(Color.parseColor((String) Util.getPaletteColors().get(0)));
            applyPaintSettings();
        }

    }

    public int dpToPx(@NonNull Context context, int dp) {
        return (int) (dp*context.getResources().getDisplayMetrics().density);
    }

    public void setCurrentMagicBrush(DrawBitmapModel bm){
        this.magicModel = bm;
    }

}
