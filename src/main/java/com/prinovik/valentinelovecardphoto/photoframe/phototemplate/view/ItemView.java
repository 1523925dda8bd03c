/*
 * Shows one photo inside a template cell, cut to a clip path, and lets the user pan it with one
 * finger or pinch-zoom and twist it with two; method calls can also nudge, flip, zoom or rotate
 * it. Two matrices hold the state: savedMatrix is the snapshot a gesture or step starts from, and
 * drawMatrix, rebuilt from it on each move, is what is shown. onLayout installs a cover fit once,
 * then rescales the user's edit when the size changes. Taps, move starts and long presses go out
 * through TouchCallback and the abstract hooks.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.event.LayoutItemTouchUpEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.RotateCache;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

public abstract class ItemView extends AppCompatImageView {
    protected Paint borderPaint;
    protected Path clipPath;
    /**
     * Runs after the system long-press timeout unless a MOVE past touch slop, a second finger, UP
     * or CANCEL removes it first.
     */
    private Runnable longPressRunnable = new LongPressTask();

    /**
     * Matrix a gesture or button step starts from; drag and pinch rebuild drawMatrix from it on
     * every MOVE, so deltas measured from the start never pile up.
     */
    protected Matrix savedMatrix;
    /**
     * DRAG once the first finger lands inside the clip region, ZOOM while a second finger is down,
     * NONE after any finger lifts.
     */
    protected Mode mode;

    //region 变量
    protected float startAngle;
    protected float startSpacing;
    /**
     * Twist angle of the current pinch; added to rotation only on ACTION_UP and then cleared.
     */
    protected float rotateDelta;
    /**
     * Running rotation in degrees; fitImage resets it to 0 and ACTION_UP adds rotateDelta, and
     * both then store it in RotateCache.
     */
    protected float rotation;
    protected float centerX;
    protected float centerY;
    protected float touchDownX;
    protected float touchDownY;
    // 按下时的屏幕坐标
    protected float rawTouchDownX;
    protected float rawTouchDownY;
    protected int pointerIndex;
    /**
     * Matrix handed to setImageMatrix at the end of each touch event and by the step methods,
     * which change it and savedMatrix together.
     */
    protected Matrix drawMatrix;
    protected boolean flipped;
    protected boolean rotateEnabled;
    protected boolean dragEnabled;
    protected boolean swapMode;
    protected boolean clipEnabled;

    protected boolean selected;
    protected float offsetDeltaY;
    protected float offsetDeltaX;
    /**
     * Equals the new fit scale divided by baseScale; onLayout uses it to carry the user's edit
     * across a size change.
     */
    protected float scaleDelta;
    /**
     * Image matrix found on the first layout; fitImage builds its fit on top of it.
     */
    protected Matrix initialMatrix;
    protected Matrix fitMatrix;
    protected boolean firstLayout;
    /**
     * Cover-fit values for the latest layout size; the touch-up paths copy them into the base
     * values once savedMatrix has taken in that layout.
     */
    protected float fitScale;
    protected float fitOffsetX;
    protected float fitOffsetY;
    /**
     * Fit that savedMatrix was built against; later layouts measure the new fit relative to it.
     */
    protected float baseScale;
    protected float baseOffsetX;
    protected float baseOffsetY;

    //圆角
    protected float[] cornerSizes;

    /**
     * Border insets in pixels; the getDrag methods pull the view edges in by them.
     */
    protected float borderBottom;
    protected float borderBottomPercent;
    protected float borderLeft;
    protected float borderLeftPercent;
    protected float borderRight;
    protected float borderRightPercent;
    protected float borderTop;
    protected float borderTopPercent;

    /**
     * Pinch pivot, set only once the two fingers are more than 10 px apart.
     */
    protected PointF zoomCenter;

    protected TouchCallback callback;
    protected int imageWidth;
    protected int imageHeight;
    protected VelocityTracker velocityTracker;
    protected float touchSlop;   // 区分点击和滑动
    /**
     * True from touch-down until the long-press task runs or movement cancels it; still true at UP
     * means the touch was a tap.
     */
    protected boolean longPressPending;
    /**
     * Set by LongPressTask; while true, MOVE and UP go to the abstract long-press hooks instead of
     * panning.
     */
    protected boolean longPressed;
    protected float minLeftBound = Integer.MAX_VALUE;
    protected float maxRightBound = -Integer.MAX_VALUE;
    protected float minTopBound = Integer.MAX_VALUE;
    protected float maxBottomBound = -Integer.MAX_VALUE;

    //endregion

    public ItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called on UP or CANCEL after a long press has fired, with raw screen coordinates.
     */
    public abstract void onLongPressUp(float x, float y);

    /**
     * Receives every MOVE after a long press, in raw screen coordinates; the base class then skips
     * its own drag and matrix update.
     */
    public abstract void onLongPressMove(float x, float y);

    public abstract void onLongPress();
    public abstract void setSwapMode(boolean isSwapMode);


    private void removeLongPressCallback() {
        removeCallbacks(longPressRunnable);
    }

    public void handleLongPress() {
        onLongPress();
    }

    /**
     * Called once from the constructor. The default clip path is empty, so its region is empty and
     * every ACTION_DOWN is refused until setClipPath gives a shape.
     */
    private void initView() {
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // Stroke width is twice the selection-line dimension.
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.layout_item_select_line_size) * 2);
        borderPaint.setColor(getResources().getColor(R.color.colorAccent));
        borderPaint.setStyle(Paint.Style.STROKE);

        cornerSizes = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        mode = Mode.NONE;
        savedMatrix = new Matrix();
        drawMatrix = new Matrix();
        initialMatrix = new Matrix();
        fitMatrix = new Matrix();
        // Makes the next onLayout with a drawable capture initialMatrix and install the first fit.
        firstLayout = true;
        // 获取系统判定是否启动滑动的距离
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void scheduleLongPress() {
        // postDelayed runs the task on the view's UI thread, the same thread as touch handling, so
        // the flags need no locking.
        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * A tap on an already selected view gets onTapSelected; otherwise onTap receives this view.
     * Without a callback nothing happens.
     */
    private void dispatchTapEvent() {
        if (callback != null) {
            if (selected) {
                callback.onTapSelected();
            } else {
                callback.onTap(this);
            }
        }
    }

    /**
     * Resets the photo to a cover fit for the current size, dropping pan, zoom, flip and rotation;
     * it writes the base values, not the fit values, since savedMatrix now matches this size.
     */
    public void fitImage() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float scale;
        float offsetX;
        float offsetY;
        // Cross-multiplied aspect test, true when the image is wider than the view, so height
        // fills and width overflows. Example: image 400x200 in a 100x100 view gives scale 0.5,
        // drawn width 200, offsetX -50, centring the overflow.
        if (imageWidth * viewHeight > imageHeight * viewWidth) {
            scale = viewHeight / (float) imageHeight;
            offsetX = (viewWidth - imageWidth * scale) * 0.5f;
            offsetY = 0f;
        } else {
            scale = viewWidth / (float) imageWidth;
            offsetX = 0f;
            offsetY = (viewHeight - imageHeight * scale) * 0.5f;
        }
        // Adding 0.5 and casting rounds positive offsets; the cast truncates toward zero, so -50
        // becomes -49.
        int fitOffsetX = (int) (offsetX + 0.5F);
        int fitOffsetY = (int) (offsetY + 0.5F);
        this.baseScale = scale;
        this.baseOffsetX = fitOffsetX;
        this.baseOffsetY = fitOffsetY;
        fitMatrix.set(initialMatrix);
        fitMatrix.postScale(scale, scale);
        fitMatrix.postTranslate(fitOffsetX, fitOffsetY);
        savedMatrix.set(fitMatrix);
        drawMatrix.set(savedMatrix);
        setImageMatrix(fitMatrix);
        rotation = 0;
        // Stored under the position ModuleDataCache reports as selected, not under an index held
        // by this view.
        RotateCache.getInstance().putNormalizedRotation(ModuleDataCache.getInstance().getSelectedPosition(), rotation);
        new LayoutItemTouchUpEvent().post();
    }

    /**
     * preRotate turns about the drawable's centre before the existing mapping. rotation grows, but
     * unlike ACTION_UP this path does not write it to RotateCache.
     */
    public void rotateBy(float rotate) {
        rotation = rotation + rotate;
        savedMatrix.preRotate(rotate, imageWidth / 2, imageHeight / 2);
        drawMatrix.preRotate(rotate, imageWidth / 2, imageHeight / 2);
        setImageMatrix(drawMatrix);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0; the event must
     * carry at least two pointers.
     */
    public float getRotationAngle(MotionEvent e) {
        float x1 = e.getX(0);
        float y1 = e.getY(0);
        float x2 = e.getX(1);
        float y2 = e.getY(1);
        double radians = Math.atan2((y1 - y2), (x1 - x2));
        return (float) Math.toDegrees(radians);
    }

    public void setBorder(float left, float top, float right, float bottom) {
        borderLeft = left;
        borderTop = top;
        borderRight = right;
        borderBottom = bottom;
        invalidate();
    }

    /**
     * Both matrices change so the next drag or pinch starts from the flipped state.
     */
    public void flipHorizontal() {
        savedMatrix.preScale(-1, 1, imageWidth / 2, imageHeight / 2);
        drawMatrix.preScale(-1, 1, imageWidth / 2, imageHeight / 2);
        setImageMatrix(drawMatrix);
    }

    public void flipVertical() {
        savedMatrix.preScale(1, -1, imageWidth / 2, imageHeight / 2);
        drawMatrix.preScale(1, -1, imageWidth / 2, imageHeight / 2);
        setImageMatrix(drawMatrix);
    }

    /**
     * A 5% step about the drawable's centre; zoomOut uses 0.95, so one of each leaves 1.05 x 0.95
     * = 0.9975, not exactly the start.
     */
    public void zoomIn() {
        savedMatrix.preScale(1.05f, 1.05f, imageWidth / 2, imageHeight / 2);
        drawMatrix.preScale(1.05f, 1.05f, imageWidth / 2, imageHeight / 2);
        setImageMatrix(drawMatrix);
    }

    public void zoomOut() {
        savedMatrix.preScale(0.95f, 0.95f, imageWidth / 2, imageHeight / 2);
        drawMatrix.preScale(0.95f, 0.95f, imageWidth / 2, imageHeight / 2);
        setImageMatrix(drawMatrix);
    }

    public float getSpacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /* 获取图片高度 */
    public float getScaledHeight(Matrix matrix) {
        return imageHeight * getScaleY(matrix);
    }

    /* 获取图片宽度 */
    public float getScaledWidth(Matrix matrix) {
        return imageWidth * getScaleX(matrix);
    }

    /* 获取旋转角度 */
    public float getRotation(Matrix matrix) {
        float x = getMatrixValue(matrix, 1);
        float y = getMatrixValue(matrix, Matrix.MSCALE_X);
        return (float) Math.toDegrees(-Math.atan2(x, y));
    }

    public boolean canMove() {
        return true;
    }

    /* 获取X方向缩放 */
    public float getScaleX(Matrix matrix) {
        float x = getMatrixValue(matrix, Matrix.MSCALE_X);
        float y = getMatrixValue(matrix, 3);
        return (float) Math.sqrt(x * x + y * y);
    }

    /* 获取Y方向缩放 */
    public float getScaleY(Matrix matrix) {
        float x = getMatrixValue(matrix, 4);
        float y = getMatrixValue(matrix, 1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Copies all nine values on each call, so getCornerX and getCornerY read the matrix several
     * times.
     */
    public float getMatrixValue(Matrix matrix, int num) {
        float[] val = new float[9];
        matrix.getValues(val);
        return val[num];
    }

    /* 根据平移和旋转角度计算图片中心点的坐标 */
    public float getCornerY(Matrix matrix) {
        float x1 = getMatrixValue(matrix, Matrix.MTRANS_X);
        float y1 = getMatrixValue(matrix, Matrix.MTRANS_Y);
        double rcos = Math.cos(Math.toRadians(getRotation(matrix)));
        double rsin = Math.sin(Math.toRadians(getRotation(matrix)));
        float x2 = getScaledWidth(matrix) / 2 + x1;
        float y2 = getScaledHeight(matrix) / 2 + y1;
        return (float) ((y2 - y1) * rcos + (x2 - x1) * rsin + y1);
    }

    public float getCornerX(Matrix matrix) {
        float x1 = getMatrixValue(matrix, Matrix.MTRANS_X);
        float y1 = getMatrixValue(matrix, Matrix.MTRANS_Y);
        double rcos = Math.cos(Math.toRadians(getRotation(matrix)));
        double rsin = Math.sin(Math.toRadians(getRotation(matrix)));
        float x2 = getScaledWidth(matrix) / 2 + x1;
        float y2 = getScaledHeight(matrix) / 2 + y1;
        return (float) ((x2 - x1) * rcos - (y2 - y1) * rsin + x1);
    }

    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(y1 - y2, 2) + Math.pow(x1 - x2, 2));
    }

    /* 是否有边框 */
    public boolean hasBorder() {
        return borderLeft > 0 || borderTop > 0 || borderRight > 0 || borderBottom > 0;
    }

    /* 是否有圆角 */
    public boolean hasCorners() {
        return cornerSizes[0] > 0;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a drawable the image size is unknown, so the matrices stay as they are and
        // firstLayout stays true.
        if (getDrawable() == null) {
            return;
        }
        imageWidth = getDrawable().getBounds().width();
        imageHeight = getDrawable().getBounds().height();
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        float scale;
        float offsetX;
        float offsetY;
        // Same cover-fit test and rounding as fitImage, here on the new layout size.
        if (imageWidth * viewHeight > imageHeight * viewWidth) {
            scale = viewHeight / (float) imageHeight;
            offsetX = (viewWidth - imageWidth * scale) * 0.5f;
            offsetY = 0f;
        } else {
            scale = viewWidth / (float) imageWidth;
            offsetX = 0f;
            offsetY = (viewHeight - imageHeight * scale) * 0.5f;
        }

        int fitOffsetX = (int) (offsetX + 0.5f);
        int fitOffsetY = (int) (offsetY + 0.5f);
        fitScale = scale;
        this.fitOffsetX = fitOffsetX;
        this.fitOffsetY = fitOffsetY;
        if (firstLayout) {
            firstLayout = false;
            baseScale = scale;
            baseOffsetX = fitOffsetX;
            baseOffsetY = fitOffsetY;
            initialMatrix.set(getImageMatrix());
            fitMatrix.set(initialMatrix);
            // setScale on the next line replaces what set copied, so savedMatrix becomes the plain
            // cover fit.
            savedMatrix.set(getImageMatrix());
            savedMatrix.setScale(baseScale, baseScale);
            savedMatrix.postTranslate(baseOffsetX, baseOffsetY);
            drawMatrix.set(savedMatrix);
            setImageMatrix(drawMatrix);
        } else {
            // Maps the old fit onto the new one: a point p shown at p*base + baseOffset lands at
            // p*scale + fitOffset. Example: base 0.5 with Y offset -50, view doubled gives scale
            // 1, offset -100, delta 2, offsetDeltaY = -100 - (-50 * 2) = 0.
            scaleDelta = scale / baseScale - 1 + 1;
            offsetDeltaX = fitOffsetX - baseOffsetX * scaleDelta;
            offsetDeltaY = fitOffsetY - baseOffsetY * scaleDelta;
            // Starts from savedMatrix, not the shown matrix, so repeated layouts do not compound;
            // the base values hold until a touch-up syncs them with savedMatrix.
            drawMatrix.set(savedMatrix);
            drawMatrix.postScale(scaleDelta, scaleDelta);
            drawMatrix.postTranslate(offsetDeltaX, offsetDeltaY);
            setImageMatrix(drawMatrix);
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            RectF rectF = new RectF();
            clipPath.computeBounds(rectF, true);
            Region rgn = new Region();
            // Region of the clip path limited to its bounds; a down outside it returns false, so
            // Android delivers no further events of that gesture to this view.
            rgn.setPath(clipPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            touchDownX = event.getX();
            touchDownY = event.getY();
            if (!rgn.contains((int) touchDownX, (int) touchDownY)) {
                return false;
            }
            mode = Mode.DRAG;
            // Snapshot of the shown matrix, which the DRAG offsets are applied to.
            savedMatrix.set(getImageMatrix());
            rawTouchDownX = event.getRawX();
            rawTouchDownY = event.getRawY();
            // Removing first keeps only one task pending when downs come in quick succession.
            removeLongPressCallback();
            longPressPending = true;
            longPressed = false;
            scheduleLongPress();
        }

        if (action == MotionEvent.ACTION_UP) {
            // A long press that fired reports its release; a task still pending means no timeout,
            // far move or second finger happened, so the touch counts as a tap.
            if (longPressed) {
                onLongPressUp(event.getRawX(), event.getRawY());
            }

            removeLongPressCallback();
            longPressed = false;
            if (longPressPending) {
                // 未移除的长按任务说明用户是点按
                dispatchTapEvent();
            }

            rotation += rotateDelta;
            // 保存旋转角度到缓存
            RotateCache.getInstance().putNormalizedRotation(ModuleDataCache.getInstance().getSelectedPosition(), rotation);
            // 通知触摸结束
            new LayoutItemTouchUpEvent().post();
            rotateDelta = 0;

            mode = Mode.NONE;
            // savedMatrix takes the shown matrix, which already includes any layout rescale, so
            // the base values move to the current fit.
            savedMatrix.set(getImageMatrix());
            baseScale = fitScale;
            baseOffsetX = fitOffsetX;
            baseOffsetY = fitOffsetY;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // 长按后的拖动交给子类处理
            if (longPressed) {
                onLongPressMove(event.getRawX(), event.getRawY());
                return true;
            }
            if (mode == Mode.DRAG) {
                float deltaX;
                float deltaY;
                // Offset from the touch-down point applied to the snapshot, so each MOVE replaces
                // the previous translation instead of adding to it.
                deltaX = event.getX() - touchDownX;
                deltaY = event.getY() - touchDownY;

                drawMatrix.set(savedMatrix);
                drawMatrix.postTranslate(deltaX, deltaY);
            } else if (mode == Mode.ZOOM) {
                // Fingers that went down too close together start the zoom once they are apart.
                if (startSpacing <= 10f && getSpacing(event) > 10f) {
                    startAngle = getRotationAngle(event);
                    startSpacing = getSpacing(event);
                    savedMatrix.set(getImageMatrix());
                    zoomCenter = getMidPoint(event);
                }
                // Example: startSpacing 100 and newDistance 150 give scale 1.5 about zoomCenter;
                // the twist is the current angle minus startAngle.
                float newAngle = getRotationAngle(event);
                rotateDelta = newAngle - startAngle;
                float newDistance = getSpacing(event);
                // With the fingers more than 10 px apart, startSpacing is above 10 and zoomCenter
                // has been set, so the division and pivot are usable.
                if (newDistance > 10f) {
                    float scale = newDistance / startSpacing;
                    drawMatrix.set(savedMatrix);
                    drawMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
                    drawMatrix.postRotate(rotateDelta, zoomCenter.x, zoomCenter.y);
                }
            }
            // 比较移动距离与系统滑动阈值
            int diff = getDistance(touchDownX, touchDownY, event.getX(), event.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop() ? 1 : getDistance(touchDownX, touchDownY, event.getX(), event.getY()) == ViewConfiguration.get(getContext()).getScaledTouchSlop() ? 0 : -1;
            if (diff > 0) {
                // 用户有拖动动作时取消长按
                removeLongPressCallback();
                longPressPending = false;
                longPressed = false;
            }
            // Fires on every MOVE past slop while unselected, not only the first.
            if (!selected && diff > 0 && callback != null) {
                callback.onMoveBegin(this);
            }
        }
        // Ends any long press without reporting a tap; mode and matrices stay as they are.
        if (action == MotionEvent.ACTION_CANCEL) {
            if (longPressed) {
                onLongPressUp(event.getRawX(), event.getRawY());
            }
            removeLongPressCallback();
            longPressPending = false;
            longPressed = false;
        }

        // A second finger switches to ZOOM and ends long-press detection; with the fingers 10 px
        // or closer, the snapshot and pivot wait for MOVE.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mode = Mode.ZOOM;
            startAngle = getRotationAngle(event);
            startSpacing = getSpacing(event);
            if (startSpacing > 10f) {
                savedMatrix.set(getImageMatrix());
                zoomCenter = getMidPoint(event);
            }
            removeLongPressCallback();
            longPressPending = false;
            longPressed = false;
        }
        // Mode drops to NONE, so a remaining finger neither drags nor zooms until the next
        // touch-down.
        if (action == MotionEvent.ACTION_POINTER_UP) {
            mode = Mode.NONE;
            savedMatrix.set(getImageMatrix());
            baseScale = fitScale;
            baseOffsetX = fitOffsetX;
            baseOffsetY = fitOffsetY;
        }
        // Also applied on DOWN and UP, where drawMatrix still holds the last shown transform;
        // skipped only for a refused down and a long-press MOVE.
        setImageMatrix(drawMatrix);
        return true;
    }

    /* 设置底部边框的百分比 */
    public void setBorderBottomPercent(float percent) {
        this.borderBottomPercent = percent;
    }

    /* 设置左侧边框的百分比 */
    public void setBorderLeftPercent(float percent) {
        this.borderLeftPercent = percent;
    }

    /* 设置右侧边框的百分比 */
    public void setBorderRightPercent(float percent) {
        this.borderRightPercent = percent;
    }

    /* 设置顶部边框的百分比 */
    public void setBorderTopPercent(float percent) {
        this.borderTopPercent = percent;
    }

    /* 设置回调 */
    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    /* 设置裁切路径 */
    public void setClipPath(Path path) {
        // The caller's path object is used as given, with its own fill type; touches are tested
        // against it from the next ACTION_DOWN.
        clipPath = path;
        invalidate();
    }

    /* 设置圆角大小 */
    public void setCornerSize(float radius) {
        cornerSizes = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        invalidate();
    }

    /* 设置选中状态 */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    /* 获取视图宽度 */
    public int getTotalWidth() {
        return getWidth();
    }

    /* 获取视图高度 */
    public int getTotalHeight() {
        return getHeight();
    }

    /* 获取视图左边位置 */
    public int getTotalLeft() {
        return (int) getX();
    }

    /* 获取视图上边位置 */
    public int getTotalTop() {
        return (int) getY();
    }

    public float getBorderBottom() {
        return borderBottom;
    }

    public float getBorderBottomPercent() {
        return borderBottomPercent;
    }

    public float getBorderLeft() {
        return borderLeft;
    }

    public float getBorderLeftPercent() {
        return borderLeftPercent;
    }

    public float getBorderRight() {
        return borderRight;
    }

    public float getBorderRightPercent() {
        return borderRightPercent;
    }

    public float getBorderTop() {
        return borderTop;
    }

    public float getBorderTopPercent() {
        return borderTopPercent;
    }

    public Path getClipPath() {
        return clipPath;
    }

    /**
     * Inner edges of the cell: the outer edges moved inward by the border widths.
     */
    public float getDragBottom() {
        return getTotalBottom() - borderBottom;
    }

    public float getDragLeft() {
        return getTotalLeft() + borderLeft;
    }

    public float getDragRight() {
        return getTotalRight() - borderRight;
    }

    public float getDragTop() {
        return getTotalTop() + borderTop;
    }

    public int getTotalBottom() {
        return getTotalTop() + getTotalHeight();
    }

    public int getTotalRight() {
        return getTotalLeft() + getTotalWidth();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Midpoint of the first two pointers, in view coordinates.
     */
    public PointF getMidPoint(MotionEvent e) {
        float x = e.getX(1) + e.getX(0);
        float y = e.getY(1) + e.getY(0);

        return new PointF(x / 2, y / 2);
    }

    /**
     * onTap receives the view when an unselected cell is tapped, onTapSelected fires for a tap on
     * the selected one, and onMoveBegin fires while an unselected cell is dragged past slop.
     */
    public interface TouchCallback {
        void onTap(ItemView itemView);

        void onTapSelected();

        void onMoveBegin(ItemView itemView);
    }

    public enum Mode {
        NONE, DRAG, ZOOM
    }

    public void moveUp() {
        float alpha = 0;
        // 8 dp applied with preTranslate, in drawable coordinates before scale and rotation, so
        // the on-screen step is scaled and turned: at scale 0.5 one call moves about 4 dp.
        float beta = -Screen.dpToPx(8.0F);
        savedMatrix.preTranslate(alpha, beta);
        drawMatrix.preTranslate(alpha, beta);
        setImageMatrix(drawMatrix);
    }

    public void moveDown() {
        float alpha = 0;
        float beta = Screen.dpToPx(8.0F);
        savedMatrix.preTranslate(alpha, beta);
        drawMatrix.preTranslate(alpha, beta);
        setImageMatrix(drawMatrix);
    }

    public void moveLeft() {
        float alpha = -Screen.dpToPx(8.0F);
        float beta = 0;
        savedMatrix.preTranslate(alpha, beta);
        drawMatrix.preTranslate(alpha, beta);
        setImageMatrix(drawMatrix);
    }

    public void moveRight() {
        float alpha = Screen.dpToPx(8.0F);
        float beta = 0;
        savedMatrix.preTranslate(alpha, beta);
        drawMatrix.preTranslate(alpha, beta);
        setImageMatrix(drawMatrix);
    }

    /**
     * Clearing longPressPending here is what keeps the later UP from also counting as a tap.
     */
    class LongPressTask implements Runnable {
        @Override
        public void run() {
            longPressPending = false;
            longPressed = true;
            handleLongPress();
        }
    }
}
