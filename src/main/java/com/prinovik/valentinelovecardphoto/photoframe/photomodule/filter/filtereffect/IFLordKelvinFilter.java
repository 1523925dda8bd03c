package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFLordKelvinFilter extends InstaFilter {
    public IFLordKelvinFilter(Context context) {
        // Warm curves: each channel is read from the kelvin map on the middle row, y = 0.5.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //kelvinMap\n\nvec3 curves(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);\n}\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    gl_FragColor = vec4(curves(inputImageTexture2, texel), 1.0);\n}", 1);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_kelvin_map);
    }
}
