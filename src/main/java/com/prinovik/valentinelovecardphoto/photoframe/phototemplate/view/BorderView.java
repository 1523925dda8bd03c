/*
 * Overlay view that outlines item rectangles with an anti-aliased 2 dp stroke in the accent
 * colour. setItemList swaps the list and requests a redraw, and a null or empty list draws
 * nothing.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Item;
import com.prinovik.valentinelovecardphoto.photoframe.storegeutls.Screen;

import java.util.List;

public class BorderView extends View {
    private List<Item> itemList;
    private Paint paint;

    public BorderView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint(){
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(Screen.dpToPx(2.0F));
        this.paint.setColor(this.getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.itemList == null || this.itemList.size() <= 0) {
            return;
        }

        // Each rectangle comes from the item's position and size in this view's pixels. For
        // example, x=10, y=20, width 100 and height 50 give (10,20)-(110,70).
        for(Item item : this.itemList) {
            Rect rect = new Rect();
            rect.left = item.getX();
            rect.top = item.getY();
            rect.right = rect.left + item.getWidth();
            rect.bottom = rect.top + item.getHeight();
            canvas.drawRect(rect, this.paint);
        }
    }

    /**
     * The list reference itself is kept, and invalidate() makes the new outlines appear on the
     * next draw.
     */
    public void setItemList(List<Item> list) {
        this.itemList = list;
        this.invalidate();
    }
}
