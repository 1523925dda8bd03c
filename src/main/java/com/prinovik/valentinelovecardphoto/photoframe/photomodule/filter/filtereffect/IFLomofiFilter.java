/*
 * Builds a two-texture GPU filter whose shader pushes each channel through the lomo curve row at y
 * = 0.5. It then darkens the picture by distance from the centre, using the vignette table.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFLomofiFilter extends InstaFilter {
    /**
     * Both bitmaps are decoded on each construction, so a new filter for every render decodes the
     * two resources again.
     */
    public IFLomofiFilter(Context context) {
        // Strong contrast curves, then the same vignette lookup as XproII.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //lomoMap\nuniform sampler2D inputImageTexture3; //vignette\n\nvec3 curves(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);\n}\n\nvec3 vignette(sampler2D table, vec3 c)\n{\n    vec2 tc = (2.0 * textureCoordinate) - 1.0;\n    float d = dot(tc, tc);\n    return vec3(texture2D(table, vec2(d, c.r)).r, texture2D(table, vec2(d, c.g)).g, texture2D(table, vec2(d, c.b)).b);\n}\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    texel = curves(inputImageTexture2, texel);\n    texel = vignette(inputImageTexture3, texel);\n    gl_FragColor = vec4(texel, 1.0);\n}", 2);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_lomo_map);
        // The vignette table is read at x = d. A pixel at texture coordinate (0.75, 0.5) has tc =
        // (0.5, 0), so d = 0.25.
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette_map);
    }
}
