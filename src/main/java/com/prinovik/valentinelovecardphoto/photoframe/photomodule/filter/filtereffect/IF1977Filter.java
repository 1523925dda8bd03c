package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IF1977Filter extends InstaFilter {
    public IF1977Filter(Context context) {
        // One curve row per channel from the 1977 map, then the blowout curve brightens the centre and
        // fades out towards the corners.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //map1977\nuniform sampler2D inputImageTexture3; //blowout1977\n\nvec3 curves(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);\n}\n\nvec3 channelRows(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.16666)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.83333)).b);\n}\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    texel = channelRows(inputImageTexture2, texel);\n    vec2 tc = (2.0 * textureCoordinate) - 1.0;\n    float d = dot(tc, tc);\n    texel = mix(curves(inputImageTexture3, texel), texel, smoothstep(0.0, 1.0, d));\n    gl_FragColor = vec4(texel, 1.0);\n}", 2);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_map_1977);
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_blowout_1977);
    }
}
