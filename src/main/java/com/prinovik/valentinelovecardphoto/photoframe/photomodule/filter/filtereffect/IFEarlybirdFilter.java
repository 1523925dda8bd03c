/*
 * Builds the Earlybird look as a GLSL fragment shader and five lookup bitmaps handed to
 * InstaFilter. For each pixel, colours first pass through a curves strip. They are then blended
 * half-and-half with an overlay lookup keyed on grey level and saturated. Next they go through a
 * two-dimensional vignette map keyed on distance and channel value, get a blowout blend that fades
 * towards the edges, and end in a final colour map. The bitmaps are decoded from drawable
 * resources in the constructor, so a Context holding them is required.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFEarlybirdFilter extends InstaFilter {
    public IFEarlybirdFilter(Context context) {
        // The grey level is dot((.3, .59, .11), texel), and all three overlay channels are read at
        // that same x. In the vignette step lookup = vec2(d, channel), so the map's x axis is
        // squared distance from the centre and y is the channel value. The blowout weight is
        // smoothstep(0, 1.25, pow(d, 1.35)/1.65). At the centre d = 0 gives 0, and mix(sampled,
        // texel, 0) is pure blowout. At d = 0.25, pow gives about 0.154, divided by 1.65 about
        // 0.093, for a weight near 0.016. At a corner d = 2 the weight clamps to 1 and keeps the
        // texel.
        super("precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //earlyBirdCurves\n uniform sampler2D inputImageTexture3; //earlyBirdOverlay\n uniform sampler2D inputImageTexture4; //vig\n uniform sampler2D inputImageTexture5; //earlyBirdBlowout\n uniform sampler2D inputImageTexture6; //earlyBirdMap\n \n const mat3 saturate = mat3(\n                            1.210300,\n                            -0.089700,\n                            -0.091000,\n                            -0.176100,\n                            1.123900,\n                            -0.177400,\n                            -0.034200,\n                            -0.034200,\n                            1.265800);\n const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0); \n const vec3 desaturate = vec3(.3, .59, .11);\n \n void main()\n {\n     \n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     \n     vec2 lookup;    \n     lookup.y = 0.5;\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     \n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     \n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     float desaturatedColor;\n     vec3 result;\n     desaturatedColor = dot(desaturate, texel);\n     \n     \n     lookup.x = desaturatedColor;\n     result.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = desaturatedColor;\n     result.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = desaturatedColor;\n     result.b = texture2D(inputImageTexture3, lookup).b;\n     \n     texel = saturate * mix(texel, result, .5);\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     \n     vec3 sampled;\n     lookup.y = .5;\n     \n     /*\n      lookup.x = texel.r;\n      sampled.r = texture2D(inputImageTexture4, lookup).r;\n      \n      lookup.x = texel.g;\n      sampled.g = texture2D(inputImageTexture4, lookup).g;\n      \n      lookup.x = texel.b;\n      sampled.b = texture2D(inputImageTexture4, lookup).b;\n      \n      float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n      texel = mix(texel, sampled, value);\n      */\n     \n     //---\n     \n     lookup = vec2(d, texel.r);\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.y = texel.b;\n     texel.b    = texture2D(inputImageTexture4, lookup).b;\n     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n     \n     //---\n     \n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture5, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture5, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture5, lookup).b;\n     texel = mix(sampled, texel, value);\n     \n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }", 5);
        // Loaded in the order the sampler comments list inputImageTexture2 through 6, five in all
        // to match the 5 passed to super.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_early_bird_curves);
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_earlybird_overlay_map);
        this.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette_map);
        this.bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_earlybird_blowout);
        this.bitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_earlybird_map);
    }
}
