/*
 * A horizontal picker that pages through a fixed list of items, each shown as an image or as a
 * solid colour swatch. The pager takes the height of its tallest page. A negative page margin
 * makes each page advance by only the item width, and child clipping is off, so several items show
 * at once. CarouselAdapter inflates one view per position and asks each CarouselItem whether it is
 * a drawable to choose between image and swatch. Once an adapter is set, every page is kept alive.
 */
package com.prinovik.valentinelovecardphoto.photoeditor.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinovik.valentinelovecardphoto.R;

import java.util.List;

/**
 * Carousel view to pick values from fixed value list.
 */
public class PolishCarouselPicker extends ViewPager {
    public static final int[] ITEM_WIDTH_ATTRS = new int[] {
            R.attr.item_width
    };

    /**
     * Width of one carousel step in dp. It is 15 unless the item_width attribute sets another
     * value, and onMeasure converts it to pixels.
     */
    public int mItemWidth = 15;

    public Context context;

    public PolishCarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        // With clipping off, neighbouring pages can draw outside the current page's bounds; the
        // negative margin makes them overlap the visible area.
        setClipChildren(false);
        setFadingEdgeLength(0);
        TypedArray ta = context.obtainStyledAttributes(attrs, ITEM_WIDTH_ATTRS, 0, 0);
        // Index 0 matches the single entry in ITEM_WIDTH_ATTRS. The TypedArray is recycled right
        // after this read.
        mItemWidth = ta.getInt(0, mItemWidth);
        ta.recycle();
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured at the pager's width with unbounded height, and the tallest
        // result becomes the pager's exact height. With no children the height is 0.
        int maxChildHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = child.getMeasuredHeight();
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight;
            }
        }

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
        // The scroll step is width plus margin, which this makes equal to the item width. For
        // example, a 1080 px wide pager with 15 dp items at density 3 gets a margin of -1035, so
        // pages sit 45 px apart.
        setPageMargin(-getMeasuredWidth() +  dpToPx(context,mItemWidth));
    }


    /**
     * Converts dp to pixels by the display density and truncates the result, so 15 dp at density
     * 2.625 gives 39.
     */
    public int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)( (float) dp * density);
    }
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // The adapter must be non-null here. A limit equal to the item count keeps every page
        // instantiated, so no page is destroyed while scrolling.
        setOffscreenPageLimit(adapter.getCount());
    }

    public interface CarouselItem {


        Drawable getDrawable();

        Bitmap getBitmap2();

        String getColorString();

        boolean isDrawable();
    }

    public static class ColorCarouselItem implements CarouselItem {


        public String mColor;

        public ColorCarouselItem(String color) {
            mColor = color;
        }




        @Override
        public final String getColorString() {
            return mColor;
        }

        @Override
        public final Drawable getDrawable() {

            return null;
        }

        @Override
        public final Bitmap getBitmap2() {
            return null;
        }

        @Override
        public final boolean isDrawable() {
            return false;
        }

    }



    public static class DrawableCarouselItem implements CarouselItem {
        public Drawable mDrawable;
        public Bitmap mBitmap;

        public DrawableCarouselItem(Drawable drawable) {
            mDrawable = drawable;
            // The drawable must be a BitmapDrawable; any other kind fails this cast.
            mBitmap=((BitmapDrawable)drawable).getBitmap();
        }



        @Override
        public final Drawable getDrawable() {
            return mDrawable;
        }

        @Override
        public final Bitmap getBitmap2() {
            return mBitmap;
        }

        @Override
        public final String getColorString() {
         return null;

        }

        @Override
        public final boolean isDrawable() {
            return true;
        }


    }

    public static class CarouselAdapter extends PagerAdapter {
        public Context mContext;
        public List<CarouselItem> mItems;
        public int mLayoutId;

        public CarouselAdapter(Context context, List items) {
            mLayoutId = R.layout.item_carousel;
            mContext = context;
            mItems = items;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return mItems.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and attached by addView below. The returned
            // view is the page key that isViewFromObject compares by identity and destroyItem
            // removes.
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);

            View color = (View) view.findViewById(R.id.color);

            CarouselItem item = mItems.get(position);

            imageView.setVisibility(View.VISIBLE);


            if (item.isDrawable()) {
                imageView.setVisibility(View.VISIBLE);

                color.setVisibility(View.GONE);
                imageView.setImageDrawable(item.getDrawable());
            } else {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read.
                // When the colour string is null, the icon stays visible but shows no image.
                if (item.getColorString()!=null) {

                    imageView.setVisibility(View.GONE);

                    color.setVisibility(View.VISIBLE);

                    color.setBackgroundColor(Color.parseColor(item.getColorString()));
                }
            }

            view.setTag(position);
            container.addView(view);

            return view;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }



}
