/*
 * Stand-in for android-gpuimage-plus's SharedContext (org.wysaid.common.SharedContext), an
 * off-screen GL context. The CGE renderer is not rebuilt here: no GL context is made, and
 * create/makeCurrent/release do nothing more than hand back an object.
 */
package org.wysaid.common;

public class SharedContext {

    private SharedContext() {
    }

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
