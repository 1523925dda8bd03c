/*
 * Builds a five-texture GPU filter whose shader darkens, textures, burns and recolours the
 * picture, each step working on the previous step's output. InstaFilter pairs bitmaps[i] with
 * sampler inputImageTexture(i + 2). Swapping two bitmaps below would therefore feed a texture into
 * the wrong step rather than fail.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFSutroFilter extends InstaFilter {
    /**
     * Five decodes run on each construction. A failed decode leaves a null bitmap, which
     * InstaFilter skips, so that sampler stays unbound.
     */
    public IFSutroFilter(Context context) {
        // Vignette table first, the metal texture soft-lit over the picture, the edge burn multiplied
        // in, then the sutro curves.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //vignette\nuniform sampler2D inputImageTexture3; //sutroMetal\nuniform sampler2D inputImageTexture4; //softLight\nuniform sampler2D inputImageTexture5; //sutroEdgeBurn\nuniform sampler2D inputImageTexture6; //sutroCurves\n\nvec3 curves(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);\n}\n\nvec3 blend(sampler2D table, vec3 over, vec3 c)\n{\n    return vec3(texture2D(table, vec2(over.r, c.r)).r, texture2D(table, vec2(over.g, c.g)).g, texture2D(table, vec2(over.b, c.b)).b);\n}\n\nvec3 vignette(sampler2D table, vec3 c)\n{\n    vec2 tc = (2.0 * textureCoordinate) - 1.0;\n    float d = dot(tc, tc);\n    return vec3(texture2D(table, vec2(d, c.r)).r, texture2D(table, vec2(d, c.g)).g, texture2D(table, vec2(d, c.b)).b);\n}\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    texel = vignette(inputImageTexture2, texel);\n    vec3 metal = texture2D(inputImageTexture3, textureCoordinate).rgb;\n    texel = blend(inputImageTexture4, metal, texel);\n    texel = texel * texture2D(inputImageTexture5, textureCoordinate).rgb;\n    texel = curves(inputImageTexture6, texel);\n    gl_FragColor = vec4(texel, 1.0);\n}", 5);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette_map);
        // The metal texture is read at the pixel's own coordinate and used as the x of the
        // soft-light table.
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_sutro_metal);
        this.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_soft_light);
        // Multiplying by the edge burn can only keep or lower a channel: 0.8 times a burn value of
        // 0.5 gives 0.4.
        this.bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_sutro_edge_burn);
        // Read on the middle row, y = 0.5, for all three channels.
        this.bitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_sutro_curves);
    }
}
