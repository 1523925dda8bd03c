/*
 * Builds the Brannan look as a GLSL fragment shader plus five lookup bitmaps, handing both to
 * InstaFilter. Each pixel runs through six stages in a fixed order: a per-channel process curve, a
 * saturation matrix, a blowout blend weighted by distance from the centre, a contrast curve, a
 * half-strength luma tint and a screen curve. The constructor decodes the bitmaps from drawable
 * resources, so it needs a Context that can supply them.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFBrannanFilter extends InstaFilter {
    public IFBrannanFilter(Context context) {
        // Curve lookups read a one-row strip at y = 0.5, using the channel value as x. The
        // vignette uses tc = 2*uv - 1 and d = dot(tc, tc). At the centre d = 0, smoothstep gives
        // 0, and mix(sampled, texel, 0) keeps the full blowout colour. At a corner d = 2 clamps to
        // 1 and keeps the unblown texel. The luma stage looks up dot(texel, (.3, .59, .11)) and
        // blends it 50/50.
        super("precision lowp float;\n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;  //process\n uniform sampler2D inputImageTexture3;  //blowout\n uniform sampler2D inputImageTexture4;  //contrast\n uniform sampler2D inputImageTexture5;  //luma\n uniform sampler2D inputImageTexture6;  //screen\n \n mat3 saturateMatrix = mat3(\n                            1.105150,\n                            -0.044850,\n                            -0.046000,\n                            -0.088050,\n                            1.061950,\n                            -0.089200,\n                            -0.017100,\n                            -0.017100,\n                            1.132900);\n \n vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     \n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     texel = saturateMatrix * texel;\n     \n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture3, lookup).b;\n     float value = smoothstep(0.0, 1.0, d);\n     texel = mix(sampled, texel, value);\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     \n     lookup.x = dot(texel, luma);\n     texel = mix(texture2D(inputImageTexture5, lookup).rgb, texel, .5);\n\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }", 5);
        // Five bitmaps, matching the 5 passed to super, decoded in the order the shader's sampler
        // comments list inputImageTexture2 through 6. Reordering them changes which table each
        // stage reads.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_brannan_process);
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_brannan_blowout);
        this.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_brannan_contrast);
        this.bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_brannan_luma);
        this.bitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_brannan_screen);
    }
}
