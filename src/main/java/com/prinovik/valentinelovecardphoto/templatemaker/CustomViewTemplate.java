/*
 * Draws a photo template from a background and a list of foreground layers, taking each layer's
 * bitmap from a name-keyed map and its blend mode and alpha from its overlay, and lets the user
 * drag, pinch-scale, rotate, flip and adjust one image. onDraw chooses the stacking order by
 * background type, then frames the selected bitmap with flip and adjust icons and stores their hit
 * boxes. onTouch tests those hit boxes on the first finger down and rebuilds imageMatrix on each
 * move. It then clears applyStoredMatrix, so later draws keep the gesture's matrix instead of
 * reloading each layer's stored one.
 */
package com.prinovik.valentinelovecardphoto.templatemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoeditor.adjust.TemplateAdjustFragment;
import com.prinovik.valentinelovecardphoto.templatemaker.models.Background;
import com.prinovik.valentinelovecardphoto.templatemaker.models.Data;
import com.prinovik.valentinelovecardphoto.templatemaker.models.Foreground;

import java.util.HashMap;

public final class CustomViewTemplate extends View implements View.OnTouchListener
{
    // Implemented by the activity hosting this view
    public interface EditorHost
    {
    }

    /**
     * Kept as EditorHost but cast back to TemplateMakerActivity in onTouch to open the adjust
     * fragment; the constructor only accepts a TemplateMakerActivity, so that cast holds for views
     * built here.
     */
    public final EditorHost host;
    public final Data templateData;
    /**
     * Chosen while drawing, not by touch: the last qualifying foreground drawn in onDraw wins. The
     * frame, the icon hit boxes, the type-1 composite and the rotation pivot all use it.
     */
    public Bitmap selectedBitmap;
    /**
     * Shared by every layer, so each layer sets its own xfermode and alpha right before it is
     * drawn.
     */
    public final Paint overlayPaint;
    /**
     * Keyed by the background and foreground names from templateData; flipping replaces the entry
     * for the first type-0 foreground.
     */
    public final HashMap<String, Bitmap> bitmapMap;

    /**
     * Every touch sets this back to true; while it is false, onDraw skips the frame and icons and
     * the hit boxes keep their last positions.
     */
    public boolean showControls = true;

    /**
     * imageMatrix moves every unlocked layer (lock 0) together; lockedMatrix is reloaded from each
     * locked layer's stored values; savedMatrix is the snapshot taken at gesture start, so each
     * move rebuilds from it instead of adding to the previous move.
     */
    public final Matrix imageMatrix = new Matrix(), lockedMatrix = new Matrix(), savedMatrix = new Matrix();

    public final Paint borderPaint;
    public final BitmapStickerIcon flipIcon, adjustIcon;
    public final Rect flipBounds, removeBounds, adjustBounds;
    /**
     * Both icons share the flip drawable's intrinsic size for their hit boxes.
     */
    public final int iconWidth, iconHeight;

    public CustomViewTemplate(final Context context, final TemplateMakerActivity host, HashMap bitmapMap, Data templateData)
    {
        super(context);
        // Rendering is forced onto a software layer, so the blend modes from ImageUtils are
        // applied by the software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.bitmapMap = bitmapMap;
        this.host = host;
        this.templateData = templateData;
        overlayPaint = new Paint();

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.colorAccent));

        // iconPaint fills, in white, the circle that each BitmapStickerIcon draws behind its
        // drawable.
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);
        iconPaint.setStrokeWidth(1.0f);
        iconPaint.setColor(getResources().getColor(R.color.white));

        flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_template_flip));
        adjustIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_template_adjust));

        flipBounds = new Rect();
        removeBounds = new Rect();
        adjustBounds = new Rect();

        // The icon size is read once from the drawable and used to size the flip and adjust hit boxes.
        iconWidth = flipIcon.getWidth();
        iconHeight = flipIcon.getHeight();

        // The view handles its own touches; onTouch returns true, so it receives every event of a
        // gesture.
        setOnTouchListener(this);
    }

    //region Sticker Control

    public static void placeIcon(BitmapStickerIcon icon, float x, float y, float rotation)
    {
        // The icon is rotated about its own centre and then shifted so that centre lands on (x,
        // y). For a 48x48 icon placed at (200, 100), it is rotated about (24, 24) and then
        // translated by (176, 76).
        icon.x = x;
        icon.y = y;
        ((Matrix) icon.matrix).reset();
        ((Matrix) icon.matrix).postRotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);
        ((Matrix) icon.matrix).postTranslate(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
    }

    /**
     * Only the first pointer is tested, and all four edges count as inside. For a rect spanning 10
     * to 58, a touch at x = 58 still hits.
     */
    public static boolean isPointInRect(MotionEvent event, Rect rect)
    {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        if (event.getX(0) < (float) left) return false;
        if (event.getX(0) > (float) right) return false;
        if (event.getY(0) < (float) top) return false;
        if (event.getY(0) > (float) bottom) return false;

        return true;
    }

    /**
     * Gives the angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0.
     * With pointer 0 at (100, 0) and pointer 1 at (0, 0) the result is 0; with them swapped it is
     * 180. The event must carry two pointers.
     */
    public static float angleBetween(MotionEvent event)
    {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; pointers 3 px apart in x and 4 px
     * apart in y give 5.
     */
    public static float pointerDistance(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static final int DRAG = 1;
    private static final int ZOOM_AND_ROTATE = 2;
    public int stickerAction = NONE;
    private static final int NONE = 0;

    /**
     * touchCoords is only checked for null: it is set when a second finger lands and cleared on
     * the first down and on the final up, which turns the rotation step on and off.
     */
    public float oldDistance = 1f, oldRotation = 0f;
    public final PointF downPoint = new PointF(), midPoint = new PointF();
    public float[] touchCoords = null;

    public final Paint iconPaint;
    /**
     * True until the first touch. While it is true, every draw copies each unlocked layer's stored
     * matrix into imageMatrix; after a touch, the matrix built by the gesture is kept.
     */
    public boolean applyStoredMatrix = true;
    //endregion

    private Bitmap getUserBitmap()
    {
        // Finds the first foreground whose sticker type is 0 and returns its map entry; returns
        // null if there is no such layer or no bitmap under its name.
        for (int i = 0; i < templateData.getForeground().size(); i++)
        {
            Foreground foreground = templateData.getForeground().get(i);
            if (foreground.getSticker_type() == 0)
                return bitmapMap.get(foreground.getName());
        }
        return null;
    }

    /**
     * Writes into the same slot that getUserBitmap reads and redraws; if no type-0 layer exists,
     * nothing happens.
     */
    public final void setUserBitmap(Bitmap set)
    {
        for (int i = 0; i < templateData.getForeground().size(); i++)
        {
            Foreground foreground = templateData.getForeground().get(i);
            if (foreground.getSticker_type() == 0)
            {
                bitmapMap.put(foreground.getName(), set);
                invalidate();
                return;
            }
        }
    }

    @Override
    public final void onDraw(final Canvas canvas)
    {
        Data template = templateData;
        Background temp = template.getBackground();
        // mainMatrix aliases lockedMatrix, so each locked layer overwrites it with its own stored
        // values.
        Matrix mainMatrix = lockedMatrix;
        // Type 0 draws the background unscaled at the origin, then every foreground that has an
        // overlay, in list order, on top of it. Foregrounds without an overlay are not drawn in
        // this branch.
        if (temp.getType() == 0)
        {
            //draw background normally
            if (bitmapMap.get(temp.getName()) != null)
                canvas.drawBitmap(bitmapMap.get(temp.getName()), 0, 0, null);

            for (int i = 0; i < template.getForeground().size(); i++)
            {
                Foreground item = template.getForeground().get(i);
                if (item.getOverlay() != null)
                {
                    // The overlay type indexes the ImageUtils list, where index 0 means no
                    // xfermode. The process value is a 0–100 percentage of full alpha: 50 gives
                    // round(127.5) = 128.
                    overlayPaint.setXfermode(ImageUtils.getXfermodes().get(item.getOverlay().getType()));
                    overlayPaint.setAlpha(Math.round((item.getOverlay().getProcess() / 100.0f) * 255));
                    // Lock 0 layers follow the shared movable imageMatrix; lock 1 layers stay at
                    // their stored matrix. Any other lock value is not drawn.
                    if (item.getLock() == 0)
                    {
                        if (applyStoredMatrix)
                            imageMatrix.setValues(item.getMatrix());
                        if (bitmapMap.get(item.getName()) != null)
                        {
                            // In this branch any unlocked layer with a bitmap becomes the
                            // selection, whatever its sticker type.
                            selectedBitmap = bitmapMap.get(item.getName());
                            canvas.drawBitmap(bitmapMap.get(item.getName()), imageMatrix, overlayPaint);
                        }
                    }
                    else if (item.getLock() == 1)
                    {
                        mainMatrix.setValues(item.getMatrix());
                        if (bitmapMap.get(item.getName()) != null)
                            canvas.drawBitmap(bitmapMap.get(item.getName()), mainMatrix, overlayPaint);
                    }
                }
            }
        }
        else if (temp.getType() == 1)
        {
            //draw image slots first, then background with overlay, then sticker type 1 items

            //draw sticker type 0 and 2 items
            for (int i = 0; i < template.getForeground().size(); i++)
            {
                Foreground item = template.getForeground().get(i);
                // The blend and alpha are reset for each item before its overlay is read.
                overlayPaint.setXfermode(null);
                overlayPaint.setAlpha(255);
                if (item.getOverlay() != null)
                {
                    overlayPaint.setXfermode(ImageUtils.getXfermodes().get(item.getOverlay().getType()));
                    overlayPaint.setAlpha(Math.round((item.getOverlay().getProcess() / 100.0f) * 255));

                    if (item.getSticker_type() == 0)
                    {
                        // Set before the lock check and even when the map has no bitmap under this
                        // name, so a locked type-0 layer still gets the frame, drawn with
                        // imageMatrix.
                        selectedBitmap = bitmapMap.get(item.getName());
                        if (item.getLock() == 0)
                        {
                            if (applyStoredMatrix)
                                imageMatrix.setValues(item.getMatrix());
                            if (bitmapMap.get(item.getName()) != null)
                                canvas.drawBitmap(bitmapMap.get(item.getName()), imageMatrix, overlayPaint);
                        }
                        else if (item.getLock() == 1)
                        {
                            mainMatrix.setValues(item.getMatrix());
                            if (bitmapMap.get(item.getName()) != null)
                                canvas.drawBitmap(bitmapMap.get(item.getName()), mainMatrix, overlayPaint);
                        }
                    }
                    else if (item.getSticker_type() == 2)
                    {
                        if (item.getLock() == 0)
                        {
                            if (applyStoredMatrix)
                                imageMatrix.setValues(item.getMatrix());
                            if (bitmapMap.get(item.getName()) != null)
                                canvas.drawBitmap(bitmapMap.get(item.getName()), imageMatrix, overlayPaint);
                        }
                        else if (item.getLock() == 1)
                        {
                            mainMatrix.setValues(item.getMatrix());
                            if (bitmapMap.get(item.getName()) != null)
                                canvas.drawBitmap(bitmapMap.get(item.getName()), mainMatrix, overlayPaint);
                        }
                    }
                }
            }

            //draw selected bitmap
            Bitmap oval = Bitmap.createBitmap(bitmapMap.get(temp.getName()).getWidth(), bitmapMap.get(temp.getName()).getHeight(), Bitmap.Config.ARGB_8888);

            // Offscreen pass the size of the background bitmap, allocated on every draw. The
            // selected image is drawn with imageMatrix and then the background goes over it with
            // the background's own blend mode, so that mode acts only against the selected image.
            // The type-0 image drawn in the first loop therefore appears a second time, inside
            // this composite.
            Canvas ov = new Canvas(oval);
            ov.drawColor(Color.TRANSPARENT);
            if (selectedBitmap != null)
                ov.drawBitmap(selectedBitmap, imageMatrix, null);

            //draw background with overlay
            overlayPaint.setXfermode(ImageUtils.getXfermodes().get(temp.getOverlay().getType()));
            // The background's process value is turned into alpha in the same way as a layer's:
            // 100 gives 255.
            overlayPaint.setAlpha(Math.round((temp.getOverlay().getProcess() / 100.0f) * 255));
            if (bitmapMap.get(temp.getName()) != null)
                ov.drawBitmap(bitmapMap.get(temp.getName()), 0, 0, overlayPaint);
            canvas.drawBitmap(oval, 0, 0, null);

            //draw sticker type 1 items with overlay
            for (int i = 0; i < template.getForeground().size(); i++)
            {
                Foreground item = template.getForeground().get(i);
                // Type-1 layers are drawn after the composite, so they sit above it and are not
                // blended into the background pass.
                if (item.getSticker_type() == 1)
                {
                    if (item.getOverlay() != null)
                    {
                        overlayPaint.setXfermode(ImageUtils.getXfermodes().get(item.getOverlay().getType()));
                        overlayPaint.setAlpha(Math.round((item.getOverlay().getProcess() / 100.0f) * 255));
                        if (item.getLock() == 0)
                        {
                            if (applyStoredMatrix)
                                imageMatrix.setValues(item.getMatrix());
                            if (bitmapMap.get(item.getName()) != null)
                                canvas.drawBitmap(bitmapMap.get(item.getName()), imageMatrix, overlayPaint);
                        }
                        else if (item.getLock() == 1)
                        {
                            mainMatrix.setValues(item.getMatrix());
                            if (bitmapMap.get(item.getName()) != null)
                                canvas.drawBitmap(bitmapMap.get(item.getName()), mainMatrix, overlayPaint);
                        }
                    }
                }
            }
        }
        Bitmap bitmap = selectedBitmap;
        if(bitmap != null && showControls)
        {
            final float [] mainPoints = new float[9];
            // The values are scaleX, skewX, transX, skewY, scaleY, transY, followed by the
            // perspective row, which is ignored. The bitmap's corners (0,0), (w,0), (0,h) and
            // (w,h) are mapped by hand. With scale 2 and translation (10, 20), a 100x50 bitmap
            // maps to (10,20), (210,20), (10,120) and (210,120).
            imageMatrix.getValues(mainPoints);

            float x1 = mainPoints[0] * 0 + mainPoints[1] * 0 + mainPoints[2];
            float y1 = mainPoints[3] * 0 + mainPoints[4] * 0 + mainPoints[5];
            float x2 = mainPoints[0] * bitmap.getWidth() + mainPoints[1] * 0 + mainPoints[2];
            float y2 = mainPoints[3] * bitmap.getWidth() + mainPoints[4] * 0 + mainPoints[5];
            float x3 = mainPoints[0] * 0 + mainPoints[1] * bitmap.getHeight() + mainPoints[2];
            float y3 = mainPoints[3] * 0 + mainPoints[4] * bitmap.getHeight() + mainPoints[5];
            float x4 = mainPoints[0] * bitmap.getWidth() + mainPoints[1] * bitmap.getHeight() + mainPoints[2];
            float y4 = mainPoints[3] * bitmap.getWidth() + mainPoints[4] * bitmap.getHeight() + mainPoints[5];

            // The flip hit box is centred on the mapped top-right corner (x2, y2). With a 48 px
            // icon and x2 = 210, it spans 186 to 234.
            flipBounds.left = (int) (x2 - iconWidth / 2);
            flipBounds.right = (int) (x2 + iconWidth / 2);
            flipBounds.top = (int) (y2 - iconHeight / 2);
            flipBounds.bottom = (int) (y2 + iconHeight / 2);

            // The adjust hit box is centred on the bottom-right corner.
            adjustBounds.left = (int) (x4 - iconWidth / 2);
            adjustBounds.right = (int) (x4 + iconWidth / 2);
            adjustBounds.top = (int) (y4 - iconHeight / 2);
            adjustBounds.bottom = (int) (y4 + iconHeight / 2);

            // The frame runs top, right, bottom, then left edge, through the four mapped corners.
            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x3, y3, x4, y4, borderPaint);
            canvas.drawLine(x3, y3, x1, y1, borderPaint);

            // The angle of the mapped bottom edge, which is 0 when the image is not rotated, so
            // the icons tilt with the image.
            final float rotation = (float) Math.toDegrees(Math.atan2(y4 - y3, x4 - x3));

            // The icons are drawn after the border, so they cover the corners.
            placeIcon(flipIcon, x2, y2, rotation);
            flipIcon.draw(canvas, iconPaint);
            placeIcon(adjustIcon, x4, y4, rotation);
            adjustIcon.draw(canvas, iconPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Masking drops the pointer index, so a second finger arrives as ACTION_POINTER_DOWN
        // whichever index it has.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // The icons are tested in the order flip, remove, adjust. Whether or not one is
                // hit, the down also starts a drag below.
                if (isPointInRect(event, flipBounds))
                {
                    Matrix matrix = new Matrix();
                    // A mirror about the vertical axis. The first type-0 slot's image is mirrored
                    // and written back into that slot, if it has one.
                    matrix.preScale(-1.0f, 1.0f);
                    Bitmap bitmap = getUserBitmap();
                    if (bitmap != null)
                    {
                        // Makes a new bitmap of the same size, mirrored with filtering;
                        // imageMatrix is not changed, so the image stays where it was.
                        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        setUserBitmap(flipped);
                    }
                }
                else if (isPointInRect(event, removeBounds))
                {
                    // the result is not used here
                    getUserBitmap();
                }
                else if (isPointInRect(event, adjustBounds))
                {
                    // The adjust screen only opens when a type-0 image exists; it gets that bitmap
                    // and the hosting activity.
                    Bitmap userBitmap = getUserBitmap();
                    TemplateMakerActivity activity = (TemplateMakerActivity) host;
                    if (userBitmap != null)
                    {
                        TemplateAdjustFragment fragment = new TemplateAdjustFragment();
                        fragment.mBitmap = userBitmap;
                        fragment.mContext = activity;
                        activity.addFragment(fragment);
                    }
                }
                // The drag starts from a snapshot of the matrix and the down point; touchCoords is
                // cleared, so rotation needs a fresh second finger.
                savedMatrix.set(imageMatrix);
                downPoint.set(event.getX(), event.getY());
                stickerAction = DRAG;
                touchCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // If the fingers are 10 px apart or less, the state stays DRAG and no zoom begins,
                // but the angle baseline is still recorded.
                oldDistance = pointerDistance(event);
                if (oldDistance > 10f)
                {
                    savedMatrix.set(imageMatrix);
                    // The midpoint is fixed for the whole gesture and is used as the scale pivot.
                    midPoint.set((event.getX(1) + event.getX(0)) / 2, (event.getY(1) + event.getY(0)) / 2);
                    stickerAction = ZOOM_AND_ROTATE;
                }
                touchCoords = new float[4];
                touchCoords[0] = event.getX(0);
                touchCoords[1] = event.getX(1);
                touchCoords[2] = event.getY(0);
                touchCoords[3] = event.getY(1);
                oldRotation = angleBetween(event);
                break;

            // Lifting one of two fingers leaves the state unchanged; only ACTION_UP ends the
            // gesture.
            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_UP:
                stickerAction = NONE;
                touchCoords = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (stickerAction == DRAG)
                {
                    // Each move rebuilds the matrix from the snapshot plus the total offset. A
                    // down at (100, 100) and a finger now at (130, 90) give a translation of (30,
                    // -10).
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                }
                else if (stickerAction == ZOOM_AND_ROTATE)
                {
                    // getX(1) and getY(1) throw when the event carries a single pointer; the catch
                    // prints the error and that move ends there.
                    try
                    {
                        float newDistance = pointerDistance(event);
                        if (newDistance > 10f)
                        {
                            imageMatrix.set(savedMatrix);
                            // The scale is measured against the distance when the second finger
                            // landed: a distance going from 200 to 300 gives 1.5, applied about
                            // the midpoint.
                            float scale = (newDistance / oldDistance);
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (touchCoords != null && event.getPointerCount() == 2)
                        {
                            float newRotation = angleBetween(event);
                            // oldRotation stays fixed while the matrix is rebuilt from the
                            // snapshot, so the delta is the total turn since the second finger
                            // landed: from 10° to 35° it rotates by 25°.
                            float deltaAngle = newRotation - oldRotation;
                            // The pivot is the centre of the selected image mapped through the
                            // current matrix, so the image turns in place. Without a selected
                            // image the view centre is mapped instead.
                            float[] centre = selectedBitmap != null
                                    ? new float[]{selectedBitmap.getWidth() / 2f, selectedBitmap.getHeight() / 2f}
                                    : new float[]{v.getWidth() / 2f, v.getHeight() / 2f};
                            imageMatrix.mapPoints(centre);
                            imageMatrix.postRotate(deltaAngle, centre[0], centre[1]);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // After any event, the stored layer matrices stop overriding imageMatrix and the controls
        // are shown again; invalidate then redraws with the new matrix.
        applyStoredMatrix = false;
        showControls = true;
        invalidate();
        return true;
    }
}
