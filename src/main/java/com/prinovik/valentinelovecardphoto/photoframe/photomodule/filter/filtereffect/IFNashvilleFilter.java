package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFNashvilleFilter extends InstaFilter {
    public IFNashvilleFilter(Context context) {
        // Each channel goes through its own row of the nashville map: red at y = 1/6, green at 1/2,
        // blue at 5/6.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //nashvilleMap\n\nvec3 channelRows(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.16666)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.83333)).b);\n}\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    gl_FragColor = vec4(channelRows(inputImageTexture2, texel), 1.0);\n}", 1);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_nashville_map);
    }
}
