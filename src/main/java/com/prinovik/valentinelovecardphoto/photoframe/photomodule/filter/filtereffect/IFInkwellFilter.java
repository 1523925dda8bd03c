package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFInkwellFilter extends InstaFilter {
    public IFInkwellFilter(Context context) {
        // Black and white: the luma of the pixel is looked up in the inkwell map and used for all
        // three channels.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //inkwellMap\nconst vec3 luma = vec3(0.3, 0.59, 0.11);\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    float grey = texture2D(inputImageTexture2, vec2(dot(texel, luma), 0.5)).r;\n    gl_FragColor = vec4(vec3(grey), 1.0);\n}", 1);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_inkwell_map);
    }
}
