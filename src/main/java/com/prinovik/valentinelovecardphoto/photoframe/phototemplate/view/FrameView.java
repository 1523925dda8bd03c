/*
 * Fixed-size layout for a photo template. For each Item, it stacks a CommonItemView and an "add"
 * button at the same place, then adds a full-size background image and a BorderView on top. At
 * most one item view is selected at a time. Its index is stored in ModuleDataCache, and BorderView
 * outlines it. A selection made by the user also posts an event chosen by whether that slot
 * already holds a photo. setBitmapList fills the item views and shows the add button on each slot
 * with no bitmap.
 */
package com.prinovik.valentinelovecardphoto.photoframe.phototemplate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.ModuleDataCache;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplaceEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Item;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.bean.Photo;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemClickedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemSelectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.event.FrameItemUnselectedEvent;
import com.prinovik.valentinelovecardphoto.photoframe.phototemplate.presenter.ExhibitPresenter;

import java.util.ArrayList;
import java.util.List;

public class FrameView extends FrameLayout {
    /**
     * Indexes here match the item list, addButtonList, and the cached photo and bitmap lists.
     */
    public List<CommonItemView> itemViewList = new ArrayList<>();
    private List<ImageView> addButtonList = new ArrayList<>();
    /**
     * Size forced in onMeasure; it is zero until setup runs.
     */
    private int width;
    private int height;
    private ImageView backgroundImage;
    private CommonItemView selectedItemView;
    private BorderView borderView;

    /**
     * One callback instance is shared by every item view.
     */
    protected ItemView.TouchCallback itemCallback = new ItemEventCallback();

    private ExhibitPresenter presenter;

    public FrameView(Context context, ExhibitPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    private void addBorderView() {
        this.borderView = new BorderView(getContext());
        // -1 is MATCH_PARENT; added last, the border is drawn above every other child.
        this.addView(this.borderView, new FrameLayout.LayoutParams(-1, -1));
    }

    private void addBackgroundImage() {
        this.backgroundImage = new ImageView(getContext());
        this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

        this.addView(this.backgroundImage, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Each Item yields an item view tagged with the Item and an add button tagged with its index.
     * The button is added after the view, so it draws over it.
     */
    private void addItemViews(List<Item> itemList) {
        if(itemList == null || itemList.size() <= 0) {
            return;
        }

        for(int i = 0; i < itemList.size(); i++) {
            Item item = itemList.get(i);
            final CommonItemView itemView = new CommonItemView(this.getContext());
            itemView.setScaleType(ImageView.ScaleType.MATRIX);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(item.getWidth(), item.getHeight()));
            itemView.setCallback(this.itemCallback);
            itemView.setX(item.getX());
            itemView.setY(item.getY());
            itemView.setTag(item);
            itemView.setBackgroundResource(R.color.white);
            this.addView(itemView);
            this.itemViewList.add(itemView);

            final ImageView addButton = new ImageView(this.getContext());
            addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addButton.setLayoutParams(new FrameLayout.LayoutParams(item.getWidth(), item.getHeight()));
            addButton.setOnClickListener(this.addClickListener);
            addButton.setTag(i);
            addButton.setX(item.getX());
            addButton.setY(item.getY());
            addButton.setImageResource(R.drawable.template_add);
            addButton.setBackgroundResource(R.color.white);
            this.addView(addButton);
            this.addButtonList.add(addButton);
        }
    }

    /**
     * A tap counts as a user selection, so the photo or replace event can fire before the click
     * event.
     */
    public void onItemClicked(CommonItemView itemView) {
        this.selectItemView(itemView, false);

        FrameItemClickedEvent event = new FrameItemClickedEvent();
        event.post();
    }

    /**
     * Nothing happens when presenter.checkActivityState() returns true; otherwise the selection is
     * cleared and an unselected event is posted.
     */
    public void onItemDeselected() {
        if(this.presenter.checkActivityState()) {
            return;
        }

        this.clearSelection();

        FrameItemUnselectedEvent event = new FrameItemUnselectedEvent();
        event.post();
    }

    public void selectItem(CommonItemView itemView){
        this.selectItemView(itemView, true);
    }

    /**
     * Selecting the view that is already selected returns early and posts nothing. When fromInner
     * is false, the photo at the view's index chooses the event. For example, index 2 with a null
     * entry in a 3-element list posts ReplaceEvent, and a list of 2 or fewer posts nothing.
     */
    public void selectItemView(final CommonItemView itemView, boolean fromInner) {
        if(this.selectedItemView == itemView) {
            return;
        }

        if(this.selectedItemView != null) {
            this.selectedItemView.setSelected(false);
        }

        this.selectedItemView = itemView;
        itemView.setSelected(true);

        int index = this.itemViewList.indexOf(itemView);
        ModuleDataCache.getInstance().setSelectedPosition(index);

        if(!fromInner) {
            List<Photo> photoList = ModuleDataCache.getInstance().getPhotoList();
            if(photoList != null && photoList.size() > index) {
                Photo photo = photoList.get(index);
                if(photo != null) {//do not replace
                    FrameItemSelectedEvent event = new FrameItemSelectedEvent();
                    event.post();
                } else {//replace event
                    ReplaceEvent event = new ReplaceEvent();
                    event.post();
                }
            }
        }

        // The border outlines only the newly selected item.
        List<Item> tmpList = new ArrayList<>();
        tmpList.add((Item) itemView.getTag());
        this.borderView.setItemList(tmpList);
    }

    /**
     * The cached position is set to -1 even when nothing was selected.
     */
    public void clearSelection() {
        if(this.selectedItemView != null) {
            this.selectedItemView.setSelected(false);
            this.selectedItemView = null;
        }
        ModuleDataCache.getInstance().setSelectedPosition(-1);
        this.borderView.setItemList(new ArrayList<Item>());
    }

    /**
     * Must run before selection methods are used, because they call into borderView, which exists
     * only after this. Each call appends another full set of children.
     */
    public void setup(int width, int height, List<Item> itemList) {
        this.width = width;
        this.height = height;

        this.addItemViews(itemList);
        this.addBackgroundImage();
        this.addBorderView();
    }

    public List<CommonItemView> getItemViewList() {
        return this.itemViewList;
    }

    public CommonItemView getSelectedItemView() {
        return this.selectedItemView;
    }

    /**
     * Positions at or past the list size are ignored; selection through this method posts no
     * events.
     */
    public void selectItemAt(int position) {
        if(this.itemViewList == null || this.itemViewList.size() <= position) {
            return;
        }

        CommonItemView itemView = this.itemViewList.get(position);
        if(null != itemView) {
            this.selectItemView(itemView, true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are ignored and the size from setup is always used.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY));
    }

    /**
     * A null or empty list changes nothing, and items past the list's end are left as they are.
     * For example, bitmaps [b, null] over 3 items set item 0 to b and hide its button. Item 1
     * keeps its old image but shows its button, and item 2 is untouched.
     */
    public void setBitmapList(List<Bitmap> bitmapList) {
        if(bitmapList == null || bitmapList.size() <= 0) {
            return;
        }

        int bitmapListSize = bitmapList.size();
        for(int i = 0; i < this.itemViewList.size(); i++) {
            if(i < bitmapListSize) {
                Bitmap bitmap = bitmapList.get(i);
                ItemView itemView = this.itemViewList.get(i);
                if(bitmap != null) {
                    itemView.setImageBitmap(bitmap);
                }
                ImageView addButton = this.addButtonList.get(i);
                if(bitmap == null) {
                    addButton.setVisibility(View.VISIBLE);
                }else {
                    addButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * A null bitmap keeps the current background.
     */
    public void setImage(Bitmap bitmap) {
        if(bitmap != null) {
            this.backgroundImage.setImageBitmap(bitmap);
        }
    }

    /**
     * A tap on an already selected item becomes a deselection, and the start of a move selects the
     * item as a user action.
     */
    class ItemEventCallback implements ItemView.TouchCallback {

        @Override
        public void onTap(ItemView itemView) {
            FrameView.this.onItemClicked((CommonItemView) itemView);
        }

        @Override
        public void onTapSelected() {
            FrameView.this.onItemDeselected();
        }

        @Override
        public void onMoveBegin(ItemView itemView) {
            FrameView.this.selectItemView((CommonItemView) itemView, false);
        }
    }

    private class AddButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds the item index set in addItemViews.
            int index = (int) v.getTag();
            FrameView.this.selectItemView(FrameView.this.itemViewList.get(index), false);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before setup
     * adds any buttons.
     */
    private OnClickListener addClickListener = new AddButtonClickListener();

}
