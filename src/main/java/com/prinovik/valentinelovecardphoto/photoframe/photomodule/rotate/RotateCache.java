/*
 * Process-wide singleton that maps an integer index to a rotation angle in degrees, created lazily
 * with double-checked locking. The map is also created lazily by either put method and dropped by
 * clear, so reads before any put, or after clear, give 0.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.rotate;

import java.util.HashMap;
import java.util.Map;

public class RotateCache {

    private static RotateCache instance;

    private Map<Integer, Float> rotations;

    private RotateCache() {
    }

    public static RotateCache getInstance() {
        if (instance == null) {
            synchronized (RotateCache.class) {
                if (instance == null) {
                    instance = new RotateCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (rotations != null) {
            rotations.clear();
            rotations = null;
        }
    }

    public float getRotation(int index) {
        if (rotations == null) {
            return 0f;
        }
        // An index with no entry makes get return null, and unboxing that throws; the catch prints
        // the trace and returns 0 instead.
        try {
            return rotations.get(index);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0f;
        }
    }

    public void putRotation(int index, float rotation) {
        if (rotations == null) {
            rotations = new HashMap<Integer, Float>();
        }
        rotations.put(index, rotation);
    }

    public void putNormalizedRotation(int index, float rotation) {
        if (rotations == null) {
            rotations = new HashMap<Integer, Float>();
        }
        float result;
        // Folds the angle into -180..180: 450 leaves 90, 270 becomes -90, -270 becomes 90; exactly
        // 180 and -180 are kept as is.
        float newRotation = rotation % 360;
        if (newRotation > 0) {
            result = newRotation > 180 ? newRotation - 360 : newRotation;
        } else {
            result = newRotation < -180 ? newRotation + 360 : newRotation;
        }
        rotations.put(index, result);
    }

}
