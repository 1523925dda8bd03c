/*
 * Wraps one frame id, set in the constructor and publicly mutable.
 */
package com.prinovik.valentinelovecardphoto;

public class LockUnlockModel {
    public int frameid;

    public LockUnlockModel(int frameid) {
        this.frameid = frameid;
    }

}
