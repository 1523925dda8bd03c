/*
 * Builds a two-texture GPU filter. Besides the valencia curves and a gradient map, the shader uses
 * a fixed saturation matrix and clamps its result before the luma lookup.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFValenciaFilter extends InstaFilter {
    /**
     * Each row and column of the matrix sums to 1.0, so a grey such as (0.5, 0.5, 0.5) stays
     * unchanged. Pure red (1, 0, 0) gives (1.1, -0.05, -0.05), and the clamp brings it back to (1,
     * 0, 0).
     */
    public IFValenciaFilter(Context context) {
        // Curves from the valencia map, a mild saturation matrix, then half of the luma gradient mixed
        // back in.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //valenciaMap\nuniform sampler2D inputImageTexture3; //gradientMap\n\nvec3 curves(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);\n}\nconst vec3 luma = vec3(0.3, 0.59, 0.11);\n\nconst mat3 saturateMatrix = mat3(1.1, -0.05, -0.05, -0.05, 1.1, -0.05, -0.05, -0.05, 1.1);\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    texel = curves(inputImageTexture2, texel);\n    texel = clamp(saturateMatrix * texel, 0.0, 1.0);\n    vec3 gradient = texture2D(inputImageTexture3, vec2(dot(texel, luma), 0.5)).rgb;\n    texel = mix(texel, gradient, 0.5);\n    gl_FragColor = vec4(texel, 1.0);\n}", 2);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_valencia_map);
        // The gradient is read at x = luma of the saturated, clamped colour.
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_valencia_gradient_map);
    }
}
