/*
 * Builds the fixed menu of single-photo edit options. Each option joins a drawable id, a string
 * resource id and the event object that is posted when the option is tapped. The private factories
 * each make one option. getItems puts them together in display order, so the index of an option in
 * the list is the row position the adapter uses to find its event.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.single;

import com.prinovik.valentinelovecardphoto.R;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.adjustevents.AdjustEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.crop.CropEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.event.FilterEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.replace.event.ReplaceEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate.event.RotateEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.bean.Single;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.event.HorizontalEvent;
import com.prinovik.valentinelovecardphoto.photoframe.photomodule.single.event.VerticalEvent;

import java.util.ArrayList;
import java.util.List;

public class SingleModel {

    /**
     * The adjust and filter options pass the same constructor argument, 2, to their events.
     */
    private Single createAdjustItem() {
        Single item = new Single();
        item.setIcon(R.drawable.ultimate_ic_adjust_white);
        item.setName(R.string.effect_adjust);
        item.setEvent(new AdjustEvent(2));
        return item;
    }

    private Single createCropItem() {
        Single item = new Single();
        item.setIcon(R.drawable.editor_ic_crop_white);
        item.setName(R.string.single_crop);
        item.setEvent(new CropEvent());
        return item;
    }

    private Single createFilterItem() {
        Single item = new Single();
        item.setIcon(R.drawable.editor_ic_filter_white);
        item.setName(R.string.effect_filter);
        item.setEvent(new FilterEvent(2));
        return item;
    }

    /**
     * The horizontal and vertical options post events that carry no data; subscribers tell them
     * apart by event type alone.
     */
    private Single createHorizontalItem() {
        Single item = new Single();
        item.setIcon(R.drawable.ic_horizontal);
        item.setName(R.string.single_horizontal);
        item.setEvent(new HorizontalEvent());
        return item;
    }

    private Single createReplaceItem() {
        Single item = new Single();
        item.setIcon(R.drawable.vcs_single_replace);
        item.setName(R.string.single_replace);
        item.setEvent(new ReplaceEvent());
        return item;
    }

    private Single createRotateItem() {
        Single item = new Single();
        item.setIcon(R.drawable.vcs_single_rotate);
        item.setName(R.string.single_rotate);
        item.setEvent(new RotateEvent());
        return item;
    }

    private Single createVerticalItem() {
        Single item = new Single();
        item.setIcon(R.drawable.ic_vertical);
        item.setName(R.string.single_vertical);
        item.setEvent(new VerticalEvent());
        return item;
    }

    /**
     * Returns a new list on each call with seven entries in this order: crop, rotate, horizontal,
     * vertical, filter, adjust, replace. Changing the order changes the on-screen order and which
     * event each row position posts.
     */
    public List<Single> getItems() {
        List<Single> items = new ArrayList<>();
        items.add(createCropItem());
        items.add(createRotateItem());
        items.add(createHorizontalItem());
        items.add(createVerticalItem());
        items.add(createFilterItem());
        items.add(createAdjustItem());
        items.add(createReplaceItem());
        return items;
    }
}
