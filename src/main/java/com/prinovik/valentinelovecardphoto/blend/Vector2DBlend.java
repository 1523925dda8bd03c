/*
 * PointF with an angle helper: angleBetween normalizes both vectors in place, then returns end's
 * direction minus start's in degrees, within (-360, 360).
 */
package com.prinovik.valentinelovecardphoto.blend;

import android.graphics.PointF;

public class Vector2DBlend extends PointF {
    public Vector2DBlend(float x, float y) {
        super(x, y);
    }

    public static float angleBetween(Vector2DBlend start, Vector2DBlend end) {
        start.normalize();
        end.normalize();

        final double angle = Math.atan2(end.y, end.x) - Math.atan2(start.y, start.x);
        // Radians-to-degrees factor, about 57.3.
        final double OneDegree = 180 / Math.PI;

        return (float) (angle * OneDegree);
    }

    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        x /= length;
        y /= length;
    }

}
