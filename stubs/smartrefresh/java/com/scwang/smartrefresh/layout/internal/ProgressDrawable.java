/*
 * Stand-in for SmartRefreshLayout 1.x's ProgressDrawable, which Maven Central doesn't serve: a
 * spinner of twelve spokes, fading round the circle.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The spokes are drawn fixed, whereas the library's ProgressDrawable is animatable and rotates
 * them.
 */
public class ProgressDrawable extends Drawable {
    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable() {
        paint.setColor(0xFF666666);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        paint.setStrokeWidth(size / 12f);
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        for (int i = 0; i < SPOKES; i++) {
            paint.setAlpha(255 * (1 + i) / SPOKES);
            canvas.drawLine(0, size / 4f, 0, size / 2f - size / 12f, paint);
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
