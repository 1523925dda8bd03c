package com.prinovik.valentinelovecardphoto.templatemaker;

import com.facebook.imagepipeline.memory.BucketMap;

import java.util.HashSet;
import java.util.Set;

public abstract class LruBucketsPoolBackend
{
    // Holds a Matrix when built with 1, otherwise the set of items
    public Object matrix;
    /**
     * Holds a BucketMap, or a 9-float array when built with 1.
     */
    public final Object bucketMap;

    /**
     * A null item is ignored. The cast needs matrix to hold a Set, which is true only when built
     * with a value other than 1. Access is guarded by this object's lock.
     */
    public final void removeItem(Object pooledByteBuffer)
    {
        if (pooledByteBuffer != null)
        {
            Set setCount;
            synchronized (this) {
                setCount = (Set) matrix;
                setCount.remove(pooledByteBuffer);
            }
        }
    }

    public LruBucketsPoolBackend(int i) {
        // Any value other than 1 builds a set and a BucketMap.
        if (i != 1) {
            this.matrix = new HashSet();
            this.bucketMap = new BucketMap();
            return;
        }
        // with 1 only a float array is kept; the subclass sets the matrix
        this.bucketMap = new float[9];
    }
    public abstract int getCount(Object oneBucketParams);
}
