/*
 * Item view inside a FrameView that lets the user drag its photo onto a sibling to swap them. A
 * long press hides the view and posts a StartDragFrameItemEvent carrying a translucent, enlarged
 * copy of the image. Moves then drag the copy and select the sibling under the finger as a drop
 * target. On release, a hit on another sibling swaps that pair of entries in the ModuleDataCache
 * photo and bitmap lists and refreshes the parent. A miss animates the copy back, and in both
 * cases a StopDragFrameItemEvent is posted and the view is shown again.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.StartDragFrameItemEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.StopDragFrameItemEvent;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.List;

public class CommonItemView extends ItemView {
    /**
     * Screen position where the drag copy is first placed and to which it animates back on a miss.
     */
    private float returnX;
    private float returnY;
    /**
     * Offset between the touch point and the copy's top-left corner; the Y offset also includes
     * the status bar height.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Index of this view in the parent's item list, captured at long-press time.
     */
    private int position;
    /**
     * Non-null only while a drag is in progress; the move and release handlers do nothing without
     * it.
     */
    private ImageView dragImage;
    /**
     * Sibling currently selected as the drop target during a drag.
     */
    private CommonItemView highlightedView;

    public CommonItemView(Context context) {
        super(context);
    }

    /**
     * Returns the index of a sibling, never this view's own position, that contains the raw screen
     * point. The point must fall inside both the sibling's visible rectangle and its clip path.
     * The method returns -1 on no hit or on any exception, such as a parent that is not a
     * FrameView.
     */
    private int findItemIndexAt(int x, int y) {
        try {
            List<CommonItemView> list = ((FrameView) this.getParent()).getItemViewList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == this.position) {
                        continue;
                    }
                    CommonItemView itemView = list.get(i);
                    Rect rect = new Rect();
                    itemView.getGlobalVisibleRect(rect);
                    if (rect.contains(x, y)) {
                        //Screen space to content space
                        RectF bound = new RectF();
                        itemView.getClipPath().computeBounds(bound, true);
                        Region region = new Region();
                        // The clip path is turned into a Region clipped to its own bounds, so the
                        // test follows the path's shape. The point is shifted into sibling-local
                        // coordinates first: a sibling at left 100, top 300 tests the point
                        // (150,320) as (50,20).
                        region.setPath(itemView.getClipPath(), new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
                        if (region.contains(x - rect.left, y - rect.top)) {
                            return i;
                        }
                    }
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Uses the same hit test as findItemIndexAt, but selects the sibling that was hit through the
     * parent. It clears the parent's selection when the finger leaves the sibling that is
     * currently highlighted.
     */
    private void highlightItemAt(int x, int y) {
        try {
            List<CommonItemView> list = ((FrameView) this.getParent()).getItemViewList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == this.position) {
                        continue;
                    }
                    CommonItemView thisView = list.get(i);
                    Rect rect = new Rect();
                    thisView.getGlobalVisibleRect(rect);
                    if (rect.contains(x, y)) {
                        //Screen space to content space
                        RectF bound = new RectF();
                        thisView.getClipPath().computeBounds(bound, true);
                        Region region = new Region();
                        region.setPath(thisView.getClipPath(), new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
                        if (region.contains(x - rect.left, y - rect.top)) {
                            if (this.highlightedView != null) {
                                ((FrameView) this.getParent()).clearSelection();
                            }
                            this.highlightedView = thisView;
                            ((FrameView) this.getParent()).selectItem(thisView);

                        } else if (this.highlightedView == thisView) {
                            ((FrameView) this.getParent()).clearSelection();
                        }
                    } else if (this.highlightedView == thisView) {
                        ((FrameView) this.getParent()).clearSelection();
                    }
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLongPress() {
        if (this.callback != null) {
            this.callback.onTapSelected();
        }
        // The index is fixed once here, so the swap on release uses the drag's starting slot.
        this.position = this.getPosition();

        // Worked example: touchDownX 250 and left 200 give an offset of 50, and rawTouchDownX 260
        // then puts the copy at X 210.
        this.dragOffsetX = this.touchDownX - this.getLeft();
        this.dragOffsetY = this.touchDownY - this.getTop() + Screen.getStatusBarHeight();

        this.returnX = this.rawTouchDownX - this.dragOffsetX;
        this.returnY = this.rawTouchDownY - this.dragOffsetY;

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(this.getWidth(), this.getHeight()));
        // The copy shares the drawable and drawMatrix, so it shows the same crop as this view.
        imageView.setImageDrawable(this.getDrawable());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(this.drawMatrix);
        imageView.setAlpha(0.6f);
        imageView.setX(this.returnX);
        imageView.setY(this.returnY);

        // This view is hidden before the start event is posted, and it becomes visible again only
        // when the drag ends.
        setVisibility(View.INVISIBLE);
        StartDragFrameItemEvent event = new StartDragFrameItemEvent(imageView);
        event.post();

        // Enlarges the copy from 1.0 to 1.1 over 200 ms to show that it has been lifted.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, ImageView.SCALE_X, 1.0F, 1.1F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, ImageView.SCALE_Y, 1.0F, 1.1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        this.dragImage = imageView;
    }

    @Override
    public void onLongPressMove(float x, float y) {
        if(this.dragImage != null) {
            // Subtracting the same offsets keeps the grab point under the finger.
            this.dragImage.setX(x - this.dragOffsetX);
            this.dragImage.setY(y - this.dragOffsetY);
            this.highlightItemAt((int)x, (int)y);
        }
    }

    @Override
    public void onLongPressUp(float x, float y) {
        if(this.dragImage != null) {

            // Any drop-target selection is cleared before the final hit test.
            if(this.highlightedView != null) {
                ((FrameView)getParent()).clearSelection();
            }

            int newIndex = this.findItemIndexAt((int)x, (int)y);
            // Both cache lists are swapped with the same indexes so each photo stays paired with
            // its bitmap. The parent then re-applies the bitmaps, and the stop event and
            // visibility change happen at once, without animation.
            if(-1 != newIndex && this.position != newIndex) {
                ModuleDataCache.getInstance().swapPhotos(this.position, newIndex);
                ModuleDataCache.getInstance().swapBitmaps(this.position, newIndex);

                ((FrameView)getParent()).setBitmapList(ModuleDataCache.getInstance().getBitmapList());
                StopDragFrameItemEvent event = new StopDragFrameItemEvent();
                event.post();
                setVisibility(View.VISIBLE);
            } else {
                //Return the dragged image back
                ImageView dragTmpImage = this.dragImage;
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(dragTmpImage, ImageView.SCALE_X, dragTmpImage.getScaleX(), 1.0F);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(dragTmpImage, ImageView.SCALE_Y, dragTmpImage.getScaleY(), 1.0F);
                ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(dragTmpImage, ImageView.TRANSLATION_X, dragTmpImage.getX(), this.returnX);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(dragTmpImage, ImageView.TRANSLATION_Y, dragTmpImage.getY(), this.returnY);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new DragEndListener());
                animatorSet.setDuration(200);
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator);
                animatorSet.start();
            }
            // Clearing these makes later move and release calls do nothing until the next long
            // press.
            this.highlightedView = null;
            this.dragImage = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip path is reset to the full bounds on every draw, so hit tests on this view cover
        // its whole rectangle.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        this.clipPath.reset();
        this.clipPath.addRect(rect, Path.Direction.CW);
        super.draw(canvas);
    }

    /**
     * Returns -1 if the parent is not a FrameView or the view is not in its item list.
     */
    public int getPosition() {
        try {
            List<CommonItemView> list = ((FrameView) this.getParent()).getItemViewList();
            return list.indexOf(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void setSwapMode(boolean swap) {
        // Always throws a RuntimeException.
        throw new RuntimeException();
    }

    /**
     * Non-static inner class, so setVisibility acts on the enclosing item view.
     */
    class DragEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            StopDragFrameItemEvent event = new StopDragFrameItemEvent();
            event.post();
            setVisibility(View.VISIBLE);
        }
    }
}
