/*
 * A five-texture GPU filter whose shader multiplies the picture by the edge burn and remaps it
 * through the hefe curves. It then soft-lights the picture twice through the same table: first
 * with a gradient colour chosen by the pixel's luma, then with the metal texture. The five bitmaps
 * line up with inputImageTexture2 to inputImageTexture6 and become lookup textures when
 * InstaFilter is initialised.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFHefeFilter extends InstaFilter {
    /**
     * The count 5 sizes the bitmaps, texture ids and uniforms alike, so it has to match the number
     * of extra samplers in the shader.
     */
    public IFHefeFilter(Context context) {
        // The edge burn darkens the border, the hefe map sets the curves, the luma gradient is
        // soft-lit onto the picture, and the metal texture is soft-lit over the result.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //edgeBurn\nuniform sampler2D inputImageTexture3; //hefeMap\nuniform sampler2D inputImageTexture4; //hefeGradientMap\nuniform sampler2D inputImageTexture5; //hefeSoftLight\nuniform sampler2D inputImageTexture6; //hefeMetal\n\nvec3 curves(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);\n}\n\nvec3 blend(sampler2D table, vec3 over, vec3 c)\n{\n    return vec3(texture2D(table, vec2(over.r, c.r)).r, texture2D(table, vec2(over.g, c.g)).g, texture2D(table, vec2(over.b, c.b)).b);\n}\nconst vec3 luma = vec3(0.3, 0.59, 0.11);\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    texel = texel * texture2D(inputImageTexture2, textureCoordinate).rgb;\n    texel = curves(inputImageTexture3, texel);\n    vec3 gradient = texture2D(inputImageTexture4, vec2(dot(texel, luma), 0.5)).rgb;\n    texel = blend(inputImageTexture5, gradient, texel);\n    vec3 metal = texture2D(inputImageTexture6, textureCoordinate).rgb;\n    texel = blend(inputImageTexture5, metal, texel);\n    gl_FragColor = vec4(texel, 1.0);\n}", 5);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_edge_burn);
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_hefe_map);
        // The gradient row is read at x = luma. A grey of 0.5 gives 0.3 * 0.5 + 0.59 * 0.5 + 0.11
        // * 0.5 = 0.5.
        this.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_hefe_gradient_map);
        // Only one soft-light bitmap is decoded; the shader reuses inputImageTexture5 for both
        // blends.
        this.bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_hefe_soft_light);
        this.bitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_hefe_metal);
    }
}
