/*
 * Holds one process-wide store of Adjust items: a flat list and lists grouped by string key. Both
 * collections are created on the first add and dropped by clear. Adds keep at most one equal copy
 * per list by removing the item before appending it, so re-adding an item moves it to the end.
 * clear deselects every held item before discarding both collections.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust;

import com.prinovik.valentinelovecardphoto.photoframe.photomodule.adjust.bean.Adjust;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdjustCache {

    private List<Adjust> adjusts;

    private Map<String, List<Adjust>> adjustsByKey;

    private AdjustCache() {

    }

    private static AdjustCache instance = null;

    /**
     * Creates the instance on the first call. The second null check, inside the class lock, stops
     * two threads that both saw null from each building an instance.
     */
    public static AdjustCache getInstance() {
        if (instance == null) {
            synchronized (AdjustCache.class) {
                if (instance == null) {
                    instance = new AdjustCache();
                }
            }
        }

        return instance;
    }

    public void clear() {
        if (adjusts != null) {
            for (Adjust adjust : adjusts) {
                adjust.setSelected(false);
            }

            adjusts.clear();
            adjusts = null;
        }

        if (adjustsByKey != null) {
            Set<String> keys = adjustsByKey.keySet();

            for (String key : keys) {
                List<Adjust> adjustList = adjustsByKey.get(key);
                if (adjustList != null) {
                    for (Adjust adjust : adjustList) {
                        adjust.setSelected(false);
                    }
                }
            }

            adjustsByKey.clear();
            adjustsByKey = null;
        }
    }

    /**
     * Returns the live list, not a copy. It is null before the first addAdjust and again after
     * clear.
     */
    public List<Adjust> getAdjusts() {
        return adjusts;
    }

    public List<Adjust> getAdjustsByKey(String key) {
        if (adjustsByKey != null) {
            return adjustsByKey.get(key);
        }

        return null;
    }

    /**
     * Removes the item from every keyed list it appears in. The flat list filled by addAdjust is
     * left unchanged.
     */
    public void removeAdjust(Adjust adjust) {
        if (adjustsByKey != null && adjustsByKey.size() > 0) {
            Set<String> keys = adjustsByKey.keySet();

            for (String key : keys) {
                List<Adjust> adjustList = adjustsByKey.get(key);
                if (adjustList != null && adjustList.size() > 0) {
                    adjustList.remove(adjust);
                }
            }
        }
    }

    public void addAdjust(Adjust adjust) {
        if (adjusts == null) {
            adjusts = new ArrayList<>();
        }

        // Example: with [A, B, C], adding B yields [A, C, B].
        adjusts.remove(adjust);
        adjusts.add(adjust);
    }

    public void addAdjustByKey(String key, Adjust adjust) {
        if (adjustsByKey == null)
            adjustsByKey = new HashMap<>();
        if (adjustsByKey.containsKey(key)) {
            List<Adjust> list = adjustsByKey.get(key);
            list.remove(adjust);
            list.add(adjust);
        } else {
            List<Adjust> list = new ArrayList<>();
            list.add(adjust);
            adjustsByKey.put(key, list);
        }
    }

}
