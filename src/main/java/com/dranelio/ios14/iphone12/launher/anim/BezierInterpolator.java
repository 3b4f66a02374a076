/*
 * Maps animation progress through a cubic Bézier curve whose ends are fixed at (0,0) and (1,1) and
 * whose two control points come from the caller, using t directly as the curve parameter and
 * returning its y value.
 */
package com.dranelio.ios14.iphone12.launher.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
    private PointF controlPoint1;
    private PointF controlPoint2;
    private PointF start;
    private PointF end;

    public BezierInterpolator(PointF controlPoint1, PointF controlPoint2) {
        this(controlPoint1, controlPoint2, null, null);
    }

    private BezierInterpolator(PointF controlPoint1, PointF controlPoint2, PointF start, PointF end) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        start = new PointF(0f, 0f);
        end = new PointF(1f, 1f);
        this.start = start;
        this.end = end;
    }

    @Override
    public final float getInterpolation(float t) {
        float u = 1.0F - t;
        float threeU = 3.0F * u;
        // The end points are always 0 and 1, so subtracting start.y and dividing by the height
        // leaves the plain Bernstein sum. For example, at t=0.5 with control y values 0 and 1:
        // 0.375·0 + 0.375·1 + 0.125 = 0.5.
        return (u * u * u * this.start.y + u * threeU * t * this.controlPoint1.y + threeU * t * t * this.controlPoint2.y + t * t * t * this.end.y - this.start.y) / (this.end.y - this.start.y);
    }
}
