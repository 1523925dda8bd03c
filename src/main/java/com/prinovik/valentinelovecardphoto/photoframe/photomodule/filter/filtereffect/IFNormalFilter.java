/*
 * Pass-through filter: the shader copies each pixel's RGB from inputImageTexture and forces alpha
 * to 1.0. It passes 0 to super and loads no bitmaps.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;

public class IFNormalFilter extends InstaFilter {
    public IFNormalFilter(Context context) {
        super("precision lowp float;\n precision lowp float;\n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n\n void main()\n {\n     \n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }", 0);
    }
}
