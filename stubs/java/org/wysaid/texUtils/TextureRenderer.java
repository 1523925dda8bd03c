/*
 * Stand-in for android-gpuimage-plus's TextureRenderer (org.wysaid.texUtils.TextureRenderer); only
 * its Viewport holder is used, as the area in which ImageGLSurfaceView shows its image.
 */
package org.wysaid.texUtils;

public class TextureRenderer {

    public static class Viewport {
        public int width;
        public int height;

        public Viewport(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
