/*
 * Builds a GPU filter with two table steps. First, for each pixel, the blackboard texture's colour
 * and the picture's colour pick a cell of the overlay table. Then each channel of the result is
 * remapped through its row of the amaro map. InstaFilter turns the three decoded bitmaps into
 * lookup textures when GPUImage initialises the filter.
 */
package com.prinovik.valentinelovecardphoto.photoframe.photomodule.filter.filtereffect;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovik.valentinelovecardphoto.R;

public class IFAmaroFilter extends InstaFilter {
    /**
     * Each construction decodes the three resources again on the calling thread. A resource that
     * fails to decode stays null, and InstaFilter then never binds that sampler.
     */
    public IFAmaroFilter(Context context) {
        // The picture is laid over the blackboard through the overlay table, then each channel goes
        // through its own row of the amaro map.
        super("precision lowp float;\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2; //blackboard\nuniform sampler2D inputImageTexture3; //overlayMap\nuniform sampler2D inputImageTexture4; //amaroMap\n\nvec3 blend(sampler2D table, vec3 over, vec3 c)\n{\n    return vec3(texture2D(table, vec2(over.r, c.r)).r, texture2D(table, vec2(over.g, c.g)).g, texture2D(table, vec2(over.b, c.b)).b);\n}\n\nvec3 channelRows(sampler2D map, vec3 c)\n{\n    return vec3(texture2D(map, vec2(c.r, 0.16666)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.83333)).b);\n}\n\nvoid main()\n{\n    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n    vec3 background = texture2D(inputImageTexture2, textureCoordinate).rgb;\n    texel = blend(inputImageTexture3, background, texel);\n    texel = channelRows(inputImageTexture4, texel);\n    gl_FragColor = vec4(texel, 1.0);\n}", 3);
        // In the order of the shader's samplers, inputImageTexture2 onwards.
        this.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_blackboard_1024);
        // The overlay table is read at x = blackboard value and y = picture value, so a picture
        // red of 0.25 on a blackboard red of 0.75 reads the table's red at (0.75, 0.25).
        this.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_overlay_map);
        this.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.vcs_amaro_map);
    }
}
