/*
 * Fills its bounds with a bitmap repeated in both directions and trims the fill to rounded
 * corners. It does this by drawing one rounded rectangle with a paint that carries the bitmap as
 * its shader.
 */
package com.gardedex.founderforum.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Background that repeats a bitmap over its bounds, clipped to rounded corners.
 */
public class CurvedAndTiled extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public CurvedAndTiled(Bitmap bitmap, float radius) {
        mRadius = radius;
        // REPEAT on both axes makes the shader tile the bitmap across the canvas, so the rounded
        // rectangle only decides the shape and never runs out of pattern.
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are copied into the reused RectF on every draw, so a later setBounds takes effect
        // without allocating inside draw.
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
